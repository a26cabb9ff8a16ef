/*
 * Marker annotation with no members and no declared retention or target.
 */
package com.belvovio.editor.internal.c.a.pd.internal.delegates;

public @interface Marker {
}
