package com.fentetix.android.fentetix.util;

/**
 * 计算两点之间的距离
 */
public class DistanceUtil {
	/**
	 * 利用 haversine 公式计算，返回米
	 */
	public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
		// R is in km, so the haversine arc below comes out in km.
		double R = 6378.137; // earth's equatorial radius in km
		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		double dLon = toRadians(lng1) - toRadians(lng2);

		double dLatTerm = Math.pow(Math.sin((radLat1 - radLat2) / 2), 2);
		double a = Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLon / 2), 2) + dLatTerm;
		// d is km times 10000, rounded; the result is in metres, to a tenth of a metre.
		// For example, 1.23456 km becomes 12346, then 1234.6 m.
		long d = Math.round(Math.asin(Math.sqrt(a)) * 2 * R * 10000);

		return d / 10000.0 * 1000.0;
	}

	/**
	 * 根据距离m 返回描述关系.
	 */
	public static String formatDistanceText(double distance) {
		String resultMsg;
		if (distance <= 1000) {
			resultMsg = "小于1公里";
		} else {
			// Distances round up to whole km with a floor of 2. For example, 1500 m gives "小于2公里",
			// and 99001 m gives 100, which gives "大于100公里".
			int temp = (int) Math.ceil(distance / 1000);
			if (temp < 2) {
				temp = 2;
			}
			if (temp >= 100) {
				resultMsg = "大于100公里";
			} else {
				resultMsg = "小于" + temp + "公里";
			}

		}
		return resultMsg;
	}

	/**
	 * 将角度转化为弧度
	 */
	private static double toRadians(double degrees) {
		return degrees * Math.PI / 180;
	}
}
