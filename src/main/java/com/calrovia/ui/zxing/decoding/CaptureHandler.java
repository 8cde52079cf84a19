/*
 * Decodes preview frames one at a time. The constructor sets zxing's format and charset hints,
 * draws the viewfinder and asks CameraManager for a frame. Each FRAME message is decoded. A found
 * code stops the handler and goes to the activity's handleDecode, while a failed frame asks for
 * the next one. quitSynchronously stops the loop.
 */
package com.calrovia.ui.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.calrovia.ui.acitvity.MipcaActivityCapture;
import com.calrovia.ui.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Decodes the camera's preview frames with zxing until one holds a code, and hands its result to
 * the scan screen.
 */
public class CaptureHandler extends Handler {
	private static final int FRAME = 1;
	private final MipcaActivityCapture activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running = true;

	public CaptureHandler(MipcaActivityCapture activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		activity.drawViewfinder();
		CameraManager.getInstance().requestPreviewFrame(this, FRAME);
	}

	@Override
	public void handleMessage(Message message) {
		// After a result or quitSynchronously, frames that still arrive are ignored.
		if (!running || message.what != FRAME) {
			return;
		}
		byte[] data = (byte[]) message.obj;
		// The whole frame is the crop: arg1 is the width, arg2 is the height, the offset is 0 and
		// no mirroring is applied.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, message.arg1, message.arg2, 0, 0,
				message.arg1, message.arg2, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			// running is cleared before handleDecode, so frames arriving later cannot trigger a
			// second result.
			running = false;
			activity.handleDecode(result, null);
		} catch (ReaderException e) {
			// A ReaderException means no code was found in this frame, so another frame is
			// requested; other exceptions are not caught.
			CameraManager.getInstance().requestPreviewFrame(this, FRAME);
		} finally {
			// The reader is reset after every attempt, whether or not it succeeds, because
			// decodeWithState keeps its state between calls.
			reader.reset();
		}
	}

	/** Stops decoding and drops the frames still on their way. */
	public void quitSynchronously() {
		running = false;
		// Drops frame messages already queued; a frame requested earlier can still arrive, but
		// running being false makes handleMessage ignore it.
		removeMessages(FRAME);
	}
}
