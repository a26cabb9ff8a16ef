/*
 * Turns a bitmap into one bit per pixel by summing its red, green and blue channels and comparing
 * that sum with 500. toBytes reads 32-bit ARGB rows through PixelReader into a packed byte array.
 * binarize first brings the source into one of two accepted pixel formats, reads its rows through
 * a ScanlineReader and copies the bits into a new locked bitmap. The invert field is true only
 * while binarize runs, and it flips which side of the threshold sets a bit.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.binary.BitWriter;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.marshal.PointerMarshal;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.pixels.PixelReader;

public class Binarizer {
    private static final int THRESHOLD = 500;
    private boolean invert;

    public byte[] toBytes(Bitmap2 source) {
        // Each row rounds up to whole bytes: a width of 10 gives 10 / 8 = 1, plus 1 for the
        // remainder of 2, so 2 bytes per row.
        int rowSize = source.getWidth11() / 8 + (source.getWidth11() % 8 > 0 ? 1 : 0);
        return this.toBits(source, rowSize);
    }

    public Bitmap2 binarize(Bitmap2 source) {
        // invert is set before any work and reset in the outer finally, so it is false again even
        // when an exception escapes.
        this.invert = true;
        RenderScope content = prepare(source);

        Bitmap2 output;
        try {
            // failed stays true until the bits are copied, so the new bitmap is disposed only when
            // filling it threw.
            boolean failed = true;
            Bitmap2 result = new Bitmap2(source.getWidth11(), source.getHeight7(), 196865);

            try {
                result.setResolution(source.getDpiX(), source.getDpiY());
                BitmapData2 data = result.lockRegion(new Rectangle2(0, 0, result.getWidth11(), result.getHeight7()), 2, 196865);

                try {
                    // Rows are packed at the destination's stride rather than at the minimal byte
                    // count, so each bit row lines up with a row of the locked buffer.
                    byte[] bits = this.toBits(content, data.getStride());
                    PointerMarshal.copyToPointer(bits, 0, data.getBuffer(), bits.length);
                } finally {
                    // Releasing in finally ends the lock even when the copy fails.
                    result.releaseRegion(data);
                }

                failed = false;
                output = result;
            } finally {
                // the new bitmap is only disposed when it could not be filled
                if (failed) {
                    result.dispose();
                }

            }
        } finally {
            // The scope from prepare is disposed on every path, whether or not the new bitmap was
            // filled.
            content.dispose();
            this.invert = false;
        }

        return output;
    }

    private byte[] toBits(ScanlineReader source, int rowSize) {
        int height = source.getHeight();
        byte[] bits = new byte[rowSize * height];
        BitWriter writer = new BitWriter(bits);

        for(int rowIndex = 0; rowIndex < height; ++rowIndex) {
            // Each row starts at rowIndex * rowSize bytes, so a row never begins in the middle of
            // the previous row's last byte.
            writer.seek(rowIndex * rowSize);
            this.binarizeRow(source, writer, rowIndex);
        }

        writer.flush();
        return bits;
    }

    private byte[] toBits(Bitmap2 source, int rowSize) {
        byte[] bits = new byte[rowSize * source.getHeight7()];
        BitWriter writer = new BitWriter(bits);
        int rowIndex = 0;

        for(int[] row : PixelReader.readRows(source)) {
            writer.seek(rowIndex * rowSize);

            for(int argb : row) {
                // Sums the low three bytes of the ARGB value and ignores alpha, giving 0 to 765.
                // For 0xFFC8C8C8 the sum is 200 * 3 = 600, which sets a bit when invert is true
                // and leaves it clear otherwise.
                int wbFactor = (argb & 255) + (argb >> 8 & 255) + (argb >> 16 & 255);
                boolean isWhite = this.invert ? wbFactor > 500 : wbFactor < 500;
                if (isWhite) {
                    writer.setBit();
                }

                // nextBit advances for every pixel, set or not, so bit positions match pixel
                // columns.
                writer.nextBit();
            }

            ++rowIndex;
        }

        writer.flush();
        return bits;
    }

    private void binarizeRow(ScanlineReader source, BitWriter writer, int rowIndex) {
        int width = source.getWidth();
        // Bytes per pixel is the stride divided by the width, for example 400 / 100 = 4.
        int bytesPerPixel = source.getStride() / source.getWidth();
        int offset = 0;
        byte[] rowBuffer = source.readRow(rowIndex);

        for(int x = 0; x < width; ++x) {
            int wbFactor = 0;
            // With 4 bytes the first byte of each pixel is skipped and the next three are summed;
            // with 3 bytes all three are summed. For any other count wbFactor stays 0 and offset
            // does not move, so each pixel sets a bit when invert is false and leaves it clear
            // when invert is true.
            if (bytesPerPixel == 4) {
                wbFactor = (rowBuffer[offset + 1] & 255) + (rowBuffer[offset + 2] & 255) + (rowBuffer[offset + 3] & 255);
                offset += 4;
            } else if (bytesPerPixel == 3) {
                wbFactor = (rowBuffer[offset] & 255) + (rowBuffer[offset + 1] & 255) + (rowBuffer[offset + 2] & 255);
                offset += 3;
            }

            boolean isWhite = this.invert ? wbFactor > 500 : wbFactor < 500;
            if (isWhite) {
                writer.setBit();
            }

            writer.nextBit();
        }

    }

    private static RenderScope prepare(Bitmap2 source) {
        Bitmap2 result;
        // A source already in one of these two formats is read as it is; any other source is drawn
        // onto a new bitmap of the first format with the same size and resolution.
        if (source.getPixelFormat() == 2498570 || source.getPixelFormat() == 137224) {
            result = source;
        } else {
            result = new Bitmap2(source.getWidth11(), source.getHeight7(), 2498570);
            result.setResolution(source.getDpiX(), source.getDpiY());
            Rasterizer ctx = Rasterizer.createContext(result);

            try {
                ctx.drawImage(source, 0, 0);
            } finally {
                ctx.dispose();
            }
        }

        // The flag passed to the scope is true only when this method drew a new bitmap, and false
        // when the caller's bitmap is reused.
        return new RenderScope(result, result != source);
    }
}
