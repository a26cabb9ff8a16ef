/*
 * Keeps the settings of a black-and-white adjustment as ten keyed descriptor items and writes them
 * as one resource block. The items are six integer colour sliders, a tint flag, an RGB tint
 * descriptor, a preset kind and a preset file name. The constructor creates every item through
 * initResources and then applies defaults; all accessors cast and update those existing items. The
 * tint colour lives in three DoubleItem fields that are also the children of the tint descriptor
 * stored in the dictionary. replaceResource can swap in a loaded descriptor and rebinds those
 * fields, and writeData writes a header, then the items in CHANNEL_KEYS order, then padding.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringRecord;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.thirdparty.dotnet.imaging.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

import java.util.Iterator;

public class BlackAndWhiteResource extends CurveBase {
    public final static int TYPE_ID = 0x626C7768;

    /**
     * Written as the first int32 after the block header in writeData.
     */
    private static final int HEADER_SIZE = 16;
    private static final String RED_KEY = "Rd  ";
    private static final String GREEN_KEY = "Grn ";
    private static final String BLUE_KEY = "Bl  ";
    private static final String YELLOW_KEY = "Yllw";
    private static final String CYAN_KEY = "Cyn ";
    private static final String MAGENTA_KEY = "Mgnt";
    private static final String USE_TINT_KEY = "useTint";
    private static final String TINT_COLOR_KEY = "tintColor";
    private static final String BW_PRESET_KIND_KEY = "bwPresetKind";
    private static final String BW_PRESET_FILE_NAME_KEY = "blackAndWhitePresetFileName";
    private static final String RGB_CLASS_ID = "RGBC";
    /**
     * A single NUL character, used as the string written in the header and as the tint
     * descriptor's name.
     */
    private static final String NULL_STRING = "\0";
    private static final String VALUE_RANGE_MESSAGE = " value must be in range from -200 to 300";
    private static final String RED_RANGE_MESSAGE = "Red tint color value must be in range from 0 to 256";
    private static final String GREEN_RANGE_MESSAGE = "Green tint color value must be in range from 0 to 256";
    private static final String BLUE_RANGE_MESSAGE = "Blue tint color value must be in range from 0 to 256";
    private static final String BLUE_NEGATIVE_MESSAGE = "Blue tint color value must be greater or equal 0";
    private static final String REDS_RANGE_MESSAGE = StringHelper.concat(new String[]{"Reds ", VALUE_RANGE_MESSAGE});
    private static final String YELLOWS_RANGE_MESSAGE = StringHelper.concat(new String[]{"Yellows ", VALUE_RANGE_MESSAGE});
    private static final String GREENS_RANGE_MESSAGE = StringHelper.concat(new String[]{"Greens ", VALUE_RANGE_MESSAGE});
    private static final String CYANS_RANGE_MESSAGE = StringHelper.concat(new String[]{"Cyans ", VALUE_RANGE_MESSAGE});
    private static final String BLUES_RANGE_MESSAGE = StringHelper.concat(new String[]{"Blues ", VALUE_RANGE_MESSAGE});
    private static final String MAGENTAS_RANGE_MESSAGE = StringHelper.concat(new String[]{"Magentas ", VALUE_RANGE_MESSAGE});
    /**
     * Sets the order in which writeData writes the items. The first six entries are also the keys
     * that initResources fills with IntegerItems, so reordering this array changes both the layout
     * and the item types.
     */
    private final String[] CHANNEL_KEYS = new String[]
        {
            RED_KEY,
            YELLOW_KEY,
            GREEN_KEY,
            CYAN_KEY,
            BLUE_KEY,
            MAGENTA_KEY,
            USE_TINT_KEY,
            TINT_COLOR_KEY,
            BW_PRESET_KIND_KEY,
            BW_PRESET_FILE_NAME_KEY
        };

    /**
     * These three items are the same objects held inside the tint descriptor, so updating them
     * changes what writeData writes; loadTintDescriptor points them at a replacement descriptor's
     * children.
     */
    private DoubleItem redChannel;
    private DoubleItem greenChannel;
    private DoubleItem blueChannel;
    /**
     * Keyed by each item's getClassName, which drops anything from the first zero byte on; the
     * capacity of 10 matches the ten keys.
     */
    private final Dictionary<String, ResourceItem> resources = new Dictionary<>(10);

    /**
     * The order here must match the switch cases in loadTintDescriptor: Rd is case 0, Grn case 1
     * and Bl case 2.
     */
    private static final KeywordTable CHANNEL_INDEX = new KeywordTable(
        RED_KEY,
        GREEN_KEY,
        BLUE_KEY);

    public BlackAndWhiteResource()
    {
        // Must run first, because every setter below only updates an item that initResources has
        // already put in the dictionary.
        initResources();
        setRed(40);
        setYellow(60);
        setGreen(40);
        setCyan(60);
        setBlue(20);
        setMagenta(80);
        setUseTint(false);
        setBwPresetKind(0);
        // Replaces the "TEXT" placeholder that initResources gives this record.
        setBlackAndWhitePresetFileName("Default");
    }

    @Override
    public int getId()
    {
        return TYPE_ID;
    }

    @Override
    public int getSize()
    {
        return 4;
    }

    public final int getRed()
    {
        return ((IntegerItem)resources.get_Item(RED_KEY)).getValue();
    }

    public final void setRed(int value)
    {
        // The same inclusive -200 to 300 rule applies to all six slider setters: 300 is stored and
        // 301 throws before the item changes.
        if (value < -200 || value > 300)
        {
            throw new ArgumentOutOfRangeException("value", REDS_RANGE_MESSAGE);
        }

        ((IntegerItem)resources.get_Item(RED_KEY)).setValue(value);
    }

    public final int getYellow()
    {
        return ((IntegerItem)resources.get_Item(YELLOW_KEY)).getValue();
    }

    public final void setYellow(int value)
    {
        if (value < -200 || value > 300)
        {
            throw new ArgumentOutOfRangeException("value", YELLOWS_RANGE_MESSAGE);
        }

        ((IntegerItem)resources.get_Item(YELLOW_KEY)).setValue(value);
    }

    public final int getGreen()
    {
        return ((IntegerItem)resources.get_Item(GREEN_KEY)).getValue();
    }

    public final void setGreen(int value)
    {
        if (value < -200 || value > 300)
        {
            throw new ArgumentOutOfRangeException("value", GREENS_RANGE_MESSAGE);
        }

        ((IntegerItem)resources.get_Item(GREEN_KEY)).setValue(value);
    }

    public final int getCyan()
    {
        return ((IntegerItem)resources.get_Item(CYAN_KEY)).getValue();
    }

    public final void setCyan(int value)
    {
        if (value < -200 || value > 300)
        {
            throw new ArgumentOutOfRangeException("value", CYANS_RANGE_MESSAGE);
        }

        ((IntegerItem)resources.get_Item(CYAN_KEY)).setValue(value);
    }

    public final int getBlue()
    {
        return ((IntegerItem)resources.get_Item(BLUE_KEY)).getValue();
    }

    public final void setBlue(int value)
    {
        if (value < -200 || value > 300)
        {
            throw new ArgumentOutOfRangeException("value", BLUES_RANGE_MESSAGE);
        }

        ((IntegerItem)resources.get_Item(BLUE_KEY)).setValue(value);
    }

    public final int getMagenta()
    {
        return ((IntegerItem)resources.get_Item(MAGENTA_KEY)).getValue();
    }

    public final void setMagenta(int value)
    {
        if (value < -200 || value > 300)
        {
            throw new ArgumentOutOfRangeException("value", MAGENTAS_RANGE_MESSAGE);
        }

        ((IntegerItem)resources.get_Item(MAGENTA_KEY)).setValue(value);
    }

    public final boolean isUseTint()
    {
        return ((BooleanItem)resources.get_Item(USE_TINT_KEY)).getValue();
    }

    public final void setUseTint(boolean value)
    {
        ((BooleanItem)resources.get_Item(USE_TINT_KEY)).setValue(value);
    }

    public final int getTintColor()
    {
        // Rounds each tint channel, casts it to a byte and packs the three; with the defaults this
        // packs 225, 211 and 179.
        return toRgbValue();
    }

    public final void setTintColor(int value)
    {
        // Splits the packed value and stores red, green and blue through the range-checked tint
        // setters; alpha is discarded.
        applyTintColor(value);
    }

    public final int getBwPresetKind()
    {
        return ((IntegerItem)resources.get_Item(BW_PRESET_KIND_KEY)).getValue();
    }

    public final void setBwPresetKind(int value)
    {
        // Only negative values are rejected; there is no upper bound.
        if (value < 0)
        {
            throw new ArgumentOutOfRangeException("value", BLUE_NEGATIVE_MESSAGE);
        }

        ((IntegerItem)resources.get_Item(BW_PRESET_KIND_KEY)).setValue(value);
    }

    public final String getBlackAndWhitePresetFileName()
    {
        return ((StringRecord)resources.get_Item(BW_PRESET_FILE_NAME_KEY)).getText();
    }

    public final void setBlackAndWhitePresetFileName(String value)
    {
        ((StringRecord)resources.get_Item(BW_PRESET_FILE_NAME_KEY)).setText(value);
    }

    @Override
    public int getLength()
    {
        // 22 bytes for the fixed part that writeData emits before the items: the 4-byte header
        // size, 6 bytes counted for the null string, the 8-byte "null" class id (4-byte prefix
        // plus four ASCII bytes) and the 4-byte item count.
        int length = 4 + 6 + 8 + 4;

        Iterator<ResourceItem> iterator = resources.getValues().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ResourceItem resourceItem = iterator.next();
                // Null values add nothing to the length.
                if (resourceItem != null)
                {
                    length += resourceItem.getLength();
                }
            }
        }
        finally
        {
            // Only iterators that implement IDisposable are disposed.
            if (TypeHelper.isType(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        // writeData ends with AlignmentUtil.writePadding, so the length here and the padding
        // written there both depend on AlignmentUtil.
        return AlignmentUtil.alignUp(length);
    }

    public final double getRedTint()
    {
        return redChannel.getValue();
    }

    public final void setRedTint(double value)
    {
        // The range is inclusive, 0 to 256; values from applyTintColor are always 0 to 255, so
        // they pass.
        if (value < 0 || value > 256)
        {
            throw new ArgumentOutOfRangeException("value", RED_RANGE_MESSAGE);
        }

        redChannel.setValue(value);
    }

    public final double getGreenTint()
    {
        return greenChannel.getValue();
    }

    public final void setGreenTint(double value)
    {
        if (value < 0 || value > 256)
        {
            throw new ArgumentOutOfRangeException("value", GREEN_RANGE_MESSAGE);
        }

        greenChannel.setValue(value);
    }

    public final double getBlueTint()
    {
        return blueChannel.getValue();
    }

    public final void setBlueTint(double value)
    {
        if (value < 0 || value > 256)
        {
            throw new ArgumentOutOfRangeException("value", BLUE_RANGE_MESSAGE);
        }

        blueChannel.setValue(value);
    }

    @Override
    public void writeData(StreamContainer stream, int options)
    {
        writeBlock(stream);
        // Position just after the block header, passed to writePadding at the end.
        long sizeOffset = stream.getPosition();

        stream.write(ByteConverter2.int32ToBytes(HEADER_SIZE));
        PsdIoHelper.writeString(stream, NULL_STRING);
        new ClassIdentifier("null").writeTo(stream);
        // The count comes from the dictionary, while the loop below writes exactly the
        // CHANNEL_KEYS entries, so the two must stay the same ten keys.
        stream.write(ByteConverter2.int32ToBytes(resources.size()));

        for (String channelKey : CHANNEL_KEYS)
        {
            resources.get_Item(channelKey).writeTo(stream);
        }

        AlignmentUtil.writePadding(stream, sizeOffset);
    }

    public final void replaceResource(ResourceItem resource)
    {
        // A replacement must use an existing key and have the same runtime type as the current
        // item. A new key, or for example a DoubleItem in place of an IntegerItem, throws
        // InvalidValueException.
        String key = resource.getKey().getClassName();
        if (!resources.containsKey(key) || ReferenceHelper.getType(resources.get_Item(key)) != ReferenceHelper.getType(resource))
        {
            throw new InvalidValueException(StringHelper.concat(new String[]{"Invalid Blwh Resource OSTypeStructure ", key}));
        }

        resources.set_Item(key, resource);
        // A replaced tint descriptor also rebinds the three channel fields; without this,
        // getTintColor and the tint setters would keep using the old descriptor's children.
        if (TypeHelper.isInstanceOf(resource, DescriptorItem2.class) && TINT_COLOR_KEY.equals(key))
        {
            loadTintDescriptor((DescriptorItem2)resource);
        }
    }

    /**
     * Creates the three channel items and wraps them in a descriptor with class RGBC under the
     * tint colour key; initResources calls it with 225, 211 and 179.
     */
    private void initTintChannels(double red, double green, double blue)
    {
        redChannel = new DoubleItem(new ClassIdentifier(RED_KEY));
        redChannel.setValue(red);
        greenChannel = new DoubleItem(new ClassIdentifier(GREEN_KEY));
        greenChannel.setValue(green);
        blueChannel = new DoubleItem(new ClassIdentifier(BLUE_KEY));
        blueChannel.setValue(blue);

        ResourceItem[] itemResources = new ResourceItem[] { redChannel, greenChannel, blueChannel };
        addResource(new DescriptorItem2(new ClassIdentifier(TINT_COLOR_KEY), new ClassIdentifier(RGB_CLASS_ID), NULL_STRING, itemResources));
    }

    /**
     * Picks the Rd, Grn and Bl DoubleItems from the descriptor. Other item types and other keys
     * are ignored, and a repeated key means the later item wins. If any of the three is missing,
     * it throws before the channel fields change.
     */
    private void loadTintDescriptor(DescriptorItem2 tintDescriptor)
    {
        DoubleItem loadedRed = null;
        DoubleItem loadedGreen = null;
        DoubleItem loadedBlue = null;
        for (ResourceItem item : tintDescriptor.getItems())
        {
            if (TypeHelper.isInstanceOf(item, DoubleItem.class))
            {
                switch (CHANNEL_INDEX.indexOf(item.getKey().getClassName()))
                {
                    case 0:
                        loadedRed = (DoubleItem)item;
                        break;
                    case 1:
                        loadedGreen = (DoubleItem)item;
                        break;
                    case 2:
                        loadedBlue = (DoubleItem)item;
                        break;
                }
            }
        }

        if (loadedRed == null || loadedGreen == null || loadedBlue == null)
        {
            throw new InvalidValueException(StringHelper.concat(new String[]{"Invalid Blwh Resource DescriptorStructure ", tintDescriptor.getClassId().getClassName()}));
        }

        redChannel = loadedRed;
        greenChannel = loadedGreen;
        blueChannel = loadedBlue;
        resources.set_Item(TINT_COLOR_KEY, tintDescriptor);
    }

    private int toRgbValue()
    {
        // MathUtils.round runs before the byte cast; for example, a channel value of 178.6 becomes
        // 179.
        return ColorConverter2.packRgb(
            TypeHelper.castToByte(MathUtils.round(redChannel.getValue())),
            TypeHelper.castToByte(MathUtils.round(greenChannel.getValue())),
            TypeHelper.castToByte(MathUtils.round(blueChannel.getValue())));
    }

    private void applyTintColor(int colorValue)
    {
        byte[] r = new byte[1];
        byte[] g = new byte[1];
        byte[] b = new byte[1];
        byte[] a = new byte[1];

        // The one-element arrays act as out-parameters that splitArgb fills.
        ColorConverter2.splitArgb(colorValue, r, g, b, a);

        byte red = r[0];
        byte green = g[0];
        byte blue = b[0];

        // Masking turns the signed byte into 0 to 255; for example, the byte -31 becomes 225.
        setRedTint(red & 0xFF);
        setGreenTint(green & 0xFF);
        setBlueTint(blue & 0xFF);
    }

    private void initResources()
    {
        // The first six keys are the channel sliders
        for (int i = 0; i < 6; i++)
        {
            String key = CHANNEL_KEYS[i];
            addResource(new IntegerItem(new ClassIdentifier(key)));
        }

        addResource(new BooleanItem(new ClassIdentifier(USE_TINT_KEY)));
        // Adds the tint descriptor between the tint flag and the preset kind.
        initTintChannels(225.0, 211.0, 179.0);
        addResource(new IntegerItem(new ClassIdentifier(BW_PRESET_KIND_KEY)));
        StringRecord bwPresetFileNameResource = new StringRecord(new ClassIdentifier(BW_PRESET_FILE_NAME_KEY));
        // Placeholder text that the constructor then replaces with "Default".
        bwPresetFileNameResource.setText("TEXT");
        addResource(bwPresetFileNameResource);
    }

    private void addResource(ResourceItem resource)
    {
        // Keyed by the trimmed class name, so later lookups must use the same name without any
        // trailing zero bytes.
        resources.addItem(resource.getKey().getClassName(), resource);
    }
}
