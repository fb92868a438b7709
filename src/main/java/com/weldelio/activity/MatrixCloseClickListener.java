/*
 * Closes the product matrix screen by finishing the activity when the attached view is clicked.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MatrixCloseClickListener implements OnClickListener {

	final ProductsListMatrixActivity activity;

	MatrixCloseClickListener(final ProductsListMatrixActivity productsListMatrixActivity) {
		activity = productsListMatrixActivity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
