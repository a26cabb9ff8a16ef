package com.belvovio.editor.internal.layout4;

/**
 * Holds three related values together.
 */
final class StyleTriple {
    ParagraphFormat3 first;
    ParagraphProperties3 second;
    TableProperties third;

    /**
     * Initializes a new instance of the {@link StyleTriple} class.
     */
    public StyleTriple() {
    }

    /**
     * Fields keep the argument order; the no-argument constructor leaves all three null.
     */
    StyleTriple(ParagraphFormat3 left, ParagraphProperties3 right, TableProperties third) {
        this.first = left;
        this.second = right;
        this.third = third;
    }
}
