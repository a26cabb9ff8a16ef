/*
 * Matches a Markdown context when the serializer options' blockquote style equals any style given
 * at construction. The styles are int codes of BlockquoteStyle. isSatisfiedBy never reads the
 * node, so the result depends only on item.getOptions().
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdownspecs;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.BlockquoteStyle;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/**
 * Represents specification for blockquote style.
 */
@DocReference(reference = "T:Aspose.Html.Serialization.Markdown.Specifications.BlockquotesSpecification")
@ApiType
public class BlockquotesSpecification extends Specification<MarkdownContext> {
  /**
   * Represents set of styles.
   */
  @FieldMarker
  @DocReference(reference = "F:Aspose.Html.Serialization.Markdown.Specifications.BlockquotesSpecification.styles")
  @ApiField
  private final int[] styles;

  /**
   * Creates specification for blockquotes.
   *
   * @param styles - blockquotes styles.
   */
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.BlockquotesSpecification.#ctor(BlockquoteStyle[])")
  public BlockquotesSpecification(int... styles) {
    // The varargs array is stored as given and not copied, so a caller that later changes it also
    // changes what this specification accepts.
    this.styles = styles;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.BlockquotesSpecification.IsSatisfiedBy(MarkdownContext)")
  public boolean isSatisfiedBy(MarkdownContext item) {
    // Linear scan that returns on the first style EnumHelper.valueEquals reports equal to the
    // configured blockquote style. For example, with styles {2, 5} and the option equal to 5, the
    // second pass returns true.
    for (int style : this.styles) {
      if (EnumHelper.valueEquals(BlockquoteStyle.class, style,
          BlockquoteStyle.class, item.getOptions().getBlockquoteStyle())) {
        return true;
      }
    }
    // An empty styles array reaches this line at once, so it never matches.
    return false;
  }
}
