package com.belvovio.editor.internal.c.a.s.internal.enums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The Type field of a WMF header: the metafile is kept in memory (1) or on disk (2).
 */
public final class MetafileType extends EnumBase {
    static {
        register(new MetafileTypeConstants());
    }

    public static final int MEMORYMETAFILE = 0x0001;

    public static final int DISKMETAFILE = 0x0002;

    private MetafileType() {
    }

    private static final class MetafileTypeConstants extends ConstantEnumBuilder {
        MetafileTypeConstants() {
            super(MetafileType.class, Integer.class);
            addConstant("MEMORYMETAFILE", MEMORYMETAFILE);
            addConstant("DISKMETAFILE", DISKMETAFILE);
        }
    }
}
