package com.weldelio.menus;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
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
		pop.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0),
				MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200 + dx, 300, 0), dx * 10, 0);
	}

	@Test
	public void offersFlipBySwipesAndStopAtBothEnds() {
		PopActivity pop = Menus.build(PopActivity.class, new Intent()).get();
		ViewFlipper flipper = pop.findViewById(R.id.pop_viewflipper);
		idleUntil(() -> flipper.getChildCount() == 4);
		assertEquals("新春团购节 满500减50", TestSupport.texts(flipper.getCurrentView()).get(0));
		assertFalse(TestSupport.texts(pop.getWindow().getDecorView()).contains(pop.getString(R.string.loading_text)));
		swipe(pop, 100);
		assertEquals(pop.getString(R.string.first_page), ShadowToast.getTextOfLatestToast());
		for (int k = 1; k <= 3; k++) {
			swipe(pop, -100);
			assertEquals(k, flipper.getDisplayedChild());
		}
		assertEquals("葡萄酒节 买二送一", TestSupport.texts(flipper.getCurrentView()).get(0));
		swipe(pop, -100);
		assertEquals(pop.getString(R.string.last_page), ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend().calls("activity"));
		swipe(pop, 100);
		assertEquals(2, flipper.getDisplayedChild());
	}

	@Test
	public void aSwipeAfterAFailedLoadTriesAgain() {
		Menus.unreachable();
		PopActivity pop = Menus.build(PopActivity.class, new Intent()).get();
		TextView empty = pop.findViewById(R.id.empty_text);
		idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		Menus.reachable();
		swipe(pop, -100);
		ViewFlipper flipper = pop.findViewById(R.id.pop_viewflipper);
		idleUntil(() -> flipper.getChildCount() == 4);
		assertEquals(View.VISIBLE, flipper.getVisibility());
		assertEquals(View.GONE, empty.getVisibility());
	}
}
