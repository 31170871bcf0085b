/*
 * A serializable pair of flags for screen orientation and debug mode. setDebug also pushes the
 * value into the shared Constant flag, so the two stay in step only when debug is changed through
 * it; toString reports orientation alone.
 */
package com.master.model;

import com.master.contacts.Constant;

import java.io.Serializable;

public class MasterConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean isLandscape; // 显示模式，是否为横屏
	private boolean isDebug; // 程序是否处于调试模式
	public boolean isDebug() {
		return isDebug;
	}
	public boolean isLandscape() {
		return isLandscape;
	}
	public void setDebug(boolean isDebug) {
		Constant.setIsDebug(isDebug);
		this.isDebug = isDebug;
	}
	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}
	@Override
	public String toString() {
		return "显示模式:"+(isLandscape?"横屏":"竖屏");
	}
}
