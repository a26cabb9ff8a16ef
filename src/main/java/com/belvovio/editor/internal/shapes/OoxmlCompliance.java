package com.belvovio.editor.internal.shapes;

/**
 * Represents the compliance that determines whether the documents is compliant
 * with the Office Open XML specifications.
 */
public final class OoxmlCompliance {

    /**
     * An option specifying compliance with the ECMA-376:2006 Office Open XML (OOXML) standard.
     */
    public static final int ECMA_376_2006 = 0;

    /**
     * An option specifying compliance with the ISO/IEC 29500:2008 Strict Office Open XML.
     */
    public static final int ISO_29500_2008_STRICT = 1;

    /**
     * Holds constants only. The two values are plain ints, with ECMA_376_2006 as zero.
     */
    private OoxmlCompliance() {}
}
