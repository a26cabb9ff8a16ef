/*
 * Reverses PNG and TIFF predictors on stream data, one row at a time. applyPredictor checks the
 * row geometry, then for each row reads an optional PNG method byte and the row bytes into recon,
 * undoes the prediction in place and writes the row to output. The up array, all zeros when it is
 * allocated, is what the Up, Average and Paeth cases add from.
 */
package com.belvovio.editor.internal.filters;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.streams2.StreamUtils;

public class PredictorFilter {

    public static void applyPredictor(int predictor, int colors, int bitsPerComponent, int columns, SeekableStream input, SeekableStream output, int filterCount) {

        // Predictor 1 means no prediction, so the input is copied straight through and no
        // parameter checks run.
        if (predictor == 1) {
            StreamUtils.copyStream(input, output, filterCount);
            return;
        }

        if (colors <= 0 || bitsPerComponent <= 0 || columns <= 0) {
            throw new IOException(StringHelper.format("Invalid predictor parameters: colors {0}, bits per component {1}, columns {2}", colors, bitsPerComponent, columns));
        }
        // Caps the row size so that (bits + 7) / 8 stays within an int. Comparing pixelBits with
        // maxRowBits / columns avoids the multiplication that could overflow.
        long maxRowBits = (long) Integer.MAX_VALUE * 8L - 7L;
        long pixelBits = (long) colors * (long) bitsPerComponent;
        if (pixelBits > maxRowBits / columns) {
            throw new IOException(StringHelper.format("Invalid predictor parameters: colors {0}, bits per component {1}, columns {2}", colors, bitsPerComponent, columns));
        }

        // Both sizes round up to whole bytes. For example, 3 colors at 8 bits over 100 columns
        // give bpp 3 and vectorSize 300.
        int bpp = (int) ((pixelBits + 7L) / 8L);
        int vectorSize = (int) (((pixelBits * columns) + 7L) / 8L);

        byte[] recon = new byte[vectorSize];
        byte[] up = new byte[vectorSize];
        int method = predictor;
        byte[] buffer = new byte[filterCount];

        while (input.getLength() - input.getPosition() > 0L) {

            // read method byte
            if (predictor >= 10) {
                byte[] b = new byte[1];
                // PNG predictors (10 and above) put a type byte of 0 to 4 before each row; adding
                // 10 maps it onto cases 10 to 14, and a value of -1 ends decoding.
                method = (int) input.readByte();
                if (method == -1) {
                    // return on EOF
                    return;
                }
                method += 10;
            }

            // read row data
            int readCount;
            int n = 0;
            while (n < vectorSize && (readCount = input.read(recon, n, vectorSize - n)) > 0) {
                n += readCount;
            }

            // Below 10, method stays equal to predictor, so only 2 reaches the TIFF case; a method
            // of 10 (PNG None) falls to default and the row passes unchanged.
            switch (method) {
                case 14: // Paeth
                    for (int i = 0; i < vectorSize; i++) {
                        int left0 = (i - bpp) >= 0 ? recon[i - bpp] & 0xff & 0xff : 0;
                        int up0 = up[i] & 0xff & 0xff;
                        int upLeft0 = (i - bpp) >= 0 ? up[i - bpp] & 0xff & 0xff : 0;
                        // Adds whichever neighbour is closest to left + up - upLeft, with ties
                        // going to left, then up. For example, left 10, up 20 and upLeft 5 give p
                        // 25 and distances 15, 5 and 20, so up is added.
                        int p = left0 + up0 - upLeft0;
                        int pLeft = MathHelper.abs(p - left0);
                        int pUp = MathHelper.abs(p - up0);
                        int pUpLeft = MathHelper.abs(p - upLeft0);
                        if (pLeft <= pUp && pLeft <= pUpLeft) {
                            recon[i] = (byte) (((recon[i] & 0xff) + left0) & 0xff);
                        } else if (pUp <= pUpLeft) {
                            recon[i] = (byte) (((recon[i] & 0xff) + up0) & 0xff);
                        } else {
                            recon[i] = (byte) (((recon[i] & 0xff) + upLeft0) & 0xff);
                        }
                    }
                    break;
                case 12: // Up
                    for (int i = 0; i < vectorSize; i++) {
                        recon[i] = (byte) (((recon[i] & 0xff) + (up[i] & 0xff)) & 0xff);
                    }
                    break;
                case 13: // Average
                    for (int i = 0; i < vectorSize; i++) {
                        byte left1 = ((i - bpp) >= 0 ? recon[i - bpp] : (byte) 0);
                        byte up1 = up[i];
                        // Integer division already rounds down, so left 3 and up 4 add 3.
                        recon[i] = (byte) (((recon[i] & 0xff)
                                + TypeHelper.toInt(Double.valueOf(MathHelper.floor(((left1 & 0xff) + (up1 & 0xff)) / 2)), 14)) & 0xff);
                    }
                    break;
                case 11: // Sub
                    for (int i = 0; i < vectorSize; i++) {
                        recon[i] = (byte) ((recon[i] & 0xff) + ((i - bpp) >= 0 ? recon[i - bpp] & 0xff & 0xff : 0));
                    }
                    break;
                case 2: // TIFF predictor
                    if (bitsPerComponent == 16) {
                        // Each byte pair is one big-endian 16-bit sample, and bpp bytes back is
                        // the same component of the previous pixel. Only the low 16 bits of the
                        // sum are kept, so 0xFFFF plus 2 stores 0x0001.
                        for (int i = 0; i + 1 < vectorSize; i += 2) {
                            // 16bits value
                            int mod16 = (((recon[i] & 0xff & 0xff) << 8) + (recon[i + 1] & 0xff & 0xff));
                            int left = (i - bpp) >= 0 ? (((recon[i - bpp] & 0xff & 0xff) << 8) + (recon[i - bpp + 1] & 0xff & 0xff)) : 0;
                            mod16 += left;
                            // keep the last 16 bits
                            recon[i] = (byte) ((mod16 >> 8) & 0xff);
                            recon[i + 1] = (byte) (mod16 & 0xff);
                        }
                    } else if (bitsPerComponent == 8) {
                        for (int i = 0; i < vectorSize; i++) {
                            recon[i] = (byte) ((recon[i] & 0xff & 0xff) + ((i - bpp) >= 0 ? recon[i - bpp] & 0xff & 0xff : 0));
                        }
                    } else {
                        throw new IOException(StringHelper.format("TIFF-Predictor with {0} bits per component not supported", bitsPerComponent));
                    }
                    break;
                default:
                    // nothing to do
                    break;
            }

            // copy buffer for next row processing here
            ArrayHelper2.copy(ArrayHelper2.cloneArray(recon), 0, ArrayHelper2.cloneArray(up), 0, vectorSize);

            // write the output
            output.write(recon, 0, recon.length);
        }
    }

}
