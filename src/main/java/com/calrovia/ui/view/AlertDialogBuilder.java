/*
 * Collects a title, message or custom view, and up to two button labels with listeners through
 * chainable setters; create() then inflates one layout into a CustomDialog and shows or hides each
 * part by whether its text was set. The int setters turn string resource ids into text through the
 * context and ignore an id of 0, leaving the earlier value, while the String setters store their
 * argument as given. A message string takes precedence over a custom view. Clicks reach the stored
 * listeners through PositiveClickListener and NegativeClickListener, which read the builder's
 * listener fields at click time rather than at create().
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialogBuilder {
	private Context context;
	private String titleText;
	private String messageText;
	private View customView;
	private String positiveText;
	private String negativeText;

	/**
	 * Package-private so PositiveClickListener and NegativeClickListener can read them when a
	 * button is clicked.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;


	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Each call inflates a fresh layout and a new dialog from the builder's current values.
	 */
	public CustomDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// instantiate the dialog with the custom Theme
		final CustomDialog dialog = new CustomDialog(context, R.style.Dialog_No_Board);
		// Inflated with no parent, then given WRAP_CONTENT size in the next step.
		View layout = inflater
				.inflate(R.layout.dialog_singlebtn, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// set the dialog title
		if (titleText != null)
			((TextView) layout.findViewById(R.id.dialog_title))
					.setText(titleText);
		else
			((TextView) layout.findViewById(R.id.dialog_title))
					.setVisibility(View.GONE);
		// A button with text but no listener stays visible with no click handler set here; a
		// button with no text is hidden.
		if (positiveText != null){
			((Button) layout.findViewById(R.id.dialog_btn_confirm))
					.setText(positiveText);
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.dialog_btn_confirm))
						.setOnClickListener(new PositiveClickListener(this, dialog));
			}
		}
		else {
			layout.findViewById(R.id.dialog_btn_confirm).setVisibility(View.GONE);
		}

		if (negativeText != null){
			((Button) layout.findViewById(R.id.dialog_btn_cancel))
					.setText(negativeText);
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.dialog_btn_cancel))
						.setOnClickListener(new NegativeClickListener(this, dialog));
			}
		}else {
			layout.findViewById(R.id.dialog_btn_cancel).setVisibility(View.GONE);
		}
			

		// set the content message
		if (messageText != null) {
			((TextView) layout.findViewById(R.id.dialog_message))
					.setText(messageText);
		} else if (customView != null) {
			((LinearLayout) layout
					.findViewById(R.id.dialog_content_layout))
					.removeAllViews();
			((LinearLayout) layout
					.findViewById(R.id.dialog_content_layout))
					.addView(customView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Installs the layout as the content once every part has been filled in or hidden.
		dialog.setContentView(layout);
		return dialog;
	}




	/**
	 * Resource id 0 means "none" and leaves any earlier message in place.
	 */
	public AlertDialogBuilder setMessage(int message) {
		if(message == 0){
			return this;
		}
		this.messageText = (String) context.getText(message);
		return this;
	}
	
	/**
	 * Id 0 returns before either field is set, so the listener passed with it is dropped too.
	 */
	public AlertDialogBuilder setPositiveButton(int text,
			DialogInterface.OnClickListener listener) {
		if(text == 0){
			return this;
		}
		this.positiveText = (String)context.getText(text);
		this.positiveListener = listener;
		return this;
	}

	/**
	 * Used only when no message text is set at create(); the content area's other children are
	 * removed before it is added.
	 */
	public AlertDialogBuilder setCustomView(View customView) {
		this.customView = customView;
		return this;
	}


	/**
	 * Unlike id 0 in the int overload, a null here clears an earlier message.
	 */
	public AlertDialogBuilder setMessage(String message) {
		this.messageText = message;
		return this;
	}
	
	/**
	 * A null text hides the confirm button at create(), whatever listener is given.
	 */
	public AlertDialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	/**
	 * Id 0 keeps any earlier title; with no title at all the title view is hidden.
	 */
	public AlertDialogBuilder setTitle(int title) {
		if(title==0){
			return this;
		}
		this.titleText = (String) context.getText(title);
		return this;
	}


	public AlertDialogBuilder setTitle(String title) {
		this.titleText = title;
		return this;
	}
	
	/**
	 * A null text hides the cancel button at create(), whatever listener is given.
	 */
	public AlertDialogBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}


	/**
	 * Id 0 returns early, so neither the text nor the listener is stored.
	 */
	public AlertDialogBuilder setNegativeButton(int text,
			DialogInterface.OnClickListener listener) {
		if (text == 0){
			return this;
		}
		this.negativeText = (String) context.getText(text);
		this.negativeListener = listener;
		return this;
	}
}
