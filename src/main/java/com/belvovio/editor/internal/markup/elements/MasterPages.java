/*
 * Holds the children of a master-pages container, which are master pages, handout masters and
 * layer sets, in one list that keeps their document order. Each entry is a NamedObject pairing the
 * element name with its parsed object. Reading and createEntry add entries, and writeElement uses
 * the stored name to pick both the cast and the namespace prefix when writing each one back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class MasterPages extends TextElementBase {
    /**
     * Mixed list: the name in each NamedObject decides how its value is cast at write time, so
     * name and value type must stay matched or the cast fails.
     */
    private List<NamedObject> masterPages;

    private static final NameIndex childKeys = new NameIndex(
            "master-page",
            "handout-master",
            "layer-set");

    public MasterPages(final XmlReader2 reader) {
        initMasterPages();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 element) {
                // Each recognised child is wrapped with its element name, so interleaved kinds
                // keep their original order in the one list.
                switch (childKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        MasterPage masterPage = new MasterPage(reader);
                        masterPages.addItem(new NamedObject("master-page", masterPage));
                        break;
                    case 1:
                        PresentationPage presentationPage = new PresentationPage(reader);
                        masterPages.addItem(new NamedObject("handout-master", presentationPage));
                        break;
                    case 2:
                        LayerList layers = new LayerList(reader);
                        masterPages.addItem(new NamedObject("layer-set", layers));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public MasterPages() {
        this.initMasterPages();
    }

    private void initMasterPages() {
        this.masterPages = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        Iterator<NamedObject> iterator = this.masterPages.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject x = iterator.next();
                // Entries whose name is not in childKeys match no case and are skipped without
                // error.
                switch (childKeys.indexOf(x.getName())) {
                    case 0:
                        ((MasterPage) x.getValue()).writeElement("style", writer, x.getName());
                        break;
                    case 1:
                        ((PresentationPage) x.getValue()).writeElement("style", writer, x.getName());
                        break;
                    case 2:
                        ((LayerList) x.getValue()).writeElement("draw", writer, x.getName());
                        break;
                }
            }
        } finally {
            // Runs even if writing an entry fails, and disposes the iterator only if it implements
            // IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Builds an empty child of the kind named by elementName, appends it to the end of the list
     * and returns it; a name outside the three known ones throws, with that name in the message.
     */
    public final NamedObject createEntry(String elementName) {
        NamedObject entry;

        switch (childKeys.indexOf(elementName)) {
            case 0:
                entry = new NamedObject("master-page", new MasterPage());
                break;
            case 1:
                entry = new NamedObject("handout-master", new PresentationPage());
                break;
            case 2:
                entry = new NamedObject("layer-set", new LayerList());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", elementName}));
        }

        this.masterPages.addItem(entry);
        return entry;
    }

    /**
     * Returns the live list, so additions or removals through it change what writeElement emits.
     */
    public final List<NamedObject> getMasterPages() {
        return masterPages;
    }
}
