/*
 * Static table of 15 OpenType feature records, each pairing a four-letter tag with a numeric value
 * and a mask. The masks are distinct single bits, so several features can be combined in one
 * 32-bit flag set and tested with a bitwise AND.
 */
package com.belvovio.editor.internal.opentype;

public class OpenTypeFeatures
{
    public static final TableRecord[] FEATURES;
    
    static {
        FEATURES = new TableRecord[] { new TableRecord("ccmp", 1667460464L, 134217728L), new TableRecord("isol", 1769172844L, 2147483648L), new TableRecord("fina", 1718185569L, 1073741824L), new TableRecord("medi", 1835361385L, 268435456L), new TableRecord("init", 1768843636L, 536870912L), new TableRecord("rlig", 1919707495L, 67108864L), new TableRecord("calt", 1667329140L, 33554432L), new TableRecord("liga", 1818847073L, 16777216L), new TableRecord("dlig", 1684826471L, 8388608L), new TableRecord("cswh", 1668511592L, 4194304L), new TableRecord("mset", 1836279156L, 2097152L), new TableRecord("curs", 1668641395L, 1048576L), new TableRecord("kern", 1801810542L, 524288L), new TableRecord("mark", 1835102827L, 262144L), new TableRecord("mkmk", 1835756907L, 131072L) };
    }
}
