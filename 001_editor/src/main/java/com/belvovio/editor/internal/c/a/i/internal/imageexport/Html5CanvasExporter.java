/*
 * Exports a single page as an HTML5 canvas by handing the rendered page, the options and the
 * source image to Html5CanvasWriter. notifyPageStart stores the page's image, which renderPage
 * then passes on, so the start notice must come before rendering. There is no direct export path.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.c.a.i.FileFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.Html5CanvasOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.html5canvas.Html5CanvasWriter;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class Html5CanvasExporter extends VectorRasterizingExporter {

	@Override
	protected String getExporterName() {
		// The name is formatted by EnumExtensions from a FileFormat value.
		return EnumExtensions.toString(FileFormat.class, 4194304L);
	}

	@Override
	protected boolean isSinglePageOnly() {
		return true;
	}

	/**
	 * Set in notifyPageStart and read in renderPage.
	 */
	private Image image;

	@Override
	protected void renderPage(ImageExporterBase.PageExportState state, Page2 page, Stream outputStream,
			ImageOptionsBase options, Rectangle pageSize) {
		// Nothing is written when the page is null or the options are not Html5CanvasOptions.
		if ((page != null) && TypeHelper.is(options, Html5CanvasOptions.class)) {
			Html5CanvasWriter.write(outputStream, page, (Html5CanvasOptions) options, this.image);
		}
	}

	@Override
	protected void notifyPageStart(ImageExporterBase.PageExportState state, Image image) {
		super.notifyPageStart(state, image);
		this.image = image;
	}

	@Override
	protected boolean canExportDirectly(Image image, ImageOptionsBase options) {
		// Always false, so export goes through page rendering rather than exportDirect.
		return false;
	}

	@Override
	protected void exportDirect(Image image, Stream outputStream, ImageOptionsBase options, Rectangle pageSize) {
		throw new NotImplementedException();
	}
}
