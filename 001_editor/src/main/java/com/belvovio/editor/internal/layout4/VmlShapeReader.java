/*
 * Imports VML shapes from HTML. collectNamespaces records the namespace prefixes declared for
 * three listed URIs. readShape parses an element's source with those prefixes and a shape style
 * map shared across calls, inserting the result into the builder. Prefixes must be collected
 * before the shapes that use them are read.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.HashMap;

final class VmlShapeReader
{
	private DocumentBuilder builder;
	private ResourceCache styleResolver;
	private HashMap<String, String> namespaces;
	private HashMap<String, ShapeProperties4> shapeStyles;

	VmlShapeReader(DocumentBuilder builder, ResourceCache styleResolver)
	{
		this.builder = builder;
		this.styleResolver = styleResolver;
		this.namespaces = new HashMap<>();
		this.shapeStyles = new HashMap<>();
	}

	final void collectNamespaces(HtmlElement2 node)
	{
		node.getName();
		for (NameValuePair at : node.getAttributes())
		{
			if ("urn:schemas-microsoft-com:office:office".equals(at.getValue()) || "urn:schemas-microsoft-com:vml".equals(at.getValue()) || "urn:schemas-microsoft-com:office:word".equals(at.getValue()))
			{
				if (StringFormatter.startsWith(at.getName(), "xmlns:", StringComparison2.ORDINAL))
				{
					// Drops the 6-character xmlns:, so xmlns:v yields v; prefixes containing a
					// colon or failing isValidPrefix are not kept.
					String prefix = at.getName().substring(6);
					if (StringUtils.isValidPrefix(prefix) && prefix.indexOf(':') < 0)
					{
						MapUtil.put(this.namespaces, prefix, at.getValue());
					}
				}
			}
		}
	}

	final int readShape(HtmlElement2 node) throws Exception
	{
		ShapeBase shape = null;
		try
		{
			String content = node.getSource();
			HtmlImportContext context = new HtmlImportContext(this.builder, this.namespaces, this.shapeStyles, this.styleResolver, content);
			shape = VmlShapeReader2.parseShapeElement(context);
		}
		catch (Exception e)
		{
			// Any parse failure is reported as a warning when a callback is set and the shape is
			// skipped; 2 is returned either way.
			if (builder.getDocument().getWarningCallback() != null)
			{
				builder.getDocument().getWarningCallback().warning(new WarningInfo(1, 16, "Malformed VML shape is ignored"));
			}
			return 2;
		}
		if (shape != null)
		{
			// A shape that already has a parent is not inserted again.
			if (shape.getParentNode() == null)
			{
				this.builder.insertNode(shape);
			}
		}
		return 2;
	}
}
