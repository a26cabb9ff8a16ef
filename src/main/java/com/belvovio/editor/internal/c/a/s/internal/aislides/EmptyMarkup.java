/*
 * Markup node whose content rendering writes nothing; MarkupBuilder returns it for shapes it
 * skips.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.encoding.TextBuilder2;

class EmptyMarkup
  extends TagWrapper
{
  @Override
  protected void renderContent(TextBuilder2 builder) {}
}
