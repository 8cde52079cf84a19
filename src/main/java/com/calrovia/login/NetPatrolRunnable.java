/*
 * Runs the ten-second supervision loop for AccountLoginManager until the thread stored in
 * socketPatrolWorket is interrupted. While offline (2) with a network, it retries loginConnection
 * with the stored credentials after twelve ticks. While online (1) with a network, it rebuilds the
 * WebSocket when the client reports closed or error and no connect is pending, and sends a "nop"
 * heartbeat when the client is open. State 0 only sleeps and counts.
 */
package com.calrovia.login;

import com.calrovia.config.LogUtil;

class NetPatrolRunnable implements Runnable {
	final AccountLoginManager manager;

	NetPatrolRunnable(AccountLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		LogUtil.logError(2, "进入NetPatrolWorker巡检");
		// Counts ten-second ticks and is reset after a login retry or reconnect, so retries and
		// heartbeats are timed from those events.
		int loginTime = 0;
		while (!manager.socketPatrolWorket.isInterrupted()) {
			// Set on every pass so the login callbacks know a loop is alive; only logout clears
			// it.
			manager.flag = true;
			try {	
				// An interrupt during sleep lands in the catch and ends the loop; one that arrives
				// while awake is seen by the while test.
				Thread.sleep(10 * 1000);
				loginTime++;
				LogUtil.logInfo(2, ",ts的次数" + loginTime);
				LogUtil.logDebug(2, "登录状态："
						+ manager.loginStateSign);
				if (manager.loginStateSign != 0) {
					
					if(manager.loginStateSign == 2){
						if(manager.isNetWorkConnected()){
							// Ticks keep counting while the network is down, so once twelve (two
							// minutes) have passed, the retry happens on the first tick with a
							// network.
							if(loginTime>=12){
								LogUtil.logInfo(2, "有网络,执行由离线跳到在线登录");
								manager.loginConnection(manager.loginName,manager. loginPwd,
										manager.serverLoginType, manager.loginClientId);
								loginTime=0;
							}	
						}				
					}
					
					if(manager.loginStateSign==1){
						
						if(manager.isNetWorkConnected()){							
							LogUtil.logDebug(2, manager.connectTime+"");								
							if (manager.webSocketClientApp != null) {
								if ((manager.webSocketClientApp.getState() == 0)||(manager.webSocketClientApp.getState() == 2)) {	
									// connectTime 1 means a connect was started and has not yet
									// closed or failed, so no second client is built.
									if(manager.connectTime!=1){
										LogUtil
										.logVerbose(2, "检查WebSocket是否正常连接--重连");
										if (manager.webSocketClientApp != null) {
											manager.webSocketClientApp = null;
											manager.connectToWebSocket(manager.responseSessionId);
										}else{
											manager.connectToWebSocket(manager.responseSessionId);		
										}							
										loginTime = 0;
									}						
									
								} else if (manager.webSocketClientApp.getState() == 1) {							
									// After a reset loginTime restarts at 0, so heartbeats go out
									// on ticks 5, 10, 15 and so on, every 50 seconds.
									if (loginTime%5==0) {
										LogUtil.logInfo(2,
										"WebSocket每50秒发送心跳消息");
										manager.requestMsg.setAction("nop");
										manager.webSocketClientApp.send(manager.msg.toJson(
												manager.requestMsg).toString());								
									}
								} else {
								
								}
							}
						}																						
					}
				}
			} catch (InterruptedException e) {
				LogUtil.logDebug(2, "------巡检线程退出----------");
				e.printStackTrace();
				break;
			}
		}
	}
}
