package com.belvovio.editor.internal.shapes;

/**
 * Interface for the custom value parsing.
 */
public interface ICustomParser {

    /** 
     Converts the string value to corresponding object.
    
     @param text String value to parse.
     @return Parsed value.
    */
    Object parseObject(String text);

    /**
     * Gets the format string for this parser; the interface sets no rule on its content.
     */
    String getFormat();
}
