package com.belvovio.editor.internal.c.a.pd.internal.pageexport;

import com.belvovio.editor.internal.c.a.pd.internal.aps2.AttributeReader;
import com.belvovio.editor.internal.c.a.pd.internal.aps2.DocumentWriter;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Entry point for reading and writing APS trees. The error handler set here receives the parser's
 * errors.
 */
public class ApsReader
{
    private ErrorHandler root;

    /* gets/sets an event listener for source errors. */
    public ErrorHandler getRoot()
    {
        return root;
    }
    public void setRoot(ErrorHandler value)
    {
        root = value;
    }

    /*
     * Writes content of the tree into stream.
     * Default settings to be used.
     */
    public void write(Stream stream, ApsNode node)
    {
        write(stream, node,false);
    }

    /*
     * Writes content of the tree into stream having settings specified.
     */
    public void write(Stream stream, ApsNode node, boolean indent)
    {
        // Both arguments are required, and a null one throws before any writer is created.
        if (stream == null)
        {
            throw new ArgumentNullException2("stream");
        }
        if (node == null)
        {
            throw new ArgumentNullException2("node");
        }

        DocumentWriter writer = new DocumentWriter( stream);
        writer.setIndented( indent);
        writer.getWriter().write(node);
    }

    /*
     * Parses an APS document and builds its tree.
     * @param stream Stream to read an APS document from.
     * @return root node of the tree built or null if no tree was built.
     */
    public ApsNode read(Stream stream)
    {
        // Returns null when the document has no closing Aps element, because the tree is taken
        // only there.
        if (stream == null)
        {
            throw new ArgumentNullException2("stream");

        }

        AttributeReader state = new AttributeReader();
        ApsTreeHandler handler = new ApsTreeHandler(state);

        try
        {
            ApsParser parser = new ApsParser();
            parser.setErrorSink(root);
            parser.setTarget(handler);
            parser.parse(stream);

            return handler.getNode();
        }
        finally
        {
            // The node is fetched before dispose. Disposing the handler also disposes the
            // AttributeReader it wraps.
            if (handler != null) handler.dispose();
        }
    }
}
