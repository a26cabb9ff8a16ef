/*
 * Builds a list of destination entries from a composite operand, one for each item whose primitive
 * type code is 21 or 22, with that item's text as the destination. Other items are skipped without
 * error. The iterator is disposed in a finally block when it implements Disposable, so cleanup
 * still happens if a cast inside the loop throws. Entries are made only through the nested factory
 * and filled through package-private setters, and the list accessor is package-private too.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class NamedDestinations extends OperandBase {

    private final ObjectList<NamedDestinations.NamedDestination2> destinations = new ObjectList<NamedDestination2>();
    private String name;

    private NamedDestinations(CssValue operand) {
        super(operand);
        CompositeValue composite = TypeHelper.<CompositeValue>cast(operand, CompositeValue.class);
        Iterator iter = composite.iterator();
        try {
            while (iter.hasNext()) {
                // Every item, including those later skipped, must be a CssIntegerValue or this
                // cast throws.
                CssIntegerValue item = (CssIntegerValue) iter.next();
                // only items with code 21 or 22 are taken
                if (item.getPrimitiveType() == 21 || item.getPrimitiveType() == 22) {
                    NamedDestinations.NamedDestination2 destination = NamedDestinations.NamedDestination2.create();
                    destination.setDestination(item.getText());
                    this.destinations.addItem(destination);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }
    }

    static NamedDestinations create(CssValue operand) {
        return new NamedDestinations(operand);
    }

    ObjectList<NamedDestinations.NamedDestination2> getDestinations() {
        return this.destinations;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Mutable record for one destination. The outer constructor sets only the destination text, so
     * name stays null and open stays false on the entries it creates.
     */
    static class NamedDestination2 {

        private String name;
        private boolean open;
        private String destination;

        private NamedDestination2() {
        }

        static NamedDestinations.NamedDestination2 create() {
            return new NamedDestinations.NamedDestination2();
        }

        public boolean isOpen() {
            return this.open;
        }

        void setOpen(boolean open) {
            this.open = open;
        }

        public String getDestination() {
            return this.destination;
        }

        void setDestination(String destination) {
            this.destination = destination;
        }

        public String getName() {
            return this.name;
        }

        void setName(String name) {
            this.name = name;
        }
    }

}
