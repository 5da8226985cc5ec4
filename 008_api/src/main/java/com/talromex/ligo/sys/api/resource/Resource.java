/*
 * A StandardEntity serializable as an XML root element that keeps an upper path, a name and a
 * caption, and computes its full path from the first two. Clone creates an empty Resource and
 * fills it through inject.
 */
package com.talromex.ligo.sys.api.resource;

import com.talromex.ligo.commons.entity.StandardEntity;
import com.talromex.ligo.commons.util.Path;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class Resource extends StandardEntity {
    
    /** Serial version UID. */
    private static final long serialVersionUID = 3053508919674737276L;

    private String upperPath;
    
    private String name;
    
    private String caption;
    
    /**
     * Marked XmlTransient so the derived path is not written as its own XML property; it is
     * rebuilt from upperPath and name on every call.
     */
    @XmlTransient
    public String getPath(){
        return new Path(upperPath).concat(name).getPath();
    }
    
    public String getUpperPath() {
        return upperPath;
    }

    public void setUpperPath(String upperPath) {
        this.upperPath = upperPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
    
    @Override
    public void inject(Object source) {
        // The superclass copies its own state first; the three fields below are copied only when
        // the source is a Resource, so other sources leave them unchanged.
        super.inject(source);
        if(source instanceof Resource){
            Resource other = (Resource)source;
            this.upperPath = other.upperPath;
            this.name = other.name;
            this.caption = other.caption;
        }
    }

    @Override
    public Resource clone() {
        Resource instance = new Resource();
        instance.inject(this);
        return instance;
    }

}
