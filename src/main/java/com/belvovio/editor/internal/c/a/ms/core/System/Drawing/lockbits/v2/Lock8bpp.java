/*
 * Converts packed RGB colors into one-byte pixel values for an 8-bit-per-pixel lock, and copies
 * bytes straight through when the source image already stores 8 bits per pixel. Each color channel
 * is placed in one of eleven ranges by mapToInd, and the three range indexes select an entry from
 * a fixed 11x11x11 lookup table built from the static row arrays. rgbToPixel splits a packed int
 * into channels and calls convert, while packPixelInBytes writes one byte per pixel into a
 * LockBuffer. The lock rectangle fields and the source image it reads come from AbstractLock,
 * which receives the bitmap and parameters from the constructor.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

import java.awt.image.DataBufferByte;

/**
 * All tables are static, private and only read here, so every instance shares a single copy and
 * instances carry no state of their own.
 */
public class Lock8bpp extends AbstractLock
{
    /**
     * Lower bounds of the eleven channel buckets used by mapToInd, in ascending order but unevenly
     * spaced (a 32 step, then 48, then 32, then 16-wide steps from 112 up), with the last bucket
     * covering 224 to 255. Its length must match each dimension of colorToByteValueMap, because a
     * bucket index is used directly as a table index.
     */
    private static final int values[]          = { 0, 32, 80, 112, 128, 144, 160, 176, 192, 208, 224 };
    /**
     * Each row array holds eleven entries, one per blue bucket, for the red and green buckets its
     * name gives; the entry at position k is the value returned when blue falls in bucket k. Many
     * neighbouring rows are identical, so several input colors share one output value.
     */
    private static final int red0Green0[]      = { 0, 41, 42, 4, 4, 43, 43, 44, 44, 44, 12 };
    private static final int red0Green32[]     = { 46, 47, 48, 48, 49, 49, 49, 50, 50, 50, 51 };
    private static final int red0Green80[]     = { 52, 53, 54, 54, 55, 55, 55, 56, 56, 56, 57 };
    private static final int red0Green112[]    = { 2, 53, 54, 6, 6, 55, 55, 56, 56, 56, 57 };
    private static final int red0Green128[]    = { 2, 59, 60, 6, 6, 61, 61, 62, 62, 62, 63 };
    private static final int red0Green144[]    = { 58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63 };
    private static final int red0Green160[]    = { 58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63 };
    private static final int red0Green176[]    = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };
    private static final int red0Green192[]    = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };
    private static final int red0Green208[]    = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };
    private static final int red0Green224[]    = { 10, 71, 72, 72, 73, 73, 73, 74, 74, 74, 14 };
    private static final int red32Green0[]     = { 76, 77, 78, 78, 79, 79, 79, 80, 80, 80, 81 };
    private static final int red32Green32[]    = { 82, 83, 84, 84, 85, 85, 85, 86, 86, 86, 87 };
    private static final int red32Green80[]    = { 88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93 };
    private static final int red32Green112[]   = { 88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93 };
    private static final int red32Green128[]   = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };
    private static final int red32Green144[]   = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };
    private static final int red32Green160[]   = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };
    private static final int red32Green176[]   = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };
    private static final int red32Green192[]   = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };
    private static final int red32Green208[]   = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };
    private static final int red32Green224[]   = { 106, 107, 108, 108, 109, 109, 109, 110, 110, 110, 111 };
    private static final int red80Green0[]     = { 112, 113, 114, 114, 115, 115, 115, 116, 116, 116, 117 };
    private static final int red80Green32[]    = { 118, 119, 120, 120, 121, 121, 121, 122, 122, 122, 123 };
    private static final int red80Green80[]    = { 124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129 };
    private static final int red80Green112[]   = { 124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129 };
    private static final int red80Green128[]   = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int red80Green144[]   = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int red80Green160[]   = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int red80Green176[]   = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int red80Green192[]   = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int red80Green208[]   = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int red80Green224[]   = { 142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147 };
    /**
     * Some rows differ from the row above only at a few positions (here positions 0, 3 and 4), so
     * an edit meant for one row must not be copied into its near-duplicates unless the same change
     * is intended.
     */
    private static final int red112Green0[]    = { 1, 113, 114, 5, 5, 115, 115, 116, 116, 116, 117 };
    private static final int red112Green32[]   = { 118, 119, 120, 120, 121, 121, 121, 122, 122, 122, 123 };
    private static final int red112Green80[]   = { 124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129 };
    private static final int red112Green112[]  = { 3, 125, 126, 7, 7, 127, 127, 128, 128, 128, 129 };
    private static final int red112Green128[]  = { 3, 131, 132, 7, 7, 133, 133, 134, 134, 134, 135 };
    private static final int red112Green144[]  = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int red112Green160[]  = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int red112Green176[]  = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int red112Green192[]  = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int red112Green208[]  = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int red112Green224[]  = { 142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147 };
    private static final int red128Green0[]    = { 1, 149, 150, 5, 5, 151, 151, 152, 152, 152, 153 };
    private static final int red128Green32[]   = { 154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };
    private static final int red128Green80[]   = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int red128Green112[]  = { 3, 161, 162, 7, 7, 163, 163, 164, 164, 164, 165 };
    private static final int red128Green128[]  = { 3, 167, 168, 7, 7, 169, 169, 170, 170, 170, 171 };
    private static final int red128Green144[]  = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int red128Green160[]  = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int red128Green176[]  = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int red128Green192[]  = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int red128Green208[]  = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int red128Green224[]  = { 178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183 };
    private static final int red144Green0[]    = { 148, 149, 150, 150, 151, 151, 151, 152, 152, 152, 153 };
    private static final int red144Green32[]   = { 154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };
    private static final int red144Green80[]   = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int red144Green112[]  = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int red144Green128[]  = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int red144Green144[]  = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int red144Green160[]  = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int red144Green176[]  = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int red144Green192[]  = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int red144Green208[]  = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int red144Green224[]  = { 178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183 };
    private static final int red160Green0[]    = { 148, 149, 150, 150, 151, 151, 151, 152, 152, 152, 153 };
    private static final int red160Green32[]   = { 154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };
    private static final int red160Green80[]   = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int red160Green112[]  = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int red160Green128[]  = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int red160Green144[]  = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int red160Green160[]  = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int red160Green176[]  = { 172, 173, 174, 174, 175, 175, 175, 8, 176, 176, 177 };
    private static final int red160Green192[]  = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int red160Green208[]  = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int red160Green224[]  = { 178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183 };
    private static final int red176Green0[]    = { 184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189 };
    private static final int red176Green32[]   = { 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195 };
    private static final int red176Green80[]   = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
    private static final int red176Green112[]  = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
    private static final int red176Green128[]  = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int red176Green144[]  = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int red176Green160[]  = { 202, 203, 204, 204, 205, 205, 205, 8, 206, 206, 207 };
    private static final int red176Green176[]  = { 208, 209, 210, 210, 211, 211, 8, 8, 8, 212, 213 };
    private static final int red176Green192[]  = { 208, 209, 210, 210, 211, 211, 211, 8, 212, 212, 213 };
    private static final int red176Green208[]  = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
    private static final int red176Green224[]  = { 214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219 };
    private static final int red192Green0[]    = { 184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189 };
    private static final int red192Green32[]   = { 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195 };
    private static final int red192Green80[]   = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
    private static final int red192Green112[]  = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
    private static final int red192Green128[]  = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int red192Green144[]  = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int red192Green160[]  = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int red192Green176[]  = { 208, 209, 210, 210, 211, 211, 211, 8, 212, 212, 213 };
    private static final int red192Green192[]  = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
    private static final int red192Green208[]  = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
    private static final int red192Green224[]  = { 214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219 };
    private static final int red208Green0[]    = { 184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189 };
    private static final int red208Green32[]   = { 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195 };
    private static final int red208Green80[]   = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
    private static final int red208Green112[]  = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
    private static final int red208Green128[]  = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int red208Green144[]  = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int red208Green160[]  = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int red208Green176[]  = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
    private static final int red208Green192[]  = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
    private static final int red208Green208[]  = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
    private static final int red208Green224[]  = { 214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219 };
    private static final int red224Green0[]    = { 9, 221, 222, 222, 223, 223, 223, 224, 224, 224, 13 };
    private static final int red224Green32[]   = { 226, 227, 228, 228, 229, 229, 229, 230, 230, 230, 231 };
    private static final int red224Green80[]   = { 232, 233, 234, 234, 235, 235, 235, 236, 236, 236, 237 };
    private static final int red224Green112[]  = { 232, 233, 234, 234, 235, 235, 235, 236, 236, 236, 237 };
    private static final int red224Green128[]  = { 238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243 };
    private static final int red224Green144[]  = { 238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243 };
    private static final int red224Green160[]  = { 238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243 };
    private static final int red224Green176[]  = { 244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249 };
    private static final int red224Green192[]  = { 244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249 };
    private static final int red224Green208[]  = { 244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249 };
    private static final int red224Green224[]  = { 11, 251, 252, 252, 253, 253, 253, 254, 254, 254, 15 };
    /**
     * Groups the eleven rows for one red bucket in green-bucket order, so red0[g][b] is the value
     * for red bucket 0, green bucket g and blue bucket b.
     */
    private static final int red0[][]          = { red0Green0, red0Green32, red0Green80, red0Green112, red0Green128, red0Green144, red0Green160, red0Green176, red0Green192, red0Green208, red0Green224 };
    private static final int red32[][]         = { red32Green0, red32Green32, red32Green80, red32Green112, red32Green128, red32Green144, red32Green160, red32Green176, red32Green192, red32Green208, red32Green224 };
    private static final int red80[][]         = { red80Green0, red80Green32, red80Green80, red80Green112, red80Green128, red80Green144, red80Green160, red80Green176, red80Green192, red80Green208, red80Green224 };
    private static final int red112[][]        = { red112Green0, red112Green32, red112Green80, red112Green112, red112Green128, red112Green144, red112Green160, red112Green176, red112Green192, red112Green208, red112Green224 };
    private static final int red128[][]        = { red128Green0, red128Green32, red128Green80, red128Green112, red128Green128, red128Green144, red128Green160, red128Green176, red128Green192, red128Green208, red128Green224 };
    private static final int red144[][]        = { red144Green0, red144Green32, red144Green80, red144Green112, red144Green128, red144Green144, red144Green160, red144Green176, red144Green192, red144Green208, red144Green224 };
    private static final int red160[][]        = { red160Green0, red160Green32, red160Green80, red160Green112, red160Green128, red160Green144, red160Green160, red160Green176, red160Green192, red160Green208, red160Green224 };
    private static final int red176[][]        = { red176Green0, red176Green32, red176Green80, red176Green112, red176Green128, red176Green144, red176Green160, red176Green176, red176Green192, red176Green208, red176Green224 };
    private static final int red192[][]        = { red192Green0, red192Green32, red192Green80, red192Green112, red192Green128, red192Green144, red192Green160, red192Green176, red192Green192, red192Green208, red192Green224 };
    private static final int red208[][]        = { red208Green0, red208Green32, red208Green80, red208Green112, red208Green128, red208Green144, red208Green160, red208Green176, red208Green192, red208Green208, red208Green224 };
    private static final int red224[][]        = { red224Green0, red224Green32, red224Green80, red224Green112, red224Green128, red224Green144, red224Green160, red224Green176, red224Green192, red224Green208, red224Green224 };
    /**
     * Root of the lookup, indexed [redBucket][greenBucket][blueBucket]; each level has exactly
     * eleven entries, matching values.length, so every index mapToInd can return is in range. For
     * example, red0Green0 is reached as colorToByteValueMap[0][0].
     */
    private static final int colorToByteValueMap[][][] = { red0, red32, red80, red112, red128, red144, red160, red176, red192, red208, red224 };

    /**
     * Creates locker for 8bpp image
     * 
     * @param img
     *            - Image to lock
     * @param param
     *            - Locking parameters
     */
    public Lock8bpp(Bitmap img, LockParams param)
    {
        // Passes the bitmap and lock parameters up unchanged; all lock geometry used below is held
        // by the base class.
        super(img, param);
    }

    /**
     * Copies the locked rows directly when the source pixel format is already 8bpp.
     * 
     * @param bytes
     *            - destination buffer
     */
    @Override
    protected void convertToBytesWhenPixelFormatIsSame(byte[] bytes)
    {
        // Reads the source raster's backing bytes directly; the cast requires a DataBufferByte and
        // throws ClassCastException otherwise. One byte per pixel is assumed, which is why the
        // offsets below count pixels and bytes alike.
        byte[] srcBytes = ((DataBufferByte) getSrcImageDataBuffer()).getData();

        // The image width doubles as the source row stride, so this copy assumes source rows
        // follow each other with no padding bytes between them.
        int imageWidth = getSrcImage().getWidth();

        int lineWidth = lockWidth;
        // Offset of the lock rectangle's top-left pixel in the row-major source array. Example:
        // image width 100, lockX 10, lockY 5 gives 10 + 5 * 100 = 510.
        int srcPointer = lockX + lockY * imageWidth;
        int dstPointer = 0;

        // Copies one row of lockWidth bytes per pass; a lockHeight of zero or less copies nothing.
        for (int y = 0; y < lockHeight; y++)
        {
            // System.arraycopy throws IndexOutOfBoundsException if a row runs past either array,
            // so bytes must hold at least (lockHeight - 1) * (lockWidth + lockedBufferTail) +
            // lockWidth bytes.
            System.arraycopy(srcBytes, srcPointer, bytes, dstPointer, lineWidth);
            srcPointer += imageWidth;
            // The destination advances by the row width plus lockedBufferTail, leaving that many
            // bytes untouched after each copied row. With lockWidth 20 and a tail of 0 in the
            // example above, rows land at 0, 20 and 40 while source rows are read from 510, 610
            // and 710.
            dstPointer += (lockedBufferTail + lineWidth);
        }
    }

    /**
     * Writes exactly one byte per pixel; the cast keeps only the low eight bits of the argument,
     * so a table value above 127 is stored as a negative byte with the same bit pattern.
     */
    @Override
    protected void packPixelInBytes(int rgb, LockBuffer buf)
    {
        buf.packNextPixel((byte) rgb);
    }

    /**
     * Takes red from bits 16 to 23, green from bits 8 to 15 and blue from bits 0 to 7; bits 24 to
     * 31 are discarded, so alpha never affects the result.
     */
    @Override
    protected int rgbToPixel(int rgb)
    {
        // Masking with 0xff keeps each channel in 0..255 even when the top bit of rgb is set and
        // the right shift sign-extends.
        return convert((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff);
    }

    /**
     * Each channel is reduced to a bucket independently, so the result depends only on the three
     * buckets and not on the exact values inside them. Example: r 128, g 160, b 176 fall in
     * buckets 4, 6 and 7, selecting red128Green160[7], which is 170.
     */
    private int convert(int r, int g, int b)
    {
        final int redInd = mapToInd(r);
        final int greenInd = mapToInd(g);
        final int blueInd = mapToInd(b);
        return colorToByteValueMap[redInd][greenInd][blueInd];
    }

    /**
     * Returns the index of the last bucket whose lower bound is at or below c, by finding the
     * first bound greater than c and stepping back one. Example: c 100 stops at values[3] = 112
     * and returns 2; c 0 stops at values[1] and returns 0.
     */
    private int mapToInd(int c)
    {
        for (int i = 0; i < values.length; i++)
        {
            // values[0] is 0, so for the masked 0..255 input this test cannot pass at i = 0 and
            // the result is never -1; callers must keep c at 0 or above for the table index to
            // stay valid.
            if (c < values[i])
            {
                return i - 1;
            }
        }
        // Reached only when c is 224 or more, since no bound exceeds it; c 255, for example, lands
        // in bucket 10.
        return values.length - 1;
    }
}
