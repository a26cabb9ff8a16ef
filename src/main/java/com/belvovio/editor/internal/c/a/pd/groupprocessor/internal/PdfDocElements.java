/*
 * Enum-style set of 24 byte codes, numbered 0 to 23, one per element name;
 * PdfDocElementsInBytes.toByteArray maps each code to a byte sequence. The fields are compile-time
 * constants that switch statements can use. The static block registers the same names and values
 * with EnumBase. The class holds only static members and cannot be instantiated from outside.
 */
package com.belvovio.editor.internal.c.a.pd.groupprocessor.internal;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PdfDocElements extends EnumBase {
    public static final byte Obj = 0;
    public static final byte Endobj = 1;
    public static final byte Trailer = 2;
    public static final byte Root = 3;
    public static final byte Kids = 4;
    public static final byte Pages = 5;
    public static final byte Contents = 6;
    public static final byte Stream = 7;
    public static final byte EndStream = 8;
    public static final byte Length = 9;
    public static final byte Filter = 10;
    public static final byte DecodeParms = 11;
    public static final byte Resources = 12;
    public static final byte Font = 13;
    public static final byte Encoding = 14;
    public static final byte Differences = 15;
    public static final byte Catalog = 16;
    public static final byte Version = 17;
    public static final byte PDFHeader = 18;
    public static final byte Info = 19;
    public static final byte Metadata = 20;
    public static final byte ToUnicode = 21;
    public static final byte Subtype = 22;
    public static final byte Linearized = 23;

    static {
        // An anonymous EnumRegistration subclass adds each name with its value as a long in its
        // instance initializer. Every name and number here must match the field above, because the
        // two lists are kept by hand and nothing ties them together.
        register(new EnumBase.EnumRegistration(PdfDocElements.class, Byte.class) {{
                        addConstant("Obj", 0L);
                        addConstant("Endobj", 1L);
                        addConstant("Trailer", 2L);
                        addConstant("Root", 3L);
                        addConstant("Kids", 4L);
                        addConstant("Pages", 5L);
                        addConstant("Contents", 6L);
                        addConstant("Stream", 7L);
                        addConstant("EndStream", 8L);
                        addConstant("Length", 9L);
                        addConstant("Filter", 10L);
                        addConstant("DecodeParms", 11L);
                        addConstant("Resources", 12L);
                        addConstant("Font", 13L);
                        addConstant("Encoding", 14L);
                        addConstant("Differences", 15L);
                        addConstant("Catalog", 16L);
                        addConstant("Version", 17L);
                        addConstant("PDFHeader", 18L);
                        addConstant("Info", 19L);
                        addConstant("Metadata", 20L);
                        addConstant("ToUnicode", 21L);
                        addConstant("Subtype", 22L);
                        addConstant("Linearized", 23L);
                    }
                });
    }

    /**
     * Private, so the class serves only as a holder of its constants.
     */
    private PdfDocElements() {
    }
}
