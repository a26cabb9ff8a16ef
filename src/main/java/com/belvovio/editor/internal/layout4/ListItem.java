/*
 * Holds a list entry's caption, label, name, tag and bullet character, plus two booleans that are
 * exposed as one packed flags value. Label, name and tag start empty, and both booleans start set.
 */
package com.belvovio.editor.internal.layout4;

final class ListItem {
    private String caption;
    private String label;
    private String name;
    private String tag;
    private char bullet;
    private boolean flagOne;
    private boolean flagTwo;

    ListItem(String caption) {
        this.label = "";
        this.name = "";
        this.tag = "";
        this.flagOne = true;
        this.flagTwo = true;
        this.caption = caption;
    }

    final String getCaption() {
        return this.caption;
    }

    final void setCaption(String caption) {
        this.caption = caption;
    }

    final String getLabel() {
        return this.label;
    }

    final void setLabel(String label) {
        this.label = label;
    }

    final String getName() {
        return this.name;
    }

    final void setName(String name) {
        this.name = name;
    }

    final String getTag() {
        return this.tag;
    }

    final void setTag(String tag) {
        this.tag = tag;
    }

    final char getBullet() {
        return this.bullet;
    }

    final void setBullet(char bullet) {
        this.bullet = bullet;
    }

    /**
     * Bit 0 is flagOne and bit 1 is flagTwo, so the defaults give 3 and flagTwo alone gives 2.
     */
    final int getFlags() {
        int flags = 0;
        if (this.flagOne) {
            flags = 1;
        }
        if (this.flagTwo) {
            flags |= 2;
        }
        return flags;
    }

    /**
     * Bits above the lowest two are ignored, so setFlags(5) sets flagOne and clears flagTwo.
     */
    final void setFlags(int flags) {
        this.flagOne = (flags & 1) != 0;
        this.flagTwo = (flags & 2) != 0;
    }
}
