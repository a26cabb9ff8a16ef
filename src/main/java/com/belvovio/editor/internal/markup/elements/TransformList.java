/*
 * Holds an ordered list of Transform child elements, each a CryptoAlgorithmInfo, and writes them
 * back inside this element with no prefix. Entries come from reading, one for each Transform child
 * in document order, or from addTransform, which appends a blank entry for the caller to fill.
 * getTransforms returns the entries as an array.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class TransformList extends TextElementBase {
    private List<CryptoAlgorithmInfo> transforms;

    /**
     * The child filter recognises only index 0, Transform.
     */
    private static final NameIndex attrName = new NameIndex("Transform");

    public TransformList(final XmlReader2 reader) {

        // The list must exist before readChildren runs, because the filter appends to it.
        this.initTransforms();
        {
            this.readChildren(reader, new NodeFilter2() {

                @Override
                public boolean accept(XmlReader2 node) {
                    {
                        switch (TransformList.this.attrName.indexOf(reader.getName())) {
                            case 0: {
                                {
                                    CryptoAlgorithmInfo transform = new CryptoAlgorithmInfo(reader);
                                    TransformList.this.transforms.addItem(transform);
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                }

            });
        }
    }

    public TransformList() {
        this.initTransforms();
    }

    private void initTransforms() {
        this.transforms = new List<CryptoAlgorithmInfo>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        {
            // Entries are written in list order: read entries first, then any appended later. The
            // iterator is disposed in finally when it is IDisposable.
            Iterator<CryptoAlgorithmInfo> transformIterator = this.transforms.iterator();
            try {
                while (transformIterator.hasNext()) {
                    CryptoAlgorithmInfo transform = transformIterator.next();
                    // The empty prefix writes each entry as a plain Transform element.
                    transform.writeElement("", writer, "Transform");
                }
            } finally {
                if (TypeHelper.isDisposableIterator(transformIterator, IDisposable.class))
                    ((IDisposable) transformIterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends after any entries already present and returns the same object it stored, so changes
     * made to it show up when writeElement runs.
     */
    public final CryptoAlgorithmInfo addTransform() {
        CryptoAlgorithmInfo transform = new CryptoAlgorithmInfo();
        this.transforms.addItem(transform);
        return transform;
    }

    public final CryptoAlgorithmInfo[] getTransforms() {
        return this.transforms.toArray(new CryptoAlgorithmInfo[0]);
    }
}
