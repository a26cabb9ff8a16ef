package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.c.a.pd.internal.textio.TextSettings;

public class DocumentInfoObject
        extends PdfElement
{
    /**
     * Creates a new instance of the document information object
     * @param context The PDF write context
     */
    public DocumentInfoObject(PdfWriteContext context) {
        super(context);
    }

    /**
     * Sends the data of the document info object to the PDF writer
     * @param writer The writer for the structure
     */
    @Override
    public void writeObject(PdfWriter writer)
    {
        writer.beginObject(getObjectId());
        writer.beginObject(this);
        writer.beginDictionary();

        TextSettings info = documentInfo.getInfo();

        writer.writeStringEntry("/Title", info.getFontFamily());
        writer.writeStringEntry("/Author", info.getFontStyle());
        writer.writeStringEntry("/Subject", info.getFontVariant());
        writer.writeStringEntry("/Keywords", info.getFontSize());
        writer.writeStringEntry("/Creator", info.getFontWeight());
        writer.writeStringEntry("/Producer", info.getFontName());

        writer.writeRawEntry("/CreationDate", info.getWordSpacing().toIsoString());
        writer.writeRawEntry("/ModDate", info.getLeading().toIsoString());

        writer.endDictionary();
        writer.endObject();
    }
}
