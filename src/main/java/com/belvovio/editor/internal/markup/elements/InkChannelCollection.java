/*
 * Holds an ordered list of channel elements, each parsed into a RangeProperties. The reader
 * constructor collects every child named "channel", and writeElement writes them back under the
 * "inkml" prefix. addChannel and getChannels let callers append to the list and read it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class InkChannelCollection extends TextElementBase {
    private List<RangeProperties> channels;

    /**
     * Single-name lookup: among the children, only "channel" at index 0 is recognized.
     */
    private static final NameIndex channelKey = new NameIndex("channel");

    public InkChannelCollection(final XmlReader2 reader) {
        this.initChannels();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {

				// Every matching child is appended, so repeated channels are all kept in document
				// order.
				switch (channelKey.indexOf(reader.getLocalName())) {
				case 0: {
					RangeProperties channel = new RangeProperties(reader);
					channels.addItem(channel);
					return true;
				}
				default:
					return false;
				}
			}
		});
    }

    public InkChannelCollection() {
        this.initChannels();
    }

    private void initChannels() {
        this.channels = new List<RangeProperties>();
    }

    @Override
    public void writeElement(String inkml, OoxmlUriWriter writer, String channel) {
        writer.writeAttributeValue(inkml, channel, null);
        Iterator iterator = this.channels.iterator();
        try {
            while (iterator.hasNext()) {
                RangeProperties c = (RangeProperties) iterator.next();
                c.writeElement("inkml", writer, "channel");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends at the end, so the channel is written after those already present; there is no check
     * for duplicates or null.
     */
    public final void addChannel(RangeProperties channel) {
        this.channels.addItem(channel);
    }

    public final RangeProperties[] getChannels() {
    	RangeProperties[] result = new RangeProperties[0];
        return this.channels.toArray(result);
    }
}
