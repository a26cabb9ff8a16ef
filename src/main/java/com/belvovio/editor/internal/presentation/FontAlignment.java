package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 Specifies the kind of alignment a font can have.
 
**/
public final class FontAlignment extends EnumHelper {
    /**
     Font alignment was not set.
    **/
    public static final int Default = -1;

    /**
     Automatic alignment.
    **/
    public static final int Automatic = 0;

    /**
     Top alignment.
    **/
    public static final int Top = 1;

    /**
     Center alignment.
    **/
    public static final int Center = 2;

    /**
     Bottom alignment.
    **/
    public static final int Bottom = 3;

    /**
     Baseline alignment.
    **/
    public static final int Baseline = 4;

    /**
     * The private constructor means the class only holds constants and is never instantiated.
     */
    private FontAlignment() {
    }

    static {
        // Default at -1 marks an alignment that was never set, which keeps it distinct from
        // Automatic at 0.
        EnumHelper.register(new EnumHelper.ValueInfo(FontAlignment.class, Integer.class) {{
            addConstant("Default", -1L);
            addConstant("Automatic", 0L);
            addConstant("Top", 1L);
            addConstant("Center", 2L);
            addConstant("Bottom", 3L);
            addConstant("Baseline", 4L);
        }});
    }
}
