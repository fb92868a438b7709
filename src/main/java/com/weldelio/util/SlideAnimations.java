/*
 * Builds horizontal slide animations that move a view by the full parent width over 700 ms with an
 * accelerating interpolator.
 */
package com.weldelio.util;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class SlideAnimations {
      /**
       * Duration in milliseconds for both animations.
       */
      private static int DURATION = 700;

      /**
       * X goes from 1 to 0 parent widths, so the view starts just past the right edge and ends in
       * place. Y does not change.
       */
      public static Animation slideInFromRight() {
            Animation slideInFromRight = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 1,
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0);
            slideInFromRight.setDuration(DURATION);
            // AccelerateInterpolator starts slowly and ends fastest.
            slideInFromRight.setInterpolator(new AccelerateInterpolator());
            return slideInFromRight;
      }

      /**
       * The reverse move: X goes from 0 to 1 parent widths, so the view ends fully off the right
       * edge.
       */
      public static Animation slideOutToRight() {
            Animation slideOutToRight = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 1,
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0);
            slideOutToRight.setDuration(DURATION);
            slideOutToRight.setInterpolator(new AccelerateInterpolator());
            return slideOutToRight;
      }
}
