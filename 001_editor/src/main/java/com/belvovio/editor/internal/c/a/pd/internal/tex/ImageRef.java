package com.belvovio.editor.internal.c.a.pd.internal.tex;

/**
 * Leaf node that points back to the box sizing an image, plus the resources and index of that
 * image. write emits the objRefImage keyword and the box's dimensions, read at write time so later
 * changes to the box show up. copy builds a new ElementBox with the same three dimensions holding
 * the old box's content, and shares the resources object and index.
 */
class ImageRef extends ResolvedNode {
    private final SizedBox node;
    private final PageResources image;
    private final int index;

    ImageRef(ElementBox box, PageResources image, int index) {
        super(12, null);
        this.node = box;
        this.image = image;
        this.index = index;
    }

    @Override
    ContentNode getContent() {
        return this.node;
    }

    String getName() {
        return this.image.getName();
    }

    PageResources getImage() {
        return this.image;
    }

    int getIndex() {
        return this.index;
    }

    @Override
    void write(ContentWriter writer) {
        writer.appendKeyword("objRefImage");
        // For example, a box of width 10, height 5 and depth 3 writes "(10+5)x3".
        writer.appendText("(").appendNumber(this.node.width).appendChar('+').appendNumber(this.node.height).appendText(")x").appendNumber(this.node.depth);
    }

    @Override
    ContentNode copy() {
        ElementBox box = new ElementBox();
        box.depth = this.node.depth;
        box.width = this.node.width;
        box.height = this.node.height;
        box.getChildren().add(this.node.getContent());
        return new ImageRef(box, this.image, this.index);
    }
}
