/*
 * Base for drawables placed at a point; each element starts at a new default point, and elements
 * are compared by exact class and position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.document;

public abstract class PclPositionedElement implements PclDrawable {
    PclPoint position;

    public PclPositionedElement() {
        this.position = new PclPoint();

    }

    @Override
    public abstract Object clone();

    public PclPoint getPosition() {
        return position;
    }

    public void setPosition(PclPoint position) {
        this.position = position;
    }

    /**
     * Two elements with null positions are equal; subclass fields are not compared here.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PclPositionedElement other = (PclPositionedElement) obj;
        if (position == null) {
            if (other.position != null)
                return false;
        } else if (!position.equals(other.position))
            return false;
        return true;
    }
}
