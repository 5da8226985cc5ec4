package com.talromex.ligo.sys.api.menu;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;

import java.util.List;

/**
 * 菜单管理接口定义。
 */
public interface MenuService {
	/**
	 * 保存菜单项。
	 * 
	 * <p>
	 * 根据UUID是否为空值，确定是更新还是新增。
	 * 
	 * @param menu
	 *            要保存的菜单项。父菜单属性必须有值。
	 * @param context
	 *            操作上下文，不能为空。
	 * @return 保存的菜单项UUID。
	 * @throws BusinessException
	 */
	String save(Menu menu, OperateContext context) throws BusinessException;

	/**
	 * 显示或隐藏菜单项。
	 * 
	 * <p>
	 * 根据显示标志设置对指定的菜单设置是否可见。
	 * 
	 * @param menuUuid
	 *            菜单项的UUID，不为空。
	 * @param visible
	 *            显示标志。
	 * @param context
	 *            操作上下文，不为空。
	 * @throws BusinessException
	 */
	void show(String menuUuid, boolean visible, OperateContext context) throws BusinessException;

	/**
	 * 获取菜单项。
	 * 
	 * @param uuid
	 *            要获取的菜单项的UUID。
	 * @return 找到的菜单项实例，找不到返回null。
	 */
	Menu get(String uuid);

	/**
	 * 删除菜单项目。
	 * 
	 * <p>
	 * 在删除父菜单时，所有子菜单也一起被删除。前台使用时一定要小心。
	 * 
	 * @param uuid
	 *            要删除菜单项的UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @return true时删除成功，否则false。false意味着删除无效果。
	 * @throws BusinessException
	 */
	boolean removeTree(String uuid, OperateContext context) throws BusinessException;

	/**
	 * 获取用户的菜单列表。
	 * 
	 * @param userUuid
	 *            用户的UUID。
	 * @return 获取的菜单列表，找不到时返回空列表。
	 */
	List<Menu> getsByUser(String userUuid);

	/**
	 * 获取指定领域下所有菜单，以表格方式展示。
	 * 
	 * @param domain
	 *            领域代码，不能为空。
	 * @return 获取的菜单列表，找不到时返回空列表。
	 */
	List<Menu> getsByDomain(String domain);

	/**
	 * 获取指定菜单的所有子菜单。
	 * 
	 * @param uuid
	 *            父菜单项的UUID。
	 * @return 找到的子列表，找不到时为空列表。
	 */
	List<Menu> getChildren(String uuid);

	/**
	 * 更新菜单项的排序号。
	 * 
	 * @param uuid
	 *            菜单项的UUID。
	 * @param order
	 *            要设置的排序号。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void updateOrder(String uuid, int order, OperateContext context) throws BusinessException;
}
