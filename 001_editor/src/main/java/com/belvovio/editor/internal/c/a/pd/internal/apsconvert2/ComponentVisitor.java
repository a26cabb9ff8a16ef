/*
 * Empty callback methods for each scene node type the converters handle, so a subclass overrides
 * only the callbacks it needs. The node types that hold children in ComponentToApsConverter have a
 * matching end method alongside their visit method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineAnnotation2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextNode;

public class ComponentVisitor {

    /**
     * Both this method and endShape have empty bodies, so a subclass can override either one
     * without calling super.
     */
    public void visitShape(PointNode s) {

    }

    public void endShape(PointNode s) {

    }

    public void visitBlock(BlockNode s) {

    }

    public void endBlock(BlockNode s) {

    }

    public void visitText(Glyph2 s) {

    }

    public void visitGroup(TextLine s) {

    }

    public void endGroup(TextLine s) {

    }

    public void visitContainer(LineAnnotation2 s) {

    }

    public void endContainer(LineAnnotation2 s) {

    }

    public void visitPath(LineElement s) {

    }

    public void visitQuad(ShapeNode s) {

    }

    public void visitImage(ImageNode s) {

    }

    public void visitFrame(TextNode s) {

    }

    /**
     * This is the only callback that returns a value, and by default it is always true.
     */
    public boolean visitLeaf(Group2 s) {
        return true;
    }

    public void endLeaf(Group2 s) {

    }
}
