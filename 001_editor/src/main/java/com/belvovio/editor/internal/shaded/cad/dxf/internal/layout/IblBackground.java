/*
 * Holds an image-based lighting background's settings as six tag objects on top of
 * DwgVertexEntity. The constructor sets mode 66 and builds the tags in two ways. Four come from
 * TagFactory.create with a code, this entity and a fixed class-name string, and the two BoolTag
 * fields with code 290 are built directly with new. Getters and setters exchange whole tag
 * objects, and acceptForward calls the visitor back with this instance.
 */
package com.belvovio.editor.internal.shaded.cad.dxf.internal.layout;

import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;

/**
 * Image-based lighting background entity.
 */
public class IblBackground extends DwgVertexEntity {
    private IntTag version;
    private BoolTag useImage;
    private StringTag name;
    private DoubleTag scale;
    private BoolTag showImage;
    private BoolTag imageFlag;

    /**
     * Initializes a new instance of the {@link IblBackground} class.
     */
    public IblBackground() {
        setMode(66);

        // Each factory result is cast to the field's tag class. If the factory yields a different
        // class for that code, the constructor throws ClassCastException and no instance is
        // produced.
        this.version = (IntTag) TagFactory.create(90, this, "AcDbIBLBackground");
        // useImage and showImage are built with new instead of the factory. Unlike the factory
        // tags, they are not given this entity or the class-name string.
        this.useImage = new BoolTag(290);
        this.name = (StringTag) TagFactory.create(1, this, "AcDbIBLBackground");
        this.scale = (DoubleTag) TagFactory.create(40, this, "AcDbIBLBackground");
        this.showImage = new BoolTag(290);
        this.imageFlag = (BoolTag) TagFactory.create(340, this, "AcDbIBLBackground");
    }

    public final IntTag getVersion() {
        return version;
    }

    public final void setVersion(IntTag version) {
        this.version = version;
    }

    public final BoolTag getUseImage() {
        return useImage;
    }

    public final void setUseImage(BoolTag useImage) {
        this.useImage = useImage;
    }

    public final StringTag getName() {
        return name;
    }

    public final void setName(StringTag name) {
        this.name = name;
    }

    public final DoubleTag getScale() {
        return scale;
    }

    public final void setScale(DoubleTag scale) {
        this.scale = scale;
    }

    public final BoolTag getShowImage() {
        return showImage;
    }

    public final void setShowImage(BoolTag showImage) {
        this.showImage = showImage;
    }

    public final BoolTag getImageFlag() {
        return imageFlag;
    }

    public final void setImageFlag(BoolTag imageFlag) {
        this.imageFlag = imageFlag;
    }

    /**
     * This makes the same callback as in DimensionStyle: the visitor receives this instance and
     * reads its tags through the getters.
     */
    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
