package com.renvitec.fun.encyclopedia3;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
