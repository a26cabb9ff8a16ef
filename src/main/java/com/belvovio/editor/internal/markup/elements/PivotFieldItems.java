/*
 * Holds a ptCount child, a list of lvl children and an extLst child, read from child elements.
 * writeElement writes them back under the c prefix in the fixed order ptCount, each lvl, then
 * extLst. Reading keeps the input order of lvl entries, and a later ptCount or extLst in the input
 * replaces an earlier one. Building in code goes through addPtCount and addLvl. Both constructors
 * create the list, so it is never null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class PivotFieldItems extends TextElementBase {

    private IntegerValue2 ptCount;
    private List<PointList4> lvls;
    private ExtensionList2 extLst;

    private void initLvls() {
        lvls = new List<>();
    }

    public PivotFieldItems(final XmlReader2 reader) {
        initLvls();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Names other than ptCount, lvl and extLst return false and are not stored, so
                // writeElement never emits them.
                switch (NAME_INDEX.indexOf(reader.getLocalName())) {
                    case 0: {
                        ptCount = new IntegerValue2(reader);
                        return true;
                    }
                    case 1: {
                        PointList4 point = new PointList4(reader);
                        lvls.addItem(point);
                        return true;
                    }
                    case 2: {
                        extLst = new ExtensionList2(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public PivotFieldItems() {
        initLvls();
    }

    @Override
    public void writeElement(String nsId, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(nsId, elementName, null);
        // ptCount and extLst are optional and are skipped when null. The output order stays the
        // same whatever order the input used.
        if (ptCount != null) {
            ptCount.writeElement("c", writer, "ptCount");
        }
        Iterator iterator = lvls.iterator();
        try {
            while (iterator.hasNext()) {
                ((PointList4) iterator.next()).writeElement("c", writer, "lvl");
            }
        } finally {
            // Disposes the iterator in a finally block when it implements IDisposable, even if
            // writing a lvl throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final IntegerValue2 addPtCount() {
        // This method allows only one ptCount, and a second call throws. The reading constructor,
        // by contrast, overwrites an earlier ptCount without a check.
        if (ptCount != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <ptCount> element can be added.");
        }
        ptCount = new IntegerValue2();
        return ptCount;
    }

    public final PointList4 addLvl() {
        PointList4 point = new PointList4();
        lvls.addItem(point);
        return point;
    }

    public final IntegerValue2 getPtCount() {
        return ptCount;
    }

    public final PointList4[] getLvls() {
        return lvls.toArray(new PointList4[0]);
    }

    private static final NameIndex NAME_INDEX = new NameIndex("ptCount", "lvl", "extLst");
}
