/*
 * Extends SourceImage with three write-only slots for regular, bold and italic settings, each a
 * different record type; the setters store the given reference and nothing in this class reads
 * them back.
 */
package com.belvovio.editor.internal.presentation;

class FontSettings2 extends SourceImage {
    private com.belvovio.editor.internal.ppt.records.ThemeOverrideData regularSettings;
    private com.belvovio.editor.internal.ppt.records.BinaryDataRecord3 boldSettings;
    private com.belvovio.editor.internal.presentation.internal.records.StyleRecord italicSettings;

    public void setRegularSettings(com.belvovio.editor.internal.ppt.records.ThemeOverrideData value) {
        regularSettings = value;
    }

    public void setBoldSettings(com.belvovio.editor.internal.ppt.records.BinaryDataRecord3 value) {
        boldSettings = value;
    }

    public void setItalicSettings(com.belvovio.editor.internal.presentation.internal.records.StyleRecord value) {
        italicSettings = value;
    }
}
