/*
 * An XML root element type that adds no state to Organization; clone creates an empty Enterprise
 * and fills it by calling inject with itself.
 */
package com.talromex.ligo.sys.api.organization;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Enterprise extends Organization {

    /** Serial version UID. */
    private static final long serialVersionUID = -74343921838985413L;

    @Override
    public Enterprise clone() {
        Enterprise instance = new Enterprise();
        instance.inject(this);
        return instance;
    }

}
