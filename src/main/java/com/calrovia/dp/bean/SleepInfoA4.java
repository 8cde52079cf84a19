/*
 * Turns a night of wristband readings into 5-minute slots and reads sleep events from them.
 * PretreatmentSleepInfo builds the slot array: it starts 125 minutes before the planned bedtime,
 * rounded down to 5 minutes, and runs to 300 minutes after the planned wake time. getTimeSleep,
 * getTimeWakeup and isSleep take that array and the same SleepTime, and rebuild the same base time
 * so their slot indexes line up. analysisSleepInfo walks a slot range and fills a
 * DBSleepInfoDetail with deep, light and awake minutes and a per-slot state string. The rest
 * copies one reading and converts it to and from a Cursor row or JSON.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.dp.util.DateText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SleepInfoA4 {
	@Column
	public String id;
	public String accountId; // 账号ID
	public String memberId; // 成员ID
	public String deviceId; // 设备ID
	public Date measurementDate; // 测量日期
	public long utc;
	public int sleepLevel;
	public int deleted; // 是否删除
	public String remark;

	/**
	 * 数据预处理：将手环原始数据按5分钟对齐，生成从入睡时间前125分钟到起床时间后300分钟的点全集
	 * 
	 * @param list
	 *            手环原始数据集合
	 * @return 经过处理的数据集合
	 */
	public static SleepInfoA4[] PretreatmentSleepInfo(List<SleepInfoA4> list,
			SleepTime st) {
		if (list != null && list.size() > 0) {
			// With no SleepTime, the default window is 23:00 on the first reading's day to 07:00
			// the next morning. The same default appears in the three analysis methods below.
			if (st == null) { // 若没有传入时间集合，就生成默认时间
				st = new SleepTime();
				Calendar tempCalendar = Calendar.getInstance();
				tempCalendar.setTime(list.get(0).measurementDate);
				tempCalendar.set(Calendar.HOUR_OF_DAY, 23);
				tempCalendar.set(Calendar.MINUTE, 0);
				tempCalendar.set(Calendar.SECOND, 0);
				tempCalendar.set(Calendar.MILLISECOND, 0);
				st.startTime = tempCalendar.getTimeInMillis();
				tempCalendar.add(Calendar.HOUR_OF_DAY, 8);
				st.endTime = tempCalendar.getTimeInMillis();
			}
			Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.setTimeInMillis(st.startTime);
			tempCalendar.set(Calendar.SECOND, 0);
			tempCalendar.set(Calendar.MILLISECOND, 0);
			tempCalendar.add(Calendar.MINUTE, -125);
			// Rounds the minute down to a multiple of 5, so 20:57 becomes 20:55.
			tempCalendar.set(Calendar.MINUTE,
					tempCalendar.get(Calendar.MINUTE) / 5 * 5);
			long timeBase = tempCalendar.getTimeInMillis();
			tempCalendar.setTimeInMillis(st.endTime);
			tempCalendar.set(Calendar.SECOND, 0);
			tempCalendar.set(Calendar.MILLISECOND, 0);
			tempCalendar.add(Calendar.MINUTE, 300);
			tempCalendar.set(Calendar.MINUTE,
					tempCalendar.get(Calendar.MINUTE) / 5 * 5);
			int length = (int) ((tempCalendar.getTimeInMillis() - timeBase) / 300000);
			SleepInfoA4[] aList = new SleepInfoA4[length];
			tempCalendar = Calendar.getInstance();
			for (SleepInfoA4 si : list) {
				tempCalendar.setTime(si.measurementDate);
				long ms = tempCalendar.getTimeInMillis();
				// Slot index is the time since the base divided by 300000 ms (5 minutes),
				// truncated. Readings outside the window are dropped.
				int index = (int) ((ms - timeBase) / 300000);
				if (index < 0 || index >= aList.length) {
					continue;
				}
				// When two readings fall in one slot, the earliest one is kept.
				if (aList[index] == null || aList[index].measurementDate.getTime() > ms) {
					aList[index] = (SleepInfoA4) si.clone();
				}
			}
			// 对于缺少值的点进行填充
			SleepInfoA4 blank = (SleepInfoA4) list.get(0).clone();
			blank.sleepLevel = 0;
			for (int i = 0; i < length; i++) {
				if (aList[i] == null) {
					tempCalendar.setTimeInMillis(timeBase + 300000 * i
							+ 299000);
					blank.measurementDate = tempCalendar.getTime();
					aList[i] = (SleepInfoA4) blank.clone();
				}
			}
			return aList;
		}
		return null;
	}
	
	/**
	 * Expects the array from PretreatmentSleepInfo and a detail whose startTime and endTime lie
	 * inside it. The deepSleep, somnolence, wakeUp and timeWakeUp counters are added to, not
	 * reset.
	 */
	public static void analysisSleepInfo(DBSleepInfoDetail sid, SleepInfoA4[] list) {
		// 从点到段
		long tStart = sid.startTime;
		long tEnd = sid.endTime;
		// Indexes are measured from the first slot's own time. The division truncates, so the
		// up-to-299 s offset of a filled slot does not shift them.
		long timeBase = list[0].measurementDate.getTime();
		int start = (int) ((tStart - timeBase) / 300000); // 首个点到该睡眠开始时间的间隔点数
		int end = (int) ((tEnd - timeBase) / 300000); // 首个点到该睡眠结束时间的间隔点数
		// 生成ID，并构建sleepInfoDetail
		sid.category = 1;
		sid.marTime = DateUtils.toMarTime(sid.endTime);
		sid.id = "C" + sid.category + "T" + sid.marTime;
		// 遍历睡眠段内所有的点
		int state = 1;
		int changePoint = start;
		int tempValue = 0;
		StringBuffer sb = new StringBuffer();
		for (int i = start; i <= end; i++) {
			// 前一点、当前点、后一点的体动之和
			tempValue = list[i - 1].sleepLevel + list[i].sleepLevel
					+ list[i + 1].sleepLevel;
			int p = 0; // 0代表深睡，1代表浅睡，2代表清醒
			if (state == 0) { // 上一状态为深睡
				// Example: a previous deep slot with neighbour sum 9 becomes light. A sum of 6
				// turns deep to light only when more than 12 slots (over an hour) have passed
				// since deep began.
				if (tempValue > 8) { // 体动较大，转入浅睡
					state = 1;
					p = 1;
				} else {
					if (i - changePoint > 12 && tempValue > 5) { // 深睡已持续一小时以上且有体动，转入浅睡
						state = 1;
						p = 1;
					} else {
						p = 0; // 保持深睡
					}
				}
			} else {
				// Light or start state (1) drops to deep on a sum of 0 or 1. changePoint marks
				// where this deep run began.
				if (tempValue < 2) { // 几乎没有体动，转入深睡
					state = 0;
					changePoint = i;
					p = 0;
				} else {
					p = 1; // 保持浅睡
				}
			}
			// A single slot above 20 is shown as awake, but the state machine keeps its own state.
			// Each slot adds 5 minutes to one total.
			if (list[i].sleepLevel > 20) {
				p = 2; // 当前点属于清醒
				sid.timeWakeUp++;
			}
			if (p == 0) {
				sid.deepSleep += 5;
			} else if (p == 1) {
				sid.somnolence += 5;
			} else {
				sid.wakeUp += 5;
			}
			sb.append(p);
		}
		// 计算深浅程度
		double percent;
		// Deep share of all counted minutes. Example: 200 deep out of 400 minutes is 0.5, which
		// gives avgLevel 0.
		percent = (sid.deepSleep) / (double) (sid.wakeUp + sid.deepSleep + sid.somnolence);

		if (percent > 0.45) {
			sid.avgLevel = 0; // 深
		} else if (percent > 0.3) {
			sid.avgLevel = 1; // 不深不浅
		} else {
			sid.avgLevel = 2; // 浅
		}
		sid.list = sb.toString();
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTimeInMillis(sid.startTime);
		// Rounds startTime down to a 5-minute mark and zeroes the seconds; milliseconds are left
		// as they were. endTime is pushed one second later.
		tempCalendar
				.set(Calendar.MINUTE, tempCalendar.get(Calendar.MINUTE) / 5 * 5);
		tempCalendar.set(Calendar.SECOND, 0);
		sid.startTime = tempCalendar.getTimeInMillis();
		tempCalendar.setTimeInMillis(sid.endTime);
		tempCalendar.add(Calendar.SECOND, 1);
		sid.endTime = tempCalendar.getTimeInMillis();
	}

	/**
	 * 获取入睡时间
	 */
	public static long getTimeSleep(SleepInfoA4[] list, SleepTime st) {
		if (st == null) { // 若没有传入时间集合，就生成默认时间
			st = new SleepTime();
			Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.setTime(list[0].measurementDate);
			tempCalendar.set(Calendar.HOUR_OF_DAY, 23);
			tempCalendar.set(Calendar.MINUTE, 0);
			tempCalendar.set(Calendar.SECOND, 0);
			tempCalendar.set(Calendar.MILLISECOND, 0);
			st.startTime = tempCalendar.getTimeInMillis();
			tempCalendar.add(Calendar.HOUR_OF_DAY, 8);
			st.endTime = tempCalendar.getTimeInMillis();
		}
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTimeInMillis(st.startTime);
		tempCalendar.set(Calendar.SECOND, 0);
		tempCalendar.set(Calendar.MILLISECOND, 0);
		tempCalendar.add(Calendar.MINUTE, -125);
		tempCalendar
				.set(Calendar.MINUTE, tempCalendar.get(Calendar.MINUTE) / 5 * 5);
		long timeBase = tempCalendar.getTimeInMillis();
		// Middle of the planned window. For 23:00 to 07:00 that is 03:00, slot 73 from a 20:55
		// base.
		int spotMid = (int) (((st.startTime + st.endTime) / 2 - timeBase) / 300000);
		int i = spotMid;
		long timeSleep = 0;
		// 从中点向前查找入睡特征点
		while (i > 0) {
			if (list[i].sleepLevel == 30) {
				timeSleep = list[i].measurementDate.getTime();
				break;
			}
			i--;
		}
		if (i < 0) {
			i = 0;
		}
		if (timeSleep == 0) {
			timeSleep = list[0].measurementDate.getTime();
		}
		// Marker more than an hour after the planned bedtime: look for an earlier marker,
		// searching from 15 minutes before it.
		if (timeSleep - st.startTime > 3600000) { // 比设定的入睡时间晚一个小时以上
			// 从该点前移15分钟，继续向前查找入睡特征点
			int k = (int) ((timeSleep - 15 * 60 * 1000 - timeBase) / 300000);
			int iHis = k;
			long timeHis = 0;
			while (k > 0) {
				if (list[k].sleepLevel == 30) {
					timeHis = list[k].measurementDate.getTime();
					break;
				}
				k--;
			}
			if (timeHis == 0)
				timeHis = list[0].measurementDate.getTime();
			// The earlier marker is within two hours before bedtime. It replaces the later one
			// only if the two are at least 30 minutes apart. Between them, slots above 10 must be
			// at most half, and zero slots at most 80%.
			if (timeHis > st.startTime - 120 * 60 * 1000) {
				if (timeSleep - timeHis < 30 * 60 * 1000)
					return timeSleep;
				double countSleep = 0;
				double countNoSleep = 0;
				for (int j = k; j <= i; j++) {
					if (list[j].sleepLevel > 10) {
						countSleep++;
					} else if (list[j].sleepLevel == 0) {
						countNoSleep++;
					}
				}
				if (!(countSleep / (i - k + 1) > 0.5)
						&& !(countNoSleep / (i - k + 1) > 0.8))
					timeSleep = timeHis;
				return timeSleep;
			} else {
				// 查找极值点
				int maxSleep = 0;
				int maxPoint = 0;
				long maxTime = 0;
				while (k <= iHis) {
					if (list[k].sleepLevel >= maxSleep) {
						maxSleep = list[k].sleepLevel;
						maxTime = list[k].measurementDate.getTime();
						maxPoint = k;
					}
					k++;
				}
				if (maxSleep < 10 || (timeSleep - maxTime) < 30 * 60 * 1000)
					return timeSleep;
				double countGood = 0;
				for (int m = maxPoint; m <= i; m++) {
					if (list[m].sleepLevel == 0) {
						countGood++;
					}
				}
				if (!(countGood / (i - maxPoint + 1) > 0.8)) // 静止点比例不高时，以极值点作为入睡时间
					timeSleep = maxTime;
			}
		} else {
			// Marker more than an hour before bedtime. Between one and two hours early, the
			// highest slot before the midpoint may replace it. Further than two hours early, that
			// peak always replaces it, or the result is 0 when the peak is under 10.
			if (Math.abs(timeSleep - st.startTime) > 3600000) {
				if (st.startTime - timeSleep > 60 * 60 * 1000
						&& st.startTime - timeSleep < 120 * 60 * 1000) {
					int gMaxSleep = 0;
					int gIMaxSleep = 0;
					long gMaxTime = 0;
					for (int m = i; m < spotMid; m++) {
						if (list[m].sleepLevel >= gMaxSleep) {
							gMaxSleep = list[m].sleepLevel;
							gMaxTime = list[m].measurementDate.getTime();
							gIMaxSleep = m;
						}
					}
					if (gMaxSleep < 10) {
						return timeSleep;
					}
					double countGood = 0;
					for (int m = i; m <= gIMaxSleep; m++) {
						if (list[m].sleepLevel == 0) {
							countGood++;
						}
					}
					if (countGood / (i - gIMaxSleep + 1) > 0.8)
						timeSleep = gMaxTime;
				} else {
					int maxSleep = 0;
					long gMaxTime = 0;
					while (i < spotMid) {
						if (list[i].sleepLevel >= maxSleep) {
							maxSleep = list[i].sleepLevel;
							gMaxTime = list[i].measurementDate.getTime();
						}
						i++;
					}
					timeSleep = maxSleep < 10 ? 0 : gMaxTime;
				}
			}
		}
		return timeSleep;
	}

	/**
	 * 获取起床时间
	 */
	public static long getTimeWakeup(SleepInfoA4[] list, SleepTime st) {
		if (st == null) { // 若没有传入时间集合，就生成默认时间
			st = new SleepTime();
			Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.setTime(list[0].measurementDate);
			tempCalendar.set(Calendar.HOUR_OF_DAY, 23);
			tempCalendar.set(Calendar.MINUTE, 0);
			tempCalendar.set(Calendar.SECOND, 0);
			tempCalendar.set(Calendar.MILLISECOND, 0);
			st.startTime = tempCalendar.getTimeInMillis();
			tempCalendar.add(Calendar.HOUR_OF_DAY, 8);
			st.endTime = tempCalendar.getTimeInMillis();
		}
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTimeInMillis(st.startTime);
		tempCalendar.set(Calendar.SECOND, 0);
		tempCalendar.set(Calendar.MILLISECOND, 0);
		tempCalendar.add(Calendar.MINUTE, -125);
		tempCalendar
				.set(Calendar.MINUTE, tempCalendar.get(Calendar.MINUTE) / 5 * 5);
		long timeBase = tempCalendar.getTimeInMillis();
		int spotMid = (int) (((st.startTime + st.endTime) / 2 - timeBase) / 300000);
		int i = spotMid;
		long timeWakeUp = 0;
		// 从中点向后查找清醒特征点
		while (i < list.length) {
			if (list[i].sleepLevel == 30) {
				timeWakeUp = list[i].measurementDate.getTime();
				break;
			}
			i++;
		}
		if (timeWakeUp == 0) {
			i = list.length - 1;
			timeWakeUp = list[i].measurementDate.getTime();
		}
		// 规避跳跃
		if (timeWakeUp < st.endTime + 270 * 60 * 1000) { // 清醒点在设定的起床时间后4.5小时以内
			// Looks for a second marker starting 30 minutes after the first. The first index is
			// parked in gMaxSleep while i and k swap roles.
			int k = (int) ((30 * 60 * 1000 + timeWakeUp - timeBase) / 300000);
			long timeHis = 0;
			while (k < list.length) {
				if (list[k].sleepLevel == 30) {
					timeHis = list[k].measurementDate.getTime();
					break;
				}
				k++;
			}
			if (timeHis == 0) {
				k = list.length - 1;
				timeHis = list[k].measurementDate.getTime();
			}
			// 计算两个清醒点之间低体动点的比例
			int gMaxSleep = i;
			i = k;
			k = gMaxSleep;
			double score = 0;
			while (k <= i) {
				if (list[k].sleepLevel < 3)
					score++;
				k++;
			}
			score = score / (i - gMaxSleep + 1);
			// A share of low slots (level under 3) from 0.3 to 0.8 inclusive moves the result to
			// the later marker.
			if (!(score < 0.3) && !(score > 0.8)) {
				timeWakeUp = timeHis;
			}
		} else {
			// 在中点与清醒点之间查找极值点
			int gMaxSleep = 0;
			long gMaxTime = 0;
			for (int m = spotMid; m < i; m++) {
				if (list[m].sleepLevel >= gMaxSleep) {
					gMaxSleep = list[m].sleepLevel;
					gMaxTime = list[m].measurementDate.getTime();
				}
			}
			timeWakeUp = gMaxSleep < 5 ? 0 : gMaxTime;
			if (gMaxSleep < 5)
				return 0;
		}
		// 跳跃规避完毕
		if (Math.abs(timeWakeUp - st.endTime) > 30 * 60 * 1000) {
			timeWakeUp = 0;
			i = spotMid;
			while (i < list.length) {
				if (list[i].sleepLevel == 30) {
					timeWakeUp = list[i].measurementDate.getTime();
					break;
				}
				i++;
			}
			if (timeWakeUp == 0) {
				i = list.length - 1;
				timeWakeUp = list[i].measurementDate.getTime();
			}
			if (timeWakeUp < st.endTime + 270 * 60 * 1000) {
				// 从清醒点开始，向后收集至多5个清醒点
				List<Integer> listPoint = new ArrayList<Integer>();
				listPoint.add(i);
				i += 5;
				for (; i < list.length; i++) {
					if (list[i].sleepLevel == 30) {
						listPoint.add(i);
						if (listPoint.size() >= 5)
							break;
						i += 5;
					}
				}
				if (i >= list.length - 1 && listPoint.size() < 5
						&& listPoint.get(listPoint.size() - 1) < list.length - 1) {
					listPoint.add(list.length - 1);
				}
				// 判断标准序列
				List<Integer> listResult = new ArrayList<Integer>();
				int countBan = 0;
				for (int n = 1; n < listPoint.size(); n++) {
					int countNo = 0;
					int countSleep = 0;
					int end = listPoint.get(n);
					// Each gap between markers is scored: at least half above 25 is non-sleep
					// (-1); otherwise more than half at or below 5 is sleep (1); anything else is
					// 0.
					for (int k = listPoint.get(n - 1) + 1; k < end; k++) {
						if (list[k].sleepLevel > 25) {
							countNo++;
						} else if (list[k].sleepLevel <= 5) {
							countSleep++;
						}
					}
					double scoreNo = countNo
							/ (double) (end - listPoint.get(n - 1) - 1);
					double scoreSleep = countSleep
							/ (double) (end - listPoint.get(n - 1) - 1);
					if (scoreNo >= 0.5) {
						listResult.add(-1); // 判断此间隔为非睡眠
						countBan++;
					} else if (scoreSleep > 0.5) {
						listResult.add(1); // 判断此间隔为睡眠
					} else {
						listResult.add(0); // 判断此间隔为无效数据
					}
				}
				// 排除高频
				for (int m = 0; m < listResult.size() - 1; m++) {
					if (listResult.get(m) < 0 && listResult.get(m + 1) >= 0) {
						timeWakeUp = list[listPoint.get(m)].measurementDate
								.getTime();
						return timeWakeUp;
					}
				}
				if (countBan == 0) // 没有非睡眠间隔时，取最接近起床时间的点
				{
					long minDif = st.endTime; // 记录最小偏差
					int near = 0; // 记录最接近的采集时间点
					// minDif starts at endTime itself, which is far larger than any real gap, so
					// the first point always sets it.
					for (Integer point : listPoint) { // 寻找最接近的点
						long result = Math.abs(list[point].measurementDate
								.getTime() - st.endTime);
						if (minDif > result) {
							minDif = result;
							near = point;
						}
					}
					timeWakeUp = list[near].measurementDate.getTime(); // 查找完毕
				} else if (countBan == 1) { // 只有一个非睡眠间隔时，取最后一个非睡眠间隔的起点
					int dif = 0;
					for (int m = 0; m < listResult.size(); m++) {
						if (listResult.get(m) < 0) {
							dif = m;
						}
					}
					timeWakeUp = list[listPoint.get(dif)].measurementDate
							.getTime();
				} else if (countBan > 1) { // 多次高频率变动也认为已睡醒
					// The difference is signed, so among non-sleep gaps the earliest opening
					// marker wins.
					int dif = 0;
					long minDifTime = st.endTime;
					for (int m = 0; m < listResult.size(); m++) {
						if (listResult.get(m) < 0) {
							long temp = list[listPoint.get(m)].measurementDate.getTime()
									- st.endTime;
							if (minDifTime > temp) {
								minDifTime = temp;
								dif = m;
							}
						}
					}
					timeWakeUp = list[listPoint.get(dif)].measurementDate.getTime();
				} else {
					timeWakeUp = st.endTime;
				}
			} else {
				// 在中点与清醒点之间查找极值点
				long maxTime = 0;
				int maxSleep = 0;
				for (int m = spotMid; m < i; m++) {
					if (list[m].sleepLevel >= maxSleep) {
						maxTime = list[m].measurementDate.getTime();
						maxSleep = list[m].sleepLevel;
					}
				}
				timeWakeUp = maxSleep < 5 ? st.endTime : maxTime;
			}
		} else {
			// Within 30 minutes of the planned wake time, the planned time itself is returned.
			timeWakeUp = st.endTime;
		}
		return timeWakeUp;
	}

	/**
	 * 统计中点前后各2小时内的体动情况
	 * 
	 * @return [0]为体动较大的点是否过半，[1]为静止点是否足够多
	 */
	public static boolean[] isSleep(SleepInfoA4[] list, SleepTime st) {
		if (st == null) { // 若没有传入时间集合，就生成默认时间
			st = new SleepTime();
			Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.setTime(list[0].measurementDate);
			tempCalendar.set(Calendar.HOUR_OF_DAY, 23);
			tempCalendar.set(Calendar.MINUTE, 0);
			tempCalendar.set(Calendar.SECOND, 0);
			tempCalendar.set(Calendar.MILLISECOND, 0);
			st.startTime = tempCalendar.getTimeInMillis();
			tempCalendar.add(Calendar.HOUR_OF_DAY, 8);
			st.endTime = tempCalendar.getTimeInMillis();
		}
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTimeInMillis(st.startTime);
		tempCalendar.set(Calendar.SECOND, 0);
		tempCalendar.set(Calendar.MILLISECOND, 0);
		tempCalendar.add(Calendar.MINUTE, -125);
		tempCalendar
				.set(Calendar.MINUTE, tempCalendar.get(Calendar.MINUTE) / 5 * 5);
		long timeBase = tempCalendar.getTimeInMillis();
		int spotMid = (int) (((st.startTime + st.endTime) / 2 - timeBase) / 300000);
		int countActive = 0;
		int countStill = 0;
		for (int i = spotMid - 24; i < spotMid + 24; i++) {
			if (list[i].sleepLevel == 0) {
				countStill++;
			}
			if (list[i].sleepLevel >= 10) {
				countActive++;
			}
		}
		boolean[] result = new boolean[2];
		result[0] = countActive > 24;
		result[1] = countStill > 45;
		return result;
	}

	@Override
	public Object clone() {
		SleepInfoA4 si = new SleepInfoA4();
		si.accountId = accountId == null ? null : new String(accountId);
		si.memberId = memberId == null ? null : new String(memberId);
		si.deviceId = deviceId == null ? null : new String(deviceId);
		si.measurementDate = (Date) measurementDate.clone();
		si.utc = utc;
		si.sleepLevel = sleepLevel;
		si.remark = remark != null ? new String(remark) : null;
		return si;
	}

	/**
	 * Reads the cursor's current row by column name. The date string is parsed with DateText
	 * format 1, the same format toJSONObject writes.
	 */
	public void parse(Cursor c) {
		id = c.getString(c.getColumnIndex("id"));
		accountId = c.getString(c.getColumnIndex("accountId"));
		memberId = c.getString(c.getColumnIndex("memberId"));
		deviceId = c.getString(c.getColumnIndex("deviceId"));
		measurementDate = DateText.parseDate(
				c.getString(c.getColumnIndex("measurementDate")), 1);
		utc = c.getLong(c.getColumnIndex("utc"));
		sleepLevel = c.getInt(c.getColumnIndex("sleepLevel"));
		deleted = c.getInt(c.getColumnIndex("deleted"));
		remark = c.getString(c.getColumnIndex("remark"));
	}

	/**
	 * Missing keys take org.json's opt defaults, not null.
	 */
	public void setAttribute(JSONObject jo) {
		id = jo.optString("id");
		accountId = jo.optString("accountId");
		memberId = jo.optString("memberId");
		deviceId = jo.optString("deviceId");
		measurementDate = DateText.parseDate(jo.optString("measurementDate"), 1);
		utc = jo.optLong("utc");
		sleepLevel = jo.optInt("sleepLevel");
		deleted = jo.optInt("deleted");
		remark = jo.optString("remark");
	}

	/**
	 * If a put throws, the error is printed and the partly filled object is returned.
	 */
	public JSONObject toJSONObject() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("id", id);
			jo.put("accountId", accountId);
			jo.put("memberId", memberId);
			jo.put("deviceId", deviceId);
			jo.put("measurementDate", DateText.formatDate(measurementDate, 1));
			jo.put("utc", utc);
			jo.put("sleepLevel", sleepLevel);
			jo.put("deleted", deleted);
			jo.put("remark", remark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
}
