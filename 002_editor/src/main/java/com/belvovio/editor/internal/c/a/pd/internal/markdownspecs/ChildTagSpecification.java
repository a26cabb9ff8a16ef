/*
 * Matches a Markdown context whose node's first child is an element whose tag is in a given set.
 * isSatisfiedBy inspects only getFirstChild() and does not look at later children, so a leading
 * text node makes the check fail even if an element with a listed tag follows it.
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
 * Represents specification for html's child tags.
 */
@DocReference(reference = "T:Aspose.Html.Serialization.Markdown.Specifications.ChildTagSpecification")
@ApiType
public class ChildTagSpecification extends Specification<MarkdownContext> {
  /**
   * Represents set of html tags.
   */
  @FieldMarker
  @DocReference(reference = "F:Aspose.Html.Serialization.Markdown.Specifications.ChildTagSpecification.tags")
  @ApiField
  private final HtmlTag[] tags;

  /**
   * Creates specification for tag.
   *
   * @param tags - tags.
   */
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.ChildTagSpecification.#ctor(Tag[])")
  public ChildTagSpecification(HtmlTag... tags) {
    // The array is stored as passed without copying; tag order only affects which tag matches
    // first, not the result.
    this.tags = tags;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.ChildTagSpecification.IsSatisfiedBy(MarkdownContext)")
  public boolean isSatisfiedBy(MarkdownContext item) {
    // node type 1 is an element
    if (item.getNode().getFirstChild().getNodeType() == 1) {
      // The cast relies on the node type test above, which guarantees an element;
      // Element.Accessor.getTag supplies the tag that each HtmlTag compares against.
      Element currentElement = (Element) item.getNode().getFirstChild();
      for (HtmlTag tag : this.tags) {
        if (tag.matchesElement(Element.Accessor.getTag(currentElement))) {
          return true;
        }
      }
    }
    // Reached when the first child is not an element or when no listed tag matches.
    return false;
  }
}
