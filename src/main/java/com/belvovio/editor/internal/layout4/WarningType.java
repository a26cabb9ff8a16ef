/*
 * Defines warning kinds as bit flags within one int, grouped by byte-wide category masks, and
 * translates between flag values, names and display text. getName, toString and fromName map
 * single flags and masks one to one. Combined values go through toStringSet and getNames, and
 * fromNames ORs names back into one int. Because these are flags, any OR of them is a meaningful
 * value.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashSet;
import java.util.Set;

public final class WarningType
{
    private WarningType() {}
    
    /**
     * 255 sets every bit of the lowest byte, so DATA_LOSS (1) lies inside it. A mask matches a
     * value only when all of the mask's bits are set.
     */
    public static final int DATA_LOSS_CATEGORY = 255;
    
    public static final int DATA_LOSS = 1;
    
    public static final int MAJOR_FORMATTING_LOSS_CATEGORY = 65280;
    
    public static final int MAJOR_FORMATTING_LOSS = 256;
    
    /**
     * 16711680 covers the third byte, bits 16 to 23. That byte holds MINOR_FORMATTING_LOSS
     * (65536), FONT_SUBSTITUTION (131072) and FONT_EMBEDDING (262144).
     */
    public static final int MINOR_FORMATTING_LOSS_CATEGORY = 16711680;
    
    public static final int MINOR_FORMATTING_LOSS = 65536;
    
    public static final int FONT_SUBSTITUTION = 131072;
    
    public static final int FONT_EMBEDDING = 262144;
    
    /**
     * 251658240 covers bits 24 to 27, which include UNEXPECTED_CONTENT (16777216). HINT
     * (268435456, bit 28) lies outside every category mask.
     */
    public static final int UNEXPECTED_CONTENT_CATEGORY = 251658240;
    
    public static final int UNEXPECTED_CONTENT = 16777216;
    
    public static final int HINT = 268435456;
    
    /**
     * Counts the 11 declared constants. The values are sparse flags, so this count is not a bound
     * on valid values.
     */
    public static final int length = 11;
    
    public static String getName(int value)
    {
        switch(value) {
            case 255:
                return "DATA_LOSS_CATEGORY";
            case 1:
                return "DATA_LOSS";
            case 65280:
                return "MAJOR_FORMATTING_LOSS_CATEGORY";
            case 256:
                return "MAJOR_FORMATTING_LOSS";
            case 16711680:
                return "MINOR_FORMATTING_LOSS_CATEGORY";
            case 65536:
                return "MINOR_FORMATTING_LOSS";
            case 131072:
                return "FONT_SUBSTITUTION";
            case 262144:
                return "FONT_EMBEDDING";
            case 251658240:
                return "UNEXPECTED_CONTENT_CATEGORY";
            case 16777216:
                return "UNEXPECTED_CONTENT";
            case 268435456:
                return "HINT";
        }
        
        return "Unknown WarningType value.";
    }
    
    /**
     * Each single constant has a fixed spelling. Any other value, such as a combination of flags,
     * is spelled out flag by flag through toStringSet instead of returning an error message.
     */
    public static String toString(int value) {
        switch(value) {
            case 255:
                return "DataLossCategory";
            case 1:
                return "DataLoss";
            case 65280:
                return "MajorFormattingLossCategory";
            case 256:
                return "MajorFormattingLoss";
            case 16711680:
                return "MinorFormattingLossCategory";
            case 65536:
                return "MinorFormattingLoss";
            case 131072:
                return "FontSubstitution";
            case 262144:
                return "FontEmbedding";
            case 251658240:
                return "UnexpectedContentCategory";
            case 16777216:
                return "UnexpectedContent";
            case 268435456:
                return "Hint";
        }
        
        return toStringSet(value);
    }
    
    /**
     * Appends the display text of every getValues entry whose bits are all present in value, in
     * getValues order, separated by ", ". For 65536 | 131072 = 196608 the result is
     * "MinorFormattingLoss, FontSubstitution". The minor category mask is skipped because its
     * other bits are clear. A value of 0 gives an empty string.
     */
    public static String toStringSet(int value) {
        String result = "";
        
        String delimiter = "";
        for(int f : getValues()) {
            if(f == 0)
                continue;
            
            if((f & value) == f) {
                result += delimiter + toString(f);
                delimiter = ", ";
            }
        }
        
        return result;
    }

    /**
     * Returns a HashSet, so the names come back in no defined order. A full mask reports both
     * itself and its member flags: 255 yields DATA_LOSS_CATEGORY and DATA_LOSS, while 1 yields
     * only DATA_LOSS.
     */
    public static Set<String> getNames(int source) {
        Set<String> values = new HashSet<String>();

        if((source & DATA_LOSS_CATEGORY) == DATA_LOSS_CATEGORY)
            values.add("DATA_LOSS_CATEGORY");

        if((source & DATA_LOSS) == DATA_LOSS)
            values.add("DATA_LOSS");

        if((source & MAJOR_FORMATTING_LOSS_CATEGORY) == MAJOR_FORMATTING_LOSS_CATEGORY)
            values.add("MAJOR_FORMATTING_LOSS_CATEGORY");

        if((source & MAJOR_FORMATTING_LOSS) == MAJOR_FORMATTING_LOSS)
            values.add("MAJOR_FORMATTING_LOSS");

        if((source & MINOR_FORMATTING_LOSS_CATEGORY) == MINOR_FORMATTING_LOSS_CATEGORY)
            values.add("MINOR_FORMATTING_LOSS_CATEGORY");

        if((source & MINOR_FORMATTING_LOSS) == MINOR_FORMATTING_LOSS)
            values.add("MINOR_FORMATTING_LOSS");

        if((source & FONT_SUBSTITUTION) == FONT_SUBSTITUTION)
            values.add("FONT_SUBSTITUTION");

        if((source & FONT_EMBEDDING) == FONT_EMBEDDING)
            values.add("FONT_EMBEDDING");

        if((source & UNEXPECTED_CONTENT_CATEGORY) == UNEXPECTED_CONTENT_CATEGORY)
            values.add("UNEXPECTED_CONTENT_CATEGORY");

        if((source & UNEXPECTED_CONTENT) == UNEXPECTED_CONTENT)
            values.add("UNEXPECTED_CONTENT");

        if((source & HINT) == HINT)
            values.add("HINT");

        return values;
    }

    public static int fromName(String name)
    {
        if ("DATA_LOSS_CATEGORY".equals(name))
            return 255;
        
        if ("DATA_LOSS".equals(name))
            return 1;
        
        if ("MAJOR_FORMATTING_LOSS_CATEGORY".equals(name))
            return 65280;
        
        if ("MAJOR_FORMATTING_LOSS".equals(name))
            return 256;
        
        if ("MINOR_FORMATTING_LOSS_CATEGORY".equals(name))
            return 16711680;
        
        if ("MINOR_FORMATTING_LOSS".equals(name))
            return 65536;
        
        if ("FONT_SUBSTITUTION".equals(name))
            return 131072;
        
        if ("FONT_EMBEDDING".equals(name))
            return 262144;
        
        if ("UNEXPECTED_CONTENT_CATEGORY".equals(name))
            return 251658240;
        
        if ("UNEXPECTED_CONTENT".equals(name))
            return 16777216;
        
        if ("HINT".equals(name))
            return 268435456;
            
        throw new IllegalArgumentException("Unknown WarningType name.");
    }

    /**
     * ORs together the value of each name, so an empty set gives 0. Naming overlapping bits, such
     * as DATA_LOSS_CATEGORY together with DATA_LOSS, is harmless because OR is idempotent. A
     * single unknown or wrongly cased name makes fromName throw, which aborts the whole
     * conversion.
     */
    public static int fromNames(Set<String> values) {
        int result = 0;

        for(String value : values) {
            result |= fromName(value);
        }
        
        return result;
    }
    
    public static int[] getValues() {
        return new int[] {
            255,
            1,
            65280,
            256,
            16711680,
            65536,
            131072,
            262144,
            251658240,
            16777216,
            268435456
        };
    }
}
