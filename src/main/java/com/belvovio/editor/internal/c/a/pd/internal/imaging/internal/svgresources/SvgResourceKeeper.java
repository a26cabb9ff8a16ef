package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svgresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg.FontStoringArgs;

/**
 * Receives the resources (images, fonts, the SVG document itself) that an SVG export produces and
 * decides where each one goes. SvgOptions holds one, built from the public
 * ISvgResourceKeeperCallback by SvgResourceKeeperCallback.wrap.
 */
public interface SvgResourceKeeper {
    /**
     * Stores an image resource.
     *
     * @param data the image bytes
     * @param length the suggested file name index
     * @param uri the suggested file name
     * @param isEmbed one-element out value: true to embed the bytes, false to link to the returned reference
     * @return the reference to write into the SVG
     */
    String store(byte[] data, int length, String uri, boolean[] isEmbed);

    /**
     * Stores a font resource. The keeper sets the store type, destination stream, URI and dispose
     * flag on the arguments.
     */
    void store(FontStoringArgs fontInfo);

    /**
     * Stores the finished SVG document.
     *
     * @return the SVG text
     */
    String store(byte[] data, String docName);
}
