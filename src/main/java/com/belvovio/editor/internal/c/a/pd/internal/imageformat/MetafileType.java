/*
 * Integer codes for metafile kinds, from 0 for invalid up to 5, registered as plain values with
 * EnumBase. ImageInfo's vector checks use the same numbers as literals (3, 4, 5 and the ranges 3
 * and up and 4 and up), so renumbering these breaks those checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MetafileType extends EnumBase {
    public static final int INVALID = 0;
    public static final int WMF = 1;
    public static final int WMF_PLACEABLE = 2;
    public static final int EMF = 3;
    public static final int EMF_PLUS_ONLY = 4;
    public static final int EMF_PLUS_DUAL = 5;

    static {
        Class valueType = Integer.class;
        EnumBase.register(new EnumBase.EnumRegistration(MetafileType.class, valueType) {
            {
                addMember("Invalid", 0L);
                addMember("Wmf", 1L);
                addMember("WmfPlaceable", 2L);
                addMember("Emf", 3L);
                addMember("EmfPlusOnly", 4L);
                addMember("EmfPlusDual", 5L);
            }
        });
    }
}
