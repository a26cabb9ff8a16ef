/*
 * Matches a Markdown context whose current node is an element whose tag is in a given set.
 * isSatisfiedBy checks the node type, casts the node to Element and asks each configured HtmlTag
 * in turn whether it matches the tag from Element.Accessor.getTag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdownspecs;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/**
 * Represents specification for html tags.
 */
@DocReference(reference = "T:Aspose.Html.Serialization.Markdown.Specifications.TagSpecification")
@ApiType
public class TagSpecification extends Specification<MarkdownContext> {
  /**
   * Represents set of html tags.
   */
  @FieldMarker
  @DocReference(reference = "F:Aspose.Html.Serialization.Markdown.Specifications.TagSpecification.tags")
  @ApiField
  private final HtmlTag[] tags;

  /**
   * Creates specification for tag.
   *
   * @param tags - tags.
   */
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.TagSpecification.#ctor(Tag[])")
  public TagSpecification(HtmlTag... tags) {
    // The array is kept as passed; an empty one never matches.
    this.tags = tags;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.TagSpecification.IsSatisfiedBy(MarkdownContext)")
  public boolean isSatisfiedBy(MarkdownContext item) {
    // node type 1 is an element
    if (item.getNode().getNodeType() == 1) {
      // The cast relies on the node type test above.
      Element currentElement = (Element) item.getNode();
      // Returns at the first HtmlTag whose matchesElement accepts the tag, so order decides only
      // which tag matches first.
      for (HtmlTag tag : this.tags) {
        if (tag.matchesElement(Element.Accessor.getTag(currentElement))) {
          return true;
        }
      }
    }
    // Non-element nodes, such as text, and elements with unlisted tags end here.
    return false;
  }
}
