package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.RandomBytes;
import com.belvovio.editor.internal.support.internal.RelationshipCollection;
import com.belvovio.editor.internal.support.internal.UriHelper;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.HashMap;

abstract class OoxmlExportBase extends DocumentVisitor implements AttributeNames, ExportContext2
{
    private OoxmlPackageSaver exportContext;
    private DocumentBase document;
    private StyleIdMap styleMapper;
    private InlineWriter runWriter;
    private FieldWriter3 fieldHandler;
    private com.belvovio.editor.internal.support.internal.CounterMap bookmarkIds = new
            com.belvovio.editor.internal.support.internal.CounterMap(false);
    private com.belvovio.editor.internal.support.internal.CharRankTable commentIds = new
            com.belvovio.editor.internal.support.internal.CharRankTable();

    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<DocumentXmlWriter> writerStack = new
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<DocumentXmlWriter>();
    private DocumentXmlWriter writer;
    private EmbeddedFontPart mainPart;
    private CommentsPartWriter commentWriter;
    private NoteWriter footnoteIds;
    private NoteWriter endnoteIds;
    private int idCounter;
    private Paragraph lastParagraph;
    private Section currentSection;
    private int headerCount;
    private int footerCount;
    private com.belvovio.editor.internal.support.internal.IntKeyMap<String> shapeNames;
    private com.belvovio.editor.internal.support.internal.PositionMap<Paragraph> paragraphIds = new
            com.belvovio.editor.internal.support.internal.PositionMap<Paragraph>();
    private IWarningCallback warningCallback;
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Shape> shapeStack = new
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Shape>();
    private HashMap<Paragraph, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<String>> paragraphTags = new
            HashMap<Paragraph, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<String>>();
    private com.belvovio.editor.internal.support.internal.IntKeyMap<StructuredDocumentTagRangeStart> tagRangeStarts
            = new com.belvovio.editor.internal.support.internal.IntKeyMap<StructuredDocumentTagRangeStart>();
    private int fallbackDepth;
    private ShapeBase currentShape;
    protected OutputBuffer paragraphTracker;

    protected OoxmlExportBase(OoxmlPackageSaver context, DocumentBase document, IWarningCallback warningCallback)
    {
        this.exportContext = context;
        this.document = document;
        this.styleMapper = new StyleIdMap(this.document.getStyles());
        this.runWriter = new InlineWriter(this);
        this.fieldHandler = new FieldWriter3(this, this.runWriter);
        this.warningCallback = warningCallback;
    }

    protected abstract EmbeddedFontPart createMainPart() throws Exception;

    protected abstract void writeDocumentBody() throws Exception;

    protected final void writeSections(CompositeNode root) throws Exception
    {
        for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
        {
            Section section = (Section)child;
            currentSection = section;
            lastParagraph = currentSection.getBody().getLastParagraph();
            currentSection.getBody().accept(this);
        }
    }

    final int nextUniqueId(int purpose)
    {
        int id;
        ObjectSet bucket;
        // Draw random values until one is non-zero and not yet used for this purpose.
        while ((id = RandomBytes.nextValue().hashCode() & 0x7fffffff) == 0 ||
                (bucket = (ObjectSet)exportContext.getSaveContext().buckets[purpose]).contains(id))
        {
        }
        bucket.add(id);
        return id;
    }

    @Override
    public final void addWarning(int source, String message)
    {
        raiseWarning(source, 13, message);
    }

    public final void raiseWarning(int source, int severity, String message)
    {
        if (warningCallback != null)
            warningCallback.warning(new WarningInfo(source, severity, message));
    }

    final void export() throws Exception
    {
        mainPart = createMainPart();
        footnoteIds = new NoteWriter(0, this);
        endnoteIds = new NoteWriter(1, this);
        PrologueWriter.write(this);
        NodeTypeChecker.applyHeaderLinks(this, exportContext.getSaveContext().headerLinked);
        FontTableWriter.writeFontTable(this);
        pushWriter(new DocumentXmlWriter(mainPart, getSaveOptions().getPrettyFormat(),
                                         getCompliance(), getViewType(), warningCallback));
        writeDocumentBody();
        AltFontReader.process(this);
        OoxmlDocumentWriter.writeStyles(this);
        EpilogueWriter.write(this);
        if (this.commentWriter != null)
            commentWriter.close();
        footnoteIds.close();
        endnoteIds.close();
        popWriter();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitTableStart(Table table) throws Exception
    {
        writer.startElement("w:tbl");
        TableWriter3.writeTable(table.getFirstRow().getRowAttributes(), true, false, this);
        table.updateGridColumns();
        TableGridSerializer.writeGrid(writer, table);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitTableEnd(Table table)
    {
        writer.writeEndElement("w:tbl");
        return VisitorAction.CONTINUE;
    }

    private static void mergeBorders(TableProperties tj, TableProperties tj1)
    {
        for (int side : TableProperties.sideKeyMap.keys())
        {
            Border border = (Border)tj1.getAttr(side);
            Border border1 = (Border)tj.getAttr(side);
            if ((border == null && border1 != null && border1.getLineStyle() != LineStyle.NONE))
            {
                if (!border1.isInherited())
                {
                    tj1.setAttr(side, TableProperties.getDefaultAttr(side));
                    continue;
                }
            }
            if (MapUtil.areSame(border, border1)) tj1.remove(side);
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitRowStart(Row row) throws Exception
    {
        TableProperties tj;
        TableProperties tj1;
        writer.startElement("w:tr");
        if (getCompliance() != 0 && getSaveOptions().isParaIdsEnabled())
        {
            if (row.getParaId() > 0)
                writer.writeAttribute("w14:paraId", RtfValueHelper.intToText(row.getParaId()));
            if (row.getTextId() > 0)
                writer.writeAttribute("w14:textId", RtfValueHelper.intToText(row.getTextId()));
        }
        tj = row.getRowAttributes();
        tj1 = (TableProperties)tj.deepClone();
        if (!row.isFirstRow())
            mergeBorders(row.getParentTable().getFirstRow().getRowAttributes(), tj1);
        TableWriter3.writeTable(tj1, false, false, this);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitRowEnd(Row row)
    {
        writer.writeEndElement("w:tr");
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitCellStart(Cell cell) throws Exception
    {
        writer.startElement("w:tc");
        NodeTypeChecker.writeCellProperties(cell.getAttrs(), this);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitCellEnd(Cell cell)
    {
        writer.writeEndElement("w:tc");
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitParagraphStart(Paragraph paragraph) throws Exception
    {
        writer.startElement("w:p");
        writer.setPartName(RtfValueHelper.objectToText(paragraph.getRunProperties().get(40)));
        writer.writeAttribute("w:rsidR", writer.getPartName());
        writer.writeAttribute("w:rsidRPr", RtfValueHelper.objectToText(paragraph.getRunProperties().get(30)));
        writer.writeAttribute("w:rsidP", RtfValueHelper.objectToText(paragraph.getParagraphAttrs().get(1580)));
        if (getCompliance() != 0)
        {
            if (paragraphIds.containsKey(paragraph))
                writer.writeAttribute("w14:paraId", RtfValueHelper.intToText(paragraphIds.get(paragraph)));
            else if (getSaveOptions().isParaIdsEnabled())
            {
                if (paragraph.getParaId() > 0)
                {
                    writer.writeAttribute("w14:paraId", RtfValueHelper.intToText(paragraph.getParaId()));
                }
                if (paragraph.getTextId() > 0)
                {
                    writer.writeAttribute("w14:textId", RtfValueHelper.intToText(paragraph.getTextId()));
                }
            }
        }
        writeParagraphProperties(paragraph);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitParagraphEnd(Paragraph paragraph) throws Exception
    {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack tags;
        if ((tags = MapUtil.getOrNull(paragraphTags, paragraph)) != null)
        {
            while (tags.size() > 0)
                writer.writeEndElement((String)tags.pop());
        }
        writer.writeEndElement("w:p");
        if (paragraphTracker != null)
            paragraphTracker.endParagraph();
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitSmartTagStart(SmartTag tag)
    {
        NodeTypeChecker.writeSmartTagStart(tag, writer);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitSmartTagEnd(SmartTag tag)
    {
        writer.writeEndElement();
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitStructuredDocumentTagStart(StructuredDocumentTag tag) throws Exception
    {
        NodeTypeChecker.writeSdtStart(tag, this);
        return VisitorAction.CONTINUE;
    }

    @Override
    public int visitStructuredDocumentTagRangeStart(StructuredDocumentTagRangeStart start) throws Exception
    {
        StructuredDocumentTag tag = start.getStructuredDocumentTag();
        StructuredDocumentTagRangeEnd rangeEnd = start.getRangeEnd();
        if (MapUtil.areEqual(tag, rangeEnd) && StructuredDocumentTag.isPaired(start, rangeEnd))
        {
            NodeTypeChecker.writeSdtStart(tag, this);
            tagRangeStarts.put(start.getId(), start);
        }
        return VisitorAction.CONTINUE;
    }

    @Override
    public int visitStructuredDocumentTagRangeEnd(StructuredDocumentTagRangeEnd end) throws Exception
    {
        int id = end.getId();
        StructuredDocumentTagRangeStart start;
        StructuredDocumentTag tag = (start = tagRangeStarts.get(id)) != null ? start.getStructuredDocumentTag() :
                                    null;
        if (MapUtil.areEqual(tag, start) && StructuredDocumentTag.isPaired(start, end))
            NodeTypeChecker.writeSdtEnd(tag, this);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitStructuredDocumentTagEnd(StructuredDocumentTag tag) throws Exception
    {
        NodeTypeChecker.writeSdtEnd(tag, this);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitOfficeMathStart(OfficeMath math) throws Exception
    {
        NodeTypeChecker.writeMathStart(math.getMathPart(), math.getRunPr(), this);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitOfficeMathEnd(OfficeMath math)
    {
        NodeTypeChecker.writeMathEnd(writer);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitRun(Run run) throws Exception
    {
        if (fieldHandler.isAtHyperlinkStart())
            return VisitorAction.CONTINUE;
        runWriter.writeRunSegment(run);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitSpecialChar(SpecialChar sc) throws Exception
    {
        if (getSaveOptions().getKeepLegacyControlChars() && com.belvovio.editor.internal.support.internal.StringFormatter
                .containsChar(sc.getText(), ControlChar.LEGACY_DATE_CHAR))
            writeDateField(sc);
        else
            runWriter.writeRunSegment(sc);
        return VisitorAction.CONTINUE;
    }

    @Override
    public int visitAbsolutePositionTab(AbsolutePositionTab tab)
    {
        writer.startElement("w:r");
        writer.startElement("w:ptab");
        writer.writeAttribute("w:relativeTo", tab.getRelativeTo() == 0 ? "indent" : "margin");
        writer.writeAttribute("w:alignment", PTAB_ALIGNMENTS[tab.getAlignment()]);
        writer.writeAttribute("w:leader", PTAB_LEADERS[tab.getLeader()]);
        writer.writeEndElement("w:ptab");
        writer.writeEndElement("w:r");
        return VisitorAction.CONTINUE;
    }

    // ST_PTabAlignment and ST_PTabLeader by the values of AbsolutePositionTab
    private static final String[] PTAB_ALIGNMENTS = { "left", "center", "right" };
    private static final String[] PTAB_LEADERS = { "dot", "hyphen", "middleDot", "none", "underscore" };

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitFieldStart(FieldStart start) throws Exception
    {
        this.fieldHandler.processFieldChar(start);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitFieldSeparator(FieldSeparator separator) throws Exception
    {
        this.fieldHandler.processFieldChar(separator);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitFieldEnd(FieldEnd end) throws Exception
    {
        this.fieldHandler.processFieldChar(end);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitBookmarkStart(BookmarkStart start)
    {
        int bookmarkId;
        String name = BookmarkNameHelper.getBookmarkName(start);
        if (bookmarkIds.containsKey(name))
            bookmarkId = bookmarkIds.get(name);
        else
        {
            bookmarkId = getPageCount();
            bookmarkIds.add(name, bookmarkId);
        }

        writer.startElement("w:bookmarkStart");
        writer.writeIntAttribute("w:id", bookmarkId);
        writer.writeStringAttribute("w:name", start.getName());
        if (start.isColumn())
        {
            writer.writeIntAttribute("w:colFirst", start.getFirstColumn());
            writer.writeIntAttribute("w:colLast", start.getLastColumn());
        }
        writeDisplacedByCustomXml(start);
        writer.writeEndElement("w:bookmarkStart");
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitBookmarkEnd(BookmarkEnd end)
    {
        int bookmarkId;
        String name = BookmarkNameHelper.getBookmarkName(end);
        if (com.belvovio.editor.internal.support.internal.CounterMap.isUnset(bookmarkId = bookmarkIds.get(name)))
            throw new IllegalStateException();
        writer.startElement("w:bookmarkEnd");
        writer.writeIntAttribute("w:id", bookmarkId);
        writeDisplacedByCustomXml(end);
        writer.writeEndElement("w:bookmarkEnd");
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitEditableRangeStart(EditableRangeStart start)
    {
        writer.startElement("w:permStart");
        writer.writeIntAttribute("w:id", mapCommentId(start.getId()));
        writeDisplacedByCustomXml(start);
        if (start.isColumn())
        {
            writer.writeIntAttribute("w:colFirst", start.getFirstColumn());
            writer.writeIntAttribute("w:colLast", start.getLastColumn());
        }
        writer.writeAttribute("w:ed", start.getSingleUser());
        writer.writeAttribute("w:edGrp", OptionValueMaps.formatProtectionTarget(start.getEditorGroup()));
        writer.writeEndElement("w:permStart");
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitEditableRangeEnd(EditableRangeEnd end)
    {
        writeRangeMarker(end, "w:permEnd");
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitCommentStart(Comment comment) throws Exception
    {
        if (!isCommentAttached(comment))
            return VisitorAction.SKIP_THIS_NODE;
        int id = mapCommentId(comment.getId());
        runWriter.writeRun(comment.getRunPr(), comment.getRunPr(), true);
        writeCommentReference("w:commentReference", id);
        runWriter.writeRubyContent(comment.getRunPr());
        if (commentWriter == null)
            commentWriter = new CommentsPartWriter(this);
        commentWriter.writeComment(comment, id);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitCommentEnd(Comment comment)
    {
        commentWriter.finish();
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitCommentRangeStart(CommentRangeStart start)
    {
        writeRangeMarker(start, "w:commentRangeStart");
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitCommentRangeEnd(CommentRangeEnd end)
    {
        writeRangeMarker(end, "w:commentRangeEnd");
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    final int visitStartItem(RangeMarkerNode node)
    {
        writer.startElement("w:moveFromRangeStart");
        writeRangeStartAttributes(node);
        writer.writeEndElement("w:moveFromRangeStart");
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    final int visitStartItem(IdentifiedNode node)
    {
        writeRangeMarker(node, "w:moveFromRangeEnd");
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    final int visitEndItem(RangeMarkerNode node)
    {
        writer.startElement("w:moveToRangeStart");
        writeRangeStartAttributes(node);
        writer.writeEndElement("w:moveToRangeStart");
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    final int visitEndItem(IdentifiedNode node)
    {
        writeRangeMarker(node, "w:moveToRangeEnd");
        return VisitorAction.CONTINUE;
    }

    private void writeRangeStartAttributes(RangeMarkerNode node)
    {
        writer.writeIntAttribute("w:id", mapCommentId(node.getId()));
        writer.writeAttribute("w:author", node.getAuthor());
        writer.writeDateAttribute("w:date", node.getLocation(), 0L);
        writer.writeAttribute("w:name", node.getName());
        writeDisplacedByCustomXml((CustomXmlDisplaceable)node);
        if (node.isColumn())
        {
            writer.writeIntAttribute("w:colFirst", node.getFirstColumn());
            writer.writeIntAttribute("w:colLast", node.getLastColumn());
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitSubDocument(SubDocument document)
    {
        EmbeddedFontPart part;
        String uri;
        part = exportContext.getPackageWriter()
                       .openPart(null, exportContext.getCorePropertiesWriter().getSubDocumentPath());
        uri = part.getRelationships()
                  .resolveTarget(exportContext.getCorePropertiesWriter().getWordRootPath(),
                                 UriHelper.encodeUri(document.getFileName()), true);
        writer.writeRelationship("w:subDoc", uri);
        return VisitorAction.CONTINUE;
    }

    private static boolean isCommentAttached(Comment comment)
    {
        if (comment.getParentNode().getNodeType() == NodeType.CELL)
            return false;
        return true;
    }

    private int mapCommentId(int id)
    {
        int get;
        if (!com.belvovio.editor.internal.support.internal.CharRankTable.isUnset(get = commentIds.get(id)))
            return get;
        int pageCount = getPageCount();
        commentIds.set(id, pageCount);
        return pageCount;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitFootnoteStart(Footnote footnote) throws Exception
    {
        runWriter.writeRun(footnote.getRunPr(), footnote.getRunPr(), false);
        switch (footnote.getFootnoteType())
        {
            case FootnoteType.FOOTNOTE:
                runWriter.setNoteKind(0);
                footnoteIds.writeNoteStart(-1);
                break;
            case FootnoteType.ENDNOTE:
                runWriter.setNoteKind(1);
                endnoteIds.writeNoteStart(-1);
                break;
            default:
                throw new IllegalStateException("Unknown footnote type.");
        }
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitFootnoteEnd(Footnote footnote) throws Exception
    {
        int noteId;
        String elementName;
        NoteWriter ids;
        switch (footnote.getFootnoteType())
        {
            case FootnoteType.FOOTNOTE:
                ids = footnoteIds;
                elementName = "w:footnoteReference";
                break;
            case FootnoteType.ENDNOTE:
                ids = endnoteIds;
                elementName = "w:endnoteReference";
                break;
            default:
                throw new IllegalStateException("Unknown footnote type.");
        }
        noteId = ids.takeNoteId();
        writer.startElement(elementName);
        writer.writeTrueBooleanAttribute("w:customMarkFollows", !footnote.isAuto());
        writer.writeIntAttribute("w:id", noteId);
        writer.writeEndElement(elementName);
        if (!footnote.isAuto())
            writeFootnoteReference(writer, footnote);
        runWriter.writeRubyContent(footnote.getRunPr());
        return VisitorAction.CONTINUE;
    }

    static void writeFootnoteReference(OpenXmlElementWriter ywe, Footnote footnote)
    {
        boolean handled = false;
        if (footnote.getReferenceMark().length() == 1)
        {
            char ch;
            if ((ch = footnote.getReferenceMark().charAt(0)) == '\u000b')
            {
                handled = true;
                ywe.writeAttributeValue("w:br", footnote.getReferenceMark());
            }

            if (ch == '\t')
            {
                handled = true;
                ywe.writeEmptyElement("w:tab");
            }
            else if (com.belvovio.editor.internal.support.internal.StringUtils.isSymbol(ch))
            {
                handled = true;
                ywe.writeElementWithAttributes("w:sym", "w:font", footnote.getRunPr().getNameAscii(), "w:char",
                                               com.belvovio.editor.internal.support.internal.NumberFormatter.formatHex(ch));
            }
        }
        if (!handled)
        {
            String elementName = "w:t";
            if (footnote.isDeleteRevision())
                elementName = "w:delText";
            else if (footnote.isInsertRevision())
                elementName = "w:instrText";
            ywe.writeAttributeList(elementName, new Object[]{"xml:space", "preserve"});
            ywe.writeText(footnote.getReferenceMark());
            ywe.writeEndElement();
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitGroupShapeStart(GroupShape shape) throws Exception
    {
        if (shape.getMarkupLanguage() == ShapeMarkupLanguage.DML)
            return beginShape(shape);
        if (shape.isTopLevel())
            beginShapeMarkup(shape);
        NodeTypeChecker.writeShapeStart(shape, false, writer, this);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitGroupShapeEnd(GroupShape shape) throws Exception
    {
        if (shape.getMarkupLanguage() == ShapeMarkupLanguage.DML)
            return endShape(shape);

        NodeTypeChecker.writeShapeEnd(shape, writer);
        writer.writeEndElement("v:group");
        if (shape.isTopLevel())
            endShapeMarkup(shape);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitShapeStart(Shape shape) throws Exception
    {
        if (shape.getMarkupLanguage() == ShapeMarkupLanguage.DML)
        {
            Shape shape1 = shape;
            if (!com.belvovio.editor.internal.support.internal.StringUtils.hasValue(shape.getHRef()) &&
                    fieldHandler.hasFields() && fieldHandler.isFollowedByFieldEnd(shape))
                shape1 = fieldHandler.cloneHyperlinkShape(shape);
            return beginShape(shape1);
        }
        boolean enhancedCompat =
                document.getSettings().compatibility.isCompatibleMode() & getCompliance() != 0;
        if (shape.isTopLevel() && shape.isImage() && shape.hasImage() && !shape.isDirty() && enhancedCompat)
        {
            Shape enhanced = (Shape)ShapeConverter3.convert(shape, false, false, exportContext.getSaveContext());
            shapeStack.push(enhanced);
            return beginShape(enhanced);
        }
        if (shape.isInlineLinkedImage())
        {
            fieldHandler.processShape(shape);
        }
        if (shape.isTopLevel())
            beginShapeMarkup(shape);
        NodeTypeChecker.writeShapeStart(shape, false, writer, this);
        return VisitorAction.CONTINUE;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int visitShapeEnd(Shape shape) throws Exception
    {
        if (shapeStack.size() > 0)
            return endShape(shapeStack.pop());
        if (shape.getMarkupLanguage() == ShapeMarkupLanguage.DML)
            return endShape(shape);
        if (shape.hasChildNodes())
        {
            writer.writeEndElement("w:txbxContent");
            writer.writeEndElement("v:textbox");
        }
        NodeTypeChecker.writeShapeEnd(shape, writer);
        writer.writeEndElement();
        if (shape.isTextContainer())
            writeShapeObject(shape);
        if (shape.isTopLevel())
            endShapeMarkup(shape);
        if (shape.isInlineLinkedImage())
            fieldHandler.finishField();
        return VisitorAction.CONTINUE;
    }

    @ReservedForInternalUse
    @Deprecated
    private int beginShape(ShapeBase shape) throws Exception
    {
        if (currentShape != null)
        {
            if (shape != currentShape.getFirstChildShape() ||
                    !NodeTypeChecker.isStandaloneShape(currentShape))
                return VisitorAction.SKIP_THIS_NODE;
        }
        if (shape.getShapeBinding().getShapeKind() == 6 ||
                shape.getShapeBinding().getShapeKind() == 13)
            currentShape = shape;

        if (shape.isTopLevel())
        {
            if (NodeTypeChecker.requiresAlternate(shape, getCompliance()))
            {
                runWriter.writeRun(shape.getRunProperties(), shape, true);
                writeAlternateContentStart(shape);
            }
            else if (fallbackDepth == 0)
                runWriter.writeRun(shape.getRunProperties(), shape, true);
        }
        AltFontReader.beginShape(shape, this);
        return VisitorAction.CONTINUE;
    }

    @ReservedForInternalUse
    @Deprecated
    private int endShape(ShapeBase shape) throws Exception
    {
        AltFontReader.endShape(shape, this);
        if (shape.isTopLevel())
        {
            if (NodeTypeChecker.requiresAlternate(shape, getCompliance()))
            {
                writeFallback(shape);
                runWriter.writeRubyContent(shape.getRunProperties());
            }
            else if (fallbackDepth == 0)
                runWriter.writeRubyContent(shape.getRunProperties());
        }
        if (shape.getShapeBinding().getShapeKind() == 6 || shape.getShapeBinding()
                .getShapeKind() == 13)
            currentShape = null;
        return VisitorAction.CONTINUE;
    }

    final void writeAlternateContentStart(ShapeBase shape)
    {
        writer.startElement("mc:AlternateContent");
        writer.startElement("mc:Choice");
        writer.writeAttribute("Requires", getRequiresPrefix(shape));
    }

    final void writeFallback(ShapeBase shape) throws Exception
    {
        ShapeBase fallbackNode;
        writer.writeEndElement("mc:Choice");
        writer.startElement("mc:Fallback");
        ++fallbackDepth;
        if (shape.getFirstChildShape() != null)
            shape.getFirstChildShape().accept(this);
        else if (shape.getMarkupLanguage() == ShapeMarkupLanguage.DML)
        {
            if ((fallbackNode = NodeTypeChecker.getFallbackShape(shape, exportContext.getSaveContext(), true)) !=
                    null)
                fallbackNode.accept(this);
        }
        writer.writeEndElement("mc:Fallback");
        --fallbackDepth;
        writer.writeEndElement("mc:AlternateContent");
    }

    private void writeShapeObject(Shape shape) throws Exception
    {
        shape.isTextContainer();
        switch (shape.getShapeType())
        {
            case ShapeType.OLE_OBJECT:
                writeOleObject(shape);
                return;
            case ShapeType.OLE_CONTROL:
                writeActiveXControl(shape);
                break;
            default:
                break;
        }
    }

    private void writeOleObject(Shape shape) throws Exception
    {
        EmbeddedFontPart part;
        String uri;
        String sourceName;
        shape.isMixedType();
        OleFormat oleFormat = shape.getOleFormat();
        writer.startElement("o:OLEObject");
        writer.writeAttribute("Type", oleFormat.isLinkResolved() ? "Embed" : "Link");
        writer.writeAttribute("ProgID", oleFormat.getProgId());
        writer.writeAttribute("ShapeID", ValueFormatter.getShapeId(shape));
        writer.writeAttribute("DrawAspect", oleFormat.getOleIcon() ? "Icon" : "Content");
        if (!oleFormat.isLinkResolved())
        {
            sourceName = com.belvovio.editor.internal.support.internal.StringUtils.hasValue(oleFormat.getSourceItem()) ?
                         com.belvovio.editor.internal.support.internal.StringFormatter
                                 .format("{0}!{1}", oleFormat.getSourceFullName(), oleFormat.getSourceItem()) :
                         oleFormat.getSourceFullName();
            part = writer.getPart();
            uri = part.getRelationships()
                      .resolveTarget(exportContext.getCorePropertiesWriter().getEmbeddingsPath(), sourceName, true);
            writer.writeAttribute("r:id", uri);
            writer.writeAttribute("UpdateMode", oleFormat.getAutoUpdate() ? "Always" : "OnCall");
            writer.writeAttributeValue("o:LinkType",
                                       WordAttributeValueParser.formatLinkType(oleFormat.getBorderStyle()));
            writer.writeEmptyIfTrue("o:LockedField", oleFormat.isLocked());
            writer.writeAttributeValue("o:FieldCodes",
                                       new StringBuilder("\\f ").append(oleFormat.getDisplayMode()).toString());
        }
        else
        {
            writer.writeAttribute("ObjectID", ExtensionRegistry.getObjectId(oleFormat.getOleHolder()));
            if (oleFormat.getOleObject() != null)
                writeEmbeddedOleObject(oleFormat);
            else if (oleFormat.getEmbeddedFile() != null)
                writeOoxmlPackageObject(oleFormat);
        }
        writer.writeEndElement("o:OLEObject");
    }

    private void writeEmbeddedOleObject(OleFormat oleFormat) throws Exception
    {
        EmbeddedFontPart part;
        part = createEmbedding(oleFormat, "oleObject", exportContext.getCorePropertiesWriter().getEmbeddingsPath());
        com.belvovio.editor.internal.support.internal.CompoundFile t = new com.belvovio.editor.internal.c.a.w.internal.
                CompoundFile(oleFormat.getOleObject().getRoot());
        t.writeToStream(part.getStream());
    }

    private void writeOoxmlPackageObject(OleFormat oleFormat) throws Exception
    {
        EmbeddedFontPart part;
        part = createEmbedding(oleFormat, "ooxmlPackage", exportContext.getCorePropertiesWriter().getPackagePath());
        oleFormat.getEmbeddedFile().getStream().setPosition(0L);
        MapUtil.copyStream(oleFormat.getEmbeddedFile().getStream(), part.getStream());
        part.getStream().setPosition(0L);
    }

    private static String getOleContentType(OleFormat oleFormat)
    {
        OleEmbeddedFile oleEmbeddedFile;
        if ((oleEmbeddedFile = oleFormat.getEmbeddedFile()) != null &&
                com.belvovio.editor.internal.support.internal.StringUtils.hasValue(oleEmbeddedFile.getContentType()))
            return oleEmbeddedFile.getContentType();
        return ExtensionRegistry.getContentTypeForProgId(oleFormat.getProgId());
    }

    private EmbeddedFontPart createEmbedding(OleFormat oleFormat, String extensionDefault, String type) throws
            Exception
    {
        String contentType = getOleContentType(oleFormat);
        String oleIndex = com.belvovio.editor.internal.support.internal.StringFormatter
                .format("/word/embeddings/{0}{1}{2}", extensionDefault, nextPartIndex(type),
                        MathValueParser.extensionFor(contentType));
        Ref<String> rid = new Ref<String>(null);
        EmbeddedFontPart part = exportContext.getPackageWriter().addPart(writer.getPart(), oleIndex,
                                                                      contentType, type, rid);
        writer.writeAttribute("r:id", rid.get());
        return part;
    }

    private void writeActiveXControl(Shape shape) throws Exception
    {
        String value;
        shape.isTextboxType();
        shape.getShapeExtension();
        writer.startElement("w:control");
        int index = nextPartIndex(exportContext.getCorePropertiesWriter().getActiveXPath());
        Ref<String> rid = new Ref<String>(null);
        EmbeddedFontPart part = exportContext.getPackageWriter().addPart(writer.getPart(),
                                                                      com.belvovio.editor.internal.support.internal.StringFormatter
                                                                              .format("/word/activeX/activeX{0}.xml",
                                                                                      index),
                                                                      "application/vnd.ms-office.activeX+xml",
                                                                      exportContext.getCorePropertiesWriter()
                                                                              .getActiveXPath(), rid);
        value = (shape.isCanvasGroup()
                 ? writeControlName(shape, part)
                 : writeActiveXBinary(shape, part, index)
        );
        writer.writeAttribute("r:id", rid.get());
        writer.writeStringAttribute("w:name", value);
        writer.writeStringAttribute("w:shapeid", RtfValueHelper.shapeIdentifier(shape));
        writer.writeEndElement("w:control");
    }

    private static String writeControlName(ShapeBase shape, EmbeddedFontPart part) throws Exception
    {
        OleEmbeddedFile file = MapUtil.castOrNull(shape.getShapeExtension(), OleEmbeddedFile.class);
        file.getStream().setPosition(0L);
        MapUtil.copyStream(file.getStream(), part.getStream());
        return file.getName();
    }

    private String writeActiveXBinary(ShapeBase shape, EmbeddedFontPart part, int index) throws Exception
    {
        OleEmbedding oleEmbedding = shape.getShapeExtension();
        OleStorageObject oleObject = oleEmbedding.getOleObject();
        com.belvovio.editor.internal.support.internal.CompoundFile compoundFile = new com.belvovio.editor.internal.c.a.w.internal.
                CompoundFile(oleObject.getRoot());
        part.getRelationships().addRelationship("rId1", exportContext.getCorePropertiesWriter().getBinaryPath(),
                                                com.belvovio.editor.internal.support.internal.StringFormatter.format("activeX{0}.bin", index), false);
        String xml = com.belvovio.editor.internal.support.internal.StringFormatter.format("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><ax:ocx ax:classid=\"{{{0}}}\" ax:persistence=\"persistStorage\" r:id=\"rId1\" xmlns:ax=\"{1}\" xmlns:r=\"{2}\"/>",
                                                                                          compoundFile.getRootEntry().getClassId().toString().toUpperCase(),
                                                                                          exportContext.getExtendedPropertiesWriter().getActiveX(), exportContext.getExtendedPropertiesWriter()
                                                                                  .getOfficeDocumentRelationships());
        byte[] bytes = com.belvovio.editor.internal.support.internal.CodePage.getUtf8().encode(xml);
        part.getStream().write(bytes, 0, bytes.length);
        EmbeddedFontPart binaryPart = exportContext.getPackageWriter()
                                .createPart(part,
                                            com.belvovio.editor.internal.support.internal.StringFormatter
                                                    .format("/word/activeX/activeX{0}.bin", index),
                                            "application/vnd.ms-office.activeX",
                                            exportContext.getCorePropertiesWriter().getBinaryPath());
        compoundFile.writeToStream(binaryPart.getStream());
        binaryPart.getStream().setPosition(0L);
        String name = com.belvovio.editor.internal.support.internal.StringUtils.hasValue(shape.getName()) ?
                      shape.getName() : oleEmbedding.getName();
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasValue(name))
            return name;
        return com.belvovio.editor.internal.support.internal.StringFormatter.format("OleControl {0}", shape.getId());
    }

    private void writeParagraphProperties(Paragraph paragraph) throws Exception
    {
        boolean wroteFormat;
        boolean wroteNumbering;
        boolean paraFormat = NodeTypeChecker.hasParaFormat(paragraph.getParagraphAttrs(), this);
        wroteNumbering = SharedStyleVisitor.getInstance()
                .applyStyles(paragraph.getAttributes(), paragraph, !paraFormat, this);
        wroteFormat = paraFormat || wroteNumbering;
        if (paragraph == lastParagraph && !currentSection.hasSectionProperties())
        {
            if (!wroteFormat)
            {
                writer.startElement("w:pPr");
                wroteFormat = true;
            }
            NodeTypeChecker.writeSectionProperties(currentSection, this);
        }
        if (wroteFormat)
        {
            writer.writeEndElement("w:pPr");
        }
    }

    private void beginShapeMarkup(ShapeBase shape) throws Exception
    {
        if (needsAlternateContent(shape))
        {
            runWriter.writeRun(shape.getRunProperties(), shape, true);
            writeAlternateContentStart(shape);
        }
        else if (fallbackDepth == 0)
            runWriter.writeRun(shape.getRunProperties(), shape, false);
        if (shape.isInline() && (shape.isTextboxType() || shape.isMixedType()))
        {
            writer.startElement("w:object");
            return;
        }
        writer.startElement("w:pict");
    }

    private void endShapeMarkup(ShapeBase shape) throws Exception
    {
        writer.writeEndElement();
        if (needsAlternateContent(shape))
        {
            writeFallback(shape);
            runWriter.writeRubyContent(shape.getRunProperties());
            return;
        }
        if (fallbackDepth == 0)
            runWriter.writeRubyContent(shape.getRunProperties());
    }

    private boolean needsAlternateContent(ShapeBase shape)
    {
        if (shape.isTopLevel() && shape.getFirstChildShape() != null && getCompliance() == 2)
            return true;
        return false;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final String registerImage(byte[] data) throws Exception
    {
        String imageName;
        if (!com.belvovio.editor.internal.support.internal.StringUtils.hasValue(imageName = exportContext.lookupName(data)))
        {
            int imageType;
            BinaryReader2 reader;
            if ((imageType = com.belvovio.editor.internal.support.internal.ImageUtil.detectFormat(data)) == 0 &&
                    com.belvovio.editor.internal.support.internal.ImageUtil.isCompressed(data))
            {
                reader = new BinaryReader2(new ByteStream2(data));
                data = com.belvovio.editor.internal.support.internal.ImageUtil.readBytes(reader, data.length);
                imageType = 7;
            }
            else if (imageType == 4)
                data = ValueFormatter.decompressImage(data);
            EmbeddedFontPart imagePart = createImagePart(imageType, data,
                                                                             new StringBuilder("/word/media/image")
                                                                                     .append(nextPartIndex(exportContext
                                                                                                                   .getCorePropertiesWriter()
                                                                                                                   .getMediaPath()))
                                                                                     .toString());
            exportContext.getPackageWriter().getParts().add(imagePart);
            imageName = imagePart.getName();
            exportContext.registerName(data, imageName);
        }
        RelationshipCollection relationships = writer.getPart().getRelationships();
        String rid = relationships.resolveTarget(exportContext.getCorePropertiesWriter().getMediaPath(), imageName,
                                                 false);
        return rid;
    }

    static EmbeddedFontPart createImagePart(int imageType, byte[] image, String name) throws Exception
    {
        EmbeddedFontPart imagePart;
        String mime;
        if (!com.belvovio.editor.internal.support.internal.StringUtils.hasValue
                (mime = com.belvovio.editor.internal.support.internal.ImageFormatHelper.getMimeType(imageType)))
            mime = "image/unknown";
        String extension;
        if (!com.belvovio.editor.internal.support.internal.StringUtils.hasValue
                (extension = com.belvovio.editor.internal.support.internal.ImageFormatHelper.getExtension(imageType)))
            extension = "bin";
        switch (imageType)
        {
            case 0:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 34:
            case 37:
            case 43:
            case 44:
                break;
            case 4:
                extension = "pcz";
                mime = "image/x-pcz";
                break;
            default:
                throw new IllegalStateException("Unrecognized image type encountered during DOCX export.");

        }
        name = new StringBuilder(name).append(".").append(extension).toString();
        imagePart = new EmbeddedFontPart(name, mime);
        imagePart.getStream().write(image, 0, image.length);
        return imagePart;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final String getLinkRelationshipId(String href)
    {
        RelationshipCollection relationships = writer.getPart().getRelationships();
        String rid = relationships.resolveTarget(exportContext.getCorePropertiesWriter().getMediaPath(),
                                                 UriHelper.encodeUri(href), true);
        return rid;
    }

    @Override
    public final String formatColor(com.belvovio.editor.internal.support.internal.ColorValue2 color)
    {
        String result = ColorParser.toColorString(color);
        if (result == null)
        {
            com.belvovio.editor.internal.support.internal.ColorValue2 opaqueColor = new com.belvovio.editor.internal.support.internal.ColorValue2(~color.getAlpha() & 0xff, color);
            String colorHex = com.belvovio.editor.internal.support.internal.NumberFormatter.toHex(opaqueColor.getRgbBits());
            addWarning(256, com.belvovio.editor.internal.support.internal.StringFormatter.format("Unsupported color type encountered " + "during {0} export: {1}.", "DOCX", "0x" + colorHex));
        }
        return result;
    }

    @Override
    public final String getShapeName(int shapeIndex)
    {
        if (shapeNames == null)
        {
            shapeNames = new com.belvovio.editor.internal.support.internal.IntKeyMap<String>();
            for (Object o : getDocument().getChildNodes(18, true))
            {
                ShapeBase shape;
                String name;
                if (com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(name = (shape = (ShapeBase)o)
                                .getName(), "_s",
                        com.belvovio.editor.internal.c.a.w
                                .internal.StringComparison2.ORDINAL))
                    shapeNames.set(ValueFormatter.parseShapeIndex(name), name);
            }
        }
        return shapeNames.get(shapeIndex);
    }

    @Override
    public final String getRelationshipIdAttribute()
    {
        return "r:id";
    }

    @Override
    public final String getHrefAttribute()
    {
        return "r:href";
    }

    @Override
    public final ArrayList<String> getStreamLines()
    {
        return writer.getPendingNames();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final SaveContext getContext()
    {
        return exportContext.getSaveContext();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final String formatValue(int value)
    {
        return styleMapper.getStyleName(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final OpenXmlElementWriter getResourceTable()
    {
        return writer;
    }

    @Override
    public final boolean isExportable()
    {
        return true;
    }

    @Override
    public final int getCompliance()
    {
        return ComplianceSettings.resolveCompliance(exportContext.getDocument().getComplianceInfo(),
                                                    getSaveOptions());
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public DocumentBase getDocument()
    {
        return document;
    }

    @Override
    public final void setHeaderFooter(HeaderFooter headerFooter) throws Exception
    {
        DocumentXmlWriter hw;
        String rootElement;
        String refElement;
        String folder;
        Ref<String> rid;
        if (!headerFooter.isLinkedToPrevious())
        {
            String name;
            String contentType;
            if (headerFooter.isHeader())
            {
                name = com.belvovio.editor.internal.support.internal.StringFormatter.format("header{0}.xml",
                                                                                           nextHeaderIndex());
                contentType =
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml";
                rootElement = "w:hdr";
                refElement = "w:headerReference";
                folder = exportContext.getCorePropertiesWriter().getHeaderPath();
            }
            else
            {
                name = com.belvovio.editor.internal.support.internal.StringFormatter.format("footer{0}.xml",
                                                                                           nextFooterIndex());
                contentType =
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml";
                rootElement = "w:ftr";
                refElement = "w:footerReference";
                folder = exportContext.getCorePropertiesWriter().getFooterPath();
            }
            rid = new Ref<String>(null);
            hw = addPart(name, contentType, folder, rid);
            hw.writeDocumentStart(rootElement);
            pushWriter(hw);
            headerFooter.accept(this);
            popWriter();
            hw.endDocument();
            OpenXmlElementWriter ddw = writer;
            ddw.startElement(refElement);
            ddw.writeStringAttribute("w:type", NumberFormats.formatHeaderType(headerFooter.getHeaderFooterType(),
                                                                              true));
            ddw.writeStringAttribute("r:id", rid.get());
            ddw.writeEndElement();
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void writeNode(AttrSource ref, boolean asPart) throws Exception
    {
        this.footnoteIds.writeNode(ref, asPart);
        this.endnoteIds.writeNode(ref, asPart);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void attachChild(ExportContext2 session, RunProperties props) throws Exception
    {
        OoxmlExportBase exporter;
        if ((exporter = ((OoxmlExportBase)session)).getCompliance() == 0)
            return;
        OpenXmlElementWriter resources = session.getResourceTable();
        Object effect;
        if (!isAbsentOrUnknown(effect = props.getAttr(810)))
            NodeTypeChecker.writeGlowEffect((GlowEffect)effect, exporter, true);
        if (!isAbsentOrUnknown(effect = props.getAttr(815)))
        {
            NodeTypeChecker.writeShadowEffect((ShadowEffect)effect, exporter, true);
        }
        if (!isAbsentOrUnknown(effect = props.getAttr(820)))
        {
            NodeTypeChecker.writeReflectionEffect((ReflectionEffect)effect, exporter, true);
        }
        if (!isAbsentOrUnknown(effect = props.getAttr(825)))
        {
            NodeTypeChecker.writeTextOutline("w14:textOutline",
                                             (LineFormat2)effect, exporter);
        }
        if (!isAbsentOrUnknown(effect = props.getAttr(830)))
        {
            resources.startElement("w14:textFill");
            NodeTypeChecker.writeTextFill((ShapeElement2)effect,
                                          exporter, true);
            resources.writeEndElement("w14:textFill");
        }
        if (!isAbsentOrUnknown(effect = props.getAttr(835)))
        {
            NodeTypeChecker.writeCellFormat((CellFormatKey)effect,
                                            exporter, true);
        }
        if (!isAbsentOrUnknown(effect = props.getAttr(840)))
        {
            NodeTypeChecker.writeShapeGeometry((ShapeGeometry3)effect,
                                               exporter, true);
        }
        Object ligatures;
        if ((ligatures = props.getAttr(850)) != null)
        {
            resources.writeStringValue("w14:ligatures", MathValueParser.formatLigatures((Integer)ligatures));
        }
        Object numForm;
        if ((numForm = props.getAttr(855)) != null)
        {
            resources.writeStringValue("w14:numForm", MathValueParser.formatNumForm((Integer)numForm));
        }
        Object numSpacing;
        if ((numSpacing = props.getAttr(860)) != null)
        {
            resources.writeStringValue("w14:numSpacing", MathValueParser.formatNumSpacing((Integer)numSpacing));
        }
        Object sets;
        if ((sets = props.getAttr(865)) != null)
            writeStylisticSets(resources, (Integer)sets);
        if (props.hasAttr(870))
            resources.writeOnOffValue("w14:cntxtAlts",
                                      (Boolean)props.getAttr(870));
    }

    @Override
    public final String getBaseUri() { return null; }

    @Override
    public final String getSourceName() { return null; }


    final void writeCommentReference(String type, int id)
    {
        writer.startElement(type);
        writer.writeIntAttribute("w:id", id);
        writer.writeEndElement(type);
    }

    private static boolean isAbsentOrUnknown(Object value)
    {
        if (value == null || value instanceof EmptyHelper)
            return true;
        return false;
    }

    private int nextHeaderIndex()
    {
        this.headerCount++;
        return this.headerCount;
    }

    private int nextFooterIndex()
    {
        this.footerCount++;
        return this.footerCount;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getPageCount()
    {
        return idCounter++;
    }


    final int nextPartIndex(String path)
    {
        return exportContext.nextCounter(path);
    }


    final String getEncodedHref(String href)
    {
        RelationshipCollection rels = this.writer.getPart().getRelationships();
        String url = rels.resolveTarget(exportContext.getCorePropertiesWriter().getLinkBase(), href,
                                        !UriHelper.isAbsolute(href));
        return url;
    }


    final String getRelativeTarget(String relTarget)
    {
        RelationshipCollection rels = this.writer.getPart().getRelationships();
        String path = rels.resolveTarget(exportContext.getCorePropertiesWriter().getEmbeddingsPath(), relTarget, true);
        return path;
    }

    final DocumentXmlWriter createPart(String name, String contentType, String type) throws Exception
    {
        Ref<String> rid = new Ref<String>(null);
        DocumentXmlWriter part = addPart(name, contentType, type, rid);
        rid.get();
        return part;
    }

    private DocumentXmlWriter addPart(String name, String contentType, String type, Ref<String> rid) throws
            Exception
    {
        return createPartWriter(mainPart, name, contentType, type, rid);
    }

    final DocumentXmlWriter createPartWriter(EmbeddedFontPart rootPart, String name,
                                             String contentType, String type, Ref<String> rid) throws Exception
    {
        EmbeddedFontPart part;
        part = exportContext.getPackageWriter().addPart(rootPart, name, contentType, type, rid);
        return new DocumentXmlWriter(part, getSaveOptions().getPrettyFormat(), getCompliance(),
                                     getViewType(),
                                     warningCallback);
    }

    final void pushWriter(DocumentXmlWriter newWriter)
    {
        writerStack.push(writer);
        writer = newWriter;
        if (isCommentOrHeaderFooterPart())
            fieldHandler.pushNesting();
    }

    final void popWriter()
    {
        if (isCommentOrHeaderFooterPart())
            fieldHandler.popNesting();
        writer = writerStack.pop();
    }

    private boolean isCommentOrHeaderFooterPart()
    {
        String contentType = writer.getPart().getContentType();
        return "application/vnd.openxmlformats-officedocument.wordprocessingml.comments+xml".equals(contentType) ||
                "application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml".equals(contentType) ||
                "application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml".equals(contentType);
    }

    // Copies the relationships of rootPart to part; internal targets are copied as new parts,
    // renamed when a part with the same name already exists in the package.
    static void copyRelationships(EmbeddedFontPart rootPart, HashMap<String, EmbeddedFontPart> array,
                                  EmbeddedFontPart part, OoxmlExportBase context) throws Exception
    {
        for (com.belvovio.editor.internal.support.internal.Relationship rel : rootPart.getRelationships())
        {
            if (rel.isExternal())
                part.getRelationships()
                        .addRelationship(rel.getId(), rel.getType(), rel.getTarget(), rel.isExternal());
            else
            {
                String id;
                id = part.resolveTarget(rel);
                if (context.exportContext.getPackageWriter().getPart(id)
                        != null)
                    id = com.belvovio.editor.internal.support.internal.PathHelper.combinePath(id,
                            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2.newGuid().toString()
                                    +
                                    com.belvovio.editor.internal.support.internal.PathHelper.getFileName(id));
                EmbeddedFontPart element = com.belvovio.editor.internal.support.internal.MapUtil
                        .getOrNull(array,
                                   rel.getId());
                EmbeddedFontPart fourth;
                String path = com.belvovio.editor.internal.support.internal.StyleRegistry.relativize(part.getName(), id);
                if (element != null)
                {
                    fourth = new com.belvovio.editor.internal.support.internal.EmbeddedFontPart(id, element
                            .getContentType());
                    fourth.setStream(
                            element.getStream());
                    context.exportContext.getPackageWriter().getParts().add(fourth);
                }
                else
                    path = "NULL";

                part.getRelationships()
                        .addRelationship(rel.getId(), rel.getType(), path,
                                         rel.isExternal());
            }
        }
    }

    final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<String> getParagraphTags(Paragraph paragraph)
    {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<String> tags;
        if ((tags = MapUtil.getOrNull(paragraphTags, paragraph)) == null)
        {
            tags = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<String>();
            paragraphTags.put(paragraph, tags);
        }
        return tags;
    }

    static String getRequiresPrefix(ShapeBase shapeBase)
    {
        if (shapeBase.getMarkupLanguage() == ShapeMarkupLanguage.VML)
            return "v";
        switch (shapeBase.getShapeBinding().getShapeKind())
        {
            case 8:
                return "wps";
            case 9:
                return "wpg";
            case 10:
                return "wpc";
            case 11:
                return "wpi";
            case 13:
                return "cx1";
            default:
                throw new IllegalArgumentException("Unexpected DrawingML type.");
        }
    }

    // Writes the legacy date control character as a DATE field.
    private void writeDateField(SpecialChar sc) throws Exception
    {
        if (sc != null)
            com.belvovio.editor.internal.support.internal.StringFormatter.containsChar(sc.getText(),
                    ControlChar.LEGACY_DATE_CHAR);
        AttrSource attrs = sc.getRunProperties();
        visitFieldStart(new FieldStart(getDocument(), (RunProperties)attrs.deepClone(),
                                       FieldType.FIELD_DATE));
        String format = com.belvovio.editor.internal.support.internal.NumberFormatter.currentDateText();
        runWriter.writeRunSegment(new Run(getDocument(), "date \\@ \"" + format + "\"",
                                                 (RunProperties)attrs.deepClone()));
        visitFieldSeparator(new FieldSeparator(getDocument(), (RunProperties)sc.getRunProperties().copy(),
                                               FieldType.FIELD_DATE));
        visitFieldEnd(new FieldEnd(getDocument(), (RunProperties)attrs.deepClone(),
                                   FieldType.FIELD_DATE, true));
    }

    private void writeDisplacedByCustomXml(CustomXmlDisplaceable currentNode)
    {
        if (currentNode.getDisplacedByCustomXml() != 2)
            writer.writeAttribute("w:displacedByCustomXml", OptionValueMaps
                                          .formatNavigationDirection(currentNode.getDisplacedByCustomXml()));
    }


    private void writeRangeMarker(Node node, String type)
    {
        writer.startElement(type);
        writer.writeIntAttribute("w:id", mapCommentId(((IdentifiedElement)node).getIdInternal()));
        writeDisplacedByCustomXml((CustomXmlDisplaceable)node);
        writer.writeEndElement(type);
    }

    private static void writeStylisticSets(OpenXmlElementWriter ywe, int sets)
    {
        if (sets == 0)
        {
            ywe.writeRaw(
                    "<w14:stylisticSets xmlns:w14=\"http://schemas.microsoft.com/office/word/2010/wordml\" />");
            return;
        }
        ywe.startElement("w14:stylisticSets");
        for (int value = 1; value <= 0x00080000; value <<= 1)
        {
            if ((sets & value) != 0)
                ywe.writeElementWithAttributes("w14:styleSet", "w14:id",
                                               MathValueParser.formatStyleSetId(value));
        }
        ywe.writeEndElement("w14:stylisticSets");
    }

    final DocumentXmlWriter getCurrentWriter() { return this.writer; }

    final EmbeddedFontPart getMainPart() { return this.mainPart; }

    final boolean isInField() {return fieldHandler.hasNesting(); }

    @Override
    public final boolean isFieldActive()
    {
        return this.fieldHandler.hasFields();
    }

    final Section getCurrentSection() { return currentSection; }

    final com.belvovio.editor.internal.support.internal.StyleRegistry getPackage()
    {
        return this.exportContext.getPackageWriter();
    }

    final OoxmlSaveOptions getSaveOptions()
    {
        OoxmlSaveOptions options = (OoxmlSaveOptions)exportContext.getSaveContext().saveOptions;
        return options;
    }

    final CorePropertiesWriter getNameProvider() { return exportContext.getCorePropertiesWriter(); }

    final NamespaceRegistry getFormatProvider()
    {
        return exportContext.getExtendedPropertiesWriter();
    }

    protected final OoxmlPackageSaver getExportContext() { return exportContext; }

    final com.belvovio.editor.internal.support.internal.PositionMap<Paragraph> getParagraphIds() { return
            paragraphIds; }

    final int getViewType()
    {
        Document dc = exportContext.getDocument();
        return dc.getComplianceInfo() != null ? dc.getComplianceInfo().getSchemaVersion() : 0;
    }
}
