/*
 * Empty interface with no members; types mark themselves by implementing it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

public interface Marker {
}
