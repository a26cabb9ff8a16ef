/*
 * Reads one worksheet from tagged field records into a Worksheet. readSheet is the entry point: it
 * resolves the sheet data record, reads the header fields into this object, applies the default
 * style, sheet properties, row and column styles and frozen panes, then reads the referenced parts
 * in a fixed order, then column and row blocks, then indexed value blocks. It returns the next
 * free row. The id maps start empty here and are read through the lookup methods; the element
 * parsers run by readSheetPart receive this reader. rowIndex offsets written rows, starting at the
 * caller's offset and advancing when a name row is inserted.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.shapes.common.system.FloatUtil;
import com.belvovio.editor.internal.shapes.common.system.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.HashMap;
import java.util.Iterator;

class SheetReader
{
	FormatRecord rowStyleRef;
	FormatRecord defaultStyleRef;
	FormatRecord styleSetRef;
	ParseContext context;
	Worksheet sheet;
	FormatRecord styleRef;
	FormatRecord columnStyleRef;
	FormatRecord dataRef;
	FormatRecord cellStyleRef;
	FormatRecord hyperlinkRef;
	/**
	 * Filled only by header field 4; readSheet dereferences it afterwards, so the header must
	 * contain that field.
	 */
	DecodedMessage sheetParts;
	String sheetName;
	FormulaContext encoder;
	int activeRow;
	int activeColumn;
	int frozenRows;
	int frozenColumns;
	/**
	 * -1 marks "not present"; applySheetProperties applies these only when they are zero or more.
	 */
	private double standardHeight;
	private double standardWidth;
	private int zoomScale;
	private int tabColorIndex;
	private int orientation;
	private boolean isFrozen;
	private boolean isSplit;
	private boolean hasRowNames;
	ParsedRecord savedContext;
	CallbackHandler callbackHandler;
	private boolean writeProperties;
	FormatRecord extraRef;
	FormatRecord rowStyleDataRef;
	FormatRecord columnStyleDataRef;
	FormatRecord protectionRef;
	/**
	 * Set from the hyperlinks part during readSheet and used by getRowReader; before that it is
	 * null.
	 */
	private ParsedRecord lookupContext;
	HashMap styleRefsById;
	HashMap formatsById;
	HashMap rangesById;
	HashMap bytesById;
	HashMap commentsById;
	HashMap rowRefsById;
	HashMap rowCache;
	int rowIndex;

	SheetReader(ParseContext context, Worksheet sheet)
	{
		this.context = context;
		this.sheet = sheet;
		// Shared by getObjectBytes, which repositions it to the requested cell before each
		// serialize.
		encoder = new FormulaContext(sheet, 1, true);
		standardHeight = -1.0;
		standardWidth = -1.0;
		formatsById = new HashMap();
		styleRefsById = new HashMap();
		rangesById = new HashMap();
		bytesById = new HashMap();
		rowRefsById = new HashMap();
		commentsById = new HashMap();
		callbackHandler = new CallbackHandler(this);
	}

	HyperlinkInfo2 getHyperlinkInfo(int hcnd)
	{
		return (HyperlinkInfo2) commentsById.get(hcnd);
	}

	Style getStyle(int index, ParsedRecord context) throws Exception
	{
		// An unknown index hands null to ParseContext.getStyle.
		FormatRecord fmt = (FormatRecord) styleRefsById.get(index);
		return (this.context.getStyle(fmt, context));
	}

	NamedStyleRecord getRange(int hcnd)
	{
		NamedStyleRecord style = (NamedStyleRecord) rangesById.get(hcnd);
		if (style == null)
			return (null);
		// Unnamed ranges are returned as stored; a named one is replaced by the first pending
		// record with the same name, falling back to the stored one.
		if (style.name == null)
			return (style);
		Iterator iter = context.pendingRecords.iterator();
		while (iter.hasNext())
		{
			NamedStyleRecord itemStyle = (NamedStyleRecord) iter.next();
			if (itemStyle.name.equals(style.name))
				return (itemStyle);
		}
		return style;
	}

	HyperlinkRef getRowReader(int index) throws Exception
	{
		FormatRecord fmtRef = (FormatRecord) rowRefsById.get(index);
		if (fmtRef == null)
			return null;
		// The cache is created lazily and keyed by the record index, not the lookup index, so two
		// lookup ids that point to the same record share one loaded reader.
		if (rowCache == null)
			rowCache = new HashMap();
		int hcnd = fmtRef.index;
		HyperlinkRef rowReader = (HyperlinkRef) rowCache.get(hcnd);
		if (rowReader == null)
		{
			rowReader = new HyperlinkRef(context, this);
			rowReader.load(lookupContext, hcnd);
			rowCache.put(hcnd, rowReader);
		}
		return (rowReader);
	}

	byte[] getObjectBytes(int index, int row, int col)
	{
		ObjectRecordHandler objectRead = (ObjectRecordHandler) bytesById.get(index);
		if (objectRead == null)
			return (null);
		encoder.row = row;
		// The column is narrowed to short before serializing.
		encoder.column = (short) col;
		return (objectRead.serialize(encoder));
	}

	private void freezePanes()
	{
		// Panes are left alone if the worksheet already has frozen panes or properties are
		// disabled. For example, frozen without split and frozenRows 2 gives freezePanes(2, 0, 2,
		// 16384). Split without freeze uses only columns, spanning rows 0 to 1048576.
		if (sheet.hasFrozenPanes() || !writeProperties)
			return;
		if (isFrozen)
		{
			if (isSplit)
			{
				if (frozenRows + frozenColumns != 0)
					sheet.freezePanes(frozenRows, frozenColumns, frozenRows, frozenColumns);
			}
			else if (frozenRows != 0)
				sheet.freezePanes(frozenRows, 0, frozenRows, 16384);
		}
		else if (isSplit && frozenColumns != 0)
			sheet.freezePanes(0, frozenColumns, 1048576, frozenColumns);
	}

	private void applySheetProperties(ParsedRecord context, Style defStyle, int scope) throws Exception
	{
		// The width is stored in points and converted to inches; the height is rounded to four
		// decimals.
		if ((standardWidth >= 0.0) && writeProperties)
			sheet.getCells().setStandardWidthInch(UnitConverter.pointsToInches(standardWidth));
		if ((standardHeight >= 0.0) && writeProperties)
		{
			sheet.getCells().setStandardHeight(FloatUtil.round(standardHeight, 4));
			sheet.getCells().setDefaultRowHeightMatched(true);
		}
		// In mode 1 the sheet is renamed only if no other sheet has that name. Otherwise, with
		// scope above 1 and row names on, the name is written into column 0 of the current row and
		// rowIndex advances, shifting later rows down by one.
		if (this.context.loadOptions.mode == 1)
		{
			if (!StringHelper.isEmpty(sheetName) && sheet.worksheets.get(sheetName) == null)
				sheet.setName(sheetName);
		}
		else if ((scope > 1) && hasRowNames && !StringHelper.isEmpty(sheetName))
		{
			if (writeProperties)
				sheet.setCodeName(sheetName);
			Row row = sheet.getCells().getRows().get(rowIndex);
			Cell cell = row.get(0);
			cell.putValue(sheetName);
			if (cellStyleRef != null)
			{
				Style style = createStyle(context, null, cellStyleRef, null);
				cell.setStyle(style);
			}
			row.setHeightMatched(true);
			rowIndex++;
		}
	}

	private void applyRowColumnStyles(ParsedRecord context, Style defStyle) throws Exception
	{
		// Row styles cover frozenRows rows starting at rowIndex, after any inserted name row, and
		// unlike column styles they are applied even when writeProperties is false.
		if (frozenRows > 0)
		{
			Style rowStyle = createStyle(context, styleRef, rowStyleDataRef, defStyle);
			if (rowStyle != null)
			{
				for (int row = 0; row < frozenRows; row++)
					sheet.getCells().getRows().get(row + rowIndex).setStyle(rowStyle);
			}
		}
		if ((frozenColumns > 0) && writeProperties)
		{
			Style colStyle = createStyle(context, columnStyleRef, columnStyleDataRef, defStyle);
			if (colStyle != null)
			{
				for (int col = 0; col < frozenColumns; col++)
					sheet.getCells().getColumns().get(col).setStyle(colStyle);
			}
		}
	}

	private Style createStyle(ParsedRecord context, FormatRecord ref1, FormatRecord ref2, Style defStyle) throws Exception
	{
		// Returns null when neither ref resolves. Otherwise it starts from a copy of defStyle,
		// applies ref1 with flag 0 and then ref2 with flag 1, so ref2 is applied last.
		Style style = null;
		Style rec1Style = this.context.getStyle(ref1, context);
		if (rec1Style != null)
		{
			if (style == null)
			{
				style = new Style(this.context.workbook.getWorksheets());
				if (defStyle != null)
					style.copyFrom(defStyle, null);
			}
			SpreadsheetUtils.applyStyleWithFlags(rec1Style, style, 0);
		}
		Style rec2Style = this.context.getStyle(ref2, context);
		if (rec2Style != null)
		{
			if (style == null)
			{
				style = new Style(this.context.workbook.getWorksheets());
				if (defStyle != null)
					style.copyFrom(defStyle, null);
			}
			SpreadsheetUtils.applyStyleWithFlags(rec2Style, style, 1);
		}
		return style;
	}

	private Style applyDefaultStyle(ParsedRecord context)
		throws Exception
	{
		// On the first sheet read, the combined style becomes the workbook default, the refs are
		// recorded on the context and null is returned. Later sheets get null when their row style
		// ref index matches the recorded one, and a sheet-specific style otherwise.
		if (this.context.activeSheet == null)
		{
			Style style = createStyle(context, this.defaultStyleRef, this.rowStyleRef, null);
			this.context.workbook.setDefaultStyle(style);
			this.context.activeSheet = this.rowStyleRef;
			this.context.selectedSheet = this.defaultStyleRef;
			return null;
		}
		if (this.rowStyleRef.index == this.context.activeSheet.index)
			return null;
		return createStyle(context, this.defaultStyleRef, this.rowStyleRef, null);
	}

	int readSheet(WorksheetPartReader reader, ParsedRecord context, int rowOffset, boolean writeProperties, int scope) throws Exception
	{
		rowIndex = rowOffset;
		this.writeProperties = writeProperties;
		RecordReader rdr = this.context.resolveRecord(reader.sheetDataPart.id, 6001, context, true);
		if (rdr == null)
			throw new CellsException(18, "Corrupted file.");
		ParsedRecord sheetCtx = this.context.currentSheet;
		// The header must be read before any later step, because all of them use its fields and
		// sheetParts.
		readSheetHeader(rdr);
		Style defStyle = applyDefaultStyle(sheetCtx);
		applySheetProperties(sheetCtx, defStyle, scope);
		applyRowColumnStyles(sheetCtx, defStyle);
		freezePanes();
		// Various parts
		readSheetPart(sheetCtx, sheetParts.rowsPart, true);
		readSheetPart(sheetCtx, sheetParts.cellTypesPart, true);
		// Snapshot of the context after the cell types part, before the remaining parts are read.
		savedContext = this.context.currentSheet;
		readSheetPart(sheetCtx, sheetParts.slicersPart, true);
		readSheetPart(sheetCtx, sheetParts.chartsPart, true);
		readSheetPart(sheetCtx, sheetParts.persistedValuesPart, true);
		readSheetPart(sheetCtx, sheetParts.lookupRefsPart, true);
		readSheetPart(sheetCtx, sheetParts.mergedPart, true);
		readSheetPart(sheetCtx, sheetParts.encodersPart, true);
		readSheetPart(sheetCtx, sheetParts.commentsPart, true);
		readSheetPart(sheetCtx, sheetParts.textboxLinksPart, true);
		callbackHandler.parsedRecord = readSheetPart(sheetCtx, sheetParts.callbacksPart, true);
		readSheetPart(sheetCtx, sheetParts.controlsPart, true);
		lookupContext = readSheetPart(sheetCtx, sheetParts.hyperlinksPart, true);
		// Main row/col blocks
		readRowColumnBlock(sheetCtx, sheetParts.columnsPart, false, true, defStyle);
		Iterator ie = sheetParts.rowBlocks.iterator();
		while (ie.hasNext())
			readRowColumnBlock(sheetCtx, (FormatRecord) ie.next(), true, true, defStyle);
		// Starts after any inserted name row.
		int row = rowIndex;
		ie = sheetParts.indexedValues.items().iterator();
		while (ie.hasNext())
		{
			FormatRecord fmt = ObjectCasts.cast(ie.next(), FormatRecord.class);
			RowBlockReader rbr = new RowBlockReader(sheet, this, row);
			rbr.readBlock(sheetCtx, fmt, true);
			// A repeated block advances by repeatCount plus one, otherwise by rowSpan; for
			// example, repeatCount 3 advances 4 rows, and repeatCount 0 with rowSpan 2 advances 2.
			if (rbr.repeatCount == 0)
				row += rbr.rowSpan;
			else
				row += rbr.repeatCount + 1;
		}
		// Reading outline border
		if (protectionRef != null)
		{
			OutlineBorderReader borderReader = new OutlineBorderReader(this);
			borderReader.load(protectionRef, sheetCtx);
		}
		// The row after the last indexed block, so a caller can continue from it.
		return row;
	}

	private void readRowColumnBlock(ParsedRecord context, FormatRecord ref, boolean rows, boolean flag, Style defStyle) throws Exception
	{
		if (ref == null)
			return;
		RecordReader rdr = this.context.resolveRecord(ref.index, 6006, context, true);
		RecordHeader hdr;
		while (true)
		{
			hdr = rdr.readTag();
			// Field 0 ends the message, each field 2 is one row or column entry, and other fields
			// are skipped.
			switch (hdr.fieldNumber)
			{
			case 0:
				return;
			case 2:
				readRowOrColumn(rdr, rows, defStyle);
				break;
			default:
				rdr.skipField(hdr.tag);
				break;
			}
		}
	}

	private void readRowOrColumn(RecordReader rdr, boolean rows, Style defStyle)
	{
		int index = 0;
		float height = -1f;
		int state = 0;
		// Fields are collected until field 0 and applied only then, so their order within the
		// entry does not matter.
		rdr.pushLimit();
		RecordHeader hdr;
		while (true)
		{
			hdr = rdr.readTag();
			switch (hdr.fieldNumber)
			{
			case 0:
				if (rows)
				{
					Row row = sheet.getCells().getRows().get(index + rowIndex);
					// A height of zero or less, including the default -1, leaves the size
					// unchanged; for columns the value is converted from dots to EMU at the
					// current DPI.
					if (height > 0)
						row.setHeight(height);
					// Only state 1 hides the row or column.
					if (state == 1)
						row.setHidden(true);
				}
				else
				{
					Column column = sheet.getCells().getColumns().get(index);
					if (height > 0)
						column.setScaledWidth(UnitConverter.dotsToEmu(height, CellsHelper.getDPI()));
					if (state == 1)
						column.setHidden(true);
				}
				return;
			case 1:
				index = rdr.readInt32();
				break;
			case 2:
				height = rdr.readFloat();
				break;
			case 3:
				state = rdr.readInt32();
				break;
			case 5:
				// read and discarded
				FormatRecord.read(rdr);
				break;
			case 6:
				// Consumed and discarded, like field 5.
				FormatRecord.read(rdr);
				break;
			default:
				rdr.skipField(hdr.tag);
				break;
			}
		}
	}

	private ParsedRecord readSheetPart(ParsedRecord context, FormatRecord ref, boolean wantRecord) throws Exception
	{
		if (ref == null)
			return null;
		// Either of two record types is accepted; an unresolvable part returns null and is
		// skipped.
		RecordReader rdr = this.context.resolveCellRecord(ref.index, new int[] { 6005, 6201 }, context, true);
		if (rdr == null)
			return null;
		ParsedRecord partContext = this.context.currentSheet;
		ElementReader el = null;
		while (true)
		{
			RecordHeader hdr = rdr.readTag();
			switch (hdr.fieldNumber)
			{
			case 0:
				return partContext;
			case 1:
				// Each field 1 replaces the element reader, and a field 3 seen before any field 1
				// is skipped.
				el = ElementReader.create(rdr.readUInt32());
				break;
			case 3:
				if (el == null)
					rdr.skipField(hdr.tag);
				else
					el.parse(rdr, this.context, this);
				break;
			default:
				rdr.skipField(hdr.tag);
				break;
			}
		}
	}

	private void readSheetHeader(RecordReader rdr)
	{
		while (true)
		{
			RecordHeader hdr = rdr.readTag();
			switch (hdr.fieldNumber)
			{
			case 0:
				return;
			case 43:
				// The unique id is wrapped in braces.
				sheet.setUniqueId("{" + rdr.readString() + "}");
				break;
			case 3:
				styleSetRef = FormatRecord.read(rdr);
				break;
			case 4:
				sheetParts = DecodedMessage.parseFrom(rdr);
				break;
			case 30:
				cellStyleRef = FormatRecord.read(rdr);
				break;
			case 6:
				activeRow = rdr.readInt32();
				break;
			case 7:
				activeColumn = rdr.readInt32();
				break;
			case 8:
				sheetName = rdr.readString();
				break;
			case 9:
				frozenRows = rdr.readInt32();
				break;
			case 17:
				standardWidth = rdr.readDouble();
				break;
			case 16:
				standardHeight = rdr.readDouble();
				break;
			case 10:
				frozenColumns = rdr.readInt32();
				break;
			case 11:
				zoomScale = rdr.readInt32();
				break;
			case 12:
				isFrozen = rdr.readBool();
				break;
			case 13:
				isSplit = rdr.readBool();
				break;
			case 14:
				tabColorIndex = rdr.readInt32();
				break;
			case 15:
				orientation = rdr.readInt32();
				break;
			case 47:
				ShapeRecordReader param = new ShapeRecordReader(this);
				param.read(rdr);
				break;
			case 18:
				defaultStyleRef = FormatRecord.read(rdr);
				break;
			case 19:
				styleRef = FormatRecord.read(rdr);
				break;
			case 20:
				columnStyleRef = FormatRecord.read(rdr);
				break;
			case 21:
				dataRef = FormatRecord.read(rdr);
				break;
			case 36:
				hyperlinkRef = FormatRecord.read(rdr);
				break;
			case 22:
				hasRowNames = rdr.readBool();
				break;
			case 24:
				rowStyleRef = FormatRecord.read(rdr);
				break;
			case 25:
				rowStyleDataRef = FormatRecord.read(rdr);
				break;
			case 26:
				columnStyleDataRef = FormatRecord.read(rdr);
				break;
			case 27:
				extraRef = FormatRecord.read(rdr);
				break;
			case 49:
				protectionRef = FormatRecord.read(rdr);
				break;
			default:
				// Unknown header fields are skipped, so those fields keep their defaults.
				rdr.skipField(hdr.tag);
				break;
			}
		}
	}
}
