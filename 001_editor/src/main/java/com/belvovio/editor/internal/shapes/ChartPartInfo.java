/*
 * Describes an imported part given by inline content or by a path, and tests whether it is a
 * chart: content by its root tag and markup, a path by the mime type the import context maps it
 * to.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ChartPartInfo
{
	boolean hasContent()
	{
		return !StringHelper.isNullOrEmpty(content) || !StringHelper.isNullOrEmpty(path);
	}
	boolean isChartDocument(OdsImportContext context)
	{
		if (StringHelper.isNullOrEmpty(content))
			return false;
		if (!"office:document".equals(rootTag))
			return false;
		// Content counts as a chart document when it holds a chart element and no further document
		// opening tag appears from position 100 onward.
		int idx = content.indexOf("<office:document>", 100);
		if (idx == -1 && content.contains("<office:chart>"))
			return true;
		return false;
	}
	boolean isChartPart(OdsImportContext context)
	{
		if (StringHelper.isNullOrEmpty(path))
			return false;
		if (!path.endsWith("/"))
			path += "/";
		return "application/vnd.oasis.opendocument.chart".equals(context.shapeMap.get(path));
	}
	int priority;
	int order;
	String path;
	String content;
	String rootTag;
	String mimeType;
	String partName;
}
