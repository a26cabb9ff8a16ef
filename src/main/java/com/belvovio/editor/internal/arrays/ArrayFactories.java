/*
 * Maps an element class to a strategy that allocates arrays of that type pre-filled with a value
 * and refills existing arrays; reference types share one generic strategy and each of the eight
 * primitives has its own, so callers handle results only as Object.
 */
package com.belvovio.editor.internal.arrays;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.lang.TypeUtils;

public final class ArrayFactories {
	private ArrayFactories() {
	}

	public static ArrayFactory forType(Class<?> elementType) {
		elementType = TypeUtils.resolveElementClass(elementType);
		if (!elementType.isPrimitive())
			return new ObjectArrayFactory(elementType);

		if (elementType == byte.class)
			return new ByteArrayFactory();
		if (elementType == short.class)
			return new ShortArrayFactory();
		if (elementType == int.class)
			return new IntArrayFactory();
		if (elementType == long.class)
			return new LongArrayFactory();
		if (elementType == char.class)
			return new CharArrayFactory();
		if (elementType == float.class)
			return new FloatArrayFactory();
		if (elementType == double.class)
			return new DoubleArrayFactory();
		if (elementType == boolean.class)
			return new BooleanArrayFactory();

		// Reached only by a primitive not listed above, which is void.class.
		throw new UnsupportedOperationException("Type " + elementType.getName() + " is unsupported!");
	}

	public interface ArrayFactory {
		Object newArray(int length, Object initialValue);

		void fill(Object array, Object value);
	}
}
