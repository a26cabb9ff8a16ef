/*
 * Lays out the text content of a shape. The constructor runs the whole pass, and layoutShape or
 * measureShape read its outcome afterwards. The pass sizes and positions the padded text area on
 * the shape's drawing (applyLayout), asks the formatting options for a fill layout, and then
 * attaches a rotation and offset transform and a clip rectangle built from the text insets. Sizes
 * and points travel as packed longs, and Float.intBitsToFloat on the low 32 bits reads their first
 * coordinate. When options is null or does not contain the shape, nothing is laid out and the
 * result stays null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

import java.util.Iterator;

final class ShapeLayout2
{
    private ShapeFormatting options;
    
    private ShapeRenderContext2 shapeInfo;
    
    /**
     * Stays null when doLayout returns early or when createFill returns null.
     */
    private ShapeResult result;

    private ShapeLayout2(ShapeFormatting options, ShapeRenderContext2 shapeInfo)
        throws Exception
    {
        this.options = options;
        this.shapeInfo = shapeInfo;
        doLayout();
    }

    static ShapeResult layoutShape(ShapeFormatting options, ShapeRenderContext2 shapeInfo)
        throws Exception
    {
        ShapeLayout2 layout = new ShapeLayout2(options, shapeInfo);
        return layout.result;
    }

    /**
     * The constructor still runs the full layout pass, which rewrites the drawing's offset
     * rectangle, before computeSize reads the drawing.
     */
    static long measureShape(ShapeFormatting options, ShapeRenderContext2 shapeInfo)
        throws Exception
    {
        ShapeLayout2 layout = new ShapeLayout2(options, shapeInfo);
        long size = layout.computeSize();
        return size;
    }

    /**
     * A shape counts as wrapped when it allows overlap and the formatting has no fill; null
     * formatting counts as having no fill.
     */
    static boolean isShapeWrapped(Shape shape, ShapeFormatting formatting)
    {
        return shape.isAllowOverlap() && !isEnabled(formatting);
    }

    /**
     * Same rule as isShapeWrapped, but it tests text box wrap mode 2 instead of overlap.
     */
    static boolean isTextBoxWrapped(Shape shape, ShapeFormatting formatting)
    {
        return shape.getTextBox().getTextBoxWrapMode() == 2 && !isEnabled(formatting);
    }

    /**
     * Returns the two horizontal text insets. It starts from the text box internal margins chosen
     * by layout flow, raises each inset to the widest paragraph border offset (distance plus
     * width), and then pads both by 5 plus the stroke weight. For example, margins 7.2 and 7.2, a
     * left border 4 from the text and 1 wide, and stroke 0.75 give (12.95, 12.95).
     */
    static FloatPoint getTextInset(ShapeRenderContext2 shapeInfo)
    {
        FloatPoint result;
        Shape shape = shapeInfo.getShape();
        TextBox textBox = shape.getTextBox();
        float hiddenMinX;
        float hiddenMaxX;

        // Flows 1 and 3 use the top and bottom margins as the horizontal pair; flow 2 uses the
        // same margins in the opposite order.
        switch (textBox.getLayoutFlow())
        {
            case 2:
                hiddenMinX = (float)textBox.getInternalMarginBottom();
                hiddenMaxX = (float)textBox.getInternalMarginTop();
                break;

            case 1:
            case 3:
                hiddenMinX = (float)textBox.getInternalMarginTop();
                hiddenMaxX = (float)textBox.getInternalMarginBottom();
                break;

            default:
                hiddenMinX = (float)textBox.getInternalMarginLeft();
                hiddenMaxX = (float)textBox.getInternalMarginRight();
                break;
        }

        // 8 is the paragraph node type
        for (Iterator i = shape.getChildNodes(8, false).iterator(); i.hasNext();)
        {
            Paragraph paragraph = (Paragraph)i.next();
            float offset = (float)paragraph.getInternalBorders().getLeftBorder().getDistanceFromText() + paragraph.getInternalBorders().getLeftBorder().getTotalWidth();

            if (offset > hiddenMinX)
                hiddenMinX = offset;

            offset = (float)paragraph.getInternalBorders().getRightBorder().getDistanceFromText() + paragraph.getInternalBorders().getRightBorder().getTotalWidth();

            if (offset > hiddenMaxX)
                hiddenMaxX = offset;
        }

        // Added after the maximum is taken, so the pad goes on top of whichever of margin or
        // border won.
        float border = (float)(5.0 + shape.getStrokeWeight());
        hiddenMinX += border;
        hiddenMaxX += border;

        result = new FloatPoint(hiddenMinX, hiddenMaxX);

        return result;
    }

    /**
     * Adds the text-rect margins to the offset size. For shapes that are not top level, it then
     * scales each axis by the shape's size over its bounds size. For example, width 100 with
     * margins 5 and 5 in a shape 50 wide whose bounds are 200 wide gives 110 * 50 / 200 = 27.5.
     */
    private long computeSize()
    {
    	long packedLocation;
    	packedLocation = shapeInfo.getDrawing().getOffsetPosition(false);
    	
        TextMargins rect;
        rect = shapeInfo.getDrawing().getTextRect(false);

        float height;
        float width;
        width = Float.intBitsToFloat((int)packedLocation) + rect.left + rect.right;
        height = UnitConverter.getHeight(packedLocation) + rect.top + rect.bottom;

        Shape shape;
        shape = shapeInfo.getShape();

        if (!shape.isTopLevel())
        {
        	long packedSize;
            packedSize = shape.getBoundsRect().getSizePacked();
            width *= shape.getWidth() / Float.intBitsToFloat((int)packedSize);
            height *= shape.getHeight() / UnitConverter.getHeight(packedSize);
        }

        long size;
        size = UnitConverter.pack(width, height);

        return size;
    }

    private void doLayout()
        throws Exception
    {
        ShapeRenderContext2 context = shapeInfo;

        // Same guard as applyLayout, so a shape outside the options leaves the drawing untouched.
        if (options == null || !options.containsNode(context.getShape()))
            return;

        Object anchor;
        // Must run first, because it stores the options' sizes and the drawing's offset rectangle
        // that createLayout and buildTransform read.
        anchor = applyLayout(context);

        ShapeResult result;
        result = createLayout(context, anchor);

        if (result == null)
            return;

        result.setTransform(buildTransform(context.getDrawing()));
        result.setClip(ColumnCollection.fromRect(getBounds(shapeInfo)));

        this.result = result;
    }

    /**
     * Clip rectangle in the text's local space. It extends left by the first inset plus half the
     * stroke, and its width spans both insets, the offset width and a full stroke. Only strokes of
     * at most 1 count; heavier strokes leave the half-stroke at 0. For example, insets 12.95 each,
     * width 100 and stroke 0.5 give left -13.2 and width 126.4.
     */
    private static RectF getBounds(ShapeRenderContext2 context)
    {
        FloatPoint borderMargin = getTextInset(context);
        float strokeWeight = 0;

        Shape shape = context.getShape();

        if (shape.getStrokeWeight() <= 1)
        {
            strokeWeight = (float)shape.getStrokeWeight() / 2;
        }

        long position = context.getDrawing().getOffsetPosition(true);

        return new RectF(-borderMargin.getX() - strokeWeight, 0 - strokeWeight, borderMargin.getX() + borderMargin.getY() + Float.intBitsToFloat((int)position) + strokeWeight * 2, UnitConverter.getHeight(position) + strokeWeight * 2);
    }

    /**
     * Pushes the padded size into the options, sets visibility from text box wrapping and fetches
     * the anchor. It then writes the offset location and size back to the drawing, which later
     * steps read.
     */
    private Object applyLayout(ShapeRenderContext2 context)
    {
        if (options == null || !options.containsNode(context.getShape()))
            return null;

        Object anchor;

        Shape shape;
        shape = context.getShape();
        int nodeType;
        nodeType = shape.getNodeType();

        long paddedSize;
        {
            paddedSize = context.getDrawing().getPaddedPosition(true);
        }

        float paddedHeight;
        // The first packed coordinate is floored at 1 and the second at 0 before they are stored
        // as the options' height and width.
        paddedHeight = Math.max(1.0f, Float.intBitsToFloat((int)paddedSize));

        float paddedWidth;
        paddedWidth = Math.max(0.0f, UnitConverter.getHeight(paddedSize));

        boolean isTxbx;
        isTxbx = isTextWrapped(shape);

        boolean isWrapped;
        isWrapped = isWrapped(shape);

        options.setHeight(paddedHeight);

        options.setWidth(paddedWidth);

        options.setVisible(isTxbx);

        long offsetSize;

        anchor = options.getAnchor(shape);

        offsetSize = context.getDrawing().getPaddedRect().getLocationPacked();

        // Unless this compatibility option is set, the location is shifted by the text box anchor
        // through adjustBounds; otherwise the padded rect's location is used as it is.
        if (!context.getShape().getDocument().getSettings().compatibilityOptions.getDoNotVertAlignInTxbx())
        {
            RectF padded;
            padded = context.getDrawing().getPaddedRect();
            offsetSize = adjustBounds(context.getShape().getTextBox().getAnchorValue(), new RectF(padded.getLocationPacked(), paddedSize)).getLocationPacked();
        }

        // When the shape or text box is wrapped, that axis takes the value read back from the
        // options instead of the raw padded size.
        float width = isTxbx ? options.getHeight() : Float.intBitsToFloat((int)paddedSize);
        float height = isWrapped ? options.getWidth() : UnitConverter.getHeight(paddedSize);

        paddedSize = UnitConverter.pack(width, height);

        context.getDrawing().setOffsetRect(offsetSize, paddedSize, true);

        return anchor;
    }

    private boolean isWrapped(Shape shape)
    {
        return isShapeWrapped(shape, options);
    }

    private boolean isTextWrapped(Shape shape)
    {
        return isTextBoxWrapped(shape, options);
    }

    /**
     * A null options object counts as having no fill.
     */
    private static boolean isEnabled(ShapeFormatting o)
    {
        return o != null && o.hasFill();
    }

    /**
     * The vertical value passed to createFill is the offset height minus the offset rect's y plus
     * the padded rect's y. For example, height 80, offset y 10 and padded y 4 give 74.
     */
    private ShapeResult createLayout(ShapeRenderContext2 context, Object anchor)
        throws Exception
    {
        Shape shape = context.getShape();
        Shading fill = getFillShading(shape);

        long paddedSize = context.getDrawing().getPaddedRect().getLocationPacked();
        long originalSize = context.getDrawing().getOffsetRect().getLocationPacked();
        long positionSize = context.getDrawing().getOffsetPosition(true);

        ShapeResult fillLayout = options.createFill(
            anchor,
            UnitConverter.pack(options.getHeight(),
            options.getWidth()),
            UnitConverter.getHeight(positionSize) -
            PointFactory.getY(originalSize) +
            PointFactory.getY(paddedSize),
            fill,
            false);

        return fillLayout;
    }

    /**
     * Returns null for unfilled shapes. A shape that has layout info but an empty fore color gets
     * solid white shading instead of its own fill.
     */
    private static Shading getFillShading(Shape shape)
        throws Exception
    {
        if (!shape.getFilled())
            return null;

        if (!shape.hasLayoutInfo() || !shape.getActiveFill().getForeColor().isEmpty())
            return shape.getActiveFill().createShading(null);

        ColorValue2 fillColor;

        fillColor = ColorValue2.WHITE;

        return ShadingFactory.createSolid(fillColor);
    }

    /**
     * Keeps the rect's size and moves only its location.
     */
    private RectF adjustBounds(int anchorValue, RectF rect)
    {
        long offset;
        offset = alignOffset(rect, UnitConverter.pack(options.getHeight(), options.getWidth()), anchorValue, shapeInfo.getShape().getTextBox().getLayoutFlow());

        rect = new RectF(offset, rect.getSizePacked());

        return rect;
    }

    /**
     * Shifts only when the rect's second coordinate exceeds the content's, so otherwise even an
     * invalid anchor returns unchanged. Anchor 2 shifts by the full excess, anchor 1 by half,
     * anchors 0 and 3 to 9 not at all, and other anchors throw. Flow 2 adds the shift to the first
     * coordinate, flows 1, 3 and 5 subtract it, and other flows add it to the second. For example,
     * size 100, content 60, anchor 1 and the default flow move y by 20.
     */
    private static long alignOffset(RectF rect, long paddedSize, int attrib8, int flow)
    {
        float marginNew;
        long locationOffset = rect.getLocationPacked();

        if (UnitConverter.getHeight(rect.getSizePacked()) <= UnitConverter.getHeight(paddedSize))
            return locationOffset;

        marginNew = 0;

        switch (attrib8)
        {
        	// AnchorBottom
        	case 2:
        		marginNew = UnitConverter.getHeight(rect.getSizePacked()) - UnitConverter.getHeight(paddedSize);
                break;
            // AnchorMiddle
            case 1:
                marginNew = (UnitConverter.getHeight(rect.getSizePacked()) - UnitConverter.getHeight(paddedSize)) * .5f;
                break;
            // AnchorTop
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            	break;
            default:
                throw new IllegalArgumentException();
        }

        long offset;

        switch (flow)
        {
            case 2:
            	offset = PointFactory.pack(Float.intBitsToFloat((int)locationOffset) + marginNew, PointFactory.getY(locationOffset));
                break;
            case 1:
            case 3:
            case 5:
            	offset = PointFactory.pack(Float.intBitsToFloat((int)locationOffset) - marginNew, PointFactory.getY(locationOffset));
                break;
            default:
            	offset = PointFactory.pack(Float.intBitsToFloat((int)locationOffset), PointFactory.getY(locationOffset) + marginNew);
                break;
        }

        return offset;
    }

    /**
     * Applies the drawing's rotation. For 90 it adds a translation by the size's second coordinate
     * along x, and for 270 by its first coordinate along y. Every rotation then gets a translation
     * to the offset rect's location.
     */
    private static Matrix3 buildTransform(TextBoxLayout c)
    {
        Matrix3 result;

        int rotation = c.getRotation();
        result = new Matrix3();
        result.rotate(rotation, 1);

        long offset = c.getOffsetRect().getLocationPacked();
        long size = c.getOffsetPosition(true);


        if (rotation == 90)
        {
            result.translate(UnitConverter.getHeight(size), 0.0f, 1);
        }
        else if (rotation == 270)
        {
            result.translate(0.0f, Float.intBitsToFloat((int)size), 1);
        }

        result.translate(Float.intBitsToFloat((int)offset), PointFactory.getY(offset), 1);

        return result;
    }
}
