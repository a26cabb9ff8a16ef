package com.belvovio.editor.internal.c.a.s.internal.decoding;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.DisplaySettings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Defines default Css property model.
/// </summary>
public class DefaultCssProperty implements CssPropertySource
{
	/**
	 * Name and initial value start as empty strings, not null, while computedValue starts null.
	 */
	private String name = StringHelper.EMPTY;
	private String initialValue = StringHelper.EMPTY;
	private String computedValue;
	private PageSetup2 valueType;

	/**
	 * Each instance gets its own value type object, so setValueType on one property never affects
	 * another.
	 */
	public DefaultCssProperty()
	{
		this.valueType = createDefaultValueType();
	}

	/// <summary>
	/// Gets the css property name.
	/// </summary>
	/// <value>
	/// The css property name.
	/// </value>
	@Override
	public final String getName()
	{
		return this.name;
	}
	public final void setName(String value)
	{
		this.name = value;
	}

	/// <summary>
	/// Gets the initial value.
	/// </summary>
	/// <value>
	/// The initial value.
	/// </value>
	@Override
	public final String getInitialValue()
	{
		return this.initialValue;
	}

	/// <summary>
	/// Gets the computed value.
	/// </summary>
	/// <value>
	/// The computed value.
	/// </value>
	@Override
	public final String getComputedValue()
	{
		return this.computedValue;
	}
	@Override
	public final void setInitialValue(String value)
	{
		this.computedValue = value;
	}

	/// <summary>
	/// Gets the type of the value.
	/// </summary>
	/// <value>
	/// The type of the value.
	/// </value>
	@Override
	public final PageSetup2 getValueType()
	{
		return this.valueType;
	}
	@Override
	public final void setValueType(PageSetup2 value)
	{
		this.valueType = value;
	}

	/**
	 * Builds a new PageSetup2 on every call, with paper kind 7 and the resolution of the current
	 * display settings.
	 */
	private static PageSetup2 createDefaultValueType()
	{
		PageSetup2 pageSettings = new PageSetup2();
		pageSettings.setPaperKind(7);

		pageSettings.setResolution(DisplaySettings.getDisplaySize().getResolution());
		pageSettings.setCopies(pageSettings.getPaperSize().getWidth());
		pageSettings.setCopies((pageSettings.getPaperSize().getHeight() >= pageSettings.getPaperSize().getDepth()) ? 1 : 0);

		return pageSettings;
	}
}
