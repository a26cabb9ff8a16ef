/*
 * Declares three content kinds, Graphic, Text and List, with the values 0, 1 and 2. They exist
 * both as int constants and as named entries registered with EnumBase when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.odgkinds;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 *  Odg content kind
 */
public final class OdgContentKind extends EnumBase {
    static {
        EnumBase.register(new OdgContentKindRegistrar());
    }

    private OdgContentKind()
    {
    }
    private static final class OdgContentKindRegistrar extends EnumBase.ConstantEnumBuilder {
        OdgContentKindRegistrar()
        {
            super(OdgContentKind.class, Integer.class);
            // These values must match GraphicKind, TextKind and ListKind below, because both sets
            // describe the same kinds.
            addConstant("Graphic", 0L);
            addConstant("Text", 1L);
            addConstant("List", 2L);
        }
    }
    /**
     *  Graphic content
     */
    public static final int GraphicKind = 0;
    
    /**
     *  Text content
     */
    public static final int TextKind = 1;
    
    /**
     *  List content
     */
    public static final int ListKind = 2;

}
