/*
 * Builds and serves the main screen's chart pages. loadModules reads each module's configured slot
 * from UiUtils.getTranslations and fills three static MainActivity collections: modules holds the
 * page order as module type codes, titleList holds the page titles, and moduleList maps each type
 * code to its page index. getCount and getItem read those collections, so loadModules must run
 * before pages are requested. getItem hands out one cached fragment per module type, stored in
 * static MainActivity fields.
 */
package com.calrovia.ui.acitvity;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModulePagerAdapter extends FragmentStatePagerAdapter {
    Map moduleMap = null;

    public ModulePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @SuppressLint({"UseSparseArrays"})
    public void loadModules() {
        // The three collections are replaced with new objects, not cleared, so code still holding
        // the old ones keeps the old contents.
        MainActivity.modules = new ArrayList();
        MainActivity.titleList = new ArrayList();
        MainActivity.moduleList = new HashMap();
        Map map = UiUtils.getTranslations(MainActivity.mContext);
        // index counts only the pages actually added, so page indices stay contiguous when a slot
        // is empty.
        int index = 0;
        // Place each enabled module at its configured position; moduleList maps module type to page index
        for (int i = 0; i < 5; i++) {
            if (((Integer) map.get("enableBloodPressure")).intValue() == i && MainActivity.member.enableBloodPressure) {
                MainActivity.modules.add(Integer.valueOf(0));
                MainActivity.titleList.add(MainActivity.mContext.getString(R.string.bloodPressure));
                MainActivity.moduleList.put(Integer.valueOf(0), Integer.valueOf(index));
                index++;
            } else if (((Integer) map.get("enbaleWeight")).intValue() == i && MainActivity.member.enableWeight) {
                MainActivity.modules.add(Integer.valueOf(1));
                MainActivity.titleList.add(MainActivity.mContext.getString(R.string.weight));
                MainActivity.moduleList.put(Integer.valueOf(1), Integer.valueOf(index));
                index++;
            } else if (((Integer) map.get("enableActivity")).intValue() == i && MainActivity.member.enablePedometer) {
                MainActivity.modules.add(Integer.valueOf(2));
                MainActivity.titleList.add(MainActivity.mContext.getString(R.string.activity));
                MainActivity.moduleList.put(Integer.valueOf(2), Integer.valueOf(index));
                index++;
            } else if (((Integer) map.get("enableSleep")).intValue() == i && MainActivity.member.enablePedometer) {
                MainActivity.modules.add(Integer.valueOf(3));
                MainActivity.titleList.add(MainActivity.mContext.getString(R.string.sleepReport));
                MainActivity.moduleList.put(Integer.valueOf(3), Integer.valueOf(index));
                index++;
            } else if (((Integer) map.get("enableHeight")).intValue() == i && MainActivity.member.enableHeight) {
                MainActivity.modules.add(Integer.valueOf(4));
                MainActivity.titleList.add(MainActivity.mContext.getString(R.string.height));
                MainActivity.moduleList.put(Integer.valueOf(4), Integer.valueOf(index));
                index++;
            }
        }
        // Notifying makes the pager query getCount and the pages again against the rebuilt lists.
        notifyDataSetChanged();
    }

    /**
     * Removes the page view from the MyViewPager container directly rather than calling the
     * FragmentStatePagerAdapter implementation.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((MyViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public int getCount() {
        // Returns 0 until loadModules has created the list, so an unloaded pager shows no pages.
        return MainActivity.modules == null ? 0 : MainActivity.modules.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes modules, so it must be below getCount().
        int module = ((Integer) MainActivity.modules.get(position)).intValue();
        BaseDialogFragment baseDialogFragment = null;
        // A fragment is created only while its static MainActivity field is null; otherwise the
        // stored instance is returned. ModuleUpdateRunnable uses the same fields to notify pages.
        // A type code outside 0 to 4 returns null.
        if (module == 0) {
            if (MainActivity.mBPListener == null) {
                baseDialogFragment = new BloodPressureFragment();
                MainActivity.mBPListener = baseDialogFragment;
            } else {
                baseDialogFragment = MainActivity.mBPListener;
            }
        } else if (1 == module) {
            if (MainActivity.mWeightListener == null) {
                baseDialogFragment = new BodyCompositionFragment();
                MainActivity.mWeightListener = baseDialogFragment;
            } else {
                baseDialogFragment = MainActivity.mWeightListener;
            }
        } else if (2 == module) {
            if (MainActivity.mPedometerListener == null) {
                baseDialogFragment = new StepFragment();
                MainActivity.mPedometerListener = baseDialogFragment;
            } else {
                baseDialogFragment = MainActivity.mPedometerListener;
            }
        } else if (3 == module) {
            if (MainActivity.mSleepListener == null) {
                baseDialogFragment = new SleepFragment();
                MainActivity.mSleepListener = baseDialogFragment;
            } else {
                baseDialogFragment = MainActivity.mSleepListener;
            }
        } else if (4 == module) {
            if (MainActivity.mHeightListener == null) {
                baseDialogFragment = new HeightChartFragment();
                MainActivity.mHeightListener = baseDialogFragment;
            } else {
                baseDialogFragment = MainActivity.mHeightListener;
            }
        }
        return baseDialogFragment;
    }

    // POSITION_NONE: pages are always recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
