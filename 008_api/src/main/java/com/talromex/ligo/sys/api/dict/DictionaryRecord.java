/*
 * Serializable dictionary entry type that declares no fields of its own.
 */
package com.talromex.ligo.sys.api.dict;

import java.io.Serializable;

/**
 * 数据字典条目。
 */
public class DictionaryRecord implements Serializable {
	private static final long serialVersionUID = 6170455120539735170L;
}
