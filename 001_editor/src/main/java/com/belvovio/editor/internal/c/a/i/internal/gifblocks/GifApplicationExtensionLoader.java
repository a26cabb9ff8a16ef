/*
 * Recognizes and parses a GIF application extension block. canLoad checks the introducer and label
 * bytes. load reads the fixed 14-byte header, picks a sub-block codec type from the identifier and
 * authentication code, and reads the data sub-blocks with that codec. It returns a
 * GifApplicationExtensionBlock. load checks the introducer itself, so it expects the stream at the
 * block's first byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.gifblocks;

import com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifBlockLoaderDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifApplicationExtensionBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.gif.codec.GifBlockIO;
import com.belvovio.editor.internal.gif.codec.GifCodecFactory;
import com.belvovio.editor.internal.c.a.i.internal.streams.SubBlockReader;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * Represents GIF application extension block loader.
 */
public class GifApplicationExtensionLoader extends GifBlockLoaderDescriptor {
    /**
     * Expected authentication code of an XMP block; its encoded bytes are compared one by one with
     * header bytes 11 to 13.
     */
    private static final String xmpId = "XMP";
    /**
     * Eight-character identifier that, together with the xmpId code, selects codec type 1.
     */
    private static final String xmpDataId = "XMP Data";

    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        boolean canRead = false;
        byte[] label = new byte[2];
        // Fewer than two readable bytes give false rather than an exception; 0x21 is the extension
        // introducer and 0xFF the application label.
        if (streamContainer.read(label) == label.length) {
            canRead = ((label[0] & 0xff) == 0x21) && ((label[1] & 0xff) == 0xff);
        }

        return canRead;
    }

    @Override
    public IGifBlock load(StreamContainer streamContainer, IColorPalette globalPalette) {
        // Just read introducer, label, block size, identifier and authentication code.
        byte[] header = GifBlockIO.readBytes(streamContainer, 14);

        if ((header[0] & 0xff) != 0x21) {
            throw new GifImageException("Extension introducer is unexpected for gif application extension block.");
        }

        if ((header[1] & 0xff) != 0xff) {
            throw new GifImageException("Extension label is unexpected for gif application extension block.");
        }

        // Only sizes below 11 are rejected, since the 8-byte identifier and 3-byte code are always
        // taken from the header; larger sizes are handled further down.
        if ((header[2] & 0xff) < 11) {
            throw new GifImageException("Block size is incorrect for gif application extension block.");
        }

        String applicationIdentifier = TextEncodings.getDefault().getString(header, 3, 8);
        byte[] xmpIdData = TextEncodings.getDefault().getBytes(xmpId);
        byte[] applicationAuthenticationCode = new byte[3];
        System.arraycopy(header, 11, applicationAuthenticationCode, 0, 3);

        // Trying to detect type of sub-block codec by stored block data.
        int codecType = 0;
        // The length check guards the three indexes below: if the default encoding does not give
        // exactly three bytes for "XMP", the type stays 0.
        if (xmpDataId.equals(applicationIdentifier)
                && xmpIdData.length == xmpId.length()
                && applicationAuthenticationCode[0] == xmpIdData[0]
                && applicationAuthenticationCode[1] == xmpIdData[1]
                && applicationAuthenticationCode[2] == xmpIdData[2]) {
            codecType = 1;
        }
        // This data-less block serves only as input to isValid; passing it sets type 2, overriding
        // the XMP type set above.
        GifApplicationExtensionBlock extensionBlock = new GifApplicationExtensionBlock(applicationIdentifier, applicationAuthenticationCode, null);
        if (GifApplicationExtensionBlock.isValid(extensionBlock)) {
            codecType = 2;
        }

        // Create suitable codec to read block data depending on block type detected previously.
        SubBlockReader dataCodec = GifCodecFactory.createCodec(codecType);
        byte[] applicationData;

        // In case if block size is bigger 11 (header size) read data block.
        if ((header[2] & 0xff) > 11) {
            // Origin 1 is the current position.
            streamContainer.seek(-12L, 1);
            // After the 14-byte header, seeking back 12 lands on the size byte, which the codec
            // reads as the first sub-block length. For example, size 13 gives a first sub-block of
            // the 11 header bytes plus 2 data bytes, and those 11 bytes are dropped below.
            applicationData = dataCodec.read(streamContainer);
            // Skip first 11 bytes, which already contain the data previously read.
            byte[] temp = new byte[applicationData.length - 11];
            System.arraycopy(applicationData, 11, temp, 0, temp.length);
            applicationData = temp;
        } else {
            // With size exactly 11, the stream already sits at the first data sub-block.
            applicationData = dataCodec.read(streamContainer);
        }

        return new GifApplicationExtensionBlock(applicationIdentifier, applicationAuthenticationCode, applicationData);
    }
}
