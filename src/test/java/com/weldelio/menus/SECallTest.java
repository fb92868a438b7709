/*
 * Covers SECallActivity, which shows a dial dialog as soon as it is built from the HOME tab. setUp
 * sets the static hotline, selects HOME and builds the screen, so both tests find the dialog
 * already open. Confirming the dialog starts the dialer with the hotline's digits and reports a
 * stat event. Cancel or back dismisses the dialog and switches the tab host to tab 1, and resuming
 * the screen shows a new dialog.
 */
package com.weldelio.menus;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.activity.SECallActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SECallTest {
	private ActivityController<SECallActivity> screen;

	@Before
	public void setUp() {
		backend().reset();
		// The dialog text and the tel: URI use this number with its dashes removed.
		LogoActivity.servicePhone = "400-800-0830"; // from init
		Menus.tab("HOME");
		screen = Menus.build(SECallActivity.class, new Intent());
	}

	@Test
	public void dialOpensTheDialerWithTheHotline() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.text)).getText().toString().contains("4008000830"));
		dialog.findViewById(R.id.button_yes).performClick();
		Intent dial = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008000830", dial.getDataString());
		// The TEL01 event reaches the fake backend asynchronously, hence the wait.
		idleUntil(() -> !backend().events().isEmpty());
		assertEquals("TEL01", backend().events().get(0).get("eventid"));
	}

	@Test
	public void cancelAndBackGoToTheHomeTabAndTheDialerComesBack() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_no).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, MainActivity.tabHost.getCurrentTab());
		// Returning to the screen raises a new dialog rather than the one that was dismissed.
		screen.pause().resume();
		Dialog again = ShadowDialog.getLatestDialog();
		assertNotSame(dialog, again);
		assertTrue(again.isShowing());
		// Moves off tab 1 first, so the back key's switch to tab 1 can be seen.
		MainActivity.tabHost.setCurrentTab(0);
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(again.isShowing());
		assertEquals(1, MainActivity.tabHost.getCurrentTab());
	}
}
