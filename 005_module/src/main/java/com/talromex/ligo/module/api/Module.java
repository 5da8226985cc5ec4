/*
 * Holds the stored record of one installed module: code and name through HasUCN, plus priority and
 * the version kept as a string, with typed accessors that convert to and from Version. Copying
 * goes through inject, which clone also uses, so a new field must be added there to survive a
 * copy.
 */
package com.talromex.ligo.module.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.talromex.ligo.commons.entity.HasUCN;
import com.talromex.ligo.commons.entity.StandardEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 保存模块的数据模型。
 */
@XmlRootElement
public class Module extends StandardEntity implements HasUCN {
  private static final long serialVersionUID = 531964208823667012L;

  // 代码
  private String code;

  // 名称
  private String name;

  // 优先级
  private Integer priority;

  // 模块版本
  private String moduleVersion;

  /*
   * (non-Javadoc)
   * 
   * @see com.talromex.ligo.commons.entity.HasUCN#getCode()
   */
  @Override
  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * 返回模块优先级。
   * 
   * @return 优先级。
   */
  public Integer getPriority() {
    return priority;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  /**
   * 返回模块版本。
   * 
   * @return 版本号。
   */
  public String getModuleVersion() {
    return moduleVersion;
  }

  public void setModuleVersion(String moduleVersion) {
    this.moduleVersion = moduleVersion;
  }

  /**
   * 返回模块版本内部表示。
   * 
   * @return 模块版本。
   */
  @JsonIgnore
  public Version getModuleVersionObj() {
    // Parses the stored string on each call, so a change to moduleVersion shows at once; JSON
    // skips this typed pair and carries only the string.
    return Version.fromString(getModuleVersion());
  }

  /**
   * 设置模块版本。
   * 
   * @param version
   *          模块版本，为null时清空版本号。
   */
  @JsonIgnore
  public void setModuleVersionObj(Version version) {
    // Stores the database form from toDbVersion, which is the string getModuleVersionObj later
    // parses back.
    this.setModuleVersion(version == null ? null : version.toDbVersion());
  }

  @Override
  public Module clone() {
    Module copy = new Module();
    copy.inject(this);
    return copy;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.talromex.ligo.commons.entity.StandardEntity#inject(java.lang.Object)
   */
  @Override
  public void inject(Object source) {
    // Base fields are copied first; code and name then come from any HasUCN source, and priority
    // and version only from another Module, so injecting a plain HasUCN leaves those two as they
    // were.
    super.inject(source);
    if (source instanceof HasUCN) {
      HasUCN other = (HasUCN) source;
      this.code = other.getCode();
      this.name = other.getName();
    }
    if (source instanceof Module) {
      Module other = (Module) source;
      this.priority = other.priority;
      this.moduleVersion = other.moduleVersion;
    }
  }
}
