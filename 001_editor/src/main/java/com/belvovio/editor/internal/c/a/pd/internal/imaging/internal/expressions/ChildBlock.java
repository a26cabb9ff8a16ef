/*
 * Holds a data block whose payload is text made of parenthesized expressions, parsed into
 * ExpressionNode trees only when first asked for. readData runs during loading and records where
 * the payload starts. getChildren later calls loadChildren, which opens a fresh reader at that
 * offset through the subclass's openReader, parses the text and caches the resulting array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.imaging.internal.blocks.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

public abstract class ChildBlock extends DataBlock2 {
    /**
     * Null until the first getChildren call; after that it holds the parsed array, even an empty
     * one, and is not reloaded.
     */
    private ExpressionNode[] children;
    /**
     * Set by readData; if that never ran, loadChildren opens its reader at offset 0.
     */
    private long dataOffset = 0L;

    public ChildBlock(BinaryReader2 binaryReader2, DataBlock2 DataBlock2, DjvuImage2 djvuImage2) {
        super(binaryReader2, DataBlock2, djvuImage2);
    }

    public ChildBlock() {
    }

    public ExpressionNode[] getChildren() {
        if (this.children == null) {
            this.children = loadChildren();
        }
        return this.children;
    }

    /**
     * Must return a reader placed at offset; loadChildren closes it once the text is read.
     */
    protected abstract BinaryReader2 openReader(long offset);

    // Remembers where the data starts and skips it; the expressions are parsed on first access.
    @Override
    protected void readData(BinaryReader2 binaryReader2) {
        this.dataOffset = binaryReader2.getPosition8();
        binaryReader2.setPosition8(binaryReader2.getPosition8() + getLength());
    }

    private ExpressionNode[] loadChildren() {
        if (getLength() == 0) {
            return new ExpressionNode[0];
        }
        BinaryReader2 openReader = openReader(this.dataOffset);
        try {
            String readRemainingString = openReader.readRemainingString();
            return parseChildren(readRemainingString);
        } finally {
            // Closing in finally releases the reader even when reading or parsing throws.
            openReader.close();
        }
    }

    /**
     * Example: text "(a) (b c)" yields the strings "(a)" and "(b c)" from ExpressionNode.parse,
     * and the mapping wraps each one in a new ExpressionNode.
     */
    private static ExpressionNode[] parseChildren(String str) {
        return (ExpressionNode[]) ConverterFactory.convert(ExpressionNode.class, ArrayUtils.asIterable(ExpressionNode.parse(str))).map(new ColorOps.PredicateFunction<String, ExpressionNode>() {
            @Override
            public ExpressionNode apply(String expression) {
                return new ExpressionNode(expression);
            }
        }).toArray();
    }
}
