package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * The EmfLogFontExDv object specifies an extended logical font together with a design vector
 * (the axis values of a multiple master font).
 */
public final class EmfLogFontExDv
	extends EmfLogFontEx
{
	private EmfDesignVector designVector;

	/**
	 * Creates a font copying the attributes of the given extended logical font, including its
	 * full name, style and script.
	 * @param logFontEx the extended logical font to copy from
	 */
	public EmfLogFontExDv(EmfLogFontEx logFontEx)
	{
		super(logFontEx);
		setFullName(logFontEx.getFullName());
		setStyle(logFontEx.getStyle());
		setScript(logFontEx.getScript());
	}

	/**
	 * Gets the design vector.
	 */
	public EmfDesignVector getDesignVector() {
		return designVector;
	}

	/**
	 * Sets the design vector.
	 */
	public void setDesignVector(EmfDesignVector value) {
		designVector = value;
	}

	/**
	 * Creates a deep copy of this object.
	 * @return Returns clone of this object
	 */
	@Override
	public MetaObject deepClone()
	{
		EmfLogFontExDv clone = (EmfLogFontExDv)super.deepClone();
		clone.designVector = this.designVector == null ? null : (EmfDesignVector)this.designVector.deepClone();
		return clone;
	}
}
