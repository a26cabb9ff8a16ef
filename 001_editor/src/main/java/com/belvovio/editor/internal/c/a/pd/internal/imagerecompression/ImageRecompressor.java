/*
 * Shrinks the image streams of a document. compressImages walks each in-use generation-0 object
 * number in the cross-reference table, picks out streams whose Subtype is Image, and hands each
 * one to recompressImage. DCT-encoded images are decoded and saved again as JPEG, with the
 * resolution value as quality, and they keep their original dictionary keys. Other images are
 * re-encoded through XImage only when recompressImages is set. A new stream replaces the old
 * object under the same object number only when it is shorter. The document field is set by
 * compressImages and read by the helpers, so they depend on that call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagerecompression;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.XImageCollection;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefTable2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameterTag;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameters;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.core.FilteredStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;

import java.util.Iterator;

/**
 * Recompressor for images. Reduces file size by decreasing the quality of images.
 */
public class ImageRecompressor {
    /**
     * Resolution value used when recompressing images.
     */
    private int resolution = 100;

    /**
     * Gets the resolution value used when recompressing images. Default value is 100.
     * 
     * @return Resolution of images.
     */
    public final int getResolution() {
        return this.resolution;
    }

    /**
     * Sets the resolution value used when recompressing images. Default value is 100.
     * 
     * @param value
     *            Resolution of images.
     */
    public final void setResolution(int value) {
        // No range check is made; the value becomes the JPEG quality parameter in recompressStream
        // and the resolution argument passed to InternalHelper.createImageStream in toEngineImage.
        this.resolution = value;
    }

    private DocumentContext getEngineRoot() {
        // Depends on the document field assigned in compressImages, so it must not run before that
        // call.
        return TypeHelper.castTo(this.document.getEngineDoc().getCatalog(), DocumentContext.class);
    }

    /**
     * Document to recompress.
     */
    private IDocument document;

    /**
     * Whether images that are not DCT encoded are recompressed as well.
     */
    private boolean recompressImages = false;

    /**
     * When false, only images whose Filter is the name DCTDecode are touched; when true, other
     * images go through the XImage path in recompressImage.
     */
    public final boolean getRecompressImages() {
        return this.recompressImages;
    }

    public final void setRecompressImages(boolean value) {
        this.recompressImages = value;
    }

    private static CodecInfo findFilter(ImageFormat2 format) {
        // Linear search over the installed codecs by format GUID; returns the first match, or null
        // when no installed codec has the given format.
        for (CodecInfo codec : CodecInfo.getInstalledCodecs()) {
            if (Guid2.areEqual(codec.getFormatId(), format.getGuid())) {
                return codec;
            }
        }

        return null;
    }

    /**
     * Performs stream recompression.
     * 
     * @param sourceStream
     *            Stream with the source image.
     * @return Stream with the image saved as JPEG.
     */
    private Stream recompressStream(Stream sourceStream) {
        // 1. load image
        BitmapImage image = new BitmapImage(sourceStream);
        // 2. save image
        CodecInfo jpegCodec = findFilter(ImageFormat2.getJpeg());
        // A single-entry parameter list carries the quality tag with the resolution value, so a
        // resolution of 75 asks the JPEG encoder for quality 75.
        CodecParameterTag qualityKey = CodecParameterTag.QUALITY;
        CodecParameters codecParams = new CodecParameters(1);
        ImageFrame encoderParams = new ImageFrame(qualityKey, this.getResolution());
        codecParams.getParams()[0] = encoderParams;
        MemoryStream2 retval = new MemoryStream2();
        image.save(retval, jpegCodec, codecParams);
        // 3. return stream
        return retval;
    }

    /**
     * Gets image bounds.
     * 
     * @param operators
     *            Operators of the content stream.
     * @param xobjectName
     *            Name of the drawn XObject.
     * @return Bounds of the image, or null if it is not drawn.
     */
    private Rectangle getImageBounds(OperatorCollection operators, String xobjectName) {
        // Tracks the current transformation matrix while walking the operators in order: cm
        // multiplies it, q saves it on the stack and Q restores the last saved one, so nested
        // save/restore pairs unwind in order.
        ObjectStack<Matrix> stack = new ObjectStack<Matrix>();
        Matrix currentCtm = new Matrix();
        for (Operator operator : operators) {
            if (TypeHelper.isInstanceOf(operator, ConcatenateMatrix.class)) {
                currentCtm = currentCtm
                        .multiply(TypeHelper.castTo(operator, ConcatenateMatrix.class).getMatrix());
            }
            if (TypeHelper.isInstanceOf(operator, GSave.class)) {
                stack.push(currentCtm); // Saving graphics state
            }
            if (TypeHelper.isInstanceOf(operator, GRestore.class)) {
                currentCtm = (Matrix) stack.pop(); // Restoring graphics state
            }
            if (TypeHelper.isInstanceOf(operator, Do.class)) {
                // Only the first Do that draws the requested name counts, because the method
                // returns here. The angle is atan(sqrt(|b*c|/(a*d))): for a matrix of scale s
                // rotated by θ, a and d are s·cosθ and b, c are ±s·sinθ, so the ratio is tan²θ and
                // the angle is |θ|. With no rotation, e.g. cm 120 0 0 80 x y, b*c is 0, the angle
                // is 0 and the size is 120 by 80.
                if (StringUtil.areEqual(
                        TypeHelper.castTo(operator, Do.class).getName(), xobjectName)) {
                    // remove the rotation so that only the scaling is left
                    Matrix rect = currentCtm.multiply(Matrix.rotation(-MathUtil
                            .atan(MathUtil.sqrt(MathUtil
                                    .abs(currentCtm.getB()
                                            * currentCtm
                                                    .getC()) / (currentCtm.getA() * currentCtm.getD())))));
                    // Only the size comes from the matrix; the rectangle starts at the origin and
                    // the translation entries are not used.
                    return new Rectangle(0.0, 0.0, rect.getA(), rect.getD());
                }
            }
        }

        return null;
    }

    /**
     * Builds a one-bit-per-pixel copy of the image. Each source pixel is read as four bytes, its
     * first byte is thresholded at 128, and the bits are packed most significant first into the
     * destination buffer.
     */
    private BitmapImage convertToBilevel(BitmapImage image) {
        // convert to bilevel
        BitmapImage bilevelImage = new BitmapImage(image.getWidth(), image.getHeight(),
                196865);

        BitmapBuffer srcData = image.lockPixels(new Rectangle3(0, 0, image.getWidth(),
                image.getHeight()), 1,
                image.getPixelFormat());
        BitmapBuffer destData = bilevelImage.lockPixels(new Rectangle3(
                0, 0, bilevelImage.getWidth(), bilevelImage.getHeight()), 3,
                bilevelImage.getPixelFormat());

        // The source buffer is read as four bytes per pixel with no row padding, so width*height*4
        // bytes are copied in one block.
        byte[] fullBytes = new byte[image.getWidth() * image.getHeight() * 4];
        MarshalUtil.readArray(srcData.getBuffer(), fullBytes, 0, fullBytes.length);

        // The packed output has one bit per pixel, with rows running straight into each other; the
        // division truncates, so a final group of fewer than eight pixels is never stored.
        byte[] bilevelBytes = new byte[image.getWidth() * image.getHeight() / 8];
        byte current = 0;
        int currentBitPosition = 0;
        int targetIndex = 0;

        for (int offset = 0; offset < image.getWidth() * image.getHeight(); offset++) {
            // take the bytes
            int currentBit = 0;
            // A pixel gives bit 1 only when its first byte exceeds 128; e.g. first bytes 200, 50,
            // 129, 128 give bits 1, 0, 1, 0.
            if ((fullBytes[offset * 4] & 0xFF) > 128) {
                currentBit = 1;
            }

            // put to the byte
            current = (byte) ((current & 0xFF) << 1 | currentBit & 0xFF);
            currentBitPosition++;
            if (currentBitPosition == 8) {
                bilevelBytes[targetIndex] = current;
                current = 0;
                currentBitPosition = 0;
                targetIndex++;
            }
        }

        MarshalUtil.writeArray(bilevelBytes, 0, destData.getBuffer(), bilevelBytes.length);
        bilevelImage.unlockPixels(destData);
        image.unlockPixels(srcData);
        return bilevelImage;
    }

    /**
     * Resamples the image to the specified size.
     * 
     * @param image
     *            image
     * @param sx
     *            x size
     * @param sy
     *            y size
     * @return resized image
     */
    private BitmapImage resampleImage(BitmapImage image, int sx, int sy) {
        // Draws the whole source scaled into a new sx by sy bitmap. When the source has the same
        // pixel format value that convertToBilevel creates, the scaled result is converted back so
        // the output keeps that format.
        BitmapImage retval = null;
        retval = new BitmapImage(sx, sy);

        // copy contents from source
        Canvas canvas = Canvas.create(retval);
        canvas.setInterpolationMode(4);

        canvas.drawImage(image, 0.0F, 0.0F, sx, sy);

        if (image.getPixelFormat() == 196865) {
            retval = this.convertToBilevel(retval);
        }

        return retval;
    }

    private XImage toXImage(ContentStream xobj) {
        return InternalHelper.createXImage(xobj, (XImageCollection) null);
    }

    private ContentStream toEngineImage(XImage image) {
        ContentStream resultObj = null;
        MemoryStream2 namedWrappedStream = new MemoryStream2();
        // Images with transparency are saved as PNG and wrapped with the resolution value. Others
        // are saved as BMP and reloaded so their pixel format can be checked: the format value
        // used by convertToBilevel goes through createImageStreamFromBitmap, and any other format
        // goes through createImageStream.
        if (image.containsTransparency()) {
            InternalHelper.saveImage(image, namedWrappedStream, ImageType.getPng());
            resultObj = InternalHelper.createImageStream(namedWrappedStream, this.getResolution(),
                    TypeHelper.castTo(this.document.getEngineDoc().getCatalog(), DocumentContext.class));
        } else {
            InternalHelper.saveImage(image, namedWrappedStream, ImageType.getBmp());

            BitmapImage bmp = (BitmapImage) BitmapImage.fromStream(namedWrappedStream);
            if (bmp.getPixelFormat() == 196865) {
                // This needs to be converted to pixel format index and then back.
                resultObj = InternalHelper.createImageStreamFromBitmap(bmp, this.getEngineRoot());
            } else {
                resultObj = InternalHelper.createImageStream(namedWrappedStream, this.getResolution(),
                        this.getEngineRoot());
            }
        }

        return resultObj;
    }

    /**
     * Performs single image recompression.
     * 
     * @param pdfImageReference
     *            Reference as engine extended object
     */
    private void recompressImage(EngineImageRef pdfImageReference) {
        // The image stream, its document context and the cross-reference table are looked up
        // first; the table is used at the end to swap the object.
        ContentStream imgObject = pdfImageReference.asStream();
        DocumentContext documentContext = TypeHelper.castTo(imgObject, DocumentContext.class);
        XrefTable2 xrefTable = TypeHelper.castTo(documentContext.getXrefTable(), XrefTable2.class);

        if (imgObject == null) {
            throw new SystemException2("Object is not stream");
        }

        ContentStream resultObject = null;
        // Filter must be a single name equal to DCTDecode; any other Filter leaves the image to
        // the recompressImages branch.
        if (imgObject.hasKey("Filter")
                && (imgObject.get("Filter").asName() != null)
                && ("DCTDecode".equals(imgObject.get("Filter").asName().getName()))) {
            // Just recompress - generate image and put it to the image
            Stream recompressedStream = this.recompressStream(imgObject.getData().getOriginalStream());
            // The recompressed JPEG bytes are wrapped in a new stream object, using the filter
            // from FilterFactory.createFilter(0) and a fresh dictionary in the same context.
            DocumentContext dc = TypeHelper.castTo(pdfImageReference, DocumentContext.class);
            StreamFilter filter = FilterFactory.createFilter(0);
            PageDictionary PageDictionary = new PageDictionary(
                    (DocumentContext) TypeHelper.castTo(dc, DocumentContext.class));
            FilteredStream filteredStream = new FilteredStream(filter, PageDictionary, recompressedStream);
            ObjectListener newImageObject = new ObjectListener(dc, filteredStream);

            // Move all image properties over from the original image
            Iterator keys = imgObject.getKeys().iterator();
            // Every key of the old image dictionary is copied, Filter and Length included, so the
            // new stream keeps its size, color space and DCTDecode filter; Length is overwritten
            // right after with the new byte count.
            while (keys.hasNext()) {
                String key = (String) keys.next();
                newImageObject.put(key, imgObject.get(key));
            }

            // Redefine stream length
            newImageObject.put("Length", new GlyphProperty(recompressedStream.getLength()));
            resultObject = newImageObject;
        } else if (this.getRecompressImages()) {
            // Other encodings are decoded into an XImage and written back through toEngineImage,
            // which chooses PNG or BMP-based output.
            XImage toCompress = this.toXImage(imgObject);
            ContentStream compressedImage = this.toEngineImage(toCompress);
            resultObject = compressedImage;
        }

        // re-set the result object
        if (resultObject != null
                && resultObject.getData().getOriginalStream().getLength() < pdfImageReference.asStream()
                        .getData().getOriginalStream().getLength()) {
            // Replacement happens only when the new data is shorter than the old; e.g. a
            // 50,000-byte image recompressed to 42,000 bytes is replaced, while 60,000 bytes
            // leaves it as is. The old object number is kept with generation 0, and the entry's
            // free flag is set to 0.
            int oldId = pdfImageReference.getObjectNumber();
            xrefTable.removeObject(pdfImageReference);
            PdfXrefEntry newEntry = new PdfXrefEntry(documentContext, oldId, 0,
                    resultObject);
            xrefTable.getEntry(oldId, 0).setFree(0);
        }
    }

    /**
     * Compresses images in the specified document.
     * 
     * @param doc
     *            document
     */
    public final void compressImages(IDocument doc) {
        // Stored first because toEngineImage and getEngineRoot read it during recompressImage.
        this.document = doc;
        XrefTable2 xrefTable = TypeHelper.castTo(doc.getEngineDoc().getCatalog().getXrefTable(), XrefTable2.class);
        // Walks object numbers 1 through the table's maximum with generation 0 only; missing
        // entries and entries whose free flag is non-zero are skipped.
        for (int i = 1, lim = xrefTable.getMaxObjectId(); i <= lim; i++) {
            XrefEntry entry = xrefTable.getEntry(i, 0);
            if (entry == null || entry.getFree() != 0) {
                continue;
            }

            // Get reference to the picture
            EngineImageRef pdfImageReference = xrefTable.resolveEntry(entry);
            if (pdfImageReference.asStream() == null) {
                continue;
            }

            // Get stream object
            ContentStream soi = pdfImageReference.asStream();

            // Subtype must exist and be a name; only the value Image triggers recompression, so
            // other streams are left alone.
            if (!soi.hasKey("Subtype")) {
                continue;
            }

            if (soi.get("Subtype").asName() == null) {
                continue;
            }

            if ("Image".equals(soi.get("Subtype").asName().getName())) {
                this.recompressImage(pdfImageReference);
            }
        }
    }
}
