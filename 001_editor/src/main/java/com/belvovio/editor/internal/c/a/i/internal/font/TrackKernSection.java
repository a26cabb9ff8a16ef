/*
 * Parses a StartTrackKern to EndTrackKern block whose only child is a TrackKernContent node, and
 * turns each finished content line into a DictEntry of type 0 that it appends to the list returned
 * by attachChildListeners.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class TrackKernSection extends ContentParseNode
{
	private DictEntryList collection;

	public DictEntryList attachChildListeners()
	{
		return collection;
	}

	public void setCollection(DictEntryList value)
	{
		collection = value;
	}

	public TrackKernSection(FontReader reader, ContentParseNode parent)
	{
		super(reader, parent);
		this.startPatterns = new byte[][] { TextEncodings.getDefault().getBytes("StartTrackKern") };
		this.endPatterns = new byte[][] {
				TextEncodings.getDefault().getBytes("EndTrackKern\r\n"),
				TextEncodings.getDefault().getBytes("EndTrackKern\r"),
				TextEncodings.getDefault().getBytes("EndTrackKern\n")
		};

		super.setChildren(new ParseNode[]
				{
						new TrackKernContent(reader, this)
				});
	}

	@Override
	public void resetState()
	{
		// A new list on every reset keeps entries from an earlier parse out of the new one.
		collection = new DictEntryList();
		super.resetState();
	}

	@Override
	protected void enterNode(int byteIndex)
	{
		super.enterNode(byteIndex);
	}

	@Override
	public void addItem(Object item)
	{
		TrackKernContent content;
		DictEntry entry;
		// Items of any other type skip the entry step but still reach super.addItem.
		if ((content = TypeHelper.safeCast(item, TrackKernContent.class)) != null)
		{
			entry = new DictEntry();
			// The entry holds the line's collected text, which is null if that node never reached
			// notifyListener.
			entry.setValue(content.attachChildListeners());
			entry.setType(0);
			this.attachChildListeners().getEntries().add(entry);
		}

		super.addItem(item);
	}
}
