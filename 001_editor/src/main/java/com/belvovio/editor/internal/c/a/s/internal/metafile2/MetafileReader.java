/*
 * Reads metafile records one at a time from an InputStream given through setInput. Each readRecord
 * call takes a four-byte little-endian type and a four-byte size, loads the payload that the size
 * describes into a byte array, picks a record class from the type with a switch, and lets that
 * record parse the payload through read. Types the switch does not list become a ByteBlock
 * carrying the type, so their bytes are still consumed and the next call starts at the following
 * header. A queue of pending records is drained before the stream is touched, and failures during
 * reading come out as a RenderException.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile2;

import com.belvovio.editor.internal.c.a.s.internal.clipping.ExcludeClipRectRecord;
import com.belvovio.editor.internal.c.a.s.internal.clipping.IntersectClipRectRecord;
import com.belvovio.editor.internal.c.a.s.internal.clipping.SetMetaRgnRecord;
import com.belvovio.editor.internal.c.a.s.internal.elements.CompositeElement;
import com.belvovio.editor.internal.c.a.s.internal.emf.FillPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.PenRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.s.internal.emf.StrokePathRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords4.ColorArrayRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords4.IntHandlerRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords4.IntValueHandlerRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords4.IntValueRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords4.TwoIntRecord;
import com.belvovio.editor.internal.c.a.s.internal.lt.EmfImage2;
import com.belvovio.editor.internal.c.a.s.internal.lt.PaletteImage;
import com.belvovio.editor.internal.c.a.s.internal.metafile3.ModifyWorldTransformRecord;
import com.belvovio.editor.internal.c.a.s.internal.metafile3.SetWorldTransformRecord;
import com.belvovio.editor.internal.c.a.s.internal.pathcommands.ClipCommand;
import com.belvovio.editor.internal.c.a.s.internal.pathcommands.EndPathCommand;
import com.belvovio.editor.internal.c.a.s.internal.pathcommands.FillCommand;
import com.belvovio.editor.internal.c.a.s.internal.pathcommands.NoOpCommand;
import com.belvovio.editor.internal.c.a.s.internal.pathcommands.ShowTextCommand;
import com.belvovio.editor.internal.c.a.s.internal.pathcommands.StrokeCommand;
import com.belvovio.editor.internal.c.a.s.internal.state.MoveToExRecord;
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
import com.belvovio.editor.internal.c.a.s.internal.state.SetMapperFlagsRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetMiterLimitRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetTextAlignRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetTextColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetViewportExtRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetViewportOrgRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetWindowExtRecord;
import com.belvovio.editor.internal.c.a.s.internal.state.SetWindowOrgRecord;
import com.belvovio.editor.internal.metafile.records4.ArcFloatRecord;
import com.belvovio.editor.internal.metafile.records4.ArcRecord2;
import com.belvovio.editor.internal.metafile.records4.BeginPathRecord;
import com.belvovio.editor.internal.metafile.records4.BrushRecord;
import com.belvovio.editor.internal.metafile.records4.ChordRecord;
import com.belvovio.editor.internal.metafile.records4.ClipRecord;
import com.belvovio.editor.internal.metafile.records4.CloseFigureRecord;
import com.belvovio.editor.internal.metafile.records4.ColorRecord;
import com.belvovio.editor.internal.metafile.records4.DibRecord;
import com.belvovio.editor.internal.metafile.records4.EllipseRecord;
import com.belvovio.editor.internal.metafile.records4.FillRectRecord;
import com.belvovio.editor.internal.metafile.records4.MeshRecord;
import com.belvovio.editor.internal.metafile.records4.MoveToRecord;
import com.belvovio.editor.internal.metafile.records4.PathRecord2;
import com.belvovio.editor.internal.metafile.records4.PieRecord;
import com.belvovio.editor.internal.metafile.records4.PointColorRecord;
import com.belvovio.editor.internal.metafile.records4.PointListRecord;
import com.belvovio.editor.internal.metafile.records4.PolyBezierToRecord;
import com.belvovio.editor.internal.metafile.records4.PolyPathRecord;
import com.belvovio.editor.internal.metafile.records4.PolyPolygonRecord2;
import com.belvovio.editor.internal.metafile.records4.PolygonRecord;
import com.belvovio.editor.internal.metafile.records4.PolylineRecord;
import com.belvovio.editor.internal.metafile.records4.RegionRecord;
import com.belvovio.editor.internal.metafile.records4.RoundRectRecord;
import com.belvovio.editor.internal.metafile.records4.RoundRectRecord2;
import com.belvovio.editor.internal.metafile.records4.SelectObjectRecord2;
import com.belvovio.editor.internal.metafile.records4.ShadowRecord;
import com.belvovio.editor.internal.metafile.records4.StrokeAndFillPathRecord;
import com.belvovio.editor.internal.metafile.records4.StrokedRegionRecord;
import com.belvovio.editor.internal.metafile.records4.TextExtentRecord;
import com.belvovio.editor.internal.metafile.records4.TextOutRecord;
import com.belvovio.editor.internal.metafile.records4.TextOutRecord2;
import com.belvovio.editor.internal.metafile.records4.TextRecord;
import com.belvovio.editor.internal.metafile.records5.BitBltRecord;
import com.belvovio.editor.internal.metafile.records5.BitBltRecord2;
import com.belvovio.editor.internal.metafile.records5.BitmapRecord;
import com.belvovio.editor.internal.metafile.records5.MaskBltRecord;
import com.belvovio.editor.internal.metafile.records5.PlgBltRecord;
import com.belvovio.editor.internal.metafile.records5.SetDibitsToDeviceRecord;
import com.belvovio.editor.internal.metafile.records5.StretchBltRecord;
import com.belvovio.editor.internal.presentation.internal.emfrecords.Record115;
import com.belvovio.editor.internal.presentation.internal.emfrecords.Record20;
import com.belvovio.editor.internal.presentation.internal.emfrecords.Record21;
import com.belvovio.editor.internal.presentation.internal.emfrecords.Record73;
import com.belvovio.editor.internal.c.a.s.internal.buffer.ByteBlock;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold state: each readRecord call moves the shared stream forward, so calls must be
 * made in order on one reader, and setInput must come first.
 */
public class MetafileReader
{
    
    /**
     * Source of every header and payload byte. It stays null until setInput is called, and
     * readRecord on a null input fails inside readDword with an exception that is then wrapped as
     * a RenderException.
     */
    private InputStream input;
    
    private int position;
    
    /**
     * Upper bound on a record's payload, which is the declared size minus the 8 header bytes. It
     * is package-visible and setMaxRecordSize changes it without checks, so a negative value makes
     * every record fail the size test and zero admits only records with an empty payload.
     */
    int maxRecordSize;
    
    /**
     * Records waiting to be handed out ahead of the stream, oldest first.
     */
    private List<BaseRecord> pendingRecords = new ArrayList<BaseRecord>();
    
    public MetafileReader()
    {
        this.input = null;
        this.position = 0;
        this.maxRecordSize = 65536; // 64k default
    }
    
    /**
     * Null is rejected with InvalidParameterException, which is unchecked and so is thrown
     * directly rather than as the declared RenderException. A non-null stream replaces any earlier
     * one without closing it, and the pending queue is left as it is.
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
     * Returns the next record, either the head of the pending queue or one freshly parsed from the
     * stream. Each fresh record uses eight header bytes plus the declared payload, as far as the
     * stream delivers them. Anything thrown on the way is wrapped in a new RenderException with
     * the cause kept, including the size-check RenderException, an IOException at end of stream,
     * or an error from a record's read.
     */
    public BaseRecord readRecord() throws RenderException
    {
        // Queued records take priority, so one queued record is returned per call until the queue
        // is empty, and only then is the stream read.
        if (!this.pendingRecords.isEmpty())
        {
            // return pending records first
            BaseRecord r = this.pendingRecords.get(0);
            this.pendingRecords.remove(0);
            return r;
        }
        
        try
        {
            // Both header fields are read as little-endian 32-bit values by readDword, and end of
            // stream while reading either one raises an IOException.
            int recType = this.readDword();
            // The eight bytes just read are counted in the size, so subtracting 8 leaves the
            // payload length: a declared size of 24 gives a 16-byte payload, and a declared size
            // of 8 gives an empty one.
            int recSize = this.readDword() - 8;
            BaseRecord bs;
            
            // A declared size below 8 turns negative here and is refused, as is a payload above
            // maxRecordSize. With the default 65536, a declared size of 65544 passes and 65545
            // does not. The check also keeps the array allocation below from taking an arbitrary
            // length from the stream.
            if ((recSize < 0) || (recSize > this.maxRecordSize))
            {
                throw new RenderException("Error reading file.");
            }
            
            // The whole payload is read before the type is examined, so the stream ends up at the
            // same place whatever class handles the record.
            byte[] mem = new byte[recSize];
            this.readBytes(mem);
            
            // Each listed type code creates a fresh, empty record object of a fixed class. Some
            // simple class names exist in more than one package, so those cases spell out the full
            // package name to pick the intended class.
            switch (recType)
            {
                case 1:
                    bs = new EmfImage2();
                    break;
                case 2:
                    bs = new PolylineRecord();
                    break;
                case 3:
                    bs = new PolyPolygonRecord2();
                    break;
                case 4:
                    bs = new com.belvovio.editor.internal.metafile.records4.SetPolyFillModeRecord();
                    break;
                case 5:
                    bs = new ClipRecord();
                    break;
                case 6:
                    bs = new com.belvovio.editor.internal.metafile.records4.ObjectRecord();
                    break;
                case 7:
                    bs = new TextRecord();
                    break;
                case 8:
                    bs = new SelectObjectRecord2();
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
                    bs = new PaletteImage();
                    break;
                case 15:
                    bs = new PointColorRecord();
                    break;
                case 16:
                    bs = new SetMapperFlagsRecord();
                    break;
                case 17:
                    bs = new com.belvovio.editor.internal.c.a.s.internal.state.SetMapModeRecord();
                    break;
                case 18:
                    bs = new SetBkModeRecord();
                    break;
                case 19:
                    bs = new com.belvovio.editor.internal.c.a.s.internal.state.SetPolyFillModeRecord();
                    break;
                case 20:
                    bs = new Record20();
                    break;
                case 21:
                    bs = new Record21();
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
                    bs = new PointRecord();
                    break;
                case 27:
                    bs = new MoveToExRecord();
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
                    bs = new IntValueHandlerRecord();
                    break;
                case 38:
                    bs = new PenRecord();
                    break;
                case 39:
                    bs = new com.belvovio.editor.internal.c.a.s.internal.emf.FontRecord();
                    break;
                case 40:
                    bs = new IntHandlerRecord();
                    break;
                case 41:
                    bs = new ArcFloatRecord();
                    break;
                case 42:
                    bs = new EllipseRecord();
                    break;
                case 43:
                    bs = new FillRectRecord();
                    break;
                case 44:
                    bs = new RoundRectRecord();
                    break;
                case 45:
                    bs = new ArcRecord2();
                    break;
                case 46:
                    bs = new PieRecord();
                    break;
                case 47:
                    bs = new ChordRecord();
                    break;
                case 48:
                    bs = new IntValueRecord();
                    break;
                case 49:
                    bs = new ImageRecord();
                    break;
                case 50:
                    bs = new ColorArrayRecord();
                    break;
                case 51:
                    bs = new TwoIntRecord();
                    break;
                case 52:
                    bs = new RealizePaletteRecord();
                    break;
                case 53:
                    bs = new TextOutRecord();
                    break;
                case 54:
                    bs = new MoveToRecord();
                    break;
                case 55:
                    bs = new com.belvovio.editor.internal.metafile.records4.SetMapModeRecord();
                    break;
                case 56:
                    bs = new PointListRecord();
                    break;
                case 57:
                    bs = new SetArcDirectionRecord();
                    break;
                case 58:
                    bs = new SetMiterLimitRecord();
                    break;
                case 59:
                    bs = new StrokeCommand();
                    break;
                case 60:
                    bs = new FillCommand();
                    break;
                case 61:
                    bs = new ClipCommand();
                    break;
                case 62:
                    bs = new BeginPathRecord();
                    break;
                case 63:
                    bs = new StrokeAndFillPathRecord();
                    break;
                case 64:
                    bs = new CloseFigureRecord();
                    break;
                case 65:
                    bs = new EndPathCommand();
                    break;
                case 66:
                    bs = new NoOpCommand();
                    break;
                case 67:
                    bs = new com.belvovio.editor.internal.c.a.s.internal.emfrecords2.SelectObjectRecord();
                    break;
                case 68:
                    bs = new ShowTextCommand();
                    break;
                case 70:
                    bs = new CompositeElement();
                    break;
                case 71:
                    bs = new RegionRecord();
                    break;
                case 72:
                    bs = new StrokedRegionRecord();
                    break;
                case 73:
                    bs = new Record73();
                    break;
                case 74:
                    bs = new PathRecord2();
                    break;
                case 75:
                    bs = new com.belvovio.editor.internal.c.a.s.internal.emfrecords2.ObjectRecord();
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
                    bs = new BitBltRecord2();
                    break;
                case 81:
                    bs = new SetDibitsToDeviceRecord();
                    break;
                case 82:
                    bs = new com.belvovio.editor.internal.c.a.s.internal.emf.ObjectRecord();
                    break;
                case 83:
                    bs = new RoundRectRecord2();
                    break;
                case 84:
                    bs = new ShadowRecord();
                    break;
                case 85:
                    bs = new com.belvovio.editor.internal.metafile.records4.SelectObjectRecord();
                    break;
                case 86:
                    bs = new com.belvovio.editor.internal.metafile.records4.FontRecord();
                    break;
                case 87:
                    bs = new BrushRecord();
                    break;
                case 88:
                    bs = new ColorRecord();
                    break;
                case 89:
                    bs = new PolygonRecord();
                    break;
                case 90:
                    bs = new DibRecord();
                    break;
                case 91:
                    bs = new PolyPathRecord();
                    break;
                case 92:
                    bs = new PolyBezierToRecord();
                    break;
                case 93:
                    bs = new StrokePathRecord();
                    break;
                case 94:
                    bs = new FillPathRecord();
                    break;
                case 95:
                    bs = new PolyPolygonRecord();
                    break;
                case 96:
                    bs = new TextOutRecord2();
                    break;
                case 97:
                    bs = new TextExtentRecord();
                    break;
                case 98:
                    bs = new SetIcmModeRecord();
                    break;
                case 104:
                    bs = new PixelFormatRecord();
                    break;
                case 114:
                    bs = new BitmapRecord();
                    break;
                case 115:
                    bs = new Record115();
                    break;
                case 118:
                    bs = new MeshRecord();
                    break;
                // Unlisted codes are handed to ByteBlock with the code passed in rather than
                // refused here. This includes gaps in the numbering such as 69 and 99 to 103, as
                // well as zero and negative values.
                default:
                    bs = new ByteBlock(recType);
                    break;
            }
            
            // The record parses only from the payload array, from offset 0 over its full length;
            // it never sees the header or the stream.
            bs.read(mem, 0, mem.length);
            
            // Within this class the queue is empty whenever control gets here. The record added is
            // therefore the same one taken back from index 0, so the PaletteImage is returned like
            // any other record and the queue is empty again.
            if (bs instanceof PaletteImage)
            {
                this.pendingRecords.add(bs);
                bs = this.pendingRecords.get(0);
                this.pendingRecords.remove(0);
            }
            
            return bs;
        } catch (Exception ex)
        {
            // Every Exception is converted, so callers see one checked type, but Errors such as
            // OutOfMemoryError are not Exceptions and pass through unwrapped.
            throw new RenderException("Error reading Emf metafile", ex);
        }
    }
    
    /**
     * Assembles four bytes in little-endian order: each new byte enters at the top and earlier
     * bytes shift down. The bytes 01 02 03 04 pass through 0x01000000, 0x02010000 and 0x03020100
     * to give 0x04030201.
     */
    private int readDword() throws IOException
    {
        int result = 0;
        
        for (int i = 0; i < 4; ++i)
        {
            // The unsigned shift brings in zeros, so only the final byte decides the sign. A size
            // field whose last byte is 0x80 or above reads as negative and fails the size check,
            // and even Integer.MIN_VALUE, which wraps to a large positive value after subtracting
            // 8, is refused under the default limit.
            result >>>= 8;
            int c = this.input.read();
            if (c >= 0)
            {
                result |= c << 24;
            }
            else
            {
                // End of stream inside a DWORD is an error, never a partial value, so a stream
                // that ends cleanly between records also surfaces from readRecord as a
                // RenderException.
                throw new IOException("Error reading DWORD");
            }
        }
        
        return result;
    }
    
    /**
     * Tries to fill the whole array and returns how many bytes arrived.
     */
    private int readBytes(byte[] dest) throws IOException
    {
        return this.readBytes(dest, 0, dest.length);
    }
    
    /**
     * Calls read until count bytes have arrived or the stream returns 0 or end of stream. The
     * total returned can be less than count, and the unfilled part of dest keeps whatever it held
     * before.
     */
    private int readBytes(byte[] dest, int start, int count) throws IOException
    {
        int res = 0;
        int bytesRead = 1;
        
        while ((count > 0) && (bytesRead > 0))
        {
            bytesRead = this.input.read(dest, start, count);
            // End of stream (-1) becomes 0 so the totals stay correct and the loop condition stops
            // the loop.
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
     * The limit applies to the payload length, not to the declared size, and takes effect from the
     * next record read from the stream.
     */
    public void setMaxRecordSize(int value)
    {
        this.maxRecordSize = value;
    }
}
