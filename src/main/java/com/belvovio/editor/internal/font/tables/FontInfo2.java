/*
 * Mutable record for one font found in a file: its name, its family, its source file and whether
 * it is preferred. FontRegistry keys entries by family, lets a preferred font replace an existing
 * entry, and matches requested names against name when loading faces from the file.
 */
package com.belvovio.editor.internal.font.tables;

public class FontInfo2 {
    private String name;
    private String family;
    private FontFileSource file;
    private boolean preferred;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final String getFamily() {
        return family;
    }

    public final void setFamily(String value) {
        family = value;
    }

    public final FontFileSource getFile() {
        return file;
    }

    public final void setFile(FontFileSource value) {
        file = value;
    }

    public final boolean isPreferred() {
        return preferred;
    }

    public final void setPreferred(boolean value) {
        preferred = value;
    }

    public FontInfo2(String name, String family) {
        this.name = name;
        this.family = family;
    }
}
