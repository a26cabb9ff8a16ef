/*
 * Builds a tree of formula nodes from a byte-encoded formula by acting as the callback target of a
 * TokenReader. matches either stores a fixed byte sequence for input the reader flags as invalid,
 * or stores the bytes, clears the stack and context flags, and lets the reader parse, which calls
 * this handler once per token. Operand callbacks push TokenSlice views over the bytes the reader
 * skipped. Operator and function callbacks pop their operands, push the combined node and advance
 * the reader past the token. The formula bytes and the stack are shared by every callback, so
 * those callbacks only make sense during a parse started by matches.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

import java.util.Stack;

class FormulaTokenHandler extends ParserBase implements TokenHandler {
    /**
     * Receives the worksheet, the mode chosen by acceptsIndex, the per-formula flags, warnings and
     * location text for log messages, and serializes the finished tree.
     */
    protected final FormulaContext context;
    protected final TokenReader reader;
    /**
     * Bytes of the formula being parsed; set by matches before parsing so operand callbacks can
     * slice it at the reader's positions.
     */
    protected byte[] formula;
    /**
     * Operand stack of FormulaNode objects; it is a raw Stack, so each pop is cast, and a
     * well-formed parse leaves exactly one node on it.
     */
    protected Stack stack;
    /**
     * Result of the last matches call, handed out by getData.
     */
    private byte[] output;

    FormulaTokenHandler(TokenReader reader, FormulaContext context) {
        this.reader = reader;
        this.context = context;
        this.stack = new Stack();
    }

    /**
     * Called by matches after the stack and flags are cleared and before parsing; empty here, but
     * a subclass can override it to clear its own state.
     */
    public void reset() {}

    /**
     * matches stores this result and reports success only when it is non-null; the argument is
     * true when the length argument given to matches is not negative.
     */
    public byte[] buildOutput(boolean b) {
        return null;
    }

    public byte[] serializeRoot(boolean b) {
        // The root comes from peekNode, so a corrupt stack is serialized as ErrorValue.INVALID
        // rather than failing.
        return context.serialize(peekNode(), null, b);
    }

    /**
     * Expects exactly one node: with two or more nodes, or none, it warns through the context and
     * returns ErrorValue.INVALID; with one it peeks without removing it, so repeated calls see the
     * same root.
     */
    public FormulaNode peekNode() {
        FormulaNode result;
        if (stack.size() > 1) {
            context.warn("More than one solitary node, the formula should have been corrupted.");
            result = ErrorValue.INVALID;
        } else {
            if (stack.size() < 1) {
                context.warn("No node found, the formula should have been corrupted.");
                result = ErrorValue.INVALID;
            } else {
                result = (FormulaNode)stack.peek();
            }
        }
        return result;
    }

    @Override
    public boolean setWorksheet(Worksheet worksheet) {
        // Stored on the shared context so later node creation and serialization can use it; the
        // call always reports success.
        context.worksheet = worksheet;
        return true;
    }

    @Override
    public boolean acceptsIndex(int i) {
        // Maps the index to a context mode; 7 and any value outside 1 to 14 return false and leave
        // the mode unchanged.
        boolean accepted = true;
        switch (i) {
            case 1:
                context.useCellMode();
                break;
            case 2:
                context.useSharedMode();
                break;
            case 3:
                context.useArrayMode();
                break;
            case 4:
                context.useConditionalMode();
                break;
            case 5:
                context.useValidationMode();
                break;
            case 6:
                context.useNameMode();
                break;
            case 8:
                context.useChartMode();
                break;
            case 9:
                context.useTableMode();
                break;
            case 10:
                context.usePivotMode();
                break;
            case 11:
                context.useExternalMode();
                break;
            case 12:
                context.useFilterMode();
                break;
            case 13:
                context.useSparklineMode();
                break;
            case 14:
                context.useSlicerMode();
                break;
            default:
                accepted = false;
        }
        return accepted;
    }

    @Override
    public boolean matches(byte[] bs, int i, int i1) {
        // Invalid input is not parsed: output becomes a fixed sequence of 4 bytes when the context
        // uses the short length prefix, or 6 bytes otherwise, and the call reports success.
        if (this.reader.isInvalid(bs, i, i1)) {
            if (this.context.shortLengthPrefix) {
                this.output = new byte[] {2, 0, 28, 23};
            } else {
                this.output = new byte[] {2, 0, 0, 0, 28, 23};
            }
            return true;
        } else {
            // Order matters: the bytes must be in place before parse, since callbacks slice them,
            // and the stack and flags must be cleared so nodes and flags from the previous formula
            // do not leak into this one.
            this.formula = bs;
            this.stack.clear();
            this.context.hasErrors = false;
            this.context.isVolatile = false;
            this.context.hasReferences = false;
            this.reset();
            this.reader.parse(this);
            this.output = this.buildOutput(i1 > -1);
            return this.output != null;
        }
    }

    @Override
    public byte[] getData() {
        return this.output;
    }

    @Override
    public boolean isOptional() {
        return true;
    }

    @Override
    public FormulaResult getRange() {
        return this.context;
    }

    @Override
    public boolean pushRange() {
        // Records the start, lets the reader skip the whole token, then slices what was consumed;
        // a start of 10 and a position of 15 after the skip give a slice at offset 10 of length 5.
        // This callback returns true, unlike the read callbacks.
        int currPos = this.reader.getPosition();
        this.reader.skipRange();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return true;
    }

    @Override
    public boolean pushName() {
        // Same slicing as pushRange, with the reader skipping a named range; it also returns true.
        int before = this.reader.getPosition();
        this.reader.skipNamedRange();
        this.stack.push(TokenSlice.of(this.formula, before, this.reader.getPosition() - before));
        return true;
    }

    @Override
    public boolean applySubtract() {
        // The right operand is popped first because it was pushed last: for A-B the stack is [A,
        // B], so B becomes the right side and A the left. The new node replaces both, and the
        // reader moves past the one-byte operator.
        BinaryOperatorNode op = BinaryOperatorNode.createSubtract();
        op.setRight((FormulaNode)this.stack.pop());
        op.setLeft((FormulaNode)this.stack.pop());
        this.stack.push(op);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyMultiply() {
        // Same pop, combine and push pattern as applySubtract; every binary operator below follows
        // it.
        BinaryOperatorNode op = BinaryOperatorNode.createMultiply();
        op.setRight((FormulaNode)this.stack.pop());
        op.setLeft((FormulaNode)this.stack.pop());
        this.stack.push(op);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyDivide() {
        // Guard: with fewer than two nodes the method returns true without touching the stack or
        // advancing the reader.
        if (this.stack.size() < 2) {
            return true;
        } else {
            BinaryOperatorNode op = BinaryOperatorNode.createDivide();
            op.setRight((FormulaNode)this.stack.pop());
            op.setLeft((FormulaNode)this.stack.pop());
            this.stack.push(op);
            this.reader.advance(1);
            return false;
        }
    }

    @Override
    public boolean applyPower() {
        BinaryOperatorNode op = BinaryOperatorNode.createPower();
        op.setRight((FormulaNode)this.stack.pop());
        op.setLeft((FormulaNode)this.stack.pop());
        this.stack.push(op);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyConcat() {
        BinaryOperatorNode op = BinaryOperatorNode.createConcat();
        op.setRight((FormulaNode)this.stack.pop());
        op.setLeft((FormulaNode)this.stack.pop());
        this.stack.push(op);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyEqual() {
        BinaryOperatorNode op = BinaryOperatorNode.createEqual();
        op.setRight((FormulaNode)this.stack.pop());
        op.setLeft((FormulaNode)this.stack.pop());
        this.stack.push(op);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyNotEqual() {
        BinaryOperatorNode op = BinaryOperatorNode.createNotEqual();
        op.setRight((FormulaNode)this.stack.pop());
        op.setLeft((FormulaNode)this.stack.pop());
        this.stack.push(op);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyLessThan() {
        BinaryOperatorNode op = BinaryOperatorNode.createLessThan();
        op.setRight((FormulaNode)this.stack.pop());
        op.setLeft((FormulaNode)this.stack.pop());
        this.stack.push(op);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyLessEqual() {
        BinaryOperatorNode op = BinaryOperatorNode.createLessEqual();
        op.setRight((FormulaNode)this.stack.pop());
        op.setLeft((FormulaNode)this.stack.pop());
        this.stack.push(op);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyGreaterThan() {
        BinaryOperatorNode op = BinaryOperatorNode.createGreaterThan();
        op.setRight((FormulaNode)this.stack.pop());
        op.setLeft((FormulaNode)this.stack.pop());
        this.stack.push(op);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyGreaterEqual() {
        BinaryOperatorNode op = BinaryOperatorNode.createGreaterEqual();
        op.setRight((FormulaNode)this.stack.pop());
        op.setLeft((FormulaNode)this.stack.pop());
        this.stack.push(op);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyIntersect() {
        BinaryOperatorNode op = BinaryOperatorNode.createIntersect();
        op.setRight((FormulaNode)this.stack.pop());
        op.setLeft((FormulaNode)this.stack.pop());
        this.stack.push(op);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyUnion() {
        // Same guard as applyDivide: fewer than two nodes returns true with the stack and reader
        // unchanged.
        if (this.stack.size() < 2) {
            return true;
        } else {
            BinaryOperatorNode op = BinaryOperatorNode.createUnion();
            op.setRight((FormulaNode)this.stack.pop());
            op.setLeft((FormulaNode)this.stack.pop());
            this.stack.push(op);
            this.reader.advance(1);
            return false;
        }
    }

    @Override
    public boolean applyRange() {
        // Fewer than two nodes returns true with the stack and reader unchanged.
        if (this.stack.size() < 2) {
            return true;
        } else {
            BinaryOperatorNode op = BinaryOperatorNode.createRange();
            op.setRight((FormulaNode)this.stack.pop());
            op.setLeft((FormulaNode)this.stack.pop());
            this.stack.push(op);
            this.reader.advance(1);
            return false;
        }
    }

    @Override
    public boolean applyRangeOperator() {
        BinaryOperatorNode op = BinaryOperatorNode.createRangeOperator();
        // The node is created before the size check and simply discarded when fewer than two nodes
        // are present.
        if (this.stack.size() < 2) {
            return true;
        } else {
            op.setRight((FormulaNode)this.stack.pop());
            op.setLeft((FormulaNode)this.stack.pop());
            this.stack.push(op);
            this.reader.advance(1);
            return false;
        }
    }

    @Override
    public boolean applyNegate() {
        // Unary operators pop a single operand, wrap it, push the wrapper back and skip a one-byte
        // token, so the stack depth is unchanged.
        UnaryOperatorNode n = UnaryOperatorNode.createNegate();
        n.setOperand((FormulaNode)this.stack.pop());
        this.stack.push(n);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyPercent() {
        UnaryOperatorNode n = UnaryOperatorNode.createPercent();
        n.setOperand((FormulaNode)this.stack.pop());
        this.stack.push(n);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyUnaryPlus() {
        UnaryOperatorNode n = UnaryOperatorNode.createUnaryPlus();
        n.setOperand((FormulaNode)this.stack.pop());
        this.stack.push(n);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean applyPostfix() {
        UnaryOperatorNode n = UnaryOperatorNode.createPostfix();
        n.setOperand((FormulaNode)this.stack.pop());
        this.stack.push(n);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean pushBlank() {
        // Pushes the shared EmptyNode instance rather than a slice, and consumes one byte.
        this.stack.push(EmptyNode.INSTANCE);
        this.reader.advance(1);
        return false;
    }

    @Override
    public boolean pushCellRef() {
        // The reader decides the token length; the slice covers exactly the bytes it skipped.
        int before = this.reader.getPosition();
        this.reader.skipRefToken();
        this.stack.push(TokenSlice.of(this.formula, before, this.reader.getPosition() - before));
        return false;
    }

    @Override
    public boolean pushAreaRef() {
        int currPos = this.reader.getPosition();
        // When the byte after the token is 25, the reader takes the extended path, which can also
        // move its extra position. If that position grew, the slice records both spans: an extra
        // position moving from 3 to 7 gives an extra offset of 3 and length 4. If it did not move,
        // a plain slice is pushed.
        if (this.formula[currPos + 1] == 25) {
            int count = this.reader.getExtraPosition();
            this.reader.skipExtendedArea();
            if (this.reader.getExtraPosition() > count) {
                this.stack.push(TokenSlice.ofStrided(this.formula, currPos, this.reader.getPosition() - currPos, count,
                        this.reader.getExtraPosition() - count));
            } else {
                this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
            }
        } else {
            // The ordinary area token is sliced like the other operand tokens.
            this.reader.skipAreaToken();
            this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        }
        return false;
    }

    @Override
    public boolean handleAttribute() {
        int currPos = this.reader.getPosition();
        // 16 wraps the operand in function 4, 1 flags the formula as volatile
        if (this.formula[currPos + 1] == 16) {
            // The top operand becomes the only argument of the function node, which replaces it on
            // the stack, so the stack depth stays the same.
            FormulaNode[] arguments = new FormulaNode[1];
            arguments[0] = (FormulaNode)this.stack.pop();
            this.stack.push(FunctionNode.create(FunctionId.forIndex(4), arguments, this.context));
            // This attribute form is consumed as a fixed four-byte token.
            this.reader.advance(4);
        } else {
            if (this.formula[currPos + 1] == 1) {
                this.context.isVolatile = true;
                // The volatile flag lives on the shared context and is cleared again by the next
                // matches call.
                this.reader.advance(4);
            } else {
                // Other attribute kinds are skipped by the reader and leave the stack and flags
                // untouched.
                this.reader.skipAttribute();
            }
        }
        return false;
    }

    @Override
    public boolean readInteger() {
        // The literal tokens (integer, float, string, boolean, error) are pushed as raw slices of
        // the bytes the reader skipped, not as decoded values.
        int currPos = this.reader.getPosition();
        this.reader.skipInteger();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readFloat() {
        int currPos = this.reader.getPosition();
        this.reader.skipFloat();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readString() {
        int currPos = this.reader.getPosition();
        this.reader.skipString();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readBoolean() {
        int currPos = this.reader.getPosition();
        this.reader.skipBoolean();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readError() {
        int currPos = this.reader.getPosition();
        this.reader.skipError();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean handleFunction() {
        // The token type byte is read before anything is popped and is kept on the ArgumentNode
        // that wraps the call.
        byte type = this.reader.getTokenType();
        byte[] bs = this.formula;
        int currPos = this.reader.getPosition();
        // The function index is the 16-bit value after the token byte, masked to an unsigned 0 to
        // 65535.
        int functionIndex = ByteConverter2.readInt16(bs, currPos + 1) & 0xffff;
        FunctionId func = FunctionId.forIndex(functionIndex);
        // An unknown index is logged with the formula location when logging is on, and the method
        // returns true with nothing popped and the reader not advanced.
        if (func == null) {
            if (ExceptionLogger.isEnabled()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[Abstract]Unknown function with id[");
                stringBuilder.append(functionIndex);
                stringBuilder.append("]");
                this.context.appendLocation(stringBuilder);
                ExceptionLogger.log(HexParser.asString(stringBuilder));
            }
            return true;
        } else {
            // The argument count is fixed by the function's own argument info, not read from the
            // token.
            int size = func.getArgumentInfo().getCount();
            if (this.stack.size() < size) {
                if (ExceptionLogger.isEnabled()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("[Abstract]Need more parameters for ");
                    stringBuilder.append(func.getName());
                    stringBuilder.append(" function: expected ");
                    stringBuilder.append(size);
                    stringBuilder.append(" but was ");
                    stringBuilder.append(this.stack.size());
                    this.context.appendLocation(stringBuilder);
                    ExceptionLogger.log(HexParser.asString(stringBuilder));
                }
                return true;
            } else {
                // Fills the array backwards so the first-pushed operand lands at index 0: with
                // size 3 and stack [.., X, Y, Z] the arguments are [X, Y, Z]. A size of 0 pops
                // nothing and passes an empty array.
                FormulaNode[] arguments = new FormulaNode[size];
                if (size > 0) {
                    --size;
                    while (size > -1) {
                        arguments[size] = (FormulaNode)this.stack.pop();
                        --size;
                    }
                }
                this.stack.push(new ArgumentNode(type, FunctionNode.create(func, arguments, this.context)));
                // Skips the type byte and the two index bytes.
                this.reader.advance(3);
                return false;
            }
        }
    }

    @Override
    public boolean handleExternalFunction() {
        int currPos = this.reader.getPosition();
        // The argument count is the unsigned byte after the token (0 to 255), and the function
        // index is the 16-bit value after that.
        int numArgs = this.formula[currPos + 1] & 255;
        int functionIndex = ByteConverter2.readInt16(this.formula, currPos + 2) & 0xffff;
        // The count is checked before the function is looked up, so a short stack returns true
        // with nothing popped.
        if (this.stack.size() < numArgs) {
            if (ExceptionLogger.isEnabled()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[Abstract]Need more parameters for function[id=");
                stringBuilder.append(functionIndex);
                stringBuilder.append("]: expected ");
                stringBuilder.append(numArgs);
                stringBuilder.append(" but was ");
                stringBuilder.append(this.stack.size());
                this.context.appendLocation(stringBuilder);
                ExceptionLogger.log(HexParser.asString(stringBuilder));
            }
            return true;
        }
        FunctionId func;
        // An index with the high bit clear and not equal to 255 is looked up as a known function
        // by its low 15 bits; 0x0005 resolves index 5, while 0x8005 or 255 takes the external
        // branch, which builds the node from the raw 4-byte token.
        if ((functionIndex & 0x8000) == 0 && functionIndex != 255) {
            func = FunctionId.forIndex(functionIndex & 32767);
            if (func == null) {
                if (ExceptionLogger.isEnabled()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("[Abstract]Unknown function with id[");
                    stringBuilder.append(functionIndex);
                    stringBuilder.append("]");
                    this.context.appendLocation(stringBuilder);
                    ExceptionLogger.log(HexParser.asString(stringBuilder));
                }
                return true;
            }

            FormulaNode[] arguments = new FormulaNode[numArgs];
            if (numArgs > 0) {
                --numArgs;
                while (numArgs > -1) {
                    arguments[numArgs] = (FormulaNode)this.stack.pop();
                    --numArgs;
                }
            }

            // Unlike handleFunction, the type kept on the ArgumentNode is the token byte at the
            // current position.
            this.stack.push(new ArgumentNode(this.formula[currPos], FunctionNode.create(func, arguments, this.context)));
        } else {
            FormulaNode[] arguments = new FormulaNode[numArgs];
            if (numArgs > 0) {
                --numArgs;
                while (numArgs > -1) {
                    arguments[numArgs] = (FormulaNode)this.stack.pop();
                    --numArgs;
                }
            }

            this.stack.push(FunctionNode.createExternal(this.formula, currPos, 4, arguments));
        }

        // Skips the token byte, the count byte and the two index bytes on both branches.
        this.reader.advance(4);
        return false;
    }

    @Override
    public boolean readArrayConstant() {
        int currPos = this.reader.getPosition();
        this.reader.skipArrayConstant();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readMissingArg() {
        int currPos = this.reader.getPosition();
        this.reader.skipMissingArg();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readArrayRef() {
        int currPos = this.reader.getPosition();
        this.reader.skipArrayRef();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readSpace() {
        // These token kinds are consumed without pushing a node, so they add nothing to the tree.
        this.reader.skipSpace();
        return false;
    }

    @Override
    public boolean readParen() {
        this.reader.skipParen();
        return false;
    }

    @Override
    public boolean readAttrSum() {
        this.reader.skipAttrSum();
        return false;
    }

    @Override
    public boolean readExternal() {
        this.reader.skipExternal();
        return false;
    }

    @Override
    public boolean readCellRef() {
        int currPos = this.reader.getPosition();
        // Cell, area and 3-D reference tokens are kept as raw slices, with their length decided by
        // the matching skip call.
        this.reader.skipCellRef();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readAreaRef() {
        int currPos = this.reader.getPosition();
        this.reader.skipAreaRef();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readRef3D() {
        int currPos = this.reader.getPosition();
        this.reader.skipRef3D();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readArea3D() {
        int currPos = this.reader.getPosition();
        this.reader.skipArea3D();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readNameError() {
        // Consumed without pushing anything, so this token leaves the stack as it was.
        this.reader.skipNameError();
        return false;
    }

    @Override
    public boolean readTail() {
        this.reader.skipTail();
        return false;
    }

    @Override
    public boolean readName() {
        int currPos = this.reader.getPosition();
        // Name and external name tokens are kept as raw slices for later serialization.
        this.reader.skipName();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readNameX() {
        int currPos = this.reader.getPosition();
        this.reader.skipNameX();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readMemArea() {
        int currPos = this.reader.getPosition();
        // Memory-area and memory-function tokens are sliced whole, including whatever length the
        // reader assigns to them.
        this.reader.skipMemArea();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readMemFunc() {
        int currPos = this.reader.getPosition();
        this.reader.skipMemFunc();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean readRefErr() {
        int currPos = this.reader.getPosition();
        // Reference-error tokens still push a slice, so they count as an operand for the operators
        // and functions that follow.
        this.reader.skipRefErr();
        this.stack.push(TokenSlice.of(this.formula, currPos, this.reader.getPosition() - currPos));
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
