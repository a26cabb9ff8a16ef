/*
 * Holds the outline level styles of a text outline element as a list of ListLevelStyle2 objects.
 * The reading constructor collects every outline-level-style child in document order. writeElement
 * writes each one back under the text prefix with the same tag, between writeAttributeValue and
 * endElement.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class OutlineLevelStyles extends TextElementBase
{
    /**
     * Unlike the named-pair lists in this package, this list holds a single type, so no name is
     * stored and the tag is fixed on write.
     */
    private List<ListLevelStyle2> outlineLevels;
    
    private static final NameIndex ELEMENT_NAMES = new NameIndex("outline-level-style");
    
    public OutlineLevelStyles(final XmlReader2 reader)
    {
        this.initOutlineLevels();
        
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 childReader)
            {
                // Only the single tag in the table matches index 0. Each match appends a new
                // level, and any other tag returns false without being stored.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        ListLevelStyle2 level = new ListLevelStyle2(reader);
                        outlineLevels.addItem(level);
                        return true;
                        
                    default:
                        return false;
                }
            }
        });
    }
    
    /**
     * Starts with an empty list; no method here adds levels, so content comes only from the
     * reading constructor.
     */
    public OutlineLevelStyles()
    {
        this.initOutlineLevels();
    }
    
    private void initOutlineLevels()
    {
         this.outlineLevels = new List<ListLevelStyle2>();
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        
        Iterator<ListLevelStyle2> iterator = this.outlineLevels.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ListLevelStyle2 level = iterator.next();
                level.writeElement("text", writer, "outline-level-style");
            }
        }
        finally
        {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        
        writer.endElement();
    }
}
