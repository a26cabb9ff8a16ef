package com.belvovio.editor.internal.c.a.s.internal.emfparsing;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.AlphaBlendReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.AngleArcReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ArcReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ArcToReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.BitBltReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ChordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ColorCorrectPaletteReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ColorMatchToTargetWReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.CreateBrushIndirectReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.CreateColorSpaceReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.CreateColorSpaceWReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.CreateDibPatternBrushPtReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.CreateMonoBrushReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.CreatePaletteReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.CreatePenReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.DeleteColorSpaceReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.DeleteObjectReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.DrawEscapeReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.EllipseReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.EofReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ExcludeClipRectReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ExtCreateFontIndirectWReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ExtCreatePenReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ExtEscapeReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ExtFloodFillReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ExtSelectClipRgnReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ExtTextOutAReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ExtTextOutWReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.FallbackRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.FillPathReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.FillRgnReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ForceUfiMappingReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.FrameRgnReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.GdiCommentReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.GlsBoundedRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.GlsRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.GradientFillReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.HeaderReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.IntersectClipRectReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.InvertRgnReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.LineToReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.MaskBltReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ModifyWorldTransformReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.MoveToExReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.NamedEscapeReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.OffsetClipRgnReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PaintRgnReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PathCommandReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PieReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PixelFormatReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PlgBltReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolyBezier16Reader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolyBezierReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolyBezierTo16Reader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolyBezierToReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolyDraw16Reader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolyDrawReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolyPolygon16Reader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolyPolygonReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolyPolyline16Reader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolyPolylineReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolyTextOutAReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolyTextOutWReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.Polygon16Reader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolygonReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.Polyline16Reader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolylineReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolylineTo16Reader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.PolylineToReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.RealizePaletteReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.RectangleReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ResizePaletteReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.RestoreDcReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.RoundRectReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SaveDcReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ScaleViewportExtExReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.ScaleWindowExtExReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SelectClipPathReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.SelectObjectReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SelectPaletteReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetArcDirectionReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetBkColorReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetBkModeReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetBrushOrgExReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetColorAdjustmentReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetColorSpaceReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetDiBitsToDeviceReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetIcmModeReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetIcmProfileAReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetIcmProfileWReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetLayoutReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetLinkedUfisReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetMapModeReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetMapperFlagsReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetMetaRgnReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.SetMiterLimitReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetPaletteEntriesReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetPixelVReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetPolyFillModeReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetRop2Reader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetStretchBltModeReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.SetTextAlignReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetTextColorReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetTextJustificationReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetViewportExtExReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetViewportOrgExReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetWindowExtExReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetWindowOrgExReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SetWorldTransformReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.SmallTextOutReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.StretchBltReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.StretchDiBitsReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.StrokeAndFillPathReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.StrokePathReader;
import com.belvovio.editor.internal.c.a.s.internal.emfreaders.TransparentBltReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class RecordDispatcher
{
	// Reads the record's stream offset, type and size; false at the end of the stream.
	public static boolean readHeader(EmfRecord2 record, SeekableStream stream)
	{
		// A header is two 4-byte values, so a successful call moves the stream forward by 8 bytes.
		try
		{
			// The reader wraps the stream that was passed in, so reads advance that stream's
			// position.
			BinaryReader2 br = new BinaryReader2(stream);
			// The offset is taken before either value is read, so it points at the start of the
			// record, where the type field begins.
			record.setOffset(br.getBaseStream().getPosition());

			// Type comes first and size second; swapping these reads would mix up every record.
			long type = br.readUInt32();
			long size = br.readUInt32();

			// The mask keeps only the low 32 bits of the unsigned value.
			record.setType(type & 0xffffffffL);
			// Sizes of 0x80000000 or more wrap to negative numbers in this int cast.
			record.setSize((int)(size & 0xffffffffL));
			return true;
		}
		catch (EndOfStreamException e) 
		{ 
			// If the stream ends after the type but before the size, the offset and type are
			// already set on the record when false is returned.
			return false;
		}
	}


	// Hands the records to the reader for the type of the first record.
	public static boolean dispatch(EmfRecord2[] records, SeekableStream stream)
	{
		// The array must hold at least one record, or this throws ArrayIndexOutOfBoundsException.
		// Only the first record's type picks the reader. The cast keeps the low 32 bits, so types
		// above 0x7FFFFFFF become negative and reach the default branch.
		int type = (int) records[0].getType();

		// Case values are EMF record type numbers. Each reader gets the whole records array and
		// the stream, and its result is returned unchanged. Reader method names differ from case
		// to case; each call names that reader's own entry point.
		switch (type) 
		{
		// The header is type 0x001.
		case 0x001:
			return HeaderReader.read(records, stream);
		case 0x002:
			return PolyBezierReader.readFill(records, stream);
		case 0x003:
			return PolygonReader.read(records, stream);
		case 0x004:
			return PolylineReader.apply(records, stream);
		case 0x005:
			return PolyBezierToReader.read(records, stream);
		case 0x006:
			return PolylineToReader.apply(records, stream);
		case 0x007:
			return PolyPolylineReader.read(records, stream);
		case 0x008:
			return PolyPolygonReader.readCopy(records, stream);
		case 0x009:
			return SetWindowExtExReader.apply(records, stream);
		case 0x00A:
			return SetWindowOrgExReader.readImage(records, stream);
		case 0x00B:
			return SetViewportExtExReader.read(records, stream);
		case 0x00C:
			return SetViewportOrgExReader.applyFilter(records, stream);
		case 0x00D:
			return SetBrushOrgExReader.apply(records, stream);
		case 0x00E:
			// Type 0x00E marks the end of the file.
			return EofReader.read(records, stream);
		case 0x00F:
			return SetPixelVReader.read(records, stream);
		case 0x010:
			return SetMapperFlagsReader.read(records, stream);
		case 0x011:
			return SetMapModeReader.readMapMode(records, stream);
		case 0x012:
			return SetBkModeReader.read(records, stream);
		case 0x013:
			return SetPolyFillModeReader.read(records, stream);
		case 0x014:
			return SetRop2Reader.read(records, stream);
		case 0x015:
			return SetStretchBltModeReader.readInteger(records, stream);
		case 0x016:
			return SetTextAlignReader.applyFilter(records, stream);
		case 0x017:
			return SetColorAdjustmentReader.read(records, stream);
		case 0x018:
			return SetTextColorReader.read(records, stream);
		case 0x019:
			return SetBkColorReader.read(records, stream);
		case 0x01A:
			return OffsetClipRgnReader.read(records, stream);
		case 0x01B:
			return MoveToExReader.read(records, stream);
		case 0x01C:
			return SetMetaRgnReader.read(records, stream);
		case 0x01D:
			return ExcludeClipRectReader.read(records, stream);
		case 0x01E:
			return IntersectClipRectReader.read(records, stream);
		case 0x01F:
			return ScaleViewportExtExReader.read(records, stream);
		case 0x020:
			return ScaleWindowExtExReader.read(records, stream);
		case 0x021:
			return SaveDcReader.read(records, stream);
		case 0x022:
			return RestoreDcReader.apply(records, stream);
		case 0x023:
			return SetWorldTransformReader.read(records, stream);
		case 0x024:
			return ModifyWorldTransformReader.read(records, stream);
		case 0x025:
			return SelectObjectReader.readReadOnly(records, stream);
		case 0x026:
			return CreatePenReader.read(records, stream);
		case 0x027:
			return CreateBrushIndirectReader.read(records, stream);
		case 0x028:
			return DeleteObjectReader.read(records, stream);
		case 0x029:
			return AngleArcReader.read(records, stream);
		case 0x02A:
			return EllipseReader.read(records, stream);
		case 0x02B:
			return RectangleReader.apply(records, stream);
		case 0x02C:
			return RoundRectReader.read(records, stream);
		case 0x02D:
			return ArcReader.read(records, stream);
		case 0x02E:
			return ChordReader.read(records, stream);
		case 0x02F:
			return PieReader.read(records, stream);
		case 0x030:
			return SelectPaletteReader.read(records, stream);
		case 0x031:
			return CreatePaletteReader.readPaint(records, stream);
		case 0x032:
			return SetPaletteEntriesReader.readPolyDraw(records, stream);
		case 0x033:
			return ResizePaletteReader.read(records, stream);
		case 0x034:
			return RealizePaletteReader.applyFilter(records, stream);
		case 0x035:
			return ExtFloodFillReader.read(records, stream);
		case 0x036:
			return LineToReader.apply(records, stream);
		case 0x037:
			return ArcToReader.apply(records, stream);
		case 0x038:
			return PolyDrawReader.read(records, stream);
		case 0x039:
			return SetArcDirectionReader.read(records, stream);
		case 0x03A:
			return SetMiterLimitReader.readUnsignedInt(records, stream);
		case 0x03B:
			return PathCommandReader.read(records, stream);
		// Types 0x03B, 0x03C, 0x03D, 0x041, 0x042 and 0x044 all go to PathCommandReader, so any
		// change there affects all six.
		case 0x03C:
			return PathCommandReader.read(records, stream);
		case 0x03D:
			return PathCommandReader.read(records, stream);
		case 0x03E:
			return FillPathReader.readText(records, stream);
		case 0x03F:
			return StrokeAndFillPathReader.read(records, stream);
		case 0x040:
			return StrokePathReader.read(records, stream);
		case 0x041:
			return PathCommandReader.read(records, stream);
		case 0x042:
			return PathCommandReader.read(records, stream);
		case 0x043:
			return SelectClipPathReader.apply(records, stream);
		case 0x044:
			return PathCommandReader.read(records, stream);
		// No case exists for 0x045, so that type falls through to the default reader.
		case 0x046:
			return GdiCommentReader.read(records, stream);
		case 0x047:
			return FillRgnReader.read(records, stream);
		case 0x048:
			return FrameRgnReader.readPolyBezier(records, stream);
		case 0x049:
			return InvertRgnReader.read(records, stream);
		case 0x04A:
			return PaintRgnReader.read(records, stream);
		case 0x04B:
			return ExtSelectClipRgnReader.applyFilter(records, stream);
		case 0x04C:
			return BitBltReader.readBitBlt(records, stream);
		case 0x04D:
			return StretchBltReader.read(records, stream);
		case 0x04E:
			return MaskBltReader.read(records, stream);
		case 0x04F:
			return PlgBltReader.read(records, stream);
		case 0x050:
			return SetDiBitsToDeviceReader.read(records, stream);
		case 0x051:
			return StretchDiBitsReader.read(records, stream);
		case 0x052:
			return ExtCreateFontIndirectWReader.readStretchDib(records, stream);
		case 0x053:
			return ExtTextOutAReader.readScale(records, stream);
		case 0x054:
			return ExtTextOutWReader.read(records, stream);
		case 0x055:
			return PolyBezier16Reader.readPolyline(records, stream);
		case 0x056:
			return Polygon16Reader.read(records, stream);
		case 0x057:
			return Polyline16Reader.read(records, stream);
		case 0x058:
			return PolyBezierTo16Reader.apply(records, stream);
		case 0x059:
			return PolylineTo16Reader.read(records, stream);
		case 0x05A:
			return PolyPolyline16Reader.readClipRegion(records, stream);
		case 0x05B:
			return PolyPolygon16Reader.applyFilter(records, stream);
		case 0x05C:
			return PolyDraw16Reader.read(records, stream);
		case 0x05D:
			return CreateMonoBrushReader.applyFilter(records, stream);    		
		case 0x05E:
			return CreateDibPatternBrushPtReader.read(records, stream);			
		case 0x05F:
			return ExtCreatePenReader.read(records, stream);   			
		case 0x060:
			return PolyTextOutAReader.read(records, stream);   
		case 0x061:
			return PolyTextOutWReader.read(records, stream);   
		case 0x062:
			return SetIcmModeReader.read(records, stream);  
		case 0x063:
			return CreateColorSpaceReader.read(records, stream);    			
		case 0x064:
			return SetColorSpaceReader.read(records, stream);			
		case 0x065:
			return DeleteColorSpaceReader.read(records, stream);          	
		case 0x066:
			return GlsRecordReader.apply(records, stream);    		
		case 0x067:
			return GlsBoundedRecordReader.read(records, stream);    		
		case 0x068:
			return PixelFormatReader.apply(records, stream);    		
		case 0x069:
			return DrawEscapeReader.read(records, stream);			
		case 0x06A:
			return ExtEscapeReader.applyFilter(records, stream);			
		// No case exists for 0x06B, so that type goes to the default reader.
		case 0x06C:
			return SmallTextOutReader.read(records, stream);
		case 0x06D:
			return ForceUfiMappingReader.read(records, stream);
		case 0x06E:
			return NamedEscapeReader.readExtCreate(records, stream);			
		case 0x06F:
			return ColorCorrectPaletteReader.read(records, stream);
		case 0x070:
			return SetIcmProfileAReader.readPolyPolygon(records, stream);			
		case 0x071:
			return SetIcmProfileWReader.read(records, stream);
		case 0x072:
			return AlphaBlendReader.readExtTextOut(records, stream);			
		case 0x073:
			return SetLayoutReader.read(records, stream);
		case 0x074:
			return TransparentBltReader.read(records, stream);
		// No case exists for 0x075, so that type goes to the default reader.
		case 0x076:
			return GradientFillReader.read(records, stream);			
		case 0x077:
			return SetLinkedUfisReader.read(records, stream);
		case 0x078:
			return SetTextJustificationReader.read(records, stream);			
		case 0x079:
			return ColorMatchToTargetWReader.readArc(records, stream);			
		case 0x07A:
			return CreateColorSpaceWReader.apply(records, stream);			
		// Any type with no case here, including unknown or negative values, goes to
		// FallbackRecordReader instead of raising an error in this method.
		default:
			return FallbackRecordReader.apply(records, stream);
		}
	}
}
