/*
 * Integer constants for eight Word versions, numbered 0 to 7 in release order, with conversions
 * between values and text. For valid entries getName and fromName are inverses: getName(3) is
 * "WORD_2007" and fromName("WORD_2007") is 3. toString instead returns forms such as "Word2007",
 * which fromName does not accept.
 */
package com.belvovio.editor.internal.layout4;

public final class MsWordVersion
{
    public static final int WORD_2000 = 0;
    public static final int WORD_2002 = 1;
    public static final int WORD_2003 = 2;
    public static final int WORD_2007 = 3;
    public static final int WORD_2010 = 4;
    public static final int WORD_2013 = 5;
    public static final int WORD_2016 = 6;
    public static final int WORD_2019 = 7;
    /**
     * Equals the number of constants and the length of the getValues array.
     */
    public static final int length = 8;
    
    private MsWordVersion() {
    }
    
    public static String getName(final int n) {
        switch (n) {
            case 0: {
                return "WORD_2000";
            }
            case 1: {
                return "WORD_2002";
            }
            case 2: {
                return "WORD_2003";
            }
            case 3: {
                return "WORD_2007";
            }
            case 4: {
                return "WORD_2010";
            }
            case 5: {
                return "WORD_2013";
            }
            case 6: {
                return "WORD_2016";
            }
            case 7: {
                return "WORD_2019";
            }
            // Values outside 0 to 7 return this text instead of throwing.
            default: {
                return "Unknown MsWordVersion value.";
            }
        }
    }
    
    public static String toString(final int n) {
        switch (n) {
            case 0: {
                return "Word2000";
            }
            case 1: {
                return "Word2002";
            }
            case 2: {
                return "Word2003";
            }
            case 3: {
                return "Word2007";
            }
            case 4: {
                return "Word2010";
            }
            case 5: {
                return "Word2013";
            }
            case 6: {
                return "Word2016";
            }
            case 7: {
                return "Word2019";
            }
            default: {
                return "Unknown MsWordVersion value.";
            }
        }
    }
    
    /**
     * Matching is exact and case-sensitive through String.equals, and a null name falls through
     * every check to the exception.
     */
    public static int fromName(final String name) {
        if ("WORD_2000".equals(name)) {
            return 0;
        }
        if ("WORD_2002".equals(name)) {
            return 1;
        }
        if ("WORD_2003".equals(name)) {
            return 2;
        }
        if ("WORD_2007".equals(name)) {
            return 3;
        }
        if ("WORD_2010".equals(name)) {
            return 4;
        }
        if ("WORD_2013".equals(name)) {
            return 5;
        }
        if ("WORD_2016".equals(name)) {
            return 6;
        }
        if ("WORD_2019".equals(name)) {
            return 7;
        }
        throw new IllegalArgumentException("Unknown MsWordVersion name.");
    }
    
    /**
     * A fresh array on each call, in constant order.
     */
    public static int[] getValues() {
        return new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
    }
}
