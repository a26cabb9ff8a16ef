/*
 * Marker type with no members, so implementers need no methods.
 */
package com.belvovio.editor.internal.c.a.s.internal.events2;

public interface Token
{
}
