/*
 * Decides from the Markdown already written whether the current output position follows inline
 * content rather than a line break. It scans the output builder backwards, skips spaces and judges
 * by the first other character.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdownspecs;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/**
 * Represents specification that searches for inline element before current element.
 */
@DocReference(reference = "T:Aspose.Html.Serialization.Markdown.Specifications.IsBeforeInline")
@ApiType
public class IsBeforeInline extends Specification<MarkdownContext> {

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.IsBeforeInline.IsSatisfiedBy(MarkdownContext)")
  public boolean isSatisfiedBy(MarkdownContext item) {
    String value = item.getOutput().getBuilder().toString();
    for (int i = value.length() - 1; i >= 0; i--) {
      if (value.charAt(i) == ' ') {
        continue;
      } else if (value.charAt(i) == '\n' && value.charAt(i - 1) == '\r') {
        return false;
      }
      return true;
    }
    // The output is empty or holds only spaces.
    return false;
  }
}
