/*
 * Serializable holder for a session message with action, timestamp, data and session id. The
 * server base URL is kept in a static field shared by every instance.
 */
package com.calrovia.json;

import java.io.Serializable;
import java.util.Date;

public class ServerMessage implements Serializable {
	private String action;
	private Date datetime;
	private String data;
	private String sessionId;
	/**
	 * Static and public, so changing it affects every instance's getAppServerUrl and toString. As
	 * a static field it is not part of the serialized form.
	 */
	public static String appServerUrl = "http://203.0.113.10/healthcenter-personal";

	public String getAction()
	{
		return this.action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Date getDatetime() {
		return this.datetime;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getData() {
		return this.data;
	}

	public String getSessionId() {
		return this.sessionId;
	}

	public String getAppServerUrl()
	{
		return appServerUrl;
	}

	@Override
	public String toString()
	{
		// Only the URL and session id appear; action, datetime and data are left out.
		return "Messages [" + "appserver=" + appServerUrl + ", "
				+ "sessionId=" + this.sessionId + "]";
	}
}
