/*
 * Declares one conversion taking a source and a destination, returning the destination type.
 */
package com.talromex.ligo.commons.jpa.converter;

public interface Assigner<S, T> {

	T convert(S src, T dest);

}
