package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * The ICC profile stream the PDF/A output intent names as /DestOutputProfile: the sRGB
 * IEC61966-2.1 profile, three colour components.
 */
public class OutputIntent extends PdfStream
{
    /**
     * Loaded once when the class is initialized and shared by every instance.
     */
    private static final byte[] PROFILE_DATA = ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData();

    public OutputIntent(PdfWriterContext document)
    {
        super(document);
    }

    @Override
    public void writeDictionaryEntries(PdfDictionaryWriter writer)
    {
        writer.writeEntry("/N", 3);
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer)
    {
        writeStream(writer, PROFILE_DATA, PROFILE_DATA.length);
    }
}
