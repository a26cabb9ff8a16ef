/*
 * Common base for the parsers. It keeps the ByteBuffer2 it reads and hands that buffer's data to
 * LookupNode. Any runtime failure during scan is rethrown as a FontException that names the
 * parser.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

//base class for the parsers 
public abstract class ContentParserBase extends LookupNode
{
	private ByteBuffer2 content;

	protected ContentParserBase(ByteBuffer2 content, ContentParserBase parent)
	{
		super(parent, content.getData());
		this.content = content;
		// This check runs after the super call, since Java requires that call first, so LookupNode
		// has already received the null data.
		if (content.getData() == null)
		{
			throw new FontException(StringHelper.format("The parser {0} could not start because parsing content is empty", new Object[]{ObjectHelper.getType(this).getName()}));
		}
	}

	public final ByteBuffer2 getContent()
	{
		return content;
	}

	@Override
	public void scan(int start, int[] endPosition)
	{
		// Add some more descriptive info on err happened
		try
		{
			super.scan(start, endPosition);
		}
		catch (RuntimeException err)
		{
			// The message joins the parser's type name with its NameFormatter value, and the
			// original exception is kept as the cause.
			throw new FontException(StringHelper.format("Error happened during parsing {0}", new Object[]{StringHelper.concat(new String[]{ObjectHelper.getType(this).getName(), new NameFormatter().getSystemValue(this)})}), err);
		}
	}
}
