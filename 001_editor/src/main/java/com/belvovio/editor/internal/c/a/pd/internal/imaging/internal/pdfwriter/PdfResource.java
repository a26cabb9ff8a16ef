/*
 * Base of every object written by this writer. Each instance takes the context's next object id
 * once, at construction, so construction order sets the numbering. Subclasses whose resource type
 * is not 0 also get a name, made from a type prefix and a per-type count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public abstract class PdfResource {
    protected ContentContext context;
    private final int objectId;
    protected String resourceName;


    protected PdfResource(ContentContext context) {
        this.context = context;
        // The id is fixed at construction; every later `getReference` string uses it.
        this.objectId = context.nextObjectId();

        // The constructor calls the overridable `getResourceType`. An override that reads subclass
        // fields would see them before they are initialized.
        if (this.hasResourceName())
            this.resourceName = this.generateResourceName();
    }


    ContentContext getContext() {
        return this.context;
    }

    int getObjectId() {
        return this.objectId;
    }

    /**
     * Example: object id 7 gives `"7 0 R"`.
     */
    String getReference() {
        return StringUtils.format("{0} 0 R", this.objectId);
    }

    // resource type 0 marks an object that is not a named resource
    boolean hasResourceName() {
        return this.getResourceType() != 0;
    }

    String getResourceName() {
        return this.resourceName;
    }

    int getResourceType() {
        return 0;
    }


    public abstract void write(PdfObjectWriter result);

    /**
     * At construction, `resourceName` is still `null`, so the name is built from the prefix plus
     * the collector's count for this type plus 1. Example: a count of 2 gives the prefix followed
     * by 3. Once set, the stored name is returned.
     */
    protected String generateResourceName() {
        if (!this.hasResourceName())
            throw new InvalidOperationException("Tried to generate a resource name not being a resource.");

        if (this.resourceName != null)
            return this.resourceName;
        // otherwise build a name from the resource type prefix and count
        else
            return StringUtils.format("{0}{1}",
                    ResourceCollector.resourceTypePrefix(this.getResourceType()),
                    this.context.getResourceCollector().countResources(this.getResourceType()) + 1
            );
    }

    /**
     * Returns a cache entry keyed by this object's id only when encryption is enabled; otherwise
     * it returns `null`.
     */
    protected FilterEncoder getSoftMask() {
        return this.context.getOptions().hasEncryption() ? this.context.getCache().get(objectId, 0) : null;
    }
}
