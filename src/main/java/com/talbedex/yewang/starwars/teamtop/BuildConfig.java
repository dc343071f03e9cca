package com.talbedex.yewang.starwars.teamtop;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
