package com.talromex.ligo.sys.api.user;

import com.talromex.ligo.commons.exceptions.BusinessException;

/**
 * 员工服务接口。
 */
public interface EmployeeService extends BaseUserService<Employee> {
    
    /**
     * 创建根用户。
     * @return 根用户ID。
     * @throws BusinessException 业务异常。
     */
    String createRootUser() throws BusinessException;
    
    /**
     * 获取根用户。
     * @param fields 要获取的字段。
     * @return 根用户。
     */
    Employee getRootUser(String... fields);
    
}
