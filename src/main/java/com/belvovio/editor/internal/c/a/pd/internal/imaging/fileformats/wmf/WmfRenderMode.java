package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the record types which must be processed while rendering Windows Metafile Format (WMF) or files for the raster
 * formats.
 */
public final class WmfRenderMode extends Enum {
    /**
     * The type only groups int constants and is never instantiated.
     */
    private WmfRenderMode() {
    }

    /**
     * Renders only the WMF records
     */
    public static final int WmfRecordsOnly = 0;
    /**
     * Renders only the EMF data embedded into the WMF records
     */
    public static final int EmbeddedEmfOnly = 1;

    /**
     * Renders both the WMF records and the embedded EMF data
     */
    public static final int Both = 2;

    static {
        // Maps each name to its int value. Auto is a constant expression, so it reads as 3 here
        // even though it is declared below.
        register(new SimpleEnum(WmfRenderMode.class, Integer.class) {
            {
                addConstant("WmfRecordsOnly", WmfRecordsOnly);
                addConstant("EmbeddedEmfOnly", EmbeddedEmfOnly);
                addConstant("Both", Both);
                addConstant("Auto", Auto);
            }
        });
    }

    /**
     * Automatically selects the render mode
     */
    public static final int Auto = 3;
}
