package com.talromex.ligo.sys.api.menu;

/**
 * 菜单项类型定义。
 */
public enum MenuType {
	/** 菜单项 */
	menu,
	/** 权限类型 */
	permission;
}
