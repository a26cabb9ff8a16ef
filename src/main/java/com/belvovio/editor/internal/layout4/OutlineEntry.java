/*
 * Holds a nonnegative outline level and a non-null title that cannot change after construction.
 * The constructor routes both through private setters, which throw on a negative level or a null
 * title.
 */
package com.belvovio.editor.internal.layout4;

final class OutlineEntry {
    OutlineEntry(int level, String title) {
        setLevel(level);
        setTitle(title);
    }

    private int level;

    final int getLevel() {
        return level;
    }

    private void setLevel(int value) {
        if (value < 0) throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        level = value;
    }

    private String title;

    final String getTitle() {
        return title;
    }

    private void setTitle(String value) {
        if (value == null) throw new NullPointerException("Value cannot be null.\r\nParameter name: value");
        title = value;
    }
}
