/*
 * Shrinks the images a PDF document draws by re-encoding each one at the configured quality. When
 * downsampling is on, it first scales down any image whose drawn resolution is above the DPI
 * limit. A new stream is swapped into the resource dictionary only when it is smaller than the
 * original. compressDocument drives the run: for each page it sets the user-unit point scale,
 * calls compressPageImages (which recurses into forms), then calls reencodeImages when an encoding
 * is set. The object-number maps live on the instance and compressDocument does not reset them, so
 * an image or form reached from several pages is handled once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagerecompression;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfEmptyStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;

public class PageImageCompressor {
  /**
   * Encoder quality passed to createImageRef; transparent and colour images are encoded with it,
   * while reencodeImages always uses 100.
   */
  private int quality = 100;
  /**
   * Zero makes compressDocument skip reencodeImages; any other value is mapped by
   * getInternalEncoding.
   */
  private int encoding;
  private boolean downsampleEnabled = false;
  /**
   * Resolution ceiling in dots per inch, applied only when downsampleEnabled is true.
   */
  private int maxDpi = 6000;
  /**
   * Inches per user-space unit: 1/72 by default, recomputed for every page from its UserUnit.
   */
  private double pointScale = 1.0 / 72.0;
  
  /**
   * Original image object number mapped to its smaller replacement stream; exposed through
   * getCompressedImages.
   */
  private ObjectDictionary<Integer, EngineImageRef> compressedImages = new ObjectDictionary<Integer, EngineImageRef>();
  /**
   * Replacement object number mapped back to the original, so a replacement met again under
   * another resource name is not compressed a second time.
   */
  private ObjectDictionary<Integer, EngineImageRef> originalImages = new ObjectDictionary<Integer, EngineImageRef>();
  /**
   * Keyed by form object id, so compressPageImages enters each form once even when several pages
   * or forms share it.
   */
  private ObjectDictionary<Integer, XForm> processedForms = new ObjectDictionary<Integer, XForm>();
  /**
   * Used as a set of image object numbers already visited; the value 1 is only a marker.
   */
  private Dictionary<Integer, Integer> processedImageIds = new Dictionary<Integer, Integer>();
  
  public final int getQuality() {
    return quality;
  }
  
  public final void setQuality(int value) {
    quality = value;
  }
  
  public final int getMaxDpi() {
    return maxDpi;
  }
  
  public final void setMaxDpi(int value) {
    maxDpi = value;
  }
  
  public final boolean isDownsampleEnabled() {
    return downsampleEnabled;
  }
  
  public final void setDownsampleEnabled(boolean value) {
    downsampleEnabled = value;
  }
  
  public final int getEncoding() {
    return encoding;
  }
  
  public final void setEncoding(int value) {
    encoding = value;
  }
  
  // Maps the configured encoding to the value expected by the image encoder
  private int getInternalEncoding() {
    // For example, encoding 3 yields 0; a value of 0 or anything outside 1–3 throws, and
    // compressDocument never calls this path when the encoding is 0.
    switch (getEncoding()) {
    case 1:
      return 1;
    case 2:
      return 2;
    case 3:
      return 0;
    default:
      throw new PdfException("Undefined image encoding");
    }
  }
  
  /**
   * Thresholds the first byte of each 4-byte source pixel: values above 128 set a bit, others
   * leave it clear, with eight pixels packed per byte, most significant bit first.
   */
  private BitmapImage convertToMonochrome(BitmapImage bitmapImage) {
    
    // 196865: 1 bit per pixel, indexed
    BitmapImage bitmapResult = new BitmapImage(bitmapImage.getWidth(), bitmapImage.getHeight(),
        196865);
    BitmapBuffer fromBuffer = bitmapImage.lockPixels(new Rectangle3(0, 0, bitmapImage.getWidth(), bitmapImage.getHeight()),
        1, bitmapImage.getPixelFormat());
    BitmapBuffer resultBuffer = bitmapResult.lockPixels(new Rectangle3(0, 0, bitmapResult.getWidth(), bitmapResult.getHeight()),
        3, bitmapResult.getPixelFormat());
    
    byte[] rgbValues = new byte[bitmapImage.getWidth() * bitmapImage.getHeight() * 4];
    MarshalUtil.readArray(fromBuffer.getBuffer(), rgbValues, 0, rgbValues.length);
    
    // Sized from the destination stride, so each row's padding bits stay zero.
    byte[] result = new byte[resultBuffer.getHeight() * resultBuffer.getStride()];
    
    for (int y = 0; y < bitmapImage.getHeight(); y++) {
      for (int x = 0; x < bitmapImage.getWidth(); x++) {
        byte pixel = rgbValues[y * fromBuffer.getStride() + x * 4];
        // For example, x = 10 writes into byte 1 of the row with shift 7 − 2 = 5.
        int shift = 7 - (x % 8);
        int offset = y * resultBuffer.getStride() + x / 8;
        if ((pixel & 0xff) > 128) {
          
          result[offset] |= (byte) (1 << shift);
        }
      }
    }
    
    // The packed bits must be copied into the locked buffer before unlocking, or the result bitmap
    // keeps its blank contents.
    MarshalUtil.writeArray(result, 0, resultBuffer.getBuffer(), result.length);
    bitmapResult.unlockPixels(resultBuffer);
    bitmapImage.unlockPixels(fromBuffer);
    
    return bitmapResult;
  }
  
  /**
   * Draws the source scaled into a new bitmap of the given size. Because that bitmap is created in
   * its default format, a 1-bit source is converted back to 1-bit, so compressPageImages still
   * sends it down the bitmap path.
   */
  private BitmapImage resizeBitmap(BitmapImage bitmapImage, int width, int height) {
    BitmapImage bitmapResult = null;
    bitmapResult = new BitmapImage(width, height);
    Canvas canvas = Canvas.create(bitmapResult);
    canvas.setInterpolationMode(4);
    canvas.drawImage(bitmapImage, 0.0F, 0.0F, width, height);
    if (bitmapImage.getPixelFormat() == 196865) {
      bitmapResult = convertToMonochrome(bitmapResult);
    }
    return bitmapResult;
  }
  
  /**
   * Replays the operators while tracking the transformation matrix, with a stack for save and
   * restore. At the first Do that names the image, it returns a rectangle whose width is A and
   * height is D of that matrix; it returns null when this stream never draws the image.
   */
  private Rectangle getImageRectangle(OperatorCollection contents, String imageName) {
    
    Stack<Matrix> gsStack = new Stack<Matrix>();
    Matrix ctm = new Matrix();
    for (Operator op : contents) {
      if (TypeHelper.isInstanceOf(op, ConcatenateMatrix.class)) {
        // Each cm is multiplied onto the current matrix in operator order.
        ctm = ctm.multiply(((ConcatenateMatrix) TypeHelper.cast(op, ConcatenateMatrix.class)).getMatrix());
      }
      if (TypeHelper.isInstanceOf(op, GSave.class)) {
        gsStack.push(ctm);
      }
      if (TypeHelper.isInstanceOf(op, GRestore.class)) {
        // Restores the matrix saved by the matching GSave.
        ctm = gsStack.pop();
      }
      
      if (TypeHelper.isInstanceOf(op, Do.class) &&
          StringUtil.equals(((Do) TypeHelper.cast(op, Do.class)).getName(), imageName)) {
        // Remove the rotation so that A and D hold the drawn size
        Matrix pageCtm = ctm.multiply(Matrix.rotation(-MathUtil.toDegrees(MathUtil.atan(MathUtil
            .sqrt(ctm.getB() * ctm.getC()) / (ctm.getA() * ctm.getD())))));
        // For example, cm 200 0 0 100 x y gives B·C = 0, so the rotation is zero and the result is
        // 200 × 100.
        return new Rectangle(0.0, 0.0, pageCtm.getA(), pageCtm.getD());
      }
    }
    
    return null;
  }
  
  /**
   * Goes over the images by 1-based index and skips any already in the target encoding. The rest
   * are written to BMP and re-encoded at that index. When the encoder hands back a different
   * object id, the old xref entry is overwritten with an empty stream.
   */
  private void reencodeImages(Resources resources) {
    List<String> processedResources = new List<String>();
    
    for (int i = 1; i <= resources.getImages().size(); i++) {
      
      XImage image = resources.getImages().get_Item(i);
      if (InternalHelper.getImageEncoding(image) == getInternalEncoding()) {
        continue;
      }
      
      MemoryStream2 memoryStream = new MemoryStream2();
      image.save(memoryStream.toOutputStream(), ImageType.getBmp());
      // Rewinds the stream so the encoder reads the BMP from its first byte.
      memoryStream.setPosition(0L);
      
      if (InternalHelper.encodeImage(resources.getImages(), i, memoryStream, 100, false,
          getInternalEncoding(), (byte) 0, false).getId() != InternalHelper.getEngineImage(image).getId()) {
        
        // Replace the old image object with an empty one
        new PdfXrefEntry((DocumentContext) TypeHelper.cast(InternalHelper.getEngineImage(image),
            DocumentContext.class), InternalHelper.getEngineImage(image).getId(), 0, new PdfEmptyStream());
      }
    }
  }
  
  /**
   * Walks this resource set's images, then its forms, sharing the instance maps throughout.
   */
  public final void compressPageImages(OperatorCollection contents, Resources resources) {
    List<String> processedResources = new List<String>();
    for (String imageName : resources.getImages().getNames()) {
      
      PdfDictionary resourcesDict = InternalHelper.getDocumentContext(resources).getObject("XObject")
          .asDictionary();
      EngineImageRef originalImageRef = resourcesDict.get(imageName).asReference();
      
      // An object number seen earlier, on any page or form, is left as it is.
      if (processedImageIds.containsKey(originalImageRef.getObjectNumber())) {
        continue;
      }
      
      processedImageIds.set_Item(originalImageRef.getObjectNumber(), 1);
      XImage originalXImage = resources.getImages().get_Item(imageName);
      
      if (compressedImages.containsKey(originalImageRef.getObjectNumber())) {
        resourcesDict.put(imageName,
            (EngineImageRef) TypeHelper.cast(compressedImages.getValue(Integer.valueOf(originalImageRef.getObjectNumber())), EngineImageRef.class));
      } else if (!originalImages.containsKey(originalImageRef.getObjectNumber())) {
        
        MemoryStream2 memoryStream = new MemoryStream2();
        BitmapImage bmp = null;
        ContentStream imageRef;
        // Transparent images go through PNG so their alpha survives; they are never downsampled.
        if (originalXImage.containsTransparency()) {
          InternalHelper.writeImage(originalXImage, memoryStream, ImageType.getPng());
          imageRef = InternalHelper.createImageRef(resources.getImages(), memoryStream, getQuality());
        } else {
          InternalHelper.writeImage(originalXImage, memoryStream, ImageType.getBmp());
          bmp = (BitmapImage) BitmapImage.load(memoryStream);
          BitmapImage resizedBmp = bmp;
          
          if (isDownsampleEnabled()) {
            Rectangle imageRect = getImageRectangle(contents, imageName);
            if (imageRect != null) {
              
              // Pixels per inch is pixel width divided by drawn width, then by pointScale. For
              // example, 3000 px drawn 720 units wide at 1/72 gives 300 dpi.
              double normalDpi = originalXImage.getWidth() / imageRect.getWidth() / pointScale;
              
              // The 0.1 margin keeps images that are barely over the limit from being resized.
              // With 300 dpi and a limit of 150, scale is 2 and a 3000 px width becomes 1500.
              if (normalDpi - maxDpi > 0.1) {
                double scale = normalDpi / maxDpi;
                int newWidth, newHeight;
                newWidth = TypeHelper.roundTo(Double.valueOf(originalXImage.getWidth() / scale), 14);
                newHeight = TypeHelper.roundTo(Double.valueOf(originalXImage.getHeight() / scale), 14);
                resizedBmp = resizeBitmap(bmp, newWidth, newHeight);
                
                MemoryStream2 resizedStream = new MemoryStream2();
                resizedBmp.save(resizedStream, ImageFormat2.getBmp());
                bmp = resizedBmp;
                // The original stream is disposed and replaced, so later encoding uses the resized
                // data.
                memoryStream.dispose();
                memoryStream = resizedStream;
              }
            }
          }
          
          // One-bit bitmaps are encoded from the bitmap itself; other bitmaps are disposed and
          // their stream is encoded at the configured quality.
          if (bmp.getPixelFormat() == 196865) {
            imageRef = InternalHelper.createImageRefFromBitmap(resources.getImages(), bmp);
          } else {
            bmp.dispose();
            imageRef = InternalHelper.createImageRef(resources.getImages(), memoryStream, getQuality());
          }
        }
        // Counts images encoded since the last compressDocument call; the field is static, so the
        // count is shared by all instances.
        imageCounter++;
        // The replacement is kept only when its data is shorter, so the resource never grows.
        if (imageRef.getData().getLength() < originalXImage.getEngineImg().getData().getLength()) {
          
          // The new stream takes the next free number in the object table, with generation 0.
          EngineImageRef newEngineImage = PdfObjectFactory
              .createStreamObject((DocumentContext) TypeHelper.cast(InternalHelper.getDocumentContext(resources),
                  DocumentContext.class), ((DocumentContext) TypeHelper
                      .cast(InternalHelper.getDocumentContext(resources), DocumentContext.class)).getObjectTable()
                          .nextNumber(),
                  0, imageRef);
          newEngineImage.asDictionary().put("Name", new PdfName(imageName));
          resourcesDict.put(imageName, newEngineImage);
          InternalHelper.markResourcesModified(resources);
          // Both directions are recorded: original to replacement, and replacement back to
          // original.
          compressedImages.setValue(Integer.valueOf(originalImageRef.getObjectNumber()), newEngineImage);
          originalImages.setValue(Integer.valueOf(newEngineImage.getObjectNumber()), originalImageRef);
        }
      }
    }
    
    for (XForm form : resources.getForms()) {
      if (!processedForms.containsKey(form.getEngineObj().getId())) {
        processedForms.setValue(Integer.valueOf(form.getEngineObj().getId()), form);
        // Recursion uses the form's own contents, so downsampling measures the image as that form
        // draws it.
        compressPageImages(form.getContents(), form.getResources());
      }
    }
  }
  /**
   * Reset at the start of each compressDocument call.
   */
  private static int imageCounter = 0;
  
  public final void compressDocument(IDocument doc) {
    imageCounter = 0;
    for (Page page : doc.getPages()) {
      // Reset for every page, so one page's UserUnit does not carry over to the next.
      pointScale = 1.0 / 72.0;
      if (page.getEnginePage().getPageInfo().getUserUnitObject() != null) {
        // For example, a UserUnit of 2 gives 2/72 inch per unit, which halves the computed DPI.
        pointScale = page.getEnginePage().getPageInfo().getUserUnitObject().getValue().getFloatValue() / 72.0;
      }
      compressPageImages(page.getContents(), page.getResources());
      if (getEncoding() != 0) {
        reencodeImages(page.getResources());
      }
    }
  }
  
  public final ObjectDictionary<Integer, EngineImageRef> getCompressedImages() {
    // Returns the instance's own map, so entries added by later runs show up in it.
    return compressedImages;
  }
}
