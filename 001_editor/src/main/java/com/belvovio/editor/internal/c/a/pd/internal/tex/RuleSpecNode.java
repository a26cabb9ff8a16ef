/*
 * Rule node, built with kind 2, whose width, height and depth start as BIG_NEGATIVE to mean unset.
 * The node is written as "rule(W+H)xD".
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

class RuleSpecNode extends SizedBox {
    static final int MAGIC = 26214;

    RuleSpecNode(int depth) {
        this();
        this.depth = depth;
    }

    RuleSpecNode() {
        super(2);
        this.depth = BIG_NEGATIVE;
        this.width = BIG_NEGATIVE;
        this.height = BIG_NEGATIVE;
    }

    // an unset dimension is printed as '*'
    private ContentWriter writeOperand(ContentWriter output, int value) {
        if (value == BIG_NEGATIVE) {
            output.writeChar('*');
        } else {
            output.writeInt(value);
        }
        return output;
    }

    @Override
    void write(ContentWriter output) {
        output.writeText("rule(");
        this.writeOperand(output, this.width).writeChar('+');
        this.writeOperand(output, this.height).writeString(")x");
        this.writeOperand(output, this.depth);
    }

    @Override
    ContentNode copy() {
        // A new node starts with every dimension unset, so all three must be copied.
        RuleSpecNode result = new RuleSpecNode();
        result.depth = this.depth;
        result.width = this.width;
        result.height = this.height;
        return result;
    }
}
