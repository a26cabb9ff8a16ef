/*
 * Models an inner shadow layer effect whose settings are read from a descriptor item when the
 * object is built, kept in fields with range-checked setters, and written back into that same
 * descriptor by applyToDescriptor. applyEffect calls renderRegion to build a shadow mask, then
 * blends it onto the source pixels and cuts out the shadow's rectangle. renderRegion takes its
 * settings from the inner shadow effect registered in the LayerEffectsBlock. It records canvas
 * bounds, blend mode, opacity and the resulting mask in that block's arrays, all indexed by
 * LayerEffectType.INNER_SHADOW. createDefault builds a descriptor with default values in the form
 * the constructor loads.
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerEffectsBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ListItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.lib.raster.imaging.internal.helpers.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.imaging.pixels.PixelOperations;

import java.util.Arrays;

/**
 * Inner Shadow effect.
 */
public class InnerShadowEffect implements Effect {
    /**
     * Starts as true, so a descriptor without an "enab" item leaves the effect active.
     */
    private boolean enabled = true;
    /**
     * Numeric blend mode code, converted from and to the descriptor's enum item through
     * PsdColorDescriptors; it is exposed through getArgb and setArgb.
     */
    private long blendMode;
    /**
     * Final, so setColor copies into this object and every reference obtained from getColor stays
     * current.
     */
    private final Color color = new Color();
    private final Color secondaryColor = new Color();
    /**
     * Held as a byte and read as unsigned 0-255 through "& 255"; the descriptor stores a
     * percentage instead.
     */
    private byte opacity;
    private int angle;
    private boolean useGlobalLight;
    private int distance;
    private int spread;
    private int size;
    /**
     * 256-entry lookup table, replaced when a "TrnS" item with a "Crv " list is loaded.
     */
    private byte[] contour = new byte[256];
    private boolean antiAliased;
    private int noise;
    private boolean present;
    private boolean showInDialog;
    /**
     * The same descriptor object is read in the constructor and updated in place by
     * applyToDescriptor.
     */
    private final DescriptorItem2 descriptor;

    /**
     * The position of each key is the case number in applyToDescriptor's switch, so reordering
     * these keys changes which field is written to which item; "TrnS" at position 9 has no case
     * there.
     */
    private static final KeywordTable propertyKeys = new KeywordTable("enab", "lagl", "Dstn", "Ckmt", "blur", "Nose",
            "AntA", "uglg", "layerConceals", "TrnS","Md  ","Clr ","Opct");

    /**
     * Creates a new {@link InnerShadowEffect}.
     *
     * @param descriptor The descriptor
     */
    public InnerShadowEffect(ResourceItem descriptor) {
        // The cast throws ClassCastException for any ResourceItem that is not a DescriptorItem2.
        this.descriptor = (DescriptorItem2)descriptor;
        // Loading goes through setAngle, setSpread and setNoise, so an out-of-range stored value
        // makes construction throw InvalidValueException.
        loadFromDescriptor(this.descriptor);
    }

    /**
     * Indicates whether effect is activated or not.
     */
    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Effect blend mode.
     */
    @Override
    public final long getArgb() {
        // Returns the blend mode code, not a colour value.
        return blendMode;
    }

    @Override
    public final void setArgb(long value) {
        this.blendMode = value;
    }

    /**
     * Shadow color.
     */
    public final Color getColor() {
        return color;
    }

    public final void setColor(Color value) {
        // Copies the components into the existing color object instead of replacing the reference.
        value.CloneTo(color);
    }

    /**
     * Secondary color.
     */
    public final Color getSecondaryColor() {
        return secondaryColor;
    }

    public final void setSecondaryColor(Color value) {
        value.CloneTo(secondaryColor);
    }

    /**
     * Opacity. Range 0-255.
     */
    @Override
    public final byte getOpacity() {
        return opacity;
    }

    @Override
    public final void setOpacity(byte value) {
        this.opacity = value;
    }

    /**
     * Indicates whether effect is present.
     */
    @Override
    public final boolean isPresent() {
        return present;
    }

    @Override
    public final void setPresent(boolean value) {
        this.present = value;
    }

    /**
     * Indicates whether the effect is shown in the dialog.
     */
    @Override
    public final boolean isShowInDialog() {
        return showInDialog;
    }

    @Override
    public final void setShowInDialog(boolean value) {
        this.showInDialog = value;
    }

    /**
     * Light angle offset in degrees.
     * The range is -179 to 180 degrees. If useGlobalLight is true then uses
     * global light angle instead of this value.
     */
    public final int getAngle() {
        return angle;
    }

    public final void setAngle(int value) {
        // Accepts 180 but rejects -180, so each direction has exactly one valid value.
        if (value < -179 || value > 180)
            throw new InvalidValueException("Angle must be specified in degrees from -179 to 180");

        angle = value;
    }

    /**
     * Indicates whether to use global light.
     */
    public final boolean isUseGlobalLight() {
        return useGlobalLight;
    }

    public final void setUseGlobalLight(boolean value) {
        this.useGlobalLight = value;
    }

    /**
     * Shadow offset distance in pixels.
     */
    public final int getDistance() {
        return distance;
    }

    public final void setDistance(int value) {
        this.distance = value;
    }

    /**
     * Spread. Percentage.
     */
    public final int getSpread() {
        return spread;
    }

    public final void setSpread(int value) {
        if (value < 0 || value > 100)
            throw new InvalidValueException("Spread must be specified as percentage in range from 0 to 100");

        spread = value;
    }

    /**
     * Shadow size in pixels.
     */
    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        this.size = value;
    }

    /**
     * Shadow contour lookup table.
     */
    public final byte[] getContour() {
        return contour;
    }

    public final void setContour(byte[] value) {
        // Stores the given array itself, so later changes made by the caller show up in rendering.
        this.contour = value;
    }

    /**
     * Indicates whether the effect is anti-aliased.
     */
    public final boolean isAntiAliased() {
        return antiAliased;
    }

    public final void setAntiAliased(boolean value) {
        this.antiAliased = value;
    }

    /**
     * Noise. Percentage.
     * Min - 0. Max - 100.
     */
    public final int getNoise() {
        return noise;
    }

    public final void setNoise(int value) {
        if (value < 0 || value > 100)
            throw new InvalidValueException("Noise must be specified as percentage in range from 0 to 100");

        noise = value;
    }

    @Override
    public final int getKind() {
        // This value is also the index used for every per-effect array in LayerEffectsBlock.
        return LayerEffectType.INNER_SHADOW;
    }

    @Override
    public final Pair<int[], Rectangle> applyEffect(
            int[] sourceInts, LayerEffectsBlock layer, Rectangle originalRect, Point vector, Point p, PsdLayer psdLayer) {
        // Renders first, because blending needs both the shadow pixels and their rectangle.
        var result = renderRegion(sourceInts, layer, originalRect, vector, p, psdLayer);
        // Blends the shadow into sourceInts in place, using this instance's blend mode and
        // opacity.
        PixelOperations.blendPixels(sourceInts, originalRect, result.getFirst(), result.getSecond(),
            blendMode, opacity);

        // Cutting after blending means the returned pixels already contain the shadow.
        return new Pair<>(PixelOperations.cutPixels(sourceInts, originalRect, result.getSecond()),
            result.getSecond());
    }

    @Override
    public final Pair<int[], Rectangle> renderRegion(
            int[] sourceInts, LayerEffectsBlock layer, Rectangle originalRect, Point vector, Point p, PsdLayer psdLayer) {
        // A disabled effect returns the input unchanged and leaves the block's arrays untouched.
        if (!enabled) {
            return new Pair<>(sourceInts, originalRect);
        }

        // Rendering settings come from the effect registered in the block under the inner shadow
        // index, which need not be this instance.
        InnerShadowEffect effect =
                TypeHelper.tryCast(layer.findItemById(LayerEffectType.INNER_SHADOW), InnerShadowEffect.class);

        // fallback for types which were not implemented yet
        if (effect == null) {
            throw new PsdImageException("InnerShadow effect resource is not implemented yet");
        }
        PixelBuffer sourcePixels = new PixelBuffer();
        PixelBuffer sourceShadowMask = new PixelBuffer();
        PixelBuffer resultBuffer = new PixelBuffer();
        int width = 0;
        int height = 0;
        // With global light, the angle is the container's rotation angle; the cast throws if the
        // container is not a PsdImage.
        int angleDegrees = effect.useGlobalLight ? ((PsdImage)psdLayer.getContainer()).getRotationAngle() : effect.angle;
        // The distance is split into X and Y offsets by the angle, with 0.5 added before
        // castToInt32. For distance 3 and angle 0, cos is 1, so the X term is 3.5 before
        // conversion and is then negated.
        int adjustedX = -TypeHelper.castToInt32((double)effect.distance * MathUtils.cos(Math.PI * ((double)angleDegrees / 180.0)) + 0.5);
        // Unlike X, the Y offset is not negated. For angle 0, sin is 0, so the Y term is 0.5
        // before conversion.
        int adjustedY = TypeHelper.castToInt32((double)effect.distance * MathUtils.sin(Math.PI * ((double)angleDegrees / 180.0)) + 0.5);
        int k = effect.size;
        // The canvas is padded by the shadow size k on each side, and the offset shifts the left
        // and top padding.
        int left = k + adjustedX;
        int top = k + adjustedY;
        // Example: a 100x50 layer with k 7, adjustedX -3 and adjustedY 0 gives left 4, top 7,
        // width 100+7+4=111 and height 50+7+7=64.
        width = psdLayer.getWidth() + k + left;
        height = psdLayer.getHeight() + k + top;

        // Bounds are recorded before the intersection check, so the block is updated even when the
        // method returns early below.
        setupLayerBounds(effect, layer, width, height);

        int[] buffer = new int[width * height];

        Color color = effect.color;
        int argb = color.toArgb();
        // A new int array is already all zero, so the fill runs only for a non-zero colour.
        if (argb != 0) {
            Arrays.fill(buffer, argb);
        }


        sourcePixels.setWidth(psdLayer.getWidth());
        sourcePixels.setHeight(psdLayer.getHeight());
        Rectangle intersectionRect =
                Rectangle.intersect(new Rectangle(psdLayer.getLeft(), psdLayer.getTop(), psdLayer.getWidth(),
                        psdLayer.getHeight()), originalRect);
        // If the layer does not overlap originalRect, the source is returned unchanged.
        if (intersectionRect.isEmpty()) return new Pair<int[], Rectangle>(sourceInts, originalRect);
        // Layer-sized copy of the part of the source that lies inside the layer, placed by
        // intersectionRect.
        int[] bufferSrc = new int[psdLayer.getWidth() * psdLayer.getHeight()];
        PixelOperations.copyPixels(bufferSrc, intersectionRect, sourceInts, originalRect);
        sourcePixels.setPixels(TypeHelper.cast(bufferSrc, int[].class));
        // buffer2 is layer-sized and, after compositing and the alpha loop, becomes the returned
        // shadow.
        int[] buffer2 = new int[psdLayer.getWidth() * psdLayer.getHeight()];
        sourceShadowMask.setWidth(psdLayer.getWidth());
        sourceShadowMask.setHeight(psdLayer.getHeight());
        sourceShadowMask.setPixels(TypeHelper.cast(buffer2, int[].class));
        resultBuffer.setWidth(width);
        resultBuffer.setHeight(height);
        resultBuffer.setPixels(buffer);

        // ShadowCompositor methods take one-element arrays so they can replace the buffer; results
        // are always read back from index 0.
        PixelBuffer[] sourceResult = new PixelBuffer[1];
        sourceResult[0] = sourceShadowMask;
        // The mask is first filled with the shadow colour and then inverted against the source
        // pixels, so the shadow grows from the area outside the layer's shape.
        ShadowCompositor.fillColor(sourceResult, effect.color);
        ShadowCompositor.invertMask(sourceResult, sourcePixels);
        PixelBuffer sourceInvertedMask = sourceResult[0];
        PixelBuffer[] sourceResult2 = new PixelBuffer[1];
        sourceResult2[0] = resultBuffer;
        // Places the inverted mask on the padded canvas at the left and top offsets computed
        // above.
        ShadowCompositor.placeMask(sourceResult2, sourceInvertedMask, left, top, this.color);
        // The spread percentage of size is rounded to the nearest pixel. Spread 25 with size 7
        // gives (175+50)/100 = 2, leaving blurSize 5; spread 0 gives chokeSize 0 and blurs the
        // full size; spread 100 gives blurSize 0.
        int chokeSize = (effect.spread * effect.size + 50) / 100;
        int blurSize = effect.size - chokeSize;
        // The choke blurs and then thresholds, which hardens the spread edge before the soft blur.
        if (chokeSize != 0) {
            ShadowCompositor.blur(sourceResult2, chokeSize);
            ShadowCompositor.applyThreshold(sourceResult2, true);
        }

        if (blurSize != 0) {
            ShadowCompositor.blur(sourceResult2, blurSize);
        }

        // The contour lookup table is applied on every render, even when both blur steps were
        // skipped.
        ShadowCompositor.applyContour(sourceResult2, effect.getContour(),
                effect.antiAliased, true);

        PixelBuffer img4New = sourceResult2[0];
        // Noise is placed using the block's counts and sizes at this index, which setupLayerBounds
        // set to 0 earlier in this call, plus the layer's left and top.
        if (effect.noise > 0) {
            ShadowCompositor.addNoise(sourceResult2, effect.noise, layer.getCounts()[LayerEffectType.INNER_SHADOW] + psdLayer.getLeft(),
                    layer.getSizes()[LayerEffectType.INNER_SHADOW] + psdLayer.getTop(), layer);
            img4New = sourceResult2[0];
        }



        // Composites the processed canvas back into the layer-sized mask at offset k, which
        // removes the padding added for blurring.
        ShadowCompositor.composite(sourceInvertedMask, img4New, k, k);

        // The block keeps the buffer2 array itself, so the alpha scaling below also changes the
        // stored values.
        layer.getNestedInts()[LayerEffectType.INNER_SHADOW] = buffer2;

        // keep the shadow only where the source layer is opaque
        for (int iii = 0; iii < bufferSrc.length; iii++) {
            // Multiplies the source alpha by the shadow alpha and divides by 255. Source alpha 128
            // with shadow alpha 255 gives 128; source alpha 0 gives 0. The "& 0xff" after ">> 24"
            // cancels the sign extension of negative ARGB ints.
            int rr = ((bufferSrc[iii] >> 24) & 0xff) * ((buffer2[iii] >> 24) & 0xff) / 255;
            buffer2[iii] = (buffer2[iii] & 0x00ffffff) | (rr << 24);
        }
        // The returned rectangle is the part of the layer clipped to originalRect, not
        // originalRect itself.
        return new Pair<>(buffer2, intersectionRect);
    }

    @Override
    public final void applyToDescriptor() {
        // Updates only items that already exist in the descriptor; no missing item is added.
        ResourceItem[] children = descriptor.getItems();
        for (ResourceItem item : children) {
            int id = propertyKeys.indexOf(item.getKey().getClassName());
            switch (id) {
                // Case numbers are positions in propertyKeys.
                case 0:
                    ((BooleanItem)item).setValue(this.enabled);
                    break;
                case 1:
                    ((NumberRecord)item).setValue((double)this.angle);
                    break;
                case 2:
                    ((NumberRecord)item).setValue((double)this.distance);
                    break;
                case 3:
                    ((NumberRecord)item).setValue((double)this.spread);
                    break;
                case 4:
                    ((NumberRecord)item).setValue((double)this.size);
                    break;
                case 5:
                    ((NumberRecord)item).setValue((double)this.noise);
                    break;
                case 6:
                    ((BooleanItem)item).setValue(this.antiAliased);
                    break;
                case 7:
                    ((BooleanItem)item).setValue(this.useGlobalLight);
                    break;
                case 8:
                    // A "layerConceals" item makes saving throw, just as it makes loading throw.
                    throw new NotSupportedException();
                case 10:
                    ((EnumTypeItem)item)
                            .setEnumName(new ClassIdentifier(PsdColorDescriptors.codeToBlendMode(this.blendMode)));
                    break;
                case 11:
                    // The first three child items are taken as red, green and blue, in that order.
                    DescriptorItem2 colorDescriptor = (DescriptorItem2)item;
                    ((DoubleItem)colorDescriptor.getItems()[0]).setValue(this.color.getR() & 255);
                    ((DoubleItem)colorDescriptor.getItems()[1]).setValue(this.color.getG() & 255);
                    ((DoubleItem)colorDescriptor.getItems()[2]).setValue(this.color.getB() & 255);
                    break;
                case 12:
                    ((NumberRecord)item).setValue((this.opacity & 255) / 255.0 * 100.0);
            }
        }
    }

    /**
     * Builds a new "IrSh" descriptor with defaults that include black colour, 100 percent opacity,
     * global light on, angle 90, distance 3, choke 0, size 7 and no noise. The numeric unit
     * arguments are passed through unchanged.
     */
    public static DescriptorItem2 createDefault() {

        ResourceItem[] descriptors = {
                BooleanItem.create(new ClassIdentifier("enab"), true),
                BooleanItem.create(new ClassIdentifier("present"), true),
                BooleanItem.create(new ClassIdentifier("showInDialog"), true),
                new EnumTypeItem(new ClassIdentifier("Md  "), new ClassIdentifier("BlnM"),
                        new ClassIdentifier(PsdColorDescriptors.codeToBlendMode(1852797549L))),
                PsdColorDescriptors.createRgbDescriptor((byte)0,(byte)0,(byte)0),
                NumberRecord.create(new ClassIdentifier("Opct"), 592474723, 100.0),
                BooleanItem.create(new ClassIdentifier("uglg"), true),
                NumberRecord.create(new ClassIdentifier("lagl"), 591490663, 90.0),
                NumberRecord.create(new ClassIdentifier("Dstn"), 592476268, 3.0),
                NumberRecord.create(new ClassIdentifier("Ckmt"), 592476268, 0.0),
                NumberRecord.create(new ClassIdentifier("blur"), 592476268, 7.0),
                NumberRecord.create(new ClassIdentifier("Nose"), 592474723, 0.0),
                BooleanItem.create(new ClassIdentifier("AntA"), false),
                ShadowCompositor.createContourDescriptor("TrnS") };

        DescriptorItem2 result = new DescriptorItem2(new ClassIdentifier("IrSh"),
                ClassIdentifier.nullClassId(), StringHelper.EMPTY, descriptors);

        return result;
    }

    /**
     * Writes this effect's canvas bounds, blend mode and opacity into the block's arrays at the
     * inner shadow index. Because counts and sizes are zeroed first, offsets ends up equal to
     * width and flags equal to height.
     */
    private static void setupLayerBounds(InnerShadowEffect effect, LayerEffectsBlock layer, int width, int height) {
        final int index = LayerEffectType.INNER_SHADOW;

        layer.getCounts()[index] = 0;
        layer.getSizes()[index] = 0;

        layer.getOffsets()[index] = layer.getCounts()[index] + width;
        layer.getFlags()[index] = layer.getSizes()[index] + height;

        layer.getWidths()[index] = width;
        layer.getHeights()[index] = height;

        layer.getLongValues()[index] = effect.blendMode;
        layer.getByteValues()[index] = effect.opacity;
    }

    /**
     * Dispatches on each item's key; items with unknown keys are skipped. The setter calls check
     * ranges and throw, so a descriptor can fail partway through with some fields already set.
     */
    private void loadFromDescriptor(DescriptorItem2 descriptor) {
        for (ResourceItem item : descriptor.getItems()) {
            String itemKey = item.getKey().getClassName();
            if (StringHelper.areEqual(itemKey, "Md  ")) {
                this.blendMode = PsdColorDescriptors.blendModeToCode((EnumTypeItem) item);
            } else if (StringHelper.areEqual(itemKey, "present")) {
                this.present = ((BooleanItem) item).getValue();
            } if (StringHelper.areEqual(itemKey, "showInDialog")) {
                this.showInDialog = ((BooleanItem) item).getValue();
            } else if (StringHelper.areEqual(itemKey, "Clr ")) {
                this.setColor(PsdColorDescriptors.toColor((DescriptorItem2) item));
            } else if (StringHelper.areEqual(itemKey, "Opct")) {
                // Converts the percentage to 0-255, adding 0.5 before castToByte so the value is
                // rounded rather than cut down.
                this.opacity = TypeHelper.castToByte((((NumberRecord) item).getValue() * 2.55) + 0.5);
            } else if (StringHelper.areEqual(itemKey, "lagl")) {
                // The stored angle goes through setAngle, so a value outside -179 to 180 throws.
                this.setAngle(TypeHelper.castToInt32(((NumberRecord) item).getValue()));
            } else if (StringHelper.areEqual(itemKey, "Dstn")) {
                this.distance = TypeHelper.castToInt32(((NumberRecord) item).getValue());
            } else if (StringHelper.areEqual(itemKey, "Ckmt")) {
                this.setSpread(TypeHelper.castToInt32(((NumberRecord) item).getValue()));
            } else if (StringHelper.areEqual(itemKey, "blur")) {
                this.size = TypeHelper.castToInt32(((NumberRecord) item).getValue());
            } else if (StringHelper.areEqual(itemKey, "Nose")) {
                this.setNoise(TypeHelper.castToInt32(((NumberRecord) item).getValue()));
            } else if (StringHelper.areEqual(itemKey, "AntA")) {
                this.antiAliased = ((BooleanItem) item).getValue();
            } else if (StringHelper.areEqual(itemKey, "uglg")) {
                this.useGlobalLight = ((BooleanItem) item).getValue();
            } else if (StringHelper.areEqual(itemKey, "enab")) {
                this.enabled = ((BooleanItem) item).getValue();
            } else if (StringHelper.areEqual(itemKey, "layerConceals")) {
                // Any descriptor that contains a "layerConceals" item cannot be loaded.
                throw new NotSupportedException();
            } else if (StringHelper.areEqual(itemKey, "TrnS")) {
                // Reads the contour curve, collecting up to 256 points into parallel horizontal,
                // vertical and cnty arrays before they are turned into the lookup table.
                DescriptorItem2 contour = (DescriptorItem2) item;

                ResourceItem[] values = contour.getItems();

                int count = values.length;

                byte[] horizontal = new byte[256];
                byte[] vertical = new byte[256];
                byte[] cnty = new byte[256];

                int curveCount = 0;
                byte[][] curve = { null };

                for (int c = 0; c < count; c++) {
                    if (StringHelper.areEqual(values[c].getKey().getClassName(), "Crv ")) {
                        ListItem curveDesc = (ListItem) values[c];

                        // The point count is capped at the array length, so points after the 256th
                        // are ignored.
                        int valuesCount = Math.min(curveDesc.getItems().length, horizontal.length);

                        // Each slot is reset first, so a list item that is not a "CrPt" point
                        // leaves zeros in that slot.
                        for (int point = 0; point < valuesCount; point++) {
                            horizontal[point] = 0;
                            vertical[point] = 0;
                            cnty[point] = 0;
                            if (TypeHelper.isInstanceOf(curveDesc.getItems()[point], DescriptorItem2.class)) {
                                DescriptorItem2 curvePoint = (DescriptorItem2) curveDesc.getItems()[point];
                                if (StringHelper.areEqual(curvePoint.getClassId().getClassName(), "CrPt")) {
                                    curveCount++;
                                    for (ResourceItem pointValues : curvePoint.getItems()) {
                                        String pointItemKey = pointValues.getKey().getClassName();
                                        if (StringHelper.areEqual(pointItemKey, "Hrzn")) {
                                            horizontal[point] = TypeHelper.castToByte(((DoubleItem) pointValues).getValue());
                                        } else if (StringHelper.areEqual(pointItemKey, "Vrtc")) {
                                            vertical[point] = TypeHelper.castToByte(((DoubleItem) pointValues).getValue());
                                        } else if (StringHelper.areEqual(pointItemKey, "Cnty")) {
                                            // Stores the inverse of the "Cnty" flag: true becomes
                                            // 0 and false becomes 1.
                                            cnty[point] = (byte) (1 - (((BooleanItem) pointValues).getValue() ? 1 : 0));
                                        }
                                    }
                                }
                            }
                        }

                        // buildTransferLut receives the current table in a one-element array and
                        // may replace it, so the result is read back from curve[0].
                        curve[0] = this.getContour();

                        CurveUtils.buildTransferLut(curve, curveCount, horizontal, vertical, cnty);

                        this.contour = curve[0];
                    }
                }
            }

        }
    }


}
