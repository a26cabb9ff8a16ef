package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;

/**
 * Scale structure
 */
public class Scale extends DwgVertexEntity
{
    /// <summary>
    /// Initializes a new instance of the <see cref="Scale" /> class.
    /// </summary>
    public Scale()
    {
        // Mode 94 is fixed for this type.
        setMode(94);
        // The returned tags are not stored; codes 70, 300, 140, 141 and 290 are registered with
        // this owner under "AcDbScale", and the class has no accessors for them.
        TagFactory.create(70, this, "AcDbScale");
        TagFactory.create(300, this, "AcDbScale");
        TagFactory.create(140, this, "AcDbScale");
        TagFactory.create(141, this, "AcDbScale");
        TagFactory.create(290, this, "AcDbScale");
    }

    /**
     * Call specified forward method
     *
     * @param visitor - visitor instance
     */
    @Override
    public void acceptForward(NodeVisitor visitor)
    {
        visitor.visit(this);
    }
}
