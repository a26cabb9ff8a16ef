package com.belvovio.editor.internal.layout4;

final class NamedStyleRef implements Cloneable
{
	private AttributeSet2 styleData;
	private String styleName;
	private boolean basedOnDefault;

	NamedStyleRef(String name, AttributeSet2 styleData, boolean isBasedOnDefaultStyle)
	{
		this.styleName = name;
		this.styleData = styleData;
		this.basedOnDefault = isBasedOnDefaultStyle;
	}

	/**
	 * The clone would otherwise share styleData with this instance, so it receives
	 * styleData.cloneValue(). A null styleData stays null.
	 */
	final NamedStyleRef copy()
	{
		NamedStyleRef namedStyle = (NamedStyleRef)this.memberwiseClone();
		if (this.styleData != null)
			namedStyle.styleData = this.styleData.cloneAttributes();

		return namedStyle;
	}

	final String getName()
	{
		return this.styleName;
	}

	final AttributeSet2 getStyleData()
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
			// Cannot occur while the class implements Cloneable; it is wrapped unchecked so
			// callers need no checked exception.
			throw new IllegalStateException(e);
		}
	}
}
