package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/**
 * Group-code tables of the DXF readers: the type code of a group code (how its value is stored in
 * the file: 1, 2, 6 text decoded with the code page, 3, 4, 8 raw text, 5 binary chunk, 7 comment)
 * and the value kind (1 bool, 2 double, 3 int, 4 short, 5 string, 6 long, 7 bytes) TypedValue
 * converts to. The ranges are the public DXF group-code ranges, kept once in TagFactory.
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
}
