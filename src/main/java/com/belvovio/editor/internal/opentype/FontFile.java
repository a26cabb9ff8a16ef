package com.belvovio.editor.internal.opentype;

/**
 * One file of a font: its data and the extension it came with (without the leading dot, as the
 * FontFileExtensions constants, e.g. "pfb" or "fntdata"). The extension is null when the caller
 * gave none; the loaders then take the lone file as the font program itself.
 */
public class FontFile
{
    private final String extension;
    private final FontResource resource;

    public FontFile(String extension, FontResource resource)
    {
        this.extension = extension;
        this.resource = resource;
    }

    public FontFile(FontResource resource)
    {
        this(null, resource);
    }

    public final String getExtension()
    {
        return extension;
    }

    public final FontResource getResource()
    {
        return resource;
    }

    /**
     * The name of the file the font data is read from; null when the data is not held as a file.
     */
    public final String getName()
    {
        return resource instanceof NameObject ? ((NameObject) resource).getName() : null;
    }
}
