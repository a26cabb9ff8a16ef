package com.belvovio.editor.htmlcss.dom.attributes.data;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Represents slide content shape data attribute.
/// </summary>
public class ShapeAttribute extends DataAttribute {
    private ShapeAttribute(String shapePartCode) {
        super(shapePartCode, StringExtensions.Empty);
    }

    /**
     * Keys omit the "data-" prefix, which the base adds. "shape-figure" becomes the name
     * "data-shape-figure".
     */
    static final String shapeFigureKey = StringExtensions.concat("shape-", "figure");


    static final String shapeNameKey = StringExtensions.concat("shape-", "name");


    static final String shapePlaceholderKey = StringExtensions.concat("shape-", "placeholder");


    /**
     * These constants must stay below the keys. The keys come from a method call, not literals, so
     * they are assigned in declaration order and would still be null here if moved below.
     */
    public static final ShapeAttribute shapeFigure = new ShapeAttribute(shapeFigureKey);
    public static final ShapeAttribute shapeName = new ShapeAttribute(shapeNameKey);
    public static final ShapeAttribute shapePlaceholder = new ShapeAttribute(shapePlaceholderKey);


    /// <summary>
/// Creates new instance of the shape figure attribute by using figure code.
/// </summary>
/// <param name="shapeFugureCode">Shape figure code.</param>
    public static ShapeAttribute figureOf(int shapeFugureCode) {
        // Creates a fresh instance on each call. figureOf(5) carries the value "5".
        return Operators.as(new ShapeAttribute(shapeFigureKey).withIntValue(shapeFugureCode), ShapeAttribute.class);
    }

    /// <summary>
/// Creates new instance of the shape name attribute by using shape name.
/// </summary>
/// <param name="name">Shape name.</param>
    public static ShapeAttribute nameOf(String name) {
        return Operators.as(new ShapeAttribute(shapeNameKey).withValue(name), ShapeAttribute.class);
    }


    /// <summary>
/// Creates new instance of the shape placeholder attribute by using shape placeholder value.
/// </summary>
/// <param name="shapePlaceholder">Shape placeholder</param>
    public static ShapeAttribute placeholderOf(String shapePlaceholder) {
        return Operators.as(new ShapeAttribute(shapePlaceholderKey).withValue(shapePlaceholder), ShapeAttribute.class);
    }
}
