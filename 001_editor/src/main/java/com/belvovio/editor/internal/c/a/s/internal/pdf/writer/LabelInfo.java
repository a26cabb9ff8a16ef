package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

/**
 * The viewer preferences dictionary the catalog refers to. The flags default to false, and each
 * is written only when it is true.
 */
public class LabelInfo extends PdfObject
{
    private boolean fitWindow;
    private boolean displayDocTitle;

    public LabelInfo(PdfWriterContext document)
    {
        super(document);
    }

    public final void setFitWindow(boolean value)
    {
        fitWindow = value;
    }

    public final void setDisplayDocTitle(boolean value)
    {
        displayDocTitle = value;
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer)
    {
        writer.beginObject(this);
        writer.beginDictionary();
        if (displayDocTitle)
        {
            writer.writeNameBoolean("/DisplayDocTitle", true);
        }
        if (fitWindow)
        {
            writer.writeNameBoolean("/FitWindow", true);
        }
        writer.endDictionary();
        writer.endObject();
    }
}
