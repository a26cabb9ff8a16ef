/*
 * Holds a formula's array constant as a grid of element nodes and carries it through each stage.
 * equalsNode fills the grid from a parsed operand. parseWith sizes the encoded form by advancing a
 * RecordWriter3's headerLength and dataLength counters, and parseWithContext then writes the bytes
 * into that buffer. parseToken turns the grid into a runtime array value, and appendTo prints it
 * back as text. The fixed header advance (8 in compact mode, 15 otherwise) is the same in both
 * encoding passes, and both passes may replace grid elements in place as they go.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

import com.belvovio.editor.internal.office.cells.core.platform.system.StringBuilderUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;

class ArrayConstantToken implements FormulaNode
{
    /**
     * Outer array holds the lines, each inner array the elements of one line; equalsNode only
     * builds a single line, while parseToken and the encoders handle any number. accept,
     * parseWith, parseWithContext and parseToken iterate it without a null check, so it must be
     * set first.
     */
    private FormulaNode[][] elements;

    public ArrayConstantToken() {
    }

    /**
     * Keeps the given array itself, so in-place rewrites by accept or the encoders land in the
     * caller's array.
     */
    public ArrayConstantToken(FormulaNode[][] elements) {
        this.elements = elements;
    }

    public FormulaNode[][] getElements()
    {
        return elements;
    }

    @Override
    public byte getTokenType()
    {
        return 32;
    }

    @Override
    public boolean isNumeric()
    {
        return false;
    }

    @Override
    public boolean isError()
    {
        return elements != null;
    }

    @Override
    public boolean isArray()
    {
        return false;
    }

    @Override
    public int getPrecedence()
    {
        return 96;
    }

    @Override
    public boolean equalsNode(FormulaNode other, FormulaContext ctx)
    {
        // A missing operand is reported through ctx and the grid is left unchanged.
        if (other == null)
        {
            ctx.setError("Array cannot be empty");
            return false;
        }

        // Type 16 nodes are cast to BinaryOperatorNode and flattened into one line; any other node
        // becomes a 1×1 grid, and either way the previous grid is replaced.
        if (other.getTokenType() == 16)
        {
            elements = new FormulaNode[][]{collectElements((BinaryOperatorNode)other)};
        }
        else
        {
            elements = new FormulaNode[][]{new FormulaNode[]{other}};
        }

        return true;
    }

    /**
     * Walks a chain that nests to the right, taking each node's left operand and stepping to the
     * right operand while that is also type 16, then appending the last right operand. For A op (B
     * op C) the result is [A, B, C]; a type 16 node on the left side is kept whole.
     */
    static FormulaNode[] collectElements(BinaryOperatorNode node)
    {
        ArrayList<FormulaNode> list = new ArrayList<FormulaNode>();
        for (;;)
        {
            ListUtil.add(list, node.getLeft());

            FormulaNode right = node.getRight();

            if (right.getTokenType() != 16)
            {
                ListUtil.add(list, right);
                break;
            }

            node = (BinaryOperatorNode)right;
        }

        FormulaNode[] result = new FormulaNode[list.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = (FormulaNode)list.get(i);
        }

        return result;
    }

    @Override
    public FormulaNode parseOperand(char[] value, FormulaContext ctx)
    {
        return this;
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        // Each element is replaced by what the visitor returns, so a visitor can rewrite the grid
        // in place.
        for (FormulaNode[] array : elements)
        {
            for (int i = 0; i < array.length; i++)
            {
                array[i] = visitor.visit(array[i]);
            }
        }
    }

    @Override
    public FormulaNode parseWith(char[] value, FormulaContext ctx, RecordWriter3 buffer)
    {
        // Compact sizing: 8 header and 3 data bytes for the array itself, then per element 1
        // marker byte plus the text's own size for type 23, and 9 bytes for anything else.
        if (ctx.compactMode)
        {
            buffer.headerLength += 8;
            buffer.dataLength += 3;

            for (FormulaNode[] array : elements)
            {
                for (int i = 0; i < array.length; i++)
                {
                    if (array[i].getTokenType() == 23)
                    {
                        // The child's parseWith reports its size by advancing headerLength; that
                        // growth is moved to dataLength and headerLength restored, so a child
                        // adding 6 makes dataLength grow by 7.
                        int savedOffset = buffer.headerLength;

                        array[i] = array[i].parseWith(value, ctx, buffer);

                        buffer.dataLength += (1 + buffer.headerLength - savedOffset);

                        buffer.headerLength = savedOffset;
                    }
                    else
                    {
                        // 9 matches the marker byte, value byte and 7 skipped bytes
                        // parseWithContext emits for a boolean or error element.
                        buffer.dataLength += 9;
                    }
                }
            }
        }
        else
        {
            // Non-compact sizing: 15 header bytes, the same advance parseWithContext makes, plus 8
            // data bytes for the array itself.
            buffer.headerLength += 15;
            buffer.dataLength += 8;

            for (FormulaNode[] array : elements)
            {
                for (int i = 0; i < array.length; i++)
                {
                    switch (array[i].getTokenType())
                    {
                        case -1:
                            // An unresolved element (type -1) is resolved first and stored back
                            // into the grid; only a type 29 or type 28 result is accepted.
                            FormulaNode val = array[i].parseOperand(value, ctx);
                            if (val == null)
                            {
                                return null;
                            }

                            array[i] = val;

                            // 2 and 5 equal what parseWithContext writes: marker and value for
                            // type 29, marker, error code and 3 skipped bytes for type 28.
                            if (val.getTokenType() == 29)
                            {
                                buffer.dataLength += 2;
                            }
                            else if (val.getTokenType() == 28)
                            {
                                buffer.dataLength += 5;
                            }
                            else
                            {
                                // break leaves only the switch, so control falls to the error
                                // report below; every accepted case ends in continue to skip it.
                                break;
                            }

                            continue;
                        case 23:
                            int savedOffset = buffer.headerLength;

                            array[i] = array[i].parseWith(value, ctx, buffer);

                            // Unlike compact mode no marker byte is counted; the text's size is
                            // moved from headerLength to dataLength and headerLength restored.
                            buffer.dataLength += (buffer.headerLength - savedOffset);

                            buffer.headerLength = savedOffset;

                            continue;
                        case 28:
                            buffer.dataLength += 5;
                            continue;
                        case 29:
                            buffer.dataLength += 2;
                            continue;
                        case 30:
                        case 31:
                            buffer.dataLength += 9;
                            continue;
                        default:
                            break;
                    }
                    // Reached only through the break paths: the element's formula text goes into
                    // the message, the error is set on ctx and null returned, with the counters
                    // already partly advanced.
                    StringBuilder err = new StringBuilder();
                    err.append("Unsupported token for Array: ");
                    array[i].appendTo(value, ctx, err);
                    ctx.setError(err);

                    return null;
                }
            }
        }

        return this;
    }

    @Override
    public FormulaNode parseWithContext(char[] value, FormulaContext ctx, RecordWriter3 buffer)
    {
        // The first byte of this token's header is written before headerLength moves: an explicit
        // operandClass keeps only its 0x60 bits (0x41 gives 0x40), otherwise 64 when the context
        // requests return class 64, else 96.
        if (ctx.operandClass != -1)
        {
            buffer.buffer[buffer.headerLength] = (byte) ((ctx.operandClass & 0xFF) & 0x60);
        }
        else if (!ctx.ignoreReturnClass && ctx.returnClass == 64)
        {
            buffer.buffer[buffer.headerLength] = 64;
        }
        else
        {
            buffer.buffer[buffer.headerLength] = 96;

        }
        if (ctx.compactMode)
        {
            buffer.headerLength += 8;
            // Compact dimensions: the first line's length minus one as a byte, then the line count
            // minus one as a short; a 2-line, 3-column grid writes 2 then 1.
            buffer.buffer[buffer.dataLength ++] = (byte) (elements[0].length - 1);
            buffer.dataLength += ShortWriter.write(buffer.buffer,
                buffer.dataLength, (short) (elements.length - 1));
            for (FormulaNode[] array : elements)
            {
                for (int i = 0; i < array.length; i++)
                {
                    switch (array[i].getTokenType())
                    {
                        case -1:
                            FormulaNode val = array[i].parseOperand(value, ctx);
                            if (val == null)
                            {
                                return null;
                            }

                            array[i] = val;

                            // Resolved values are written exactly as in the type 28 and 29 cases
                            // below: marker, value byte, then 7 skipped bytes.
                            if (val.getTokenType() == 29)
                            {
                                buffer.buffer[buffer.dataLength ++] = 4;
                                if (val == BoolArrayItem.TRUE)
                                {
                                    buffer.buffer[buffer.dataLength ++] = 1;
                                }
                                else
                                {
                                    buffer.buffer[buffer.dataLength ++] = 0;
                                }

                                buffer.dataLength += 7;

                            }
                            else if (val.getTokenType() == 28)
                            {
                                buffer.buffer[buffer.dataLength ++] = 16;
                                buffer.buffer[buffer.dataLength ++] = ((ErrorValue)val).getCode();

                                buffer.dataLength += 7;

                            }
                            else
                            {
                                break;
                            }
                        continue;
                        case 23:
                            // Text: after a marker byte, headerLength is pointed at dataLength so
                            // the child's parseWithContext writes at the current data position and
                            // advances headerLength past its bytes.
                            buffer.buffer[buffer.dataLength ++] = 2;

                            int savedOffset = buffer.headerLength;
                            buffer.headerLength = buffer.dataLength;

                            array[i] = array[i].parseWithContext(value, ctx, buffer);

                            // dataLength still marks where the child began, so the char count is
                            // written as a short at the start of the child's region; dataLength
                            // then jumps to the child's end and headerLength is put back.
                            ShortWriter.write(buffer.buffer,
                                buffer.dataLength, (short) ((TextNode)array[i]).getCharCount());

                            buffer.dataLength = buffer.headerLength;
                            buffer.headerLength = savedOffset;
                            continue;
                        case 28:
                            buffer.buffer[buffer.dataLength ++] = 16;
                            buffer.buffer[buffer.dataLength ++] = ((ErrorValue)array[i]).getCode();

                            buffer.dataLength += 7;

                        continue;
                        case 29:
                            buffer.buffer[buffer.dataLength ++] = 4;
                            if (array[i] == BoolArrayItem.TRUE)
                            {
                                buffer.buffer[buffer.dataLength ++] = 1;
                            }
                            else
                            {
                                buffer.buffer[buffer.dataLength ++] = 0;
                            }

                            buffer.dataLength += 7;

                            continue;

                        case 30:
                        case 31:
                            // Numbers: a marker byte, then the node value through
                            // ShortWriter.write, with dataLength advanced by the count it returns.
                            buffer.buffer[buffer.dataLength ++] = 1;

                            buffer.dataLength += ShortWriter.write(buffer.buffer,
                                buffer.dataLength, ((NumberNode)array[i]).getValue());

                            continue;
                        default:
                            break;
                    }

                    StringBuilder err = new StringBuilder();
                    err.append("Unsupported token for Array: ");
                    array[i].appendTo(value, ctx, err);
                    ctx.setError(err);

                    return null;
                }
            }
        }
        else
        {
            // Non-compact dimensions come without the minus one and in the other order: line
            // count, then the first line's length (0 with no lines); a 2-line, 3-column grid
            // writes 2 then 3.
            buffer.headerLength += 15;

            buffer.dataLength += ShortWriter.write(buffer.buffer,
                buffer.dataLength, elements.length);

            buffer.dataLength += ShortWriter.write(buffer.buffer,
                buffer.dataLength, elements.length > 0 ? elements[0].length : 0);

            for (FormulaNode[] array : elements)
            {
                for (int i = 0; i < array.length; i++)
                {
                    switch (array[i].getTokenType())
                    {
                        case -1:
                            {
                                FormulaNode val = array[i].parseOperand(value, ctx);
                                if (val == null)
                                {
                                    return null;
                                }
    
                                array[i] = val;
    
                                if (val.getTokenType() == 29)
                                {
                                    buffer.buffer[buffer.dataLength ++] = 2;
                                    if (val == BoolArrayItem.TRUE)
                                    {
                                        buffer.buffer[buffer.dataLength ++] = 1;
                                    }
                                    else
                                    {
                                        buffer.buffer[buffer.dataLength ++] = 0;
                                    }
    
                                }
                                else if (val.getTokenType() == 28)
                                {
                                    buffer.buffer[buffer.dataLength ++] = 4;
                                    buffer.buffer[buffer.dataLength ++] = ((ErrorValue)val).getCode();
    
                                    buffer.dataLength += 3;
    
                                }
                                else
                                {
                                    break;
                                }
                            }
                        continue;
                        case 23:
                            {
                                int savedOffset = buffer.headerLength;
                                buffer.headerLength = buffer.dataLength;

                                array[i] = array[i].parseWithContext(value, ctx, buffer);

                                // After the child writes at the data position, a 1 is stored at
                                // dataLength, the first byte of the child's region, before
                                // dataLength moves to the child's end.
                                buffer.buffer[buffer.dataLength] = 1;

                                buffer.dataLength = buffer.headerLength;
                                buffer.headerLength = savedOffset;
                            }
                        continue;
                        case 28:
                            buffer.buffer[buffer.dataLength ++] = 4;
                            buffer.buffer[buffer.dataLength ++] = ((ErrorValue)array[i]).getCode();

                            buffer.dataLength += 3;

                        continue;
                        case 29:

                            buffer.buffer[buffer.dataLength ++] = 2;
                            if (array[i] == BoolArrayItem.TRUE)
                            {
                                buffer.buffer[buffer.dataLength ++] = 1;
                            }
                            else
                            {
                                buffer.buffer[buffer.dataLength ++] = 0;
                            }

                        continue;
                        case 30:
                        case 31:
                            buffer.buffer[buffer.dataLength ++] = 0;

                            buffer.dataLength += ShortWriter.write(buffer.buffer,
                                buffer.dataLength, ((NumberNode)array[i]).getValue());

                        continue;
                        default:
                            break;
                    }

                    StringBuilder err = new StringBuilder();
                    err.append("Unsupported token for Array: ");
                    array[i].appendTo(value, ctx, err);
                    ctx.setError(err);

                    return null;
                }
            }
        }

        return this;
    }

    @Override
    public CellValue parseToken(char[] value, FormulaContext ctx)
    {
        CellValue[] vals;
        int i, j;

        // A single line becomes a ChunkArrayValue flagged false and a single column one flagged
        // true, each over one chunk; a 1×1 grid takes the first branch. With no lines the
        // elements[0] test throws ArrayIndexOutOfBoundsException.
        if (elements.length == 1)
        {
            FormulaNode[] line = elements[0];
            vals = new CellValue[line.length];

            for (i = 0; i < vals.length; i++)
            {
                vals[i] = line[i].parseToken(value, ctx);
            }

            Chunk chunk = ChunkFactory.create(vals, 0, vals.length, BlankValue.INSTANCE);
            return new ChunkArrayValue(chunk, false, 0,
                vals.length, 0, 1, BlankValue.INSTANCE);
        }
        else if (elements[0].length == 1)
        {
            vals = new CellValue[elements.length];

            for (i = 0; i < vals.length; i++)
            {
                vals[i] = elements[i][0].parseToken(value, ctx);
            }

            Chunk chunk = ChunkFactory.create(vals, 0, vals.length, BlankValue.INSTANCE);
            return new ChunkArrayValue(chunk, true, 0,
                vals.length, 0, 1, BlankValue.INSTANCE);
        }
        else
        {
            // Any other shape gets one chunk per line, wrapped as a RowCellArray inside a
            // MatrixArrayValue.
            Chunk[] chunks = new Chunk[elements.length];

            for (i = 0; i < chunks.length; i++)
            {
                FormulaNode[] line = elements[i];
                vals = new CellValue[line.length];

                for (j = 0; j < line.length; j++)
                {
                    vals[j] = line[j].parseToken(value, ctx);
                }

                chunks[i] = ChunkFactory.create(vals, 0, vals.length, BlankValue.INSTANCE);
            }

            return new MatrixArrayValue(new RowCellArray(chunks));
        }
    }

    @Override
    public void appendTo(char[] value, FormulaContext ctx, StringBuilder buffer)
    {
        // Each element is followed by a comma; the last comma of a line becomes a semicolon and
        // the final semicolon the closing brace. For lines [1,2] and [3]: "{1,2," turns into
        // "{1,2;", then "{1,2;3;" and finally "{1,2;3}". A null or empty grid prints "{}".
        if (elements != null && elements.length >= 1)
        {
            buffer.append('{');

            for (FormulaNode[] line : elements)
            {
                for (FormulaNode token : line)
                {
                    token.appendTo(value, ctx, buffer);
                    buffer.append(',');
                }

                buffer.setCharAt(buffer.length() - 1, ';');
            }

            buffer.setCharAt(buffer.length() - 1, '}');
        }
        else
        {
            buffer.append("{}");
        }
    }

    /**
     * Same layout as the overload above, but each element is printed through its toString instead
     * of the context-aware appendTo.
     */
    @Override
    public void appendTo(StringBuilder buffer)
    {
        if (elements != null && elements.length >= 1)
        {
            buffer.append('{');

            for (FormulaNode[] line : elements)
            {
                for (FormulaNode token : line)
                {
                    buffer.append(token);
                    buffer.append(',');
                }

                buffer.setCharAt(buffer.length() - 1, ';');
            }

            buffer.setCharAt(buffer.length() - 1, '}');
        }
        else
        {
            buffer.append("{}");
        }
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return StringBuilderUtil.asString(sb);
    }
}
