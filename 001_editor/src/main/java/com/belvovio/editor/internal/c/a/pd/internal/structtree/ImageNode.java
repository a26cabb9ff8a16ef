/*
 * Wraps a Do operator whose target is an image XObject as a leaf of the content tree. It reports
 * itself as an image and a paint operation, never as text or path, and yields the image's engine
 * object, or null when no image resolved.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.operators.Do;

/**
 * Represents PDF Image in the content structure tree
 */
class ImageNode extends XObjectContent implements ImageContent {

    public ImageNode(Do d, ContainerNode parent) {
        super(d, parent);
    }

    @Override
    public EngineImageRef getEngineObject() {
        if (getImage() !=null) {
            return InternalHelper.getEngineImage(getImage());
        }
        return null;
    }

    @Override
    public Resources getResources() {
        // An image carries no resource dictionary of its own, so this is always null.
        return null;
    }

    @Override
    public XImage getImage() {
        return image;
    }


    @Override
    public boolean isText() {
        return false;
    }


    @Override
    public boolean isPath() {
        return false;
    }


    @Override
    public boolean isImage() {
        return true;
    }

    @Override
    public boolean isPaintOperation() {
        return true;
    }

    @Override
    public GenericList<LeafNode> getLeaves() {
        GenericList<LeafNode> list = new GenericList<LeafNode>();
        // An image node is a leaf, so its leaf list holds only itself.
        list.addItem(this);
        return list;
    }
}
