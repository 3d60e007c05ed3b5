// Stand-in for the UC game SDK: the screen's orientation.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	LANDSCAPE
}
