/*
 * Defines the metafile kinds as int constants that Metafile and MetafilePlayer compare against,
 * instead of Java enum values. The static block registers each constant with its display name in
 * the Enum registry. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class MetafileType extends Enum {
    public static final int INVALID = 0;
    public static final int WMF = 1;
    public static final int WMF_PLACEABLE = 2;
    public static final int EMF_ONLY = 3;
    public static final int EMF_PLUS_ONLY = 4;
    public static final int EMF_PLUS_DUAL = 5;

    static {
        // Registration happens once, when the class is initialized.
        Enum.register(new MetafileTypeConstants());
    }

    private MetafileType() {
        // do nothing
    }

    private static final class MetafileTypeConstants extends SimpleEnum {
        MetafileTypeConstants() {
            super(MetafileType.class, Integer.class);
            addConstant("Invalid", INVALID);
            addConstant("Wmf", WMF);
            addConstant("WmfPlaceable", WMF_PLACEABLE);
            addConstant("EmfOnly", EMF_ONLY);
            addConstant("EmfPlusOnly", EMF_PLUS_ONLY);
            addConstant("EmfPlusDual", EMF_PLUS_DUAL);
        }
    }
}
