/*
 * Record for one font entry: a name used for matching, a key naming the entry within its source,
 * the source itself and a primary flag. FontCollection2 keys its dictionary by the key and lets a
 * primary entry replace an existing one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

public class FontInfo3 {
    private String name;
    private String key;
    private FontSource2 source;
    private boolean primary;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String value) {
        key = value;
    }

    public final FontSource2 getSource() {
        return source;
    }

    public final void setSource(FontSource2 value) {
        source = value;
    }

    public final boolean isPrimary() {
        return primary;
    }

    public final void setPrimary(boolean value) {
        primary = value;
    }

    /**
     * Source stays null and primary false until set.
     */
    public FontInfo3(String name, String key) {
        this.name = name;
        this.key = key;
    }
}
