/*
 * Holds an @import rule's url and media as field kind 1; describe renders it as @import url('...')
 * followed by the media's string form and a semicolon.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class CssImportRule extends FieldKind
{
	private String url;
	private ScreenSupport media;
	
	CssImportRule(String url, ScreenSupport media)
	{
		super(1);
		StringUtils.hasText(url);
		this.url = url;
		this.media = media;
	}
	
	final String getUrl() 
	{
		return url;
	}
	
	final ScreenSupport getMedia() 
	{
		return media;
	}
	
	@Override
	final String describe() {
		return new StringBuilder().append("@import url('").append(url).append("') ").append(media).append(";").toString();
	}
}
