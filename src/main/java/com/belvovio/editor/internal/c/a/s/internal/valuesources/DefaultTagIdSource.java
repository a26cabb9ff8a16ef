/*
 * Adds nothing to TagIdSource, so it returns the same fixed ids.
 */
package com.belvovio.editor.internal.c.a.s.internal.valuesources;

public class DefaultTagIdSource extends TagIdSource
{
}
