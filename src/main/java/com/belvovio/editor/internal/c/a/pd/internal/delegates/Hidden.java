/*
 * Marker annotation without members; no retention or target is declared.
 */
package com.belvovio.editor.internal.c.a.pd.internal.delegates;

public @interface Hidden {
}
