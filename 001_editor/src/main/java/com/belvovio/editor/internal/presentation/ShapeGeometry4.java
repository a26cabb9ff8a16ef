/*
 * Two static entry points pair shape property handling with geometry handling. One reads
 * properties and geometry onto a shape using a presentation context; the other writes them using a
 * media context. In both, shape properties are handled before geometry.
 */
package com.belvovio.editor.internal.presentation;

class ShapeGeometry4
{
    public static void applyGeometry(IGeometryShape shape, com.belvovio.editor.internal.markup.elements.ShapeProperties6 properties, PresentationContext3 context)
    {
        // With null properties the reading path does nothing.
        if (properties == null)
        {
            return;
        }

        ShapePropertiesApplier.applyShapeProperties(shape, properties, context);
        GeometryWriter2.readGeometry(shape, properties);
    }

    public static void applyGeometry(IGeometryShape shape, com.belvovio.editor.internal.markup.elements.ShapeProperties6 properties, PptxMediaContext media)
    {
        ShapePropertiesApplier.writeShapeProperties(shape, properties, media);
        GeometryWriter2.writeGeometry(shape, properties);
    }
}
