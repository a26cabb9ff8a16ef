package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageStreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks.GifApplicationExtension;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * GIF application extension block reader.
 */
public class ApplicationExtensionReader extends GifBlockReader
{
    /**
     * Checks if at the current position this streamContainer contains application extension block.
     * streamContainer's content will not be changed.
     *
     * @param streamContainer Stream container.
     * @return Returns boolean value, <c>true</c> if at the current position this streamContainer contains application extension block; otherwise <c>false</c>.
     */
    @Override
    public boolean canRead(Section2 streamContainer)
    {
        if (streamContainer == null)
        {
            throw new ArgumentNullException("streamContainer");
        }

        boolean result = false;

        byte[] buffer = new byte[2];
        // Fewer than two available bytes gives false rather than an exception.
        if (streamContainer.readInto(buffer) == buffer.length)
        {
            result = (buffer[0] == 0x21 && buffer[1] == (byte) 0xFF);
        }

        return result;
    }

    /**
     * Reads application extension block.
     *
     * @param streamContainer The streamContainer container with image data.
     * @param globalPalette   The global streamContainer palette.
     * @return Returns read block.
     */
    @Override
    public StreamWriter2 read(Section2 streamContainer, PaletteSource globalPalette)
    {
        // 14 bytes: introducer, label, size byte, eight-byte identifier and three-byte
        // authentication code.
        byte[] buffer = ImageStreamHelper.readBytes(streamContainer, 14);

        if (buffer[0] != 0x21)
        {
            throw new ImageException2("Extension introducer is unexpected for gif application extension block.");
        }

        if (buffer[1] != (byte) 0xFF)
        {
            throw new ImageException2("Extension label is unexpected for gif application extension block.");
        }

        int blockLength = buffer[2] & 0xFF;

        //An ICC profile extension block has a sub-block of variable size
        //which is different to existing extension blocks.
        TextEncoding encoding = TextEncoding.getDefault();
        // The only size other than 11 that is tolerated is one above 11 whose next 11 bytes read
        // as the ICC tag; every other size is rejected.
        if (blockLength != 11 &&
                encoding.getString(buffer, 3, 11).equals("ICCRGBG1012") && blockLength > 11)
        {
            //Skip the bytes beyond the regular block size.
            int newBlockLength = blockLength - 11;
            // For example, a size byte of 14 skips 3 bytes, so the sub-blocks are read from their
            // real start.
            streamContainer.seekTo(newBlockLength, 1);
        }
        else
        {
            if (blockLength != 11)
            {
                throw new ImageException2("Block size is incorrect for gif application extension block.");
            }
        }

        // The identifier is bytes 3-10 of the header and the authentication code is bytes 11-13.
        String identifier = encoding.getString(buffer, 3, 8);
        byte[] authCode = new byte[3];
        System.arraycopy(buffer, 11, authCode, 0, 3);
        // Data is read from after the header and any skipped excess, so this must follow the seek
        // above.
        byte[] applicationData = ImageStreamHelper.readBlocks(streamContainer);

        return new GifApplicationExtension(identifier, authCode, applicationData);
    }
}
