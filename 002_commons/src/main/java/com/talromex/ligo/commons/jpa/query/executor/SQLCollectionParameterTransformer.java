/*
 * Rewrites a statement and its parameters lazily. Each getter calls transform, which runs once and
 * caches its result until either setter clears the cache. The scan copies the statement character
 * by character, numbering bare placeholders and expanding list values with the dialect's in-list
 * separator, then carries the named parameters into the same output.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.jpa.query.sql.SQLKeywords;
import com.talromex.ligo.commons.jpa.query.sql.SQLNamedParameter;
import com.talromex.ligo.commons.jpa.query.sql.SQLParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 把语句和参数转换为可以绑定的形式。
 * <p>
 * 语句中的每个未命名参数“?”按出现顺序编号为“?1”、“?2”……；值为集合或数组的未命名参数展开为多个编号参数，
 * 例如<code>o.code in (?)</code>配[a, b]变为<code>o.code in (?1, ?2)</code>，空集合保留一个值为null的参数。
 * 值为数组的命名参数转换为List。输出参数的顺序与输出语句中占位符的顺序一致。
 */
public class SQLCollectionParameterTransformer {

	private String dialect;
	private String inSql;
	private SQLParameters inParameters;

	public SQLCollectionParameterTransformer(String dialect) {
		this.dialect = dialect;
	}

	// 转换结果，输入改变时清空
	private String outSql;
	private SQLParameters outParameters;

	public void setInSql(String inSql) {
		this.inSql = inSql;
		// Clearing outParameters forces the next getter to rerun transform; the stale outSql is
		// overwritten then.
		this.outParameters = null;
	}

	public void setInParameters(SQLParameters inParameters) {
		this.inParameters = inParameters;
		this.outParameters = null;
	}

	public String getOutSql() {
		transform();
		return this.outSql;
	}

	public SQLParameters getOutParameters() {
		transform();
		return this.outParameters;
	}

	private void transform() {
		if (this.outParameters != null)
			return;
		SQLParameters out = this.outParameters = new SQLParameters();
		if (this.inSql == null) {
			this.outSql = null;
			return;
		}
		String separator = SQLKeywords.getInstance(this.dialect).getKeyword(SQLKeywords.KW_IN_SEPERATOR) + " ";
		StringBuilder sb = new StringBuilder();
		boolean quoted = false;
		int ordinal = 0;
		for (int index = 0; index < this.inSql.length(); index++) {
			char c = this.inSql.charAt(index);
			// Each single quote toggles the quoted state, so a ? inside a string literal is copied
			// as text; a doubled quote toggles twice and leaves the state unchanged.
			if (c == '\'')
				quoted = !quoted;
			// A ? followed by a digit, such as ?3, is already numbered and is copied as is; the
			// ordinal counts only bare placeholders.
			boolean placeholder = c == '?' && !quoted
					&& (index + 1 >= this.inSql.length() || !Character.isDigit(this.inSql.charAt(index + 1)));
			if (!placeholder) {
				sb.append(c);
				continue;
			}
			Object value = this.inParameters == null ? null : this.inParameters.get(ordinal++);
			List<?> values = toList(value);
			if (values == null || values.isEmpty())
				values = Arrays.asList(values == null ? value : null);
			for (int i = 0; i < values.size(); i++) {
				if (i > 0)
					sb.append(separator);
				out.add(values.get(i));
				// Numbers follow the output size; for example, in (?) with [a, b] and then = ?
				// with x gives ?1, ?2 and then ?3.
				sb.append('?').append(out.getOrdinals().size());
			}
		}
		if (this.inParameters != null) {
			for (SQLNamedParameter named : this.inParameters.getNameds()) {
				List<?> values = toList(named.getValue());
				// Named array and collection values become lists, and other named values pass
				// through unchanged.
				out.set(named.getName(), values == null ? named.getValue() : values);
			}
		}
		this.outSql = sb.toString();
	}

	private static List<?> toList(Object value) {
		if (value instanceof Object[])
			return Arrays.asList((Object[]) value);
		if (value instanceof Collection<?>)
			return new ArrayList<Object>((Collection<?>) value);
		return null;
	}
}
