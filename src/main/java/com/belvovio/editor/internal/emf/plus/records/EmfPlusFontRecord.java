package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

/**
 * Object record of type 6 holding a font: six 4-byte fields, then the family name.
 */
public class EmfPlusFontRecord extends EmfPlusSizedRecord
{
    private String familyName;
    private int style;
    private float emSize;
    private int language;

    /**
     * Font record
     * @param flags Object flags
     * @param emSize Size of the font in EM units
     * @param style Font style
     * @param language Language code
     * @param fontName Family/font name of the font
     */
    public EmfPlusFontRecord(int flags, float emSize, int style, int language, String fontName)
    {
        super(flags);
        this.emSize = emSize;
        this.style = style;
        this.language = language;
        this.familyName = fontName;
    }

    @Override
    public int getObjectType()
    {
        return 6;
    }

    @Override
    public int getPayloadSize()
    {
        // Six ints plus two bytes per char, padded to a 4-byte boundary. "Arial" gives 24 + 10 + 2
        // = 36.
        return 24 + (familyName.length() << 1) + ((familyName.length() & 1) != 0 ? 2 : 0);
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        int size = writeHeader(writer);

        writer.writeInt(0xDBC01002); // version
        writer.writeSingle(emSize);
        writer.writeInt(this.style);
        writer.writeInt(language);
        writer.writeInt(0); // reserved
        // The count is in chars, not bytes.
        writer.writeInt(familyName.length());
        writer.writeString(familyName);
        // An odd-length name leaves the data 2 bytes short of alignment. This pad matches the one
        // counted in getPayloadSize.
        if ((familyName.length() & 1) != 0) writer.writeShort(0);

        return size;
    }
}
