/*
 * Holds one public, reassignable static string with the HTTP server base URL.
 */
package com.calrovia.api;

/**
 * API接口部分定义
 *
 */

public class ServerConfig {
	public static String baseUrl = "http://203.0.113.10/healthcenter-personal";
}
