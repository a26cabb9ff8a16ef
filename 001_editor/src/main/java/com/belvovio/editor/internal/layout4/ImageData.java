package com.belvovio.editor.internal.layout4;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;
import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import javax.imageio.ImageIO;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.zzZFs;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 Represents image data of the shape.
*/
public class ImageData implements BorderAttrAccessor {
	/**
	 * Crop, brightness, contrast, bi-level and gray-scale values are read and written on this
	 * shape (through getShapeInfo), not kept in this object.
	 */
	private ShapeBase shape;

	private BorderCollection borders;

	/**
	 * Built once in the static initializer and shared by every instance. getPossibleBorderKeys
	 * returns this same map, so any change to it is seen everywhere.
	 */
	private static AttributeKeyMap<Integer, Integer> possibleBorderKeys;

	/**
	 * Image bytes, links, file and stream I/O, size and format are all delegated to this holder.
	 */
	private ImageContainer imageHolder;

	static {
		possibleBorderKeys = new AttributeKeyMap<Integer, Integer>();
		possibleBorderKeys.add((int) 3, (int) 4106);
		possibleBorderKeys.add((int) 1, (int) 4107);
		possibleBorderKeys.add((int) 0, (int) 4108);
		possibleBorderKeys.add((int) 2, (int) 4109);
	}

	ImageData(ShapeBase shape, Document document) {
		this.shape = shape;
		// The shape's markup language picks the adapter given to the holder: value 1 selects one
		// adapter, and any other value selects the other.
		imageHolder = shape.getMarkupLanguage() == 1
				? new ImageContainer(document, new ShapeImageAccessor(shape), new StreamTransformer())
				: new ImageContainer(document, new ShapeImageSource(shape), new StreamTransformer());
	}

	/**
	 Sets a new image.

	 @param image New value for the image.
	*/
	public void setImage(BufferedImage image) throws Exception {
		imageHolder.setImage(image);
	}

	/**
	 Sets new image data from a stream.

	 @param stream New value for the image.
	*/
	public void setImage(InputStream stream) throws Exception {
		// Routes stream input through setImageFromBinary, so stream input and internal binary
		// input share one path.
		setImageFromBinary(DataStream.fromStream(stream));
	}

	final void setImageFromBinary(DataStream stream) throws Exception {
		imageHolder.setImageFromStream(stream);
	}

	/**
	 Sets image data from a file.

	 @param fileName File name to a new image.
	*/
	public void setImage(String fileName) throws Exception {
		imageHolder.setImage(fileName);
	}

	/**
	 Represents the image as an Image value.
	*/
	public BufferedImage toImage() throws Exception {
		return ImageIO.read(imageHolder.getImageStream().toInputStream());
	}

	/**
	 Represents the image data as a stream.
	*/
	public InputStream toStream() throws Exception {
		return imageHolder.getImageStream().toInputStream();
	}

	/**
	 Represents the image data as a byte array.
	*/
	public byte[] toByteArray() throws Exception {
		return imageHolder.toByteArray();
	}

	/**
	 Saves the image data to a stream.

	 @param outputStream The stream to write the image data to.
	*/
	public void save(OutputStream outputStream) throws Exception {
		// The image is written into an intermediate buffer, and then that buffer is copied to
		// outputStream. Keep the write, the call with 0 and the copy in this order.
		ByteStream2 memoryStream = new ByteStream2();
		writeImageTo(memoryStream);
		memoryStream.setPosition((long) 0);
		memoryStream.copyTo(DataStream.fromOutput(outputStream));
	}

	private void writeImageTo(DataStream stream) throws Exception {
		imageHolder.saveToStream(stream);
	}

	/**
	 Saves the image data to a file.

	 @param fileName File name to save image.
	*/
	public void save(String fileName) throws Exception {
		imageHolder.save(fileName);
	}

	public byte[] getImageBytes() throws Exception {
		return imageHolder.getImageBytes();
	}

	/**
	 Sets image data to a new array.

	 @param value New value for the image.
	*/
	public void setImageBytes(byte[] value) throws Exception {
		imageHolder.setImageBytes(value);
	}

	/**
	 Returns true in case image data is set up, and false otherwise.
	*/
	public boolean hasImage() throws Exception {
		return imageHolder.hasImage();
	}

	public ImageSize getImageSize() throws Exception {
		return imageHolder.getImageSize();
	}

	public int getImageType() throws Exception {
		return imageHolder.getImageType();
	}

	final boolean isImageBytes(byte[] imageBytes) throws Exception {
		return imageHolder.trySetImageBytes(imageBytes);
	}

	/**
	 Indicates whether image contains a reference to another source file.
	*/
	public boolean isLink() throws Exception {
		return imageHolder.isLink();
	}

	/**
	 Indicates whether image contains only reference to another source file, not its own image data.
	*/
	public boolean isLinkOnly() throws Exception {
		return imageHolder.isLinkOnly();
	}

	/**
	 Gets the full name of a linked data source.
	*/
	public String getSourceFullName() throws Exception {
		return imageHolder.getSourceFullName();
	}

	/**
	 Sets the full name of a linked data source.
	*/
	public void setSourceFullName(String value) throws Exception {
		imageHolder.setSourceFullName(value);
	}

	public String getTitle() {
		// The cast assumes the attribute under this key holds a String, as setTitle stores it.
		return (String) fetchAttribute(4103);
	}

	public void setTitle(String value) {
		MapUtil.checkNotNull(value, "value");
		setAttribute(4103, value);
	}

	public double getCropTop() {
		return shape.getShapeInfo().getCropTop();
	}

	public void setCropTop(double value) {
		shape.getShapeInfo().setCropTop(value);
	}

	public double getCropBottom() {
		return shape.getShapeInfo().getCropBottom();
	}

	public void setCropBottom(double value) {
		shape.getShapeInfo().setCropBottom(value);
	}

	public double getCropLeft() {
		return shape.getShapeInfo().getCropLeft();
	}

	public void setCropLeft(double value) {
		shape.getShapeInfo().setCropLeft(value);
	}

	public double getCropRight() {
		return shape.getShapeInfo().getCropRight();
	}

	public void setCropRight(double value) {
		shape.getShapeInfo().setCropRight(value);
	}

	/**
	 * Arguments go in the order left, right, top, bottom, unlike the top-first order of the
	 * getters above.
	 */
	final zzZFs getCropRectangle() {
		return new zzZFs(getCropLeft(), getCropRight(), getCropTop(), getCropBottom());
	}

	/**
	 Border collection accessor.
	*/
	public BorderCollection getBorders() {
		// Created on first access and then reused, so every call returns the same collection.
		if (borders == null) {
			borders = new BorderCollection(this);
		}
		return borders;
	}

	/**
	 The color key for image transparency.
	*/
	public Color getChromaKey() {
		return getChromaKeyHolder().toColor();
	}

	public void setChromaKey(Color value) {
		setChromaKeyHolder(ColorValue2.fromColor(value));
	}

	final ColorValue2 getChromaKeyHolder() {
		// Reads through fetchShapeAttr. The cast requires the stored value to be a ColorValue2, as
		// setChromaKeyHolder writes it.
		return (ColorValue2) fetchAttribute(263);
	}

	private void setChromaKeyHolder(ColorValue2 value) {
		setAttribute(263, value);
	}

	/**
	 The brightness of the image.
	*/
	public double getBrightness() {
		return shape.getShapeInfo().getBrightness();
	}

	/**
	 * Accepts 0.0 to 1.0 inclusive. Anything else throws before the shape is touched.
	 */
	public void setBrightness(double value) {
		if (value < 0.0 || value > 1.0) {
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n"
					+ "Parameter name: value");

		}
		shape.getShapeInfo().setBrightness(value);
	}

	/**
	 The contrast of the image.
	*/
	public double getContrast() {
		return shape.getShapeInfo().getContrast();
	}

	/**
	 * Same inclusive 0.0 to 1.0 range as brightness.
	 */
	public void setContrast(double value) {
		if (value < 0.0 || value > 1.0) {
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n"
					+ "Parameter name: value");

		}
		shape.getShapeInfo().setContrast(value);
	}

	/**
	 When true a picture will be displayed in black and white mode.
	*/
	public boolean getBiLevel() {
		return shape.getShapeInfo().getBiLevel();
	}

	public void setBiLevel(boolean value) {
		shape.getShapeInfo().setBiLevel(value);
	}

	/**
	 When true a picture will be displayed in grey scale mode.
	*/
	public boolean getGrayScale() {
		return shape.getShapeInfo().getGrayScale();
	}

	public void setGrayScale(boolean value) {
		shape.getShapeInfo().setGrayScale(value);
	}

	/**
	 * Shifts -0.5..0.5 onto 0..1. For example, -0.5 gives 0.0, 0.0 gives 0.5 and 0.5 gives 1.0.
	 * toEscherBrightness is the exact inverse.
	 */
	static double fromEscherBrightness(double escherBrightness) {
		if (escherBrightness < -0.5 || escherBrightness > 0.5) {
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n"
					+ "Parameter name: escherBrightness");

		}
		return escherBrightness + 0.5;
	}

	static double toEscherBrightness(double percent) {
		if (percent < 0.0 || percent > 1.0) {
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n"
					+ "Parameter name: percent");

		}
		return percent - 0.5;
	}

	/**
	 * No range check. Values up to 1 are halved (1 gives 0.5). Larger values give (c - 0.5) / c,
	 * so 2 gives 0.75, and results approach but never pass 1.
	 */
	static double toEscherContrast(double c) {
		if (c <= 1) {
			return c / 2;
		} else {
			return (c - 0.5) / c;
		}
	}

	static double fromEscherContrast(double percent) {
		if (percent < 0.0 || percent > 1.0) {
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n"
					+ "Parameter name: percent");

		}
		// Inverse of toEscherContrast. For example, 0.5 gives 1 and 0.75 gives 0.5 / 0.25 = 2.
		if (percent <= 0.5) {
			return percent * 2;
		} else if (percent < 1.0) {
			return 0.5 / (1 - percent);
		} else {
			// At exactly 1.0 the formula would divide by zero, so the largest finite double is
			// returned instead. Passing that back through toEscherContrast yields 1.0.
			return Double.MAX_VALUE;
		}
	}

	final byte[] getRawImageBytes() throws Exception {
		return imageHolder.getSourceFileBytes();
	}

	final byte[] transformImageBytes(byte[] sourceFileBytes, ConvertOptions userOptions,
			ConvertOptions internalOptions, int formatCode) throws Exception {
		return imageHolder.compressImage(sourceFileBytes, userOptions, internalOptions, formatCode);
	}

	final boolean hasChromaKey() {
		// Checks only the shape's direct attribute through getDirectShapeAttr, unlike
		// getChromaKeyHolder, which goes through fetchShapeAttr.
		if (shape.getDirectShapeAttr(263) != null) {
			return true;
		} else {
			return false;
		}
	}

	final boolean isImageEmpty() throws Exception {
		return imageHolder.hasBinaryData();
	}

	final int getFormatCode() throws Exception {
		return imageHolder.getImageType();
	}

	private Object fetchAttribute(int key) {
		return shape.fetchShapeAttr(key);
	}

	private void setAttribute(int key, Object value) {
		shape.setShapeAttr(key, value);
	}

	/**
	 For internal use only.
	*/
	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object getDirectBorderAttr(int key) {
		return shape.getDirectShapeAttr(key);
	}

	/**
	 For internal use only.
	*/
	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object fetchInheritedBorderAttr(int key) {
		return shape.fetchInheritedShapeAttr(key);
	}

	/**
	 For internal use only.
	*/
	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setBorderAttr(int key, Object value) {
		// Writes into the same shape attribute store that holds the title and chroma key.
		setAttribute(key, value);
	}

	/**
	 For internal use only.
	*/
	@Override
	@ReservedForInternalUse
	@Deprecated
	public AttributeKeyMap<Integer, Integer> getPossibleBorderKeys() {
		return possibleBorderKeys;
	}
}
