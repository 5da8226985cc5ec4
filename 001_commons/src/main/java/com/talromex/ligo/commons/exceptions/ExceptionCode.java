/*
 * Defines numeric error codes with default texts as shared static constants, grouped by range: 0
 * for success, negatives for general failures, 1 to 7 for organizations, 100s for users, 200s for
 * roles, 300s for menus and 400s for data dictionaries. Each constant's constructor may swap its
 * text for one from a resource bundle keyed by the decimal code, held in a static field filled on
 * first use. Equality and hashing rest on the code alone, so callers can match codes regardless of
 * text.
 */
package com.talromex.ligo.commons.exceptions;

import java.io.Serializable;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 异常编码。
 * 
 */
@XmlRootElement
public class ExceptionCode implements Serializable {

	private static final long serialVersionUID = 452472665402145715L;

	/**
	 * 操作成功。
	 */
	public static final ExceptionCode ok = new ExceptionCode(0, "操作成功");

	/**
	 * 操作失败。
	 */
	public static final ExceptionCode failed = new ExceptionCode(-1, "操作失败");

	/**
	 * 版本冲突。
	 */
	public static final ExceptionCode versionConflict = new ExceptionCode(-2, "版本冲突");

	/**
	 * 找不到指定的实体。
	 */
	public static final ExceptionCode entityNotFound = new ExceptionCode(-3, "找不到指定的实体");

	/**
	 * 参数非法。
	 */
	public static final ExceptionCode invalidPrarameter = new ExceptionCode(-4, "参数非法");

	/**
	 * 非法的域。
	 */
	public static final ExceptionCode invalidDomain = new ExceptionCode(-5, "非法的域");

	/**
	 * 功能不支持。
	 */
	public static final ExceptionCode functionNotSupport = new ExceptionCode(-6, "功能不支持");

	/**
	 * 签名认证失败。
	 */
	public static final ExceptionCode signAuthorizedFailed = new ExceptionCode(-7, "签名认证失败");

	/**
	 * 不能识别的数据库方言。
	 */
	public static final ExceptionCode unknownDbDialect = new ExceptionCode(-8, "不能识别的数据库方言");

	/**
	 * 权限不足。
	 */
	public static final ExceptionCode insufficientPrivileges = new ExceptionCode(-9, "权限不足");

	/**
	 * 未知异常。
	 */
	public static final ExceptionCode unkonwn = new ExceptionCode(-999, "未知异常");

	/**
	 * 上级组织不存在。
	 */
	public static final ExceptionCode upperOrgNotFound = new ExceptionCode(1, "上级组织不存在");

	/**
	 * 组织代码不允许修改。
	 */
	public static final ExceptionCode orgCodeCannotModify = new ExceptionCode(2, "组织代码不允许修改");

	/**
	 * 上级组织不允许修改。
	 */
	public static final ExceptionCode upperOrgCannotModify = new ExceptionCode(3, "上级组织不允许修改");

	/**
	 * 组织路径不允许修改。
	 */
	public static final ExceptionCode orgPathCannotModify = new ExceptionCode(4, "组织路径不允许修改");

	/**
	 * 指定的组织不存在。
	 */
	public static final ExceptionCode orgNotExists = new ExceptionCode(5, "指定的组织不存在");

	/**
	 * 指定的组织存在下级组织，不允许删除。
	 */
	public static final ExceptionCode orgCannotDeleteCauseHasLowers = new ExceptionCode(6, "指定的组织存在下级组织，不允许删除");

	/**
	 * 顶级组织不允许删除。
	 */
	public static final ExceptionCode rootOrgCannotDelete = new ExceptionCode(7, "顶级组织不允许删除");

	/**
	 * 指定的用户已经存在。
	 */
	public static final ExceptionCode userAlreadyExists = new ExceptionCode(100, "指定的用户已存在");

	/**
	 * 用户编码不允许修改。
	 */
	public static final ExceptionCode userCodeCannotModify = new ExceptionCode(101, "用户编码不允许修改");

	/**
	 * 用户的所属组织不能为空。
	 */
	public static final ExceptionCode orgOfUserCannotBeNull = new ExceptionCode(102, "用户的所属组织不能为空");

	/**
	 * 用户原密码不正确。
	 */
	public static final ExceptionCode oldPwdNotMatched = new ExceptionCode(108, "用户原密码不正确");

	/**
	 * 用户名和密码不匹配。
	 */
	public static final ExceptionCode userPwdNotMatched = new ExceptionCode(103, "用户名和密码不匹配");

	/**
	 * 用户名和密码不匹配。
	 */
	public static final ExceptionCode userPwdNotMatchedWithFailTime = new ExceptionCode(103, "用户名和密码不匹配，您还有{0}次机会");

	/**
	 * 用户已禁用。
	 */
	public static final ExceptionCode userDisabled = new ExceptionCode(104, "用户已禁用");

	/**
	 * 指定的用户不存在。
	 */
	public static final ExceptionCode userNotExists = new ExceptionCode(105, "指定的用户不存在");

	/**
	 * 指定的用户不存在或被禁用。
	 */
	public static final ExceptionCode userNotExistsOrOffline = new ExceptionCode(106, "指定的用户不存在或被禁用");

	/**
	 * 不允许删除系统用户。
	 */
	public static final ExceptionCode cannotRemoveRootUser = new ExceptionCode(107, "不允许删除系统用户");

	/**
	 * 角色编码不允许修改。
	 */
	public static final ExceptionCode roleCodeCannotModify = new ExceptionCode(200, "角色编码不允许修改");
	/**
	 * 指定的角色不存在。
	 */
	public static final ExceptionCode roleNotExists = new ExceptionCode(201, "指定的角色不存在");

	/**
	 * 指定的上级菜单不存在。
	 */
	public static final ExceptionCode parentMenuNotExists = new ExceptionCode(300, "指定的上级菜单不存在");

	/**
	 * 菜单编码不允许修改。
	 */
	public static final ExceptionCode menuCodeCannotModify = new ExceptionCode(301, "菜单编码不允许修改");

	/**
	 * 菜单不存在。
	 */
	public static final ExceptionCode menuNotExists = new ExceptionCode(302, "菜单不存在");

	/**
	 * 数据字典编码已存在。
	 */
	public static final ExceptionCode dictCodeAlreadyExists = new ExceptionCode(400, "数据字典编码已存在");

	/**
	 * 数据字典值编码已存在。
	 */
	public static final ExceptionCode dictValueCodeAlreadyExists = new ExceptionCode(401, "数据字典值编码已存在");

	/**
	 * 数据字典不存在。
	 */
	public static final ExceptionCode dictNotExists = new ExceptionCode(402, "数据字典不存在");

	/**
	 * 异常说明资源包。
	 */
	private static ResourceBundle rb = null;

	/**
	 * 编码。
	 */
	private int code;

	/**
	 * 说明。
	 */
	private String message;

	/**
	 * Leaves code at 0 and message null without touching the bundle, so under equals such an
	 * instance equals ok.
	 */
	protected ExceptionCode() {
	}

	/**
	 * 初始化一个异常代码。
	 * 
	 * @param code
	 *            异常代码编码。
	 * @param message
	 *            异常代码说明。
	 */
	protected ExceptionCode(int code, String message) {
		// rb is shared by every instance and loaded when still null. Its null initializer is
		// declared below the constants, so it runs after they are built and resets the field; the
		// next instance created afterwards loads the bundle again. If getBundle finds no bundle it
		// throws MissingResourceException, which during static initialization fails the class.
		if (rb == null) {
			String resource = ExceptionCode.class.getPackage().getName().replace("\\.", "/") + "/exceptions";
			rb = ResourceBundle.getBundle(resource);
		}

		// The key is the code's decimal text, e.g. -2 looks up "-2", and a value found there wins
		// over the text passed in. userPwdNotMatched and userPwdNotMatchedWithFailTime share 103,
		// so they read the same key and compare equal.
		if (rb.containsKey(String.valueOf(code))) {
			message = rb.getString(String.valueOf(code));
		}

		this.code = code;
		this.message = message;
	}

	/**
	 * Returns the same bundle name the constructor builds inline.
	 */
	protected String getResourcePath() {
		return ExceptionCode.class.getPackage().getName().replace("\\.", "/") + "/exceptions";
	}

	/**
	 * 编码。
	 * 
	 * @return 获得值。
	 */
	public int getCode() {
		return this.code;
	}

	/**
	 * 编码。
	 * 
	 * @param code
	 *            要设置的值。
	 */
	public void setCode(int code) {
		// Changing the code changes equals and hashCode results, so an instance held in a
		// hash-based collection must not be changed; on a shared constant the change is seen by
		// every user.
		this.code = code;
	}

	/**
	 * 说明。
	 * 
	 * @return 获得值。
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * 说明。
	 * 
	 * @param message
	 *            要设置的值。
	 */
	public void setMessage(String message) {
		// The constants are shared, so setting the message on one changes the text every later
		// caller and BusinessException sees.
		this.message = message;
	}

	@Override
	public boolean equals(Object obj) {
		// Identity is checked first. After that, any ExceptionCode, including a subclass, counts
		// as equal when its numeric code matches, whatever its message. hashCode is the code, to
		// match.
		boolean b = super.equals(obj);
		if (!b && obj instanceof ExceptionCode) {
			return ((ExceptionCode) obj).getCode() == this.getCode();
		}
		return b;
	}

	@Override
	public int hashCode() {
		return this.code;
	}

}
