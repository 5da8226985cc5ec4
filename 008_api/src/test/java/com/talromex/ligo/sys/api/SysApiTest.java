/*
 * Unit tests for the sys API model. They cover building menu trees and flattened menu tables with
 * MenuTreeBuilder, and rejecting a menu set that has no top menu. They also check copying an
 * Employee through clone, looking up organization types by name, and bean validation of the
 * employee number length. The tree and table tests share the same six-menu fixture.
 */
package com.talromex.ligo.sys.api;

import static org.junit.Assert.*;

import com.talromex.ligo.commons.entity.UCN;
import com.talromex.ligo.sys.api.menu.Menu;
import com.talromex.ligo.sys.api.menu.MenuNode;
import com.talromex.ligo.sys.api.menu.MenuTreeBuilder;
import com.talromex.ligo.sys.api.organization.OrgnizationType;
import com.talromex.ligo.sys.api.user.Employee;
import com.talromex.ligo.sys.api.user.IdCard;
import com.talromex.ligo.sys.api.user.IdType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.validation.Validation;
import javax.validation.Validator;

import org.hibernate.validator.messageinterpolation.ParameterMessageInterpolator;
import org.junit.Test;

public class SysApiTest {

	/**
	 * The uuid also serves as the permission. The parent is referenced only by a new UCN that
	 * carries the parent's uuid, never by the parent Menu object itself.
	 */
	private static Menu menu(String uuid, Menu parent) {
		Menu menu = new Menu();
		menu.setUuid(uuid);
		menu.setPermission(uuid);
		if (parent != null) {
			UCN ucn = new UCN();
			ucn.setUuid(parent.getUuid());
			menu.setParent(ucn);
		}
		return menu;
	}

	private static List<Menu> menus() {
		Menu a = menu("a", null), b = menu("b", null);
		// The fixture holds six menus, two of them top-level. a1x's parent is a separate Menu with
		// uuid a1, not the a1 in the list, so a1x is tied to a1 by uuid alone.
		return new ArrayList<>(Arrays.asList(a, b, menu("a1", a), menu("a2", a), menu("a1x", menu("a1", null)),
				menu("b1", b)));
	}

	@Test
	public void buildsMenuTree() {
		MenuNode root = MenuTreeBuilder.buildAsTree(menus());
		assertTrue(root.isRoot());
		assertEquals(2, root.getChildren().size());
		MenuNode a = root.getChildren().get(0);
		assertEquals("a", a.getUuid());
		// Top menus sit at level 1. a1 is at level 2 and a1x, one step further down, is at level
		// 3.
		assertEquals(1, a.getLevel());
		assertEquals(Arrays.asList("a1", "a2"), Arrays.asList(a.getChildren().get(0).getUuid(), a.getChildren().get(1).getUuid()));
		assertEquals(2, a.getChildren().get(0).getLevel());
		assertEquals("a1x", a.getChildren().get(0).getChildren().get(0).getUuid());
		assertEquals(3, a.getChildren().get(0).getChildren().get(0).getLevel());
		assertEquals("b1", root.getChildren().get(1).getChildren().get(0).getUuid());
	}

	@Test
	public void buildsMenuTable() {
		List<String> uuids = new ArrayList<>();
		for (Menu menu : MenuTreeBuilder.buildAsTable(menus())) {
			uuids.add(menu.getUuid());
		}
		// The table lists each top menu followed depth-first by its descendants: a, a1, a1x, a2,
		// then b, b1.
		assertEquals(Arrays.asList("a", "a1", "a1x", "a2", "b", "b1"), uuids);
	}

	@Test
	public void treeWithoutTopMenuIsRefused() {
		try {
			// The list holds only a1, whose parent a is absent, so there is no top menu at all.
			MenuTreeBuilder.buildAsTree(new ArrayList<>(Arrays.asList(menu("a1", menu("a", null)))));
			fail();
		} catch (RuntimeException e) {
			assertEquals("至少要有一个顶级菜单", e.getMessage());
		}
	}

	@Test
	public void userAndOrganizationCopies() {
		Employee user = new Employee();
		user.setCode("u1");
		user.setName("User");
		user.setEmployeeNum("E1");
		user.setIdCard(new IdCard(IdType.passport, "P1"));
		UCN org = new UCN();
		org.setCode("0000");
		user.setOwnerOrg(org);
		user.setInitPassword("secret");

		// The copy must keep the ordinary fields and get its own IdCard and owner-org objects, but
		// it must not carry over the initial password.
		Employee copy = user.clone();
		assertEquals("u1", copy.getCode());
		assertEquals("E1", copy.getEmployeeNum());
		assertEquals("P1", copy.getIdCard().getIdNum());
		assertNotSame(user.getIdCard(), copy.getIdCard());
		assertEquals("0000", copy.getOwnerOrg().getCode());
		assertNotSame(org, copy.getOwnerOrg());
		assertNull(copy.getInitPassword());

		// OrgnizationType.valueOf matches the lower-case name department and gives null for an
		// unknown name instead of throwing.
		assertSame(OrgnizationType.DEPARTMENT, OrgnizationType.valueOf("department"));
		assertNull(OrgnizationType.valueOf("nothing"));
	}

	@Test
	public void employeeNumberIsLimitedByLength() {
		// ParameterMessageInterpolator lets messages be built without an expression-language
		// implementation on the classpath.
		Validator validator = Validation.byDefaultProvider().configure()
				.messageInterpolator(new ParameterMessageInterpolator()).buildValidatorFactory().getValidator();
		Employee user = new Employee();
		user.setEmployeeNum("E1");
		assertTrue(validator.validateProperty(user, "employeeNum").isEmpty());
		// The two-character value above gives no violation, while 51 characters must give exactly
		// one.
		user.setEmployeeNum(String.join("", Collections.nCopies(51, "E")));
		assertEquals(1, validator.validateProperty(user, "employeeNum").size());
	}
}
