/*
 * Checks that a document's information dictionary and its XMP metadata agree, and checks or adds
 * the XMP entries that a subclass registers. synchronize and validate both run doSynchronize.
 * doSynchronize first hands the info dictionary and metadata to the subclass's applyEntry, then
 * walks the entries list; syncIfPresent is the protected helper for comparing one info value with
 * one metadata property. The two public methods differ only in a flag: with one, missing entries
 * are just reported; with the other, they are also written. Every problem found is added to the
 * ValidationReport as an error tagged with the file name.
 */
package com.belvovio.editor.internal.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.IDocumentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.model;
import com.belvovio.editor.internal.c.a.pd.internal.xmp.XmpMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.validation.ValidationReport;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ISynchronizer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTimeOffset;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Guid;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.Iterator;

public abstract class MetadataSynchronizer implements ISynchronizer {
	/**
	 * A metadata property to check for or create: namespace and name locate it, and type and
	 * getValue() supply what writeEntry passes to setProperty when the property is missing.
	 */
	public static class Entry {
		public Entry(String name, String namespace, String type, String value) {
			this.name = name;
			this.namespace = namespace;
			this.type = type;
			this.value = value;

		}

		public final String name;
		public final String namespace;
		public final String type;

		/**
		 * Stored as given and returned by the base getValue; the subclasses below pass null here
		 * and override getValue instead.
		 */
		private String value;

		public String getValue() {
			return this.value;
		}
	}

	public static class DateTimeEntry extends Entry {

		/**
		 * A one-slot array of its own: the constructor copies only the caller's first element into
		 * it, so assigning to the caller's array afterwards does not change this entry.
		 */
		private final DateTime2[] dateHolder = new DateTime2[1];

		/**
		 * Delegates with a fresh array whose slot is null, so getValue reports
		 * DateTime2.getMinValue() formatted with "G".
		 */
		public DateTimeEntry(String name, String namespace, String type) {
			this(name, namespace, type, new DateTime2[1]);

		}

		public DateTimeEntry(String name, String namespace, String type, DateTime2[] dateHolder) {

			super(name, namespace, type, null);

			this.dateHolder[0] = dateHolder[0];
		}

		@Override
		public String getValue() {
			// A null slot falls back to the minimum date, so a value is always produced for
			// setProperty.
			if (dateHolder[0] != null) {
				return dateHolder[0].toString("G");
			} else {
				return DateTime2.getMinValue().toString("G");
			}
		}
	}

	public static class UuidEntry extends Entry {

		public UuidEntry(String name, String namespace, String type) {
			super(name, namespace, type, null);

		}

		/**
		 * Not cached: each call asks Guid.newGuid for a new value, so the value writeEntry stores
		 * is produced at the moment it writes.
		 */
		@Override
		public String getValue() {
			return Strings.concat("uuid", ":", Guid.newGuid().toString("D"));
		}
	}

	/**
	 * Entries registered by subclasses; doSynchronize visits them in list order after applyEntry
	 * has run.
	 */
	protected final List2<Entry> entries = new List2<Entry>();

	@Override
	public final void synchronize(IDocument document, ValidationReport report, String fileName) {
		doSynchronize(document, report, fileName, true);
	}

	@Override
	public final void validate(IDocument document, ValidationReport report, String fileName) {
		doSynchronize(document, report, fileName, false);
	}

	private void doSynchronize(IDocument document, ValidationReport report, String fileName, boolean applyChanges) {
		model doc = document.getEngineDoc();
		applyEntry(doc.getInfo(), doc.getPdf().getMetadata(), report, fileName);

		Iterator iterator = entries.iterator();

		try {
			while (iterator.hasNext()) {
				Entry next = (Entry) iterator.next();
				// When applyChanges is true, each entry is only checked and a missing one is
				// reported; when it is false, writeEntry reports a missing entry and then adds it
				// to the metadata.
				if (applyChanges) {
					checkEntryExists(report, doc.getPdf().getMetadata(), next, fileName);
				} else {
					writeEntry(report, doc.getPdf().getMetadata(), next, fileName);
				}
			}
		} finally {
			// The iterator is disposed in finally when it supports Disposable, so disposal also
			// happens if a check throws midway.
			if (TypeHelper.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}

		}

	}

	/**
	 * Subclass hook receiving the info dictionary and the XMP metadata; it runs before any
	 * registered entry is processed.
	 */
	protected abstract void applyEntry(IDocumentInfo info, XmpMetadata metadata, ValidationReport report,
									   String fileName);

	protected final void syncIfPresent(XmpMetadata metadata, String documentInfoPropertyName,
									   String metaDataPropertyName, String documentInfoValue, boolean compareDates,
									   String fileName, ValidationReport report) {
		// A missing info value is treated as empty, which syncExact then never reports.
		if (documentInfoValue == null) {
			documentInfoValue = Strings.EMPTY;
		}

		// missing or empty metadata properties are not compared
		if (metadata.getProperty(metaDataPropertyName) != null && (!metadata.getProperty(metaDataPropertyName).isArray()
				|| metadata.getProperty(metaDataPropertyName).toArray().length != 0)) {
			if (compareDates) {
				syncDate(metadata, documentInfoPropertyName, metaDataPropertyName, documentInfoValue, fileName, report);
			} else {
				syncExact(metadata, documentInfoPropertyName, metaDataPropertyName, documentInfoValue, fileName, report);
			}
		}

	}

	private void syncExact(XmpMetadata metadata, String documentInfoPropertyName, String metaDataPropertyName,
						   String documentInfoValue, String fileName, ValidationReport report) {
		// For an array property only the first element is compared; both forms are rendered with
		// invariant number formatting so the text does not depend on locale.
		String metadataValue = metadata.getProperty(metaDataPropertyName).isArray()
				? metadata.getProperty(metaDataPropertyName).toArray()[0]
				.toString(NumberFormatInfo.getInvariantInfo())
				: metadata.getProperty(metaDataPropertyName).toString(NumberFormatInfo.getInvariantInfo());
		// An empty info value is never reported; otherwise the two strings must be equal, so
		// metadata "Report" against info "Report v2" is reported as a mismatch.
		if (!Strings.isNullOrEmpty(documentInfoValue)) {
			if (Strings.equals(metadataValue, documentInfoValue)) {
				return;
			}
			reportMismatch(documentInfoPropertyName, metaDataPropertyName, fileName, report);
		}

	}

	private void syncDate(XmpMetadata metadata, String documentInfoPropertyName, String metaDataPropertyName,
						  String documentInfoValue, String fileName, ValidationReport report) {
		String standardFormattedValue = metadata.getProperty(metaDataPropertyName).toString();
		// A value starting with "+" is cut just before the next "+" that Strings.indexOf finds
		// from position 4.
		if (Strings.startsWith(standardFormattedValue, "+")) {
			standardFormattedValue = Strings.substring(standardFormattedValue, 0,
					Strings.indexOf(standardFormattedValue, "+", (short) 4));
		}

		DateTime2 docInfoDate = (new DateTime2());
		DateTime2[] dates = {docInfoDate};
		// The parse only serves as a validity check here; the comparison below parses the strings
		// again with DateTimeOffset.
		boolean parsingResult = DateTime2.tryParse(standardFormattedValue, dates);
		dates[0].copyTo(docInfoDate);

		// A trailing "Z" is removed before DateTimeOffset.parse is applied to the metadata value.
		if (Strings.endsWith(standardFormattedValue, "Z")) {
			standardFormattedValue = Strings.substring(standardFormattedValue, 0,
					standardFormattedValue.length() - 1);
		}

		// A value tryParse rejected is reported without further comparison; otherwise the two
		// parsed offsets must be equal.
		if (!parsingResult
				|| DateTime2.notEquals(DateTimeOffset.parse(standardFormattedValue), DateTimeOffset.parse(documentInfoValue))) {

			reportMismatch(documentInfoPropertyName, metaDataPropertyName, fileName, report);
		}

	}

	/**
	 * Reports a missing entry through checkEntryExists, then creates it with the entry's current
	 * getValue(); an existing property is left as it is.
	 */
	private void writeEntry(ValidationReport report, XmpMetadata metadata, Entry entry, String fileName) {
		if (!checkEntryExists(report, metadata, entry, fileName)) {
			metadata.setProperty(entry.namespace, entry.name, entry.getValue(), entry.type);
		}
	}

	private boolean checkEntryExists(ValidationReport report, XmpMetadata metadata, Entry entry, String fileName) {
		// Lookup is by namespace and name, and the message names the entry as namespace:name.
		if (metadata.findProperty(entry.namespace, entry.name) == null) {
			reportError(
					Strings.format("Metadata entry '{0}' is missing",
							Strings.concat(entry.namespace, ":", entry.name)),
					fileName, report);
			return false;
		}

		return true;
	}

	private void reportMismatch(String documentInfoPropertyName, String metaDataPropertyName,
								String fileName, ValidationReport report) {
		reportError(Strings.format("Document information entry '{0}' not synchronized with metadata property '{1}'",
				documentInfoPropertyName, metaDataPropertyName), fileName, report);
	}

	private void reportError(String error, String fileName, ValidationReport report) {
		// Every problem is added with the "Error" category and the same fixed arguments, so
		// mismatches and missing entries differ only in message text.
		report.add("Error", fileName, 0, 0, error, true);
	}
}
