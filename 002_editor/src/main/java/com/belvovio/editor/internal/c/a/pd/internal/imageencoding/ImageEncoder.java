/*
 * Re-encodes the pixel data of PDF image dictionaries and edits raw bitmaps in memory. Each method
 * locks a bitmap, copies its pixels into a byte array with Marshal.copy, and rewrites them as
 * palette indices, RGB triplets, blended colors or 1-bit mask rows. The results are
 * Flate-compressed and stored back into the image dictionary together with matching Width, Height,
 * BitsPerComponent and ColorSpace entries. Other helpers fill areas of 1-bit and 8-bit bitmaps,
 * threshold an image to bitonal form, load bitmaps from files or streams, and save images with a
 * chosen codec.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageencoding;

import com.belvovio.editor.internal.c.a.pd.BitmapInfo;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.documents.Document;
import com.belvovio.editor.internal.c.a.pd.internal.options.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.resources.StreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.DocumentHelper;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosNumber;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfFlateStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfImage;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfNewDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfStream;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.EncoderParameter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.EncoderParameters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageCodecs;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.c.a.pd.internal.filters.Filter;
import com.belvovio.editor.internal.c.a.pd.internal.filters.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters.FlateEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.filters.FlateEncoderFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStreamFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DataPointer;

/**
 * Provides method for different encoding strategies
 */
public class ImageEncoder {

    /**
     * Converts the image to an indexed (palette) image holding one byte per pixel. The image is
     * rendered to BMP in memory and decoded again, so the pixel layout read below is the decoded
     * bitmap's, not the PDF stream's. Each pixel is read as 4 bytes. If there are too many colors,
     * or if compression does not beat the current stream, the method returns and leaves the
     * dictionary unchanged.
     */
    private void writeIndexedImage(XImage image) {
        // Maps each distinct 24-bit color to its order of first appearance: pixels red, blue, red
        // get indices 0, 1, 0.
        Dictionary2<Long, Integer> colorIndex = new Dictionary2<Long, Integer>();
        MemoryStream2 mstream = new MemoryStream2();
        MemoryStream2 imgStream = new MemoryStream2();
        image.save(imgStream.toOutputStream(), ImageType.getBmp());
        imgStream.setPosition(0);
        Bitmap bitmap = new Bitmap(ImageReader.fromStream(imgStream));
        BitmapData imageData = bitmap.lockBits(new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                1, bitmap.getPixelFormat());
        try {
            byte[] rw = new byte[imageData.getStride() * bitmap.getHeight()];
            Marshal.copy(imageData.getScan0(), rw, 0, rw.length);
            for (int r = 0; r < bitmap.getHeight(); r++) {
                for (int j = 0; j < bitmap.getWidth(); j++) {
                    int offset = r * imageData.getStride() + j * 4;


                    // Builds a 24-bit key from bytes offset+2, +1 and +0 as bits 23-16, 15-8 and
                    // 7-0. The fourth byte is ignored, so pixels that differ only in that byte
                    // share one index.
                    long color = (long)((rw[offset + 2] & 0xFF) << 16 | (long)(rw[offset + 1] & 0xFF) << 8 | (long)(rw[offset + 0] & 0xFF));


                    color &= 0xFFFFFFFFL;
                    if (!colorIndex.containsKey(color)) {
                        colorIndex.set_Item(color, colorIndex.size());
                    }
                    // Every pixel's index is written before the color count is checked, so this
                    // stream is complete only when the check below passes.
                    mstream.writeByte((byte)colorIndex.get_Item(color).intValue());
                }
            }
            // The palette indices have to fit into one byte
            if (colorIndex.size() > 255) {
                return;
            }
            Dictionary2<Integer, Color2> palette = new Dictionary2<Integer, Color2>();
            for (KeyValuePair2<Long, Integer> pair : colorIndex) {
                // Splits the key back into its three channel bytes, with alpha fixed at 255, so
                // the palette is keyed by index.
                palette.set_Item(pair.getValue(), Color2.fromArgb((255),
                        ((Long)pair.getKey()).intValue() >> 16 & 255, ((Long)pair.getKey()).intValue() >> 8 & 0xFF, ((Long)pair.getKey()).intValue() & 0xFF).toColor());
            }
            MemoryStream2 pstream = new MemoryStream2();
            // The lookup table is three bytes (R, G, B) per palette entry, in the palette's
            // enumeration order.
            for (KeyValuePair2<Integer, Color2> pair : palette) {
                pstream.writeByte(pair.getValue().getR());
                pstream.writeByte(pair.getValue().getG());
                pstream.writeByte(pair.getValue().getB());
            }

            PdfDictionary pdfDict = image.getEngineImg();
            Filter ff = FilterFactory.create(2);
            FlateEncoder flateEncoder = FlateEncoderFactory.create(2);
            PdfNewDictionary params = new PdfNewDictionary((PdfDocument)TypeHelper.cast(pdfDict, PdfDocument.class));
            byte[] compressed = flateEncoder.encode(mstream.toArray(), params);
            // Keeps the original encoding when Flate output is larger. For example, with a current
            // stream of 10,000 bytes and 12,000 compressed bytes, nothing is changed.
            if (pdfDict.getStream().getLength() < compressed.length) {
                return;
            }
            pdfDict.getStream().setEncodedData(ff, params, new MemoryStream2(compressed));
            pdfDict.add("Filter", new CosName("FlateDecode"));
            pdfDict.add("Width", new CosNumber(bitmap.getWidth()));
            pdfDict.add("Height", new CosNumber(bitmap.getHeight()));
            pdfDict.add("BitsPerComponent", new CosNumber(8.0));
            pdfDict.add("Type", new CosName("XObject"));
            pdfDict.add("Subtype", new CosName("Image"));
            PdfFlateStream palstr = new PdfFlateStream((PdfDocument)TypeHelper.cast(pdfDict, PdfDocument.class));
            // The palette gets its own stream object with the next free id in the object table.
            // The Indexed color space can then refer to it instead of embedding the bytes.
            PdfStream pstrobj = new PdfStream(TypeHelper.cast(pdfDict, PdfDocument.class), pdfDict.getObjects().nextId(), 0, palstr);
            pdfDict.getObjects().add(pstrobj);
            palstr.add("Filter", new CosName("FlateDecode"));
            PdfNewDictionary pparam = new PdfNewDictionary((PdfDocument)TypeHelper.cast(pdfDict, PdfDocument.class));
            palstr.getStream().setEncodedData(ff, pparam, new MemoryStream2(flateEncoder.encode(pstream.toArray())));
            PdfArray carray = new PdfArray((PdfDocument)TypeHelper.cast(pdfDict, PdfDocument.class));
            // The color space array is Indexed, base DeviceRGB, the palette size, and the palette
            // stream object, in that order.
            carray.add((CharMetric)new CosName("Indexed"));
            carray.add((CharMetric)new CosName("DeviceRGB"));
            carray.add((CharMetric)new CosNumber(palette.size()));
            carray.add((CharMetric)pstrobj);
            PdfStream pstr = new PdfStream(TypeHelper.cast(pdfDict, PdfDocument.class), pdfDict.getObjects().nextId(), 0, carray);
            pdfDict.add("ColorSpace", carray);
            pdfDict.getObjects().add(pstr);
        } finally {
            // Runs on every exit path, including both early returns, so the bitmap is never left
            // locked.
            bitmap.unlockBits(imageData);
        }
    }

    /**
     * Precondition: the image dictionary must contain an SMask entry. The mask is wrapped as an
     * image, rendered to BMP in memory, and decoded into a Bitmap so its bytes can be read like
     * the main image.
     */
    private static Bitmap loadSoftMask(XImage x) {
        XImage ximge = new XImage(x.getEngineImg().get("SMask").getDictionary());

        MemoryStream2 imgStream = new MemoryStream2();
        ximge.save(imgStream.toOutputStream(), ImageType.getBmp());
        imgStream.setPosition(0);
        return new Bitmap(ImageReader.fromStream(imgStream));
    }


    /**
     * Replaces the stream of the given image dictionary with Flate-compressed bytes from stm, and
     * overwrites the descriptive entries with set. It is used both for 8-bit RGB data and for
     * 1-bit stencil masks.
     */
    private static void writeImageStream(PdfImage image, byte[] stm, int width, int height, int bpc, String colorSpace, boolean isMask) {
        PdfDictionary pdfDict = image.getDictionary();
        Filter ff = FilterFactory.create(2);
        FlateEncoder flateEncoder = FlateEncoderFactory.create(2);
        PdfNewDictionary dict = new PdfNewDictionary((PdfDocument)TypeHelper.cast(pdfDict, PdfDocument.class));
        byte[] compressed = flateEncoder.encode(stm, dict);
        pdfDict.getStream().setEncodedData(ff, dict, new MemoryStream2(compressed));
        pdfDict.set("Filter", new CosName("FlateDecode"));
        pdfDict.set("Width", new CosNumber(width));
        pdfDict.set("Height", new CosNumber(height));
        pdfDict.set("BitsPerComponent", new CosNumber(bpc));
        pdfDict.set("Type", new CosName("XObject"));
        pdfDict.set("Subtype", new CosName("Image"));
        // A null color space leaves any existing ColorSpace entry as it is, which is how the mask
        // variant avoids writing one.
        if (colorSpace != null) {
            pdfDict.set("ColorSpace", new CosName(colorSpace));
        }
        if (isMask) {
            pdfDict.set("ImageMask", new PdfBoolean(true));
        }
    }

    /**
     * Rewrites the image as uncompressed-source RGB bytes, three per pixel. It copies the first
     * three bytes of each 4-byte pixel in memory order and drops the fourth.
     */
    static void writeImageData(XImage x) {
        Bitmap bitmap = new Bitmap(x.getImage());
        BitmapData imageData = bitmap.lockBits(new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()), 1, bitmap.getPixelFormat());
        MemoryStream2 mstream = new MemoryStream2();
        byte[] rw = new byte[imageData.getStride() * bitmap.getHeight()];
        Marshal.copy(imageData.getScan0(), rw, 0, rw.length);
        for (int r = 0; r < bitmap.getHeight(); r++) {
            for (int j = 0; j < bitmap.getWidth(); j++) {
                int offset = r * imageData.getStride() + j * 4;
                mstream.writeByte(rw[offset]);
                mstream.writeByte(rw[offset + 1]);
                mstream.writeByte(rw[offset + 2]);
            }
        }
        // Mask and SMask are captured before the stream is replaced and re-set afterwards, so the
        // rewritten image keeps the same mask references.
        CharMetric maskCos = null;

        CharMetric smask = null;

        // Test if the image already contains a mask
        if (x.getEngineImg().containsKey("Mask")) {
            maskCos = x.getEngineImg().get("Mask");
        }

        if (x.getEngineImg().containsKey("SMask")) {
            smask = x.getEngineImg().get("SMask");
        }
        // Test if the image compression is more efficient
        if (mstream.getLength() >= x.getEngineImg().getStream().getLength()) {
            return;
        }
        writeImageStream(InternalHelper.getPdfImage(x), mstream.toArray(), bitmap.getWidth(), bitmap.getHeight(), 8, "DeviceRGB", false);

        if (maskCos != null) {
            x.getEngineImg().set("Mask", maskCos);
        }
        if (smask != null) {
            x.getEngineImg().set("SMask", smask);
        }
        bitmap.unlockBits(imageData);
    }

    /// <summary>
    /// Applies the soft mask. Converts the image contained in x to a non alpha image using the mask (/SMask)
    /// contained in the image stream dictionary.
    /// </summary>
    /// <param name="x">The image</param>
    public static void applySoftMask(XImage x) {
        // Does nothing for images without a soft mask.
        if (!(x.getEngineImg().containsKey("SMask"))) {
            return;
        }

        Bitmap sm = loadSoftMask(x);

        Bitmap bitmap = new Bitmap(x.getImage());

        BitmapData smd = sm.lockBits(new Rectangle2(0, 0, sm.getWidth(), sm.getHeight()), 1, sm.getPixelFormat());
        BitmapData imageData = bitmap.lockBits(new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()), 1, bitmap.getPixelFormat());
        MemoryStream2 mstream = new MemoryStream2();
        MemoryStream2 mstreamM = new MemoryStream2();
        BitWriter mbw = new BitWriter(mstreamM);
        // The upper threshold is compared as an unsigned byte, so -32 acts as 224 and 0x1e acts as
        // 30. Mask values above 224 count as opaque, values below 30 as transparent, and values in
        // between are blended.
        int lower = 0x1e, upper = -32;
        int ucount = 0;
        try {
            byte[] rwsm = new byte[smd.getStride() * smd.getHeight()];
            byte[] rw = new byte[imageData.getStride() * bitmap.getHeight()];
            Marshal.copy(smd.getScan0(), rwsm, 0, rwsm.length);
            Marshal.copy(imageData.getScan0(), rw, 0, rw.length);

            // The loops walk the mask's dimensions and use the same row and column to index the
            // image bytes. The two bitmaps are therefore expected to have equal size and a 4-byte
            // pixel layout.
            for (int r = 0; r < sm.getHeight(); r++) {
                for (int j = 0; j < sm.getWidth(); j++) {
                    int offsetsm = r * smd.getStride() + j * 4;
                    int offset = r * imageData.getStride() + j * 4;
                    byte alf = rw[offset];
                    byte al = rwsm[offsetsm];
                    // Opaque pixels keep their color and get mask bit 0. Transparent pixels also
                    // keep their color but get bit 1, so only the mask hides them.
                    if ((0xFF & al) > (0xFF & upper)) {
                        mstream.writeByte(rw[offset + 2]);
                        mstream.writeByte(rw[offset + 1]);
                        mstream.writeByte(rw[offset + 0]);
                        mbw.writeBit((byte)0);
                    } else if ((0xFF & al) < (0xFF & lower)) {
                        mstream.writeByte(rw[offset + 2]);
                        mstream.writeByte(rw[offset + 1]);
                        mstream.writeByte(rw[offset + 0]);
                        mbw.writeBit((byte)1);
                    } else {
                        // Partly transparent pixel: blend the color with a white background
                        ucount++;
                        // For example, with a mask value of 128, fmask is about 0.502. A channel
                        // value of 0 then becomes about 255 × 0.498, roughly 127, while 255 stays
                        // 255.
                        double fmask = (0xFF & al) / 255.0;
                        mstream.writeByte(TypeHelper.toByte(255.0 * (1 - fmask) + (0xFF & rw[offset + 2]) * fmask, 14));
                        mstream.writeByte(TypeHelper.toByte(255 * (1 - fmask) + (0xFF & rw[offset + 1]) * fmask, 14));
                        mstream.writeByte(TypeHelper.toByte(255 * (1 - fmask) + (0xFF & rw[offset + 0]) * fmask, 14));
                        // Blended pixels are written as visible, because their partial
                        // transparency is now baked into the color.
                        mbw.writeBit((byte)0);
                    }
                }
                // Flushing at the end of each row emits the row's partial last byte, so the next
                // row starts on a new byte.
                mbw.flush();
            }
            PdfFlateStream flateS = new PdfFlateStream((PdfDocument)TypeHelper.cast(InternalHelper.getPdfImage(x), PdfDocument.class));
            ObjectTable ot = TypeHelper.cast(InternalHelper.getPdfImage(x), PdfDocument.class).getObjects();

            // A new stream object with the next free id holds the 1-bit mask built above.
            PdfStream ds = new PdfStream(TypeHelper.cast(InternalHelper.getPdfImage(x), PdfDocument.class), ot.nextId(), 0, flateS);

            int width = bitmap.getWidth();
            int hight = bitmap.getHeight();

            byte[] streamOfDatas = mstream.toArray();

            // When no pixel fell between the thresholds, the colors are unchanged, so the existing
            // color stream is kept and only the mask is attached.
            if (ucount > 0) {
                writeImageStream(InternalHelper.getPdfImage(x), streamOfDatas, width, hight, 8, "DeviceRGB", false);
            }
            // Writes the mask at 1 bit per component with ImageMask set and no color space. The
            // mask then replaces the soft mask as the image's /Mask, and SMask is removed.
            writeImageStream(ds, mstreamM.toArray(), bitmap.getWidth(), bitmap.getHeight(), 1, null, true);
            x.getEngineImg().set("Mask", ds);
            x.getEngineImg().remove("SMask");

        } finally {
            sm.unlockBits(smd);
            bitmap.unlockBits(imageData);
        }
    }

    /**
     * Opens the file and delegates decoding to loadImage. The file stream is disposed in finally
     * whether decoding succeeds or throws.
     */
    static Bitmap loadImageFile(String filename) {
        FileStream2 st = FileStreamFactory.open(filename, 3, 1, 1);
        try {

            return loadImage(st);
        } finally {
            if (st != null) {
                st.dispose();
            }
        }
    }

    /**
     * First tries to decode the stream directly as a bitmap. If that throws PdfException, the
     * stream is loaded as a Document, prepared, saved into memory with default options, and that
     * output is decoded instead.
     */
    public static Bitmap loadImage(Stream st) {
        try {
            return new Bitmap(st);
        } catch (PdfException pe) {
            try {
                Document doc = Document.load(st.toInputStream());
                try {
                    DocumentHelper.prepare(doc);
                    MemoryStream2 stt = new MemoryStream2();
                    try {
                        doc.save(stt.toOutputStream(), new SaveOptions());
                        return new Bitmap(stt);
                    } finally {
                        if (stt != null) {
                            stt.dispose();
                        }
                    }
                } finally {
                    if (doc != null) {
                        ((Disposable)doc).dispose();
                    }
                }
            } catch (RuntimeException ex) {
                throw new PdfException(ex.getMessage());
            }
        }
    }

    /**
     * Weights are 2 for red, 3 for green and 1 for blue, divided by 6 × 255 = 1530, giving a value
     * from 0 to 1. White gives 1530/1530 = 1.0, and pure green gives 765/1530 = 0.5.
     */
    public static float computeLuminance(byte r, byte g, byte b) {
        return ((r & 0xff) + (r & 0xff) + (b & 0xff) + (g & 0xff) + (g & 0xff) + (g & 0xff)) / 1530f;
    }

    static float colorLuminance(Color2 c) {
        return computeLuminance(c.getR(), c.getG(), c.getB());
    }

    /**
     * Acts only on bitmaps whose pixel format is 196865; others are left untouched. A color with
     * luminance above 0.5 clears the bits in the area, and any other color sets them (b = -1 is
     * byte 0xFF).
     */
    public static void fillMonochromeArea(Bitmap image, Rectangle2 area, Color2 color) {
        if (image.getPixelFormat() != 196865) {
            return;
        }
        int b = (colorLuminance(color.toColor()) > 0.5 ? 0 : -1);
        BitmapData imageData = image.lockBits(area.toRectangle(), 3, 196865);
        DataPointer imap = imageData.getScan0();
        int stride = MathHelper.alignBytes(imageData.getStride());
        int len = stride * area.getHeight();
        byte[] rw = new byte[len];

        // This is the row length padded to a multiple of 32 bits. For a width of 70, (70 + 31) /
        // 32 × 4 gives 12 bytes.
        int expectedStride = (area.getWidth() + 31) / 32 * 4;

        Marshal.copy(imap, rw, 0, len);
        // When the locked stride matches the padded width, every byte of the buffer belongs to the
        // area, so the whole buffer is filled at once.
        if (expectedStride == MathHelper.alignBytes(imageData.getStride())) {
            for (int i = 0; i < rw.length; i++) {
                rw[i] = (byte)b;
            }
        } else {
            // Whole bytes are filled at once, the remaining bits one by one
            for (int r = (area.getWidth() / 8 * 8), j = 0; j < area.getHeight(); j++) {

                int i = 0, offset;
                offset = (j * stride) + (i >> 3);
                for (; i < area.getWidth(); i++) {
                    offset = (j * stride) + (i >> 3);
                    if (i < r) {
                        rw[offset] = (byte)b;
                        i += 7;
                        continue;
                    }
                    if ((b & 0xff) == 0) {
                        // Bits are ordered most significant first, so pixel i uses mask 0x80 >> (i
                        // & 7). A zero byte clears that bit here, and the next branch sets it.
                        rw[offset] = (byte)(((rw[offset])) & (0xff) & (~(0x80 >> (i & 0x7)) & (0xff)));
                    } else {
                        rw[offset] = (byte)((rw[offset]) & 0xff | (0x80 >> (i & 0x7)) & (0xff));
                    }
                }
            }
        }
        Marshal.copy(rw, 0, imap, len);
        image.unlockBits(imageData);
    }

    /**
     * Acts only on pixel format 198659, one byte per pixel, and fills the area with the color's
     * luminance scaled to 0 to 255. A luminance of 0.5 gives 127.5 before the byte conversion.
     */
    public static void fillGrayArea(Bitmap image, Rectangle2 area, Color2 color) {
        if (image.getPixelFormat() != 198659) {
            return;
        }
        byte gray = TypeHelper.toByte(colorLuminance(color.toColor()) * 255.0F, 13);

        BitmapData imageData = image.lockBits(area.toRectangle(), 2, 198659);
        DataPointer imap = imageData.getScan0();
        int len = imageData.getStride() * area.getHeight();
        byte[] rw = new byte[len];

        Marshal.copy(imap, rw, 0, len);
        // When rows are padded, only the first width bytes of each row are written and the padding
        // is skipped. For example, with a width of 10 and a stride of 12, rest is 2.
        if (imageData.getStride() > area.getWidth()) {

            int i = 0;
            int offset = 0;
            int rest = imageData.getStride() - area.getWidth();
            for (int j = 0; j < area.getHeight(); j++) {

                for (i = 0; i < area.getWidth(); i++) {
                    rw[offset++] = gray;
                }
                offset += rest;
            }
        } else {
            for (int i = 0; i < rw.length; i++) {
                rw[i] = gray;
            }
        }
        Marshal.copy(rw, 0, imap, len);
        image.unlockBits(imageData);
    }

    /**
     * Thresholds an image into a new bitmap of pixel format 196865 with the same size. A pixel's
     * bit is set when the first of its 4 bytes is above 0x80, and pixels at or below 0x80 keep the
     * zero bits of the freshly allocated buffer.
     */
    public static Bitmap toBitonal(Bitmap image) {
        Bitmap result = new Bitmap(image.getWidth(), image.getHeight(), 196865);
        BitmapData buf = image.lockBits(new Rectangle2(0, 0, image.getWidth(), image.getHeight()), 1, image.getPixelFormat());
        BitmapData bufres = result.lockBits(new Rectangle2(0, 0, result.getWidth(), result.getHeight()), 3, result.getPixelFormat());
        // The source buffer is sized as width × height × 4 but indexed by the locked stride, so
        // the source rows are expected to have no padding.
        byte[] rw = new byte[image.getWidth() * image.getHeight() * 4];

        Marshal.copy(buf.getScan0(), rw, 0, rw.length);
        byte[] rwres = new byte[bufres.getHeight() * bufres.getStride()];

        for (int j = 0; j < image.getHeight(); j++) {
            int off = j * buf.getStride();
            int offres = j * bufres.getStride();
            for (int i = 0; i < image.getWidth(); i++, off += 4) {
                if ((rw[off] & 0xff) > 0x80) {
                    // Each target row starts at its own stride offset. The pixel's bit sits in
                    // byte i / 8, at position 0x80 >> (i % 8).
                    rwres[offres + (i >> 3)] = (byte)((rwres[offres + (i >> 3)]) & 0xff | (0x80 >> (i & 0x7)) & (0xff));
                }
            }
        }

        Marshal.copy(rwres, 0, bufres.getScan0(), rwres.length);

        result.unlockBits(bufres);
        image.unlockBits(buf);

        return result;
    }

    /**
     * Reads a stream object's data using only the first size and first position recorded in its
     * entry, then fills a buffer of exactly that size with one read call.
     */
    public static byte[] readStreamBytes(StreamObject strObj) {

        byte[] rent = new byte[(int)strObj.getInfo().getEntry().getSizes()[0]];
        strObj.getDataStreamContainer().getStream().seek(strObj.getInfo().getEntry().getPositions()[0], 0);
        strObj.getDataStreamContainer().getStream().read(rent, 0, rent.length);
        return rent;
    }

    /**
     * Saves the image with the TIFF codec and a single encoder parameter, which sets compression
     * to the value 4.
     */
    public static void saveWithCompression(ImageReader img, Stream stream) {
        ImageCodec encoder = InternalHelper.getCodec(ImageCodecs.getTiffCodec());
        ColorSpace2 encoderParam = ColorSpace2.COMPRESSION;
        EncoderParameters parameter = new EncoderParameters(1);

        parameter.getParameters()[0] = new EncoderParameter(encoderParam, 4);

        img.save(stream, encoder, parameter);
    }

    /**
     * Writes the image in the format it reports for itself, so no conversion happens here.
     */
    public static void writeToStream(ImageSaver imageObj, Stream stream) {
        imageObj.save(stream.toOutputStream(), imageObj.getFormat());
    }

    /**
     * bitmap is an out parameter: a new bitmap is stored in its first slot, so the array needs at
     * least one element. The pixel format depends only on whether the info's format is 0. The
     * returned bytes come from InternalHelper.getBytes, while the bitmap is filled from
     * getPixelBytes, whose length must not exceed the locked buffer.
     */
    public static byte[] decodeBitmap(BitmapInfo ii, Bitmap[] bitmap) {
        byte[] rets = null;
        int width = ii.getWidth();
        int height = ii.getHeight();
        int format;
        if (ii.getFormat() == 0) {
            format = 137224;
        } else {
            format = 2498570;
        }
        bitmap[0] = new Bitmap(width, height, format);
        BitmapData bmpData = bitmap[0].lockBits(new Rectangle2(0, 0, width, height), 2, bitmap[0].getPixelFormat());
        try {
            rets = InternalHelper.getBytes(ii);
            Marshal.copy(ii.getPixelBytes(), 0, bmpData.getScan0(), ii.getPixelBytes().length);
        } finally {
            bitmap[0].unlockBits(bmpData);
        }
        return rets;
    }
}
