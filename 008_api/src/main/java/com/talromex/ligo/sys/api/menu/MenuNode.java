/*
 * Tree node that wraps a menu item with a depth level and a list of child nodes, used to assemble
 * menu trees. Nodes come from a menu through the copy constructor or addChild, which places the
 * new node one level below its parent. getRootNode builds a synthetic root with UUID "/" and level
 * 0, and isRoot recognizes it by that UUID. clone and inject copy children recursively, so a
 * copied tree shares no child nodes with its source.
 */
package com.talromex.ligo.sys.api.menu;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 菜单（节点）定义。
 */
@XmlRootElement
public class MenuNode extends Menu {
	private static final long serialVersionUID = 5944016216517462286L;
	public static final int LEVEL_TOP = 0;

	public static MenuNode getRootNode() {
		MenuNode node = new MenuNode();
		node.setUuid(String.valueOf('/'));

		node.setPermission(String.valueOf('/'));
		node.setParent(null);
		node.setLevel(MenuNode.LEVEL_TOP);

		return node;
	}

	/**
	 * New nodes start at the top level; addChild overrides this for the nodes it creates.
	 */
	private int level = LEVEL_TOP;
	private List<MenuNode> children = new ArrayList<>();

	/**
	 * 构造函数。
	 */
	public MenuNode() {
	}

	/**
	 * 构造函数。
	 * 
	 * @param menu
	 *            要拷贝内容的菜单项。
	 */
	public MenuNode(Menu menu) {
		inject(menu);
	}

	/**
	 * @return 层级，从0开始。
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * @param level
	 *            要设置的层级，从0开始。
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * @return 子菜单列表。
	 */
	public List<MenuNode> getChildren() {
		return children;
	}

	/**
	 * 设置子菜单列表。
	 * 
	 * @param children
	 *            要设置的子菜单列表。
	 */
	public void setChildren(List<MenuNode> children) {
		this.children = children;
	}

	/**
	 * 是否为叶子节点，没有子节点即为叶子节点。
	 * 
	 * @return true时为叶子节点，否则false。
	 */
	@JsonIgnore
	public boolean isLeaf() {
		return children.isEmpty();
	}

	/**
	 * 是否为非叶子节点，有子节点即为非叶子节点。
	 * 
	 * @return true时为非叶子节点，否则false。
	 */
	@JsonIgnore
	public boolean isNotLeaf() {
		return !isLeaf();
	}

	/**
	 * 判断是否为根节点。
	 * 
	 * <p>
	 * 当前实现根据UUID来判断，UUID为"/"为根节点，否则为非根节点。
	 *
	 * @return true时为根节点，否则false。
	 */
	@JsonIgnore
	public boolean isRoot() {
		return String.valueOf('/').equals(this.getUuid());
	}

	/**
	 * 判断菜单项是否可见。
	 * 
	 * @return 可见时返回true，不可见时返回false。
	 */
	@JsonIgnore
	public boolean isVisible() {
		// A null visibility flag counts as hidden.
		return getVisible() != null && getVisible();
	}

	/**
	 * 是否为菜单类型。
	 * 
	 * @return 为菜单项时，true，否则false。
	 */
	@JsonIgnore
	public boolean isMenu() {
		return MenuType.menu.equals(this.getType());
	}

	/**
	 * 是否为权限类型。
	 * 
	 * @return 为权限类型时，true，否则false。
	 */
	@JsonIgnore
	public boolean isPermission() {
		return MenuType.permission.equals(this.getType());
	}

	/**
	 * 是否有可见子菜单，为true时客户端显示子菜单折叠三角形。
	 * 
	 * @return true时客户端应同时显示折叠三角形，否则false。
	 */
	public boolean hasVisibleChildMenu() {
		// Only direct children are checked; permission-type children and children whose visible
		// flag is null or false do not count.
		for (MenuNode node : getChildren()) {
			// 只处理菜单项
			if (!node.isMenu()) {
				continue;
			}

			if (node.getVisible() != null && node.getVisible()) {
				return true;
			}
		}

		return false;
	}

	@Override
	public MenuNode clone() {
		MenuNode menu = new MenuNode();
		menu.inject(this);

		return menu;
	}

	@Override
	public void inject(Object object) {
		// The parent copy runs first; children are replaced only when the source is itself a
		// MenuNode, so for a plain Menu the existing children list is left as is.
		super.inject(object);
		if (object instanceof MenuNode) {
			MenuNode menu = (MenuNode) object;

			// Clearing first keeps inject from appending to children already present, and each
			// child is cloned so the two trees never share child nodes.
			getChildren().clear();
			for (MenuNode node : menu.getChildren()) {
				getChildren().add(node.clone());
			}
		}
	}

	/**
	 * 添加子节点。
	 * 
	 * @param menu
	 *            子菜单项。
	 * @return 根据子菜单项目创建的节点。
	 */
	public MenuNode addChild(Menu menu) {
		// The new node copies the menu's content; its level is one below this node's, so children
		// of the root (level 0) get level 1.
		MenuNode node = new MenuNode(menu);
		node.setLevel(getLevel() + 1);

		getChildren().add(node);

		return node;
	}
}
