/*
 * Captures seven values from either of two markup objects in final fields and exposes them through
 * plain getters.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.DrawingStyle;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;

class ElementInfo
{
	private final String label;
	private final int index;
	private final String path;
	private final String mime;
	private final String text;
	private final String href;
	private final int flags;

	public ElementInfo(GraphicProperties properties)
	{
		this.label = properties.getLabel();
		this.index = properties.getIndex();
		this.path = properties.getPath();
		this.mime = properties.getMime();
		this.text = properties.getText();
		this.href = properties.getHref();
		this.flags = properties.getFlags();
	}

	/**
	 * Maps the style's image attributes onto the same fields. The image name goes to label, repeat
	 * to index, width and height to path and mime, reference point X and Y to text and href, and
	 * the reference point to flags. Getters named for the first source therefore return these
	 * values.
	 */
	public ElementInfo(DrawingStyle style)
	{
		this.label = style.getImageName();
		this.index = style.getRepeat();
		this.path = style.getImageWidth();
		this.mime = style.getImageHeight();
		this.text = style.getImageRefPointX();
		this.href = style.getImageRefPointY();
		this.flags = style.getImageRefPoint();
	}

	public final String getLabel()
	{
		return this.label;
	}

	public final int getIndex()
	{
		return this.index;
	}

	public final String getPath()
	{
		return this.path;
	}

	public final String getMime()
	{
		return this.mime;
	}

	public final String getText()
	{
		return this.text;
	}

	public final String getHref()
	{
		return this.href;
	}

	public final int getFlags()
	{
		return this.flags;
	}
}
