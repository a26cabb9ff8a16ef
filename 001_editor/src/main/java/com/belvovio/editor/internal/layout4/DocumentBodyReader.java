/*
 * Reads the inline content of a body element from an OOXML reader and sends each child to a
 * handler chosen by its local name: bookmarks, comment and permission ranges, runs, hyperlinks,
 * smart tags, revision and move markers, structured content, math, alternate chunks, numbering and
 * field data. writeNode loops over consecutive siblings with one name and calls writeNodeRange for
 * each. writeNodeRange gives every element its own run properties and dispatches through its index
 * in KNOWN_ELEMENTS. Hyperlinks and smart tags go to the readers given at construction, some
 * revision elements go to the reader set later by setFieldReader, and elements the loader doesn't
 * handle are read again as containers.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.UriHelper;

final class DocumentBodyReader extends RtfNodeWriter
{
    /**
     * Must be set through setFieldReader before any del, ins, moveFrom or moveTo element is read,
     * because the constructor leaves it null.
     */
    private RevisionMarkupHandler fieldReader;

    private HyperlinkReader2 hyperlinkReader;

    private SmartTagReader smartTagReader;

    /**
     * The positions of these names are the case numbers in writeNodeRange, so inserting or
     * reordering a name shifts every later case.
     */
    private static final KeywordTable KNOWN_ELEMENTS;

    DocumentBodyReader(HyperlinkReader2 hyperlinkReader, SmartTagReader smartTagReader)
    {
        this.hyperlinkReader = hyperlinkReader;
        this.smartTagReader = smartTagReader;
    }

    /** 
     Reads the current element and all following siblings with the same name.


     @param context The current builder context.
     @param inheritedFormat The run properties to start from, or <c>null</c>.
    */
    @Override
    final void writeNode(DocumentBuilderBase context, RunProperties inheritedFormat) throws Exception
    {
        OoxmlReader reader = context.getSpanBuilder();
        reader.moveToElement();
        String elementName = reader.getLocalName();
        // The loop relies on writeNodeRange moving the reader past each element it reads, and it
        // ends once isElement no longer holds for the first element's name.
        while (reader.isElement(elementName))
        {
            this.writeNodeRange(context, inheritedFormat);
        }
    }

    /** 
     Reads the current element, chosen by its local name.


     @param context The current builder context.
     @param inheritedFormat The run properties to copy, or <c>null</c> for new ones.
    */
    @Override
    protected final void writeNodeRange(DocumentBuilderBase context, RunProperties inheritedFormat) throws Exception
    {
        // Each element gets its own RunProperties object, either the result of copy() on the
        // inherited one or a new one, so the object passed in is never itself handed to the
        // element readers.
        if (inheritedFormat != null)
        {
            RunProperties tmpProps = inheritedFormat;
            inheritedFormat = (RunProperties)inheritedFormat.copy();
        }
        else
        {
            inheritedFormat = new RunProperties();
        }

        OoxmlReader reader = context.getSpanBuilder();
        // Example: a local name of "hyperlink" sits at position 8 in the table and goes to case 8;
        // any index not listed below goes to the default branch.
        switch (KNOWN_ELEMENTS.indexOf(reader.getLocalName()))
        {
            case 0:
            {
                AnnotationReader.readBookmarkStart(context);
                break;
            }

            case 1:
            {
                AnnotationReader.readBookmarkEnd(context);
                break;
            }

            case 2:
            {
                RtfCommentReader.readCommentRangeStart(context);
                break;
            }

            case 3:
            {
                RtfCommentReader.readCommentRangeEnd(context);
                break;
            }

            case 4:
            {
                AnnotationReader.readPermStart(context);
                break;
            }

            case 5:
            {
                AnnotationReader.readPermEnd(context);
                break;
            }

            case 6:
            {
                // The sub-document path is resolved relative to the original file name.
                String sdtId = context.getSpanBuilder().getAttribute("id", "");
                String dataPath = ((Document)context.getDocument()).getOriginalFileName();
                // The id attribute, with an empty default, is a key looked up through the context,
                // and the name found is normalized before it is combined with the file name.
                String subDocName = UriHelper.normalize(context.lookupString(sdtId));
                context.appendNode(new SubDocument(context.getDocument(), UriHelper.combine(dataPath, subDocName)));
                break;
            }

            case 7:
            {
                // A run is read by the document loader with this element's own run properties.
                DocumentServices.getDocumentLoader().readRun(context, inheritedFormat);
                break;
            }

            case 8:
            {
                this.hyperlinkReader.readElement(context);
                break;
            }

            case 9:
            {
                this.smartTagReader.readElement(context);
                break;
            }

            case 10:
            {
                // Case 10 is del and case 11 is ins, and both go to the field reader.
                this.fieldReader.handleInsertedRun(context);
                break;
            }

            case 11:
            {
                this.fieldReader.handleDeletedRun(context);
                break;
            }

            case 12:
            {
                // Cases 12 to 15 pass true for the moveFrom range markers and false for the moveTo
                // ones, while cases 16 and 17 pass false for moveFrom and true for moveTo.
                RevisionMarkupHandler.readInsertion(context, true);
                break;
            }

            case 13:
            {
                RevisionMarkupHandler.readDeletion(context, true);
                break;
            }

            case 14:
            {
                RevisionMarkupHandler.readInsertion(context, false);
                break;
            }

            case 15:
            {
                RevisionMarkupHandler.readDeletion(context, false);
                break;
            }

            case 16:
            {
                this.fieldReader.handleRevision(context, false);
                break;
            }

            case 17:
            {
                this.fieldReader.handleRevision(context, true);
                break;
            }

            // Cases 18 to 25 are the customXml range markers: 18 and 19 are the Del and Ins
            // starts, 20 and 21 are the MoveFrom and MoveTo starts, and 22 to 25 are the four
            // ends.
            case 18:
            case 19:
            {
                RevisionMarkupHandler.readMove(context);
                break;
            }

            case 20:
            case 21:
            {
                RevisionMarkupHandler.readCustomXmlRangeStart(context);
                break;
            }

            case 22:
            case 23:
            case 24:
            case 25:
            {
                RevisionMarkupHandler.readMoveRangeMarker(context);
                break;
            }

            case 26:
            {
                // sdt and customXml each get a fresh reader from DocumentServices for every
                // element.
                RelationshipReader relationshipReader = DocumentServices.createFieldBeginRun();
                relationshipReader.readRelationship(context);
                break;
            }

            case 27:
            {
                DrawingReader3 drawingReader = DocumentServices.createFieldBeginNode();
                drawingReader.readDrawing(context);
                break;
            }

            case 28:
            {
                ControlReader.readControl(context);
                break;
            }

            case 29:
            {
                ControlReader.readControlBody(context);
                break;
            }

            case 30:
            {
                AltChunkReader.readAltChunk(context);
                break;
            }

            case 31:
            {
                // Numbering properties are only read inside a paragraph.
                if (context.getCurrentNode().getNodeType() == 8)
                {
                    // The cast to Paragraph relies on the node type 8 check above, so a numPr
                    // outside such a node is skipped.
                    ParagraphFormat3 pieceFormat = ((Paragraph)context.getCurrentNode()).getParagraphAttrs();
                    DocumentServices.getFontTable().applyParagraphFormat(context, pieceFormat);
                }

                break;
            }

            case 32:
            {
                FieldDataReader.readFieldData(context);
                break;
            }

            case 33:
            case 34:
            {
                // bdo and dir share one path and hand this reader to applyFill.
                StyleResolver2.applyFill(context, this);
                break;
            }

            default:
            {
                // Elements the loader doesn't handle are read as containers.
                if (!DocumentServices.getDocumentLoader().handleUnknown(context, inheritedFormat))
                {
                    DocumentBuilderBase childContext = context;
                    DocumentBodyReader bodyReader = this;
                    // Passing null makes the nested elements start from new run properties instead
                    // of this element's.
                    this.writeNode(childContext, null);
                }

                break;
            }

        }
    }

    final void setFieldReader(RevisionMarkupHandler value)
    {
        // Supplies the reader for del, ins, moveFrom and moveTo, so call it before reading content
        // that may contain them.
        fieldReader = value;
    }

    static
    {
                KNOWN_ELEMENTS = new KeywordTable("bookmarkStart", "bookmarkEnd", "commentRangeStart", "commentRangeEnd", "permStart", "permEnd", "subDoc", "r", "hyperlink", "smartTag", "del", "ins", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "moveFrom", "moveTo", "customXmlDelRangeStart", "customXmlInsRangeStart", "customXmlMoveFromRangeStart", "customXmlMoveToRangeStart", "customXmlDelRangeEnd", "customXmlInsRangeEnd", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeEnd", "sdt", "customXml", "oMath", "oMathPara", "altChunk", "numPr", "fldData", "bdo", "dir");
    }

}
