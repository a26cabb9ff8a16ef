/*
 * Writes group nodes as bare Group elements and reads them back as empty GroupElement instances.
 * It writes no attributes or children of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GroupConverter extends ElementConverter {
    @Override
    protected String getTypeName() {
        return "Group";
    }

    @Override
    public boolean canConvert(DocumentNode node) {
        return TypeHelper.isInstance(node, GroupElement.class);
    }

    @Override
    protected void writeContent(DocumentNode node, ExportContext context) {
        // a group has no properties of its own
    }

    @Override
    protected DocumentNode createElement(AttributeReader reader) {
        // Reading never fails here, so any Group element yields a node that readElement then fills
        // with Id and attributes.
        return new GroupElement();
    }
}
