/*
 * Maps each warning origin to a plain int constant and converts between those ints and two
 * spellings. One spelling is the upper-case constant name, which getName produces and fromName
 * accepts. The other is the mixed-case display text that toString produces. The values run without
 * gaps from 0 to 27, so length (28) also serves as an exclusive upper bound for a valid value.
 * getValues lists the same values in ascending order.
 */
package com.belvovio.editor.internal.layout4;

public final class WarningSource
{
    /**
     * The private constructor prevents instances, since the class only carries static members.
     */
    private WarningSource() {}
    
    /**
     * Zero is a real member here, not an absence marker, so an int field left at its default of 0
     * is reported by getName as UNKNOWN.
     */
    public static final int UNKNOWN = 0;
    
    public static final int LAYOUT = 1;
    
    public static final int DRAWING_ML = 2;
    
    public static final int OFFICE_MATH = 3;
    
    public static final int SHAPES = 4;
    
    public static final int METAFILE = 5;
    
    public static final int XPS = 6;
    
    public static final int PDF = 7;
    
    public static final int IMAGE = 8;
    
    public static final int DOCX = 9;
    
    public static final int DOC = 10;
    
    public static final int TEXT = 11;
    
    public static final int RTF = 12;
    
    public static final int WORD_ML = 13;
    
    public static final int NRX = 14;
    
    public static final int ODT = 15;
    
    public static final int HTML = 16;
    
    public static final int VALIDATOR = 17;
    
    public static final int XAML = 18;
    
    public static final int SVM = 19;
    
    public static final int MATH_ML = 20;
    
    public static final int FONT = 21;
    
    public static final int SVG = 22;
    
    public static final int MARKDOWN = 23;
    
    public static final int CHM = 24;
    
    public static final int EPUB = 25;
    
    public static final int XML = 26;
    
    public static final int XLSX = 27;
    
    /**
     * Holds the count of constants, 28. Because the values are 0 to 27 with no gaps, 0 <= v <
     * length picks out exactly the values the switch statements below recognize.
     */
    public static final int length = 28;
    
    /**
     * Returns the constant's identifier as spelled in code; for example, getName(13) gives
     * "WORD_ML". Any value outside 0 to 27, including a negative one, falls through to the fixed
     * message below instead of throwing.
     */
    public static String getName(int value)
    {
        switch(value) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "LAYOUT";
            case 2:
                return "DRAWING_ML";
            case 3:
                return "OFFICE_MATH";
            case 4:
                return "SHAPES";
            case 5:
                return "METAFILE";
            case 6:
                return "XPS";
            case 7:
                return "PDF";
            case 8:
                return "IMAGE";
            case 9:
                return "DOCX";
            case 10:
                return "DOC";
            case 11:
                return "TEXT";
            case 12:
                return "RTF";
            case 13:
                return "WORD_ML";
            case 14:
                return "NRX";
            case 15:
                return "ODT";
            case 16:
                return "HTML";
            case 17:
                return "VALIDATOR";
            case 18:
                return "XAML";
            case 19:
                return "SVM";
            case 20:
                return "MATH_ML";
            case 21:
                return "FONT";
            case 22:
                return "SVG";
            case 23:
                return "MARKDOWN";
            case 24:
                return "CHM";
            case 25:
                return "EPUB";
            case 26:
                return "XML";
            case 27:
                return "XLSX";
        }
        
        // toString returns the same sentence for an unrecognized value, so the text does not show
        // which method produced it, and fromName does not accept this message as a name.
        return "Unknown WarningSource value.";
    }
    
    /**
     * Gives the display spelling, which differs from getName in case and underscores: toString(13)
     * is "WordML" while getName(13) is "WORD_ML". fromName does not accept this form.
     */
    public static String toString(int value)
    {
        switch(value) {
            case 0:
                return "Unknown";
            case 1:
                return "Layout";
            case 2:
                return "DrawingML";
            case 3:
                return "OfficeMath";
            case 4:
                return "Shapes";
            case 5:
                return "Metafile";
            case 6:
                return "Xps";
            case 7:
                return "Pdf";
            case 8:
                return "Image";
            case 9:
                return "Docx";
            case 10:
                return "Doc";
            case 11:
                return "Text";
            case 12:
                return "Rtf";
            case 13:
                return "WordML";
            case 14:
                return "Nrx";
            case 15:
                return "Odt";
            case 16:
                return "Html";
            case 17:
                return "Validator";
            case 18:
                return "Xaml";
            case 19:
                return "Svm";
            case 20:
                return "MathML";
            case 21:
                return "Font";
            case 22:
                return "Svg";
            case 23:
                return "Markdown";
            case 24:
                return "Chm";
            case 25:
                return "Epub";
            case 26:
                return "Xml";
            case 27:
                return "Xlsx";
        }
        
        return "Unknown WarningSource value.";
    }
    
    /**
     * Reverses getName with an exact, case-sensitive comparison, so "WORD_ML" gives 13 while
     * "WordML" or "word_ml" matches nothing. A null name also matches no branch, because
     * String.equals returns false for null, so it ends at the exception.
     */
    public static int fromName(String name)
    {
        if ("UNKNOWN".equals(name))
            return 0;
        
        if ("LAYOUT".equals(name))
            return 1;
        
        if ("DRAWING_ML".equals(name))
            return 2;
        
        if ("OFFICE_MATH".equals(name))
            return 3;
        
        if ("SHAPES".equals(name))
            return 4;
        
        if ("METAFILE".equals(name))
            return 5;
        
        if ("XPS".equals(name))
            return 6;
        
        if ("PDF".equals(name))
            return 7;
        
        if ("IMAGE".equals(name))
            return 8;
        
        if ("DOCX".equals(name))
            return 9;
        
        if ("DOC".equals(name))
            return 10;
        
        if ("TEXT".equals(name))
            return 11;
        
        if ("RTF".equals(name))
            return 12;
        
        if ("WORD_ML".equals(name))
            return 13;
        
        if ("NRX".equals(name))
            return 14;
        
        if ("ODT".equals(name))
            return 15;
        
        if ("HTML".equals(name))
            return 16;
        
        if ("VALIDATOR".equals(name))
            return 17;
        
        if ("XAML".equals(name))
            return 18;
        
        if ("SVM".equals(name))
            return 19;
        
        if ("MATH_ML".equals(name))
            return 20;
        
        if ("FONT".equals(name))
            return 21;
        
        if ("SVG".equals(name))
            return 22;
        
        if ("MARKDOWN".equals(name))
            return 23;
        
        if ("CHM".equals(name))
            return 24;
        
        if ("EPUB".equals(name))
            return 25;
        
        if ("XML".equals(name))
            return 26;
        
        if ("XLSX".equals(name))
            return 27;
        
        // getName and toString return a message for bad input, but this reverse lookup throws, so
        // callers that parse external text must handle IllegalArgumentException.
        throw new IllegalArgumentException("Unknown WarningSource name.");
    }

    /**
     * Builds a new array on every call, so a caller may sort or overwrite it without affecting
     * other callers. The order is ascending and matches the order of the declarations.
     */
    public static int[] getValues() {
        return new int[]
        {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24,
            25,
            26,
            27
        };
    }
}
