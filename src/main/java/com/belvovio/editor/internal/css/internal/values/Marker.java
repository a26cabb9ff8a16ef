/*
 * Declares an empty interface with no methods, so it serves only as a type.
 */
package com.belvovio.editor.internal.css.internal.values;

public abstract interface Marker
{
}
