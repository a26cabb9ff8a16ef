/*
 * Empty marker annotation; it declares no members, retention or target.
 */
package com.belvovio.editor.internal.c.a.pd.internal.delegates;

public @interface Reserved {
}
