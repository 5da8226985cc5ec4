/*
 * Holds a version as an array of non-negative integers and converts it between the dotted form,
 * the zero-padded database form and a Version object. Comparison is numeric, segment by segment,
 * and missing trailing segments are read as zero. equals and hashCode follow the same rule, so 1.2
 * and 1.2.0 are equal and hash alike. The parts array is copied on construction and is not changed
 * afterwards.
 */
package com.talromex.ligo.module.api;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 模块版本，由若干个非负整数组成，如1.2.3。
 * <p>
 * 数据库中保存为{@link #toDbVersion()}的形式（每段补足4位，如0001.0002.0003），
 * {@link #fromString(String)}既能读取这种形式，也能读取1.2.3的形式。
 */
public class Version implements Serializable, Comparable<Version> {
  private static final long serialVersionUID = -3407618040290367314L;

  // 每段在数据库形式中的位数
  private static final int DB_PART_LEN = 4;

  private int[] parts;

  /**
   * 最低的版本：0.0.0。
   */
  public Version() {
    this(0, 0, 0);
  }

  private Version(int... parts) {
    // Cloning keeps a caller's array from changing this version later.
    this.parts = parts.clone();
  }

  /**
   * 读取版本字符串。
   * 
   * @param version
   *          如1.2.3或0001.0002.0003，为null或空白时返回null。
   * @throws IllegalArgumentException
   *           不是由“.”分隔的非负整数时。
   */
  public static Version fromString(String version) throws IllegalArgumentException {
    if (version == null || version.trim().isEmpty()) {
      return null;
    }
    // Integer.parseInt reads leading zeros, so 0001 becomes 1 and the database form parses back to
    // the same version; an empty segment, as in 1..2, throws NumberFormatException.
    String[] words = version.trim().split("\\.");
    int[] parts = new int[words.length];
    for (int i = 0; i < words.length; i++) {
      try {
        parts[i] = Integer.parseInt(words[i]);
      } catch (NumberFormatException e) {
        throw new IllegalArgumentException("非法的版本号“" + version + "”", e);
      }
      // parseInt accepts a minus sign, so negative segments need this separate check.
      if (parts[i] < 0) {
        throw new IllegalArgumentException("非法的版本号“" + version + "”");
      }
    }
    return new Version(parts);
  }

  /**
   * 数据库中保存的形式，每段补足4位，如0001.0002.0003。
   */
  public String toDbVersion() {
    StringBuilder sb = new StringBuilder();
    for (int part : this.parts) {
      if (sb.length() > 0) {
        sb.append('.');
      }
      String word = String.valueOf(part);
      // Pads each segment to four digits, so 10 becomes 0010; a segment of five or more digits
      // gets no padding and is not cut.
      for (int i = word.length(); i < DB_PART_LEN; i++) {
        sb.append('0');
      }
      sb.append(word);
    }
    return sb.toString();
  }

  /**
   * 逐段按数值比较，缺少的段视为0，因此1.2与1.2.0相等。
   */
  @Override
  public int compareTo(Version other) {
    int length = Math.max(this.parts.length, other.parts.length);
    for (int i = 0; i < length; i++) {
      int compared = Integer.compare(this.part(i), other.part(i));
      if (compared != 0) {
        return compared;
      }
    }
    return 0;
  }

  private int part(int index) {
    return index < this.parts.length ? this.parts[index] : 0;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof Version && compareTo((Version) obj) == 0;
  }

  @Override
  public int hashCode() {
    int length = this.parts.length;
    // Trailing zeros are dropped before hashing, so 1.2.0 hashes like 1.2 and the hash stays
    // consistent with equals.
    while (length > 0 && this.parts[length - 1] == 0) {
      length--;
    }
    return Arrays.hashCode(Arrays.copyOf(this.parts, length));
  }

  /**
   * 如1.2.3。
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (int part : this.parts) {
      if (sb.length() > 0) {
        sb.append('.');
      }
      sb.append(part);
    }
    return sb.toString();
  }
}
