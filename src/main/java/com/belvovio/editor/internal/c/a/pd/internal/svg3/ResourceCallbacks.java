package com.belvovio.editor.internal.c.a.pd.internal.svg3;

/**
 * Callback handler for svg resource related events
 */
public interface ResourceCallbacks {
    /**
     * Called when image data is ready to be added to svg document.
     *
     * @return New url (path) to the resource
     */
    String onImageResourceReady(byte[] resourceStream, int resourceType, String sourceUrl, boolean[] embedJavascript);

    /**
     * Called when font data is ready to be added to svg document
     *
     * @param resourceData Container with all needed information
     */
    void onFontResourceReady(ResourceData resourceData);

    /**
     * Called when main svg document data is ready.
     */
    String onSvgDocumentReady(byte[] svgStream, String svgText);
}
