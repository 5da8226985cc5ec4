/*
 * Keeps positional parameters in a list in placeholder order, and named parameters in a second
 * list searched by name. Each operation comes in three forms: an int position, a String name, or
 * an Object sent to one of those by its runtime class, where any other class is rejected. Setting
 * a position past the end pads the list with empty parameters. merge appends positional parameters
 * and overwrites named ones, and clone is a merge into an empty instance. The getters return the
 * live lists.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * SQL参数集合：按占位符顺序排列的未命名参数，和命名参数。
 * <p>
 * 以int指定的位置是{@link #getOrdinals()}中从0开始的下标；以Object指定时，Integer表示位置，String表示名称。
 */
public class SQLParameters implements Serializable {
	private static final long serialVersionUID = -6403424419398217813L;

	private List<SQLParameter> ordinals = new ArrayList<SQLParameter>();
	/**
	 * Holds at most one entry per name as long as entries come in through set or merge; changing
	 * the list returned by getNameds can break that.
	 */
	private List<SQLNamedParameter> nameds = new ArrayList<SQLNamedParameter>();

	/**
	 * 在末尾添加一个未命名参数。
	 */
	public void add(Object value) {
		this.ordinals.add(new SQLParameter(value));
	}

	public List<SQLParameter> getOrdinals() {
		return this.ordinals;
	}

	public List<SQLNamedParameter> getNameds() {
		return this.nameds;
	}

	public boolean exists(int position) {
		// With three positional parameters, positions 0 to 2 exist, and -1 or 3 do not.
		return position >= 0 && position < this.ordinals.size();
	}

	public boolean exists(String name) {
		return findNamed(name) != null;
	}

	public boolean exists(Object positionOrName) throws IllegalArgumentException {
		// Only Integer counts as a position: a Long, any other number or null goes to toName,
		// which throws unless it is a String.
		if (positionOrName instanceof Integer)
			return exists(((Integer) positionOrName).intValue());
		return exists(toName(positionOrName));
	}

	/**
	 * @return 参数值，不存在时返回null。
	 */
	public Object get(int position) {
		// null is returned both for a missing position and for a stored null value; exists tells
		// them apart.
		return exists(position) ? this.ordinals.get(position).getValue() : null;
	}

	public Object get(String name) {
		SQLNamedParameter named = findNamed(name);
		return named == null ? null : named.getValue();
	}

	public Object get(Object positionOrName) throws IllegalArgumentException {
		if (positionOrName instanceof Integer)
			return get(((Integer) positionOrName).intValue());
		return get(toName(positionOrName));
	}

	/**
	 * 设置指定位置的参数值；位置超出末尾时，中间的参数值为null。
	 * 
	 * @throws IllegalArgumentException
	 *             位置小于0时。
	 */
	public void set(int position, Object value) throws IllegalArgumentException {
		if (position < 0)
			throw new IllegalArgumentException(MessageFormat.format(R.R.illegalParameterPosition(), position));
		// On an empty set, set(2, "x") adds three parameters, with values null, null and "x".
		while (this.ordinals.size() <= position)
			this.ordinals.add(new SQLParameter());
		this.ordinals.get(position).setValue(value);
	}

	public void set(String name, Object value) {
		SQLNamedParameter named = findNamed(name);
		// An unknown name is appended at the end; a known one keeps its place in the list and only
		// takes the new value.
		if (named == null)
			this.nameds.add(new SQLNamedParameter(name, value));
		else
			named.setValue(value);
	}

	public void set(Object positionOrName, Object value) throws IllegalArgumentException {
		if (positionOrName instanceof Integer)
			set(((Integer) positionOrName).intValue(), value);
		else
			set(toName(positionOrName), value);
	}

	/**
	 * 删除指定位置的参数，其后的参数前移。
	 */
	public boolean remove(int position) {
		if (!exists(position))
			return false;
		// List.remove(int) shifts later parameters down by one, so the positions of any parameters
		// after it change.
		this.ordinals.remove(position);
		return true;
	}

	public boolean remove(String name) {
		// For an unknown name findNamed gives null, and removing null matches no entry added
		// through set, so false is returned.
		return this.nameds.remove(findNamed(name));
	}

	/**
	 * 合并另一个参数集合：未命名参数追加在末尾，命名参数按名称覆盖或添加。
	 */
	public void merge(SQLParameters other) {
		if (other == null)
			return;
		// Positional parameters are cloned, so a later setValue in either set leaves the other
		// alone; the value objects themselves are shared.
		for (SQLParameter parameter : other.ordinals)
			this.ordinals.add(parameter.clone());
		// Goes through set, so a name already present here takes the other set's value instead of
		// appearing twice.
		for (SQLNamedParameter named : other.nameds)
			set(named.getName(), named.getValue());
	}

	public void clear() {
		this.ordinals.clear();
		this.nameds.clear();
	}

	@Override
	public SQLParameters clone() {
		SQLParameters other = new SQLParameters();
		// Merging into an empty set copies every positional parameter and adds every name, so the
		// clone equals this set.
		other.merge(this);
		return other;
	}

	@Override
	public int hashCode() {
		return 31 * this.ordinals.hashCode() + this.nameds.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof SQLParameters))
			return false;
		SQLParameters other = (SQLParameters) obj;
		return this.ordinals.equals(other.ordinals) && this.nameds.equals(other.nameds);
	}

	private SQLNamedParameter findNamed(String name) {
		for (SQLNamedParameter named : this.nameds) {
			// Exact, case-sensitive match on the name; the first match is returned.
			if (named.getName().equals(name))
				return named;
		}
		return null;
	}

	private String toName(Object positionOrName) throws IllegalArgumentException {
		if (positionOrName instanceof String)
			return (String) positionOrName;
		// The message gets the offending class name, or null when the argument itself is null.
		throw new IllegalArgumentException(MessageFormat.format(R.R.illegalParameterIndicatorClass(),
				positionOrName == null ? null : positionOrName.getClass().getName()));
	}
}
