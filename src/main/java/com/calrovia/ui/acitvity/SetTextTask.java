/*
 * A Runnable that puts a buffer's text into the sleep fragment's title; the text is read when the
 * task runs, not when it is constructed.
 */
package com.calrovia.ui.acitvity;

/*
 * Classname: SetTextTask
 *
 * Description: Runnable to set text.
 */
class SetTextTask implements Runnable {
    final SleepFragment owner;
    
    private final StringBuffer text;
    
    SetTextTask(SleepFragment owner, StringBuffer buffer) {
        this.owner = owner;
        this.text = buffer;
    }
    
    public void run() {
        owner.titleText.setText(text.toString());
    }
}
