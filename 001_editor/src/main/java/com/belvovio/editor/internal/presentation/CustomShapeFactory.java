/*
 * Turns a drawing shape element that carries enhanced geometry into an AutoShape added to the
 * given collection. The geometry type picks the path. Text-only elements get a text-box shape and
 * return early. Ellipses and "ooxml-rect" map to fixed shape types. Everything else tries a named
 * preset before falling back to a custom shape whose geometry is filled from the element. Shapes
 * on the non-text paths then get their name, text, styles and layer flag applied.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.markup.elements.DrawingShape3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class CustomShapeFactory
{
    public static Shape createCustomShape(ShapeCollection shapes, DrawingShape3 customShapeElementData, SlideStyleIndex styleIndex)
    {
        if (shapes == null)
        {
            throw new ArgumentNullException("shapes");
        }

        if (customShapeElementData == null)
        {
            throw new ArgumentNullException("customShapeElementData");
        }

        // A null geometry is not an error: no shape is added and the caller receives null.
        if (customShapeElementData.getEnhancedGeometry() == null)
        {
            return null;
        }

        FontTypefaces fonts = new FontTypefaces(customShapeElementData);
        RectangleF bounds = CssValues.parseRect(customShapeElementData.getSvgX(), customShapeElementData.getSvgY(), customShapeElementData.getSvgWidth(), customShapeElementData.getSvgHeight()).copyRect();

        AutoShape shape = null;

        // The text-only path returns before naming, mirroring, adjustments, shape styles and the
        // layer flag below, so none of those apply to it.
        if (customShapeElementData.getEnhancedGeometry().isTextOnly())
        {
            shape = (AutoShape) shapes.addAutoShape(5, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), false);
            TextFrameFormatter.initTextFrame((TextFrame) (shape.addTextFrame("")), styleIndex);
            TextFrameFormatter.applyFonts((TextFrame) shape.getTextFrame(), fonts, styleIndex);
            ((TextFrameFormat) shape.getTextFrame().getTextFrameFormat()).getLayoutData().setMode((byte) 1);

            // Text is loaded with an empty default font reference here, unlike the main path,
            // which derives one from the element's fonts.
            OdpShapeLoader.loadTextItems((TextFrame) (shape.getTextFrame()), fonts, customShapeElementData.getChildren(), styleIndex, NamedIndex.empty());
            if (CssValues.hasText(customShapeElementData.getStyleName()))
            {
                StyleApplier.applyToParagraphs(shape.getTextFrame().getParagraphs(), fonts.getEastAsia(), styleIndex);
            }

            return shape;
        }

        if ("ellipse".equals(customShapeElementData.getEnhancedGeometry().getType()))
        {
            shape = (AutoShape) shapes.addAutoShape(35, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
        }
        else if ("ooxml-rect".equals(customShapeElementData.getEnhancedGeometry().getType()))
        {
            shape = (AutoShape) shapes.addAutoShape(5, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
        }
        else
        {
            // A "trapezoid" type skips the preset lookup and always takes the custom geometry
            // path. So does any preset name the table does not contain, since createPresetShape
            // then returns null.
            if (!StringHelper.equals("trapezoid", customShapeElementData.getEnhancedGeometry().getType()))
            {
                shape = createPresetShape(customShapeElementData.getEnhancedGeometry().getPresetName(), shapes, bounds.copyRect());
            }

            if (shape == null)
            {
                shape = (AutoShape) shapes.addAutoShape(0, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
                shape.getGeometryData().setPresetIndex(0);

                // A failure while filling geometry is reported as a warning through the style
                // index's owner and is not rethrown, so the shape is still named, given text and
                // returned.
                try
                {
                    GeometryLoader.fillGeometry(shape.getGeometryData(), bounds.copyRect(), customShapeElementData.getEnhancedGeometry());
                }
                catch (RuntimeException ex)
                {
                    styleIndex.getOwner().reportWarning("Geometry adjustments parse failed", 1);
                }
            }

            // Runs only when at least one mirror flag is set; each flag is written as byte 1 when
            // set and 0 otherwise, and both axes are written together.
            if (customShapeElementData.getEnhancedGeometry().isMirrorVertical() || customShapeElementData.getEnhancedGeometry().isMirrorHorizontal())
            {
                ElementLayoutData transform = shape.getTransform();
                boolean flipH = customShapeElementData.getEnhancedGeometry().isMirrorHorizontal();
                boolean flipV = customShapeElementData.getEnhancedGeometry().isMirrorVertical();

                transform.setRotation(transform.getPosition().copy());
                shape.setFrameState(shape.getFrameState().copy());
                transform.setValues(transform.getRotation(), flipH ? (byte) 1 : 0, flipV ? (byte) 1 : 0);
            }

            // Adjustments apply only to shapes with a positive shape type, so the custom-geometry
            // fallback (type 0) skips them. Each modifier token becomes an int, or 10000 when it
            // cannot be parsed, and is combined with the raw frame size.
            if (CssValues.hasText(customShapeElementData.getEnhancedGeometry().getModifiers()) && shape.getShapeType() > 0)
            {
                int[] values = parseGeometryValues(customShapeElementData.getEnhancedGeometry().getModifiers(), 10000);
                SchemeColors.drawPath(shape.getGeometryData().getAdjustValues(), shape.getShapeType(), values, shape.getRawFrame().getWidth(), shape.getRawFrame().getHeight());
            }
        }

        if (CssValues.hasText(customShapeElementData.getName()))
        {
            shape.setName(customShapeElementData.getName());
        }

        TextFrameFormatter.initTextFrame((TextFrame) shape.getTextFrame(), styleIndex);

        // A Latin typeface takes precedence. With both Latin and East Asian names present, the
        // reference is built from the Latin one with 10. East Asian alone uses 9, and neither
        // leaves the empty reference.
        NamedIndex defaultFontRef = NamedIndex.empty();
        if (CssValues.hasText(fonts.getLatin()))
        {
            defaultFontRef = NamedIndex.create(fonts.getLatin(), 10);
        }
        else if (CssValues.hasText(fonts.getEastAsia()))
        {
            defaultFontRef = NamedIndex.create(fonts.getEastAsia(), 9);
        }

        OdpShapeLoader.loadTextItems((TextFrame) shape.getTextFrame(), fonts, customShapeElementData.getChildren(), styleIndex, defaultFontRef);
        // The element's own style is applied before its presentation style.
        OdpShapeLoader.applyShapeText(shape, customShapeElementData.getStyleName(), styleIndex);
        OdpShapeLoader.applyShapeText(shape, customShapeElementData.getPresentationStyleName(), styleIndex);
        OdpShapeLoader.applyHiddenFlag(shape, customShapeElementData.getLayer(), styleIndex);

        return shape;
    }

    /**
     * Returns null for an unknown preset name; otherwise the new shape gets a 0.5 line width and
     * dash style 0.
     */
    private static AutoShape createPresetShape(String presetName, IShapeCollection shapes, RectangleF bounds)
    {
        int shapeType = getPresetShapeType(presetName);
        if (shapeType == -1)
        {
            return null;
        }

        AutoShape shape = (AutoShape) shapes.addAutoShape(shapeType, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), true);
        shape.getLineFormat().setWidth(0.5);
        shape.getLineFormat().setDashStyle((byte) 0);

        return shape;
    }


    /**
     * Linear search over two parallel arrays: the first name equal to presetName gives the shape
     * type at the same position, and -1 means not found.
     */
    private static int getPresetShapeType(String presetName)
    {
        for (int i = 0; i < PresetShapeTable.presetNames.length; i++)
        {
            if (StringHelper.equals(PresetShapeTable.presetNames[i], presetName))
            {
                return PresetShapeTable.shapeTypes[i];
            }
        }

        return -1;
    }

    /**
     * Null, empty or whitespace-only input yields an empty array. Otherwise the trimmed text is
     * split on spaces, and every blank or unparsable token becomes stubValue, so the output has
     * one entry per token. For example, "5400 x 21600" with stub 10000 gives [5400, 10000, 21600].
     */
    private static int[] parseGeometryValues(String values, int stubValue)
    {
        if (StringHelper.isNullOrWhiteSpace(values))
        {
            return new int[0];
        }

        String[] items = StringHelper.split(StringHelper.trim(values), ' ');

        int[] result = new int[items.length];

        for (int i = 0; i < result.length; i++)
        {
            float[] num = {0F};

            boolean succ = !StringHelper.isNullOrWhiteSpace(items[i]) && SingleUtils.tryParse(items[i], num);

            if (succ)
            {
                result[i] = TypeHelper.toInt(Float.valueOf(num[0]), 13);
            }
            else
            {
                result[i] = stubValue;
            }
        }

        return result;
    }
}
