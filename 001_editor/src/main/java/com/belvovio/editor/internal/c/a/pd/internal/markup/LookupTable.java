package com.belvovio.editor.internal.c.a.pd.internal.markup;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.cssvisitor.AbstractCssVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.SerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Base of the serializer factories: it makes the markup serializer that writes a node and the CSS
 * visitor that writes CSS text. WriterFactory is the default one.
 */
public abstract class LookupTable {
    /**
     * Creates a markup serializer that writes to the given text buffer.
     */
    public abstract MarkupSerializer createWriter(Node context, SerializationSettings settings, BaseTextWriter output);

    /**
     * Creates a CSS visitor that writes to the given text buffer.
     */
    public abstract AbstractCssVisitor createFormatter(SerializationOptions context, BaseTextWriter output);
}
