package com.talromex.ligo.commons.jpa.query.executor;

/**
 * 进行大规模IN查询的能力标识。
 */
public interface HasBigInConfig {

	/**
	 * 得到大规模IN查询分组大小。
	 *
	 * @return 大规模IN查询分组大小
	 */
	int getGroupSize();
	
	/**
	 * 设置大规模IN查询分组大小。
	 *
	 * @param groupSize 大规模IN查询分组大小
	 */
	void setGroupSize(int groupSize);

	/**
	 * 得到大规模IN参数标识。
	 *
	 * @return 大规模IN参数标识，可以整型的序号，也可以时字符串型的参数名
	 */
	Object getBigInIndicator();

	/**
	 * 设置大规模IN参数标识，指定为序号。
	 *
	 * @param position 大规模IN参数序号
	 */
	void setBigInIndicator(int position);

	/**
	 * 设置大规模IN参数标识，即设置为序号又可设置为参数名。
	 *
	 * @param nameOrPosition 大规模IN参数标识，可以整型的序号，也可以时字符串型的参数名
	 * @throws IllegalArgumentException {@code nameOrPosition}不是整型的序号，也不是字符串型的参数名
	 */
	void setBigInIndicator(Object nameOrPosition) throws IllegalArgumentException;

}
