/*
 * Matches a Markdown context whose node is an input element with one of a given set of type
 * strings. isSatisfiedBy casts the node to HTMLInputElement, reads its type and compares it with
 * each configured string using Strings.areEqual.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdownspecs;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents specification for input types.
 */
@DocReference(reference = "T:Aspose.Html.Serialization.Markdown.Specifications.InputTypeSpecification")
@ApiType
public class InputTypeSpecification extends Specification<MarkdownContext> {
  /**
   * Represents set of types.
   */
  @FieldMarker
  @DocReference(reference = "F:Aspose.Html.Serialization.Markdown.Specifications.InputTypeSpecification.types")
  @ApiField
  private final String[] types;

  /**
   * Creates specification by types.
   *
   * @param types - types.
   */
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.InputTypeSpecification.#ctor(string[])")
  public InputTypeSpecification(String... types) {
    // The array is kept by reference; its order matters only for how soon a match is found.
    this.types = types;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.InputTypeSpecification.IsSatisfiedBy(MarkdownContext)")
  public boolean isSatisfiedBy(MarkdownContext item) {
    // Precondition: the context's node must be an HTMLInputElement, because the cast is
    // unconditional and any other node type throws ClassCastException here instead of returning
    // false.
    String type = ((HTMLInputElement) item.getNode()).getType();
    for (String t : this.types) {
      // Each configured string is compared with the node's type. For types {"checkbox", "radio"}
      // and a node of type radio, the second pass returns true.
      if (Strings.areEqual(t, type)) {
        return true;
      }
    }
    return false;
  }
}
