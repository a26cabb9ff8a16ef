/*
 * Fills a PageContent. Flag 1 reads a 16-bit count, a title of twice that many bytes, and that
 * many float points. Flag 2 reads a 32-bit length and then a title. Plain records are rejected.
 * Sized records copy metadata, resource bounds and image info from the transform cache, then apply
 * the source options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.RenderState;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PageContent;

/**
 * Path handler.
 */
public class PathHandler implements CmxRecordHandler<PageContent> {
    @Override
    public final void onRecord(LayeredImageSource source, PageContent element) {
        throw new NotSupportedException();
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, PageContent element, byte flag, int version) {
        DataReader reader = source.getImage();
        TextEncoding enc = TextEncoding.getInstance();
        if (flag == 1) {
            // The count sizes both the title and the point array. For example, count 3 reads 6
            // title bytes and then three pairs of floats.
            int count = reader.readUInt16() & 0xFFFF;
            element.setTitle(enc.decode(reader.readBytes(count * 2)));
            PointF2[] items = new PointF2[count];
            element.setItems(items);
            for (int i = 0; i < count; i++) {
                // x is read before y because the two initialisers in one declaration run left to
                // right.
                float x = reader.readFloat(), y = reader.readFloat();
                items[i] = new PointF2(x, y);
            }
        } else if (flag == 2) {
            // The 32-bit length counts two-byte units, so a length of 5 decodes 10 bytes.
            element.setTitle(enc.decode(reader.readBytes((int) reader.readUInt32() * 2)));
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, PageContent element, int version) {
        RenderState state = source.getTransformCache();

        element.setMetadata(state.getPoint());
        element.setResources(state.getContainer().getBounds());
        element.setAnnotations(state.getImageSettings().createImageInfo());
        source.getOptions().apply(element);
    }
}
