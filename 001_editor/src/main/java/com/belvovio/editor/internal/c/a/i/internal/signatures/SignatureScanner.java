/*
 * Works out which known block layout sits at a stream offset and returns the tags read from it.
 * readEntries asks each registered matcher in turn, all sharing one output list, and stops at the
 * first matcher that reports a match.
 */
package com.belvovio.editor.internal.c.a.i.internal.signatures;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Signatures finder.
 */
public final class SignatureScanner {
	/**
	 * Registration order is priority order: a matcher that accepts the data hides every matcher
	 * after it, so a new matcher must be inserted where its match should win.
	 */
	private static final List<SignatureMatcher> signatureReaders = new List<SignatureMatcher>();

	static {
		SignatureScanner.signatureReaders.addItem(new AppleSignature());
		SignatureScanner.signatureReaders.addItem(new MakerHeaderSignature());
		SignatureScanner.signatureReaders.addItem(new ExifHeaderSignature());
		SignatureScanner.signatureReaders.addItem(new PrefixSignature());
		SignatureScanner.signatureReaders.addItem(new MarkerSignature());
		SignatureScanner.signatureReaders.addItem(new OffsetSignature());
		SignatureScanner.signatureReaders.addItem(new PrefixVariantSignature());
		SignatureScanner.signatureReaders.addItem(new FallbackSignature());
	}

	/**
	 * Reads the entries.
	 * 
	 * @param stream
	 *            The input reader.
	 * @param offset
	 *            The offset.
	 * 
	 * @return Signature content, or an empty array when no signature matches.
	 */
	public static TiffDataType[] readEntries(TiffStreamReader stream, long offset) {
		final List<TiffDataType> entries = new List<TiffDataType>();
		final Iterator iterator = SignatureScanner.signatureReaders.iterator();
		while (iterator.hasNext()) {
			final SignatureMatcher reader = (SignatureMatcher) iterator.next();
			// The first success returns everything collected in entries. If no matcher succeeds,
			// the method returns an empty array, never null.
			if (reader.tryRead(stream, offset, entries)) {
				return (TiffDataType[]) entries.toArray(new TiffDataType[0]);
			}
		}
		return new TiffDataType[0];
	}

	private SignatureScanner() {
	}
}
