/*
 * Tests feedback. The memo is checked before anything is sent, and sending shows a progress dialog
 * and then a thank-you dialog. Closing that dialog finishes the form with a result, and the
 * resumed list shows the new entry, which opens to a detail without a reply yet. When the phone is
 * offline or the server fails, a remind dialog is shown and the form stays open.
 */
package com.weldelio.content;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.activity.FeedActivity;
import com.weldelio.activity.FeedBackDetailActivity;
import com.weldelio.activity.ViewFeedBackActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Before
	public void setUp() {
		backend().reset();
	}

	@After
	public void tearDown() {
		ContentSupport.restore();
	}

	/**
	 * Fills the memo and contact fields and taps submit.
	 */
	private static void submit(FeedActivity f, String memo, String contact) {
		((EditText) f.findViewById(R.id.feedback_content)).setText(memo);
		((EditText) f.findViewById(R.id.user_address)).setText(contact);
		f.findViewById(R.id.submit_comment).performClick();
	}

	@Test
	public void feedbackIsSentThankedListedAndOpened() {
		// the menu's "意见反馈" item (category 10)
		ActivityController<ViewFeedBackActivity> lc = Robolectric.buildActivity(ViewFeedBackActivity.class,
				new Intent().putExtra("titlename", "意见反馈")).setup();
		ViewFeedBackActivity list = lc.get();
		// With no feedback yet, the "none" text is shown.
		idleUntil(() -> list.findViewById(R.id.view_feed_back_no_text).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.right_btn).performClick();
		lc.pause();
		FeedActivity f = Robolectric.buildActivity(FeedActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

		// A memo of only spaces is refused before any request, so the memo is trimmed before it is
		// checked.
		submit(f, "  ", "13800138000");
		assertEquals(f.getString(R.string.feed_input), ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend().calls("saveleaveword"));

		// Spaces inside the memo are kept as typed, as the saved entry shows.
		submit(f, "希望增加 夜间配送", "王先生 13800138000");
		// A progress dialog is shown while the request runs.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Waits until a newer dialog has replaced the progress one.
		idleUntil(() -> ShadowDialog.getLatestDialog() != progress);
		Dialog thanks = ShadowDialog.getLatestDialog();
		assertTrue(texts(thanks.getWindow().getDecorView()).contains(f.getString(R.string.thanks_msg)));
		// The thank-you dialog's text uses the text_main colour.
		assertEquals(f.getColor(R.color.text_main), ((TextView) thanks.findViewById(R.id.text)).getCurrentTextColor());
		Map<String, Object> saved = backend().feedback().get(0);
		assertEquals("希望增加 夜间配送", saved.get("memo"));
		assertEquals("王先生 13800138000", saved.get("contact"));
		thanks.findViewById(R.id.button_no).performClick(); // "我知道了"
		idleUntil(() -> f.isFinishing());
		// On finishing, the form returns RESULT_OK with "result" set to "success".
		assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
		assertEquals("success", shadowOf(f).getResultIntent().getStringExtra("result"));

		lc.resume();
		ListView rows = list.findViewById(R.id.view_feed_back_list);
		idleUntil(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter() != null);
		List<String> row = texts(rows.getAdapter().getView(0, null, rows));
		assertEquals("希望增加 夜间配送", row.get(0));
		// A new entry shows that it has no reply yet.
		assertTrue(row.contains(f.getString(R.string.feed_no)));
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		FeedBackDetailActivity d = Robolectric.buildActivity(FeedBackDetailActivity.class, open).setup().get();
		// The detail shows the memo in its user_address view and the "no reply" text in its
		// feedback_content view.
		assertEquals("希望增加 夜间配送", ((TextView) d.findViewById(R.id.user_address)).getText().toString());
		assertEquals(d.getString(R.string.noreply), ((TextView) d.findViewById(R.id.feedback_content)).getText().toString());
		assertEquals("意见反馈", ((TextView) d.findViewById(R.id.title_name)).getText().toString());
	}

	@Test
	public void feedbackThatCannotBeSentShowsTheRemindDialog() {
		FeedActivity f = Robolectric.buildActivity(FeedActivity.class, new Intent()).setup().get();
		// The form is built online and only then put offline, so the failure comes from the
		// submit.
		ContentSupport.online(false);
		submit(f, "离线留言", "");
		// When the submit cannot be sent, it ends in an AlertDialog with the remind message.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(f.getString(R.string.remind_feed_msg)));
		// Closing the dialog makes sure the next getLatestDialog returns a new dialog.
		ShadowDialog.getLatestDialog().dismiss();

		ContentSupport.online(true);
		ContentSupport.serverFails(true); // online, but the server fails the request
		submit(f, "服务器出错时的留言", "");
		Dialog progress = ShadowDialog.getLatestDialog();
		idleUntil(() -> ShadowDialog.getLatestDialog() != progress);
		// The progress dialog is closed before the remind dialog is shown.
		assertTrue(!progress.isShowing());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(f.getString(R.string.remind_feed_msg)));
		// On failure the form stays open, so the memo can be sent again.
		assertTrue(!f.isFinishing());
	}
}
