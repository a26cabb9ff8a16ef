/*
 * Holds the editable state of a shape element: position, text, size, visibility, lock, depth, run
 * items and a modified flag. Plain getters and setters expose each value. setPosition also clears
 * positionUnset, and getStateCode folds visibility and lock into one code. dispose calls
 * release(true) before suppressing finalization, and release runs its body at most once.
 */
package com.belvovio.editor.internal.shapes;

class EditorElement implements com.belvovio.editor.internal.shapes.platform.system.FormatSource {
    /**
     * Starts true and becomes false only through setPosition, so it records whether a position was
     * ever set, even a position of 0.
     */
    boolean positionUnset = true;
    protected int position = 0;
    protected String text = "";
    protected int width = 1;
    protected int height = 1;
    protected boolean visible = false;
    protected boolean locked = false;
    protected int depth = 0;
    protected TextRunCollection items;
    protected boolean modified = false;

    /**
     * Returns null in this class, so release has nothing to dispose unless getResource is
     * overridden.
     */
    public DrawingElement getResource() {
        return null;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int value) {
        this.position = value;
        this.positionUnset = false;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean value) {
        this.locked = value;
    }

    /**
     * Visibility takes precedence: a visible element returns 1 even when locked, 2 means locked
     * but not visible, and 0 means neither.
     */
    int getStateCode() {
        if (isVisible()) {
            return 1;
        }
        if (isLocked()) {
            return 2;
        }
        return 0;
    }

    public int getDepth() {
        return this.depth;
    }

    public void setDepth(int value) {
        this.depth = value;
    }

    public RunList getItems() {
        return this.items;
    }

    /**
     * A null text and an empty text both count as having no text.
     */
    boolean hasText() {
        if (this.text == null) {
            return false;
        }
        if (this.text.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Needs items to be non-null; this class never assigns it.
     */
    boolean hasItems() {
        return this.items.getCount() > 0;
    }

    public boolean isModified() {
        return this.modified;
    }

    public void setModified(boolean value) {
        this.modified = value;
    }

    public boolean hasValidText() {
        return MathUtil.isValid(getText());
    }

    protected boolean disposed = false;

    @Override
    public void dispose() {
        release(true);
        com.belvovio.editor.internal.shapes.platform.system.FinalizationHelper.suppressFinalize(this);
    }

    protected void release(boolean disposing) {
        // The disposed flag makes any second call a no-op, so the resource is disposed at most
        // once.
        if (!this.disposed) {
            if (disposing) {
                if (getResource() != null) {
                    getResource().dispose();
                }
            }
            this.disposed = true;
        }
    }
}
