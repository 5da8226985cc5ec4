/*
 * Plain counterpart of POrder used in the converter tests: code, name and amount mirror POrder,
 * while the customer is kept as a uuid string instead of an entity reference.
 */
package com.talromex.ligo.commons.test;

import com.talromex.ligo.commons.entity.StandardEntity;

/** The caller's plain entity of POrder; customer holds the customer's uuid. */
public class Order extends StandardEntity {
	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private int amount;
	/**
	 * The tests expect conversion to POrder to produce a customer with this uuid, and conversion
	 * back to give the same string.
	 */
	private String customer;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}
}
