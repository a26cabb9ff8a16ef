package com.belvovio.editor.internal.layout4;

/**
 * The run attributes of a run, of a paragraph mark or of a style, keyed by integer attribute id
 * (for example 190 font size in half points, 230 the ASCII font, 12 to 15 the revision marks).
 */
class RunProperties extends WordAttrCollection
{
	RunProperties()
	{
	}

	/**
	 * An independent copy: complex values (revisions, borders ...) are cloned as well, so changing
	 * one set never changes the other.
	 */
	final RunProperties copy()
	{
		RunProperties copy = (RunProperties)cloneAttributes();
		for (int i = 0; i < copy.getCount(); i++)
		{
			Object value = copy.valueAt(i);
			if (value instanceof ComplexAttribute2)
				copy.setRawAttr(copy.keyAt(i), ((ComplexAttribute2)value).deepCloneComplexAttr());
		}
		return copy;
	}

	final RunProperties deepCopy()
	{
		return copy();
	}

	/**
	 * Sets the attribute (a revision mark, a value ...) under the id.
	 */
	final void setRunValue(int key, Object value)
	{
		setAttr(key, value);
	}

	final Object getDirectRunValue(int key)
	{
		return getDirectAttr(key);
	}

	final RunProperties deepClone()
	{
		return copy();
	}

	final boolean hasProperty(int key)
	{
		return contains(key);
	}

	final void setProperty(int key, Object value)
	{
		setAttr(key, value);
	}

	/**
	 * Copies every attribute this set holds into the target, over the values it holds.
	 */
	final void copyTo(WordAttrCollection target)
	{
		for (int i = 0; i < getCount(); i++)
		{
			Object value = valueAt(i);
			target.setAttr(keyAt(i), value instanceof ComplexAttribute2 ? ((ComplexAttribute2)value).deepCloneComplexAttr() : value);
		}
	}
}
