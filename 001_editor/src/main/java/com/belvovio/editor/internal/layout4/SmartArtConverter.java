/*
 * Converts a drawing shape into a WrapContext by building a layout state and running the converter
 * chosen for the shape. Each call gets a fresh document context, and unsupported bindings and
 * zero-size lines yield null. A top-level shape has its fill-format offset point zeroed while the
 * state is prepared and conversion runs, then set back to the saved value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class SmartArtConverter {

    private LayoutContext3 context;

    private SmartArtConverter(DocumentContext2 context) {
        this.context = context;
    }

    static WrapContext convert(ShapeBase shape, DmlRenderingOptions options) {
        if(shape == null)
            return null;

        DocumentContext2 context = new DocumentContext2(shape.getDocument(), options);
        SmartArtConverter c = new SmartArtConverter(context);
        return c.convertShape(shape);
    }

    private WrapContext convertShape(ShapeBase shape) {
        try {
            if (isUnsupported(shape))
                return null;

            // Kind 5 is handled as a line and kinds 6, 7 and 13 as groups. A line with zero width
            // or height produces no output.
            boolean isLine = shape.getShapeBinding().getShapeKind() == 5;
            boolean isGroup = shape.getShapeBinding().getShapeKind() == 7
                    || shape.getShapeBinding().getShapeKind() == 6
                    || shape.getShapeBinding().getShapeKind() == 13;

            if (isLine
                    && (NumberUtil.isZero(shape.getWidth()) || NumberUtil.isZero(shape.getHeight())))
                return null;

            LayoutState2 state = new LayoutState2(this.context);
            long tfValue = prepareShape(shape, state, isGroup);

            NodeConverter c = StyleResolver2.createConverter(shape);
            ShapeResult result = (ShapeResult)c.convert(state);
            WrapContext jy = ShapeTransformer.createTransformed(result, shape);

            restoreTopLevelState(shape, tfValue);
            return jy;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reports a warning and returns true for a shape without a binding, or for a kind-11 content
     * part whose fill content type is not InkML. Everything else counts as supported.
     */
    private boolean isUnsupported(ShapeBase shape) {
        if (shape.getShapeBinding() == null) {
            this.context.getStyles().onWarning(0, 2, "DrawingML SmartArt is not supported.");
            return true;
        } else if (shape.getShapeBinding().getShapeKind() == 11) {
            if (!"application/inkml+xml".equals(((ShapeStyle2)shape.getShapeBinding()).getFillRef().getContentType())) {
                this.context.getStyles().onWarning(0, 2, "DrawingML ContentPart rendering is not supported.");
                return true;
            }
        }
        return false;
    }

    private static long prepareShape(ShapeBase shape, LayoutState2 state, boolean isGroup) {
        // A non-top-level group is positioned at its parent's top-left corner in points, and every
        // other shape uses its own bounds.
        state.setPosition((isGroup && !shape.isTopLevel())
                ? ((ShapeBase)shape.getParentNode()).getBoundsInPointsRect().getLocationPacked()
                : shape.getBoundsInPointsRect().getLocationPacked());

        saveAncestorStates(shape, state);

        long v = shape.getShapeBinding().getFillFormat().getOffsetPoint();
        clearTopLevelState(shape);

        return v;
    }

    private static void saveAncestorStates(ShapeBase shape, LayoutState2 state) {
        // Walks outward from the nearest ShapeBase parent and pushes each ancestor's fill format
        // onto the state stack. A top-level ancestor has its offset zeroed during the push and
        // restored afterward.
        ShapeBase ancestor = MapUtil.castOrNull(shape.getParentNode(), ShapeBase.class);
        while (ancestor != null) {
            long lf = ancestor.getShapeBinding().getFillFormat().getOffsetPoint();
            clearTopLevelState(ancestor);
            state.getState().push(ancestor.getShapeBinding().getFillFormat());
            restoreTopLevelState(ancestor, lf);
            ancestor = MapUtil.castOrNull(ancestor.getParentNode(), ShapeBase.class);
        }
    }

    private static void clearTopLevelState(ShapeBase shape) {
        if (!shape.isTopLevel())
            return;
        shape.getShapeBinding().getFillFormat().setOffsetPoint(0);
    }

    private static void restoreTopLevelState(ShapeBase shape, long value) {
        if (!shape.isTopLevel())
            return;
        shape.getShapeBinding().getFillFormat().setOffsetPoint(value);
    }
}
