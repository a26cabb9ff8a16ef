package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.internal.text.PathBuilder;

/**
 * MarkupBuilder builds a tree of these, one node per shape, paragraph or portion.
 */
interface Markup
{
  void render(PathBuilder builder);
  
  int parseFrom(String text, int position);
}
