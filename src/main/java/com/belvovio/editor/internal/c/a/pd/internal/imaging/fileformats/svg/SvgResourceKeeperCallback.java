/*
 * Supplies a default SVG resource callback and an adapter that turns any
 * ISvgResourceKeeperCallback into the internal SvgResourceKeeper. The default marks every image as
 * embedded and keeps its URI. It leaves fonts unstored and decodes document bytes into text. The
 * adapter forwards each of its three store overloads to the matching callback method. For fonts it
 * copies the arguments in and out, so the callback works on a separate object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svgresources.SvgResourceKeeper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * Svg Resource Keeper Call Back
 */
public class SvgResourceKeeperCallback implements ISvgResourceKeeperCallback {

    @Override
    public String onImageResourceReady(byte[] data, int length, String uri, boolean[] isEmbed) {
        // Reports through the one-element array that the image is embedded; data and length are
        // not read, and the URI comes back unchanged.
        isEmbed[0] = true;
        return uri;
    }

    @Override
    public void onFontResourceReady(FontStoringArgs args) {
        // FontStoreType.None tells the caller to do nothing with the font.
        args.setFontStoreType(FontStoreType.None);
    }

    @Override
    public String onSvgDocumentReady(byte[] data, String docName) {
        // The bytes are decoded with the default text encoding.
        return TextEncodings.getDefault().getString(data);
    }

    /**
     * Wrap {@link ISvgResourceKeeperCallback} implementation into {@link SvgResourceKeeper}
     *
     * @param value Svg Resource Keeper call back
     * @return {@link ResourceCallbackAdapter}
     */
    public static SvgResourceKeeper wrap(ISvgResourceKeeperCallback value) {
        return new ResourceCallbackAdapter(value);
    }

    /**
     * Adapts the public callback to SvgResourceKeeper by forwarding each call. A null callback throws
     * NullPointerException on the first call.
     */
    static class ResourceCallbackAdapter implements SvgResourceKeeper {
        private ISvgResourceKeeperCallback callback;

        ResourceCallbackAdapter(ISvgResourceKeeperCallback callback) {
            this.callback = callback;
        }

        ISvgResourceKeeperCallback getCallback() {
            return callback;
        }

        void setCallback(ISvgResourceKeeperCallback value) {
            callback = value;
        }

        @Override
        public String store(byte[] data, int length, String uri, boolean[] isEmbed) {
            return callback.onImageResourceReady(data, length, uri, isEmbed);
        }

        @Override
        public void store(FontStoringArgs fontInfo) {
            // The callback gets a copy of the arguments. Only the destination stream, dispose
            // flag, URI and store type are copied back below, so changes it makes to the source
            // name or source stream are dropped.
            FontStoringArgs arg = new FontStoringArgs();
            arg.setDestFontStream(fontInfo.getDestFontStream());
            arg.setDisposeStream(fontInfo.getDisposeStream());
            arg.setFontFileUri(fontInfo.getFontFileUri());
            arg.setFontStoreType(fontInfo.getFontStoreType());
            arg.setSourceFontStream(fontInfo.getSourceFontStream());
            arg.setSourceFontFileName(fontInfo.getSourceFontFileName());

            callback.onFontResourceReady(arg);

            fontInfo.setDestFontStream(arg.getDestFontStream());
            fontInfo.setDisposeStream(arg.getDisposeStream());
            fontInfo.setFontFileUri(arg.getFontFileUri());
            fontInfo.setFontStoreType(arg.getFontStoreType());
        }

        @Override
        public String store(byte[] data, String docName) {
            return callback.onSvgDocumentReady(data, docName);
        }
    }
}
