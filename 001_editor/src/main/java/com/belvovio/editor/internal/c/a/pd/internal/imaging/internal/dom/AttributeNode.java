package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom;

/**
 * An attribute of an element, as AttributeHolder hands it out and takes it back: a node whose
 * name is the attribute's name and whose node value is the attribute's value.
 */
public interface AttributeNode extends Node2 {
}
