package com.belvovio.editor.internal.c.a.c;

/**
 * <p>Specifies compliance of OOXML package with the standard.</p>
 */
public final class OoxmlCompliance {
    /**
     * <p>OOXML compliant with ECMA 376 edition 2006.</p>
     */
    public static final int ECMA_376_2006 = 0;
    /**
     * <p>OOXML compliant with ISO 29500 edition 2008.</p>
     */
    public static final int ISO_29500_2008_STRICT = 1;

    /**
     * Holds constants only and cannot be instantiated.
     */
    private OoxmlCompliance() {
    }
}
