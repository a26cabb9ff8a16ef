/*
 * Declares int constants 0 to 13 for PDF/A levels, PDF versions 1.3 to 1.7 and PDF/X levels, and
 * registers each with SimpleEnum under a name.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

public final class PdfConformance extends com.belvovio.editor.internal.c.a.i.system.Enum {
    public static final int PDF_A_1A = 0;

    public static final int PDF_A_1B = 1;

    public static final int PDF_A_2A = 2;

    public static final int PDF_A_2A_ALT = 3;

    public static final int PDF_A_2B = 4;

    public static final int PDF_A_3B = 5;

    public static final int PDF_A_3B_ALT = 6;
    /**
     * PDF version 1.3.
     */

    public static final int V_1_3 = 7;
    /**
     * PDF version 1.4.
     */

    public static final int V_1_4 = 8;
    /**
     * PDF version 1.5.
     */

    public static final int V_1_5 = 9;
    /**
     * PDF version 1.6.
     */

    public static final int V_1_6 = 10;
    /**
     * PDF version 1.7.
     */

    public static final int V_1_7 = 11;

    public static final int PDF_X_1A = 12;

    public static final int PDF_X_3 = 13;


    private PdfConformance() {
    }

    static {
        register(new SimpleEnum(PdfConformance.class, Integer.class) {
            {
                addConstant("PDF_A_1A", PDF_A_1A);
                addConstant("PDF_A_1B", PDF_A_1B);
                addConstant("PDF_A_2A", PDF_A_2A);
                // PDF_A_2A_ALT is registered under the same name as PDF_A_2A, and PDF_A_3B_ALT
                // below under the same name as PDF_A_3B, so each of those two names is paired with
                // two values.
                addConstant("PDF_A_2A", PDF_A_2A_ALT);
                addConstant("PDF_A_2B", PDF_A_2B);
                addConstant("PDF_A_3B", PDF_A_3B);
                addConstant("PDF_A_3B", PDF_A_3B_ALT);
                // Version names are registered in the form "v_1_3", which differs in case from the
                // constant names.
                addConstant("v_1_3", V_1_3);
                addConstant("v_1_4", V_1_4);
                addConstant("v_1_5", V_1_5);
                addConstant("v_1_6", V_1_6);
                addConstant("v_1_7", V_1_7);
                addConstant("PDF_X_1A", PDF_X_1A);
                addConstant("PDF_X_3", PDF_X_3);
            }
        });
    }
}
