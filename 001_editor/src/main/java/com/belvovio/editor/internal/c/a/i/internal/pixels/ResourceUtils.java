/*
 * Static helpers for opening a buffered file stream, decoding text to bytes, finding where a class
 * was loaded from, and reshuffling a string.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

public final class ResourceUtils {
	private ResourceUtils() {
	}

	public static InputStream openBuffered(File file) throws FileNotFoundException {
		return new BufferedInputStream(new FileInputStream(file));
	}

	static byte[] toBytes(String baseStringInput) {
		// A null result from the decoder becomes a FrameworkException, so this method either
		// throws or returns a non-null array.
		byte[] converted = TextDecoder.decode(baseStringInput);
		if (converted == null) {
			throw new FrameworkException("The string contains invalid characters");
		}

		return converted;
	}

	static String getClassLocation(Class<?> type) {
		String typeName = "/" + type.getName().replace('.', '/') + ".class";
		URL codeBase = type.getResource(typeName);
		if (codeBase == null) {
			return StringHelper.EMPTY;
		}

		String currentPath = codeBase.toString();
		// Strips the class's own resource path from its URL, leaving the classpath root;
		// file:/app/classes/com/x/Y.class minus /com/x/Y.class gives file:/app/classes.
		return currentPath.substring(0, currentPath.length() - typeName.length());
	}

	static String getPackagePath(Class<?> type) {
		String currentPath = getClassLocation(type);
		// Takes the text between the first and last slash, so file:/app/classes yields app.
		return currentPath.substring(currentPath.indexOf('/') + 1, currentPath.lastIndexOf('/'));
	}

	static String getFirstSegment(String value) {
		String[] segments = StringHelper.split(value, '.');

		return (segments.length > 0) ? segments[0] : value;
	}

	static String swapHalves(String word) {
		StringBuilder result = new StringBuilder();

		int wordLength = word.length();
		int firstHalfEnd = wordLength / 2;
		int secondHalfBegin = firstHalfEnd;

		int firstHalfIdx = wordLength - 1;
		int secondHalfIdx = 0;

		// Appends the second half backwards, then the first half in order, all lowercased; for
		// Abcde the split index is 2, giving edc and then ab, so edcab.
		while (firstHalfIdx >= secondHalfBegin) {
			result.append(CharHelper.toLowerCurrent(word.charAt(firstHalfIdx--)));
		}

		while (secondHalfIdx < firstHalfEnd) {
			result.append(CharHelper.toLowerCurrent(word.charAt(secondHalfIdx++)));
		}
		return result.toString();
	}
}
