/*
 * Two-value state enum whose constants are online and offline.
 */
package com.talromex.ligo.commons.entity;

/**
 * 基本状态。
 * 
 */
public enum BasicState {
	online, offline
}
