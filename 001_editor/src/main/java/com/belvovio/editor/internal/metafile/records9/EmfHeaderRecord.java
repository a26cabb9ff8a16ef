/*
 * Wraps a record with a header object, the raw header bytes, a description buffer and the
 * description text. The constructor taking a generic record starts with a fresh EmfHeader. The
 * metafile constructor leaves the header null. The copy constructor takes over the other record's
 * header and both arrays by reference, so changes to them show through both records. toString,
 * equality and hashing all cover the four added fields on top of the parent's.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfHeader;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfHeaderRecord extends EmfRecord2 {
	private EmfHeader header;
	private byte headerRecordBuffer[];
	private byte descriptionBuffer[];
	private String description;

	public EmfHeaderRecord(EmfRecord2 obj) {
		super(obj);
		// Only this constructor creates a header. The metafile constructor below leaves it null,
		// and hashCode and toString tolerate that.
		setHeader(new EmfHeader());
	}

	public EmfHeaderRecord(EmfHeaderRecord obj) {
		super(obj);
		setDescription(obj.getDescription());
		// The setters only assign, so this record and obj share the same buffer arrays and header
		// instance.
		setDescriptionBuffer(obj.getDescriptionBuffer());
		setHeader(obj.getHeader());
		setHeaderRecordBuffer(obj.getHeaderRecordBuffer());
	}

	public EmfHeaderRecord(EmfMetafile source) {
		super(source);
	}

	public final EmfHeader getHeader() {
		return header;
	}

	public final void setHeader(EmfHeader value) {
		header = value;
	}

	public final byte[] getHeaderRecordBuffer() {
		return headerRecordBuffer;
	}

	public final void setHeaderRecordBuffer(byte[] value) {
		headerRecordBuffer = value;
	}

	public final byte[] getDescriptionBuffer() {
		return descriptionBuffer;
	}

	public final void setDescriptionBuffer(byte[] value) {
		descriptionBuffer = value;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String value) {
		description = value;
	}

	public String toString() {
		return StringHelper.format(
				"{0}, EmfHeader: {1}, EmfHeaderRecordBuffer: {2}, EmfDescriptionBuffer: {3}, EmfDescription: {4}",
				new Object[] { super.toString(), header, headerRecordBuffer, descriptionBuffer, description });
	}

	protected final boolean matchesFields(EmfHeaderRecord other) {
		return super.matchesFields(other) && ObjectHelper.areEqual(header, other.header)
				&& DrawingUtils.arraysEqual(headerRecordBuffer, other.headerRecordBuffer)
				&& DrawingUtils.arraysEqual(descriptionBuffer, other.descriptionBuffer)
				&& StringHelper.stringsEqual(description, other.description);
	}

	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj))
			return false;
		if (ObjectHelper.areSame(this, obj))
			return true;
		// Requires identical runtime classes, so an EmfPaletteRecord never equals an
		// EmfHeaderRecord with the same header fields.
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
			return false;
		return matchesFields((EmfHeaderRecord) obj);
	}

	public int hashCode() {
		int result = super.hashCode();
		// Each field that may be null contributes 0 instead of its hash, which keeps hashing valid
		// for records made through the metafile constructor.
		result = (result * 397) ^ (header != null ? header.hashCode() : 0);
		result = (result * 397) ^ (headerRecordBuffer != null ? ArrayHelper2.wrap(headerRecordBuffer).hashCode() : 0);
		result = (result * 397) ^ (descriptionBuffer != null ? ArrayHelper2.wrap(descriptionBuffer).hashCode() : 0);
		result = (result * 397) ^ (description != null ? description.hashCode() : 0);
		return result;
	}
}
