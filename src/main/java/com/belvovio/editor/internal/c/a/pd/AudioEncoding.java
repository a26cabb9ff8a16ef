/*
 * Converts the four audio encodings between their int values 0 to 3, display names and lowercase
 * keywords.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.support.internal.KeywordTable;

class AudioEncoding
{
    /**
     * Each encoding takes two adjacent slots, display name then keyword, so parseEncoding maps
     * slots 2k and 2k+1 to k; mulaw at slot 5 gives 2.
     */
    private static final KeywordTable encodingNames = new KeywordTable("Raw", "raw",
         "Signed", "signed", "muLaw", "mulaw", "ALaw", "alaw");

    public static String toName(int val)
    {
        switch (val)
        {
            case 0:
                return "Raw";
            case 1:
                return "Signed";
            case 2:
                return "muLaw";
            case 3:
                return "ALaw";
        }
        throw new UnsupportedOperationException("Unknown enum element");
    }

    public static String toKeyword(int val)
    {
        switch (val)
        {
            case 0:
                return "raw";
            case 1:
                return "signed";
            case 2:
                return "mulaw";
            case 3:
                return "alaw";
        }
        throw new UnsupportedOperationException("Unknown enum element");
    }

    public static int parseEncoding(String name)
    {
        switch (encodingNames.indexOf(name))
        {
            case 0: case 1:
                return 0;

            case 2: case 3:
                return 1;

            case 4: case 5:
                return 2;

            case 6: case 7:
                return 3;
        }
        // An unknown name yields 0, the Raw value, while toName and toKeyword throw
        // UnsupportedOperationException for any int outside 0 to 3.
        return 0;
    }
}
