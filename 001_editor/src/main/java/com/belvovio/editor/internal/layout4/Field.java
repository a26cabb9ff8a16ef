package com.belvovio.editor.internal.layout4;

/**
 * A field of a document: the start, separator and end characters around its code and its
 * result. A field without a result part has no separator. The field type is the one its start
 * character carries.
 */
public class Field
{
    private FieldStart start;
    private FieldSeparator separator;
    private FieldEnd end;
    private FieldCode switches;

    Field()
    {
    }

    /**
     * A field over the characters of the group.
     */
    Field(FieldCodeGroup group)
    {
        this.start = group.getStart();
        this.separator = group.getSeparator();
        this.end = group.getEnd();
    }

    /**
     * Binds the field to its characters; the separator may be null.
     */
    void setFieldNodes(FieldStart start, FieldSeparator separator, FieldEnd end)
    {
        this.start = start;
        this.separator = separator;
        this.end = end;
        this.switches = null;
    }

    /**
     * Gets the node that represents the start of the field.
     */
    public FieldStart getStart()
    {
        return this.start;
    }

    /**
     * Gets the node that represents the field separator, or null.
     */
    public FieldSeparator getSeparator()
    {
        return this.separator;
    }

    /**
     * Gets the node that represents the field end.
     */
    public FieldEnd getEnd()
    {
        return this.end;
    }

    /**
     * Gets the field type.
     */
    public int getType()
    {
        return this.start.getFieldType();
    }

    /**
     * Gets the text between the field start and the field separator (or the field end).
     */
    public String getFieldCode()
    {
        return FieldCodeParser.extractText(this.start, getFieldCodeEndChar());
    }

    /**
     * The parsed field code: its arguments and switches. Read from the field's characters the
     * first time and kept; its setters write the code and read it again.
     */
    final FieldCode getSwitches()
    {
        if (this.switches == null)
            parseFieldCode();
        return this.switches;
    }

    /**
     * Reads the field code again from the field's characters.
     */
    void parseFieldCode()
    {
        this.switches = new FieldCode(this);
    }

    final boolean hasSeparator()
    {
        return this.separator != null;
    }

    /**
     * The character that ends the field code: the separator when there is one, else the end.
     */
    final FieldChar getFieldCodeEndChar()
    {
        return this.separator != null ? this.separator : (FieldChar)this.end;
    }

    /**
     * The nodes of the whole field, its start and end included.
     */
    final DocumentRange getNodeRange()
    {
        return new DocumentRange(this.start, this.end);
    }

    /**
     * The nodes between two field characters, both left out: kind 0 the field code (start to the
     * separator or the end), kind 1 the result (separator to end; DocumentRange.EMPTY when the
     * field has no separator).
     */
    final DocumentRange getRange(int kind)
    {
        if (kind == 0)
            return new DocumentRange(this.start, false, getFieldCodeEndChar(), false);
        if (kind != 1)
            throw new IllegalArgumentException("kind");
        if (this.separator == null)
            return DocumentRange.EMPTY;
        return new DocumentRange(this.separator, false, this.end, false);
    }

    /**
     * The nodes shown as the field's text: its result by default; the field types that show
     * something else (a button's display text, an automatic number, a barcode) override this.
     */
    DocumentRange getFieldRange() throws Exception
    {
        return getRange(1);
    }

    /**
     * The step that works out the field's new result. A field type that does not compute one
     * keeps the result it has; the field types that do override this.
     */
    FieldTask createResult() throws Exception
    {
        return new NoChangeResult(this);
    }

    /**
     * Removes the field from the document: its start, code, separator, result and end. The
     * paragraphs that the field spans are joined.
     */
    public void remove() throws Exception
    {
        NodeRangeDeleter.removeBetween(this.start, this.end);
    }

    /**
     * Replaces the field with its most recent result: the start, the code, the separator and the
     * end are removed, the result stays. A field without a separator has no result and is
     * removed whole.
     */
    public boolean unlink() throws Exception
    {
        if (this.separator == null)
        {
            remove();
            return true;
        }
        NodeRangeDeleter.removeBetween(this.start, this.separator);
        this.end.remove();
        return true;
    }

    /**
     * Updates the field: works out its new result and writes it in place of the old one.
     */
    public void update() throws Exception
    {
        createResult().run();
    }

    /**
     * The bookmark of the given name in the field's document, or null when the name is empty or
     * no bookmark has it.
     */
    static Bookmark findBookmark(Field field, String name)
    {
        if (name == null || "".equals(name))
            return null;
        return field.getStart().getOwnerDocument().getRange().getBookmarks().get(name);
    }
}
