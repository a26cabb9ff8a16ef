/*
 * Holds a chart series child structure: an idx value, at most one delete or txPr child stored
 * together with its element name, and an optional extension list. The reader constructor
 * dispatches each child by its local name. Callers building a new element use the default
 * constructor and createDeleteOrContent. writeElement emits the children in the fixed order idx,
 * delete or txPr, extLst, each under the c prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartSeriesElement extends TextElementBase {
    
        public ChartSeriesElement() {
            index = new IntegerValue2();
        }
    
        public ChartSeriesElement(XmlReader2 reader) {
            readChildren(reader,
                new NodeFilter2() {
                    @Override
                    public boolean accept(XmlReader2 current) {
                        switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                            case 0: index = new IntegerValue2(reader); break;
                            // delete and txPr share one slot, so whichever appears last in the
                            // input replaces the other.
                            case 1: deleteOrContent = new NamedObject("delete", new VaryColors(reader)); break;
                            case 2: deleteOrContent = new NamedObject("txPr", new TextBody(reader)); break;
                            case 3: extList = new ExtensionList2(reader); break;
                        
                            default: return false;
                        }
                    
                        return true;
                    }
                }
            );
        }
    
        /**
         * The argument is cast to ExtensionList2, so any other ItemGroup subtype fails with a
         * ClassCastException.
         */
        public final void setExtList(ItemGroup value) { extList = (ExtensionList2) value; }
    
        /**
         * Accepts only delete or txPr. For example, createDeleteOrContent("txPr") stores a new
         * TextBody under the name txPr. The names idx and extLst throw, as does any unknown name
         * or a second call once the slot is filled.
         */
        public final NamedObject createDeleteOrContent(String name) {
            if (deleteOrContent != null) throw new Exception("DeleteOrContent already is initialized.");
            
            switch (CHILD_NAMES.indexOf(name)) {
                case 1: deleteOrContent = new NamedObject("delete", new VaryColors()); break;
                case 2: deleteOrContent = new NamedObject("txPr", new TextBody()); break;
            
                default: throw new Exception(Strings.concat(new String[]{"Wrong element: ", name}));
            }
            
            return deleteOrContent;
        }
    
        public final IntegerValue2 getIndex() { return index; }
    
        public final NamedObject getDeleteOrContent() { return deleteOrContent; }
    
        public final ItemGroup getExtList() { return extList; }
    
        @Override
        public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
            writer.writeAttributeValue(prefix, name, null);
    
            // index is used without a null check, so it must be set before writing; the default
            // constructor sets it.
            index.writeElement("c", writer, "idx");
            
            if (deleteOrContent != null)
            {
                // The stored name selects the cast, so each name must stay paired with the value
                // type it was created with.
                switch (CHILD_NAMES.indexOf(deleteOrContent.getName()))
                {
                    case 1: ((VaryColors) deleteOrContent.getValue()).writeElement("c", writer, deleteOrContent.getName()); break;
                    case 2: ((TextBody) deleteOrContent.getValue()).writeElement("c", writer, deleteOrContent.getName()); break;
                }
            }
            
            if (extList != null) extList.writeElement("c", writer, "extLst");
        
            writer.endElement();
        }
    
        private IntegerValue2 index;
        private NamedObject deleteOrContent;
        private ExtensionList2 extList;
    
        private static final NameIndex CHILD_NAMES = new NameIndex(
            "idx",
            "delete",
            "txPr",
            "extLst"
        );
    }
