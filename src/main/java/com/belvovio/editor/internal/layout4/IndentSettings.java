/*
 * Holds left, right, first-line and hanging indents plus label text and format; the no-argument
 * constructor sets left and right to zero, and Java defaults leave the rest zero or null.
 */
package com.belvovio.editor.internal.layout4;

final class IndentSettings
{
    int leftIndent;
    int rightIndent;
    int firstLineIndent;
    int hangingIndent;
    String labelText;
    String labelFormat;
    
    IndentSettings() {
        this.leftIndent = 0;
        this.rightIndent = 0;
    }
    
    IndentSettings(final int leftIndent, final int rightIndent, final int firstLineIndent, final int hangingIndent) {
        this.leftIndent = leftIndent;
        this.rightIndent = rightIndent;
        this.firstLineIndent = firstLineIndent;
        this.hangingIndent = hangingIndent;
    }
}
