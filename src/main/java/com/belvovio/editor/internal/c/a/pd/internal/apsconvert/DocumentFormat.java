/*
 * Defines document format codes as int constants on a non-instantiable EnumBase subclass, and
 * registers each under a display name with the same value so the enum support can map names to
 * codes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DocumentFormat extends EnumBase {

    public static final int DOC = 1;

    public static final int TEXT = 2;

    public static final int HTML = 4;

    public static final int WORDML = 5;

    public static final int RTF = 6;

    public static final int DOCX = 8;

    public static final int ODT = 12;

    public static final int EPUB = 14;

    public static final int MHTML = 13;

    private DocumentFormat() {
    };

    static {
        // Values here must match the constants above; the codes are not contiguous and Mhtml (13)
        // is listed after Epub (14).
        register(new EnumRegistration(DocumentFormat.class, Integer.class) {
            {
                addConstant("Doc", 1L);
                addConstant("Text", 2L);
                addConstant("Html", 4L);
                addConstant("WordML", 5L);
                addConstant("Rtf", 6L);
                addConstant("Docx", 8L);
                addConstant("Odt", 12L);
                addConstant("Epub", 14L);
                addConstant("Mhtml", 13L);
            }
        });
    }
}
