/*
 * Finds where the last occurrence of any of several strings begins, searching backward from a
 * position in a TokenSource. Each string is first encoded through PdfEncoding. The data is read in
 * windows of 1 MiB, moving toward the start, and consecutive windows overlap by the longest
 * pattern length so that a match crossing a window edge is not missed. The result is an absolute
 * position, or -1 when nothing matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.optimization;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.PdfEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.TokenSource;

public class StreamSearch {
	/**
	 * Scans from max minus the pattern length down to 0, so it returns the last full match within
	 * the first max bytes.
	 */
	private static int indexOf(byte[] searchIn, int max, byte[] searchFor) {
		for (int i = max - searchFor.length; i >= 0; i--) {
			boolean found = true;
			for (int j = 0; j < searchFor.length; j++) {
				if ((searchIn[i + j] & 0xff) != (searchFor[j] & 0xff)) {
					found = false;
					break;
				}
			}
			if (found) {
				return i;
			}
		}

		return -1;
	}

	public static long findLastMatch(TokenSource obj, String[] searchFor, long position) {
		int maxPattern = 0;
		byte[][] searchForBytes = new byte[searchFor.length][];

		for (int i = 0; i < searchFor.length; i++) {
			searchForBytes[i] = PdfEncoding.getInstance().encode(searchFor[i]);
			if (searchForBytes[i].length > maxPattern) {
				maxPattern = searchForBytes[i].length;
			}
		}

		TokenSource data = obj;

		byte[] buffer = new byte[1024 * 1024];
		// -1 means the search starts from the end of the data.
		if (position == -1) {
			position = data.getLength();
		}

		long bufStart = position - buffer.length;
		if (bufStart < 0) {
			bufStart = 0;
		}
		long bufEnd = position;

		data.seek(bufStart, 0);

		while (bufEnd > 0) {
			int read = buffer.length;
			if (bufStart + read > bufEnd) {
				read = (int) (bufEnd - bufStart);
			}

			bufEnd = data.getPosition();

			int readed = data.readBytesInto(buffer, 0, read);

			int pos = -1;
			for (int i = 0; i < searchForBytes.length; i++) {
				int matchPos = indexOf(buffer, readed, searchForBytes[i]);
				// Among all the patterns, the match that starts latest wins.
				if (matchPos != -1 && pos < matchPos) {
					pos = matchPos;
				}
			}

			if (pos != -1) {
				// Go back to get to our last match in the buffer.
				data.seek(-(readed - pos), 1);
				return data.getPosition();
			}

			// Check if we were at the start.
			if (data.getPosition() == readed) {
				// We hit the start of the stream
				break;
			}

			// The next window ends maxPattern bytes past the start of the previous window.
			bufStart = data.getPosition() - readed - buffer.length + maxPattern;
			if (bufStart < 0) {
				bufStart = 0;
			}

			data.seek(bufStart, 0);
		}

		return -1;
	}
}
