/*
 * Tests online consultation. A new thread is started from the list and a first message is sent,
 * which marks the new subject. A second message reuses that subject's id. The list, resumed after
 * a pause, shows the thread with its latest reply time and opens it again. Failures are tested
 * too: the list shows its empty text, and a message that is not sent keeps its words while the
 * send button comes back.
 */
package com.weldelio.content;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.weldelio.activity.OLConsultDetailActivity;
import com.weldelio.activity.OLConsultListActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsultTest {
	@Before
	public void setUp() {
		backend().reset();
	}

	@After
	public void tearDown() {
		ContentSupport.restore();
	}

	/**
	 * Fills the input and taps send, the same steps a user takes.
	 */
	private static void send(OLConsultDetailActivity d, String words) {
		((EditText) d.findViewById(R.id.olc_content_et)).setText(words);
		d.findViewById(R.id.olc_submit).performClick();
	}

	@Test
	public void newThreadSendsMessagesShowsRepliesAndIsListed() {
		// the menu's "在线咨询" item (category 24)
		ActivityController<OLConsultListActivity> lc = Robolectric.buildActivity(OLConsultListActivity.class,
				new Intent().putExtra("titlename", "在线咨询")).setup();
		OLConsultListActivity list = lc.get();
		// With no threads, the "no consultations" text is shown.
		idleUntil(() -> list.findViewById(R.id.view_feed_back_no_text).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.right_btn).performClick();
		// Pausing the list as leaving it would, so that lc.resume later brings it back to the
		// foreground.
		lc.pause();
		Intent start = shadowOf(list).getNextStartedActivity();
		OLConsultDetailActivity d = Robolectric.buildActivity(OLConsultDetailActivity.class, start).setup().get();
		idleUntil(() -> d.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);

		ListView thread = d.findViewById(R.id.olc_content_lv);
		send(d, "请问国窖1573有现货吗");
		// The thread holds the user's message and the reply.
		idleUntil(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 2);
		// The first message of a new thread is sent with issubject "1".
		assertEquals("1", backend().lastParams("addconsultation").get("issubject"));
		// The input is emptied only after a successful send.
		assertEquals("", ((EditText) d.findViewById(R.id.olc_content_et)).getText().toString());
		List<String> mine = texts(thread.getAdapter().getView(0, null, thread)); // time, then words
		// Each row starts with who wrote it, two spaces and the time, so a time starting with "20"
		// follows "我".
		assertTrue(mine.get(0).startsWith("我  20"));
		assertEquals("请问国窖1573有现货吗", mine.get(1));
		List<String> reply = texts(thread.getAdapter().getView(1, null, thread));
		assertTrue(reply.get(0).startsWith("商户  20"));
		assertTrue(reply.get(1).contains("客服已收到"));

		// The thread's subject id, taken from the request that loaded the thread.
		String subject = backend().lastParams("getconsultationinfo").get("subjectid");
		send(d, "可以送货到龙马潭吗");
		idleUntil(() -> thread.getAdapter().getCount() == 4);
		// Later messages are sent with issubject "0" under the same subject id.
		assertEquals("0", backend().lastParams("addconsultation").get("issubject"));
		assertEquals(subject, backend().lastParams("addconsultation").get("subjectid"));

		lc.resume(); // back on the list: the new thread shows with its last reply time
		ListView threads = list.findViewById(R.id.view_feed_back_list);
		idleUntil(() -> threads.getVisibility() == View.VISIBLE && threads.getAdapter().getCount() == 1);
		List<String> row = texts(threads.getAdapter().getView(0, null, threads));
		assertEquals("请问国窖1573有现货吗", row.get(0));
		// The thread row shows the subject's first message, then "最新回复:" and the time of the last
		// reply.
		assertTrue(row.get(1).startsWith("最新回复:20"));
		threads.performItemClick(threads.getAdapter().getView(0, null, threads), 0, 0);
		// The subject id is passed to the detail as an int extra.
		assertEquals(subject, String.valueOf(shadowOf(list).getNextStartedActivity().getIntExtra("subjectid", 0)));
	}

	@Test
	public void failuresSayNoConsultationsOrThatTheMessageWasNotSent() {
		ContentSupport.serverFails(true);
		OLConsultListActivity list = Robolectric.buildActivity(OLConsultListActivity.class, new Intent()).setup().get();
		idleUntil(() -> list.findViewById(R.id.view_feed_back_no_text).getVisibility() == View.VISIBLE);
		// The loading layout is hidden even when the list fails.
		assertEquals(View.GONE, list.findViewById(R.id.theme_loading_layout).getVisibility());

		ContentSupport.serverFails(false);
		// The detail is loaded while the server works, and the server is made to fail only
		// afterwards, so that only the send fails.
		OLConsultDetailActivity d = Robolectric.buildActivity(OLConsultDetailActivity.class, new Intent()).setup().get();
		idleUntil(() -> d.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		ContentSupport.serverFails(true);
		send(d, "在吗");
		// The send button is disabled while the request runs, which blocks a second tap.
		assertTrue(!d.findViewById(R.id.olc_submit).isEnabled());
		idleUntil(() -> d.findViewById(R.id.olc_submit).isEnabled());
		assertEquals(d.getString(R.string.olc_send_fail), ShadowToast.getTextOfLatestToast());
		// A failed send keeps the typed words so they can be sent again.
		assertEquals("在吗", ((EditText) d.findViewById(R.id.olc_content_et)).getText().toString());
		assertEquals(0, backend().consultations().size());
	}
}
