package com.talromex.ligo.commons.entity;

/**
 * 有UUID、编码、名称的。
 * 
 */
public interface HasUCN extends HasUuid, HasCode, HasName {
}
