/*
 * Builds, holds and serializes a block of layer effect descriptors, and composites a layer's
 * colors onto a pixel buffer this object owns. createDefault fills the effects list with a fixed
 * set of descriptor trees made by the static factory methods, and addEffect, removeEffect and
 * findEffect then edit that list by key name. writeContent first has each cached resource write
 * its settings to its descriptor, then writes a fixed header, the name and the effects in list
 * order, and getLength must count the same bytes. attachCanvas must run before compositePixels,
 * since it sets the layer whose image width gives the row stride and allocates the buffer that
 * compositing writes into.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RandomSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ListValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.CachedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ContourDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

/**
 * Holds the effects descriptor list, the cached resources and the compositing buffers for one
 * block; each instance owns its own buffers and fixed-size arrays.
 */
public final class LayerEffects extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock {
    /**
     * Returned by getId as this block's id; getSignature returns a different constant.
     */
    public static final int SIGNATURE11 = 1818654770;

    /**
     * Written as the second four-byte field of the content, directly after a zero; getLength
     * counts it as one of its fixed four-byte fields.
     */
    private static int getHeaderSize() {
        return 16;
    }

    @Override
    public int getVersion8() {
        return 6;
    }

    /**
     * Length of each array from longValues to dataTables; they are allocated once and never
     * resized, so valid indexes are 0 to 9.
     */
    private static final int ARRAY_SIZE = 10;
    /**
     * A one-character string holding the NUL character; it is the UTF-16 string writeContent
     * writes and the text argument of most StructuredObject descriptors built here.
     */
    private static final String NULL_TERMINATOR = "\0";

    /**
     * Written right after the UTF-16 string in writeContent; getLength adds its getSize to the
     * total.
     */
    private final ClassId name = new ClassId("null");

    /**
     * Stored and returned as given; neither writeContent nor getLength reads it.
     */
    private byte[] rawData;

    // length of data
    private long length;

    /**
     * Final, so setTransform passes this instance to CloneTo instead of replacing it, and
     * getTransform returns the same instance every time.
     */
    private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 transform
            = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2();

    // Scale
    private double scale;

    /**
     * Each entry gets writeToDescriptor called by writeContent and notifyResources, and
     * getResource searches it by kind; it stays empty for objects made by createDefault.
     */
    private ObjectList<CachedResource> resources
            = new ObjectList<CachedResource>();

    /**
     * Returned directly by their getters, so callers read and write these arrays in place; no
     * other method of this class reads them.
     */
    private final long[] longValues = new long[ARRAY_SIZE];
    private final byte[] byteValues = new byte[ARRAY_SIZE];
    private final int[] tags = new int[ARRAY_SIZE];
    private final int[] sizes = new int[ARRAY_SIZE];
    private final int[] widths = new int[ARRAY_SIZE];
    private final int[] heights = new int[ARRAY_SIZE];
    private final int[] offsets = new int[ARRAY_SIZE];
    private final int[] counts = new int[ARRAY_SIZE];
    /**
     * Only the outer array of ten is allocated here; each row starts out null.
     */
    private final int[][] dataTables = new int[ARRAY_SIZE][];

    /**
     * Set by attachCanvas; compositePixels casts its container to PsdImage to get the row stride,
     * and getCanvas returns it.
     */
    private PsdLayer noiseMask;
    /**
     * One random byte per pixel of the attached image, filled once by attachCanvas and returned by
     * getNoiseMask.
     */
    private byte[] canvas;
    /**
     * Destination buffer for compositePixels, one packed int per image pixel with alpha in the top
     * byte, row-major with the image width as stride; allocated once by attachCanvas.
     */
    private int[] pixels;

    /**
     * Written in list order after a count by writeContent; createDefault replaces the whole list,
     * and the edit methods match entries by getKey().getName().
     */
    private ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource> effects
            = new ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource>();

    // Effects enabled
    private boolean enabled;

    /**
     * Index order matters: createShadowDescriptor accepts only indexes 0 and 1, and
     * createGlowDescriptor only 2 and 3, so reordering these strings changes which flags each
     * factory accepts.
     */
    private final static com.belvovio.editor.internal.support.internal.KeywordTable effectKeywords
            = new com.belvovio.editor.internal.support.internal.KeywordTable(new String[]{
            "DrSh", // DropShadow
            "IrSh", // InnerShadow
            "IrGl", // InnerGlow
            "OrGl" // OuterGlow
    });

    /**
     * Constant type signature, separate from the id that getId returns.
     */
    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getId() {
        return LayerEffects.SIGNATURE11;
    }

    @Override
    public int getLength() {
        // Mirrors writeContent field by field: a zero and the header size as two four-byte ints,
        // the UTF-16 terminator string, the name, the four-byte effect count, then each effect's
        // data length. With no effects the sum is 12 plus the string and name sizes.
        int result = Integer.SIZE / Byte.SIZE
                + Integer.SIZE / Byte.SIZE
                + StreamStringUtils.getUtf16StringSize(NULL_TERMINATOR)
                + this.name.getSize()
                + Integer.SIZE / Byte.SIZE;
        // A null list or a null entry adds nothing to the total.
        if (this.effects != null) {
            for (KeyedResource effect : this.effects) {
                if (effect != null) {
                    result += effect.getDataLength();
                }
            }
        }
        // The sum goes through Alignment.align before being returned; writeContent ends with
        // Alignment.writePadding measured from the start of its content, and the two must agree on
        // the block size.
        return Alignment.align(result);
    }

    public byte[] getRawData() {
        return this.rawData;
    }

    /**
     * Keeps the given array reference.
     */
    public void setRawData(byte[] value) {
        this.rawData = value;
    }

    /**
     * Returns the length field, set only through setLength; it is separate from getLength, which
     * computes the serialized size.
     */
    public long getLength7() {
        return length;
    }

    public void setLength(long value) {
        this.length = value;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 getTransform() {
        return transform;
    }

    /**
     * Calls CloneTo on the argument with the existing transform as target, so a null value throws
     * NullPointerException and the reference held here never changes.
     */
    public void setTransform(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 value) {
        value.CloneTo(this.transform);
    }

    public double getScale() {
        return scale;
    }

    /**
     * Stores only this field; the Scl descriptor inside effects keeps its own value.
     */
    public void setScale(double value) {
        scale = value;
    }

    public ObjectList<CachedResource> getResources() {
        return this.resources;
    }

    /**
     * Replaces the list reference; a null list makes writeContent and notifyResources throw
     * NullPointerException when they iterate it, and getResource when it reads the size.
     */
    public final void setResources(ObjectList<CachedResource> value) {
        this.resources = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stores the flag only; writeContent does not write it.
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Like the other array getters, returns the internal array itself rather than a copy.
     */
    public long[] getLongValues() {
        return longValues;
    }

    public byte[] getByteValues() {
        return byteValues;
    }

    public int[] getTags() {
        return tags;
    }

    public int[] getSizes() {
        return sizes;
    }

    public int[] getWidths() {
        return widths;
    }

    public int[] getHeights() {
        return heights;
    }

    public int[] getOffsets() {
        return offsets;
    }

    public int[] getCounts() {
        return counts;
    }

    /**
     * Returns the layer stored by attachCanvas, or null before the first call.
     */
    public PsdLayer getCanvas() {
        return noiseMask;
    }

    /**
     * Returns the random byte array made by attachCanvas, or null before the first call.
     */
    public byte[] getNoiseMask() {
        return canvas;
    }

    public int[][] getDataTables() {
        return dataTables;
    }

    @Override
    public void writeContent(com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2 stream, int alignment) {
        // Each resource writes its settings to its descriptor before anything is written, as notifyResources does.
        for (CachedResource data : this.resources) {
            data.writeToDescriptor();
        }

        // The inherited write call comes first; pos is taken after it, so the padding at the end
        // is measured from the start of this content.
        write(stream);

        long pos = stream.getPosition();
        // Content layout: a zero int, the value of getHeaderSize, the UTF-16 terminator string,
        // the name, the effect count, then each effect. getLength counts the same fields, so any
        // field added or removed here must change there too.
        stream.write(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toBytes(0));
        stream.write(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toBytes(LayerEffects.getHeaderSize()));

        StreamStringUtils.writeUtf16String(stream, NULL_TERMINATOR);

        this.name.write(stream);

        // The count is the list size, written before the effects so that a reader knows how many
        // follow.
        stream.write(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toBytes(this.effects.size()));
        for (KeyedResource effect : effects) {
            effect.writeTo(stream);
        }

        // Pads relative to pos, where the content began.
        Alignment.writePadding(stream, pos);
    }

    /**
     * Builds one color stop holding RGB 0,0,0, a Type enum of UsrS, and the given location and
     * midpoint as integers; createGradientOverlay calls it three times with midpoint 50, so the
     * stops differ only in location.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject createSourceLocation(int location, int midpoint) {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject(
                new ClassId("VlLs"), new ClassId("Clrt"),
                NULL_TERMINATOR,
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[]{
                        PsdEffectDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0),
                        new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue(new ClassId("Type"), new ClassId("Clry"),
                                new ClassId("UsrS")),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue.create(new ClassId("Lctn"), location),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue.create(new ClassId("Mdpn"), midpoint)
                });
    }

    /**
     * Builds one opacity stop with Opct 100.0 and the given location and midpoint; it is used
     * twice, at locations 0 and 4096.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject createTransparencyLocation(int location, int midpoint) {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject(
                new ClassId("VlLs"), new ClassId("TrnS"),
                NULL_TERMINATOR,
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[]{
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("Opct"), 592474723, 100.0),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue.create(new ClassId("Lctn"), location),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue.create(new ClassId("Mdpn"), midpoint)
                });
    }

    /**
     * Builds the Grad object for the gradient fill: a name text, a GrdF enum, Intr 4096.0, three
     * color stops at 0, 2048 and 4096, and two opacity stops at 0 and 4096.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource createGradientOverlay() {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject(
                new ClassId("Grad"), new ClassId("Grdn"),
                "Gradient\0",
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[]{
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.TextValue.create(new ClassId("Nm  "), "$$$/DefaultGradient/BlueRedYellow=Blue, Red, Yellow\0"),
                        new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue(new ClassId("GrdF"), new ClassId("GrdF"),
                                new ClassId("CstS")),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue.create(new ClassId("Intr"), 4096.0),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ListValue.create(new ClassId("Clrs"),
                                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[]{
                                        createSourceLocation(0, 50),
                                        createSourceLocation(2048, 50),
                                        createSourceLocation(4096, 50)
                                }),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ListValue.create(new ClassId("Trns"),
                                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[]{
                                        createTransparencyLocation(0, 50),
                                        createTransparencyLocation(4096, 50)
                                })
                });
    }

    /**
     * Starts from the five common entries and appends the gradient object and its settings, so the
     * common entries always lead in the final VlLs/GrFl object.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource createGradientFill() {
        ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource> commonDescriptors = createCommonDescriptors();

        commonDescriptors.addItem(createGradientOverlay());
        commonDescriptors.add(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("Angl"), 591490663, 41.0));
        commonDescriptors.add(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue(new ClassId("Type"), new ClassId("GrdT"), new ClassId("Lnr ")));
        commonDescriptors.add(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("Rvrs"), false));
        commonDescriptors.add(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("Dthr"), false));
        commonDescriptors.add(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("Algn"), true));
        commonDescriptors.add(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("Scl "), 592474723, 100.0));
        commonDescriptors.add(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject(new ClassId("Ofst"), new ClassId("Pnt "),
                NULL_TERMINATOR,
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[]{
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("Hrzn"), 592474723, 129.0),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("Vrtc"), 592474723, 156.0)
                }));

        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject(
                new ClassId("VlLs"),
                new ClassId("GrFl"),
                NULL_TERMINATOR,
                commonDescriptors.toArray(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[]{}));
    }

    /**
     * Returns a new list on each call, so callers such as createGradientFill and
     * createFrameFxMulti can append their own entries after these five without sharing a list.
     */
    static ObjectList<KeyedResource> createCommonDescriptors() {
        ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource> list
                = new ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource>();
        list.addItem(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("enab"), false));
        list.addItem(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("present"), false));
        list.addItem(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("showInDialog"), true));
        list.addItem(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue(new ClassId("Md  "), new ClassId("BlnM"),
                new ClassId("Nrml")));
        list.addItem(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("Opct"), 592474723, 100.0));
        return list;
    }

    /**
     * Builds a shadow descriptor with the flag as both key and class. The first four entries match
     * createCommonDescriptors, but the color goes before Opct, so the list is assembled here in
     * full.
     */
    static StructuredObject createShadowDescriptor(String flag) {
        ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource> list = new ObjectList<>();
        list.addItem(BooleanValue.create(new ClassId("enab"), false));
        list.addItem(BooleanValue.create(new ClassId("present"), false));
        list.addItem(BooleanValue.create(new ClassId("showInDialog"), true));
        list.addItem(new EnumValue(new ClassId("Md  "), new ClassId("BlnM"), new ClassId("Nrml")));
        list.addItem(PsdEffectDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0));//black shadow
        list.addItem(UnitFloatValue.create(new ClassId("Opct"), 592474723, 100.0)); // 100.0 % opacity
        list.addItem(BooleanValue.create(new ClassId("uglg"), true));//angle is using global light
        list.addItem(UnitFloatValue.create(new ClassId("lagl"), 591490663, 90.0));//angle
        list.addItem(UnitFloatValue.create(new ClassId("Dstn"), 592476268, 3.0));//distance
        list.addItem(UnitFloatValue.create(new ClassId("Ckmt"), 592476268, 0.0));//choke
        list.addItem(UnitFloatValue.create(new ClassId("blur"), 592476268, 7.0));//blur
        list.addItem(UnitFloatValue.create(new ClassId("Nose"), 592474723, 0.0)); // 0.0 % noise
        list.addItem(BooleanValue.create(new ClassId("AntA"), false));//anti aliased
        // The TrnS contour is the last entry shared by both shadow kinds; the DrSh-only entry goes
        // after it.
        list.addItem(ContourDescriptors.createContour("TrnS"));

        // effectKeywords.indexOf maps DrSh to 0 and IrSh to 1; every other result, including the
        // glow keywords, reaches default and throws after the list has been built.
        switch (effectKeywords.indexOf(flag)) {
            // DropShadow
            case 0:
                // Shadow layer conceals effects (knock out)
                list.addItem(BooleanValue.create(new ClassId("layerConceals"), true));
                break;

            // InnerShadow
            case 1:
                break;
            default:
                throw new InvalidDescriptorException(StringUtils.concat(new String[]{"Unknown shadow-like descriptor ", flag}));
        }

        // Key and class id both come from flag, so DrSh yields a DrSh/DrSh object.
        return new StructuredObject(new ClassId(flag), new ClassId(flag), NULL_TERMINATOR, list.toArray(new KeyedResource[]{}));
    }

    /**
     * Builds a glow descriptor with the flag as key and class; the shared entries end with Inpr,
     * after which IrGl appends a glwS enum of SrcE and OrGl appends nothing.
     */
    static StructuredObject createGlowDescriptor(String flag) {
        ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource> list = new ObjectList<>();
        list.addItem(BooleanValue.create(new ClassId("enab"), false));
        list.addItem(BooleanValue.create(new ClassId("present"), false));
        list.addItem(BooleanValue.create(new ClassId("showInDialog"), true));
        list.addItem(new EnumValue(new ClassId("Md  "), new ClassId("BlnM"), new ClassId("Nrml")));
        list.addItem(PsdEffectDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0));//Color
        list.addItem(UnitFloatValue.create(new ClassId("Opct"), 592474723, 100.0)); // 100.0 % opacity
        list.addItem(new EnumValue(new ClassId("GlwT"), new ClassId("BETE"), new ClassId("SfBL")));//technique
        list.addItem(UnitFloatValue.create(new ClassId("Ckmt"), 592476268, 0.0));//choke
        list.addItem(UnitFloatValue.create(new ClassId("blur"), 592476268, 7.0));//blur
        list.addItem(UnitFloatValue.create(new ClassId("Nose"), 592474723, 0.0)); // 0.0 % noise
        list.addItem(UnitFloatValue.create(new ClassId("ShdN"), 592474723, 0.0)); // 0.0 % jitter
        list.addItem(BooleanValue.create(new ClassId("AntA"), false));//anti-aliased
        list.addItem(ContourDescriptors.createContour("TrnS"));
        list.addItem(UnitFloatValue.create(new ClassId("Inpr"), 592474723, 50.0)); // 50.0 % range

        // Index 2 is IrGl and 3 is OrGl in effectKeywords; shadow flags and unknown strings throw
        // InvalidDescriptorException.
        switch (effectKeywords.indexOf(flag)) {
            // InnerGlow
            case 2:
                list.addItem(new EnumValue(new ClassId("glwS"), new ClassId("IGSr"), new ClassId("SrcE")));
                break;

            // OuterGlow
            case 3:
                break;
            default:
                throw new InvalidDescriptorException(StringUtils.concat(new String[]{"Unknown glow-like descriptor ", flag}));
        }
        return new StructuredObject(new ClassId(flag), new ClassId(flag), NULL_TERMINATOR, list.toArray(new KeyedResource[]{}));
    }

    /**
     * Wraps one DrSh descriptor in a list keyed dropShadowMulti; createDefault adds it as its
     * third entry.
     */
    static ListValue createDropShadowMulti() {
        ListValue list = new ListValue(new ClassId("dropShadowMulti"));
        list.setItems(new KeyedResource[]{createShadowDescriptor("DrSh")});
        return list;
    }

    /**
     * The OrGl descriptor goes into createDefault's list directly, without a list wrapper.
     */
    static KeyedResource createOuterGlow() {
        return createGlowDescriptor("OrGl");
    }

    /**
     * Same shape as createDropShadowMulti, holding one IrSh descriptor.
     */
    static ListValue createInnerShadowMulti() {
        ListValue list = new ListValue(new ClassId("innerShadowMulti"));
        list.setItems(new KeyedResource[]{createShadowDescriptor("IrSh")});
        return list;
    }

    /**
     * Wraps the single VlLs/GrFl object from createGradientFill in a list keyed gradientFillMulti.
     */
    static ListValue createGradientFillMulti()
    {
        ListValue list = new ListValue(new ClassId("gradientFillMulti"));
        list.setItems(new KeyedResource[]{createGradientFill()});
        return list;
    }

    /**
     * Builds a block whose effects list holds ten entries in this order: Scl, masterFXSwitch, the
     * drop and inner shadow lists, OrGl, the gradient fill list, the frame list, IrGl, ebbl and
     * ChFX, which writeContent writes in that order. The resources list stays empty and the scalar
     * fields keep their Java defaults, so enabled is false and scale is 0.0 until set.
     */
    public static LayerEffects createDefault() {
        LayerEffects fx = new LayerEffects();

        UnitFloatValue scale = UnitFloatValue.create(new ClassId("Scl "), 592474723, 100.0);
        BooleanValue masterSwitch = BooleanValue.create(new ClassId("masterFXSwitch"), true);

        ObjectList<KeyedResource> effects = new ObjectList<KeyedResource>();
        effects.addItem(scale);
        effects.addItem(masterSwitch);

        effects.addItem(createDropShadowMulti());
        effects.addItem(createInnerShadowMulti());
        effects.addItem(createOuterGlow());
        effects.addItem(createGradientFillMulti());

        effects.addItem(createFrameFxMulti());
        effects.addItem(createInnerGlow());
        effects.addItem(createBevelEmboss());
        effects.addItem(createChromeEffect());

        // Replaces the empty list made at field initialization.
        fx.effects = effects;
        return fx;
    }

    private static KeyedResource createChromeEffect() {
        ObjectList<KeyedResource> list = createCommonDescriptors();
        list.addRange(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils.toList(new KeyedResource[]
                {
                        PsdEffectDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0),
                        BooleanValue.create(new ClassId("AntA"), true),
                        BooleanValue.create(new ClassId("Invr"), true),
                        UnitFloatValue.create(new ClassId("lagl"), 591490663, 90.0), //angle
                        UnitFloatValue.create(new ClassId("Dstn"), 592476268, 50.0),
                        UnitFloatValue.create(new ClassId("blur"), 592476268, 80.0),
                        ContourDescriptors.createContour("MpgS")
                }
        ));
        // The returned object carries the enab, present and showInDialog flags, with ChFX as both
        // key and class.
        return new StructuredObject(new ClassId("ChFX"), new ClassId("ChFX"), NULL_TERMINATOR, new KeyedResource[]
                {
                        BooleanValue.create(new ClassId("enab"), false),
                        BooleanValue.create(new ClassId("present"), false),
                        BooleanValue.create(new ClassId("showInDialog"), true)
                }
        );
    }

    /**
     * Builds the ebbl object in one literal: hgl entries with 255 in each color channel and sdw
     * entries with 0, each with opacity 50.0, followed by bevel, angle, contour and flag settings.
     */
    private static StructuredObject createBevelEmboss() {
        return new StructuredObject(new ClassId("ebbl"), new ClassId("ebbl"),
                "\0",
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[]{
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("enab"), false),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("present"), false),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("showInDialog"), true),
                        new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue(new ClassId("hglM"), new ClassId("BlnM"),
                                new ClassId("Scrn")),
                        new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject(new ClassId("hglC"), new ClassId("RGBC"),
                                "\0",
                                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[]{
                                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue.create(new ClassId("Rd  "), 255.0),
                                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue.create(new ClassId("Grn "), 255.0),
                                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue.create(new ClassId("Bl  "), 255.0)
                                }),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("hglO"), 592474723, 50.0),
                        new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue(new ClassId("sdwM"), new ClassId("BlnM"),
                                new ClassId("Mltp")),
                        new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject(new ClassId("sdwC"), new ClassId("RGBC"),
                                "\0",
                                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[]{
                                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue.create(new ClassId("Rd  "), 0.0),
                                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue.create(new ClassId("Grn "), 0.0),
                                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue.create(new ClassId("Bl  "), 0.0)
                                }),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("sdwO"), 592474723, 50.0),
                        new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue(new ClassId("bvlT"), new ClassId("bvlT"),
                                new ClassId("SfBL")),
                        new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue(new ClassId("bvlS"), new ClassId("BESl"),
                                new ClassId("InrB")),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("uglg"), true),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("lagl"), 591490663, 90.0),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("Lald"), 591490663, 30.0),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("srgR"), 592474723, 100.0),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("blur"), 592476268, 7.0),
                        new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue(new ClassId("bvlD"), new ClassId("BESs"),
                                new ClassId("In  ")),
                        ContourDescriptors.createContour("TrnS"),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("antialiasGloss"), false),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new ClassId("Sftn"), 592476268, 0.0),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("useShape"), false),
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue.create(new ClassId("useTexture"), false)
                });
    }

    /**
     * Shares createGlowDescriptor with createOuterGlow; the IrGl flag adds the glwS entry.
     */
    private static KeyedResource createInnerGlow() {
        return createGlowDescriptor("IrGl");
    }

    /**
     * Wraps five frame entries, after the five common ones, in one VlLs/FrFX object and places
     * that in a list keyed frameFXMulti, the same one-item wrapping the other list builders use.
     */
    private static ListValue createFrameFxMulti()
    {
        ObjectList<KeyedResource> commonDescriptors = createCommonDescriptors();
        ObjectList<KeyedResource> effectDescriptors = new ObjectList<KeyedResource>();
        effectDescriptors.addItem(new EnumValue(new ClassId("Styl"), new ClassId("FStl"), new ClassId("InsF")));
        effectDescriptors.addItem(new EnumValue(new ClassId("PntT"), new ClassId("FrFl"), new ClassId("SClr")));
        effectDescriptors.addItem(UnitFloatValue.create(new ClassId("Sz  "), 592476268, 1.0));
        effectDescriptors.addItem(PsdEffectDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0));
        effectDescriptors.addItem(BooleanValue.create(new ClassId("overprint"), false));

        // addRange appends, so the common entries come first in the written object.
        commonDescriptors.addRange(effectDescriptors);

        StructuredObject frameFX = new StructuredObject(new ClassId("VlLs"), new ClassId("FrFX"), NULL_TERMINATOR, commonDescriptors.toArray(new KeyedResource[]{}));
        ListValue frameFxMulti = new ListValue(new ClassId("frameFXMulti"));
        frameFxMulti.setItems(new KeyedResource[]{frameFX});

        return frameFxMulti;
    }

    /**
     * Has every resource write its settings to its descriptor, the same step writeContent takes before writing.
     */
    public final void notifyResources() {
        for (CachedResource res : this.resources) {
            res.writeToDescriptor();
        }
    }

    /**
     * Blends the layer's colors from info.getColorTable into the pixels buffer, reading the source
     * row by row with info.getWidth as stride and writing at (baseY + y) times the image width
     * plus baseX. attachCanvas must run first: noiseMask and pixels are null before it, and this
     * method then throws NullPointerException.
     */
    public void compositePixels(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageInfo info) {
        PsdImage image = (PsdImage) this.noiseMask.getContainer();

        int width = info.getWidth();
        int height = info.getHeight();
        // The low byte of info.getMode serves as the layer opacity, 0 to 255; only 255 takes the
        // first loop, which uses each source alpha unscaled.
        int layerOpacity = info.getMode() & 0xff;
        // Guard, all our indexes must be non-negative.
        // Layers can have negative offsets and our own canvas image must be covered by all these layers,
        // so there is no need to draw whatever is less than zero
        int baseX = Math.max(info.getLeft(), 0);
        int baseY = Math.max(info.getTop(), 0);

        // blendImage is the pixels array itself, so the writes below change this object's buffer
        // in place.
        int[] blendImage = pixels;
        int[] nativeColors = info.getColorTable();

        if (layerOpacity == 255) {
            for (int y = 0; y < height; y++) {
                // i indexes the destination buffer with the image width as stride, co the source
                // table with the layer width.
                int i = (baseY + y) * image.getWidth() + baseX;
                int co = y * info.getWidth();
                for (int x = 0; x < width; x++) {
                    long color = (nativeColors[co] & 0xFFFFFFFFL);
                    // 0      <= A <= 255
                    int sourceAlpha = (int)((color >> 24) & 0xFFFFFFFF);
                    // Source alpha 0 leaves the destination as it is, 255 overwrites it, and any
                    // other alpha blends.
                    switch (sourceAlpha) {
                        case 0:
                            break;
                        case 255://OPAQUE
                            blendImage[i] = (int)color;
                            break;
                        default: {
                            //0 <= alpha0 <= 255
                            long compositeColor = blendImage[i] & 0xFFFFFFFFL;
                            int alpha0 = (int)((compositeColor >> 24) & 0xFFFFFFFF);
                            int rgb0_r = (int)((compositeColor & 0xFF0000L) >> 16) & 0xFFFFFFFF;
                            int rgb0_g = (int)((compositeColor & 0xFF00L)) >> 8 & 0xFFFFFFFF;
                            int rgb0_b = (int)(compositeColor & 0xFFL) & 0xFFFFFFFF;

                            // A fully transparent destination takes the source pixel unchanged,
                            // alpha included.
                            switch (alpha0) {
                                case 0:
                                    blendImage[i] = (int)color;
                                    break;
                                // For example destination red 100, source red 200 and sourceAlpha
                                // 128 give (25600 + 100 * 128) >> 8 = 150, and the alpha becomes
                                // 255.
                                case 255:
                                    // Opaque destination: each channel moves towards the source by sourceAlpha / 256
                                    blendImage[i] = 0xFF000000
                                            | ((rgb0_r << 8) + ((int) ((color & 0xFF0000L) >> 16) - rgb0_r) * sourceAlpha) >> 8 << 16
                                            | ((rgb0_g << 8) + ((int) ((color & 0xFF00L) >> 8) - rgb0_g) * sourceAlpha) >> 8 << 8
                                            | ((rgb0_b << 8) + ((int) (color & 0xFFL) - rgb0_b) * sourceAlpha) >> 8;

                                    break;
                                // With both alphas partial, the new alpha is alpha0 plus (256 -
                                // alpha0) * sourceAlpha / 256, and blendAlpha weights the color
                                // change by the source's share of it. With sourceAlpha 128 and
                                // alpha0 128: (128 * 128) >> 8 = 64, blendAlpha = 32768 / 192 =
                                // 170, and the alpha is 128 + 64 = 192. The divisor is at least
                                // sourceAlpha, which is 1 or more here, so it is never zero.
                                default: {
                                    //optimal formula to blend source.Alpha and destination.Alpha
                                    int blendAlpha = ((sourceAlpha << 8) / (sourceAlpha + ((((256 - sourceAlpha) * alpha0) >> 8))));
                                    blendImage[i] = (alpha0 + (((256 - alpha0) * sourceAlpha) >> 8)) << 24
                                            | ((rgb0_r << 8) + ((int) ((color & 0xFF0000L) >> 16) - rgb0_r) * blendAlpha) >> 8 << 16
                                            | ((rgb0_g << 8) + ((int) ((color & 0xFF00L) >> 8) - rgb0_g) * blendAlpha) >> 8 << 8
                                            | ((rgb0_b << 8) + ((int) (color & 0xFFL) - rgb0_b) * blendAlpha) >> 8;

                                    break;
                                }
                            }
                            break;
                        }
                    }
                    // Both indexes advance one pixel together; each new row recomputes them from
                    // its own stride.
                    i += 1;
                    co += 1;
                }
            }
        } else {
            // Partial layer opacity: each non-transparent source alpha is first scaled by
            // layerOpacity / 256, then blended with the same formulas as the first loop.
            for (int y = 0; y < height; y++) {
                int i = (baseY + y) * image.getWidth() + baseX;
                int co = y * info.getWidth();
                for (int x = 0; x < width; x++) {
                    long color = (nativeColors[co] & 0xFFFFFFFFL);
                    // 0      <= A <= 255
                    int sourceAlpha = (int)((color >> 24) & 0xFF);

                    boolean defined = sourceAlpha != 0;
                    // For example source alpha 255 with layerOpacity 128 becomes (255 * 128) >> 8
                    // = 127; a source alpha of 1 becomes 0, yet still goes through the blend
                    // below.
                    if (defined) {
                        // Optimal formula to blend alpha and color by Layer.Opacity:
                        sourceAlpha = (sourceAlpha * layerOpacity) >> 8;

                        //0 <= alpha0 <= 255
                        long compositeColor = blendImage[i] & 0xFFFFFFFFL;
                        int alpha0 = (int)(compositeColor >> 24) & 0xFF;
                        int rgb0_r = (int)((((compositeColor & 0xFFFFFFFFL) & 0xFF0000L) & 0xFFFFFFFFL) >> 16) & 0xFF;
                        int rgb0_g = (int)((compositeColor & 0xFFFFFFFFL) & 0xFF00L) >> 8 & 0xFF;
                        int rgb0_b = (int)(compositeColor & 0xFFL) & 0xFF;

                        switch (alpha0) {
                            // Unlike the first loop, a transparent destination receives the source
                            // RGB with the scaled alpha rather than the raw source alpha.
                            case 0:
                                blendImage[i] = (int)((sourceAlpha << 24 | ((nativeColors[co] & 0xFFFFFFFFL) & 0xFFFFFF)) & 0xFFFFFFFF);
                                break;
                            // Same channel formula as the first loop, using the scaled alpha.
                            case 255:
                                // Opaque destination: each channel moves towards the source by sourceAlpha / 256
                                blendImage[i] = 0xFF000000
                                        | ((rgb0_r << 8) + ((int) ((color & 0xFF0000L) >> 16) - rgb0_r) * sourceAlpha) >> 8 << 16
                                        | ((rgb0_g << 8) + ((int) ((color & 0xFF00L) >> 8) - rgb0_g) * sourceAlpha) >> 8 << 8
                                        | ((rgb0_b << 8) + ((int) (color & 0xFFL) - rgb0_b) * sourceAlpha) >> 8;

                                break;
                            // If scaling brought sourceAlpha to 0, the divisor reduces to alpha0,
                            // which is 1 to 254 here, so the division stays defined, blendAlpha is
                            // 0 and the destination keeps its alpha.
                            default: {
                                //optimal formula to blend source.Alpha and destination.Alpha
                                int blendAlpha = ((sourceAlpha << 8) / (sourceAlpha + ((((256 - sourceAlpha) * alpha0) >> 8))));
                                blendImage[i] = (alpha0 + (((256 - alpha0) * sourceAlpha) >> 8)) << 24
                                        | ((rgb0_r << 8) + ((int) ((color & 0xFF0000L) >> 16) - rgb0_r) * blendAlpha) >> 8 << 16
                                        | ((rgb0_g << 8) + ((int) ((color & 0xFF00L) >> 8) - rgb0_g) * blendAlpha) >> 8 << 8
                                        | ((rgb0_b << 8) + ((int) (color & 0xFFL) - rgb0_b) * blendAlpha) >> 8;

                                break;
                            }
                        }
                    }
                    i += 1;
                    co += 1;
                }
            }
        }
    }

    /**
     * Stores the layer and, only on the first call, sizes both buffers to the layer's PsdImage
     * width times height. The buffers keep that size afterwards, so any later layer must belong to
     * an image of the same width and height for compositePixels indexing to line up.
     */
    public void attachCanvas(PsdLayer layer) {
        this.noiseMask = layer;

        int length;
        PsdImage image = (PsdImage) layer.getContainer();

        //if data for noise mask was not yet initialized
        if (this.canvas == null) {
            length = image.getWidth() * image.getHeight();
            this.canvas = new byte[length];
            // One random byte per pixel from the shared RandomSource instance.
            for (int i = 0; i < length; i++) {
                this.canvas[i] = (byte)((byte) RandomSource.getInstance().nextByte() & 0xFF);
            }
        }
        // Every pixel starts as 0xFFFFFF, alpha 0 with all color bits set, so compositePixels
        // treats it as transparent and copies the first source color straight in.
        if (this.pixels == null) {
            pixels = new int[image.getWidth() * image.getHeight()];
            length = pixels.length;
            for (int i = 0; i < length; i++) {
                pixels[i] = (int)0xFFFFFF;
            }
        }
    }

    /**
     * Appends at the end, so the effect is written last; duplicate names are allowed, and
     * findEffect and removeEffect then act on the first match.
     */
    public final void addEffect(KeyedResource effect) {
        effects.addItem(effect);
    }

    /**
     * Removes the first entry whose key name equals name and stops there; no match leaves the list
     * unchanged.
     */
    public final void removeEffect(String name) {
        int count = effects.size();
        for (int i = 0; i < count; i++) {
            if (StringUtils.areEqual(effects.get_Item(i).getKey().getName(), name)) {
                effects.removeAt(i);
                return;
            }
        }
    }

    /**
     * Returns the first entry whose key name equals name by StringUtils.areEqual, or null when
     * none matches.
     */
    public final KeyedResource findEffect(String name) {
        int count = effects.size();
        for (int i = 0; i < count; i++) {
            KeyedResource effect = effects.get_Item(i);
            if (StringUtils.areEqual(effect.getKey().getName(), name)) {
                return effect;
            }
        }
        return null;
    }

    /**
     * Returns the first resource whose getKind equals id, or null when none does, including when
     * the list is empty.
     */
    public CachedResource getResource(int id) {
        int count = resources.size();
        for (int i = 0; i < count; i++) {
            CachedResource res = resources.get_Item(i);
            if (res.getKind() == id) {
                return res;
            }
        }
        return null;
    }
}
