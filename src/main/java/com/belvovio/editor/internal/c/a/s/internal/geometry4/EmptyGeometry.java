/*
 * Final class with no members, carrying no data or behaviour.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

public final class EmptyGeometry
{
}
