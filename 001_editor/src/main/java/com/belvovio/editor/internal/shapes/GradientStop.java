/*
 * Holds one gradient stop: a position kept as an integer count of thousandths, and a color value
 * that the transparency and color-mode setters replace with whatever ColorValue2's static helpers
 * return. Each stop keeps its owning collection so it can reach the fill's workbook when wrapping
 * its color.
 */
package com.belvovio.editor.internal.shapes;

public class GradientStop
{
	private GradientStopCollection collection;
	private int positionUnits = 0;

	/*package */ColorValue2 colorData;

	GradientStop(GradientStopCollection c)
	{
		collection = c;
		colorData = new ColorValue2(true);
	}

	public double getPosition()
	{
		// Converts stored thousandths back to a fraction, e.g. 250 gives 0.25.
		return (double)positionUnits / 1000;
	}

	public void setPosition(double value)
	{
		// Rounds to the nearest thousandth by adding 0.5 before the int cast, e.g. 0.2506 becomes
		// 250.6 + 0.5 = 251.1, stored as 251.
		positionUnits = (int)(value * 1000 + 0.5);
	}

	public CellsColor getCellsColor()
	{
		Workbook w = collection.getFill().workbook;

		CellsColor cc = new CellsColor(w);
		// The returned wrapper refers to this stop's current color value object.
		cc.colorValue = colorData;

		return cc;
	}

	int getColorMode()
	{
		return ColorValue2.getColorMode(colorData);
	}

	void setColorMode(int value)
	{
		colorData = ColorValue2.withColorMode(colorData, value);
	}

	public double getTransparency()
	{
		return ColorValue2.getTransparency(colorData);
	}

	public void setTransparency(double value)
	{
		colorData = ColorValue2.withTransparency(colorData, value);
	}

	void copyFrom(GradientStop gs, CopyOptions copyOpts)
	{
		colorData.copyFrom(gs.colorData, copyOpts);

		this.positionUnits = gs.positionUnits;
	}

	boolean isEqualTo(GradientStop gs)
	{
		if(!colorData.isEqualTo(gs.colorData))
			return false;

		if(positionUnits != gs.positionUnits)
			return false;

		return true;
	}

	boolean hasColorMode(int mode)
	{
		// Color types sit 4 above the mode values, so mode 1 matches color type 5.
		if(colorData.getColorType() == 4 + mode)
			return true;
		else
			return false;
	}
}
