/*
 * Creates and refills arrays of a reference element type, giving each slot its own clone when the
 * type implements CloneableType and otherwise storing the same reference in every slot.
 */
package com.belvovio.editor.internal.arrays;

import com.belvovio.editor.internal.c.a.i.internal.core.CloneableType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.reflect.Array;
import java.util.Arrays;

class ObjectArrayFactory implements ArrayFactories.ArrayFactory {
	private final Class<?> elementType;

	ObjectArrayFactory(Class<?> elementType) {
		this.elementType = elementType;
	}

	@Override
	public Object newArray(int length, Object initialValue) {
		// When initialValue equals the instance ObjectFactory yields for the type, no per-slot
		// clones are made and TypeHelper builds the array instead; a null initialValue takes that
		// TypeHelper path as well.
		boolean shouldCopyDefaults = !ReferenceHelper.areEqual(initialValue, ObjectFactory.getInstance(elementType));

		if (CloneableType.class.isAssignableFrom(elementType)) {
			// each slot gets its own clone so elements do not share state
			if (shouldCopyDefaults && initialValue != null) {
				CloneableType defaultItem = (CloneableType) initialValue;
				Object[] result = (Object[]) Array.newInstance(elementType, length);
				for (int i = 0; i < length; i++)
					result[i] = defaultItem.Clone();
				return result;
			}
			return TypeHelper.newArray(elementType, new int[]{length});
		}

		Object result = Array.newInstance(elementType, length);
		// The single instance is shared by every slot; a null initial value leaves all slots null.
		if (initialValue != null)
			Arrays.fill((Object[]) result, initialValue);
		return result;
	}

	@Override
	public void fill(Object array, Object value) {
		Object[] _array = (Object[]) array;
		if (CloneableType.class.isAssignableFrom(elementType)) {
			if (value != null) {
				CloneableType cloneSource = (CloneableType) value;
				for (int i = 0; i < _array.length; i++)
					_array[i] = (Object) cloneSource.Clone();
			} else {
				// A null value resets each slot to a separate clone of one default instance from
				// TypeHelper.createDefault rather than to null.
				CloneableType clearedItem = (CloneableType) TypeHelper.createDefault(elementType);
				for (int i = 0; i < _array.length; i++)
					_array[i] = (Object) clearedItem.Clone();
			}
		} else {
			// Non-cloneable types share one reference, and null clears every slot.
			Arrays.fill((Object[]) array, value);
		}
	}
}
