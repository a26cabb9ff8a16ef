package com.belvovio.editor.internal.opentype;

/**
 * Base of the font records: the font name, the resource the font is read from and the size of that resource.
 * A record is one file of a font: the name the callers give is the file's extension ("ttf", "ttc").
 */
public abstract class FontRecordBase extends FontFile {
    protected final String fontName;
    protected final FontResource resource;
    protected final long resourceSize;

    protected FontRecordBase(String fontName, FontResource resource, long resourceSize) {
        super(fontName, resource);
        this.fontName = fontName;
        this.resource = resource;
        this.resourceSize = resourceSize;
    }
}
