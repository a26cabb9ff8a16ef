package com.belvovio.editor.htmlcss.dom.attributes.data;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Represents table fill data HTML attribute
/// </summary>
public class FillAttribute extends DataAttribute {


    /**
     * Private, so instances come only from the constants and factories below. The base adds the
     * prefix, so "fill-type" becomes "data-fill-type", and the value starts empty.
     */
    private FillAttribute(final String attributeName) {
        super(attributeName, StringExtensions.Empty);
    }

    /// <summary>
/// Gets the table fill type HTML attribute
/// </summary>
    public static final FillAttribute fillType = new FillAttribute("fill-type");


    /// <summary>
/// Gets the data gradient shape HTML attribute
/// </summary>

    public static final FillAttribute gradientShape = new FillAttribute("gradient-shape");


    /// <summary>
/// Gets the data gradient pattern style HTML attribute
/// </summary>

    public static final FillAttribute gradientPatternStyle = new FillAttribute("gradient-pattern-style");


    /// <summary>
/// Creates new instance of table fill data HTML attribute with the specified value.
/// </summary>
/// <param name="value">Table fill type.</param>
    public static FillAttribute fillTypeOf(int value) {
        // Builds a new instance rather than reusing fillType, because withIntValue changes the
        // receiver. fillTypeOf(3) carries the value "3".
        return Operators.as(new FillAttribute("fill-type").withIntValue(value), FillAttribute.class);
    }


    /// <summary>
/// Creates new instance  of data gradint shape HTML attribute with the specified value.
/// </summary>
/// <param name="value">Gradient shape value</param>
    public static FillAttribute gradientShapeOf(int value) {
        // Same pattern as fillTypeOf, so the shared gradientShape constant keeps its empty value.
        return Operators.as(new FillAttribute("gradient-shape").withIntValue(value), FillAttribute.class);
    }


    /// <summary>
/// Creates new instance  if data gradient pattern style HTML attribute with the specific value.
/// </summary>
/// <param name="value">Gradient pattern style value</param>
    public static FillAttribute gradientPatternStyleOf(int value) {
        return Operators.as(new FillAttribute("gradient-pattern-style").withIntValue(value), FillAttribute.class);
    }


}
