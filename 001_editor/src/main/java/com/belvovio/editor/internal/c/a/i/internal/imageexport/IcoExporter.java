/*
 * Builds an ICO file from rasterized pages. beginExport only stores the output stream, each
 * writeRaster encodes one page into its own memory stream with a matching directory entry, and
 * endExport hands all collected entries to IcoImage.saveIcons. Nothing reaches the output before
 * endExport, so that call must come last.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.ico.IcoImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.IcoOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.imaging.bitpacking.IcoConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.imaging.internal.icon.IconDirectoryEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class IcoExporter extends RasterizingSaverBase {

	/**
	 * Collects one encoded image per page, keyed by its directory entry, until endExport writes
	 * them.
	 */
	private final Dictionary<IconDirectoryEntry, MemoryStream> frames = new Dictionary<IconDirectoryEntry, MemoryStream>();
	private Stream stream;

	@Override
	protected String getExporterName() {
		return "Ico";
	}

	@Override
	protected boolean canExportDirectly(Image image, ImageOptionsBase options) {
		return false;
	}

	@Override
	protected boolean isSinglePageOnly() {
		return false;
	}

	@Override
	protected void exportDirect(Image image, Stream outputStream, ImageOptionsBase options, Rectangle pageSize) {
		// Never reached through the direct path, since canExportDirectly always returns false.
		throw new NotImplementedException();
	}

	@Override
	protected void writeRaster(ImageExporterBase.PageExportState state, RasterImage image, Stream outputStream,
			ImageOptionsBase _options, Rectangle pageSize) {
		IcoOptions options = TypeHelper.as(_options, IcoOptions.class);
		// Each page is encoded separately, so its byte size is known before the directory is
		// written.
		MemoryStream memStream = IcoConverter.writeIcoStream(image, options);
		int bitDepth = options.getBitsPerPixel();
		int colorsCount = 0;
		// A palette color count is given only for depths up to 8 bits, e.g. 4 bits gives 16;
		// deeper images record 0.
		if (bitDepth <= 8) {
			colorsCount = TypeHelper.toInt(MathUtils.pow(2.0, bitDepth));
		}
		IconDirectoryEntry entry = new IconDirectoryEntry(image.getWidth(), image.getHeight(),
				colorsCount, bitDepth);
		// The entry's byte size is the encoded stream's length, cast to int.
		entry.setBytesInRes((int) memStream.getLength());
		this.frames.addItem(entry, memStream);
	}

	@Override
	protected void beginExport(Image image, Stream outputStream, ImageOptionsBase options,
			ImageExporterBase.PageExportState state, Rectangle pageSize, boolean isSinglePage) {
		// Only keeps the stream; nothing is written here.
		this.stream = outputStream;
	}

	@Override
	protected void endExport(boolean flag, ImageExporterBase.PageExportState state) {
		// Writes the directory and all collected images in one call.
		IcoImage.saveIcons(this.stream, this.frames);
	}

}
