/*
 * Tests the registration form, opened from the login screen's register button. A full sign-up gets
 * an SMS code from reguser, confirms it, stores the new user's token and opens the account centre.
 * Other tests cover the terms link, the checks made before any request, the filter on the
 * confirm-password field and a number that is already registered. tearDown stops the code button's
 * countdown after every test.
 */
package com.weldelio.user;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.endCountdown;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.user.LoginTest.nextMessage;
import static com.weldelio.user.LoginTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelio.activity.LoginActivity;
import com.weldelio.activity.RegistActivity;
import com.weldelio.activity.RegisterProtocolActivity;
import com.weldelio.activity.UserSetActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * Built in setUp from the intent the login screen starts, so it gets exactly the extras that
	 * screen passes.
	 */
	private RegistActivity screen;

	@Before
	public void setUp() {
		backend().reset();
		// the login screen's register button opens the form
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// regist is called as the button's click handler with a null view, so the handler must not
		// need its view.
		login.regist(null);
		screen = Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	@After
	public void tearDown() throws ReflectiveOperationException {
		// Every test has a screen, so the countdown is stopped unconditionally; it may throw
		// ReflectiveOperationException.
		endCountdown(screen);
	}

	private void fill(String mobile, String password, String confirm) {
		((EditText) screen.findViewById(R.id.userName)).setText(mobile);
		((EditText) screen.findViewById(R.id.passWord)).setText(password);
		((EditText) screen.findViewById(R.id.confirmPS)).setText(confirm);
	}

	/**
	 * Reads the latest dialog without waiting, so it only suits checks that show their dialog at
	 * once.
	 */
	private String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void theSmsCodeFromReguserConfirmsTheNewUserWhoIsThenLoggedIn() {
		fill("13700137000", "abc123", "abc123");
		screen.findViewById(R.id.getAuthocodeButton).performClick();
		// The number field is disabled once a code has been sent, so this is the wait for the
		// reguser reply.
		idleUntil(() -> !screen.findViewById(R.id.userName).isEnabled());
		// the code button waits out its countdown before it can be pressed again
		assertFalse(screen.findViewById(R.id.getAuthocodeButton).isClickable());
		((EditText) screen.findViewById(R.id.auth_code)).setText(backend().authcode("13700137000"));
		screen.findViewById(R.id.submitButton).performClick();
		assertEquals(screen.getString(R.string.register_success), nextMessage(null));

		// The newly registered user is the last one in the backend's list.
		Map<String, Object> user = backend().users().get(backend().users().size() - 1);
		assertEquals("active", user.get("status"));
		assertEquals(user.get("token"), prefs().getString("token", ""));
		assertEquals(user.get("userid"), prefs().getInt("userid", 0));
		// Confirming the success dialog is what moves on to the account centre, once queued
		// main-thread work has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UserSetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTermsLinkOpensTheTerms() {
		screen.findViewById(R.id.RegisterProtocol).performClick();
		Intent terms = shadowOf(screen).getNextStartedActivity();
		RegisterProtocolActivity page = Robolectric.buildActivity(RegisterProtocolActivity.class, terms).setup().get();
		assertEquals(page.getString(R.string.registe_prorocol), ((TextView) page.findViewById(R.id.tv_about_content)).getText().toString());
	}

	@Test
	public void theChecksStopUntickedTermsUnequalPasswordsAndAWrongCodeBeforeAnyRequest() {
		fill("13700137000", "abc123", "abc123");
		((CheckBox) screen.findViewById(R.id.cbAgreeProtocol)).setChecked(false);
		screen.findViewById(R.id.getAuthocodeButton).performClick();
		assertEquals(screen.getString(R.string.please_agree), message());

		((CheckBox) screen.findViewById(R.id.cbAgreeProtocol)).setChecked(true);
		// The confirm value differs in its last character, so the passwords do not match.
		fill("13700137000", "abc123", "abc124");
		screen.findViewById(R.id.getAuthocodeButton).performClick();
		assertEquals(screen.getString(R.string.input_answer_again), message());

		fill("13700137000", "abc123", "abc123");
		((EditText) screen.findViewById(R.id.auth_code)).setText("000000");
		screen.findViewById(R.id.submitButton).performClick();
		assertEquals(screen.getString(R.string.auth_code_input_error), message());
		// A sum of 0 means neither reguser nor confirmReg was called by the three attempts.
		assertEquals(0, backend().calls("reguser") + backend().calls("confirmReg"));
	}

	@Test
	public void theConfirmPasswordTakesLettersAndDigitsOnly() {
		EditText confirm = (EditText) screen.findViewById(R.id.confirmPS);
		confirm.setText("abc1");
		// The underscore is refused, the text goes back to "abc1" and the input_only dialog
		// appears.
		confirm.append("_");
		assertEquals("abc1", confirm.getText().toString());
		assertEquals(screen.getString(R.string.input_only), message());
		// typed mid-text, the field drops from its end until it is clean, and the cursor stays in it
		confirm.getText().insert(2, "_");
		// Inserting "_" at 2 gives "ab_c1"; dropping from the end gives "ab_c", then "ab_", then
		// "ab", which is clean, and the cursor stays at 2.
		assertEquals("ab", confirm.getText().toString());
		assertEquals(2, confirm.getSelectionStart());
	}

	@Test
	public void aNumberAlreadyRegisteredIsRefused() {
		fill("13800138000", "abc123", "abc123");
		screen.findViewById(R.id.getAuthocodeButton).performClick();
		// The message holds the number immediately followed by the username_exist text.
		assertTrue(nextMessage(null).contains("13800138000" + screen.getString(R.string.username_exist)));
	}
}
