package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the blip type from the BLIP identifier.
 */
public final class OfficeArtBlipType extends EnumBase {
    /**
     * The blip type is EMF.
     */
    public static final int EMF = 0xF01A;

    /**
     * The blip type is WMF.
     */
    public static final int WMF = 0xF01B;

    /**
     * The blip type is PICT.
     */
    public static final int PICT = 0xF01C;

    /**
     * The blip type is JPEG.
     */
    public static final int JPEG = 0xF01D;

    /**
     * The blip type is PNG.
     */
    public static final int PNG = 0xF01E;

    /**
     * The blip type is DIB.
     */
    public static final int DIB = 0xF01F;

    /**
     * The blip type is TIFF.
     */
    public static final int TIFF = 0xF029;

    /**
     * The blip type is JPEG treated as CMYK.
     */
    public static final int JPEG1 = 0xF02A;

    static {
        register(new EnumRegistration(OfficeArtBlipType.class, Integer.class) {
            {
                // Each registered value must equal its constant above. TIFF and JPEG1 (0xF029,
                // 0xF02A) do not follow on from DIB (0xF01F).
                add("OfficeArtBlipEmf", 0xF01AL);
                add("OfficeArtBlipWmf", 0xF01BL);
                add("OfficeArtBlipPict", 0xF01CL);
                add("OfficeArtBlipJpeg", 0xF01DL);
                add("OfficeArtBlipPng", 0xF01EL);
                add("OfficeArtBlipDib", 0xF01FL);
                add("OfficeArtBlipTiff", 0xF029L);
                add("OfficeArtBlipJpeg1", 0xF02AL);
            }
        });
    }

    /**
     * Only the constants are used, so no instances are created.
     */
    private OfficeArtBlipType() {
    }
}
