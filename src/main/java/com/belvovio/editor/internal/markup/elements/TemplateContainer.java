/*
 * Holds an ordered list of tmpl child elements read from markup and writes them back in the same
 * order inside its own start and end tags.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class TemplateContainer
        extends TextElementBase {

    /**
     * Created by both constructors through initTemplates, so it is never null, and an element with
     * no tmpl children writes just its start and end tags.
     */
    private List<TemplateElement> templates;

    private static final NameIndex templateNames = new NameIndex(
            "tmpl");

    public TemplateContainer(XmlReader2 reader) {
        initTemplates();

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                switch (templateNames.indexOf(reader.getName())) {
                    case 0:
                        // Every tmpl child is appended, so repeated children are all kept in
                        // document order.
                        TemplateElement element = new TemplateElement(reader);
                        templates.addItem(element);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TemplateContainer() {
        initTemplates();
    }

    private void initTemplates() {
        templates = new List<TemplateElement>();
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
        writer.writeAttributeValue(elementName, namespaceUri, null);

        Iterator<TemplateElement> tmpl_enum = templates.iterator();
        try {
            while (tmpl_enum.hasNext()) {
                TemplateElement tmpl = tmpl_enum.next();

                // Each template is written under the "p" prefix regardless of the prefix it was
                // read with.
                tmpl.writeElement("p", writer, "tmpl");
            }
        }
        finally {
            // The iterator is disposed in finally so it is released even if writing a template
            // throws; iterators that are not IDisposable are left alone.
            if (TypeHelper.isInstanceOf(tmpl_enum, IDisposable.class)) {
                ((IDisposable) tmpl_enum).dispose();
            }
        }

        writer.writeEndElement();
    }
}
