/*
 * Reads a Windows Metafile from a stream as a series of record objects. open stores the stream and
 * scans any number of leading placeable and 16- or 32-bit clipboard headers until it reaches the
 * metafile header. That header's file size and header size give how many record bytes remain. Each
 * nextRecord call then reads one 6-byte record header and its parameters, picks a record class by
 * function number and lets that record parse the parameters. The remaining-byte count, set by the
 * first stage and reduced by the second, bounds the record loop, so open must run before
 * nextRecord.
 */
package com.belvovio.editor.internal.c.a.e.internal.wmf;

import com.belvovio.editor.internal.wmf.records.BitBltRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.BitmapDimensionRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.BitmapSizeRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.FontFlagsRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.OffsetRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.ReservedRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.ScaledRectRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetBackgroundColorRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetRelAbsRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetTextExtentRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.escape.EscapeDataRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.ObjectRefRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.PaletteRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.SetObjectRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.TextColorRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.TextRecord;
import com.belvovio.editor.internal.wmf.records.DibRecord;
import com.belvovio.editor.internal.wmfdraw.PolygonRecord;
import com.belvovio.editor.internal.wmf.records.DibStretchRecord;
import com.belvovio.editor.internal.wmf.records.RectPairRecord;
import com.belvovio.editor.internal.wmfdraw.RoundRectRecord;
import com.belvovio.editor.internal.wmf.records.StretchRecord;
import com.belvovio.editor.internal.wmfdraw.Arc2;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.wmf.raw.RawRecord;
import com.belvovio.editor.internal.wmfheader.Clipboard16Header;
import com.belvovio.editor.internal.wmfheader.Clipboard32Header;
import com.belvovio.editor.internal.wmfheader.ClipboardHeader;
import com.belvovio.editor.internal.wmfheader.NullRecord;
import com.belvovio.editor.internal.wmfheader.PlaceableHeader;
import com.belvovio.editor.internal.wmfheader.WmfHeader;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.BrushRecord;
import com.belvovio.editor.internal.wmfdraw.BitmapDraw;
import com.belvovio.editor.internal.wmfdraw.Chord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.DibPatternBrushRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.FontRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.PatternBrushRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.PenRecord;
import com.belvovio.editor.internal.wmfdraw.Ellipse2;
import com.belvovio.editor.internal.wmfdraw.FrameRegion;
import com.belvovio.editor.internal.wmfdraw.ImageFill;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.CharExtraRecord;
import com.belvovio.editor.internal.wmfdraw.MetafileDraw;
import com.belvovio.editor.internal.wmfdraw.Pie;
import com.belvovio.editor.internal.wmfdraw.PointArrayRecord;
import com.belvovio.editor.internal.wmfdraw.PolyPointRecord;
import com.belvovio.editor.internal.wmfdraw.PolyPolygon;
import com.belvovio.editor.internal.wmfdraw.RectangleRecord;
import com.belvovio.editor.internal.wmfdraw.RestoreState;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.RestoreDcRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SaveDcRecord;
import com.belvovio.editor.internal.wmfdraw.SetOrigin;
import com.belvovio.editor.internal.wmfdraw.TextOut;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetBkModeRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetMapModeRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetPolyFillModeRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetRopRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetStretchBltModeRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetTextAlignRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetTextColorRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetViewportExtRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetWindowExtRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetWindowOrgRecord;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;

public final class WmfReader
{
	private InputStream input;
	/**
	 * Counts records returned since open and is used in error messages, so on failure it is the
	 * zero-based index of the record that could not be read.
	 */
	private int recordIndex;

	/**
	 * nextRecord hands out records queued here, oldest first, before it reads anything more from
	 * the stream.
	 */
	private ArrayList pendingRecords = new ArrayList();
    /**
     * Reused for every record header: a 4-byte size in 16-bit words, then a 2-byte function
     * number.
     */
    private byte[] headerBuffer = new byte[6];
    byte[] buffer = null;
	
    /**
     * Record bytes still expected according to the metafile header. nextRecord subtracts each
     * header and parameter block and stops once fewer than 6 remain. A record longer than what is
     * left drives it below zero, which also ends reading.
     */
    long remainingBytes = 0L;
    
	public WmfReader()
	{
		input = null;
	}

	/**
	 * A null stream is rejected with the unchecked InvalidParameterException before any state
	 * changes; otherwise the stream is replaced, the record count reset and the headers parsed at
	 * once.
	 */
	public void open(InputStream ms) throws EmfException2
	{
		if (ms == null)
			throw new InvalidParameterException("Stream cannot be null.");

		this.input = ms;
		recordIndex = 0;

		readHeaders();
	}

	/**
	 * Set only for a placeable header whose bounds have non-zero width and height; it stays null
	 * otherwise.
	 */
	PlaceableHeader placeable;
	
	/**
	 * Holds the last clipboard header read; a later one replaces an earlier one.
	 */
	ClipboardHeader recordHeader;
	
	WmfHeader metaHeader; 
	
    private void readHeaders() throws EmfException2
    {
		try
		{
			byte[] ba = new byte[0];
			int pos = 0;
			try
			{
				while (true)
				{
					// Each pass looks at 4 bytes. readBytes keeps these at the front of the next,
					// larger read, so every header parses from its own first byte.
					ba = readBytes(ba, pos, 4);
					pos = 0;
					short shortSignature = BinaryReader2.readShort(ba, 0);
					short shortHandle = BinaryReader2.readShort(ba, 2);
					if (shortSignature == (short)0xCDD7 && (shortHandle == (short)0x9AC6))
					{
						// The 22 bytes include the 4 signature bytes already read, so 18 more come
						// from the stream.
						ba = readBytes(ba, pos, 22);
						pos = 0;
						PlaceableHeader ph = new PlaceableHeader();
						pos += ph.read(ba, pos);
						if ((ph.bounds.getWidth() != 0) && (ph.bounds.getHeight() != 0))
							this.placeable = ph;
						// pos now marks where the placeable header ended; any unused bytes of ba
						// are carried into the next 4-byte read.
						continue;
					}
					// A signature of 0 or 1 with handle 9 is taken as the metafile header; its 4
					// bytes stay in ba for the final read below.
					if ((shortSignature >= 0) && (shortSignature <= 1) && (shortHandle == 9))
					{
						break;
					}
					// Any other signature outside 1 to 8 also ends the scan, and those bytes are
					// still read as the metafile header.
					if ((shortSignature <= 0) || (shortSignature > 8))
					{
						break;
					}
					ClipboardHeader ch;
					// Handle 0 selects the 32-bit layout, 16 bytes in all (12 new); any other
					// handle gives 8 bytes (4 new).
					if (shortHandle == 0)
					{ // 32-bit
						ba = readBytes(ba, pos, 16);
						ch = new Clipboard32Header();
					}
					else
					{
						ba = readBytes(ba, pos, 8);
						ch = new Clipboard16Header();
					}
					pos = 0;
					pos += ch.read(ba, pos);
					this.recordHeader = ch;
				}
			} catch (EmfException2 ex)
			{ // a header that cannot be parsed ends the header scan
			}

			// After a parse failure pos is still 0, so the bytes of the failed header are reused
			// as the start of the metafile header.
			WmfHeader mh = new WmfHeader();
			// With the usual 4 signature bytes left in ba, this copies them and reads 14 more to
			// make the 18-byte header.
			byte[] mbuf = readBytes(ba, pos, 18);
			mh.read(mbuf, 0);
			this.metaHeader = mh;
			
			// header sizes are counted in 16-bit words
			this.remainingBytes = this.metaHeader.getFileSize() - this.metaHeader.getSize(); 
			
             // Example: file size 1000 words and header size 9 words leave (1000 - 9) * 2 = 1982
             // bytes of records.
             this.remainingBytes *= 2L;
			
		} catch (IOException e)
		{
			throw new EmfException2("IOException occured during metafile reading", e);
		}
	}
	
	/**
	 * Returns ba[pos..] followed by fresh stream bytes until the result holds size bytes, e.g. ba
	 * of length 4, pos 0, size 22 copies 4 and reads 18. If the leftover already holds size bytes
	 * or more, the whole leftover is returned and may be longer than size. A pos beyond the end of
	 * ba skips that many bytes of the stream first.
	 */
	private byte[] readBytes(byte[] ba, int pos, int size) throws IOException
	{
		byte[] result;
		if (ba.length - pos  < size)
		{
			result = new byte[size];
			int toSkip = ba.length - pos;
			if (toSkip <0) 
				input.skip(-toSkip);
			int j = 0;
			while (pos < ba.length)
			{
				result[j++] = ba[pos++];
			}
			fillBuffer(result, j, size - j);
		}
		else
		{
			result = new byte[ba.length - pos];
			int j = 0;
			while (pos < ba.length) result[j++] = ba[pos++];
			fillBuffer(result, j, size - j);
		}
		return result;
	}
	
	
	/**
	 * Loops because one read may return fewer bytes than asked. The end of the stream raises
	 * IOException, and a length of zero or less reads nothing.
	 */
	private void fillBuffer(byte[] b, final int offset, final int length) throws IOException
	{		
		int pos = offset;
		final int limit = offset + length;
		
		if (length <= 0) 
			return;

        int readn = 0;
		while (pos < limit)
		{
            readn = 0;
			if ((readn = input.read(b, pos, limit - pos)) < 0)
				throw new IOException("Unexpected end of file.");
				
			pos += readn; 			
		}   
	}

	/**
	 * Starts with at most 64 KiB and doubles only as data really arrives, so a corrupt size fails
	 * at end of file instead of allocating it all at once. Example: size 200000 grows 65536,
	 * 131072, then 200000. A size of 0 returns an empty array.
	 */
	private byte[] readParameters(final int size) throws IOException
	{
		byte[] data = new byte[Math.min(size, 65536)];
		int pos = 0;
		while (pos < size)
		{
			if (pos == data.length)
				data = Arrays.copyOf(data, (int)Math.min((long)size, (long)data.length * 2L));
			int readn = input.read(data, pos, data.length - pos);
			if (readn < 0)
				throw new IOException("Unexpected end of file.");
			pos += readn;
		}
		return data;
	}

    /**
    * Returns the next WmfRecord in the metafile.  If there are no
    * more records, null is returned.
    * This method is synchronized.
    * @return the next WmfRecord.
    * @throws EmfException2 if the next record could not be read
    */
	public synchronized WmfRecord2 nextRecord() throws EmfException2
	{
		// return a queued record first
		if (!pendingRecords.isEmpty())
		{
			WmfRecord2 r2 = (WmfRecord2)pendingRecords.get(0);
			pendingRecords.remove(0);
			return r2;
		}

        // a record header takes 6 bytes
        boolean ok = false; 

		WmfRecord2 record = null; 
		
        // Both tests together just require at least 6 bytes, one record header, to remain.
        if (remainingBytes > 3L)
			if (remainingBytes >= 6L) ok = true;

        if (ok == false) return null;
        
        try {
        	
			int nread = 0, totalBytesRead = 0;	
			// Ends when the 6-byte buffer is full, since a read of zero length returns 0, or at
			// end of stream.
			do {
				nread = input.read(this.headerBuffer, totalBytesRead, this.headerBuffer.length-totalBytesRead);
				
				if (nread > 0) totalBytesRead += nread;
			}
			while(nread > 0);
			
		    // Subtracted even after a short read, which then ends reading anyway.
		    remainingBytes -= 6L;
		            
		    // Fewer than 4 bytes is treated as a clean end of data, but 4 or 5 bytes is a
		    // truncated header.
		    if (totalBytesRead < 4) return null; else
		    if (totalBytesRead != 6) throw new EmfException2("Unexpected end of file.");

		    // record size in 16-bit words, header included
		    int recordSize = BinaryReader2.readInt(this.headerBuffer, 0); 
		    // A size of zero ends the record stream and reads no parameters.
		    if (recordSize == 0) return null;
		    
		    short recordFunction = BinaryReader2.readShort(this.headerBuffer, 4);
		    
		    // The size counts words including the header, e.g. 5 words give 10 - 6 = 4 parameter
		    // bytes. Sizes of 0 to 2 words, already handled or negative, and huge values fail the
		    // check below.
		    long paramsLength = (long)recordSize * 2L - 6L;
		    
		    if (paramsLength < 0L || paramsLength > Integer.MAX_VALUE) throw new EmfException2("File broken.");
		    
		    int paramsSize = (int)paramsLength;
		    
		    byte[] parameters = readParameters(paramsSize);
		    
		    remainingBytes -= paramsSize;
		
			// WMF record function numbers
			switch (recordFunction)
			{
					case 0: record = new NullRecord();  break;
					case 30:
						record = new RestoreDcRecord(); break;
					case 53:
						record = new SaveDcRecord(); break;
					case 247:
						record = new PaletteRecord(); break;
					case 258:
						record = new SetRelAbsRecord(); break;
					case 259:
						record = new SetMapModeRecord(); break;
					case 260:
						record = new SetStretchBltModeRecord(); break;
					case 262:
						record = new SetRopRecord(); break;
					case 263:
						record = new ReservedRecord(); break;
					case 264:
						record = new SetTextExtentRecord(); break;
					case 295:
						record = new CharExtraRecord(); break;
					case 298:
						record = new RestoreState(); break;
					case 299:
						record = new ImageFill(); break;
					case 300:
						record = new ObjectRefRecord(); break;
					case 301:
						record = new SetObjectRecord(); break;
					case 302:
						record = new FontFlagsRecord(); break;
					case 322:
						record = new DibPatternBrushRecord(); break;
					case 496:
						record = new TextColorRecord(); break;
					case 505:
						record = new PatternBrushRecord(); break;
					case 513:
						record = new SetBackgroundColorRecord(); break;
					case 521:
						record = new SetTextColorRecord(); break;
					case 523:
						record = new SetBkModeRecord(); break;
					case 524:
						record = new BitmapDimensionRecord(); break;
					case 525:
						record = new com.belvovio.editor.internal.c.a.e.internal.wmfrecord.DibStretchRecord(); break;
					case 526:
						record = new BitmapSizeRecord(); break;
					case 527:
						record = new OffsetRecord(); break;
					case 529:
						record = new SetViewportExtRecord(); break;
					case 531:
						record = new SetOrigin(); break;
					case 532:
						record = new SetWindowOrgRecord(); break;
					case 544:
						record = new SetWindowExtRecord(); break;
					case 552:
						record = new MetafileDraw(); break;
					case 762:
						record = new PenRecord(); break;
					case 763:
						record = new TextRecord(); break;
					case 764:
						record = new BrushRecord(); break;
					case 804:
						record = new PointArrayRecord(); break;
					case 805:
						record = new PolyPointRecord(); break;
					case 1040:
						record = new com.belvovio.editor.internal.c.a.e.internal.wmfrecord.RectangleRecord(); break;
					case 1042:
						record = new ScaledRectRecord(); break;
					case 1045:
						record = new SetTextAlignRecord(); break;
					case 1046:
						record = new SetPolyFillModeRecord(); break;
					case 1048:
						record = new Ellipse2(); break;
					case 1051:
						record = new RectangleRecord(); break;
					case 1065:
						record = new FrameRegion(); break;
					case 1313:
						record = new PolygonRecord(); break;
					case 1336:
						record = new PolyPolygon(); break;
					case 1564:
						record = new RoundRectRecord(); break;
					case 1565:
						record = new TextOut(); break;
					case 1574:
						record = new EscapeDataRecord(); break;
					case 1791:
						record = new FontRecord(); break;
					case 2071:
						record = new Chord(); break;
					case 2074:
						record = new Arc2(); break;
					case 2096:
						record = new Pie(); break;
					case 2338:
						record = new StretchRecord(); break;
					case 2368:
						record = new DibRecord(); break;
					case 2610:
						record = new BitmapDraw(); break;
					case 2851:
						record = new BitBltRecord(); break;
					case 2881:
						record = new RectPairRecord(); break;
					case 3907:
						record = new DibStretchRecord(); break;

					default:
						{
							record = new RawRecord(recordFunction);
							break;
						}
				}

				// Each record parses its own parameters; a parameter block too short for it
				// surfaces as IndexOutOfBoundsException, which is wrapped below.
				record.read(parameters,0,parameters.length);	 
							
		} 
        catch(IOException e1)
        {
            // IO, parse and index errors are all wrapped with the index of the failing record.
            throw new EmfException2("Error reading Wmf record number " + recordIndex, e1);
        }           
        catch(EmfException2 e1)
        {
            throw new EmfException2("Error reading Wmf record number " + recordIndex, e1);
        }
        catch(IndexOutOfBoundsException e2)
        {
            throw new EmfException2("Error reading Wmf record number " + recordIndex, e2);
        }

		// Incremented only after a record is read in full; null returns and failures leave it
		// unchanged.
		recordIndex++;

		return record;
	}

	
	
    /**
     * If this is a Placeable image, returns the PlaceableHeader otherwise, returns null.
     * @return The PlaceableHeader of the stream.
     */
	public PlaceableHeader getPlaceable() { return placeable; }
    
    /**
     * Returns the metafile header read when the stream was opened.
     * @return The metafile header.
     */
    public WmfHeader getMetaHeader() { return metaHeader; }
    
}
