/*
 * Tests the message inbox with messages delivered through MessageReceiver. The push helper builds
 * the broadcast intent and hands it straight to a new receiver, which saves the message. inbox()
 * opens MessageActivity and waits until its loading layout is gone. The tests check the listing
 * order and opening a message, deleting one behind a progress dialog, and an empty inbox that
 * reloads when tapped.
 */
package com.weldelio.user;

import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.activity.MessageActivity;
import com.weldelio.activity.MessageDetailActivity;
import com.weldelio.database.MessageDao;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Record;
import com.weldelio.receiver.MessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	@Before
	public void setUp() {
		// the app keeps one database for the process, so messages of an earlier test are still there
		for (Object message : MessageDao.getMessages()) MessageDao.deleteMessage(((Record) message).getMessageId());
	}

	/** A push message of type 4 for this app, as the push service broadcasts it. */
	private static void push(int id, String title, String content) {
		Application app = RuntimeEnvironment.getApplication();
		// onReceive is called directly with this intent, so no broadcast is sent through the
		// system.
		Intent intent = new Intent("org.android.dyd.msg.MessageReceiver");
		// The receiver is given this app's package name as the target of the notification.
		intent.putExtra("NOTIFICATION_PACKAGENAME", app.getPackageName());
		intent.putExtra("NOTIFICATION_INFOTYPE", 4);
		intent.putExtra("NOTIFICATION_MESSAGEID", id);
		intent.putExtra("NOTIFICATION_TITLE", title);
		intent.putExtra("NOTIFICATION_MESSAGE", content);
		new MessageReceiver().onReceive(app, intent);
	}

	private static MessageActivity inbox() {
		MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class).setup().get();
		// The inbox loads its messages in the background, so this waits for the loading layout to
		// be hidden before the list is read.
		idleUntil(() -> inbox.findViewById(R.id.satr_loading_layout).getVisibility() == View.GONE);
		return inbox;
	}

	@Test
	public void theInboxListsThePushedMessagesNewestFirstAndOpensOne() {
		push(1, "到店提醒", "您预约的<b>品鉴会</b>明天开始");
		push(2, "新品上市", "国窖1573 新品到店");
		MessageActivity inbox = inbox();
		ListView list = (ListView) inbox.findViewById(R.id.lv_message);
		idleUntil(() -> list.getChildCount() == 2);
		// Each row gives its title and then its content; message 2 comes first, and the list shows
		// the content with the <b> markup removed.
		assertEquals(Arrays.asList("新品上市", "国窖1573 新品到店", "到店提醒", "您预约的品鉴会明天开始"), texts(list));

		// Child 1 is the older message, id 1.
		list.getChildAt(1).performClick();
		Intent open = shadowOf(inbox).getNextStartedActivity();
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
		assertEquals("到店提醒", ((TextView) detail.findViewById(R.id.title_name)).getText().toString());
		// The intent carries the raw content, markup included; only the list shows it stripped.
		assertEquals("您预约的<b>品鉴会</b>明天开始", open.getStringExtra("content"));
	}

	@Test
	public void aLongPressAndConfirmDeletesTheMessageWithoutOpeningIt() {
		push(1, "到店提醒", "明天开始");
		push(2, "新品上市", "新品到店");
		MessageActivity inbox = inbox();
		ListView list = (ListView) inbox.findViewById(R.id.lv_message);
		idleUntil(() -> list.getChildCount() == 2);
		// Row 0 is the newer message, "新品上市", so the older one must be left after the deletion.
		assertTrue(list.getChildAt(0).performLongClick());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
		// the deletion runs behind a progress dialog, which stays up until it is done
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		idleUntil(() -> list.getChildCount() == 1);
		assertFalse(progress.isShowing());
		assertEquals(1, MessageDao.getMessages().size());
		assertEquals(Arrays.asList("到店提醒", "明天开始"), texts(list));
		assertNull(shadowOf(inbox).getNextStartedActivity());
	}

	@Test
	public void anEmptyInboxSaysSoAndATapReloadsIt() {
		MessageActivity inbox = inbox();
		TextView empty = (TextView) inbox.findViewById(R.id.tv_error_message);
		// With no messages, the error text is shown in place of the list.
		assertEquals(View.VISIBLE, empty.getVisibility());
		push(3, "会员日", "全场九折");
		// The message pushed after loading appears only because the tap on the error text reloads
		// the inbox.
		empty.performClick();
		ListView list = (ListView) inbox.findViewById(R.id.lv_message);
		idleUntil(() -> list.getChildCount() == 1);
	}
}
