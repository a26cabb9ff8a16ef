package com.belvovio.editor.internal.layout4;

import java.util.HashSet;
import java.util.Set;

/**
 * A set of permissions granted to the user that access the PDF viewer of the encrypted output document.
 *
 */
public final class PdfPermissions
{
    /**
     * Holds only int flag constants and helpers and is never instantiated.
     */
    private PdfPermissions() {}

    /**
     * No permissions are granted.
     */
    public static final int DISALLOW_ALL =  0;
    /**
     * All permissions are granted.
     */
    public static final int ALLOW_ALL =  0xFFFF;
    /**
     * The user is allowed to copy any content from the document.
     */
    public static final int CONTENT_COPY =  (1 << 4);
    /**
     * The user is allowed to extract any content for accessibility purposes.
     */
    public static final int CONTENT_COPY_FOR_ACCESSIBILITY =  (1 << 9);
    /**
     * The user is allowed to modify the document.
     */
    public static final int MODIFY_CONTENTS =  (1 << 3);
    /**
     * The user is allowed to modify annotations and form fields.
     */
    public static final int MODIFY_ANNOTATIONS =  (1 << 5);
    /**
     * The user is allowed to fill in form fields.
     */
    public static final int FILL_IN =  (1 << 8);
    /**
     * The user is allowed to assemble the document, insert, rotate, or delete pages and bookmarks.
     */
    public static final int DOCUMENT_ASSEMBLY =  (1 << 10);
    /**
     * The user is allowed to print the document.
     */
    public static final int PRINTING =  (1 << 2);
    /**
     * The user is allowed to print the document at the highest possible resolution.
     */
    public static final int HIGH_RESOLUTION_PRINTING =  (1 << 2) + (1 << 11);

    /**
     * Get contant name of given value.
     *
     * @return name of the constant.
     */
    public static String getName(int value)
    {
        // Matches exact values only, so a combination such as CONTENT_COPY | PRINTING (20) reaches
        // the default message. HIGH_RESOLUTION_PRINTING is 4 + 2048 = 2052, so it stays distinct
        // from PRINTING (4).
        switch(value)
        {
            case DISALLOW_ALL: return "DISALLOW_ALL"; 
            case ALLOW_ALL: return "ALLOW_ALL"; 
            case CONTENT_COPY: return "CONTENT_COPY"; 
            case CONTENT_COPY_FOR_ACCESSIBILITY: return "CONTENT_COPY_FOR_ACCESSIBILITY"; 
            case MODIFY_CONTENTS: return "MODIFY_CONTENTS"; 
            case MODIFY_ANNOTATIONS: return "MODIFY_ANNOTATIONS"; 
            case FILL_IN: return "FILL_IN"; 
            case DOCUMENT_ASSEMBLY: return "DOCUMENT_ASSEMBLY"; 
            case PRINTING: return "PRINTING"; 
            case HIGH_RESOLUTION_PRINTING: return "HIGH_RESOLUTION_PRINTING"; 
            default: return "Unknown PdfPermissions value.";
        }
    }

    /**
     * Get names set of given value.
     *
     * @return names set of the combination constants.
     */
    public static Set<String> getNames(int value)
    {
    	Set<String> result = new HashSet<String>();
        if((DISALLOW_ALL & value) == DISALLOW_ALL) result.add("DISALLOW_ALL");
        if((ALLOW_ALL & value) == ALLOW_ALL) result.add("ALLOW_ALL");
        if((CONTENT_COPY & value) == CONTENT_COPY) result.add("CONTENT_COPY");
        if((CONTENT_COPY_FOR_ACCESSIBILITY & value) == CONTENT_COPY_FOR_ACCESSIBILITY) result.add("CONTENT_COPY_FOR_ACCESSIBILITY");
        if((MODIFY_CONTENTS & value) == MODIFY_CONTENTS) result.add("MODIFY_CONTENTS");
        if((MODIFY_ANNOTATIONS & value) == MODIFY_ANNOTATIONS) result.add("MODIFY_ANNOTATIONS");
        if((FILL_IN & value) == FILL_IN) result.add("FILL_IN");
        if((DOCUMENT_ASSEMBLY & value) == DOCUMENT_ASSEMBLY) result.add("DOCUMENT_ASSEMBLY");
        // HIGH_RESOLUTION_PRINTING contains the PRINTING bit, so a value of 2052 adds both
        // "PRINTING" and "HIGH_RESOLUTION_PRINTING".
        if((PRINTING & value) == PRINTING) result.add("PRINTING");
        if((HIGH_RESOLUTION_PRINTING & value) == HIGH_RESOLUTION_PRINTING) result.add("HIGH_RESOLUTION_PRINTING");
        return result;
    }

    /**
     * Get string representation of given value.
     *
     * @return string representation of the constant.
     */
    public static String toString(int value)
    {
        switch(value)
        {
            case DISALLOW_ALL: return "DisallowAll"; 
            case ALLOW_ALL: return "AllowAll"; 
            case CONTENT_COPY: return "ContentCopy"; 
            case CONTENT_COPY_FOR_ACCESSIBILITY: return "ContentCopyForAccessibility"; 
            case MODIFY_CONTENTS: return "ModifyContents"; 
            case MODIFY_ANNOTATIONS: return "ModifyAnnotations"; 
            case FILL_IN: return "FillIn"; 
            case DOCUMENT_ASSEMBLY: return "DocumentAssembly"; 
            case PRINTING: return "Printing"; 
            case HIGH_RESOLUTION_PRINTING: return "HighResolutionPrinting";
            // Values that match no single constant are spelled out as a list of the flags they
            // contain.
            default: return toStringSet(value); 
        }
    }

    /**
     * Get string representation of values set of given value.
     *
     * @return string representation of the combination constants.
     */
    public static String toStringSet(int value)
    {
        // Returns an empty string when no nonzero constant is fully contained, for example value
        // 1.
        String result = "";
        String space = "";
        for (int item : getValues())
        {
            // Skipping 0 keeps DISALLOW_ALL out, since (0 & value) == 0 for every value. Example:
            // 20 gives "ContentCopy, Printing". ALLOW_ALL needs all 16 low bits set.
            if(item != 0 && (item & value) == item)
            {
              // item is always a single named constant, so toString returns from a named case and
              // never recurses back here.
              result += space + toString(item);
              space = ", ";
            }
        }
        return result;
    }

    /**
     * Resolve constant value by given constant name.
     *
     * @return constant value.
     */
    public static int fromName(String name)
    {
        if("DISALLOW_ALL".equals(name)) return DISALLOW_ALL;
        if("ALLOW_ALL".equals(name)) return ALLOW_ALL;
        if("CONTENT_COPY".equals(name)) return CONTENT_COPY;
        if("CONTENT_COPY_FOR_ACCESSIBILITY".equals(name)) return CONTENT_COPY_FOR_ACCESSIBILITY;
        if("MODIFY_CONTENTS".equals(name)) return MODIFY_CONTENTS;
        if("MODIFY_ANNOTATIONS".equals(name)) return MODIFY_ANNOTATIONS;
        if("FILL_IN".equals(name)) return FILL_IN;
        if("DOCUMENT_ASSEMBLY".equals(name)) return DOCUMENT_ASSEMBLY;
        if("PRINTING".equals(name)) return PRINTING;
        if("HIGH_RESOLUTION_PRINTING".equals(name)) return HIGH_RESOLUTION_PRINTING;
        throw new IllegalArgumentException("Unknown PdfPermissions name."); 
    }

    /**
     * Returns int value corresponding to the set of names.
     *
     * @return int.
     * @throws IllegalArgumentException if names array corresponds wrong constant.
     */
    public static int fromNames(Set<String> names)
    {
    	// An empty set gives 0, the same as DISALLOW_ALL. Duplicates and overlapping flags OR
    	// harmlessly. One unknown name throws and discards the partial result.
    	int result = 0;
        for (String name: names)
        {
            result |= fromName(name);
        }
        return result;
    }

    /**
     * Counts all entries of getValues, including DISALLOW_ALL and ALLOW_ALL, not only single
     * flags.
     */
    public static final int length =  10; 

    /**
     * Returns existing constant values array.
     *
     * @return int[].
     */
    public static int[] getValues()
    {
        // This order fixes the order of names in toStringSet output.
        return new int[] { DISALLOW_ALL, ALLOW_ALL, CONTENT_COPY, CONTENT_COPY_FOR_ACCESSIBILITY, MODIFY_CONTENTS, MODIFY_ANNOTATIONS, FILL_IN, DOCUMENT_ASSEMBLY, PRINTING, HIGH_RESOLUTION_PRINTING };
    }
}
