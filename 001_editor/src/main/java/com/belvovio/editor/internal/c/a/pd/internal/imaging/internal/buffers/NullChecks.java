package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * This class defines the null checks.
 */
final class NullChecks {
	/**
	 * Checks that specified parameter is not null.
	 *
	 * @param obj       The object.
	 * @param paramName Name of the param.
	 */
	public static void checkNotNull(Object obj, String paramName) {
		// Throws ArgumentNullException carrying paramName when the argument is null; otherwise
		// does nothing.
		if (obj == null) {
			throw new ArgumentNullException(paramName);
		}
	}

	/**
	 * Checks that specified parameter is not null.
	 *
	 * @param array     The object.
	 * @param paramName Name of the param.
	 */
	public static void checkNotNull(ArrayUtils array, String paramName) {
		// The typed overloads are chosen at compile time by the argument's static type. Each
		// follows the same contract as the Object overload.
		if (array == null) {
			throw new ArgumentNullException(paramName);
		}
	}

	/**
	 * Checks that specified parameter is not null.
	 *
	 * @param obj       The object.
	 * @param paramName Name of the param.
	 */
	public static void checkNotNull(Stream2 obj, String paramName) {
		if (obj == null) {
			throw new ArgumentNullException(paramName);
		}
	}

	/**
	 * Checks that specified parameter is not null.
	 *
	 * @param line      The line reference.
	 * @param paramName Name of the param.
	 */
	public static void checkNotNull(String line, String paramName) {
		if (line == null) {
			throw new ArgumentNullException(paramName);
		}
	}
	/**
	 * Same contract for ImageLoadOptions, ImageOptionsBase2 and RasterImage2 arguments.
	 */
	public static void checkNotNull(ImageLoadOptions line, String paramName) {
		if (line == null) {
			throw new ArgumentNullException(paramName);
		}
	}
	public static void checkNotNull(ImageOptionsBase2 line, String paramName) {
		if (line == null) {
			throw new ArgumentNullException(paramName);
		}
	}
	public static void checkNotNull(RasterImage2 line, String paramName) {
		if (line == null) {
			throw new ArgumentNullException(paramName);
		}
	}	
	/**
	 * Prevents a default instance of the NullChecks class from being created.
	 */
	private NullChecks() {
	}
}
