package com.belvovio.editor.internal.support.internal;

/**
 * A render-tree node that holds other nodes under a kind (a bit value: visitors test it with a mask
 * or compare it). A visitor decides per node whether its children are walked.
 */
public class ByteStream extends Story {
    private final int kind;

    public ByteStream(int kind) {
        this.kind = kind;
    }

    public final int getKind() {
        return this.kind;
    }

    // Callers name the kind also as the type and the flags.
    public final int getType() {
        return this.kind;
    }

    public final int flags() {
        return this.kind;
    }

    public final void append(ShapeElement2 child) {
        add(child);
    }

    public final void addContent(ShapeElement2 child) {
        add(child);
    }

    @Override
    public void accept(RenderVisitor visitor) throws Exception {
        if (visitor.visitNode(this)) {
            for (int i = 0; i < getCount(); i++) {
                get(i).accept(visitor);
            }
        }
    }

    @Override
    public ShapeElement2 copy() {
        ByteStream result = new ByteStream(this.kind);
        copyTo(result);
        copyChildrenTo(result);
        return result;
    }
}
