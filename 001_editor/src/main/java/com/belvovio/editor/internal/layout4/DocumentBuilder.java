package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import java.util.ArrayDeque;

/**
 * Builds document content at a cursor: the cursor stands in a paragraph, before a child node of it
 * (or at its end when there is none). Text is written as runs with the builder's current run
 * formatting; paragraph formatting is the current paragraph's.
 */
public class DocumentBuilder implements RunAttributeStore
{
    private final Document document;
    private Paragraph currentParagraph;
    private Node currentNode;
    private RunProperties runProperties = new RunProperties();
    private Font font;
    private Table table;
    private Row row;
    private Paragraph afterTable;
    private TableProperties rowProperties = new TableProperties();
    private CellAttrCollection cellProperties = new CellAttrCollection();
    private final ArrayDeque<RunProperties> savedRunProperties = new ArrayDeque<RunProperties>();

    public DocumentBuilder(Document document)
    {
        this.document = document;
        moveToDocumentEnd();
    }

    public Document getDocument()
    {
        return document;
    }

    /**
     * The paragraph that holds the cursor.
     */
    public Paragraph getCurrentParagraph()
    {
        return currentParagraph;
    }

    /**
     * The node before which content is inserted; null at the end of the current paragraph.
     */
    public Node getCurrentNode()
    {
        return currentNode;
    }

    public Section getCurrentSection()
    {
        return (Section) currentParagraph.getAncestor(NodeType.SECTION);
    }

    /**
     * The story (body, header/footer ...) that holds the cursor.
     */
    public Story getCurrentStory()
    {
        for (Node node = currentParagraph; node != null; node = node.getParentNode())
        {
            if (node instanceof Story)
                return (Story) node;
        }
        return null;
    }

    public boolean isAtStartOfParagraph()
    {
        return currentNode == currentParagraph.getFirstChild();
    }

    public boolean isAtEndOfParagraph()
    {
        return currentNode == null;
    }

    /**
     * Moves the cursor: before an inline node, to the start of a paragraph, or into the first
     * paragraph of a composite node (its end when it holds none yet).
     */
    public void moveTo(Node node)
    {
        if (node instanceof Paragraph)
        {
            currentParagraph = (Paragraph) node;
            currentNode = currentParagraph.getFirstChild();
        }
        else if (node.getParentNode() instanceof Paragraph)
        {
            currentParagraph = (Paragraph) node.getParentNode();
            currentNode = node;
        }
        else if (node.isComposite())
        {
            Paragraph first = (Paragraph) ((CompositeNode) node).getChild(NodeType.PARAGRAPH, 0, true);
            if (first == null)
            {
                first = new Paragraph(document);
                ((CompositeNode) node).appendChild(first);
            }
            currentParagraph = first;
            currentNode = first.getFirstChild();
        }
        else
        {
            throw new IllegalArgumentException("The node cannot hold the cursor.");
        }
    }

    /**
     * Moves the cursor to the end of the last paragraph of the last section's body.
     */
    public void moveToDocumentEnd()
    {
        // A document without a section (or body) first gets the minimal one.
        if (document.getLastSection() == null || document.getLastSection().getBody() == null)
            document.ensureMinimum();
        Body body = document.getLastSection().getBody();
        Paragraph last = body.getLastParagraph();
        if (last == null)
        {
            last = new Paragraph(document);
            body.appendChild(last);
        }
        currentParagraph = last;
        currentNode = null;
    }

    /**
     * Inserts the node at the cursor; the cursor stays after it. A block (paragraph or table) goes
     * before the current paragraph.
     */
    public void insertNode(Node node)
    {
        if (node instanceof Paragraph || node instanceof Table)
            currentParagraph.getParentNode().insertBefore(node, currentParagraph);
        else if (currentNode != null)
            currentParagraph.insertBefore(node, currentNode);
        else
            currentParagraph.appendChild(node);
    }

    /**
     * Writes the text as one run with a copy of the current run formatting.
     */
    public void write(String text)
    {
        if (text == null || text.length() == 0)
            return;
        insertNode(new Run(document, text, runProperties.copy()));
    }

    public void writeln(String text)
    {
        write(text);
        insertParagraph();
    }

    public void writeln()
    {
        insertParagraph();
    }

    /**
     * Breaks the current paragraph at the cursor: what stands before the cursor goes into a new
     * paragraph (with the current paragraph and run formatting) inserted before it, which is
     * returned; the cursor stays where it was, now at the start of the current paragraph.
     */
    public Paragraph insertParagraph()
    {
        Paragraph paragraph = new Paragraph(document,
            (ParagraphFormat3) currentParagraph.getParagraphAttrs().cloneAttributes(), runProperties.copy());
        currentParagraph.getParentNode().insertBefore(paragraph, currentParagraph);
        Node child = currentParagraph.getFirstChild();
        while (child != null && child != currentNode)
        {
            Node next = child.getNextSibling();
            paragraph.appendChild(child);
            child = next;
        }
        return paragraph;
    }

    /**
     * Inserts a footnote or endnote (FootnoteType) at the cursor, numbered automatically unless a
     * reference mark is given, and moves the cursor into its paragraph after writing the text, if
     * any; moveTo(footnote.getParentParagraph()) returns to the text.
     */
    public Footnote insertFootnote(int footnoteType, String footnoteText, String referenceMark)
    {
        boolean auto = referenceMark == null || referenceMark.length() == 0;
        Footnote footnote = new Footnote(document, footnoteType, auto, auto ? "" : referenceMark, runProperties.copy());
        insertNode(footnote);
        Paragraph paragraph = new Paragraph(document);
        footnote.appendChild(paragraph);
        currentParagraph = paragraph;
        currentNode = null;
        write(footnoteText);
        return footnote;
    }

    /**
     * Starts a bookmark of the name at the cursor.
     */
    public BookmarkStart startBookmark(String name)
    {
        BookmarkStart start = new BookmarkStart(document, name);
        insertNode(start);
        return start;
    }

    /**
     * Ends the bookmark of the name at the cursor.
     */
    public BookmarkEnd endBookmark(String name)
    {
        BookmarkEnd end = new BookmarkEnd(document, name);
        insertNode(end);
        return end;
    }

    /**
     * Inserts a HYPERLINK field (type 88) at the cursor: the address, or for a bookmark the \l
     * sub-address, in the field code and the display text as its result, with the current run
     * formatting.
     */
    public void insertHyperlink(String displayText, String urlOrBookmark, boolean isBookmark)
    {
        HyperlinkFieldCode code = new HyperlinkFieldCode(isBookmark ? null : urlOrBookmark,
                isBookmark ? urlOrBookmark : null, null, null, null, true);
        insertNode(new FieldStart(document, runProperties.copy(), 88));
        insertNode(new Run(document, code.buildFieldCode(), runProperties.copy()));
        insertNode(new FieldSeparator(document, runProperties.copy(), 88));
        write(displayText);
        insertNode(new FieldEnd(document, runProperties.copy(), 88, true));
    }

    /**
     * Inserts the image as an inline picture shape (type 75) at its own size.
     */
    public Shape insertImage(byte[] imageBytes) throws Exception
    {
        Shape shape = new Shape(document, 75);
        shape.getImageData().setImageBytes(imageBytes);
        shape.resetSizeToImage();
        shape.setWrapType(0);
        insertNode(shape);
        return shape;
    }

    /**
     * Inserts a break of the BreakType: a paragraph break, a page, column or line break character,
     * or a section break (a new section starts with the current paragraph).
     */
    public void insertBreak(int breakType)
    {
        switch (breakType)
        {
            case BreakType.PARAGRAPH_BREAK:
                insertParagraph();
                break;
            case BreakType.PAGE_BREAK:
                write(Character.toString(ControlChar.PAGE_BREAK_CHAR));
                break;
            case BreakType.COLUMN_BREAK:
                write(Character.toString(ControlChar.COLUMN_BREAK_CHAR));
                break;
            case BreakType.LINE_BREAK:
                write(Character.toString(ControlChar.LINE_BREAK_CHAR));
                break;
            case BreakType.SECTION_BREAK_CONTINUOUS:
            case BreakType.SECTION_BREAK_NEW_COLUMN:
            case BreakType.SECTION_BREAK_NEW_PAGE:
            case BreakType.SECTION_BREAK_EVEN_PAGE:
            case BreakType.SECTION_BREAK_ODD_PAGE:
                // Section starts run in the same order: continuous, new column, new page, even, odd.
                insertSectionBreak(breakType - BreakType.SECTION_BREAK_CONTINUOUS);
                break;
            default:
                throw new IllegalArgumentException("Unknown break type.");
        }
    }

    /**
     * Ends the current section before the current paragraph: the paragraph and what follows it in
     * the body move into a new section with a copy of the section's properties (its headers and
     * footers follow the previous section's) that starts as given.
     */
    private void insertSectionBreak(int sectionStart)
    {
        if (!(currentParagraph.getParentNode() instanceof Body))
            throw new IllegalStateException("A section break can only be inserted in the main text of a section.");
        Section section = getCurrentSection();
        insertParagraph();
        Section next = (Section) section.deepClone(false);
        section.getParentNode().insertAfter(next, section);
        Body body = new Body(document);
        next.appendChild(body);
        Node node = currentParagraph;
        while (node != null)
        {
            Node following = node.getNextSibling();
            body.appendChild(node);
            node = following;
        }
        next.getPageSetup().setSectionStart(sectionStart);
    }

    /**
     * Adds a cell to the row being built (starting the table before the current paragraph, and a
     * row, when none is open) and moves the cursor into the cell's paragraph.
     */
    public Cell insertCell()
    {
        if (table == null)
        {
            // Text before the cursor stays before the table.
            if (!isAtStartOfParagraph())
                insertParagraph();
            afterTable = currentParagraph;
            table = new Table(document);
            afterTable.getParentNode().insertBefore(table, afterTable);
        }
        if (row == null)
        {
            row = new Row(document, (TableProperties) rowProperties.cloneAttributes());
            table.appendChild(row);
        }
        Cell cell = new Cell(document, getCellProperties());
        Paragraph paragraph = new Paragraph(document,
            (ParagraphFormat3) afterTable.getParagraphAttrs().cloneAttributes(), runProperties.copy());
        cell.appendChild(paragraph);
        row.appendChild(cell);
        currentParagraph = paragraph;
        currentNode = null;
        return cell;
    }

    /**
     * The row formatting the builder gives new rows (its own object: a first row may take it as is).
     */
    public TableProperties getRowProperties()
    {
        return rowProperties;
    }

    /**
     * A copy of the cell formatting for a new cell.
     */
    public CellAttrCollection getCellProperties()
    {
        return (CellAttrCollection) cellProperties.cloneAttributes();
    }

    /**
     * The cell formatting that new cells get; changes apply to the cells inserted after them.
     */
    public CellFormat getCellFormat()
    {
        return new CellFormat(cellProperties);
    }

    /**
     * Ends the row being built (the next cell starts a new row); returns it, or null when none was open.
     */
    public Row endRow()
    {
        Row ended = row;
        row = null;
        return ended;
    }

    /**
     * Ends the table being built and moves the cursor back to the paragraph after it; returns the
     * table, or null when none was open.
     */
    public Table endTable()
    {
        Table ended = table;
        if (ended != null)
        {
            currentParagraph = afterTable;
            currentNode = afterTable.getFirstChild();
        }
        table = null;
        row = null;
        afterTable = null;
        return ended;
    }

    /**
     * A copy of the run formatting of the text written next (callers change it and set it back
     * with setRunProperties, or give it to a new paragraph).
     */
    public RunProperties getRunProperties()
    {
        return runProperties.copy();
    }

    /**
     * Saves a copy of the run formatting; popFont puts the last saved one back.
     */
    public void pushFont()
    {
        savedRunProperties.push(runProperties.copy());
    }

    public void popFont()
    {
        runProperties = savedRunProperties.pop();
    }

    /**
     * Removes every run attribute the builder sets (the text written next takes the paragraph's).
     */
    public void clearRunFormatting()
    {
        runProperties.clear();
    }

    public RunProperties getCurrentRunAttrs()
    {
        return runProperties.copy();
    }

    /**
     * Sets the run formatting for the text written next: a copy of props, or props itself (the
     * caller's object, e.g. one saved earlier from getRunProperties, is used as it is).
     */
    public void setRunProperties(RunProperties props, boolean copy)
    {
        runProperties = copy ? props.copy() : props;
    }

    /**
     * A copy of the current paragraph's attributes (callers set it back with setParagraphFormat).
     */
    public ParagraphFormat3 getCurrentParagraphAttrs()
    {
        return (ParagraphFormat3) currentParagraph.getParagraphAttrs().cloneAttributes();
    }

    public void setBold(boolean value)
    {
        runProperties.setBold(AttributeResolver.fromBool(value));
    }

    public void setItalic(boolean value)
    {
        runProperties.setItalic(AttributeResolver.fromBool(value));
    }

    /**
     * The font of the text written next (reads and writes the builder's run formatting).
     */
    public Font getFont()
    {
        if (font == null)
            font = new Font(this, document);
        return font;
    }

    /**
     * The formatting of the current paragraph.
     */
    public ParagraphFormat getParagraphFormat()
    {
        return currentParagraph.getParagraphFormat();
    }

    public ListFormat getListFormat()
    {
        return currentParagraph.getListFormat();
    }

    public PageSetup getPageSetup()
    {
        return getCurrentSection().getPageSetup();
    }

    @Override
    public Object getDirectRunAttr(int attrId)
    {
        return runProperties.getDirectAttr(attrId);
    }

    @Override
    public Object getDirectRunAttr(int attrId, int flags)
    {
        return runProperties.getDirectAttribute(attrId, flags);
    }

    /**
     * The builder's own value, else what a run of the current paragraph inherits.
     */
    @Override
    public Object fetchInheritedRunAttr(int attrId)
    {
        Object value = runProperties.getDirectAttr(attrId);
        return value != null ? value : currentParagraph.fetchInheritedRunAttr(attrId);
    }

    @Override
    public void setRunAttr(int attrId, Object value)
    {
        runProperties.setAttr(attrId, value);
    }

    @Override
    public void removeRunAttr(int attrId)
    {
        runProperties.remove(attrId);
    }

    @Override
    public void clearRunAttrs()
    {
        runProperties.clear();
    }
}
