/*
 * Smallest persistent customer, mapped to t_customer with a code column of at most 30 characters;
 * orders refer to it in the tests.
 */
package com.talromex.ligo.commons.test;

import com.talromex.ligo.commons.jpa.entity.PStandardEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t_customer")
public class PCustomer extends PStandardEntity {
	private static final long serialVersionUID = 1L;
	private String code;

	@Column(name = "code", length = 30)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
