/*
 * Chooses the width and height of a replaced node by testing, in a fixed order, which of the given
 * width and height and the node's intrinsic width, height and ratio have unit type 9. Each method
 * falls through from an intrinsic size, to a size derived from the other side through the
 * intrinsic ratio, to a default converted from pixels at the document's resolution. When clipped
 * is true, resolveWidth and resolveHeight call each other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sizing;

import com.belvovio.editor.internal.c.a.pd.internal.context.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.fo.ReplacedNode;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.values.Measure;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.ValueResolver;

/**
 * Resolves a node's size from the specified values, falling back to the node's
 * intrinsic sizes and ratio, and finally to fixed default sizes.
 */
public class SizeResolver extends ValueResolver {

    /**
     * Returns the first case that matches, so any width whose unit type is not 9 comes back
     * unchanged, whatever the height.
     */
    @Override
    public LayoutItem resolveWidth(LayoutContext context, LayoutItem heightValue, LayoutItem widthValue, boolean clipped) {
        // The cast assumes the context's node is a ReplacedNode; any other node type throws
        // ClassCastException.
        ReplacedNode layoutNode = (ReplacedNode) context.getNode();

        if (widthValue.getUnitType() == 9 &&
                heightValue.getUnitType() == 9 &&
                layoutNode.getIntrinsicWidth().getUnitType() != 9)
            return layoutNode.getIntrinsicWidth();

        if (widthValue.getUnitType() == 9 && layoutNode.getIntrinsicRatio().getUnitType() != 9) {
            // The width is a base length divided by the ratio. When clipped, the base is the
            // height from resolveHeight with clipped true; otherwise it is the context's own
            // width, which is computed lazily through the paint style. For example, a 200pt base
            // and ratio 2 give 100pt.
            return Measure.create((clipped ? resolveHeight(context, heightValue, widthValue, true).toPoints(context.getState()) : context.getWidth().toPoints(context.getState())) / layoutNode.getIntrinsicRatio().toNumber(context.getState()));
        }

        if (widthValue.getUnitType() == 9 && layoutNode.getIntrinsicWidth().getUnitType() != 9)
            return layoutNode.getIntrinsicWidth();

        // As a last resort for unit type 9, a fixed 150-pixel width is converted to points at the
        // document resolution.
        if (widthValue.getUnitType() == 9)
            return Measure.createWithUnit(UnitConverter.pixelsToPointsAtDpi(150.0, context.getNode().getDocument().getResolution()), "pt");

        return widthValue;
    }

    @Override
    public LayoutItem resolveHeight(LayoutContext context, LayoutItem heightValue, LayoutItem widthValue, boolean clipped) {
        ReplacedNode layoutNode = (ReplacedNode) context.getNode();

        if (widthValue.getUnitType() == 9 &&
                heightValue.getUnitType() == 9 &&
                layoutNode.getIntrinsicHeight().getUnitType() != 9)
            return layoutNode.getIntrinsicHeight();

        // The height is a base length times the ratio, the inverse of the division in
        // resolveWidth. The base is the clipped width from resolveWidth, or else the context's own
        // height. For example, 100pt and ratio 2 give 200pt.
        if ((widthValue.getUnitType() == 9 &&
                heightValue.getUnitType() == 9 &&
                layoutNode.getIntrinsicHeight().getUnitType() == 9 &&
                layoutNode.getIntrinsicWidth().getUnitType() != 9 &&
                layoutNode.getIntrinsicRatio().getUnitType() != 9) ||
                (heightValue.getUnitType() == 9 &&
                        widthValue.getUnitType() != 9 &&
                        layoutNode.getIntrinsicRatio().getUnitType() != 9))
            return Measure.create((clipped ? resolveWidth(context, heightValue, widthValue, true).toPoints(context.getState()) : context.getHeight().toPoints(context.getState())) * layoutNode.getIntrinsicRatio().toNumber(context.getState()));

        // When only a ratio is known, the context's index is used as the height in points.
        if (widthValue.getUnitType() == 9 &&
                heightValue.getUnitType() == 9 &&
                layoutNode.getIntrinsicRatio().getUnitType() != 9 &&
                layoutNode.getIntrinsicWidth().getUnitType() == 9 &&
                layoutNode.getIntrinsicHeight().getUnitType() == 9)
            return Measure.createWithUnit(context.getIndex(), "pt");

        if (heightValue.getUnitType() == 9 && layoutNode.getIntrinsicHeight().getUnitType() != 9)
            return layoutNode.getIntrinsicHeight();


        // The default is 300 pixels, converted to points at the document resolution.
        if (heightValue.getUnitType() == 9)
            return Measure.createWithUnit(UnitConverter.pixelsToPointsAtDpi(300.0, context.getNode().getDocument().getResolution()), "pt");

        return heightValue;
    }

}
