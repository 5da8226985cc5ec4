/*
 * Turns slash- or backslash-separated text into a list of words, dropping empty and "." parts and
 * folding each ".." into the word before it, so "a/./b/../c" holds [a, c]. String forms, parent
 * lists, concatenation, prefix tests and relative paths all work on that word list. Equality and
 * hashing compare the rendered getPath() text. A leading ".." is kept when nothing is left to
 * cancel it.
 */
package com.talromex.ligo.commons.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用"/"分割的一个路径。
 *
 */
public class Path implements Serializable {
	private static final long serialVersionUID = -5775182850118290643L;
	private static final String SLASH = "/";
	public static final char CHAR_SLASH = '/';
	public static final char CHAR_BACKSLASH = '\\';
	private static final String DOT = ".";
	private static final String DOT_DOT = "..";

	/**
	 * 取得所有上级路径，从最上级开始排列。
	 *
	 */
	public static List<Path> allUppers(Path path) {
		// Inserting at index 0 orders parents from the root down, so /a/b/c gives [/, /a, /a/b],
		// and the root gives an empty list.
		List<Path> list = new ArrayList<Path>();
		Path upper = path.upper();
		while (upper != null) {
			list.add(0, upper);
			upper = upper.upper();
		}

		return list;
	}

	public static boolean isAbsoluted(String path) {
		if (path == null || "".equals(path))
			return false;

		// Only the first character is checked, and either kind of slash counts.
		return path.charAt(0) == CHAR_SLASH || path.charAt(0) == CHAR_BACKSLASH;
	}

	public Path() {
		this(null);
	}

	public Path(String path) {
		if (path == null)
			path = "";

		// Backslashes are converted first so Windows-style input splits the same way; repeated
		// inner slashes leave empty words that the loop skips.
		path = path.replace(CHAR_BACKSLASH, CHAR_SLASH);
		if (path.startsWith(SLASH))
			path = path.substring(SLASH.length());
		if (path.endsWith(SLASH))
			path = path.substring(0, path.length() - SLASH.length());

		String[] array = path.split(SLASH);
		for (String word : array) {
			word = word.trim();// 免得后面空格太多

			if ("".equals(word) || DOT.equals(word)) {
				continue;// 空格两边的"/"产生的空字符串忽略，"./"忽略
			} else if (!DOT_DOT.equals(word)) {
				words.add(word);
			} else if (words.isEmpty()) {
				words.add(word);
			} else {
				String lastWord = words.get(words.size() - 1);
				if (DOT_DOT.equals(lastWord))
					words.add(word);
				else
					words.remove(words.size() - 1);
			}
		}
	}

	/**
	 * The initializer runs before the constructor body even though it appears later, so the
	 * constructor can add to the list.
	 */
	private List<String> words = new ArrayList<String>();

	protected List<String> getWords() {
		return words;
	}

	/**
	 * 取得字符串表示，路径以"/"打头。
	 */
	public String getPath() {
		// The root renders as "/"; [a, b] renders as "/a/b/".
		if (words.isEmpty())
			return SLASH;

		StringBuffer path = new StringBuffer();
		for (String word : words) {
			path.append(SLASH);
			path.append(word);
		}
		path.append(SLASH);

		return path.toString();
	}

	/**
	 * 取得字符串表示。
	 */
	public String getPath(boolean relative) {
		if (words.isEmpty()) {
			return relative ? DOT : SLASH;
		}

		StringBuffer path = new StringBuffer();
		for (String word : words) {
			// In relative form the slash before the first word is left out: [a, b] gives "a/b/",
			// and an empty path gives ".".
			if (path.length() != 0 || !relative) {
				path.append(SLASH);
			}

			path.append(word);
		}
		path.append(SLASH);

		return path.toString();
	}

	/**
	 * 取得文件路径，末尾不带"/"。
	 */
	public String getFile() {
		// Same as getPath() without the trailing slash: [a, b] gives "/a/b".
		if (words.isEmpty())
			return SLASH;

		StringBuffer path = new StringBuffer();
		for (String word : words) {
			path.append(SLASH);
			path.append(word);
		}

		return path.toString();
	}

	/**
	 * 取得一个单词。
	 */
	public String getWord(int index) {
		return words.get(index);
	}

	/**
	 * 取得最后一个单词。若该路径为根，则返回null。
	 */
	public String getLastWord() {
		if (words.isEmpty())
			return null;

		return words.get(words.size() - 1);
	}

	/**
	 * 取得单词的个数。
	 */
	public int getLength() {
		return words.size();
	}

	/**
	 * 取得上一级目录。
	 * <p />
	 * 若该路径为根（"/"），则返回null。
	 */
	public Path upper() {
		Path path = new Path("");
		// The root has no parent; otherwise the parent's words are a subList view of this path's
		// list, not a copy.
		if (words.isEmpty())
			return null;
		path.words = words.subList(0, words.size() - 1);

		return path;
	}

	/**
	 * 合并两个路径然后产生一个路径。
	 */
	public Path concat(String relativePath) {
		// A null argument yields a copy of this path.
		if (relativePath == null)
			return (Path) clone();
		else
			return this.concat(new Path(relativePath));
	}

	/**
	 * 合并两个路径然后产生一个路径。
	 * 
	 */
	public Path concat(Path relativePath) {
		Path result = (Path) clone();
		if (relativePath == null)
			return result;

		// Words of the argument are already normalized, so only ".." needs folding: /a/b with
		// "../c" gives /a/c, and the root with ".." gives /.. .
		for (String word : relativePath.words) {
			if (!DOT_DOT.equals(word))
				result.words.add(word);
			else if (result.words.isEmpty())
				result.words.add(word);
			else {
				String lastWord = result.words.get(result.words.size() - 1);
				if (DOT_DOT.equals(lastWord))
					result.words.add(word);
				else
					result.words.remove(result.words.size() - 1);
			}
		}

		return result;
	}

	/**
	 * 比较两个路径，判断本路径是否为另一路径的下级路径。
	 * <p />
	 * 即本路径是否以path中所有的元素打头。
	 */
	public boolean lowerOf(Path path) {
		if (path == null)
			return false;

		int index = 0;
		for (; index < path.words.size(); ++index) {
			String word = path.words.get(index);
			if (index >= this.words.size())
				return false;

			if (!word.equals(this.words.get(index)))
				return false;
		}

		// Strict: equal paths give false, while /a/b lowerOf /a gives true.
		return index < this.words.size();
	}

	/**
	 * 比较两个路径，判断本路径是否为另一路径的上级路径。
	 * <p />
	 * 即path是否以本路径中所有的元素打头。
	 */
	public boolean upperOf(Path path) {
		if (path == null)
			return false;

		for (int index = 0; index < this.words.size(); ++index) {
			String word = this.words.get(index);
			if (index >= path.words.size())
				return false;

			if (!word.equals(path.words.get(index)))
				return false;
		}

		// Not strict: equal paths give true, and the root is upperOf every path.
		return true;
	}

	/**
	 * 取得与一个路径的相对路径。
	 * <p />
	 * 用这个路径去掉与另一个路径相同的目录，则剩下的第一部分是“..”，第二部分是另一路径中需要的目录。
	 */
	public Path toRelativePath(Path path) {
		if (path == null)
			return new Path("");

		int index = 0;
		// When the loop stops, index is the length of the common leading part.
		for (; index < this.words.size(); ++index) {// 去掉相同的路径部分
			String word = this.words.get(index);

			if (index >= path.words.size())
				break;

			if (!word.equals(path.words.get(index)))
				break;
		}

		Path result = new Path("");
		if (index < this.words.size()) {
			for (int i = index; i < this.words.size(); ++i) {
				// One ".." for each leftover word of this path, then the other path's leftover
				// words: from /a/b/c to /a/d gives [.., .., d].
				result.words.add(DOT_DOT);
			}
		}

		if (index < path.words.size()) {
			for (int i = index; i < path.words.size(); ++i) {
				String word = path.words.get(i);
				result.words.add(word);
			}
		}

		return result;
	}

	/**
	 * 返回路径的字符串表示。
	 */
	@Override
	public String toString() {
		return this.getPath();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + getPath().hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an instance of a subclass never equals a plain Path.
		if (getClass() != obj.getClass())
			return false;
		Path other = (Path) obj;
		if (!getPath().equals(other.getPath()))
			return false;
		return true;
	}

	@Override
	public Object clone() {
		Path path = new Path("");
		// A fresh list, so changes made through concat on the copy leave the original untouched.
		path.words = new ArrayList<String>(this.words.subList(0, this.words.size()));

		return path;
	}

	/**
	 * 是否根路径。
	 */
	public boolean isRoot() {
		return getPath().equals(SLASH);
	}

}
