package com.belvovio.editor.internal.c.a.e.internal.wmf;

import com.belvovio.editor.internal.wmf.records.BitBltRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.bitmap.DibBitBltRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.bitmap.DibStretchBltRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.bitmap.StretchBltRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.bitmap.StretchDibRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.ArcRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.ChordRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.EllipseRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.ExtTextOutRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.FillRegionRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.FrameRegionRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.InvertRegionRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.LineToRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.PaintRegionRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.PatBltRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.PieRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.PolyPolygonRecord;
import com.belvovio.editor.internal.wmfdraw.PolygonRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.PolylineRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.RectangleRecord;
import com.belvovio.editor.internal.wmfdraw.RoundRectRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.drawing.TextOutRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.escape.EscapeRecord;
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
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.objects.CreatePaletteRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.objects.DeleteObjectRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.DibPatternBrushRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.FontRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.PatternBrushRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.PenRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.objects.RegionRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.objects.SelectClipRegionRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.objects.SelectObjectRecord;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.CharExtraRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.state.ExcludeClipRectRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.state.IntersectClipRectRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.state.MoveToRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.state.OffsetClipRegionRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.state.OffsetViewportOrgRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.state.OffsetWindowOrgRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.state.RealizePaletteRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.RestoreDcRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SaveDcRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.state.ScaleViewportExtRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.state.ScaleWindowExtRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.state.SetBkColorRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetBkModeRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetMapModeRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetPolyFillModeRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetRopRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetStretchBltModeRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetTextAlignRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetTextColorRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetViewportExtRecord;
import com.belvovio.editor.internal.shaded.imaging.metafile.internal.state.SetViewportOrgRecord;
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
	private int recordIndex;

	private ArrayList pendingRecords = new ArrayList();
    private byte[] headerBuffer = new byte[6];
    byte[] buffer = null;
	
    long remainingBytes = 0L;
    
	public WmfReader()
	{
		input = null;
	}

	public void open(InputStream ms) throws EmfException2
	{
		if (ms == null)
			throw new InvalidParameterException("Stream cannot be null.");

		this.input = ms;
		recordIndex = 0;

		readHeaders();
	}

	PlaceableHeader placeable;
	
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
					ba = readBytes(ba, pos, 4);
					pos = 0;
					short shortSignature = BinaryReader2.readShort(ba, 0);
					short shortHandle = BinaryReader2.readShort(ba, 2);
					if (shortSignature == (short)0xCDD7 && (shortHandle == (short)0x9AC6))
					{
						ba = readBytes(ba, pos, 22);
						pos = 0;
						PlaceableHeader ph = new PlaceableHeader();
						pos += ph.read(ba, pos);
						if ((ph.bounds.getWidth() != 0) && (ph.bounds.getHeight() != 0))
							this.placeable = ph;
						continue;
					}
					if ((shortSignature >= 0) && (shortSignature <= 1) && (shortHandle == 9))
					{
						break;
					}
					if ((shortSignature <= 0) || (shortSignature > 8))
					{
						break;
					}
					ClipboardHeader ch;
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

			WmfHeader mh = new WmfHeader();
			byte[] mbuf = readBytes(ba, pos, 18);
			mh.read(mbuf, 0);
			this.metaHeader = mh;
			
			// header sizes are counted in 16-bit words
			this.remainingBytes = this.metaHeader.getFileSize() - this.metaHeader.getSize(); 
			
             this.remainingBytes *= 2L;
			
		} catch (IOException e)
		{
			throw new EmfException2("IOException occured during metafile reading", e);
		}
	}
	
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
		
        if (remainingBytes > 3L)
			if (remainingBytes >= 6L) ok = true;

        if (ok == false) return null;
        
        try {
        	
			int nread = 0, totalBytesRead = 0;	
			do {
				nread = input.read(this.headerBuffer, totalBytesRead, this.headerBuffer.length-totalBytesRead);
				
				if (nread > 0) totalBytesRead += nread;
			}
			while(nread > 0);
			
		    remainingBytes -= 6L;
		            
		    if (totalBytesRead < 4) return null; else
		    if (totalBytesRead != 6) throw new EmfException2("Unexpected end of file.");

		    // record size in 16-bit words, header included
		    int recordSize = BinaryReader2.readInt(this.headerBuffer, 0); 
		    if (recordSize == 0) return null;
		    
		    short recordFunction = BinaryReader2.readShort(this.headerBuffer, 4);
		    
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
						record = new SaveDcRecord(); break;
					case 53:
						record = new RealizePaletteRecord(); break;
					case 247:
						record = new CreatePaletteRecord(); break;
					case 258:
						record = new SetBkModeRecord(); break;
					case 259:
						record = new SetMapModeRecord(); break;
					case 260:
						record = new SetRopRecord(); break;
					case 262:
						record = new SetPolyFillModeRecord(); break;
					case 263:
						record = new SetStretchBltModeRecord(); break;
					case 264:
						record = new CharExtraRecord(); break;
					case 295:
						record = new RestoreDcRecord(); break;
					case 298:
						record = new InvertRegionRecord(); break;
					case 299:
						record = new PaintRegionRecord(); break;
					case 300:
						record = new SelectClipRegionRecord(); break;
					case 301:
						record = new SelectObjectRecord(); break;
					case 302:
						record = new SetTextAlignRecord(); break;
					case 322:
						record = new DibPatternBrushRecord(); break;
					case 496:
						record = new DeleteObjectRecord(); break;
					case 505:
						record = new PatternBrushRecord(); break;
					case 513:
						record = new SetBkColorRecord(); break;
					case 521:
						record = new SetTextColorRecord(); break;
					case 523:
						record = new SetWindowOrgRecord(); break;
					case 524:
						record = new SetWindowExtRecord(); break;
					case 525:
						record = new SetViewportOrgRecord(); break;
					case 526:
						record = new SetViewportExtRecord(); break;
					case 527:
						record = new OffsetWindowOrgRecord(); break;
					case 529:
						record = new OffsetViewportOrgRecord(); break;
					case 531:
						record = new LineToRecord(); break;
					case 532:
						record = new MoveToRecord(); break;
					case 544:
						record = new OffsetClipRegionRecord(); break;
					case 552:
						record = new FillRegionRecord(); break;
					case 762:
						record = new PenRecord(); break;
					case 763:
						record = new FontRecord(); break;
					case 764:
						record = new BrushRecord(); break;
					case 804:
						record = new PolygonRecord(); break;
					case 805:
						record = new PolylineRecord(); break;
					case 1040:
						record = new ScaleWindowExtRecord(); break;
					case 1042:
						record = new ScaleViewportExtRecord(); break;
					case 1045:
						record = new ExcludeClipRectRecord(); break;
					case 1046:
						record = new IntersectClipRectRecord(); break;
					case 1048:
						record = new EllipseRecord(); break;
					case 1051:
						record = new RectangleRecord(); break;
					case 1065:
						record = new FrameRegionRecord(); break;
					case 1313:
						record = new TextOutRecord(); break;
					case 1336:
						record = new PolyPolygonRecord(); break;
					case 1564:
						record = new RoundRectRecord(); break;
					case 1565:
						record = new PatBltRecord(); break;
					case 1574:
						record = new EscapeRecord(); break;
					case 1791:
						record = new RegionRecord(); break;
					case 2071:
						record = new ArcRecord(); break;
					case 2074:
						record = new PieRecord(); break;
					case 2096:
						record = new ChordRecord(); break;
					case 2338:
						record = new BitBltRecord(); break;
					case 2368:
						record = new DibBitBltRecord(); break;
					case 2610:
						record = new ExtTextOutRecord(); break;
					case 2851:
						record = new StretchBltRecord(); break;
					case 2881:
						record = new DibStretchBltRecord(); break;
					case 3907:
						record = new StretchDibRecord(); break;

					default:
						{
							record = new RawRecord(recordFunction);
							break;
						}
				}

				record.read(parameters,0,parameters.length);	 
							
		} 
        catch(IOException e1)
        {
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
