package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.embedding.ResourceInfo;

/**
 * Receives the parts of an SVG export that may be stored apart from the document: the finished
 * document, each image resource and each font.
 */
public interface SaveOptions {
    /**
     * Takes the encoded document and its extension; returns what the export returns in its place.
     */
    String saveDocument(byte[] document, String extension);

    /**
     * Takes an image resource; returns the name the document refers to it by. stored[0] tells
     * whether the resource was stored apart (true) or is to be inlined.
     */
    String saveResource(byte[] data, int index, String name, boolean[] stored);

    /**
     * Decides how a font is written: the handler sets the info's order (1 written to its path, 2
     * inlined), path, secondary stream and enabled flag.
     */
    void resolveResource(ResourceInfo font);
}
