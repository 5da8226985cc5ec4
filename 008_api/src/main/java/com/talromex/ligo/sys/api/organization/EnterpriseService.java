package com.talromex.ligo.sys.api.organization;

import com.talromex.ligo.commons.exceptions.BusinessException;

/**
 * 企业服务接口。
 */
public interface EnterpriseService extends BaseOrganizationService<Enterprise> {
    
    /**
     * 创建根企业。
     * @return 根企业ID。
     * @throws BusinessException 业务异常。
     */
    String createRootOrg() throws BusinessException;
    
    /**
     * 获取根企业。
     * @param fields 要获取的字段。
     * @return 根企业。
     */
    Enterprise getRootOrg(String... fields);
    
}
