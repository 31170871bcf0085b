package com.dataeye.push;

//推送方式；JPUSH、信鸽
public class DCPushPlatfrom {
	//JPush	
	public static final int DC_JPUSH = 0;
	//信鸽
	public static final int DC_XINGE = 1;

}
