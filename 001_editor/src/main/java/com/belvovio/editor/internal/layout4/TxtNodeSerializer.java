/*
 * Returns the plain text of a node using a new PlainTextVisitor and the held save options. When
 * the node is a Document, it first adds 18 to that document's format log.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class TxtNodeSerializer implements TextSource
{
	private TxtSaveOptions saveOptions;

	TxtNodeSerializer()
	{
		saveOptions = new TxtSaveOptions();
	}

	TxtNodeSerializer(TxtSaveOptions saveOptions)
	{
		this.saveOptions = saveOptions;
	}

	@Override
	public final String getText(Node node) throws Exception
	{
		PlainTextVisitor visitor = new PlainTextVisitor();
		
		Document document;
		if ((document = MapUtil.safeCast(node, Document.class)) != null)
			document.getFormatLog().add(18);
		
		return visitor.toText(node, saveOptions);
	}
}
