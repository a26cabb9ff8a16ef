/*
 * Serialises a list of ShapeState entries as a descriptor resource. writeContent writes the base
 * header, a version, the key name and class descriptor, then one list whose items buildKeyRecord
 * makes per key, and pads from the start of the content. getLength predicts that size from
 * keyName, classDescriptor and the key count. Both methods dereference keyName, classDescriptor
 * and keys, so setKeyNameAndClass and setKeys must be called first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ListValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.ShapeState;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Object descriptor
 */
public final class ObjectDescriptorResource extends ResourceBlock
{
    /**
     * Resource type constant
     */
    public static final int RESOURCE_TYPE = 1987012459;
    /**
     * descriptor's key name, specific for object types
     */
    public static final String KEY_DESCRIPTOR_LIST_NAME = "keyDescriptorList";

    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getId() {
        return RESOURCE_TYPE;
    }

    @Override
    public int getVersion8() {
        return 6;
    }

    private int version;

    /**
     * Gets file format version number
     */
    public final int getVersion() {
        return version;
    }

    public final void setVersion(int value) {
        version = value;
    }

    @Override
    public int getLength() {
        int size = 8;

        // Four bytes plus two per character of keyName; for "abc" that is 10.
        size += (4 + keyName.length() * 2); // name: string
        size += classDescriptor.getSize();

        size += 4; // items count

        // 29 plus 76 per key are the fixed sizes this code counts for the list and each key
        // record; the sum is then aligned.
        size += 29;

        return Alignment.align(size + getKeys().length * 76);
    }

    private ShapeState[] keys;

    public final ShapeState[] getKeys() {
        return keys;
    }

    public final void setKeys(ShapeState[] value) {
        keys = value;
    }

    @Override
    public void writeContent(StreamContainer2 writer, int version) {
        write(writer);

        // Position just after the base header; padding is measured from here.
        long dataPos = writer.getPosition();

        writer.write(ByteConverter.toBytes(getVersion())); // version
        // A second int, written as 16 on every call.
        writer.write(ByteConverter.toBytes(16));
        StreamStringUtils.writeUtf16String(writer, keyName);

        classDescriptor.write(writer);

        // Always one item: the single list that follows holds every key.
        writer.write(ByteConverter.toBytes(1)); // number of items

        ObjectList<KeyedResource> itemObjects = new ObjectList<KeyedResource>();

        for (ShapeState key : getKeys())
        {
            itemObjects.addItem(buildKeyRecord(key));
        }

        // Each key becomes one list item, in the order getKeys returns them.
        ListValue valueList = new ListValue(new ClassId(KEY_DESCRIPTOR_LIST_NAME));
        valueList.setItems((KeyedResource[]) itemObjects.toArray(new KeyedResource[0]));
        valueList.writeTo(writer);

        Alignment.writePadding(writer, dataPos);
    }

    public final void setKeyNameAndClass(String keyName, ClassId classId) {
        this.keyName = keyName;
        this.classDescriptor = classId;
    }

    private String keyName;
    private ClassId classDescriptor;

    /**
     * Wraps the key's shape-invalidated flag and origin index as two named values in a structured
     * object that shares this resource's class descriptor and key name.
     */
    private StructuredObject buildKeyRecord(ShapeState record) {
        BooleanValue invalidKey = new BooleanValue(new ClassId("keyShapeInvalidated"));
        invalidKey.setValue(record.getShapeInvalidated());

        IntegerValue originKey = new IntegerValue(new ClassId("keyOriginIndex"));
        originKey.setValue(record.getOriginIndex());

        KeyedResource[] keys = new KeyedResource[]
                {
                        invalidKey, originKey
                };

        return new StructuredObject(new ClassId("VlLs"), this.classDescriptor, keyName, keys);
    }
}
