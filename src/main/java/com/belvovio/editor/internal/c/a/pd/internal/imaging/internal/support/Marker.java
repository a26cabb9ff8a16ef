/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support;

public class Marker {
}
