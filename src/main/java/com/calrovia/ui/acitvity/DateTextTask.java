package com.calrovia.ui.acitvity;

/*
 * Classname: DateTextTask
 *
 * Description: Runnable to set the date text.
 */
class DateTextTask implements Runnable {
    final SleepFragment owner;
    
    DateTextTask(SleepFragment owner) {
        this.owner = owner;
    }
    
    /**
     * currentDate is read when this runs, not when the task was made.
     */
    public void run() {
        owner.titleText.setText(com.calrovia.config.DateUtils.formatDate(owner.currentDate.getTime(), 6, owner.context));
    }
}
