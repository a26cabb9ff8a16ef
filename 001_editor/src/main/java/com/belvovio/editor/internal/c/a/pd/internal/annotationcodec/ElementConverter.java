/*
 * Base contract for per-type converters that move document nodes to and from named elements of a
 * resource writer or attribute reader. writeElement opens an element named by getTypeName, adds an
 * Id when the node has a non-empty name, lets the subclass write its content, and then appends the
 * node's free-form attribute map. It leaves the element open so the caller can close it after the
 * children. readElement asks the subclass to build the node and, if one is returned, restores Id
 * and the free-form attributes; hasTypeName lets a caller pick the converter for an element name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public abstract class ElementConverter {
    public abstract boolean canConvert(DocumentNode node);

    public void writeElement(DocumentNode node, ExportContext context) {
        context.getResourceWriter().startElement(getTypeName());
        if (!StringUtil.isNullOrEmpty(node.getName())) {
            context.getResourceWriter().writeAttribute("Id", node.getName());
        }
        writeContent(node, context);
        context.getResourceWriter().writeAttributes(node.getNode());
    }

    protected abstract void writeContent(DocumentNode node, ExportContext context);

    public boolean hasTypeName(String value) {
        return StringUtil.equals(value, getTypeName());
    }

    public DocumentNode readElement(AttributeReader reader) {
        DocumentNode element = createElement(reader);
        if (element != null) {
            String[] id = {null};
            // An empty Id is ignored, mirroring the write side, which omits Id for a null or empty
            // name.
            if (reader.tryGetString("Id", id) && !StringUtil.isNullOrEmpty(id[0])) {
                element.setName(id[0]);
            }
            Dictionary2[] attributes = {null};
            if (reader.tryGetAttributes("Attributes", attributes)) {
                Iterator iterator = attributes[0].iterator();
                try {
                    while (iterator.hasNext()) {
                        KeyValuePair2 pair = (KeyValuePair2) iterator.next();
                        // Keys and values are cast to String, so a non-string entry raises
                        // ClassCastException.
                        element.getNode().put((String) pair.getKey(), (String) pair.getValue());
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }
        return element;
    }

    protected abstract String getTypeName();

    protected abstract DocumentNode createElement(AttributeReader reader);
}
