/*
 * A title-less dialog whose only content is a ProgressBar. It cannot be cancelled with back or an
 * outside tap, so whoever shows it must dismiss it.
 */
package com.bralevia.fantasyfist.app.common;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner shown while a web-service call runs.
 */
public class LoadingDialog extends AppCompatDialog {

	public LoadingDialog(Context context) {
		super(context);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setContentView(new ProgressBar(context));
	}
}
