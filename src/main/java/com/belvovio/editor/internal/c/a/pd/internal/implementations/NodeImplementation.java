package com.belvovio.editor.internal.c.a.pd.internal.implementations;

/** The type that nodes.DomNode's @ImplementedBy annotation names. */
public class NodeImplementation
{
}
