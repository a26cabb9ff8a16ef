/*
 * Base for presentation part elements that narrows the parser's general accessors to presentation
 * types by casting the values the parent holds. The overridden getContext, getPartSource and
 * getPartStream all route through these typed getters. As a result, a value of the wrong type
 * fails at the cast with a ClassCastException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.PartParser;
import com.belvovio.editor.internal.opc.contenttypes.PartEntry;
import com.belvovio.editor.internal.opc.contenttypes.ContentTypeRoot;
import com.belvovio.editor.internal.opc.contenttypes.SchemaLoader;
import com.belvovio.editor.internal.opc.contenttypes.PackagePart;
import com.belvovio.editor.internal.opc.contenttypes.PartSource;

abstract class AbstractOdpElement extends PartParser {

    protected final MediaResourceLoader getElementWriter() {
        // Reads through super, because calling the overridden getPartStream here would loop back
        // into this method.
        return (MediaResourceLoader) super.getPartStream();
    }

    protected final OdpSerializationContext getSerializationContext() {
        return (OdpSerializationContext) super.getPartSource();
    }

    protected final PartEntry getElementInfo() {
        return (PartEntry) super.getContext();
    }

    AbstractOdpElement(final PartEntry elementInfo, final ContentTypeRoot stream) {
        super(elementInfo, stream);
    }

    AbstractOdpElement(final PartEntry elementInfo, final OdpSerializationContext context) {
        super(elementInfo, context);
    }

    @Override
    protected void parse(String... schemaNames) {
        // Resolves the given names through SchemaLoader and parses against the result, passing
        // null and false for the remaining arguments.
        this.parsePart(SchemaLoader.getSchema(schemaNames), null, null, false, false);
    }

    @Override
    protected PackagePart getContext() {
        return this.getElementInfo();
    }

    @Override
    protected PartSource getPartSource() {
        return this.getSerializationContext();
    }

    @Override
    protected ContentTypeRoot getPartStream() {
        return this.getElementWriter();
    }
}
