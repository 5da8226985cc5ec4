/*
 * Concrete user entity; all fields and behaviour come from BaseUser.
 */
package com.talromex.ligo.sys.api.user;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class User extends BaseUser {
	private static final long serialVersionUID = -3283747649869790603L;

}
