/*
 * Keeps a CID-to-GID table for a CID font and mirrors it into a PDF stream of big-endian 16-bit
 * glyph IDs, one for each CID from 0 upward. In identity mode every CID maps to itself, updates
 * are ignored and no table is kept. Each setGid pads any gap with zeros up to the new highest CID,
 * then writes the whole table out again unless the updating flag is set. The bulk loaders,
 * beginUpdate and endUpdate use that flag to hold back writes. The stream is created on the first
 * sync and registered as a new object in the font's object table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.encoding2.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.TextEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.core.FilterStreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class CidToGidMap
{
	/**
	 * Highest CID stored so far. serialize writes CIDs 0 through maxCid, so the stream is 2 *
	 * (maxCid + 1) bytes long, and an empty map still writes two zero bytes for CID 0.
	 */
	private int maxCid = 0;

	private Dictionary2<Integer, Integer> cidToGid = new Dictionary2<Integer, Integer>();

	private boolean identity = false;

	private CidFont font;

	private ContentStream stream;

	/**
	 * While true, syncStream leaves the stream unchanged.
	 */
	private boolean updating = false;

	public CidToGidMap(CidFont font)
	{
		this.font = font;
	}

	public CidToGidMap(ContentStream streamData, CidFont font)
	{
		this.font = font;
		this.stream = streamData;
		// readStream sets the updating flag itself, so loading does not write back into the stream
		// it is reading.
		readStream(stream);
	}

	/**
	 * Selects identity mode; the name argument is not stored.
	 */
	public CidToGidMap(String nameIdentity, CidFont font)
	{
		this.font = font;
		this.identity = true;
	}

	/**
	 * Example: after setGid(5, 12) on an empty map, getGid(5) is 12, getGid(3) is 0 from padding,
	 * and getGid(99) is 0 because the CID is absent.
	 */
	public int getGid(int cid)
	{
		if (this.identity)
		{
			return cid;
		}

		if (cidToGid.containsKey(cid))
		{
			return cidToGid.get_Item(cid);
		}
		else
		{
			return 0;
		}
	}

	/**
	 * The font's encoder turns the subset into CIDs, and a CID counts as missing when it is absent
	 * or mapped to GID 0. Unlike containsAll, this returns true when the font data is not a
	 * TextEncoder.
	 */
	public boolean containsGlyphs(PageObject subset)
	{
		if (this.identity)
		{
			return true;
		}

		GlyphEncoding fontFileData = this.font.getFontFileData();
		if (fontFileData instanceof TextEncoder)
		{
			for (int cid : ((TextEncoder)fontFileData).getGlyphIds(subset))
			{
				if (!cidToGid.containsKey(cid) || cidToGid.get_Item(cid) == 0)
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Applies the same absent-or-zero test as containsGlyphs, but returns false when the font data
	 * is not a TextEncoder.
	 */
	public boolean containsAll(Iterable<Integer> cids)
	{
		if (this.identity)
		{
			return true;
		}

		if (TypeHelper.isInstanceOf(this.font.getFontFileData(), TextEncoder.class))
		{
			for (Integer cid : cids)
			{
				if (!cidToGid.containsKey(cid) || cidToGid.get_Item(cid) == 0)
				{
					return false;
				}
			}
		}
		else
		{
			return false;
		}

		return true;
	}

	public boolean isMapped(int cid)
	{
		if (this.identity)
		{
			return true;
		}

		// The check applies only to TextEncoder font data; any other font data reports every CID
		// as mapped.
		if (TypeHelper.isInstanceOf(this.font.getFontFileData(), TextEncoder.class) && (!cidToGid.containsKey(cid) || cidToGid.get_Item(cid) == 0))
		{
			return false;
		}

		return true;
	}

	/**
	 * Pairs each encoder glyph ID with the key at the same position from getGlyphsOf. It applies
	 * only LongValue keys and skips positions beyond the key array. Writes are held back during
	 * the loop and done once at the end. The finally block clears the flag, which also ends any
	 * batch begun with beginUpdate.
	 */
	public void updateFromFont(PageObject codes)
	{
		if (this.identity)
		{
			return;
		}

		try
		{
			this.updating = true;

			GlyphEncoding fontFileData = this.font.getFontFileData();
			if (fontFileData instanceof TextEncoder)
			{
				int[] codeGlyphIds = ((TextEncoder)fontFileData).getGlyphIds(codes);
				GlyphKey[] glyphOriginalKeys = fontFileData.getGlyphsOf(codes);
				for (int i = 0; i < codeGlyphIds.length; i++)
				{
					if (i < glyphOriginalKeys.length && glyphOriginalKeys[i] instanceof LongValue)
					{
						setGid(codeGlyphIds[i], (int)((LongValue)glyphOriginalKeys[i]).getValue());
					}
				}
			}
		}
		finally
		{
			updating = false;
		}

		syncStream();
	}

	/**
	 * Does the same as updateFromFont without holding back writes, so each setGid rewrites the
	 * stream.
	 */
	public void populateFromFont(PageObject codes)
	{
		if (this.identity)
		{
			return;
		}

		GlyphEncoding fontFileData = this.font.getFontFileData();
		if (TypeHelper.isInstanceOf(fontFileData, TextEncoder.class))
		{
			int[] codeGlyphIds = ((TextEncoder)fontFileData).getGlyphIds(codes);
			GlyphKey[] glyphOriginalKeys = fontFileData.getGlyphsOf(codes);
			for (int i = 0; i < codeGlyphIds.length; i++)
			{
				if (i < glyphOriginalKeys.length && TypeHelper.isInstanceOf(glyphOriginalKeys[i], LongValue.class))
				{
					setGid(codeGlyphIds[i], (int)((LongValue)glyphOriginalKeys[i]).getValue());
				}
			}
		}
	}

	public void setMappingFromObject(int cid, GlyphKey gid)
	{
		if (this.identity)
		{
			return;
		}

		if (TypeHelper.isInstanceOf(this.font.getFontFileData(), TextEncoder.class) && TypeHelper.isInstanceOf(gid, LongValue.class))
		{
			setGid(cid, (int)((LongValue)gid).getValue());
		}
	}

	/**
	 * Example: with maxCid 2, setGid(5, 7) adds CIDs 3 and 4 as 0, stores 7 at CID 5 and raises
	 * maxCid to 5. A negative CID is stored but never serialized, because serialize starts at 0.
	 */
	public void setGid(int cid, int gid)
	{
		if (cid > this.maxCid)
		{
			// Create intermediary entries
			for (int i = this.maxCid + 1; i <= cid; i++)
			{
				if (!cidToGid.containsKey(i))
				{
					cidToGid.addItem(i, 0);
				}
			}
			this.maxCid = cid;
		}

		cidToGid.set_Item(cid, gid);
		syncStream();
	}

	/**
	 * Syncs first so the returned stream matches the table; this may create and register the
	 * stream. Inside a beginUpdate batch the sync is skipped.
	 */
	public ContentStream getStream()
	{
		syncStream();
		return this.stream;
	}

	public boolean isIdentity()
	{
		return this.identity;
	}

	public CidFont getOwner()
	{
		return this.font;
	}

	/**
	 * Reverse lookup by a linear scan that returns the first CID the key iteration yields with
	 * that GID, or 0 when none matches. Asking for GID 0 can therefore return a padded CID.
	 */
	public long getCidFor(int gid)
	{
		if (this.identity)
		{
			return TypeHelper.toLong(gid, 9);
		}

		Iterator iterator = cidToGid.getKeys().iterator();
		while (iterator.hasNext())
		{
			int cid = TypeHelper.unbox(iterator.next(), int.class).intValue();
			if (cidToGid.get_Item(cid) == gid)
			{
				return TypeHelper.toLong(cid, 9);
			}
		}

		return 0;
	}

	public void ensureStream()
	{
		if (this.stream == null)
		{
			this.stream = createStream(serialize());
		}
		syncStream();
	}

	/**
	 * endUpdate does not sync by itself, so call getStream or ensureStream afterwards to write the
	 * batched changes.
	 */
	public void beginUpdate()
	{
		this.updating = true;
	}

	public void endUpdate()
	{
		this.updating = false;
	}

	private void syncStream()
	{
		if (this.updating)
		{
			return;
		}

		byte[] binData = serialize();
		if (this.stream == null)
		{
			this.stream = createStream(binData);
		}
		else
		{
			// An existing stream keeps its object and is given freshly encoded data, so references
			// to it stay valid.
			byte[] data = DecoderFactory.createDecoder(0).encode(binData);
			this.stream.getData().init(FilterFactory.createFilter(0), this.stream, new MemoryStream2(data));
		}
	}

	// Writes every GID from CID 0 to maxCid as a big-endian 16-bit value.
	private byte[] serialize()
	{
		// Example: GID 300 is written as bytes 0x01 0x2C. Bits above 16 are dropped by the byte
		// casts.
		MemoryStream2 memory = new MemoryStream2();
		try
		{
			BinaryWriter writer = new BinaryWriter(memory);
			try
			{
				for (int cid = 0; cid <= this.maxCid; cid++)
				{
					int gid = getGid(cid);
					byte upper = (byte)(gid >> 8);
					byte lower = (byte)(gid & 0xff);
					writer.write(upper);
					writer.write(lower);
				}

				memory.close();
				return memory.toArray();
			}
			finally
			{
				if (writer != null)
				{
					writer.dispose();
				}
			}
		}
		finally
		{
			if (memory != null)
			{
				memory.dispose();
			}
		}
	}

	private ContentStream createStream(byte[] binData)
	{
		// Assigns the field itself and registers the stream under a new object number taken from
		// the font's object table.
		this.stream = PdfObjectFactory.createStream(this.font, 0, binData);
		PdfObjectFactory.addObject(this.font, this.font.getObjectTable().nextObjectNumber(), 0, this.stream);

		return this.stream;
	}

	// Reads big-endian 16-bit GIDs, one per CID in ascending order.
	private void readStream(ContentStream stream)
	{
		this.updating = true;
		try
		{
			FilterStreamSource _dict = stream.getData();
			try
			{
				Stream prev = _dict.getDecodedStream();
				int currentIndex = 0;

				BinaryReader2 binaryReader = new BinaryReader2(prev);
				try
				{
					while (prev.getPosition() < prev.getLength())
					{
						byte msb = 0;
						byte lsb = 0;

						// With an odd byte count, the last byte becomes the high byte and the low
						// byte stays 0.
						if (prev.getPosition() < prev.getLength())
						{
							msb = binaryReader.readByte();
						}
						if (prev.getPosition() < prev.getLength())
						{
							lsb = binaryReader.readByte();
						}
						// Example: bytes 00 05 01 2C map CID 0 to 5 and CID 1 to 300.
						this.setGid(currentIndex++, ((msb & 0xFF) << 8) + (lsb & 0xFF));
					}
				}
				finally
				{
					if (binaryReader != null)
					{
						binaryReader.dispose();
					}
				}
			}
			finally
			{
				if (_dict != null)
				{
					_dict.dispose();
					Object dict = null;
				}
			}
		}
		finally
		{
			this.updating = false;
		}
	}
}
