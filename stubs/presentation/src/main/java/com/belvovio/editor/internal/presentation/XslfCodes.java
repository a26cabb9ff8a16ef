// Stand-in for the presentation engine's enumeration codes, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import org.apache.poi.sl.usermodel.Placeholder;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.xslf.usermodel.SlideLayout;

/**
 * The engine's codes for POI's placeholder, layout and geometry kinds.
 */
final class XslfCodes
{
    private XslfCodes()
    {
    }

    /** PlaceholderType: the Office Open XML placeholder types in their schema order, from 0. */
    static byte placeholderType(Placeholder placeholder)
    {
        return (byte) (placeholder == null ? -1 : placeholder.ooxmlId - 1);
    }

    /** SlideLayoutType: the Office Open XML layout types in their schema order, from 0. */
    static byte layoutType(SlideLayout layout)
    {
        return (byte) (layout == null ? -1 : layout.ordinal());
    }

    /**
     * ShapeType of the preset geometries that the HTML export styles by code (rectangles,
     * rounded and snipped rectangles, ellipses, the delay shape); any other geometry is 0, a
     * custom outline, which the export clips to the shape's own outline.
     */
    /** The preset of a ShapeType code of the table below; any other code is a rectangle. */
    static ShapeType preset(int code)
    {
        switch (code)
        {
            case 26:
                return ShapeType.ROUND_RECT;
            case 27:
                return ShapeType.ROUND_1_RECT;
            case 28:
                return ShapeType.ROUND_2_SAME_RECT;
            case 29:
                return ShapeType.ROUND_2_DIAG_RECT;
            case 30:
                return ShapeType.SNIP_ROUND_RECT;
            case 35:
                return ShapeType.ELLIPSE;
            case 143:
                return ShapeType.FLOW_CHART_CONNECTOR;
            case 158:
                return ShapeType.FLOW_CHART_DELAY;
            default:
                return ShapeType.RECT;
        }
    }

    static int shapeType(ShapeType type)
    {
        if (type == null)
            return -1;
        switch (type)
        {
            case RECT:
                return 5;
            case ROUND_RECT:
                return 26;
            case ROUND_1_RECT:
                return 27;
            case ROUND_2_SAME_RECT:
                return 28;
            case ROUND_2_DIAG_RECT:
                return 29;
            case SNIP_ROUND_RECT:
                return 30;
            case ELLIPSE:
                return 35;
            case FLOW_CHART_CONNECTOR:
                return 143;
            case FLOW_CHART_DELAY:
                return 158;
            default:
                return 0;
        }
    }
}
