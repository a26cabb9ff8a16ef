/*
 * An interface with no members, usable only as a type to implement.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixels;

public interface Marker {
}
