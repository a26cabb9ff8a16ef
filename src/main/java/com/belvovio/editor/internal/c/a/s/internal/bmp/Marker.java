/*
 * Declares an empty type with no state and only a no-argument constructor.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

public class Marker
{

    public Marker()
    {
    }
}
