/*
 * Base for every indirect PDF object: it takes its object number from the context at construction
 * and gives the "n 0 R" reference form. Resource subclasses also get a name made from a type
 * prefix and a running count. With encryption on, it returns the object's key.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class PdfObject {
    protected DocumentContext context;
    private final int objectNumber;
    protected String resourceName;

    protected PdfObject(DocumentContext context) {
        this.context = context;
        // Numbers are handed out in construction order, so creating an object earlier gives it a
        // lower number.
        this.objectNumber = context.nextId();
        // getResourceType is overridable but runs from this constructor, before subclass fields
        // are initialized, so an override must return a constant.
        if (this.isResource()) this.resourceName = this.createResourceName();
    }

    DocumentContext getContext() {
        return this.context;
    }

    int getObjectNumber() {
        return this.objectNumber;
    }

    String getReference() {
        // Generation is always 0: object 12 gives "12 0 R".
        return StringHelper.format("{0} 0 R", new Object[]{Integer.valueOf(this.objectNumber)});
    }

    boolean isResource() {
        return this.getResourceType() != 0;
    }

    String getResourceName() {
        return this.resourceName;
    }

    int getResourceType() {
        return 0;
    }

    public abstract void writeTo(PdfWriter2 pdfWriter);

    protected String createResourceName() {
        if (!this.isResource()) {
            throw new InvalidOperationException("Tried to generate a resource name not being a resource.");
        }
        if (this.resourceName != null) return this.resourceName;
        // The name is the type's prefix followed by that type's count in the image cache plus one;
        // a count of 2 ends the name in 3.
        return StringHelper.format("{0}{1}", new Object[]{ColorSpace2.prefix(this.getResourceType()), Integer.valueOf(this.context.getImageCache().count(this.getResourceType()) + 1)});
    }

    protected ObjectKey getObjectKey() {
        // The key uses this object's number with generation 0.
        return this.context.getSettings().hasEncryption() ? this.context.getIccStore().getKey(this.objectNumber, 0) : null;
    }
}
