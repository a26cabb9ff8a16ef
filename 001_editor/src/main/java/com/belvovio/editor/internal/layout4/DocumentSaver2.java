/*
 * Prepares a document tree for saving by walking it, and then its glossary, as a visitor. As it
 * walks, it normalizes nodes, clamps out-of-range values, raises compliance levels and reports
 * format warnings through the document's warning callback. saveDocument builds the processors from
 * the SaveContext and the format flags, drives both traversals and then runs post-passes. finish
 * must be called after it to flush the table caches and undo temporary changes such as converted
 * math and created run nodes. The per-story processors are created again at every document or
 * glossary start by initProcessors and are consumed at the matching end by finalizeBase, while
 * storyTracker records which story is being visited.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.HashMap;
import java.util.Map;

/**
 * Each visit method returns a VisitorAction code. This class itself returns SKIP_THIS_NODE only
 * for comments and comment ranges it removes outside the main story; elsewhere it returns CONTINUE
 * or passes through the result of a delegated processor.
 */
final class DocumentSaver2 extends DocumentVisitor
{
	// Fields
	private int formatFlags;
	/**
	 * Assigned at the start of saveDocument and read by almost every method, so no visit method
	 * may run before saveDocument has set it.
	 */
	private SaveContext context;
	/**
	 * Recreated for each of the main document and the glossary by initProcessors. After both
	 * traversals, context.names is taken from whichever instance was created last, which is the
	 * glossary's when a glossary exists.
	 */
	private BookmarkManager bookmarkProcessor;
	private RangeValidationVisitor rangeProcessor;
	private FieldTracker fieldProcessor;
	private OfficeMathVisitor mathProcessor;
	private TableSanitizer tableProcessor;
	private ShapeTreeConverter nodeProcessor;
	private FieldEquationBuilder runProcessor;
	private ComplexFieldProcessor complexFieldProcessor;
	private CompatibilityWriter compatibilityProcessor;
	private ListDefinitionNormalizer listProcessor;
	/**
	 * Guards visitParagraphStart so that updateListLabels runs at most once per save; the flag-128
	 * revision pass also sets it.
	 */
	private boolean listsUpdated;
	private CustomXmlPartSanitizer dataBindingProcessor;
	private DocumentTransformer documentTransformer;
	/**
	 * Holds one cache per document or glossary, filled only when the original load format is a
	 * wordprocessing format, flag 1 is set and the document has a usable table style. Tables
	 * collected in visitTableEnd are added here, and finish flushes every entry.
	 */
	private HashMap<DocumentBase, DocumentCache> documentCaches;
	private ParagraphSpacingVisitor stateTracker;
	/**
	 * Recreated in initProcessors. Bodies, headers and footers, comments, footnotes and shapes
	 * enter and exit their story types here, so currentType reflects the innermost story being
	 * visited.
	 */
	private RevisionState storyTracker;
	/**
	 * Aliases the document settings fontTable rather than holding a copy, so every key added
	 * during the traversal lands in the settings. The table is cleared at document start when the
	 * format is not preserved.
	 */
	private IntSet usedIds;
	/**
	 * Stays null unless requiresFontProcessing holds, and is only read under that same condition
	 * or when the document has a theme.
	 */
	private com.belvovio.editor.internal.support.internal.NameSet<String> fontNames;
	/**
	 * Receives a push at each structured document tag start and a pop at its end;
	 * registerCurrentSdt records the current top into context.sdtTags.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<StructuredDocumentTag> sdtStack = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<StructuredDocumentTag>();
	private OfficeMathConverter mathMapper;
	/**
	 * Gathers tables as visitTableEnd sees them; its collectTable returns the table that is ready
	 * for post-processing, or null.
	 */
	private TableGridLayout tableRegistry = new TableGridLayout();
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Table> mergedTables = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Table>();
	private CustomXmlPartCache xmlMappingContext;

	/**
	 * Created with capacity 1024 in saveDocument and set to null once the main document has been
	 * visited. Because of this, paragraph flushing and the final flush happen only during the main
	 * traversal, never during the glossary traversal.
	 */
	private OutputBuffer outputBuffer;

	/**
	 * Used by addFormatWarning as the format name when the compatibility level is 0.
	 */
	private static String defaultSaveName = com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {});

	final void saveDocument(SaveContext context) throws Exception
	{
		Document document = context.document;

		// The two scopes are nested in separate try/finally blocks so that they are disposed in
		// reverse order of creation, even when a step below throws.
		DocumentScope scope = new DocumentScope(document);

		try
		{
			DocumentScope2 scope2 = new DocumentScope2(document);

			try
			{
				this.context = context;
				// formatFlags must be computed before createTransformer and the
				// ShapeTreeConverter, because both receive it. getFormatFlags throws
				// IllegalArgumentException for an unmapped save format, and in that case the
				// processors after it are never built.
				compatibilityProcessor = new CompatibilityWriter(this.context.saveOptions, this.getWarningCallback(), document.getComplianceInfo());
				formatFlags = getFormatFlags(this.context.saveOptions.getSaveFormat());
				documentTransformer = StyleResolver2.createTransformer(context, formatFlags, this);
				nodeProcessor = new ShapeTreeConverter(context, formatFlags, documentTransformer, StyleResolver2.getDefaultRules(), this);
				listProcessor = new ListDefinitionNormalizer(document.getLists(), this.context, this.getWarningCallback());
				dataBindingProcessor = new CustomXmlPartSanitizer(this.context);
				stateTracker = new ParagraphSpacingVisitor();
				mathMapper = StyleResolver2.createMathConverter(this.context.document, this.context.saveOptions);
				documentCaches = new HashMap<DocumentBase, DocumentCache>();
				runProcessor = new FieldEquationBuilder(this, context);
				complexFieldProcessor = new ComplexFieldProcessor(this, context);
				usedIds = document.getSettings().fontTable;
				xmlMappingContext = new CustomXmlPartCache();
				// The warning collectors and processors are built here, before any traversal,
				// because visitDocumentStart and initProcessors use them right away.
				outputBuffer = new OutputBuffer(document, this.context.saveOptions, 1024);

                // Applies only when the compatibilityMode setting is exactly the string "15" and
                // the context compatibility level is 0. Compliance info is created if it is
                // absent, because normalizeLevel is called on it directly.
                XmlAttribute3 xmlAttribute = document.getCompatibilityOptions().getCompatSettings().findByName("compatibilityMode");
                if (xmlAttribute != null && "15".equals(xmlAttribute.getValue()))
                {
                    if (context.getCompatLevel() == 0)
                    {
                        if (document.getComplianceInfo() == null)
                        {
                            document.setComplianceInfo(new ComplianceSettings());
                        }

                        document.getComplianceInfo().normalizeLevel();
                    }
                }

				// Starts the main traversal, which calls visitDocumentStart first, then every node
				// visit, and visitDocumentEnd last.
				document.accept(this);

				// Clearing the buffer here stops the glossary traversal from flushing into it.
				outputBuffer = null;
				if (document.getGlossaryDocument() != null)
				{
					document.getGlossaryDocument().accept(this);
				}

				// Must follow the glossary traversal, because it merges the placeholder names that
				// the glossary pass marked as used.
				mergeGlossaryPlaceholders(document);

				// For example, format 30 maps to 449, whose bits include 128, so the revision
				// passes run for it. Format 20 maps to 2080, which lacks bit 128, so they are
				// skipped.
				if (hasFlag(128))
				{
					RevisionMarkupVisitor.runPasses(document);
					listsUpdated = true;
				}

				nodeProcessor.finish();
				// nodeProcessor.finish runs before the bookmark names are copied into the context.
				this.context.names = bookmarkProcessor.getNames();

				// Both checks run after the tree has already been modified. checkMacroFormat can
				// throw, and the scopes are still disposed through the finally blocks.
				fixInvalidCommands(document);
				checkMacroFormat();

				document.getSettings().applyFontEmbedding(document.getFontInfos());

				// Pairs with applyAttributes in finish: attributes are pooled here and only put
				// back when finish is called.
				if (this.context.saveOptions.getMemoryOptimization())
				{
					AttributePoolVisitor.collectAttributes(document);
				}
			}
			finally
			{
				scope2.dispose();
			}
		}
		finally
		{
			scope.dispose();
		}
	}

	private void checkMacroFormat()
	{
		// Documents without macros pass for every format.
		if (!context.document.hasMacros())
		{
			return;
		}

		// Only save formats 20, 22 and 24 are rejected when macros are present; all other formats
		// fall through to the default branch.
		switch (context.saveOptions.getSaveFormat())
		{
			case 20:
			case 22:
			case 24:
			{
				throw new IllegalStateException("This document contains macros (VBA project) and you are attempting to save it in a Macro-Free format. Such document will be invalid if created. " +
								  "You need to either save it in a Macro-Enabled format (.DOCM or .DOTM) or remove macros before saving using the Document.RemoveMacros method.");
			}

			default:
			{
				break;
			}
		}
	}

	/**
	 * Undoes or completes the work left open by saveDocument and needs the processors it created.
	 * tableProcessor is the instance from the last initProcessors call.
	 */
	final void finish() throws Exception
	{
		DocumentScope scope = new DocumentScope(context.document);

		try
		{
			if (context.saveOptions.getMemoryOptimization())
			{
				AttributePoolVisitor.applyAttributes(context.document);
			}

			// Each cached document flushes the tables that visitTableEnd added to it.
			for (Map.Entry<DocumentBase, DocumentCache> entry : documentCaches.entrySet())
			{
				entry.getValue().flush();
			}

			mathMapper.restoreMath();
			runProcessor.removeCreatedNodes();
			complexFieldProcessor.finish();
			tableProcessor.processPendingRows();
		}
		finally
		{
			scope.dispose();
		}
	}

	@Override
	public final int visitDocumentStart(Document document) throws Exception
	{
		// usedIds refers to this same fontTable, so clearing it here means that only ids collected
		// in this traversal remain.
		if (!context.saveOptions.isFormatPreserved())
		{
			context.document.getSettings().fontTable.clear();
		}

		if (document.getSettings().useHtmlPrinting)
		{
			document.updateStylesFromTemplate(this.context.saveOptions);
		}

		// Must run before initProcessors. That way reportUnsupportedSettings sees the settings
		// already reset; for example, a version-13 document has autoUpdateStyles set to false here
		// and so raises no warning for it.
		applyCompatibilityDefaults(document);
		initProcessors(document);

		compatibilityProcessor.applyCompatibility(document.getCompatibilityOptions());
		dataBindingProcessor.normalizePartIds(document);

		// The signatures are left on the document; only a warning is reported.
		if (document.getDigitalSignatures().getCount() > 0)
		{
			addWarning(1, 17, "Document is digitally signed, export of digital signatures is not supported by Aspose.Words.");
		}

		BodyNormalizer.normalizeDocument(document);
		applySecurityFlags();

		document.getBuiltInDocumentProperties().ensureDefaults();
		document.ensureMinimum();
		document.getStyles().ensureMinimum();

		// Placeholder names are cleared so that the traversal can mark afresh the names that are
		// actually used.
		if (!document.getGlossaryPlaceholders().isDetached())
		{
			document.getGlossaryPlaceholders().clearUsedNames();
		}

		stateTracker.visitDocumentStart(document);
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitDocumentEnd(Document document) throws Exception
	{
		finalizeBase(document);

		// The warning is added only when all four conditions hold: compatibility mode, format
		// group A, compatibility level 0 and an MSW version of at least 14.
		if (document.getCompatibilityOptions().isCompatibilityMode() && context.isFormatGroupA())
		{
			if (context.getCompatLevel() == 0)
			{
				if (document.getCompatibilityOptions().getMswVersion() >= 14)
				{
					addWarning(268435456, 17,
									  "The OoxmlSaveOptions.Compliance property should be set to OoxmlCompliance.Iso29500_2008_Transitional or higher to remove the Compatibility Mode ribbon.");
				}
			}
		}

		// The buffer is non-null only during the main traversal, so the glossary end skips this
		// step.
		if (outputBuffer != null)
		{
			outputBuffer.flushRemaining();
		}

		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitGlossaryDocumentStart(GlossaryDocument document) throws Exception
	{
		// The glossary's used names are reset before traversal so that mergeGlossaryPlaceholders
		// later sees only names marked in this pass.
		document.getGlossaryPlaceholders().clearUsedNames();
		initProcessors(document);
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitGlossaryDocumentEnd(GlossaryDocument document) throws Exception
	{
		finalizeBase(document);
		return VisitorAction.CONTINUE;
	}

	/**
	 * Gives each document or glossary fresh bookmark, range, field, math and table processors and
	 * a fresh story tracker. nodeProcessor itself is shared and only reconverted for doc.
	 */
	private void initProcessors(DocumentBase doc) throws Exception
	{
		bookmarkProcessor = new BookmarkManager(this.getWarningCallback(), this.context);
		rangeProcessor = new RangeValidationVisitor(doc, this.context, this.getWarningCallback());
		fieldProcessor = new FieldTracker(this.getWarningCallback(), this.context.saveOptions.getSaveFormat());
		mathProcessor = new OfficeMathVisitor(doc);
		tableProcessor = new TableSanitizer(formatFlags, this.context);

		nodeProcessor.convert(doc, bookmarkProcessor);

		fontNames = (requiresFontProcessing()) ? new com.belvovio.editor.internal.support.internal.StringNameSet() : null;
		storyTracker = new RevisionState();

		// The check uses the original load format of the main document, even when doc is the
		// glossary.
		if (DocumentSaver2.isWordprocessingFormat(this.context.document.getOriginalLoadFormat()))
		{
			if (hasFlag(1))
			{
				// Cache table properties only when the document has usable table styles.
				if (hasTableStyles(doc))
				{
					documentCaches.put(doc, new DocumentCache());
				}
			}
		}

		// The warning is raised only when contact infos exist and the context needs compatibility
		// mode.
		if (doc.getContactInfos().getCount() > 0 && this.context.needsCompatibilityMode())
		{
			addFormatWarning(1, "Contact information for authors of comments and revisions is not supported in the {0} file format.");
		}

		AltFontReader.readAltFonts(doc, this.context, this.getWarningCallback());
		reportUnsupportedSettings(doc);
	}

	/**
	 * Has no effect outside compatibility mode. The thresholds work as follows: version 14 skips
	 * the first block but clears protectForms and attachedTemplate, while version 13 clears all
	 * five settings.
	 */
	private static void applyCompatibilityDefaults(Document doc)
	{
		if (!doc.getCompatibilityOptions().isCompatibilityMode())
		{
			return;
		}

		int version = doc.getCompatibilityOptions().getMswVersion();
		DocumentSettings2 documentSettings = doc.getSettings();

		if (version < 14)
		{
			documentSettings.autoUpdateStyles = false;
			documentSettings.rsidRoot = 0;
			documentSettings.themeName = null;
		}

		if (version < 15)
		{
			documentSettings.protectForms = false;
			documentSettings.attachedTemplate = null;
		}
	}

	/**
	 * Each setting that is present yields one warning. Formats 31 and 30 use different message
	 * templates, and the compatibility-mode and doc-format checks are independent of them.
	 */
	private void reportUnsupportedSettings(DocumentBase doc)
	{
		DocumentSettings2 documentSettings = doc.getSettings();
		int saveFormat = this.context.saveOptions.getSaveFormat();

		if (context.needsCompatibilityMode())
		{
			if (documentSettings.autoUpdateStyles)
			{
				warnUnsupportedSetting(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
			}

			if (documentSettings.rsidRoot > 0)
			{
				warnUnsupportedSetting(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
			}

			if (documentSettings.protectForms)
			{
				warnUnsupportedSetting(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
			}

			if (com.belvovio.editor.internal.support.internal.StringUtils.hasValue(documentSettings.attachedTemplate))
			{
				warnUnsupportedSetting(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
			}

			if (com.belvovio.editor.internal.support.internal.StringUtils.hasValue(documentSettings.themeName))
			{
				warnUnsupportedSetting(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
			}
		}

		if (saveFormat == 31)
		{
			if (documentSettings.linkStyles)
			{
				warnUnsupportedSetting(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
			}

			if (documentSettings.printBackground)
			{
				warnUnsupportedSetting(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
			}
		}
		else if (saveFormat == 30)
		{
			if (documentSettings.linkStyles)
			{
				warnUnsupportedDocumentSetting(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
			}

			if (documentSettings.printBackground)
			{
				warnUnsupportedDocumentSetting(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
			}
		}

		if (this.context.isDocFormat())
		{
			if (documentSettings.protectRevisions)
			{
				warnUnsupportedSetting(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
			}

			if (documentSettings.protectComments)
			{
				warnUnsupportedSetting(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
			}
		}
	}

	private void finalizeBase(DocumentBase doc) throws Exception
	{
		boolean supportsThemes = doc.getThemeOrNull() != null;

		// Fonts are collected when font processing is required or the document has a theme, but
		// they are embedded only in the first case, when fontNames is non-null.
		if (requiresFontProcessing() || supportsThemes)
		{
			FontCollector collector = new FontCollector();
			collector.collect(doc, fontNames);
		}

		if (requiresFontProcessing())
		{
			doc.getFontInfos().embedFonts(fontNames);
		}

		MailMergeSettings mailMergeSettings = doc.getSettings().mailMergeSettings;
		if (!mailMergeSettings.isEmpty())
		{
			mailMergeSettings.getOdso().getFieldMapDatas().normalize();
		}

		// The processors are finished in this order: fields, ranges, bookmarks, lists, then the
		// list pass of nodeProcessor.
		fieldProcessor.cleanupFields();
		rangeProcessor.validate();
		bookmarkProcessor.resolveBookmarks();
		listProcessor.normalize();
		nodeProcessor.finishLists(doc);

		// inlineEnabled is set by visitFootnoteStart for footnote type 0 and exportEnabled for any
		// other type. Because both flags live on the context, a footnote found in the main
		// document also produces placeholders for the glossary.
		if (context.inlineEnabled)
		{
			addStoryPlaceholder(doc, 0);
			addStoryPlaceholder(doc, 1);
		}
		if (context.exportEnabled)
		{
			addStoryPlaceholder(doc, 3);
			addStoryPlaceholder(doc, 4);
		}
	}

	/**
	 * Returns true for exactly nine format codes; it is used only to decide whether table caches
	 * are created.
	 */
	private static boolean isWordprocessingFormat(int format)
	{
		switch (format)
		{
			case 10:
			case 11:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 30:
			case 31:
				return true;

			default:
				return false;
		}
	}

	/**
	 * Stops at the first TableStyle whose isUsable is true; other style types are ignored.
	 */
	private static boolean hasTableStyles(DocumentBase doc)
	{
		for (Style s : doc.getStyles())
		{
			if (s instanceof TableStyle)
			{
				TableStyle ts = (TableStyle)s;
				if (ts.isUsable())
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Builds a bit mask from the protection settings. For example, a read-only-recommended,
	 * write-protected document with protection type 3 gives 2 | 4 | 8 = 14. Protection types -1, 0
	 * and 2 add nothing, and any other type throws.
	 */
	private void applySecurityFlags()
	{
		int security = 0;

		if (context.document.getSettings().writeProtection.getReadOnlyRecommended())
		{
			security = 2;
		}

		if (context.document.getSettings().writeProtection.isWriteProtected())
		{
			security |= 4;
		}

		switch (context.document.getProtectionType())
		{
			case 1:
			case 3:
			{
				security |= 8;
				break;
			}

			case -1:
			case 0:
			case 2:
				break;

			default:
				throw new IllegalStateException(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
		}

		context.document.getBuiltInDocumentProperties().setSecurity(security);
	}

	@Override
	public final int visitSectionStart(Section section) throws Exception
	{
		section.ensureMinimum();
		compatibilityProcessor.applyPageBorders(section);
		stateTracker.visitSectionStart(section);

		// The warning is raised only when the column count is positive and compatibility mode is
		// needed.
		if (section.getSectionProperties().getColumnCount() > 0 && context.needsCompatibilityMode())
		{
			addFormatWarning(65536, "Setting footnote columns is not supported by the {0} file format.");
		}

		removeSectionBorders(section);

		// Every section border listed in SectionProperties.borderKeys is clamped in place; borders
		// that are absent come back as null and are skipped by clampBorder.
		for (int id : SectionProperties.borderKeys)
		{
			clampBorder((Border)section.getSectionProperties().get(id));
		}

		return VisitorAction.CONTINUE;
	}

	/**
	 * Holds the attribute keys that removeSectionBorders compares with their defaults.
	 */
	private static int[] sectionBorderIndexes = new int[] {};

	private static void removeSectionBorders(Section section)
	{
		// Drops section attributes that equal their defaults.
		for (int k : sectionBorderIndexes)
		{
			if (com.belvovio.editor.internal.support.internal.MapUtil.isSameValue(section.getSectionProperties().getAttrValue(k),
							  SectionProperties.getSectionAttrForId(k)))
			{
				section.getSectionProperties().remove(k);
			}
		}
	}

	@Override
	public final int visitParagraphStart(final Paragraph paragraph) throws Exception
	{
		// Labels are updated once per save, on the first list paragraph whose level has no-restart
		// set and non-zero spacing, and only when flag 8 is set.
		if (!listsUpdated && hasFlag(8) && paragraph.isListItem())
		{
			ListLevel level = paragraph.getListLevel(false);
			if (level.isNoRestart() && level.getSpacing() != 0)
			{
				context.document.updateListLabels();
				listsUpdated = true;
			}
		}

		// The legacy-order flag is combined with OR, so once any paragraph sets it, it stays set
		// for the rest of the save.
		context.setUseLegacyOrder(context.getUseLegacyOrder() | paragraph.getAttributes().getFlags(830));

		deduplicateParagraphId(paragraph);
		removeBlankShading(paragraph.getParagraphAttrs(), 1460);

		if (paragraph.isNumbered() || paragraph.hasListOverride())
		{
			listProcessor.normalizeParagraph(paragraph);
		}
		stateTracker.visitParagraphStart(paragraph);

		// Direct paragraph properties are cleared when the paragraph has an ancestor of node type
		// 18.
		boolean hasAncestor = (paragraph.getAncestor(18) != null);

		if (hasAncestor)
		{
			paragraph.getParagraphAttrs().clearDirectProps();
		}

		// headerLinked is only ever switched on here, on the first paragraph that has attribute
		// 1585.
		if (!context.headerLinked && paragraph.getParagraphAttrs().hasAttr(1585))
		{
			context.headerLinked = true;
		}

		resetParagraphSpacing(paragraph);

		for (int id : ParagraphFormat3.borderPropertyIds)
		{
			clampBorder((Border)paragraph.getParagraphAttrs().get(id));
		}

		// Drop caps are unwrapped only while storyTracker reports that no story is entered.
		if (!storyTracker.isInside())
		{
			unwrapDropCap(paragraph);
		}

		normalizeTabStops(paragraph);

		if (paragraph.getParagraphAttrs().isOutlineSuppressed() && context.needsCompatibilityMode())
		{
			addFormatWarning(65536, "'Collapsed as default' property is not supported by the {0} file format.");
		}

		// The keys are collected into the settings fontTable through the usedIds alias.
		usedIds.add(paragraph.getParagraphAttrs().get(1580));
		usedIds.add(paragraph.getRunProperties().get(40));
		usedIds.add(paragraph.getRunProperties().get(30));

		// The buffer is null during the glossary traversal, so flushing happens only for
		// main-document paragraphs.
		if (outputBuffer != null)
		{
			outputBuffer.flushPending();
		}

		return VisitorAction.CONTINUE;
	}

	private void deduplicateParagraphId(Paragraph p)
	{
		// A list id of 0 means there is nothing to deduplicate and is skipped.
		if (p.getListId() == 0)
		{
			return;
		}

		// If this paragraph is a list then ensure that we skip Ids which were used before.
		com.belvovio.editor.internal.support.internal.IntegerCollection usedIds = (com.belvovio.editor.internal.support.internal.IntegerCollection)context.buckets[storyTracker.currentType()];
		if (usedIds.contains(p.getListId()))
		{
			p.setListId(0);
		}
		else
		{
			usedIds.add(p.getListId());
		}
	}

	/**
	 * Works the same way as list ids, but uses the single shared set context.bookmarkIds. For
	 * example, two comments with index 3 leave the first at 3 and set the second to 0.
	 */
	private void registerComment(final Comment comment)
	{
		// A comment index that was already used is reset to 0.
		if (comment.getCommentIndex() == 0)
		{
			return;
		}
		if (context.bookmarkIds.contains(comment.getCommentIndex()))
		{
			comment.setCommentIndex(0);
		}
		else
		{
			context.bookmarkIds.add(comment.getCommentIndex());
		}
	}

	/**
	 * A positive frame width sets widow control to 0, and a positive frame height sets keep-lines
	 * to 0, independently of each other.
	 */
	private static void resetParagraphSpacing(Paragraph p)
	{
		ParagraphFormat3 format = p.getParagraphAttrs();

		if (format.getFrameWidth() > 0)
		{
			format.setWidowControl(0);
		}

		if (format.getFrameHeight() > 0)
		{
			format.setKeepLinesValue(0);
		}
	}

	/**
	 * The distance is masked to its low five bits rather than capped, so 40 becomes 8 and any
	 * result lies in 0 to 31. The line width is capped at 31, and a null border is skipped.
	 */
	private static void clampBorder(Border b)
	{
		if (b != null)
		{
			b.setDistanceFromText((int)b.getDistanceFromText() & 0x1F);

			if (b.getLineWidth() > 31)
			{
				b.setLineWidth(31);
			}
		}
	}

	/**
	 * Paragraphs without a parent section are skipped.
	 */
	private static void normalizeTabStops(Paragraph p)
	{
		if (p.getParentSection() == null)
		{
			return;
		}

		TabStopCollection tabStops = p.getParagraphAttrs().getTabStops();

		if (tabStops != null)
		{
			for (int i = 0; i < tabStops.getCount(); i++)
			{
				// The cast to short wraps any value outside -32768 to 32767; for example, 40000
				// becomes -25536.
				tabStops.get(i).setPositionValue((short)tabStops.get(i).getPositionValue());
			}
		}
	}

	@Override
	public final int visitBodyStart(final Body body)
	{
		// Enter and exit calls are paired by story type, so header, footer and body content each
		// report their own story.
		storyTracker.enter(body.getStoryType());
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitBodyEnd(final Body body)
	{
		storyTracker.exit(body.getStoryType());
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitHeaderFooterStart(final HeaderFooter headerFooter)
	{
		storyTracker.enter(headerFooter.getStoryType());
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitHeaderFooterEnd(final HeaderFooter headerFooter)
	{
		storyTracker.exit(headerFooter.getStoryType());
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitCommentStart(Comment comment)
	{
		// A comment outside the main text is removed, a warning is added and its children are
		// skipped; the story tracker is never entered in that case.
		if (removeIfOutsideMainStory(comment))
		{
			return VisitorAction.SKIP_THIS_NODE;
		}

		rangeProcessor.visitComment(comment);
		storyTracker.enter(comment.getStoryType());

		// An empty modified time is copied from the timestamp only when the MSW version is 17 or
		// more. Because the copy comes before the check below, such a comment then raises the
		// schema version to 17.
		if (com.belvovio.editor.internal.support.internal.DateValue.isEqual(comment.getModifiedTime(), com.belvovio.editor.internal.support.internal.DateValue.EMPTY))
		{
			if (context.document.getCompatibilityOptions().getMswVersion() >= 17)
			{
				comment.setModifiedTime(comment.getTimeStamp().copy());
			}
		}

		// A comment that is done or has a parent id other than -1 enables version 14.
		if (comment.getDone() || comment.getParentId() != -1)
		{
			ComplianceSettings.enableVersion14(context.document);
		}

		// A non-zero comment index raises the schema version to 16.
		if (comment.getCommentIndex() != 0)
		{
			ComplianceSettings.setSchemaVersion(context.document, 16);
		}

		if (!com.belvovio.editor.internal.support.internal.DateValue.isEqual(comment.getModifiedTime(), com.belvovio.editor.internal.support.internal.DateValue.EMPTY) || comment.isHidden())
		{
			ComplianceSettings.setSchemaVersion(context.document, 17);
		}

		// Runs after the compliance checks, so an index reset to 0 here has already raised the
		// schema version to 16.
		registerComment(comment);

		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitCommentEnd(Comment comment)
	{
		storyTracker.exit(comment.getStoryType());

		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitCommentRangeStart(CommentRangeStart cm)
	{
		// Range markers follow the same main-story rule as comments before they are passed to
		// rangeProcessor.
		if (removeIfOutsideMainStory(cm))
		{
			return VisitorAction.SKIP_THIS_NODE;
		}

		return rangeProcessor.visitCommentRangeStart(cm);
	}

	@Override
	public final int visitCommentRangeEnd(CommentRangeEnd cm)
	{
		if (removeIfOutsideMainStory(cm))
		{
			return VisitorAction.SKIP_THIS_NODE;
		}

		return rangeProcessor.visitCommentRangeEnd(cm);
	}

	@Override
	public final int visitFootnoteStart(Footnote fn)
	{
		// A footnote or endnote found outside the main text story throws IllegalStateException.
		if (storyTracker.currentType() != StoryType.MAIN_TEXT)
		{
			throw new IllegalStateException(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
		}

		if (fn.getFootnoteType() == 0/*FootnoteType.FOOTNOTE*/)
		{
			context.inlineEnabled = true;
		}
		else
		{
			context.exportEnabled = true;
		}

		fn.ensureMinimum();
		storyTracker.enter(fn.getStoryType());
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitFootnoteEnd(Footnote fn)
	{
		storyTracker.exit(fn.getStoryType());
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitCellStart(final Cell cell)
	{
		// The blank-shading check uses cell shading attribute 3170.
		removeBlankShading(cell.getAttrs(), 3170);
		return tableProcessor.visitCellStart(cell);
	}

	@Override
	public final int visitRowStart(final Row row)
	{
		// The row is prepared before tableProcessor sees it.
		row.prepareForSave();
		return tableProcessor.visitRowStart(row);
	}

	@Override
	public final int visitRowEnd(final Row row)
	{
		return tableProcessor.visitRowEnd(row);
	}

	@Override
	public final int visitTableStart(Table table) throws Exception
	{
		// Title and description warnings come before updateAutoFit and before the table processor
		// runs.
		warnTableMetadata(table);

		table.updateAutoFit();
		return tableProcessor.visitTableStart(table);
	}

	private void warnTableMetadata(Table table)
	{
		// A table without rows has no table attributes to check.
		if (table.getFirstRow() == null)
		{
			return;
		}

		TableProperties ti = table.getFirstRow().getTableAttributes();
		if (com.belvovio.editor.internal.support.internal.StringUtils.hasValue(ti.getTitle()) || com.belvovio.editor.internal.support.internal.StringUtils.hasValue(ti.getDescription()))
		{
			// The method returns early unless compatibility mode is needed or the format is 60 or
			// 61.
			if (!(this.context.needsCompatibilityMode()) && this.context.saveOptions.getSaveFormat() != 60 && this.context.saveOptions.getSaveFormat() != 61)
			{
				return;
			}

			// Extended, non-strict saves raise the compliance level instead of warning; all other
			// saves get one warning for the title and one for the description, each only if
			// present.
			if (this.context.isExtendedFormat() && !isStrictOoxmlSave())
			{
				Document doc = context.document;

				if (doc.getComplianceInfo() == null)
				{
					doc.setComplianceInfo(new ComplianceSettings());
				}

				doc.getComplianceInfo().normalizeLevel();
			}
			else
			{
				if (com.belvovio.editor.internal.support.internal.StringUtils.hasValue(ti.getTitle()))
				{
					addFormatWarning(1, "Table title is not supported by the {0} file format.");
				}


				if (com.belvovio.editor.internal.support.internal.StringUtils.hasValue(ti.getDescription()))
				{
					addFormatWarning(1, "Table description is not supported by the {0} file format.");
				}
			}
		}
	}

	@Override
	public final int visitTableEnd(Table table) throws Exception
	{
		// Later steps work on the table returned by the registry, and nothing is done when it
		// returns null.
		Table current = tableRegistry.collectTable(table);

		if (current != null)
		{
			DocumentSanitizer.processTableStack(current, mergedTables, false);

			// A cache exists only for documents chosen in initProcessors.
			DocumentCache cache = com.belvovio.editor.internal.support.internal.MapUtil.get(documentCaches, current.getDocument());
			if (cache != null)
			{
				cache.addTable(current);
			}

			// The paragraph is inserted for the doc format except format 30.
			if (context.isDocFormat() && context.saveOptions.getSaveFormat() != 30)
			{
				insertParagraphBeforeTable(current);
			}
			tableProcessor.visitTableEnd(current);
		}
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitShapeStart(Shape shape) throws Exception
	{
		// Only shapes with markup language 0 record the enclosing tag and can force compliance
		// through data binding.
		if (shape.getMarkupLanguage() == 0)
		{
			registerCurrentSdt();

			if (context.isExtendedFormat())
			{
				if (shape.getRunProperties().getDataBinding() != null)
				{
					ComplianceSettings.enableForced(context.document);
				}
			}
		}

		int result = nodeProcessor.visitShapeStart(shape, storyTracker);

		// The shape's story is entered only when the converter lets its children be visited.
		if (result == VisitorAction.CONTINUE)
		{
			storyTracker.enter(shape.getStoryType());
		}

		// The run-properties key is recorded whatever the converter returned.
		usedIds.add(shape.getRunProperties().getKey());
		return result;
	}

	@Override
	public final int visitShapeEnd(Shape shape)
	{
		int result = nodeProcessor.visitShapeEnd(shape);

		storyTracker.exit(shape.getStoryType());
		return result;
	}

	@Override
	public final int visitGroupShapeStart(GroupShape groupShape) throws Exception
	{
		// The key is recorded before the conversion is delegated.
		usedIds.add(groupShape.getRunProperties().getKey());
		return this.nodeProcessor.visitGroupShapeStart(groupShape, storyTracker);
	}

	@Override
	public final int visitGroupShapeEnd(GroupShape groupShape)
	{
		return this.nodeProcessor.visitGroupShapeEnd(groupShape);
	}

	@Override
	public final int visitOfficeMathStart(OfficeMath om) throws Exception
	{
		int result = mathMapper.convert(om, this);

		// When the mapper skips the node, mathProcessor is not consulted and the skip is returned.
		if (result != VisitorAction.SKIP_THIS_NODE)
		{
			result = mathProcessor.visitOfficeMathStart(om);
		}
		return result;
	}

	@Override
	public final int visitOfficeMathEnd(OfficeMath om) throws Exception
	{
		// Child conversion is completed before mathProcessor ends the node.
		mathMapper.convertChildren(om, this);
		return mathProcessor.visitOfficeMathEnd(om);
	}

	@Override
	public final int visitRun(Run run) throws Exception
	{
		clearRunBorder(run);

		// Runs with attribute 885 are converted; other runs with empty text are removed.
		if (run.getRunProperties().hasAttr(885))
		{
			runProcessor.convertRun(run);
		}
		else if ("".equals(run.getText()))
		{
			run.remove();
		}

		// Font fallback and key collection are applied to every run that reaches this point.
		FontFallbackHelper.applyFontFallback(run);
		usedIds.add(run.getRunProperties().getKey());
		usedIds.add(run.getRunProperties().getTextId());

		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitFieldStart(FieldStart start) throws Exception
	{
		// Only field type 88 records the enclosing tag.
		if (start.getFieldType() == 88)
		{
			registerCurrentSdt();
		}
		fieldProcessor.onFieldStart(start);
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitFieldEnd(FieldEnd end) throws Exception
	{
		fieldProcessor.onFieldEnd(end);

		// Only field type 49 is handed to complexFieldProcessor when it ends.
		if (end.getFieldType() == 49)
		{
			complexFieldProcessor.processField(end.getField());
		}
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitFieldSeparator(FieldSeparator separator)
	{
		OleEmbedding ole = separator.getOleObject();
		if (ole != null)
		{
			// OLE roots are keyed by their extension key, so a later object with the same key
			// replaces the earlier entry.
			context.pendingInserts.put(ExtensionRegistry.keyOf(ole), ole.getRoot());
		}
		fieldProcessor.onFieldSeparator(separator);
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitFormField(FormField formField)
	{
		registerCurrentSdt();
		fieldProcessor.onFormField(formField);
		return VisitorAction.CONTINUE;
	}

	@Override
	final boolean isAllowed()
	{
		return false;
	}

	@Override
	public final int visitBookmarkStart(final BookmarkStart start)
	{
		// Markers whose parent is a table with zero rows are left unregistered but are still
		// visited.
		if (isInEmptyTable(start))
		{
			return VisitorAction.CONTINUE;
		}
		// The enclosing tag is recorded for bookmark starts only, not for bookmark ends.
		registerCurrentSdt();

		return bookmarkProcessor.addStart(start, storyTracker.currentType());
	}

	@Override
	public final int visitBookmarkEnd(final BookmarkEnd end)
	{
		if (isInEmptyTable(end))
		{
			return VisitorAction.CONTINUE;
		}
		return bookmarkProcessor.addEnd(end, storyTracker.currentType());
	}

	@Override
	public final int visitEditableRangeStart(EditableRangeStart start)
	{
		return rangeProcessor.visitEditableRangeStart(start);
	}

	@Override
	public final int visitEditableRangeEnd(EditableRangeEnd end)
	{
		return rangeProcessor.visitEditableRangeEnd(end);
	}

	@Override
	public final int visitSmartTagStart(SmartTag smartTag)
	{
		// A missing URI is replaced before registration, so the key built below always includes a
		// URI.
		if (!com.belvovio.editor.internal.support.internal.StringUtils.hasValue(smartTag.getUri()))
		{
			smartTag.setUri(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}));
		}

		// Tags are keyed by URI plus element, so a later tag with the same pair replaces the
		// earlier one in context.smartTags.
		registerSmartTag(smartTag);
		registerSmartTagUri(smartTag.getUri(), false, true/*isDocItem*/);

		registerCustomXmlUris(smartTag.getProperties(), false, true/*isDocItem*/);
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitStructuredDocumentTagStart(StructuredDocumentTag sdt) throws Exception
	{
		// The mapping is applied before the tag is pushed.
		dataBindingProcessor.applyMapping(sdt, xmlMappingContext);

		// This call records the enclosing tag, not this one, because it runs before the push.
		registerCurrentSdt();
		sdtStack.push(sdt);

		if (context.isExtendedFormat() && sdt.isXmlBound())
		{
			if (!isStrictOoxmlSave())
			{
				ComplianceSettings.enableVersion14(context.document);
			}

			CompatibilityOptions compat = context.document.getCompatibilityOptions();

			// Type-11 tags with a mapping in a document that is not in compatibility mode and has
			// an MSW version below 15 switch the options to optimize for 5.
			if (sdt.getSdtType() == 11
					&& !sdt.getXmlMapping().isEmpty() &&
					!compat.isCompatibilityMode() &&
					compat.getMswVersion() < 15)
			{
				compat.optimizeFor(5);
			}

			if (!sdt.getXmlMapping().isEmpty() && com.belvovio.editor.internal.support.internal.StringUtils.hasValue(
							  sdt.getXmlMapping().getXPath()))
			{
				ComplianceSettings.setSchemaVersion(context.document, 17);
			}
		}

		// Up to three independent warnings are raised: for type 16, for a web extension and for an
		// appearance value.
		if (context.needsCompatibilityMode())
		{
			if (sdt.getSdtType() == 16)
			{
				addFormatWarning(1, "Entity Picker element of Structured Document Tag is not supported by the {0} file format.");
			}

			if (sdt.getWebExtensionType() != 0)
			{
				addFormatWarning(1, "Web Extensions are not supported by the {0} file format.");
			}

			if (sdt.getAppearance() != 0)
			{
				addFormatWarning(65536, "Appearance element of Structured Document Tag is not supported by the {0} file format.");
			}
		}

		// Tags that have a delete revision skip all binding, normalization and paragraph steps
		// below.
		if (sdt.getDeleteRevision() == null)
		{
			sdt.setRevisionFlag(false);

			// Binding runs only when XML mapping is enabled in the save options and the mapping
			// belongs to the shared xmlMappingContext; a failed bind adds a warning.
			if (context.saveOptions.xmlMappingEnabled && sdt.getXmlMapping().belongsTo(xmlMappingContext))
			{
				if (sdt.getXmlMapping().bind(xmlMappingContext))
				{
					if (sdt.getXmlMapping() != null)
					{
						// The mapped data is refreshed from the custom XML part only for type-11
						// tags at a non-zero compatibility level.
						if (sdt.getXmlMapping().getCustomXmlPart() != null && context.getCompatLevel() != 0 && sdt.getSdtType() == 11)
						{
							byte[] data = sdt.getXmlMapping().getCustomXmlPart().getData();
							sdt.getXmlMapping().setMappedData(com.belvovio.editor.internal.support.internal.EncodingUtil.decodeText(data));
						}
					}
				}
				else
				{
					addWarning(1, 17, "Data binding failed for StructuredDocumentTag.");
				}
			}

			if (!sdt.getXmlMapping().isEmpty() && com.belvovio.editor.internal.support.internal.StringUtils.hasValue(
							  sdt.getXmlMapping().getXPath()))
			{
				ComplianceSettings.setSchemaVersion(context.document, 17);
			}

			if (context.saveOptions.normalizeSdtEnabled)
			{
				StyleResolver2.normalizeTag(sdt);
			}

			if (context.isExtendedFormat())
			{
				ensureTrailingParagraph(sdt);
			}
		}
		return VisitorAction.CONTINUE;
	}

	private static void ensureTrailingParagraph(StructuredDocumentTag sdt)
	{
		// Appends an empty paragraph when every cell of the last table row is merged with the previous one.
		Table lastTable = com.belvovio.editor.internal.support.internal.MapUtil.cast(sdt.getLastChild(), Table.class);
		if (lastTable == null)
		{
			return;
		}

		// The method returns on the first cell whose vertical merge is not 2. For example, a last
		// row of three cells all merged with the previous row gets a paragraph appended, while one
		// unmerged cell prevents it.
		for (Cell lastCell : lastTable.getLastRow().getCells())
		{
			if (lastCell.getCellFormat().getVerticalMerge() != 2/*CellMerge.PREVIOUS*/)
			{
				return;
			}
		}

		sdt.appendChild(new Paragraph(sdt.getDocument()));
	}

	@Override
	public final int visitStructuredDocumentTagEnd(StructuredDocumentTag sdt)
	{
		// This pop pairs with the push in visitStructuredDocumentTagStart.
		sdtStack.pop();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitStructuredDocumentTagRangeStart(StructuredDocumentTagRangeStart sdtRangeStart) throws Exception
	{
		// The start and end are run back to back, so the stack stays balanced and a ranged tag
		// never encloses the nodes between its markers.
		visitStructuredDocumentTagStart(sdtRangeStart.getStructuredDocumentTag());
		visitStructuredDocumentTagEnd(sdtRangeStart.getStructuredDocumentTag());

		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitStructuredDocumentTagRangeEnd(StructuredDocumentTagRangeEnd sdtRangeEnd)
	{
		return VisitorAction.CONTINUE;
	}

	private void registerSmartTag(SmartTag st)
	{
		String key = st.getUri() + st.getElement();

		context.smartTags.put(key, st);
	}

	private void registerSmartTagUri(String uri, boolean isHeaderFooter, boolean isDocItem)
	{
		if (!com.belvovio.editor.internal.support.internal.StringUtils.hasValue(uri))
		{
			return;
		}

		if (!context.pageNumbers.containsKey(uri))
		{
			// Ids are assigned in order of first appearance; for example, the first new URI gets 1
			// and the second gets 2, while a repeated URI keeps its first id.
			int id = context.pageNumbers.getCount() + 1;
			context.pageNumbers.put(uri, id);
			context.visibility.set(id, isDocItem);
		}

		if (isHeaderFooter)
		{
			context.labels.put(uri, uri);
		}
	}

	private void registerCustomXmlUris(CustomXmlPropertyCollection properties, boolean isHeaderFooter, boolean isDocItem)
	{
		// Each property URI is registered the same way as a smart tag URI.
		for (CustomXmlProperty property : properties)
		{
			registerSmartTagUri(property.getUri(), false, true/*isDocItem*/);
		}
	}

	private boolean removeIfOutsideMainStory(Node node)
	{
		// The node is removed and a warning names its node type.
		if (storyTracker.currentType() != StoryType.MAIN_TEXT)
		{
			node.remove();
			addWarning(1, 17, com.belvovio.editor.internal.support.internal.StringFormatter.format("{0} is not in the main text story and shall be removed.", 
																															   Node.nodeTypeToString(node.getNodeType())));
			return true;
		}
		return false;
	}

	private void fixInvalidCommands(Document doc)
	{
		// Documents without this collection are skipped.
		if (doc.getSignatures() == null)
		{
			return;
		}

		for (AcdEntry command : doc.getSignatures())
		{
			// An entry with fciBasedOn of 0 is rewritten to 101 with a fixed six-byte argument and
			// triggers a warning.
			if (command.fciBasedOn == 0)
			{
				addWarning(1, 0, "Invalid allocated command changed to ApplyStyle Normal.");
				command.fciBasedOn = 101;
				command.argValue = new byte[] {1, 0, 0, 0, 0, 0};
			}
		}
	}

	private boolean hasFlag(int flag)
	{
		// Every bit of flag must be set. For example, formatFlags 449 with flag 1 gives 1, which
		// is true, while flag 2 gives 0, which is false.
		return (formatFlags & flag) == flag;
	}

	private void mergeGlossaryPlaceholders(Document document)
	{
		GlossaryPlaceholders sdtMap = document.getGlossaryPlaceholders();

		// A detached placeholder map is left as it is.
		if (!sdtMap.isDetached())
		{
			GlossaryDocument glos = document.getGlossaryDocument();
			if (glos != null && !glos.getGlossaryPlaceholders().isDetached())
			{
				// Names used in the glossary are merged into the main map before unused blocks are
				// removed.
				sdtMap.markUsed(glos.getGlossaryPlaceholders().getUsedNames());
			}

			// removeUnusedBlocks returns true when it removed at least one block, and that adds
			// one warning.
			if (sdtMap.removeUnusedBlocks())
			{
				addWarning(1, 17, "One or more unused StructuredDocumentTag placeholder blocks were removed from Document Glossary.");
			}
		}
	}

	private static void unwrapDropCap(Paragraph paragraph)
	{
		ParagraphFormat3 format = paragraph.getParagraphAttrs();
		// Unwrapping applies only to a paragraph with direct attribute 1440 and drop-cap position
		// 0 that has a following paragraph. Its children are moved to the front of that paragraph,
		// runs take the next paragraph's drop-cap run properties if it has a drop-cap run or its
		// run properties otherwise, and the emptied paragraph is removed.
		if (format.hasDirectAttr(1440) && format.getDropCapPosition() == 0)
		{
			Paragraph next = (Paragraph)paragraph.nextSiblingOfType(NodeType.PARAGRAPH);
			if (next != null)
			{
				while (paragraph.hasChildNodes())
				{
					Node node = paragraph.getFirstChild();

					if (node != null && node.getNodeType() == NodeType.RUN)
					{
						((Run)node).setRunProperties(next.getDropCapRun() != null ? next.getDropCapRun().getRunProperties() : next.getRunProperties());
					}

					next.prependChild(node);
				}

				paragraph.remove();
			}
		}
	}

	private static void removeBlankShading(AttributeSet attrs, int shadingId)
	{
		Shading shading = (Shading)attrs.get(shadingId);

		if (shading != null)
		{
			// Only texture 65535 removes the shading; ids 1460 and 3170 select paragraph and cell
			// shading.
			if (shading.getTexture() == 65535)
			{
				attrs.remove(shadingId);
			}
		}
	}

	private void addWarning(int kind, int warningSource, String description)
	{
		// When the document has no warning callback, the warning is dropped.
		if (this.getWarningCallback() != null)
		{
			WarningInfo warningInfo = new WarningInfo(kind, warningSource, description);
			this.getWarningCallback().warning(warningInfo);
		}
	}

	private void addFormatWarning(int kind, String description)
	{
		// The SaveFormat name is used unless this is an extended format, where compatibility
		// levels 0, 1 and 2 substitute their own names and other levels keep the SaveFormat name.
		String formatName = SaveFormat.toString(context.saveOptions.getSaveFormat());

		if (context.isExtendedFormat())
		{
			switch (context.getCompatLevel())
			{
				case 0:
					formatName = defaultSaveName;
					break;

				case 1:
					formatName = com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {});
					break;

				case 2:
					formatName = com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {});
					break;

				default:
					com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {});
					break;
			}
		}

		// Every format warning uses warning source 17, with {0} replaced by the chosen format
		// name.
		addWarning(kind, 17, com.belvovio.editor.internal.support.internal.StringFormatter.format(description, formatName));
	}

	private void warnUnsupportedSetting(String settingName)
	{
		// The setting name is inserted into the template directly, leaving {0} for
		// addFormatWarning to fill.
		addFormatWarning(1, "The '" + settingName + "' document setting is not supported by the {0} file format.");
	}

	private void warnUnsupportedDocumentSetting(String settingName)
	{
		addFormatWarning(1, "Aspose.Words does not support the '" + settingName + "' document setting for the {0} file format.");
	}

	private void registerCurrentSdt()
	{
		// Outside any structured document tag the stack is empty and nothing is recorded.
		if (sdtStack.size() > 0)
		{
			context.sdtTags.add(sdtStack.peek());
		}
	}

	private static void insertParagraphBeforeTable(Table table)
	{
		Row firstRow = table.getFirstRow();
		if (firstRow == null)
		{
			return;
		}

		// The new paragraph goes between the table and the node that follows it, only when the
		// first row's relative vertical position is 2 and that node exists and is not a paragraph.
		if (firstRow.getTableAttributes().getRelativeVerticalPosition() == 2)
		{
			Node node = table.getFollowingNode();
			if (node != null && node.getNodeType() != NodeType.PARAGRAPH)
			{
				Paragraph newPara = new Paragraph(table.getDocument());
				table.getParentNode().insertBefore(newPara, node);
				newPara.getAttributes().setStyle(AttributeResolver.LAYOUT_DEFAULT);
			}
		}
	}

	private void clearRunBorder(Run run)
	{
		// Only format 20 with direct attribute 360 has its explicit border flag turned off.
		if (context.saveOptions.getSaveFormat() == 20 && run.getRunProperties().hasDirectAttr(360))
		{
			Border border = run.getRunProperties().getBorder();
			if (border.isExplicit())
			{
				border.setExplicit(false);
			}
		}
	}

	/**
	 * The math maps are filled by the converter during the traversal.
	 */
	final Map<OfficeMath, Shape> getMathToShapes()
	{
		return mathMapper.getMathToShape();
	}

	final Map<ShapeBase, OfficeMath> getShapeToMath()
	{
		return mathMapper.getShapeToMath();
	}

	private IWarningCallback getWarningCallback()
	{
		// The callback is read from the document on every call and may be null.
		return context.document.getWarningCallback();
	}

	private boolean isStrictOoxmlSave()
	{
		// Returns false when the save options are not OoxmlSaveOptions.
		OoxmlSaveOptions options = com.belvovio.editor.internal.support.internal.MapUtil.cast(context.saveOptions, OoxmlSaveOptions.class);
		if (options != null && options.requiresStrictOoxml())
		{
			return true;
		}
		return false;
	}

	private boolean requiresFontProcessing()
	{
		// Because && binds tighter than ||, flag 2 is enough on its own. For example, formats 60
		// and 61 map to 235, which has bit 2, whereas format 30 maps to 449, which does not and
		// then needs group A plus embedTrueTypeFonts.
		return hasFlag(2) || context.isFormatGroupA() && context.document.getSettings().embedTrueTypeFonts;
	}

	private static void addStoryPlaceholder(DocumentBase doc, int storyType)
	{
		// Stories that already have a path entry are left as they are.
		if (doc.getPaths().getItem(storyType) != null)
		{
			return;
		}

		// Story types 1 and 4 get character 4 and the others get 3; the paragraph has space after
		// set to 0 and line spacing 240.
		int character = storyType != 1 && storyType != 4 ? 3 : 4;
		final int paraSpacing = 240;

		DocumentChild placeholder = new DocumentChild(doc, storyType);
		Paragraph p = (Paragraph)placeholder.appendChild(new Paragraph(doc));

		p.getParagraphAttrs().setSpaceAfter(0);
		p.getParagraphAttrs().setLineSpacing(paraSpacing);
		p.appendChild(new SpecialChar(doc, (char)character, new RunProperties()));

		doc.getPaths().put(storyType, placeholder);
	}

	private static boolean isInEmptyTable(Node node)
	{
		// Only a direct Table parent is checked.
		Table table = com.belvovio.editor.internal.support.internal.MapUtil.cast(node.getParentNode(), Table.class);

		if (table != null && table.getRows().getCount() == 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Maps each supported save format to the flag bits that getFormatFlags returns, which hasFlag
	 * then tests.
	 */
	private static HashMap<Integer, Integer> formatVersionMap;

	static
	{
		formatVersionMap = new HashMap<Integer, Integer>();
		formatVersionMap.put(10, 2369);
		formatVersionMap.put(11, 2369);
		formatVersionMap.put(20, 2080);
		formatVersionMap.put(22, 2080);
		formatVersionMap.put(21, 2080);
		formatVersionMap.put(23, 2080);
		formatVersionMap.put(24, 2080);
		formatVersionMap.put(25, 2080);
		formatVersionMap.put(26, 2080);
		formatVersionMap.put(27, 2080);
		formatVersionMap.put(30, 449);
		formatVersionMap.put(31, 2272);
		formatVersionMap.put(40, 1257);
		formatVersionMap.put(41, 1257);
		formatVersionMap.put(46, 1257);
		formatVersionMap.put(42, 1257);
		formatVersionMap.put(44, 1257);
		formatVersionMap.put(45, 1257);
		formatVersionMap.put(47, 1257);
		formatVersionMap.put(48, 1257);
		formatVersionMap.put(100, 1257);
		formatVersionMap.put(101, 1257);
		formatVersionMap.put(102, 1257);
		formatVersionMap.put(103, 1257);
		formatVersionMap.put(104, 1257);
		formatVersionMap.put(105, 1257);
		formatVersionMap.put(50, 137);
		formatVersionMap.put(51, 137);
		formatVersionMap.put(52, 137);
		formatVersionMap.put(53, 137);
		formatVersionMap.put(54, 137);
		formatVersionMap.put(60, 235);
		formatVersionMap.put(61, 235);
		formatVersionMap.put(70, 201);
		formatVersionMap.put(71, 201);
		formatVersionMap.put(72, 201);
		formatVersionMap.put(73, 201);
		formatVersionMap.put(80, 169);
	}

	private static int getFormatFlags(int saveFormat)
	{
		RefInt tempRef_Flags = new RefInt(0);
		// An unmapped format throws IllegalArgumentException; for example, format 31 yields 2272.
		boolean missing = !com.belvovio.editor.internal.support.internal.MapUtil.tryGet(formatVersionMap, (Integer)saveFormat, tempRef_Flags);
		int flags = tempRef_Flags.get();
		if (missing)
		{
			throw new IllegalArgumentException(new StringBuilder("Specified argument was out of the range of valid values.\r\nParameter name: ").append(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {})).toString());
		}

		return flags;
	}
}
