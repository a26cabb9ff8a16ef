package com.belvovio.editor.internal.opentype;

/**
 * Base of the font records: the font name, the resource the font is read from and the size of that resource.
 */
public abstract class FontRecordBase {
    protected final String fontName;
    protected final FontResource resource;
    protected final long resourceSize;

    protected FontRecordBase(String fontName, FontResource resource, long resourceSize) {
        this.fontName = fontName;
        this.resource = resource;
        this.resourceSize = resourceSize;
    }
}
