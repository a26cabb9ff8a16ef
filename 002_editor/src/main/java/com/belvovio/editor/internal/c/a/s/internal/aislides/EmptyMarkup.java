package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.internal.text.PathBuilder;

/**
 * Used for shapes and charts that carry no editable text; renders nothing.
 */
class EmptyMarkup
  extends TagWrapper
{
  @Override
  protected void renderContent(PathBuilder builder) {}
}
