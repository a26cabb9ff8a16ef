/*
 * Converts preset shadow names to integer codes and back; parse returns indexOf with no contains
 * check.
 */
package com.belvovio.editor.internal.markup.elements;

/**
 * Specifies the names of the predefined shadow effects.
 */
public class ShadowPresets
{
    /**
     * Entries are in string order, so shdw10 to shdw19 sit between shdw1 and shdw2, and a name's
     * position differs from its number.
     */
    private static final com.belvovio.editor.internal.imaging.util.NameIndexTable NAMES = new com.belvovio.editor.internal.imaging.util.NameIndexTable(new String[] { "shdw1", "shdw10", "shdw11", "shdw12", "shdw13", "shdw14", "shdw15", "shdw16", "shdw17", "shdw18", "shdw19", "shdw2", "shdw20", "shdw3", "shdw4", "shdw5", "shdw6", "shdw7", "shdw8", "shdw9" });
    
    public static int parse(String value)
    {
        return NAMES.indexOf(value);
    }
    
    public static String format(int value)
    {
        return NAMES.nameAt(value);
    }
}
