package com.belvovio.editor.internal.layout4;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import com.belvovio.editor.internal.support.internal.DataStream;

/**
 Allows to specify a custom image during an image field merging event.
*/
public class ImageFieldMergingArgs extends FieldMergingArgsBase {
	/**
	 Creates an instance of this type.
	*/
	ImageFieldMergingArgs(Document doc, String tableName, int rowIndex, FieldMergeField fieldMergeField,
			String columnName, String documentFieldName, Object fieldValue, MergeFieldImageDimension width,
			MergeFieldImageDimension height) {
		// Width and height are assigned after super returns. The field declarations below have no
		// initializers, so nothing resets these values.
		super(doc, tableName, rowIndex, fieldMergeField, columnName, documentFieldName, fieldValue);
		setImageWidth(width);
		setImageHeight(height);
	}

	/**
	 * The image can come from a file name, a stream, a BufferedImage or a shape. These fields are
	 * independent, and setting one never clears the others.
	 */
	private String imageFileName;

	private DataStream imageStreamData;

	private BufferedImage image;

	private Shape shape;

	private MergeFieldImageDimension imageWidth;

	private MergeFieldImageDimension imageHeight;

	/**
	 Specifies the file name of the image.
	*/
	public String getImageFileName() {
		return imageFileName;
	}

	/**
	 Specifies the file name of the image.
	*/
	public void setImageFileName(String value) {
		imageFileName = value;
	}

	final DataStream getImageStreamData() {
		return imageStreamData;
	}

	/**
	 Specifies the image as the stream that contains its binary data.
	*/
	public InputStream getImageStream() {
		// The data stored by setImageStream is handed out as a java.io stream again.
		// getImageStreamData exposes the stored form to internal callers.
		return imageStreamData == null ? null : imageStreamData.toInputStream();
	}

	public void setImageStream(InputStream value) {
		// The stream is copied into a memory stream before storing, not kept as passed in.
		imageStreamData = DataStream.fromStream(value);
	}

	/**
	 Specifies the image as an Image instance.
	*/
	public BufferedImage getImage() {
		return image;
	}

	public void setImage(BufferedImage value) {
		image = value;
	}

	/**
	 Specifies the shape that receives the image.
	*/
	public Shape getShape() {
		return shape;
	}

	public void setShape(Shape value) {
		shape = value;
	}

	/**
	 * Starts as the width given to the constructor. The handler may replace it.
	 */
	public MergeFieldImageDimension getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(MergeFieldImageDimension value) {
		imageWidth = value;
	}

	/**
	 * Starts as the height given to the constructor. The handler may replace it.
	 */
	public MergeFieldImageDimension getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(MergeFieldImageDimension value) {
		imageHeight = value;
	}
}
