/*
 * Declares the operations of a Bluetooth low-energy scale service: scanning for given device
 * types, binding and pairing devices, starting live measurement with a callback, syncing offline
 * data for several users, sending user settings, and releasing connections. It also has queries
 * for connection, adapter, scan, initialization and process state.
 */
package com.calrovia.ble;

import com.calrovia.ble.model.ResultCallback;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.WeightUserInfo;

import java.util.List;

public interface BleService {
	public abstract void release();

	public abstract boolean isConnected();

	public abstract boolean isBluetoothEnabled();

	public abstract ProcessState getState();

	/**
	 * 绑定设备功能
	 */
	public abstract boolean bindDevice(int deviceType, String broadcastId);
	/**
	 * 启动实时测量设备功能
	 */
	public boolean startMeasure(LsDeviceInfo deviceInfo, MeasureCallback measureCallback);
	/**
	 * 发送设置
	 */
	public abstract boolean sendCommand(WeightUserInfo weightUserInfo);
	
	/**
	 * 开始同步离线数据
	 */
	public abstract boolean startSync(DeviceSession deviceSession,List mutilUserInfos,ResultCallback resultCallback);
	
	/**
	 * 开始扫描设备
	 * @param scanTypes 指定扫描设备类型
	 */
	public abstract boolean startScan(List scanTypes);
	
	/**
	 * 是否正在扫描
	 */
	public abstract boolean isScanning();
	
	/**
	 * 是否初始化完成
	 */
	public abstract boolean isInitialized();

	public abstract void stopSearch();

	public abstract void releaseConnection();

	public abstract void setWeightUserInfo(WeightUserInfo weightUserInfo);

	public abstract boolean pairDevice(LsDeviceInfo deviceInfo, MeasureCallback measureCallback);
}
