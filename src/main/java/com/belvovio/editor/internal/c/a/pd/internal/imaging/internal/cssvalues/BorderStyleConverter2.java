/*
 * Converts LayerKind values to and from the ten border style keywords. format maps the code from
 * getValue in the order none, hidden, dotted, dashed, solid, double, groove, ridge, inset, outset.
 * tryParse normalizes the text, finds its index in an alphabetically sorted keyword table, and
 * maps that index to a LayerKind constant. The two directions therefore number keywords
 * differently, and a new keyword needs its own place in each switch. All instances share the
 * static table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind;

class BorderStyleConverter2 extends KeywordConverter<LayerKind> {
    // the index of a keyword in this table is the case label used by tryParse
    private static final KeywordTable keywords;

    static {
        // This table is alphabetical, not in format order: "none" sits at index 6 here while
        // format returns it for code 0, so tryParse case 6 is NONE. Inserting a keyword in sorted
        // position shifts the indices after it, and every later tryParse case must shift with
        // them.
        keywords = new KeywordTable("dashed", "dotted", "double", "groove", "hidden", "inset", "none", "outset", "ridge", "solid");
    }

    @Override
    public String format(LayerKind value) {
        // Cases follow the numeric codes; for example, code 4 returns "solid" although "solid" is
        // table index 9.
        switch (value.getValue()) {
            case 0:
                return "none";
            case 1:
                return "hidden";
            case 2:
                return "dotted";
            case 3:
                return "dashed";
            case 4:
                return "solid";
            case 5:
                return "double";
            case 6:
                return "groove";
            case 7:
                return "ridge";
            case 8:
                return "inset";
            case 9:
                return "outset";
            default:
                // Codes outside 0 to 9 throw ArgumentException. A null value throws
                // NullPointerException at getValue.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, LayerKind[] result) {
        // Lookup uses the normalized text, so only spellings that normalize to a table entry
        // match. For example, "groove" gives index 3 and GROOVE.
        switch (BorderStyleConverter2.keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind.DASHED;
                return true;
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind.DOTTED;
                return true;
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind.DOUBLE;
                return true;
            case 3:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind.GROOVE;
                return true;
            case 4:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind.HIDDEN;
                return true;
            case 5:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind.INSET;
                return true;
            case 6:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind.NONE;
                return true;
            case 7:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind.OUTSET;
                return true;
            case 8:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind.RIDGE;
                return true;
            case 9:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind.SOLID;
                return true;
            default:
                // No match returns false and leaves result[0] as it was.
                return false;
        }
    }
}
