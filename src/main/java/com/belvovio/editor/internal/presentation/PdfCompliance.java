/*
 * Names the PDF compliance levels as int codes 0 to 10 and registers each name-code pair with
 * EnumHelper when the class is initialized, so a code can be matched to its name.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/// <summary>
/// PDF compliance help class.
/// </summary>
public final class PdfCompliance extends EnumHelper {
    public final static int Pdf15 = 0;
    public final static int Pdf16 = 1;
    public final static int Pdf17 = 2;
    public final static int PdfA1b = 3;
    public final static int PdfA1a = 4;
    public final static int PdfA2b = 5;
    public final static int PdfA2a = 6;
    public final static int PdfA3b = 7;
    public final static int PdfA3a = 8;
    public final static int PdfUa = 9;
    public final static int PdfA2u = 10;

    static {
        // The anonymous subclass's instance initializer runs every addConstant before register
        // receives the object; since the fields are compile-time constants inlined where used,
        // reading them alone does not run this block.
        EnumHelper.register(new EnumHelper.ValueInfo(PdfCompliance.class, Integer.class) {
            {
                addConstant("Pdf15", Pdf15);
                addConstant("Pdf16", Pdf16);
                addConstant("Pdf17", Pdf17);
                addConstant("PdfA1b", PdfA1b);
                addConstant("PdfA1a", PdfA1a);
                addConstant("PdfA2b", PdfA2b);
                addConstant("PdfA2a", PdfA2a);
                addConstant("PdfA3b", PdfA3b);
                addConstant("PdfA3a", PdfA3a);
                addConstant("PdfUa", PdfUa);
                addConstant("PdfA2u", PdfA2u);
            }
        });
    }

    private PdfCompliance() {
    }
}
