/*
 * Holds a brightness/contrast adjustment as seven keyed descriptor items and writes them as one
 * resource block. The items are version, brightness, contrast and midpoint as integers, and the
 * Lab, legacy and auto flags. initEntries creates every item; the constructor then sets the
 * midpoint to 127 and the version to 1, and the other items keep whatever their constructors give
 * them. writeData writes a header, an item count, the items in KEYS order and then padding.
 * getLength adds the same fixed 22-byte prefix as the black-and-white resource to the items' own
 * lengths.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

import java.util.Iterator;

public class ImageAdjustmentResource extends CurveBase {
    public final static int TYPE_ID = 0x43674564;

    private static final int HEADER_SIZE = 16;
    /**
     * The order sets the write order and the item types: indexes 0 to 3 become IntegerItems and 4
     * to 6 BooleanItems in initEntries.
     */
    private final String[] KEYS = new String[]
        {
            "Vrsn",
            "Brgh",
            "Cntr",
            "means",
            "Lab ",
            "useLegacy",
            "Auto"
        };
    /**
     * The capacity of 7 matches the seven keys.
     */
    private final Dictionary<String, ResourceItem> resources = new Dictionary<>(7);

    public ImageAdjustmentResource() {
        // Must run before the setters, which only update existing items.
        initEntries();
        setMidpoint(127);
        setVersion(1);
    }

    @Override
    public int getId() {
        return TYPE_ID;
    }

    @Override
    public int getSize() {
        return 6;
    }

    public final int getVersion() {
        return ((IntegerItem) resources.get_Item(KEYS[0])).getValue();
    }

    public final void setVersion(int value) {
        ((IntegerItem) resources.get_Item(KEYS[0])).setValue(value);
    }

    public final int getBrightness() {
        return ((IntegerItem) resources.get_Item(KEYS[1])).getValue();
    }

    public final void setBrightness(int value) {
        ((IntegerItem) resources.get_Item(KEYS[1])).setValue(value);
    }

    public final int getContrast() {
        return ((IntegerItem) resources.get_Item(KEYS[2])).getValue();
    }

    public final void setContrast(int value) {
        ((IntegerItem) resources.get_Item(KEYS[2])).setValue(value);
    }

    public final int getMidpoint() {
        return ((IntegerItem) resources.get_Item(KEYS[3])).getValue();
    }

    public final void setMidpoint(int value) {
        ((IntegerItem) resources.get_Item(KEYS[3])).setValue(value);
    }

    public final boolean isLab() {
        // The literal must stay identical to KEYS[4], because initEntries created the item under
        // that key.
        return ((BooleanItem) resources.get_Item("Lab ")).getValue();
    }

    public final void setLab(boolean value) {
        ((BooleanItem) resources.get_Item("Lab ")).setValue(value);
    }

    public final boolean isUseLegacy() {
        return ((BooleanItem) resources.get_Item(KEYS[5])).getValue();
    }

    public final void setUseLegacy(boolean value) {
        ((BooleanItem) resources.get_Item(KEYS[5])).setValue(value);
    }

    public final boolean isAuto() {
        return ((BooleanItem) resources.get_Item(KEYS[6])).getValue();
    }

    public final void setAuto(boolean value) {
        ((BooleanItem) resources.get_Item(KEYS[6])).setValue(value);
    }

    @Override
    public int getLength() {
        // 22 bytes for the header size, the null string, the 8-byte "null" class id and the item
        // count that writeData writes before the items.
        int length = 4 + 6 + 8 + 4;
        Iterator<ResourceItem> iterator = resources.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                ResourceItem descriptorItem = iterator.next();
                if (descriptorItem != null) {
                    length += descriptorItem.getLength();
                }
            }
        } finally {
            ((IDisposable) iterator).dispose();
        }

        return AlignmentUtil.alignUp(length);
    }

    @Override
    public void writeData(StreamContainer stream, int options) {
        writeBlock(stream);
        // Position after the block header, passed to writePadding at the end.
        long sizeOffset = stream.getPosition();

        stream.write(ByteConverter2.int32ToBytes(HEADER_SIZE));
        PsdIoHelper.writeString(stream, "\0");
        new ClassIdentifier("null").writeTo(stream);
        stream.write(ByteConverter2.int32ToBytes(resources.size()));

        for (String key : KEYS) {
            // Items are written in KEYS order rather than dictionary order.
            resources.get_Item(key).writeTo(stream);
        }

        AlignmentUtil.writePadding(stream, sizeOffset);
    }

    /**
     * Callers must pass an item whose runtime type matches the existing one for that key, because
     * the getters cast; for example, a non-IntegerItem under "Brgh" makes getBrightness throw
     * ClassCastException.
     */
    public final void replaceResource(ResourceItem itemResource) {
        resources.set_Item(itemResource.getKey().getClassName(), itemResource);
    }

    private void initEntries() {
        // The first four keys hold integers, the rest hold flags
        for (int i = 0; i < 4; i++) {
            String key = KEYS[i];
            resources.addItem(key, new IntegerItem(new ClassIdentifier(key)));
        }

        // Indexes 4 to 6 are "Lab ", "useLegacy" and "Auto", each created as a flag.
        for (int i = 4; i < 7; i++) {
            String key = KEYS[i];
            resources.addItem(key, new BooleanItem(new ClassIdentifier(key)));
        }
    }
}
