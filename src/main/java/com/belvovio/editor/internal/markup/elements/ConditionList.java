/*
 * Holds an ordered list of TimingCondition objects and writes them back as children of one
 * element. The list is filled from "cond" child elements during parsing or through addCondition.
 * Both constructors call resetConditions first, so the list exists before any parsing or adding
 * starts.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Markup representation of a list of timing conditions.
 *
 */
public class ConditionList extends TextElementBase {

    /**
     * Insertion order is kept: parsing and addCondition both append, and writeElement emits the
     * conditions in this order.
     */
    private List<TimingCondition> conditions;

    private static final NameIndex NAMES = new NameIndex("cond");

    public ConditionList(XmlReader2 reader) {
        resetConditions();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Looks up the local name of the captured outer reader. Only "cond" maps to index
                // 0; any other child name returns false and nothing is added.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0: // cond
                        TimingCondition condition = new TimingCondition(reader);
                        conditions.addItem(condition);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ConditionList() {
        resetConditions();
    }

    private void resetConditions() {
        this.conditions = new List<TimingCondition>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Iterating explicitly lets the finally block dispose the iterator even if writing a
        // condition throws.
        Iterator<TimingCondition> iterator = conditions.iterator();
        try {
            while (iterator.hasNext()) {
                TimingCondition condition = iterator.next();
                // Each condition is written with prefix "p" and local name "cond", whatever prefix
                // was passed to this method.
                condition.writeElement("p", writer, "cond");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.endElement();
    }

    /**
     * Adds a new condition to the list.
     *
     * @return newly created condition.
     */
    public final TimingCondition addCondition() {
        TimingCondition condition = new TimingCondition();
        conditions.addItem(condition);
        // The returned object is the one held in the list, so changes made to it later are written
        // by writeElement.
        return condition;
    }

    /**
     * Gets all conditions of the list.
     *
     * @return an array of the conditions.
     */
    public final TimingCondition[] getConditions() {
        return this.conditions.toArray(new TimingCondition[0]);
    }
}
