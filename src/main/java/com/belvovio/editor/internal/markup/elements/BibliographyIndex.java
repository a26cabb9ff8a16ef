/*
 * Reads and writes a bibliography index element. The reader constructor walks the child nodes,
 * keeps one index-title template (a later one replaces an earlier one) and appends every
 * bibliography entry template in document order. writeElement writes them back in that order, with
 * the title template first. Both constructors create the entry list, so writeElement can iterate
 * it without a null check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Holds an index title template and the bibliography entry templates.
 */
public class BibliographyIndex extends TextElementBase {
    private TextStyleRef indexTitleTemplate;
    private List<BibliographyIndexElement> bibliographyEntries;	
    
	/**
	 * A name's position in this index picks the branch in the child filter: 0 is the title
	 * template and 1 an entry; any other local name falls to the default branch.
	 */
	private static final NameIndex TEMPLATE_NAMES = new NameIndex("index-title-template", "bibliography-entry-template");
	
	public BibliographyIndex(final XmlReader2 reader)
	{
	    initEntries();

	    readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (TEMPLATE_NAMES.indexOf(reader.getLocalName()))
		        {
		        case 0:
		            indexTitleTemplate = new TextStyleRef(reader);
		            break;
		        case 1:
		            BibliographyIndexElement entry = new BibliographyIndexElement(reader);
		            bibliographyEntries.addItem(entry);
		            break;
		        default:
		            // Any other child is reported as not handled by this filter.
		            return false;
		        }

		        return true;
			}
		});
	}
	
    public BibliographyIndex() {
        initEntries();
    }
    
    private void initEntries() {
        bibliographyEntries = new List<BibliographyIndexElement>();
    }
    
    /**
     * Writes the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
    	// Opens the element; the writeEndElement at the end of the method closes it, so the
    	// children below are written inside it.
    	writer.writeAttributeValue(prefix, name, null);

        if (indexTitleTemplate != null)
        {
            indexTitleTemplate.writeElement("text", writer, "index-title-template");
        }
        
        Iterator<BibliographyIndexElement> iterator = bibliographyEntries.iterator();
        try {
            while (iterator.hasNext())
            {
            	BibliographyIndexElement next = iterator.next();
                next.writeElement("text", writer, "bibliography-entry-template");
            }
        } finally {
            // Runs even if a child write throws, and disposes the iterator only when it implements
            // IDisposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        writer.writeEndElement();
    }	
}
