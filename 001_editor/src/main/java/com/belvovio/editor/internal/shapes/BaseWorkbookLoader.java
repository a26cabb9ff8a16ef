/*
 * Loads an Office Open XML package into a Workbook in a fixed sequence of stages, and leaves the
 * format-specific parsing to subclasses through abstract hooks. The content types are read first,
 * then the root relationships, which set the main part path and baseDir. Next come the main part's
 * relationships, which are stored with setDefinedNames and which most later steps look up again
 * with getDefinedNames. Most progress is shared through loadContext: the filterOptions bitmask
 * decides which stages run, parsedParts records each part already read, sheets holds the per-sheet
 * contexts, and the corrupted flag is set whenever a stage fails. Failures are caught in three
 * separate blocks that turn them into warnings, so the later stages and completeLoad still run
 * after an earlier one fails.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.bytestreams.util.PathUtil;
import com.belvovio.editor.internal.cells.engine.core.system.runtime.FormatSource;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cells.engine.core.system.runtime.collections.EntryIterator;
import com.belvovio.editor.internal.cells.engine.core.system.runtime.collections.IndexedColorMap;
import com.belvovio.editor.internal.cells.engine.core.system.runtime.collections.ListIterators;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.cells.engine.core.system.runtime.io.FileNameHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.shapes.runtime.system.io.LineReader;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.zip.ArchiveEntry;
import com.belvovio.editor.internal.zip.DocumentStream;
import com.belvovio.editor.internal.zip.OpcPartReader;
import com.belvovio.editor.internal.zip.ZipException2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Base for the package loaders: load drives the stage order, and each abstract method is a hook
 * that a subclass fills in for one kind of part.
 */
abstract class BaseWorkbookLoader implements FormatSource
{
	/**
	 * Created lazily by loadSheetData, and only when keepUnknownParts is set; otherwise it stays
	 * null.
	 */
	ExternalLinkContext context = null;

	/**
	 * Target of the whole load; every hook writes its results into this workbook.
	 */
	Workbook workbook;
	/**
	 * Shared load state built from the workbook and options: filter bits, parsed part names,
	 * relationship maps, sheet contexts and the corrupted flag.
	 */
	WorkbookLoader5 loadContext;
	/**
	 * Taken from the workbook's file data, and null when the workbook has no file data or no name.
	 */
	DocumentStream archive = null;

	/**
	 * Directory of the main part with backslashes turned into forward slashes, set by
	 * loadRootRelations; resolvePartPaths and loadSheetRelationshipMap resolve relationship
	 * targets against it.
	 */
	String baseDir = null;

	// relationship types, looked up by index in the switches below
	private static final StringSwitchMap relationshipTypes = new StringSwitchMap("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/chartsheet",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/worksheet",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/dialogsheet",
			"http://schemas.microsoft.com/office/2006/relationships/xlMacrosheet",
			"http://schemas.microsoft.com/office/2006/relationships/xlIntlMacrosheet",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableSingleCells",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/tableSingleCells",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/queryTable",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/table",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/table",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/pivotTable",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/comments",
			"http://schemas.microsoft.com/office/2017/10/relationships/threadedComment",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/image",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/image",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/customXml",
			"http://schemas.microsoft.com/office/2007/relationships/ui/extensibility",
			"http://schemas.microsoft.com/office/2006/relationships/ui/extensibility",
			"http://schemas.microsoft.com/office/2006/relationships/ui/userCustomization",
			"http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/officeDocument",
			"http://schemas.microsoft.com/office/2007/relationships/customDataProps",
			"http://schemas.microsoft.com/office/2006/relationships/attachedToolbars",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/powerPivotData",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/volatileDependencies",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheDefinition",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata");

	/**
	 * Lets each subclass release what it opened during the load.
	 */
	@Override
	public abstract void dispose();

	/**
	 * Only wires up the workbook, a fresh load context and the archive; nothing is read until load
	 * is called.
	 */
	BaseWorkbookLoader(Workbook workbook, LoadOptions options)
	{
		this.workbook = workbook;
		this.loadContext = new WorkbookLoader5(workbook, options);

		// Both fileData and its name are checked before the archive is taken from them.
		this.archive = (workbook.fileData != null && workbook.fileData.name != null) ? workbook.fileData.name.archive : null;
	}

	/**
	 * Runs the stages in three try blocks, so a CellsException in one block marks the load
	 * corrupted and skips the rest of that block only. A ZipException2 is caught the same way in
	 * the second and third blocks. Because completeLoad comes after the blocks, it runs after any
	 * of these caught failures.
	 */
	void load() throws Exception
    {
		// Paired with progress.end on the early return for properties-only loads and at the end of
		// the method.
		workbook.progress.begin(-1, 1);

        try
		{
            // 8388608 is the same bit as 0x800000, the document-properties bit. When filterOptions
            // is exactly that value and loadAll is false, the whole package structure and cell
            // stage is skipped.
            if (loadContext.loadAll || loadContext.filterOptions != 8388608)
            {
                //read content type
                loadContentTypes();

                //read package part
                loadRootRelations();

                //read web extensions
                loadSheetReferences();

                //read workbook relationships
                loadMainPart();

                // Runs only after the relationship maps above are filled, because the subclass
                // hooks resolve their parts through them.
                loadCells();

                loadShapes();

                loadDrawings();

                loadComments();

                //read vba project
                if ((loadContext.filterOptions & 0x2000000) != 0)
                    loadVbaProject();
            }
        }
        catch (CellsException exception)
		{
            // Any failure in the structural stage, such as the format error thrown by
            // loadContentTypes, becomes a warning instead of aborting the load.
            workbook.getSettings().getWarningCallback().warning(WarningInfo.fromException(exception));
            // Setting the flag here makes createMissingSheets run right after, so the workbook can
            // still be built from the sheet parts in the archive.
            loadContext.corrupted = true;
        }

        // Recovery only; an intact package that loaded its sheets through the relationships does
        // not reach the sheet scan.
        if (loadContext.corrupted)
            createMissingSheets();

		try
		{
            //custom file
            if ((loadContext.filterOptions & 0x100000) != 0)
            {
                //read custom xml part
                loadCustomXmlParts();
                //read ribbon xml
                loadRibbonXml();
            }

			//read document property
			if ((loadContext.filterOptions & 0x800000) != 0)
            {
                //read core properties
                loadCoreProperties();

                //read app properties
                loadAppProperties();

                //read custom properties
                loadCustomDocProperties();

				// A properties-only request stops here after the three property parts. It ends the
				// progress and returns without running completeLoad, so no default sheet is added.
				if (loadContext.filterOptions == 8388608)
				{
					// Ends the progress before the early return, so begin and end stay balanced.
					workbook.progress.end(-1, true);
					return;
				}
            }

            // The theme is read before the charts so that charts which refer to theme data find it
            // already loaded.
            if (loadContext.loadAll || (loadContext.filterOptions & 0x4000000) != 0)
            {
                //read theme
                loadTheme(archive, loadContext);

                loadCharts();
            }

            // External links also load when the external link loader still has pending work, even
            // if bit 2 of the filter is clear.
            if (loadContext.loadAll || (loadContext.filterOptions & 2) != 0
                || (loadContext.externalLinkLoader != null && loadContext.externalLinkLoader.pending != null))
            {
                //read external links
                loadExternalLinks();

                // Resolving runs after loadExternalLinks so the pending references can be matched
                // against the links just read.
                if (loadContext.externalLinkLoader != null)
                    loadContext.externalLinkLoader.resolve(workbook.getWorksheets().externalLinks);
            }
        }
		catch (ZipException2 exception)
		{
            // An archive-level failure is reported with the fixed code 6 and a generic message,
            // not with the exception's own details.
            WarningInfo info = new WarningInfo(6, "File is corrupted");
            workbook.getSettings().getWarningCallback().warning(info);
            loadContext.corrupted = true;
        }
		catch (CellsException exception)
		{
            workbook.getSettings().getWarningCallback().warning(WarningInfo.fromException(exception));
            loadContext.corrupted = true;
        }

		try
		{
			if ((loadContext.filterOptions & 0x200000) != 0)
			{
                //read xml map
                loadXmlMaps();

                loadExtraParts();
            }

			// The mask 0x180fffff covers many filter bits; if any of them is set, the media parts
			// and the full sheet bodies load.
			if (loadContext.loadAll || (loadContext.filterOptions & 0x180fffff) != 0)
			{
                //media parts
                loadMediaParts();

                //read data for both worksheets and chartsheets by order.
                loadSheetData();
            }

            // Attaching comes after the sheet data, so the file data sees the fully loaded sheets.
            workbook.fileData.attach(workbook);

            // The external link state is copied so it outlives the load context.
            if (loadContext.externalLinkLoader != null)
                workbook.fileData.externalLinkState = loadContext.externalLinkLoader.state;

            loadWorkbookExtras();
            loadWorkbookViews();

			// The sheet extensions load before the pivot tables are linked to their caches, and
			// slicers and timelines are linked after the pivot filters and connections. That keeps
			// each linking step after the parts it looks up.
			if ((loadContext.filterOptions & 0x2000) != 0)
			{
				loadSheetExtensions();
                //read pivot tabels
                linkPivotTables();
				loadPivotFilters();
                linkSlicers();
				loadConnections();
				linkTimelines();
			}

			// The stored settings are taken after every other stage, so the drawing parts and
			// sheet indexes they copy are final.
			if ((loadContext.filterOptions & 0x20000000) != 0)
                storeDocumentSettings();
        }
		catch (ZipException2 exception)
		{
            WarningInfo info = new WarningInfo(6, "File is corrupted");
            workbook.getSettings().getWarningCallback().warning(info);
            loadContext.corrupted = true;
        }
		catch (CellsException exception)
		{
            workbook.getSettings().getWarningCallback().warning(WarningInfo.fromException(exception));
            loadContext.corrupted = true;
        }

        // Runs after all three blocks even when they were cut short, which guarantees at least one
        // worksheet.
        completeLoad();

        workbook.progress.end(-1, true);
    }

	/**
	 * Copies the part paths and tables that were gathered while loading into
	 * fileData.storedSettings, where applyStoredSettings later uses them once. Nothing is stored
	 * when no content types path was recorded.
	 */
	private void storeDocumentSettings()
	{
		String contentTypes = loadContext.contentTypesPath;
		String sharedStrings = loadContext.sharedStringsPath;
		if (contentTypes == null)
			return;

		StoredSettings info = new StoredSettings();
		info.contentTypesPath = contentTypes;
		info.sharedStringsPath = sharedStrings;
		info.drawingParts = loadContext.drawingParts;

		info.externalNames = loadContext.getExternalNames();
		info.sheetIndexes = loadContext.sheetIndexes;

		workbook.fileData.storedSettings = info;
		// The flag is set after the object is attached, but it is the same object, so fileData
		// sees the value as well.
		info.keepUnknownParts = loadContext.keepUnknownParts;
	}

	/**
	 * Reads the sheet settings part when one was named, then fills a new webExtensionMap. Every
	 * extension reader and the task pane reader share this map, so task panes can refer to
	 * extensions read just before them.
	 */
	private void loadSheetReferences() throws Exception
	{
		if (loadContext.sheetSettingsPath != null)
			loadPackageParts();

		// A fresh map on every load, so extensions from an earlier load never leak in.
		HashMap map = new HashMap();
		loadContext.webExtensionMap = map;

		//webExtension
		if (loadContext.webExtensionParts != null)
		{
			// One reader per extension part, all adding to the same map.
			for (String name : (ArrayList<String>) loadContext.webExtensionParts)
			{
				WebExtensionReader2 loader = new WebExtensionReader2(workbook.getWorksheets());
				loader.readExtension(archive, name, map);
			}
		}
		//webExtensionTaskpanes
		if (loadContext.taskPanesPart != null)
		{
			// The task panes are read last because they are given the map that the extension
			// readers filled.
			WebExtensionReader loader = new WebExtensionReader(workbook.getWorksheets(), map);
			loader.readTaskPanes(archive, loadContext.taskPanesPart);
		}
	}

	/**
	 * Stores the ribbon part as text. It first reads the part as XML, and if parsing throws it
	 * reads the whole entry as raw UTF-8 text. A blank ribbon path, which is set only by
	 * loadRootRelations, means there is nothing to read.
	 */
	private void loadRibbonXml() throws Exception
	{
		String name = workbook.fileData.ribbonPath;
		if (StringHelper.isBlank(name))
			return;

		XmlReader2 reader = XmlReaderFactory.open(archive, name, true);
		if (reader == null)
			return;

		try
		{
			reader.start();
			// The text is stored only when the reader reports a non-zero node type after start;
			// otherwise the ribbon stays unset.
			if (reader.getNodeType() != 0)
			{
				workbook.setRibbonXml(reader.getText());
			}
			reader.close();
		}
		catch (Exception e)
		{
			// The XML reader is closed before the same entry is opened again as a raw stream.
			reader.close();

			// The fallback uses the archive entry directly, so the stored ribbon is the exact text
			// even when it is not well-formed XML.
			ArchiveEntry entry = archive.getEntry(name);
			InputStreamSource stream = archive.openEntry(entry);

			try
			{
				LineReader r = new LineReader(stream, Encoding.getUTF8());
				workbook.setRibbonXml(r.readAll());
			}
			finally
			{
				// The finally block closes the raw stream even when reading it fails.
				if (stream != null)
					stream.close();
			}
		}
	}

	// /xl/xmlMaps.xml
	private void loadXmlMaps() throws Exception
	{
		// The XML maps part has a fixed location; when it is absent the reader is null and this
		// step does nothing.
		XmlReader2 reader = XmlReaderFactory.open(archive, "xl/xmlMaps.xml", true);

		if (reader != null)
		{
			XmlMapsLoader loader = new XmlMapsLoader(loadContext, false);
			loader.load(reader);

			reader.close();
		}
	}

	abstract void loadExtraParts() throws Exception;

	abstract void loadShapes() throws Exception;

	abstract void loadCells() throws Exception;

	abstract void loadComments() throws Exception;

	abstract void loadCharts() throws Exception;

	abstract void loadDrawings() throws Exception;

	abstract void loadDefinedNames() throws Exception;

	abstract void loadExternalLinks() throws Exception;

	abstract void loadPivotFilters() throws Exception;

	abstract void loadConnections() throws Exception;

    /**
     * Walks the sheet contexts twice. The first pass reads each sheet's relationship map, refines
     * its type and loads the sheet-level parts of worksheets. The second pass loads each sheet
     * body, either in the order given by the load filter or in list order. An interrupt during
     * either pass ends the method at once.
     */
    private void loadSheetData() throws Exception
    {
        // Only the unknown-parts mode needs this context, and an existing one is reused.
        if (context == null && loadContext.keepUnknownParts)
            context = new ExternalLinkContext(loadContext);

        // The main part's relationship map, keyed by relationship id; a sheet's sheetRelId selects
        // its entry.
        HashMap relations = loadContext.getDefinedNames();
        for (PivotCacheContext sp : (ArrayList<PivotCacheContext>) loadContext.sheets)
        {
            // An interrupt stops before any further sheets, so sheets later in the list keep
            // whatever the structural stage gave them.
            if (workbook.interruptMonitor.isInterrupted())
                return;

            // This must run before the type check because it sets sp.parts and sp.relationships,
            // which loadSheetShapes and the later sheet loading read.
            loadSheetRelationshipMap(sp);
            //has sheetRelId? refine sheet type
            if (sp.sheetRelId != null && relations != null)
            {
                StringEntry rel = (StringEntry)relations.get(sp.sheetRelId);
                if (rel != null)
                {
                    // Indexes 0–1 (chartsheet) give type 2, 2–3 (worksheet) give 1, 4–5
                    // (dialogsheet) give 6, 6 (xlMacrosheet) gives 3, and 7 (xlIntlMacrosheet)
                    // gives 4. Any other type falls back to the target path, and if the path
                    // matches neither pattern the existing type is kept.
                    switch (relationshipTypes.indexOf(rel.type))
                    {
                        case 0:
                        case 1:
                            sp.worksheet.setType(2);
                            break;
                        case 2:
                        case 3:
                            sp.worksheet.setType(1);
                            break;
                        case 4:
                        case 5:
                            sp.worksheet.setType(6);
                            break;
                        case 6:
                            sp.worksheet.setType(3);
                            break;
                        case 7:
                            sp.worksheet.setType(4);
                            break;
                        default:
                            // For example, a target of "worksheets/sheet2.xml" gives type 1 and
                            // "chartsheets/sheet1.xml" gives type 2.
                            if (rel.target.indexOf("worksheets/") != -1)
                                sp.worksheet.setType(1);
                            else if (rel.target.indexOf("chartsheets/") != -1)
                                sp.worksheet.setType(2);

                            break;
                    }
                }
            }

            // Only sheets of type 1 have their tables, query tables, pivot tables and comments
            // loaded here.
            if (sp.worksheet.getType() == 1)
                loadSheetShapes(sp);
        }

        if (loadContext.loadOptions != null)
        {
            // When the load filter gives a sheet order, only the listed sheets are loaded, in that
            // order, and the default pass below is skipped.
            int[] sheetOrder = loadContext.loadOptions.getLoadFilter().getSheetsInLoadingOrder();
            if (sheetOrder != null)
            {
                int count = loadContext.sheets.size();
                //read sheet in order
                for (int sheetIndex : sheetOrder)
                {
                    // Indexes at or past the sheet count are ignored. This path has no per-sheet
                    // catch, so a CellsException escapes to load's third block and marks the load
                    // corrupted.
                    if (sheetIndex < count)
                    {
                        PivotCacheContext sp = (PivotCacheContext)loadContext.sheets.get(sheetIndex);
                        loadSheet(sp);
                    }
                }

                return;
            }
        }

        // Default pass in list order; a failing sheet becomes a warning and the next sheet still
        // loads.
        for (PivotCacheContext sp : (ArrayList<PivotCacheContext>) loadContext.sheets)
        {
            try
            {
                loadSheet(sp);
                if (workbook.interruptMonitor.isInterrupted())
                    return;
            }
            catch (CellsException exception)
            {
                workbook.getSettings().getWarningCallback().warning(WarningInfo.fromException(exception));
				// Only error code 18 marks the load corrupted; other sheet errors, such as code 6
				// from loadSheetDrawings, only warn.
				if (exception.getCode() == 18)
                    loadContext.corrupted = true;
            }
        }
    }

    /**
     * Loads one sheet body and then its drawings, background image, printer settings and custom
     * properties. Drawing shapes load inside a row holder that is begun before them and released
     * after them. The sheet is finished with SheetLoadFinisher last, after all its parts are in
     * place.
     */
    private void loadSheet(PivotCacheContext context) throws Exception
    {
        if (workbook.interruptMonitor.isInterrupted())
            return;

		// Type 2 is the type given to chartsheet relationships in loadSheetData, so those sheets
		// take the chartsheet hook.
		if (context.worksheet.getType() == 2)
            loadChartsheet(context);
        else
        {
            loadWorksheet(context);
            // Rows are auto-fitted only for non-chartsheets and only when the options carry
            // auto-fitter settings, after the cells have loaded.
            if (loadContext.loadOptions.getAutoFitterOptions() != null)
                context.worksheet.autoFitRows(loadContext.loadOptions.getAutoFitterOptions());
        }

        if ((loadContext.filterOptions & 0x2000) != 0)
            loadSheetFormatting(context);

		if ((loadContext.filterOptions & 0x2000) != 0)
            loadSheetLayout(context);

        if (workbook.interruptMonitor.isInterrupted())
            return;

        // Drawing objects load when any bit of 0x18000300 is set; the same mask gates comments and
        // threaded comments in loadSheetShapes.
        if ((loadContext.filterOptions & 0x18000300) != 0)
        {
            CellsRowHolder holder = null;
            RowHolderProgressHolder progresser = null;

            // The chartRelId is resolved and normalized to a drawing part path; DrawingRelLoader
            // and loadDrawingRelations both use that path.
            String drawingRel = context.resolveRelId(context.chartRelId);
            if (drawingRel != null)
                drawingRel = CellRangeFormatter.normalize(drawingRel);

            String relDrawPath = drawingRel;
            if (relDrawPath != null)
            {
                // The shapes are counted first so that drawing ids can be reserved. For example, 5
                // shapes with 2 existing id blocks and no shapes on the sheet reserve 5 − 2 − 1 =
                // 2. If the sheet already has shapes, the 1 is not subtracted, so 3 are reserved.
                DrawingRelLoader counter = new DrawingRelLoader(archive, relDrawPath);
                int shapeCount = counter.count();
                int hasShapes = context.worksheet.getShapesInternal() != null ? 1 : 0;

                this.workbook.getWorksheets().getDrawingData().getIdTable().allocate(0, shapeCount - this.workbook.getWorksheets().getDrawingData().getIdTable().getBlocks().size() - (hasShapes != 0 ? 0 : 1));
                // Recorded as parsed here because loadDrawingRelations reads this part further
                // down.
                this.loadContext.parsedParts.put(relDrawPath, "");
            }

			String relId = context.resolveRelId(context.drawingRelId);
			if (relId != null)
            {
                Cells cells = context.worksheet.getCells();
            	// The holder spans columns up to 16383 and is attached to the cells before the
            	// shapes load.
            	holder = new CellsRowHolder(cells, 16383);
            	cells.rowHolder = holder;

            	// Begins holding rows from row 0; endHolder below closes it once the shapes are
            	// loaded.
            	cells.getRows().beginHolder(0);
            	progresser = cells.getRows().holderProgress;

                //load drawing shape
                loadSheetRelationships(context, null, false);
            }

            if (workbook.interruptMonitor.isInterrupted())
                return;

            // The drawing-relation path also needs a row holder, so one is created here if the
            // drawing branch above did not create it.
            if (relDrawPath != null)
            {
                if (holder == null)
                {
                	Cells cells = context.worksheet.getCells();
                	holder = new CellsRowHolder(cells, 16383);
                	cells.rowHolder = holder;

                	cells.getRows().beginHolder(0);
                	progresser = cells.getRows().holderProgress;
                }
                loadDrawingRelations(context, relDrawPath);
            }

            // A holder exists only if one of the two branches created it, so this releases exactly
            // what was begun.
            if (holder != null)
            {
                Cells cells = context.worksheet.getCells();
                cells.releaseRowHolder();

                cells.getRows().endHolder();
            }
        }

        // The sheet-level drawings, background image and printer settings load for every sheet,
        // whatever the filter bits are.
        loadSheetDrawings(context);

        loadBackgroundImage(context);

        loadPrinterSettingsFor(context);

        if (context.customProperties != null)
            loadCustomProperties(context);

        // Finish is called last, after every part of the sheet has been attached.
        SheetLoadFinisher.finish(context.worksheet, true);
    }

    /**
     * Each custom property maps a name to a relationship id. The id is resolved to a part, and the
     * part's bytes are decoded with the Unicode encoding and added under that name. Ids that do
     * not resolve are skipped.
     */
    private void loadCustomProperties(PivotCacheContext context) throws Exception
    {
        EntryIterator iterator = ListIterators.entries(context.customProperties);

        while (iterator.hasNext())
        {
            String s = (String)iterator.key();
            String partPath = (String)iterator.value();
            partPath = context.resolveRelId(partPath);

            if (partPath == null)
                continue;

            byte[] data = OpcPartReader.readPart(archive, partPath, true);
            String text = Encoding.getUnicode().getString(data);

            context.worksheet.getCustomProperties().add(s, text);
        }
    }

    /**
     * Copies the sheet's relationships, sorts them with RelationshipParser.ORDER, and passes each
     * one to the hook for its type. Each group is gated by its own filter bits. Relationship types
     * outside indexes 8–18 are ignored here.
     */
    private void loadSheetShapes(PivotCacheContext context) throws Exception
    {
        if (context.relationships == null || context.relationships.size() == 0)
            return;

        ArrayList relations = new ArrayList();
		Iterator ite = context.relationships.values().iterator();
		while (ite.hasNext())
		{
            // Copied into a new list so the sort does not reorder the relationship map itself.
            ListUtil.add(relations, ite.next());
        }

        // The sort makes the hooks run in a fixed order, not in the map's iteration order.
        Collections.sort(relations, RelationshipParser.ORDER);

        for (Object a : relations)
        {
            StringEntry rel = (StringEntry)a;
            switch (relationshipTypes.indexOf(rel.type))
			{
                case 8:
                case 9: //tableSingleCells
                    if ((loadContext.filterOptions & 0x4000) != 0)
                        loadSheetObjects(context, rel);
                    break;
                case 10:
                case 11: //queryTable
                    if ((loadContext.filterOptions & 0x4000) != 0)
                        loadSheetCharts(context, rel, context.worksheet);
                    break;
                case 12:
                case 13: //table
                    if ((loadContext.filterOptions & 0x4000) != 0)
                        loadSheetNotes(context, rel);

                    break;
                case 14:
                case 15: //pivotTable
                    if ((loadContext.filterOptions & 0x2000) != 0)
                        loadFormControls(context, rel);

                    break;
				case 16:
				case 17: //comments
					if ((loadContext.filterOptions & 0x18000300) != 0)
						loadSheetControls(context, rel);

					break;
				case 18: //threadedComment
					if ((loadContext.filterOptions & 0x18000300) != 0)
						loadSheetPart(context, rel);

					break;
            }
        }
    }

    /**
     * Reads the sheet settings part named by sheetSettingsPath into the worksheets collection; an
     * absent part is skipped.
     */
    void loadPackageParts() throws Exception
    {
        String name = CellRangeFormatter.normalize(loadContext.sheetSettingsPath);
        XmlReader2 reader = XmlReaderFactory.open(archive, name, true);
        if (reader == null)
            return;

        PrinterSettingsLoader2 loader = new PrinterSettingsLoader2(workbook.getWorksheets());
        loader.read(reader);
	}

	/**
	 * Resolves the relationship target against the sheet's directory in context.parts[2] and reads
	 * it as threaded comments for that sheet. A blank path or a missing part is skipped.
	 */
	void loadSheetPart(PivotCacheContext context, StringEntry rel) throws Exception
	{
		String path = CellRangeFormatter.resolveParts(context.parts[2], rel.target, false)[0];
		if (StringHelper.isBlank(path))
			return;

		XmlReader2 reader = XmlReaderFactory.open(archive, path, true);
		if (reader == null)
			return;

		ThreadedCommentsReader loader = new ThreadedCommentsReader(context.worksheet);
		loader.read(reader);

		reader.close();
	}

    abstract void loadFormControls(PivotCacheContext context, StringEntry rel) throws Exception;

    abstract void loadSheetObjects(PivotCacheContext context, StringEntry rel) throws Exception;

	abstract void loadSheetCharts(PivotCacheContext context, StringEntry rel, Object root) throws Exception;

    abstract void loadSheetNotes(PivotCacheContext context, StringEntry rel) throws Exception;

	abstract void loadSheetControls(PivotCacheContext context, StringEntry rel) throws Exception;

	abstract void loadWorksheet(PivotCacheContext context) throws Exception;

	abstract void loadChartsheet(PivotCacheContext context) throws Exception;

	abstract void loadSheetFormatting(PivotCacheContext context) throws Exception;

	abstract void loadSheetLayout(PivotCacheContext context) throws Exception;

	abstract void loadSheetExtensions() throws Exception;

	/**
	 * Applies the settings saved by storeDocumentSettings using one of two appliers, chosen by
	 * keepUnknownParts, and then clears them so they are applied only once. It expects stored
	 * settings and a named file to be present.
	 */
	static void applyStoredSettings(Workbook workbook) throws Exception
	{
		StoredSettings settings = workbook.fileData.storedSettings;

		DocumentStream archive = workbook.fileData.name.archive;
		if (settings.keepUnknownParts)
			PivotSettingsApplier.apply(workbook, archive, settings);
		else
			DocumentModel.applyTo(workbook, archive, settings);

		workbook.fileData.storedSettings = null;
	}

	abstract void loadWorkbookExtras() throws Exception;

    /**
     * Links each slicer to every slicer cache whose name equals the slicer's cache name exactly.
     * The slicer is added to that cache's list and keeps a reference back to it. If more than one
     * cache matches, the slicer joins each of them and keeps the last one.
     */
    private void linkSlicers()
    {
        WorksheetCollection worksheets = workbook.getWorksheets();
        Worksheet worksheet = null;
        Slicer slicer = null;
        int i = 0;
        int j = 0;
        int k = worksheets.getSlicerCaches().getCount();

        for (Object test : (Iterable<Worksheet>) worksheets)
        {
            worksheet = (Worksheet) test;
            i = worksheet.getSlicers().getCount();

            for (j = 0; j < i; j++)
            {
                slicer = worksheet.getSlicers().get(j);

                int m = 0;
                for (m = 0; m < k; m++)
                {
                    SlicerCache slicerCache = worksheets.getSlicerCaches().getSlicerCache(m);
                    if (slicer.getCacheName().equals(slicerCache.getName()))
                    {
                        slicerCache.getSlicerList().add(slicer);
						slicer.cache = slicerCache;
                    }
                }
            }
        }
    }

    /**
     * Works like linkSlicers, matching a timeline's cache name against each timeline cache's
     * title.
     */
    private void linkTimelines()
    {
        WorksheetCollection worksheets = workbook.getWorksheets();
        Worksheet worksheet = null;
        Timeline timeline = null;
        int i = 0;
        int j = 0;
        int k = worksheets.getTimelineCaches().getCount();

        for (Object test : (Iterable<Worksheet>) worksheets)
        {
            worksheet = (Worksheet) test;
            i = worksheet.getTimelines().getCount();

            for (j = 0; j < i; j++)
            {
                timeline = worksheet.getTimelines().get(j);

                int m = 0;
                for (m = 0; m < k; m++)
                {
                    WorkbookState state = worksheets.getTimelineCaches().getTimelineCache(m);
                    if (timeline.getCacheName().equals(state.title))
                    {
                        state.getTimelines().add(timeline);
						timeline.cache = state;
                    }
                }
            }
        }
    }

	//docProps/core.xml
	private void loadCoreProperties() throws Exception
	{
		// Unlike the other property parts, this one is opened with the last flag false.
		String path = "docProps/core.xml";
		XmlReader2 reader = XmlReaderFactory.open(archive, path, false);
		if (reader != null)
		{
			// Marked as parsed before loading, so the part counts as read even if loading it
			// fails.
			loadContext.parsedParts.put(path, "");

			CoreXmlLoader loader = new CoreXmlLoader(loadContext);
			loader.load(reader);

			reader.close();
		}
	}

	//docProps/app.xml
	private void loadAppProperties() throws Exception
    {
        String path = "docProps/app.xml";
        XmlReader2 reader = XmlReaderFactory.open(archive, path, true);
        if (reader != null)
        {
            DocPropsAppReader loader = new DocPropsAppReader(loadContext);

            loadContext.parsedParts.put(path, "");

            loader.load(reader);

            reader.close();
        }
    }

//docProps/custom.xml
	private void loadCustomDocProperties() throws Exception
    {
        String path = "docProps/custom.xml";
        XmlReader2 reader = XmlReaderFactory.open(archive, path, true);
        if (reader != null)
        {
            loadContext.parsedParts.put(path, "");

            CustomXmlLoader loader = new CustomXmlLoader(loadContext);
            loader.load(reader);

            reader.close();
        }
    }

	/**
	 * Static so it can run with only an archive and a load context. The theme relationship is
	 * looked up in the main part's map; without one, themeLoaded is set false. Image relationships
	 * of the theme are read into memory. A CellsException here only warns and never sets the
	 * corrupted flag.
	 */
	static void loadTheme(DocumentStream archive, WorkbookLoader5 loadContext) throws Exception
    {
        try
        {
            StringEntry rel = RelationshipParser.findRelation(loadContext.getDefinedNames(),
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme", true);

            if (rel == null)
            {
                loadContext.workbook.fileData.themeLoaded = false;
                return;
            }

            // Only the file name of the target is kept. For example, "theme/theme1.xml" becomes
            // "xl/theme/theme1.xml", and its relationships are read from
            // "xl/theme/_rels/theme1.xml.rels".
            String partPath = "xl/theme/" + PathUtil.getName(rel.target);
            loadContext.parsedParts.put(partPath, "");
            loadContext.workbook.fileData.themePath = partPath;

            byte[] data = OpcPartReader.readPart(archive, partPath, false);
            if (data != null)
            {
                ThemeParser loader = new ThemeParser(loadContext.workbook.getThemeData());
                // themeLoaded becomes true only when the parser accepts the bytes; a missing part
                // leaves the flag unchanged.
                if (loader.parse(data, true))
                    loadContext.workbook.fileData.themeLoaded = true;
            }

            //xl/theme/_rels/theme1.xml.rels
            String relPath = "xl/theme/_rels/" + PathUtil.getName(rel.target) + ".rels";
            XmlReader2 reader = XmlReaderFactory.open(archive, relPath, true);
            if (reader != null)
            {
                // The relationship map is kept on the theme data whether or not it is empty.
                HashMap map = RelationshipParser.readRelationMap(reader);
                loadContext.workbook.getThemeData().relations = map;
                reader.close();

                if (map != null)
                {
                    for (Object a : map.values())
                    {
                        rel = (StringEntry) a;
                        switch (relationshipTypes.indexOf(rel.type))
						{
                            case 19:
                            case 20:
                                // Indexes 19–20 are the image relationship types; the image bytes
                                // are kept on the relationship entry and its name is recorded.
                                rel.data = OpcPartReader.readPart(archive, rel.target, true);
                                ListUtil.add(loadContext.workbook.fileData.imageNames,
                                FileNameHelper.normalizeTarget(rel.target));
                                break;
                        }
                    }
                }
            }
        }
        catch (CellsException exception)
        {
            loadContext.workbook.getSettings().getWarningCallback().warning(WarningInfo.fromException(exception));
        }
    }

	/**
	 * Creates the VBA project only when its part exists in the archive. It then attaches the
	 * signature and agile signature parts found through the project's own relationships. The
	 * project is parsed at the end unless the load options skip parsing.
	 */
	private void loadVbaProject() throws Exception
	{
		StringEntry rel = RelationshipParser.findRelation(loadContext.getDefinedNames(),
		"http://schemas.microsoft.com/office/2006/relationships/vbaProject", true);

		if (rel == null)
			return;

		String partName = FileNameHelper.normalizeTarget(rel.target);
		String partPath = "xl/" + partName;

		VbaProject vba = null;
		// A relationship whose part is missing from the archive leaves no project at all.
		if (archive.indexOf(partPath, true) != -1)
		{
			vba = new VbaProject(workbook, null, partPath);
			workbook.getWorksheets().setVbaProject(vba);
		}

		if (vba == null)
			return;

		//xl/_rels/vbaProject.bin.rels
		String relPath = "xl/_rels/" + partName + ".rels";

		XmlReader2 reader = XmlReaderFactory.open(archive, relPath, true);
		if (reader != null)
		{
			HashMap map = RelationshipParser.readRelationMap(reader);
			reader.close();

			//signature part
			StringEntry sig = RelationshipParser.findRelation(map,
			"http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature", true);

			if (sig != null)
			{
				// partName is reused for the signature part path, which is built relative to "xl/"
				// like the project part.
				partName = "xl/" + FileNameHelper.normalizeTarget(sig.target);
				byte[] sigData = OpcPartReader.readPart(archive, partName, false);
				vba.setSignature(sigData);
			}

			//agile signature part
			sig = RelationshipParser.findRelation(map,
			"http://schemas.microsoft.com/office/2014/relationships/vbaProjectSignatureAgile", true);
			if (sig != null)
			{
				partName = "xl/" + FileNameHelper.normalizeTarget(sig.target);
				vba.agileSignature = OpcPartReader.readPart(archive, partName, false);
			}

			// The relationships are kept only when at least one exists.
			if (map.size() > 0)
				vba.relations = map;
		}

		if (!loadContext.loadOptions.skipVbaParsing)
		{
			vba.parse();
		}
	}

	/**
	 * First gathers the custom XML targets from the main part's relationships, with one entry per
	 * file name. Then it reads each part together with the properties part linked from that part's
	 * own relationships. A pair with neither part is skipped.
	 */
	private void loadCustomXmlParts() throws Exception
	{
		HashMap rels = loadContext.getDefinedNames();
		if (rels == null)
			return;

		Iterator ite = rels.values().iterator();
		// one entry per file name, so a part referenced twice is read once
		IndexedColorMap map = new IndexedColorMap<>();
		while (ite.hasNext())
		{
			StringEntry r = (StringEntry)ite.next();
			if (r.type == null)
				continue;

			switch (relationshipTypes.indexOf(r.type))
			{
				case 21:
				case 22:
					String name = r.target;
					// A leading "../" or "/" is removed; for example, "../customXml/item1.xml"
					// becomes "customXml/item1.xml".
					if (name.startsWith("../"))
						name = name.substring(3);
					else if (name.startsWith("/"))
						name = name.substring(1);

					String key = PathUtil.getName(name);
					// When two targets share a file name, the first one kept wins.
					if (!map.containsKey(key))
						map.put(key, name);
					break;
			}
		}

		Iterator<String> ite2 = ((Iterable<String>) map.keys()).iterator();
		String path, dir, relPath, key;
		while (ite2.hasNext())
		{
			path = ite2.next();
			byte[] data = OpcPartReader.readPart(archive, path, false);
			byte[] props = null;

			key = PathUtil.getName(path);
			// dir is the path without its file name. For example, "customXml/item1.xml" gives dir
			// "customXml/" and relPath "customXml/_rels/item1.xml.rels".
			dir = path.substring(0, 0 + (path.length() - key.length()));
			relPath = dir + "_rels/" + key + ".rels";

			XmlReader2 reader = XmlReaderFactory.open(archive, relPath, true);
			if (reader != null)
			{
				ArrayList entries = RelationshipParser.readRelations(reader);
					Iterator<StringEntry> it = entries.iterator();
					StringEntry entry;
					while (it.hasNext())
					{
						entry = it.next();
						// Both the transitional and the strict customXmlProps type are accepted,
						// and only the first match is read, relative to dir.
						if (entry.type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps")
						|| entry.type.equals("http://purl.oclc.org/ooxml/officeDocument/relationships/customXmlProps"))
						{
							props = OpcPartReader.readPart(archive, dir + entry.target, false);
							break;
						}
					}
				reader.close();
			}

			// A part with neither data nor props is not added.
			if (data == null && props == null)
				continue;

			workbook.getCustomXmlParts().add(data, props);
		}
	}

	// [Content_Types].xml
	private void loadContentTypes() throws Exception
	{
		// A missing content types part is not an error here; the load goes on and relies on the
		// relationship parts.
		String path = "[Content_Types].xml";
		XmlReader2 reader = XmlReaderFactory.open(archive, path, true);
		if (reader == null)
			return;

		loadContext.parsedParts.put(path, "");
		// calcChain is marked as parsed up front, whether or not the package contains it.
		loadContext.parsedParts.put("xl/calcChain.xml", "");

		ContentTypesLoader loader = new ContentTypesLoader(loadContext);
		// A load that returns false throws code 18 when the loader has already marked the file
		// corrupted, and code 4 otherwise. Either one is caught by load's first block.
		if (!loader.load(reader))
		{
			if (loadContext.corrupted)
			{
				throw new CellsException(18, "This file is corrupted.");
			}
			else
			{
				throw new CellsException(4, "This file's format is not supported or you don't specify a correct format.");
			}
		}

		reader.close();
	}

	// /_rels/.rels
	private void loadRootRelations() throws Exception
	{
		// Reads the package relationships to find the ribbon part, the extra package relationships
		// and the main part path. baseDir is then derived from the main part path. When the part
		// is missing, baseDir comes from whatever main part path is already in the context.
		String path = "_rels/.rels";
		XmlReader2 reader = XmlReaderFactory.open(archive, path, true);
		if (reader == null)
		{
			baseDir = StringHelper.replace(PathUtil.getDirectory(loadContext.mainPartPath), "\\", "/");
			return;
		}

		loadContext.parsedParts.put(path, "");

		HashMap relations = RelationshipParser.readRelationMap(reader);

		reader.close();

		Iterator<StringEntry> ite = relations.values().iterator();
		StringEntry entry;
		while (ite.hasNext())
		{
			entry = ite.next();
			// Indexes 23–24 are ribbon extensibility, 25–26 are user customization and signature
			// origin, and 27–28 are the transitional and strict officeDocument types.
			switch (relationshipTypes.indexOf(entry.type))
			{
                case 23:
                case 24: //ribbon ui extensibility
                    workbook.fileData.ribbonType = entry.type;
                    workbook.fileData.ribbonPath = entry.target;
                    break;
                case 25:
                case 26: //user customization, digital signature origin
                    ListUtil.add(this.workbook.fileData.packageRelations, entry);
                    break;
                case 27: //xl, workbook, main
                case 28: //strict namespace
                    // A blank target keeps the earlier main part path.
                    if (!StringHelper.isBlank(entry.target))
                        loadContext.mainPartPath = entry.target;
                    break;
            }
        }

        // Backslashes become forward slashes, so a directory of "xl\\sub" becomes "xl/sub" for
        // later path joins.
        baseDir = StringHelper.replace(PathUtil.getDirectory(loadContext.mainPartPath), "\\", "/");
    }

    //relationships of the main part
    private void loadMainPart() throws Exception
    {
        // Reads the main part's relationships and stores them with setDefinedNames; later stages
        // look them up by relationship id. When the expected rels part is missing, the load is
        // marked corrupted and a warning is raised. The first entry in that rels folder is then
        // used instead.
        String path = CellRangeFormatter.getRelsPath(loadContext.mainPartPath);
        XmlReader2 reader = XmlReaderFactory.open(archive, path, true);
        if (reader == null)
        {
            loadContext.corrupted = true;

            WarningInfo info = new WarningInfo(6, "File is corrupted");
            workbook.getSettings().getWarningCallback().warning(info);

            int index = path.lastIndexOf('/');
            // The folder is everything before the last '/' of the expected rels path.
            ArrayList entries = OpcPartReader.listEntries(archive, path.substring(0, 0 + index));
            if (entries.size() > 0)
            {
                Iterator ite = entries.iterator();
                while (ite.hasNext())
                {
                    //currently only one workbook rels
                    reader = XmlReaderFactory.openStream(archive.openEntry((ArchiveEntry)ite.next()));
                    // Only the first listed entry is opened.
                    break;
                }
            }

            // With no usable rels part, the relationship map stays unset; later steps check for
            // that null map.
            if (reader == null)
                return;
        }

        loadContext.parsedParts.put(path, "");

        HashMap relations = RelationshipParser.readRelationMap(reader);
        loadContext.setDefinedNames(relations);

        reader.close();
    }

    /**
     * Sets each pivot table's cache by cacheId. Base field j is linked to cache field j by
     * position, and then each table's grouped fields are refreshed. Tables whose cache or cache
     * fields are missing are left unlinked.
     */
    private void linkPivotTables()
    {
        for (Worksheet worksheet : (Iterable<Worksheet>) workbook.getWorksheets())
        {
            if (worksheet.pivotTables != null && worksheet.pivotTables.getCount() > 0)
            {
                for (int i = 0; i < worksheet.pivotTables.getCount(); i++)
                {
                    PivotTable pivotTable = (PivotTable)worksheet.pivotTables.get(i);
                    pivotTable.pivotCache = loadContext.workbook.getWorksheets().getPivotCaches().getById(pivotTable.cacheId);

                    //link the base fields to the cache fields
                    if (pivotTable.pivotCache == null || pivotTable.pivotCache.fields == null)
                        continue;

                    for (int j = 0; j < pivotTable.pivotCache.fields.size(); j++)
                        pivotTable.getBaseFields().get(j).cacheField = (PivotCacheField)pivotTable.pivotCache.fields.get(j);

                    refreshPivotFields(pivotTable);
                }
            }
        }
    }

    /**
     * For each grouped field, finds the cache group items whose first filter points at that field.
     * It copies the field's group type 2, 4 or 8 into the filter, and encodes any custom item name
     * with the shared drawing writer.
     */
    private void refreshPivotFields(PivotTable table)
    {
        // An existing writer is reset and reopened, so each table starts encoding from a clean
        // state.
        if (loadContext.drawingWriter != null)
        {
			loadContext.drawingWriter.reset();
			loadContext.drawingWriter.open();
        }

        PivotFieldItem item2;
        PivotAreaFilter filter;
        String customName;
        PivotField field;

        //refresh the fields if the pivotcache has shared items
        for (int i = 0; i < table.getBaseFields().getCount(); i++)
        {
            field = (PivotField) table.getBaseFields().get(i);
            if (field.hasGroupItems() && table.pivotCache.groupItems != null)
            {
                ItemCollection2 items = table.pivotCache.groupItems;
                for (int j = 0; j < items.getCount(); j++)
                {
                    item2 = items.getItem(j);
                    // Only the first filter of each item's area is checked.
                    filter = item2.area.filters.get(0);

                    // Only the low 16 bits hold the field index; for example, 0x00030002 & 0xFFFF
                    // is 2, which matches field 2.
                    if ((filter.getItemIndex() & 0xFFFF) == field.index)
                    {
                        switch (field.groupType)
                        {
                            case 2:
                                filter.typeFlags = 2;
                                break;
                            case 4:
                                filter.typeFlags = 4;
                                break;
                            case 8:
                                filter.typeFlags = 8;
                                break;
                        }

                        customName = item2.getCustomName();
                        if (!StringHelper.isBlank(customName))
                        {
                            // The writer is created only when the first custom name needs
                            // encoding; completeLoad later finishes it.
                            if (loadContext.drawingWriter == null)
                            {
                                loadContext.initDrawingWriter();
								loadContext.drawingWriter.open();
                            }

                            loadContext.drawingWriter.currentItem = item2;
                            item2.rawBytes = loadContext.drawingWriter.encode(customName, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers every file entry in a "media" or "customData" folder as a package part, with its
     * relationships. Directories and .rels files are skipped.
     */
    private void loadMediaParts() throws Exception
    {
        for (ArchiveEntry entry : (Iterable<ArchiveEntry>) archive)
        {
            if (entry.isDirectory())
                continue;

            String path = entry.getPath();
            String folder = CellRangeFormatter.getFolderName(path);
            if (path.endsWith(".rels"))
                continue;

            if (folder.equals("media") || folder.equals("customData"))
                loadPackagePart(path, folder, archive, workbook);
        }
    }

    abstract void loadWorkbookViews() throws Exception;

	abstract void applyStyles();

    /**
     * Final step of every full load. It loads the defined names and makes sure at least one
     * worksheet exists. It then applies pending styles and settles the pivot cache writer. Last,
     * it records the main part relationships that the loader keeps as unknown parts.
     */
    protected void completeLoad() throws Exception
    {
		loadDefinedNames();

		// A package with no readable sheets still yields a workbook with one active sheet.
		if (workbook.getWorksheets().getCount() == 0)
		{
		    workbook.getWorksheets().add();
		    workbook.getWorksheets().setActiveSheetIndex(0);
		}

		//apply pending styles
		if ((loadContext.filterOptions & 0x4000) != 0)
		    applyStyles();

		if ((loadContext.filterOptions & 0x2000) != 0)
		{
		    // True when any sheet has pivot tables, slicers or timelines; the pivot caches are
		    // written in that case and cleared otherwise.
		    boolean hasPivot = false;
		    Worksheet worksheet = null;
		    for (Object test : (Iterable<Worksheet>) workbook.getWorksheets())
		    {
		        worksheet = (Worksheet)test;
		        if (worksheet.pivotTables != null && worksheet.pivotTables.getCount() > 0)
		        {
		            hasPivot = true;
		            break;
		        }
		        else if (worksheet.slicerList != null && worksheet.slicerList.getCount() > 0)
		        {
					hasPivot = true;
					break;
				}
				else if (worksheet.timelineList != null && worksheet.timelineList.getCount() > 0)
		        {
		            hasPivot = true;
		            break;
		        }
		    }

		    if (hasPivot)
		    {
		        // A writer created by refreshPivotFields is finished and then written into.
		        // Otherwise the caches create one themselves, and it is disabled.
		        if (loadContext.drawingWriter != null)
		        {
					loadContext.drawingWriter.finish();
					workbook.getWorksheets().getPivotCaches().write(loadContext.drawingWriter, 1);
		        }
		        else
		        {
					loadContext.drawingWriter = workbook.getWorksheets().getPivotCaches().write(null, 1);
					if (loadContext.drawingWriter != null)
						loadContext.drawingWriter.enabled = false;
		        }
		    }
		    else
		        workbook.getWorksheets().getPivotCaches().clear();
		}

		//collect unknown parts
		collectRelationParts(workbook.fileData.unknownParts.relations);
    }

    /**
     * Adds selected main-part relationships to the given list. Pivot tables and clean pivot cache
     * definitions are also registered as package parts, and sheet metadata is recorded as a named
     * part instead.
     */
    private void collectRelationParts(ArrayList list) throws Exception
    {
        HashMap relations = loadContext.getDefinedNames();
        if (relations == null)
            return;

        for (Object k : relations.values())
        {
            StringEntry entry = (StringEntry)k;
            switch (relationshipTypes.indexOf(entry.type))
			{
                case 14:
                case 15: //pivotTable
                    String partPath = entry.target;
                    // A target such as "pivotTables/pivotTable1.xml" becomes
                    // "xl/pivotTables/pivotTable1.xml"; any other form is used unchanged.
                    if (partPath.startsWith("pivotTables/"))
                        partPath = "xl/" + partPath;

                    ListUtil.add(list, entry);

                    loadPackagePart(partPath, null, archive, workbook);
                    break;
                case 29:
                // Indexes 29–32 are only listed, not read.
                case 30: //customDataProps, attachedToolbars, powerPivotData, volatileDependencies
                case 31:
                case 32:
                    ListUtil.add(list, entry);
                    break;
                case 33:
                case 34: //pivotCacheDefinition is considered as unknown part
                    partPath = entry.target;
                    // A pivot cache definition marked dirty is neither listed nor registered.
                    if (!entry.dirty)
                    {
                        if (partPath.startsWith("pivotCache/"))
                            partPath = "xl/" + partPath;

                        ListUtil.add(list, entry);
                        loadPackagePart(partPath, null, archive, workbook);
                    }
                    break;
                case 35:
                    workbook.fileData.addPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata", entry.target);
                    break;
            }
        }
    }

	/**
	 * Builds a package part record for the path and appends it to fileData.packageParts. When no
	 * folder name is given, the path's own folder is used. The part's relationships are read only
	 * when its rels entry exists.
	 */
	private static PackagePartInfo loadPackagePart(String partPath, String name,
	DocumentStream archive, Workbook workbook) throws Exception
	{
		PackagePartInfo part = new PackagePartInfo();
		part.path = partPath;

		if (name == null)
			name = CellRangeFormatter.getFolderName(partPath);

		part.folder = name;

		//load sub-part relationship
		String relPath = CellRangeFormatter.getRelsPath(partPath);
		if (archive.indexOf(relPath, true) != -1)
		{
			XmlReader2 reader = XmlReaderFactory.open(archive, relPath, true);
			part.relations = RelationshipParser.readRelations(reader);
			reader.close();
		}

		ListUtil.add(workbook.fileData.packageParts, part);
		return part;
	}

	// resolves a workbook relationship target, or the default path, against the base directory
	String[] resolvePartPaths(int rid, String defaultPath, boolean sheetRel)
	{
		// When no relationship exists at rid, the default path is resolved against baseDir
		// instead.
		StringEntry relation = RelationshipParser.findRelationByIndex(loadContext.getDefinedNames(), rid, sheetRel);
		String target = relation == null ? defaultPath : relation.target;

		return CellRangeFormatter.resolveParts(baseDir, target, false);
	}

	/**
	 * Reads the sheet's background image through its relationship id and records the image name; a
	 * blank id means there is no background.
	 */
	private void loadBackgroundImage(PivotCacheContext context) throws Exception
	{
		if (StringHelper.isBlank(context.backgroundRelId))
			return;

		String imgRelId = context.resolveRelId(context.backgroundRelId);
		String partPath = CellRangeFormatter.normalize(imgRelId);
		byte[] data = OpcPartReader.readPart(archive, partPath, false);
		context.worksheet.setBackgroundImage(data);
		ListUtil.add(workbook.fileData.imageNames, FileNameHelper.normalizeTarget(partPath));
	}

	/**
	 * Attaches printer settings to the sheet's page setup and to each named page setup. For named
	 * setups, sheetName holds a relationship id that is resolved and then cleared. Only the
	 * sheet-level printer part is recorded as parsed.
	 */
	private void loadPrinterSettingsFor(PivotCacheContext context) throws Exception
	{
		String printerId = null;
		String relId = null;
		String partPath = null;
		byte[] data = null;

		if (context.printerRelId != null)
		{
			relId = context.printerRelId;
			printerId = context.resolveRelId(relId);

			if (printerId != null)
			{
				partPath = CellRangeFormatter.normalize(printerId);
				data = OpcPartReader.readPart(archive, partPath, false);
				context.worksheet.getPageSetup().setPrinterSettings(data);
				loadContext.parsedParts.put(partPath, "");
			}
		}

		//named page setup
		if (context.worksheet.namedSetups != null && context.worksheet.namedSetups.getCount() > 0)
		{
			for (int i = 0; i < context.worksheet.namedSetups.getCount(); i++)
			{
				WorkbookView model = (WorkbookView)context.worksheet.namedSetups.getSetup(i);
				//recovery relId to printerId
				if (model.sheetName != null)
				{
					printerId = context.resolveRelId(model.sheetName);
					if (printerId != null)
					{
						partPath = CellRangeFormatter.normalize(printerId);
						data = OpcPartReader.readPart(archive, partPath, false);
						model.getPageSetup().setPrinterSettings(data);
						// Clearing the field marks this setup as resolved once its printer part
						// has been read.
						model.sheetName = null;
					}
				}
			}
		}
	}

	/**
	 * Reads the drawing part and its relationships for a sheet, and appends the shapes found to
	 * the sheet's shapes. The drawing id comes from drawingRelId when none is passed in. Paths
	 * resolve against the sheet's directory, or "/xl/worksheets" when the sheet has no parts. The
	 * resolved parts give the drawing part, its rels part and its directory.
	 */
	void loadSheetRelationships(PivotCacheContext context, String drawingRelId, boolean usePath) throws Exception
	{
		String baseName = context.parts != null ? context.parts[2] : "/xl/worksheets";
		if (drawingRelId == null)
			drawingRelId = context.resolveRelId(context.drawingRelId);
		String[] parts = CellRangeFormatter.resolveParts(baseName, drawingRelId, true);

		String partName = parts[0], line = parts[1];
		HashMap dic = null;

		XmlReader2 relReader = XmlReaderFactory.open(archive, line, true);
		if (relReader != null)
		{
			// The sheet relationships are parsed with the whole load context and archive, so they
			// can read the parts they refer to.
			dic = RelationshipParser.parseSheetRelations(relReader, loadContext, workbook, archive, parts[2]);

			relReader.close();

			loadContext.parsedParts.put(line, "");
		}
		// The drawing part is marked parsed even when it turns out to be missing.
		loadContext.parsedParts.put(partName, "");

		XmlReader2 reader = XmlReaderFactory.open(archive, partName, true);
		if (reader == null)
			return;

		DrawingLoader loader = new DrawingLoader(context, null, dic, archive, parts[2], reader);
		loader.load(usePath);

		reader.close();

		if (loader.getShapes().size() > 0)
			context.worksheet.getShapesInternal().addAll(loader.getShapes());
	}

	/**
	 * Loads the drawing relations for the drawing at partPath, using the map from its rels file.
	 * When the rels file is missing, a null map is passed on.
	 */
	private void loadDrawingRelations(PivotCacheContext context, String partPath) throws Exception
	{
		HashMap dic = null;
		String drawingPath = partPath;
		// The rels path always sits under "xl/drawings/_rels/", whatever folder the drawing part
		// is in.
		String line = "xl/drawings/_rels/" + FileNameHelper.normalizeTarget(drawingPath) + ".rels";

		XmlReader2 reader = XmlReaderFactory.open(archive, line, true);
		if (reader != null)
		{
			dic = RelationshipParser.readRelationMap(reader);
			reader.close();
		}

		DrawingRelLoader loader = new DrawingRelLoader(context, dic, archive, drawingPath);
		loader.load();
	}

	/**
	 * Reads the sheet's picture list, then the list's relationships, and adds each referenced
	 * image to the page setup as a picture. A missing list, an empty result or an absent or empty
	 * rels part returns quietly. A reference id missing from the rels part throws code 6.
	 */
	private void loadSheetDrawings(PivotCacheContext context) throws Exception
	{
		String partPath = null, relId = null, relPath = null;
		HashMap map = null;
		byte[] data = null;
		StringEntry rel = null;

		PictureStyleOptions options = null;

		relId = context.resolveRelId(context.shapesRelId);

		if (relId != null)
		{
			partPath = CellRangeFormatter.normalize(relId);
			XmlReader2 reader = XmlReaderFactory.open(archive, partPath, true);
			if (reader == null)
				return;

			DrawingListParser loader = new DrawingListParser();
			ArrayList images = loader.parse(reader);
			reader.close();

			if (images == null)
				return;

			relPath = "xl/drawings/_rels/" + FileNameHelper.normalizeTarget(partPath) + ".rels";
			if (archive.indexOf(relPath, true) == -1)
				return;

			reader = XmlReaderFactory.open(archive, relPath, true);
			map = RelationshipParser.readRelationMap(reader);
			reader.close();

			if (map == null || map.size() == 0)
				return;

			for (int i = 0; i < images.size(); i++)
			{
				options = (PictureStyleOptions)images.get(i);
				if (options.description != null)
				{
					// The code 6 error leaves loadSheet. The default sheet loop then only warns,
					// while the ordered loop lets it reach load, which marks the load corrupted.
					if (!map.containsKey(options.description))
						throw new CellsException(6, relPath + " does not contains relId " + options.description);
					rel = (StringEntry)map.get(options.description);
					partPath = CellRangeFormatter.normalize(rel.target);
					data = OpcPartReader.readPart(archive, partPath, false);
					// The picture options are applied using the device DPI from UnitConverter.
					options.applyTo(context.worksheet.getPageSetup().addPicture(options.title, data), UnitConverter.getDeviceDpi());
					ListUtil.add(workbook.fileData.imageNames, FileNameHelper.normalizeTarget(partPath));
				}
			}
		}
	}

	/**
	 * Sets context.parts and context.relationships for one sheet. A sheetRelId that is in the map
	 * resolves the parts against baseDir. An id that is not in the map returns with nothing
	 * changed. Without a sheetRelId or a map, the rels path already in context.parts is used.
	 */
	private void loadSheetRelationshipMap(PivotCacheContext context) throws Exception
	{
		String partPath = null;
		StringEntry rel = null;
		if (!StringHelper.isBlank(context.sheetRelId) && loadContext.getDefinedNames() != null)
		{
			rel = (StringEntry)loadContext.getDefinedNames().get(context.sheetRelId);
			if (rel == null)
				return;

			String target = rel.target;

			String[] parts = CellRangeFormatter.resolveParts(baseDir, target, true);
			context.parts = parts;
			partPath = parts[1];
		}
		else if (context.parts != null && context.parts[1] != null)
			partPath = context.parts[1];

		if (StringHelper.isBlank(partPath))
			return;

		XmlReader2 reader = XmlReaderFactory.open(archive, partPath, true);
		if (reader != null)
		{
			loadContext.parsedParts.put(partPath, "");
			context.relationships = RelationshipParser.readRelationMap(reader);
			reader.close();
		}
	}

	//part not in workbook_rels
    private void createMissingSheets()
    {
        //all maybe already read.
        if (loadContext.sheets.size() > 0 && (loadContext.getDefinedNames() != null))
            return;

        // Returns at once when sheets were listed and the main part relationships were read.
        // Otherwise it scans the archive for sheet parts and makes sure every sheet context has a
        // worksheet.
        String partPath = null;

        //no relation specified
        boolean lateSheet = loadContext.sheets.size() == 0;

        int index = 0;

        // Indexes for parts without a usable number start past the archive's entry count, so they
        // do not collide with numbered sheets.
        int startIndex = archive.getEntryCount();
        for (ArchiveEntry entry : (Iterable<ArchiveEntry>) archive)
        {
            if (entry.isDirectory())
                continue;

            partPath = entry.getPath();
            // Only parts under "xl/worksheets/sheet" are taken, and their rels parts are excluded.
            if (partPath.startsWith("xl/worksheets/sheet") && partPath.indexOf("_rels") == -1)
            {
                // If getSheetNumber gives 3 for a path, the part goes to index 2; a result of 0 or
                // less uses the next free index from startIndex.
                index = CellRangeFormatter.getSheetNumber(partPath) - 1;
                if (index < 0)
                    index = startIndex++;

                if (lateSheet)
                    loadContext.insertPart(index, partPath);
                else
                    loadContext.addPart(index, partPath);
            }
        }

        for (PivotCacheContext sp : (ArrayList<PivotCacheContext>) loadContext.sheets)
        {
            // Every context still without a worksheet gets a new one added to the workbook.
            if (sp.worksheet == null)
                sp.worksheet = workbook.getWorksheets().get(workbook.getWorksheets().add());
        }
    }
}
