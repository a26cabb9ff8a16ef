/*
 * Holds a matched text with a success flag and, when built by GroupCollection, the group's source
 * pattern, the whole match text and the group index. getValue returns the stored text and getEnd
 * returns its length, while the inherited getStart stays 0.
 */
package com.belvovio.editor.internal.c.a.e.internal.regex;

public class Group2 extends TextRange {

    public Group2(String value, boolean success) {
        this(value, "", success);
    }

    Group2(String value, String pattern, boolean success) {
        super(value);
        this.text = value;
        this.success = success;
        this.pattern = pattern;
    }

    public Group2(String value, String match, String pattern, boolean success, int index) {
        super(value);
        this.text = value;
        this.success = success;
        this.index = index;

        this.match = match;
        this.pattern = pattern;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Shared instance with empty text and success false, used for every group that did not match
     * or lies out of range.
     */
    static Group2 EMPTY = new Group2("", false);

    @Override
    public String getValue() {
        return text;
    }

    @Override
    public int getEnd() {
        return text.length();
    }

    private String text;
    private boolean success;
    private String match;
    protected String pattern;
    protected int index = 0;
}
