/*
 * Loading progress notifier whose total is a child-node count, taken only when both a callback and
 * a document exist.
 */
package com.belvovio.editor.internal.layout4;

final class ChildCountLoader extends DocumentLoadingNotifier
{
	ChildCountLoader(DocumentBase doc, LoadOptions options)
	{
		super(doc, options.getProgressCallback(), 262144, 0);
		
		if (hasCallback() && hasDocument())
			totalPageCount = document.getChildNodes(8, true).getCount();
	}
}
