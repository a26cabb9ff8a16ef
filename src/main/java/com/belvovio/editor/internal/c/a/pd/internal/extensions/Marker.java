/*
 * Empty marker interface that declares no methods or constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

public interface Marker {
}
