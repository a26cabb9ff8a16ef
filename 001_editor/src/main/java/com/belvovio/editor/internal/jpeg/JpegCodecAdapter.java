/*
 * Exposes a ScanDecoder through the ImageCodec2 interface, taking readiness and header settings
 * from it. Decoding is routed through encode: decode wraps the caller's RowDecoder in an
 * Rgb24ToArgbAdapter and asks for 24-bit RGB rows. encode then hands the data source, the writer,
 * the settings and the pixel mapper to an ImageTileWriter.
 */
package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.c.a.e.internal.codec2.ImageCodec2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.ScanDecoder;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class JpegCodecAdapter implements ImageCodec2
{
	@Override
	public boolean isReady() { return this.getDataSource().getScanIndex() != 5; }

	@Override
	public RawDataSettings2 getHeader() { return this.getDataSource().getHuffmanDecoder(); }

	private final ScanDecoder dataSource;

	public ScanDecoder getDataSource() {
		return dataSource;
	}

	/**
	 * Stays null until setPixelMapper is called; encode passes it to ImageTileWriter as it stands.
	 */
	private JpegImage2 pixelMapper;

	public JpegImage2 getPixelMapper() {
		return pixelMapper;
	}

	public void setPixelMapper(JpegImage2 value) {
		pixelMapper = value;
	}

	public JpegCodecAdapter(ScanDecoder dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public void decode(Rectangle2 tileRectangle, RowDecoder decoder) {

		Rgb24ToArgbAdapter adapter = new Rgb24ToArgbAdapter(decoder);
		// A fresh settings object carrying only the RGB24 format, while the adapter sits between
		// the tile writer and the caller's decoder.
		RawDataSettings2 settings = new RawDataSettings2();
		settings.setPixelFormat(PixelFormat2.rgb24Bpp());

		this.encode(tileRectangle.copy(), settings, adapter);
	}

	@Override
	public void encode(Rectangle2 tile, RawDataSettings2 targetDataSettings, RowWriter writer) {
		new ImageTileWriter(this.getDataSource(), writer, targetDataSettings, this.getPixelMapper()).writeTo(tile.copy());
	}
}
