package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class NameOrIndexSelector implements FontSelector {
    /**
     * These flags tell an unset criterion apart from a null name or an index of 0.
     */
    private boolean hasName = false;
    private boolean hasIndex = false;

    public NameOrIndexSelector() {
    }

    public NameOrIndexSelector(String name) {
        setName(name);
    }

    public NameOrIndexSelector(int index) {
        setIndex(index);
    }

    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
        this.hasName = true;
    }

    private int index;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
        this.hasIndex = true;
    }

    /**
     * Finds font within the given font collection loader.
     *
     * @param loader The font collection loader.
     * @return The font definition or null if the loader does not contain any fonts
     * meeting the selection criteria.
     */
    @Override
    public FontContext find(FontCollectionLoader loader) {
        // The first font that matches either criterion wins. With both set, whichever match comes
        // first in iteration wins. Index is zero-based. An empty collection, or no criterion set,
        // returns null.
        int i = -1;
        for (FontContext font : loader.getFonts()) {
            i++;
            if (this.hasName && StringUtil.equals(font.getName(), this.name)) {
                return font;
            }

            if (this.hasIndex && i == this.index) {
                return font;
            }
        }

        return null;
    }
}
