/*
 * Picks the FetchProperty subclass from the annotations on a property's getter. It checks Lob,
 * then ManyToOne, then OneToMany, so the first match wins, and otherwise returns an
 * EmbeddedProperty. It copies the fetch type, the target entity, mappedBy and the order by value
 * into the new property.
 */
package com.talromex.ligo.commons.jpa.query.fetch;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import javax.persistence.Basic;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

class FetchPropertyFactory {

	/**
	 * The descriptor must have a read method, since the annotations are read from it.
	 */
	public static FetchProperty create(PropertyDescriptor propDesc){
		assert propDesc != null;
		
		// Lob property
		Method m = propDesc.getReadMethod();
		Lob lob = m.getAnnotation(Lob.class);
		if(lob != null){
			LobProperty property = new LobProperty();
			Basic basic = m.getAnnotation(Basic.class);
			// Without @Basic a lob keeps the base class default of lazy.
			if(basic != null && basic.fetch() != null)
				property.setFetchType(basic.fetch());
			
			return property;
		}
		
		// Reference property
		ManyToOne manyToOne = m.getAnnotation(ManyToOne.class);
		if(manyToOne != null){
			ReferenceProperty property = new ReferenceProperty();
			if(manyToOne.fetch() != null)
				property.setFetchType(manyToOne.fetch());
			// The annotation's target entity defaults to void.class, so the name "void" means not
			// set and the class is later taken from the getter's type.
			if(manyToOne.targetEntity() != null && !"void".equals(manyToOne.targetEntity().getName()))
				property.setEntityName(manyToOne.targetEntity().getName());
			
			return property;
		}
		
		// Bag property
		OneToMany oneToMany = m.getAnnotation(OneToMany.class);
		if(oneToMany != null){
			BagProperty property = new BagProperty();
			if(oneToMany.fetch() != null)
				property.setFetchType(oneToMany.fetch());
			if(oneToMany.targetEntity() != null && !"void".equals(oneToMany.targetEntity().getName()))
				property.setEntityName(oneToMany.targetEntity().getName());
			
			property.setMappedBy(oneToMany.mappedBy());
			
			OrderBy orderBy = m.getAnnotation(OrderBy.class); 
			if(orderBy != null)
				property.setOrderBy(new OrderByConfig(orderBy.value()));
			
			return property;
		}
		
		// Embedded property
		return new EmbeddedProperty();
	}
	
}
