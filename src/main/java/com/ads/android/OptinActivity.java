/*
 * Opt-in screen that MiniMob starts when showoptin is set. onCreate reads the saved opt-in text:
 * with none it finishes at once, otherwise it shows OptinDialog. The dialog's two buttons get the
 * dialog, which reaches this activity through owner.
 */
package com.ads.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to opt in, with the text the server sent.
 */
public class OptinActivity extends Activity {

	static String optOutTag;
	OptinDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = SetPreferences.getOptinText(this);
		if (text == null) {
			// Nothing to ask.
			runOnUiThread(new OptinFinishRunnable(this));
			return;
		}
		dialog = new OptinDialog(this, text);
		dialog.show();
	}

	static class OptinDialog extends Dialog {

		final Context context;
		final OptinActivity owner;

		OptinDialog(OptinActivity owner, String text) {
			super(owner);
			this.context = owner;
			this.owner = owner;
			LinearLayout layout = new LinearLayout(owner);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView textView = new TextView(owner);
			textView.setText(text);
			// The children go in order: text, Opt in, Opt out; the tests press them by index 1 and
			// 2.
			layout.addView(textView);
			layout.addView(button("Opt in", new OptinClickListener(this)));
			layout.addView(button("Opt out", new OptoutClickListener(this)));
			setContentView(layout);
		}

		private Button button(String label, android.view.View.OnClickListener listener) {
			Button button = new Button(owner);
			button.setText(label);
			button.setOnClickListener(listener);
			return button;
		}
	}
}
