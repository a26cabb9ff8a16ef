/*
 * A page of drawable elements and positioned text items with an origin and optional extras. Its
 * bounds come from PclLayoutBox, while width and height are kept separately. clone and deepCopy
 * both produce a new page whose origin, extras, text items and elements are each cloned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.document;

import java.util.ArrayList;
import java.util.List;

public class PclPage extends PclLayoutBox implements PclElementContainer {

    /**
     * Independent of boundWidth and boundHeight. The bounds constructor and deepCopy set only the
     * bound fields, so these stay at 0.
     */
    float width;
    float height;
    List<PclDrawable> elements;
    List<PclText> textItems;
    PclPoint origin;
    private PclExtras extras;

    public PclPage() {
        elements = new ArrayList<>();
        textItems = new ArrayList<>();
        origin = new PclPoint();
    }

    /**
     * Sets only the bound size; boundLeft and boundTop stay at -1.
     */
    public PclPage(float boundWidth, float boundHeight) {
        this();
        this.boundWidth = boundWidth;
        this.boundHeight = boundHeight;
    }

    @Override
    public Object clone() {
        return deepCopy();
    }

    /**
     * Text items go through PclText.clone, which also copies each font. Every element must be a
     * PclPositionedElement, or the cast throws ClassCastException. The filled flag is not carried
     * across.
     */
    @Override
    public Object deepCopy() {
        PclPage newPage = new PclPage(this.boundWidth, this.boundHeight);

        // When the origin is null, the copy keeps the fresh origin from its constructor instead of
        // null.
        if (this.getOrigin() != null)

            newPage.setOrigin((PclPoint) this.getOrigin().clone());
        if (this.getTextItems() != null) {
            for (PclText text : this.textItems)
                newPage.getTextItems().add((PclText) text.clone());

        }
        newPage.boundLeft = this.boundLeft;
        newPage.boundTop = this.boundTop;
        if (this.extras != null)
            newPage.extras = (PclExtras) this.extras.clone();
        if (this.getElements() != null) {
            for (PclDrawable elem : this.elements)
                newPage.getElements().add(
                        (PclPositionedElement) elem.clone());
        }

        return newPage;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public List<PclDrawable> getElements() {
        return elements;
    }

    @Override
    public void setElements(List<PclDrawable> elements) {
        this.elements = elements;
    }

    public List<PclText> getTextItems() {
        return textItems;
    }

    public void setTextItems(List<PclText> textItems) {
        this.textItems = textItems;
    }

    public PclPoint getOrigin() {
        return origin;
    }

    public void setOrigin(PclPoint origin) {
        this.origin = origin;
    }

    public PclExtras getExtras() {
        return extras;
    }

    public void setExtras(PclExtras extras) {
        this.extras = extras;
    }
}
