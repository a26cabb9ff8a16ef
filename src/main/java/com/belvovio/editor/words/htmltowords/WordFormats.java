/*
 * Defines eleven byte codes, 1 to 11, for word-processing output formats as constants of a class
 * that cannot be instantiated. When the class is first loaded, it registers each name and value
 * with the shared Enum registry.
 */
package com.belvovio.editor.words.htmltowords;

/**
 * The word-processing formats an HTML document can be saved to (WordsSaveOptions' output format).
 * The codes are those of {@link com.belvovio.editor.formats.WordProcessingFormats} (1 to 11).
 */
public final class WordFormats extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    public static final byte Doc = 1;
    public static final byte Dot = 2;
    public static final byte Docx = 3;
    public static final byte Docm = 4;
    public static final byte Dotx = 5;
    public static final byte Dotm = 6;
    public static final byte FlatOpc = 7;
    public static final byte Rtf = 8;
    public static final byte Odt = 9;
    public static final byte Ott = 10;
    public static final byte WordML = 11;

    /**
     * The constructor is private so that no instance exists; the type only holds its byte
     * constants.
     */
    private WordFormats() {
    }

    static {
        // Registration lets Enum.isDefinedAny recognise these values.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(WordFormats.class, Byte.class) {{
            // These calls run in the instance initializer of an anonymous SimpleEnum subclass, so
            // all eleven are added before register receives the object. A constant declared above
            // without a matching addConstant line here is not registered.
            addConstant("Doc", WordFormats.Doc);
            addConstant("Dot", WordFormats.Dot);
            addConstant("Docx", WordFormats.Docx);
            addConstant("Docm", WordFormats.Docm);
            addConstant("Dotx", WordFormats.Dotx);
            addConstant("Dotm", WordFormats.Dotm);
            addConstant("FlatOpc", WordFormats.FlatOpc);
            addConstant("Rtf", WordFormats.Rtf);
            addConstant("Odt", WordFormats.Odt);
            addConstant("Ott", WordFormats.Ott);
            addConstant("WordML", WordFormats.WordML);
        }});
    }
}
