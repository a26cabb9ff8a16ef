/*
 * Describes the script-visible CSSStyleDeclaration object, where each annotation gives the name a
 * member is exposed under. The declaration can be read both as a string-indexed collection and as
 * a read-only list of strings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.css;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.html.collections.IDOMCollectionIndexer;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMIndexerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

@DOMObjectAttribute()
@DOMNameAttribute(name = "CSSStyleDeclaration")
@DOMIndexerAttribute(indexerType = "string")
public interface ICSSStyleDeclaration extends IDOMCollectionIndexer<String>, IReadOnlyList<String> {
    @DOMNameAttribute(name = "cssText")
    String getCSSText();

    @DOMNameAttribute(name = "cssText")

    void setCSSText(String value);

    @DOMNameAttribute(name = "getPropertyValue")
    String getPropertyValue(String propertyName);

    @DOMNameAttribute(name = "getPropertyCSSValue")
    CSSValue getPropertyCSSValue(String propertyName);

    @DOMNameAttribute(name = "removeProperty")
    String removeProperty(String propertyName);

    @DOMNameAttribute(name = "getPropertyPriority")
    String getPropertyPriority(String propertyName);

    @DOMNameAttribute(name = "setProperty")
    void setProperty(String propertyName, String value);

    /**
     * Both setProperty overloads carry the same script name, and this one adds a priority
     * argument.
     */
    @DOMNameAttribute(name = "setProperty")
    void setProperty(String propertyName, String value, String priority);

    @DOMNameAttribute(name = "length")
    int getLength();

    /**
     * Exposed to scripts as item, the positional counterpart of the string indexer declared on the
     * interface.
     */
    @DOMNameAttribute(name = "item")
    String get_Item(int index);

    /**
     * Marked nullable, so implementations may return null when the declaration has no parent rule.
     */
    @DOMNameAttribute(name = "parentRule")
    @DOMNullableAttribute()

    ICSSRule getParentRule();
}
