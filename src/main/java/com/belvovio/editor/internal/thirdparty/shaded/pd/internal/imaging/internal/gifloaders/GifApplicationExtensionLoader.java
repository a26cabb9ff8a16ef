/*
 * Parses a GIF application extension: a 14-byte header holding the introducer, label, block size,
 * an 8-byte identifier and a 3-byte authentication code, followed by data sub-blocks. The
 * identifier and the code choose which ByteStreamConverter from BlockDecoderFactory reads the
 * data, which is returned in a GifApplicationExtensionBlock. canLoad consumes the first two bytes,
 * while load expects the stream at the introducer.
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
import com.belvovio.editor.internal.thirdparty.shaded.pd.internal.gif.GifApplicationExtensionBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageSaver;

public class GifApplicationExtensionLoader extends GifBlockLoader {

    private static final String XMP_DATA_ID = "XMP Data";
    private static final String XMP_ID = "XMP";

    @Override
    public boolean canLoad(StreamContainer2 streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            boolean result = false;
            byte[] block = new byte[2];
            if (streamContainer.read(block) == block.length) {
                // 33 is the extension introducer, and -1 is the signed form of the 0xFF
                // application label.
                result = block[0] == 33 &&
                        block[1] == -1;
            }

            return result;
        }
    }

    @Override
    public ImageSaver load(StreamContainer2 streamContainer, ColorPalette3 palette) {
        ByteStreamConverter blockConverter;
        byte[] commonInfo = StreamBytesHelper.readBytes(streamContainer, 14);
        if (commonInfo[0] != 33) {
            throw new ImageFormatException("Extension introducer is unexpected for gif application extension block.");
        }

        if (commonInfo[1] != -1) {
            throw new ImageFormatException("Extension label is unexpected for gif application extension block.");
        }

        if ((commonInfo[2] & 0xff) < 11) {
            throw new ImageFormatException("Block size is incorrect for gif application extension block.");
        }

        // Bytes 3 to 10 form the identifier, and bytes 11 to 13 are copied below as the
        // authentication code.
        String applicationIdentifier = TextEncoding.getDefault().getString(commonInfo, 3, 8);

        byte[] xmpIdBytes = TextEncoding.getDefault().getBytes(XMP_ID);
        byte[] authCode = new byte[3];
        System.arraycopy(commonInfo, 11, authCode, 0, 3);

        boolean isXmp = XMP_DATA_ID.equals(applicationIdentifier);
        // Converter type is 0 by default, 1 when the identifier is "XMP Data" and the code equals
        // the bytes of "XMP", and 2 whenever isXmp accepts the header, which overrides 1; the
        // length check keeps the three-index comparison valid when the encoding does not give one
        // byte per character.
        int decoderType = 0;
        if (isXmp &&
                xmpIdBytes.length == XMP_ID.length() &&
                authCode[0] == xmpIdBytes[0] && authCode[1] == xmpIdBytes[1] && authCode[2] == xmpIdBytes[2]) {
            decoderType = 1;
        }

        // This data-less block is used only for the isXmp test; the returned block is built anew
        // with the data.
        GifApplicationExtensionBlock gifImageApplicationExtension =
                new GifApplicationExtensionBlock(applicationIdentifier, authCode, null);

        if (GifApplicationExtensionBlock.isXmp(gifImageApplicationExtension)) {
            decoderType = 2;
        }

        blockConverter = BlockDecoderFactory.create(decoderType);

        byte[] applicationData;
        if ((commonInfo[2] & 0xff) > 11) {
            // Step back to the block size byte so the header is read together with the sub-blocks.
            streamContainer.seek(-12L, 1);
            byte[] rawApplicationData = blockConverter.toBytes(streamContainer);
            applicationData = new byte[rawApplicationData.length - 11];
            System.arraycopy(
                    rawApplicationData,
                    11,
                    applicationData,
                    0,
                    applicationData.length);
        } else {
            // With a block size of exactly 11, the stream already sits at the first data
            // sub-block.
            applicationData = blockConverter.toBytes(streamContainer);
        }

        return new GifApplicationExtensionBlock(applicationIdentifier, authCode, applicationData);
    }
}
