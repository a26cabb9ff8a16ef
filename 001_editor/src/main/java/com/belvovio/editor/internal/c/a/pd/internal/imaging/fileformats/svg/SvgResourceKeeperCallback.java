package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p305.z4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p372.z3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p416.z12;

/**
 * Svg Resource Keeper Call Back
 */
public class SvgResourceKeeperCallback implements ISvgResourceKeeperCallback {

    @Override
    public String onImageResourceReady(byte[] data, int length, String uri, boolean[] isEmbed) {
        // isEmbed is a one-element out array. Index 0 is set to true, so an empty array throws,
        // and the URI is returned unchanged.
        isEmbed[0] = true;
        return uri;
    }

    @Override
    public void onFontResourceReady(FontStoringArgs args) {
        // The default implementation keeps no font; the store type is forced to None.
        args.setFontStoreType(FontStoreType.None);
    }

    @Override
    public String onSvgDocumentReady(byte[] data, String docName) {
        // The bytes are decoded with the same z12.m24() encoding SvgImage uses to read and write
        // SVG text.
        return z12.m24().m3(data);
    }

    /**
     * Wrap {@link ISvgResourceKeeperCallback} implementation into {@link z4}
     *
     * @param value Svg Resource Keeper call back
     * @return {@link ResourceCallbackAdapter}
     */
    public static z4 wrap(ISvgResourceKeeperCallback value) {
        return new ResourceCallbackAdapter(value);
    }

    /**
     * Adapts the public callback to z4 by forwarding each call. A null callback throws
     * NullPointerException on the first call.
     */
    static class ResourceCallbackAdapter implements z4 {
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
        public String m1(byte[] data, int length, String uri, boolean[] isEmbed) {
            return callback.onImageResourceReady(data, length, uri, isEmbed);
        }

        @Override
        public void m1(z3 fontInfo) {
            // The callback may change the args. Only destination stream, dispose flag, URI and
            // store type are written back; source stream and file name are not.
            FontStoringArgs arg = new FontStoringArgs();
            arg.setDestFontStream(fontInfo.m3());
            arg.setDisposeStream(fontInfo.m5());
            arg.setFontFileUri(fontInfo.m4());
            arg.setFontStoreType(fontInfo.m6());
            arg.setSourceFontStream(fontInfo.m1());
            arg.setSourceFontFileName(fontInfo.m2());

            callback.onFontResourceReady(arg);

            // The m2 and m1 overloads are chosen by argument type: Stream or String for m2,
            // boolean or int for m1.
            fontInfo.m2(arg.getDestFontStream());
            fontInfo.m1(arg.getDisposeStream());
            fontInfo.m2(arg.getFontFileUri());
            fontInfo.m1(arg.getFontStoreType());
        }

        @Override
        public String m1(byte[] data, String docName) {
            return callback.onSvgDocumentReady(data, docName);
        }
    }
}
