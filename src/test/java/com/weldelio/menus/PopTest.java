/*
 * Exercises the offers screen, PopActivity, whose ViewFlipper fills with one page per offer
 * fetched from the fake backend. Swipes are fed straight into the activity's onFling with
 * synthetic down and up events, so the tests set the direction without a gesture detector. A
 * positive dx goes back and a negative one goes forward; at either end a toast appears and the
 * page does not change. The page dots are checked by decoding the drawable's source PNG and
 * comparing contrast ratios. tearDown restores reachability after the test that starts with the
 * backend unreachable.
 */
package com.weldelio.menus;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.weldelio.TestSupport;
import com.weldelio.activity.PopActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PopTest {
	@Before
	public void setUp() {
		backend().reset();
	}

	@After
	public void tearDown() {
		Menus.reachable();
	}

	/** A swipe, as the screen's gesture detector reports it: dx < 0 goes to the next offer. */
	private static void swipe(PopActivity pop, float dx) {
		// Down at x=200 and up at x=200+dx 100 ms later, with a horizontal velocity ten times dx:
		// for dx=-100 the finger ends at x=100, moving left at -1000.
		pop.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0),
				MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200 + dx, 300, 0), dx * 10, 0);
	}

	/** The colour at the middle of a dot's picture, read from its PNG. */
	private static int colour(View dot) throws IOException {
		// Finds the resource the dot's drawable was created from, decodes that PNG with ImageIO
		// and reads pixel (6,6), taken as its middle.
		int id = shadowOf(((ImageView) dot).getDrawable()).getCreatedFromResId();
		return ImageIO.read(dot.getResources().openRawResource(id)).getRGB(6, 6);
	}

	private static double contrast(int a, int b) {
		// Contrast ratio (L1+0.05)/(L2+0.05) with the lighter luminance on top, so the result is
		// at least 1 and does not depend on argument order; the test requires more than 2.
		return (Math.max(Color.luminance(a), Color.luminance(b)) + 0.05) / (Math.min(Color.luminance(a), Color.luminance(b)) + 0.05);
	}

	@Test
	public void offersFlipBySwipesAndStopAtBothEnds() throws IOException {
		PopActivity pop = Menus.build(PopActivity.class, new Intent()).get();
		ViewFlipper flipper = pop.findViewById(R.id.pop_viewflipper);
		// Waits for the four offer pages the fake backend returns.
		idleUntil(() -> flipper.getChildCount() == 4);
		assertEquals("新春团购节 满500减50", TestSupport.texts(flipper.getCurrentView()).get(0));
		assertFalse(TestSupport.texts(pop.getWindow().getDecorView()).contains(pop.getString(R.string.loading_text)));
		// the dots of the other offers show on the light page and on the scenic menus' dark ad bar, unlike the current one's
		ViewGroup dots = flipper.getCurrentView().findViewById(R.id.list_line_pageControl);
		int other = colour(dots.getChildAt(1));
		// A dot for another offer must stand out on both the page background and the overlay, and
		// must differ from the current offer's dot.
		assertTrue(contrast(other, pop.getColor(R.color.page_bg)) > 2);
		assertTrue(contrast(other, pop.getColor(R.color.overlay_bg)) > 2);
		assertNotEquals(colour(dots.getChildAt(0)), other);
		// A backward swipe on the first page leaves the page where it is and shows the first-page
		// toast.
		swipe(pop, 100);
		assertEquals(pop.getString(R.string.first_page), ShadowToast.getTextOfLatestToast());
		// Three forward swipes walk from page 0 to page 3, and the index is checked after each
		// one.
		for (int k = 1; k <= 3; k++) {
			swipe(pop, -100);
			assertEquals(k, flipper.getDisplayedChild());
		}
		assertEquals("葡萄酒节 买二送一", TestSupport.texts(flipper.getCurrentView()).get(0));
		// A forward swipe on the last page only shows a toast. The offers were fetched once in
		// all, so reaching an end triggers no reload.
		swipe(pop, -100);
		assertEquals(pop.getString(R.string.last_page), ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend().calls("activity"));
		// Going back from the end still works, moving from page 3 to page 2.
		swipe(pop, 100);
		assertEquals(2, flipper.getDisplayedChild());
	}

	@Test
	public void aSwipeAfterAFailedLoadTriesAgain() {
		// The backend is unreachable at first, so the first fetch fails and the empty text shows.
		Menus.unreachable();
		PopActivity pop = Menus.build(PopActivity.class, new Intent()).get();
		TextView empty = pop.findViewById(R.id.empty_text);
		idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		Menus.reachable();
		// On the failed screen a swipe retries the load; a forward swipe is used here.
		swipe(pop, -100);
		ViewFlipper flipper = pop.findViewById(R.id.pop_viewflipper);
		idleUntil(() -> flipper.getChildCount() == 4);
		assertEquals(View.VISIBLE, flipper.getVisibility());
		assertEquals(View.GONE, empty.getVisibility());
	}
}
