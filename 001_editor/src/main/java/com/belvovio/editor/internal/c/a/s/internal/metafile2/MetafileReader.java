package com.belvovio.editor.internal.c.a.s.internal.metafile2;

import com.belvovio.editor.internal.c.a.s.internal.bitmap.AlphaBlendRecord;
import com.belvovio.editor.internal.metafile.records5.BitBltRecord;
import com.belvovio.editor.internal.metafile.records5.MaskBltRecord;
import com.belvovio.editor.internal.metafile.records5.PlgBltRecord;
import com.belvovio.editor.internal.metafile.records5.SetDibitsToDeviceRecord;
import com.belvovio.editor.internal.metafile.records5.StretchBltRecord;
import com.belvovio.editor.internal.c.a.s.internal.bitmap.StretchDibitsRecord;
import com.belvovio.editor.internal.c.a.s.internal.clipping.ExcludeClipRectRecord;
import com.belvovio.editor.internal.c.a.s.internal.clipping.ExtSelectClipRgnRecord;
import com.belvovio.editor.internal.c.a.s.internal.clipping.IntersectClipRectRecord;
import com.belvovio.editor.internal.c.a.s.internal.clipping.OffsetClipRgnRecord;
import com.belvovio.editor.internal.c.a.s.internal.clipping.SelectClipPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.clipping.SetMetaRgnRecord;
import com.belvovio.editor.internal.c.a.s.internal.comment.CommentRecord;
import com.belvovio.editor.internal.c.a.s.internal.control.EofRecord;
import com.belvovio.editor.internal.c.a.s.internal.control.HeaderRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.AngleArcRecord;
import com.belvovio.editor.internal.metafile.records4.ArcRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.ArcToRecord;
import com.belvovio.editor.internal.metafile.records4.ChordRecord;
import com.belvovio.editor.internal.metafile.records4.EllipseRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.ExtFloodFillRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.ExtTextOutARecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.ExtTextOutWRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.FillPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.FillRgnRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.FrameRgnRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.GradientFillRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.LineToRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PaintRgnRecord;
import com.belvovio.editor.internal.metafile.records4.PieRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyBezier16Record;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyBezierRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyBezierTo16Record;
import com.belvovio.editor.internal.metafile.records4.PolyBezierToRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyDraw16Record;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyDrawRecord;
import com.belvovio.editor.internal.metafile.records4.PolyPolygon16Record;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyPolyline16Record;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyPolylineRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyTextOutARecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyTextOutWRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Polygon16Record;
import com.belvovio.editor.internal.metafile.records4.PolygonRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Polyline16Record;
import com.belvovio.editor.internal.metafile.records4.PolylineRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolylineTo16Record;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolylineToRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.RectangleRecord;
import com.belvovio.editor.internal.metafile.records4.RoundRectRecord;
import com.belvovio.editor.internal.c.a.s.internal.drawing.SetPixelRecord;
import com.belvovio.editor.internal.metafile.records4.StrokeAndFillPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.StrokePathRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.CreateBrushIndirectRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.CreateDibPatternBrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.CreateMonoBrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.CreatePaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.ExtCreateFontIndirectRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.ExtCreatePenRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.PenRecord;
import com.belvovio.editor.internal.c.a.s.internal.objects.DeleteObjectRecord;
import com.belvovio.editor.internal.c.a.s.internal.objects.ResizePaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.objects.SelectObjectRecord;
import com.belvovio.editor.internal.c.a.s.internal.objects.SelectPaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.objects.SetPaletteEntriesRecord;
import com.belvovio.editor.internal.c.a.s.internal.path.AbortPathRecord;
import com.belvovio.editor.internal.metafile.records4.BeginPathRecord;
import com.belvovio.editor.internal.metafile.records4.CloseFigureRecord;
import com.belvovio.editor.internal.c.a.s.internal.path.EndPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.path.FlattenPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.path.WidenPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.buffer.ByteBlock;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.state.InvertRgnRecord;
import com.belvovio.editor.internal.metafile.records4.MoveToRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.PixelFormatRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.RealizePaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.RestoreDcRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SaveDcRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.ScaleViewportExtRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.ScaleWindowExtRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetArcDirectionRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetBkColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetBkModeRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetBrushOrgRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetColorAdjustmentRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetIcmModeRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetLayoutRecord;
import com.belvovio.editor.internal.metafile.records4.SetMapModeRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetMapperFlagsRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetMiterLimitRecord;
import com.belvovio.editor.internal.metafile.records4.SetPolyFillModeRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetRop2Record;
import com.belvovio.editor.internal.c.a.s.internal.state.SetStretchBltModeRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetTextAlignRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetTextColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetViewportExtRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetViewportOrgRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetWindowExtRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetWindowOrgRecord;
import com.belvovio.editor.internal.c.a.s.internal.metafile3.ModifyWorldTransformRecord;
import com.belvovio.editor.internal.c.a.s.internal.metafile3.SetWorldTransformRecord;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads EMF records one per call. Each record is a 4-byte type and a 4-byte total size, both
 * little-endian, followed by the payload. The type picks the record class that parses the payload.
 */
public class MetafileReader
{
    
    private InputStream input;
    
    private int position;
    
    /**
     * Upper bound on payload bytes, meaning the record size minus its 8 header bytes. It can also
     * be set through setMaxRecordSize.
     */
    int maxRecordSize;
    
    /**
     * Records queued here are returned before any new bytes are read, oldest first, one per call.
     */
    private List<BaseRecord> pendingRecords = new ArrayList<BaseRecord>();
    
    public MetafileReader()
    {
        this.input = null;
        this.position = 0;
        // A record whose payload exceeds this is rejected before any buffer is allocated.
        this.maxRecordSize = 65536; // 64k default
    }
    
    /**
     * Must be called before readRecord. Otherwise the null stream fails inside readRecord and
     * surfaces as a RenderException. A null argument throws the unchecked
     * InvalidParameterException, not RenderException.
     */
    public void setInput(InputStream value) throws RenderException
    {
        if (value == null)
        {
            throw new InvalidParameterException("stream cannot be null");
        }
        
        this.input = value;
    }
    
    /**
     * Returns the next record and consumes 8 header bytes plus the payload. Every failure,
     * including end of stream inside a header, a bad size or a payload that fails to parse, is
     * rethrown as a RenderException carrying the cause.
     */
    public BaseRecord readRecord() throws RenderException
    {
        if (!this.pendingRecords.isEmpty())
        {
            // return pending records first
            BaseRecord r = this.pendingRecords.get(0);
            this.pendingRecords.remove(0);
            return r;
        }
        
        try
        {
            int recType = this.readDword();
            // The stored size includes the 8 header bytes already read. A size of 20 gives a
            // 12-byte payload; a size below 8 gives a negative value.
            int recSize = this.readDword() - 8;
            BaseRecord bs;
            
            // Checked before allocating so a corrupt size cannot request a huge array. A size of
            // 0x80000000 reads as a negative int, and subtracting 8 wraps it to 2147483640, which
            // is above the limit and so rejected.
            if ((recSize < 0) || (recSize > this.maxRecordSize))
            {
                // Thrown inside the try, so the catch below rewraps it as "Error reading Emf
                // metafile".
                throw new RenderException("Error reading file.");
            }
            
            byte[] mem = new byte[recSize];
            // The byte count returned is not checked. If the stream ends early, the rest of mem
            // stays zero and is still parsed.
            this.readBytes(mem);
            
            // Case values are EMF record type numbers. Unlisted types, such as 69 or 99 to 103,
            // become a ByteBlock that keeps the type, so an unknown record is returned, not
            // rejected.
            switch (recType)
            {
                case 1:
                    bs = new HeaderRecord();
                    break;
                case 2:
                    bs = new PolyBezierRecord();
                    break;
                case 3:
                    bs = new PolygonRecord();
                    break;
                case 4:
                    bs = new PolylineRecord();
                    break;
                case 5:
                    bs = new PolyBezierToRecord();
                    break;
                case 6:
                    bs = new PolylineToRecord();
                    break;
                case 7:
                    bs = new PolyPolylineRecord();
                    break;
                case 8:
                    bs = new PolyPolygonRecord();
                    break;
                case 9:
                    bs = new SetWindowExtRecord();
                    break;
                case 10:
                    bs = new SetWindowOrgRecord();
                    break;
                case 11:
                    bs = new SetViewportExtRecord();
                    break;
                case 12:
                    bs = new SetViewportOrgRecord();
                    break;
                case 13:
                    bs = new SetBrushOrgRecord();
                    break;
                case 14:
                    bs = new EofRecord();
                    break;
                case 15:
                    bs = new SetPixelRecord();
                    break;
                case 16:
                    bs = new SetMapperFlagsRecord();
                    break;
                case 17:
                    bs = new SetMapModeRecord();
                    break;
                case 18:
                    bs = new SetBkModeRecord();
                    break;
                case 19:
                    bs = new SetPolyFillModeRecord();
                    break;
                case 20:
                    bs = new SetRop2Record();
                    break;
                case 21:
                    bs = new SetStretchBltModeRecord();
                    break;
                case 22:
                    bs = new SetTextAlignRecord();
                    break;
                case 23:
                    bs = new SetColorAdjustmentRecord();
                    break;
                case 24:
                    bs = new SetTextColorRecord();
                    break;
                case 25:
                    bs = new SetBkColorRecord();
                    break;
                case 26:
                    bs = new OffsetClipRgnRecord();
                    break;
                case 27:
                    bs = new MoveToRecord();
                    break;
                case 28:
                    bs = new SetMetaRgnRecord();
                    break;
                case 29:
                    bs = new ExcludeClipRectRecord();
                    break;
                case 30:
                    bs = new IntersectClipRectRecord();
                    break;
                case 31:
                    bs = new ScaleViewportExtRecord();
                    break;
                case 32:
                    bs = new ScaleWindowExtRecord();
                    break;
                case 33:
                    bs = new SaveDcRecord();
                    break;
                case 34:
                    bs = new RestoreDcRecord();
                    break;
                case 35:
                    bs = new SetWorldTransformRecord();
                    break;
                case 36:
                    bs = new ModifyWorldTransformRecord();
                    break;
                case 37:
                    bs = new SelectObjectRecord();
                    break;
                case 38:
                    bs = new PenRecord();
                    break;
                case 39:
                    bs = new CreateBrushIndirectRecord();
                    break;
                case 40:
                    bs = new DeleteObjectRecord();
                    break;
                case 41:
                    bs = new AngleArcRecord();
                    break;
                case 42:
                    bs = new EllipseRecord();
                    break;
                case 43:
                    bs = new RectangleRecord();
                    break;
                case 44:
                    bs = new RoundRectRecord();
                    break;
                case 45:
                    bs = new ArcRecord();
                    break;
                case 46:
                    bs = new ChordRecord();
                    break;
                case 47:
                    bs = new PieRecord();
                    break;
                case 48:
                    bs = new SelectPaletteRecord();
                    break;
                case 49:
                    bs = new CreatePaletteRecord();
                    break;
                case 50:
                    bs = new SetPaletteEntriesRecord();
                    break;
                case 51:
                    bs = new ResizePaletteRecord();
                    break;
                case 52:
                    bs = new RealizePaletteRecord();
                    break;
                case 53:
                    bs = new ExtFloodFillRecord();
                    break;
                case 54:
                    bs = new LineToRecord();
                    break;
                case 55:
                    bs = new ArcToRecord();
                    break;
                case 56:
                    bs = new PolyDrawRecord();
                    break;
                case 57:
                    bs = new SetArcDirectionRecord();
                    break;
                case 58:
                    bs = new SetMiterLimitRecord();
                    break;
                case 59:
                    bs = new BeginPathRecord();
                    break;
                case 60:
                    bs = new EndPathRecord();
                    break;
                case 61:
                    bs = new CloseFigureRecord();
                    break;
                case 62:
                    bs = new FillPathRecord();
                    break;
                case 63:
                    bs = new StrokeAndFillPathRecord();
                    break;
                case 64:
                    bs = new StrokePathRecord();
                    break;
                case 65:
                    bs = new FlattenPathRecord();
                    break;
                case 66:
                    bs = new WidenPathRecord();
                    break;
                case 67:
                    bs = new SelectClipPathRecord();
                    break;
                case 68:
                    bs = new AbortPathRecord();
                    break;
                case 70:
                    bs = new CommentRecord();
                    break;
                case 71:
                    bs = new FillRgnRecord();
                    break;
                case 72:
                    bs = new FrameRgnRecord();
                    break;
                case 73:
                    bs = new InvertRgnRecord();
                    break;
                case 74:
                    bs = new PaintRgnRecord();
                    break;
                case 75:
                    bs = new ExtSelectClipRgnRecord();
                    break;
                case 76:
                    bs = new BitBltRecord();
                    break;
                case 77:
                    bs = new StretchBltRecord();
                    break;
                case 78:
                    bs = new MaskBltRecord();
                    break;
                case 79:
                    bs = new PlgBltRecord();
                    break;
                case 80:
                    bs = new SetDibitsToDeviceRecord();
                    break;
                case 81:
                    bs = new StretchDibitsRecord();
                    break;
                case 82:
                    bs = new ExtCreateFontIndirectRecord();
                    break;
                case 83:
                    bs = new ExtTextOutARecord();
                    break;
                case 84:
                    bs = new ExtTextOutWRecord();
                    break;
                case 85:
                    bs = new PolyBezier16Record();
                    break;
                case 86:
                    bs = new Polygon16Record();
                    break;
                case 87:
                    bs = new Polyline16Record();
                    break;
                case 88:
                    bs = new PolyBezierTo16Record();
                    break;
                case 89:
                    bs = new PolylineTo16Record();
                    break;
                case 90:
                    bs = new PolyPolyline16Record();
                    break;
                case 91:
                    bs = new PolyPolygon16Record();
                    break;
                case 92:
                    bs = new PolyDraw16Record();
                    break;
                case 93:
                    bs = new CreateMonoBrushRecord();
                    break;
                case 94:
                    bs = new CreateDibPatternBrushRecord();
                    break;
                case 95:
                    bs = new ExtCreatePenRecord();
                    break;
                case 96:
                    bs = new PolyTextOutARecord();
                    break;
                case 97:
                    bs = new PolyTextOutWRecord();
                    break;
                case 98:
                    bs = new SetIcmModeRecord();
                    break;
                case 104:
                    bs = new PixelFormatRecord();
                    break;
                case 114:
                    bs = new AlphaBlendRecord();
                    break;
                case 115:
                    bs = new SetLayoutRecord();
                    break;
                case 118:
                    bs = new GradientFillRecord();
                    break;
                default:
                    bs = new ByteBlock(recType);
                    break;
            }
            
            // The record parses only its payload; the type and size were consumed above.
            bs.read(mem, 0, mem.length);
            
            // The pending queue is always empty at this point, because a non-empty queue returns
            // earlier. So the EOF record added here is the one taken straight back out and
            // returned.
            if (bs instanceof EofRecord)
            {
                this.pendingRecords.add(bs);
                bs = this.pendingRecords.get(0);
                this.pendingRecords.remove(0);
            }
            
            return bs;
        } catch (Exception ex)
        {
            throw new RenderException("Error reading Emf metafile", ex);
        }
    }
    
    /**
     * Assembles a little-endian int. Bytes 01 02 03 04 yield 0x04030201. The unsigned shift stops
     * a byte of 0x80 or more, placed in the top bits, from sign-extending into later bytes. End of
     * stream before 4 bytes throws IOException.
     */
    private int readDword() throws IOException
    {
        int result = 0;
        
        for (int i = 0; i < 4; ++i)
        {
            result >>>= 8;
            int c = this.input.read();
            if (c >= 0)
            {
                result |= c << 24;
            }
            else
            {
                throw new IOException("Error reading DWORD");
            }
        }
        
        return result;
    }
    
    private int readBytes(byte[] dest) throws IOException
    {
        return this.readBytes(dest, 0, dest.length);
    }
    
    /**
     * Loops because InputStream.read may return fewer bytes than asked. It stops when count is
     * filled or the stream ends, where -1 is treated as 0. The result can be less than count.
     */
    private int readBytes(byte[] dest, int start, int count) throws IOException
    {
        int res = 0;
        int bytesRead = 1;
        
        while ((count > 0) && (bytesRead > 0))
        {
            bytesRead = this.input.read(dest, start, count);
            if (bytesRead < 0)
            {
                bytesRead = 0;
            }
            
            res += bytesRead;
            start += bytesRead;
            count -= bytesRead;
        }
        
        return res;
    }
    
    /**
     * Not validated, and it limits the payload, not the total size. 0 allows only header-only
     * records; a negative value rejects every record. It applies from the next readRecord call.
     */
    public void setMaxRecordSize(int value)
    {
        this.maxRecordSize = value;
    }
}
