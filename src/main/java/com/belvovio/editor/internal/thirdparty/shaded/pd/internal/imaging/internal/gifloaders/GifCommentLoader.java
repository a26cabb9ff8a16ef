/*
 * Reads a GIF comment extension. After checking the introducer 33 and the label -2 (0xFE as a
 * signed byte), it hands the rest of the block to converter type 0, decodes the returned bytes
 * with the default TextEncoding and returns the text as a MarkupRule. canLoad consumes two bytes
 * that load reads again, so the stream must be repositioned between the calls.
 */
package com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.gifloaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.BlockDecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.StreamBytesHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamconvert.ByteStreamConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.thirdparty.shaded.pd.internal.gif.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageSaver;

public class GifCommentLoader extends GifBlockLoader {

    @Override
    public boolean canLoad(StreamContainer2 streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            boolean result = false;
            byte[] block = new byte[2];
            if (streamContainer.read(block) == block.length) {
                // Stays false when fewer than two bytes could be read, as at the end of the
                // stream.
                result = block[0] == 33 &&
                        block[1] == -2;
            }

            return result;
        }
    }

    @Override
    public ImageSaver load(StreamContainer2 streamContainer, ColorPalette3 palette) {
        byte[] commonInfo = StreamBytesHelper.readBytes(streamContainer, 2);
        if (commonInfo[0] != 33) {
            throw new ImageFormatException("Extension introducer is unexpected for gif comment block.");
        }

        if (commonInfo[1] != -2) {
            throw new ImageFormatException("Extension label is unexpected for gif comment block.");
        }

        ByteStreamConverter converter = BlockDecoderFactory.create(0);
        // The converter starts just past the label, and the comment is whatever bytes it returns,
        // so zero bytes give an empty string.
        byte[] commentBytes = converter.toBytes(streamContainer);

        String comment = TextEncoding.getDefault().getString(commentBytes, 0, commentBytes.length);
        return new MarkupRule(comment);
    }
}
