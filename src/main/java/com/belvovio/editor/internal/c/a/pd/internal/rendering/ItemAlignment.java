/*
 * Package-private byte constants for fifteen item alignment keywords, numbered 0 through 14 in
 * declaration order and registered with EnumBase by name. The static registration repeats each
 * constant's name and number, so adding a keyword needs both a new constant and a matching
 * addValue line. The private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.ItemPosition")
@ApiType
final class ItemAlignment extends EnumBase {
    /**
     * LEGACY takes 0, so a zero-initialized byte of this type means LEGACY rather than AUTO.
     */
    public static final byte LEGACY = 0;

    public static final byte AUTO = 1;

    public static final byte NORMAL = 2;

    public static final byte STRETCH = 3;

    public static final byte BASELINE = 4;

    public static final byte LAST_BASELINE = 5;

    public static final byte CENTER = 6;

    public static final byte START = 7;

    public static final byte END = 8;

    public static final byte SELF_START = 9;

    public static final byte SELF_END = 10;

    public static final byte FLEX_START = 11;

    public static final byte FLEX_END = 12;

    /**
     * LEFT and RIGHT come last, at 13 and 14, after the flex values.
     */
    public static final byte LEFT = 13;

    public static final byte RIGHT = 14;

    private ItemAlignment() {
    }

    static {
        // Registered against Byte to match the constants' type, with the numbers passed as long
        // values equal to each constant.
        EnumBase.register(new EnumBase.EnumRegistration(ItemAlignment.class, Byte.class) {
            {
                addValue("Legacy", 0L);
                addValue("Auto", 1L);
                addValue("Normal", 2L);
                addValue("Stretch", 3L);
                addValue("Baseline", 4L);
                addValue("LastBaseline", 5L);
                addValue("Center", 6L);
                addValue("Start", 7L);
                addValue("End", 8L);
                addValue("SelfStart", 9L);
                addValue("SelfEnd", 10L);
                addValue("FlexStart", 11L);
                addValue("FlexEnd", 12L);
                addValue("Left", 13L);
                addValue("Right", 14L);
            }
        });
    }
}
