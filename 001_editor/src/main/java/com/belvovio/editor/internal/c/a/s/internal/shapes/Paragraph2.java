package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Represents a paragraph made of text runs.
 */
public final class Paragraph2 implements IGenericCloneable {

    /**
     * This field has no getter; only the copy constructor reads it.
     */
    private ShapeFormat format;

    private RenderingContext bodyProperties;

    /**
     * Gets the body properties of the paragraph.
     */
    public RenderingContext getBodyProperties() {
        return bodyProperties;
    }

    /**
     * Sets the body properties of the paragraph; a copy of the value is stored.
     */
    public void setBodyProperties(RenderingContext value) {
        if (value == bodyProperties) {
            return;
        }
        // Passing back the stored instance skips the copy. Null clears the value.
        bodyProperties = null != value ? value.copy() : null;
    }

    private final List<Property> runs = new List<Property>();

    /**
     * Gets the collection of text runs.
     */
    public Property[] getRuns() {
        List<Property> runs = this.runs;
        return runs.toArray(new Property[0]);
    }

    /**
     * Sets the format; a copy of the value is stored.
     */
    public void setFormat(ShapeFormat value) {
        if (value == format) {
            return;
        }
        format = null != value ? value.copy() : null;
    }

    /**
     * Initializes a new instance of the {@link Paragraph2} class.
     * By default, the paragraph contains no text runs.
     */
    public Paragraph2() {
        // A new paragraph always starts with body properties. A paragraph copied from a source
        // whose body properties are null has none.
        bodyProperties = new RenderingContext();
    }

    /**
     * Creates a copy of the current object.
     */
    public Paragraph2 copy() {
        return new Paragraph2(this);
    }

    /**
     * Adds a copy of the specified text run to the current paragraph.
     *
     * @param textRun the text run to add
     */
    public void addRun(Property textRun) {
        // Null is rejected, so every entry in runs is the copy() of a non-null run.
        if (null == textRun) {
            throw new ArgumentNullException("textRun");
        }
        runs.addItem(textRun.copy());
    }

    /**
     * This constructor does not call the public one, so body properties start as null before the
     * setter takes the source's.
     */
    private Paragraph2(Paragraph2 copyFrom) {
        setBodyProperties(copyFrom.bodyProperties);
        setFormat(copyFrom.format);
        Iterator<Property> iter = copyFrom.runs.iterator();
        try {
            while (iter.hasNext()) {
                Property iterRun = iter.next();
                runs.addItem(iterRun.copy());
            }
        } finally {
            // Dispose runs even if copying a run throws, so the iterator is released on every
            // path.
            if (TypeHelper.isInstanceOf(iter, IDisposable.class)) {
                ((IDisposable) iter).dispose();
            }
        }
    }

    @Override
    public Object cloneT() {
        return copy();
    }
}
