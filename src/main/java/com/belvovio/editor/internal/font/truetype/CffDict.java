package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class CffDict {
    private static final int VERSION = 0x000;
    private static final int NOTICE = 0x001;
    private static final int COPYRIGHT = 1200;
    private static final int FULL_NAME = 0x002;
    private static final int WEIGHT = 0x004;
    private static final int FAMILY_NAME = 0x003;

    private static final int IS_FIXED_PITCH = 1201;
    private static final int ITALIC_ANGLE = 1202;
    private static final int UNDERLINE_POSITION = 1203;
    private static final int UNDERLINE_THICKNESS = 1204;

    private static final int PAINT_TYPE = 1205;
    private static final int CHARSTRING_TYPE = 1206;
    private static final int FONT_MATRIX = 1207;
    private static final int UNIQUE_ID = 0x00d;
    private static final int FONT_BBOX = 0x005;
    private static final int STROKE_WIDTH = 1208;
    private static final int XUID = 0x00e;

    private static final int CHARSET = 0x00f;
    private static final int ENCODING = 0x010;
    private static final int CHAR_STRINGS = 0x011;
    private static final int PRIVATE = 0x012;
    private static final int SYNTHETIC_BASE = 1220;

    private static final int POST_SCRIPT = 1221;
    private static final int BASE_FONT_NAME = 1222;
    private static final int BASE_FONT_BLEND = 1223;
    private static final int ROS = 1230;

    /**
     * The constructor always replaces this initial empty map. It keeps the caller's map itself, so
     * later changes to that map show through here.
     */
    private IGenericDictionary<Integer, IGenericList<Double>> entries = new Dictionary2<Integer, IGenericList<Double>>();

    public CffDict(IGenericDictionary<Integer, IGenericList<Double>> entries) {
        this.entries = entries;
    }

    /**
     * Returns the stored list itself, or null when the DICT has no ROS entry. The cast relies on
     * the stored value being a GenericList, as CffDictReader produces.
     */
    public GenericList<Double> getRos() {
        return entries.containsKey(ROS) ? (GenericList<Double>) entries.get_Item(ROS) : null;
    }
}
