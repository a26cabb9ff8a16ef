package com.belvovio.editor.internal.support.internal;

/**
 * One captured group of a regular-expression match (.NET Group): its text and where it stands in
 * the input. A group that took no part in the match is unsuccessful, with empty text at 0.
 */
public class MatchGroup {

    private final String value;
    private final int index;
    private final boolean success;

    MatchGroup(String value, int index, boolean success) {
        this.value = value;
        this.index = index;
        this.success = success;
    }

    static MatchGroup failed() {
        return new MatchGroup("", 0, false);
    }

    public String getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return value.length();
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isMatched() {
        return success;
    }

    @Override
    public String toString() {
        return value;
    }
}
