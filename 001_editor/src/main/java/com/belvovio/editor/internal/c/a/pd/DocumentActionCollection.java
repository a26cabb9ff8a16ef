/*
 * Holds the document-level actions that run before or after saving, closing and printing, backed
 * by the catalog's AA dictionary in the engine document. The constructor reads each action from
 * existing AA entries under the keys WS, WC, DS, WP and DP. Each setter stores its action in a
 * field and writes the action's dictionary into AA under the same key. getAdditionalActions
 * supplies that AA dictionary, creating it on first use.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.nametree.NameTree;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

/**
 * Document actions associated with the events.
 */
public final class DocumentActionCollection {
	/**
	 * These fields stay null when the catalog has no AA entry at construction, and the matching
	 * getter then returns null.
	 */
	private PdfAction afterPrintingAction;
	private PdfAction beforeClosingAction;
	private PdfAction afterSavingAction;
	private PdfAction beforePrintingAction;
	private PdfAction beforeSavingAction;

	/**
	 * An action to be performed before the document is saved.
	 */
	public PdfAction getBeforeSaving() {
		return this.beforeSavingAction;
	}

	public void setBeforeSaving(PdfAction value) {
		this.beforeSavingAction = value;
		// value must not be null, because its dictionary is read right after the field is set; the
		// put replaces any earlier WS entry.
		this.getAdditionalActions().put("WS", beforeSavingAction.getDictionary());
	}

	/**
	 * An action to be performed before the document is closed.
	 */
	public PdfAction getBeforeClosing() {
		return this.beforeClosingAction;
	}

	public void setBeforeClosing(PdfAction value) {
		this.beforeClosingAction = value;
		this.getAdditionalActions().put("WC", beforeClosingAction.getDictionary());
	}

	/**
	 * An action to be performed after the document is saved.
	 */
	public PdfAction getAfterSaving() {
		return this.afterSavingAction;
	}

	public void setAfterSaving(PdfAction value) {
		this.afterSavingAction = value;
		this.getAdditionalActions().put("DS", afterSavingAction.getDictionary());
	}

	/**
	 * An action to be performed before printing the document.
	 */
	public PdfAction getBeforePrinting() {
		return this.beforePrintingAction;
	}

	public void setBeforePrinting(PdfAction value) {
		this.beforePrintingAction = value;
		this.getAdditionalActions().put("WP", beforePrintingAction.getDictionary());
	}

	/**
	 * An action to be performed after the document is printed.
	 */
	public PdfAction getAfterPrinting() {
		return this.afterPrintingAction;
	}

	public void setAfterPrinting(PdfAction value) {
		this.afterPrintingAction = value;
		this.getAdditionalActions().put("DP", afterPrintingAction.getDictionary());
	}

	/**
	 * Assigned at the end of the constructor and read by getAdditionalActions on every setter
	 * call.
	 */
	PdfDocument engineDoc;

	public DocumentActionCollection(IDocument document) {
		// The five actions are read only when the catalog already has an AA entry; otherwise all
		// five fields keep their null default.
		if (document.getEngineDoc().getContent().asDictionary().containsKey("AA")) {
			PdfDictionary dict = document.getEngineDoc().getContent().asDictionary()
					.get("AA").asDictionary();

			// Each key feeds the field whose setter writes that same key, for example WS to
			// beforeSavingAction and DP to afterPrintingAction.
			this.beforeSavingAction = PdfAction.fromDictionary(TypeHelper
					.tryCast(dict.get("WS"), PdfDictionary.class));
			this.beforeClosingAction = PdfAction.fromDictionary(TypeHelper
					.tryCast(dict.get("WC"), PdfDictionary.class));
			this.afterSavingAction = PdfAction.fromDictionary(TypeHelper.tryCast(
					dict.get("DS"), PdfDictionary.class));
			this.beforePrintingAction = PdfAction.fromDictionary(TypeHelper.tryCast(
					dict.get("WP"), PdfDictionary.class));
			this.afterPrintingAction = PdfAction.fromDictionary(TypeHelper.tryCast(
					dict.get("DP"), PdfDictionary.class));
		}
		engineDoc = document.getEngineDoc();
	}

	/**
	 * Returns dictionary containing all document's additional actions, creating it and
	 * the JavaScript name tree when missing.
	 */
	private PdfDictionary getAdditionalActions() {

		PdfDictionary dict = DoubleUtil.getDictionaryEntry(
				engineDoc.getContent().asDictionary(), "AA");
		// When AA is absent, an empty dictionary is created and attached to the catalog, so the
		// first setter call adds AA.
		if (dict == null) {
			dict = new PageDictionary(engineDoc.getContent());
			engineDoc.getContent().asDictionary().put("AA", dict);
		}
		// Separately from AA, a JavaScript name tree is added to the Names dictionary when
		// missing, so every setter call leaves both in place.
		if (!engineDoc.getContent().getNames().containsKey("JavaScript")) {
			NameTree javascriptDictionary = PdfObjectFactory.createNameTree(
					(DocumentContext) engineDoc.getContent());
			engineDoc.getContent().getNames().add("JavaScript",
					javascriptDictionary);
		}
		return dict;
	}

}
