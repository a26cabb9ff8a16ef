package com.belvovio.editor.internal.c.a.pd.internal.svg3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts.FontResourceInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing.SaveOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Default resource callbacks: images are embedded, the font index is reset and
 * the svg document is decoded with the default text encoding.
 */
public class DefaultResourceHandler implements ResourceCallbacks {
    public DefaultResourceHandler() {
    }

    /**
     * Handles image resources
     *
     * @param bytes
     * @param index
     * @param resourceKey
     * @param embed
     */
    @Override
    public String onImageResourceReady(byte[] bytes, int index, String resourceKey,
                                       boolean[] embed) {
        // embed is an out parameter, and its first element must exist. Setting it true asks for
        // the image to be embedded, and the key comes back unchanged as its path.
        embed[0] = true;
        return resourceKey;
    }

    /**
     * Handles font resources
     *
     * @param data
     */
    @Override
    public void onFontResourceReady(ResourceData data) {
        // Every font gets index 0, whatever order it arrived in.
        data.setIndex(0);
    }

    /**
     * Handles 'main' svg document data
     *
     * @param svgData
     * @param text
     */
    @Override
    public String onSvgDocumentReady(byte[] svgData, String text) {
        // The text argument is ignored; the result is always the bytes decoded with the default
        // encoding.
        return TextEncoding.getDefault().decode(svgData);
    }

    /**
     * Internal usage
     *
     * @param handler
     */
    public static SaveOptions2 adapt(ResourceCallbacks handler) {
        return new CallbackAdapter(handler);
    }

    static class CallbackAdapter implements SaveOptions2 {
        private final ResourceCallbacks handler;

        CallbackAdapter(ResourceCallbacks handler) {
            this.handler = handler;
        }

        @Override
        public String handleImageResource(byte[] img, int i, String key,
                                          boolean[] b) {
            return handler.onImageResourceReady(img, i, key, b);
        }

        @Override
        public void handleFontResource(FontResourceInfo f) {
            // Copies the font info into a ResourceData for the callback, then writes back only
            // font data, embedded flag, MIME type and index. The MIME type travels in the info's
            // path field both ways.
            ResourceData data = new ResourceData();
            data.setFontData(f.getSecondaryStream());
            data.setEmbedded(f.isEnabled());
            data.setMimeType(f.getPath());
            data.setIndex(f.getOrder());
            data.setFileName(f.getName());
            data.setImageData(f.getPrimaryStream());
            handler.onFontResourceReady(data);
            f.setSecondaryStream(data.getFontData());
            f.setEnabled(data.isEmbedded());
            f.setPath(data.getMimeType());
            f.setOrder(data.getIndex());
        }

        @Override
        public String handleSvgDocument(byte[] data, String input) {
            return handler.onSvgDocumentReady(data, input);
        }
    }
}
