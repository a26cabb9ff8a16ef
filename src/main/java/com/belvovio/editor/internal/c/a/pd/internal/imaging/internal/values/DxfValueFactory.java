package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagOwner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Group-code tables of the DXF readers: the type code of a group code (how its value is stored in
 * the file: 1, 2, 6 text decoded with the code page, 3, 4, 8 raw text, 5 binary chunk, 7 comment)
 * and the value kind (1 bool, 2 double, 3 int, 4 short, 5 string, 6 long, 7 bytes) TypedValue
 * converts to. The ranges are the public DXF group-code ranges, kept once in TagFactory.
 * create builds the tag that holds a group code's value (the tag class by its value kind).
 */
public final class DxfValueFactory {
    private DxfValueFactory() {
    }

    public static int getTypeCode(int groupCode) {
        return TagFactory.getCodeKind(groupCode);
    }

    public static int getValueKind(int typeCode) {
        return TagFactory.getValueType(typeCode);
    }

    public static int typeOf(int groupCode) {
        return TagFactory.getValueKind(groupCode);
    }

    /**
     * A mandatory tag for the code, owned by no object.
     */
    public static BlockEntry create(int groupCode) {
        return create(groupCode, 0);
    }

    /**
     * A tag for the code in the given mode (0 mandatory, 1 optional), of the class that holds the
     * code's value kind.
     */
    public static BlockEntry create(int groupCode, int mode) {
        switch (typeOf(groupCode)) {
            case 1:
                return new BoolTag(groupCode, mode);
            case 2:
                return new DoubleProperty(groupCode, mode);
            case 3:
                return new IntProperty(groupCode, mode);
            case 4:
                return new ShortProperty(groupCode, mode);
            case 5:
                return new StringTag(groupCode, mode);
            case 6:
                return new LongProperty(groupCode, mode);
            case 7:
                return new DxfBinaryValue(groupCode, mode);
            default:
                throw new ArgumentException("Group code " + groupCode + " has no tag type.");
        }
    }

    /**
     * A tag for the code in the given mode; with no owner the subclass marker names no group to join.
     */
    public static BlockEntry create(int groupCode, int mode, String subclassMarker) {
        return create(groupCode, mode);
    }

    /**
     * A mandatory tag for the code, registered with the owner in the group of the subclass marker.
     */
    public static BlockEntry create(int groupCode, TagOwner owner, String subclassMarker) {
        BlockEntry tag = create(groupCode);
        owner.addProperty(subclassMarker, (DbEntity) tag);
        return tag;
    }

    /**
     * A mandatory tag for the code of a pair read from a DXF stream, holding its value.
     */
    public static BlockEntry create(int groupCode, TypedValue value, String subclassMarker) {
        BlockEntry tag = create(groupCode);
        tag.read(value);
        return tag;
    }

    // The same factory members under the other names its callers use.

    public static BlockEntry Create(int groupCode, TagOwner owner, String subclassMarker) {
        return create(groupCode, owner, subclassMarker);
    }

    public static BlockEntry register(int groupCode, TagOwner owner, String subclassMarker) {
        return create(groupCode, owner, subclassMarker);
    }

    public static BlockEntry createValue(int groupCode) {
        return create(groupCode);
    }

    public static BlockEntry createDetached(int groupCode, int mode) {
        return create(groupCode, mode);
    }

    public static BlockEntry createWithValue(int groupCode, int mode, String subclassMarker) {
        return create(groupCode, mode);
    }
}
