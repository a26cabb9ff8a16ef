package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

/**
 * Permissions
 * <p/>
 * Permissions are encoded in PDF files as bits of a 32bit integer.
 */
@Flags
public final  class Permissions extends EnumBase {

    static {
        // Each value is a bit mask in which PDF bit position n (counted from 1) equals 2^(n-1).
        // For example, bit 3 is 4 and bit 12 is 2048. Positions 1, 2, 7 and 8 have no member here.
        // Registered values must match the constants below.
        EnumBase.register(new EnumBase.FlagsInfo(Permissions.class, Integer.class) {
            {
                addValue("PrintDocument", 4L);
                addValue("ModifyContent", 8L);
                addValue("ExtractContent", 16L);
                addValue("ModifyTextAnnotations", 32L);
                addValue("FillForm", 256L);
                addValue("ExtractContentWithDisabilities", 512L);
                addValue("AssembleDocument", 1024L);
                addValue("PrintingQuality", 2048L);
            }
        });
    }


    /**
     * Only constants; instances are never created.
     */
    private Permissions() {
    }


    /**
     * Bit position 9 – Fill in form fields, even if Bit Position 4 is not set.
     **/
    public static final int FillForm = 256;


    /**
     * Bit position 6 – Modify text annotations, fill in form fields, even if Bit Position 4 is not set.
     */
    public static final int ModifyTextAnnotations = 32;


    /**
     * Bit position 11 – Assemble the document (insert, rotate, or delete pages and create bookmarks) even if Bit
     * Position 4 (Modify Contents) is not set.
     **/
    public static final int AssembleDocument = 1024;


    /**
     * Bit position 4 – Modify the contents of the document by operations other than those specified in Bit Positions 6,
     * 9, and 11.
     **/
    public static final int ModifyContent = 8;


    /**
     * Bit position 10 – Extract text and graphics (in support of accessibility to users with disabilities or for other
     * purposes).
     **/
    public static final int ExtractContentWithDisabilities = 512;


    /**
     * Bit position 3 – Print the document.
     **/
    public static final int PrintDocument = 4;


    /**
     * Bit position 5 – Extract text and graphics.
     **/
    public static final int ExtractContent = 16;


    /**
     * Bit position 12 – Print the document to a representation from which a faithful digital copy of the PDF content
     * could be generated.
     **/
    public static final int PrintingQuality = 2048;
}
