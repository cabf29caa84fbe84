/*
 * Declares content that can be queried, hidden and shown, plus an integer type setter.
 */
package com.telbenix.meimeidu.view.citychoicetools.widget.listener;

public interface CanShow {
	
	//是否显示内容
	public boolean isShow();
	
	//隐藏内容
	public void hide();
	
	//显示内容
	public void show();
	
	//类型
	public void setType(int type);
}
