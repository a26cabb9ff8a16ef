/*
 * Holds the rendering origin as two int coordinates that start at 0 until set. The constructor
 * copies the header of the base record, and neither coordinate reads or writes Flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

public final class EmfPlusSetRenderingOrigin extends EmfPlusPropertyRecordType {

    public EmfPlusSetRenderingOrigin(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }

    /**
     * x-coordinate of the rendering origin
     */
    private int X;

	public int getX() {
		return this.X;
	}

	public void setX(int value) {
		this.X=value;
	
	}

	/**
     *  y-coordinate of the rendering origin
     */
    private int Y;

	public int getY() {
		return this.Y;
	}

	public void setY(int value) {
		this.Y=value;
	
	}

}
