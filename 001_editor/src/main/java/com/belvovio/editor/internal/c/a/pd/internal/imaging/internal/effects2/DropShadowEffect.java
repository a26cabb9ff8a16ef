package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ListValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

import java.util.Arrays;

public class DropShadowEffect implements CachedResource {

    private boolean enabled = true;
    private long blendMode;
    public static final KeywordTable keyTable = new KeywordTable(new String[]{"enab", "lagl", "Dstn", "Ckmt", "blur", "Nose",
            "AntA", "uglg", "layerConceals", "TrnS", "Md  ", "Clr ", "Opct"});
    private final Color2 shadowColor = new Color2();
    private final Color2 auxColor = new Color2();
    // Opacity in 0...0xFF range.
    private byte opacity;
    // Angle for lighting, in degrees.
    private int angle;
    private boolean useGlobalLight;
    // Distance of shadow from object, in pixels.
    private int distance;
    // Spread of shadow, in percent of size.
    private int spread;
    // Blur radius of shadow, in pixels.
    private int size;
    /**
     * Sequence of 256 gray values, used to construct contour for shadow.
     */
    private byte[] transferCurve = new byte[256];
    private boolean antiAliased;
    private int noise;
    private boolean layerConceals = true;
    private final StructuredObject descriptor;
    private boolean present;
    private boolean showInDialog;

    public DropShadowEffect(KeyedResource value) {
        this.descriptor = (StructuredObject) value;
        readDescriptor(this.descriptor);
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public final long getBlendMode() {
        return this.blendMode;
    }

    @Override
    public final void setBlendMode(long value) {
        this.blendMode = value;
    }

    public final Color2 getShadowColor() {
        return this.shadowColor;
    }

    public final void setShadowColor(Color2 shadowColor) {
        shadowColor.CloneTo(this.shadowColor);
    }

    public final Color2 getAuxColor() {
        return this.auxColor;
    }

    public final void setAuxColor(Color2 auxColor) {
        auxColor.CloneTo(this.auxColor);
    }

    /**
     * Opacity in 0...0xFF range.
     */
    @Override
    public final byte getOpacity() {
        return this.opacity;
    }

    @Override
    public final void setOpacity(byte value) {
        this.opacity = value;
    }

    @Override
    public final boolean isPresent() {
        return this.present;
    }

    @Override
    public final void setPresent(boolean value) {
        this.present = value;
    }

    @Override
    public final boolean isShowInDialog() {
        return this.showInDialog;
    }

    @Override
    public final void setShowInDialog(boolean value) {
        this.showInDialog = value;
    }

    /**
     * Angle for lighting, in degrees.
     */
    public final int getAngle() {
        return this.angle;
    }

    public final void setAngle(int value) {
        this.angle = value;
    }

    public final boolean getUseGlobalLight() {
        return this.useGlobalLight;
    }

    public final void setUseGlobalLight(boolean value) {
        this.useGlobalLight = value;
    }

    /**
     * Distance of shadow from object, in pixels.
     */
    public final int getDistance() {
        return this.distance;
    }

    public final void setDistance(int value) {
        this.distance = value;
    }

    /**
     * Spread of shadow, in percent of size.
     */
    public final int getSpread() {
        return this.spread;
    }

    public final void setSpread(int value) {
        this.spread = value;
    }

    /**
     * Blur radius of shadow, in pixels.
     */
    public final int getSize() {
        return this.size;
    }

    public final void setSize(int value) {
        this.size = value;
    }

    /**
     * Sequence of 256 gray values, used to construct contour for shadow.
     */
    public final byte[] getTransferCurve() {
        return this.transferCurve;
    }

    public final void setTransferCurve(byte[] value) {
        this.transferCurve = value;
    }

    public final boolean getAntiAliased() {
        return this.antiAliased;
    }

    public final void setAntiAliased(boolean value) {
        this.antiAliased = value;
    }

    public final int getNoise() {
        return this.noise;
    }

    public final void setNoise(int value) {
        this.noise = value;
    }

    public final boolean getLayerConceals() {
        return this.layerConceals;
    }

    public final void setLayerConceals(boolean value) {
        this.layerConceals = value;
    }

    @Override
    public final int getKind() {
        return 0;
    }

    static final double[][] cubicWeights = {
            new double[]{-0.5, 1.5, -1.5, 0.5},
            new double[]{1.0, -2.5, 2.0, -0.5},
            new double[]{-0.5, 0, 0.5, 0},
            new double[]{0, 1, 0, 0}
    };

    @Override
    public final PixelResult<int[], Rectangle2> fillPixels(
            int[] pixels, LayerEffects sourceImage,
            Rectangle2 sourceRect, Point2 shadowScale, Point2 scalePoint,
            PsdLayer layer
    ) {
        if (!this.enabled) return new PixelResult<int[], Rectangle2>(pixels, sourceRect);

        CachedResource resource = sourceImage.getResource(0);
        if (resource == null) {
            throw new InvalidDescriptorException("DropShadow effect resource is not already implemented");
        }
        DropShadowEffect settings = (DropShadowEffect) resource;

        PixelBuffer secondLayer = new PixelBuffer();
        PixelBuffer tempImage = new PixelBuffer();
        int ang = settings.useGlobalLight ? 90 : settings.angle;
        int offx = -TypeHelper.round(
                settings.distance * ExtendedMath.cos(Math.PI * (ang / 180.0)) + 0.5);
        int offy = TypeHelper.round(
                settings.distance * ExtendedMath.sin(Math.PI * (ang / 180.0)) + 0.5);
        int shadowW = Math.addExact(layer.getWidth(), Math.multiplyExact(settings.size, 2));
        int shadowH = Math.addExact(layer.getHeight(), Math.multiplyExact(settings.size, 2));
        setLayerBounds(settings, sourceImage, shadowW, shadowH, offx, offy);
        int[] shadowPixels = new int[Math.multiplyExact(shadowW, shadowH)];
        sourceImage.getOffsets()[0] = shadowW;
        sourceImage.getCounts()[0] = shadowH;
        Arrays.fill(shadowPixels, settings.shadowColor.toArgb());
        secondLayer.setWidth(layer.getWidth());
        secondLayer.setHeight(layer.getHeight());
        Rectangle2 rect = Rectangle2.intersect(new Rectangle2(layer.getLeft(), layer.getTop(), layer.getWidth(), layer.getHeight()), sourceRect);
        int[] sourcePixels = new int[layer.getWidth() * layer.getHeight()];
        PixelBlender.copyPixels(
                sourcePixels, rect,
                pixels, sourceRect);
        secondLayer.setPixels(sourcePixels);
        tempImage.setWidth(shadowW);
        tempImage.setHeight(shadowH);
        tempImage.setPixels(shadowPixels);

        PixelBuffer resultImage;
        if (settings.size == 0) {
            PixelBuffer[] iteratorWrapper = new PixelBuffer[]{tempImage};
            ContourDescriptors.fillColor(iteratorWrapper, settings.shadowColor);
            ContourDescriptors.applyMask(iteratorWrapper, secondLayer);
            resultImage = iteratorWrapper[0];
        } else {
            PixelBuffer[] iteratorWrapper = new PixelBuffer[]{tempImage};
            ContourDescriptors.blurWithMask(
                    iteratorWrapper,
                    secondLayer,
                    settings.size,
                    settings.size);
            ContourDescriptors.overlayColor(iteratorWrapper, settings.shadowColor);
            resultImage = iteratorWrapper[0];
        }

        int contourRadius = (settings.spread * settings.size + 50) / 100;
        int blurRadius = settings.size - contourRadius;
        if (contourRadius != 0) {
            PixelBuffer[] iteratorWrapper = new PixelBuffer[]{resultImage};
            ContourDescriptors.blur(iteratorWrapper, contourRadius);
            ContourDescriptors.dilate(iteratorWrapper, true);
            resultImage = iteratorWrapper[0];
        }

        if (blurRadius != 0) {
            PixelBuffer[] iteratorWrapper = new PixelBuffer[]{resultImage};
            ContourDescriptors.blur(iteratorWrapper, blurRadius);
            resultImage = iteratorWrapper[0];
        }

        PixelBuffer[] iteratorWrapper = new PixelBuffer[]{resultImage};
        ContourDescriptors.applyContour(iteratorWrapper,
                settings.getTransferCurve(),
                settings.antiAliased, true);

        PixelBuffer nextImage = iteratorWrapper[0];
        if (settings.noise > 0) {
            ContourDescriptors.applyNoise(iteratorWrapper, settings.noise, sourceImage.getTags()[0] + layer.getLeft(), sourceImage.getWidths()[0] + layer.getTop(),
                    sourceImage.getNoiseMask(), ((PsdImage) sourceImage.getCanvas().getContainer()).getWidth());
            nextImage = iteratorWrapper[0];
        }

        sourceImage.getDataTables()[0] = nextImage.getPixels();
        int[] nextImagePixels = nextImage.getPixels();

        PixelResult resultPixels = new PixelResult(
                ArrayHelper2.cloneArray2(nextImagePixels),
                new Rectangle2((-settings.size + offx) + layer.getLeft(), (-settings.size + offy) + layer.getTop(), shadowW, shadowH)
        );

        rect = Rectangle2.intersect(
                new Rectangle2((-settings.size + offx) + layer.getLeft(), (-settings.size + offy) + layer.getTop(), shadowW, shadowH),
                sourceRect
        );
        int[] materialPixels = PixelBlender.cropPixels(pixels, sourceRect, rect);
        PixelBlender.blend(
                (int[]) resultPixels.getPixels(), (Rectangle2) resultPixels.getBounds(),
                materialPixels, rect,
                layer.getKey(), layer.getAlpha());
        return new PixelResult(resultPixels.getPixels(), resultPixels.getBounds());
    }

    @Override
    public final void writeToDescriptor() {
        for (KeyedResource item : this.descriptor.getItems()) {
            switch (DropShadowEffect.keyTable.indexOf((item.getKey().getName()))) {
                case 0:
                    ((BooleanValue) item).setValue(this.enabled);
                    break;
                case 1:
                    ((UnitFloatValue) item).setValue((double) this.angle);
                    break;
                // Distance of shadow from object, in pixels.
                case 2:
                    ((UnitFloatValue) item).setValue((double) this.distance);
                    break;
                // Spread of shadow, in percent of size.
                case 3:
                    ((UnitFloatValue) item).setValue((double) this.spread);
                    break;
                // Blur radius of shadow, in pixels.
                case 4:
                    ((UnitFloatValue) item).setValue((double) this.size);
                    break;
                case 5:
                    ((UnitFloatValue) item).setValue((double) this.noise);
                    break;
                case 6:
                    ((BooleanValue) item).setValue(this.antiAliased);
                    break;
                case 7:
                    ((BooleanValue) item).setValue(this.useGlobalLight);
                    break;
                case 8:
                    ((BooleanValue) item).setValue(this.layerConceals);
                    break;
                case 10:
                    ((EnumValue) item).setEnumName(new ClassId(PsdEffectDescriptors.getBlendModeName(this.blendMode)));
                    break;
                case 11:
                    StructuredObject colorObject = ((StructuredObject) item);
                    ((DoubleValue) colorObject.getItems()[0]).setValue(((int) this.shadowColor.getR()) & 0xFF);
                    ((DoubleValue) colorObject.getItems()[1]).setValue(((int) this.shadowColor.getG()) & 0xFF);
                    ((DoubleValue) colorObject.getItems()[2]).setValue(((int) this.shadowColor.getB()) & 0xFF);
                    break;
                case 12:
                    // Opacity
                    ((UnitFloatValue) item).setValue(((this.opacity & 0xFF) / 255.0 * 100.0));
                    break;
                default:
                    break;
            }
        }
    }

    private static void setLayerBounds(
            DropShadowEffect settings, LayerEffects sourceImage,
            int shadowW, int shadowH, int offx, int offy
    ) {
        int index = 0;
        int[] tmpTags = sourceImage.getTags();
        int[] tmpWidths = sourceImage.getWidths();
        tmpTags[index] = (-settings.size + offx);
        tmpWidths[index] = (-settings.size + offy);
        sourceImage.getSizes()[index] = tmpTags[index] + shadowW;
        sourceImage.getHeights()[index] = tmpWidths[index] + shadowH;
        sourceImage.getLongValues()[index] = settings.blendMode;
        sourceImage.getByteValues()[index] = settings.opacity;
    }

    private void readDescriptor(StructuredObject object) {
        for (KeyedResource item : object.getItems()) {
            String key = item.getKey().getName();
            if (StringUtils.isEqual(key, "Md  ")) {
                this.blendMode = PsdEffectDescriptors.getBlendModeKey((EnumValue) item);
            } else if (StringUtils.isEqual(key, "Clr ")) {
                this.setShadowColor(PsdEffectDescriptors.readColor((StructuredObject) item));
            } else if (StringUtils.isEqual(key, "Opct")) {
                this.opacity = TypeHelper.toByte((((UnitFloatValue) item).getValue() * 2.55 + 0.5));
            } else if (StringUtils.isEqual(key, "lagl")) {
                // Angle for lighting, in degrees.
                this.angle = TypeHelper.round((((UnitFloatValue) item).getValue()));
            } else if (StringUtils.isEqual(key, "Dstn")) {
                // Distance of shadow from object, in pixels.
                this.distance = TypeHelper.round((((UnitFloatValue) item).getValue()));
            } else if (StringUtils.isEqual(key, "Ckmt")) {
                // Spread of shadow, in percent of size.
                this.spread = TypeHelper.round((((UnitFloatValue) item).getValue()));
            } else if (StringUtils.isEqual(key, "blur")) {
                // Blur radius of shadow, in pixels.
                this.size = TypeHelper.round((((UnitFloatValue) item).getValue()));
            } else if (StringUtils.isEqual(key, "Nose")) {
                this.noise = TypeHelper.round((((UnitFloatValue) item).getValue()));
            } else if (StringUtils.isEqual(key, "AntA")) {
                this.antiAliased = ((BooleanValue) item).getValue();
            } else if (StringUtils.isEqual(key, "uglg")) {
                this.useGlobalLight = ((BooleanValue) item).getValue();
            } else if (StringUtils.isEqual(key, "enab")) {
                this.enabled = ((BooleanValue) item).getValue();
            } else if (StringUtils.isEqual(key, "layerConceals")) {
                this.layerConceals = ((BooleanValue) item).getValue();
            } else if (StringUtils.isEqual(key, "TrnS")) {
                KeyedResource[] items = ((StructuredObject) item).getItems();
                byte[] hori = new byte[256];
                byte[] vert = new byte[256];
                byte[] cnty = new byte[256];
                int pointCount = 0;
                // Sequence of 256 gray values, used to construct contour for shadow.
                for (int i = 0; i < items.length; i++) {
                    if (StringUtils.isEqual((items[i].getKey().getName()), "Crv ")) {
                        KeyedResource[] point = ((ListValue) items[i]).getItems();
                        int pointLimit = Math.min(point.length, hori.length);
                        for (int j = 0; j < pointLimit; j++) {
                            hori[j] = 0;
                            vert[j] = 0;
                            cnty[j] = 0;
                            if (TypeHelper.isInstanceOf(point[j], StructuredObject.class)) {
                                StructuredObject pointInfo = (StructuredObject) point[j];
                                if (StringUtils.isEqual((pointInfo).getClassId().getName(), "CrPt")) {
                                    pointCount++;
                                    for (KeyedResource subItem : pointInfo.getItems()) {
                                        String subKey = subItem.getKey().getName();
                                        if (StringUtils.isEqual(subKey, "Hrzn")) {
                                            hori[j] = TypeHelper.toByte(((DoubleValue) subItem).getValue());
                                        } else if (StringUtils.isEqual(subKey, "Vrtc")) {
                                            vert[j] = TypeHelper.toByte(((DoubleValue) subItem).getValue());
                                        } else if (StringUtils.isEqual(subKey, "Cnty")) {
                                            cnty[j] = (byte) ((1 - (((BooleanValue) subItem).getValue() ? 1 : 0)));
                                        }
                                    }
                                }
                            }
                        }
                        byte[] result = this.getTransferCurve();
                        byte[][] iterateWrapper = new byte[][]{result};
                        CurveMapper.buildLookup(iterateWrapper, pointCount, hori, vert, cnty);
                        this.transferCurve = iterateWrapper[0];
                    }
                }
            }
        }
    }

    public static StructuredObject createDefaultDescriptor() {
        KeyedResource[] keyedResources = new KeyedResource[]{
                BooleanValue.create(new ClassId("enab"), true),
                BooleanValue.create(new ClassId("present"), true),
                BooleanValue.create(new ClassId("showInDialog"), true),
                // Four-character code of the default blend mode.
                new EnumValue(new ClassId("Md  "), new ClassId("BlnM"), new ClassId(PsdEffectDescriptors.getBlendModeName(0x6E6F726DL))),
                PsdEffectDescriptors.createRgbDescriptor((byte)0, (byte)0, (byte)0),
                UnitFloatValue.create(new ClassId("Opct"), 0x23507263, 100.0),
                BooleanValue.create(new ClassId("uglg"), true),
                UnitFloatValue.create(new ClassId("lagl"), 0x23416E67, 90.0),
                UnitFloatValue.create(new ClassId("Dstn"), 0x2350786C, 3.0),
                UnitFloatValue.create(new ClassId("Ckmt"), 0x2350786C, 0.0),
                UnitFloatValue.create(new ClassId("blur"), 0x2350786C, 7.0),
                UnitFloatValue.create(new ClassId("Nose"), 0x23507263, 0.0),
                BooleanValue.create(new ClassId("AntA"), false),
                ContourDescriptors.createContour("TrnS"),
                BooleanValue.create(new ClassId("layerConceals"), true)
        };

        return new StructuredObject(new ClassId("DrSh"), new ClassId("\u0000"), StringUtils.EMPTY, keyedResources);
    }
}
