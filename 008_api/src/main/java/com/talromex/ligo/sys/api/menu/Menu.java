/*
 * API menu item holding a permission, an optional parent reference, a visibility flag and a type
 * that defaults to menu. A null parent marks a top-level menu; isTop reports this and @JsonIgnore
 * keeps it out of JSON. inject copies these four fields after the inherited ones, and clone
 * returns a fresh Menu filled through inject.
 */
package com.talromex.ligo.sys.api.menu;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.talromex.ligo.commons.entity.StandardEntity;
import com.talromex.ligo.commons.entity.UCN;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 菜单项定义。
 */
@XmlRootElement
public class Menu extends StandardEntity {
	private static final long serialVersionUID = -2360468718911802457L;

	private String permission; // 权限
	private UCN parent; // 上级菜单，顶级菜单为null
	private Boolean visible; // 是否可见
	private MenuType type = MenuType.menu; // 类型

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public UCN getParent() {
		return parent;
	}

	public void setParent(UCN parent) {
		this.parent = parent;
	}

	public Boolean getVisible() {
		return visible;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public MenuType getType() {
		return type;
	}

	public void setType(MenuType type) {
		this.type = type;
	}

	/**
	 * 是否顶级菜单，没有上级菜单即为顶级菜单。
	 */
	@JsonIgnore
	public boolean isTop() {
		return parent == null;
	}

	@Override
	public void inject(Object source) {
		super.inject(source);

		if (source instanceof Menu) {
			Menu other = (Menu) source;
			this.permission = other.permission;
			// The parent is copied through UCN.clone instead of sharing the source's reference. A
			// null parent stays null, so a top menu's copy is also top-level.
			this.parent = other.parent == null ? null : other.parent.clone();
			this.visible = other.visible;
			this.type = other.type;
		}
	}

	@Override
	public Menu clone() {
		Menu menu = new Menu();
		menu.inject(this);
		return menu;
	}
}
