/*
 * Checks a font's table names before PDF subtables are built for it. getSubtables sends formats 1
 * and 4 through buildSubtables; every other format goes straight to SubtableFactory.
 * buildSubtables gathers table names from the font's table source and rejects the first name that
 * is neither a standard table nor in the static allow list. Otherwise it defers to the factory as
 * well. A rejection is a single ValidationResult whose last argument comes from the font's OS/2
 * embedding flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import java.util.Iterator;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class FontValidator
        implements SubtableSource {
    private final EditableFont font;
    /**
     * Names accepted by isStandardTable; a name matches when StringExtensions.compare with its
     * flag set returns zero.
     */
    private static final String[] standardTables = new String[]{"cmap", "head", "hhea", "hmtx", "maxp", "name", "OS/2", "post", "cvt", "fpgm", "glyf", "loca", "prep", "CFF", "VORG", "EBDT", "EBLC", "EBSC", "BASE", "GDEF", "GPOS", "GSUB", "JSTF", "DSIG", "gasp", "hdmx", "kern", "LTSH", "PCLT", "VDMX", "vhea", "vmtx", "acnt", "ankr", "avar", "bdat", "bhed", "bloc", "bsln", "cvar", "fdsc", "feat", "fmtx", "fond", "fvar", "gvar", "just", "kerx", "lcar", "ltag", "meta", "mort", "morx", "opbd", "sbix", "trak", "xref", "Zapf"};
    private static final String[] basicTables = new String[]{"cmap", "head", "hhea", "hmtx", "maxp", "name", "OS/2", "post"};
    /**
     * Extra names accepted outside the standard list. The static initializer fills it once and
     * every instance shares it; it is checked with containsItem on the trimmed name.
     */
    private static final GenericList<String> allowedTables = new GenericList<String>();


    public FontValidator(EditableFont font) {
        this.font = font;
    }

    @Override
    public ValidationResult[] getSubtables(int format) {
        // Only formats 1 and 4 get the table-name check.
        switch (format) {
            case 1:
            case 4:
                return buildSubtables(format);

            default:
                return SubtableFactory.forFont(font).create(format);
        }
    }

    private ValidationResult[] buildSubtables(int format) {
        GenericList<String> tables = new GenericList<String>();
        // Names come from two sources, the font's name list and its table records, so one tag can
        // appear twice; a duplicate only repeats the same check.
        Iterator iterator = this.font.getTableSource().font.getTableNames().iterator();
        while (iterator.hasNext()) {
            tables.add((String) iterator.next());
        }
        for (TableRecord tableRecord : this.font.getTableSource().getTableRecords()) {
            tables.add(tableRecord.getTag());
        }

        // Trimming first lets padded tags such as "cvt " match the unpadded list entries.
        for (int idx = 0; idx < tables.size(); idx++) {
            tables.set(idx, tables.get(idx).trim());
        }

        for (String table : tables) {
            if (!isStandardTable(table)) {
                if (!allowedTables.containsItem(table)) {
                    // Returns on the first rejected table, so a font with several unknown tables
                    // yields one result naming only one of them.
                    return new ValidationResult[]{
                            new ValidationResult(StringExtensions.format(
                                    StringExtensions.concat(new String[]{"Font \"{0}\" contains table \"{1}\"", " which can't be used in this PDF format"}), new Object[]{font.getName(), table}), "6.3",
                                    !isEmbeddable(font))
                    };
                }
            }
        }

        // Reached only when every name passed both lists.
        return SubtableFactory.forFont(font).create(format);
    }

    private static boolean isStandardTable(String name) {
        for (String table : standardTables) {
            if (StringExtensions.compare(table, name, true) == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when there is no OS/2 table or fsType is zero; otherwise true only when none of
     * the four tested bits is set.
     */
    private static boolean isEmbeddable(EditableFont font) {
        OS2Table os = font.getTableSource().getOS2Table();
        if (os == null)
            return true;

        long fstype = TypeHelper.unsignedLong(os.getFsType(), 8);
        if (		/* 0x0000 Installable Embedding */
                TypeHelper.unsignedLong(Long.valueOf(fstype), 10) == 0L ) {
            return true;
        }
        return
                !(BitUtil.testBit(fstype, 1)  | 	/* 0x0002 Restricted Embedding */
                        BitUtil.testBit(fstype, 2)  | 	/* 0x0004 Preview & Print */
                        BitUtil.testBit(fstype, 8)  |		/* 0x0100 No Subsetting */
                        BitUtil.testBit(fstype, 9) 	/* 0x0200 Bitmap Embedding */
                );
    }

    static {
        allowedTables.add("MTfn");
        allowedTables.add("edt0");
        allowedTables.add("FFTM");
        allowedTables.add("TSIV");
        allowedTables.add("MERG");
    }
}
