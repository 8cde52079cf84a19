/*
 * Receives raw Bluetooth data for a BleManager and derives the protocol from the split packets. It
 * stores that protocol in the manager's shared currentProtocol field, then routes the parsed data
 * stream by the manager's state: scan results while searching, measurements while receiving.
 */
package com.calrovia.ble;

import com.calrovia.ble.data.PacketParser;
import com.calrovia.ble.bluetooth.DataCallback;
import com.calrovia.ble.protocol.DeviceProtocol;

import java.util.List;

class DataReceiver implements DataCallback {
	final BleManager owner;

	DataReceiver(BleManager bleManager) {
		owner = bleManager;
	}

	@Override
	public void onDataReceived(String mac, String uuid, byte[] dataBytes, int packet) {
		List packets = PacketParser.splitPackets(dataBytes);
		// Overwritten on every callback, even with null or empty, so the owner always sees the
		// latest packet's protocol.
		owner.currentProtocol = PacketParser.getProtocol(packets);
		if (owner.currentProtocol != null && owner.currentProtocol.length() > 0) {
			String dataStream = PacketParser.parseDataStream(dataBytes, owner.currentProtocol);
			// Streams shorter than two characters are dropped, and the first character serves as a
			// tag.
			if (dataStream != null && dataStream.length() > 1) {
				String headData = PacketParser.getHeadData(packets);
				owner.handleReceivedData(dataStream, uuid, owner.currentProtocol, headData);
				char tag = dataStream.charAt(0);
				// In DATA_RECEIVE, a stream goes to handleMeasureData when its tag is '0', or with
				// any tag when the protocol is A4.
				if (owner.getState() == ProcessState.DEVICE_SEARCH) {
					owner.handleScanResult(tag, packets, dataStream,owner.currentProtocol, dataBytes, uuid, packet);
				} else if (owner.getState() == ProcessState.DATA_RECEIVE && tag == '0') {
					owner.handleMeasureData(headData, dataStream,owner.currentProtocol, uuid);
				} else if (owner.getState() == ProcessState.DATA_RECEIVE && owner.currentProtocol.equals(DeviceProtocol.A4.toString())) {
					owner.handleMeasureData(headData, dataStream,owner.currentProtocol, uuid);
				}
			}
		}
	}

}
