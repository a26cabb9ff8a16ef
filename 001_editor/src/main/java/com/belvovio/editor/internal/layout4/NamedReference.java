/*
 * Holds a name and the node container it refers to; each is set separately and stays null until
 * its setter is called.
 */
package com.belvovio.editor.internal.layout4;

final class NamedReference
{
    private String label;

    private NodeContainer reference;

    /** 
     Gets the reference's name.
    */
    final String getLabel()
    {
        return this.label;
    }

    final void setLabel(String value)
    {
        this.label = value;
    }

    /** 
     Gets the referenced node.
    */
    final NodeContainer getReference()
    {
        return this.reference;
    }

    final void setReference(NodeContainer value)
    {
        this.reference = value;
    }

}
