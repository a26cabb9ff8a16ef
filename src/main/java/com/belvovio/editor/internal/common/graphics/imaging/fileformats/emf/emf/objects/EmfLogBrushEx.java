package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * The EmfLogBrushEx object specifies a brush style, color, pattern, and hatch style for filling paths.
 */
public final class EmfLogBrushEx
	extends EmfObject
{
	private int brushStyle;

	/**
	 * Specifies the type of brush.
	 */
	public int getBrushStyle() {
		return brushStyle;
	}

	/**
	 * Specifies the type of brush.
	 */
	public void setBrushStyle(int value) {
		brushStyle = value;
	}
	
	/**
	 * The colour is a packed 32-bit int stored as given. No channel is split out here.
	 */
	private int argb32ColorRef;

	/**
	 * Specifies a 32-bit value that defines a color reference.
	 */
	public int getArgb32ColorRef() {
		return argb32ColorRef;
	}

	/**
	 * Specifies a 32-bit value that defines a color reference.
	 */
	public void setArgb32ColorRef(int value) {
		argb32ColorRef = value;
	}
	
	private int brushHatch;

	/**
	 * A hatch pattern.
	 */
	public int getBrushHatch() {
		return brushHatch;
	}

	/**
	 * A hatch pattern.
	 */
	public void setBrushHatch(int value) {
		brushHatch = value;
	}

    /**
     * Creates a deep copy of this object.
     * @return Returns clone of this object
     */
    @Override
    public MetaObject deepClone()
    {
        // Adds nothing to the base copy. All three fields of this class are ints, so none of them
        // needs a deeper copy.
        return super.deepClone();
    }
	
}
