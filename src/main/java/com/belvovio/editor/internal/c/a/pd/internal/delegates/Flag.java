/*
 * Member-less marker annotation; no retention or target is declared here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.delegates;

public @interface Flag {
}
