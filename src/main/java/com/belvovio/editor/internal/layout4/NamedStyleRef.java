/*
 * Names a style together with its data and a based-on-default flag; copy makes a shallow clone
 * whose style data is cloned separately.
 */
package com.belvovio.editor.internal.layout4;

final class NamedStyleRef implements Cloneable
{
	private CloneableNamedValue styleData;
	private String styleName;
	private boolean basedOnDefault;

	NamedStyleRef(String name, CloneableNamedValue styleData, boolean isBasedOnDefaultStyle)
	{
		this.styleName = name;
		this.styleData = styleData;
		this.basedOnDefault = isBasedOnDefaultStyle;
	}

	final NamedStyleRef copy()
	{
		NamedStyleRef namedStyle = (NamedStyleRef)this.memberwiseClone();
		// Null style data stays null in the copy; otherwise the copy gets its own clone.
		if (this.styleData != null)
			namedStyle.styleData = this.styleData.cloneValue();

		return namedStyle;
	}

	final String getName()
	{
		return this.styleName;
	}

	final CloneableNamedValue getStyleData()
	{
		return this.styleData;
	}

	final boolean isBasedOnDefault()
	{
		return this.basedOnDefault;
	}

	private Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Cloning cannot fail while the class implements Cloneable, so the checked exception
			// is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
