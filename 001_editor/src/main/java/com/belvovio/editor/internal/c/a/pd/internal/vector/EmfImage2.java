/*
 * Holds an EMF image as a data object whose header record sets its size, clip and bounds, plus a
 * record list that is loaded lazily. Records are read from the stream container at most once by
 * cacheData, guarded by the cached flag, which setItems also raises. Font lookup and resize both
 * load the records before they scan or change the list. Rendering goes through PageRenderer and
 * needs EmfRasterizationOptions, and saveData writes the records with RecordWriter, going through
 * a temporary file when colors is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.vector;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.BoxReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.RecordWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.RectangleScaler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.archive.StreamUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.LinkObject;
import com.belvovio.editor.internal.c.a.pd.internal.emfheader.BaseRecord;
import com.belvovio.editor.internal.pdf.model.MixedRecord;
import com.belvovio.editor.internal.pdf.model.ParameterizedObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentEntriesRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.DataStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.emfrecords.TransformRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.EmfRasterizationOptions;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an EMF vector image.
 */
public final class EmfImage2 extends VectorImage2 {
	/**
	 * Holds the header record that getWidth, getHeight, cropping and resize read and change; the
	 * no-argument constructor leaves it null, so getWidth and getHeight return Integer.MIN_VALUE
	 * until setData is called.
	 */
	private DataStreamObject data;

	/**
	 * Becomes true once records are read from the stream or handed in through setItems; no shown
	 * code sets it back to false.
	 */
	private boolean cached = false;
	private ImageLoadOptions settings;

	public EmfImage2() {
	}

	/**
	 * Builds a header-only image: for width 10 and height 10 the bounds rectangle is 0, 0, 999,
	 * 999, and the transform comes from scaling those bounds with a 1 x 1 resolution and a 1 x 1
	 * device size.
	 */
	public EmfImage2(int width, int height) {
		BaseRecord header = new BaseRecord();
		Rectangle2 bounds = new Rectangle2(0, 0, width * 100 - 1, height * 100 - 1);
		Size2 resolution = new Size2(1, 1);
		Size2 deviceSize = new Size2(1, 1);
		header.setTransform(RectangleScaler.scaleRectangle(bounds, resolution, deviceSize));
		header.setMaxBounds(bounds);
		header.setResolution(resolution);
		header.setInverseTransform(deviceSize);
		// " EMF" signature
		header.setMode(1179469088);
		// The data object is created only after the header is complete, so it never holds a partly
		// built header.
		data = new DataStreamObject();
		data.setRecord(header);
	}

	public DataStreamObject getData() {
		return data;
	}

	public void setData(DataStreamObject value) {
		data = value;
	}

	@Override
	public boolean isCached() {
		return cached;
	}

	@Override
	public ObjectList getItems() {
		return super.getItems();
	}

	@Override
	public void setItems(ObjectList value) {
		// Raising the flag first stops a later cacheData call from reading the stream and
		// replacing the list supplied here.
		cached = true;
		super.setItems(value);
	}

	@Override
	public final long getFileFormat() {
		return 4096L;
	}

	@Override
	public final int getBitsPerPixel() {
		throw new NotImplementedException();
	}

	/**
	 * <p>
	 * Gets width in pixels
	 * </p>
	 * <p>
	 * If there is no header, function will return Integer.MIN_VALUE.
	 * </p>
	 * 
	 * 
	 */
	@Override
	public int getWidth() {
		// The width is worked out again from the header on each call, so it reflects any earlier
		// setBoundsRectangle or setClipRectangle.
		int toReturn = Integer.MIN_VALUE;
		if (this.data != null && this.data.getRecord() != null) {
			toReturn = TypeHelper.round(RectangleScaler.computeBounds(this.data.getRecord()).getWidth());
		}
		return toReturn;
	}

	/**
	 * <p>
	 * Gets height in pixels
	 * </p>
	 * <p>
	 * If there is no header, function will return Integer.MIN_VALUE.
	 * </p>
	 * 
	 * 
	 */
	@Override
	public int getHeight() {
		int toReturn = Integer.MIN_VALUE;
		if (this.data != null && this.data.getRecord() != null) {
			toReturn = TypeHelper.round(RectangleScaler.computeBounds(this.data.getRecord()).getHeight());
		}
		return toReturn;
	}

	public final ImageLoadOptions getSettings() {
		return settings;
	}

	public final void setSettings(ImageLoadOptions value) {
		settings = value;
	}

	@Override
	public void cacheData() {
		this.verifyNotDisposed();
		// Reads the records only on the first call; later calls do nothing apart from the disposal
		// check.
		if (!this.cached) {
			new BoxReader(this.getDataStreamContainer()).readItemsInto(this);
			this.cached = true;
		}
	}

	@Override
	public String[] getFontFamilyNames() {
		// The records must be loaded first, or the scan below would see an empty list.
		if (!this.cached) {
			this.cacheData();
		}

		List<String> result = new ArrayList<String>();

		// Names come from two kinds of record: the font info of each PatternResource, and the
		// label of each MixedRecord that a LinkObject in a comment record points to. Each name is
		// kept once, in order of first appearance, so the names Arial, Times, Arial give the
		// result Arial, Times.
		for (MetafileRecord item : (Iterable<MetafileRecord>) this.getItems()) {
			if (TypeHelper.isInstance(item, PatternResource.class)) {
				PatternResource drawTextRecord = (PatternResource) item;
				String fontName = drawTextRecord.getFontInfo().getFamilyName();
				if (!result.contains(fontName)) {
					result.add(fontName);
				}
			} else if (TypeHelper.isInstance(item, EmfCommentEntriesRecord.class)) {
				EmfCommentEntriesRecord commentRecord = (EmfCommentEntriesRecord) item;
				PdfObject[] entries = commentRecord.getEntries();
				// A comment record without entries adds no names.
				if (entries == null) {
					continue;
				}

				for (PdfObject entry : entries) {
					if (TypeHelper.isInstance(entry, LinkObject.class)) {
						LinkObject idRecord = (LinkObject) entry;
						ParameterizedObject idRecordMixedRecord = idRecord.getTarget();
						if (TypeHelper.isInstance(idRecordMixedRecord, MixedRecord.class)) {
							MixedRecord mixedRecordTemp = (MixedRecord) idRecordMixedRecord;
							String familyName = mixedRecordTemp.getLabel();
							if (!result.contains(familyName)) {
								result.add(familyName);
							}
						}
					}
				}
			}
		}

		return result.toArray(new String[result.size()]);
	}

	@Override
	public void setClipRectangle(Rectangle2 value) {
		this.verifyNotDisposed();
		// Differs from setBoundsRectangle only in the true flag passed to cropRegion.
		RectangleScaler.cropRegion((this.data.getRecord()), value, true);
	}

	@Override
	public void setBoundsRectangle(Rectangle2 bound) {
		this.verifyNotDisposed();
		RectangleScaler.cropRegion((this.data.getRecord()), bound, false);
	}

	/**
	 * <p>
	 * Resizes an image to the given width and height
	 * </p>
	 * <p>
	 * in pixels.
	 * </p>
	 * 
	 * @param newWidth
	 *            The new width.
	 * @param newHeight
	 *            The new height.
	 * @param method
	 *            The method.
	 */
	@Override
	public void resize(int newWidth, int newHeight, int method) {
		// save values for next calculations
		int origWidth = this.getWidth();
		// Both sizes must be read before setBoundsRectangle rewrites the header, because getWidth
		// and getHeight are derived from that header.
		int origHeight = this.getHeight();

		// crop and move the image to set size
		this.setBoundsRectangle(new Rectangle2(0, 0, newWidth, newHeight));

		// modify scale transformation records
		this.cacheData();
		// An image with zero or one record keeps its records unchanged; only its header bounds are
		// changed.
		ObjectList items = this.getItems();
		int itemsCount = items.size();
		if (itemsCount > 1) {
			// calc scale factors
			double widthFactor = newWidth * 1.0 / origWidth;
			// For an original width of 200 and a new width of 100, widthFactor is 0.5.
			double heightFactor = newHeight * 1.0 / origHeight;

			// offsets that keep the top-left corner in place after scaling
			Rectangle2 bounds = this.data.getRecord().getMinBounds();
			// With a left bound of 40 and a factor of 0.5, dx = 40 - round(20) = 20.
			int dx = bounds.getLeft() - TypeHelper.round(bounds.getLeft() * widthFactor);
			int dy = bounds.getTop() - TypeHelper.round(bounds.getTop() * heightFactor);

			// Create Scale Transform record
			TransformRecord transformRecord = new TransformRecord();
			// The record type value and graphics mode value are passed on unchanged for
			// RecordWriter to write out.
			transformRecord.setRecordType(36);
			transformRecord.setGraphicsMode(2);
			Matrix2 scaleMatrix = new Matrix2((float) widthFactor, 0.0F, 0.0F, (float) heightFactor, dx, dy);
			transformRecord.setTransform(scaleMatrix);

			// Add Scale Transform records right after each record of type 35
			for (int counter = 0; counter < itemsCount; counter++) {
				// The loop stops at the count taken before any insert, and each insert moves later
				// records one place down. A single TransformRecord instance is inserted at every
				// position, so a later change to it shows in all of them.
				ObjectBase r = (ObjectBase) items.get(counter);
				if (r.getObjectType() == 35) {
					int position = counter + 1;
					items.insertItem(position, transformRecord);
				}
			}

			// also insert the transform at position 1
			items.insertItem(1, transformRecord);
		}
	}

	@Override
	public void resize(int newWidth, int newHeight, QuantizationOptions method) {
		throw new NotImplementedException("Not implemented.");
	}

	@Override
	public void rotateFlip(int value) {
		throw new NotImplementedException("Not implemented.");
	}

	@Override
	public void setPalette(ColorPalette3 value, boolean updateColors) {
		throw new NotImplementedException("Not valid for vector images");
	}

	@Override
	public ImageOptionsBase2 getDefaultOptions(Object[] args) {
		// Only a call with exactly three arguments (a Color2, a page width and a page height)
		// builds EMF options; any other count, or an argument that fails to convert, falls back to
		// the base options with the same arguments.
		if (args.length != 3) {
			return super.getDefaultOptions(args);
		}

		Color2 background = new Color2();
		try {
			// The colour is copied into a new Color2, so the caller's object is not shared with
			// the options.
			TypeHelper.cast(args[0], Color2.class).CloneTo(background);
		} catch (RuntimeException e) {
			return super.getDefaultOptions(args);
		}
		int pageWidth;
		try {
			pageWidth = NumberConverter2.toInt(args[1]);
		} catch (RuntimeException e) {
			return super.getDefaultOptions(args);
		}
		int pageHeight;
		try {
			pageHeight = NumberConverter2.toInt(args[2]);
		} catch (RuntimeException e) {
			return super.getDefaultOptions(args);
		}

		EmfRasterizationOptions result = new EmfRasterizationOptions();
		result.setBackgroundColor(background);
		result.setPageWidth(pageWidth);
		result.setPageHeight(pageHeight);
		return result;
	}

	@Override
	public PageContentBuilder rasterize(VectorRasterizationOptions options) {
		// Any options type other than EmfRasterizationOptions, and null, throws instead of
		// rendering.
		EmfRasterizationOptions emfOptions = TypeHelper.tryCast(options, EmfRasterizationOptions.class);
		if (emfOptions == null) {
			throw new ArgumentException("Options is not EmfRasterizationOptions");
		}

		// Renders from the image's stream container, with index 0 passed to the renderer.
		return PageRenderer.renderImage(this, this.getDataStreamContainer(), 0, emfOptions);
	}

	@Override
	public Page2 createPage(ImageOptionsBase2 options, int pageIndex, Rectangle2 clip) {
		// Only the vector rasterization options inside the save options are used; they must be EMF
		// options.
		EmfRasterizationOptions emfOptions = TypeHelper.tryCast(options.getVectorRasterizationOptions(), EmfRasterizationOptions.class);
		if (emfOptions == null) {
			throw new ArgumentException("Options is not EmfRasterizationOptions");
		}

		// A new renderer is created for each call, tied to this image and the given page index.
		PageRenderer renderer = new PageRenderer(this, pageIndex);

		return renderer.drawPage(emfOptions, clip);
	}

	@Override
	public void setRasterized(PageContentBuilder value) {
		throw new NotImplementedException();
	}

	/**
	 * <p>
	 * Save image data to specified stream
	 * </p>
	 * 
	 * @param stream
	 *            The stream.
	 */
	@Override
	protected void saveData(Stream2 stream) {
		Stream2 rasterStream = stream;
		String systemTempFilePath = StringUtils.EMPTY;
		try {
			// When colors is set, the records are first written to a temporary file and only then
			// copied into the target stream.
			boolean isResampled = this.colors != null;
			if (isResampled) {
				systemTempFilePath = PathUtils.getTempFileName();
				rasterStream = new FileStream2(systemTempFilePath, 2);
			}
			StreamContainer2 sc = new StreamContainer2(rasterStream);
			try {
				// The stream container is disposed even if writing fails.
				new RecordWriter(sc).write(this);
			} finally {
				sc.dispose();
			}
			if (isResampled) {
				// The temporary stream is rewound so the copy starts from the first written byte.
				rasterStream.setPosition(0);
				StreamUtils.writeWithPassword(rasterStream, stream, "image.emf");
			}
		} finally {
			try {
				// Cleanup runs only when a temporary stream was used: that stream is passed to
				// compressImage, disposed, and its file deleted. Any exception thrown here is
				// discarded, so it cannot replace an exception from the write itself.
				if (rasterStream != stream) {
					StreamUtils.compressImage(rasterStream);
					rasterStream.dispose();
					FileOperations.deleteFile(systemTempFilePath);
				}
			} catch (Throwable e) {
			}
		}
	}
}
