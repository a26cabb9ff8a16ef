/*
 * Turns the resolved style of an SVG circle or rectangle into an equivalent path segment list.
 * Each method reads the shape's geometry from the style, resolves every length in pixels, narrows
 * it to float and passes it to EquivalentPathUtils, which builds the path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrendering2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ResolvedStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.svg.util.EquivalentPathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Shape Path Converter
 */
@DocReference(typeId = "T:Aspose.Html.Rendering.Engine.Svg.Utils.EquivalentPathRenderingUtils")
public class ShapePathConverter {

    /**
     * Convert shape circle styleDeclaration to SVGPathSegList
     */
    @ApiType
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.Engine.Svg.Utils.EquivalentPathRenderingUtils.ConvertCircle(IResolvedStyleDeclaration)")
    public static SVGPathSegList convertCircle(ResolvedStyleDeclaration styleDeclaration) {
        // Each length is read with UnitType.Px before the float cast, so values given in other
        // units reach convertCircle as pixel amounts. The argument order is centre x, centre y,
        // radius.
        return EquivalentPathUtils.convertCircle((float) styleDeclaration.getCx().getValue(UnitType.Px),
                (float) styleDeclaration.getCy().getValue(UnitType.Px),
                (float) styleDeclaration.getR().getValue(UnitType.Px));
    }

    /**
     * Convert shape rectangle styleDeclaration to SVGPathSegList
     */
    @ApiType
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.Engine.Svg.Utils.EquivalentPathRenderingUtils.ConvertRect(IResolvedStyleDeclaration)")
    public static SVGPathSegList convertRect(ResolvedStyleDeclaration styleDeclaration) {
        // Passes six floats in order x, y, width, height, rx, ry. Because they are all plain
        // floats, swapping width with height or rx with ry would give a differently shaped path
        // with no error.
        return EquivalentPathUtils.convertRect((float) styleDeclaration.getX().getValue(UnitType.Px),
                (float) styleDeclaration.getY().getValue(UnitType.Px),
                (float) styleDeclaration.getWidth().getValue(UnitType.Px),
                (float) styleDeclaration.getHeight().getValue(UnitType.Px),
                (float) styleDeclaration.getRx().getValue(UnitType.Px),
                (float) styleDeclaration.getRy().getValue(UnitType.Px));
    }
}
