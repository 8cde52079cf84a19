/*
 * Opens the clock screen only when Bluetooth is on, a BLE link is connected and a stored device
 * has deviceType "04". Each failed check shows a confirm dialog with its own message instead.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

import com.calrovia.ble.BleManager;
import com.calrovia.dp.bean.Device;

import java.util.Iterator;
import java.util.List;

class DeviceClockListener implements View.OnClickListener
{
    final StepFragment stepFragment;

    DeviceClockListener( StepFragment stepfragment )
    {
        stepFragment = stepfragment;
    }

    @Override
    public void onClick( View view )
    {
        BleManager bleManager = BleManager.getInstance();
        // The checks run in order, so the connection state is consulted only when Bluetooth is on.
        if ( bleManager.isBluetoothOn() )
        {
            if ( bleManager.isBleConnected() )
            {
                List list = stepFragment.dataManager.getDevices();
                boolean flag = false;
                if ( list != null )
                {
                    // Stops at the first device whose deviceType is "04". A null list or one with
                    // no match leaves flag false, which leads to the no-bracelet dialog.
                    Iterator iterator = list.iterator();
                    do
                    {
                        if ( !iterator.hasNext() ) break;
                        if ( ! "04".equals( ( (Device)iterator.next() ).deviceType ) ) continue;
                        flag = true;
                        break;
                    } while ( true );
                }
                if ( flag )
                    stepFragment.startActivity( new Intent( stepFragment.getActivity(), ClockActivity.class ) );
                else
                    stepFragment.showConfirmDialog( R.string.device_no_binding_bracelet );
            } else
            {
                stepFragment.showConfirmDialog( R.string.please_no_open_the_bluetooth );
            }
        } else
        {
            stepFragment.showConfirmDialog( R.string.ble_not_support );
        }
    }
}
