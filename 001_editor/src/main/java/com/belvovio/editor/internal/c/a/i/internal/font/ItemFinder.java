/*
 * Finds a FontRecord in a parser's font list by name, by position, or by both. It returns the
 * first record that matches either criterion that has been set, or null when none matches.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ItemFinder implements FontSearch {
    private String name;
    /**
     * These flags record whether a criterion was set, so a name of null or an index of 0 still
     * counts when given through a setter.
     */
    private boolean hasName = false;
    private int index;
    private boolean hasIndex = false;

    public ItemFinder() {
    }
    
    public ItemFinder(String name) {
        this.setName(name);
    }

    public ItemFinder(int index) {
        this.setIndex(index);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        this.hasName = true;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        this.hasIndex = true;
    }

    @Override
    public FontRecord find(FontParser parser) {
        // On each record the name is tested before the position. With a name and an index of 2, a
        // record matching by name at position 0 is returned before the record at position 2.
        int i = 0;
        for (FontRecord font : parser.getFonts()) {
            if (this.hasName && StringHelper.areEqual(font.getNameValue(), this.name)) {
                return font;
            } else if (this.hasIndex && i == this.index) {
                return font;
            }
            i++;
        }
        return null;
    }
}
