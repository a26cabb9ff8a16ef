/*
 * Holds an ink trace with an optional id attribute, any number of channel children kept in
 * document order, and an optional intermittent-channels child. Both constructors create the
 * channel list first, so the reader callback and addChannel can append to it. The reader
 * constructor reads the id from the attributes, then passes each child to a filter that builds
 * channels or the intermittent-channel collection. writeElement writes the id, then every channel,
 * then the collection.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class InkTrace extends TextElementBase
{
	private String id;

	private List<RangeProperties> channels;

	private InkChannelCollection intermittentChannels;

	/**
	 * One table serves both passes: index 0 is matched only among attributes, and indexes 1 and 2
	 * only among child elements.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("xml:id", "channel", "intermittentChannels");

	public InkTrace(XmlReader2 reader)
	{
		initChannels();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String localName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(localName))
				{
					case 0:
						InkTrace.this.id = value;
						return true;
					default:
						return false;
				}
			}
		});
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 1:
						RangeProperties channelLowerBound = new RangeProperties(reader);
						// Channels accumulate, so three channel children give three entries in
						// read order.
						channels.addItem(channelLowerBound);
						return true;
					case 2:
						// A repeated intermittentChannels child replaces the earlier one.
						intermittentChannels = new InkChannelCollection(reader);
						return true;
					// Returning false leaves unknown children to readChildren.
					default:
						return false;
				}
			}
		});
	}

	public InkTrace()
	{
		initChannels();
	}

	private void initChannels()
	{
		channels = new List<>();
	}

	@Override
	public void writeElement(String ns, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(ns, elementName, null);
		if (id != null)
			writer.writeAttributeUri("xml:id", id);

		Iterator<RangeProperties> channelsEnumerator = channels.iterator();
		try
		{
			while (channelsEnumerator.hasNext())
			{
				RangeProperties lowerBound = channelsEnumerator.next();
				lowerBound.writeElement("inkml", writer, "channel");
			}

		}
		finally
		{
			// Runs in finally, so the iterator is disposed when it supports IDisposable, even if
			// writing a channel throws.
			if (TypeHelper.isDisposableIterator(channelsEnumerator, IDisposable.class))
				((IDisposable)channelsEnumerator).dispose();
		}


		if (intermittentChannels != null)
			intermittentChannels.writeElement("inkml", writer, "intermittentChannels");

		writer.writeEndElement();
	}

	public final void addChannel(RangeProperties val)
	{
		channels.addItem(val);
	}

	public final void setIntermittentChannels(InkChannelCollection value)
	{
		intermittentChannels = value;
	}

	public final String getId()
	{
		return id;
	}

	public final void setId(String value)
	{
		id = value;
	}

	public final RangeProperties[] getChannels()
	{
		return channels.<RangeProperties>toArray(new RangeProperties[0]);
	}

	public final InkChannelCollection getIntermittentChannels()
	{
		return intermittentChannels;
	}
}
