package com.belvovio.editor.internal.c.a.pd.internal.delegates;

/**
 * A getter delegate (.NET Func&lt;T&gt;) for a value read at call time; PropertyHolder reads the
 * value it has to restore through it.
 */
public interface ValueGetter
{
	/**
	 * Reads the current value.
	 */
	Object invoke();
}
