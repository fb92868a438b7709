/*
 * Feeds push broadcasts straight into MessageReceiver and checks what it stores, flags and starts.
 * push builds a broadcast with a fixed title, HTML message and message id 501, varying only the
 * target package, tenant, info type and show-location value. tearDown deletes message 501 so the
 * message store does not grow from test to test. A message addressed to this app's package is
 * saved, sets the message flag and opens AlertActivity. Tenant messages set their flags in the
 * DHotelService preferences and post a notification instead. Anything for another package or
 * tenant changes nothing, and the last test drives AlertActivity directly for an appointment.
 */
package com.weldelio.menus;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldelio.activity.AlertActivity;
import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.PopActivity;
import com.weldelio.database.MessageDao;
import com.weldelio.model.Record;
import com.weldelio.receiver.MessageReceiver;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private Application app;
	/**
	 * The preferences file the receiver writes its flags into, one per kind of news.
	 */
	private SharedPreferences flags;

	@Before
	public void setUp() {
		backend().reset();
		app = RuntimeEnvironment.getApplication();
		flags = app.getSharedPreferences("DHotelService", 0);
		// Incoming tenant ids are compared with this static field; the tenant pushes in these
		// tests match 88 and are dropped for 77.
		LogoActivity.tenantId = "88"; // from init
	}

	@After
	public void tearDown() {
		// Every push here carries message 501, and it is removed so before/after counts stay right
		// in the next test.
		MessageDao.deleteMessage(501);
	}

	/** What the push client broadcasts. */
	private static Intent push(String pkg, String tenant, int type, int showLocation) {
		// The tests identify the recipient by package or by tenant, passing one of the two and
		// leaving the other empty.
		return new Intent("org.android.dyd.msg.MessageReceiver").putExtra("NOTIFICATION_PACKAGENAME", pkg)
				.putExtra("NOTIFICATION_TENANTID", tenant).putExtra("NOTIFICATION_TITLE", "新品到店")
				.putExtra("NOTIFICATION_MESSAGE", "国窖1573 <b>到货</b>").putExtra("NOTIFICATION_INFOID", "9")
				.putExtra("NOTIFICATION_INFOTYPE", type).putExtra("NOTIFICATION_SHOWLOCATION", showLocation)
				.putExtra("NOTIFICATION_CREATETIME", "2013-04-01 10:00:00").putExtra("NOTIFICATION_MESSAGEID", 501);
	}

	/**
	 * Depth-first search of the view tree for the first TextView whose text is exactly the given
	 * string. It returns null if none matches, in which case the caller's performClick throws.
	 */
	private static View button(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = button(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	@Test
	public void aMessageForThisAppIsStoredAndShownInTheAlert() {
		// Counted first, because the message table may already hold rows.
		int before = MessageDao.getMessages().size();
		// Push addressed to this app's package, with an empty tenant, type 4 and show location 1.
		new MessageReceiver().onReceive(app, push(app.getPackageName(), "", 4, 1));
		assertTrue(flags.getBoolean("message", false));
		List messages = MessageDao.getMessages();
		assertEquals(before + 1, messages.size());
		// The newest message comes first, and it keeps the raw HTML of the push.
		Record stored = (Record) messages.get(0);
		assertEquals(501, stored.getMessageId());
		assertEquals("国窖1573 <b>到货</b>", stored.getContent());

		Intent shown = shadowOf(app).getNextStartedActivity();
		assertEquals(AlertActivity.class.getName(), shown.getComponent().getClassName());
		AlertActivity alert = Menus.build(AlertActivity.class, shown).get();
		assertEquals("新品到店", ((TextView) alert.findViewById(R.id.alert_title)).getText().toString());
		// The alert renders the HTML, so the tags are gone from the text shown.
		assertEquals("国窖1573 到货", ((TextView) alert.findViewById(R.id.alert_content)).getText().toString());
		// The view button hands the title to the message list and finishes the alert.
		button(alert.getWindow().getDecorView(), alert.getString(R.string.txt_view)).performClick();
		Intent open = shadowOf(alert).getNextStartedActivity();
		assertEquals("MessageActivity", open.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		assertEquals("新品到店", open.getStringExtra("title"));
		assertTrue(alert.isFinishing());
	}

	@Test
	public void aTenantMessageSetsTheFlagsAndPostsANotification() {
		// Two tenant pushes, of types 2 and 3. Each sets its own flag (business and pop), yet only
		// one notification is posted between them.
		new MessageReceiver().onReceive(app, push("", "88", 2, 2));
		new MessageReceiver().onReceive(app, push("", "88", 3, 0));
		assertTrue(flags.getBoolean("business", false));
		assertTrue(flags.getBoolean("pop", false));
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		// The notification's PendingIntent opens the message list.
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals("MessageActivity", open.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		// Posting also reports a stat event, which reaches the fake backend asynchronously; hence
		// the wait.
		idleUntil(() -> !backend().events().isEmpty());
		assertEquals("PT01", backend().events().get(0).get("eventid"));
		// A tenant push opens no screen by itself.
		assertNull(shadowOf(app).getNextStartedActivity());
		// the offers flag opens the offers over the tabs, once
		Menus.tab("HOME");
		assertEquals(PopActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(flags.getBoolean("pop", false));
	}

	@Test
	public void aMessageForAnotherAppOrTenantIsDropped() {
		int before = MessageDao.getMessages().size();
		new MessageReceiver().onReceive(app, push("com.other.app", "88", 4, 1));
		new MessageReceiver().onReceive(app, push("", "77", 2, 2));
		assertEquals(before, MessageDao.getMessages().size());
		// Nothing at all is written to the preferences, not even the message flag.
		assertTrue(flags.getAll().isEmpty());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theAlertOfAnAppointmentOpensTheAppointmentsAndCloseOnlyCloses() {
		// Type 5 with empty content is the appointment alert this test drives directly.
		Intent shown = new Intent(app, AlertActivity.class).putExtra("title", "预约已确认").putExtra("content", "").putExtra("type", 5);
		AlertActivity alert = Menus.build(AlertActivity.class, shown).get();
		button(alert.getWindow().getDecorView(), alert.getString(R.string.txt_view)).performClick();
		assertEquals("AppointmentListDetailActivity",
				shadowOf(alert).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
		// A second alert is built for the close button, so the intent started by the first one
		// cannot be mistaken for this one's.
		AlertActivity other = Menus.build(AlertActivity.class, shown).get();
		button(other.getWindow().getDecorView(), other.getString(R.string.txt_close)).performClick();
		assertTrue(other.isFinishing());
		assertNull(shadowOf(other).getNextStartedActivity());
	}
}
