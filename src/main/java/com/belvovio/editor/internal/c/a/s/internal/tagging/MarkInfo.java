package com.belvovio.editor.internal.c.a.s.internal.tagging;

import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;

/**
 * The mark information dictionary.
 */
public class MarkInfo
{
    /** 
     Запись словаря /MarkInfo
     
     @param writer Средство записи содержимого.
    */
    public final void write(PdfStreamWriter writer)
    {
        // Writes only the key and its dictionary, so the caller must already be inside the
        // enclosing dictionary. /Marked true declares the content as tagged.
        writer.writeString("/MarkInfo");
        writer.beginDictionary();
        writer.writeNameBoolean("/Marked", true);
        writer.endDictionary();
    }
}
