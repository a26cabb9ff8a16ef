/*
 * Declares markup serialization of a node in two matching families of five overloads: serialize
 * returns the markup as a String, while write sends it to a TextWriter. Each family takes the same
 * option sets: none, a SerializerFilter, a reuseContext flag, both, or SerializationSettings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization;

import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.SerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.ls.SerializerFilter;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Writes a DOM node and its subtree as markup, to a string or a text writer (DomSerializer).
 */
public interface NodeSerializer {
    String serialize(Node nodeToExport);

    String serialize(Node nodeToExport, SerializerFilter filter);

    String serialize(Node nodeToExport, boolean reuseContext);

    String serialize(Node nodeToExport, SerializerFilter filter, boolean reuseContext);

    /**
     * Settings take the place of a filter and reuseContext flag; no overload accepts settings
     * together with either.
     */
    String serialize(Node node, SerializationSettings settings);

    void write(Node nodeToExport, TextWriter writer);

    void write(Node nodeToExport, TextWriter writer, SerializerFilter filter);

    void write(Node nodeToExport, TextWriter writer, boolean reuseContext);

    void write(Node nodeToExport, TextWriter writer, SerializerFilter filter, boolean reuseContext);

    void write(Node nodeToExport, TextWriter writer, SerializationSettings settings);
}
