/*
 * Holds the id, XPath and store id of a data binding, along with extensions inherited from
 * ExtensionHolder; copy is how an instance is duplicated.
 */
package com.belvovio.editor.internal.layout4;

final class DataBindingInfo extends ExtensionHolder implements Cloneable {
    private String id;
    private String xpath;
    private String storeId;

    public final DataBindingInfo copy() {
        // A shallow field copy shares the three strings, which is harmless because strings are
        // immutable. The clone's extensions are then replaced with whatever copyExtensions
        // returns.
        DataBindingInfo clone = (DataBindingInfo)memberwiseClone();
        clone.setExtensions(clone.copyExtensions());
        return clone;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String value) {
        this.id = value;
    }

    public final String getXpath() {
        return this.xpath;
    }

    public final void setXpath(String value) {
        this.xpath = value;
    }

    public final String getStoreId() {
        return this.storeId;
    }

    public final void setStoreId(String value) {
        this.storeId = value;
    }

    /**
     * The class implements Cloneable, so super.clone is not expected to throw here; the checked
     * exception is rethrown as IllegalStateException.
     */
    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
