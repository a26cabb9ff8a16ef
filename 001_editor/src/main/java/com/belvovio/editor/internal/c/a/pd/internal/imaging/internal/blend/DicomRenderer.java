/*
 * Writes the pages of an export as frames of one DICOM output. beginExport copies the page box
 * into boundBox. On batch 0, renderCore shifts the box for an APNG frame, clips boundBox against
 * it, builds the DicomImageWriter and calls save. Every renderCore call then writes its page as a
 * frame, and endExport closes the writer. The batch-0 call must therefore come before any later
 * batch and before endExport.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom2.DicomImageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom4.ImageDataFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ApngFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.DicomRenderingOptions;
import com.belvovio.editor.internal.io.streams.Stream2;

public class DicomRenderer extends VectorRenderBase
{
	private Rectangle2 boundBox = new Rectangle2();
	/**
	 * Null until renderCore runs with batch index 0; later batches and endExport use this
	 * instance.
	 */
	private DicomImageWriter rasterizer;

	@Override
	protected String getFormatName()
	{
		return "Dicom";
	}

	@Override
	protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 imageOptions)
	{
		return false;
	}

	@Override
	protected boolean shouldStop()
	{
		return false;
	}

	@Override
	protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 options, Rectangle2 pageBox)
	{
		throw new NotSupportedException();
	}

	@Override
	protected void beginExport(RasterImage2 image, Stream2 stream, ImageOptionsBase2 options, PageExporter.ExportPageState state, Rectangle2 pageBox, boolean rotated)
	{
		pageBox.CloneTo(this.boundBox);
	}

	@Override
	protected void endExport(boolean failed, PageExporter.ExportPageState state)
	{
		this.rasterizer.close();
	}

	@Override
	protected void renderCore(PageExporter.ExportPageState state, RasterImage4 page, Stream2 stream, ImageOptionsBase2 options, Rectangle2 pageBox)
	{
		// Setup happens only on the first batch; later batches go straight to writeFrame with the
		// existing writer.
		if (state.getBatchIndex() == 0)
		{
			if (TypeHelper.isInstance(page, ApngFrame2.class))
			{
				ApngFrame2 apngFrame = (ApngFrame2) page;
				// Shifts the box by the frame's own offset. For example, box (0, 0, 100, 80) with
				// frame left 10 and top 5 becomes (10, 5, 100, 80), with a right edge of 110.
				pageBox = new Rectangle2(pageBox.getLeft() + apngFrame.getFrameLeft(), pageBox.getTop() + apngFrame.getFrameTop(), pageBox.getWidth(),
						pageBox.getHeight());
			}

			// When the page runs past the right or bottom of boundBox, boundBox keeps its
			// location. Each side becomes the smaller right or bottom minus its left or top: bound
			// (0, 0, 100, 80) with page right 110 and bottom 60 gives size 100 by 60.
			if (pageBox.getRight() > this.boundBox.getRight() || pageBox.getBottom() > this.boundBox.getBottom())
			{
				this.boundBox = new Rectangle2(this.boundBox.getLocation(),
						new Size2(ExtendedMath.min(pageBox.getRight(), this.boundBox.getRight()) - boundBox.getLeft(),
								ExtendedMath.min(pageBox.getBottom(), this.boundBox.getBottom()) - boundBox.getTop()));
			}

			DicomRenderingOptions opts = ImageDataFactory.withDefaults(TypeHelper.castTo(options, DicomRenderingOptions.class));
			this.rasterizer = new DicomImageWriter(stream, this.boundBox, this.getSourceImage().getSource(), opts, state.getExportedCount());
			this.rasterizer.save();
		}

		this.rasterizer.writeFrame(page);
	}
}
