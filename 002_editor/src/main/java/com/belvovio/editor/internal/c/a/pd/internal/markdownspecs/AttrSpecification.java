/*
 * Decides whether the context's current node is an element carrying a given attribute with a given
 * value, for use as a condition during Markdown serialization. The constructor fixes the name and
 * the value. isSatisfiedBy reads the node from the MarkdownContext, looks the attribute up by name
 * and compares its value with Strings.areEqual.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdownspecs;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents specification based on the element attribute.
 */
@DocReference(reference = "T:Aspose.Html.Serialization.Markdown.Specifications.AttrSpecification")
@ApiType
public class AttrSpecification extends Specification<MarkdownContext> {
  /**
   * The current Element has Attr with such name.
   */
  @FieldMarker
  @DocReference(reference = "F:Aspose.Html.Serialization.Markdown.Specifications.AttrSpecification.name")
  @ApiField
  private final String name;

  /**
   * The current Element has Attr with such value.
   */
  @FieldMarker
  @DocReference(reference = "F:Aspose.Html.Serialization.Markdown.Specifications.AttrSpecification.value")
  @ApiField
  private final String value;

  /**
   * Creates specification.
   *
   * @param name  - name of the attribute.
   * @param value - value of the attribute.
   */
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.AttrSpecification.#ctor(string,string)")
  public AttrSpecification(String name, String value) {
    // Both strings are kept as passed: the name is the lookup key in the element's attribute map
    // and the value is the comparison target.
    this.name = name;
    this.value = value;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.AttrSpecification.IsSatisfiedBy(MarkdownContext)")
  public boolean isSatisfiedBy(MarkdownContext item) {
    // node type 1 is an element
    if (item.getNode().getNodeType() == 1) {
      Element element = (Element) item.getNode();
      // The lookup uses this.name alone, and a missing attribute returns false before any value
      // comparison, so an element without the attribute never matches.
      Attr attr = element.getAttributes().getItem(this.name);
      if (attr == null) {
        return false;
      }
      return Strings.areEqual(attr.getValue(), this.value);
    }
    // Non-element nodes, such as text, never match.
    return false;
  }
}
