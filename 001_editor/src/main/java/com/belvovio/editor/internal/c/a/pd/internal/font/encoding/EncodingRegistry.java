/*
 * Holds four shared glyph-code tables (Zapf, symbol, standard and expert), builds them lazily, and
 * hands one out by a small integer selector. The first getTable call runs initialize. It
 * constructs each table under a shared lock, then walks the glyph list and adds each glyph's
 * non-zero codes to the matching tables. reset drops all four, so the next getTable builds new
 * instances. StandardEncoding extends this class, so the tables are themselves BaseEncoding
 * instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

public class EncodingRegistry extends BaseEncoding {

    /**
     * These are null before the first getTable call and again after reset; getTable calls
     * initialize while initialized is false.
     */
    private static SymbolEncoding symbolTable;
    private static ZapfEncoding zapfTable;
    private static StandardEncoding standardTable;
    private static ExpertEncoding expertTable;
    /**
     * Both building and clearing the four tables happen inside this lock, so initialize and reset
     * do not interleave their writes.
     */
    private static final Object LOCK = new Object();
    /**
     * Set true only as the last step of initialize, after all four tables are filled; getTable and
     * initialize test it before taking the lock so that a built registry is not rebuilt.
     */
    private static boolean initialized = false;


    /**
     * Clears all four tables and the flag, so the next getTable constructs new instances; tables
     * already handed out stay with their holders. Does nothing if the tables were never built.
     */
    public static void reset() {
        if (EncodingRegistry.initialized) {
            synchronized (EncodingRegistry.LOCK) {
                EncodingRegistry.initialized = false;
                EncodingRegistry.symbolTable = null;
                EncodingRegistry.zapfTable = null;
                EncodingRegistry.standardTable = null;
                EncodingRegistry.expertTable = null;
                EncodingRegistry.initialized = false;
            }
        }
    }

    /**
     * Double-checked: the outer test avoids the lock once the tables exist, and the inner test
     * stops a thread that waited on LOCK from rebuilding tables another thread has just finished.
     */
    private static void initialize() {
        if (!EncodingRegistry.initialized) {
            synchronized (EncodingRegistry.LOCK) {
                if (!EncodingRegistry.initialized) {
                    EncodingRegistry.symbolTable = new SymbolEncoding();
                    EncodingRegistry.zapfTable = new ZapfEncoding();
                    EncodingRegistry.standardTable = new StandardEncoding();
                    EncodingRegistry.expertTable = new ExpertEncoding();

                    // Each glyph name becomes one FontEncodingEntry carrying its code in all four
                    // encodings. A code of 0 is skipped, so code 0 is never added here. For
                    // example, a glyph whose standard code is 65 and whose other three codes are 0
                    // goes only into standardTable, under 65.
                    for (String glyphName : GlyphList.getGlyphNames()) {
                        FontEncodingEntry entry = new FontEncodingEntry(glyphName);
                        String name = entry.getName();
                        // Each code is turned into its decimal string and parsed back with
                        // NumberFormatter.parseInt before addCodeMapping receives it.
                        if (entry.getZapfCode() != 0)
                            EncodingRegistry.zapfTable.addCodeMapping(NumberFormatter.parseInt(Integer.toString(entry.getZapfCode())), name);
                        if (entry.getStandardCode() != 0)
                            EncodingRegistry.standardTable.addCodeMapping(NumberFormatter.parseInt(Integer.toString(entry.getStandardCode())), name);
                        if (entry.getSymbolCode() != 0)
                            EncodingRegistry.symbolTable.addCodeMapping(NumberFormatter.parseInt(Integer.toString(entry.getSymbolCode())), name);
                        if (entry.getExpertCode() != 0)
                            EncodingRegistry.expertTable.addCodeMapping(NumberFormatter.parseInt(Integer.toString(entry.getExpertCode())), name);
                    }
                    EncodingRegistry.initialized = true;
                }
            }
        }
    }

    /**
     * For example, the first getTable(2) builds all four tables and returns the standard one, and
     * a later getTable(0) reuses the same build. Any selector outside 0 to 3 throws
     * UnsupportedOperationException instead of returning null.
     */
    public static BaseEncoding getTable(int escapeCode) {
        if (!EncodingRegistry.initialized) {
            initialize();
        }
        switch (escapeCode) {
            case 0:
                return EncodingRegistry.zapfTable;
            case 1:
                return EncodingRegistry.symbolTable;
            case 2:
                return EncodingRegistry.standardTable;
            case 3:
                return EncodingRegistry.expertTable;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
