package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ListItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringRecord;
import com.belvovio.editor.internal.psd.effects.Effect;
import com.belvovio.editor.internal.psd.effects.ShadowCompositor;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.LayerBounds;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RandomGenerator;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class LayerEffectsBlock extends ResourceBlock {
    
    public static final int blockSignature = 1818654770;
    private static final int ARRAY_LENGTH = 10;
    private static final String EMPTY_NAME = "\u0000";
    private static final String PRESENT_KEY = "present";
    private static final String SHOW_IN_DIALOG_KEY = "showInDialog";
    private static final String ENABLED_KEY = "enab";
    private static final String LAGL_KEY = "lagl";
    private final ClassIdentifier key;
    private byte[] data;
    private long size;
    private final Color color;
    private double scale;
    private List<Effect> items;
    private final long[] longValues;
    private final byte[] byteValues;
    private final int[] counts;
    private final int[] offsets;
    private final int[] sizes;
    private final int[] flags;
    private final int[] widths;
    private final int[] heights;
    private final int[][] nestedInts;
    private byte[] noise;
    private PsdLayer target;
    private int[] pixels;
    
    // descriptor
    private List<ResourceItem> descriptors;
    private boolean enabled;
    
    private static final KeywordTable kindMatcher = new KeywordTable("DrSh",
                                                                     "IrSh",
                                                                     "IrGl",
                                                                     "OrGl");
    
    @Override
    public int getSignature() {
        return 943868237;
    }
    
    @Override
    public int getId() {
        return LayerEffectsBlock.blockSignature;
    }
    
    public LayerEffectsBlock() {
        this.key = new ClassIdentifier("null");
        this.color = new Color();
        this.items = new List<>();
        this.longValues = new long[LayerEffectsBlock.ARRAY_LENGTH];
        this.byteValues = new byte[LayerEffectsBlock.ARRAY_LENGTH];
        this.counts = new int[LayerEffectsBlock.ARRAY_LENGTH];
        this.offsets = new int[LayerEffectsBlock.ARRAY_LENGTH];
        this.sizes = new int[LayerEffectsBlock.ARRAY_LENGTH];
        this.flags = new int[LayerEffectsBlock.ARRAY_LENGTH];
        this.widths = new int[LayerEffectsBlock.ARRAY_LENGTH];
        this.heights = new int[LayerEffectsBlock.ARRAY_LENGTH];
        this.nestedInts = new int[LayerEffectsBlock.ARRAY_LENGTH][];
        this.descriptors = new List<>();
    }
    
    private static int getFixedSize() {
        return 16;
    }
    
    @Override
    public int getLength() {
        int result = 4 + 4 + PsdIoHelper.getPascalStringSize(LayerEffectsBlock.EMPTY_NAME) + this.key.getSize()
                     + 4;
        if (null != this.descriptors) {
            for (ResourceItem res : this.descriptors) {
                if (null != res) {
                    result += res.getDataLength();
                }
            }
        }
        
        return SizeHelper.alignUp(result);
    }
    
    @Override
    public int getSize() {
        return 6;
    }
    
    public byte[] getData() {
        return this.data;
    }
    
    public void setData(byte[] value) {
        this.data = value;
    }
    
    public long getSizeValue() {
        return this.size;
    }
    
    public void setSize(long value) {
        this.size = value;
    }
    
    public Color getColor() {
        return this.color;
    }
    
    public void setColor(Color value) {
        value.CloneTo(this.color);
    }
    
    public double getScale() {
        return this.scale;
    }
    
    public void setScale(double value) {
        this.scale = value;
    }
    
    public List<Effect> getItems() {
        return items;
    }
    
    public void setItems(List<Effect> value) {
        this.items = value;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public void setEnabled(boolean value) {
        this.enabled = value;
    }
    
    public long[] getLongValues() {
        return this.longValues;
    }
    
    public byte[] getByteValues() {
        return this.byteValues;
    }
    
    public int[] getCounts() {
        return this.counts;
    }
    
    public int[] getOffsets() {
        return this.offsets;
    }
    
    public int[] getSizes() {
        return this.sizes;
    }
    
    public int[] getFlags() {
        return this.flags;
    }
    
    public int[] getWidths() {
        return this.widths;
    }
    
    public int[] getHeights() {
        return this.heights;
    }
    
    public PsdLayer getTarget() {
        return this.target;
    }
    
    public byte[] getNoise() {
        return this.noise;
    }
    
    public int[][] getNestedInts() {
        return this.nestedInts;
    }
    
    @Override
    public void writeData(StreamContainer stream, int psdVersion) {
        for (Effect effect : this.items) {
            effect.applyToDescriptor();
        }
        
        this.writeBlock(stream);
        
        // placeholder for the size, filled in afterwards
        long sizePos = stream.getPosition();
        stream.write(ByteConverter.toBytes(0));
        
        stream.write(ByteConverter.toBytes(LayerEffectsBlock.getFixedSize()));
        // write empty name
        PsdIoHelper.writeUnicodeString(stream, LayerEffectsBlock.EMPTY_NAME);
        // write key
        this.key.writeTo(stream);
        // items
        stream.write(ByteConverter.toBytes(this.descriptors.size()));
        
        for (ResourceItem res : this.descriptors) {
            res.writeTo(stream);
        }
        SizeHelper.writePadding(stream, sizePos);
    }
    
    private static DescriptorItem2 createColorFill(int location, int midpoint) {
        return
                new DescriptorItem2(new ClassIdentifier("VlLs"), new ClassIdentifier("Clrt"), LayerEffectsBlock.EMPTY_NAME,
                                    new ResourceItem[]{
                                            PsdColorDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0),
                                            new EnumTypeItem(new ClassIdentifier("Type"), new ClassIdentifier("Clry"),
                                                             new ClassIdentifier("UsrS")),
                                            IntegerItem.create(new ClassIdentifier("Lctn"), location),
                                            IntegerItem.create(new ClassIdentifier("Mdpn"), midpoint)
                                    });
    }
    
    private static DescriptorItem2 createGradientStops(int location, int midpoint) {
        return new DescriptorItem2(new ClassIdentifier("VlLs"), new ClassIdentifier("TrnS"),
                                   LayerEffectsBlock.EMPTY_NAME, new ResourceItem[]{
                NumberRecord.create(new ClassIdentifier("Opct"), 592474723, 100.0),
                IntegerItem.create(new ClassIdentifier("Lctn"), location),
                IntegerItem.create(new ClassIdentifier("Mdpn"), midpoint)
        });
    }
    
    private static ResourceItem createGradientDescriptor() {
        
        return new DescriptorItem2(new ClassIdentifier("Grad"), new ClassIdentifier("Grdn"),
                                   "Gradient\u0000", new ResourceItem[]{
                StringRecord.create(new ClassIdentifier("Nm  "),
                                    "$$$/DefaultGradient/BlueRedYellow=Blue, Red, Yellow\u0000"),
                new EnumTypeItem(new ClassIdentifier("GrdF"), new ClassIdentifier("GrdF"), new ClassIdentifier("CstS")),
                DoubleItem.create(new ClassIdentifier("Intr"), 4096.0),
                ListItem.create(new ClassIdentifier("Clrs"), new ResourceItem[]{
                        createColorFill(0, 50),
                        createColorFill(2048, 50),
                        createColorFill(4096, 50)
                }),
                ListItem.create(new ClassIdentifier("Trns"), new ResourceItem[]{
                        createGradientStops(0, 50),
                        createGradientStops(4096, 50)
                })
        });
    }
    
    private static ResourceItem createGradientOverlay() {
        
        List<ResourceItem> items = LayerEffectsBlock.createCommonProperties();
        items.addItem(LayerEffectsBlock.createGradientDescriptor());
        items.add(NumberRecord.create(new ClassIdentifier("Angl"), 591490663, 41.0));
        items.add(new EnumTypeItem(new ClassIdentifier("Type"), new ClassIdentifier("GrdT"), new ClassIdentifier("Lnr ")));
        items.add(BooleanItem.create(new ClassIdentifier("Rvrs"), false));
        items.add(BooleanItem.create(new ClassIdentifier("Dthr"), false));
        items.add(BooleanItem.create(new ClassIdentifier("Algn"), true));
        items.add(NumberRecord.create(new ClassIdentifier("Scl "), 592474723, 100.0));
        items.add(new DescriptorItem2(new ClassIdentifier("Ofst"), new ClassIdentifier("Pnt "), LayerEffectsBlock.EMPTY_NAME,
                                      new ResourceItem[]{
                                              NumberRecord.create(new ClassIdentifier("Hrzn"), 592474723, 129.0),
                                              NumberRecord.create(new ClassIdentifier("Vrtc"), 592474723, 156.0)
                                      }));
        
        return new DescriptorItem2(new ClassIdentifier("VlLs"), new ClassIdentifier("GrFl"),
                                   LayerEffectsBlock.EMPTY_NAME, items.toArray(new ResourceItem[0]));
    }
    
    static List<ResourceItem> createCommonProperties() {
        List<ResourceItem> items = new List<>();
        items.addItem(BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.ENABLED_KEY), false));
        items.addItem(BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.PRESENT_KEY), false));
        items.addItem(BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.SHOW_IN_DIALOG_KEY), true));
        items.addItem(new EnumTypeItem(new ClassIdentifier("Md  "), new ClassIdentifier("BlnM"),
                                       new ClassIdentifier("Nrml")));
        items.addItem(NumberRecord.create(new ClassIdentifier("Opct"), 592474723, 100.0));
        return items;
    }
    
    static DescriptorItem2 createShadowDescriptor(String kind) {
        List<ResourceItem> items = new List<>();
        items.addItem(BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.ENABLED_KEY), false));
        items.addItem(BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.PRESENT_KEY), false));
        items.addItem(BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.SHOW_IN_DIALOG_KEY), true));
        items.addItem(new EnumTypeItem(new ClassIdentifier("Md  "), new ClassIdentifier("BlnM"),
                                       new ClassIdentifier("Nrml")));
        items.addItem(PsdColorDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0));
        items.addItem(NumberRecord.create(new ClassIdentifier("Opct"), 592474723, 100.0));
        items.addItem(BooleanItem.create(new ClassIdentifier("uglg"), true));
        items.addItem(NumberRecord.create(new ClassIdentifier(LayerEffectsBlock.LAGL_KEY), 591490663, 90.0));
        items.addItem(NumberRecord.create(new ClassIdentifier("Dstn"), 592476268, 3.0));
        items.addItem(NumberRecord.create(new ClassIdentifier("Ckmt"), 592476268, 0.0));
        items.addItem(NumberRecord.create(new ClassIdentifier("blur"), 592476268, 7.0));
        items.addItem(NumberRecord.create(new ClassIdentifier("Nose"), 592474723, 0.0));
        items.addItem(BooleanItem.create(new ClassIdentifier("AntA"), false));
        items.addItem(ShadowCompositor.createCurveDescriptor("TrnS"));
        switch (LayerEffectsBlock.kindMatcher.indexOf(kind)) {
            case 0:
                // drop shadow
                items.addItem(BooleanItem.create(new ClassIdentifier("layerConceals"), true));
                break;
            case 1:
                // inner shadow
                break;
            default:
                throw new PsdImageException(StringHelper.concat(new String[]{"Unknown shadow-like descriptor ", kind}));
        }
        return new DescriptorItem2(new ClassIdentifier(kind), new ClassIdentifier(kind), LayerEffectsBlock.EMPTY_NAME,
                                   items.toArray(new ResourceItem[0]));
    }
    
    static DescriptorItem2 createGlowDescriptor(String kind) {
        List<ResourceItem> items = new List<>();
        items.addItem(BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.ENABLED_KEY), false));
        items.addItem(BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.PRESENT_KEY), false));
        items.addItem(BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.SHOW_IN_DIALOG_KEY), true));
        items.addItem(new EnumTypeItem(new ClassIdentifier("Md  "), new ClassIdentifier("BlnM"),
                                       new ClassIdentifier("Nrml")));
        items.addItem(PsdColorDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0));
        items.addItem(NumberRecord.create(new ClassIdentifier("Opct"), 592474723, 100.0));
        items.addItem(new EnumTypeItem(new ClassIdentifier("GlwT"), new ClassIdentifier("BETE"), new ClassIdentifier("SfBL")));
        items.addItem(NumberRecord.create(new ClassIdentifier("Ckmt"), 592476268, 0.0));
        items.addItem(NumberRecord.create(new ClassIdentifier("blur"), 592476268, 7.0));
        items.addItem(NumberRecord.create(new ClassIdentifier("Nose"), 592474723, 0.0));
        items.addItem(NumberRecord.create(new ClassIdentifier("ShdN"), 592474723, 0.0));
        items.addItem(BooleanItem.create(new ClassIdentifier("AntA"), false));
        items.addItem(ShadowCompositor.createCurveDescriptor("TrnS"));
        items.addItem(NumberRecord.create(new ClassIdentifier("Inpr"), 592474723, 50.0));
        switch (LayerEffectsBlock.kindMatcher.indexOf(kind)) {
            case 2:
                // inner glow
                items.addItem(new EnumTypeItem(new ClassIdentifier("glwS"), new ClassIdentifier("IGSr"),
                                               new ClassIdentifier("SrcE")));
                break;
            case 3:
                // outer glow
                break;
            default:
                throw new PsdImageException(StringHelper.concat(new String[]{"Unknown glow-like descriptor ", kind}));
        }
        return new DescriptorItem2(new ClassIdentifier(kind), new ClassIdentifier(kind), LayerEffectsBlock.EMPTY_NAME,
                                   items.toArray(new ResourceItem[0]));
    }
    
    static ListItem createDropShadowMulti() {
        ListItem item = new ListItem(new ClassIdentifier("dropShadowMulti"));
        item.setItems(new ResourceItem[]{LayerEffectsBlock.createShadowDescriptor("DrSh")});
        return item;
    }
    
    static ResourceItem createOuterGlow() {
        return LayerEffectsBlock.createGlowDescriptor("OrGl");
    }
    
    static ListItem createInnerShadowMulti() {
        ListItem item = new ListItem(new ClassIdentifier("innerShadowMulti"));
        item.setItems(new ResourceItem[]{LayerEffectsBlock.createShadowDescriptor("IrSh")});
        return item;
    }
    
    static ListItem createGradientFillMulti() {
        ListItem item = new ListItem(new ClassIdentifier("gradientFillMulti"));
        item.setItems(new ResourceItem[]{LayerEffectsBlock.createGradientOverlay()});
        return item;
    }
    
    public static LayerEffectsBlock create() {
        LayerEffectsBlock item = new LayerEffectsBlock();
        ResourceItem scale = NumberRecord.create(new ClassIdentifier("Scl "), 592474723, 100.0);
        ResourceItem xswitch = BooleanItem.create(new ClassIdentifier("masterFXSwitch"), true);
        List<ResourceItem> items = new List<>();
        items.addItem(scale);
        items.addItem(xswitch);
        items.addItem(LayerEffectsBlock.createDropShadowMulti());
        items.addItem(LayerEffectsBlock.createInnerShadowMulti());
        items.addItem(LayerEffectsBlock.createOuterGlow());
        items.addItem(LayerEffectsBlock.createGradientFillMulti());
        items.addItem(LayerEffectsBlock.createFrameFxMulti());
        items.addItem(LayerEffectsBlock.createInnerGlow());
        items.addItem(LayerEffectsBlock.createBevelEmboss());
        items.addItem(LayerEffectsBlock.createChromeEffect());
        item.descriptors = items;
        return item;
    }
    
    private static ResourceItem createChromeEffect() {
        
        List<ResourceItem> items = LayerEffectsBlock.createCommonProperties();
        items.addRange(ArrayHelper.toList(new ResourceItem[]{
                PsdColorDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0),
                BooleanItem.create(new ClassIdentifier("AntA"), true),
                BooleanItem.create(new ClassIdentifier("Invr"), true),
                NumberRecord.create(new ClassIdentifier(LayerEffectsBlock.LAGL_KEY), 591490663, 90.0),
                NumberRecord.create(new ClassIdentifier("Dstn"), 592476268, 50.0),
                NumberRecord.create(new ClassIdentifier("blur"), 592476268, 80.0),
                ShadowCompositor.createCurveDescriptor("MpgS")
        }));
        
        return new DescriptorItem2(new ClassIdentifier("ChFX"), new ClassIdentifier("ChFX"),
                                   LayerEffectsBlock.EMPTY_NAME, new ResourceItem[]{
                BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.ENABLED_KEY), false),
                BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.PRESENT_KEY), false),
                BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.SHOW_IN_DIALOG_KEY), true)
        });
    }
    
    private static DescriptorItem2 createBevelEmboss() {
        return new DescriptorItem2(new ClassIdentifier("ebbl"), new ClassIdentifier("ebbl"), LayerEffectsBlock.EMPTY_NAME,
                                   new ResourceItem[]{
                                           BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.ENABLED_KEY), false),
                                           BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.PRESENT_KEY), false),
                                           BooleanItem.create(new ClassIdentifier(LayerEffectsBlock.SHOW_IN_DIALOG_KEY), true),
                                           new EnumTypeItem(new ClassIdentifier("hglM"), new ClassIdentifier("BlnM"),
                                                            new ClassIdentifier("Scrn")),
                                           new DescriptorItem2(new ClassIdentifier("hglC"), new ClassIdentifier("RGBC"),
                                                               LayerEffectsBlock.EMPTY_NAME,
                                                               new ResourceItem[]{
                                                                       DoubleItem.create(new ClassIdentifier("Rd  "), 255.0),
                                                                       DoubleItem.create(new ClassIdentifier("Grn "), 255.0),
                                                                       DoubleItem.create(new ClassIdentifier("Bl  "), 255.0)
                                                               }),
                                           NumberRecord.create(new ClassIdentifier("hglO"), 592474723, 50.0),
                                           new EnumTypeItem(new ClassIdentifier("sdwM"), new ClassIdentifier("BlnM"),
                                                            new ClassIdentifier("Mltp")),
                                           new DescriptorItem2(new ClassIdentifier("sdwC"), new ClassIdentifier("RGBC"),
                                                               LayerEffectsBlock.EMPTY_NAME,
                                                               new ResourceItem[]{
                                                                       DoubleItem.create(new ClassIdentifier("Rd  "), 0.0),
                                                                       DoubleItem.create(new ClassIdentifier("Grn "), 0.0),
                                                                       DoubleItem.create(new ClassIdentifier("Bl  "), 0.0)
                                                               }),
                                           NumberRecord.create(new ClassIdentifier("sdwO"), 592474723, 50.0),
                                           new EnumTypeItem(new ClassIdentifier("bvlT"), new ClassIdentifier("bvlT"),
                                                            new ClassIdentifier("SfBL")),
                                           new EnumTypeItem(new ClassIdentifier("bvlS"), new ClassIdentifier("BESl"),
                                                            new ClassIdentifier("InrB")),
                                           BooleanItem.create(new ClassIdentifier("uglg"), true),
                                           NumberRecord.create(new ClassIdentifier(LayerEffectsBlock.LAGL_KEY), 591490663, 90.0),
                                           NumberRecord.create(new ClassIdentifier("Lald"), 591490663, 30.0),
                                           NumberRecord.create(new ClassIdentifier("srgR"), 592474723, 100.0),
                                           NumberRecord.create(new ClassIdentifier("blur"), 592476268, 7.0),
                                           new EnumTypeItem(new ClassIdentifier("bvlD"), new ClassIdentifier("BESs"),
                                                            new ClassIdentifier("In  ")),
                                           ShadowCompositor.createCurveDescriptor("TrnS"),
                                           BooleanItem.create(new ClassIdentifier("antialiasGloss"), false),
                                           NumberRecord.create(new ClassIdentifier("Sftn"), 592476268, 0.0),
                                           BooleanItem.create(new ClassIdentifier("useShape"), false),
                                           BooleanItem.create(new ClassIdentifier("useTexture"), false)
                                   });
    }
    
    private static ResourceItem createInnerGlow() {
        return LayerEffectsBlock.createGlowDescriptor("IrGl");
    }
    
    private static ListItem createFrameFxMulti() {
        List<ResourceItem> items = LayerEffectsBlock.createCommonProperties();
        List<ResourceItem> list2 = new List<>();
        list2.addItem(new EnumTypeItem(new ClassIdentifier("Styl"), new ClassIdentifier("FStl"), new ClassIdentifier("InsF")));
        list2.addItem(new EnumTypeItem(new ClassIdentifier("PntT"), new ClassIdentifier("FrFl"), new ClassIdentifier("SClr")));
        list2.addItem(NumberRecord.create(new ClassIdentifier("Sz  "), 592476268, 1.0));
        list2.addItem(PsdColorDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0));
        list2.addItem(BooleanItem.create(new ClassIdentifier("overprint"), false));
        items.addRange(list2);
        ResourceItem origin = new DescriptorItem2(new ClassIdentifier("VlLs"), new ClassIdentifier("FrFX"),
                                                  LayerEffectsBlock.EMPTY_NAME, items.toArray(new ResourceItem[0]));
        ListItem result = new ListItem(new ClassIdentifier("frameFXMulti"));
        result.setItems(new ResourceItem[]{origin});
        return result;
    }
    
    public void prepareItems() {
        for (Effect e : this.items) {
            e.applyToDescriptor();
        }
    }
    
    // blends the given pixels over the cached layer pixels
    public void composite(LayerBounds bounds) {
        
        PsdImage container = (PsdImage) this.target.getContainer();
        int w = bounds.getWidth();
        int h = bounds.getHeight();
        int mode = bounds.getColorDepth() & 0xff;
        int top = Math.max(bounds.getTop(), 0);
        int left = Math.max(bounds.getLeft(), 0);
        
        int[] pixels = this.pixels;
        int[] pixels2 = bounds.getChannelLengths();
        
        if (mode == 0xff) {
            // fast path
            for (int i = 0; i < h; i++) {
                int j = (i + top) * container.getWidth() + left;
                int offset = i * bounds.getWidth();
                for (int k = 0; k < w; k++, j++, offset++) {
                    long value1 = pixels2[offset] & 0xFFFFFFFFL;
                    int ag = (int) ((value1 >> 24) & 0xFF);
                    switch (ag) {
                        case 0x00:
                            // empty pixel
                            break;
                        case 0xff:
                            pixels[j] = (int) value1;
                            break;
                        default:
                            long value2 = pixels[j];
                            int alphaA = (int) ((value2 >> 24) & 0xFF);
                            int redA = (int) ((value2 >> 16) & 0xFF);
                            int greenA = (int) ((value2 >> 8) & 0xFF);
                            int blueA = (int) (value2 & 0xFF);
                            switch (alphaA) {
                                case 0x00:
                                    pixels[j] = (int) value1;
                                    break;
                                case 0xff:
                                    int redRes = (redA << 8) + ((int) ((value1 >> 16) & 0xFF) - redA) * ag >> 8;
                                    int gRes = (greenA << 8) + ((int) ((value1 >> 8) & 0xFF) - greenA) * ag >> 8;
                                    int bRes = (blueA << 8) + ((int) (value1 & 0xFF) - blueA) * ag >> 8;
                                    pixels[j] = 0xFF000000 | redRes << 16 | gRes << 8 | bRes;
                                    break;
                                default:
                                    int ratio = (ag << 8) / (ag + ((256 - ag) * alphaA >> 8));
                                    redRes = (redA << 8) + ((int) ((value1 >> 16) & 0xFF) - redA) * ratio >> 8;
                                    gRes = (greenA << 8) + ((int) ((value1 >> 8) & 0xFF) - greenA) * ratio >> 8;
                                    bRes = (blueA << 8) + ((int) (value1 & 0xFF) - blueA) * ratio >> 8;
                                    pixels[j] = alphaA + ((256 - alphaA) * ag >> 8) << 24
                                                | redRes << 16 | gRes << 8 | bRes;
                                    break;
                            }
                            break;
                    }
                }
            }
        } else {
            for (int i = 0; i < h; i++) {
                int j = (i + top) * container.getWidth() + left;
                int offset = i * bounds.getWidth();
                for (int k = 0; k < w; k++, j++, offset++) {
                    long value1 = pixels2[offset] & 0xFFFFFFFFL;
                    int ag = (int) ((value1 >> 24) & 0xFF);
                    if (ag == 0x00) {
                        continue;
                    }
                    ag = ag * mode >> 8;
                    long value2 = pixels[j];
                    int alphaA = (int) ((value2 >> 24) & 0xFF);
                    int redA = (int) ((value2 >> 16) & 0xFF);
                    int greenA = (int) ((value2 >> 8) & 0xFF);
                    int blueA = (int) (value2 & 0xFF);
                    switch (alphaA) {
                        case 0:
                            pixels[j] = ag << 24 | (int) (value1 & 0xFFFFFFL);
                            break;
                        case 0xff:
                            pixels[j] = 0xFF000000
                                        | (redA << 8) + ((int) ((value1 >> 16) & 0xFF) - redA) * ag >> 8 << 16
                                        | (greenA << 8) + ((int) ((value1 >> 8) & 0xFF) - greenA) * ag >> 8 << 8
                                        | (blueA << 8) + ((int) (value1 & 0xFF) - blueA) * ag >> 8;
                            break;
                        default:
                            int ratio = (ag << 8) / (ag + ((256 - ag) * alphaA >> 8));
                            pixels[j] = alphaA + ((256 - alphaA) * ag >> 8) << 24
                                        | (redA << 8) + ((int) ((value1 >> 16) & 0xFF) - redA) * ratio >> 8 << 16
                                        | (greenA << 8) + ((int) ((value1 >> 8) & 0xFF) - greenA) * ratio >> 8 << 8
                                        | (blueA << 8) + ((int) (value1 & 0xFF) - blueA) * ratio >> 8;
                            break;
                    }
                }
            }
        }
    }
    
    public void attachTarget(PsdLayer target) {
        this.target = target;
        PsdImage container = (PsdImage) target.getContainer();
        final int length = container.getWidth() * container.getHeight();
        if (this.noise == null) {
            this.noise = new byte[length];
            for (int i = 0; i < length; i++) {
                this.noise[i] = (byte) ((byte) RandomGenerator.getInstance().next() & 0xff);
            }
            
        }
        
        if (this.pixels == null) {
            this.pixels = new int[container.getWidth() * container.getHeight()];
            for (int i = 0; i < length; i++) {
                this.pixels[i] = (int) 0x00ffffff;
            }
        }
    }
    
    public void addDescriptor(ResourceItem item) {
        this.descriptors.addItem(item);
    }
    
    public void removeDescriptor(String key) {
        
        int length = this.descriptors.size();
        for (int i = 0; i < length; i++) {
            if (StringHelper.isEqual((this.descriptors.get_Item(i)).getKey().getClassName(), key)) {
                this.descriptors.removeAt(i);
                break;
            }
        }
    }
    
    public ResourceItem findDescriptor(String key) {
        
        int length = this.descriptors.size();
        for (int i = 0; i < length; i++) {
            ResourceItem descriptor = this.descriptors.get_Item(i);
            if (StringHelper.isEqual(descriptor.getKey().getClassName(), key)) {
                return descriptor;
            }
            
        }
        
        return null;
    }
    
    public Effect findItemById(int id) {
        int length = this.items.size();
        for (int i = 0; i < length; i++) {
            Effect item = this.items.get_Item(i);
            if (item.getKind() == id) {
                return item;
            }
        }
        
        return null;
    }
}
