package com.belvovio.editor.internal.cmap;

/**
 * Represents base class of elements.
 */


public abstract class NamedElement extends Attribute {
	/**
	 * Can be replaced by setParent. getSizeKey reads it on every call, and a null parent makes
	 * that call throw NullPointerException.
	 */
	private Container parent;
	private String name;
    private String title;
    /**
     * Elements start enabled.
     */
    private boolean enabled = true;
    private ColorUtil rectangle;
    private ColorUtil size;

    /**
     * Creates an instance of Element.
     *
     * @param parent    Owner element.
     * @param name      Name key of element.
     * @param rectangle Rectangle of element.
     * @param size      Size of element; the default size is used when empty.
     */
    protected NamedElement(final Container parent, final String name, final ColorUtil rectangle, final ColorUtil size) {
        this.parent = parent;
        this.name = name;
        this.rectangle = rectangle;
        // size must not be null, because isEmpty is called on it. An empty size is replaced by
        // defaultSize.
        this.size = size.isEmpty() ? NamedElement.defaultSize : size;
    }

    /**
     * Static, so it is initialised when the class loads, before any constructor reads it, even
     * though it is declared below.
     */
    private static ColorUtil defaultSize = ColorUtil.EMPTY;

    /**
     * Gets size of owner.
     *
     * @return Key representing size of owner.
     */
    public final long getSizeKey() {
        // Computed from the parent's current width and height on each call, never cached.
        return SizeCalculator.calculate(this.parent.getWidth(), this.parent.getHeight());
    }

    /**
     * Gets the owner.
     *
     */
    public final Container getParent() {
        return parent;
    }

    /**
     * Sets the owner.
     *
     * @param value Owner element.
     */
    public final void setParent(final Container value) {
        parent = value;
    }

    /**
     * Returns name key of Element.
     * */
    public final String getName() {
        return name;
    }

    /**
     * Gets the human readable Title of Element.
     *
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Sets the human readable Title of Element.
     * @param value New title.
     */
    public final void setTitle(final String value) {
       title = value;
    }

    /**
     * Gets a value indicating whether this element is enabled.
     *
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets a value indicating whether this element is enabled.
     *
     */
    public final void setEnabled(final boolean value) {
    	this.enabled = value;
    }

    /**
     * Gets rectangle of element.
     *
     * */
    public final ColorUtil getRectangle() {
        return rectangle;
    }

    /**
     * Gets size of element.
     *
     */
    public final ColorUtil getSize() {
        return size;
    }

    /**
     * Stays 0 until setIndex is called.
     */
    private int index;
    /**
     * Gets index of Element.
     *
     */
    public final int getIndex() {
        return index;
    }

    public final void setIndex(final int value) {
       index = value;
    }
}
