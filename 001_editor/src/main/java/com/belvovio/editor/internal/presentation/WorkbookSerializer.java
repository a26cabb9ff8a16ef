/*
 * Reads and writes the workbook part of an embedded chart spreadsheet. readWorkbook finds the
 * workbook element, registers defined names, then creates and fills one worksheet per sheet entry
 * through its relationship, and stores the remaining workbook children in the workbook's
 * preserved-parts context. writeWorkbook creates and links a package part for each worksheet,
 * numbers the sheets from 1, restores the preserved children from that context and emits the
 * workbook element. Both methods bracket their work with the base class's begin and end calls, and
 * each child must use the same context property on both sides for it to round-trip.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.components.office.presentation.internal.packaging.Delegates;
import com.belvovio.editor.internal.opc.contenttypes.PackagePart;
import com.belvovio.editor.internal.components.office.presentation.internal.packaging.PartCreationOptions;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection;
import com.belvovio.editor.internal.components.office.presentation.internal.spreadsheetml.DefinedNameElement;
import com.belvovio.editor.internal.components.office.presentation.internal.spreadsheetml.FileRecoveryPrElement;
import com.belvovio.editor.internal.components.office.presentation.internal.spreadsheetml.SheetElement;
import com.belvovio.editor.internal.components.office.presentation.internal.spreadsheetml.WorkbookElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class WorkbookSerializer extends ZoomShapeBase {
	final void readWorkbook(ChartDataWorkbook workbook) {
		beginRead(new String[0]);
		while (getReader().read()) {
			// Only nodes of type 1 named workbook are parsed; every other node is passed over.
			if (getReader().getNodeType() == 1 && "workbook".equals(getReader().getLocalName())) {
				WorkbookElement wb = new WorkbookElement(getReader());

				// read defined names first
				if (wb.getDefinedNames() != null) {
					// Defined names are registered before any sheet is created, so they are
					// already present when sheet data is read.
					for (DefinedNameElement definedName : wb.getDefinedNames().getItems()) {
						workbook.addDefinedName(definedName.getName(),
							definedName.getValue());
					}
				}

				// read sheets
				RelationshipCollection wbRels = getOwnerFrame().getPartRelationships();
				for (SheetElement sheet : wb.getSheets().getItems()) {
					// Each sheet entry is resolved to its worksheet part through the workbook
					// relationships, and that part's own relationships are loaded before the part
					// is read.
					PackagePart worksheetPart = wbRels.getById(sheet.getRelationId())
						.getPart();
					worksheetPart.setRelationships(getOwnerFrame().getRelationshipSource().getRelationships(
						worksheetPart.getPath()));

					ChartWorksheetWriter reader = new ChartWorksheetWriter(
						worksheetPart,
						getOwnerFrame());
					try {
						// create the sheet first, then populate it with data
						ChartDataWorksheet worksheet = ((ChartDataWorksheetCollection) workbook
							.getWorksheets()).addNew();
						worksheet.setSheetId(sheet.getSheetId());
						worksheet.setSheetName(sheet.getName());
						reader.writeWorksheet(worksheet);
						getOwnerFrame().getWorksheetsByPart().addItem(
							worksheetPart.getPartName(), worksheet);
					} finally {
						// The reader is disposed even when filling the sheet throws.
						if (reader != null)
							reader.dispose();
					}
				}

				// Workbook children that are not otherwise modelled are kept in context properties
				// with unrelated names; writeWorkbook reads each one back from the same property,
				// e.g. bookViews travels through the theme-part slot.
				final PresentationContext presentationContext = workbook.getPreservedParts();
				presentationContext.setThemePart(wb.getBookViews());
				presentationContext.setCommentAuthorsPart(wb.getCalcPr());
				presentationContext.setCoreProps(wb.getCustomWorkbookViews());
				presentationContext.setPresPropsPart(wb.getDefinedNames());
				presentationContext.setViewPropsPart(wb.getExternalReferences());
				presentationContext.setSlideParts(wb.getFileRecoveryPrs());
				presentationContext.setSlideMasterPart(wb.getFileSharing());
				presentationContext.setPresentationPart(wb.getFileVersion());
				presentationContext.setTableStylesPart(wb.getFunctionGroups());
				presentationContext.setCustomXmlPart(wb.getOleSize());
				presentationContext.setAppProps(wb.getPivotCaches());
				presentationContext.setThumbnailPart(wb.getSmartTagPr());
				presentationContext.setPrinterSettingsPart(wb.getSmartTagTypes());
				presentationContext.setContentTypes(wb.getWebPublishObjects());
				presentationContext.setFontTablePart(wb.getWebPublishing());
				presentationContext.setNotesPart(wb.getWorkbookPr());
				presentationContext.setHandoutPart(wb.getWorkbookProtection());
				presentationContext.setRelationships(wb.getExtLst());
			}
		}
		endRead();
	}

	final void writeWorkbook(ChartDataWorkbook workbook) {
		beginWrite();

		// the workbook
		WorkbookElement wb = new WorkbookElement();


		// Sheet ids are assigned 1, 2, 3 in iteration order, regardless of any id read earlier.
		long num = 1;
		Iterator iterator = workbook.getWorksheets().iterator();
		try {
			while (iterator.hasNext()) {
				ChartDataWorksheet worksheet = (ChartDataWorksheet) iterator.next();
				// The IntProvider supplies the save context's next sheet file number for the
				// part-name template; its delegate id combines the context's identity hash with a
				// fixed label.
				PackagePart part = getFillProperties().getPackage().createPart(
					"/xl/worksheets/sheet{0}.xml",
					new Delegates.IntProvider() {
						@Override
						public String getDelegateId() {
							return System.identityHashCode(getFillProperties()) + "Aspose.Slides.XlsxSerialization.XlsxSerializationContext.GetNextSheetFileNumber()";
						}

						@Override
						public int getCode() {
							return getFillProperties().getNextSheetFileNumber();
						}
					},
					new PartCreationOptions());
				ChartWorksheetWriter writer = new ChartWorksheetWriter(
					part, getFillProperties(), worksheet);
				writer.writeWorksheetData(worksheet);

				// The new part is linked from the workbook part, and the relationship id is stored
				// on the sheet entry so that a reader can resolve the part as readWorkbook does.
				Relationship rel = getPart().getRelationships().addRelationship(part);
				SheetElement sheet = wb.getSheets().addNew();
				sheet.setRelationId(rel.getRelationshipId());
				sheet.setSheetId(num++);
				sheet.setName(worksheet.getName());
			}
		} finally {
			// The iterator is disposed only if it implements IDisposable, and this happens even
			// when writing a sheet throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		final PresentationContext presentationContext = workbook.getPreservedParts();
		wb.setBookViews(presentationContext.getThemePart());
		wb.setCalcPr(presentationContext.getCommentAuthorsPart());
		wb.setCustomWorkbookViews(presentationContext.getCoreProps());
		wb.setDefinedNames(presentationContext.getPresPropsPart());
		wb.setExternalReferences(presentationContext.getViewPropsPart());
		// File recovery entries form a collection and are added one by one; a null collection adds
		// none.
		if (presentationContext.getSlideParts() != null) {
			for (FileRecoveryPrElement item : presentationContext.getSlideParts()) {
				wb.addFileRecoveryPr(item);
			}
		}
		wb.setFileSharing(presentationContext.getSlideMasterPart());
		wb.setFileVersion(presentationContext.getPresentationPart());
		wb.setFunctionGroups(presentationContext.getTableStylesPart());
		wb.setOleSize(presentationContext.getCustomXmlPart());
		wb.setPivotCaches(presentationContext.getAppProps());
		wb.setSmartTagPr(presentationContext.getThumbnailPart());
		wb.setSmartTagTypes(presentationContext.getPrinterSettingsPart());
		wb.setWebPublishObjects(presentationContext.getContentTypes());
		wb.setWebPublishing(presentationContext.getFontTablePart());
		wb.setWorkbookPr(presentationContext.getNotesPart());
		wb.setWorkbookProtection(presentationContext.getHandoutPart());
		wb.setExtLst(presentationContext.getRelationships());

		// The element is written only after every sheet part and relationship exists, since the
		// sheets list carries their relationship ids.
		wb.writeElement(null, getWriter(), "workbook");

		endWrite();
	}

	public WorkbookSerializer(PackagePart part, WorkbookLoadContext context) {
		super(part, context);
	}

	public WorkbookSerializer(PackagePart part, WorkbookSaveContext context) {
		super(part, context);
	}
}
