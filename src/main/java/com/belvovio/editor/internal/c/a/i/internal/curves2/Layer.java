/*
 * Holds one pattern layer: an id, a channel count, a size, an ASCII name, a Unicode name and an
 * IndexedImage with the pixels. createFrom builds a layer from pattern settings, or a small
 * default picture when none are given. setChannelPixels keeps width and height in step with the
 * image bounds. writeTo emits the fields in a fixed order and then pads from the record start with
 * AlignmentUtil.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.colors.IPatternSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

public final class Layer {

	private static final String EMPTY_NAME = "";
	private static final char NULL_CHAR = '\0';

	/**
	 * @return the layer ID.
	 */
	public int getLayerId() {
		return layerIndex;
	}

	public void setLayerId(int value) {
		layerIndex = value;
	}

	public short getChannelDepth() {
		return channelCount;
	}

	public void setChannelDepth(short value) {
		channelCount = value;
	}

	public short getWidth() {
		return width;
	}

	public void setWidth(short value) {
		width = value;
	}

	public short getHeight() {
		return height;
	}

	public void setHeight(short value) {
		height = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		// Trailing NUL characters are removed, and writeTo appends exactly one NUL to the name, so
		// the stored value holds no terminator of its own.
		name = value != null ? StringHelper.trimEnd(value, new char[]{NULL_CHAR}) : value;
	}

	public String getUnicodeName() {
		return unicodeName;
	}

	public void setUnicodeName(String value) {
		unicodeName = value != null ? StringHelper.trimEnd(StringHelper.copyOf(value), new char[]{NULL_CHAR}) : value;
	}

	public int[] getChannelIds() {
		// Without channel data, a shared empty array is returned instead of null.
		return channelData != null ? channelData.getPixels() : com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser.EMPTY_INTS;
	}

	/**
	 * @return Data length
	 */
	public int getDataLength() {
		// The fixed 16 bytes are added to the sizes of both names and the encoded channel data.
		// channelData is dereferenced here and in writeTo, so a layer from the bare constructor
		// needs setChannelData first; createFrom always sets it.
		return 16 +
				com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.getPascalStringSize(StringHelper.concat(new Object[]{name, Character.valueOf(NULL_CHAR)})) +
				com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.getPascalLength(unicodeName) +
				channelData.getEncodedLength();
	}

	private int layerIndex;

	/**
	 * Starts at three channels unless changed.
	 */
	private short channelCount = 3;

	private short width;

	private short height;

	private String name;

	private String unicodeName;

	private IndexedImage channelData;

	public IndexedImage getChannelData() {
		return channelData;
	}

	public void setChannelData(IndexedImage value) {
		channelData = value;
	}

	/**
	 * Initializes a new instance of the {@link Layer} class.
	 */
	public Layer() {
		// The id starts at 1, not 0.
		this.layerIndex = 1;
	}

	public static Layer createEmpty()
	{
		return createFrom(null);
	}

	public static Layer createFrom(IPatternSettings patternSettings) {
		Layer layer = new Layer();
		layer.setChannelData(new IndexedImage());
		if (patternSettings == null) {
			layer.setUnicodeName(StringHelper.copyOf(com.belvovio.editor.internal.c.a.i.internal.core.ByteSink.create().toString()));
			layer.setName(EMPTY_NAME);

			int white = Color.getWhite().toArgb();
			int black = Color.getBlack().toArgb();
			// Six pixels fit Rectangle(0, 0, 2, 3): width 2 times height 3 is 6, which passes the
			// length check in setChannelPixels.
			layer.setChannelPixels(new int[]{white, white, black, white, white, black}, new Rectangle(0, 0, 2, 3));
		} else {
			layer.setUnicodeName(patternSettings.getLabel());
			layer.setName(patternSettings.getTitle());
			// With no palette, no pixels are set, so the image stays empty and width and height
			// stay 0.
			if (patternSettings.getPalette() != null) {
				layer.setChannelPixels(patternSettings.getPalette(), new Rectangle(0, 0, patternSettings.getWidth(), patternSettings.getHeight()));
			}
		}

		return layer;
	}

	/**
	 * Writes layer to stream
	 *
	 * @param container Stream container
	 */
	public void writeTo(StreamContainer container) {
		// The start position is kept so the padding at the end is measured from the start of this
		// record.
		long start = container.getPosition();

		container.write(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.getBytes(layerIndex));

		// The cast picks the int overload of getBytes; height is written before width.
		container.write(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.getBytes((int) channelCount));
		container.write(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.getBytes(height));


		container.write(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.getBytes(width));
		com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.writeUnicodeString(container, StringHelper.concat(new Object[]{name, Character.valueOf(NULL_CHAR)}));
		com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.writePascalString(container, unicodeName);
		container.write(channelData.getEncodedData());
		// Four zero bytes follow the channel data.
		container.write(new byte[4]);
		AlignmentUtil.writePadding(container, start);
	}

	public void setChannelPixels(int[] pixels, Rectangle deltaRect) {
		// The pixel count must equal width times height, for example 6 for a 2×3 rectangle.
		// Otherwise it throws before any field changes.
		if (deltaRect.getWidth() * deltaRect.getHeight() != pixels.length) {
			throw new InvalidValueException("");
		}

		width = (short) deltaRect.getWidth();
		height = (short) deltaRect.getHeight();
		// The image is created on demand, so this also works on a layer from the bare constructor.
		if (channelData == null) {
			channelData = new IndexedImage();
		}

		channelData.setPixelsAndBounds(pixels, deltaRect);
	}
}
