/*
 * Reads the extended comments part when the document has one. For each commentEx entry it passes
 * the paragraph id, the parent paragraph id and a resolved flag to the converter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class CommentsExParser
{
	private static final KeywordTable commentTags = new KeywordTable("commentEx");

	static void parse(DocumentConverter converter) throws Exception
	{
		OoxmlReader reader;
		// When there is no such part, nothing is updated, and the method returns before popReader
		// is called.
		if ((reader = converter.openPart(converter.getMetrics().getCommentsExPartName())) == null)
		{
			return;
		}

		while (reader.readNextChild("commentsEx"))
		{
			switch (commentTags.indexOf(reader.getLocalName()))
			{
				case 0: // "commentEx"
					// A missing id defaults to zero, and each id is parsed as hexadecimal.
					int paraId = NumberFormatter.parseHex(reader.getAttribute("paraId", "00000000"));
					int paraIdParent = NumberFormatter.parseHex(reader.getAttribute("paraIdParent", "00000000"));
					// Any done value other than "0" counts as resolved, for example "1".
					boolean resolved = !"0".equals(reader.getAttribute("done", "0"));
					converter.updateFrame(paraId, paraIdParent, resolved);
					break;

				default:
					reader.skip();
					break;
			}
		}

		converter.popReader();
	}
}
