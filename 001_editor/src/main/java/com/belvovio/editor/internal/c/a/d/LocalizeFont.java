package com.belvovio.editor.internal.c.a.d;

public class LocalizeFont implements com.belvovio.editor.internal.products.office.diagram.runtime.lang.DeepCloneable, java.lang.Cloneable
{
	private int value;
	private UnitFormulaErr unitFormulaErr;

	/**
	 * Initializes a new instance of this class.
	 */
	public LocalizeFont(int value)
	{
			this.value = value;
			// Integer.MIN_VALUE with empty strings marks an unset formula. The same number is
			// LocalizeFontValue.UNDEFINED.
			this.unitFormulaErr = new UnitFormulaErr(Integer.MIN_VALUE,"","");
	}
	
	// / <summary>
	// / Returns true if both the value and its formula are undefined.
	// / </summary>
	boolean isUndefined()
	{
		// Undefined only when value equals Integer.MIN_VALUE (UNDEFINED) and the formula is unset
		// as well.
		return value == Integer.MIN_VALUE && unitFormulaErr.isUndefined();
	}
	
	// / <summary>
	// / Gets the value
	// / </summary>
	public int getValue()
	{
		return value;
	}
	
	// / <summary>
	// / Sets the value
	// / </summary>
	// / <param name="value">The value.</param>
	public void setValue(int value)
	{
		this.value = value;
	}
	
	// / <summary>
	// / Gets the UFE
	// / </summary>
	// / <value>
	// / The formula error
	// / </value>
	public UnitFormulaErr getUfe()
	{
		return unitFormulaErr;
	}
	
	// / <summary>
	// / Sets the UFE
	// / </summary>
	// / <param name="value">The value.</param>
	public void setUfe(UnitFormulaErr value)
	{
		this.unitFormulaErr = value;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean eq = false;
		if (obj instanceof LocalizeFont)
		{
			LocalizeFont other = (LocalizeFont) obj;
			// Two instances are equal when value and formula both match. equals is called on
			// unitFormulaErr, so it must not be null.
			eq = this.value == other.getValue() && this.unitFormulaErr.equals(other.getUfe());
		}
		return eq;
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public Object deepClone() throws Exception
	{
		// A shallow copy is made first, then CloneUtil.cloneFields runs over the copy's fields.
		Object clone = cloneObject();
		CloneUtil.cloneFields(clone);
		return clone;
	}

	/**
	 * Returns a shallow copy made by java.lang.Object.clone().
	 */
	protected Object cloneObject() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			// this should never happen since we are cloneable
			throw new IllegalStateException(e);
		}
	}	

}
