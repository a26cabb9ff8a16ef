/*
 * Content element carrying a width and height, with rounded integer accessors and a marked flag;
 * when visited, it brackets the base class traversal with the visitor's begin and end calls.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.graphics.SizeF2;

public class SizedElement extends ContentElement {

    private boolean enabled = false;
    private SizeF2 size;
    private boolean marked = false;

    public SizedElement(SizeF2 size) {
        this.size = size;
    }

    public SizedElement() {

    }

    public SizedElement(float width, float height) {
        this(new SizeF2(width, height));
    }

    public SizeF2 getSize() {
        return size;
    }

    public float getWidth() {
        return size.getWidth();
    }

    public float getHeight() {
        return size.getHeight();
    }

    public int getRoundedWidth() {
        return MathHelper.roundToInt(getWidth());
    }

    public int getRoundedHeight() {
        return MathHelper.roundToInt(getHeight());
    }

    /**
     * beginVisit comes before and endVisit after the base accept, so a visitor sees this element
     * open around whatever the base class visits.
     */
    @Override
    public void accept(CadObject action) throws Exception {
        action.beginVisit(this);
        super.accept(action);
        action.endVisit(this);
    }

    public boolean isMarked() {
        return this.marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }


}
