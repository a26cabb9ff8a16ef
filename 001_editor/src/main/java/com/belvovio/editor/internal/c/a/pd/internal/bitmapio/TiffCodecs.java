/*
 * Saves bitmaps through installed codecs, which it finds by matching format ids. encodeFrame
 * writes one frame with the JPEG codec and makes one retry through a BitmapImage wrapper. encode
 * writes with the TIFF codec, first binarizing for some compression kinds, and returns a
 * GraphicsState holding the bitmap, the kind and the shared parameter object. encodeWithOptions
 * and finishEncoding reuse that state, so they need one whose pattern and color space are set, as
 * encode sets them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameterTag;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameters;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFrame;

import java.util.HashMap;
import java.util.Map;

public class TiffCodecs {
    // Maps a compression kind to the value passed to the encoder
    private static final Map<Integer, Integer> compressionTags = new HashMap<>();

    static {
        compressionTags.put(1, 6);
        compressionTags.put(2, 5);
        compressionTags.put(5, 2);
        compressionTags.put(3, 3);
        compressionTags.put(4, 4);
    }

    private TiffCodecs() {
    }

    /**
     * The retry rewinds to position 0, so the stream must support seeking and the second attempt
     * writes over whatever the first one wrote; a failure in the retry propagates to the caller.
     */
    public static void encodeFrame(Bitmap2 bitmap, Stream stream, int frameIndex) {
        CodecInfo format = findCodec(ImageFormat2.getJpeg());
        CodecParameters encoderParams = new CodecParameters();
        encoderParams.getFrames()[0] = new ImageFrame(CodecParameterTag.FRAME_DATA, frameIndex);
        try {
            bitmap.save(stream, format, encoderParams);
        } catch (Exception e) {
            // Retry through a wrapping image from the start of the stream
            stream.setPosition(0L);
            BitmapImage bitmapImage = new BitmapImage(bitmap);
            try {
                bitmapImage.save(stream, format, encoderParams);
            } finally {
                if (bitmapImage != null) {
                    bitmapImage.dispose();
                }
            }
        }
    }

    public static GraphicsState encode(Bitmap2 bitmap, Stream stream, int renderFlags, boolean highQuality) {
        // For kinds 2, 3 and 4, a bitmap whose pixel format is not 196865 is binarized first, and
        // the cast requires it to be a BitmapImage at runtime.
        if (requiresPredictor(renderFlags) && (bitmap.getPixelFormat() != 196865)) {
            bitmap = new ImageBinarizer().binarize((BitmapImage) bitmap);
        }
        CodecParameters encodingParams = buildCompressionParams(renderFlags, highQuality);
        bitmap.save(stream, findCodec(ImageFormat2.getTiff()), encodingParams);
        GraphicsState state = new GraphicsState();
        state.setColorSpace(bitmap);
        state.setRenderFlags(renderFlags);
        state.setPattern(encodingParams);
        return state;
    }

    public static void encodeWithOptions(Bitmap2 bitmap, GraphicsState state) {
        if (requiresPredictor(state.getRenderFlags()) && (bitmap.getPixelFormat() != 196865)) {
            bitmap = new ImageBinarizer().binarize((BitmapImage) bitmap);
        }
        // Frame 0 is replaced, keeping its data but setting 23; when highQuality was true, frame 0
        // holds the predictor entry, not the compression one.
        state.getPattern().getFrames()[0] =
                new ImageFrame(state.getPattern().getFrames()[0].getFrameData(), 23);
        state.getColorSpace().encodeWith(bitmap, state.getPattern());
    }

    public static void finishEncoding(GraphicsState state) {
        // Same frame 0 replacement with the value 20, followed by an encode call on the color
        // space that passes no bitmap.
        state.getPattern().getFrames()[0] =
                new ImageFrame(state.getPattern().getFrames()[0].getFrameData(), 20);
        state.getColorSpace().encode(state.getPattern());
    }

    private static CodecParameters buildCompressionParams(int compressionFlags, boolean useLzwPredictor) {
        ImageFrame compressionFrame =
                new ImageFrame(CodecParameterTag.COMPRESSION, mapCompressionTag(compressionFlags));
        // With the flag, PREDICTOR sits at index 0 and the compression entry at index 1; without
        // it, the compression entry alone sits at index 0.
        if (useLzwPredictor) {
            CodecParameters params = new CodecParameters(2);
            params.getFrames()[0] = new ImageFrame(CodecParameterTag.PREDICTOR, 18);
            params.getFrames()[1] = compressionFrame;
            return params;
        }
        CodecParameters params = new CodecParameters();
        params.getFrames()[0] = compressionFrame;
        return params;
    }

    private static int mapCompressionTag(int renderFlags) {
        // Unboxing the map result throws NullPointerException for any kind not among the five
        // keys.
        return compressionTags.get(renderFlags);
    }

    // Finds the installed codec whose format id matches the given format
    private static CodecInfo findCodec(ImageFormat2 format) {
        // Scans in array order and returns the first match; with no match it throws
        // ArgumentException2 naming the format.
        CodecInfo[] codecs = CodecInfo.getCodecCopies();
        for (int i = 0; i < codecs.length; i++) {
            if (Guid2.areEqual(codecs[i].getFormatId(), format.getGuid())) {
                return codecs[i];
            }
        }
        throw new ArgumentException2(
                StringUtil.concat(new Object[]{"Cannot find a codec for ", format, "."}));
    }

    private static boolean requiresPredictor(int renderFlags) {
        // Kinds 2, 3 and 4 return true, which triggers binarization in encode and
        // encodeWithOptions; every other value returns false.
        switch (renderFlags) {
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

}
