/*
 * Fills record headers from a seekable stream and sends a batch of records to one static handler
 * chosen by a type code. readHeader stores where a record starts, its type and its size in an
 * EmfRecord2. dispatch reads the type of records[0], picks a handler in a switch, passes it the
 * whole array and the same stream, and returns that handler's boolean unchanged. The class keeps
 * no state of its own, so the stream passed in is all the two methods share. Type codes without a
 * case, such as 0x045, 0x06B, 0x075 or anything above 0x07A, go to SkipRecordPayload.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfparsing;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ExtTextOutRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.WorldTransformReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfPolyBezierReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplyPointPairRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.BitBltReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.BitBltRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadOnlyRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadStretchBltRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.TextAlignFilterApplier;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.UnsignedIntRecordReader2;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.PairRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfSetViewportOrgReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ArcRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ContainerRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.MapModeReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplyImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.TransformFilterApplier;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.PaintRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadDibPatternRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfSetTextAlignReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.SetTextAlignReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfDibRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.FillRegionReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfEofReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.SingleRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.StretchDibRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.DibRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.DataRecordFilterApplier;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfPolylineReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.RegionFilterApplier;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ScaleRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.StretchBltReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.SkipRecordPayload;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.TextRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.CountedRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.SelectObjectReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.PolyBezierRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfRecordDispatcher;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadSetDibitsRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplyDataRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ComplexRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfHeaderReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadSelectObjectRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfTextRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplyPointHolderRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfExtTextOutReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.IntRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.FlaggedRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ExtCreateRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfSetWorldTransformReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.PaletteRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.PassThroughReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.TripleRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplyReferenceRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadPolyBezierRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.PolylineRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.FillRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplyPolyRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ArcChordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ByteBlobRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.RawDataRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.PolyPolylineFilterApplier;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.CopyRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ClipRegionRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.BrushRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ArrayRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.PolyRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ValueRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.PenRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadTransparentBltRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplyEmfPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.SizedBlobRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplyArrayRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmptyRecordFilterApplier;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplyBoxRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfSetWindowOrgReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplySaveDcRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.TaggedRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfSaveDcReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfSetRectReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadSetWorldTransformRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplyRegionModeRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.LongRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfSetStretchModeReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadPolylineRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadSetBrushOrgRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplyOriginRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ListRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.LayoutRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.HeaderRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.SetMiterLimitReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.PolyPolygonRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadRectangleRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.UnsignedIntRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.IndexedRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.MapModeRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadSetMapperFlagsRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.PolyDrawRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadBitmapBrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfSetBkModeReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfSetMapModeReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.IntegerRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ByteRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfSetBrushOrgReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ColorRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.OriginFilterApplier;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ApplyExtentRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ImageRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadPolygonRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadExtTextOutRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfBitBltReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfDeleteObjectReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfSelectObjectReader;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.ReadAlphaBlendRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * Has no fields and no instance members; both methods are static and work only on the arguments
 * passed in.
 */
public class RecordDispatcher
{
	// Reads the record's stream offset, type and size; false at the end of the stream.
	public static boolean readHeader(EmfRecord2 record, SeekableStream stream)
	{
		// The try covers both 32-bit reads, so running out of bytes at either the type field or
		// the size field ends in the false branch instead of an exception.
		try
		{
			// A new reader wraps the stream on every call, so no reader object is kept from one
			// record to the next.
			BinaryReader2 br = new BinaryReader2(stream);
			// The position is taken before any read, so the stored offset points at the type
			// field, the first byte of the record. If a later read hits the end of the stream,
			// this offset has already been replaced while type and size keep their earlier values.
			record.setOffset(br.getBaseStream().getPosition());

			// Type is read before size, and the order of these two calls decides which 32-bit
			// field lands where; swapping them would swap type and size in every record.
			long type = br.readUInt32();
			long size = br.readUInt32();

			// The mask keeps only the low 32 bits of the long, so a value of 4294967295 stays
			// 4294967295 and the stored type is never negative.
			record.setType(type & 0xffffffffL);
			// Narrowing to int wraps sizes above 2147483647 to negative numbers: 4294967295
			// becomes -1 and 2147483648 becomes -2147483648, so code reading getSize can see a
			// negative value. Neither field is range-checked, so any 32-bit pattern is accepted.
			record.setSize((int)(size & 0xffffffffL));
			return true;
		}
		catch (EndOfStreamException e) 
		{ 
			// Only EndOfStreamException maps to false; any other exception from the reader passes
			// out of readHeader unchanged.
			return false;
		}
	}


	// Hands the records to the reader for the type of the first record.
	public static boolean dispatch(EmfRecord2[] records, SeekableStream stream)
	{
		// An empty array fails with ArrayIndexOutOfBoundsException before any handler runs, and
		// the later records are not looked at here. The long type is narrowed to int: a type
		// stored by readHeader fits in 32 bits, and values of 0x80000000 and above become negative
		// ints that match no case and fall to default.
		int type = (int) records[0].getType();

		// Every case ends in return, so nothing falls through; a new case needs its own return, or
		// it would run on into the handler of the case below it.
		switch (type) 
		{
		// Cases are listed in ascending code order from 0x001 to 0x07A. The switch matches by
		// value, so this order does not affect the result, but it makes gaps in the numbering easy
		// to spot.
		case 0x001:
			return EmfHeaderReader.read(records, stream);
		case 0x002:
			return FillRecordReader.readFill(records, stream);
		case 0x003:
			return PenRecordReader.read(records, stream);
		case 0x004:
			return ApplyEmfPathRecord.apply(records, stream);
		case 0x005:
			return ArcChordReader.read(records, stream);
		case 0x006:
			return ApplyArrayRecord.apply(records, stream);
		case 0x007:
			return BrushRecordReader.read(records, stream);
		case 0x008:
			return CopyRecordReader.readCopy(records, stream);
		case 0x009:
			return ApplyExtentRecord.apply(records, stream);
		// Handlers do not share one method name (read, apply, applyFilter, readImage and others).
		// Each one takes the records array and the stream and returns a boolean, and dispatch
		// passes that boolean back as its own result.
		case 0x00A:
			return ImageRecordReader.readImage(records, stream);
		case 0x00B:
			return ColorRecordReader.read(records, stream);
		// Seven codes go to classes entered through applyFilter: 0x00C, 0x016, 0x034, 0x04B,
		// 0x05B, 0x05D and 0x06A.
		case 0x00C:
			return OriginFilterApplier.applyFilter(records, stream);
		case 0x00D:
			return ApplyOriginRecord.apply(records, stream);
		case 0x00E:
			return EmfEofReader.read(records, stream);
		case 0x00F:
			return ReadBitmapBrushRecord.read(records, stream);
		// Three classes with text-align names sit at 0x010, 0x016 and 0x065. They are distinct
		// handlers, so changing one leaves the other two codes untouched.
		case 0x010:
			return SetTextAlignReader.read(records, stream);
		// Classes with map-mode names are reached from three codes, 0x011, 0x014 and 0x063, each a
		// separate class; pick a case by its code, not by a similar class name.
		case 0x011:
			return MapModeRecordReader.readMapMode(records, stream);
		// 0x012 and 0x078 both go to brush-origin-named classes, but to two different ones.
		case 0x012:
			return ReadSetBrushOrgRecord.read(records, stream);
		case 0x013:
			return EmfSetBkModeReader.read(records, stream);
		case 0x014:
			return EmfSetMapModeReader.read(records, stream);
		case 0x015:
			return IntegerRecordReader.readInteger(records, stream);
		case 0x016:
			return TextAlignFilterApplier.applyFilter(records, stream);
		case 0x017:
			return ListRecordReader.read(records, stream);
		case 0x018:
			return ByteRecordReader.read(records, stream);
		// 0x019, 0x035 and 0x055 reach three different polyline-named classes, so a change to one
		// polyline handler affects only its own code.
		case 0x019:
			return ReadPolylineRecord.read(records, stream);
		case 0x01A:
			return FlaggedRecordReader.read(records, stream);
		// World-transform-named handlers are split across 0x01B, 0x020 and 0x029, each its own
		// class.
		case 0x01B:
			return EmfSetWorldTransformReader.read(records, stream);
		// PassThroughReader serves seven codes: 0x01C, 0x03B, 0x03C, 0x03D, 0x041, 0x042 and
		// 0x044. Any change to it alters how all seven are read.
		case 0x01C:
			return PassThroughReader.read(records, stream);
		case 0x01D:
			return SingleRecordReader.read(records, stream);
		// Select-object-named classes handle 0x01E, 0x040 and 0x06D separately.
		case 0x01E:
			return ReadSelectObjectRecord.read(records, stream);
		case 0x01F:
			return EmfSetRectReader.read(records, stream);
		case 0x020:
			return ReadSetWorldTransformRecord.read(records, stream);
		case 0x021:
			return EmfSaveDcReader.read(records, stream);
		case 0x022:
			return ApplySaveDcRecord.apply(records, stream);
		case 0x023:
			return ReadPolygonRecord.read(records, stream);
		case 0x024:
			return IntRecordReader.read(records, stream);
		case 0x025:
			return ReadOnlyRecordReader.readReadOnly(records, stream);
		case 0x026:
			return ReadDibPatternRecord.read(records, stream);
		case 0x027:
			return ContainerRecordReader.read(records, stream);
		case 0x028:
			return ReadSetMapperFlagsRecord.read(records, stream);
		case 0x029:
			return WorldTransformReader.read(records, stream);
		case 0x02A:
			return EmfDeleteObjectReader.read(records, stream);
		case 0x02B:
			return ApplyBoxRecord.apply(records, stream);
		case 0x02C:
			return TaggedRecordReader.read(records, stream);
		case 0x02D:
			return TripleRecordReader.read(records, stream);
		case 0x02E:
			return PairRecordReader.read(records, stream);
		// 0x02F, 0x048 and 0x04F each go to a different poly-bezier-named class.
		case 0x02F:
			return EmfPolyBezierReader.read(records, stream);
		case 0x030:
			return EmfSetStretchModeReader.read(records, stream);
		case 0x031:
			return PaintRecordReader.readPaint(records, stream);
		case 0x032:
			return PolyDrawRecordReader.readPolyDraw(records, stream);
		case 0x033:
			return EmfSetWindowOrgReader.read(records, stream);
		case 0x034:
			return EmptyRecordFilterApplier.applyFilter(records, stream);
		case 0x035:
			return EmfPolylineReader.read(records, stream);
		case 0x036:
			return ApplyPointHolderRecord.apply(records, stream);
		case 0x037:
			return ApplyPointPairRecord.apply(records, stream);
		case 0x038:
			return RawDataRecordReader.read(records, stream);
		case 0x039:
			return LayoutRecordReader.read(records, stream);
		// 0x03A and 0x073 go to UnsignedIntRecordReader2 and UnsignedIntRecordReader respectively,
		// two separate classes despite the shared stem.
		case 0x03A:
			return UnsignedIntRecordReader2.readUnsignedInt(records, stream);
		// 0x03B through 0x03D form an unbroken run sent to the same handler as 0x01C.
		case 0x03B:
			return PassThroughReader.read(records, stream);
		case 0x03C:
			return PassThroughReader.read(records, stream);
		case 0x03D:
			return PassThroughReader.read(records, stream);
		case 0x03E:
			return TextRecordReader.readText(records, stream);
		case 0x03F:
			return FillRegionReader.read(records, stream);
		case 0x040:
			return EmfSelectObjectReader.read(records, stream);
		case 0x041:
			return PassThroughReader.read(records, stream);
		case 0x042:
			return PassThroughReader.read(records, stream);
		case 0x043:
			return ApplyRegionModeRecord.apply(records, stream);
		case 0x044:
			return PassThroughReader.read(records, stream);
		// There is no case for 0x045, so a record of that type reaches the default branch and
		// SkipRecordPayload.
		case 0x046:
			return EmfRecordDispatcher.read(records, stream);
		case 0x047:
			return CountedRecordReader.read(records, stream);
		case 0x048:
			return PolyBezierRecordReader.readPolyBezier(records, stream);
		case 0x049:
			return EmfTextRecordReader.read(records, stream);
		case 0x04A:
			return PaletteRecordReader.read(records, stream);
		case 0x04B:
			return RegionFilterApplier.applyFilter(records, stream);
		// BitBlt-named classes handle 0x04C, 0x051 and 0x05E, and StretchBlt-named ones handle
		// 0x04D and 0x054; each code has its own class.
		case 0x04C:
			return BitBltRecordReader.readBitBlt(records, stream);
		case 0x04D:
			return ReadStretchBltRecord.read(records, stream);
		// ExtTextOut-named handlers appear at 0x04E, 0x06C and 0x072, three separate classes.
		case 0x04E:
			return EmfExtTextOutReader.read(records, stream);
		case 0x04F:
			return ReadPolyBezierRecord.read(records, stream);
		case 0x050:
			return HeaderRecordReader.read(records, stream);
		case 0x051:
			return EmfBitBltReader.read(records, stream);
		case 0x052:
			return StretchDibRecordReader.readStretchDib(records, stream);
		case 0x053:
			return ScaleRecordReader.readScale(records, stream);
		case 0x054:
			return StretchBltReader.read(records, stream);
		case 0x055:
			return PolylineRecordReader.readPolyline(records, stream);
		case 0x056:
			return ReadTransparentBltRecord.read(records, stream);
		case 0x057:
			return ValueRecordReader.read(records, stream);
		case 0x058:
			return ApplyPolyRecord.apply(records, stream);
		case 0x059:
			return SizedBlobRecordReader.read(records, stream);
		case 0x05A:
			return ClipRegionRecordReader.readClipRegion(records, stream);
		case 0x05B:
			return PolyPolylineFilterApplier.applyFilter(records, stream);
		case 0x05C:
			return ByteBlobRecordReader.read(records, stream);
		case 0x05D:
			return TransformFilterApplier.applyFilter(records, stream);    		
		case 0x05E:
			return BitBltReader.read(records, stream);			
		case 0x05F:
			return DibRecordReader.read(records, stream);   			
		case 0x060:
			return ArrayRecordReader.read(records, stream);   
		case 0x061:
			return PolyRecordReader.read(records, stream);   
		case 0x062:
			return SetMiterLimitReader.read(records, stream);  
		case 0x063:
			return MapModeReader.read(records, stream);    			
		case 0x064:
			return LongRecordReader.read(records, stream);			
		case 0x065:
			return EmfSetTextAlignReader.read(records, stream);          	
		case 0x066:
			return ApplyDataRecord.apply(records, stream);    		
		case 0x067:
			return ReadSetDibitsRecord.read(records, stream);    		
		case 0x068:
			return ApplyReferenceRecord.apply(records, stream);    		
		case 0x069:
			return EmfDibRecordReader.read(records, stream);			
		case 0x06A:
			return DataRecordFilterApplier.applyFilter(records, stream);			
		// 0x06B has no case and, like 0x045 and 0x075, is handled by the default branch.
		case 0x06C:
			return ReadExtTextOutRecord.read(records, stream);
		case 0x06D:
			return SelectObjectReader.read(records, stream);
		case 0x06E:
			return ExtCreateRecordReader.readExtCreate(records, stream);			
		case 0x06F:
			return EmfSetViewportOrgReader.read(records, stream);
		case 0x070:
			return PolyPolygonRecordReader.readPolyPolygon(records, stream);			
		case 0x071:
			return ReadRectangleRecord.read(records, stream);
		case 0x072:
			return ExtTextOutRecordReader.readExtTextOut(records, stream);			
		case 0x073:
			return UnsignedIntRecordReader.read(records, stream);
		case 0x074:
			return ReadAlphaBlendRecord.read(records, stream);
		// After 0x074 the numbering jumps to 0x076, so 0x075 goes to default.
		case 0x076:
			return ComplexRecordReader.read(records, stream);			
		case 0x077:
			return IndexedRecordReader.read(records, stream);
		case 0x078:
			return EmfSetBrushOrgReader.read(records, stream);			
		case 0x079:
			return ArcRecordReader.readArc(records, stream);			
		case 0x07A:
			return ApplyImageRecord.apply(records, stream);			
		// Reached by 0, by every unlisted code, by anything above 0x07A and by the negative ints
		// from the narrowing cast. For a type of 0x07B (123), dispatch returns whatever
		// SkipRecordPayload.apply returns. A new type must get its own case to avoid this branch.
		default:
			return SkipRecordPayload.apply(records, stream);
		}
	}
}
