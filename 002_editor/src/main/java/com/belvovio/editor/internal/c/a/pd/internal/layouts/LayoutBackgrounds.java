/*
 * Builds the background description of each layout box. layoutBoxBackgrounds walks the box tree
 * depth first and turns each background image or gradient of a box's style into a layer builder.
 * It then stores a Background holding the color, the layers, a canvas rectangle and the shapes
 * that clip it. Each layer's tile size comes from the builder's computeSize, and its position and
 * spacing come from layerBackground, which measures against the rectangle that boxRectangle
 * returns. Table row groups, rows and columns take their canvas and clip shapes from their cells,
 * and setCanvasBackground then moves the background of the root's first child, or of its body
 * child, onto the page root.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITableRowBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.PageBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableColumnBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableColumnGroupBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableRowGroupBox;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.gradients.GradientInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.CachedImage;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.ImagesLoader;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RoundedRect;
import com.belvovio.editor.internal.c.a.pd.internal.style.FillImage;
import com.belvovio.editor.internal.c.a.pd.internal.style.FillSize;

import java.util.Iterator;

/// summary
/// Provides methods for layouting background layers.
/// /summary
@ApiType
@DocReference(value="T:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds")
public class LayoutBackgrounds
{
    /**
     * The two builders differ in how a tile is sized and in which layer class they make.
     * layerBackground calls computeSize first, may resize the returned size for spaced repetition,
     * and only then passes it to create.
     */
    @ApiField
    /// summary
    /// A class definition for layer builders.
    /// /summary
    @DocReference(value="T:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.ILayerBuilder")
    private interface ILayerBuilder
    {
        /// summary
        /// If the background is not repeated, this value is used as
        /// the background size; otherwise, it's used as the size of a single
        /// tile.
        /// /summary
        @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.ILayerBuilder.ComputeSize(FillSize,float,float,IBox)")
        Size2 computeSize(FillSize backgroundSize, float boxWidth, float boxHeight, IBox box);

        /// summary
        /// Creates a background layer for a given box.
        /// /summary
        @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.ILayerBuilder.Create(SizeF,PointF,FillRepeat,FillRepeat,RectangleF)")
        BackgroundLayer create(Size2 size, PointF2 position, byte repeatX, byte repeatY, RectangleF2 rect);
    }

    /**
     * Made only for an image whose intrinsic width and height were both present and at least
     * 0.0001 when layoutBoxBackgrounds checked them.
     */
    @ApiField
    /// summary
    /// Represents a layer builder for an image.
    /// /summary
    @DocReference(value="T:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.ImageLayerBuilder")
    private static class ImageLayerBuilder implements ILayerBuilder
    {
        /**
         * Set once in the constructor and used by every layer this builder creates; computeSize
         * reads its aspect ratio and intrinsic size.
         */
        @ApiField
        @FieldMarker
        /// summary
        /// The image used in computation.
        /// /summary
        @DocReference(value="F:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.ImageLayerBuilder.image")
        private final CachedImage image;

        @ApiMember
        /// summary
        /// Initializes a new instance of the ImageLayerBuilder class.
        /// /summary
        /// param name="image"The image./param
        @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.ImageLayerBuilder.#ctor(Image)")
        public ImageLayerBuilder(CachedImage image)
        {
            this.image = image;
        }

        @Override
        @ApiMember
        /// summary
        /// If the background is not repeated, this value is used as
        /// the background size; otherwise, it's used as the size of a single
        /// tile.
        /// /summary
        @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.ImageLayerBuilder.ComputeSize(FillSize,float,float,IBox)")
        public final Size2 computeSize(FillSize backgroundSize, final float boxWidth, final float boxHeight, final IBox box)
        {
            DimensionSize dimensions;
            // Type 0 goes through ImageSizing.contain and type 1 through ImageSizing.cover, both
            // with the image ratio and the area's size; any other type resolves the size requested
            // in the FillSize.
            switch (backgroundSize.getType())
            {
                case 0:
				{
					DefaultHolder<Float> ratio = image.getAspectRatio();
					// An image without an aspect ratio falls back to the float value of
					// LayoutUnit.Null, so the sizing helpers always receive a number.
					if (!ratio.hasValue()) ratio = new DefaultHolder<Float>(Float.class, Float.valueOf(LayoutUnit.Null.getValue2()));
					dimensions = ImageSizing.contain(LayoutUnit.fromFloat(boxWidth).copy(), LayoutUnit.fromFloat(boxHeight).copy(), LayoutUnit.fromFloat(ratio.getValue()));
					return new Size2(LayoutUnit.toFloat(dimensions.getWidth()), LayoutUnit.toFloat(dimensions.getHeight()));
				}
                case 1:
				{
					DefaultHolder<Float> ratio = image.getAspectRatio();
					if (!ratio.hasValue()) ratio = new DefaultHolder<Float>(Float.class, Float.valueOf(LayoutUnit.Null.getValue2()));
					dimensions = ImageSizing.cover(LayoutUnit.fromFloat(boxWidth).copy(), LayoutUnit.fromFloat(boxHeight).copy(), LayoutUnit.fromFloat(ratio.getValue()));
					return new Size2(LayoutUnit.toFloat(dimensions.getWidth()), LayoutUnit.toFloat(dimensions.getHeight()));
				}
                default:
                    // The requested width and height come from the FillSize; below,
                    // BoxOffsets.getOffset resolves each one against the matching area extent.
                    LayoutUnit desiredW = backgroundSize.getSize().getWidth().copy();
                    LayoutUnit desiredH = backgroundSize.getSize().getHeight().copy();
                    // Intrinsic size is measured at the box's font size, and a missing width or
                    // height becomes 0 before ImageSizing.compute combines it with the ratio, the
                    // resolved request and the area size.
                    final Tuple2<DefaultHolder<Float>, DefaultHolder<Float>> rawDimensions = image.getIntrinsicSize(LayoutUnit.toFloat(box.getStyle().getFontSize()));
                    DefaultHolder<Float> rawWidth = rawDimensions.getItem1().copy();
                    if (!rawWidth.hasValue()) rawWidth = new DefaultHolder<Float>(Float.class, Float.valueOf(0.0F));
                    DefaultHolder<Float> rawHeight = rawDimensions.getItem2().copy();
                    if (!rawHeight.hasValue()) rawHeight = new DefaultHolder<Float>(Float.class, Float.valueOf(0.0F));
                    DefaultHolder<Float> ratio = image.getAspectRatio();
					if (!ratio.hasValue()) ratio = new DefaultHolder<Float>(Float.class, Float.valueOf(LayoutUnit.Null.getValue2()));
                    dimensions = ImageSizing.compute(rawWidth, rawHeight, LayoutUnit.fromFloat(ratio.getValue()), BoxOffsets.getOffset(desiredW.copy(), LayoutUnit.fromFloat(boxWidth).copy()).copy(), BoxOffsets.getOffset(desiredH.copy(), LayoutUnit.fromFloat(boxHeight).copy()).copy(), LayoutUnit.fromFloat(boxWidth).copy(), LayoutUnit.fromFloat(boxHeight).copy()).copy();
                    return new Size2(LayoutUnit.toFloat(dimensions.getWidth()), LayoutUnit.toFloat(dimensions.getHeight()));

            }
        }

        @Override
        @ApiMember
        /// summary
        /// Creates a background layer for a given box.
        /// /summary
        /// param name="rect"The area in which the background is repeated./param
        @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.ImageLayerBuilder.Create(SizeF,PointF,FillRepeat,FillRepeat,RectangleF)")
        public final BackgroundLayer create(Size2 size, PointF2 position, byte repeatX, byte repeatY, RectangleF2 rect)
        {
            // The layer receives this builder's image plus the size, position, repeat modes and
            // repeat area that layerBackground worked out.
            return new ImageBackgroundLayer(image, size.copy(), position.copy(), repeatX, repeatY, rect.copy());
        }
    }

    /**
     * Used for style entries that carry a gradient; such entries never reach the image loader in
     * layoutBoxBackgrounds.
     */
    @ApiField
    /// summary
    /// Represents a layer builder for a gradient.
    /// /summary
    @DocReference(value="T:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.GradientLayerBuilder")
    private static class GradientLayerBuilder implements ILayerBuilder
    {
        /**
         * Taken from the FillImage entry and handed unchanged to each GradientBackgroundLayer this
         * builder creates.
         */
        @ApiField
        @FieldMarker
        /// summary
        /// The gradient for the layer.
        /// /summary
        @DocReference(value="F:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.GradientLayerBuilder.gradientInfo")
        private final GradientInfo gradientInfo;

        @ApiMember
        /// summary
        /// Initializes a new instance of the GradientLayerBuilder class.
        /// /summary
        @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.GradientLayerBuilder.#ctor(GradientInfo)")
        public GradientLayerBuilder(GradientInfo gradientInfo)
        {
            this.gradientInfo = gradientInfo;
        }

        @Override
        @ApiMember
        /// summary
        /// If the background is not repeated, this value is used as
        /// the background size; otherwise, it's used as the size of a single
        /// tile.
        /// /summary
        @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.GradientLayerBuilder.ComputeSize(FillSize,float,float,IBox)")
        public final Size2 computeSize(final FillSize backgroundSize, final float boxWidth, final float boxHeight, final IBox box)
        {
            // For size types 0 and 1, which images route to contain and cover, a gradient tile is
            // the whole area; for example, a 300 by 120 area yields a 300 by 120 tile.
            if (backgroundSize.getType() == 1 || backgroundSize.getType() == 0)
                return new Size2(boxWidth, boxHeight);
            LayoutUnit desiredW = backgroundSize.getSize().getWidth().copy();
            LayoutUnit desiredH = backgroundSize.getSize().getHeight().copy();

            // Each axis is handled on its own. An auto request takes the area's extent on that
            // axis, and any other request is resolved by BoxOffsets.getOffset against that extent,
            // so an auto width with a set height still spans the full width.
            float width = desiredW.isAuto() ? boxWidth : LayoutUnit.toFloat(BoxOffsets.getOffset(desiredW.copy(), LayoutUnit.fromFloat(boxWidth).copy()));
            float height = desiredH.isAuto() ? boxHeight : LayoutUnit.toFloat(BoxOffsets.getOffset(desiredH.copy(), LayoutUnit.fromFloat(boxHeight).copy()));
            return new Size2(width, height);
        }

        @Override
        @ApiMember
        /// summary
        /// Creates a background layer for a given box.
        /// /summary
        /// param name="rect"The area in which the background is repeated./param
        @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.GradientLayerBuilder.Create(SizeF,PointF,FillRepeat,FillRepeat,RectangleF)")
        public final BackgroundLayer create(Size2 size, PointF2 position, byte repeatX, byte repeatY, RectangleF2 rect)
        {
            return new GradientBackgroundLayer(gradientInfo, size.copy(), position.copy(), repeatX, repeatY, rect.copy());
        }
    }

    @ApiMember
    /// summary
    /// Obtains a layout box rectangle on which the background is being applied.
    /// /summary
    /// param name="box"The target layout box./param
    /// param name="fillBox"The box relative to which the background is positioned./param
    @ApiStatic
    @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.BoxRectangle(IBox,FillBox)")
    public static RectangleF2 boxRectangle(IBox box, byte fillBox)
    {
        // Value 0 gives the box's position and outer size, 1 its padding rectangle, and any other
        // value its content rectangle. layoutBoxBackgrounds picks matching clip shapes with the
        // same three-way test.
        if ((fillBox == 0))
        {
            return new RectangleF2(LayoutUnit.toFloat(box.getPositionX()), LayoutUnit.toFloat(box.getPositionY()), LayoutUnit.toFloat(box.getWidth()), LayoutUnit.toFloat(box.getHeight()));
        }
        else{
            if ((fillBox == 1))
            {
                return new RectangleF2(LayoutUnit.toFloat(box.getPaddingX()), LayoutUnit.toFloat(box.getPaddingY()), LayoutUnit.toFloat(box.getPaddingWidth()), LayoutUnit.toFloat(box.getPaddingHeight()));
            }
            else
            {
                return new RectangleF2(LayoutUnit.toFloat(box.getContentX()), LayoutUnit.toFloat(box.getContentY()), LayoutUnit.toFloat(box.getContentWidth()), LayoutUnit.toFloat(box.getContentHeight()));
            }}

    }

    /**
     * Produces one layer: it picks the area, asks the builder for a tile size, resolves the
     * position against the free space, and for repeat mode 2 on either axis resizes the tile. The
     * position parameters are overwritten in place, which is why layoutBoxBackgrounds passes
     * copies.
     */
    @ApiField
    /// summary
    /// Layouts a background layer.
    /// /summary
    /// param name="box"The containing layout box./param
    /// param name="builder"The builder of a background layer./param
    /// param name="backgroundSize"The size of a background image, pattern
    /// or the gradient ellipse./param
    /// param name="backgroundRepeatX"The background repeat along the x-axis./param
    /// param name="backgroundRepeatY"The background repeat along the y-axis./param
    /// param name="fillBox"An indication relative to which box a background layer is
    /// drawn./param
    /// param name="backgroundPositionX"The horizontal background image position./param
    /// param name="backgroundPositionY"The vertical background image position./param
    /// param name="fillAttachment"The fill attachment determines how the background image
    /// is positioned; a fixed attachment positions it relative to the root page box./param
    @ApiStatic
    @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.LayoutBackgroundLayer(IBox,IPageBox,ILayerBuilder,FillSize,FillRepeat,FillRepeat,FillBox,LayoutUnit,LayoutUnit,FillAttachment)")
    private static BackgroundLayer layerBackground(IBox box, PageBox fixedRoot, ILayerBuilder builder, FillSize backgroundSize, byte backgroundRepeatX, byte backgroundRepeatY, byte fillBox, LayoutUnit backgroundPositionX, LayoutUnit backgroundPositionY, byte fillAttachment)
    {
        RectangleF2 coordinateRect = new RectangleF2();

        // Attachment value 2 measures against the page root with selector 2, the content rectangle
        // in boxRectangle, whatever fill box was passed for this box.
        if ((fillAttachment == 2))
        {
            LayoutBackgrounds.boxRectangle(fixedRoot, (byte) 2).copyTo(coordinateRect);
        }
        else
        {
            // The caller passes the style's origin value here, not its clip value. Origin
            // therefore decides where tiles are measured, while clip decides the canvas and clip
            // shapes.
            LayoutBackgrounds.boxRectangle(box, fillBox).copyTo(coordinateRect);
        }
        // These extents are what the tile is sized against, what the position is resolved within
        // and what spacing divides.
        float repeatWidth = coordinateRect.getWidth();
        float repeatHeight = coordinateRect.getHeight();

        // The box is passed along so the image builder can read its font size for intrinsic
        // sizing.
        Size2 desiredSize = builder.computeSize(backgroundSize.copy(), repeatWidth, repeatHeight, box).copy();
        float width = desiredSize.getWidth();
        float height = desiredSize.getHeight();

        // Position resolves against the free space, which is the area minus the tile. A 200 wide
        // area with a 50 wide tile gives 150 as the reference for BoxOffsets.getOffset, and the
        // result replaces the parameter's value.
        BoxOffsets.getOffset(backgroundPositionX.copy(), LayoutUnit.fromFloat(repeatWidth - width).copy()).copyTo(backgroundPositionX);
        BoxOffsets.getOffset(backgroundPositionY.copy(), LayoutUnit.fromFloat(repeatHeight - height).copy()).copyTo(backgroundPositionY);

        // Spaced repetition: shrink the tile so that a whole number of tiles fits the area.
        if ((backgroundRepeatX == 2))
        {
            // floor(repeatWidth / width) counts the whole tiles that fit, for example 3 for a 100
            // wide area and a 30 wide tile. That count passes through TypeHelper.round and
            // MathHelper.divide, and repeatWidth is then divided by the result.
            float spacedWidth = (repeatWidth / MathHelper.divide(1, TypeHelper.round(Double.valueOf(MathHelper.floor(repeatWidth / width)), 14)));
            // Spaced tiles are laid out from the area's edge, so any resolved horizontal position
            // is replaced by zero.
            LayoutUnit.fromInt(0).copyTo(backgroundPositionX);
            // When only x is spaced and the size is type 2 with an auto height, height scales by
            // the same factor as width. For example, a tile going from 30 to 25 wide takes a 24
            // high tile to 20.
            if (((backgroundRepeatY != 2) && (backgroundSize.getType() == 2)) && ((LayoutUnit.equalTo((backgroundSize.getSize().getHeight()), LayoutUnit.Auto))))
            {
                height *= (spacedWidth / width);
            }
            width = spacedWidth;
        }

        // Runs after the x step, so it divides by a height that step may already have scaled; the
        // same rules apply with the axes swapped.
        if ((backgroundRepeatY == 2))
        {
            float spacedHeight = (repeatHeight / MathHelper.divide(1, TypeHelper.round(Double.valueOf(MathHelper.floor(repeatHeight / height)), 14)));
            LayoutUnit.fromInt(0).copyTo(backgroundPositionY);
            if (((backgroundRepeatX != 2) && (backgroundSize.getType() == 2)) && ((LayoutUnit.equalTo((backgroundSize.getSize().getWidth()), LayoutUnit.Auto))))
            {
                width *= (spacedHeight / height);
            }
            height = spacedHeight;
        }

        // Position is passed as the raw float of each LayoutUnit, and the area is the rectangle
        // chosen at the start of the method.
        return builder.create(new Size2(width, height),
                new PointF2(backgroundPositionX.getValue2(), backgroundPositionY.getValue2()),
                backgroundRepeatX, backgroundRepeatY, coordinateRect.copy());

    }

    /// summary
    /// Layouts background layers for box's children and box itself.
    /// /summary
    /// param name="fixedRoot"The parent PageBox object contains current box./param
    /// param name="box"The target layout box./param
    /// param name="imagesLoader"an object that loads a background image to the cache./param
    @ApiMember
    @ApiStatic
    @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.LayoutBoxBackgrounds(IPageBox,IBox,ImagesLoader)")
    public static void layoutBoxBackgrounds(final PageBox fixedRoot, final IBox box, final ImagesLoader imagesLoader)
    {
        // BoxOffsets is reset for this box first. Children are then laid out before the box
        // itself, so every descendant's background is set before its parent's.
        BoxOffsets.reset(box);
        Iterator iterator = box.getLayoutChildren().iterator();
        try
        {
            while (iterator.hasNext())
            {
                LayoutBackgrounds.layoutBoxBackgrounds(fixedRoot, (IBox) iterator.next(), imagesLoader);
            }
        }
        finally
        {
            // Iterators that implement Disposable are released even when a child's layout throws.
            if (TypeHelper.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // A style layer count of exactly one clears the background, and only the page root
        // continues past this point to build its Background.
        if ((box.getStyle().getLayerCount() == 1))
        {
            box.setBackground((Background) null);
            if ((fixedRoot != box))
            {
                return;
            }
        }
        final RenderStyle style = box.getStyle();
        // Each style entry becomes a gradient builder, an image builder or null. Nulls are
        // filtered out before the list is built, so an image that fails to load or lacks a usable
        // intrinsic size adds no layer.
        List2 layerBuilders = Enumerable.toList(Enumerable.where(ILayerBuilder.class, Enumerable.select(FillImage.class, ILayerBuilder.class, Arrays2.asEnumerable(style.getBackgroundImages()),new AsyncFunc1<FillImage, ILayerBuilder>() {
            @Override
            public ILayerBuilder invoke(FillImage layer)
            {
                if ((layer.getGradient() != null))
                {
                    return new GradientLayerBuilder(layer.getGradient());
                }
                // Images load through imagesLoader using the box style; a null image means this
                // entry gives no builder.
                CachedImage image = imagesLoader.getImageFromUri(layer.getUri(), box.getStyle());
                if (image == null) return null;
                Tuple2<DefaultHolder<Float>, DefaultHolder<Float>> dim = image.getIntrinsicSize(LayoutUnit.toFloat(box.getStyle().getFontSize()));
                boolean isWidthNull = !dim.getItem1().hasValue();
                boolean isHeightNull = !dim.getItem2().hasValue();
                // Both intrinsic dimensions must be present and at least 0.0001; for example, an
                // intrinsic size of 0 by 40 yields null.
                if (!isWidthNull && !(dim.getItem1().getValue() < 0.0001F) && !isHeightNull && !(dim.getItem2().getValue() < 0.0001F))
                    return new ImageLayerBuilder(image);
                return null;
            }

        }), new AsyncFunc1<ILayerBuilder, Boolean>() {
            @Override
            public Boolean invoke(ILayerBuilder builder)
            {
                return builder != null;
            }

        }));

        // With no surviving builder and a zero low byte in the color's ARGB value, the background
        // is cleared and, again, only the root goes on.
        Color2 color = style.getBackground().getColor();
        if ((color.getArgb() & 0xff) == 0 && !Enumerable.hasElements(layerBuilders)) {
            box.setBackground((Background) null);
            if ((fixedRoot != box)) {
                return;
            }
        }

        // One-element arrays hold the style values that the anonymous layer function below reads
        // for every builder.
        final FillSize[] backgroundSize = new FillSize[] {style.getBackgroundSize()};
        // Clip decides the canvas and clip shapes chosen below, while the origin value is what
        // layerBackground measures each layer against.
        final byte fillBox = style.getClip();
        final byte[] backgroundRepeatX = new byte[] {style.getRepeatX()};
        final byte[] backgroundRepeatY = new byte[] {style.getRepeatY()};
        final byte[] fillOrigin = new byte[] {style.getOrigin()};
        final LayoutUnit[] fillPositionX = new LayoutUnit[] {style.getPositionX()};
        final LayoutUnit[] fillPositionY = new LayoutUnit[] {style.getPositionY()};
        final byte[] fillAttachment = new byte[] {style.getAttachment()};
        // Stays empty in any branch below that sets no clip shape, such as a column box without
        // cells.
        IGenericEnumerable clipBoxes = Enumerable.empty(RoundedRect.class);

        RectangleF2 canvas = RectangleF2.EMPTY.copy();
        if ((box == fixedRoot))
        {
            // The root's canvas spans the whole page from 0,0 and is clipped by the root's border
            // rectangle.
            canvas = new RectangleF2(0.0F, 0.0F, LayoutUnit.toFloat(fixedRoot.getPageWidth()), LayoutUnit.toFloat(fixedRoot.getPageHeight()));
            clipBoxes = Arrays2.asEnumerable(new RoundedRect[] {box.getBorderRect()});
        }
        else
        {
            // Row groups, rows and columns derive canvas and clip shapes from their cells rather
            // than from boxRectangle.
            if (TypeHelper.isInstance(box, TableRowGroupBox.class))
            {
                // A row group is clipped by the borders of all its cells.
                clipBoxes = Enumerable.empty(RoundedRect.class);
                LayoutUnit totalHeight = LayoutUnit.Zero.copy();
                Iterator rowIterator = box.getChildren().iterator();
                try
                {
                    while (rowIterator.hasNext())
                    {
                        IBox row = (IBox) rowIterator.next();
                        // A row without cells adds no clip shapes, but it is still folded into the
                        // height below.
                        if ((row.getChildren().size() > 0))
                        {
                            clipBoxes = Enumerable.concat(clipBoxes, Enumerable.select(IBox.class, RoundedRect.class, row.getChildren(), new AsyncFunc1<IBox, RoundedRect>() {
                                @Override
                                public RoundedRect invoke(IBox cell) {return cell.getBorderRect();}

                            }));
                        }
                        // Each cell contributes its bottom edge, top plus height; for example, a
                        // cell at 40 with height 25 gives 65. Aggregates then folds the row's
                        // values into totalHeight, which carries across rows.
                        IGenericEnumerable cellHeights = Enumerable.select(IBox.class, LayoutUnit.class, row.getChildren(), new AsyncFunc1<IBox, LayoutUnit>() {
                            @Override
                            public LayoutUnit invoke(IBox cell) {return LayoutUnit.add(cell.getPositionY(), cell.getHeight());}

                        });

                        ((LayoutUnit) Aggregates.aggregate(LayoutUnit.class, new LayoutUnit(), Aggregates.collect(cellHeights, totalHeight.copy()))).copyTo(totalHeight);
                    }
                }
                finally
                {
                    if (TypeHelper.isInstance(rowIterator, Disposable.class))
                    {
                        ((Disposable) rowIterator).dispose();
                    }
                }
                // The third argument is the group's right edge, x plus width, and the fourth is
                // the height gathered from all rows.
                canvas = new RectangleF2(LayoutUnit.toFloat(box.getPositionX()), LayoutUnit.toFloat(box.getPositionY()), LayoutUnit.toFloat(LayoutUnit.add(box.getPositionX(), box.getWidth())), LayoutUnit.toFloat(totalHeight));
            }
            else
            {
                if (TypeHelper.isInstance(box, ITableRowBox.class))
                {
                    // A row with no cells keeps the empty clip set from above.
                    if ((box.getChildren().size() != 0))
                    {
                        clipBoxes = Enumerable.select(IBox.class, RoundedRect.class, box.getChildren(), new AsyncFunc1<IBox, RoundedRect>() {
                            @Override
                            public RoundedRect invoke(IBox cell) {return cell.getBorderRect();}

                        });
                    }
                    IGenericEnumerable cellheights = Enumerable.select(IBox.class, LayoutUnit.class, box.getChildren(), new AsyncFunc1<IBox, LayoutUnit>() {
                        @Override
                        public LayoutUnit invoke(IBox cell) {return cell.getHeight();}

                    });
                    // Cell heights are folded with Aggregates.aggregate starting from a new
                    // LayoutUnit, and the row's y is added to the result for the fourth argument.
                    LayoutUnit totalHeight = ((LayoutUnit) Aggregates.aggregate(LayoutUnit.class, new LayoutUnit(), cellheights)).copy();
                    canvas = new RectangleF2(LayoutUnit.toFloat(box.getPositionX()), LayoutUnit.toFloat(box.getPositionY()), LayoutUnit.toFloat(LayoutUnit.add(box.getPositionX(), box.getWidth())), LayoutUnit.toFloat(LayoutUnit.add(box.getPositionY(), totalHeight)));
                }
                else
                {
                    if (TypeHelper.isInstance(box, TableColumnGroupBox.class) || TypeHelper.isInstance(box, TableColumnBox.class))
                    {
                        // Cells come from the box viewed as a TableBox; when there are none, the
                        // canvas stays RectangleF2.EMPTY.
                        List2 tdCells = Enumerable.toList(((TableBox) box).getCells());
                        if (Enumerable.hasElements(tdCells))
                        {
                            clipBoxes = Enumerable.select(TableCellBox.class, RoundedRect.class, tdCells, new AsyncFunc1<TableCellBox, RoundedRect>() {
                                @Override
                                public RoundedRect invoke(TableCellBox cell) {return cell.getBorderRect();}

                            });
                            IGenericEnumerable cellRights = Enumerable.select(TableCellBox.class, Float.class, tdCells, new AsyncFunc1<TableCellBox, Float>() {
                                @Override
                                public Float invoke(TableCellBox cell) {return LayoutUnit.add(cell.getPositionX(), cell.getWidth()).getValue2();}

                            });
                            // Right edges are summed, so cells ending at 100 and 180 give 280, and
                            // the column's x is subtracted for the third argument.
                            float totalRight = (Float) Aggregates.sum(Float.class, cellRights);
                            canvas = new RectangleF2(LayoutUnit.toFloat(box.getPositionX()), LayoutUnit.toFloat(box.getPositionY()), LayoutUnit.toFloat(LayoutUnit.subtract(LayoutUnit.fromFloat(totalRight), box.getPositionX())), LayoutUnit.toFloat(LayoutUnit.add(box.getPositionY(), box.getHeight())));
                        }
                    }
                    else
                    {
                        // Other boxes use the rectangle for their clip value and are clipped by
                        // the matching border, padding or content shape.
                        LayoutBackgrounds.boxRectangle(box, fillBox).copyTo(canvas);
                        if ((fillBox == 0))
                        {
                            clipBoxes = Arrays2.asEnumerable(new RoundedRect[] {box.getBorderRect()});
                        }
                        else
                        {
                            if ((fillBox == 1))
                            {
                                clipBoxes = Arrays2.asEnumerable(new RoundedRect[] {box.getPaddingRect()});
                            }
                            else
                            {
                                clipBoxes = Arrays2.asEnumerable(new RoundedRect[] {box.getContentRect()});
                            }}

                    }}

            }}

        // Every builder receives the same captured style values. Size and positions go through
        // copy() because layerBackground writes the resolved position back into its arguments.
        IGenericEnumerable backgroundLayers = Enumerable.select(ILayerBuilder.class, BackgroundLayer.class, layerBuilders, new AsyncFunc1<ILayerBuilder, BackgroundLayer>() {
            @Override
            public BackgroundLayer invoke(ILayerBuilder builder) {
                return LayoutBackgrounds.layerBackground(box, fixedRoot, builder, backgroundSize[0].copy(), backgroundRepeatX[0],
                    backgroundRepeatY[0], fillOrigin[0], fillPositionX[0].copy(), fillPositionY[0].copy(), fillAttachment[0]);
            }

        });

        // The Background records the color, the style's image rendering, the layers, the canvas
        // and the clip shapes chosen above.
        box.setBackground(new Background(color.toColor(), style.getImageRendering(), backgroundLayers, canvas.copy(), clipBoxes));
    }

    /// summary
    /// Sets the background of canvas.
    /// /summary
    @ApiMember
    @ApiStatic
    @DocReference(value="M:Aspose.Web.Sandbox.Rendering.Layouts.Backgrounds.SetCanvasBackground(IPageBox)")
    public static void setCanvasBackground(PageBox fixedRoot)
    {
        // The root must have at least one child; the first one is the candidate whose background
        // may move to the page.
        IBox firstLevel = fixedRoot.getChildren().get(0);
        IBox currentPage = firstLevel;
        // An html element, matched case-insensitively, that has no background of its own hands
        // over to its first body child when one exists. Otherwise the first child stays the
        // candidate.
        if (("html".equals(Strings.toLowerCase(firstLevel.getTagName()))) && (firstLevel.getBackground() == null))
        {
            Iterator iterator = firstLevel.getChildren().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    IBox child = (IBox) iterator.next();
                    if (("body".equals(Strings.toLowerCase(child.getTagName()))))
                    {
                        currentPage = child;
                        break;
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        // Reads the backgrounds that layoutBoxBackgrounds assigns, so that pass has to have run on
        // the tree first.
        if (currentPage.getBackground() != null)
        {
            // The moved background keeps the candidate's color, rendering, layers and clip shapes,
            // but its canvas becomes the root's padding rectangle. The candidate's own background
            // is then cleared, so the layers are held only by the root.
            RectangleF2 canvas = LayoutBackgrounds.boxRectangle(fixedRoot, (byte) 1).copy();
            fixedRoot.setCanvasBackground(new Background(currentPage.getBackground().getColor().toColor(), currentPage.getBackground().getImageRendering(), currentPage.getBackground().getLayers(), canvas.copy(), currentPage.getBackground().getClippedBoxes()));
            currentPage.setBackground((Background) null);
        }
        else
        {
            // When the candidate has no background, the root's canvas background is cleared as
            // well.
            fixedRoot.setCanvasBackground((Background) null);
        }

    }
}
