/*
 * Writes a CID font dictionary for one font program, followed by the font descriptor object it
 * references. The font type chooses the subtype, glyph widths come from the font program at a
 * 1000-unit scale, and the CID system info is written inline as Adobe-Identity with supplement 0.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a CID font object.
 */
class CidFontObject extends PdfObject
{
    /**
     * Creates a new instance of <see cref="CidFontObject"/> class.
     *
     * @param context Document context.
     * @param fontSource The font source.
     */
    CidFontObject(DocumentContext context, FontProgram fontSource)
    {
        super(context);
        this.fontSource = fontSource;
        this.fontDescriptor = new FontDescriptorWriter(context, fontSource);
    }

    /**
     * The dictionary uses an Identity CIDToGIDMap, a default width of 1000 and a W array from the
     * font program. The descriptor is written after the font object is closed.
     */
    @Override
    public void writeTo(PdfWriter2 writer)
    {
        writer.beginIndirectObject(getObjectId());
        writer.registerObject(this);
        writer.beginDictionary();
        {
            writer.writeEntry("/Type", "/Font");
            writer.writeEntry("/Subtype", getSubtype());
            writer.writeEntry("/BaseFont", StringHelper.format("/{0}", new Object[]{fontSource.getPostScriptName()}));
            writer.writeEntry("/CIDToGIDMap", "/Identity");
            writer.writeEntry("/FontDescriptor", this.fontDescriptor.getReference());
            writer.writeIntEntry("/DW", 1000);
            writer.writeEntry("/W", fontSource.getWidthArray(1000));
            writer.writeRaw("/CIDSystemInfo ");
            writer.beginDictionary();
            {
                writer.writeTextEntry("/Ordering", "Identity", true);
                writer.writeTextEntry("/Registry", "Adobe", true);
                writer.writeIntEntry("/Supplement", 0);
            }
            writer.endDictionary();
        }
        writer.endDictionary();
        writer.endIndirectObject();

        this.fontDescriptor.writeTo(writer);
    }

    private final FontProgram fontSource;
    private final FontDescriptorWriter fontDescriptor;

    /**
     * Gets the PDF Object subtype.
     */
    private String getSubtype()
    {
        switch (fontSource.getFontType())
        {
            case 2:
                return "/CIDFontType2";

            case 0:
            case 1:
                return "/CIDFontType0";

            default:
                throw new InvalidOperationException("Unexpected font type.");
        }
    }
}
