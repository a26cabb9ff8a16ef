/*
 * Names slide content element types through a data-shape-type attribute whose value is the type
 * name, such as "SmartArt". findIn reflects over the static constants of this class via
 * collectConstants and returns the one whose value the element carries.
 */
package com.belvovio.editor.htmlcss.dom.attributes.data;

import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/// <summary>
/// Represents data attribute that reflects slide content element type.
/// </summary>
public class ShapeType extends DataAttribute {
    /**
     * The base constructor prefixes the name, so every constant here shares the name
     * data-shape-type and differs only in value.
     */
    private ShapeType(String shapeType) {
        super("shape-type", shapeType);
    }

    public ShapeType() {
    }

    public static final ShapeType autoShape = new ShapeType("AutoShape");
    public static final ShapeType connector = new ShapeType("Connector");
    public static final ShapeType groupShape = new ShapeType("GroupShape");
    public static final ShapeType pictureFrame = new ShapeType("PictureFrame");
    public static final ShapeType smartArt = new ShapeType("SmartArt");
    public static final ShapeType smartArtContainer = new ShapeType("SmartArtContainer");
    public static final ShapeType smartArtNode = new ShapeType("SmartArtNode");
    public static final ShapeType smartArtShape = new ShapeType("SmartArtShape");
    public static final ShapeType table = new ShapeType("Table");

    /**
     * Returns null when the element has no data-shape-type attribute or its value matches no
     * constant, such as "Chart".
     */
    public static ShapeType findIn(com.belvovio.editor.htmlcss.dom.HtmlElement elem) {
        for (ShapeType shape : collectConstants(ShapeType.class)) {
            HtmlAttribute attr = elem.getAttributes().getAttribute(shape.getName());
            if (attr != null && StringExtensions.equals(shape.getValue(), attr.getValue())) {
                return shape;
            }
        }
        return null;
    }
}
