/*
 * Main screen that shows chart modules in a swipeable pager under a custom title bar, with a left
 * sliding menu and a prompt box that slides the content panel down to report Bluetooth state.
 * onCreate sends the user to login when no account exists, then builds the title, menu, pager and
 * receivers before checking Bluetooth. onResume reloads the member and the pager modules, syncs
 * the title and its neighbours to chartTypeModel, and starts the update check if it has not yet
 * run. The static modules, titleList and member lists are shared with the helper listeners and
 * adapter, while chartTypeModel and isCheckNewVersion survive recreation through the saved-state
 * bundle.
 */
package com.calrovia.ui.acitvity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.analytics.agent.LogSwitch;
import com.calrovia.R;
import com.calrovia.api.CloudApi;
import com.calrovia.ble.BleManager;
import com.calrovia.ble.BleService;
import com.calrovia.config.BitmapUtil;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.util.Task;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.AlertDialogBuilder;
import com.calrovia.ui.view.CustomDialog;
import com.calrovia.ui.view.MyViewPager;
import com.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MainActivity
 * @Description: 主頁面
 */
public class MainActivity extends FragmentActivity implements Handler.Callback {

    /**
     * Set the first time checkNewVersion runs and kept across recreation, so the download-complete
     * registration and update thread are not repeated; onRestoreInstanceState re-registers the
     * receiver when it comes back true.
     */
    private boolean isCheckNewVersion;
    public CustomDialog custom;
    ModulePagerAdapter mAdapter;
    MyViewPager mViewPager;
    /**
     * Gate for showPromptBox: true lets one prompt slide in, that call sets it false, and onPause
     * sets it true again.
     */
    boolean isOpenPrompt = true;
    /**
     * Incremented by onPause in portrait and by each prompt shown with show=false, and reset to 0
     * at the start of onResume.
     */
    int openNumber = 0;

    public static final String TAG = "MAINACTIVITY";
    public static String downloadFilename;
    public static long downloadID;
    boolean isOpenChange = true;

    /* 滑动菜单 */
    SlidingMenu menu;
    ImageView iv_user_header;
    private TextView tv_user_name;

    protected TextView mTitleText, mTitleLastText, mTitleStartText;
    protected Button mTitleLeft, mTitleRight;
    /**
     * Measured height of promptBox in pixels, used as the distance panelContext is translated
     * down.
     */
    int promptSize = 0;
    /**
     * Static, so these outlive any one activity instance; titleList holds one title per pager page
     * and setTitleText indexes it by chartTypeModel.
     */
    static List modules;
    static List titleList;
    static Map moduleList;

    RelativeLayout panelContext;

    private LinearLayout promptBox;
    private TextView promptBoxText1;
    private TextView promptBoxText2;

    /**
     * Static handle to the most recently created instance, assigned first thing in onCreate and
     * used as the context for login intents and bitmap loading in initMember.
     */
    protected static Context mContext;

    private int screenWidth;
    private BleService myBleInterface;
    /**
     * Index of the selected page and title; setTitleText resets it to 0 when it is past the end of
     * titleList, and it is saved and restored across recreation.
     */
    int chartTypeModel = 0;
    /**
     * One receiver instance, registered in initUI for the logout and exit actions and again for
     * download completion in checkNewVersion or onRestoreInstanceState; onDestroy unregisters it.
     */
    BroadcastReceiver mDataReceiver = new DownloadReceiver(this);

    // 辦理 目前 draw 出來的圖的 picture返回
    final Handler pictureHandler = new PictureHandler(this);

    static BaseDialogFragment mHeightListener, mSleepListener, mWeightListener, mBPListener, mPedometerListener;

    View.OnClickListener gadGetClick = new MainMenuClickListener(this);

    LocalDataManager basisLocalData;

    DownloadManager downloadManager;
    /**
     * Local image path that showOnekeyshare hands to OnekeyShare as the picture to share.
     */
    String path;

    /**
     * First stored member, reloaded by initMember on every resume.
     */
    static Member member;

    /**
     * @Title: logOutCallBack
     * @Description: 登出
     */
    Task logOutCallBack = new ActivityFinisher(this);

    /**
     * @Title: listener
     * @Description: 动画监听
     */
    Animation.AnimationListener listener = new PanelAnimationListener(this);

    /**
     * @Title: handler
     * @Description: 消息处理
     */
    final Handler handler = new PromptHandler(this);

    /**
     * @Title: initBluetooth
     * @Description: 初始化蓝牙
     */
    private void initBluetooth() {
        myBleInterface = BleManager.getInstance();

        // Three outcomes: ready and scanning with saved devices rebinds them; ready and scanning
        // with none shows a prompt whose second, clickable line opens the device list; any other
        // state shows a prompt without that line.
        if (myBleInterface.isInitialized()) {// 蓝牙服务初始完成
            if (myBleInterface.isScanning()) {// 搜查未关闭
                if (basisLocalData.getDevices() != null && basisLocalData.getDevices().size() > 0) {
                    basisLocalData.rebindBle();
                } else {
                    showPromptBox(getString(R.string.ln_datamain_noBle), true);

                }

            } else {
                // 搜索关闭
                showPromptBox(getString(R.string.ln_datamain_bleOff), false);
            }

        } else {
            // 蓝牙服务未初始化
            showPromptBox(getString(R.string.ln_datamain_noSupport), false);

        }
    }

    /**
     * @Title: initGadget
     * @Description: 添加侧滑栏
     */
    private void initGadget() {
        DisplayMetrics dm = new DisplayMetrics();// 获取分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Falls back to 500 px when the metrics report zero, so the menu width computed below is
        // never 0.
        if (screenWidth == 0)
            screenWidth = 500;
        // SlidingMenu
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        // 设置触摸屏幕的模式
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

        menu.setShadowWidthRes(R.dimen.a1);
        menu.setShadowDrawable(R.drawable.shadowleft);

        // 设置滑动菜单视图的宽度
        menu.setBehindOffsetRes(R.dimen.a2);
        // Menu width is five sixths of the screen using integer division; for example 720 px gives
        // 720 - 120 = 600 px.
        menu.setBehindWidth(screenWidth - screenWidth / 6);

        // 设置渐入渐出效果的值
        menu.setFadeDegree(0.35f);
        /**
         * SLIDING_WINDOW will include the Title/ActionBar in the content
         * section of the SlidingMenu, while SLIDING_CONTENT does not.
         */
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

        // 为侧滑菜单设置布局
        menu.setMenu(R.layout.main_gadget);

        menu.setOnOpenListener(new MenuOpenListener(this));
        menu.setOnCloseListener(new MenuCloseListener(this));

        // These views live in the menu layout, so they are looked up through menu and only after
        // setMenu; initMember depends on iv_user_header and tv_user_name being set here.
        iv_user_header = (ImageView) menu.findViewById(R.id.iv_user_header);
        tv_user_name = (TextView) menu.findViewById(R.id.tv_user_name);
        menu.findViewById(R.id.personal_information).setOnClickListener(gadGetClick);
        menu.findViewById(R.id.personal_clock).setOnClickListener(gadGetClick);
        menu.findViewById(R.id.setting_main).setOnClickListener(gadGetClick);
    }

    /**
     * @Title: initMember
     * @Description: 初始化用戶
     */
    final void initMember() {
        // Only the first member is used; a null or empty list, or a null first entry, means no
        // user, so LoginActivity is started and this activity finishes before touching any views.
        // mTitleLeft and iv_user_header must already exist, so initTitle and initGadget have to
        // run first.
        List list = basisLocalData.getMembers();

        if (list == null || list.size() == 0 || list.get(0) == null) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }
        member = (Member) list.get(0);
        UiUtils.setMemberId(member.id);
        // A sex of 1 selects the male icons and any other value the female ones; these remain if
        // no picture can be shown.
        if (member.sex == 1) {
            mTitleLeft.setBackgroundResource(R.drawable.titlebar_icon_people_m);
            iv_user_header.setBackgroundResource(R.drawable.titlebar_icon_people_men_boj);
        } else {
            mTitleLeft.setBackgroundResource(R.drawable.titlebar_icon_people_fm);
            iv_user_header.setBackgroundResource(R.drawable.titlebar_icon_people_face_icon);
        }
        if (member.picture != null && member.picture.length() > 0) {
            // A locally decodable picture is cropped to a circle and replaces both icons; when the
            // result is null and a pictureUrl exists, the picture is fetched and PictureReceiver
            // receives it.
            Bitmap bitmap = BitmapUtil.toCircle(BitmapUtil.loadOrDecodeBitmap(mContext, member.picture, (String) null));
            if (bitmap != null) {
                mTitleLeft.setBackground(new BitmapDrawable(getResources(), bitmap));
                iv_user_header.setBackground(new BitmapDrawable(getResources(), bitmap));
            } else {
                if (member.pictureUrl != null && member.pictureUrl.length() > 0) {
                    CloudApi.fetchUrl(mContext, member.pictureUrl, new PictureReceiver(this));
                }
            }
        }
        // Concatenating with an empty string shows "null" rather than throwing when name is null.
        tv_user_name.setText("" + member.name);

    }

    /**
     * @Title: initTipCallBack
     * @Description: 设备状态改变监听
     */
    private void initTipCallBack() {
        basisLocalData.setListener(new DeviceEventAdapter(this)
        );

    }

    /**
     * @Title: initTitle
     * @Description: 初始化标题
     */
    private void initTitle() {
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleRight = (Button) findViewById(R.id.title_btn_right);
        mTitleLeft = (Button) findViewById(R.id.title_btn_left);

        mTitleLeft.setOnClickListener(new MenuToggleListener(this));

        /**
         * GONE表示不占用空间，INVISIBLE表示占用空间, VISIBLE表示显示
         */
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setBackgroundResource(R.drawable.titlebar_icon_share);
        // 截图 分享
        mTitleRight.setOnClickListener(new ShareClickListener(this));
        // 图表具体名字
        mTitleText.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * @Title: initUI
     * @Description: 初始化界面
     */
    private void initUI() {
        // initGadget runs first because it creates the menu and the header views that initMember
        // later fills.
        initGadget();
        panelContext = (RelativeLayout) findViewById(R.id.imaincontext);
        mTitleLastText = (TextView) findViewById(R.id.title_last_text);
        mTitleStartText = (TextView) findViewById(R.id.title_start_text);

        promptBox = (LinearLayout) findViewById(R.id.promptBox);
        promptBoxText1 = (TextView) findViewById(R.id.prompt_box_text);
        promptBoxText2 = (TextView) findViewById(R.id.prompt_box_text2);

        promptBoxText2.setOnClickListener(new DeviceListClickListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction(UiUtils.logoutAccountAction);
        filter.addAction(UiUtils.exitAction);

        // Registered here for the logout and exit broadcasts; DownloadReceiver is given this
        // activity to act on them.
        registerReceiver(mDataReceiver, filter);
        mViewPager = (MyViewPager) findViewById(R.id.viewpager);
        mAdapter = new ModulePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    final String getVersionName() throws PackageManager.NameNotFoundException {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public void onBackPressed() {
        // With the menu open, Back only closes it; otherwise an exit confirmation appears and only
        // its OK button finishes the activity.
        if (menu.isMenuShowing()) {
            menu.showContent();
        } else {
            // The OK listener closes the dialog and finishes the activity.
            showSimpleDialogTips(R.string.alter_tip, R.string.alter_exit, R.string.cancel,
                    new DialogCancelListener(this), R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Assigned before anything else because the later init steps start intents and load
        // bitmaps through mContext.
        mContext = this;

        basisLocalData = LocalDataManager.getInstance();
        // With no account, login is launched and finish() is called, but onCreate carries on, so
        // the views and listeners below are still set up.
        if (basisLocalData.getAccount() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        initTipCallBack();// 设备状态改变监听
        ShareSDK.initSDK(this);
        // requestWindowFeature must precede setContentView and setFeatureInt must follow it for
        // the custom title to apply; initTitle then finds the title views in that layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.main_title);

        // title 设置
        initTitle();

        // 初始化 UI 界面信息
        initUI();

        // 获取manager服务
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // Runs last because showPromptBox needs panelContext, promptBox and its text views from
        // initUI.
        initBluetooth();

    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        try {
            unregisterReceiver(mDataReceiver);
        } catch (Exception e) {
            // 接收器可能未注册
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // 竖屏pause时
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Only in portrait: the panel's margins and fill-after animation are cleared so the
            // prompt offset is removed, and isOpenPrompt is reset so the next resume can show a
            // prompt again.
            LogSwitch.onPause(this);
            if (panelContext != null) {
                panelContext.setEnabled(true);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panelContext
                        .getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                panelContext.setLayoutParams(layoutParams);
                panelContext.clearAnimation();
            }
            isOpenPrompt = true;
            openNumber++;
        }

        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        chartTypeModel = savedInstanceState.getInt("chartTypeModel");
        isCheckNewVersion = savedInstanceState.getBoolean("isCheckNewVersion");
        // The restored flag stops checkNewVersion from registering again, so the download-complete
        // filter is re-registered here instead.
        if (isCheckNewVersion) {
            registerReceiver(mDataReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogSwitch.onResume(this);

        // When accountStatus equals 2 the activity returns to login and finishes without
        // refreshing anything.
        if (basisLocalData.accountStatus == 2) {
            // 转到登录界面
            Intent loginIntent = new Intent(mContext, LoginActivity.class);
            startActivity(loginIntent);
            finish();
            return;
        }
        openNumber = 0;

        initMember();

        // Modules load before setTitleText, which reads titleList and may reset chartTypeModel to
        // 0 before the pager is moved to it.
        setViewPage();
        setTitleText(chartTypeModel);

        mViewPager.setCurrentItem(chartTypeModel, true);
        // While the menu is open, the title shows the menu heading and the share button and
        // neighbour titles are hidden.
        if (menu.isMenuShowing()) {
            mTitleRight.setVisibility(View.GONE);
            mTitleText.setText(R.string.ln_title_text);
            mTitleStartText.setText("");
            mTitleLastText.setText("");
        }

        // 横屏时打开横屏图表页面
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && modules != null && modules.size() > 0) {
            Intent intent = new Intent(this, LandChartActivity.class);
            intent.putExtra("chartTypeModel", (Serializable) modules.get(chartTypeModel));
            startActivity(intent);
        }

        checkNewVersion();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chartTypeModel", chartTypeModel);
        outState.putBoolean("isCheckNewVersion", isCheckNewVersion);
    }

    // 显示对用户进行提示的信息，并移动 panelContext
    final void showPromptBox(String text, boolean show) {
        // One prompt at a time: the flag is cleared here and only reset in onPause, so later calls
        // do nothing until then.
        if (isOpenPrompt) {
            isOpenPrompt = !isOpenPrompt;
            // Measured with unspecified specs so a height is available even before promptBox has
            // been laid out.
            promptSize = getHeight(promptBox);
            promptBoxText1.setText(text);
            if (show)
                promptBoxText2.setVisibility(View.VISIBLE);
            else
                promptBoxText2.setVisibility(View.GONE);
            // Slides panelContext down by the prompt height over 700 ms; fill-after keeps it there
            // until onPause clears it, and listener receives the animation events.
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, promptSize);
            anim.setDuration(700);
            anim.setFillAfter(true);
            anim.setAnimationListener(listener);
            panelContext.startAnimation(anim);

            // Prompts without the clickable second line also increment openNumber and start an
            // IdleTimeoutThread for this activity.
            if (!show) {
                openNumber++;
                new IdleTimeoutThread(this).start();
            }
        }
    }

    /**
     * 通过选择器发送图片
     */
    final void sendEmail(String file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With a null file the chooser gets a plain ACTION_SEND with no type and no attachment.
        if (file != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
            intent.setType("image/png");
        }
        startActivity(Intent.createChooser(intent, getTitle()));

    }

    final void setTitleText(int chartTypeModel) {
        // An index past the end falls back to 0, and the neighbour labels show the titles at
        // index-1 and index+1, or blank at the ends. With three titles, index 2 gives title[2],
        // start title[1] and blank last; index 5 becomes 0, giving title[0], blank start and last
        // title[1].
        this.chartTypeModel = chartTypeModel >= titleList.size() ? 0 : chartTypeModel;
        mTitleText.setText((CharSequence) titleList.get(this.chartTypeModel));
        if (this.chartTypeModel > 0) {
            mTitleStartText.setText((CharSequence) titleList.get(this.chartTypeModel - 1));
        } else {
            mTitleStartText.setText("");
        }
        if ((this.chartTypeModel + 1) < titleList.size()) {
            mTitleLastText.setText((CharSequence) titleList.get(this.chartTypeModel + 1));
        } else {
            mTitleLastText.setText("");
        }
    }

    /**
     * @Title: setViewPage
     * @Description: 注册滑动监听
     */
    private void setViewPage() {
        // Reloads the modules on every resume; an offscreen limit of 1 keeps one page on each side
        // of the current one.
        mAdapter.loadModules();
        mViewPager.setOffscreenPageLimit(1);

        // setOnPageChangeListener()参数:ViewPager.OnPageChangeListener
        // 当滑动状态改变、滑动页面、新的页面被选中时调用.
        mViewPager.setOnPageChangeListener(new PagePositionListener(this));
        // With no modules, a single chart title is added so titleList has at least one entry for
        // setTitleText.
        if (modules.size() == 0) {
            titleList.add(getString(R.string.ln_msg_chart));
        }
        mTitleLastText.setOnClickListener(new NextPageClickListener(this));
        mTitleStartText.setOnClickListener(new PreviousChartTypeListener(this));
    }

    // 获得一个视图的高度，所以计算创建一个measureSpec说明视图的尺寸是没有限制的
    public int getHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Share result codes (MainShareActionListener): 1 done, 0 cancelled, -1 failed, 2 done with
        // nothing to report. Other codes are ignored.
        switch (msg.what) {
            case 1:
                Toast.makeText(this, getString(R.string.ln_upgrade_success), Toast.LENGTH_LONG).show();
                break;

            case 0:
                Toast.makeText(this, getString(R.string.ln_upgrade_cancel), Toast.LENGTH_LONG).show();
                break;
            case -1:
                Toast.makeText(this, getString(R.string.ln_upgrade_failure), Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, getString(R.string.ln_upgrade_no), Toast.LENGTH_LONG).show();
                break;

        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /**
     * @Title: showOnekeyshare
     * @Description: 分享截图
     */
    public void showOnekeyshare(boolean silent) {
        OnekeyShare oks = new OnekeyShare();
        // 标题
        oks.setTitle(getString(R.string.share_title));
        oks.setText("");// 分享文本
        // imagePath是图片的本地路径
        oks.setImagePath(path);
        oks.setSilent(silent);

        // 分享回调
        oks.setCallback(new MainShareActionListener(this));
        // 自定义邮件分享入口
        oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher),
                getResources().getString(R.string.sda_appName), new SendEmailClickListener(this, oks));
        oks.show(MainActivity.this);
    }

    // 显示简单的提示对话框
    protected void showSimpleDialogTips(int title, int message, int notice, DialogInterface.OnClickListener ll1,
                                        int ok, DialogInterface.OnClickListener ll2) {
        // Any earlier dialog is dismissed first, so custom only ever holds the latest one.
        if (custom != null)
            custom.dismiss();

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(message).setTitle(title);
        // Null listeners get defaults: DialogDismissListener for the negative button and
        // DialogCancelListener for the positive one.
        builder.setNegativeButton(notice, ll1 == null ? new DialogDismissListener(this) : ll1);
        builder.setPositiveButton(ok, ll2 == null ? new DialogCancelListener(this) : ll2);
        custom = builder.create();
        custom.show();

    }

    /**
     * 将视图截图保存到文件
     */
    public void takeScreenShot(View v, String fileName) throws IOException {
        // The drawing cache is enabled only for the save, then disabled and destroyed to release
        // the bitmap; an IOException from saving reaches the caller.
        v.setDrawingCacheEnabled(true);

        BitmapUtil.saveBitmap(v.getDrawingCache(), fileName);
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();


    }

    private void checkNewVersion() {
        // The flag is set before registering so this runs once per instance; UpdateChecker runs on
        // its own thread, off the UI thread.
        if(!isCheckNewVersion){
            isCheckNewVersion = true;
            registerReceiver(mDataReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            new Thread(new UpdateChecker(this)).start();
        }

    }


}
