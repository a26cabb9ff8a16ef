/*
 * Decides whether the current context counts as first in its parent for Markdown output. It
 * accepts the context's own first-child or first-in-line flags. Otherwise it climbs to the
 * outermost ancestor in the same container and checks that only whitespace has been written since
 * that ancestor's start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdownspecs;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/**
 * Represents specification that specifies whether element first in the parent.
 */
@DocReference(reference = "T:Aspose.Html.Serialization.Markdown.Specifications.IsFirst")
@ApiType
public class IsFirst extends Specification<MarkdownContext> {
  @Override
  @ApiMethod
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.IsFirst.IsSatisfiedBy(MarkdownContext)")
  public boolean isSatisfiedBy(MarkdownContext item) {
    if (item.isFirstChild() || item.isFirstInLine()) {
      return true;
    }
    MarkdownContext current = item;
    // The climb stops at the first parent whose container differs from item's, so current ends as
    // the highest ancestor still in the same container.
    while (current.getParent() != null
        && item.getContainer() == current.getParent().getContainer()) {
      current = current.getParent();
    }
    // The check begins at the ancestor's start position shifted by its offset; with a start of 10
    // and an offset of 2 it begins at 12.
    int start = current.getStartPosition() + current.getOffset();
    String txt = current.getOutput().getBuilder().substring(start,
        current.getOutput().getBuilder().getLength() - start);
    // Only whitespace may have been written since then

    for (int i = 0; i < txt.length(); i++) {
      char value = txt.charAt(i);
      if (value != ' ' && value != '\r' && value != '\n') {
        return false;

      }
    }
    return true;
  }
}
