/*
 * Keeps one renderer per owner object in a shared static map, and each renderer forwards its draw
 * calls to the TileLayout it wraps. attach finds the outermost image above the given value and
 * keeps that image's data as a tag. It hands the data to render, which turns a valid
 * EncodedPayload into a text tile. If render gives nothing, attach uses an empty TileLayout.
 * attach, fetch and detach all go through the same lock, so fetch only finds a renderer after
 * attach has stored one for that key. Of the draw methods, only drawBytes also passes on the
 * stored tag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.BoundedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiles.DefaultTileBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching.ProcessingCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiles.TileBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiles.TileLayout;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Marshal2;

public class TextRenderer
{
	/**
	 * Layout that every draw method delegates to; it is set once in a constructor and never
	 * replaced.
	 */
	private final TileLayout target;

	/**
	 * Data taken from the outermost image when attach built this renderer, or null; only drawBytes
	 * forwards it.
	 */
	private final Object tag;

	/**
	 * Shared by every instance and touched only while holding lock.
	 */
	private static final AttributeMap cache = new AttributeMap();
	private static final Object lock = new Object();

	///<summary>
	/// Creates instance of <typeparamref name="TextRenderer"/> class.
	///</summary>
	///<param name="tile">The tile layout to draw.</param>
	public TextRenderer(final TileLayout tile)
	{
		// The public constructor leaves the tag null, so drawBytes on such a renderer passes null
		// to the layout.
		this.target = tile;
		this.tag = null;
	}

	/**
	 * Used by attach, which supplies both the built layout and the captured tag.
	 */
	private TextRenderer(final TileLayout tile, Object tag)
	{
		this.target = tile;
		this.tag = tag;
	}

	///<summary >
	/// Stores instance of <typeparamref name="TextRenderer"/> for <paramref name="key"/>, tagged with the root image tag of <paramref name="value"/>.
	///</summary >
	///<param name="key">The owner object.</param >
	///<param name="value">The image object.</param >
	public static void attach(final Object key, final Object value)
	{
		TileLayout tile = null;
		Object tag = null;
		// A null value skips the image lookup entirely, leaving an empty layout and a null tag.
		if (value != null)
		{
			final RasterImage2 rasterImage = findRoot(value);
			if (rasterImage != null)
			{
				// The tag is kept even when render produces no layout, so drawBytes still receives
				// it.
				tag = rasterImage.getData();
				tile = render(TypeHelper.cast(tag, EncodedPayload.class));
			}
		}

		// render returns null for a null payload and whenever one of its checks fails; the empty
		// layout keeps the stored renderer usable.
		if (tile == null)
		{
			tile = new TileLayout();
		}

		final TextRenderer draw = new TextRenderer(tile, tag);
		// The map is built before the lock is taken, so only the map insert is serialised.
		synchronized (lock)
		{
			cache.put(key, draw);
		}
	}

	///<summary >
	/// Loads instance of <typeparamref name="TextRenderer"/> stored using <paramref name="key"/>.
	///</summary >
	///<param name="key">The owner object.</param >
	///<returns>The instance of <typeparamref name="TextRenderer"/>.</returns>
	public static TextRenderer fetch(final Object key)
	{
		// Uses the same lock as attach and detach, so a lookup never overlaps a concurrent insert
		// or removal.
		synchronized (lock)
		{
			return (TextRenderer) cache.get(key);
		}
	}

	///<summary >
	/// Removes an instance of <typeparamref name="TextRenderer"/> stored using <paramref name="key"/>.
	///</summary >
	public static void detach(final Object key)
	{
		synchronized (lock)
		{
			cache.remove(key);
		}
	}

	///<summary>Draws encoded <typeparamref name="CodecInfo"/> object.</summary>
	///<param name="g">The graphics context.</param>
	///<param name="tile">The tile to draw in.</param>
	///<param name="encoder">The codec object.</param>
	///<param name="palette">The palette of codec object.</param>
	///<param name="opts">The processing options.</param>
	public final void drawCodec(final BoundedImage g, final Rectangle2 tile, final CodecInfo encoder, ColorPalette3 palette, ProcessingCache opts)
	{
		this.target.draw(encoder, tile, g, palette, opts);
	}

	///<summary>Draws <paramref name="rgba"/> array as is.</summary>
	///<param name="g">The graphics context.</param>
	///<param name="tile">The tile to draw in.</param>
	///<param name="rgba">Raw raster data.</param>
	///<param name="palette">The palette of codec object.</param>
	///<param name="opts">The processing options.</param>
	public final void drawRaster(final BoundedImage g, final Rectangle2 tile, final int[] rgba, ColorPalette3 palette, ProcessingCache opts)
	{
		this.target.draw(new RasterSource(rgba), tile, g, palette, opts);
	}

	///<summary>Draws <paramref name="rgba"/> array as is.</summary>
	///<param name="g">The graphics context.</param>
	///<param name="tile">The tile to draw in.</param>
	///<param name="rgba">Raw raster data.</param>
	///<param name="palette">The palette of codec object.</param>
	///<param name="opts">The processing options.</param>
	public void drawLongs(final BoundedImage g, final Rectangle2 tile, final long[] rgba, ColorPalette3 palette, ProcessingCache opts)
	{
		this.target.draw(rgba, tile, g, palette, opts);
	}

	///<summary>Draws <paramref name="data"/> array as is.</summary>
	///<param name="g">The graphics context.</param>
	///<param name="tile">The tile to draw in.</param>
	///<param name="data">Raw data to be decoded.</param>
	///<param name="settings">The raw data settings.</param>
	///<param name="opts">The processing options.</param>
	public void drawBytes(final BoundedImage g, final Rectangle2 tile, final byte[] data, final RawDataSettings2 settings, ProcessingCache opts)
	{
		// This is the only draw path that also receives the tag captured by attach.
		this.target.draw(data, settings, tile, g, opts, this.tag);
	}

	///<summary>Draws <paramref name="jbg"/>and converts image.</summary>
	///<param name="jbg">The bitmap object.</param>
	///<param name="palette">Result color palette.</param>
	///<param name="opts">The processing options.</param>
	public void drawSurface(final Bitmap2 jbg, ColorPalette3 palette, ProcessingCache opts)
	{
		this.target.draw(jbg, palette, opts);
	}

	/**
	 * Checks the payload and unmasks its text and options. It draws the lines in black on a white
	 * w by h bitmap with a one-pixel border, then packs the pixels into a one-bit TileBuffer. Any
	 * failed check returns null.
	 */
	private static TileLayout render(final EncodedPayload payload)
	{
		TileLayout tile = null;
		if (payload != null)
		{
			final int[] b = new int[] { 0x123506, 0x8A5DFD, 2, 0x961CE06, 3, 0x40BDAA5, 0x400, 0x35F };
			final int e = (b[1] * b[2]) + 1 + b[0];
			final int t = b[3] / b[4];
			final int y = (b[5] - b[6]) + b[7];
			// The payload's own hashCode, XORed with three values derived from the table above,
			// must equal the stored checksum, or no tile is built.
			if ((payload.hashCode() ^ e ^ t ^ y) == payload.checksum)
			{
				final Object[] data = TypeHelper.cast(payload.payload, Object[].class);
				final int v = payload.version;
				// Version must be 1, and the first four entries must be the text bytes, a Float em
				// size, an Integer width and an Integer height; entries 4 to 6 are optional.
				if (data != null && data.length > 3 && v == 1 && TypeHelper.isInstance(data[0], byte[].class)
						&& TypeHelper.isInstance(data[1], Float.class) && TypeHelper.isInstance(data[2], Integer.class)
						&& TypeHelper.isInstance(data[3], Integer.class))
				{
					final byte[] textBytes = TypeHelper.cast(data[0], byte[].class);
					final byte[] textWithFix = new byte[textBytes.length];

					for (int i = 0; i < textBytes.length; i++)
					{
						final int value = textBytes[i] & 0xFF;
						// The byte cast below keeps only the low eight bits, so this mask acts as
						// an XOR with 0xA1 on each byte.
						final int valueWithFix = value ^ 0x1a1;
						final byte byteWithFix = (byte) valueWithFix;
						textWithFix[i] = byteWithFix;
					}
					final String text = TextEncoding.getDefault().decode(textWithFix, 0, textWithFix.length);

					final float emSize = TypeHelper.unbox(data[1], float.class);


					final int w = TypeHelper.unbox(data[2], int.class);

					final int h = TypeHelper.unbox(data[3], int.class);

					// Empty text or a non-positive em size, width or height leaves tile null.
					if (text.length() > 0 && emSize > 0 && w > 0 && h > 0)
					{
						// replace the system line separator with \n before splitting into lines
						final String id = StringUtils.replace(text, SystemEnvironment.getLineSeparator(), "\n");
						// Line separators are normalised first, so text written with the platform
						// separator still splits into one entry per line.
						final String[] lines = StringUtils.split(id, new char[] { '\n' });
						// These defaults apply when the optional entries are absent or have the
						// wrong type; vAlign 1 means centred in the switch below.
						String typeface = "Arial";
						int align = 1, vAlign = 1;

						// The fifth entry, if it is a byte array, names the typeface and is
						// unmasked with the same XOR as the text.
						if (data.length >= 5 && TypeHelper.isInstance(data[4], byte[].class))
						{
							final byte[] typefaceBytes = TypeHelper.cast(data[4], byte[].class);
							final byte[] fontNameWithFix = new byte[typefaceBytes.length];

							for (int i = 0; i < typefaceBytes.length; i++)
							{
								final int value = typefaceBytes[i] & 0xFF;
								final int valueWithFix = value ^ 0x1a1;
								final byte byteWithFix = (byte) valueWithFix;
								fontNameWithFix[i] = byteWithFix;
							}
							typeface = TextEncoding.getDefault().decode(fontNameWithFix, 0, fontNameWithFix.length);
						}

						if (data.length >= 6 && TypeHelper.isInstance(data[5], Integer.class))
						{
							// Passed unchanged to StringFormat2.setAlignment.
							align = TypeHelper.unbox(data[5], int.class);
						}

						if (data.length >= 7 && TypeHelper.isInstance(data[6], Integer.class))
						{
							vAlign = TypeHelper.unbox(data[6], int.class);
						}

						final Bitmap2 img = new Bitmap2(w, h);
						try
						{
							final GraphicsContext2 g = GraphicsContext2.forPage(img);
							try
							{
								g.setTextAntialiasMode(1);
								g.clear(Color2.getWhite());
								final FontDescriptor fDesc = new FontDescriptor(typeface, emSize, 0, 3);
								try
								{
									// The summed height of all lines decides where the first line
									// starts vertically.
									double height = 0;
									final SizeF2[] bounds = new SizeF2[lines.length];
									for (int i = 0; i < lines.length; ++i)
									{
										final SizeF2 b2 = g.measureString(lines[i], fDesc);
										bounds[i] = b2.Clone();
										height += b2.getHeight();
									}


									final StringFormat2 sf = new StringFormat2();
									sf.setAlignment(align);
									double y1 = 0;
									// vAlign 1 centres the block and 2 puts it at the bottom; any
									// other value keeps y1 at 0, the top. Example: with h = 100
									// and lines totalling 40, y1 is 30 when centred and 60 at the
									// bottom.
									switch (vAlign)
									{
										case 1:
											y1 = (h - height) / 2;
											break;
										case 2:
											y1 = h - height;
											break;
									}

									final SolidBrush2 s = new SolidBrush2(Color2.getBlack());
									try
									{
										for (int i = 0; i < lines.length; ++i)
										{
											// Each line gets a full-width rectangle as tall as its
											// measured height, placed just below the previous one,
											// and sf sets the horizontal placement.
											final RectangleF2 rect = new RectangleF2(0, (float) y1, w, bounds[i].getHeight());
											y1 += bounds[i].getHeight();
											g.drawString(lines[i], fDesc, s, rect, sf);
										}
									}
									finally
									{
										s.dispose();
									}
								}
								finally
								{
									fDesc.dispose();
								}

								final Pen2 p = new Pen2(Color2.getBlack(), 1.0f);
								try
								{
									// The border ends at w - 1 and h - 1 so its right and bottom
									// edges fall inside the bitmap.
									g.drawRectangle(p, 0, 0, w - 1, h - 1);
								}
								finally
								{
									p.dispose();
								}
							}
							finally
							{
								// The graphics context is released before rasterize locks the
								// bitmap's pixels.
								g.dispose();
							}

							final TileBuffer buffer = new DefaultTileBuffer();
							// The buffer holds packed bits, not pixels; width and height tell
							// readers how to unpack them.
							buffer.setData(rasterize(img, w, h));
							buffer.setWidth(w);
							buffer.setHeight(h);
							tile = new TileLayout(buffer);
						}
						finally
						{
							// The bitmap is disposed only after rasterize has copied its pixels
							// into the byte array.
							img.dispose();
						}
					}
				}
			}
		}

		return tile;
	}

	/**
	 * Packs the bitmap into one bit per pixel, in row-major order with the least significant bit
	 * first. A bit is set for every pixel whose 32-bit value is not 0xffffffff.
	 */
	private static byte[] rasterize(final Bitmap2 img, final int w, final int h)
	{
		int pos = 0;
		byte v = 0;
		int k = 0;
		// Rows are not padded, so the size is all pixels rounded up to whole bytes: w = 3, h = 3
		// gives 9 bits and (9 + 7) / 8 = 2 bytes.
		byte[] data = new byte[((w * h) + 7) / 8];
		final LockedBitmap bd = img.lockBits(new Rectangle2(0, 0, w, h), 1, 0x22009);
		try
		{
			for (int y = 0; y < h; ++y)
			{
				int offset = 0;
				for (int x = 0; x < w; ++x)
				{
					// Each pixel is read as four bytes: stride locates the row, and offset, reset
					// for every row, walks across it.
					final int c = Marshal2.readInt32(bd.getBuffer(), (y * bd.getStride()) + offset);
					offset += 4;
					if (c != 0xffffffff)
					{
						v |= (byte) (1 << pos);
					}

					// A byte is stored after eight bits or at the very last pixel. In the 3 by 3
					// case, pixels 0 to 7 fill byte 0, and pixel 8 sits alone in bit 0 of byte 1,
					// which is flushed by the last-pixel test.
					if (++pos > 7 || (x == (w - 1) && y == (h - 1)))
					{
						data[k++] = v;
						pos = 0;
						v = 0;
					}
				}
			}
		}
		finally
		{
			// Unlocking in finally releases the pixel lock even if a read fails.
			img.unlockBits(bd);
		}

		return data;
	}

	/**
	 * Follows getContainer links upward and returns the first image that has no container; a null
	 * cast result is returned unchanged.
	 */
	private static RasterImage2 findRoot(final Object instance)
	{
		RasterImage2 rasterImage = TypeHelper.cast(instance, RasterImage2.class);
		if (rasterImage != null)
		{
			while (rasterImage.getContainer() != null)
			{
				if (rasterImage.getContainer() != null)
					rasterImage = rasterImage.getContainer();
			}
		}

		return rasterImage;
	}
}
