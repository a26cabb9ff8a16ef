package com.belvovio.editor.internal.layout4;

/** 
 Defines whether the change was made at the character or word level.
*/
public final class Granularity
{
    /** 
     The changes have been made at the character level.
    */
    public static final int CHAR_LEVEL = 0;
  
    /** 
     The changes have been made at the word level.
    */
    public static final int WORD_LEVEL = 1;
  
    /** 
     Returns the string name of the integral constant.
     
     :param value: The value of the constant.
     :returns: The string name of the integral constant.
    */
    public static String getName(int value)
    {
        // An unknown value returns a message instead of throwing.
        switch  (value)
        {
            case 0:
                return "CHAR_LEVEL";
            case 1:
                return "WORD_LEVEL";
            default:
                return "Unknown Granularity value.";
        }
    }
 
    /** 
     Returns pretty string name of the integral constant.
     For example, for CONSTANT_NAME it will return "ConstantName".
     
     :param value: The value of the constant.
     :returns: Pretty string name of the integral constant.
    */
    public static String toString(int value)
    {
        // These names are not accepted by fromName.
        switch  (value)
        {
            case 0:
                return "CharLevel";
            case 1:
                return "WordLevel";
            default:
                return "Unknown Granularity value.";
        }
    }
 
    /** 
     Returns the integral constant with specified name.
    */
    public static int fromName(String name)
    {
 
        // Only the exact upper-case names are accepted. Null throws.
        if ("CHAR_LEVEL".equals(name)) return 0;
        if ("WORD_LEVEL".equals(name)) return 1;
        throw new IllegalArgumentException("Unknown Granularity name.");
    }
 
    /** 
     Returns array with all constants of the integral type.
     
     :returns: Array with all constants of the integral type.
    */
    public static int[] getValues() {
        return new int[] { CHAR_LEVEL, WORD_LEVEL };
    }
 
    /**
     * The values are 0 and 1, so this is also one past the largest value.
     */
    public  static final int length = 2;
 
    /** 
     Hidden constructor, eliminates the default public constructor which might cause new type instantiation.
    */
    private Granularity()
    {
    }
}
