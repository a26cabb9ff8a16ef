/*
 * Converts a bitmap to one bit per pixel, returned either as a new bitmap or as a packed byte
 * array. Both public methods first get 32-bit pixel bytes from getBitmapBytesArgb.
 * createBitonalImageBytes then walks each row, and convertBitmapLine sets one output bit per pixel
 * by testing a channel sum against THRESHOLD. The inverseColors field is shared state:
 * convertToBitonal sets it to true and nothing resets it. So convertToBitonalBytes tests with
 * "below" on a fresh instance and with "above" once convertToBitonal has run on it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.BitWriter;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Graphics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;

@DocReference(id = "T:Aspose.Html.Common.Images.BitonalConverter")
@ApiType
public class BitonalConverter
{
    /**
     * Compared with the sum of three 8-bit values, which ranges from 0 to 765; a sum of exactly
     * 500 never sets a bit in either mode.
     */
    @ConstantField
    @ApiField
    @DocReference(id = "F:Aspose.Html.Common.Images.BitonalConverter.Threshold")
    private static final int THRESHOLD = 500;

    /**
     * Chooses the test: true marks pixels whose sum is above THRESHOLD, false marks those below
     * it.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.Common.Images.BitonalConverter.mInverseColors")
    private boolean inverseColors;

    /**
     * Reads each 4-byte pixel of one row from argbBytesPos and adds the bytes at offsets 1, 2 and
     * 3, ignoring offset 0. It marks the current bit when the sum passes the test, then advances
     * one bit and four bytes.
     */
    @ApiField
    @DocReference(id = "M:Aspose.Html.Common.Images.BitonalConverter.ConvertBitmapLine(BitmapBytes,BitWriter,int)")
    private void convertBitmapLine(BitmapBytes argbBytes, BitWriter bitWriter, int argbBytesPos)
    {
        for (int i = 0; i < argbBytes.getWidth(); i++)
        {
            // Masking with 0xFF reads each byte as 0..255 rather than signed; bytes 200, 200 and
            // 150 give 550, which marks a bit only when inverseColors is true.
            int sum = (argbBytes.getBytes()[(argbBytesPos + 1)] & 0xFF) + (argbBytes.getBytes()[(argbBytesPos + 2)] & 0xFF) + (argbBytes.getBytes()[(argbBytesPos + 3)] & 0xFF);
            if (this.inverseColors)
            {
                if (sum > THRESHOLD)
                {
                    bitWriter.writeOneInCurrentBit();
                }
            }
            else
            {
                if (sum < THRESHOLD)
                {
                    bitWriter.writeOneInCurrentBit();
                }
            }
            // The position advances for every pixel, marked or not, so output bit i stays aligned
            // with source pixel i of the row.
            bitWriter.moveToNextBit();
            argbBytesPos += 4;
        }
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Common.Images.BitonalConverter.ConvertToBitonal(Bitmap)")
    public final Bitmap convertToBitonal(Bitmap bmp)
    {
        // From here on this instance stays in inverted mode, including for later
        // convertToBitonalBytes calls.
        this.inverseColors = true;
        BitmapBytes argbBytes = getBitmapBytesArgb(bmp);

        Bitmap bitonal = new Bitmap(bmp.getWidth(), bmp.getHeight(), 196865);
        bitonal.setResolution(bmp.getHorizontalResolution(), bmp.getVerticalResolution());

        BitmapData bitonalData = bitonal.lockBits(new Rectangle2(0, 0, bitonal.getWidth(), bitonal.getHeight()), 2, 196865);
        // Packing uses the stride reported by the locked bitmap, so each row lines up with that
        // buffer's layout, padding included.
        byte[] argbImage = createBitonalImageBytes(argbBytes, bitonalData.getStride());
        Marshal.copy(argbImage, 0, bitonalData.getScan0(), argbImage.length);

        // Unlocking only after the copy keeps the bytes going into the buffer while it is locked.
        bitonal.unlockBits(bitonalData);

        return bitonal;
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Common.Images.BitonalConverter.ConvertToBitonalBytes(Bitmap)")
    public final byte[] convertToBitonalBytes(Bitmap bmp)
    {
        BitmapBytes argbBytes = getBitmapBytesArgb(bmp);

        // one bit per pixel, rows rounded up to whole bytes
        int stride = argbBytes.getWidth() / 8 + (argbBytes.getWidth() % 8 > 0 ? 1 : 0);
        // For width 10 the stride is 1 + 1 = 2, so 10 pixels fill one byte and two bits of the
        // next; width 0 yields an empty array.
        byte[] argbImage = createBitonalImageBytes(argbBytes, stride);

        return argbImage;
    }

    @ApiField
    @DocReference(id = "M:Aspose.Html.Common.Images.BitonalConverter.CreateBitonalImageBytes(BitmapBytes,int)")
    private byte[] createBitonalImageBytes(BitmapBytes argbBytes, int stride)
    {
        // A new array starts all zero, so bits that are never marked stay zero.
        byte[] argbImage = new byte[stride * argbBytes.getHeight()];
        BitWriter bitWriter = new BitWriter(argbImage);
        for (int j = 0; j < argbBytes.getHeight(); j++)
        {
            // Source and output rows use separate strides, so any padding at the end of either row
            // is skipped.
            int argbBytesPos = j * argbBytes.getStride();
            bitWriter.setByteIndex(j * stride);
            convertBitmapLine(argbBytes, bitWriter, argbBytesPos);
        }
        bitWriter.flush();

        return argbImage;
    }

    /**
     * Returns pixel data in one fixed format. A bitmap already in that format is locked directly;
     * otherwise it is drawn at 0,0 into a temporary bitmap of that format with the same size and
     * resolution.
     */
    @ApiField
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.Common.Images.BitonalConverter.GetBitmapBytesArgb(Bitmap)")
    private static BitmapBytes getBitmapBytesArgb(Bitmap bmp)
    {
        Bitmap argbBitmap = null;
        try
        {
            if (bmp.getPixelFormat() != 2498570)
            {
                argbBitmap = new Bitmap(bmp.getWidth(), bmp.getHeight(), 2498570);
                argbBitmap.setResolution(bmp.getHorizontalResolution(), bmp.getVerticalResolution());
                Graphics graphics = ImageDetector.createGraphics(argbBitmap);
                try
                {
                    graphics.drawImage(bmp, 0, 0);
                }
                finally
                {
                    if (graphics != null)
                    {
                        graphics.dispose();
                    }
                }
            }
            else
            {
                argbBitmap = bmp;
            }
            BitmapData argbData = argbBitmap.lockBits(new Rectangle2(0, 0, argbBitmap.getWidth(), argbBitmap.getHeight()), 1, 2498570);
            BitmapBytes argbBytes = new BitmapBytes(argbData);
            argbBitmap.unlockBits(argbData);
            return argbBytes;
        }
        finally
        {
            // Only the temporary bitmap is disposed; the caller's bitmap is left open, and nothing
            // is disposed if no bitmap was assigned.
            if ((argbBitmap != bmp) && (argbBitmap != null))
            {
                argbBitmap.dispose();
            }
        }
    }
}
