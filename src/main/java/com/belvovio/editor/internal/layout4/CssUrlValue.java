/*
 * Holds a CSS value of kind 6 whose URL text is written as url('...') with the text inserted
 * unchanged, so "a.png" is written as url('a.png').
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

class CssUrlValue extends CssValue
{
	private String url;

	CssUrlValue(String url)
	{
		super(6, url);

		this.url = url;
	}

	@Override
	final void appendCss(StringBuilder builder)
	{
		MapUtil.append(builder, "url('");
		MapUtil.append(builder, url);
		MapUtil.append(builder, "')");
	}

	final String getValue()
	{
		return url;
	}
}
