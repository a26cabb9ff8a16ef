/*
 * Marker interface for styles that declares no methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render8;

public interface StyleMarker {
}
