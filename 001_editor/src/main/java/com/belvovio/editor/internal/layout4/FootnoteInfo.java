/*
 * Holds a footnote together with its label and the prefix and suffix strings; all four are set in
 * the constructor and only read back.
 */
package com.belvovio.editor.internal.layout4;

final class FootnoteInfo
{
    private String label;
    private String prefix;
    private String suffix;
    private Footnote footnote;

    FootnoteInfo(final String label, final String prefix, final String suffix, final Footnote footnote) {
        this.label = label;
        this.prefix = prefix;
        this.suffix = suffix;
        this.footnote = footnote;
    }

    final String getLabel() {
        return this.label;
    }

    final String getPrefix() {
        return this.prefix;
    }

    final String getSuffix() {
        return this.suffix;
    }

    final Footnote getFootnote() {
        return this.footnote;
    }
}
