/*
 * Keeps an ordered list of ShapeEffectProperties, filled from effectStyle children or through
 * addEffectStyle. writeElement writes each entry back as an effectStyle element under the "a"
 * prefix inside this element. Both constructors start the list empty, so parsing and adding can
 * append straight away.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class EffectStyleList extends TextElementBase {
    private List<ShapeEffectProperties> effectStyles;
    private static final NameIndex attrNames = new NameIndex("effectStyle");

    public EffectStyleList(XmlReader2 reader) {
        initEffectStyles();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 r2) {
                // Only effectStyle children are taken, and each one appends a style. Three such
                // children give a list of three in document order.
                switch (attrNames.indexOf(reader.getName())) {
                    case 0: {
                        ShapeEffectProperties effectStyle = new ShapeEffectProperties(reader);
                        effectStyles.addItem(effectStyle);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public EffectStyleList() {
        initEffectStyles();
    }

    private void initEffectStyles() {
        effectStyles = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(prefix, ns, null);
        Iterator iterator = effectStyles.iterator();
        try {
            while (iterator.hasNext()) {
                ShapeEffectProperties effectStyle = (ShapeEffectProperties) iterator.next();
                effectStyle.writeElement("a", writer, "effectStyle");
            }
        } finally {
            // Disposes the iterator when TypeHelper reports it as disposable, even if a style
            // write throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends a default-constructed style at the end of the list and returns it so the caller can
     * fill it in. It is written after all earlier entries.
     */
    public final ShapeEffectProperties addEffectStyle() {
        ShapeEffectProperties effectStyle = new ShapeEffectProperties();
        effectStyles.addItem(effectStyle);
        return effectStyle;
    }

    /**
     * Returns the styles as an array in list order. An empty list gives a zero-length array.
     */
    public final ShapeEffectProperties[] getEffectStyles() {
        return effectStyles.toArray(new ShapeEffectProperties[0]);
    }
}
