/*
 * Round-trips records through the product favourite, message and download stores on Robolectric's
 * database. ProductDao and MessageDao are used through static methods. DownloadDao is an instance
 * bound to the application context, which the test closes when done.
 */
package com.weldelio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.weldelio.model.ProductInfo;
import com.weldelio.model.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
	@Test
	public void productFavouritesAreKeptAndCleared() {
		ProductInfo product = new ProductInfo();
		product.productId = 41;
		product.productName = "窖藏";
		ProductDao.saveProduct(product);
		// A return of 0 means no favourite is recorded.
		assertEquals(0, ProductDao.getFavoritesId(41, 1));
		// Links product 41 to favourite id 9.
		ProductDao.setFavorite(41, 9);
		assertEquals(9, ProductDao.getFavoritesId(41, 1));
		// The second argument narrows the lookup: with 1 it finds 9, with 2 it finds nothing.
		assertEquals(0, ProductDao.getFavoritesId(41, 2));
		// Clearing goes by the favourite id 9, not the product id.
		ProductDao.clearFavorite(9);
		assertEquals(0, ProductDao.getFavoritesId(41, 1));
	}

	@Test
	public void messagesAreKeptNewestFirstAndDeleted() {
		// Saves two type-4 messages with ids 1 and 2, id 2 last.
		for (int code = 1; code <= 2; code++) {
			Record record = new Record();
			record.setMessageId(code);
			record.setTitle("t" + code);
			record.setContent("body" + code);
			record.setType(4);
			MessageDao.saveMessage(record);
		}
		List messages = MessageDao.getMessages();
		// Newest first: message 2, saved last, comes back at index 0, and message 1 is at index 1.
		assertEquals(2, ((Record) messages.get(0)).getMessageId());
		assertEquals("body1", ((Record) messages.get(1)).getContent());
		// deleteMessage reports true when a row was removed, leaving 1 message.
		assertTrue(MessageDao.deleteMessage(2));
		assertEquals(1, MessageDao.getMessages().size());
	}

	@Test
	public void downloadProgressIsKeptUntilDeleted() {
		DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
		dao.saveDownloadProgress("p", "dhotel", "", "http://x/a.apk", 10, 100, "a.apk");
		// Progress of 10 out of 100 is kept with status 1.
		assertEquals(1, dao.getDownload("p").getInt("status"));
		dao.saveDownloadComplete("p", "dhotel", "", "http://x/a.apk", 100, "a.apk");
		Bundle done = dao.getDownload("p");
		// Completion changes the same "p" row to status 2, with completed at 100.
		assertEquals(2, done.getInt("status"));
		assertEquals(100, done.getInt("completed"));
		dao.deleteDownload("p");
		// After deletion the lookup returns null rather than an empty Bundle.
		assertNull(dao.getDownload("p"));
		dao.close();
	}
}
