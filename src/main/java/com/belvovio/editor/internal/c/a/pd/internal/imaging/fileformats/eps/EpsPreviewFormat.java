package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.eps;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Formats of EPS preview information.
 */
public final class EpsPreviewFormat extends Enum
{
    /**
     * Default preview format.
     */
    public static final int Default = 0;
    /**
     * Tagged Image File Format with uncompressed data.
     */
    public static final int TIFF = 1;
    /**
     * Windows Metafile Format.
     */
    public static final int WMF = 2;
    /**
     * Photoshop thumbnail.
     */
    public static final int PhotoshopThumbnail = 3;

    /**
     * Private so the class only serves as a holder for int constants.
     */
    private EpsPreviewFormat()
    {
        super();
    }

    static
    {
        // The registered names and values must match the int constants above, or name and value
        // lookups through Enum will disagree.
        Enum.register(new SimpleEnum(EpsPreviewFormat.class, Integer.class)
        {
            {
                {
                    addConstant("Default", 0L);
                    addConstant("TIFF", 1L);
                    addConstant("WMF", 2L);
                    addConstant("PhotoshopThumbnail", 3L);
                }
            }
        });
    }
}
