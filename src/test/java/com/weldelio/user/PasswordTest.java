/*
 * Tests changing a password: a reset through an SMS code, a change from the account centre with
 * the old password followed by logout, and the checks on a new password. The helpers type text
 * into a field, follow the next started intent into a built activity, and fill and submit the
 * new-password form. Screens are chained by taking each started intent and building the target
 * activity from it. Tests that open the SMS code screen store it in getCode, so tearDown can stop
 * the countdown that pressing its code button starts.
 */
package com.weldelio.user;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.endCountdown;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.user.LoginTest.login;
import static com.weldelio.user.LoginTest.nextMessage;
import static com.weldelio.user.LoginTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.weldelio.activity.LoginActivity;
import com.weldelio.activity.SMSPublicGetAuthCodeActivity;
import com.weldelio.activity.SMSPublicInputActivity;
import com.weldelio.activity.SMSetNewPassActivity;
import com.weldelio.activity.UserSetActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	/**
	 * Stays null in tests that never open the code screen, and tearDown then skips it.
	 */
	private SMSPublicGetAuthCodeActivity getCode;

	@Before
	public void setUp() {
		backend().reset();
	}

	@After
	public void tearDown() throws ReflectiveOperationException {
		if (getCode != null) {
			endCountdown(getCode);
		}
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Fails the test when the next intent targets another class, and builds the target from that
	 * intent so its extras reach the new screen.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static SMSetNewPassActivity newPassword(SMSetNewPassActivity a, String password, String confirm) {
		type(a, R.id.password, password);
		type(a, R.id.confirmPassword, confirm);
		a.findViewById(R.id.submitButton).performClick();
		return a;
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forgotPS).performClick();
		getCode = next(login, SMSPublicGetAuthCodeActivity.class);
		type(getCode, R.id.mobileNumber, "13800138000");
		getCode.findViewById(R.id.getAuthocodeButton).performClick();
		// Waits until the backend has issued a code for the number and the app has saved that same
		// code under "authcode".
		idleUntil(() -> backend().authcode("13800138000") != null
				&& backend().authcode("13800138000").equals(prefs().getString("authcode", "")));
		// Requesting the code also stores the account's userid, which the later steps of the reset
		// rely on.
		assertEquals(backend().users().get(0).get("userid"), prefs().getInt("userid", 0));

		getCode.findViewById(R.id.submitButton).performClick();
		SMSPublicInputActivity input = next(getCode, SMSPublicInputActivity.class);
		type(input, R.id.authcode, backend().authcode("13800138000"));
		input.findViewById(R.id.submitButton).performClick();
		// Accepting the code sets RESULT_OK on the input screen as well as starting the
		// new-password screen.
		assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
		SMSetNewPassActivity set = next(input, SMSetNewPassActivity.class);
		// The old-password field is hidden when resetting after an SMS code, and is shown when
		// changing from the account centre.
		assertEquals(View.GONE, set.findViewById(R.id.prePassword).getVisibility());

		newPassword(set, "newpass1", "newpass1");
		idleUntil(set::isFinishing);
		assertEquals(set.getString(R.string.set_pass_success), ShadowToast.getTextOfLatestToast());
		// After a successful reset the form opens the login screen, where the new password is then
		// used.
		next(set, LoginActivity.class);
		LoginActivity again = login("13800138000", "newpass1");
		idleUntil(again::isFinishing);
		assertEquals(backend().users().get(0).get("token"), prefs().getString("token", ""));
	}

	@Test
	public void anUnknownNumberGetsNoCodeAndAWrongCodeGoesNoFurther() {
		getCode = Robolectric.buildActivity(SMSPublicGetAuthCodeActivity.class).setup().get();
		type(getCode, R.id.mobileNumber, "13700137000");
		getCode.findViewById(R.id.getAuthocodeButton).performClick();
		assertEquals(getCode.getString(R.string.auth_code_error), nextMessage(null));

		SMSPublicInputActivity input = Robolectric.buildActivity(SMSPublicInputActivity.class).setup().get();
		type(input, R.id.authcode, "123456");
		input.findViewById(R.id.submitButton).performClick();
		assertNull(shadowOf(input).getNextStartedActivity());
		assertFalse(input.isFinishing());
	}

	@Test
	public void theAccountCentreChangesThePasswordWithTheOldOneAndLogsOut() {
		// Logs in first, so the account centre has a stored token and userid.
		idleUntil(login("13800138000", "123456")::isFinishing);
		UserSetActivity centre = Robolectric.buildActivity(UserSetActivity.class).setup().get();
		centre.findViewById(R.id.changePass).performClick();
		SMSetNewPassActivity change = next(centre, SMSetNewPassActivity.class);
		assertEquals(View.VISIBLE, change.findViewById(R.id.prePassword).getVisibility());

		type(change, R.id.prePassword, "wrong1");
		newPassword(change, "abcdef", "abcdef");
		// The refused change is complete once one updatePassword call has been counted and the
		// submit button is enabled again.
		idleUntil(() -> backend().calls("updatePassword") == 1 && change.findViewById(R.id.submitButton).isEnabled());
		assertEquals(change.getString(R.string.set_pass_fail), ShadowToast.getTextOfLatestToast());
		type(change, R.id.prePassword, "123456");
		newPassword(change, "abcdef", "abcdef");
		idleUntil(change::isFinishing);
		// The backend now holds the new password, so the right old password has been accepted.
		assertEquals("abcdef", backend().users().get(0).get("password"));

		centre.findViewById(R.id.logout).performClick();
		// Logout removes both keys rather than blanking them, then finishes the centre and opens
		// the login screen.
		assertFalse(prefs().contains("token") || prefs().contains("userid"));
		assertTrue(centre.isFinishing());
		next(centre, LoginActivity.class);
	}

	@Test
	public void aNewPasswordMustHaveSixToSixteenCharactersAndBeTypedTwiceTheSame() {
		SMSetNewPassActivity set = Robolectric.buildActivity(SMSetNewPassActivity.class).setup().get();
		// 5 characters is one below the minimum and 17 is one above the maximum of 16; both give
		// the same message.
		newPassword(set, "abcde", "abcde");
		assertEquals(set.getString(R.string.password_must_be_6), ShadowToast.getTextOfLatestToast());
		newPassword(set, "abcdefghijklmnopq", "abcdefghijklmnopq");
		assertEquals(set.getString(R.string.password_must_be_6), ShadowToast.getTextOfLatestToast());
		newPassword(set, "abcdef", "abcdeg");
		assertEquals(set.getString(R.string.enter_again_password), ShadowToast.getTextOfLatestToast());
		// None of the three inputs reached the backend, so all the checks run on the form.
		assertEquals(0, backend().calls("confirmAuthcode"));
	}
}
