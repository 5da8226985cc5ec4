package com.talromex.ligo.sys.api.user;

/**
 * privary is the BaseUser default and marks a gender kept private.
 */
public enum Gender {
	male, // 男性
	female, // 女性
	privary; // 隐私，保密
}
