/*
 * Reacts to GATT events for one GattConnection by reading and writing that connection's shared
 * fields (status, currentDirective, discovering, responded, listener), which drives its step
 * sequence. Service discovery stores the notify characteristics and maps the service UUID to a
 * DeviceProtocol. Descriptor writes enable indications and advance the directive, characteristic
 * reads collect device info, and notifications cancel the response timer and are routed by their
 * first byte. Most steps advance by passing nextDirective() or currentDirective to toolGatt, and
 * failures fall back to reset().
 */
package com.calrovia.ble.protocol;

import com.calrovia.ble.ConnectionState;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.gatt.GattCallback;
import com.calrovia.ble.gatt.GattCharacteristic;
import com.calrovia.ble.log.BleLogger;
import com.calrovia.ble.util.DataParser;
import com.calrovia.ble.util.PacketParser;
import com.calrovia.ble.util.ServiceUuidChecker;

import java.util.Iterator;
import java.util.Queue;
import java.util.UUID;

class GattCallbackHandler implements GattCallback {
	/**
	 * Shared with the connection: every callback changes its fields directly, so the callbacks and
	 * the connection's own methods see the same state.
	 */
	final GattConnection connection;
	
	GattCallbackHandler(GattConnection connection)
	{
		this.connection = connection;
	}
	
	@Override
	public void onDisconnected() {
        // Losing the link while pairing, in either the password-receive or the device-info-read
        // step, sets status back to FREE_STATUS and then calls connectDevice with the stored
        // device, address and options, so pairing restarts from a connect.
        if (connection.status == ConnectionStatus.PAIR_DEVICE_STATUS
                && connection.currentDirective == OperatingDirective.OPERATING_RECEIVE_PASSWORD) {
            BleLogger.log(GattCallbackHandler.this, ("try to reconnect pair device......"), 3);
            connection.status = ConnectionStatus.FREE_STATUS;
            connection.connectDevice(connection.device, connection.address, connection.options); // 需要重连设备
        } else if (connection.status == ConnectionStatus.PAIR_DEVICE_STATUS
                && connection.currentDirective == OperatingDirective.OPERATING_READ_DEVICE_INFO) {
            // 配对上报过程中断开连接的情况
            BleLogger.log(GattCallbackHandler.this, ("try to reconnect pair device......"), 3);
            connection.status = ConnectionStatus.FREE_STATUS;
            connection.connectDevice(connection.device, connection.address, connection.options); // 需要重连设备

        } else {
            // A disconnect after a results-processing step is treated as expected: the listener
            // gets DISCONNECTED, with an empty address when device is null, and toolGatt is called
            // again with the same directive.
            if (connection.currentDirective == OperatingDirective.OPERATING_PAIRED_RESULTS_PROCESS
                    || connection.currentDirective == OperatingDirective.OPERATING_UPLOADED_RESULTS_PROCESS) {
                if (connection.listener != null) {
                    String address = "";
                    if (connection.device != null)
                        address = connection.device.getMacAddress();
                    connection.listener.onConnectionStateChanged(ConnectionState.DISCONNECTED, address);
                }
                connection.toolGatt(connection.currentDirective);// 准备接收下一条消息
            } else { // 异常断开连接
                // Any other combination of status and directive is logged to both BleLogger and
                // printLogMessage and ends in reset().
                BleLogger.log(GattCallbackHandler.this, ("Error!Abnormal disconnect..." + connection.stateDescription()), 2);
                connection.printLogMessage(("Error!Abnormal disconnect..." + connection.stateDescription()));
                connection.reset();
            }
        }

	}

	@Override
	public void onServicesDiscovered(UUID service, Queue characters,Queue descriptors) {
        // Three guards each end in reset(): the service must be non-null and pass
        // ServiceUuidChecker, the characteristic queue must be non-empty, and PacketParser must
        // map the UUID to a protocol.
        if (service != null && ServiceUuidChecker.getInstance().isSupportedService(service.toString())) {
            if (characters != null && !characters.isEmpty()) {
                GattCharacteristic bluetoothGattCharacteristic = null;
                // The println sits in the for-update clause, so it runs after each next() and
                // prints every characteristic; the loop only logs and removes nothing from the
                // queue.
                for (Iterator<GattCharacteristic> iterator = characters.iterator(); iterator
                        .hasNext(); System.err
                        .println("notify characteristic :" + bluetoothGattCharacteristic.toString())) {
                    bluetoothGattCharacteristic = iterator.next();
                }
                // The queues are kept by reference and are not copied.
                connection.notifyCharacteristics = characters;
                connection.descriptors = descriptors;
                connection.serviceUuid = service;
                connection.protocol = PacketParser.getProtocol(connection.serviceUuid);
                connection.printLogMessage("current discover service uuid =" + PacketParser.formatUuid(service) + ";protocol=" + connection.protocol);

                if(null != connection.protocol){
                    connection.device.setProtocolType(connection.protocol.toString());
                    // Only the blood-pressure protocol reports CONNECTED_SUCCESS from this method;
                    // other protocols continue without a listener call.
                    if (connection.listener != null && connection.protocol == DeviceProtocol.BLOOD_PRESSURE_COMMAND_START_PROTOCOL) {
                        String address = "";
                        if (connection.device != null)
                            address = connection.device.getMacAddress();
                        connection.listener.onConnectionStateChanged(ConnectionState.CONNECTED_SUCCESS, address);
                    }
                    BleLogger.log(GattCallbackHandler.this, "current discovered service-" + connection.serviceUuid + " ;protocol type-" + connection.protocol, 3);
                    connection.toolGatt(connection.nextDirective());
                } else {
                    BleLogger.log(GattCallbackHandler.this, "Error,failed to get device protocol..." + service.toString(), 1);
                    connection.reset();
                }
            } else {
                BleLogger.log(GattCallbackHandler.this, "Error,failed to discover notify characteristic..." + service.toString(), 1);
                connection.reset();
            }
        } else {
            BleLogger.log(GattCallbackHandler.this, "Error,failed to discover service..." + service, 1);
            connection.reset();
        }

	}

	@Override
	public void onDescriptorWrite(UUID service, UUID character) {
        // Each descriptor write looks up the characteristic again and, when one is found, enables
        // indications on it, whether or not discovery is still in progress.
        connection.characteristic = connection.findCharacteristic();
        if (this.connection.characteristic != null)
            connection.setIndicateForCharacteristic(this.connection.characteristic);
        if (this.connection.discovering) {
            // For the blood-pressure protocol, reaching the start-measure directive notifies the
            // listener with the device and records the directive as current without calling
            // toolGatt.
            if (connection.protocol == DeviceProtocol.BLOOD_PRESSURE_COMMAND_START_PROTOCOL) {
                OperatingDirective directive = this.connection.nextDirective();
                if (OperatingDirective.OPERATING_WRITE_START_MEASURE_COMMAND_TO_DEVICE == directive) {
                    if (this.connection.listener != null)
                        this.connection.listener.onDeviceConnectionStateChanged(ConnectionState.CONNECTED_SUCCESS, this.connection.device);
                    BleLogger.log(GattCallbackHandler.this, "waiting for start to measuring,service uuid-"+ PacketParser.formatUuid(this.connection.serviceUuid), 3);
                    this.connection.currentDirective = directive; // 当前将要进入的指令
                }
            }

            // 特殊设备直接写数据指令
            if (connection.protocol == DeviceProtocol.KITCHEN_PROTOCOL
                    || connection.protocol == DeviceProtocol.GENERIC_FAT) {
                connection.currentDirective = connection.nextDirective();

            } else {
                // Pairing or uploading advances only once: discovering is cleared before toolGatt
                // runs, so a later descriptor write in the same session skips both branches.
                if (connection.status == ConnectionStatus.PAIR_DEVICE_STATUS
                        && connection.pairingRequested && connection.discovering) {
                    connection.discovering = false;
                    connection.toolGatt(connection.nextDirective());
                }
                if (connection.status == ConnectionStatus.DATA_UPLOAD_STATUS
                        && connection.uploadRequested && connection.discovering) {
                    connection.discovering = false;
                    connection.toolGatt(connection.nextDirective());
                }

                // If no notification has arrived yet, a response timer is started with argument 1;
                // onCharacteristicChanged sets responded and cancels it.
                if (!connection.responded) {
                    connection.startResponseTimer(1);
                }
            }
        }
	}

	@Override
	public void onCharacteristicChanged(UUID service, UUID character ,byte[] data) {
        if (data == null)
            return;
        // Setting responded and cancelling the timer before dispatch keeps ResponseTimeoutTask
        // from resetting a connection that did answer.
        connection.responded = true;
        if (this.connection.responseTimer != null) {
            this.connection.responseTimer.cancel();
        }
        // The first byte selects the handler: 0xa0 is password, 0xa1 is random number, 0x83 is
        // user list, and 0xc0 is user info, which is parsed here and handed to the listener. Any
        // other value, e.g. 0x20, goes to handleMeasurementData with its UUIDs.
        if (data[0] == (byte) 0xa0) {
            BleLogger.log(GattCallbackHandler.this, ("receive push data(0xa0) password\u2014" + PacketParser.toHexString(data)), 3);
            connection.handlePassword(data);
        } else if (data[0] == (byte) 0xa1) {
            BleLogger.log(GattCallbackHandler.this, ("receive push data(0xa1) random\u2014" + PacketParser.toHexString(data)), 3);
            connection.handleRandomNumber(data); // 处理随机数
        } else if (data[0] == (byte) 0x83) {
            BleLogger.log(GattCallbackHandler.this, ("receive push data(0x83) user list\u2014" + PacketParser.toHexString(data)), 3);
            connection.handleUserList(data);
        } else if (data[0] == (byte) 0xc0) {
            BleLogger.log(GattCallbackHandler.this, ("receive push data(0xc0) user info\u2014" + PacketParser.toHexString(data)), 3);
            WeightUserInfo btUserInfo = DataParser.parseUserInfo(data);
            if (connection.listener != null)
                connection.listener.onUserInfoReceived(btUserInfo);
        } else {// 测量数据上传
            BleLogger.log(GattCallbackHandler.this, "measurement data is being uploaded.", 3);
            connection.handleMeasurementData(service, character, data);
        }

	}

	@Override
	public void onConnectFailed() {
        // Retries only while reconnectCount is below 5, and only during the connect step; each
        // retry raises the count. At 5 or more the listener gets CONNECTED_FAILED, then reset().
        if (connection.reconnectCount < 5) {
            BleLogger.log(GattCallbackHandler.this, ("try to reconnect device with count:" + connection.reconnectCount), 3);
            // A failure in any step other than connect resets instead of retrying. For example, a
            // failure at count 4 during the connect step raises the count to 5 and retries, and
            // the next failure goes to CONNECTED_FAILED.
            if (connection.currentDirective == OperatingDirective.OPERATING_CONNECT_DEVICE) {
                connection.reconnectCount++;
                connection.toolGatt(connection.currentDirective);// 继续重连设备
            } else {
                connection.reset();
            }
        } else {
            if (connection.listener != null) {
                String address = "";
                if (connection.device != null)
                    address = connection.device.getMacAddress();
                connection.listener.onConnectionStateChanged(ConnectionState.CONNECTED_FAILED, address);
            }
            connection.reset();
        }
	}

	@Override
	public void onCharacteristicRead(UUID service, UUID character, byte[] data) {
        // Reads that arrive outside the device-info step are ignored.
        if (connection.currentDirective == OperatingDirective.OPERATING_READ_DEVICE_INFO) {
            this.connection.readDeviceObject(service, character, data);
            connection.infoCharacteristic = connection.findInfoCharacteristic();
            if (connection.infoCharacteristic != null) {
                connection.setIndicateForInfo(connection.infoCharacteristic);
            }

            // The first read in this step clears readingDeviceInfo, so the listener call and the
            // advance happen once each time the flag is set. Every read still goes to
            // readDeviceObject.
            if (connection.readingDeviceInfo) {
                connection.readingDeviceInfo = false;
                // onDeviceInfoRead fires only in upload mode, not while pairing.
                if (this.connection.status == ConnectionStatus.DATA_UPLOAD_STATUS && this.connection.listener != null) {
                    this.connection.listener.onDeviceInfoRead(this.connection.device);
                }
                this.connection.printLogMessage("done of read device info...");
                this.connection.toolGatt(this.connection.nextDirective());
            }
        }
	}

	@Override
	public void onCharacteristicWrite(UUID service, UUID character,byte[] data) {
        BleLogger.log(GattCallbackHandler.this, ("write success with status\u2014" + connection.stateDescription()), 3);
        // Logs the current state, then leaves all follow-up to onWriteComplete.
        connection.onWriteComplete();
	}


}
