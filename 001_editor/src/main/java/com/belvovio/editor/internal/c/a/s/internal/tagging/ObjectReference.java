/*
 * Writes a PDF object reference dictionary (/Type /OBJR) that links a structure element to an
 * object given as /Obj text on the page given in /Pg. StructElement.addLink adds one as a link
 * element's kid, so it is written after that link's own dictionary.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagging;

import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;

/** 
 Объект ссылки
*/
public class ObjectReference extends PdfObject
{
    /**
     * Both strings are written as given, so callers must pass ready-made reference text.
     */
    private final String object;
    private final String page;

    public ObjectReference(PdfWriterContext context, String object, String page)
    {
        super(context);
        this.object = object;
        this.page = page;
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer)
    {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameValue("/Type", "/OBJR");
        writer.writeNameValue("/Obj", object);
        writer.writeNameValue("/Pg", page);
        writer.endDictionary();
        writer.endObject();
    }
}
