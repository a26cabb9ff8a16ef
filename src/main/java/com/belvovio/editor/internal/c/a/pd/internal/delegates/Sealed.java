/*
 * Marker annotation carrying no members; retention and target are left undeclared.
 */
package com.belvovio.editor.internal.c.a.pd.internal.delegates;

public @interface Sealed {
}
