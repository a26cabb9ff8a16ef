/*
 * Converts a workbook into a PresentationML package in which each page of each worksheet, as
 * paginated by a SheetRender, becomes one slide. In compatibility mode a page is rendered to an
 * image and written at once as a picture slide built from a template slide. Otherwise the page
 * layout is captured in a FitContext, its pictures are saved as PNG media, and the cells are
 * emitted later as a DrawingML table on their own slide. writeTemplateParts must run before
 * addDefaultContentTypes, because it loads the template package into output, reads slideTemplate
 * and registers the fixed presentation relationships that slide ids count on. The slide, image and
 * slide-id counters are shared by both slide paths, so numbering runs on across worksheets.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.common.resources.ResourceLoader;
import com.belvovio.editor.internal.shapes.packaging.PackageLoader;
import com.belvovio.editor.internal.shapes.packaging.PackageReader;
import com.belvovio.editor.internal.shapes.runtime.lang.Convert;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.shapes.runtime.lang.collections.Lists;
import com.belvovio.editor.internal.shapes.runtime.lang.io.ByteArrayOutput;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

class PptxSheetWriter extends WorkbookPackageWriter
{
	/**
	 * Text of the template package's slide1.xml, read in writeTemplateParts; writeImage copies it
	 * for every picture slide and replaces its PlaceHolder1 to PlaceHolder4 tokens.
	 */
	private String slideTemplate;
	private PptxSaveOptions saveOptions;
	/**
	 * Numbers PNG media files across the whole package (Image1.png, Image2.png and so on), so
	 * pictures from different pages get distinct names.
	 */
	private int imageCounter = 1;
	/**
	 * Next slide number, advanced by both writeSheetSlide and writeImage; it names the slide part
	 * and the table frame.
	 */
	private int slideCounter = 1;
	// Slide relationship ids follow the fixed presentation relationships rId1..rId6.
	private int slideIdCounter = 7;
	/**
	 * One FitContext per rendered page outside compatibility mode, filled in page order by
	 * renderSheetImages and turned into slides in the same order by addDefaultContentTypes.
	 */
	private ArrayList tables = new ArrayList();
	// Cells spanning several rows, kept until the row that closes them has been written.
	private ArrayList pendingRowSpans;

	/**
	 * The options are cast to PptxSaveOptions, so another SaveOptions subtype fails with
	 * ClassCastException here, while null passes the cast.
	 */
	public PptxSheetWriter(Workbook workbook, SaveOptions options)
	{
		super(workbook);
		this.saveOptions = (PptxSaveOptions)options;
		this.pendingRowSpans = new ArrayList();
	}

	@Override
	void writeTheme() throws Exception
	{
		// The package root relationship names presentation.xml as the officeDocument part under
		// rId1.
		this.writeSinglePart("_rels/.rels", "rId1", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument", "ppt/presentation.xml");
	}

	@Override
	void writeAppProperties() throws Exception
	{
		// Writes every relationship gathered so far; slide relationships are only appended while
		// slides are written, so this must run after addDefaultContentTypes to list them.
		this.writePart("ppt/_rels/presentation.xml.rels", this.relations);
	}

	@Override
	void renderSheetImages() throws Exception
	{
		for(Worksheet worksheet : (Iterable<Worksheet>)this.workbook.getWorksheets())
		{
			// Print options come from the save options when present; otherwise a fresh
			// ImageOrPrintOptions with image type 6 is used.
			ImageOrPrintOptions printOptions = null;
			if(this.saveOptions != null)
			{
				printOptions = this.saveOptions.printOptions;
			}
			else
			{
				printOptions = new ImageOrPrintOptions();
				printOptions.setImageType(6);
			}

			SheetRender render = new SheetRender(worksheet, printOptions);
			int pageCount = render.getPageCount();
			float[] pageSize = new float[2];

			for(int page = 0; page < pageCount; ++page)
			{
				// The page size is measured on the first page only and reused for all later pages
				// of the same sheet. maxWidthInch and maxHeightInch keep the largest first-page
				// size over all worksheets, each dimension on its own; for example first pages of
				// 8.5 x 11 and 11 x 8.5 leave 11 x 11, which later sets the slide size and the
				// table frame.
				if(page == 0)
				{
					float[] firstPageSize = this.getPageSize(render, printOptions, page);
					pageSize[0] = firstPageSize[0];
					pageSize[1] = firstPageSize[1];
					if(pageSize[0] > this.maxWidthInch)
					{
						this.maxWidthInch = pageSize[0];
					}

					if(pageSize[1] > this.maxHeightInch)
					{
						this.maxHeightInch = pageSize[1];
					}
				}

				// In compatibility mode the page is rendered into memory and handed to writeImage
				// straight away; the size is cast to int, so 8.5 inches becomes 8.
				if(this.saveOptions.compatibilityMode)
				{
					ByteArrayOutput imageStream = new ByteArrayOutput();

					try
					{
						render.renderPage(page, imageStream);
						this.writeImage(imageStream, (int)pageSize[0], (int)pageSize[1]);
					}
					finally
					{
						if(imageStream != null)
						{
							imageStream.close();
						}

					}
				}
				else
				{
					ByteArrayOutput layoutStream = new ByteArrayOutput();

					try
					{
						// The page layout is captured into the FitContext; the context is queued
						// in tables so that addDefaultContentTypes can write its slide later, and
						// arrange runs before the context's pictures are read.
						FitContext context = new FitContext(worksheet);
						render.renderPageLayout(page, layoutStream, context);
						Lists.add(this.tables, context);
						context.arrange();
						// Picture relationship ids start at rId2 because rId1 of every table slide
						// is its slide layout, as writeSheetSlide adds it; three pictures get
						// rId2, rId3 and rId4. The count restarts for each page because every
						// slide has its own relationships part.
						int imageId = 2;

						for(PageLayoutCalculator picture : (ArrayList<PageLayoutCalculator>)context.pictures)
						{
							this.writeMediaImage(picture, imageId);
							++imageId;
						}

					}
					finally
					{
						if(layoutStream != null)
						{
							layoutStream.close();
						}

					}
				}
			}
		}

	}

	/**
	 * Saves the picture's shape as PNG into memory, rewinds the stream, and records the
	 * relationship id in rightHeader and the media file name in leftHeader; writeSheetSlide and
	 * writePicture read those two fields later, so this must run before the slide is written. Only
	 * the first getLength bytes of the buffer are copied into ppt/media.
	 */
	private void writeMediaImage(PageLayoutCalculator image, int imgPosId) throws Exception
	{
		ByteArrayOutput imageStream = new ByteArrayOutput();
		image.sheet.getShape().save(imageStream, ImageFormat.getPng());
		imageStream.seek(0L, 0);
		image.rightHeader = "rId" + imgPosId;
		image.leftHeader = "Image" + this.imageCounter + ".png";
		++this.imageCounter;
		PartWriter.writeBytes(this.xmlWriter, "ppt/media/" + image.leftHeader, imageStream.getBuffer(), 0, (int)imageStream.getLength());
		imageStream.dispose();
	}

	@Override
	void addDefaultContentTypes() throws Exception
	{
		// Registers the main presentation part, then renders all pages, so that every slide and
		// its slide id exist before presentation.xml lists them.
		ContentTypeEntry presentationType = new ContentTypeEntry(false, "/ppt/presentation.xml", "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml", null);
		Lists.add(this.contentTypes, presentationType);
		this.renderSheetImages();
		if(!this.saveOptions.compatibilityMode)
		{
			for(FitContext context : (ArrayList<FitContext>)this.tables)
			{
				// Open row spans are cleared for each table so that a span still pending from one
				// slide is not written into the next.
				this.pendingRowSpans.clear();
				this.writeSheetSlide(context);
			}
		}

		XmlWriter writer = XmlWriters.create("ppt/presentation.xml", this.xmlWriter, true);
		writer.writeStartDocument();
		writer.writeStartElement("p:presentation");
		writer.writeAttribute("xmlns:a", "http://schemas.openxmlformats.org/drawingml/2006/main");
		writer.writeAttribute("xmlns:r", OfficeNamespaces.RELATIONSHIPS);
		writer.writeAttribute("xmlns:p", "http://schemas.openxmlformats.org/presentationml/2006/main");
		writer.writeAttribute("saveSubsetFonts", "1");
		writer.writeStartElement("p:sldMasterIdLst");
		writer.writeStartElement("p:sldMasterId");
		// The slide master is referenced through rId1, the relationship writeTemplateParts adds
		// for slideMaster1.xml.
		writer.writeAttribute("id", "2147483648");
		writer.writeAttribute("r:id", "rId1");
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeStartElement("p:sldIdLst");

		// Every slide written took one relationship id from slideIdCounter, starting at 7, so this
		// loop walks exactly those ids in order. Each sldId value is 249 plus the relationship
		// number, keeping it at 256 or above as PresentationML requires: rId7 gets 256, rId8 gets
		// 257.
		for(int slideId = 7; slideId < this.slideIdCounter; ++slideId)
		{
			writer.writeStartElement("p:sldId");
			writer.writeAttribute("id", Convert.toString(249 + slideId));
			writer.writeAttribute("r:id", "rId" + slideId);
			writer.writeEndElement();
		}

		writer.writeEndElement();
		writer.writeStartElement("p:sldSz");
		// Slide size in EMU comes from the largest measured page; a dimension that stayed 0, as
		// when no page was rendered, falls back to 720 for the width or 1280 for the height on its
		// own.
		writer.writeAttribute("cx", ValueFormatter.format(UnitConverter.toEmu(this.maxWidthInch == 0.0D ? 720.0D : this.maxWidthInch)));
		writer.writeAttribute("cy", ValueFormatter.format(UnitConverter.toEmu(this.maxHeightInch == 0.0D ? 1280.0D : this.maxHeightInch)));
		writer.writeEndElement();
		writer.writeStartElement("p:notesSz");
		writer.writeAttribute("cx", "6858000");
		writer.writeAttribute("cy", "9144000");
		writer.writeEndElement();
		// The template package's presentation.xml text is inserted unparsed after notesSz and
		// inside p:presentation, so it must be a fragment that is valid at that point.
		byte[] templateBytes = PackageReader.readEntry(this.output, "/ppt/presentation.xml", false);
		writer.writeRaw(Encoding.getUTF8().getString(templateBytes));
		writer.writeEndElement();
		writer.writeEndDocument();
		writer.close();
	}

	@Override
	void writeTemplateParts() throws Exception
	{
		// After the base parts, the template package is loaded from a bundled resource into
		// output; slideTemplate, the copied layouts, masters, theme and properties, and the tail
		// of presentation.xml are all read from it.
		super.writeTemplateParts();
		this.output = PackageLoader.load(ResourceLoader.getStream("Aspose.Cells.pt"));
		byte[] templateBytes = PackageReader.readEntry(this.output, "/ppt/slides/slide1.xml", false);
		this.slideTemplate = Encoding.getUTF8().getString(templateBytes);
		templateBytes = null;
		// A default content type for the png extension covers every media file that
		// writeMediaImage writes.
		ContentTypeEntry contentType = new ContentTypeEntry(true, null, "image/png", "png");
		Lists.add(this.contentTypes, contentType);
		FontStyle2.copyEntries(this.output, this.xmlWriter, "ppt/slideLayouts/slideLayout", "ppt/slideLayouts/slideLayout", true);

		// Eleven slide layouts are registered, each with a relationships part whose rId1 points at
		// slideMaster1.xml.
		for(int layout = 1; layout <= 11; ++layout)
		{
			contentType = new ContentTypeEntry(false, "/ppt/slideLayouts/slideLayout" + layout + ".xml", "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml", null);
			Lists.add(this.contentTypes, contentType);
			this.writeSinglePart("ppt/slideLayouts/_rels/slideLayout" + layout + ".xml.rels", "rId1", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster", "../slideMasters/slideMaster1.xml");
		}

		FontStyle2.copyEntries(this.output, this.xmlWriter, "ppt/slideMasters", "ppt/slideMasters", true);
		contentType = new ContentTypeEntry(false, "/ppt/slideMasters/slideMaster1.xml", "application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml", null);
		Lists.add(this.contentTypes, contentType);
		FontStyle2.copyEntries(this.output, this.xmlWriter, "ppt/slideMasters/_reles/slideMaster1.xml.rels", "ppt/slideMasters/_reles/slideMaster1.xml.rels", false);
		// Presentation relationships fixed here are rId1 master, rId3 presProps, rId4 viewProps,
		// rId5 theme and rId6 tableStyles; rId2 is not assigned in this method.
		Hyperlink2 relation = new Hyperlink2("rId1", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster", "slideMasters/slideMaster1.xml", null);
		Lists.add(this.relations, relation);
		FontStyle2.copyEntries(this.output, this.xmlWriter, "ppt/theme/theme1.xml", "ppt/theme/theme1.xml", false);
		contentType = new ContentTypeEntry(false, "/ppt/theme/theme1.xml", "application/vnd.openxmlformats-officedocument.theme+xml", null);
		Lists.add(this.contentTypes, contentType);
		relation = new Hyperlink2("rId5", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme", "theme/theme1.xml", null);
		Lists.add(this.relations, relation);
		FontStyle2.copyEntries(this.output, this.xmlWriter, "ppt/presProps.xml", "ppt/presProps.xml", false);
		contentType = new ContentTypeEntry(false, "/ppt/presProps.xml", "application/vnd.openxmlformats-officedocument.presentationml.presProps+xml", null);
		Lists.add(this.contentTypes, contentType);
		relation = new Hyperlink2("rId3", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps", "presProps.xml", null);
		Lists.add(this.relations, relation);
		FontStyle2.copyEntries(this.output, this.xmlWriter, "ppt/viewProps.xml", "ppt/viewProps.xml", false);
		contentType = new ContentTypeEntry(false, "/ppt/viewProps.xml", "application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml", null);
		Lists.add(this.contentTypes, contentType);
		relation = new Hyperlink2("rId4", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps", "viewProps.xml", null);
		Lists.add(this.relations, relation);
		FontStyle2.copyEntries(this.output, this.xmlWriter, "ppt/tableStyles.xml", "ppt/tableStyles.xml", false);
		contentType = new ContentTypeEntry(false, "/ppt/tableStyles.xml", "application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml", null);
		Lists.add(this.contentTypes, contentType);
		relation = new Hyperlink2("rId6", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles", "tableStyles.xml", null);
		Lists.add(this.relations, relation);
	}

	/**
	 * Writes one table slide: takes the next slide number, writes the slide XML, registers its
	 * content type, then writes the slide's relationships with the layout at rId1 and one image
	 * relationship per picture using the ids and names stored by writeMediaImage. Last, it adds
	 * the presentation relationship from slideIdCounter, so the first table slide of a run is
	 * slide1.xml under rId7.
	 */
	private void writeSheetSlide(FitContext context) throws Exception
	{
		String slideNumber = ValueFormatter.format(this.slideCounter++);
		String slidePath = "ppt/slides/slide" + slideNumber + ".xml";
		this.writeSlide(context, slidePath, slideNumber);
		ContentTypeEntry slideType = new ContentTypeEntry(false, "/" + slidePath, "application/vnd.openxmlformats-officedocument.presentationml.slide+xml", null);
		Lists.add(this.contentTypes, slideType);
		ArrayList slideRelations = new ArrayList();
		Hyperlink2 layoutRelation = new Hyperlink2("rId1", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout", "../slideLayouts/slideLayout1.xml", null);
		Lists.add(slideRelations, layoutRelation);

		for(PageLayoutCalculator image : (ArrayList<PageLayoutCalculator>)context.pictures)
		{
			Lists.add(slideRelations, new Hyperlink2(image.rightHeader, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", "../media/" + image.leftHeader, null));
		}

		XmlWriter relsWriter = XmlWriters.create("ppt/slides/_rels/slide" + slideNumber + ".xml.rels", this.xmlWriter, true);
		RelationshipsWriter.writeRelationships(relsWriter, slideRelations);
		relsWriter.close();
		Hyperlink2 slideRelation = new Hyperlink2("rId" + this.slideIdCounter++, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", "slides/slide" + slideNumber + ".xml", null);
		Lists.add(this.relations, slideRelation);
	}

	/**
	 * Adds a banner row only when the workbook has banner text; it is inserted at position 0 so it
	 * is written first, with one cell spanning every column of the context area, for example
	 * firstColumn 2 and lastColumn 6 give columnSpan 5. The cell uses Arial 10 point, bold, italic
	 * and red, has row 0 and height 12.75, and writeTable calls this before the grid and rows are
	 * written.
	 */
	private void addTitleRow(FitContext context)
	{
		String bannerText = this.workbook.getBannerText();
		if(!Strings.isNullOrEmpty(bannerText))
		{
			CellAutoFitter row = new CellAutoFitter(0, 12.75F);
			CellEntry cellEntry = new CellEntry();
			row.cells.add(cellEntry);
			Style style = new Style(this.workbook.getWorksheets());
			style.getFont().setName("Arial");
			style.getFont().setSize(10);
			style.getFont().setColor(Color.getRed());
			style.getFont().setBold(true);
			style.getFont().setItalic(true);
			cellEntry.text = bannerText;
			cellEntry.columnSpan = context.area.lastColumn - context.area.firstColumn + 1;
			cellEntry.rowSpan = 1;
			cellEntry.style = style;
			// A border is set only when the sheet prints gridlines, the same condition under which
			// writeTable leaves out its table style.
			if(context.worksheet.getPageSetup().getPrintGridlines())
			{
				style.setBorder(15, 1, Color.getBlack());
			}

			cellEntry.fillColor = Color.getEmpty();
			context.rows.add(0, row);
		}
	}

	/**
	 * Builds the slide's shape tree in schema order: group non-visual and shape properties, the
	 * graphic frame holding the table, then the pictures, followed by the ext list and the color
	 * map override. The pictures come after the frame, so they draw above the table.
	 */
	private void writeSlide(FitContext context, String slidePath, String slideNumber) throws Exception
	{
		XmlWriter writer = XmlWriters.create(slidePath, this.xmlWriter, true);
		writer.writeDeclaration(true);
		writer.writeStartElement("p:sld");
		writer.writeAttribute("xmlns:a", "http://schemas.openxmlformats.org/drawingml/2006/main");
		writer.writeAttribute("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		writer.writeAttribute("xmlns:p", "http://schemas.openxmlformats.org/presentationml/2006/main");
		writer.writeStartElement("p:cSld");
		writer.writeStartElement("p:spTree");
		writeGroupNonVisual(writer);
		writeGroupShapeProps(writer);
		writer.writeStartElement("p:graphicFrame");
		this.writeGraphicFrameHeader(writer, slideNumber);
		this.writeFrameTransform(writer, context);
		this.writeGraphicData(writer, context);
		writer.writeEndElement();
		this.writePictures(writer, context);
		writer.writeEndElement();
		writeSlideExtLst(writer);
		writer.writeEndElement();
		writeColorMapping(writer);
		writer.writeEndElement();
		writer.writeEndDocument();
		writer.close();
	}

	private void writePictures(XmlWriter writer, FitContext context) throws Exception
	{
		// Picture shape ids start at 1001, apart from the group shape id 1 and the frame id taken
		// from the slide number; two pictures get ids 1001 and 1002.
		int shapeId = 1001;

		for(PageLayoutCalculator picture : (ArrayList<PageLayoutCalculator>)context.pictures)
		{
			this.writePicture(writer, picture, shapeId, context);
			++shapeId;
		}
	}

	/**
	 * Writes one picture shape whose r:embed is the relationship id stored in rightHeader, so it
	 * matches the image relationship that writeSheetSlide adds for the same picture. The offset
	 * and size come from the picture's compute methods against the context.
	 */
	private void writePicture(XmlWriter writer, PageLayoutCalculator picture, int shapeId, FitContext context) throws Exception
	{
		writer.writeStartElement("p:pic");
		writer.writeStartElement("p:nvPicPr");
		writer.writeStartElement("p:cNvPr");
		writer.writeAttribute("id", ValueFormatter.format(shapeId));
		writer.writeAttribute("name", picture.sheet.getShape().getName());
		writer.writeEndElement();
		writer.writeStartElement("p:cNvPicPr");
		writer.writeStartElement("a:picLocks");
		writer.writeAttribute("noChangeAspect", "1");
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeStartElement("p:nvPr");
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeStartElement("p:blipFill");
		writer.writeStartElement("a:blip");
		writer.writeAttribute("r:embed", picture.rightHeader);
		writer.writeStartElement("a:extLst");
		writer.writeStartElement("a:ext");
		writer.writeAttribute("uri", "{28A0092B-C50C-407E-A947-70E740481C1C}");
		writer.writeStartElement("a14:useLocalDpi");
		writer.writeAttribute("xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main");
		writer.writeAttribute("val", "0");
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeStartElement("a:stretch");
		writer.writeStartElement("a:fillRect");
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeStartElement("p:spPr");
		writer.writeStartElement("a:xfrm");
		writer.writeStartElement("a:off");
		writer.writeAttribute("x", ValueFormatter.format(picture.computeTop(context)));
		writer.writeAttribute("y", ValueFormatter.format(picture.computeLeft(context)));
		writer.writeEndElement();
		writer.writeStartElement("a:ext");
		writer.writeAttribute("cx", ValueFormatter.format(picture.computePixelWidth(context)));
		writer.writeAttribute("cy", ValueFormatter.format(picture.computePixelHeight(context)));
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeStartElement("a:prstGeom");
		writer.writeAttribute("prst", "rect");
		writer.writeStartElement("a:avLst");
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
	}

	private void writeGraphicData(XmlWriter writer, FitContext context) throws Exception
	{
		writer.writeStartElement("a:graphic");
		writer.writeStartElement("a:graphicData");
		// The table graphic-data uri tells the reader that the a:graphicData content is a
		// DrawingML table.
		writer.writeAttribute("uri", "http://schemas.openxmlformats.org/drawingml/2006/table");
		this.writeTable(writer, context);
		writer.writeEndElement();
		writer.writeEndElement();
	}

	private void writeTable(XmlWriter writer, FitContext context) throws Exception
	{
		// addTitleRow changes context.rows, so it must run before writeTableRows reads the rows.
		this.addTitleRow(context);
		writer.writeStartElement("a:tbl");
		writer.writeStartElement("a:tblPr");
		// When the sheet does not print gridlines, a fixed table style id is written raw into
		// tblPr.
		if(!context.worksheet.getPageSetup().getPrintGridlines())
		{
			writer.writeRaw("<a:tableStyleId>{2D5ABB26-0587-4C30-8999-92F81FD0307C}</a:tableStyleId>");
		}

		writer.writeEndElement();
		writeTableGrid(writer, context);
		this.writeTableRows(writer, context);
		writer.writeEndElement();
	}

	/**
	 * Writes one gridCol per context column with its width as stored, and gives each column the id
	 * 2000 plus its index, so the third column gets 2002.
	 */
	private void writeTableGrid(XmlWriter writer, FitContext context) throws Exception
	{
		writer.writeStartElement("a:tblGrid");
		ArrayList columns = context.columns;
		int columnCount = columns.size();

		for(int column = 0; column < columnCount; ++column)
		{
			ColumnInfo columnInfo = (ColumnInfo)columns.get(column);
			writer.writeStartElement("a:gridCol");
			writer.writeAttribute("w", ValueFormatter.format(columnInfo.width));
			writeColIdExt(writer, 2000 + column);
			writer.writeEndElement();
		}

		writer.writeEndElement();
	}

	/**
	 * Writes each row's height, measured by row.measure in points and converted to EMU, then
	 * interleaves the row's own cells with continuation cells of row spans opened in earlier rows,
	 * by column. pendingRowSpans stays ordered by column. For example, a cell at column 2 with
	 * rowSpan 3 first written in row 4 is added to the list; rows 5 and 6 write merged
	 * placeholders for it before any cell right of column 2, and in row 6 writeCellRange returns
	 * true because 4 + 3 - 1 = 6, so it is removed.
	 */
	private void writeTableRows(XmlWriter writer, FitContext context) throws Exception
	{
		ArrayList rows = context.rows;
		int rowCount = rows.size();

		for(int rowIndex = 0; rowIndex < rowCount; ++rowIndex)
		{
			// The pending list is scanned from its start in each row, since every open span needs
			// a placeholder in each row it covers.
			int pendingIndex = 0;
			writer.writeStartElement("a:tr");
			CellAutoFitter row = (CellAutoFitter)rows.get(rowIndex);
			row.measure(context);
			writer.writeAttribute("h", ValueFormatter.format(UnitConverter.pointsToEmu(row.height)));
			ArrayList cells = row.cells;
			int cellCount = cells.size();

			for(int cellIndex = 0; cellIndex < cellCount; ++cellIndex)
			{
				CellEntry cellEntry = (CellEntry)cells.get(cellIndex);
				// Write the still open row spans that lie left of this cell first.
				if(this.pendingRowSpans.size() > 0 && pendingIndex < this.pendingRowSpans.size())
				{
					// Stops at the first pending span at or right of the current cell; after a
					// removal the index is stepped back, so the following increment lands on the
					// entry that moved into its place.
					for(CellEntry pending = (CellEntry)this.pendingRowSpans.get(pendingIndex); pending.column < cellEntry.column; pending = (CellEntry)this.pendingRowSpans.get(pendingIndex))
					{
						if(this.writeCellRange(writer, row, pending))
						{
							this.pendingRowSpans.remove(pendingIndex);
							--pendingIndex;
						}

						++pendingIndex;
						if(pendingIndex >= this.pendingRowSpans.size())
						{
							break;
						}
					}
				}

				this.writeCellRange(writer, row, cellEntry);
				// A new span is inserted at the current scan position, which keeps the list
				// ordered by column as long as the row's cells are visited left to right.
				if(cellEntry.rowSpan > 1)
				{
					this.pendingRowSpans.add(pendingIndex, cellEntry);
					++pendingIndex;
				}
			}

			// Pending spans to the right of the row's last cell are written at the end of the row,
			// and those that end in this row are removed.
			if(this.pendingRowSpans.size() > 0 && pendingIndex < this.pendingRowSpans.size())
			{
				while(pendingIndex < this.pendingRowSpans.size())
				{
					CellEntry pending = (CellEntry)this.pendingRowSpans.get(pendingIndex);
					if(this.writeCellRange(writer, row, pending))
					{
						this.pendingRowSpans.remove(pendingIndex);
						--pendingIndex;
					}

					++pendingIndex;
				}
			}

			// Row ids are 10000 plus the row's position in context.rows, counting the banner row
			// when one was added, so the first row gets 10000.
			writeRowIdExt(writer, 10000 + rowIndex);
			writer.writeEndElement();
		}

	}

	// Returns true when the row being written is the last row the cell spans.
	private boolean writeCellRange(XmlWriter writer, CellAutoFitter row, CellEntry cellEntry) throws Exception
	{
		// A cell spanning n columns emits n a:tc elements, one per grid column; spanIndex 0 is the
		// anchor and the rest are merged placeholders.
		if(cellEntry.columnSpan > 1)
		{
			for(int spanIndex = 0; spanIndex < cellEntry.columnSpan; ++spanIndex)
			{
				this.writeCell(writer, row, cellEntry, spanIndex);
			}
		}
		else
		{
			this.writeCell(writer, row, cellEntry, 0);
		}

		return cellEntry.firstRow + cellEntry.rowSpan - 1 <= row.rowIndex;
	}

	/**
	 * Writes the span attributes on the a:tc that is open, and returns true only for the anchor tc
	 * in the cell's first row, the only one that gets text and properties.
	 */
	private boolean writeMergedCell(XmlWriter writer, CellAutoFitter row, CellEntry cellEntry, int spanIndex) throws
			Exception
	{
		// For a 2 x 2 merge starting at row 3: row 3 writes a tc with rowSpan 2 and gridSpan 2,
		// then a tc with rowSpan 2 and hMerge; row 4 writes a tc with gridSpan 2 and vMerge, then
		// a tc with hMerge and vMerge.
		if(row.rowIndex == cellEntry.firstRow)
		{
			if(spanIndex == 0)
			{
				if(cellEntry.rowSpan > 1)
				{
					writer.writeAttribute("rowSpan", ValueFormatter.format(cellEntry.rowSpan));
					if(cellEntry.columnSpan > 1)
					{
						writer.writeAttribute("gridSpan", ValueFormatter.format(cellEntry.columnSpan));
					}
				}
				else if(cellEntry.columnSpan > 1)
				{
					writer.writeAttribute("gridSpan", ValueFormatter.format(cellEntry.columnSpan));
				}

				return true;
			}
			else
			{
				if(cellEntry.rowSpan > 1)
				{
					writer.writeAttribute("rowSpan", ValueFormatter.format(cellEntry.rowSpan));
				}

				writer.writeAttribute("hMerge", "1");
				return false;
			}
		}
		else
		{
			if(spanIndex == 0)
			{
				if(cellEntry.columnSpan > 1)
				{
					writer.writeAttribute("gridSpan", ValueFormatter.format(cellEntry.columnSpan));
				}

				writer.writeAttribute("vMerge", "1");
			}
			else
			{
				if(cellEntry.columnSpan > 1)
				{
					writer.writeAttribute("hMerge", "1");
				}

				writer.writeAttribute("vMerge", "1");
			}

			return false;
		}
	}

	/**
	 * Cells without a style, and styled tc elements that are not the anchor, are closed with only
	 * their merge attributes. The anchor gets a text body, zero margins, an optional vertical
	 * anchor, borders and fill.
	 */
	private void writeCell(XmlWriter writer, CellAutoFitter row, CellEntry cellEntry, int spanIndex) throws Exception
	{
		if(cellEntry.style == null)
		{
			writer.writeStartElement("a:tc");
			this.writeMergedCell(writer, row, cellEntry, spanIndex);
			writer.writeEndElement();
		}
		else
		{
			writer.writeStartElement("a:tc");
			if(!this.writeMergedCell(writer, row, cellEntry, spanIndex))
			{
				writer.writeEndElement();
			}
			else
			{
				writer.writeStartElement("a:txBody");
				writer.writeStartElement("a:bodyPr");
				writer.writeEndElement();
				writer.writeStartElement("a:lstStyle");
				writer.writeEndElement();
				writer.writeStartElement("a:p");
				writer.writeStartElement("a:pPr");
				String alignment = StyleValueMapper.toHorizontalAlign(cellEntry.style.getHorizontalAlignment());
				// A numeric cell whose horizontal alignment is 1792 is written right-aligned in
				// place of the mapped value.
				if(cellEntry.cell != null && cellEntry.cell.isNumericValue() && cellEntry.style.getHorizontalAlignment() == 1792)
				{
					alignment = "r";
				}

				writer.writeAttribute("algn", alignment);
				writer.writeEndElement();
				writeCellText(writer, cellEntry);
				// The end-of-paragraph properties repeat the cell style's font, so that the
				// paragraph keeps this formatting after its runs.
				writer.writeStartElement("a:endParaRPr");
				writer.writeAttribute("lang", "en-US");
				writer.writeAttribute("dirty", "0");
				writeFontSize(writer, cellEntry.style.getFont());
				writeFontColor(writer, cellEntry.style.getFont());
				writeFontFace(writer, cellEntry.style.getFont());
				writer.writeEndElement();
				writer.writeEndElement();
				writer.writeEndElement();
				writer.writeStartElement("a:tcPr");
				writer.writeAttribute("marL", "0");
				writer.writeAttribute("marR", "0");
				writer.writeAttribute("marT", "0");
				writer.writeAttribute("marB", "0");
				String anchor = StyleValueMapper.toVerticalAnchor(cellEntry.style.getVerticalAlignment());
				// The vertical anchor is written only when the mapped value is non-empty and
				// neither anchorOverridden nor anchorDisabled is set on the entry.
				if(!Strings.isNullOrEmpty(anchor) && !cellEntry.anchorOverridden && !cellEntry.anchorDisabled)
				{
					writer.writeAttribute("anchor", anchor);
				}

				// Border lines are written before the fill because the DrawingML schema places
				// them first inside tcPr.
				writeCellBorders(writer, cellEntry);
				writeCellFill(writer, cellEntry);
				writer.writeEndElement();
				writer.writeEndElement();
			}
		}
	}

	private void writeCellText(XmlWriter writer, CellEntry cellEntry) throws Exception
	{
		// Rich-text cells become one run per fragment, each using its own font; all other cells
		// become a single run of the entry's text in the style's font.
		if(cellEntry.cell != null && cellEntry.cell.isRichText())
		{
			writeRichRuns(writer, cellEntry);
		}
		else
		{
			writeRunText(writer, cellEntry);
		}

	}

	private void writeRunText(XmlWriter writer, CellEntry cellEntry) throws Exception
	{
		writer.writeStartElement("a:r");
		writer.writeStartElement("a:rPr");
		writer.writeAttribute("lang", "en-US");
		writer.writeAttribute("dirty", "0");
		writer.writeAttribute("smtClean", "0");
		writeFontSize(writer, cellEntry.style.getFont());
		writeFontColor(writer, cellEntry.style.getFont());
		writeFontFace(writer, cellEntry.style.getFont());
		writer.writeEndElement();
		writer.writeStartElement("a:t");
		writer.writeString(cellEntry.text);
		writer.writeEndElement();
		writer.writeEndElement();
	}

	private void writeRichRuns(XmlWriter writer, CellEntry cellEntry) throws Exception
	{
		int fragmentCount = cellEntry.fragments.size();

		for(int fragmentIndex = 0; fragmentIndex < fragmentCount; ++fragmentIndex)
		{
			TextFragment2 fragment = (TextFragment2)cellEntry.fragments.get(fragmentIndex);
			String text = fragment.text;
			writer.writeStartElement("a:r");
			writer.writeStartElement("a:rPr");
			writer.writeAttribute("lang", "en-US");
			writer.writeAttribute("dirty", "0");
			writer.writeAttribute("smtClean", "0");
			writeFontSize(writer, fragment.font);
			writeFontColor(writer, fragment.font);
			writeFontFace(writer, fragment.font);
			writer.writeEndElement();
			writer.writeStartElement("a:t");
			writer.writeString(fragment.text);
			writer.writeEndElement();
			writer.writeEndElement();
		}

	}

	private void writeFontSize(XmlWriter writer, Font font) throws Exception
	{
		// sz is given in hundredths of a point, so a 10 point font writes 1000. Bold, italic,
		// underline and strike attributes appear only when set, with underline written unless its
		// value is 0 and strike unless its value is 2.
		writer.writeAttribute("sz", ValueFormatter.format(font.getSize() * 100));
		if(font.isBold())
		{
			writer.writeAttribute("b", "1");
		}

		if(font.isItalic())
		{
			writer.writeAttribute("i", "1");
		}

		if(font.getUnderline() != 0)
		{
			writer.writeAttribute("u", StyleValueMapper.toUnderline(font.getUnderline()));
		}

		if(font.getStrikeType() != 2)
		{
			writer.writeAttribute("strike", StyleValueMapper.toStrike(font.getStrikeType()));
		}

	}

	private void writeFontColor(XmlWriter writer, Font font) throws Exception
	{
		// A color whose ARGB value is 0 writes no solidFill, so the run keeps whatever color it
		// inherits.
		if(font.getColor().toArgb() != 0)
		{
			writer.writeStartElement("a:solidFill");
			writer.writeStartElement("a:srgbClr");
			writer.writeAttribute("val", ValueFormatter.toHex(font.getColor()));
			writer.writeEndElement();
			writer.writeEndElement();
		}

	}

	private void writeFontFace(XmlWriter writer, Font font) throws Exception
	{
		// The same typeface is written for both Latin and East Asian text.
		writer.writeStartElement("a:latin");
		writer.writeAttribute("typeface", font.getName());
		writer.writeEndElement();
		writer.writeStartElement("a:ea");
		writer.writeAttribute("typeface", font.getName());
		writer.writeEndElement();
	}

	private void writeCellFill(XmlWriter writer, CellEntry cellEntry) throws Exception
	{
		if(cellEntry.fillColor.toArgb() != 0)
		{
			writer.writeStartElement("a:solidFill");
			writer.writeStartElement("a:srgbClr");
			writer.writeAttribute("val", ValueFormatter.toHex(cellEntry.fillColor));
			writer.writeEndElement();
			writer.writeEndElement();
		}

	}

	private void writeCellBorders(XmlWriter writer, CellEntry cellEntry) throws Exception
	{
		// Every one of the six border types gets an explicit line element: transparent no-fill
		// lines when the style has no borders, otherwise each side as the style defines it.
		if(!cellEntry.style.hasBorders())
		{
			writeNoBorder(writer, 1);
			writeNoBorder(writer, 2);
			writeNoBorder(writer, 4);
			writeNoBorder(writer, 8);
			writeNoBorder(writer, 16);
			writeNoBorder(writer, 32);
		}
		else
		{
			writeBorder(writer, cellEntry, 1);
			writeBorder(writer, cellEntry, 2);
			writeBorder(writer, cellEntry, 4);
			writeBorder(writer, cellEntry, 8);
			writeBorder(writer, cellEntry, 16);
			writeBorder(writer, cellEntry, 32);
		}

	}

	private static void writeBorder(XmlWriter writer, CellEntry cellEntry, int borderType) throws Exception
	{
		Border border = cellEntry.style.getBorders().getByBorderType(borderType);
		// A line style with no dash mapping is written as a no-fill line, the same as a missing
		// border.
		if(Strings.isNullOrEmpty(StyleValueMapper.toDashStyle(border.getLineStyle())))
		{
			writeNoBorder(writer, borderType);
		}
		else
		{
			String elementName = StyleValueMapper.toBorderElement(borderType);
			// A border type with no element name writes nothing for that side.
			if(!Strings.isNullOrEmpty(elementName))
			{
				writer.writeStartElement(elementName);
				writer.writeAttribute("w", StyleValueMapper.toBorderWidth(border.getLineStyle()));
				writer.writeAttribute("cap", "flat");
				writer.writeAttribute("cmpd", "sng");
				writer.writeAttribute("algn", "ctr");
				writer.writeStartElement("a:solidFill");
				String colorValue = ValueFormatter.toHex(border.getColor());
				// Pure black is written as the scheme text color tx1 rather than as an RGB value.
				if("000000".equals(colorValue))
				{
					writer.writeStartElement("a:schemeClr");
					colorValue = "tx1";
				}
				else
				{
					writer.writeStartElement("a:srgbClr");
				}

				writer.writeAttribute("val", colorValue);
				writer.writeEndElement();
				writer.writeEndElement();
				writer.writeStartElement("a:prstDash");
				writer.writeAttribute("val", StyleValueMapper.toDashStyle(border.getLineStyle()));
				writer.writeEndElement();
				writer.writeStartElement("a:round");
				writer.writeEndElement();
				writer.writeStartElement("a:headEnd");
				writer.writeAttribute("type", "none");
				writer.writeAttribute("w", "med");
				writer.writeAttribute("len", "med");
				writer.writeEndElement();
				writer.writeStartElement("a:tailEnd");
				writer.writeAttribute("type", "none");
				writer.writeAttribute("w", "med");
				writer.writeAttribute("len", "med");
				writer.writeEndElement();
				writer.writeEndElement();
			}
		}
	}

	private static void writeNoBorder(XmlWriter writer, int borderType) throws Exception
	{
		String elementName = StyleValueMapper.toBorderElement(borderType);
		if(!Strings.isNullOrEmpty(elementName))
		{
			writer.writeStartElement(elementName);
			// 12700 EMU is one point, so hidden border lines are still written with a one-point
			// width.
			writer.writeAttribute("w", "12700");
			writer.writeAttribute("cmpd", "sng");
			writer.writeStartElement("a:noFill");
			writer.writeEndElement();
			writer.writeStartElement("a:prstDash");
			writer.writeAttribute("val", "solid");
			writer.writeEndElement();
			writer.writeEndElement();
		}

	}

	/**
	 * Writes the a16 row id extension that identifies a table row, using the id worked out by
	 * writeTableRows.
	 */
	private static void writeRowIdExt(XmlWriter writer, int rowId) throws Exception
	{
		writer.writeStartElement("a:extLst");
		writer.writeStartElement("a:ext");
		writer.writeAttribute("uri", "{0D108BD9-81ED-4DB2-BD59-A6C34878D82A}");
		writer.writeStartElement("a16:rowId");
		writer.writeAttribute("xmlns:a16", "http://schemas.microsoft.com/office/drawing/2014/main");
		writer.writeAttribute("val", ValueFormatter.format(rowId));
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
	}

	/**
	 * Writes the a16 column id extension that identifies a grid column, using the id worked out by
	 * writeTableGrid.
	 */
	private static void writeColIdExt(XmlWriter writer, int columnId) throws Exception
	{
		writer.writeStartElement("a:extLst");
		writer.writeStartElement("a:ext");
		writer.writeAttribute("uri", "{9D8B030D-6E8A-4147-A177-3AD203B41FA5}");
		writer.writeStartElement("a16:colId");
		writer.writeAttribute("xmlns:a16", "http://schemas.microsoft.com/office/drawing/2014/main");
		writer.writeAttribute("val", ValueFormatter.format(columnId));
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
	}

	/**
	 * The frame offset is the context's left and top in points converted to EMU; its extent equals
	 * the slide size, with the same fallbacks of 720 and 1280 used for sldSz.
	 */
	private void writeFrameTransform(XmlWriter writer, FitContext context) throws Exception
	{
		writer.writeStartElement("p:xfrm");
		writer.writeStartElement("a:off");
		writer.writeAttribute("x", ValueFormatter.format(UnitConverter.pointsToEmu(context.left)));
		writer.writeAttribute("y", ValueFormatter.format(UnitConverter.pointsToEmu(context.top)));
		writer.writeEndElement();
		writer.writeStartElement("a:ext");
		writer.writeAttribute("cx", ValueFormatter.format(UnitConverter.toEmu(this.maxWidthInch == 0.0D ? 720.0D : this.maxWidthInch)));
		writer.writeAttribute("cy", ValueFormatter.format(UnitConverter.toEmu(this.maxHeightInch == 0.0D ? 1280.0D : this.maxHeightInch)));
		writer.writeEndElement();
		writer.writeEndElement();
	}

	/**
	 * The frame's id and name come from the slide number, so slide 3 gets id 3 and the name "Table
	 * 3".
	 */
	private void writeGraphicFrameHeader(XmlWriter writer, String slideNumber) throws Exception
	{
		writer.writeStartElement("p:nvGraphicFramePr");
		writer.writeStartElement("p:cNvPr");
		String tableName = "Table " + slideNumber;
		writer.writeAttribute("id", slideNumber);
		writer.writeAttribute("name", tableName);
		writer.writeEndElement();
		writer.writeStartElement("p:cNvGraphicFramePr");
		writer.writeStartElement("a:graphicFrameLocks");
		writer.writeAttribute("noGrp", "1");
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeStartElement("p:nvPr");
		writer.writeStartElement("p:extLst");
		writer.writeStartElement("p:ext");
		writer.writeAttribute("uri", "{D42A27DB-BD31-4B8C-83A1-F6EECF244321}");
		writer.writeStartElement("p14:modId");
		writer.writeAttribute("xmlns:p14", "http://schemas.microsoft.com/office/powerpoint/2010/main");
		writer.writeAttribute("val", "4178595136");
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
	}

	private static void writeColorMapping(XmlWriter writer) throws Exception
	{
		writer.writeStartElement("p:clrMapOvr");
		writer.writeStartElement("a:masterClrMapping");
		writer.writeEndElement();
		writer.writeEndElement();
	}

	private static void writeSlideExtLst(XmlWriter writer) throws Exception
	{
		writer.writeStartElement("p:extLst");
		writer.writeEndElement();
	}

	/**
	 * The group shape's transform is all zeros for offset, extent, child offset and child extent.
	 */
	private static void writeGroupShapeProps(XmlWriter writer) throws Exception
	{
		writer.writeStartElement("p:grpSpPr");
		writer.writeStartElement("a:xfrm");
		writer.writeStartElement("a:off");
		writer.writeAttribute("x", "0");
		writer.writeAttribute("y", "0");
		writer.writeEndElement();
		writer.writeStartElement("a:ext");
		writer.writeAttribute("cx", "0");
		writer.writeAttribute("cy", "0");
		writer.writeEndElement();
		writer.writeStartElement("a:chOff");
		writer.writeAttribute("x", "0");
		writer.writeAttribute("y", "0");
		writer.writeEndElement();
		writer.writeStartElement("a:chExt");
		writer.writeAttribute("cx", "0");
		writer.writeAttribute("cy", "0");
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
	}

	private static void writeGroupNonVisual(XmlWriter writer) throws Exception
	{
		writer.writeStartElement("p:nvGrpSpPr");
		writer.writeStartElement("p:cNvPr");
		writer.writeAttribute("id", "1");
		writer.writeAttribute("name", "");
		writer.writeEndElement();
		writer.writeStartElement("p:cNvGrpSpPr");
		writer.writeEndElement();
		writer.writeStartElement("p:nvPr");
		writer.writeEndElement();
		writer.writeEndElement();
	}

	/**
	 * Writes one picture slide in compatibility mode: copies the template slide and fills
	 * PlaceHolder1 with the slide number, PlaceHolder2 with "Picture" plus the number, and
	 * PlaceHolder3 and PlaceHolder4 with the width and height converted to EMU. It writes the
	 * slide and the rendered image as ppt/media/image plus the slide number with the .emf
	 * extension, then the slide's relationships with the layout at rId1 and that image at rId2,
	 * and finally the presentation relationship taken from slideIdCounter.
	 */
	@Override
	void writeImage(ByteArrayOutput imageStream, int width, int height) throws Exception
	{
		// slideTemplate is only set by writeTemplateParts, so that method must have run before any
		// picture slide is written.
		String slideXml = this.slideTemplate;
		String slideNumber = ValueFormatter.format(this.slideCounter++);
		slideXml = Strings.replace(slideXml, "PlaceHolder1", slideNumber);
		slideXml = Strings.replace(slideXml, "PlaceHolder2", "Picture" + slideNumber);
		slideXml = Strings.replace(slideXml, "PlaceHolder3", ValueFormatter.format(UnitConverter.toEmu(width)));
		slideXml = Strings.replace(slideXml, "PlaceHolder4", ValueFormatter.format(UnitConverter.toEmu(height)));
		String slidePath = "ppt/slides/slide" + slideNumber + ".xml";
		ContentTypeEntry slideType = new ContentTypeEntry(false, "/" + slidePath, "application/vnd.openxmlformats-officedocument.presentationml.slide+xml", null);
		Lists.add(this.contentTypes, slideType);
		byte[] slideBytes = Encoding.getUTF8().getBytes(slideXml);
		PartWriter.writeBytes(this.xmlWriter, slidePath, slideBytes, 0, slideBytes.length);
		slideBytes = null;
		String imageName = "image" + slideNumber + ".emf";
		PartWriter.writeBytes(this.xmlWriter, "ppt/media/" + imageName, imageStream.getBuffer(), 0, (int)imageStream.getLength());
		ArrayList slideRelations = new ArrayList();
		Hyperlink2 relation = new Hyperlink2("rId1", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout", "../slideLayouts/slideLayout1.xml", null);
		Lists.add(slideRelations, relation);
		relation = new Hyperlink2("rId2", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", "../media/" + imageName, null);
		Lists.add(slideRelations, relation);
		relation = null;
		XmlWriter relsWriter = XmlWriters.create("ppt/slides/_rels/slide" + slideNumber + ".xml.rels", this.xmlWriter, true);
		RelationshipsWriter.writeRelationships(relsWriter, slideRelations);
		relsWriter.close();
		Hyperlink2 slideRelation = new Hyperlink2("rId" + this.slideIdCounter++, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", "slides/slide" + slideNumber + ".xml", null);
		Lists.add(this.relations, slideRelation);
	}
}
