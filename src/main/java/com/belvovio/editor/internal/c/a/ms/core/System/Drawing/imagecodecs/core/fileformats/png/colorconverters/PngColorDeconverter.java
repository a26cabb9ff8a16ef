/*
 * Base class for stages that turn PNG raw bytes into ARGB32 pixels. Subclasses supply
 * convert(byte[]), and process forwards the resulting pixel array, with cloned geometry, to the
 * stored pixel loader. The load-options overload uses the two-argument convert, which throws
 * unless a subclass overrides it.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

public abstract class PngColorDeconverter implements IPartialRawDataLoader {

	/**
	 * Receives every converted pixel array.
	 */
	private IPartialArgb32PixelLoader partialPixelLoader = null;

	private PngFileSettings pngSettings = null;

	/**
	 * Initializes a new instance of the <see cref="PngColorDeconverter"/> class.
	 * 
	 * @param partialPixelLoader
	 *            Final pixels data loader to write converted data to.
	 * @param settings
	 *            PNG file settings.
	 */
	public PngColorDeconverter(IPartialArgb32PixelLoader partialPixelLoader, PngFileSettings settings) {
		this.partialPixelLoader = partialPixelLoader;
		this.pngSettings = settings;
	}

	@Override
	public void process(Rectangle rect, byte[] data, Point rectOffset, Point rowPadding) {
		// The plain overload always uses the one-argument conversion, with no recovery handling.
		int[] pixels = convert(data);
		partialPixelLoader.process(rect.Clone(), pixels, rectOffset.Clone(), rowPadding.Clone());
	}

	@Override
	public void process(Rectangle rect, byte[] data, Point rectOffset, Point rowPadding, LoadOptions loadOptions) {
		// A null loadOptions falls back to the plain conversion, so subclasses without the
		// two-argument override still work when no options are given.
		int[] pixels = loadOptions == null ? convert(data) : convert(data, loadOptions);
		partialPixelLoader.process(rect.Clone(), pixels, rectOffset.Clone(), rowPadding.Clone());

	}

	protected abstract int[] convert(byte[] data);

	protected int[] convert(byte[] data, LoadOptions loadOptions) {
		throw new NotImplementedException();
	}

	/**
	 * Reads big-endian byte pairs and scales each one to 0..255 with rounding.
	 */
	private byte[] rescaleData16To8(byte[] data1) {
		final MemoryStream s = new MemoryStream();

		for (int i = 0; i < data1.length; i += Byte.SIZE / 4) {
			// Shift binds tighter than & and |, so the high byte is shifted and then masked to 16
			// bits: 0x12, 0x34 gives 0x1234 = 4660, which scales to 18.13 and rounds to 18.
			int wordValue = (0x0000FFFF & (0x0000FFFF & (int) data1[i] << 8 | 0x000000FF & (int) data1[i + 1]));
			int value = (int) msMath.floor((double) (wordValue * 255) / 65535.0 + 0.5);
			s.writeByte((byte) (0x000000FF & value));
		}

		return s.toArray();
	}
}
