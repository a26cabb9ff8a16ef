/*
 * Callback receiving a change-kind code, a property name, a value, and the affected and related
 * nodes.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

public interface ChangeListener
{
    void notifyChange(byte type, String propertyName, Object value, ValueNode2 node, ValueNode2 relatedNode);
}
