package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Namespaces the markup readers understand, and the text that the markup-compatibility
 * preprocessor inserts. A namespace listed with no items is understood as a whole.
 */
public final class KnownNamespaces
{
	private KnownNamespaces()
	{
	}

	/**
	 * Inserted right after the root element's name, so it starts with a space.
	 */
	public static final String xmlnsXmlDeclaration = " xmlns:xml=\"http://www.w3.org/XML/1998/namespace\"";

	/**
	 * Replaces the pre-release 2007/7/12 PowerPoint namespace.
	 */
	public static final String powerPoint2010Namespace = "http://schemas.microsoft.com/office/powerpoint/2010/main";

	public static final NameIndex knownNamespaces = new NameIndex(new List<NamedList>(new NamedList[] {
		new NamedList(powerPoint2010Namespace),
		new NamedList("http://schemas.microsoft.com/office/powerpoint/2012/main"),
		new NamedList("http://schemas.microsoft.com/office/powerpoint/2015/09/main"),
		new NamedList("http://schemas.microsoft.com/office/powerpoint/2018/8/main"),
		new NamedList("http://schemas.microsoft.com/office/drawing/2010/main"),
		new NamedList("http://schemas.microsoft.com/office/drawing/2007/8/2/chart"),
		new NamedList("http://schemas.microsoft.com/office/drawing/2015/9/8/chartex"),
		new NamedList("http://schemas.microsoft.com/office/drawing/2015/10/21/chartex"),
		new NamedList("http://schemas.microsoft.com/office/drawing/2016/5/10/chartex"),
		new NamedList("urn:schemas-microsoft-com:vml")
	}));
}
