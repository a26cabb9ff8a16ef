/*
 * Scene node whose accept method ignores the visitor, so visiting it has no effect.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexmodel;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentVisitor;

class EmptyNode extends SceneNode {

    @Override
    public void accept(ComponentVisitor sceneNodeVisitor) {
    }
}
