package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * The Bookmark end node.
 */
public class BookmarkEnd extends Node implements NamedValue2
        , com.belvovio.editor.internal.layout4.CustomXmlDisplaceable {

    /**
     * The name of bookmark node.
     */
    private java.lang.String name = "";

    /**
     * The displaced attribute.
     */
    private int displaced = 2;


    /**
     * Initializes a new instance of the {@link BookmarkEnd} class.
     *
     * @param document The owner document.
     * @param name The name of bookmark end node.
     */
    public BookmarkEnd(
            DocumentBase document,
            String name) {
        // The owner document goes to Node first. The name check runs afterwards, so a null name is
        // rejected only after the base constructor has run.
        super(document);

        MapUtil.checkNotNull(name, "name");

        this.name = name;
    }

    /**
     * Initializes a new instance of the {@link BookmarkEnd} class.
     *
     * @param document The owner document.
     */
    BookmarkEnd(
            DocumentBase document) {
        // The name keeps its empty default, so getName never yields null even before a name is
        // assigned.
        super(document);
    }

    @Override
    public int getNodeType() {
        return 10;
    }

    final void assignName(String value) {
        // Every name write goes through here, which keeps the field non-null.
        MapUtil.checkNotNull(value, "name");
        this.name = value;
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
        // This reads the same field as getDisplaced. It stays 2 until one of the two setters
        // changes it.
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
        // The visitor's result becomes the traversal flag. False stops the walk.
        return visitorActionToBool(visitor.visitBookmarkEnd(this));
    }

    /**
     * Gets the name of bookmark end node.
     *
     * @return The name of bookmark end node.
     */
    @Override
    public String getName() {
		BookmarkEnd entity=this;
        return entity.name;
	}

    /**
     * Sets the name of bookmark end node.
     *
     * @param value The name of bookmark end node.
     */
    @Override
    public void setName(String value) {
        assignName(value);
    }

}
