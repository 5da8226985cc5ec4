/*
 * Holds a dotted property path as a list of words. It is parsed by splitting on dots, trimming
 * each part and dropping empty ones, so "a..b " and "a.b" give the same words [a, b]. Slicing,
 * prefix tests and concatenation return new instances. Equality and hashing use the joined dotted
 * string, so two instances with the same words are equal.
 */
package com.talromex.ligo.commons.jpa.query.fetch;

import java.util.ArrayList;
import java.util.List;

class PropertyName {
	/**
	 * 分隔符（正则表达式）。
	 */
	public static final String REGEX_SEPERATOR = "\\.";
	/**
	 * 分隔符。
	 */
	public static final String SEPERATOR = ".";
	private List<String> words;

	public PropertyName(String propertyNameStr) {
		this.words = new ArrayList<String>();
		// A null string gives an empty path, and so do "" and "."; isEmpty is then true, and
		// getFirstWord and getLastWord return null.
		if (propertyNameStr == null) {
			return;
		}
		String[] ss = propertyNameStr.split(REGEX_SEPERATOR);
		for (String s : ss) {
			s = s.trim();
			if ("".equals(s)) {
				continue;
			}
			this.words.add(s.trim());
		}
	}
	
	public boolean isEmpty() {
		return this.words.isEmpty();
	}

	public int size() {
		return this.words.size();
	}

	public String getWord(int index) {
		return this.words.get(index);
	}

	public String[] getWords() {
		// toArray builds a new array, so changing the result leaves this path unchanged.
		return this.words.toArray(new String[0]);
	}

	public String getFirstWord() {
		return this.words.size() == 0 ? null : this.getWord(0);
	}

	public String getLastWord() {
		return this.words.size() == 0 ? null : this.getWord(this.words.size() - 1);
	}

	public int indexOf(String word) {
		return this.words.indexOf(word);
	}

	/**
	 * 该属性名称是否以指定的其他属性名称开始。
	 * @param other 另外的属性名称。
	 * @return 如果other是指定属性名称的前缀，返回true；否则，返回false。
	 */
	public boolean startWith(PropertyName other) {
		if (other == null) {
			return false;
		}
		// An other longer than this path cannot be a prefix: "a.b.c" starts with "a.b", but "a.b"
		// does not start with "a.b.c", and an empty other matches any path.
		if (other.size() > this.words.size()) {
			return false;
		}
		for (int idx = 0; idx < other.size(); idx++) {
			String otherWord = other.getWord(idx);
			String word = this.words.get(idx);
			if (!word.equals(otherWord)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 返回字串的副本
	 * @param fromIndex 起始索引，包含
	 * @param toIndex 结束索引，不包含
	 * @return
	 */
	public PropertyName subPropertyName(int fromIndex, int toIndex) {
		// Skips parsing by clearing and filling the words directly. The range is half-open, so on
		// "b.c.d" (0,1) gives "b", (1,3) gives "c.d" and (1,1) gives an empty path. Indices
		// outside 0..size throw IndexOutOfBoundsException.
		PropertyName other = new PropertyName("");
		other.words.clear();
		other.words.addAll(this.words.subList(fromIndex, toIndex));
		return other;
	}

	/**
	 * 合并
	 * @param other
	 * @return
	 */
	public PropertyName concat(PropertyName other) {
		// The words of this come first, then those of other; neither operand is changed.
		PropertyName result = new PropertyName("");
		result.words.clear();
		result.words.addAll(this.words);
		result.words.addAll(other.words);
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String word : this.words) {
			if (sb.length() > 0) {
				sb.append(SEPERATOR);
			}
			sb.append(word);
		}
		return sb.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashing the joined string keeps hashCode consistent with equals, which also compares the
		// joined strings.
		result = prime * result + this.toString().hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof PropertyName)) {
			return false;
		}
		PropertyName other = (PropertyName) obj;
		if (!this.toString().equals(other.toString())) {
			return false;
		}
		return true;
	}
}
