/*
 * Defines the script-facing contract of a CSS declaration block. It adds text, indexed and
 * per-name access on top of the CSS2 property accessors inherited from ICSS2Properties and the
 * string enumeration from Enumerable. A caller can replace the whole block through setCSSText, or
 * edit one property at a time through setProperty and removeProperty. getLength and get_Item
 * together walk the declared property names by position. Each member's DOMNameAttribute gives the
 * name under which it is exposed, so both setProperty overloads share one DOM name, as do both
 * cssText accessors.
 */
package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;

/**
 * Exposed to the DOM as CSSStyleDeclaration; the Enumerable<String> parent lets callers iterate
 * the block as strings as well as by index.
 */
@DOMNameAttribute(name = "CSSStyleDeclaration")
@PreservedMember
@DOMObjectAttribute
@ApiMember
@DocReference(mapped = true, matchMode = "origin", alias = "", pattern = "", memberName = "", note = "", docId = "T:Aspose.Html.Dom.Css.ICSSStyleDeclaration")
public interface ICSSStyleDeclaration extends ICSS2Properties, Enumerable<String> {
    /**
     * Reads the block as serialized declaration text; it is paired with setCSSText under the same
     * cssText name, so the two act as one read/write attribute.
     */
    @DOMNameAttribute(name = "cssText")
    @PreservedMember
    @ApiOverride
    @DocReference(mapped = true, matchMode = "origin", alias = "", pattern = "", memberName = "", note = "", docId = "P:Aspose.Html.Dom.Css.ICSSStyleDeclaration.CSSText")
    String getCSSText();

    /**
     * Under the DOM meaning of cssText, the given text replaces the block's contents rather than
     * merging into them.
     */
    @DOMNameAttribute(name = "cssText")
    @PreservedMember
    @ApiOverride
    @DocReference(mapped = true, matchMode = "origin", alias = "", pattern = "", memberName = "", note = "", docId = "P:Aspose.Html.Dom.Css.ICSSStyleDeclaration.CSSText")
    void setCSSText(String value);

    /**
     * Number of properties in the block; get_Item accepts indices from 0 up to this value minus
     * one, so an empty block reports 0 and has no valid index.
     */
    @DOMNameAttribute(name = "length")
    @PreservedMember
    @ApiOverride
    @DocReference(mapped = true, matchMode = "origin", alias = "", pattern = "", memberName = "", note = "", docId = "P:Aspose.Html.Dom.Css.ICSSStyleDeclaration.Length")
    int getLength();

    /**
     * Marked nullable, so the result may be null, as for a declaration block that no rule owns.
     */
    @DOMNameAttribute(name = "parentRule")
    @DOMNullableAttribute
    @PreservedMember
    @ApiOverride
    @DocReference(mapped = true, matchMode = "origin", alias = "", pattern = "", memberName = "", note = "", docId = "P:Aspose.Html.Dom.Css.ICSSStyleDeclaration.ParentRule")
    ICSSRule getParentRule();

    /**
     * Exposed as item and flagged as the indexer; it returns the property name at a position, so
     * in a block holding color then margin, index 0 gives color.
     */
    @DOMNameAttribute(name = "item")
    @IndexerMarker
    @DocReference(docId = "I:Aspose.Html.Dom.Css.ICSSStyleDeclaration.Index")
    String get_Item(int index);

    /**
     * Looks a property up by name and returns it as a CSSValue object instead of as text.
     */
    @DOMNameAttribute(name = "getPropertyCSSValue")
    @PreservedMember
    @DocReference(mapped = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", pattern = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.GetPropertyCSSValue(#1)", memberName = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.GetPropertyCSSValue", note = "", docId = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.GetPropertyCSSValue(string)")
    CSSValue getPropertyCSSValue(String propertyName);

    /**
     * Returns the priority text stored for the named property, such as important, as set by the
     * three-argument setProperty.
     */
    @DOMNameAttribute(name = "getPropertyPriority")
    @PreservedMember
    @DocReference(mapped = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", pattern = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.GetPropertyPriority(#1)", memberName = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.GetPropertyPriority", note = "", docId = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.GetPropertyPriority(string)")
    String getPropertyPriority(String propertyName);

    @DOMNameAttribute(name = "getPropertyValue")
    @PreservedMember
    @DocReference(mapped = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", pattern = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.GetPropertyValue(#1)", memberName = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.GetPropertyValue", note = "", docId = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.GetPropertyValue(string)")
    String getPropertyValue(String propertyName);

    /**
     * Removes the named property; under the DOM contract the returned string is the value it held.
     */
    @DOMNameAttribute(name = "removeProperty")
    @PreservedMember
    @DocReference(mapped = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", pattern = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.RemoveProperty(#1)", memberName = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.RemoveProperty", note = "", docId = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.RemoveProperty(string)")
    String removeProperty(String propertyName);

    /**
     * Sets a property without a priority argument; it shares the setProperty DOM name with the
     * overload below.
     */
    @DOMNameAttribute(name = "setProperty")
    @PreservedMember
    @DocReference(mapped = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", pattern = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.SetProperty(#2)", memberName = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.SetProperty", note = "", docId = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.SetProperty(string,string)")
    void setProperty(String propertyName, String value);

    /**
     * Sets the value and the priority together; the priority is what getPropertyPriority later
     * reports for this name.
     */
    @DOMNameAttribute(name = "setProperty")
    @PreservedMember
    @DocReference(mapped = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", pattern = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.SetProperty(#3)", memberName = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.SetProperty", note = "", docId = "M:Aspose.Html.Dom.Css.ICSSStyleDeclaration.SetProperty(string,string,string)")
    void setProperty(String propertyName, String value, String priority);
}
