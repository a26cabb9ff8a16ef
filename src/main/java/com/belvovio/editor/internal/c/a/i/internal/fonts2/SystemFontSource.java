package com.belvovio.editor.internal.c.a.i.internal.fonts2;

/**
 * Where the operating system keeps its fonts: the folders SystemFontProvider2 scans and the family
 * it falls back to.
 */
public interface SystemFontSource {
    String[] getSystemFontFolders();

    String getDefaultFamily();
}
