/*
 * Routes each child of an element, by its local name, to the reader for paragraphs, tables,
 * annotations, permission marks, breaks, headers and footers, section properties or pictures.
 * handleStart walks the children and readNode handles one element. Names not in the table recurse
 * through handleStart, so their own children are still read.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Reads xml content elements.
 */
final class ContentElementReader extends ContentHandler
{
    /**
     * Parser whose handleEnd reads picture content for readInParagraph.
     */
    private ElementParser owner;

    /**
     * The order here fixes the case numbers in readNode, so reordering or inserting names changes
     * dispatch.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable elementNames =
        new com.belvovio.editor.internal.support.internal.KeywordTable("p", "tbl", "annotation", "sectPr", "binData", "pict", "permStart", "permEnd", "br", "ftr", "hdr");

    ContentElementReader(ElementParser owner)
    {
        this.owner = owner;
    }

    @Override
    final void handleStart(DocumentBuilderBase importer) throws Exception
    {
        OoxmlReader oxr = importer.getSpanBuilder();
        oxr.moveToElement();

        // Read every child element of the current element.
        String name = oxr.getLocalName();
        // Each readChild call advances to the next child of the element named here, and every
        // child goes through readNode without recording.
        while (oxr.readChild(name))
        {
            readNode(importer, null);
        }
    }

    @Override
    final void handleEnd(DocumentBuilderBase importer) throws Exception
    {
        readNode(importer, null);
    }

    final void readNode(DocumentBuilderBase importer, ContentBuilder record) throws Exception
    {
        boolean newSection = false;
        OoxmlReader xr = importer.getSpanBuilder();

        // Inside a footnote nothing is dispatched: only a warning is logged, and story nodes are
        // still merged at the end.
        if (importer.isInFootnote())
        {
            importer.warn(1, 13, "Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
        }
        else
        {
            switch (elementNames.indexOf(xr.getLocalName()))
            {
                case 0: // p
                    // A true result means the paragraph ended a section, and the new section is
                    // started only after any recording below.
                    newSection = ServiceRegistry.getNumberingService().readParagraph(importer);
                    break;
                case 1: // tbl
                    WordMlTableReader.readTable(importer);
                    break;
                case 2: // annotation
                    AnnotationReader.readAnnotation(importer);
                    break;
                case 3: // sectPr
                    importer.loadDocument(true);
                    break;
                case 4: // binData
                    importer.finishBuild();
                    break;
                case 5: // pict
                    readInParagraph(importer);
                    break;
                case 6: // permStart
                    AnnotationReader.readPermStart(importer);
                    break;
                case 7: // permEnd
                    AnnotationReader.readPermEnd(importer);
                    break;
                case 8: // br
                    // A break becomes a one-character run whose character and run properties come
                    // from the break element.
                    Run r = new Run(importer.getDocument());
                    r.setText(Character.toString(CharReader.readBreakChar(xr, r.getRunPr())));
                    importer.addPendingRelation(r, null);
                    break;
                case 9: // ftr
                case 10: // hdr
                    HeaderFooterWriter.writeHeaderFooter(importer);
                    break;
                default:
                    // Any name outside the table reads the element's children, so unknown wrappers
                    // are descended into.
                    handleStart(importer);
                    break;
            }

            // When a record is given, the reader's input after dispatch is appended to it.
            if (record != null)
            {
                record.append(xr.getInput());
            }

            if (newSection)
            {
                importer.startNewSection();
            }
        }

        importer.mergeStoryNodes();
    }

    private void readInParagraph(DocumentBuilderBase importer) throws Exception
    {
        CompositeNode current = importer.getCurrentNode();
        importer.setCurrentNode(new Paragraph(importer.getDocument()));

        // Read into a temporary paragraph, then move its first child under the original node.
        owner.handleEnd(importer);
        // The temporary paragraph's first child is queued for linking to the original node, and
        // this must read the current node before it is restored below.
        importer.addPendingRelation(importer.getCurrentNode().getFirstChild(), current);
        importer.setCurrentNode(current);
    }
}
