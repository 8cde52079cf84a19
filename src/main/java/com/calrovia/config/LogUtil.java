/*
 * Gates log output by a global level and a per-type level, writing under "NET_TAG" for TYPE_NET
 * and "DB_TAG" for TYPE_DB. A message is written only if both levels are below the
 * android.util.Log constant for its method: VERBOSE 2, DEBUG 3, INFO 4, ERROR 6. With every level
 * at 1, all four methods write for both types.
 */
package com.calrovia.config;

import android.util.Log;

/**
 * 统一管理日志输出
 */
public class LogUtil {
	
	//*****Level定义************************************//
	//全局控制，全局级别优先判断
	private static int globalLevel = 1;
	//控制台
	private static int consoleLevel = 1;
	//跟踪
	private static int traceLevel = 1;
	//控制网络请求输出
	private static int netLevel = 1;
	//控制数据库查询，操作输出
	private static int dbLevel = 1;
	///////////////////

	public final static int TYPE_NET = 2;
	//用来输出数据查询、操作日志
	public final static int TYPE_DB = 3;
	
	//log日志
	public static void logVerbose(int type,String msg){
		// Raising globalLevel to 3, for example, silences verbose and debug while info and error
		// still pass.
		if(globalLevel<Log.VERBOSE){
			switch(type){
			case TYPE_NET:
				if(netLevel<Log.VERBOSE){
					Log.v("NET_TAG", msg);
				}
				break;
			case TYPE_DB:
				if(dbLevel<Log.VERBOSE){
					Log.v("DB_TAG", msg);
				}
				break;
				default:
					break;
			}
		}
	}
	
	//debug
	public static void logDebug(int type,String msg){
		if(globalLevel<Log.DEBUG){
			// Any type other than TYPE_NET or TYPE_DB hits default and writes nothing, as with the
			// 1 passed from BitmapUtil.saveBitmap.
			switch(type){
			case TYPE_NET:
				if(netLevel<Log.DEBUG){
					Log.d("NET_TAG", msg);
				}
				break;
			case TYPE_DB:
				if(dbLevel<Log.DEBUG){
					Log.d("DB_TAG", msg);
				}
				break;
				default:
					break;
			}
		}
	}
	
	//info 
	public static void logInfo(int type,String msg){
		if(globalLevel<Log.INFO){
			switch(type){
			case TYPE_NET:
				if(netLevel<Log.INFO){
					Log.i("NET_TAG", msg);
				}
				break;
			case TYPE_DB:
				if(dbLevel<Log.INFO){
					Log.i("DB_TAG", msg);
				}
				break;
				default:
					break;
			}
		}
	}
	
	//error
	public static void logError(int type,String msg){
		if(globalLevel<Log.ERROR){
			switch(type){
			case TYPE_NET:
				if(netLevel<Log.ERROR){
					Log.e("NET_TAG", msg);
				}
				break;
			case TYPE_DB:
				if(dbLevel<Log.ERROR){
					Log.e("DB_TAG", msg);
				}
				break;
				default:
					break;
			}
		}
	}
	
	
}
