/*
 * Changes how the character reader handles notes. No note is skipped, and registering a note reads
 * a table through WordMlTableReader. Footnotes are built from the host's document and the decoded
 * character, then entered on the host, and comments are read by AnnotationReader.
 */
package com.belvovio.editor.internal.layout4;

final class NoteBuilder extends CharReader
{
    NoteBuilder(ContentHandler handler, RunPropertiesReader raedr, ParagraphTagReader readr2,
                StyleLoader styleLoader, FieldWriter4 hlpr, HyperlinkFieldReader fldReader, ShapeProvider2 factory)
    {
        super(handler, raedr, readr2, styleLoader, hlpr, fldReader, factory);
    }

    @Override
    protected final boolean skipNote(String endType, DocumentBuilderBase formatter, RunProperties runProps)
    {
        return false;
    }

    @Override
    protected final void registerNote(DocumentBuilderBase host) throws Exception
    {
        WordMlTableReader.readTable(host);
    }

    @Override
    protected final Footnote createFootnote(DocumentBuilderBase host, int noteTagCount, int decodedChar, RunProperties runProps) throws Exception
    {
        // The footnote is given the host's document, the decoded character, the flag true, no
        // fourth object, and the run properties.
        Footnote footnote = new Footnote(host.getDocument(), decodedChar, true, null, runProps);
        ContentElementReader skipper = ContentReaderFactory.createReader();
        // The host enters the new footnote before it is returned to the caller.
        host.enterNode(footnote);

        return footnote;
    }

    @Override
    protected final Comment createComment(DocumentBuilderBase host, RunProperties runProps) throws Exception
    {
        return AnnotationReader.readComment(runProps, host);
    }
}
