package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Provides a set of methods to parse font collection resources,
 * and to find sub-fonts set in this collection.
 * 
 */
public class FontCollectionParser implements ChildProvider
{
    /**
     * Font collection resource source.
     */
    private FontResource source;


    /**
     * Creates a new instance of the <c>FontCollectionParser</c> class
     * with font collection resource default source.
     * 
     * @param source Font collection resource source.
     */
    public FontCollectionParser(FontResource source)
    {
        this.source = source;
    }

    /**
     * Creates a new instance of <c>FontCollectionParser</c> with path of
     * font collection resource default source.
     * 
     * @param name Font collection resource path.
     */
    public FontCollectionParser(String name)
    {
        source = new NameObject(name);
    }

    /**
     * Retrieves children of the font collection.
     * 
     * @return The sub-fonts of the font collection.
     */
    @Override
    public final FontInfo2[] getChildren()
    {
        // Font errors pass through unchanged; any other runtime error is wrapped with the original
        // as its cause.
        try
        {
        	List<FontInfo2> info = new List<FontInfo2>();

            FontDataReader reader = new FontDataReader(source);
            try
            {
                // A TrueType collection starts with the ASCII tag "ttcf"; the comparison ignores
                // case.
                String tag = reader.readString(4, "us-ascii");

                if (StringHelper.compareIgnoreCase(tag, "ttcf", true) != 0)
                {
                    // This is a single font, so rewind and load it from offset 0 as the only
                    // entry, with index 0.
                    reader.seek(0L);

                    FontResource resource = (FontResource)source.getContent();

                    SizedFontRecord subFont = new SizedFontRecord(0, FontFileExtensions.ttfExtension(), resource, 0L);

                    FontInfo2 entry = new FontInfo2(0, subFont);

                    FontLoader loader = new FontLoader();
                    TtfFont font = (TtfFont)loader.decode(entry);

                    info.addItem(new FontInfo2(font.getFontNames(), font.getSymbolTable(), 0, subFont));
                }
                else
                {
                	// Collection header version.
                	reader.readFixed();
                    // The mask keeps the low 32 bits, so the count is read as unsigned.
                    long count = reader.readUInt32() & 0xFFFFFFFFL;

                    // The header offsets follow the count, one per sub-font, in the same order as
                    // the entries built here.
                    for (int offsetItem = 0; offsetItem < count; offsetItem++)
                    {
                        // Each offset is measured from the start of the file and is also masked to
                        // be unsigned.
                        long offset = reader.readUInt32();

                        FontResource resource = (FontResource)source.getContent();
                        resource.setValue(offset & 0xFFFFFFFFL);

                        SizedFontRecord subFont = new SizedFontRecord(offsetItem, FontFileExtensions.ttcExtension(), resource, offset & 0xFFFFFFFFL);

                        FontInfo2 entry = new FontInfo2(0, subFont);

                        FontLoader loader = new FontLoader();
                        TtfFont font = (TtfFont)loader.decode(entry);

                        info.addItem(new FontInfo2(font.getFontNames(), font.getSymbolTable(), 0, subFont));
                    }
                }
            }
            finally
            {
                // The reader is released even when loading a sub-font throws.
                if (reader != null)
                    reader.dispose();
            }

            return info.toArray(new FontInfo2[0]);
        }
        catch (FontOperationException e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw new FontParseException2("Unexpected font parsing exception", e);
        }
    }
}
