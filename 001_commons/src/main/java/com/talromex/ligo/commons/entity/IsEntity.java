package com.talromex.ligo.commons.entity;

/**
 * 实体。
 * 
 */
public interface IsEntity extends HasUuid {
}
