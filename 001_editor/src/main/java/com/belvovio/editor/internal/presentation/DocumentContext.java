/*
 * Holds a TriangleGeometry and a PixelSource together as one value. Both are set once by the
 * constructor through private setters, so code outside the class can only read them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.geometry4.PixelSource;

class DocumentContext
{
    public DocumentContext(TriangleGeometry triangleDocument, PixelSource context)
    {
        setDocument(triangleDocument);
        setContext(context);
    }
    private TriangleGeometry document;

    public final TriangleGeometry getDocument()
    {
        return document;
    }

    private void setDocument(TriangleGeometry value)
    {
        document = value;
    }

    private PixelSource context;

    public final PixelSource getContext()
    {
        return context;
    }

    private void setContext(PixelSource value)
    {
        context = value;
    }
}
