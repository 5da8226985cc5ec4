/*
 * Adds a read-write extra string to the uuid, code and name contract.
 */
package com.talromex.ligo.commons.entity;

/**
 * 有UUID、编码、名称、扩展的。
 * 
 */
public interface HasUCNX extends HasUCN {

	String getExtra();

	void setExtra(String extra);
}
