/*
 * Markup nodes render into a TextBuilder2, and parseFrom reads text starting at a position,
 * returning an int.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.encoding.TextBuilder2;

interface Markup
{
  void render(TextBuilder2 builder);
  
  int parseFrom(String text, int position);
}
