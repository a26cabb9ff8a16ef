/*
 * Saves a document page by page through a template method. save builds a property bag from the
 * document's built-in and custom properties and hands it to the subclass through writeProperties.
 * It then renders the pages and finally asks the subclass for the output parameters. When the
 * document's layout settings are enabled and PDF or XPS options ask for book-fold printing, page
 * ranges are combined into sheet images; otherwise each page of the options' page set is rendered
 * alone. Both paths end in the abstract writePage and share the one ContentRenderer made by
 * createContext.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BookFoldHelper;
import com.belvovio.editor.internal.support.internal.ImageInfo;
import com.belvovio.editor.internal.support.internal.PropertyBag;
import com.belvovio.editor.internal.support.internal.ResourceFolder;

abstract class DocumentSaver implements SaveOutputHandler
{
	@Override
	public final SaveOutputParameters save(SaveContext context) throws Exception
	{
		Document doc = context.document;
		ContentRenderer renderContext = createContext(context);
		BuiltInDocumentProperties builtInProperties = doc.getBuiltInDocumentProperties();
		CustomDocumentProperties customProperties = doc.getCustomDocumentProperties();
		boolean useBookMode = isBookletMode(context.saveOptions);
		PropertyBag props = buildProperties(builtInProperties, customProperties, context.saveOptions.getExportGeneratorName(), useBookMode);
		// Properties are written before any page, so a subclass can rely on them when writePage is
		// first called.
		writeProperties(context, props);
		// Both conditions must hold; with book-fold set but layout settings disabled, the page-set
		// path is taken, and that path requires FixedPageSaveOptions.
		boolean renderCompoundPages = (context.document.getLayoutSettings().isEnabled() && usesBookFoldPrinting(context.saveOptions));
		if (renderCompoundPages)
		{
			saveSheetPages(context, renderContext);
		}
		else
		{
			savePageSet(context, renderContext);
		}
		// Output parameters are requested only after every page has been written.
		SaveOutputParameters result = createOutputParameters();
		return result;
	}
	
	/**
	 * Only PdfSaveOptions and XpsSaveOptions carry the book-fold flag; any other options type
	 * yields false.
	 */
	private static boolean usesBookFoldPrinting(SaveOptions options)
	{
		boolean bookFold = false;
		if (options instanceof PdfSaveOptions)
		{
			bookFold = ((PdfSaveOptions)options).getUseBookFoldPrintingSettings();
		}
		else if (options instanceof XpsSaveOptions)
		{
			bookFold = ((XpsSaveOptions)options).getUseBookFoldPrintingSettings();
		}
		return bookFold;
	}
	/**
	 * False for options that are not FixedPageSaveOptions, because castIfInstance then yields
	 * null.
	 */
	private static boolean isOptimizeOutput(SaveOptions options)
	{
		FixedPageSaveOptions typedOptions = com.belvovio.editor.internal.support.internal.MapUtil.castIfInstance(options, FixedPageSaveOptions.class);
		return (typedOptions != null) && typedOptions.getOptimizeOutput();
	}
	private void saveSheetPages(SaveContext context, ContentRenderer renderContext) throws Exception
	{
		Document doc = context.document;
		Section section = doc.getFirstSection();
		PageSetup sectionPageSetup = section.getPageSetup();
		// The booklet split comes from the first section's page setup only, whatever later
		// sections hold.
		PageRange[] ranges = NodeTypeChecker.computePageRanges(doc.getPageCount(), sectionPageSetup.getSheetsPerBooklet(), sectionPageSetup.getMultiplePages());
		long distance = NodeTypeChecker.computeSpacing(doc);
		// The tray also comes from the first section, and it is used with the same spacing for
		// every range.
		int tray = doc.getFirstSection().getPageSetup().getOtherPagesTray();
		for (PageRange range : ranges)
		{
			// Each range becomes one combined image, so writePage is called once per range rather
			// than once per page.
			ImageInfo compoundPage = doc.getRegionRangeFor(range, distance, tray, renderContext);
			writePage(compoundPage, isOptimizeOutput(context.saveOptions), doc.getCompatibilityOptions().getBalanceSingleByteDoubleByteWidth());
		}
	}
	private void savePageSet(SaveContext context, ContentRenderer renderContext) throws Exception
	{
		// Throws ClassCastException unless the options are FixedPageSaveOptions; the compound path
		// never makes this cast.
		FixedPageSaveOptions saveOptions = (FixedPageSaveOptions)context.saveOptions;
		PageSet pageSet = saveOptions.getPageSet();
		Document doc = context.document;
		// Page indices come from the page set's selection, resolved against the current page
		// count, and are rendered one at a time in that order.
		for (int pageIndex : pageSet.getSelection().getPages(doc.getPageCount()))
		{
			Object[] objectArray1 =  new Object[1] ;
			objectArray1[0] = pageIndex;
			Object[] parameters = objectArray1;
			Object[] objectArray2 =  new Object[1] ;
			objectArray2[0] = pageIndex;
			parameters = objectArray2;
			ImageInfo page = doc.getPageRangeFor(pageIndex, renderContext);
			Object[] objectArray3 =  new Object[1] ;
			objectArray3[0] = pageIndex;
			parameters = objectArray3;
			writePage(page, isOptimizeOutput(context.saveOptions), doc.getCompatibilityOptions().getBalanceSingleByteDoubleByteWidth());
			Object[] objectArray4 =  new Object[1] ;
			objectArray4[0] = pageIndex;
			parameters = objectArray4;
		}
	}
	/**
	 * When optimize is set, the page goes through BookFoldHelper.applyBookFold with the balance
	 * flag before the abstract writePage receives it. Otherwise it is passed on unchanged.
	 */
	private void writePage(ImageInfo page, boolean optimize, boolean balance) throws Exception
	{
		if (optimize)
		{
			page = (ImageInfo)BookFoldHelper.applyBookFold(page, balance);
		}
		writePage(page);
	}
	
	/**
	 * Defaults to false, which keeps custom properties out of the property bag; subclasses may
	 * override it.
	 */
	protected boolean isBookletMode(SaveOptions options) throws Exception
	{
		return false;
	}
	
	/**
	 * One renderer is created per save and reused for every page rendered in it.
	 */
	protected ContentRenderer createContext(SaveContext context)
	{
		return new ContentRenderer();
	}
	
	protected abstract void writeProperties(SaveContext context, PropertyBag properties) throws Exception;
	
	protected abstract void writePage(ImageInfo page) throws Exception;
	
	protected abstract SaveOutputParameters createOutputParameters() throws Exception;
	
	/**
	 * Copies built-in fields one to one, except that comments become the description and the
	 * revision number becomes its decimal string, e.g. 12 becomes "12". Custom properties are
	 * added by name only in book mode.
	 */
	private static PropertyBag buildProperties(BuiltInDocumentProperties builtInProperties, CustomDocumentProperties customProperties, boolean exportGeneratorName, boolean useBookMode)
	{
		PropertyBag result = new PropertyBag();
		result.setTitle(builtInProperties.getTitle());
		result.setSubject(builtInProperties.getSubject());
		result.setAuthor(builtInProperties.getAuthor());
		result.setKeywords(builtInProperties.getKeywords());
		result.setDescription(builtInProperties.getComments());
		result.setLastSavedBy(builtInProperties.getLastSavedBy());
		result.setRevisionNumber(Integer.toString(builtInProperties.getRevisionNumber()));
		result.setCategory(builtInProperties.getCategory());
		result.setLastPrinted(builtInProperties.getLastPrintedRaw());
		result.setCreatedTime(builtInProperties.getCreatedTimeRaw());
		result.setLastSavedTime(builtInProperties.getLastSavedTimeRaw());
		result.setApplicationName(builtInProperties.getNameOfApplication());
		if (useBookMode)
		{
			for (DocumentProperty property : customProperties)
			{
				result.getCustomProperties().put(property.getName(), property.getValue());
			}
		}
		// The generator is set to a fixed string only when the options ask for it; otherwise it
		// stays unset.
		if (exportGeneratorName)
		{
			result.setGenerator("Aspose.Words for Java 23.6.0");
		}
		return result;
	}
	/**
	 * Fills in a missing resource folder and alias from the save file name, then writes both back
	 * into the options. A non-null alias is kept. A null alias takes the folder when that has
	 * text, else the file name of saveFileName, else stays null.
	 */
	protected static void resolveResourcesFolder(ResourceFolder options, String saveFileName) throws Exception
	{
		boolean when1 = false;
		boolean when2 = false;
		String folderPath = options.getFolder();
		String folderAlias = options.getResourcesFolderAlias();
		if (options.getResourcesFolderAlias() == null)
		{
			if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(options.getFolder()))
			{
				folderAlias = options.getFolder();
			}
			else if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(saveFileName))
			{
				folderAlias = com.belvovio.editor.internal.support.internal.PathHelper.getFileName(saveFileName);
			}
		}
		// This tests the folder as passed in, not the alias just derived. With no folder and a
		// non-empty saveFileName, the folder becomes the save file's directory combined with the
		// save file's name.
		when1 = !com.belvovio.editor.internal.support.internal.StringUtils.hasText(options.getFolder());
		when2 = com.belvovio.editor.internal.support.internal.StringUtils.hasText(saveFileName);
		if (when1 && when2)
		{
			String saveFilePath = com.belvovio.editor.internal.support.internal.PathHelper.getDirectoryName(saveFileName);
			String saveFileBaseName = com.belvovio.editor.internal.support.internal.PathHelper.getFileName(saveFileName);
			folderPath = com.belvovio.editor.internal.support.internal.PathHelper.combine(saveFilePath, saveFileBaseName);
		}
		// Both values are written back even when unchanged, so the options object is updated in
		// place.
		options.setFolder(folderPath);
		options.setResourcesFolderAlias(folderAlias);
	}
}
