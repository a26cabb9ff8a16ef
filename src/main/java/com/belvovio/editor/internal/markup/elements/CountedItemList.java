package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
     * Counted collection of 'xf' entries
     */
    public class CountedItemList extends TextElementBase {

        /**
         * Initializes a new instance of the CountedItemList class.
         * 
         * @param reader
         *            The XML reader that provides OOXML markup text.
         */
        public CountedItemList(final XmlReader2 reader) {
            // Sets count to its not-set marker and creates the entry list before any attribute or
            // child is read.
            initDefaults();
            readAttributes(reader, new AttributeHandler() {
                
                @Override
                public boolean handle(String attributeName, String value) {
                    switch (attributeNames.indexOf(attributeName)) {
                       
                        case 0: {
                            // 'count' attribute of xf list
                            count = parseUnsignedLong(value);
                            return true;
                            
                        }
                        default: {
                            return false;
                            
                        }
                        
                    }
                }
            });
            readChildren(reader, new NodeFilter2() {
                
                @Override
                public boolean accept(XmlReader2 node) {
                    // One NameIndex holds both the attribute name and the child name. Only index
                    // 1, 'xf', is accepted as a child. A child element named 'count' maps to 0 and
                    // is refused.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        
                        case 1: {
                            // 'xf' element of the collection
                            CellFormat2 entry = new CellFormat2(reader);
                            // Entries keep document order. The number of entries is never compared
                            // with the 'count' attribute.
                            entries.addItem(entry);
                            return true;
                            
                        }
                        default: {
                            return false;
                            
                        }
                        
                    }
                }
            });
        }

        /**
         * Initializes a new instance of the CountedItemList class.
         */
        public CountedItemList(){
            initDefaults();
        }

        /**
         * Number of entries referenced by the container; 4294967295 means not set.
         */
        private long count;

        /**
         * Cell format entries.
         */
        private List<CellFormat2> entries;

        /**
         * Common initialization of a new instance.
         */
        private void initDefaults() {
            // 4294967295 is 0xFFFFFFFF, the largest unsigned 32-bit value. Here it means "count
            // not set".
            count = 4294967295L;
            entries = new List<CellFormat2>();
        }

        /**
         * Creates a new entry and appends it to the collection.
         */
        public final CellFormat2 addEntry() {
            // Does not change count. Callers that need the attribute set it separately with
            // setCount.
            CellFormat2 entry = new CellFormat2();
            entries.addItem(entry);
            return entry;
        }

        /**
         * Sets the number of entries referenced by the container.
         */
        public final void setCount(long value) {
            this.count = value;
        }

        /**
         * Gets the entries of the collection.
         */
        public final CellFormat2[] getEntries() {
            return entries.toArray(new CellFormat2[0]);
        }

         
        /**
         * Writes the data of the element.
         * 
         * @param uri
         *            The namespace prefix of the element.
         * @param writer
         *            A writer to write the data into.
         * @param name
         *            The name of the element.
         */
        @Override
        public void writeElement(String uri, OoxmlUriWriter writer, String name) {
            writer.writeAttributeValue(uri, name, null);
            // only the low 32 bits of the value are significant
            if ((count & 0xffffffffL) != 4294967295L)
            {
                // For count 3 this writes count="3". It is skipped for 4294967295, and also for
                // 8589934591 (0x1FFFFFFFF), whose low 32 bits are all ones.
                writer.writeAttributeUri("count", XmlConvert.toString(count));
            }

            /* foreach */
            Iterator<CellFormat2> enumerator = entries.iterator();
            try
            {
                while (enumerator.hasNext())
                {
                    // Every entry is written as an 'xf' element under the 'ssml' prefix, whatever
                    // uri the container was given.
                    CellFormat2 item = enumerator.next();
                    ((CellFormat2)item).writeElement("ssml" , writer , "xf");
                }
            }
            finally
            {
                // Runs in finally, so the iterator is disposed even when an entry's writeElement
                // throws.
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class))
                {
                    ((IDisposable)enumerator).dispose();
                }
            }
            writer.endElement();
        }
        
        /**
         * Available element attributes and child element names.
         */
        private static final NameIndex attributeNames = new NameIndex("count",
                "xf");
    }
