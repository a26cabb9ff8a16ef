/*
 * Renders a multi-row select list as a laid-out inner box with a scrollbar drawn beside its rows.
 * The constructor wraps the input's children in an inline-block box, restyles and decorates it.
 * layout lays that box out, widens it by the scrollbar strip and sets its height from the option
 * heights and the visible row count. internalBox serves the min/max width queries, while
 * internalBoxAfterLayout and selectSize are set only by layout. So draw, drawPaddingContent,
 * getAllChildren and getIntrinsicSize need layout to have run first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple3;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLSelectElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.SolidBrushAdapter;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.palette.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.BoxSizeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.DeviceSize;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.PreferredWidths;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.traversal.BoxFinder;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxBuildingContext;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Draw;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

import java.util.Iterator;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple")
@ApiType
public class SelectMultipleBox extends SelectBox {
    /**
     * Width of the scrollbar strip, and the side of the arrow squares at its top and bottom. The
     * same amount is added to the laid-out width.
     */
    @ApiField
    @ConstantField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.SCROLLBAR_SIZE")
    private static final float scrollbarSize = 12.75f;
    /**
     * Width of the scrollbar thumb, which sits one unit in from the right edge.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.SCROLLBAR_BUTTON_SIZE")
    @ConstantField
    private static final float scrollbarButtonSize = 10.75f;
    /**
     * Decorated inline-block box built in the constructor. It is laid out afresh on each layout
     * call and measured directly for preferred widths.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.internalBox")
    @FieldMarker
    private IBox internalBox;
    /**
     * Result of laying out internalBox; null until layout has run.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.internalBoxAfterLayout")
    private IBox internalBoxAfterLayout;
    /**
     * Number of visible rows, taken from the select element's size or 4 when that size is not
     * positive.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.selectSize")
    private int selectSize;

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.#ctor(IBox,BoxBuildingContext)")
    public SelectMultipleBox(IBox input, BoxBuildingContext context) {
        internalBox = BoxFactory.create(BoxType.INLINE_BLOCK_BOX, input, input.getChildren(), context);
        // Only children whose element both carries a selected attribute and matches the SELECT tag
        // get black text; all other children keep their colour.
        Iterator iterator = Enumerable.where(IBox.class, internalBox.getChildren(), new AsyncFunc1<IBox, java.lang.Boolean>() {
            @Override
            public java.lang.Boolean invoke(IBox x) {
                return x.getStyle().getElement().hasAttribute("selected") && ElementTags.SELECT.matchesElement(x.getStyle().getElement());
            }
        }
        ).iterator();
        // The finally block disposes the iterator whenever it implements Disposable, even if
        // setting a colour throws.
        try {
            while (iterator.hasNext()) {
                ((IBox) iterator.next()).getStyle().setColor(Color2.getBlack().toDrawingColor());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Decoration is cleared from the inner style, then the four offsets are taken from the
        // input style. applyChanges runs after all four setters.
        internalBox.getStyle().resetDecoration();
        internalBox.getStyle().setLeft(input.getStyle().getLeft().copy());
        internalBox.getStyle().setTop(input.getStyle().getTop().copy());
        internalBox.getStyle().setRight(input.getStyle().getRight().copy());
        internalBox.getStyle().setBottom(input.getStyle().getBottom().copy());
        internalBox.getStyle().applyChanges();
        // Decoration is the last step, and its result replaces internalBox, so layout and the
        // width queries see the decorated box.
        internalBox = BoxDecorator.decorate(internalBox, context);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.DoLayout(LayoutContext,IBox,IndexSelector,float,IBox,DeviceSize,List<AbsolutePlaceholder>,List<AbsolutePlaceholder>,List<AbsolutePlaceholder>)")
    public void layout(LayoutContext context, IBox parent, IndexSelector properBoxIndex, float maxY, IBox containingBlock, DeviceSize deviceSize, List2<AbsolutePlaceholder> fixedChildren, List2<AbsolutePlaceholder> floatChildren, List2<AbsolutePlaceholder> absoluteChildren) {
        // The inner box is always laid out from y 0 and position 0. Only the first item of the
        // layoutBox result is kept.
        internalBox.setPositionY(LayoutUnit.fromInt(0).copy());
        internalBoxAfterLayout = (IBox) BoxSizeHelper.layoutBox(context, internalBox, LayoutUnit.fromInt(0).copy(), maxY, properBoxIndex, containingBlock, deviceSize, fixedChildren, floatChildren, absoluteChildren).getItem1();
        // Adds room for the scrollbar, for example a laid-out width of 80 becomes 92.75.
        internalBoxAfterLayout.setWidth(LayoutUnit.add(internalBoxAfterLayout.getWidth(), LayoutUnit.fromFloat(scrollbarSize)).copy());
        // The parent's element must be an HTMLSelectElement or the cast throws. A size of 0 or
        // less falls back to 4 rows.
        selectSize = ((HTMLSelectElement) parent.getStyle().getElement()).getSize() > 0 ? ((HTMLSelectElement) parent.getStyle().getElement()).getSize() : 4;
        // Height is the sum of all child heights multiplied by selectSize. For example, three
        // children 18 tall each with size 4 give 54 * 4 = 216.
        LayoutUnit optionsHeight = LayoutUnit.multiply(Enumerable.sum(IBox.class, LayoutUnit.class, internalBoxAfterLayout.getChildren(), new AsyncFunc1<IBox, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(IBox x) {
                return x.getHeight();
            }
        }
        ), LayoutUnit.fromInt(selectSize));
        internalBoxAfterLayout.setHeight(optionsHeight.copy());
        // A fresh context with a null first argument and the same building context is used only to
        // compute the containing block's sizes.
        LayoutContext internalContext = new LayoutContext(null, context.getBuildingContext());
        Tuple3 sizes = BoxSizeHelper.computeSizes(containingBlock.getStyle(), internalContext);
        // With the three computed sizes a, b and c, diff = -a + b + (a - c) / 2. For example, 20,
        // 16 and 10 give -20 + 16 + 5 = 1, which becomes the parent's vertical offset.
        float diff = -((Float) sizes.getItem1()).floatValue() + ((Float) sizes.getItem2()).floatValue() + (((Float) sizes.getItem1()).floatValue() - ((Float) sizes.getItem3()).floatValue()) / 2f;
        parent.getStyle().setOffsetY(LayoutUnit.fromFloat(diff).copy());
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.Draw(Draw,IDevice,float,float,ImageRendering,bool,LayoutContext)")
    public void draw(Draw draw, RenderingDevice renderingDevice, float baseline, float x, byte rendering, boolean outline, LayoutContext context) {
        // The device, baseline, x and rendering arguments are unused. Only the box found in the
        // laid-out inner box is passed to drawBox.
        draw.drawBox(BoxFinder.findBox(internalBoxAfterLayout, 1, null), outline, context);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.DrawPaddingContent(IDrawingFactory,IBox,IDevice)")
    public void drawPaddingContent(DrawingFactory drawFactory, IBox parent, RenderingDevice device) {
        // Save and restore bracket the move to the parent's content-box origin, so the scrollbar
        // is drawn from 0,0 there and the translation does not leak to later drawing.
        device.saveGraphicContext();
        device.getGraphicContext().transform(new Matrix2(1, 0, 0, 1, LayoutUnit.toFloat(parent.getContentBoxX()), LayoutUnit.toFloat(parent.getContentBoxY())));
        // total is the laid-out child count and visible is selectSize, both widened to float.
        // width is the parent's full width and height its content height.
        drawScrollbar(drawFactory, internalBoxAfterLayout.getChildren().size(), selectSize, device, LayoutUnit.toFloat(parent.getWidth()), LayoutUnit.toFloat(parent.getContentHeight()));
        device.restoreGraphicContext();
    }

    @ApiField
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.DrawScrollbar(IDrawingFactory,float,float,IDevice,float,float)")
    private void drawScrollbar(DrawingFactory drawFactory, float total, float visible, RenderingDevice device, float width, float height) {
        // The strip covers the rightmost scrollbarSize of the width at full height. For example, a
        // width of 100 spans x from 87.25 to 100.
        device.addRect(new RectangleF2(width - scrollbarSize, 0, scrollbarSize, height));
        device.getGraphicContext().setFillBrush(new SolidBrushAdapter(drawFactory, drawFactory.createSolidBrush(Colors.Common.BACKGROUND)));
        device.fill(0);
        // The top arrow is centred in the top square at (width - 6.375, 6.375) and is always drawn
        // in the foreground colour.
        drawScrollbarTriangle(drawFactory, new PointF2(width - scrollbarSize / 2, scrollbarSize / 2), true, Colors.Common.FOREGROUND, device);
        DrawingColor color;
        // A thumb appears only when fewer rows are visible than there are children. For example,
        // height 200 with 4 of 10 visible gives space 174.5 and a thumb of 69.8, and any result
        // below 10.75 is raised to 10.75.
        if (visible < total) {
            final float spaceForPicker = height - 2 * scrollbarSize;
            float pickerSize = spaceForPicker * (visible / total);
            if (pickerSize < 10.75F) {
                pickerSize = 10.75F;
            }
            // After that raise, the thumb is drawn only if it still fits between the arrows. With
            // height 30 the space is 4.5, so no thumb is drawn. When drawn, it always starts just
            // below the top arrow.
            if (pickerSize <= height - 2 * scrollbarSize) {
                device.addRect(new RectangleF2(width - scrollbarButtonSize - 1, scrollbarSize, scrollbarButtonSize, pickerSize));
                device.getGraphicContext().setFillBrush(new SolidBrushAdapter(drawFactory, drawFactory.createSolidBrush(Colors.Common.FOREGROUND)));
                device.fill(0);
            }

            // The bottom arrow uses the secondary colour when rows overflow and the foreground
            // colour when everything fits.
            color = Colors.Common.SECONDARY;
        } else {
            color = Colors.Common.FOREGROUND;
        }

        drawScrollbarTriangle(drawFactory, new PointF2(width - scrollbarSize / 2, height - scrollbarSize / 2), false, color, device);
    }

    @ApiField
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.DrawScrollbarTriangle(IDrawingFactory,PointF,bool,IDrColor,IDevice)")
    private void drawScrollbarTriangle(DrawingFactory
                                               drawFactory, PointF2
                                               center, boolean isUpTriangle, DrawingColor
                                               drawingColor, RenderingDevice device) {
        // Save and restore keep this arrow's transform and brush from affecting the caller.
        device.saveGraphicContext();
        // Translates to the centre, and for an up arrow scales y by -1. That mirrors the shared
        // triangle, whose flat edge is at y -2 and tip at y 1, so the tip moves to y -1.
        device.getGraphicContext().transform(drawFactory.toNative(Matrix2.class, drawFactory.createMatrix(1, 0, 0, isUpTriangle ? -1 : 1, center.getX(), center.getY())));
        device.getGraphicContext().setFillBrush(new SolidBrushAdapter(drawFactory, drawFactory.createSolidBrush(drawingColor)));
        device.moveTo(new PointF2(-3, -2));
        device.lineTo(new PointF2(3, -2));
        device.lineTo(new PointF2(0, 1));
        device.closePath();
        device.fill(0);
        device.restoreGraphicContext();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.GetAllChildren()")
    public IGenericEnumerable<IBox> getAllChildren() {
        // Collects from the laid-out inner box, so it depends on layout having run.
        return Aggregates.collect(IBox.class, internalBoxAfterLayout);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.GetIntrinsicSize(float)")
    public Tuple2<DefaultHolder<Float>, DefaultHolder<Float>> getIntrinsicSize(float containingWidth) {
        // Intrinsic size is the margin width and margin height of the laid-out inner box;
        // containingWidth is not used.
        return new Tuple2<DefaultHolder<Float>, DefaultHolder<Float>>(new DefaultHolder<Float>(Float.class, internalBoxAfterLayout.getMarginWidth().getValue2()), new DefaultHolder<Float>(Float.class, internalBoxAfterLayout.getMarginHeight().getValue2()));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.MaxContentWidth(LayoutContext,IBox,bool)")
    public float maxContentWidth(LayoutContext context, IBox element, boolean shrinkForInterface) {
        // Measures the un-laid-out internalBox, so this works before layout; the element argument
        // is ignored.
        return PreferredWidths.maxContentWidthOf(context, internalBox, shrinkForInterface);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.SelectMultiple.MinContentWidth(LayoutContext,IBox,bool)")
    public float minContentWidth(LayoutContext context, IBox element, boolean shrinkForInterface) {
        // Like the max-content query, this measures internalBox and ignores the element argument.
        return PreferredWidths.minContentWidthOf(context, internalBox, shrinkForInterface);
    }
}
