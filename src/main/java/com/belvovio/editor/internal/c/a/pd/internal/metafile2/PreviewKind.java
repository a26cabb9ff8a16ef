/*
 * Declares five int preview kinds from 0 to 4, DEFAULT first, and registers each with EnumBase
 * under a name when the class loads; the TIFF and WMF names are registered in upper case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PreviewKind extends EnumBase {

    public static final int DEFAULT = 0x00000000;
    public static final int TIFF = 0x00000001;
    public static final int WMF = 0x00000002;
    public static final int PHOTOSHOP_THUMBNAIL = 0x00000003;
    public static final int POST_SCRIPT_RENDERING = 0x00000004;

    private PreviewKind() {
    }

    /**
     * Type registrar class.
     */
    private static final class Registrar extends EnumBase.ConstantEnumBuilder {
        /**
         * Keep each long value here equal to the int field it mirrors.
         */
        Registrar() {
            super(PreviewKind.class, Integer.class);

            this.addConstant("Default", 0L);
            this.addConstant("TIFF", 1L);
            this.addConstant("WMF", 2L);
            this.addConstant("PhotoshopThumbnail", 3L);
            this.addConstant("PostScriptRendering", 4L);
        }
    }

    /**
     * Static constructor.
     */
    static {
        EnumBase.register(new Registrar());
    }

}
