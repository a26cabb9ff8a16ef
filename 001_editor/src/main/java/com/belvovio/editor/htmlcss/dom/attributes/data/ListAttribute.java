package com.belvovio.editor.htmlcss.dom.attributes.data;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Represents data attribute of HTML elements for list.
/// </summary>
public class ListAttribute extends DataAttribute {


    /**
     * Constants keep an empty value and serve to name the attribute for lookups such as findIn.
     * The factories build valued copies.
     */
    private ListAttribute(final String attributeName) {
        super(attributeName, StringExtensions.Empty);
    }

    /// <summary>
/// Gets the list bullet type HTML attribute.
/// </summary>
    public static final ListAttribute bulletType = new ListAttribute("bullet-type");


    /// <summary>
/// Gets the list level HTML attribute.
/// </summary>
    public static final ListAttribute listLevel = new ListAttribute("list-level");


    /// <summary>
/// Creates new instance of the list bullet type by using name.
/// </summary>
/// <param name="name">Bullet name.</param>
    public static ListAttribute bulletTypeOfName(String name) {
        // Creates a new instance on each call, because withValue changes the receiver, so the
        // shared bulletType constant is never altered.
        return Operators.as(new ListAttribute("bullet-type").withValue(name), ListAttribute.class);
    }

    /// <summary>
/// Creates new instance of list bullet type using bullet type code.
/// </summary>
/// <param name="bulletTypeCode">Code of the bullet type.</param>
    public static ListAttribute bulletTypeOf(int bulletTypeCode) {
        return Operators.as(new ListAttribute("bullet-type").withIntValue(bulletTypeCode), ListAttribute.class);
    }


}
