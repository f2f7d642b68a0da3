/*
 * Hands out one lock object, created when the class loads and never replaced, for callers to
 * synchronize on.
 */
package com.taltatia.mortar;

/**
 * The game's native library. Every call from Java into native code holds the one lock that
 * GetSyncObj returns, so no two such calls overlap.
 */
public class NativeGameLib
{
	private static final Object s_syncObj = new Object();

	public static Object GetSyncObj()
	{
		return s_syncObj;
	}
}
