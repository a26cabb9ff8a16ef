/*
 * Mutable holder for a text scanner and globalization settings, both null until their setters run.
 * It also carries a fixed overflow character '#' and sample digit '8' that can only be read.
 */
package com.belvovio.editor.internal.shapes;

class FormatSettings {
    private TextScanner scanner;
    private GlobalizationSettings globalizationSettings;
    private char overflowChar;
    private char sampleDigit;

    FormatSettings() {
        this.scanner = null;
        this.globalizationSettings = null;
        this.overflowChar = '#';
        this.sampleDigit = '8';
    }

    TextScanner getScanner() {
        return this.scanner;
    }

    /**
     * Stores the argument as the scanner as given, so passing null clears it.
     */
    void setScanner(TextScanner renderContext) {
        this.scanner = renderContext;
    }

    GlobalizationSettings getGlobalizationSettings() {
        return this.globalizationSettings;
    }

    void setGlobalizationSettings(GlobalizationSettings globalization) {
        this.globalizationSettings = globalization;
    }

    char getOverflowChar() {
        return this.overflowChar;
    }

    char getSampleDigit() {
        return this.sampleDigit;
    }
}
