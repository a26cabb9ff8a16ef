/*
 * Plain holder that getJpegInfo fills while walking JPEG segments and that readJpegHead reads to
 * build a JpegImage. Fields that only the SOF branch sets keep their defaults when no supported
 * SOF segment precedes SOS.
 */
package com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.loaders;

import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.exif.JpegExifData;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JFIFData;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegDataReader;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegFrame;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.sources.StreamSource;

public class JpegLoaderInfo {

	/**
	 * Width and height are the frame dimensions after masking to unsigned 16 bits, so they range
	 * from 0 to 65535.
	 */
	private int width;
	private int height;
	/**
	 * Holds the color format code from getJpegInfo: 0 grayscale, 1 RGB, 3 YCbCr, 4 CMYK, 5 YCCK.
	 * Code 2 is remapped to 1 before it is stored.
	 */
	private int pixelFormat;
	/**
	 * Wraps the decoding controller set up in the SOF branch; readJpegHead attaches the created
	 * image back to it.
	 */
	private JpegDataReader jpegDataReader;
	/**
	 * Both profiles are set together, and only when ICC chunks were found in APP2 segments.
	 */
	private StreamSource cmykColorProfile;
	private StreamSource rgbColorProfile;
	private JFIFData jfifData;
	private JpegExifData exifData;
	/**
	 * Built from the COM segment bytes, one char per byte; a later COM segment replaces an earlier
	 * one.
	 */
	private String comment;
	/**
	 * The frame read from the SOF segment, which is also the source of the width, height and line
	 * size.
	 */
	private JpegFrame frame;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getPixelFormat() {
		return pixelFormat;
	}

	public void setPixelFormat(int pixelFormat) {
		this.pixelFormat = pixelFormat;
	}

	public JpegDataReader getJpegDataReader() {
		return jpegDataReader;
	}

	public void setJpegDataReader(JpegDataReader jpegDataReader) {
		this.jpegDataReader = jpegDataReader;
	}

	public StreamSource getCmykColorProfile() {
		return cmykColorProfile;
	}

	public void setCmykColorProfile(StreamSource cmykColorProfile) {
		this.cmykColorProfile = cmykColorProfile;
	}

	public StreamSource getRgbColorProfile() {
		return rgbColorProfile;
	}

	public void setRgbColorProfile(StreamSource rgbColorProfile) {
		this.rgbColorProfile = rgbColorProfile;
	}

	public JFIFData getJfifData() {
		return jfifData;
	}

	public void setJfifData(JFIFData jfifData) {
		this.jfifData = jfifData;
	}

	public JpegExifData getExifData() {
		return exifData;
	}

	public void setExifData(JpegExifData exifData) {
		this.exifData = exifData;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public JpegFrame getFrame() {
		return frame;
	}

	public void setFrame(JpegFrame frame) {
		this.frame = frame;
	}
}
