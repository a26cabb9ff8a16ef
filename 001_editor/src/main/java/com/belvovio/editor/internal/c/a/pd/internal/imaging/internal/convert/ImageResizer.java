/*
 * Loads an image payload into a raster image and brings it to the destination size. The payload is
 * serialized to bytes and then decoded through three fallbacks in turn: a direct load, a re-encode
 * to BMP through Bitmap2, and the DPI provider's opener. A non-identity source transform redraws
 * the image onto a fresh canvas cleared to backColor. If the destination rectangle then differs in
 * size from the first source rectangle, the image is scaled by the width and height ratios, and
 * that source rectangle is updated to match. On an IOException, null is returned after any partly
 * built image has been disposed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.BitmapSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dpi.DpiProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.MatrixHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.options.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

import java.io.IOException;

public final class ImageResizer {

    private ImageResizer() {
    }

    public static RasterImage4 resizeImage(StreamPayload source, Rectangle2 imgDest, Rectangle2[] imgSrc, Matrix2 xformSrc, int backColor, int compressionAlgorithmId) {
      if(source == null){
        return null;
      }
      RasterImage4 srcImg = null;
      // success becomes true only after every step has finished. The outer finally relies on it to
      // dispose srcImg when an exception escapes, so a half-built image is not returned to the
      // caller.
      boolean success = false;
      try {
        try {
          byte imageBytes[] = BitmapSerializer.serialize(source);
            MemoryStream2 stream = new MemoryStream2(imageBytes);
            try {
                // The first attempt decodes the bytes directly; an ImageLoadException sends
                // control to the conversion fallbacks.
                srcImg = (BmpImage2) RasterImage2.load(stream);
            } catch (ImageLoadException ex) {
                MemoryStream2 pdfStream = new MemoryStream2();
                Bitmap2 bmp = null;
                try {
                    // The second attempt decodes the same stream as a Bitmap2 and writes it as BMP
                    // into a new memory stream. That stream is rewound to its start so the loader
                    // reads it from the first byte.
                    bmp = new Bitmap2(stream);
                    bmp.saveToStream(pdfStream, ImageFormat2.getBmp());
                    pdfStream.seek(0, 0);
                    srcImg = (BmpImage2) RasterImage2.load(pdfStream);                    
                } catch (Exception e) {
                    // The last attempt rewinds the original stream, because the earlier reads may
                    // have moved its position, and then hands it to the DPI provider.
                    stream.setPosition(0);
                    srcImg = DpiProvider.openImage(stream.toInputStream());
                } finally {
                    // The temporary bitmap is disposed on every path out of the fallback, because
                    // only the reloaded image is kept.
                    if (bmp != null) {
                        bmp.dispose();
                    }
                }
            }

            if (xformSrc != null && !MatrixHelper.isIdentity(xformSrc)) {
                Diagnostics.fail(StringUtils.concat(TypeHelper.typeOf(ImageResizer.class).getName(), "xformSrc != null"));

                BmpImage2 image = null;
                // This flag starts true and is cleared only after srcImg has been replaced by the
                // redrawn image. If any step before that throws, the finally closes both images.
                boolean isExceptionOccurred = true;
                try {
                    MarkupRule bmpCreateOption = new MarkupRule();
                    try
                    {
                        bmpCreateOption.setSource(new StreamHolder());
                        image = (BmpImage2) RasterImage2.create(bmpCreateOption, srcImg.getWidth(), srcImg.getHeight());    

                        Graphics2 g = new Graphics2(image);
                        g.clear(Color2.fromArgb(backColor));
                        g.setTransform(xformSrc);
                        g.drawImage(srcImg, 0, 0, srcImg.getWidth(), srcImg.getHeight());
                        // Example: a 200x100 destination with a 100x100 source gives ratios 2.0
                        // and 1.0, so the image becomes 200x100 and imgSrc[0] is set to 200x100.
                        // Only the first element of imgSrc is read or written.
                        if (imgDest.getWidth() != imgSrc[0].getWidth() || imgDest.getHeight() != imgSrc[0].getHeight()) {
                            float ratioX = (float)imgDest.getWidth() / imgSrc[0].getWidth();
                            float ratioY = (float)imgDest.getHeight() / imgSrc[0].getHeight();
                            image.resize(TypeHelper.toInt(image.getWidth() * ratioX), TypeHelper.toInt(image.getHeight() * ratioY));
                            imgSrc[0].setWidth(imgDest.getWidth());
                            imgSrc[0].setHeight(imgDest.getHeight());
                        }

                        // The original image is closed before the reference moves to the redrawn
                        // one, so only one image stays open.
                        srcImg.close();
                        srcImg = image;
                        isExceptionOccurred = false;
                    }
                    finally
                    {
                        bmpCreateOption.close();
                    }
                }
                finally {
                    if (isExceptionOccurred) {
                        if (image != null) {
                            image.close();
                        }
                        if (srcImg != null) {
                            srcImg.close();
                            srcImg = null;
                        }
                    }
                }
            } else if (imgDest.getWidth() != imgSrc[0].getWidth() || imgDest.getHeight() != imgSrc[0].getHeight()) {
                float ratioX = (float)imgDest.getWidth() / imgSrc[0].getWidth();
                float ratioY = (float)imgDest.getHeight() / imgSrc[0].getHeight();
                srcImg.resize(TypeHelper.toInt(srcImg.getWidth() * ratioX), TypeHelper.toInt(srcImg.getHeight() * ratioY));
                imgSrc[0].setWidth(imgDest.getWidth());
                imgSrc[0].setHeight(imgDest.getHeight());
            }                     
            success = true;
       }catch (IOException ex) {
            // an unreadable image yields null
       }
      }
      finally{
        // The image is disposed only when an exception escaped. A successful result passes to the
        // caller, who must release it.
        if(success == false && srcImg != null)
        {
          srcImg.dispose();
          srcImg = null;
        }
      }

      return srcImg;
    }
}
