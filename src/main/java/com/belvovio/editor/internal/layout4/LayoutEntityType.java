/*
 * Maps layout entity kinds to int bit flags and converts between those flags, their upper-case
 * names and readable strings. Each kind other than NONE is a single distinct bit, so several kinds
 * combine with bitwise OR into one int. getValues fixes the order in which combined values are
 * spelled out, and fromName and fromNames turn names back into flags.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashSet;
import java.util.Set;

public final class LayoutEntityType
{
    
    public static final int NONE = 0;
    public static final int PAGE = 1;
    public static final int COLUMN = 2;
    public static final int ROW = 8;
    public static final int CELL = 16;
    public static final int LINE = 32;
    public static final int SPAN = 64;
    public static final int FOOTNOTE = 256;
    public static final int ENDNOTE = 512;
    public static final int HEADER_FOOTER = 1024;
    public static final int TEXT_BOX = 2048;
    public static final int COMMENT = 4096;
    public static final int NOTE_SEPARATOR = 8192;
    public static final int NOTE = 16384;
    
    /**
     * Equals the number of constants, NONE included, and the length of the array built by
     * getValues.
     */
    public static final int length = 14;
    
    private LayoutEntityType()
    {}
    
    /**
     * Only exact single-flag values match a case; a combination such as PAGE | COLUMN (3) falls
     * through to the message text instead of a name.
     */
    public static String getName(int value)
    {
        switch (value)
        {
            case NONE:
                return "NONE";
            case PAGE:
                return "PAGE";
            case COLUMN:
                return "COLUMN";
            case ROW:
                return "ROW";
            case CELL:
                return "CELL";
            case LINE:
                return "LINE";
            case SPAN:
                return "SPAN";
            case FOOTNOTE:
                return "FOOTNOTE";
            case ENDNOTE:
                return "ENDNOTE";
            case HEADER_FOOTER:
                return "HEADER_FOOTER";
            case TEXT_BOX:
                return "TEXT_BOX";
            case COMMENT:
                return "COMMENT";
            case NOTE_SEPARATOR:
                return "NOTE_SEPARATOR";
            case NOTE:
                return "NOTE";
        }
        
        return "Unknown LayoutEntityType value.";
    }
    
    /**
     * Tests each flag against value, so 3 yields PAGE and COLUMN; because NONE is 0, its test
     * holds for any value, so NONE is added for every input.
     */
    public static Set<String> getNames(int value)
    {
        Set<String> result = new HashSet<String>();
        
        if ((NONE & value) == NONE) {result.add("NONE");}
        if ((PAGE & value) == PAGE) {result.add("PAGE");}
        if ((COLUMN & value) == COLUMN) {result.add("COLUMN");}
        if ((ROW & value) == ROW) {result.add("ROW");}
        if ((CELL & value) == CELL) {result.add("CELL");}
        if ((LINE & value) == LINE) {result.add("LINE");}
        if ((SPAN & value) == SPAN) {result.add("SPAN");}
        if ((FOOTNOTE & value) == FOOTNOTE) {result.add("FOOTNOTE");}
        if ((ENDNOTE & value) == ENDNOTE) {result.add("ENDNOTE");}
        if ((NOTE & value) == NOTE) {
            result.add("NOTE");
        }
        if ((HEADER_FOOTER & value) == HEADER_FOOTER) {result.add("HEADER_FOOTER");}
        if ((TEXT_BOX & value) == TEXT_BOX) {result.add("TEXT_BOX");}
        if ((COMMENT & value) == COMMENT) {result.add("COMMENT");}
        if ((NOTE_SEPARATOR & value) == NOTE_SEPARATOR) {result.add("NOTE_SEPARATOR");}
        
        return result;
    }
    
    /**
     * Single flags get their readable form; anything else, such as 3, goes to toStringSet and
     * becomes "Page, Column".
     */
    public static String toString(int value)
    {
        switch (value)
        {
            case NONE:
                return "None";
            case PAGE:
                return "Page";
            case COLUMN:
                return "Column";
            case ROW:
                return "Row";
            case CELL:
                return "Cell";
            case LINE:
                return "Line";
            case SPAN:
                return "Span";
            case FOOTNOTE:
                return "Footnote";
            case ENDNOTE:
                return "Endnote";
            case NOTE:
                return "Note";
            case HEADER_FOOTER:
                return "HeaderFooter";
            case TEXT_BOX:
                return "TextBox";
            case COMMENT:
                return "Comment";
            case NOTE_SEPARATOR:
                return "NoteSeparator";
        }
        
        return toStringSet(value);
    }
    
    /**
     * Walks getValues in order and joins the readable names of the set flags with ", "; zero is
     * skipped, so 0, or a value such as 4 that holds no defined flag, gives an empty string.
     */
    public static String toStringSet(int value)
    {
        String r = "";
        String separator = "";
        
        for (int i : getValues())
        {
            if (i == 0) continue;
            if ((i & value) == i)
            {
                r = r + separator + toString(i);
                separator = ", ";
            }
        }
        
        return r;
    }
    
    /**
     * Matching is exact and case-sensitive against the upper-case names that getName returns; a
     * null or unknown name reaches the throw.
     */
    public static int fromName(String name)
    {
        if ("NONE".equals(name)) {return NONE;}
        if ("PAGE".equals(name)) {return PAGE;}
        if ("COLUMN".equals(name)) {return COLUMN;}
        if ("ROW".equals(name)) {return ROW;}
        if ("CELL".equals(name)) {return CELL;}
        if ("LINE".equals(name)) {return LINE;}
        if ("SPAN".equals(name)) {return SPAN;}
        if ("FOOTNOTE".equals(name)) {return FOOTNOTE;}
        if ("ENDNOTE".equals(name)) {return ENDNOTE;}
        if ("NOTE".equals(name)) {
            return NOTE;
        }
        if ("HEADER_FOOTER".equals(name)) {return HEADER_FOOTER;}
        if ("TEXT_BOX".equals(name)) {return TEXT_BOX;}
        if ("COMMENT".equals(name)) {return COMMENT;}
        if ("NOTE_SEPARATOR".equals(name)) {return NOTE_SEPARATOR;}
        
        throw new IllegalArgumentException("Unknown LayoutEntityType name.");
    }
    
    /**
     * ORs together the flags of every name, so an empty set gives 0 and a repeated name changes
     * nothing; a single unknown name makes the whole call throw.
     */
    public static int fromNames(Set<String> names)
    {
        int result = 0;
        
        for (String name : names)
        {
            result |= fromName(name);
        }
        
        return result;
    }
    
    /**
     * Builds a new array on each call, so callers may change it; its order is the one toStringSet
     * follows.
     */
    public static int[] getValues()
    {
        return new int[]{NONE, PAGE, COLUMN, ROW, CELL, LINE, SPAN, FOOTNOTE, ENDNOTE, NOTE, HEADER_FOOTER, TEXT_BOX, COMMENT, NOTE_SEPARATOR};
    }
}
