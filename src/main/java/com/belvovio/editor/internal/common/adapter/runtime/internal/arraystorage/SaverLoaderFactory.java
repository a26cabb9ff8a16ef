package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.CloneableType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.synchronization.NoAutoSerialization;
import com.belvovio.editor.internal.common.adapter.runtime.internal.valuetype.ValueTypeCopier;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

// Class to create a saver loader for array type.

public class SaverLoaderFactory
{
	/**
	 * Set only in the constructor and never left null once construction finishes.
	 */
	private ArraySaverLoader m_saverLoader;
	public ArraySaverLoader getSaverLoader()
	{
		return m_saverLoader;
	}

	// Picks the saver loader that fits the element type of the array.

	public SaverLoaderFactory(Class type, ValueTypeCopier valueCopier)
	{
		if (type == null)
			throw new ArgumentNullException("SaverLoaderFactory: type == null");

		// Each listed primitive maps to a loader that writes raw values. A primitive not listed
		// here, such as void, leaves the field null.
		if (type.isPrimitive())
		{
			if (type == Byte.TYPE)
				m_saverLoader = new ByteArraySaverLoader();
			else if (type == Short.TYPE)
				m_saverLoader = new ShortArraySaverLoader();
			else if (type == Integer.TYPE)
				m_saverLoader = new IntArraySaverLoader();
			else if (type == Long.TYPE)
				m_saverLoader = new LongArraySaverLoader();
			else if (type == Float.TYPE)
				m_saverLoader = new FloatArraySaverLoader();
			else if (type == Double.TYPE)
				m_saverLoader = new DoubleArraySaverLoader();
			else if (type == Boolean.TYPE)
				m_saverLoader = new PrimitiveBooleanArraySaverLoader();
			else if (type == Character.TYPE)
				m_saverLoader = new PrimitiveCharArraySaverLoader();
		}
		else if (CloneableType.class.isAssignableFrom(type)
                || type.getAnnotation(NoAutoSerialization.class) != null)
		{
			// This test runs before the SerializableAttribute one, so a type matching both always
			// gets the ValueTypeCopier path.
			m_saverLoader = new ValueTypeArraySaverLoader(valueCopier);
		}
		else if (type.getAnnotation(SerializableAttribute.class) != null)
			m_saverLoader = new StructArraySaverLoader();
		else if (Number.class.isAssignableFrom(type))
			throw new InvalidOperationException("Invalid storage class: " + type.getName());
		else if (type == Boolean.class)
			m_saverLoader = new BooleanArraySaverLoader();
		else if (type == Character.class)
			m_saverLoader = new CharacterArraySaverLoader();

		// Anything unmatched falls back to Java serialization, including an unlisted primitive.
		// Boxed Number types never get here, because they throw above.
		if (m_saverLoader == null)
			m_saverLoader = new SerializableArraySaverLoader();
	}
}
