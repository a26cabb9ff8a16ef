/*
 * Holds an ordered list of channel elements, read from channelProperty children and written back
 * as inkml:channelProperty. Reading and addTrace both append, so the list keeps document order
 * followed by any traces added later. writeElement wraps the list in an element named by its
 * prefix and localName arguments.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class InkTraceGroup extends TextElementBase {
    
    /**
     * Created empty by both constructors, so it is never null.
     */
    private List<ChannelElement> traces;
    
    private static final NameIndex channelNames = new NameIndex(
        "channelProperty");
    
    public InkTraceGroup(final XmlReader2 reader) {
        
        initTraces();
        
        readChildren(reader, new NodeFilter2() {
            
            @Override
            public boolean accept(XmlReader2 node) {
                
                // Only channelProperty, at index 0, is accepted. Any other child returns false and
                // is not stored.
                switch(channelNames.indexOf(reader.getName())) {
                    case 0:
                        ChannelElement channel = new ChannelElement(reader);
                        traces.addItem(channel);
                        break;
                    
                    default:
                        return false;
                }
                
                return true;
            }
        });
    }
    
    public InkTraceGroup() {
        
        initTraces();
    }
    
    private void initTraces() {
        traces = new List<ChannelElement>();
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer,
        String localName) {
        
        writer.writeAttributeValue(prefix, localName, null);
        
        // Every stored channel is written with the fixed inkml prefix, in list order. The iterator
        // is disposed in finally if it implements IDisposable.
        Iterator iterator = traces.iterator();
        try {
            while(iterator.hasNext()) {
                ((ChannelElement) iterator.next()).writeElement("inkml", writer, "channelProperty");
            }
        } finally {
            if(TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        
        writer.writeEndElement();
    }
    
    public final void addTrace(ChannelElement channel) {
        traces.addItem(channel);
    }
    
    /**
     * Returns the traces as an array in list order.
     */
    public final ChannelElement[] getTraces() {
        return traces.toArray(new ChannelElement[0]);
    }
}
