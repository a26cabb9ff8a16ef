/*
 * Sets up a temporary-file storage sized rows times columns and picks how elements are read and
 * written: a buffered, serializing accessor for complex reference types or when the policy demands
 * it, else a direct accessor. Construction does all the work, so the getters only return what
 * initialize produced.
 */
package com.belvovio.editor.internal.pagedstorage;

import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.SerializationSurrogates;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.synchronization.NoAutoSerialization;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class CachedArrayHolder {
	private final Class elementType;
	private final LoadOptions2 accessorPolicy;
	private final int rowCount;
	private final int columnCount;
	private StorageAccessor accessor;
	private TempFileStorage storage;

	/**
	 * Initializes a new instance of the type
	 */
	public CachedArrayHolder(Class<?> elementType, LoadOptions2 accessorPloicy, int rowCount, int columnCount) {
		this.elementType = elementType;
		this.accessorPolicy = accessorPloicy;
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		// Runs last because it reads every field set above.
		initialize();
	}

	/**
	 * Gets the accessor to two-dimensional data array stored in the storage file
	 */
	public StorageAccessor getAccessor() {
		return accessor;
	}

	/**
	 * Gets storage where stored two-dimensional data array
	 */
	public TempFileStorage getStorage() {
		return storage;
	}


	/**
	 * Initializes internal fields depending on the data type to be stored
	 */
	private void initialize() {
		// The product is widened to long first, so 50,000 by 50,000 gives 2,500,000,000 instead of
		// overflowing int.
		storage = new TempFileStorage(accessorPolicy.getLabel(), (long) rowCount * columnCount);
		// The && terms bind first, so isEnabled alone forces the buffered path even for int or
		// Integer elements.
		if (!elementType.isPrimitive() && !isSimpleType(elementType)
				&& !TypeHelper.getTypeInfo(elementType).isValueType()
				&& elementType.getAnnotation(NoAutoSerialization.class) == null
				|| accessorPolicy.isEnabled()) {

			SerializationSurrogates surrogates = accessorPolicy.getSurrogates();
			if (surrogates == null)
				surrogates = SerializationSurrogates.create();
			// The page height is scaled by 1024 × 1024, so a height of 4 gives a limit of
			// 4,194,304.
			accessor = storage.createBufferedAccessor(elementType, surrogates, (long) accessorPolicy.getPageHeight()
					* 1024L * 1024L);
		} else {
			accessor = storage.createAccessor(elementType, rowCount);
		}
	}

	private static boolean isSimpleType(Class<?> type) {
		return Number.class.isAssignableFrom(type) || type == Boolean.class || type == Character.class;
	}
}
