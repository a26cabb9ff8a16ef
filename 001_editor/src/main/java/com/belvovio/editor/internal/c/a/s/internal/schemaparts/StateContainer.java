/*
 * Schema attribute node of kind 3 that owns one AttributeCollection and three ItemSets, all
 * created in the constructor and exposed through getters that return the held references. handle
 * visits only the attribute collection; the three item sets are not visited.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class StateContainer
        extends SchemaAttributeBase {
    private AttributeCollection mainSet;
    private ItemSet keySet;
    private ItemSet valueSet;
    private ItemSet nameSet;

    public StateContainer() {
        mainSet = new AttributeCollection();
        keySet = new ItemSet();
        valueSet = new ItemSet();
        nameSet = new ItemSet();
        setKind(3);
    }

    public final AttributeCollection getMainSet() {
        return mainSet;
    }

    public final ItemSet getKeySet() {
        return keySet;
    }

    public final ItemSet getValueSet() {
        return valueSet;
    }

    public final ItemSet getNameSet() {
        return nameSet;
    }

    @Override
    public void handle(SchemaHandler handler) {
        mainSet.handle(handler);
    }
}
