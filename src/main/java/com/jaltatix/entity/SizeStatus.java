/*
 * Three size levels as plain ints, from 0 for the smallest to 2 for the largest.
 */
package com.jaltatix.entity;

public class SizeStatus {
	public static int STATUS_MAX = 2;
	public static int STATUS_MIDDLE = 1;
	public static int STATUS_MIN = 0;
}
