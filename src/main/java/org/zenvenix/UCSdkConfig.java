package org.zenvenix;

/**
 * Static and mutable; ids stay 0 and debug off until assigned.
 */
public class UCSdkConfig {
	//cpid
	public static int cpId = 0;
	//接入的游戏Id
	public static int gameId = 0;
	//接入server id
	public static int serverId = 0;
	//接入是否开启debug   开启debug为true
	public static boolean debugMode = false;
}
