/*
 * Contract for an object exposing a read-write integer sort order.
 */
package com.talromex.ligo.commons.entity;

/**
 * 有排序的。
 * 
 */
public interface HasOrder {

	int getOrder();

	void setOrder(int order);
}
