/*
 * Identity-document value pairing a document type with its number. Validation requires both, and
 * the number is capped at ID_NUM_LEN (30) characters. The type defaults to idCard. clone builds an
 * empty instance and injects this one into it, so the copying rules live only in inject.
 */
package com.talromex.ligo.sys.api.user;

import com.talromex.ligo.commons.entity.Injectable;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class IdCard implements Serializable, Injectable {
	public static class Schema {
		public static final int ID_NUM_LEN = 30;
	}

	private static final long serialVersionUID = -497996617353925034L;

	private IdType idType = IdType.idCard;
	private String idNum; // 证件号码

	public IdCard() {
		super();
	}

	public IdCard(IdType idType, String idNum) {
		super();
		this.idType = idType;
		this.idNum = idNum;
	}

	@NotNull
	public IdType getIdType() {
		return idType;
	}

	public void setIdType(IdType idType) {
		this.idType = idType;
	}

	@NotNull
	@Size(max = Schema.ID_NUM_LEN)
	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	@Override
	public void inject(Object source) {
		// Sources of any other type are ignored, leaving both fields unchanged.
		if (source instanceof IdCard) {
			IdCard id = (IdCard) source;

			this.idType = id.idType;
			this.idNum = id.idNum;
		}
	}

	@Override
	public IdCard clone() {
		IdCard result = new IdCard();

		result.inject(this);
		return result;
	}

}
