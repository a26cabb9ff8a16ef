/*
 * Base for every object written to the PDF output. Each instance reserves an object number from
 * the shared PdfWriterContext when it is constructed and builds its indirect reference from that
 * number. When the subtype reports a nonzero resource type, the instance also names itself lazily
 * as a page resource. Subclasses get a per-object encryption key to use in their writeTo output.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.pdfsecurity.EncryptedData;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class PdfObject {
    private final int objectNumber;
    protected PdfWriterContext document;
    private String resourceName;

    protected PdfObject(PdfWriterContext document) {
        this.document = document;
        // Numbered at construction, so a reference can be handed out and written elsewhere before
        // this object itself is written.
        objectNumber = document.nextObjectNumber();
    }

    public final PdfWriterContext getDocument() {
        return document;
    }

    public final int getObjectNumber() {
        return objectNumber;
    }

    public final String getReference() {
        // Indirect reference with generation 0; for example, object 12 gives "12 0 R".
        return StringHelper.format("{0} 0 R", new Object[] {objectNumber});
    }

    public final boolean isResource() {
        return getResourceType() != 0;
    }

    public final String getResourceName() {
        // Generated on first use and then cached, so a resource count that grows afterwards does
        // not rename this object; non-resources keep null.
        if (resourceName == null && isResource()) {
            resourceName = generateResourceName();
        }
        return resourceName;
    }

    public int getResourceType() {
        return 0;
    }

    public abstract void writeTo(PdfDictionaryWriter writer);

    protected String generateResourceName() {
        if (!isResource()) {
            throw new InvalidOperationException("Tried to generate a resource name not being a resource.");
        }
        // The suffix is one more than the graphics state's current count for this type; for
        // example, a count of 2 gives the prefix followed by 3.
        return StringHelper.format("{0}{1}", new Object[] {
                PageResources.getResourcePrefix(getResourceType()),
                document.getGraphicsState().getResourceCount(getResourceType()) + 1});
    }

    protected final EncryptedData createEncoder() {
        // Key for this object number at generation 0, or null when the options have encryption
        // off.
        return document.getOptions().hasEncryption() ? document.getCodec().computeObjectKey(getObjectNumber(), 0) : null;
    }
}
