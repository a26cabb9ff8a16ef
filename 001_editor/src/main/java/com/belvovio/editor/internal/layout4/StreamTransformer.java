/*
 * Converts SVG bytes into the target format. The bytes are loaded as an SvgDocument and measured
 * against the source and target options, and the resulting item is rendered into an in-memory
 * stream whose bytes are returned.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;

final class StreamTransformer implements DocumentTransform {

    @Override
    public final byte[] transform(byte[] sourceBytes, Document document, ConvertOptions sourceOptions, ConvertOptions targetOptions, int targetFormat) throws Exception {
        byte[] bytes = sourceBytes;
        ByteStream2 sourceStream = new ByteStream2(bytes);
        try {
            byte[] result;
            SvgDocument svg = SvgDocument.load(sourceStream, document);
            DrawingItem item = svg.measure(sourceOptions, targetOptions);
            {
                ByteStream2 outStream = new ByteStream2();
                try {
                    item.render(outStream, targetFormat);
                    // The output is copied to an array before the finally block closes the stream.
                    result = outStream.toArray();
                } finally {
                    outStream.close();
                }
            }
            return result;
        } finally {
            sourceStream.close();
        }
    }
}
