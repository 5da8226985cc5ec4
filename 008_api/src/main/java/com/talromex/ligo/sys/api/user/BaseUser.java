/*
 * Abstract user entity holding identity, contact, ordering, login-control and description data,
 * with bean-validation limits on its getters drawn from the nested Schema lengths. Subclasses such
 * as User inherit all of it. inject copies another object's state into this one in three steps:
 * the parent StandardEntity copies its part, any HasUCN source then supplies code and name, and a
 * BaseUser source supplies the user fields. Nested values and dates are copied through clone
 * rather than shared, while strings, enums and the order number are assigned directly.
 */
package com.talromex.ligo.sys.api.user;

import com.talromex.ligo.commons.entity.BasicState;
import com.talromex.ligo.commons.entity.HasOrder;
import com.talromex.ligo.commons.entity.HasUCN;
import com.talromex.ligo.commons.entity.StandardEntity;
import com.talromex.ligo.commons.entity.UCN;

import java.util.Date;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Past;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public abstract class BaseUser extends StandardEntity implements HasUCN, HasOrder {
	public static class Schema {
		public static final int CODE_LEN = 30;
		public static final int NAME_LEN = 50;
		public static final int USER_TYPE_LEN = 15;
		public static final int MOBILEPHONE_LEN = 20;
		public static final int TELEPHONE_LEN = 30;
		public static final int DESCRIPTION_LEN = 512;
		public static final int PORTRAIT_LEN = 128;
	}

	private static final long serialVersionUID = 7470011500160988710L;
	public static final String[] PART_WHOLE = new String[] {};

	private String code;
	private String name;
	private UCN ownerOrg; // 所属组织
	/**
	 * Defaults to online, so a newly built user is online unless setState is called.
	 */
	private BasicState state = BasicState.online;
	private IdCard idCard;
	private Date birthday;
	private Gender gender = Gender.privary; // 性别
	private String mobilephone;
	private String telephone;
	private String portrait;
	private SocialContact socialContact; // 社交联系方式
	private PostalAddress postalAddresses; // 邮政地址
	private int order; // 排序值
	private String initPassword;
	private LoginControl loginControl;
	private String description;

	public BasicState getState() {
		return state;
	}

	public void setState(BasicState state) {
		this.state = state;
	}

	/**
	 * Code is required and limited to CODE_LEN characters; it also fulfils the HasUCN contract.
	 */
	@Override
	@NotNull
	@Size(max = Schema.CODE_LEN)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	@Size(max = Schema.NAME_LEN)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public UCN getOwnerOrg() {
		return ownerOrg;
	}

	public void setOwnerOrg(UCN ownerOrg) {
		this.ownerOrg = ownerOrg;
	}

	public IdCard getIdCard() {
		return idCard;
	}

	public void setIdCard(IdCard idCard) {
		this.idCard = idCard;
	}

	@Past
	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	@NotNull
	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	@Size(max = Schema.MOBILEPHONE_LEN)
	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	@Size(max = Schema.TELEPHONE_LEN)
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public SocialContact getSocialContact() {
		return socialContact;
	}

	public void setSocialContact(SocialContact socialContact) {
		this.socialContact = socialContact;
	}

	public PostalAddress getPostalAddresses() {
		return postalAddresses;
	}

	public void setPostalAddresses(PostalAddress postalAddresses) {
		this.postalAddresses = postalAddresses;
	}

	public String getInitPassword() {
		return initPassword;
	}

	public void setInitPassword(String initPassword) {
		this.initPassword = initPassword;
	}

	@Override
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	@Size(max = Schema.DESCRIPTION_LEN)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public LoginControl getLoginControl() {
		return loginControl;
	}

	public void setLoginControl(LoginControl loginControl) {
		this.loginControl = loginControl;
	}

	@Size(max = Schema.PORTRAIT_LEN)
	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	@Override
	public void inject(Object source) {
		// Parent fields are copied first; a source that is neither HasUCN nor BaseUser contributes
		// only what the parent copies.
		super.inject(source);

		// Any HasUCN source supplies code and name, even one that is not a user.
		if (source instanceof HasUCN) {
			this.code = ((HasUCN) source).getCode();
			this.name = ((HasUCN) source).getName();
		}

		if (source instanceof BaseUser) {
			BaseUser ba = (BaseUser) source;

			this.state = ba.state;
			// Nested objects are cloned so that later edits to the source's parts do not reach
			// this user.
			this.ownerOrg = ba.ownerOrg == null ? null : ba.ownerOrg.clone();
			this.idCard = ba.idCard == null ? null : ba.idCard.clone();
			// Date is mutable, so it is cloned rather than shared.
			this.birthday = ba.birthday == null ? null : (Date) ba.birthday.clone();
			this.gender = ba.gender;
			this.mobilephone = ba.mobilephone;
			this.telephone = ba.telephone;
			this.socialContact = ba.socialContact == null ? null : ba.socialContact.clone();
			this.postalAddresses = ba.postalAddresses == null ? null : ba.postalAddresses.clone();
			this.loginControl = ba.loginControl == null ? null : ba.loginControl.clone();
			this.description = ba.description;
			this.order = ba.order;
			this.portrait = ba.portrait;
		}
	}
}
