/*
 * Describes a font by display name, unique name, format and one or more file records pointing at a
 * file or stream. The static factories choose by format: Type1 goes through FileFontParser, CFF is
 * wrapped in a record without parsing, and every other format goes through FallbackFontParser. The
 * constructors chain down to two full forms, one taking strings and one taking LocaleNameMap
 * values; both keep a map and a plain string for each name.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.filesystem.FileEntry;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A description of font placement in file system or a precise description contained in file, stream or byte array
 */
public class FontDescription
{
    /**
     * Leaves every field null, for package code that fills the fields directly.
     */
    FontDescription(){}

    /**
     * Create description from filename and explicitly defined type
     * @return FontDescription from the font file provided
     */
    public static FontDescription fromString(String filename, FontFormat2 type)
    {
        // A null type makes this switch throw NullPointerException. Only the CFF branch skips
        // FontFileSource and wraps the path in a FileEntry.
        switch (type)
        {
            case Type1:
            {
                FontFileSource source = new FontFileSource(filename);
                return new FileFontParser().parse(source);
            }
            case CFF:
                return new FontDescription(type, new FontFileRecord(new FileEntry(filename)));

            default:
            {
                FontFileSource source = new FontFileSource(filename);
                return new FallbackFontParser().parse(source);
            }
        }
    }

    /**
     * Create description from a stream and explicitly defined type
     * @return FontDescription from the font stream provided
     */
    public static FontDescription fromStream(CffFont stream, FontFormat2 type)
    {
        // The same format split as fromString, but the parsers and the CFF record take the given
        // stream directly.
        switch (type)
        {
            case Type1:
                return new FileFontParser().parse(stream);
            case CFF:
                return new FontDescription(type, stream);

            default:
                return new FallbackFontParser().parse(stream);
        }
    }

    public FontDescription(FontFormat2 type, String resourceId, CffFont stream) { this(type, new FontFileRecord(resourceId, stream)); }
    public FontDescription(FontFormat2 type, CffFont stream) { this(type, new FontFileRecord(stream)); }

    public FontDescription(String name, FontFormat2 type, String filename, CffFont stream) { this(name, type, new FontFileRecord(filename, stream)); }
    public FontDescription(FontFormat2 type, FontFileRecord table) { this(type, new FontFileRecord[] { table }); }
    /**
     * The single name is used as both the display name and the unique name.
     */
    public FontDescription(String name, FontFormat2 type, FontFileRecord table) { this(name, name, type, new FontFileRecord[] { table }); }
    public FontDescription(String name, String uniqueName, FontFormat2 type, FontFileRecord table) { this(name, uniqueName, type, new FontFileRecord[] { table }); }
    /**
     * Callers without names get StringHelper.EMPTY for both.
     */
    public FontDescription(FontFormat2 type, FontFileRecord[] tables) { this (StringHelper.EMPTY, StringHelper.EMPTY, type, tables); }
    public FontDescription(String name, String uniqueName, FontFormat2 type, FontFileRecord[] tables)
    {
        // Each string is kept unchanged and also wrapped in a LocaleNameMap, so getNameValue
        // returns exactly the string passed in.
        this.name = new LocaleNameMap(name);
        this.nameValue = name;

        this.uniqueName = new LocaleNameMap(uniqueName);
        this.uniqueNameValue = uniqueName;

        this.type = type;
        this.tables = tables;
    }
    public FontDescription(LocaleNameMap name, LocaleNameMap uniqueName, FontFormat2 type, FontFileRecord table) { this(name, uniqueName, type, new FontFileRecord[] { table }); }
    public FontDescription(LocaleNameMap name, LocaleNameMap uniqueName, FontFormat2 type, FontFileRecord[] tables)
    {
        this.name = name;
        this.uniqueName = uniqueName;
        // The plain values come from each map's getPreferredName, so a null map throws
        // NullPointerException here.
        this.nameValue = name.getPreferredName();
        this.uniqueNameValue = uniqueName.getPreferredName();

        this.type = type;
        this.tables = tables;
    }

    public String getNameValue() {
        return nameValue;
    }

    public LocaleNameMap getName() {
        return name;
    }

    public String getUniqueNameValue() {
        return uniqueNameValue;
    }

    public LocaleNameMap getUniqueName() {
        return uniqueName;
    }

    public FontFormat2 getType() {
        return type;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this description.
     */
    public FontFileRecord[] getTables() {
        return tables;
    }

    /**
     * Package-private and set only by the constructors.
     */
    String nameValue, uniqueNameValue;
    LocaleNameMap name, uniqueName;
    FontFormat2 type;
    FontFileRecord[] tables;
}
