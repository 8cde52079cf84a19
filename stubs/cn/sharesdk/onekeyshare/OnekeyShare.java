/*
 * Setters store the share fields; show lists the custom entry before the system share, or shares
 * at once when silent or without a custom listener.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for ShareSDK's one-key share (not served): a plain choice between the app's own entry
 * (its custom logo) and Android's share intent, which gets the text and the image; the callback
 * hears that the intent went out, or the error when nothing can take it.
 */
public class OnekeyShare {
	private String title;
	private String text;
	private String imagePath;
	private boolean silent;
	private PlatformActionListener callback;
	private String customLabel;
	private View.OnClickListener customListener;
	private AlertDialog dialog;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * The logo bitmap is ignored here, so the list shows only the label, unlike ShareSDK, which
	 * draws the custom logo.
	 */
	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
		customLabel = label;
		customListener = listener;
	}

	public void show(final Context context) {
		if (silent || customListener == null) {
			share(context);
			return;
		}
		dialog = new AlertDialog.Builder(context).setTitle(title)
				.setItems(new String[] { customLabel, title }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (which == 0) {
							customListener.onClick(null);
						} else {
							share(context);
						}
					}
				}).create();
		dialog.show();
	}

	public void finish() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private void share(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text);
		send.setType("text/plain");
		if (imagePath != null) {
			send.setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		Platform platform = new Platform("Android");
		try {
			context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			HashMap<String, Object> result = new HashMap<String, Object>();
			result.put("intent", send);
			if (callback != null) {
				callback.onComplete(platform, 9, result);
			}
		} catch (ActivityNotFoundException e) {
			if (callback != null) {
				callback.onError(platform, 9, e);
			}
		}
	}
}
