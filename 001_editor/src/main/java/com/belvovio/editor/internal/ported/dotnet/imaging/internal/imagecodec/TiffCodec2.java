/*
 * Encodes images through registered codecs found by format GUID. encodeToStream writes with the
 * JPEG codec and a quality value, retrying once with a Bitmap2 copy if the first save throws. A
 * multi-page save runs saveWithState first, which writes the first frame with TIFF compression
 * settings and returns a FrameState. Each extra page then goes through writeFrame, and finishFrame
 * closes the sequence. The pageIndex argument selects both the compression value and whether the
 * image must first be converted.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.CodecInfo;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderKind;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderParameter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderParams;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class TiffCodec2 {
	/**
	 * Keys 1 to 5 map to compression values: 1 to 6, 2 to 5, 3 to 3, 4 to 4, 5 to 2.
	 */
	private static final Hashtable2 compressionMap;

	private TiffCodec2() {

	}

	public static void encodeToStream(BaseImage src, Stream stream, int quality) {
		CodecInfo codec = findCodec(ImageFormat2.getJpeg());
		EncoderParams options = new EncoderParams();
		options.getParams()[0] = new EncoderParameter2(EncoderKind.QUALITY, quality);

		try {
			src.save(stream, codec, options);
		} catch (Throwable ex) {
			// Retry with a bitmap copy of the source image.
			stream.setPosition(0L);
			Bitmap2 img = new Bitmap2(src);

			try {
				img.save(stream, codec, options);
			} finally {
				img.dispose();
			}
		}

	}

	public static FrameState saveWithState(BaseImage src, Stream stream, int pageIndex, boolean multiFrame) {
		// Bi-level compressions need a 1 bpp source image.
		if (isFaxFormat(pageIndex) && src.getPixelFormat() != 196865) {
			// The cast requires src to be a Bitmap2; the converted image, not the original, is
			// saved and stored in the state.
			src = new Binarizer().invert((Bitmap2) src);
		}

		// With multiFrame true, params[0] holds the save flag that writeFrame and finishFrame
		// later overwrite.
		EncoderParams options = createCodecOptions(pageIndex, multiFrame);
		src.save(stream, findCodec(ImageFormat2.getTiff()), options);
		FrameState state = new FrameState();
		state.setImage(src);
		state.setPageIndex(pageIndex);
		state.setOptions(options);
		return state;
	}

	public static void writeFrame(BaseImage src, FrameState state) {
		if (isFaxFormat(state.getPageIndex()) && src.getPixelFormat() != 196865) {
			src = new Binarizer().invert((Bitmap2) src);
		}

		// Overwrites only the value of the first parameter, keeping its kind. That parameter is
		// the save flag only when the state came from saveWithState with multiFrame true;
		// otherwise it is the compression setting. The mutation affects every FrameState copy
		// sharing these options.
		state.getOptions().getParams()[0] = new EncoderParameter2(state.getOptions().getParams()[0].getKind(), 23);
		state.getImage().saveFrame(src, state.getOptions());
	}

	public static void finishFrame(FrameState state) {
		// Must come after the last writeFrame, since it changes the same shared first parameter to
		// 20 and applies the options to the first frame's image.
		state.getOptions().getParams()[0] = new EncoderParameter2(state.getOptions().getParams()[0].getKind(), 20);
		state.getImage().setEncoderParameters(state.getOptions());
	}

	private static EncoderParams createCodecOptions(int pageIndex, boolean multiFrame) {
		int compression = mapCompression(pageIndex);
		EncoderParameter2 compressionParam = new EncoderParameter2(EncoderKind.COMPRESSION, compression);
		EncoderParams options;
		if (multiFrame) {
			options = new EncoderParams(2);
			options.getParams()[0] = new EncoderParameter2(EncoderKind.SAVE_FLAG, 18);
			options.getParams()[1] = compressionParam;
		} else {
			options = new EncoderParams();
			options.getParams()[0] = compressionParam;
		}

		return options;
	}

	private static int mapCompression(int type) {
		// pageIndex is used directly as the key, e.g. 2 maps to compression value 5.
		return (Integer) compressionMap.lookup(Integer.valueOf(type));
	}

	private static CodecInfo findCodec(ImageFormat2 format) {
		// Returns the first codec whose settings GUID matches the format's GUID; if none matches,
		// an ArgumentException naming the format is thrown.
		for (CodecInfo c : CodecInfo.loadCopies()) {
			if (Guid2.areEqual(c.getSettings(), format.getGuid())) {
				return c;
			}
		}

		throw new ArgumentException(StringHelper.format(new Object[] { "Cannot find a codec for ", format, "." }));
	}

	private static boolean isFaxFormat(int type) {
		// Keys 2, 3 and 4 select conversion before saving; keys 1 and 5 save the image unchanged.
		switch (type) {
			case 2:
			case 3:
			case 4:
				return true;
			default:
				return false;
		}
	}

	static {
		compressionMap = new Hashtable2();
		compressionMap.add3(Integer.valueOf(1), Integer.valueOf(6));
		compressionMap.add3(Integer.valueOf(2), Integer.valueOf(5));
		compressionMap.add3(Integer.valueOf(5), Integer.valueOf(2));
		compressionMap.add3(Integer.valueOf(3), Integer.valueOf(3));
		compressionMap.add3(Integer.valueOf(4), Integer.valueOf(4));
	}
}
