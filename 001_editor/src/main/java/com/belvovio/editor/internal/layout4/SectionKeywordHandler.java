/*
 * Maps RTF section control words onto entries of a section property bag during import.
 * processPrimary looks each token name up in a fixed keyword table and then writes a property,
 * toggles a flag or updates a column. processFallback tries the enumerated keyword tables and
 * stores the value that the first matching table yields. Both methods return true only when they
 * consumed the token. The bag is either the one given to the constructor or the current section's
 * bag taken from the import context, and the column chosen by \colno is kept between tokens so
 * that later \colw and \colsr keywords adjust it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Handler for the section keywords.
 */
final class SectionKeywordHandler extends ChainedHandler {

    /**
     * Column that \colw and \colsr modify; \colno sets it, it falls back to the first column on
     * demand, and \sectd clears it.
     */
    private TextColumn currentColumn;
    /**
     * Explicit target bag; when null, every access resolves the current section of the document
     * state instead, so keywords follow whichever section is current at that moment.
     */
    private SectionProperties properties;

    // <summary>
    // Table of keywords that provide the section properties.
    // </summary>
    private static final KeywordTable sectionKeywords = new KeywordTable(
            "\\sectd",
            "\\ltrsect",
            "\\rtlsect",
            "\\binfsxn",
            "\\binsxn",
            "\\sectunlocked",
            "\\cols",
            "\\colsx",
            "\\linebetcol",
            "\\linemod",
            "\\linex",
            "\\linestarts",
            "\\pgwsxn",
            "\\pghsxn",
            "\\marglsxn",
            "\\margrsxn",
            "\\margtsxn",
            "\\margbsxn",
            "\\guttersxn",
            "\\headery",
            "\\footery",
            "\\pgnstarts",
            "\\pgnrestart",
            "\\titlepg",
            "\\pgnhn",
            "\\stextflow",
            "\\rtlgutter",
            "\\pgbrdrl",
            "\\pgbrdrr",
            "\\pgbrdrt",
            "\\pgbrdrb",
            "\\psz",
            "\\endnhere",
            "\\colno",
            "\\colw",
            "\\colsr",
            "\\lndscpsxn",
            "\\pgbrdropt",
            "\\sftnstart",
            "\\saftnstart",
            "\\sectlinegrid",
            "\\sectexpand",
            "\\srauth",
            "\\srdate",
            "\\pgncont",
            "\\sectrsid"
    );

    /**
     * Initializes a new instance of the {@link SectionKeywordHandler} class.
     *
     * @param context The parser context.
     */
    SectionKeywordHandler(RtfImportContext context) {
        // Leaves the bag unset, so writes go to the section that is current in the context's
        // document state.
        super(context);
    }

    /**
     * Initializes a new instance of the {@link SectionKeywordHandler} class.
     *
     * @param context                 The parser context.
     * @param properties The section property bag.
     */
    SectionKeywordHandler(RtfImportContext context, SectionProperties properties) {
        super(context);
        // Pins all writes to this bag regardless of the document's current section.
        this.properties = properties;
    }

    @Override
    protected final boolean processPrimary(TextToken token) throws Exception {
        // When shouldSkip reports true, the token is left unconsumed and no property changes.
        if (shouldSkip()) {
            return false;
        }

        // Case numbers are positions in sectionKeywords, so adding or reordering a table entry
        // shifts every later case; names not in the table fall to the default.
        switch (sectionKeywords.indexOf(token.getName())) {
            case 0: // "\\sectd"
                resetSection();
                break;
            // \ltrsect and \rtlsect write the same key, so the later keyword in the stream wins.
            case 1: // "\\ltrsect"
                getPropertyBag().setProperty(2450, Boolean.FALSE);
                break;
            case 2: // "\\rtlsect"
                getPropertyBag().setProperty(2450, Boolean.TRUE);
                break;
            // Numeric keywords store the token's parsed parameter as is, with no unit conversion
            // here.
            case 3: // "\\binfsxn"
                getPropertyBag().setProperty(2070, token.parseInt());
                break;
            case 4: // "\\binsxn"
                getPropertyBag().setProperty(2080, token.parseInt());
                break;
            case 5: // "\\sectunlocked"
                getPropertyBag().setProperty(2390, Boolean.TRUE);
                break;
            case 6: // "\\cols"
                getPropertyBag().setProperty(2350, token.parseInt());
                break;
            case 7: // "\\colsx"
                getPropertyBag().setProperty(2370, token.parseInt());
                break;
            case 8: // "\\linebetcol"
                getPropertyBag().setProperty(2060, Boolean.TRUE);
                break;
            case 9: // "\\linemod"
                getPropertyBag().setProperty(2120, token.parseInt());
                break;
            case 10: // "\\linex"
                getPropertyBag().setProperty(2400, token.parseInt());
                break;
            case 11: // "\\linestarts"
                getPropertyBag().setProperty(2180, token.parseInt());
                break;
            case 12: // "\\pgwsxn"
                getPropertyBag().setProperty(2260, token.parseInt());
                break;
            case 13: // "\\pghsxn"
                getPropertyBag().setProperty(2270, token.parseInt());
                break;
            case 14: // "\\marglsxn"
                getPropertyBag().setProperty(2280, token.parseInt());
                break;
            case 15: // "\\margrsxn"
                getPropertyBag().setProperty(2290, token.parseInt());
                break;
            case 16: // "\\margtsxn"
                getPropertyBag().setProperty(2300, token.parseInt());
                break;
            case 17: // "\\margbsxn"
                getPropertyBag().setProperty(2310, token.parseInt());
                break;
            case 18: // "\\guttersxn"
                getPropertyBag().setProperty(2312, token.parseInt());
                break;
            case 19: // "\\headery"
                getPropertyBag().setProperty(2320, token.parseInt());
                break;
            case 20: // "\\footery"
                getPropertyBag().setProperty(2330, token.parseInt());
                break;
            case 21: // "\\pgnstarts"
                getPropertyBag().setProperty(2200, token.parseInt());
                break;
            // \pgnrestart sets this key and \pgncont removes it again, so the last of the two
            // decides.
            case 22: // "\\pgnrestart"
                getPropertyBag().setProperty(2050, Boolean.TRUE);
                break;
            case 23: // "\\titlepg"
                getPropertyBag().setProperty(2040, Boolean.TRUE);
                break;
            case 24: // "\\pgnhn"
                getPropertyBag().setProperty(2190, token.parseInt());
                break;
            case 25: // "\\stextflow"
                getPropertyBag().setProperty(2440, token.parseInt());
                break;
            case 26: // "\\rtlgutter"
                getPropertyBag().setProperty(2410, Boolean.TRUE);
                break;
            // Each of the four page border keywords hands the bag and its own border key to the
            // context, which performs the border update.
            case 27: // "\\pgbrdrl"
                getContext().addBorder(getPropertyBag(), 2140);
                break;
            case 28: // "\\pgbrdrr"
                getContext().addBorder(getPropertyBag(), 2160);
                break;
            case 29: // "\\pgbrdrt"
                getContext().addBorder(getPropertyBag(), 2130);
                break;
            case 30: // "\\pgbrdrb"
                getContext().addBorder(getPropertyBag(), 2150);
                break;
            case 31: // "\\psz"
                getPropertyBag().setProperty(2090, token.parseInt());
                break;
            case 32: // "\\endnhere"
                getPropertyBag().setProperty(2100, Boolean.FALSE);
                break;
            // RTF column numbers start at 1, so \colno3 selects index 2, and getColumn pads the
            // list to three columns first; false is stored under 2360 before the selection.
            case 33: // "\\colno"
                getPropertyBag().setProperty(2360, Boolean.FALSE);
                currentColumn = getColumn(token.parseInt() - 1);
                break;
            // Without an earlier \colno the width goes to column 0, which is created if the list
            // is empty.
            case 34: // "\\colw"
                ensureColumn();
                currentColumn.setWidth(token.parseInt());
                break;
            case 35: // "\\colsr"
                ensureColumn();
                currentColumn.setSpacing(token.parseInt());
                break;
            case 36: // "\\lndscpsxn"
                getPropertyBag().setProperty(2210, 2);
                break;
            case 37: // "\\pgbrdropt"
                applyLayoutFlags(token.parseInt());
                break;
            case 38: // "\\sftnstart"
                getPropertyBag().setProperty(2520, token.parseInt());
                break;
            case 39: // "\\saftnstart"
                getPropertyBag().setProperty(2620, token.parseInt());
                break;
            case 40: // "\\sectlinegrid"
                getPropertyBag().setProperty(2170, token.parseInt());
                break;
            case 41: // "\\sectexpand"
                getPropertyBag().setProperty(2420, token.parseInt());
                break;
            // The parameter is used as an index into the context's author list, and that entry
            // becomes the current author.
            case 42: // "\\srauth"
                getContext().setAuthor(getContext().getAuthorList().get(token.parseInt()));
                break;
            // The parameter is a packed date that RtfControlWords unpacks before it is stored as
            // the last date.
            case 43: // "\\srdate"
                getContext().setLastDate(RtfControlWords.dateFromPacked(token.parseInt()));
                break;
            case 44: // "\\pgncont"
                getPropertyBag().remove(2050);
                break;
            case 45: // "\\sectrsid"
                getPropertyBag().setProperty(2250, token.parseInt());
                break;
            // Unlisted names return false without touching the bag.
            default:
                return false;
        }

        return true;
    }

    /**
     * Tries eleven keyword tables in a fixed order. Each lookup returns Integer.MIN_VALUE for an
     * unknown name, and the first table that recognizes the name decides which key receives the
     * value, so a name known to two tables only ever reaches the first.
     */
    @Override
    protected final boolean processFallback(TextToken token) throws Exception {
        int value;

        if ((value = RtfKeywordTables2.sectionBreakFromKeyword(token.getName())) != Integer.MIN_VALUE) {
            getPropertyBag().setProperty(2030, value);
            return true;
        }

        if ((value = RtfKeywordTables2.lineNumberingFromKeyword(token.getName())) != Integer.MIN_VALUE) {
            getPropertyBag().setProperty(2110, value);
            return true;
        }

        if ((value = RtfKeywordTables2.pageNumberFormatFromKeyword(token.getName())) != Integer.MIN_VALUE) {
            getPropertyBag().setProperty(2010, value);
            return true;
        }

        if ((value = RtfKeywordTables2.verticalAlignmentFromKeyword(token.getName())) != Integer.MIN_VALUE) {
            getPropertyBag().setProperty(2340, value);
            return true;
        }

        if ((value = RtfKeywordTables2.pageNumberHyphenationFromKeyword(token.getName())) != Integer.MIN_VALUE) {
            getPropertyBag().setProperty(2020, value);
            return true;
        }

        if ((value = RtfKeywordTables2.footnotePositionFromKeyword(token.getName())) != Integer.MIN_VALUE) {
            getPropertyBag().setProperty(2500, value);
            return true;
        }

        if ((value = RtfKeywordTables2.footnoteRestartFromKeyword(token.getName())) != Integer.MIN_VALUE) {
            getPropertyBag().setProperty(2510, value);
            return true;
        }

        if ((value = RtfKeywordTables2.endnoteRestartFromKeyword(token.getName())) != Integer.MIN_VALUE) {
            getPropertyBag().setProperty(2610, value);
            return true;
        }

        if ((value = RtfKeywordTables2.footnoteNumberFormatFromKeyword(token.getName())) != Integer.MIN_VALUE) {
            getPropertyBag().setProperty(2530, value);
            return true;
        }

        if ((value = RtfKeywordTables2.endnoteNumberFormatFromKeyword(token.getName())) != Integer.MIN_VALUE) {
            getPropertyBag().setProperty(2630, value);
            return true;
        }

        if ((value = RtfKeywordTables2.sectionTypeFromKeyword(token.getName())) != Integer.MIN_VALUE) {
            getPropertyBag().setProperty(2430, value);
            return true;
        }

        // No table recognized the name, so the token is reported as not handled.
        return false;
    }

    // <summary>
    // Resets all current section properties.
    // </summary>
    private void resetSection() {
        // Clearing first drops the properties set earlier, the column list included, before the
        // emptied bag is handed to the context's attachProperties.
        getPropertyBag().clear();

        getContext().attachProperties(getPropertyBag());
        // Forgetting the column keeps later \colw or \colsr tokens from changing a column that
        // belonged to the cleared bag.
        currentColumn = null;
    }

    // <summary>
    // Applies layout flags to the current section property bag.
    // </summary>
    private void applyLayoutFlags(int flags) {
        // Bits 1 and 2 both write 2220; when both are set, as in flags 3, the later check wins and
        // 2220 becomes 2.
        if ((flags & 1) != 0) {
            getPropertyBag().setProperty(2220, 1);
        }

        if ((flags & 2) != 0) {
            getPropertyBag().setProperty(2220, 2);
        }

        // Example: flags 42 (32 + 8 + 2) gives 2220 = 2, 2230 = false and 2240 = 1; bits 4 and 16
        // and any other bits are ignored.
        if ((flags & 8) != 0) {
            getPropertyBag().setProperty(2230, Boolean.FALSE);
        }

        if ((flags & 32) != 0) {
            getPropertyBag().setProperty(2240, 1);
        }
    }

    // <summary>
    // Gets the column list in the current section.
    // </summary>
    private TextColumnList getColumnList() {
        // Looks the list up with getDirectAttr and, when none is there, stores a new empty list so
        // that later calls find the same one.
        Object tmp;
        if ((tmp = getPropertyBag().getDirectAttr(2380)) == null) {
            tmp = new TextColumnList();
            getPropertyBag().setProperty(2380, tmp);
        }

        return MapUtil.cast(tmp, TextColumnList.class);
    }

    // <summary>
    // Gets the column by its index within the current section.
    // </summary>
    private TextColumn getColumn(int index) {
        TextColumnList tmpColumnList = getColumnList();

        // Appends empty columns until the list holds index + 1 entries, so selecting column 4 of
        // an empty list creates columns 0 to 4.
        while (tmpColumnList.getCount() <= index) {
            tmpColumnList.addColumn(new TextColumn());
        }

        return tmpColumnList.get(index);
    }

    // <summary>
    // Guarantees that the current column is set.
    // </summary>
    private void ensureColumn() {
        // Falls back to the first column only when needed, growing an empty list to one column.
        if (currentColumn == null) {
            currentColumn = getColumn(0);
        }
    }

    // <summary>
    // Gets the property bag managed by this handler.
    // </summary>
    private SectionProperties getPropertyBag() {
        // The bag is resolved on each call rather than cached, so with no explicit bag a change of
        // current section in the document state redirects later writes.
        return properties != null ? properties : getContext().getDocumentState().getCurrentSection().getSectionProperties();
    }

}
