package com.belvovio.editor.internal.layout4;

/**
 * The text part of a DrawingML word-processing shape: its text body (paragraphs and body
 * properties) and its transform (offset, size, rotation).
 */
final class BodyHolder implements Cloneable
{
    private ContentCollection content;
    private ShapeTransform3 transform;

    /**
     * The text body; an empty one is made on first use, so the body properties of a new holder
     * can be set at once.
     */
    final ContentCollection getContent()
    {
        if (content == null)
            content = new ContentCollection();
        return content;
    }

    final void setContent(ContentCollection value)
    {
        content = value;
    }

    /**
     * The transform of the shape's text; a default transform until one is set.
     */
    final ShapeTransform3 getTransform()
    {
        if (transform == null)
            transform = new ShapeTransform3();
        return transform;
    }

    final void setTransform(ShapeTransform3 value)
    {
        transform = value;
    }

    /**
     * A deep copy: the text body and the transform are copied too.
     */
    final BodyHolder copy()
    {
        BodyHolder copy;
        try
        {
            copy = (BodyHolder) clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
        if (content != null)
            copy.content = content.copy();
        if (transform != null)
            copy.transform = transform.copy();
        return copy;
    }
}
