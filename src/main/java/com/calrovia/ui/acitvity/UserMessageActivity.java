/*
 * Shows and edits the current member's profile: photo, name, sex, activity level, birthday, height
 * and weight. onCreate loads the member and the account's units from LocalDataManager, and init
 * writes each value into text views; clicks open popups and listener classes that change only that
 * text. On back press the texts are compared with the member and with the myHeight and myWeight
 * parts captured at load, changed values are copied into member, and a dialog offers
 * SaveMemberListener or leaving. Photos pass through the path_resource file: a camera or gallery
 * image is rotated by its EXIF value and saved there, and the system crop then returns the bitmap
 * kept in mIco.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovia.R;
import com.calrovia.api.CloudApi;
import com.calrovia.config.BitmapUtil;
import com.calrovia.config.DateUtils;
import com.calrovia.config.LogUtil;
import com.calrovia.config.UnitConverter;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Member;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.DatePickerPopup;
import com.calrovia.ui.view.ThemedDialog;
import com.calrovia.ui.view.ThreeButtonDialogBuilder;
import com.calrovia.ui.view.WheelPickerPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class UserMessageActivity extends BaseActivity {

	/**
	 * Read only in onCreate for the units; when it is null the activity finishes before init runs.
	 */
	private Account account;
	Member member = null;
	/**
	 * Request codes told apart in onActivityResult: TAKE_PICTURE for the camera, CHOOSE_PICTURE
	 * for the gallery and REQUEST_CROP for the crop result.
	 */
	public static final int CHOOSE_PICTURE = 1;
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_CROP = 3;

	LayoutInflater mLayoutInflater;

	LocalDataManager basisLocalData = null;
	EditText mUserName;
	TextView mUserSportsman, mUserSex, mUserBirthday,
			mHeightFirst, mHeightSecond, mWeightFirst, mWeightSecond;
	private TextView mWeightUnitFirst, mWeightUnitSecond,
			mHeightUnitFirst, mHeightUnitSecond;
	ImageView mUserHead;
	public String weightUnit, heightUnit;
	int MAXAGE = 100;

	/**
	 * Shown as the birthday when the member has none.
	 */
	String DATE = "1980-01-01";
	String birthDate;

	/**
	 * Display parts as loaded, for example {1, 75} for a metric height of 175; onBackPressed
	 * compares the edited texts against them.
	 */
	private int[] myHeight, myWeight;

	public static final int TAKE_PICTURE = 0;
	public static final int REQUEST_PICTURE = 2;

	/**
	 * Cropped photo from the crop activity; a non-null value marks a photo change on back press.
	 */
	private Bitmap mIco = null;
	/**
	 * Scratch image file: the camera writes to it, gallery images are saved into it, the crop
	 * reads it and onDestroy deletes it.
	 */
	public String path_resource = BitmapUtil.getShotDir(mContext) + BitmapUtil.generateFileName("headphoto");

	public ThemedDialog customDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_message);
		basisLocalData = LocalDataManager.getInstance();
		member = basisLocalData.getMember(UiUtils.getMemberId());
		account = basisLocalData.getAccount();
		// With no account, init is skipped, so none of the view fields are bound.
		if (account == null) {
			finish();
		} else {
			heightUnit = account.heightUnit;
			weightUnit = account.weightUnit;
			init();
		}
	}

	private void init() {
		initTitle();
		mUserHead = (ImageView) findViewById(R.id.user_head);
		mUserName = (EditText) findViewById(R.id.user_name);

		mUserSex = (TextView) findViewById(R.id.user_sex);
		mUserBirthday = (TextView) findViewById(R.id.user_birthday);
		mWeightFirst = (TextView) findViewById(R.id.weight_first);
		mWeightUnitFirst = (TextView) findViewById(R.id.weight_unit_first);

		mHeightFirst = (TextView) findViewById(R.id.height_first);
		mHeightUnitFirst = (TextView) findViewById(R.id.height_unit_first);

		mWeightSecond = (TextView) findViewById(R.id.weight_second);
		mWeightUnitSecond = (TextView) findViewById(R.id.weight_unit_second);

		mHeightSecond = (TextView) findViewById(R.id.height_second);
		mHeightUnitSecond = (TextView) findViewById(R.id.height_unit_second);

		mUserSportsman = (TextView) findViewById(R.id.user_sportsman);
		findViewById(R.id.layout_user_sportsman).setVisibility(View.GONE);

		// A missing member is replaced by a fresh one, so the defaults below drive the display.
		if (member == null)
			member = new Member();
		if (member.picture != null && member.picture.length() > 0) {
			Bitmap b = BitmapUtil.loadOrDecodeBitmap(mContext,
					member.picture, null);
			if (b != null) {
				mUserHead.setImageBitmap(b);
			} else {// 如果本地头像没找到，再找网络头像
				if (member.pictureUrl != null && member.pictureUrl.length() > 0) {
					CloudApi.fetchUrl(mContext, member.pictureUrl,
							new PictureDownloadCallback(this));
				}
			}

		}

		if (member.name != null && member.name.length() > 0)
			mUserName.setText("" + member.name);
		else
			mUserName.setText("");

		// Any sex value other than 1 shows as women.
		if (member.sex == 1)
			mUserSex.setText(R.string.sex_man);
		else
			mUserSex.setText(R.string.sex_women);

		// Level 0 shows sportsman and any other value shows ordinary; the row itself is hidden
		// above.
		if (member.athleteActivityLevel == 0)
			mUserSportsman.setText(R.string.athlete_activity_level_sportsman);
		else
			mUserSportsman.setText(R.string.athlete_activity_level_ordinary);

		if (member.birthday != null)
			mUserBirthday.setText(DateUtils.formatDate(member.birthday, 0,
					mContext));
		else
			mUserBirthday.setText(DATE);

		if (weightUnit != null && weightUnit.equals("lb")) {
			// Two-digit hundredths of the stored weight: 70.25 gives round(7025) % 100 = 25.
			int weightLastData = (int) (Math.round(member.weight * 100) % 100);
			// The last argument is 1 here and 0 when onBackPressed converts edited values back.
			myWeight = UnitConverter.splitWeight((int) member.weight,
					weightLastData, 1);
			mWeightUnitFirst.setText(".");
			mWeightUnitSecond.setText("lb");

			mWeightFirst.setText("" + myWeight[0]);
			mWeightSecond.setText("" + myWeight[1]);
		} else {
			int weightLastData = (int) (Math.round(member.weight * 100) % 100);
			myWeight = new int[] { (int) member.weight, weightLastData };
			mWeightUnitFirst.setText(".");
			mWeightUnitSecond.setText("kg");

			mWeightFirst.setText("" + myWeight[0]);
			// Padded to two digits so 70.05 shows 05; parseDouble later reads it back as 5, which
			// becomes 0.05 once divided by 100.
			if (myWeight[1] < 10)
				mWeightSecond.setText("0" + myWeight[1]);
			else
				mWeightSecond.setText("" + myWeight[1]);
		}

		if (heightUnit != null && heightUnit.equals("ft")) {
			// The height splits into hundreds and remainder: 175 gives 1 and 75.
			int heightFirstData = (int) (member.height / 100);
			double heightLastData = member.height % 100;
			myHeight = UnitConverter.splitHeight(heightFirstData,
					heightLastData, 1);
			mHeightUnitFirst.setText("ft");
			mHeightUnitSecond.setText("in");
			mHeightFirst.setText("" + myHeight[0]);
			mHeightSecond.setText("" + myHeight[1]);
		} else {
			int heightFirstData = (int) (member.height / 100);
			double heightLastData = member.height % 100;
			myHeight = new int[] { heightFirstData, (int) heightLastData };
			mHeightUnitFirst.setText(".");
			mHeightUnitSecond.setText("m");
			mHeightFirst.setText("" + myHeight[0]);
			// Uses the same two-digit padding as the weight, so 105 shows as 1 . 05 m.
			if (myHeight[1] < 10)
				mHeightSecond.setText("0" + myHeight[1]);
			else
				mHeightSecond.setText("" + myHeight[1]);
		}
		// Needed by the date and wheel popups, which are built later from clicks.
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	private void initTitle() {
		initBase();
		mTitleText.setText(R.string.user_message);
	}

	/**
	 * Sex and level toggle by comparing the displayed text with the resource string; member is not
	 * touched until back press.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_head:
			selectPictrue();
			break;
		case R.id.layout_user_sex:
			if (mUserSex.getText().toString().equals(mContext
					.getString(R.string.sex_man)))
				mUserSex.setText(R.string.sex_women);
			else
				mUserSex.setText(R.string.sex_man);
			break;

		case R.id.layout_user_sportsman:
			if (mUserSportsman.getText().toString().equals(mContext
					.getString(R.string.athlete_activity_level_sportsman)))
				mUserSportsman
						.setText(R.string.athlete_activity_level_ordinary);
			else
				mUserSportsman
						.setText(R.string.athlete_activity_level_sportsman);
			break;

		case R.id.layout_user_birthday:
			selectBirthDate(v);
			break;
		case R.id.layout_height:
			showHeightPop();
			break;
		case R.id.layout_weight:
			showWeightPop();
			break;
		}
	}

	WheelPickerPopupWindow mPopHeight, mPopWeight;

	/**
	 * Dismisses at most one popup, the first one found showing in the order date, height, weight,
	 * and returns whether it dismissed one.
	 */
	private boolean hidePop() {

		if (mPopupWindow != null && mPopupWindow.isShowing())
			mPopupWindow.dismiss();
		else if (mPopHeight != null && mPopHeight.isShowing())
			mPopHeight.dismiss();
		else if (mPopWeight != null && mPopWeight.isShowing())
			mPopWeight.dismiss();
		else
			return false;
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Deletes the scratch photo file; any exception here is swallowed, after super.onDestroy
		// has already run.
		try {
			File f = new File(path_resource);
			if (f.exists())
				f.delete();

			hidePop();
			mPopupWindow = null;
			mPopHeight = null;
			mPopupWindow = null;

		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, leaving mIco unchanged.
		if (resultCode == Activity.RESULT_OK) {
			Bitmap mBitmap;
			switch (requestCode) {
			case TAKE_PICTURE:
				try {
					// Camera output is rotated by its EXIF angle and saved back over the same file
					// before cropping.
					int rotation = BitmapUtil.getExifRotation(path_resource);
					Bitmap bitmap = BitmapUtil.decodeFile(path_resource);
					if (Math.abs(rotation) > 0) {
						bitmap = BitmapUtil.rotateBitmap(bitmap, rotation);
					}
					BitmapUtil.saveBitmap(bitmap, path_resource);
				} catch (IOException e) {
					// The crop still starts after this failure, on the file as it stands.
					LogUtil.logError(1, "旋转图片储存失败");
				}
				startCameraZoom();
				break;
			case CHOOSE_PICTURE:
				try {
					Uri uri = data.getData();
					String p = BitmapUtil.getPathFromUri(this, uri);
					// Without a file path (null or empty), the image is read through the Uri and
					// saved to path_resource without rotation.
					if (p == null || "".equals(p)) {
						mBitmap = BitmapUtil
								.loadBitmapFromUri(this, uri);
						BitmapUtil.saveBitmap(mBitmap, path_resource);
					} else {
						int rotation = BitmapUtil.getExifRotation(p);
						Bitmap bitmap = BitmapUtil.decodeFile(p);
						if (Math.abs(rotation) > 0) {
							bitmap = BitmapUtil.rotateBitmap(bitmap, rotation);
						}
						BitmapUtil.saveBitmap(bitmap, path_resource);
					}
				} catch (Exception e) {
					LogUtil.logError(1, "旋转图片储存失败");
					// Unlike the camera branch, a failure here skips the crop.
					break;
				}
				startCameraZoom();
				break;

			case REQUEST_CROP:
				// The crop runs with return-data set, so the bitmap comes back in the extras under
				// data; mIco holds it and the view shows BitmapUtil.toCircle of it.
				if (data != null) {
					mIco = (Bitmap) data.getExtras().getParcelable("data");
					mUserHead.setImageBitmap(BitmapUtil.toCircle(mIco));
				}
				break;
			}

		}
	}

	/**
	 * Null gives an empty string; otherwise toString() is returned with surrounding whitespace
	 * removed.
	 */
	public static String trim(Object obj) {
		return obj != null ? obj.toString().trim() : "";
	}

	@Override
	public void onBackPressed() {
		// Member fields are overwritten in place as differences are found, before the dialog
		// appears; choosing to leave does not undo them.
		boolean isChange = false;
		if (mIco != null) {
			isChange = true;
			try {
				// Saved under a newly generated name: member.picture keeps only that name, and the
				// bytes go in as base64. If saving throws, isChange stays true but the picture
				// fields are left as they were.
				String pictureName = BitmapUtil.generateFileName("LSUserHead");
				BitmapUtil.saveBitmap(mIco, BitmapUtil.getShotDir(mContext)
						+ pictureName);
				member.picture = pictureName;
				member.pictureBytes = BitmapUtil.bitmapToBase64(mIco);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		String tempStr = trim(mUserName.getText().toString());
		// A null member.name never equals the trimmed text, so even an empty name counts as a
		// change.
		if (!tempStr.equals(member.name)) {
			isChange = true;
			member.name = tempStr;
		}
		tempStr = mUserSex.getText().toString();
		// The sex text maps back to 1 for man and 2 for women; any other text leaves sex alone.
		if (tempStr.equals(mContext.getString(R.string.sex_man))
				&& member.sex != 1) {
			isChange = true;
			member.sex = 1;
		} else if (tempStr.equals(mContext.getString(R.string.sex_women))
				&& member.sex != 2) {
			isChange = true;
			member.sex = 2;
		}

		tempStr = mUserSportsman.getText().toString();
		if (tempStr.equals(mContext
				.getString(R.string.athlete_activity_level_sportsman))
				&& member.athleteActivityLevel != 0) {
			isChange = true;
			member.athleteActivityLevel = 0;
		} else if (tempStr.equals(mContext
				.getString(R.string.athlete_activity_level_ordinary))
				&& member.athleteActivityLevel != 1) {
			isChange = true;
			member.athleteActivityLevel = 1;
		}

		// Compared using the same format flag 0 as the display, and parsed back with it.
		if (!mUserBirthday.getText().toString()
				.equals(DateUtils.formatDate(member.birthday, 0, mContext))) {
			isChange = true;
			member.birthday = DateUtils.parseDate(mUserBirthday.getText()
					.toString(), 0, mContext);
		}
		// The integer display parts parse as whole numbers, so 05 gives 5.0.
		double weightFirstData = Double.parseDouble(mWeightFirst.getText()
				.toString());
		double heightFirstData = Double.parseDouble(mHeightFirst.getText()
				.toString());
		double weightSecondData = Double.parseDouble(mWeightSecond.getText()
				.toString());
		double heightSecondData = Double.parseDouble(mHeightSecond.getText()
				.toString());
		double heightData = 0;
		double weightData = 0;
		// Only a part that differs from its load-time value triggers conversion, so an untouched
		// height is not converted back and rewritten.
		if (heightFirstData != myHeight[0]
				|| heightSecondData != myHeight[1]) {
			if (heightUnit != null && heightUnit.equals("ft")) {
				int height_int[] = UnitConverter.splitHeight(
						(int) heightFirstData, (int) heightSecondData, 0);
				// splitHeight in mode 0 yields two parts joined as [0] * 100 + [1]; in metric, 1
				// and 75 give 175.
				heightData = height_int[0] * 100 + height_int[1];
			} else
				heightData = heightFirstData * 100 + heightSecondData;
			if (heightData != member.height) {
				isChange = true;
				member.height = heightData;
			}
		}
		// The same rule applies to weight; in metric, 70 and 5 give 70 + 5 / 100.0 = 70.05.
		if (weightFirstData != myWeight[0]
				|| weightSecondData != myWeight[1]) {
			if (weightUnit != null && weightUnit.equals("lb")) {
				int weight_int[] = UnitConverter.splitWeight(
						(int) weightFirstData, (int) weightSecondData, 0);
				weightData = weight_int[0] + weight_int[1] / 100.0;
			} else
				weightData = weightFirstData + weightSecondData / 100.0;
			if (weightData != member.weight) {
				isChange = true;
				member.weight = weightData;
			}
		}
		if (isChange) {
			// R.string.confirm pairs with SaveMemberListener; the listener paired with
			// R.string.cancel dismisses and finishes without saving through it.
			showSimpleDialogTips(R.string.uncommitted_change, R.string.exit,
					R.string.confirm, new SaveMemberListener(this), R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
							finish();
						}
					});
		} else {
			finish();
		}

	}
	
	
	
	/**
	 * Created once on first use and reused afterwards; its date is set only at creation.
	 */
	DatePickerPopup mPopupWindow = null;
	final Handler pictureHandler = new UserPictureHandler(this);

	/**
	 * Hides the keyboard opened by the name field before showing the date popup at the bottom of
	 * main_activity.
	 */
	public void selectBirthDate(View source) {
		if (mPopupWindow == null) {
			mPopupWindow = new DatePickerPopup(this, mLayoutInflater,
					new BirthdayPickerListener(this), MAXAGE);
			mPopupWindow.setDate(mUserBirthday.getText().toString());
		}

		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(mUserName.getWindowToken(), 0);
		mPopupWindow.showAtLocation((View) findViewById(R.id.main_activity),
				Gravity.BOTTOM | Gravity.LEFT, 0, 0);
	}

	public void selectPictrue() {
		if (customDialog != null) {
			customDialog.dismiss();
		}
		// The button listeners read customDialog when clicked, after build() has assigned it
		// below.
		ThreeButtonDialogBuilder threeButtonDialogBuilder = new ThreeButtonDialogBuilder(
				this);
		threeButtonDialogBuilder.setButtons(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, CHOOSE_PICTURE);
				customDialog.dismiss();
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				customDialog.dismiss();
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full image to path_resource, which the
				// TAKE_PICTURE branch then reads.
				Uri bitmapUri = Uri.fromFile(new File(path_resource));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, bitmapUri);
				startActivityForResult(intent, TAKE_PICTURE);

			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				customDialog.dismiss();
				// Cleared so the next selectPictrue has nothing old to dismiss.
				customDialog = null;
			}
		});
		customDialog = threeButtonDialogBuilder.build();
		customDialog.show();
	}

	public void showHeightPop() {
		// A new popup is built on every call, and mPopHeight keeps only the latest one for
		// hidePop.
		mPopHeight = new WheelPickerPopupWindow(mContext, mLayoutInflater,
				new UserHeightPickerListener(this));
		if ("ft".equals(heightUnit)) {
			mPopHeight.setTitles("in", "ft");
			mPopHeight.setRanges(9, 11);

		} else {
			mPopHeight.setTitles("m", ".");
			mPopHeight.setRanges(2, 99);
		}

		// The starting selection comes from the displayed texts, which must parse as plain
		// integers.
		mPopHeight.setSelectedValues(
				Integer.parseInt(mHeightFirst.getText().toString()),
				Integer.parseInt(mHeightSecond.getText().toString()));

		mPopHeight.showAtLocation((View) findViewById(R.id.main_activity),
				Gravity.BOTTOM | Gravity.LEFT, 0, 0);

	}

	public void showWeightPop() {
		mPopWeight = new WheelPickerPopupWindow(mContext, mLayoutInflater,
				new UserWeightPickerListener(this));
		// Only an exact kg unit takes this branch; any other value, null included, uses the pound
		// ranges.
		if ("kg".equals(weightUnit)) {
			mPopWeight.setTitles("kg", ".");

			mPopWeight.setRanges(299, 99);

		} else {
			mPopWeight.setTitles("lb", ".");
			mPopWeight.setRanges(659, 9);
		}

		mPopWeight.setSelectedValues(
				Integer.parseInt(mWeightFirst.getText().toString()),
				Integer.parseInt(mWeightSecond.getText().toString()));
		mPopWeight.showAtLocation((View) findViewById(R.id.main_activity),
				Gravity.BOTTOM | Gravity.LEFT, 0, 0);

	}

	/**
	 * Asks the system crop activity for a square 200 by 200 crop of path_resource, returned as
	 * data so the REQUEST_CROP branch can read it from the extras.
	 */
	public void startCameraZoom() {

		Uri uri = Uri.fromFile(new File(path_resource));

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// 调用系统的裁剪功能
		startActivityForResult(intent, REQUEST_CROP);
	}

}
