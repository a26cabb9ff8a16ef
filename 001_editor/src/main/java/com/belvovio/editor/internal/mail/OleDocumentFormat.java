/*
 * Defines a fixed set of shared format instances, each built from a Guid2 parsed from a decoded
 * string, with value equality on that identifier. The static getters hand out these shared
 * instances, and equals and hashCode compare identifiers. toString first matches known instances
 * by reference, then looks the identifier up in a per-instance dictionary, and finally builds a
 * bracketed fallback text.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public final class OleDocumentFormat {
	public static OleDocumentFormat getFormatE() {
		return formatE;
	}

	public static OleDocumentFormat getFormatF() {
		return formatF;
	}

	public static OleDocumentFormat getFormatB() {
		return formatB;
	}

	public static OleDocumentFormat getFormatD() {
		return formatD;
	}

	public static OleDocumentFormat getFormatC() {
		return formatC;
	}

	public static OleDocumentFormat getFormatG() {
		return formatG;
	}

	public static OleDocumentFormat getFormatH() {
		return formatH;
	}

	public static OleDocumentFormat getFormatI() {
		return formatI;
	}

	public static OleDocumentFormat getFormatJ() {
		return formatJ;
	}

	private final Dictionary<Guid2, String> formatNames;
	private final Guid2 identifier = new Guid2();

	/**
	 * Unlike the others this field is not final, so same-package code can replace it, and it has
	 * no public getter.
	 */
	static OleDocumentFormat unknownFormat = new OleDocumentFormat(
			new Guid2(StringDecoder.decode(new byte[] {})));
	static final OleDocumentFormat formatB = new OleDocumentFormat(new Guid2(
			StringDecoder.decode(new byte[] {})));
	static final OleDocumentFormat formatC = new OleDocumentFormat(new Guid2(
			StringDecoder.decode(new byte[] {})));
	static final OleDocumentFormat formatD = new OleDocumentFormat(new Guid2(
			StringDecoder.decode(new byte[] {})));
	static final OleDocumentFormat formatE = new OleDocumentFormat(new Guid2(
			StringDecoder.decode(new byte[] {})));
	static final OleDocumentFormat formatF = new OleDocumentFormat(new Guid2(
			StringDecoder.decode(new byte[] {})));
	static final OleDocumentFormat formatG = new OleDocumentFormat(new Guid2(
			StringDecoder.decode(new byte[] {})));
	static final OleDocumentFormat formatH = new OleDocumentFormat(new Guid2(
			StringDecoder.decode(new byte[] {})));
	static final OleDocumentFormat formatI = new OleDocumentFormat(new Guid2(
			StringDecoder.decode(new byte[] {})));
	static final OleDocumentFormat formatJ = new OleDocumentFormat(new Guid2(
			StringDecoder.decode(new byte[] {})));

	/**
	 * Each instance builds its own two-entry dictionary, with both entries mapping to
	 * MessageClasses.mailClass; these are the only names toString can find for identifiers not
	 * matched by reference.
	 */
	OleDocumentFormat(Guid2 guid) {
		guid.copyTo(identifier);
		formatNames = new Dictionary<Guid2, String>();
		formatNames.addItem(new Guid2(StringDecoder.decode(new byte[] {})), MessageClasses.mailClass);
		formatNames.addItem(new Guid2(StringDecoder.decode(new byte[] {})), MessageClasses.mailClass);
	}

	@Override
	public boolean equals(Object obj) {
		// When the cast yields null the result is false; otherwise only the identifiers are
		// compared, so distinct instances with equal Guid2 values are equal.
		OleDocumentFormat format = TypeConverter.castOrNull(obj,
				OleDocumentFormat.class);
		if (format == null) {
			return false;
		}

		return Guid2.areEqual(identifier, format.identifier);
	}

	@Override
	public int hashCode() {
		return identifier.hashCode();
	}

	@Override
	public String toString() {
		// These checks use reference identity, so an equal OleDocumentFormat built separately with
		// the same identifier skips them and falls through to the dictionary lookup. formatG,
		// formatH, formatI and unknownFormat always fall through.
		if (this == formatB) {
			return MessageClasses.mailClass;
		}

		if (this == formatC) {
			return MessageClasses.contactClass;
		}

		if (this == formatD) {
			return MessageClasses.meetingClass;
		}

		if (this == formatE) {
			return MessageClasses.reportClass;
		}

		if (this == formatF) {
			return MessageClasses.appointmentClass;
		}

		if (this == formatJ) {
			return StringDecoder.decode(new byte[] {});
		}

		if (formatNames.containsKey(identifier.copy())) {
			return formatNames.get_Item(identifier.copy());
		}

		// The fallback text is a decoded prefix, then the boxed identifier, then a closing
		// bracket.
		return StringHelper.concat(
				new Object[] { StringDecoder.decode(new byte[] {}),
						TypeConverter.box(identifier), "]" });
	}

	final Guid2 getIdentifier() {
		return identifier;
	}
}
