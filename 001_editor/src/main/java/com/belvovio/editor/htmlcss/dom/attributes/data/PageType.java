package com.belvovio.editor.htmlcss.dom.attributes.data;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Represents data attribute for page type.
/// </summary>
public class PageType extends DataAttribute {


    private PageType(final String attributeName) {
        super(attributeName, StringExtensions.Empty);
    }

    /// <summary>
/// Creates new instance of the page type attribute using string value.
/// </summary>
/// <param name="stringValue">String page type value.</param>
    public static PageType pageTypeOf(String stringValue) {
        // Creates a separate "data-page-type" instance so the shared pageType constant keeps its
        // empty value.
        return Operators.as(new PageType("page-type").withValue(stringValue), PageType.class);
    }


    /// <summary>
/// Gets the page type attribute
/// </summary>
    public static final PageType pageType = new PageType("page-type");


}
