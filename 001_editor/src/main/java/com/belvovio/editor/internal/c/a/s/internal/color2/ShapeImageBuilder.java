package com.belvovio.editor.internal.c.a.s.internal.color2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.records5.ExtendedShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.core.engine.shared.internal.io2.Stream2;
import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.BitmapInfoHeader2;
import com.belvovio.editor.internal.metafile.records9.EmfScaledTextRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.AlphaBlendRecord2;
import com.belvovio.editor.internal.c.a.s.internal.readers.WmfReader;
import com.belvovio.editor.internal.c.a.s.internal.readers.EmfReader;
import com.belvovio.editor.internal.c.a.s.internal.wmf3.WmfImage2;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/// Binds images and text to a shape;
public class ShapeImageBuilder {
    /// Builds a image + text byte array with the given image and text and wmf schema;
    ///
    /// @param image  Input imageBase data;
    /// @param text   Text to bind to shape;
    /// @param schema Shape associated schema stream;
    /// @return a byte array;
    public static byte[] buildPageBytes(ImageBase image, String text, Stream2 schema) {
        MemoryStream2 stream = new MemoryStream2();
        WmfImage2 wmfImage;
        List<String> lines = new List<String>();
        List<ImageRecord> imageRecords = new List<ImageRecord>();
        ExtendedShortRecord schemeResource = null;
        RasterBitmap targetBmp = null;
        if (image != null) {
            targetBmp = new RasterBitmap(256, 256, 2498570);
            RenderContext2 RenderContext = RenderContext2.forBitmap(targetBmp);
            try {
                RenderContext.fillImage(new BitmapSurface(Color2.getWhite().toArgb()), new Rectangle2(0, 0, 256, 256));
                RenderContext.drawImageMasked(image, new Rectangle2(0, 0, 256, 256), new Rectangle2(0, 0, image.getWidth32(), image.getHeight20()), 2);
            } finally {
                if (RenderContext != null)
                    RenderContext.dispose();
            }
        }
        WmfReader wmfReader = new WmfReader(schema);
        try {
            wmfImage = (WmfImage2) wmfReader.readWmfRecords();
            lines = wrapText(text, wmfImage.getImageInfo().getTextBox().getWidth());
            Iterator<RecordBase> recordIter = wmfImage.getRecords().iterator();
            /// Process schema for shape - insert image and text;
            try {
                while (recordIter.hasNext()) {
                    RecordBase record = recordIter.next();
                    ExtendedShortRecord esr = TypeHelper.castAs(record, ExtendedShortRecord.class);
                    if (esr != null && targetBmp != null) {
                        if (esr.getTarget().getHeader().getBitCount() == 1) {
                            schemeResource = esr;
                            continue;
                        }
                        int imageSize = esr.getTarget().getPixels().length;
                        DibImage image2 = createDib(targetBmp);
                        /// Shift the offset by half of the pixel size difference;
                        esr.setOffset((esr.getOffset() & 0xffffffffL) + ((image2.getPixels().length - imageSize) / 2 & 0xffffffffL) & 0xffffffffL);
                        esr.setTarget(image2);
                        esr.setRecordKind(204L);
                        esr.setSecond((short) targetBmp.getWidth32());
                        esr.setFirst((short) targetBmp.getHeight20());
                    }
                    ImageRecord ir = TypeHelper.castAs(record, ImageRecord.class);
                    if (ir != null) {
                        imageRecords.addItem(ir);
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(recordIter, IDisposable.class))
                    ((IDisposable) recordIter).dispose();
            }
            /// If lots of text, separate into two fields, otherwise just one;
            /// Without text all text fields are dropped, with a single line the second one is dropped;
            if (lines.size() == 0) {
                Iterator<ImageRecord> textIter = imageRecords.iterator();
                try {
                    while (textIter.hasNext()) {
                        ImageRecord temp = textIter.next();
                        wmfImage.getRecords().remove(temp);
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(textIter, IDisposable.class))
                        ((IDisposable) textIter).dispose();
                }
            } else {
                for (int i = 0; i < lines.size(); i++) {
                    applyText(imageRecords.get_Item(i), lines.get_Item(i));
                }
                if (lines.size() == 1) {
                    wmfImage.getRecords().remove(imageRecords.get_Item(1));
                }
            }
            /// Drop the monochrome record, the image replaces it;
            if (schemeResource != null) {
                wmfImage.getRecords().remove(schemeResource);
            }
            wmfImage.writeTo(stream);
            return stream.toArray();
        } finally {
            if (wmfReader != null)
                wmfReader.dispose();
        }
    }

    /// Builds a image + text byte array with the given image and text and wmf schema;
    ///
    /// @param text      Text to insert;
    /// @param image     Image to insert;
    /// @param wmfSchema Input schema as a memory stream;
    /// @return new binary data array;
    public static byte[] buildPageBytesFromText(String text, Stream2 image, Stream2 wmfSchema) {
        DibImage imageContainer = null;
        DibImage letterContainer = null;
        WmfImage2 wmfImage;
        List<String> lines = new List<String>();
        List<ImageRecord> imageRecords = new List<ImageRecord>();
        MemoryStream2 resultStream = new MemoryStream2();
        /// Exract two different images from picture schema;
        WmfReader wmfReader = new WmfReader(image);
        try {
            wmfImage = (WmfImage2) wmfReader.readWmfRecords();
            /// Find schema resource resources;
            Iterator<RecordBase> recordIter = wmfImage.getRecords().iterator();
            try {
                while (recordIter.hasNext()) {
                    RecordBase record = recordIter.next();
                    if (record.getSize() == 2881) {
                        ExtendedShortRecord esr = TypeHelper.castAs(record, ExtendedShortRecord.class);
                        if (esr.getTarget().getHeader().getBitCount() == 1)
                            imageContainer = esr.getTarget();
                        else
                            letterContainer = esr.getTarget();
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(recordIter, IDisposable.class))
                    ((IDisposable) recordIter).dispose();
            }
        } finally {
            if (wmfReader != null)
                wmfReader.dispose();
        }
        /// Process schema for shape - insert image and text;
        WmfReader schemaReader = new WmfReader(wmfSchema);
        try {
            wmfImage = (WmfImage2) schemaReader.readWmfRecords();
            lines = wrapText(text, wmfImage.getImageInfo().getTextBox().getWidth());
            Iterator<RecordBase> recordIter2 = wmfImage.getRecords().iterator();
            try {
                while (recordIter2.hasNext()) {
                    RecordBase record = recordIter2.next();
                    ExtendedShortRecord esr = TypeHelper.castAs(record, ExtendedShortRecord.class);
                    if (esr != null) {
                        if (esr.getTarget().getHeader().getBitCount() == 1) {
                            if (imageContainer == null)
                                continue;
                            esr.setTarget(imageContainer);
                        } else if (letterContainer != null)
                            esr.setTarget(letterContainer);
                        if (StringHelper.isNullOrEmpty(text)) {
                            esr.setFourth((short) 82);
                            esr.setFifth((short) 96);
                            esr.setSixth((short) 0);
                        }
                    }
                    ImageRecord ir = TypeHelper.castAs(record, ImageRecord.class);
                    if (ir != null) {
                        imageRecords.addItem(ir);
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(recordIter2, IDisposable.class))
                    ((IDisposable) recordIter2).dispose();
            }
            /// If lots of text, separate into two fields, otherwise just one;
            /// Without text all text fields are dropped, with a single line the second one is dropped;
            if (lines.size() == 0) {
                Iterator<ImageRecord> textIter = imageRecords.iterator();
                try {
                    while (textIter.hasNext()) {
                        ImageRecord temp3 = textIter.next();
                        wmfImage.getRecords().remove(temp3);
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(textIter, IDisposable.class))
                        ((IDisposable) textIter).dispose();
                }
            } else {
                for (int i = 0; i < lines.size(); i++) {
                    applyText(imageRecords.get_Item(i), lines.get_Item(i));
                }
                if (lines.size() == 1) {
                    wmfImage.getRecords().remove(imageRecords.get_Item(1));
                }
            }
            wmfImage.writeTo(resultStream);
            return resultStream.toArray();
        } finally {
            if (schemaReader != null)
                schemaReader.dispose();
        }
    }

    /// Transforms WMF shape results into text and image;
    ///
    /// @param emfSchemaStream Wmf record binary stream;
    /// @param text            Output string, if stringfields are missing - empty string;
    /// @return the last bitmap as an image, or the input bytes;
    public static byte[] buildBytesFromStrings(MemoryStream2 emfSchemaStream, String[] text) {
        text[0] = "";
        List<RasterBitmap> bmps = new List<RasterBitmap>();
        WmfImage2 wmfImage;
        List<String> strings = new List<String>();
        WmfReader wmfReader = new WmfReader(emfSchemaStream);
        try {
            wmfImage = (WmfImage2) wmfReader.readWmfRecords();
            Iterator<RecordBase> recordIter = wmfImage.getRecords().iterator();
            try {
                while (recordIter.hasNext()) {
                    RecordBase record = recordIter.next();
                    /// Find bitmaps and text fields;
                    if (record.getSize() == 2881) {
                        ExtendedShortRecord esr = TypeHelper.castAs(record, ExtendedShortRecord.class);
                        bmps.addItem(esr.getTarget().toBitmap((EntryArray) null));
                    }
                    if (record.getSize() == 2610) {
                        ImageRecord ir = TypeHelper.castAs(record, ImageRecord.class);
                        String s = TextEncodings.forCodePage(1252).decode(ir.getPixels());
                        if (!StringHelper.isNullOrEmpty(s)) {
                            /// Cut trailing null-terminator;
                            if (s.charAt(s.length() - 1) == '\u0000')
                                s = StringHelper.substring(s, 0, s.length() - 1);
                            strings.addItem(s);
                        }
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(recordIter, IDisposable.class))
                    ((IDisposable) recordIter).dispose();
            }
        } finally {
            if (wmfReader != null)
                wmfReader.dispose();
        }
        /// Single text mode, output text;
        if (strings.size() <= 2) {
            Iterator<String> stringIter = strings.iterator();
            try {
                while (stringIter.hasNext()) {
                    String s = stringIter.next();
                    text[0] = StringHelper.concat(text[0], s);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(stringIter, IDisposable.class))
                    ((IDisposable) stringIter).dispose();
            }
        }
        if (bmps.size() <= 2 && bmps.size() != 0) {
            MemoryStream2 stream = new MemoryStream2();
            bmps.get_Item(bmps.size() - 1).saveToStream(stream, ImageFormat2.getPng());
            Iterator<RasterBitmap> recordIter2 = bmps.iterator();
            try {
                while (recordIter2.hasNext()) {
                    RasterBitmap bmp = recordIter2.next();
                    bmp.dispose();
                }
            } finally {
                if (TypeHelper.isDisposableIterator(recordIter2, IDisposable.class))
                    ((IDisposable) recordIter2).dispose();
            }
            return stream.toArray();
        } else {
            Iterator<RasterBitmap> recordIter3 = bmps.iterator();
            try {
                while (recordIter3.hasNext()) {
                    RasterBitmap bmp = recordIter3.next();
                    bmp.dispose();
                }
            } finally {
                if (TypeHelper.isDisposableIterator(recordIter3, IDisposable.class))
                    ((IDisposable) recordIter3).dispose();
            }
            return emfSchemaStream.toArray();
        }
    }

    /// Transforms EMF shape results into text and image;
    ///
    /// @param emfSchemaStream Emf record binary stream;
    /// @param text            Output string, if text records are missing - empty string;
    /// @return the single bitmap as an image, or the input bytes;
    public static byte[] buildBytesWithImages(MemoryStream2 emfSchemaStream, String[] text) {
        text[0] = "";
        List<RasterBitmap> bmps = new List<RasterBitmap>();
        EmfMetafile emfImage;
        List<String> strings = new List<String>();
        EmfReader emfReader = new EmfReader(emfSchemaStream);
        try {
            emfImage = (EmfMetafile) emfReader.readEmfRecords();
            Iterator<EmfRecord2> recordIter = emfImage.getRecords().iterator();
            try {
                while (recordIter.hasNext()) {
                    final EmfRecord2 record = recordIter.next();
                    /// Find bitmaps and text records;
                    if (record.getType() == 114L) {
                        AlphaBlendRecord2 abr = TypeHelper.castAs(record, AlphaBlendRecord2.class);
                        bmps.addItem(abr.getSourceBitmap().toBitmap((EntryArray) null));
                    }
                    if (record.getType() == 84L) {
                        EmfScaledTextRecord str = TypeHelper.castAs(record, EmfScaledTextRecord.class);
                        String s = TextEncodings.getUnicode().decode(str.getText().getBytes());
                        strings.addItem(s);
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(recordIter, IDisposable.class))
                    ((IDisposable) recordIter).dispose();
            }
        } finally {
            if (emfReader != null)
                emfReader.dispose();
        }
        /// Single text mode, output text;
        if (strings.size() <= 2) {
            Iterator<String> stringIter = strings.iterator();
            try {
                while (stringIter.hasNext()) {
                    String s = stringIter.next();
                    text[0] = StringHelper.concat(text[0], s);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(stringIter, IDisposable.class))
                    ((IDisposable) stringIter).dispose();
            }
        }
        /// Single image mode, output image;
        if (bmps.size() == 1) {
            MemoryStream2 stream = new MemoryStream2();
            bmps.get_Item(bmps.size() - 1).prepare();
            bmps.get_Item(bmps.size() - 1).saveToStream(stream, ImageFormat2.getPng());
            return stream.toArray();
        } else {
            return emfSchemaStream.toArray();
        }
    }

    /// breeking text into sub strings lists. iteratively add each symbol untill string box
    /// max size reached, then start new substring;
    ///
    /// @param text     input string;
    /// @param maxWidth max width of associated text box (no unit);
    /// @return up to two strings containing subline parts of the input text;
    private static List<String> wrapText(String text, int maxWidth) {
        /// Text collected for the current line;
        String inputText = "";
        /// We may store two strings, one for each half;
        List<String> lines = new List<String>();
        float sizeLimit = maxWidth;
        float stringSize = 0.0f;
        if (StringHelper.isNullOrEmpty(text)) {
            return lines;
        }
        /// Measure the input string;
        RenderContext2 context = RenderContext2.forBitmap(new RasterBitmap(200, 200));
        StringFormat2 textFormat = new StringFormat2(StringFormat2.getGenericTypographic());
        textFormat.setFormatFlags(textFormat.getFormatFlags() | 2048);
        int k = 0;
        for (k = 0; k < text.length(); k++) {
            inputText = StringHelper.append(inputText, text.charAt(k));
            stringSize = context.measureTextInRect(inputText, new EditorFont("Segue UI", 8.0f), new PointF2(0.0f, 0.0f), textFormat).getX();
            if (stringSize > sizeLimit) {
                /// On the first line a break at a space goes back to that space;
                if (StringHelper.endsWith(inputText, " ") && lines.size() == 0) {
                    if (text.charAt(k) == ' ') /// If text ends in space, resume from previous character;
                    {
                        k--;
                    } else /// if text does not end with space, trim to closest space, and nuke the extra char;
                    {
                        while (text.charAt(k) != ' ') {
                            k--;
                        }
                    }
                } else {
                    k--;
                }
                /// If we've started second line, cut the string to fit. Otherwise just add;
                if (lines.size() != 0) {
                    lines.addItem(StringHelper.substring(inputText, 0, k - lines.get_Item(0).length() - 1));
                    break;
                } else {
                    lines.addItem(StringHelper.substring(text, 0, k + 1));
                    inputText = "";
                    stringSize = 0.0f;
                }
            }
        }
        /// If too much text, it should overflow, otherwise add the final segment;
        if (lines.size() == 0) {
            lines.addItem(inputText);
        } else if (lines.size() == 1) {
            lines.addItem(inputText);
        }
        return lines;
    }

    /// Converts bmp image to a Dib;
    ///
    /// @param bmp Image to convert;
    /// @return Device - independet bitmap;
    private static DibImage createDib(RasterBitmap bmp) {
        DibImage dib = new DibImage();
        byte[] bgrPixels = getBgrPixels(bmp);
        BitmapInfoHeader2 dibHeader = new BitmapInfoHeader2();
        dibHeader.setCompression(24);
        dibHeader.setHeaderSize(40L);
        dibHeader.setPlanes(1);
        dibHeader.setWidth(bmp.getWidth32());
        dibHeader.setHeight(bmp.getHeight20());
        dibHeader.setImageSize(bgrPixels.length & 0xffffffffL);
        dib.setHeader(dibHeader);
        dib.setPalette(new byte[0]);
        dib.setPixels(bgrPixels);
        return dib;
    }

    /// Extract a bitmaps pixels in BGR format, dropping the alpha channel;
    ///
    /// @param bitmap Input RasterBitmap;
    /// @return BGR pixels, rows bottom-up;
    private static byte[] getBgrPixels(RasterBitmap bitmap) {
        RawBitmap data = null;
        try {
            data = bitmap.lockRegion(new Rectangle2(0, 0, bitmap.getWidth32(), bitmap.getHeight20()), 1, bitmap.getPixelFormat());
            int bufferSize = (int) (data.getStride() * bitmap.getHeight20());
            byte[] tempBytes = new byte[bufferSize];
            byte[] pixelBytes = new byte[bufferSize / 4 * 3];
            BufferCopy.copyBytesFrom(data.getPixelData(), tempBytes, 0, bufferSize);
            int k = 0;
            int i = 0;
            int j = 0;
            /// Get rid of alpha and flip the rows;
            for (j = 0, k = (int) (bitmap.getHeight20() - 1); j < bitmap.getHeight20(); j += 1, k -= 1) {
                for (i = 0; i < bitmap.getWidth32(); i++) {
                    pixelBytes[(j * bitmap.getHeight20() + i) * 3] = tempBytes[(k * bitmap.getHeight20() + i) * 4];
                    pixelBytes[(j * bitmap.getHeight20() + i) * 3 + 1] = tempBytes[(k * bitmap.getHeight20() + i) * 4 + 1];
                    pixelBytes[(j * bitmap.getHeight20() + i) * 3 + 2] = tempBytes[(k * bitmap.getHeight20() + i) * 4 + 2];
                }
            }
            return pixelBytes;
        } finally {
            if (data != null)
                bitmap.unlockRegion(data);
        }
    }

    /// Inserts text a given text stringfield image record;
    ///
    /// @param record Input schema image record;
    /// @param text   String to insert;
    private static void applyText(ImageRecord record, String text) {
        int padding = 22;
        record.setName(text);
        record.setPixels(TextEncodings.forCodePage(1252).encode(text));
        record.setChannels((short) text.length());
        record.setRecordSize(((record.getPixels().length % 2 > 0 ? record.getPixels().length + padding + 1 : record.getPixels().length + padding) & 0xffffffffL) / 2L & 0xffffffffL);
    }
}
