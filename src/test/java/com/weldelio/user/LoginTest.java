/*
 * Tests the login screen against the test backend: a good login, a wrong password, a disabled
 * account and a short password. The static helpers prefs, login and nextMessage are also used by
 * the password and registration tests. Success is judged by the activity finishing and by what
 * lands in the app's preferences.
 */
package com.weldelio.user;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.weldelio.activity.LoginActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void setUp() {
		backend().reset();
	}

	/**
	 * The app keeps token, userid, username and authcode in the preferences file "DHotel"; mode 0
	 * is private mode.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("DHotel", 0);
	}

	/** Opens the login screen, types the user and password and presses the login button. */
	static LoginActivity login(String mobile, String password) {
		// setup() drives the activity through create, start and resume, so its views are ready to
		// be filled.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.userName)).setText(mobile);
		((EditText) a.findViewById(R.id.passWord)).setText(password);
		a.findViewById(R.id.submitButton).performClick();
		return a;
	}

	/** Waits for a message dialog (not a progress one) other than the one given and returns its text. */
	static String nextMessage(AlertDialog before) {
		// A ProgressDialog is also an AlertDialog, so it is skipped; passing null accepts any
		// message dialog, and passing an earlier dialog keeps the wait from returning that same
		// one again.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void theRegisteredUserLogsInAndTheAppKeepsTheBackendsToken() {
		LoginActivity a = login("13800138000", "123456");
		// The screen finishes only after a successful login, so this is the wait for the backend's
		// reply.
		idleUntil(a::isFinishing);
		Map<String, Object> user = backend().users().get(0);
		assertEquals(user.get("token"), prefs().getString("token", ""));
		assertEquals(user.get("userid"), prefs().getInt("userid", 0));
		assertEquals("13800138000", prefs().getString("username", ""));
		assertEquals(a.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWrongPasswordAndADisabledAccountAreRefusedEachWithItsMessage() {
		LoginActivity a = login("13800138000", "654321");
		// "654321" is the wrong password for this number, so a failure dialog is shown.
		assertEquals(a.getString(R.string.login_fail_msg), nextMessage(null));
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// The second number belongs to a disabled account and gets its own message.
		LoginActivity b = login("13900139000", "123456");
		assertEquals(b.getString(R.string.login_disable), nextMessage(first));
		assertFalse(a.isFinishing() || b.isFinishing());
		// A failed login leaves no token, so the default "" comes back.
		assertEquals("", prefs().getString("token", ""));
	}

	@Test
	public void aPasswordOfUnderSixCharactersNeverLeavesTheScreen() {
		LoginActivity a = login("13800138000", "12345");
		assertEquals(a.getString(R.string.password_must_be_6), ShadowToast.getTextOfLatestToast());
		// No login request reached the backend, so the length check is made on the screen itself.
		assertEquals(0, backend().calls("login"));
	}
}
