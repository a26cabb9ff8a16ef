/*
 * Builds one shared graph of reader and writer services in a static initializer and hands out
 * those same instances through static getters. The two loadDocument methods construct a
 * WordMlDocumentReader wired to the shared listService, fieldService and headerFooterWriter, and
 * createContext connects a NoopHandler to the shared elementParser. Nothing is rebuilt after class
 * initialization.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;

/**
 * Static registry of the shared reader and writer services.
 */
final class ServiceRegistry
{
	/**
	 * Each getter returns the single instance created in the static block, so every caller shares
	 * its state.
	 */
	static AnnotationReader getStyleService()
	{
		return styleService;
	}

	static ContentElementReader getImageService()
	{
		return imageService;
	}

	static NoteBuilder getDocumentService()
	{
		return documentService;
	}

	static ParagraphTagReader getNumberingService()
	{
		return numberingService;
	}

	static LayoutNode2 getLayoutService()
	{
		return layoutService;
	}

	static AnnotationHandler getBookmarkService()
	{
		return bookmarkService;
	}

	static EmptyStyleRule getElementFactory()
	{
		return elementFactory;
	}

	static WordMlDocumentReader loadDocument(DataStream ds, LoadOptions options, Document doc)
			throws Exception
	{
		return new WordMlDocumentReader(ds, doc, options, false, listService, fieldService, headerFooterWriter);
	}

	static WordMlDocumentReader loadDocumentDefault(DataStream ds, Document doc)
			throws Exception
	{
		// Differs from loadDocument only in using fresh LoadOptions and passing true instead of
		// false.
		return new WordMlDocumentReader(ds, doc, new LoadOptions(), true, listService,
				fieldService, headerFooterWriter);
	}

	/**
	 * Factory method: create a NoopHandler connected to elementParser.
	 */
	static NoopHandler createContext(DocumentBuilderBase dp)
	{
		return new NoopHandler(dp, DocumentServices.getDocumentContext(), elementParser);
	}

	private static AnnotationReader     styleService;
	private static ContentElementReader imageService;

	private static RtfSpecialHandler   rtfSpecialHandler;
	private static RevisionWriter    revisionWriter;

	private static NoteBuilder             documentService;
	private static StylesReader           listService;
	private static NumberingReader     fieldService;
	private static LayoutNode2         layoutService;
	private static AnnotationHandler        bookmarkService;
	private static EmptyStyleRule elementFactory;
	private static ParagraphTagReader  numberingService;

	private static ElementParser elementParser;

	/**
	 * These two initializers precede the static block in the source text, so Java runs them first
	 * and they are non-null when the block passes them to constructors.
	 */
	private static RunPropertiesReader runPropertiesReader = new RunPropertiesReader();

	private static HeaderFooterWriter     headerFooterWriter = new HeaderFooterWriter();

	static
	{
		elementFactory = new EmptyStyleRule();

		ScopeHandler scopeHandler = new ScopeHandler();
		HyperlinkFieldReader hyperlinkFieldReader = new HyperlinkFieldReader();
		// The parser and the hyperlink reader need each other: the reader is created first, handed
		// to the parser, and setParser then closes the loop.
		ElementParser parser = new ElementParser(hyperlinkFieldReader);
		elementParser = parser;
		hyperlinkFieldReader.setParser(parser);
		FieldWriter4 fieldWriter = new FieldWriter4(parser);
		rtfSpecialHandler = new RtfSpecialHandler(runPropertiesReader, headerFooterWriter);
		revisionWriter = new RevisionWriter(runPropertiesReader, rtfSpecialHandler);
		styleService = new AnnotationReader(revisionWriter, headerFooterWriter);
		// Setters close two more cycles, linking rtfSpecialHandler and headerFooterWriter back to
		// styleService, which could only be built after them.
		rtfSpecialHandler.setAnnotationReader(styleService);
		headerFooterWriter.setStoryWriter(styleService);
		numberingService = new ParagraphTagReader(rtfSpecialHandler, parser);
		// Order matters: bookmarkService needs numberingService, and layoutService at the end
		// needs bookmarkService.
		bookmarkService        = new AnnotationHandler(numberingService);
		imageService = new ContentElementReader(parser);
		// One instance is shared by documentService and fieldService.
		VmlShapeReader2 perspectiveAxis = new VmlShapeReader2();
		documentService = new NoteBuilder(imageService, runPropertiesReader, numberingService, scopeHandler, fieldWriter, hyperlinkFieldReader, perspectiveAxis);
		listService = new StylesReader(rtfSpecialHandler, runPropertiesReader);
		fieldService = new NumberingReader(runPropertiesReader, rtfSpecialHandler, perspectiveAxis);
		layoutService = new LayoutNode2(imageService, rtfSpecialHandler, bookmarkService);
	}
}
