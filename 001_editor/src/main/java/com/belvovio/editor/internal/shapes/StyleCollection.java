/*
 * Indexed collection of styles: lookup by index or name, name-to-index resolution, index
 * normalisation, replacement at an index, and adding a style directly or as a copy under copy
 * options.
 */
package com.belvovio.editor.internal.shapes;

interface StyleCollection {
    public Style getStyle(int index);

    public Style getStyleByName(String name);

    public int getStyleIndex(String name);

    public int getNormalizedIndex(int index);

    public void setStyleAt(int index, Style styleAt);

    public int addStyle(Style style);

    public int addStyleCopy(Style styleCopy, CopyOptions copyOpt);

    public boolean isEmpty();

    public int getCount();

    public int addStyleWithOptions(Style style, boolean flag, CopyOptions copyOptions);
}
