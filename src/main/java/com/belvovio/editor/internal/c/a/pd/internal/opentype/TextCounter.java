/*
 * Keeps running word, line and character totals that callers add to and clear independently.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class TextCounter {
    private int wordCount;
    private int lineCount;
    private int charCount;

    public int getWordCount() {
        return wordCount;
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getCharCount() {
        return charCount;
    }

    /**
     * Zeroes all three totals at once; the clear methods below each zero only one.
     */
    public void reset() {
        charCount = 0;
        lineCount = 0;
        wordCount = 0;
    }

    public void incrementWordCount() {
        addWords(1);
    }

    /**
     * Any int is accepted, so a negative count lowers the total, and sums past Integer.MAX_VALUE
     * wrap around.
     */
    public void addWords(int count) {
        wordCount += count;
    }

    public void incrementLineCount() {
        addLines(1);
    }

    public void addLines(int count) {
        lineCount += count;
    }

    public void incrementCharCount() {
        addChars(1);
    }

    public void addChars(int count) {
        charCount += count;
    }

    public void clearWordCount() {
        wordCount = 0;
    }

    public void clearLineCount() {
        lineCount = 0;
    }

    public void clearCharCount() {
        charCount = 0;
    }
}
