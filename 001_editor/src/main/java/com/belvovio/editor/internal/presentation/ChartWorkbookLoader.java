/*
 * Reads an embedded chart workbook package into a ChartDataWorkbook. load opens the package with a
 * callback that lets the package reader check the interruption token. It builds a context shared
 * by every part reader and records a format id from the root part's content type. It then reads
 * parts in a fixed order: signatures, shared strings, styles, workbook, calc chain, document
 * properties, relationships. Optional parts are skipped when absent, and linking runs last because
 * it looks up worksheets in the context by part name.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.opc.contenttypes.DigitalSignatureOriginType;
import com.belvovio.editor.internal.c.a.s.internal.packaging.PackageDocument;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsContentType;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ChartWorkbookLoader
{
	/**
	 * Replaced on every load and handed to each part reader, so it must be assigned before any
	 * reader is created.
	 */
	private ChartWorkbookContext context;
	private RelationshipsPart rootPart;

	public final void load(ChartDataWorkbook chartData, SeekableStream stream, BlobManager blobManager, InterruptionToken interruptionToken)
	{
		{
			// lets the package reader honour interruption requests
			PackageDocument doc = new PackageDocument(stream, new VoidCallback() {
				@Override
				public String getDelegateId()
				{
					// Combines the token's identity hash with fixed text, so callbacks for
					// different tokens carry different ids.
					return System.identityHashCode(interruptionToken) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
				}

				@Override
				public void invoke()
				{
					interruptionToken.throwIfInterruptionRequested();
				}
			});

			context = new ChartWorkbookContext(chartData, blobManager, interruptionToken);
			this.rootPart = doc.getRootPart();
			// A content type with no mapping gives format id 0.
			chartData.setFormatId(SpreadsheetTypeMap.getIdOrDefault(this.rootPart.ensureLoaded().getContentType(), 0));

			checkSignatures(doc, chartData.getWarningNotifier());
			loadSharedStrings(doc, chartData);
			loadStyleSheet(doc, chartData);
			loadWorkbook(doc, chartData);
			loadCalcChain(doc, chartData);
			loadProperties(doc, chartData);
			linkRelationships(doc, chartData, context);
		}
	}

	private void checkSignatures(PackageDocument doc, WarningNotifier warningNotifier)
	{
		// A signed package raises a warning and its signature relationships are removed.
		if (doc.getPackageRelationships().getRelationshipsByType(DigitalSignatureOriginType.RELATIONSHIP_TYPE).length > 0)
		{
			warningNotifier.notifyWarning();
			doc.getPackageRelationships().removeRelationshipsByType(DigitalSignatureOriginType.RELATIONSHIP_TYPE);
		}
	}

	private void loadSharedStrings(PackageDocument doc, ChartDataWorkbook chartData)
	{
		if (doc.getSharedStrings() != null)
		{
			SharedStringsPart reader = new SharedStringsPart(doc.getSharedStrings(), context);
			reader.readSharedStrings(chartData);
		}
	}

	private void loadStyleSheet(PackageDocument doc, ChartDataWorkbook chartData)
	{
		if (doc.getStyleSheet() != null)
		{
			StyleSheetSerializer handler = new StyleSheetSerializer(doc.getStyleSheet(), context);
			handler.readStyleSheet(chartData);
		}
	}

	private void loadWorkbook(PackageDocument doc, ChartDataWorkbook chartData)
	{
		// The workbook part is read unconditionally from the root part, unlike the optional parts
		// around it.
		WorkbookSerializer workbookSerializer = new WorkbookSerializer(doc.getRootPart(), context);
		workbookSerializer.readWorkbook(chartData);
	}

	private void loadCalcChain(PackageDocument doc, ChartDataWorkbook chartData)
	{
		if (doc.getCalcChain() != null)
		{
			CalcChainReader reader = new CalcChainReader(doc.getCalcChain(), context);
			reader.readWorkbook(chartData);
		}
	}

	private void loadProperties(PackageDocument doc, ChartDataWorkbook chartData)
	{
		if (doc.getCoreProps() != null)
		{
			CoreDocumentPropertiesSerializer reader = new CoreDocumentPropertiesSerializer(doc.getCoreProps(), context);
			reader.readProperties(chartData.getPresentationContext().getDocumentProperties());
		}

		if (doc.getExtendedProps() != null)
		{
			ExtendedPropertiesSerializer reader = new ExtendedPropertiesSerializer(doc.getExtendedProps(), context);
			reader.readProperties(chartData.getPresentationContext().getDocumentProperties());
		}

		if (doc.getCustomProps() != null)
		{
			CustomPropertiesPart reader = new CustomPropertiesPart(doc.getCustomProps(), context);
			reader.readCustomProperties(chartData.getPresentationContext().getDocumentProperties());
		}
	}

	static void linkRelationships(PackageDocument doc, ChartDataWorkbook chartData, ChartWorkbookContext context)
	{
		{
			PresentationContext presentationContext = chartData.getPresentationContext();
			// Registers each part that is not yet marked loaded and whose loaded content is not a
			// relationships part. It passes the relationship type's content type, or an empty
			// string when there is none. Marking the part loaded keeps a repeated pass from
			// registering it twice.
			for (RelationshipsPart part : doc.getAllParts())
			{
				if (! part.isLoaded() && !(TypeHelper.isInstance2(part.ensureLoaded(), RelationshipsContentType.class)))
				{
					presentationContext.getSlideIdGenerator().register(part.getPartName(), part.getContentType(), part.ensureLoaded().getContentType(), (part.ensureLoaded().getRelationshipType() != null) ? part.ensureLoaded().getRelationshipType().getContentType() : "", part.getRelationships());
					part.setLoaded(true);
				}
			}

			// Relationships of the root part are attached to the presentation's slide list.
			for (Relationship rel : doc.getRootPart().getRelationships().getRelationshipList())
			{
				collectFonts(presentationContext, presentationContext.getSlides(), rel);
			}

			// Ordered parts are copied into a list first, and that list is what gets iterated.
			List<RelationshipsPart> parts = new List<RelationshipsPart>();
			for (RelationshipsPart item : doc.getOrderedParts())
			{
				parts.addItem(item);
			}

			Iterator iterator = parts.iterator();
			try
			{
				while (iterator.hasNext())
				{
					RelationshipsPart part = (RelationshipsPart) iterator.next();
					// Each ordered part must match a worksheet registered under its part name. Its
					// relationships go into that worksheet's shape attribute children.
					ShapeAttributes target = ((ChartDataWorksheet) context.getWorksheets().get_Item(part.getPartName())).getShapeAttributes();
					for (Relationship rel : part.getRelationships().getRelationshipList())
					{
						collectFonts(presentationContext, target.getChildren(), rel);
					}
				}
			}
			finally
			{
				// the enumerator itself may hold resources
				if (TypeHelper.is(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
	}

	/**
	 * Always appends a descriptor built from the relationship's id, mode, target and part name.
	 * When a registered font exists for the target and has no path, its path is first filled from
	 * the target mode.
	 */
	private static void collectFonts(PresentationContext presentationContext, List<FontDescriptor2> targetFonts, Relationship rel)
	{
		EmbeddedFont fontData = presentationContext.getSlideIdGenerator().findFont(rel.getTargetUri());
		if (fontData != null)
		{
			if (StringHelper.isNullOrEmpty(fontData.getPath()))
			{
				fontData.setPath(rel.getTargetMode());
			}

			targetFonts.addItem(new FontDescriptor2(rel.getRelationshipId(), rel.getTargetMode(), rel.getTargetUri(), rel.getPartName()));
		}
		else
		{
			targetFonts.addItem(new FontDescriptor2(rel.getRelationshipId(), rel.getTargetMode(), rel.getTargetUri(), rel.getPartName()));
		}
	}
}
