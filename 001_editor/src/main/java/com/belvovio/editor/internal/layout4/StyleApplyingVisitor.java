package com.belvovio.editor.internal.layout4;

/**
 * This visitor implements no node enter logic, it only calls style
 * application methods on some of the node types.
 */
abstract class StyleApplyingVisitor extends DocumentVisitor
{
    /** 
     Takes a document object and calls the necessary methods to
     apply styles to this objects contents.
     */
    protected final void traverseDocument(DocumentBase doc) throws Exception
    {
        // Apply the document default formatting stored in the styles.
        processFontProperties(doc.getStyles().getDefaultRunProperties());
        processParagraphProperties(doc.getStyles().getDefaultParagraphProperties());

        // Visit the document being processed to access its child nodes.
        doc.accept(this);

        // Visit all child documents with this visitor.
        visitChildNodes(doc);

        // Finally process the document settings.
        processSectionProperties(doc.getSettings());
    }

    /** 
     Template methods to be overridden in subclasses.
     */
    protected abstract void processParagraphProperties(ParagraphFormat3 paragraphFormat);

    protected abstract void processFontProperties(RunProperties font);

    protected abstract void processRowProperties(TableProperties rowFormat);

    protected abstract void processSectionProperties(DocumentSettings2 documentSettings);

    @Override
    public int visitParagraphStart(Paragraph paragraph)
    {
        // Apply the paragraph formatting and the paragraph mark formatting.
        processParagraphProperties(paragraph.getParagraphAttrs());
        processFontProperties(paragraph.getRunProperties());

        // Also process the formatting kept with revisions.
        if (paragraph.getParagraphAttrs().hasRevisionAttrs())
        {
            processParagraphProperties((ParagraphFormat3)paragraph.getParagraphAttrs().getRevisionContext().getAttributes());
        }
        if (paragraph.getRunProperties().hasRevisionAttrs())
        {
            processFontProperties((RunProperties)paragraph.getRunProperties().getRevisionContext().getAttributes());
        }
        return VisitorAction.CONTINUE;
    }

    @Override
    public int visitRun(Run run)
    {
        processFontProperties(run.getRunProperties());
        if (run.getRunProperties().hasRevisionAttrs())
        {
            // Also process the run formatting kept with revisions.
            processFontProperties((RunProperties)run.getRunProperties().getRevisionContext().getAttributes());
        }
        return VisitorAction.CONTINUE;
    }

    @Override
    public int visitRowStart(Row row)
    {
        processRowProperties(row.getRowProperties());
        return VisitorAction.CONTINUE;
    }

    @Override
    public int visitSpecialChar(SpecialChar specialChar)
    {
        processFontProperties(specialChar.getRunProperties());
        return VisitorAction.CONTINUE;
    }

    @Override
    public int visitFootnoteStart(Footnote footnote)
    {
        processFontProperties(footnote.getRunPr());
        return VisitorAction.CONTINUE;
    }

    @Override
    public int visitFieldStart(FieldStart fieldStart)
    {
        processFontProperties(fieldStart.getRunProperties());
        return VisitorAction.CONTINUE;
    }

    @Override
    public int visitFieldSeparator(FieldSeparator fieldSeparator)
    {
        processFontProperties(fieldSeparator.getRunProperties());
        return VisitorAction.CONTINUE;
    }

    @Override
    public int visitFieldEnd(FieldEnd fieldEnd)
    {
        processFontProperties(fieldEnd.getRunProperties());
        return VisitorAction.CONTINUE;
    }

    @Override
    public int visitFormField(FormField fieldChar)
    {
        processFontProperties(fieldChar.getRunProperties());
        return VisitorAction.CONTINUE;
    }

    /** 
     Content Controls
     */
    @Override
    public int visitStructuredDocumentTagStart(StructuredDocumentTag sdt)
    {
        processFontProperties(sdt.getContentsFont());
        processFontProperties(sdt.getEndRunProperties());
        return VisitorAction.CONTINUE;
    }

    @Override
    public int visitShapeStart(Shape shape)
    {
        processFontProperties(shape.getRunProperties());
        return VisitorAction.CONTINUE;
    }

    private void visitChildNodes(DocumentBase hostDoc) throws Exception
    {
        for (DocumentChild el : hostDoc.getPaths())
        {
            el.accept(this);
        }
    }
}
