/*
 * Models the label that names an axis's display unit. The constructor copies defaults from the
 * parent chart, the text falls back to a localized unit name, and the font is built on first use
 * from either a workbook font slot or the chart area font, guided by the auto-scale flag.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Represents a display unit label on a display unit axis.
 */
public class DisplayUnitLabel extends ChartTextFrame
{
	private Axis axis;

	DisplayUnitLabel(Axis axis)
	{
		super(axis.getParentChart());

		this.axis = axis;
		getBorder().setVisible(false);

		getArea().setFormatting(1);

		// Radar charts keep the default angle; every other chart type turns the label 90 degrees.
		if (!ChartTypes.isRadarType(axis.getParentChart().getType()))
		{
			this.setRotationAngle(90);
		}

		// The auto-scale flag must be copied before getFont runs below, because getFont reads it
		// when it first builds the font.
		if (axis.getParentChart().getChartArea() != null)
		{
			this.m_AutoScaleFont = axis.getParentChart().getChartArea().getAutoScaleFont();
		}

		this.getFont().setBold(true);

		setFormulaType(7);
	}

	/**
	 * Returns the axis.
	 */
	Axis getAxis()
	{
		return this.axis;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override public String getText()
	{
		return getTextInternal();
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override public void setText(String value)
	{
		setTextInternal(value);
	}

	/**
	 * Returns the custom text, or the axis unit name when no text is set.
	 */
	@Override String getTextInternal()
	{
		// A hidden label yields an empty string even when custom text is stored.
		if (!axis.isDisplayUnitLabelShown())
		{
			return "";
		}

		// Null means no custom text, so the name for the axis display unit comes from the
		// workbook's chart globalization settings; an empty string still counts as custom text.
		if (customText == null)
		{
			return getChart().getWorksheet().getWorkbook().getSettings().getGlobalizationSettings().getChartSettings()
				.getAxisUnitName(axis.getDisplayUnit());
		}

		return customText;
	}

	/**
	 * Sets the custom text.
	 * @param value The value to set as text.
	 */
	@Override void setTextInternal(String value)
	{
		this.customText = value;
	}

	/**
	 * Returns the font settings.
	 */
	@Override public Font getFont()
	{
		if (m_font == null)
		{
			m_font = new TextOptions(getChart().getWorksheets(), getChart());

			Font parentFont = null;
			if (m_fontIndex != -1)
			{
				parentFont = getChart().getWorksheets().getFonts().getFontAt(m_fontIndex);
				m_font.copyFrom(parentFont, null);
				m_font.setInherited(true);

				ChartFontSettings receiver = getChart().getFontSettings(m_fontIndex);

				if (receiver != null)
				{
					ChartFontSettings receiver2 = new ChartFontSettings(receiver.chart, 0, false);
					receiver2.copyFrom(receiver);

					m_font.setFontSettings(receiver2);
				}


			}
			else
			{
				if (this.axis.getParentChart().getChartArea() != null)
				{
					m_font.copyFrom(this.axis.getParentChart().getChartArea().getFont(), null);
					m_font.refreshInherited();
				}

				if (this.getAutoScaleFont())
				{
					m_font.setFontSettings(new ChartFontSettings(this.getChart(), 10, true));
				}
			}
		}

		return m_font;
	}

	/**
	 * True to use scale font automatically.
	 */
	@Override public boolean getAutoScaleFont()
	{
		return m_AutoScaleFont;
	}

	/**
	 * True to use scale font automatically.
	 */
	@Override public void setAutoScaleFont(boolean value)
	{
		if (this.m_AutoScaleFont == value)
		{
			return;
		}
		if (value)
		{
			// If the font is not built yet nothing is attached now; getFont may add the settings
			// later when it builds the font.
			if (m_font != null)
			{
				ChartFontSettings scaleFont = new ChartFontSettings(this.getChart(), m_font.getSize(), true);
				m_font.setFontSettings(scaleFont);
			}
		}
		else
		{
			this.getFont().setFontSettings((ChartFontSettings)null);
		}
		this.m_AutoScaleFont = value;
	}

	/**
	 * Border visibility, or an area formatting value other than the constructor's 1, counts as
	 * visible formatting.
	 */
	boolean hasVisibleFormatting()
	{
		if (this.getBorder().isVisible() || this.getArea().getFormatting() != 1)
		{
			return true;
		}

		return false;
	}
}
