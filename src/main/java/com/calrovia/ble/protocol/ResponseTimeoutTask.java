/*
 * A timer task that resets the connection if, when it runs, no notification has yet set
 * connection.responded.
 */
package com.calrovia.ble.protocol;

import com.calrovia.ble.log.BleLogger;

import java.util.TimerTask;

class ResponseTimeoutTask extends TimerTask {
	final GattConnection connection;
	
	ResponseTimeoutTask(GattConnection connection)
	{
		this.connection = connection;
	}
	
	@Override
	public void run() {
        if (!connection.responded) {
            BleLogger.log(ResponseTimeoutTask.this, "Warning,no response from character...", 1);
            connection.reset();
        }
	}

}
