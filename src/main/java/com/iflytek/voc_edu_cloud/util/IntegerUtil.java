/*
 * Small integer helpers: digit-string parsing, bounded random numbers and integer percentages.
 */
package com.iflytek.voc_edu_cloud.util;

import java.util.Random;

public class IntegerUtil {

	/** 手势字符串转数组，如"0485"为{0,4,8,5} */
	public static int[] int2IntArray(String posture) {
		int[] result = new int[posture.length()];
		for (int i = 0; i < posture.length(); i++) {
			// Subtracting '0' turns each digit character into its value, e.g. '7' gives 7.
			result[i] = posture.charAt(i) - '0';
		}
		return result;
	}

	/** min到max（含）之间的随机数 */
	public static int returnRadom(int max, int min) {
		// The bound max-min+1 includes both ends, e.g. min 2 and max 5 draws 0..3 and adds 2.
		return new Random().nextInt(max - min + 1) + min;
	}

	/** 百分比进度，总数为0时为0 */
	public static int returnProgress(int done, int total) {
		if (total == 0) {
			return 0;
		}
		// The long multiply keeps done*100 in range; e.g. 3 of 8 gives 300/8 = 37, truncated.
		return (int) (done * 100L / total);
	}
}
