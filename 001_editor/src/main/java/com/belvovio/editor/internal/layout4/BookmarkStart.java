package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * The Bookmark start node.
 */
public class BookmarkStart extends Node implements NamedValue2
        , com.belvovio.editor.internal.layout4.CustomXmlDisplaceable {

    /**
     * The name of bookmark start node.
     */
    private java.lang.String name = "";

    /**
     * The displaced attribute.
     */
    private int displaced = 2;

    /**
     * The columns presented in the bookmark.
     */
    private int columns;


    /**
     * Initializes a new instance of the {@link BookmarkStart} class.
     *
     * @param document The owner document.
     * @param name The name.
     */
    public BookmarkStart(
            DocumentBase document,
            String name) {
        // Columns 0 leaves bit 32768 clear, so isColumn is false and both column getters return
        // -1.
        this(document, name, 0);
    }

    /**
     * Initializes a new instance of the {@link BookmarkStart} class.
     *
     * @param document The owner document.
     */
    BookmarkStart(
            DocumentBase document) {
        super(document);
    }

    /**
     * Initializes a new instance of the {@link BookmarkStart} class.
     *
     * @param document The owner document.
     * @param name The name.
     * @param columns The columns.
     */
    BookmarkStart(
            DocumentBase document,
            String name,
            int columns) {
        super(document);

        MapUtil.checkNotNull(name, "name");

        this.name = name;
        this.columns = columns;
    }


    @Override
    public int getNodeType() {
        return 9;
    }

    public Bookmark getBookmark() {
        // Each call wraps this node in a new Bookmark.
        return new Bookmark(this);
    }

    final int getColumns() {
        return this.columns;
    }

    final boolean isColumn() {
        // Bit 32768 marks a column bookmark. Without it, the column bits are ignored.
        if ((this.getColumns() & 32768) == 32768)
            return true;

        return false;
    }

    final int getFirstColumn() {
        if (this.isColumn())
            return (this.getColumns() & 127);

        return -1;
    }

    final void setFirstColumn(int value) {
        // The low 7 bits hold the first column, so only 0..127 survive. Setting it also raises bit
        // 32768 and leaves the last-column bits untouched.
        this.columns = (this.columns & ~127) | (value & 127) | 32768;
    }

    final int getLastColumn() {
        // Bits 8-14 (mask 32512) hold the last column plus one. For example, first 3 and last 5
        // store 3 | 6 << 8 | 32768 = 34307, and (34307 & 32512) >> 8 = 6, minus 1 gives 5. A
        // flagged node whose last column was never set reads -1 here.
        if (this.isColumn())
            return ((this.getColumns() & 32512) >> 8) - 1;

        return -1;
    }

    final void setLastColumn(int value) {
        // The value is stored plus one in 7 bits, so 0..126 round-trip. 127 wraps to 0 and reads
        // back as -1.
        this.columns = (this.columns & ~32512) | ((value + 1 & 127) << 8) | 32768;
    }

    final int getDisplaced() {
        return this.displaced;
    }

    final void setDisplaced(int value) {
        this.displaced = value;
    }

    /**
     * Gets the displaced attribute value to custom Xml data support.
     */
    @ReservedForInternalUse
    @Deprecated
    @Override
    public int getDisplacedByCustomXml() {
        return this.displaced;
    }

    /**
     * Sets the displaced attribute value to custom Xml data support.
     * @param value The displaced attribute value to custom Xml data support.
     */
    @ReservedForInternalUse
    @Deprecated
    @Override
    public void setDisplacedByCustomXml(int value) {
        this.displaced = value;
    }

    /**
     * Accept the visitor.
     * The document tree traversal is stopped, if the visitor's visit method returns false.
     *
     * @param visitor Document visitor.
     * @return True if all document tree is traversed. False if the visitor returned false during traversal.
     */
	@Override
	public boolean accept(
        DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitBookmarkStart(this));
    }

    @Override
    public String getText() {
        return "";
    }

    final void assignName(String value) {
        MapUtil.checkNotNull(value, "name");
        this.name = value;
    }

    /**
     * Gets the Name of BookmarkStart.
     *
     * @return The name of bookmark start node.
     */
    @Override
    public String getName() {
		BookmarkStart entity=this;
        return entity.name;
	}

    /**
     * Sets the name of bookmark start node.
     *
     * @param value The name of bookmark start node.
     */
    @Override
    public void setName(String value) {
        assignName(value);
    }

}
