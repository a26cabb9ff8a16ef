/*
 * Matches a Markdown context when the serializer options' code blocks style equals any of the
 * styles given at construction. The field named tags holds int codes that are compared as
 * CodeBlocksStyles values, and the node in the context is never read.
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
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.CodeBlocksStyles;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/**
 * Represents specification for code blocks style.
 */
@DocReference(reference = "T:Aspose.Html.Serialization.Markdown.Specifications.CodeBlocksSpecification")
@ApiType
public class CodeBlocksSpecification extends Specification<MarkdownContext> {

  /**
   * Set of styles
   */
  @FieldMarker
  @DocReference(reference = "F:Aspose.Html.Serialization.Markdown.Specifications.CodeBlocksSpecification.tags")
  @ApiField
  private final int[] tags;

  /**
   * Creates specification by styles.
   *
   * @param tags - code blocks styles.
   */
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.CodeBlocksSpecification.#ctor(CodeBlocksStyles[])")
  public CodeBlocksSpecification(int... tags) {
    // Stores the caller's array without copying; an empty array yields a specification that never
    // matches.
    this.tags = tags;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.CodeBlocksSpecification.IsSatisfiedBy(MarkdownContext)")
  public boolean isSatisfiedBy(MarkdownContext item) {
    // Returns on the first code that EnumHelper.valueEquals reports equal to
    // item.getOptions().getCodeBlocksStyles(). For codes {1, 3} with the option equal to 3, the
    // first pass fails and the second returns true.
    for (int tag : this.tags) {
      if (EnumHelper.valueEquals(CodeBlocksStyles.class, tag,
          CodeBlocksStyles.class, item.getOptions().getCodeBlocksStyles())) {
        return true;
      }
    }

    return false;
  }
}
