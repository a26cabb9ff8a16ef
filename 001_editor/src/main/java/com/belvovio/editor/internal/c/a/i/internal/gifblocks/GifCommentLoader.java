/*
 * Recognizes and parses a GIF comment extension. canLoad checks the introducer 0x21 and the
 * comment label 0xFE. load verifies the same two bytes, joins the following data sub-blocks with
 * codec type 0, and decodes them as text into a GifCommentBlock.
 */
package com.belvovio.editor.internal.c.a.i.internal.gifblocks;

import com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifBlockLoaderDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifCommentBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.gif.codec.GifBlockIO;
import com.belvovio.editor.internal.gif.codec.GifCodecFactory;
import com.belvovio.editor.internal.c.a.i.internal.streams.SubBlockReader;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * Represents GIF comment block loader.
 */
public class GifCommentLoader extends GifBlockLoaderDescriptor {
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        boolean canRead = false;
        byte[] label = new byte[2];
        // Fewer than two readable bytes give false rather than an exception.
        if (streamContainer.read(label) == label.length) {
            canRead = ((label[0] & 0xff) == 0x21) && ((label[1] & 0xff) == 0xfe);
        }

        return canRead;
    }

    @Override
    public IGifBlock load(StreamContainer streamContainer, IColorPalette globalPalette) {
        // Only the two-byte header comes before the sub-blocks; unlike the plain text and
        // application extensions, a comment has no fixed-size body.
        byte[] header = GifBlockIO.readBytes(streamContainer, 2);

        if ((header[0] & 0xff) != 0x21) {
            throw new GifImageException("Extension introducer is unexpected for gif comment block.");
        }

        if ((header[1] & 0xff) != 0xfe) {
            throw new GifImageException("Extension label is unexpected for gif comment block.");
        }

        // Continue to read data blocks.
        SubBlockReader codec = GifCodecFactory.createCodec(0);
        // Codec type 0, also used for plain text data, returns the bytes of the data sub-blocks;
        // the whole array becomes the comment through the default text encoding.
        byte[] data = codec.read(streamContainer);
        String commentString = TextEncodings.getDefault().getString(data, 0, data.length);

        return new GifCommentBlock(commentString);
    }
}
