/*
 * Self-closing tag with a name and a list of StringPair2 attributes. applyValues appends it to
 * writer[0] and load appends the same text to streamer.content. For example, name "a" with the
 * pair k=v gives <a k="v"/>.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class EmptyElement extends ElementBase
{
	ArrayList attributes;

	EmptyElement(String name)
	{
		super();
		this.attributes = new ArrayList();
		text = name;
	}

	@Override
	void applyValues(String[] writer)
	{
		writer[0] = writer[0] + "<" + text;
		for (StringPair2 attr : (ArrayList<StringPair2>) attributes)
		{
			writer[0] = writer[0] + " " + attr.key + "=\"" + attr.value + "\"";
		}
		writer[0] = writer[0] + "/>";
	}

	/**
	 * Produces the same text as applyValues, appended to streamer.content.
	 */
	@Override
	void load(RecordBase streamer)
	{
		streamer.content = streamer.content + "<" + text;
		for (StringPair2 sp : (ArrayList<StringPair2>) attributes)
		{
			streamer.content = streamer.content + " " + sp.key + "=\"" + sp.value + "\"";
		}
		streamer.content = streamer.content + "/>";
	}
}
