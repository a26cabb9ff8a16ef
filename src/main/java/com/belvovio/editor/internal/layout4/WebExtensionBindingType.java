package com.belvovio.editor.internal.layout4;

/**
 Specifies the type of external content that should be bound to the associated item.
*/
public final class WebExtensionBindingType
{
    private WebExtensionBindingType() {}

    /**
     The updated webextension should be bound to the contents of a Matrix.
    */
    public static final int MATRIX = 0;
    
    /**
     The updated webextension should be bound to the contents of a Table.
    */
    public static final int TABLE = 1;
    
    /**
     The updated webextension should be bound to the contents of Text.
    */
    public static final int TEXT = 2;
    
    /**
     Bound to matrix.
    */
    public static final int DEFAULT = 0;
    
    /**
     * Counts the four names. DEFAULT shares 0 with MATRIX, so there are only three distinct
     * values.
     */
    public static final int length = 4;
    
    public static String getName(int value)
    {
        switch(value) {
            case 0:
                // Both names share 0, so the returned name combines them. fromName does not accept
                // this combined form and throws for it.
                return "MATRIX | DEFAULT";
            case 1:
                return "TABLE";
            case 2:
                return "TEXT";
        }
        
        return "Unknown WebExtensionBindingType value.";
    }
    
    public static String toString(int value)
    {
        switch(value) {
            case 0:
                return "Matrix | Default";
            case 1:
                return "Table";
            case 2:
                return "Text";
        }
        
        return "Unknown WebExtensionBindingType value.";
    }
    
    public static int fromName(String name)
    {
        if ("MATRIX".equals(name))
            return 0;
        
        if ("TABLE".equals(name))
            return 1;
        
        if ("TEXT".equals(name))
            return 2;
        
        // DEFAULT resolves to the same 0 as MATRIX.
        if ("DEFAULT".equals(name))
            return 0;
        
        throw new IllegalArgumentException("Unknown WebExtensionBindingType name.");
    }
    
    public static int[] getValues() {
        // Holds one entry per name, so 0 appears twice and callers iterating it see MATRIX twice.
        return new int[] 
        {
            0,
            1,
            2,
            0
        };
    }

    /**
     * The binding type keyword of the web extension part: "matrix", "table" or "text".
     */
    static String toXmlName(int value)
    {
        switch (value)
        {
            case TABLE:
                return "table";
            case TEXT:
                return "text";
            default:
                return "matrix";
        }
    }

    /**
     * Parses a lower-cased binding type keyword; an unknown one gives DEFAULT.
     */
    static int fromXmlName(String value)
    {
        if ("table".equals(value))
            return TABLE;
        if ("text".equals(value))
            return TEXT;
        return DEFAULT;
    }
}
