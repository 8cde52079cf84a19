/*
 * Calls fragment.loadHeightStats on whichever thread runs it, such as a new Thread.
 */
package com.calrovia.ui.acitvity;

class RefreshRunnable implements Runnable {
    final HeightChartFragment fragment;

    RefreshRunnable(HeightChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadHeightStats();
    }
}
