/*
 * Turns a flat menu list into either a depth-first ordered list (buildAsTable) or a MenuNode tree
 * (buildAsTree), matching children to parents by parent UUID. Both change the caller's list: the
 * table form empties it, and the tree form removes top-level menus. The child scans stop at the
 * first non-matching entry after a match, so they expect each parent's children to sit next to
 * each other in the input.
 */
package com.talromex.ligo.sys.api.menu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 菜单树构建类，用于将菜单列表转换为树形结构。
 */
public class MenuTreeBuilder {
	/**
	 * 菜单树构建入口，用于构建为表格形式。
	 * 
	 * @param allMenus
	 *            所有原始菜单列表，未被构建过。构建过程中会被清空。
	 * @return 构建之后的菜单列表。
	 */
	public static List<Menu> buildAsTable(List<Menu> allMenus) {
		// 构建后的列表
		List<Menu> newMenus = new ArrayList<>();

		if (allMenus == null || allMenus.isEmpty()) {
			return newMenus;
		}

		// Each pass removes at least its starting menu, so the loop ends; e.g. [A, B(parent A),
		// C(parent A), D(parent B)] yields A, B, D, C.
		while (!allMenus.isEmpty()) {
			Menu top = allMenus.get(0);

			doBuildOne(top, allMenus, newMenus);
		}

		return newMenus;
	}

	/**
	 * 菜单树构建入口，用于构建为树形形式。
	 * 
	 * @param allMenus
	 *            所有原始菜单列表，未被构建过。顶级菜单项会从中移除。
	 * @return 构建之后的菜单树。
	 */
	public static MenuNode buildAsTree(List<Menu> allMenus) {
		MenuNode rootNode = MenuNode.getRootNode();

		if (allMenus == null || allMenus.isEmpty()) {
			return rootNode;
		}

		// 获取顶级菜单项
		for (Iterator<Menu> iter = allMenus.iterator(); iter.hasNext();) {
			Menu menu = iter.next();

			if (menu.isTop()) {
				rootNode.addChild(menu);

				iter.remove();
			}
		}

		// With no top-level menu there is nothing to attach the rest to, so an empty tree is
		// reported as an exception.
		if (rootNode.isLeaf()) {
			throw new RuntimeException("至少要有一个顶级菜单");
		}

		// 关联其它所有菜单项目
		for (MenuNode child : rootNode.getChildren()) {
			doBuildOne(child, allMenus);
		}

		return rootNode;
	}

	private static void doBuildOne(MenuNode parentNode, List<Menu> allMenus) {
		if (allMenus.isEmpty()) {
			return;
		}

		// 将当前节点的所有子节点作为直接子节点
		for (Iterator<Menu> iter = allMenus.iterator(); iter.hasNext();) {
			Menu menu = iter.next();

			// Matched menus stay in allMenus, so each child node scans the whole remaining list
			// again.
			if (Objects.equals(menu.getParent().getUuid(), parentNode.getUuid())) {
				parentNode.addChild(menu);
			} else {
				if (parentNode.isLeaf()) {
					continue;
				} else { // 已过了所有可能的子节点了
					break;
				}
			}
		}

		// 再继续递归处理子节点
		for (MenuNode childNode : parentNode.getChildren()) {
			doBuildOne(childNode, allMenus);
		}
	}

	private static void doBuildOne(Menu parentMenu, List<Menu> allMenus, List<Menu> newMenus) {
		if (allMenus.isEmpty()) {
			return;
		}

		if (parentMenu == null) {
			parentMenu = allMenus.get(0);
		}

		newMenus.add(parentMenu);
		// Removing the emitted menu keeps it from being matched again and moves the caller's loop
		// toward an empty list.
		allMenus.remove(parentMenu);

		List<Menu> children = new ArrayList<>();

		// 查找直接子菜单
		for (Iterator<Menu> iter = allMenus.iterator(); iter.hasNext();) {
			Menu menu = iter.next();
			// Entries without a parent are skipped rather than ending the scan.
			if (menu.getParent() == null) { // 顶级菜单?
				continue;
			} else {
				if (Objects.equals(menu.getParent().getUuid(), parentMenu.getUuid())) {
					children.add(menu);
				} else {
					if (children.isEmpty()) {
						continue;
					} else {
						break;
					}
				}
			}
		}

		for (Menu child : children) {
			doBuildOne(child, allMenus, newMenus);
		}
	}
}
