/*
 * Chooses a Finishable converter from the requested pixel format code in the lock info. Each case
 * builds one converter from the same image, lock info and buffer. Unknown codes throw
 * ArgumentException. The set of format codes is the same as in the writer-side factory.
 */
package com.belvovio.editor.internal.imaging.readers;

import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.decode.GrayRowConverter;
import com.belvovio.editor.internal.decode.ArgbSwapDecoder;
import com.belvovio.editor.internal.decode.ArgbDecoder;
import com.belvovio.editor.internal.decode.Argb32ReorderConverter;
import com.belvovio.editor.internal.decode.Argb32UnpremulConverter;
import com.belvovio.editor.internal.decode.Byte8Converter;
import com.belvovio.editor.internal.decode.ColorSpaceDecoder;
import com.belvovio.editor.internal.decode.Finishable;
import com.belvovio.editor.internal.decode.UnsupportedGrayToRgbRowConverter;
import com.belvovio.editor.internal.decode.MonochromeRowConverter;
import com.belvovio.editor.internal.decode.Packed4BitConverter;
import com.belvovio.editor.internal.decode.Bgr24RowConverter;
import com.belvovio.editor.internal.decode.Cmyk16Decoder;
import com.belvovio.editor.internal.decode.Rgb555OpaqueRowConverter;
import com.belvovio.editor.internal.decode.Rgb565RowConverter;
import com.belvovio.editor.internal.decode.YcckDecoder;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.awt.image.DataBuffer;

public class PixelReaderFactory {
	
   public Finishable createReader(RasterBitmap image, LockInfo syncData, PixelBuffer data)
   {
       switch (syncData.getPixelFormat())
       {
           case 8207:
               // For format 8207 the choice depends on the image's color space: a YcckColorSpace
               // selects YcckDecoder and any other color space selects ColorSpaceDecoder. The cast
               // gives both branches a common type.
               return image.getBufferedImage().getColorModel().getColorSpace() instanceof YcckColorSpace
                                ? new YcckDecoder(image, syncData, data)
                                : (Finishable) new ColorSpaceDecoder(image, syncData, data);
           case 135173:
               return new Rgb555OpaqueRowConverter(image, syncData, data);
           case 135174:
               return new Rgb565RowConverter(image, syncData, data);
           case 137224:
               return new Bgr24RowConverter(image, syncData, data);
           case 139273:
           case 925707:
           case 2498570:
               {
                   // Three format codes share this branch, which splits on the raster's storage. A
                   // byte-backed data buffer gets ArgbSwapDecoder and any other data type gets
                   // ArgbDecoder.
                   if (image.getBufferedImage().getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE)
                       return new ArgbSwapDecoder(image, syncData, data);
        	       return new ArgbDecoder(image, syncData, data);
               }
           case 196865:
               return new MonochromeRowConverter(image, syncData, data);
           case 197634:
               // 197634 is also the bitmap format that validate in BaseBufferConverter exempts
               // from one of its size checks.
               return new Packed4BitConverter(image, syncData, data);
           case 198659:
               return new Byte8Converter(image, syncData, data);
           case 397319:
               return new GrayRowConverter(image, syncData, data);
           case 1052676:
               // 1052676 is also the code that validate in BaseBufferConverter rejects when the
               // bitmap has a different format and the lock mode has a palette.
               return new UnsupportedGrayToRgbRowConverter(image, syncData, data);
           case 1060876:
               return new Cmyk16Decoder(image, syncData, data);
           case 1851406:
               return new Argb32UnpremulConverter(image, syncData, data);
           case 3424269:
               return new Argb32ReorderConverter(image, syncData, data);
       }
       // Every case returns, so this line is reached only for codes the switch does not list.
       throw new ArgumentException("Parameter is not valid");
   }
}
