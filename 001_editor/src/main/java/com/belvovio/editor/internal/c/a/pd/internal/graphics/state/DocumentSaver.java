/*
 * Writes the image of a document to a file or a stream in the raster format chosen by the save
 * options. The file methods create any missing parent directories, open a FileStream2 and pass it
 * to the stream method, then dispose it. The stream method wraps the output in a MeteredStream,
 * reads the document's image and dispatches on the numeric format code to the matching encoder.
 * Whatever the outcome, it ends by trimming the metered stream's cache and setting the global
 * cache trim limit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.cache.CacheConfig;
import com.belvovio.editor.internal.c.a.pd.internal.cache.MeteredStream;
import com.belvovio.editor.internal.c.a.pd.internal.dispatch.NativeLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PdfDictionaryHandle;
import com.belvovio.editor.internal.c.a.pd.internal.image.RasterSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameterTag;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameters;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.MultiFrameWriter;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;

import java.io.ByteArrayInputStream;
import java.io.File;

public class DocumentSaver {
    private PdfDictionaryHandle document;

    public DocumentSaver(PdfDictionaryHandle _document) {
        document = _document;
    }

    public void saveToFile(String outFile) {
        saveToFileWithOptions(outFile, new RasterSaveOptions());
    }

    public void saveToFileWithOptions(String outFile, SaveOptions options) {
        File file = new File(outFile);
        // The path is made absolute first so a bare file name still has a parent directory to
        // check.
        File file_output = new File(file.getAbsolutePath()).getParentFile();

        // Creates every missing directory in the chain and throws PdfException if that fails; an
        // existing directory is left alone.
        if (file_output != null && !file_output.exists())
            if (!file_output.mkdirs())
                throw new PdfException(
                        "The path (" + file_output.getAbsolutePath() + ") cannot be created.");
        // Disposed in the finally block, so the file stream is released even when encoding throws.
        FileStream2 outStream = new FileStream2(outFile, 2, 2);
        try {
            saveToStreamWithOptions(outStream, options);
        } finally {
            if (outStream != null) outStream.dispose();
        }
    }

    public void saveToStream(Stream outStream) {
        saveToStreamWithOptions(outStream, new RasterSaveOptions());
    }

    public void saveToStreamWithOptions(Stream output, SaveOptions options) {
        // All encoders write through this wrapper rather than straight to output, so the finally
        // block can trim its cache.
        Stream target = new MeteredStream(output, 0L);
        try {
            // When the options are not RasterSaveOptions the cast yields null, and the image is
            // written as BMP.
            RasterSaveOptions rsoptions = TypeHelper.cast(options, RasterSaveOptions.class);
            BitmapImage image = (BitmapImage) document.getImage();
            if (rsoptions == null) {
                image.save(target, ImageFormat2.getBmp());
            } else {
                // Codes 0 to 3 are BMP, JPEG, GIF and PNG; 5 writes through MultiFrameWriter and 6
                // through RasterImage2; any other code, including 4, throws
                // ArgumentOutOfRangeException2.
                switch (rsoptions.getFormat()) {
                    case 3:
                        try {
                            image.save(target, ImageFormat2.getPng());
                        } catch (Exception e) {
                            // A PNG failure is printed and rethrown wrapped in a RuntimeException.
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        }
                        return;
                    case 0:
                        image.save(target, ImageFormat2.getBmp());
                        return;
                    case 2:
                        image.save(target, ImageFormat2.getGif());
                        return;
                    case 1: {
                        // The JPEG path takes the encoder from its MIME type and passes the
                        // options' value as the only codec parameter, under the QUALITY tag.
                        CodecInfo jpegCodec = NumberFormatter.findCodec("image/jpeg");
                        CodecParameterTag qualityParam = CodecParameterTag.QUALITY;
                        CodecParameters codecParam = new CodecParameters(1);
                        codecParam.getParameters()[0] = new ImageFrame(qualityParam,
                                TypeHelper.convert(rsoptions.getValue(), 6));

                        image.save(target, jpegCodec, codecParam);
                    }
                    return;
                    case 5:
                        (new MultiFrameWriter(image, false, target)).write();
                        return;
                    case 6: {
                        // Case 6 encodes to BMP in memory first, reloads those bytes as a
                        // RasterImage2, then saves it to the target; both the loaded image and the
                        // memory stream are disposed in finally blocks.
                        MemoryStream2 ms = new MemoryStream2();
                        try {
                            image.save(ms, ImageFormat2.getBmp());
                            // The stream is rewound to the start before its bytes are read.
                            ms.seek(0L, 0);
                            ByteArrayInputStream bis = new ByteArrayInputStream(ms.toByteArray());
                            ms.close();
                            RasterImage2 rasterImage2 = RasterImage2.load(bis);
                            try {
                                NativeLoader.prepare(rasterImage2);
                                rasterImage2.save(target.toOutputStream(), new RenderContext2());
                            } finally {
                                if (rasterImage2 != null) rasterImage2.dispose();
                            }
                        } finally {
                            if (ms != null) ms.dispose();
                        }
                        break;
                    }
                    default:
                        throw new ArgumentOutOfRangeException2();
                }
            }
        } finally {
            // Runs on success and on every exception, and resets the global trim limit to 1 each
            // time.
            TypeHelper.cast(target, MeteredStream.class).trimCache();
            CacheConfig.getInstance().setTrimLimit(1L);
        }
    }
}
