/*
 * Writes the start of a GIF89a file to a SeekableStream and then hands out frame encoders one at a
 * time. create writes the ASCII signature, a descriptor built from the canvas point and flags, and
 * an optional palette padded to a power of two. beginFrame writes a graphic control extension and
 * returns a GifFrameEncoder, which writes into the same stream. Disposing that frame calls
 * endFrame, which frees the slot for the next beginFrame.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.drawing6.RgbColor;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.lzw.GraphicControlBlock;
import com.belvovio.editor.internal.lzw.ImageDescriptor;
import com.belvovio.editor.internal.lzw.PaletteWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Provides methods to encode a GIF format image to a seekable output stream.
 */
public class GifEncoder implements IDisposable {
    /**
     * Shared with every GifFrameEncoder, which writes to it directly, so bytes land in call order.
     */
    public final SeekableStream stream;

    /**
     * Non-null from beginFrame until endFrame is called with that same frame, which blocks a
     * second open frame.
     */
    private GifFrameEncoder currentFrame = null;

    private GifEncoder(SeekableStream argument) {
        stream = argument;
    }

    /**
     * Creates an {@code GifEncoder} object to encode a GIF format image.
     */
    public static GifEncoder create(SeekableStream stream, Point canvas, IGenericList<RgbColor> colors, byte flags) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        byte[] magic = TextEncodings.getAscii()
                .getBytes(StringHelper.concat(new String[]{"GIF", "89a"}));
        stream.write(magic, 0, magic.length);

        ImageDescriptor imagedesc = new ImageDescriptor();
        // Canvas X and Y are cut to their low 16 bits, e.g. 70000 becomes 4464; canvas itself must
        // not be null.
        imagedesc.left = canvas.getX() & 0xFFFF;
        imagedesc.top = canvas.getY() & 0xFFFF;
        imagedesc.flags = flags;
        // A null or empty colour list leaves type at the descriptor's initial value, and the
        // palette is only written when type is positive.
        if (colors != null && colors.size() > 0) {
            imagedesc.type = colors.size();
            int[] dummy = new int[]{imagedesc.type};
            roundUpToPowerOfTwo(dummy);
            imagedesc.type = dummy[0];
        }
        imagedesc.writeTo(stream);

        if (imagedesc.type > 0) {
            PaletteWriter.writePalette(stream, imagedesc.type, colors, new RgbColor());
        }
        return new GifEncoder(stream);
    }

    /**
     * @return {@code GifFrameEncoder} object.
     * {@code GifEncoder} object doesn't support nested frames, so you should dispose
     * old frame and request for new one.
     */
    public final GifFrameEncoder beginFrame(int delay) {
        if (currentFrame != null) {
            throw new InvalidOperationException("GifFrameEncoder begun already.");
        }
        // 0x21 and 0xF9 are the GIF extension introducer and graphic control label that must
        // precede the control block.
        stream.writeByte((byte) 0x21);
        stream.writeByte((byte) 0xf9);
        GraphicControlBlock controlBlock = new GraphicControlBlock();
        controlBlock.delay = delay;
        controlBlock.transparentIndex = -1;
        controlBlock.writeTo(stream);
        currentFrame = new GifFrameEncoder(this);
        return currentFrame;
    }

    @Override
    public final void dispose() {
    }

    public final void endFrame(GifFrameEncoder frame) {
        // Any frame other than the current one is ignored, so disposing an old frame twice cannot
        // clear a newer one.
        if (currentFrame != frame) {
            return;
        }
        currentFrame = null;
    }

    /**
     * Rounds value[0] up in place to a power of two, minimum 2: 0 or 1 give 2, 4 stays 4, and 5
     * steps i through 2, 4, 8 to give 8.
     */
    public static void roundUpToPowerOfTwo(int[] value) {
        if (value[0] < 2) {
            value[0] = 2;
        }
        int i = 2;
        while (i < value[0]) {
            i *= 2;
        }
        value[0] = i;
    }

}
