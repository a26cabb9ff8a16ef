/*
 * Turns input text into a PresentationOutline; OutlineProviderFactory selects the implementation.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

interface OutlineProvider
{
  PresentationOutline generate(String text);
}
