/*
 * Gathers the display data for a trendline's label in the constructor: text color, font, rotation
 * angle and text. These come from the trendline, its owning item and the chart. getDisplayName
 * supplies a default name built from the trendline type and the owner's series name when the
 * trendline has none. setVisible pushes visibility changes to the owner.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.presentation.internal.drawing.StyleProvider;
import com.belvovio.editor.internal.presentation.internal.drawing.TextFont;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TrendlineLabel
{
	private Trendline trendline;
	private String trendlineLabel;
	private TextFont labelFormat;
	private String labelText;
	private float rotationAngle;
	private ItemInfo2 owner;
	/**
	 * Stored and returned only as copies, so callers cannot change the held color through
	 * getBuffer.
	 */
	private Color buffer = new Color();
	private boolean visible = true;
	StyleProvider styleProvider = StyleProvider.empty.copy();

	public TrendlineLabel(Trendline trendline, ItemInfo2 owner)
	{
		this.trendline = trendline;
		ChartLayout chartLayout = owner.getChart();
		Chart chartData = chartLayout.getChart();
		this.owner = owner;
		TextFrame textFrame = (TextFrame)trendline.getTextFrameForOverriding();

		// The default color flag is 1 when the chart style exceeds 39: style 40 gives 41 > 40, so
		// 1, while style 39 gives 0. The next line resolves the trendline's own text format,
		// passing this default as the fallback.
		this.setBuffer(chartData.getDefaultTextColor(chartLayout.getChart().getStyle() + 1 > 40 ? (byte)1 : (byte)0).copy());
		this.setBuffer(chartData.resolveTextColor(trendline.getTextFormat(), this.getBuffer().copy()).copy());

		this.trendlineLabel = owner.getSeriesName();
		this.labelFormat = chartData.resolveTextFont(trendline.getTextFormat());
		if (SingleUtils.isNaN(this.rotationAngle) && textFrame != null)
		{
			this.rotationAngle = ((TextFrameFormat)textFrame.getTextFrameFormat()).getRotationAngle();
		}
		// Flips the sign of the angle, and a NaN angle becomes 0.
		this.rotationAngle = SingleUtils.isNaN(this.rotationAngle) ? 0 : -1 * rotationAngle;

		// Yields an empty string when there is no text frame or its text is empty. Otherwise it
		// uses the raw text with each "\r" replaced by the platform newline.
		this.labelText = textFrame == null || "".equals(textFrame.getText()) ? "" : StringHelper.replace(textFrame.getRawText(), "\r", PlatformEnvironment.getNewLine());
	}

	final ItemInfo2 getOwner()
	{
		return this.owner;
	}

	public final Color getBuffer()
	{
		return this.buffer.copy();
	}

	public final void setBuffer(Color value)
	{
		this.buffer = value.copy();
	}

	public final Trendline getTrendline()
	{
		return trendline;
	}

	/**
	 * Example: with no name set and series "Sales", type 1 gives "Linear(Sales)", type 3 with
	 * period 2 gives "2 per. Mov. Avg.(Sales)", and an unknown type gives "". A non-empty
	 * trendline name is returned as is.
	 */
	public final String getDisplayName()
	{
		if (StringHelper.isNullOrEmpty(trendline.getTrendlineName()))
		{
			switch (trendline.getTrendlineType())
			{
				case 0:
					return StringHelper.concatAll(new String[]{"Expon.(", trendlineLabel, ")"});
				case 1:
					return StringHelper.concatAll(new String[]{"Linear(", trendlineLabel, ")"});
				case 2:
					return StringHelper.concatAll(new String[]{"Log.(", trendlineLabel, ")"});
				case 3:
					String period = ByteHelper.formatByte(trendline.getPeriod());
					return StringHelper.concatAll(new String[]{period, " per. Mov. Avg.(", trendlineLabel, ")"});
				case 4:
					return StringHelper.concatAll(new String[]{"Poly.(", trendlineLabel, ")"});
				case 5:
					return StringHelper.concatAll(new String[]{"Power(", trendlineLabel, ")"});
				default:
					return "";
			}
		}
		else
		{
			return trendline.getTrendlineName();
		}
	}

	final void setVisible(boolean value)
	{
		// Acts only on a real change, and updates the owner only when its visibility differs.
		if (this.visible != value)
		{
			this.visible = value;
			if (this.getOwner() != null)
			{
				if (this.getOwner().getVisible() != value)
				{
					this.getOwner().setVisible(value);
				}
			}
		}
	}

	public final TextFont getLabelFormat()
	{
		return this.labelFormat;
	}

	public final float getRotationAngle2()
	{
		return this.rotationAngle;
	}
}
