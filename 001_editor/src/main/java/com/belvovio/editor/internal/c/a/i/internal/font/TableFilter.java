/*
 * Checks the table tags of a TrueTypeFont2 against PDF format rules. For format codes 1 and 4 it
 * gathers the tags of the font program's table map and extra table records, and trims them. It
 * then reports the first tag found in neither standardTables nor extraTables as a single
 * ComplianceIssue. Every other case, including a font whose tags all pass, is delegated to the
 * default reader from FontObjectFactory.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class TableFilter implements TableChecker {


    private final TrueTypeFont2 font;


    private static final String[] standardTables = {"cmap", "head", "hhea", "hmtx", "maxp", "name", "OS/2", "post",
            "cvt", "fpgm", "glyf", "loca", "prep", "CFF", "VORG", "EBDT", "EBLC", "EBSC", "BASE", "GDEF", "GPOS", "GSUB",
            "JSTF", "DSIG", "gasp", "hdmx", "kern", "LTSH", "PCLT", "VDMX", "vhea", "vmtx", "acnt", "ankr", "avar",
            "bdat", "bhed", "bloc", "bsln", "cvar", "fdsc", "feat", "fmtx", "fond", "fvar", "gvar", "just", "kerx",
            "lcar", "ltag", "meta", "mort", "morx", "opbd", "sbix", "trak", "xref", "Zapf"};

    private static final String[] minimalTables = new String[]{"cmap", "head", "hhea", "hmtx", "maxp", "name", "OS/2",
            "post"};

    private static final List<String> extraTables = new List<>();

    static {
        extraTables.add("MTfn");
        extraTables.add("edt0");
        extraTables.add("FFTM");
        extraTables.add("TSIV");
        extraTables.add("MERG");
    }

    public TableFilter(TrueTypeFont2 font) {
        this.font = font;
    }

    @Override
    public ComplianceIssue[] getCheckedTables(int pdfFormat) {
        switch (pdfFormat) {
            case 1:
            case 4:
                return collectTables(pdfFormat);

            default:
                return FontObjectFactory.createDefaultReader(this.font).getCheckedTables(pdfFormat);
        }
    }

    private ComplianceIssue[] collectTables(int pdfFormat) {
        List<String> tags = new List<String>();

        for (Object tableTag : font.getFontProgram().tablesByTag.getKeys())
            tags.add((String) tableTag);

        for (RecordEntry unknownTable : font.getFontProgram().getExtraTables())
            tags.add(unknownTable.getTag());

        // Entries in standardTables carry no trailing spaces ("cvt", "CFF"), so a padded
        // four-character tag such as "cvt " can only match after this trimming.
        for (int i = 0; i < tags.size(); i++)
            tags.set(i, tags.get(i).trim());

        // Stops at the first unaccepted tag, so at most one issue is reported even when several
        // tags fail. The issue's flag is true only for a font that isSymbolicFont judges
        // non-symbolic.
        for (String tag : tags)
            if (!isStandardTable(tag) && !(extraTables.containsItem(tag)))
                return new ComplianceIssue[]{
                        new ComplianceIssue(
                                StringHelper.format(StringHelper.concat(new String[]{"Font \"{0}\" contains table \"{1}\"",
                                        " which can't be used in this PDF format"}), new Object[]{this.font.getSubfamilyName(),
                                        tag}),
                                "6.3", !isSymbolicFont(this.font))
                };

        return FontObjectFactory.createDefaultReader(this.font).getCheckedTables(pdfFormat);

    }


    private static boolean isStandardTable(String tag) {
        for (String standardTable : standardTables)
            if (StringHelper.compare(standardTable, tag, true) == 0)
                return true;

        return false;


    }

    /**
     * Missing OS/2 data or a zero charset value counts as symbolic. Otherwise the font is symbolic
     * unless bit 1, 2, 8 or 9 is set, so a value with only bit 4 set returns true.
     */
    private static boolean isSymbolicFont(TrueTypeFont2 font) {
        OS2Table table = font.getFontProgram().getOs2();

        if (table == null)
            return true;

        long cs = TypeHelper.toUInt(table.getCharset(), 8);

        if ((TypeHelper.toUInt(cs, 10)) == 0)
            return true;

        // Any of the flag bits 1, 2, 8 or 9 makes the font non-symbolic
        if (ValueComparer.isBitSet(cs, 1) | ValueComparer.isBitSet(cs, 2))
            return false;

        if (ValueComparer.isBitSet(cs, 8) | ValueComparer.isBitSet(cs, 9))
            return false;

        return true;
    }


}
