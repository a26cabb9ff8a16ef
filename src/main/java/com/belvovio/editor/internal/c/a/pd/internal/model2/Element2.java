/*
 * Marker type for anything that can sit in a container's element list; it declares no members.
 */
package com.belvovio.editor.internal.c.a.pd.internal.model2;

public interface Element2 {
}
