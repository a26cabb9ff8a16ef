package com.belvovio.editor.internal.c.a.c;

/**
 * Represents MS Excel97 - 2003 xls file format
 */
public class XlsSaveOptions extends SaveOptions
{
	public XlsSaveOptions()
	{
		m_SaveFormat = 5;
	}

	public XlsSaveOptions(int saveFormat)
	{
		// 32 selects the template format, anything else the plain workbook format
		if (saveFormat == 32)
			m_SaveFormat = 32;
		else
			m_SaveFormat = 5;
	}

	public LightCellsDataProvider getLightCellsDataProvider()
	{
		return this.dataProvider;
	}

	public void setLightCellsDataProvider(LightCellsDataProvider value)
	{
		this.dataProvider = value;
	}

	public boolean isTemplate()
	{
		return m_SaveFormat == 32;
	}

	public void setTemplate(boolean value)
	{
		// This switches only between 32 and 5, so any other format set earlier is replaced.
		super.m_SaveFormat = value ? 32 : 5;
	}

	boolean matchColor;

	public boolean getMatchColor()
	{
		return matchColor;
	}

	public void setMatchColor(boolean value)
	{
		matchColor = value;
	}


	@Override
	int getBufferSize()
	{
		return 4095;
	}

	/**
	 * Gets the support of WPS.
	 * @return returns boolean value, true when WPS supported
	 */
	public boolean getWpsCompatibility()
	{
		// WPS compatibility and ignoreErrors share one field, so setting either one changes the
		// other.
		return this.ignoreErrors;
	}

	/**
	 * Sets the support of WPS
	 * @param value true when WPS supported
	 */
	public void setWpsCompatibility(boolean value)
	{
		this.ignoreErrors = value;
	}
}
