/*
 * Writes a chart-data workbook into a ZipTarget as an OPC package. save is the only public method.
 * It creates the package and a ChartDataContext held in writerContext, then adds the workbook part
 * with a content type picked from the workbook and writes that part's relationships and body. Next
 * it adds core, app and custom document properties, styles and shared strings, and finally saves
 * the package. Each private helper except createPartWriter reads writerContext, so they must run
 * after save assigns it, and one instance serves exactly one save call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.opc.contenttypes.CorePropertiesContentType;
import com.belvovio.editor.internal.opc.contenttypes.CustomPropertiesContentType;
import com.belvovio.editor.internal.opc.contenttypes.ExtendedPropertiesContentType;
import com.belvovio.editor.internal.opc.contenttypes.MacroEnabledSheetContentType;
import com.belvovio.editor.internal.opc.contenttypes.MacroEnabledTemplateType;
import com.belvovio.editor.internal.opc.contenttypes.OfficeDocumentPart;
import com.belvovio.editor.internal.c.a.s.internal.opc.OpcPackage;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.SharedStringsContentType;
import com.belvovio.editor.internal.opc.contenttypes.SpreadsheetMainContentType;
import com.belvovio.editor.internal.opc.contenttypes.StylesContentType;
import com.belvovio.editor.internal.opc.contenttypes.TemplateContentType;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;

class XlsxWorkbookWriter {
	/**
	 * Null until save runs, then shared by every serializer the helpers construct, so any helper
	 * called before save assigns it would pass null.
	 */
	private ChartDataContext writerContext;

	/**
	 * One-shot guard: flips to true on the first save and is never reset.
	 */
	private boolean written = false;

	public void save(ChartDataWorkbook workbook, ZipTarget zipTarget, int outputType) {
		// A second call throws before touching writerContext or the zip target.
		if (written)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("XlsxSerializator instance can call WriteWorkbookToZipFile() method only once.");

		// Set before any work, so a save that throws partway still leaves the instance unusable
		// for another attempt.
		written = true;
		OpcPackage opcPackage = new OpcPackage();
		writerContext = new ChartDataContext(opcPackage, workbook);

		// b4() runs only when it() returns non-null; a null result skips it and saving continues.
		if (workbook.it() != null) {
			workbook.b4();
		}

		workbook.ky.w9();

		// the content type comes from the workbook itself; outputType is not used
		RelationshipsPart relationshipsPart = opcPackage.createPart("/xl/workbook.xml", null, createPartWriter(workbook.ut()));
		// Relationships for the workbook part are written into it before WorkbookSerializer writes
		// the workbook body.
		writeWorkbookRelationships(workbook, relationshipsPart);

		WorkbookSerializer workbookSerializer = new WorkbookSerializer(relationshipsPart, writerContext);
		workbookSerializer.writeWorkbook(workbook);
		// The package-level relationship to the workbook part is added here, before writeStyles
		// and writeSharedStrings look up getMainPart().
		opcPackage.getRelationships().addRelationship(relationshipsPart);

		// Core properties are skipped if "/docProps/core.xml" already exists, and custom
		// properties are skipped when there are none; app properties, styles and shared strings
		// are always added.
		writeCoreProperties(opcPackage, workbook);
		writeAppProperties(opcPackage, workbook);
		writeCustomProperties(opcPackage, workbook);
		writeStyles(opcPackage, workbook);
		writeSharedStrings(opcPackage, workbook);

		// zipTarget is used only here, after every part has been created and written.
		opcPackage.save(zipTarget);
	}

	/**
	 * Maps 0 to SpreadsheetMainContentType, 1 to MacroEnabledSheetContentType, 2 to
	 * TemplateContentType and 3 to MacroEnabledTemplateType; for example, ut() returning 2 gives a
	 * template part. Any other value, such as 4 or -1, throws ArgumentOutOfRangeException naming
	 * "outputType".
	 */
	private OfficeDocumentPart createPartWriter(int outputType) {
		OfficeDocumentPart officeDocumentPart;
		switch (outputType) {
			case 0:
				officeDocumentPart = new SpreadsheetMainContentType();
				break;
			case 1:
				officeDocumentPart = new MacroEnabledSheetContentType();
				break;
			case 2:
				officeDocumentPart = new TemplateContentType();
				break;
			case 3:
				officeDocumentPart = new MacroEnabledTemplateType();
				break;
			default:
				throw new ArgumentOutOfRangeException("outputType");
		}
		return officeDocumentPart;
	}

	private void writeSharedStrings(OpcPackage opcPackage, ChartDataWorkbook workbook) {
		final String sharedStringsUri = "/xl/sharedStrings.xml";
		// Unlike the document-property parts, shared strings and styles are linked from
		// getMainPart()'s relationships rather than the package's own.
		RelationshipsPart relationshipsPart = opcPackage.createPart(sharedStringsUri, null, new SharedStringsContentType());

		SharedStringsPart sharedStrings = new SharedStringsPart(relationshipsPart, writerContext);
		sharedStrings.writeSharedStrings(workbook);

		opcPackage.getMainPart().getRelationships().addRelationship(relationshipsPart);
	}

	private void writeStyles(OpcPackage opcPackage, ChartDataWorkbook workbook) {
		final String styleSheetUri = "/xl/styles.xml";
		RelationshipsPart relationshipsPart = opcPackage.createPart(styleSheetUri, null, new StylesContentType());

		StyleSheetSerializer styleSerilizer = new StyleSheetSerializer(relationshipsPart, writerContext);
		styleSerilizer.writeStyleSheet(workbook);

		opcPackage.getMainPart().getRelationships().addRelationship(relationshipsPart);
	}

	private void writeWorkbookRelationships(ChartDataWorkbook workbook, RelationshipsPart relationshipsPart) {
		PresentationContext presentationContext = workbook.po();
		// The bulk call covers the slide id generator and slides together, and the loop then calls
		// writeSeriesPoint once for each SenderFaxField it yields, with the context from
		// writerContext.
		ChartSeriesWriter2.writeSeriesPoints(relationshipsPart, presentationContext.getSlideIdGenerator(), presentationContext.getSlides());

		for (SenderFaxField senderFaxField : presentationContext.getSlideIdGenerator()) {
			ChartSeriesWriter2.writeSeriesPoint(writerContext.getPmContext(), senderFaxField);
		}

	}

	private void writeCoreProperties(OpcPackage opcPackage, ChartDataWorkbook workbook) {
		// Returns early when the core part already exists, so a second core part is never created.
		if (opcPackage.getPart("/docProps/core.xml") != null)
			return;

		RelationshipsPart relationshipsPart = opcPackage.createPart("/docProps/core.xml", null, new CorePropertiesContentType());
		CoreDocumentPropertiesSerializer corePropertiesSerializer = new CoreDocumentPropertiesSerializer(relationshipsPart, writerContext);
		corePropertiesSerializer.writeProperties(workbook.po().getDocumentProperties());

		opcPackage.getRelationships().addRelationship(relationshipsPart);
	}

	private void writeAppProperties(OpcPackage opcPackage, ChartDataWorkbook workbook) {
		final String extendedDocumentPropertiesUri = "/docProps/app.xml";
		RelationshipsPart relationshipsPart = opcPackage.createPart(extendedDocumentPropertiesUri, null, new ExtendedPropertiesContentType());

		ExtendedPropertiesSerializer extendedPropertiesSerializer = new ExtendedPropertiesSerializer(relationshipsPart, writerContext);
		// The second argument is always null from this writer.
		extendedPropertiesSerializer.writeProperties(workbook.po().getDocumentProperties(), null);

		opcPackage.getRelationships().addRelationship(relationshipsPart);
	}

	private void writeCustomProperties(OpcPackage opcPackage, ChartDataWorkbook workbook) {
		// With zero custom properties, neither "/docProps/custom.xml" nor its relationship is
		// created.
		if (workbook.po().getDocumentProperties().getCountOfCustomProperties() > 0) {
			final String customDocPropsUri = "/docProps/custom.xml";
			RelationshipsPart relationshipsPart = opcPackage.createPart(customDocPropsUri, null, new CustomPropertiesContentType());
			// Here the relationship is added before the content is written, the reverse of the
			// order used by the other part writers.
			opcPackage.getRelationships().addRelationship(relationshipsPart);

			CustomPropertiesPart extendedPropertiesSerializer = new CustomPropertiesPart(relationshipsPart, writerContext);
			extendedPropertiesSerializer.writeCustomProperties(workbook.po().getDocumentProperties());
		}
	}
}
