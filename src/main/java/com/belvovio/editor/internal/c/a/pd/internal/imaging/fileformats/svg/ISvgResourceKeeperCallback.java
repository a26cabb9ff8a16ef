package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg;

/**
 * Svg Resource Keeper Call Back
 */
public interface ISvgResourceKeeperCallback {
    /**
     * Image resource is ready.
     *
     * @param data    The data.
     * @param length  The length.
     * @param uri     The URI.
     * @param isEmbed The is embed.
     * @return String.
     */
    String onImageResourceReady(byte[] data, int length, String uri, boolean[] isEmbed);

    /**
     * Font is ready to be stored.
     *
     * @param args Font Storing Arguments.
     */
    void onFontResourceReady(FontStoringArgs args);

    /**
     * Svg document is ready to be stored.
     *
     * @param data    The data.
     * @param docName The document name.
     * @return String.
     */
    String onSvgDocumentReady(byte[] data, String docName);
}
