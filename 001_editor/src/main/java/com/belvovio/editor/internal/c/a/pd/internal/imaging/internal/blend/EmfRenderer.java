/*
 * Writes EMF output in one pass for EmfImage2 and VectorImage2 sources, and page by page for the
 * rest. Both paths share one pattern when the Compress option is set. They write into a temporary
 * file, rewind it and copy it into the caller's stream under the entry name image.emf. Their
 * finally block then disposes that temporary stream and deletes its file. beginExport must run
 * before renderPage, which reads the stored image's rotation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.archive.StreamUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.RecordWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization3.PageSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.CompressibleOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.EmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.VectorImage2;
import com.belvovio.editor.internal.c.a.pd.internal.recording2.PageImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.FileStream2;

public class EmfRenderer extends RasterHandler
{
	private RasterImage2 image;

	@Override
	protected String getFormatName()
	{
		return "Emf";
	}

	@Override
	protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 imageOptions)
	{
		// Only these two source types take the single-pass route through exportSingle.
		return TypeHelper.isInstance(image, EmfImage2.class)
				|| TypeHelper.isInstance(image, VectorImage2.class);
	}

	@Override
	protected boolean shouldStop()
	{
		return true;
	}

	@Override
	protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 options, Rectangle2 pageBox)
	{
		CompressibleOptions exportOptions = (CompressibleOptions) options;
		Stream2 outputStream = stream;
		// Stays empty unless compression is on. Cleanup runs only when outputStream was replaced,
		// so the delete only sees a path returned by getTempFileName.
		String tmpFile = StringUtils.EMPTY;

		try
		{
			boolean compressed = exportOptions.getCompress();
			if (compressed)
			{
				tmpFile = PathUtils.getTempFileName();
				// From here on all output goes to the temporary file instead of the caller's
				// stream.
				outputStream = new FileStream2(tmpFile, 2);
			}

			if (TypeHelper.isInstance(image, EmfImage2.class))
			{
				// Writing starts at offset 0 whichever stream is in use.
				outputStream.setPosition(0L);

				EmfImage2 emfImage = (EmfImage2) image;
				StreamContainer2 container = new StreamContainer2(outputStream);
				try
				{
					RecordWriter writer = new RecordWriter(container);
					writer.write(emfImage);
				}
				finally
				{
					// The container is closed even if writing the records throws.
					container.close();
				}
			}
			else if (TypeHelper.isInstance(image, VectorImage2.class))
			{
				PageImage emfImage = new PageImage(image.getBounds(), new Size2(100, 100), new Size2(1, 1));
				emfImage.setRotation(image.getRotation());

				// The vector source is rasterized with its options, cast to
				// VectorRasterizationOptions. PageSerializer then writes the resulting content
				// into the PageImage.
				PageContentBuilder builder = TypeHelper.castTo(image, VectorImage2.class).rasterize(TypeHelper.castTo(options.getVectorRasterizationOptions(), VectorRasterizationOptions.class));

				PageSerializer iterator = new PageSerializer(builder, emfImage);
				iterator.serialize();

				VectorImage2 vectorImage = emfImage.getPage();
				try
				{
					vectorImage.save(outputStream);
				}
				finally
				{
					vectorImage.close();
				}
			}

			if (compressed)
			{
				// Rewinds the temporary file so its whole content is copied into the caller's
				// stream.
				outputStream.setPosition(0L);
				StreamUtils.writeWithPassword(outputStream, stream, "image.emf");
			}
		}
		finally
		{
			// Any exception during cleanup is caught and dropped, so an exception from the main
			// block is not replaced by one from disposal or deletion.
			try
			{
				// This is a reference comparison: only a temporary stream is compressed, disposed
				// and deleted here, and the caller's stream is left open.
				if (outputStream != stream)
				{
					StreamUtils.compressImage(outputStream);
					outputStream.dispose();
					FileOperations.deleteFile(tmpFile);
				}
			}
			catch (Throwable ex)
			{

			}
		}
	}

	@Override
	protected void beginExport(RasterImage2 image, Stream2 stream, ImageOptionsBase2 options, PageExporter.ExportPageState state, Rectangle2 pageBox, boolean rotated)
	{
		this.image = image;
	}

	@Override
	protected void renderPage(PageExporter.ExportPageState state, Page2 page, Stream2 stream, ImageOptionsBase2 options, Rectangle2 pageBox)
	{
		CompressibleOptions exportOptions = (CompressibleOptions) options;
		Stream2 outputStream = stream;
		String tmpFile = StringUtils.EMPTY;

		try
		{
			boolean compressed = exportOptions.getCompress();
			if (compressed)
			{
				tmpFile = PathUtils.getTempFileName();
				outputStream = new FileStream2(tmpFile, 2);
			}

			// The page rectangle starts at 0, 0 and takes the page's rounded X and Y as its size.
			Rectangle2 pageRect = new Rectangle2(0, 0, page.getRoundedX(), page.getRoundedY());
			PageImage emfImage = new PageImage(pageRect, new Size2(100, 100), new Size2(1, 1));
			// Throws NullPointerException if beginExport has not stored the image.
			emfImage.setRotation(this.image.getRotation());
			PageSerializer iterator = new PageSerializer(page, emfImage);
			iterator.serialize();

			VectorImage2 vectorImage = emfImage.getPage();
			try
			{
				vectorImage.save(outputStream);
			}
			finally
			{
				vectorImage.close();
			}

			if (compressed)
			{
				outputStream.setPosition(0L);
				StreamUtils.writeWithPassword(outputStream, stream, "image.emf");
			}
		}
		finally
		{
			try
			{
				if (outputStream != stream)
				{
					StreamUtils.compressImage(outputStream);
					outputStream.dispose();
					FileOperations.deleteFile(tmpFile);
				}
			}
			catch (Throwable ex)
			{

			}
		}
	}
}
