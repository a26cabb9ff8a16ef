/*
 * Walks a tree of OdObject nodes depth-first: visit calls the subclass's visitObject, then visits
 * each child through the visitor that GraphicShapeMapper.createShape picks for it, then calls
 * visitEnd. A subclass therefore sees its node before and after all of its descendants, and a
 * child with no mapped visitor is skipped along with its whole subtree.
 */
package com.belvovio.editor.internal.vectorrender;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.internal.shapes.GraphicShapeMapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public abstract class ObjectVisitor {
    public void visit(RenderContext2 context, OdObject obj) {
        visitObject(context, obj);
        visitChildren(context, obj);
        visitEnd(context, obj);
    }

    protected abstract void visitObject(RenderContext2 context, OdObject object);

    protected void visitEnd(RenderContext2 context, OdObject object) {
    }

    protected void visitChildren(RenderContext2 context, OdObject object) {
        Iterator aggRes = object.getChildren().iterator();

        try {
            while (aggRes.hasNext()) {
                OdObject child = (OdObject) aggRes.next();
                ObjectVisitor mapper = GraphicShapeMapper.createShape(child);

                if (mapper != null) {
                    mapper.visit(context, child);
                }
            }
        } finally {
            // Runs in finally, so the iterator is disposed even when a child's visit throws.
            if (TypeHelper.isInstance(aggRes, IDisposable.class)) {
                ((IDisposable) aggRes).dispose();
            }

        }
    }
}
