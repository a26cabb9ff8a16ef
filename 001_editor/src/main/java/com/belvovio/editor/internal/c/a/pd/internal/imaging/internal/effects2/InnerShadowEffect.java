package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ListValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

import java.util.Arrays;

/**
 * Represents inner shadow effect of a layer
 */
public class InnerShadowEffect implements CachedResource {

    private final StructuredObject descriptor;
    private boolean enabled = true;
    private long blendMode;
    private final Color2 shadowColor = new Color2();
    private final Color2 secondaryColor = new Color2();
    private byte opacity;
    private int angle;
    private boolean useGlobalLight;
    private int distance;
    private int spread;
    private int size;
    private byte[] contour = new byte[256];
    private boolean antiAliased;
    private int noise;
    private boolean present;
    private boolean showInDialog;
    private static final KeywordTable keyIndex = new KeywordTable(
            "enab", "lagl", "Dstn", "Ckmt", "blur", "Nose", "AntA", "uglg", "layerConceals", "TrnS",
            "Md  ", "Clr ", "Opct");

    public InnerShadowEffect(KeyedResource resource) {
        this.descriptor = (StructuredObject) resource;
        this.loadDescriptor(this.descriptor);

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

    public final void setShadowColor(Color2 value) {
        value.CloneTo(this.shadowColor);

    }

    public final Color2 getSecondaryColor() {
        return this.secondaryColor;
    }

    public final void setSecondaryColor(Color2 value) {
        value.CloneTo(this.secondaryColor);

    }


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

    /// <summary>
    /// Gets or sets the angle of shadow in degrees
    /// </summary>

    public final int getAngle() {
        return this.angle;
    }

    public final void setAngle(int value) {
        if (value < -179 || value > 180) {
            throw new ImageException2("Angle must be specified in degrees from -179 to 180");
        }

        this.angle = value;
    }

    /// <summary>
    /// Use the global light angle for the shadow if true
    /// </summary>

    public final boolean getUseGlobalLight() {
        return this.useGlobalLight;
    }

    public final void setUseGlobalLight(boolean value) {
        this.useGlobalLight = value;
    }

    /// <summary>
    /// Gets or sets the shadow distance. By default is 0.
    /// </summary>

    public final int getDistance() {
        return this.distance;
    }

    public final void setDistance(int value) {
        this.distance = value;
    }

    /// <summary>
    /// Gets or sets the value (choke) of shadow in percentage. By default is 0.
    /// </summary>

    public final int getSpread() {
        return this.spread;
    }

    public final void setSpread(int value) {
        if (value < 0 || value > 100) {
            throw new ImageException2("Spread must be specified as percentage in range from 0 to 100");
        }

        this.spread = value;
    }

    /// <summary>
    /// Gets or sets the blur value (size) of shadow.
    /// </summary>

    public final int getSize() {
        return this.size;
    }

    public final void setSize(int value) {
        this.size = value;
    }

    /// <summary>
    /// Gets or sets the shadow's contour mapping function.
    /// </summary>
    /// <remarks>
    /// Contour is specified as array of bytes which represents values 0..255 mapped to 0..255 values.
    /// So byte array consists of 256 values and they map input values 0..255 to output values 0..255.
    /// First value defines output value for 0, second value defines output for 1 and so on...
    /// </remarks>

    public final byte[] getContour() {
        return this.contour;
    }

    public final void setContour(byte[] value) {
        this.contour = value;
    }

    /// <summary>
    /// Use anti-aliased contour if true
    /// </summary>

    public final boolean isAntiAliased() {
        return this.antiAliased;
    }

    public final void setAntiAliased(boolean value) {
        this.antiAliased = value;
    }

    /// <summary>
    /// Gets or sets the noise value of a shadow in percent. By default is 0.
    /// </summary>

    public final int getNoise() {
        return this.noise;
    }

    public final void setNoise(int value) {
        if (value < 0 || value > 100) {
            throw new ImageException2("Noise must be specified as percentage in range from 0 to 100");
        }

        this.noise = value;
    }

    @Override
    public final int getKind() {
        return LayerEffectType.INNER_SHADOW;
    }

    @Override
    public final PixelResult<int[], Rectangle2> fillPixels(int[] backdrop, LayerEffects parent, Rectangle2 area, Point2 zeroPoint, Point2 selectionPoint, PsdLayer layer) {
        if (!this.enabled) {
            return new PixelResult<int[], Rectangle2>(backdrop, area.Clone());
        }

        InnerShadowEffect shadow = TypeHelper.tryCast(parent.getResource(LayerEffectType.INNER_SHADOW), InnerShadowEffect.class);
        if (shadow == null) {
            throw new InvalidDescriptorException("InnerShadow effect resource is not implemented yet");
        }

        PixelBuffer source = new PixelBuffer();
        PixelBuffer dest = new PixelBuffer();
        PixelBuffer selection = new PixelBuffer();

        // calculate shadow offset and bounds
        int angle = shadow.useGlobalLight ? 90 : shadow.angle;

        int shiftX = -TypeHelper.toInt(shadow.distance * ExtendedMath.cos(Math.PI * (angle / 180.0)) + 0.5);
        int shiftY = TypeHelper.toInt(shadow.distance * ExtendedMath.sin(Math.PI * (angle / 180.0)) + .5);

        int desiredLeft = Math.addExact(shadow.size, shiftX);
        int desiredTop = Math.addExact(shadow.size, shiftY);
        int desiredRight = Math.addExact(Math.addExact(shadow.size, layer.getWidth()), desiredLeft);
        int desiredBottom = Math.addExact(Math.addExact(shadow.size, layer.getHeight()), desiredTop);
        if (desiredRight < 0 || desiredBottom < 0) {
            throw new ImageException2("Inner shadow bounds must not be negative");
        }
        int shadowPixelCount = Math.multiplyExact(desiredRight, desiredBottom);
        InnerShadowEffect.initBounds(shadow, parent, desiredRight, desiredBottom);
        int[] shadowIntSource = new int[shadowPixelCount];
        // init shadow source image (with Shadow color)
        int shadowColor = shadow.shadowColor.toArgb();
        if (shadowColor != 0) {
            Arrays.fill(shadowIntSource, shadowColor);
        }

        source.setWidth(layer.getWidth());
        source.setHeight(layer.getHeight());

        // Calculate intersection of layer bounds and canvas bounds.
        Rectangle2 intersection = Rectangle2.intersect(new Rectangle2(layer.getLeft(), layer.getTop(), layer.getWidth(), layer.getHeight()).Clone(), area.Clone()).Clone();
        if (intersection.isEmpty()) {
            return new PixelResult<int[], Rectangle2>(backdrop, area.Clone());
        }

        // copy the layer's part of the backdrop
        int[] reversedBackdrop = new int[layer.getWidth() * layer.getHeight()];
        PixelBlender.copyPixels(reversedBackdrop, intersection.Clone(), backdrop, area.Clone());
        source.setPixels(TypeHelper.cast(reversedBackdrop, int[].class));

        // prepare array for shadow selection
        int[] shadowSourceALpha = new int[layer.getWidth() * layer.getHeight()];
        selection.setWidth(layer.getWidth());
        selection.setHeight(layer.getHeight());
        selection.setPixels(TypeHelper.cast(shadowSourceALpha, int[].class));

        dest.setWidth(desiredRight);
        dest.setHeight(desiredBottom);
        dest.setPixels(shadowIntSource);
        // selection = shadow color multiplied by the layer image
        PixelBuffer[] dummy1 = new PixelBuffer[1];
        dummy1[0] = selection;
        ContourDescriptors.fillColor(dummy1, shadow.shadowColor);
        ContourDescriptors.applyMask(dummy1, source);
        selection = dummy1[0];
        // shift the shadow by the computed offset
        PixelBuffer[] dummy2 = new PixelBuffer[1];
        dummy2[0] = dest;
        ContourDescriptors.applyOffset(dummy2, selection, shiftX, shiftY, this.shadowColor);
        dest = dummy2[0];
        int choke = (shadow.spread * shadow.size + 50) / 100;
        int SBLR = shadow.size - choke;
        if (choke != 0) {
            PixelBuffer[] dummy3 = new PixelBuffer[1];
            dummy3[0] = dest;
            ContourDescriptors.blur(dummy3, choke);
            dest = dummy3[0];
            PixelBuffer[] dummy4 = new PixelBuffer[1];
            dummy4[0] = dest;
            ContourDescriptors.dilate(dummy4, true);
            dest = dummy4[0];
        }
        if (SBLR != 0) {
            PixelBuffer[] dummy5 = new PixelBuffer[1];
            dummy5[0] = dest;
            ContourDescriptors.blur(dummy5, SBLR);
            dest = dummy5[0];
        }
        // apply the contour mapping
        PixelBuffer[] dummy6 = new PixelBuffer[1];
        dummy6[0] = dest;
        ContourDescriptors.applyContour(dummy6, shadow.getContour(), shadow.antiAliased, true);
        dest = dummy6[0];
        // add noise
        if (shadow.noise > 0) {
            PixelBuffer[] dummy7 = new PixelBuffer[1];
            dummy7[0] = dest;
            ContourDescriptors.applyNoise(dummy7, shadow.noise, parent.getTags()[LayerEffectType.INNER_SHADOW] + layer.getLeft(),
                    parent.getWidths()[LayerEffectType.INNER_SHADOW] + layer.getTop(), parent.getNoiseMask(),
                    ((PsdImage) parent.getCanvas().getContainer()).getWidth());
            dest = dummy7[0];
        }
        // crop the shadow into the selection
        ContourDescriptors.cropToSelection(selection, dest, shadow.size, shadow.size);

        parent.getDataTables()[LayerEffectType.INNER_SHADOW] = shadowSourceALpha;
        // multiply shadow alpha by the layer alpha
        for (int i = 0; i < reversedBackdrop.length; i++) {
            int alphaTmp = (((reversedBackdrop[i] >> 24) & 0xFF) * ((shadowSourceALpha[i] >> 24) & 0xFF)) / 0xff;
            shadowSourceALpha[i] = (shadowSourceALpha[i] & 0xFFFFFF) + (alphaTmp << 24);
        }

        //blend shadows to backdrop
        PixelBlender.blend(backdrop, area
                .Clone(), shadowSourceALpha, intersection.Clone(), this.blendMode, this.opacity);

        // crop the result to the intersection
        backdrop = PixelBlender.cropPixels(backdrop, area
                .Clone(), intersection.Clone());

        return new PixelResult<int[], Rectangle2>(backdrop, intersection.Clone());
    }

    @Override
    public final void writeToDescriptor() {
        for (KeyedResource item : this.descriptor.getItems()) {
            switch (InnerShadowEffect.keyIndex.indexOf(item.getKey().getName())) {
                case 0:
                    // 0 enab
                    ((BooleanValue) item).setValue(this.enabled);
                    break;
                case 1:
                    // 1 lagl
                    ((UnitFloatValue) item).setValue(this.angle);
                    break;
                case 2:
                    // 2 Dstn
                    ((UnitFloatValue) item).setValue(this.distance);
                    break;
                case 3:
                    // 3 Ckmt
                    ((UnitFloatValue) item).setValue(this.spread);
                    break;
                case 4:
                    // 4 blur
                    ((UnitFloatValue) item).setValue(this.size);
                    break;
                case 5:
                    // 5 Nose
                    ((UnitFloatValue) item).setValue(this.noise);
                    break;
                case 6:
                    // 6 AntA
                    ((BooleanValue) item).setValue(this.antiAliased);
                    break;
                case 7:
                    // 7 uglg
                    ((BooleanValue) item).setValue(this.useGlobalLight);
                    break;
                case 8:
                    // 8 layerConceals
                    throw new NotSupportedException();
                case 9:
                    // 9 TrnS
                    break;
                case 10:
                    // 10 Md  
                    ((EnumValue) item).setEnumName(new ClassId(PsdEffectDescriptors.getBlendModeName(this.blendMode)));
                    break;
                case 11:
                    // 11 Clr 
                    StructuredObject color = (StructuredObject) item;
                    ((DoubleValue) color.getItems()[0]).setValue(this.shadowColor.getR() & 0xff);
                    ((DoubleValue) color.getItems()[1]).setValue(this.shadowColor.getG() & 0xff);
                    ((DoubleValue) color.getItems()[2]).setValue(this.shadowColor.getB() & 0xff);
                    break;
                case 12:
                    // 12 Opct
                    ((UnitFloatValue) item).setValue((this.opacity & 0xff) / 255.0 * 100.0);
                    break;
                default:
                    break;
            }
        }
    }

    public static StructuredObject createDefaultDescriptor() {
        KeyedResource[] items =
                {
                        BooleanValue.create(new ClassId("enab"), true),
                        BooleanValue.create(new ClassId("present"), true),
                        BooleanValue.create(new ClassId("showInDialog"), true),
                        new EnumValue(new ClassId("Md  "), new ClassId("BlnM"), new ClassId(PsdEffectDescriptors.getBlendModeName(1852797549L))),

                        PsdEffectDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0),

                        UnitFloatValue.create(new ClassId("Opct"), 592474723, 100.0),

                        BooleanValue.create(new ClassId("uglg"), true),
                        UnitFloatValue.create(new ClassId("lagl"), 591490663, 90.0),
                        UnitFloatValue.create(new ClassId("Dstn"), 592476268, 3.0),
                        UnitFloatValue.create(new ClassId("Ckmt"), 592476268, 0.0),
                        UnitFloatValue.create(new ClassId("blur"), 592476268, 7.0),
                        UnitFloatValue.create(new ClassId("Nose"), 592474723, 0.0),
                        BooleanValue.create(new ClassId("AntA"), false),
                        ContourDescriptors.createContour("TrnS")
                };

        return new StructuredObject(
                new ClassId("IrSh"),
                new ClassId("\u0000"),
                StringUtils.EMPTY,
                items);
    }


    private static void initBounds(InnerShadowEffect shadow, LayerEffects parent, int imageWidth, int imageHeight) {
        parent.getTags()[LayerEffectType.INNER_SHADOW] = parent.getWidths()[LayerEffectType.INNER_SHADOW] = 0;
        parent.getSizes()[LayerEffectType.INNER_SHADOW] = (parent.getTags()[LayerEffectType.INNER_SHADOW] + imageWidth);
        parent.getHeights()[LayerEffectType.INNER_SHADOW] = (parent.getWidths()[LayerEffectType.INNER_SHADOW] + imageHeight);
        parent.getOffsets()[LayerEffectType.INNER_SHADOW] = imageWidth;
        parent.getCounts()[LayerEffectType.INNER_SHADOW] = (imageHeight);
        parent.getLongValues()[LayerEffectType.INNER_SHADOW] = (shadow.blendMode);
        parent.getByteValues()[LayerEffectType.INNER_SHADOW] = (shadow.opacity);
    }

    private void loadDescriptor(StructuredObject structuredObject) {
        for (KeyedResource item : structuredObject.getItems()) {
            String keyName = item.getKey().getName();
            if (StringUtils.areEqual(keyName, "Md  ")) {
                this.blendMode = PsdEffectDescriptors.getBlendModeKey((EnumValue) item);
            } else if (StringUtils.areEqual(keyName, "present")) {
                this.present = ((BooleanValue) item).getValue();
            }

            if (StringUtils.areEqual(keyName, "showInDialog")) {
                this.showInDialog = ((BooleanValue) item).getValue();
            } else if (StringUtils.areEqual(keyName, "Clr ")) {
                this.setShadowColor(PsdEffectDescriptors.readColor((StructuredObject) item).Clone());
            } else if (StringUtils.areEqual(keyName, "Opct")) {
                this.opacity = TypeHelper.toByte((((UnitFloatValue) item).getValue() * 2.55) + 0.5);
            } else if (StringUtils.areEqual(keyName, "lagl")) {
                this.setAngle(TypeHelper.toInt(((UnitFloatValue) item).getValue()));
            } else if (StringUtils.areEqual(keyName, "Dstn")) {
                this.distance = TypeHelper.toInt(((UnitFloatValue) item).getValue());
            } else if (StringUtils.areEqual(keyName, "Ckmt")) {
                this.setSpread(TypeHelper.toInt(((UnitFloatValue) item).getValue()));
            } else if (StringUtils.areEqual(keyName, "blur")) {
                this.size = TypeHelper.toInt(((UnitFloatValue) item).getValue());
            } else if (StringUtils.areEqual(keyName, "Nose")) {
                this.setNoise(TypeHelper.toInt(((UnitFloatValue) item).getValue()));
            } else if (StringUtils.areEqual(keyName, "AntA")) {
                this.antiAliased = ((BooleanValue) item).getValue();
            } else if (StringUtils.areEqual(keyName, "uglg")) {
                this.useGlobalLight = ((BooleanValue) item).getValue();
            } else if (StringUtils.areEqual(keyName, "enab")) {
                this.enabled = ((BooleanValue) item).getValue();
            } else if (StringUtils.areEqual(keyName, "layerConceals")) {
                throw new NotSupportedException();
            } else if (StringUtils.areEqual(keyName, "TrnS")) {
                StructuredObject contourData = (StructuredObject) item;
                KeyedResource[] contourResources = contourData.getItems();
                int cou = contourResources.length;
                byte[] horizontal_crv = new byte[256];
                byte[] vertical_crv = new byte[256];
                byte[] corner_crv = new byte[256];
                int i = 0;
                int maxi = 0;
                for (i = 0; i < cou; i++) {
                    if (StringUtils.areEqual(contourResources[i].getKey().getName(), "Crv ")) {
                        ListValue list = (ListValue) contourResources[i];
                        int max = list.getItems().length;
                        for (int n = 0; n < max; n++) {
                            horizontal_crv[n] = vertical_crv[n] = corner_crv[n] = 0;
                            if (TypeHelper.isInstance(list.getItems()[n], StructuredObject.class)) {
                                StructuredObject point = (StructuredObject) list.getItems()[n];
                                if (StringUtils.areEqual(point.getClassId().getName(), "CrPt")) {
                                    // count curve points
                                    maxi++;

                                    for (KeyedResource d : point.getItems()) {
                                        String pastName = d.getKey().getName();
                                        if (StringUtils.areEqual(pastName, "Hrzn")) {
                                            horizontal_crv[n] = TypeHelper.toByte(((DoubleValue) d).getValue());
                                        } else if (StringUtils.areEqual(pastName, "Vrtc")) {
                                            vertical_crv[n] = TypeHelper.toByte(((DoubleValue) d).getValue());
                                        } else if (StringUtils.areEqual(pastName, "Cnty")) {
                                            corner_crv[n] = (byte) (1 - (((BooleanValue) d).getValue() ? 1 : 0));
                                        }
                                    }
                                }
                            }
                        }
                        byte[] ct = this.getContour();
                        byte[][] dummy = new byte[1][];
                        dummy[0] = ct;
                        CurveMapper.buildLookup(dummy, maxi, horizontal_crv, vertical_crv, corner_crv);
                        ct = dummy[0];
                        this.setContour(ct);
                    }
                }
            }
        }
    }

}
