/*
 * Gives clients in the same process direct access to the bound AccountLoginManager instance.
 */
package com.calrovia.login;

import android.os.Binder;

public class LocalBinder extends Binder {
	final AccountLoginManager manager;

	public LocalBinder(AccountLoginManager manager) {
		this.manager = manager;
	}

	public AccountLoginManager getManager() {
		return this.manager;
	}
}
