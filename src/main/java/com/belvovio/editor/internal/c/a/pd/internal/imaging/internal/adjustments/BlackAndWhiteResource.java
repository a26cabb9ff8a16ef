/*
 * Keeps the settings of a black-and-white adjustment as a dictionary of keyed descriptor values
 * and writes them out as one block. The values are six colour-mix integers, a tint flag, a
 * tint-colour descriptor, a preset kind and a preset file name. The constructor first builds every
 * entry through initResources, then applies defaults through the range-checked setters. The tint
 * colour is a nested StructuredObject whose three DoubleValue channels are also held in fields, so
 * the tint setters write straight into the stored descriptor. replaceResource swaps in entries
 * loaded elsewhere and rebinds those fields when the tint descriptor changes. writeContent emits a
 * small header and then every entry in KEYS order, and getLength sums the same entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.TextValue;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

import java.util.Iterator;

public class BlackAndWhiteResource extends RawDataBlock2 {

    public static final int SIGNATURE7 = 1651275624;
    /**
     * Integer written before the descriptor body.
     */
    private static final int DESCRIPTOR_PREFIX = 16;

    private static final String RED_KEY = "Rd  ";
    private static final String GREEN_KEY = "Grn ";
    private static final String BLUE_KEY = "Bl  ";
    private static final String YELLOW_KEY = "Yllw";
    private static final String CYAN_KEY = "Cyn ";
    private static final String MAGENTA_KEY = "Mgnt";
    private static final String USE_TINT_KEY = "useTint";
    private static final String TINT_COLOR_KEY = "tintColor";
    private static final String BW_PRESET_KIND_KEY = "bwPresetKind";
    private static final String PRESET_FILE_NAME_KEY = "blackAndWhitePresetFileName";
    private static final String COLOR_SPACE_KEY = "RGBC";
    private static final String NULL_STRING = "\0";
    private static final String RANGE_MESSAGE_SUFFIX = " value must be in range from -200 to 300";
    private static final String RED_TINT_RANGE_MESSAGE = "Red tint color value must be in range from 0 to 256";
    private static final String GREEN_TINT_RANGE_MESSAGE = "Green tint color value must be in range from 0 to 256";
    private static final String BLUE_TINT_RANGE_MESSAGE = "Blue tint color value must be in range from 0 to 256";
    private static final String BLUE_TINT_MIN_MESSAGE = "Blue tint color value must be greater or equal 0";
    private static final String RED_RANGE_MESSAGE = StringUtils.concat(new String[]{"Reds ", " value must be in range from -200 to 300"});
    private static final String YELLOW_RANGE_MESSAGE = StringUtils.concat(new String[]{"Yellows ", " value must be in range from -200 to 300"});
    private static final String GREEN_RANGE_MESSAGE = StringUtils.concat(new String[]{"Greens ", " value must be in range from -200 to 300"});
    private static final String CYAN_RANGE_MESSAGE = StringUtils.concat(new String[]{"Cyans ", " value must be in range from -200 to 300"});
    private static final String BLUE_RANGE_MESSAGE = StringUtils.concat(new String[]{"Blues ", " value must be in range from -200 to 300"});
    private static final String MAGENTA_RANGE_MESSAGE = StringUtils.concat(new String[]{"Magentas ", " value must be in range from -200 to 300"});

    /**
     * Fixes the serialization order used by writeContent, which is Rd, Yllw, Grn, Cyn, Bl, Mgnt,
     * not declaration order; initResources also relies on the first six slots being the colour-mix
     * keys.
     */
    private final String[] KEYS = {RED_KEY, YELLOW_KEY, GREEN_KEY, CYAN_KEY, BLUE_KEY, MAGENTA_KEY, USE_TINT_KEY, TINT_COLOR_KEY, BW_PRESET_KIND_KEY, PRESET_FILE_NAME_KEY};
    /**
     * Capacity 10 matches the ten entries initResources adds, one per KEYS element.
     */
    private final Dictionary2<String, KeyedResource> resources = new Dictionary2<String, KeyedResource>(10);
    /**
     * These three fields are the same objects as the items inside the tint-colour descriptor, not
     * copies, so changing them changes what writeContent emits; loadTintDescriptor rebinds them
     * when the descriptor is replaced.
     */
    private DoubleValue redTint;
    private DoubleValue greenTint;
    private DoubleValue blueTint;
    /**
     * Index 0, 1 and 2 map to red, green and blue in the switch of loadTintDescriptor.
     */
    private static final KeywordTable CHANNEL_KEYS = new KeywordTable(RED_KEY, GREEN_KEY, BLUE_KEY);

    /**
     * initResources must run before any setter, because each setter casts the entry fetched by key
     * and would fail on a missing one. The preset name "TEXT" set there is overwritten here with
     * "Default". Tint channels keep their initial 225, 211 and 179.
     */
    public BlackAndWhiteResource() {
        initResources();
        setRed(40);
        setYellow(60);
        setGreen(40);
        setCyan(60);
        setBlue(20);
        setMagenta(80);
        setUseTint(false);
        setBwPresetKind(0);
        setBlackAndWhitePresetFileName("Default");
    }

    @Override
    public int getId() {
        return SIGNATURE7;
    }

    @Override
    public int getVersion8() {
        return 4;
    }

    public final int getRed() {
        return ((IntegerValue) resources.get_Item(RED_KEY)).getValue();
    }

    /**
     * The bounds -200 and 300 are inclusive and the same for all six colour setters; for example
     * setRed(301) throws and leaves the stored value unchanged.
     */
    public final void setRed(int value) {
        if (value < -200 || value > 300) {
            throw new ArgumentOutOfRangeException("value", RED_RANGE_MESSAGE);
        }

        ((IntegerValue) resources.get_Item(RED_KEY)).setValue(value);
    }

    public final int getYellow() {
        return ((IntegerValue) resources.get_Item(YELLOW_KEY)).getValue();
    }

    public final void setYellow(int value) {
        if (value < -200 || value > 300) {
            throw new ArgumentOutOfRangeException("value", YELLOW_RANGE_MESSAGE);
        }

        ((IntegerValue) resources.get_Item(YELLOW_KEY)).setValue(value);
    }

    public final int getGreen() {
        return ((IntegerValue) resources.get_Item(GREEN_KEY)).getValue();
    }

    public final void setGreen(int value) {
        if (value < -200 || value > 300) {
            throw new ArgumentOutOfRangeException("value", GREEN_RANGE_MESSAGE);
        }

        ((IntegerValue) resources.get_Item(GREEN_KEY)).setValue(value);
    }

    public final int getCyan() {
        return ((IntegerValue) resources.get_Item(CYAN_KEY)).getValue();
    }

    public final void setCyan(int value) {
        if (value < -200 || value > 300) {
            throw new ArgumentOutOfRangeException("value", CYAN_RANGE_MESSAGE);
        }

        ((IntegerValue) resources.get_Item(CYAN_KEY)).setValue(value);
    }

    public final int getBlue() {
        return ((IntegerValue) resources.get_Item(BLUE_KEY)).getValue();
    }

    public final void setBlue(int value) {
        if (value < -200 || value > 300) {
            throw new ArgumentOutOfRangeException("value", BLUE_RANGE_MESSAGE);
        }

        ((IntegerValue) resources.get_Item(BLUE_KEY)).setValue(value);
    }

    public final int getMagenta() {
        return ((IntegerValue) resources.get_Item(MAGENTA_KEY)).getValue();
    }

    public final void setMagenta(int value) {
        if (value < -200 || value > 300) {
            throw new ArgumentOutOfRangeException("value", MAGENTA_RANGE_MESSAGE);
        }

        ((IntegerValue) resources.get_Item(MAGENTA_KEY)).setValue(value);
    }

    public final boolean getUseTint() {
        return ((BooleanValue) resources.get_Item(USE_TINT_KEY)).getValue();
    }

    public final void setUseTint(boolean value) {
        ((BooleanValue) resources.get_Item(USE_TINT_KEY)).setValue(value);
    }

    /**
     * Each channel double is rounded half-to-even before being narrowed to a byte, so a channel of
     * 211.5 packs as 212 and 210.5 packs as 210.
     */
    public final int getTintColor() {
        return packTintColor();
    }

    /**
     * Alpha is ignored, and each channel is taken as 0 to 255, so it always passes the tint
     * setters' range check.
     */
    public final void setTintColor(int value) {
        unpackTintColor(value);
    }

    public final int getBwPresetKind() {
        return ((IntegerValue) resources.get_Item(BW_PRESET_KIND_KEY)).getValue();
    }

    /**
     * Only negatives are rejected; there is no upper bound.
     */
    public final void setBwPresetKind(int value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", BLUE_TINT_MIN_MESSAGE);
        }

        ((IntegerValue) resources.get_Item(BW_PRESET_KIND_KEY)).setValue(value);
    }

    public final String getBlackAndWhitePresetFileName() {
        return ((TextValue) resources.get_Item(PRESET_FILE_NAME_KEY)).getText();
    }

    public final void setBlackAndWhitePresetFileName(String value) {
        ((TextValue) resources.get_Item(PRESET_FILE_NAME_KEY)).setText(value);
    }

    @Override
    public int getLength() {
        // The fixed 4 + 6 + 8 + 4 bytes count the header that writeContent writes ahead of the
        // entries, so the two methods must change together.
        int length = 4 + 6 + 8 + 4;

        // This walks the dictionary values rather than KEYS; both cover the same ten entries
        // because replaceResource only replaces existing keys.
        Iterator iterator = resources.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                KeyedResource resource = (KeyedResource) iterator.next();
                if (resource != null) {
                    length += resource.getDataLength();
                }
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        // The same alignment that writeContent applies with writePadding is applied here, so the
        // reported length matches the bytes written.
        return Alignment.align(length);
    }

    public final double getRedTint() {
        return redTint.getValue();
    }

    public final void setRedTint(double value) {
        // Both bounds are inclusive, so 256 is accepted even though unpackTintColor never produces
        // more than 255.
        if (value < 0 || value > 256) {
            throw new ArgumentOutOfRangeException("value", RED_TINT_RANGE_MESSAGE);
        }

        redTint.setValue(value);
    }

    public final double getGreenTint() {
        return greenTint.getValue();
    }

    public final void setGreenTint(double value) {
        if (value < 0 || value > 256) {
            throw new ArgumentOutOfRangeException("value", GREEN_TINT_RANGE_MESSAGE);
        }

        greenTint.setValue(value);
    }

    public final double getBlueTint() {
        return blueTint.getValue();
    }

    public final void setBlueTint(double value) {
        if (value < 0 || value > 256) {
            throw new ArgumentOutOfRangeException("value", BLUE_TINT_RANGE_MESSAGE);
        }

        blueTint.setValue(value);
    }

    @Override
    public void writeContent(StreamContainer2 stream, int formatHint) {
        // The base header goes first, and mark is taken after it, so padding is measured from the
        // start of the content alone.
        write(stream);
        long mark = stream.getPosition();
        stream.write(ByteConverter2.toBytes(DESCRIPTOR_PREFIX));
        StreamStringUtils.writeUtf16String(stream, NULL_STRING);
        final ClassId nullId = new ClassId("null");
        nullId.write(stream);
        // The count comes from the dictionary while the loop below walks KEYS, so an entry added
        // to one and not the other would make the count disagree with the entries written.
        stream.write(ByteConverter2.toBytes(resources.size()));

        for (String key : KEYS) {
            resources.get_Item(key).writeTo(stream);
        }

        Alignment.writePadding(stream, mark);
    }

    /**
     * Only an existing key with exactly the same runtime type can be replaced, otherwise
     * ImageException2 is thrown. For the tint-colour key, loadTintDescriptor then rebinds the
     * three channel fields to the new descriptor's items.
     */
    public final void replaceResource(KeyedResource resource) {
        String key = resource.getKey().getName();
        if (!(resources.containsKey(key) && TypeResolver.getTypeOf(resources.get_Item(key)) == TypeResolver.getTypeOf(resource))) {
            throw new ImageException2(StringUtils.concat(new String[]{"Invalid Blwh Resource OSTypeStructure ", key}));
        }

        resources.set_Item(key, resource);
        if (TypeHelper.isInstanceOf(resource, StructuredObject.class)) {
            if (TINT_COLOR_KEY.equals(key)) {
                loadTintDescriptor((StructuredObject) resource);
            }
        }
    }

    /**
     * The channels use the keys Rd, Grn and Bl, the same strings as three colour-mix keys. They
     * live only inside the descriptor, so they do not collide in the dictionary. Only the
     * descriptor itself is added under tintColor.
     */
    private void initTintColors(double r, double g, double b) {
        // create default tint resources
        redTint = new DoubleValue(new ClassId(RED_KEY));
        redTint.setValue(r);

        greenTint = new DoubleValue(new ClassId(GREEN_KEY));
        greenTint.setValue(g);

        blueTint = new DoubleValue(new ClassId(BLUE_KEY));
        blueTint.setValue(b);

        KeyedResource[] items = {redTint, greenTint, blueTint};

        //create default tint color Descriptor
        StructuredObject tintColor = new StructuredObject(
                new ClassId(TINT_COLOR_KEY),
                new ClassId(COLOR_SPACE_KEY), NULL_STRING, items
        );

        addResource(tintColor);
    }

    /**
     * Scans the descriptor for DoubleValue items named Rd, Grn and Bl. If a name repeats, the
     * later item wins, and items of other types or names are ignored. All three channels must be
     * found, otherwise ImageException2 is thrown and the current fields stay as they were.
     */
    private void loadTintDescriptor(StructuredObject descriptor) {
        DoubleValue red = null;
        DoubleValue green = null;
        DoubleValue blue = null;

        for (KeyedResource item : descriptor.getItems()) {
            if (TypeHelper.isInstanceOf(item, DoubleValue.class)) {
                switch (CHANNEL_KEYS.indexOf(item.getKey().getName())) {
                    case 0:
                        red = (DoubleValue) item;
                        break;
                    case 1:
                        green = (DoubleValue) item;
                        break;
                    case 2:
                        blue = (DoubleValue) item;
                        break;
                }
            }
        }

        if (red == null || green == null || blue == null) {
            throw new ImageException2(StringUtils.concat(new String[]{"Invalid Blwh Resource DescriptorStructure ", descriptor.getClassId().getName()}));
        }

        this.redTint = red;
        this.greenTint = green;
        this.blueTint = blue;
        resources.set_Item(TINT_COLOR_KEY, descriptor);

    }

    private int packTintColor() {
        return ColorConverter3.packRgb(
                TypeHelper.toByte(ExtendedMath.roundToEven(redTint.getValue())),
                TypeHelper.toByte(ExtendedMath.roundToEven(greenTint.getValue())),
                TypeHelper.toByte(ExtendedMath.roundToEven(blueTint.getValue())));
    }

    private void unpackTintColor(int value) {
        byte[] r = {0};
        byte[] g = {0};
        byte[] b = {0};
        ColorConverter3.splitArgb(value, r, g, b, new byte[]{0});

        byte red = r[0];
        byte green = g[0];
        byte blue = b[0];

        setRedTint(red & 0xff);
        setGreenTint(green & 0xff);
        setBlueTint(blue & 0xff);
    }

    /**
     * Entries are added in the same order as KEYS. The integer and boolean entries start at
     * whatever their value classes default to, until the constructor's setters run.
     */
    private void initResources() {
        //create integer resource for each of the six color keys
        for (int i = 0; i < 6; i++) {
            String key = KEYS[i];
            addResource(new IntegerValue(new ClassId(key)));
        }

        //create default boolean resource for USE_TINT_KEY
        addResource(new BooleanValue(new ClassId(USE_TINT_KEY)));
        // These are the starting tint channels. getTintColor packs them unchanged, since they are
        // already whole numbers.
        initTintColors(225.0, 211.0, 179.0);
        // create default int resource for BW_PRESET_KIND_KEY
        addResource(new IntegerValue(new ClassId(BW_PRESET_KIND_KEY)));

        // create default TextValue resource for PRESET_FILE_NAME_KEY and set "TEXT" value
        TextValue textValue = new TextValue(new ClassId(PRESET_FILE_NAME_KEY));
        textValue.setText("TEXT");
        addResource(textValue);
    }

    /**
     * The dictionary key is taken from the resource's own key name, which keeps lookups by KEYS
     * and by getKey().getName() in replaceResource consistent.
     */
    private void addResource(KeyedResource resource) {
        resources.addItem(resource.getKey().getName(), resource);
    }
}
