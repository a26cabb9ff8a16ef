/*
 * Captures a FieldXE entry's text, bold and italic flags, entry type, page-range bookmark name,
 * number style, page-number replacement and yomi into fields at construction. Later reads come
 * from these fields rather than from the entry. The has-methods only report whether the matching
 * string is non-null.
 */
package com.belvovio.editor.internal.layout4;

final class FieldSnapshot
{
    private DocumentRange style;
    private String text;
    private boolean bold;
    private boolean italic;
    private String entryType;
    private int entryTypeCode;
    private String pageRangeBookmarkName;
    private DocumentRange numberStyle;
    private String pageNumberReplacement;
    private String yomi;

    FieldSnapshot(FieldXE entry)
    {
        this.style = entry.zzYEK();
        this.text = entry.getText();
        this.bold = entry.isBold();
        this.italic = entry.isItalic();
        this.entryType = entry.getEntryType();
        // The numeric code is derived once from the entry type string, and the two stay in step
        // because this class never reassigns either field.
        this.entryTypeCode = ChartVectorFactory.toEntryTypeCode(this.entryType);
        this.pageRangeBookmarkName = entry.getPageRangeBookmarkName();
        this.numberStyle = entry.zzYhQ();
        this.pageNumberReplacement = entry.getPageNumberReplacement();
        this.yomi = entry.getYomi();
    }

    final DocumentRange getStyle()
    {
        return this.style;
    }

    final String getText()
    {
        return this.text;
    }

    final boolean isBold()
    {
        return this.bold;
    }

    final boolean isItalic()
    {
        return this.italic;
    }

    final String getEntryType()
    {
        return this.entryType;
    }

    /**
     * Returns the code computed at construction, not the string form.
     */
    final int getEntryTypeCore()
    {
        return this.entryTypeCode;
    }

    final String getPageRangeBookmarkName()
    {
        return this.pageRangeBookmarkName;
    }

    final boolean hasPageRangeBookmark()
    {
        // An empty bookmark name still counts as present; only null means absent, and
        // hasPageNumberReplacement follows the same rule.
        return this.pageRangeBookmarkName != null;
    }

    final DocumentRange getNumberStyle()
    {
        return this.numberStyle;
    }

    final String getPageNumberReplacement()
    {
        return this.pageNumberReplacement;
    }

    final boolean hasPageNumberReplacement()
    {
        return this.pageNumberReplacement != null;
    }

    final String getYomi()
    {
        return this.yomi;
    }
}
