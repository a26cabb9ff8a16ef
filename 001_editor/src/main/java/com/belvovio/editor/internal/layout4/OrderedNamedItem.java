/*
 * Holds an order number and a name alongside the extensions it inherits; copy clones both fields
 * and gives the clone the result of copyExtensions().
 */
package com.belvovio.editor.internal.layout4;

final class OrderedNamedItem extends ExtensionHolder implements Cloneable {
    private int order;
    private String name;

    final OrderedNamedItem copy() {
        OrderedNamedItem clone = (OrderedNamedItem) memberwiseClone();
        clone.setExtensions(copyExtensions());
        return clone;
    }

    final int getOrder() {
        return order;
    }

    final void setOrder(int order) {
        this.order = order;
    }

    final String getName() {
        return name;
    }

    final void setName(String name) {
        this.name = name;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // The checked exception is rethrown wrapped in IllegalStateException, so copy needs no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
}
