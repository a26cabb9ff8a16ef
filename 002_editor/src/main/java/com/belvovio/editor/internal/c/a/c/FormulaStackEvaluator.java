/*
 * Evaluates a formula held as a token byte stream into one FormulaValue, reading the tokens in
 * reverse-Polish order with a FormulaParser and keeping an operand stack. The static entry points
 * pick a reader, build an evaluator and call result(), which drives reader.accept(this). Each
 * visit method reads its token's operands from code at the reader position, advances the reader
 * and pushes a value, while operator and function visits pop their operands and push a combined
 * node. When reference resolution is on, class 64 nodes are resolved at once, and conditional and
 * choose attributes may evaluate only the selected branch by narrowing the reader's end and
 * skipping the other branches with a plain ExpressionVisitor. A visit returning true makes
 * result() report through the context and return null.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.spreadsheet.engine.formula.binary.io.ValueEncoder;
import com.belvovio.editor.internal.util.DoubleFormatter;
import com.belvovio.editor.internal.util.EmptyPrefix;
import java.util.Stack;

/**
 * Each static entry point builds a fresh instance and calls result() once, so the operand stack
 * and reader position belong to a single evaluation.
 */
class FormulaStackEvaluator extends ExpressionVisitor {
    /**
     * Holds FormulaValue items in a raw Stack, so every pop is cast. Operands sit in push order:
     * binary operators pop the right operand first, and functions fill their argument arrays from
     * the end.
     */
    private final Stack operandStack = new Stack();
    /**
     * Receives error reports through appendBracketed and reportError. When its type is 3 it is
     * cast to CellContext for resolution, for row and column, and for the topLevel and
     * spillAllowed flags.
     */
    private final ReferenceBase context;
    /**
     * Set once by the constructor; applyOperator checks it before turning pendingRefCheck back on
     * after a lazy-function call closes.
     */
    private final boolean hasRefContext;
    /**
     * Raw token bytes shared with the reader; visits index it at reader.getPosition() plus an
     * offset to read operands before skipping the token.
     */
    private final byte[] code;
    /**
     * Stack size recorded right after a lazy-function name is pushed, or -1 when none is pending.
     * Once applyOperator sees the stack drop below it, resolution resumes.
     */
    private int pendingRefDepth;
    /**
     * While true, class 64 operator and function nodes are resolved at once and conditional
     * attributes may evaluate only one branch. It is cleared while a lazy function's arguments are
     * being read.
     */
    private boolean pendingRefCheck;
    /**
     * Absolute position set by visitMemFunc and -1 until then. Intersect, union and range
     * operators met before this position are deferred instead of resolved.
     */
    private int jumpTarget;

    /**
     * Applies the same test as the first constructor: a type 3 context, cast to CellContext, whose
     * formula options are not legacy.
     */
    static boolean isArrayRef(ReferenceBase reference) {
        return reference.getType() == 3 && !((CellContext) reference).settings.formulaOptions.isLegacy();
    }

    /**
     * Uses WideOpcodeReader when the reference is valid and ByteOpcodeReader otherwise, and loads
     * length bytes starting at offset. It returns null when the formula does not reduce to exactly
     * one value.
     */
    static FormulaValue evaluateBytes(ReferenceBase reference, byte[] bytes, int offset, int length) {
        FormulaParser parser;
        if (reference.isValid()) {
            parser = new WideOpcodeReader();
        } else {
            parser = new ByteOpcodeReader();
        }

        parser.load(bytes, offset, length);
        return new FormulaStackEvaluator(reference, parser).result();
    }

    /**
     * Works like evaluateBytes, but the caller's flag replaces the legacy option in deciding
     * whether resolution is enabled.
     */
    static FormulaValue evaluateBytesWith(ReferenceBase reference, byte[] bytes, int offset, int length, boolean useRefContext) {
        FormulaParser parser;
        if (reference.isValid()) {
            parser = new WideOpcodeReader();
        } else {
            parser = new ByteOpcodeReader();
        }

        parser.load(bytes, offset, length);
        return (new FormulaStackEvaluator(reference, parser, useRefContext)).result();
    }

    /**
     * Takes a parser that already holds its code; resolution follows the cell's legacy option.
     */
    static FormulaValue evaluate(CellContext cell, FormulaParser parser) {
        return (new FormulaStackEvaluator(cell, parser)).result();
    }

    static FormulaValue evaluateWith(CellContext cell, FormulaParser parser, boolean useRefContext) {
        return (new FormulaStackEvaluator(cell, parser, useRefContext)).result();
    }

    /**
     * Resolution is enabled only for a type 3 context whose formula options are not legacy.
     * pendingRefCheck starts equal to hasRefContext.
     */
    private FormulaStackEvaluator(ReferenceBase reference, FormulaParser parser) {
        super(parser);
        this.pendingRefDepth = -1;
        this.jumpTarget = -1;
        this.context = reference;
        this.code = parser.getCode();
        if (reference.getType() == 3 && !((CellContext) reference).settings.formulaOptions.isLegacy()) {
            this.hasRefContext = true;
            this.pendingRefCheck = true;
        } else {
            this.hasRefContext = false;
            this.pendingRefCheck = false;
        }

    }

    /**
     * Resolution is enabled only when useRefContext is true and the context type is 3; the formula
     * options are not consulted.
     */
    private FormulaStackEvaluator(ReferenceBase reference, FormulaParser parser, boolean useRefContext) {
        super(parser);
        this.pendingRefDepth = -1;
        this.jumpTarget = -1;
        this.context = reference;
        this.code = parser.getCode();
        if (!useRefContext || reference.getType() != 3) {
            this.hasRefContext = false;
            this.pendingRefCheck = false;
        } else {
            this.hasRefContext = true;
            this.pendingRefCheck = true;
        }

    }

    /**
     * Success needs all three: accept returns false because no visit aborted, no bytes remain, and
     * exactly one value is left. For 3 4 + the stack ends as a single add node. A stream that
     * leaves two operands, or none, is reported and yields null.
     */
    private FormulaValue result() {
        if (!this.reader.accept(this) && !this.reader.hasRemaining()) {
            if (this.operandStack.size() == 1) {
                return (FormulaValue) this.operandStack.pop();
            } else {
                this.context.appendBracketed(this.operandStack.size() < 1 ? EmptyPrefix.decode(new byte[]{})
                        : EmptyPrefix.decode(new byte[]{}));
                return null;
            }
        } else {
            this.context.appendBracketed(EmptyPrefix.decode(new byte[]{}));
            return null;
        }
    }

    /**
     * Expression and table tokens are both reported through the context, and they abort the walk
     * by returning true.
     */
    @Override
    public boolean visitExpression() {
        this.context.appendBracketed(EmptyPrefix.decode(new byte[]{}));
        return true;
    }

    @Override
    public boolean visitTable() {
        this.context.appendBracketed(EmptyPrefix.decode(new byte[]{}));
        return true;
    }

    /**
     * Each operator visit skips its own token first, so the reader has already moved past it when
     * applyBinary checks hasRemaining.
     */
    @Override
    public boolean visitAdd() {
        this.reader.skipAdd();
        return this.applyBinary(BinaryOperator.add());
    }

    @Override
    public boolean visitSubtract() {
        this.reader.skipSubtract();
        return this.applyBinary(BinaryOperator.subtract());
    }

    @Override
    public boolean visitMultiply() {
        this.reader.skipMultiply();
        return this.applyBinary(BinaryOperator.multiply());
    }

    @Override
    public boolean visitDivide() {
        this.reader.skipDivide();
        return this.applyBinary(BinaryOperator.divide());
    }

    @Override
    public boolean visitPower() {
        this.reader.skipPower();
        return this.applyBinary(BinaryOperator.power());
    }

    @Override
    public boolean visitConcat() {
        this.reader.skipConcat();
        return this.applyBinary(BinaryOperator.concat());
    }

    /**
     * Comparison operators come from OperatorConstants but take the same applyBinary path as the
     * arithmetic ones.
     */
    @Override
    public boolean visitLess() {
        this.reader.skipLess();
        return this.applyBinary(OperatorConstants.lessThan());
    }

    @Override
    public boolean visitLessEqual() {
        this.reader.skipLessEqual();
        this.applyBinary(OperatorConstants.lessOrEqual());
        return false;
    }

    @Override
    public boolean visitEqual() {
        this.reader.skipEqual();
        return this.applyBinary(OperatorConstants.equal());
    }

    @Override
    public boolean visitGreaterEqual() {
        this.reader.skipGreaterEqual();
        return this.applyBinary(OperatorConstants.greaterOrEqual());
    }

    @Override
    public boolean visitGreater() {
        this.reader.skipGreater();
        return this.applyBinary(OperatorConstants.greaterThan());
    }

    @Override
    public boolean visitNotEqual() {
        this.reader.skipNotEqual();
        return this.applyBinary(OperatorConstants.notEqual());
    }

    /**
     * Intersect, union and range go through applyBinaryJump, which may defer them instead of
     * resolving them.
     */
    @Override
    public boolean visitIntersect() {
        this.reader.skipIntersect();
        return this.applyBinaryJump(BinaryOperator.intersect());
    }

    @Override
    public boolean visitUnion() {
        this.reader.skipUnion();
        return this.applyBinaryJump(BinaryOperator.union());
    }

    @Override
    public boolean visitRange() {
        this.reader.skipRange();
        return this.applyBinaryJump(BinaryOperator.range());
    }

    @Override
    public boolean visitPercent() {
        this.reader.skipPercent();
        this.applyUnary(UnaryOperator.percent());
        return false;
    }

    @Override
    public boolean visitUnaryMinus() {
        this.reader.skipUnaryMinus();
        return this.applyUnary(UnaryOperator.unaryMinus());
    }

    @Override
    public boolean visitUnaryPlus() {
        this.reader.skipUnaryPlus();
        return this.applyUnary(UnaryOperator.unaryPlus());
    }

    /**
     * Parentheses stay in the tree as a unary node wrapping their operand.
     */
    @Override
    public boolean visitParentheses() {
        this.reader.skipParentheses();
        return this.applyUnary(UnaryOperator.parentheses());
    }

    /**
     * A missing argument still takes a stack slot, so function argument counts stay aligned with
     * the operands.
     */
    @Override
    public boolean visitMissingArgument() {
        this.reader.skipMissingArgument();
        this.operandStack.push(ErrorValues.missing);
        return false;
    }

    /**
     * Skips the one opcode byte, then reads the inline string and wraps it in a ReferenceCell.
     */
    @Override
    public boolean visitString() {
        this.reader.skip(1);
        this.operandStack.push(new ReferenceCell(this.reader.readString(false)));
        return false;
    }

    @Override
    public boolean visitExtended() {
        // The second byte selects the constant kind. Each case builds a constant over code at the
        // current position and then skips its fixed size. Any other kind pushes ErrorValues.empty
        // and skips 6 bytes so the walk can go on.
        switch (this.code[this.reader.getPosition() + 1]) {
            case 7:
                this.operandStack.push(new StringConstant(this.code, this.reader.getPosition(), 6));
                this.reader.skip(6);
                break;
            case 25:
                // Kind 25 also takes the reader's format, and it is the only kind that spans 14
                // bytes.
                this.operandStack.push(new ReferenceConstant(this.code, this.reader.getPosition(), this.reader.getFormat()));
                this.reader.skip(14);
                break;
            case 29:
                this.operandStack.push(new NameConstant(this.code, this.reader.getPosition()));
                this.reader.skip(6);
                break;
            default:
                this.operandStack.push(ErrorValues.empty);
                this.reader.skip(6);
        }

        return false;
    }

    @Override
    public boolean visitAttribute() {
        handled:
        {
            // The byte after the opcode selects the attribute. Kinds 2 and 4 peek instead of
            // popping, so the value stays on the stack when no branch is chosen here.
            switch (this.code[this.reader.getPosition() + 1]) {
                case 2:
                    FormulaValue condition = (FormulaValue) this.operandStack.peek();
                    // A branch is chosen here only when resolution is on, the value has token
                    // class 64 and it is not a single value for this cell. Otherwise only the
                    // 4-byte attribute is skipped, and the following tokens are visited in stream
                    // order.
                    if (!this.pendingRefCheck || condition.getTokenClass() != 64 || condition.isSingleValue((CellContext) this.context)) {
                        this.reader.skip(4);
                        break handled;
                    }

                    // evaluateConditional returns true on success; the negation turns that into
                    // false, which lets the walk continue.
                    return !this.evaluateConditional();
                case 4:
                    FormulaValue selector = (FormulaValue) this.operandStack.peek();
                    if (!this.pendingRefCheck || selector.getTokenClass() != 64 || selector.isSingleValue((CellContext) this.context)) {
                        // Here the attribute is stepped over with skipChoose rather than a fixed 4
                        // bytes.
                        this.reader.skipChoose();
                        break handled;
                    }

                    return !this.chooseBranch();
                case 16:
                    // Wraps the popped value as the only argument of a class 64 call to function
                    // index 4, and resolves that call at once when resolution is on.
                    FunctionCall sum = new FunctionCall(64, FunctionTable.byIndex(4));
                    sum.setArguments(new FormulaValue[]{(FormulaValue) this.operandStack.pop()}, null);
                    if (this.pendingRefCheck) {
                        this.operandStack.push(sum.resolve((CellContext) this.context));
                    } else {
                        this.operandStack.push(sum);
                    }

                    this.reader.skip(4);
                    break handled;
                // Any other attribute kind is skipped without touching the stack.
                default:
                    this.reader.skip(4);
            }
        }

        return false;
    }

    @Override
    public boolean visitError() {
        // The error code is the byte after the opcode; it is read before skipError moves the
        // reader.
        this.operandStack.push(ErrorConstants.fromCode(this.code[this.reader.getPosition() + 1]));
        this.reader.skipError();
        return false;
    }

    @Override
    public boolean visitBoolean() {
        // Any nonzero byte after the opcode means true.
        this.operandStack.push(this.code[this.reader.getPosition() + 1] != 0 ? BoolValue.trueValue : BoolValue.falseValue);
        this.reader.skipBoolean();
        return false;
    }

    @Override
    public boolean visitInteger() {
        // Reads the 16-bit value just after the opcode and wraps it as a NumberValue before
        // skipping the token.
        this.operandStack.push(new NumberValue(ValueEncoder.readInt16(this.code, this.reader.getPosition() + 1)));
        this.reader.skipInteger();
        return false;
    }

    @Override
    public boolean visitNumber() {
        this.operandStack.push(new NumberValue(ValueEncoder.readDouble(this.code, this.reader.getPosition() + 1)));
        this.reader.skipNumber();
        return false;
    }

    @Override
    public boolean visitArray() {
        // beginArray must run before the dimensions and values are read from the reader.
        this.reader().beginArray();
        long dimensions = this.reader().readArrayDimensions();
        // Rows sit in the high 32 bits and columns in the low 32 bits, so 0x0000000200000003 gives
        // 2 rows by 3 columns.
        int rowCount = (int) (dimensions >> 32 & 4294967295L);
        int columnCount = (int) (dimensions & 4294967295L);
        // Rejects negative sizes and any element count above the code length. The product is taken
        // as long, so 65536 by 65536 cannot wrap around int. A rejected array is reported and
        // aborts the walk.
        if (rowCount < 0 || columnCount < 0 || (long) rowCount * (long) columnCount > (long) this.code.length) {
            this.context.appendBracketed(EmptyPrefix.decode(new byte[]{}));
            return true;
        }

        int index;
        FormulaValue[] values;
        // A 1-by-1 array also takes this single-row path.
        if (rowCount == 1) {
            values = new FormulaValue[columnCount];

            for (index = 0; index < columnCount; ++index) {
                values[index] = this.reader().readArrayValue();
            }

            // A single row becomes an ArrayFormulaValue with a false flag; the single-column case
            // below passes true.
            this.operandStack.push(new ArrayFormulaValue(ArrayBuilder.build(values, 0, values.length, ErrorValues.empty), false, 96, 0, true));
        } else if (columnCount == 1) {
            values = new FormulaValue[rowCount];

            for (index = 0; index < rowCount; ++index) {
                values[index] = this.reader().readArrayValue();
            }

            this.operandStack.push(new ArrayFormulaValue(ArrayBuilder.build(values, 0, values.length, ErrorValues.empty), true, 96, 0, true));
        } else {
            // Elements are read row-major: every column of row 0, then row 1, and so on.
            ValueArrayRow[] rows = new ValueArrayRow[rowCount];

            for (index = 0; index < rowCount; ++index) {
                values = new FormulaValue[columnCount];

                for (int column = 0; column < columnCount; ++column) {
                    values[column] = this.reader().readArrayValue();
                }

                rows[index] = ArrayBuilder.build(values, 0, values.length, ErrorValues.empty);
            }

            // A multi-row, multi-column array becomes a RangeValue over RowsValue instead of an
            // ArrayFormulaValue.
            this.operandStack.push(new RangeValue(new RowsValue(rows), 96, 0, true));
        }

        return false;
    }

    @Override
    public boolean visitFunction() {
        // The function index is the 16 bits after the opcode, masked to unsigned so that 0x8001
        // gives 32769 instead of a negative number. The count -1 marks a fixed argument count. A
        // false result from applyOperator aborts before the token is skipped.
        if (!this.applyOperator(ValueEncoder.readInt16(this.code, this.reader.getPosition() + 1) & '\uffff', -1)) {
            return true;
        } else {
            this.reader.skipFunction();
            return false;
        }
    }

    @Override
    public boolean visitFunctionVar() {
        // The index here starts two bytes after the opcode, and the argument count comes from the
        // reader.
        if (!this.applyOperator(ValueEncoder.readInt16(this.code, this.reader.getPosition() + 2) & '\uffff', this.reader.readArgumentCount())) {
            return true;
        } else {
            this.reader.skipFunctionVar();
            return false;
        }
    }

    /**
     * Matches the function-table indices for which visitName and visitExternalName suspend
     * immediate resolution.
     */
    private boolean isLazyFunction(String name) {
        switch (FunctionTable.indexOf(name)) {
            case 480:
            case 488:
            case 489:
            case 550:
            case 582:
            case 583:
            case 584:
            case 585:
            case 586:
            case 587:
            case 589:
            case 590:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean visitName() {
        // The name is pushed before the check, so pendingRefDepth counts this name in the stack
        // size.
        ReferenceValue name = this.reader.readName(this.context.getWorkbook());
        this.operandStack.push(name);
        if (this.pendingRefCheck) {
            // A lazy-function name turns resolution off until its call completes. applyOperator
            // later sees the stack drop below pendingRefDepth and turns it back on.
            if (this.isLazyFunction(name.getDefinition().name)) {
                this.pendingRefCheck = false;
                this.pendingRefDepth = this.operandStack.size();
            } else if (name.getTokenClass() == 64 && name.getDefinition().isArrayFormula()) {
                name.markDeferred();
            }
        }

        return false;
    }

    @Override
    public boolean visitExternalName() {
        ReferenceValue name = this.reader.readExternalName(this.context.getWorkbook());
        this.operandStack.push(name);
        // External names follow the same lazy-function rule but are never marked deferred.
        if (this.pendingRefCheck && this.isLazyFunction(name.getDefinition().name)) {
            this.pendingRefCheck = false;
            this.pendingRefDepth = this.operandStack.size();
        }

        return false;
    }

    @Override
    public boolean visitRef() {
        // The token class is read before readRef, because the read advances the reader.
        int tokenClass = this.reader.getTokenClass();
        this.operandStack.push(new BooleanValueRef(tokenClass, this.reader.readRef()));
        return false;
    }

    @Override
    public boolean visitArea() {
        int tokenClass = this.reader.getTokenClass();
        this.operandStack.push(new BooleanValueRef(tokenClass, this.reader.readArea().toReference()));
        return false;
    }

    @Override
    public boolean visitRelativeRef() {
        int tokenClass = this.reader.getTokenClass();
        // Relative references are resolved against the context's row and column.
        this.operandStack.push(new BooleanValueRef(tokenClass, this.reader.readRelativeRef(this.context.row, this.context.column)));
        return false;
    }

    @Override
    public boolean visitRelativeArea() {
        int tokenClass = this.reader.getTokenClass();
        this.operandStack.push(new BooleanValueRef(tokenClass, this.reader.readRelativeArea(this.context.row, this.context.column).toReference()));
        return false;
    }

    @Override
    public boolean visitRef3d() {
        // 3D references need the whole context; the area variants below are converted to a
        // reference before they are wrapped.
        int tokenClass = this.reader.getTokenClass();
        this.operandStack.push(new BooleanValueRef(tokenClass,
                this.reader.readRef3d(this.context)));
        return false;
    }

    @Override
    public boolean visitArea3d() {
        int tokenClass = this.reader.getTokenClass();
        this.operandStack.push(new BooleanValueRef(tokenClass, this.reader.readArea3d(this.context)
                .toReference()));
        return false;
    }

    @Override
    public boolean visitMemFunc() {
        int position = this.reader.getPosition();
        // Only a token whose first byte is 105 sets jumpTarget, to the position plus the size read
        // after the opcode plus 4. A size of 20 at position 100 gives 124. Any other token is only
        // skipped.
        if (this.code[position] == 105) {
            this.jumpTarget = position + ValueEncoder.readSize(this.code, position + 1) + 4;
        }

        this.reader.skipMemFunc();
        return false;
    }

    @Override
    public boolean visitRefError() {
        // All four reference-error visits push the same refError and differ only in how many bytes
        // they skip.
        this.operandStack.push(ErrorConstants.refError);
        this.reader.skipRefError();
        return false;
    }

    @Override
    public boolean visitAreaError() {
        this.operandStack.push(ErrorConstants.refError);
        this.reader.skipAreaError();
        return false;
    }

    @Override
    public boolean visitRefError3d() {
        this.operandStack.push(ErrorConstants.refError);
        this.reader.skipRefError3d();
        return false;
    }

    @Override
    public boolean visitAreaError3d() {
        this.operandStack.push(ErrorConstants.refError);
        this.reader.skipAreaError3d();
        return false;
    }

    /**
     * Package-visible accessor for the reader field.
     */
    FormulaParser reader() {
        return this.reader;
    }

    // Evaluates only the branch picked by the index on top of the stack.
    private boolean chooseBranch() {
        int position = this.reader.getPosition();
        // The number of choices is a 16-bit value two bytes into the attribute; a table of 16-bit
        // offsets follows it at position + 4.
        int count = ValueEncoder.readInt16(this.code, position + 2) & '\uffff';
        CellContext cell = (CellContext) this.context;
        // The selector is popped and evaluated for the cell; an error selector is pushed back as
        // the result.
        FormulaValue selector = ((FormulaValue) this.operandStack.pop()).evaluate(cell);
        if (selector != null) {
            int slot;
            if (selector.isError()) {
                this.operandStack.push(selector);
            } else {
                // A conversion that returns null, or an index outside 1..count, falls through to
                // push valueError.
                NumberValue indexValue = selector.toNumber(cell, 15);
                if (indexValue != null) {
                    // The cast truncates, so 2.9 picks choice 2.
                    int index = (int) indexValue.getValue();
                    if (index > 0 && index <= count) {
                        // position now points at the offset table. Entry i-1 gives where choice i
                        // begins and entry i where it ends, both relative to the table.
                        position += 4;
                        slot = index << 1;
                        int end = this.reader.getEnd();
                        // Moves the reader's end to the start of the chosen branch and walks up to
                        // it with a plain ExpressionVisitor, which moves the position without
                        // using this stack. With count 3 and index 2, the start is the table
                        // position plus entry 1.
                        this.reader.setEnd(position + (ValueEncoder.readInt16(this.code, position + slot - 2) & '\uffff'));
                        if (this.reader.accept(new ExpressionVisitor(this.reader)) || this.reader.hasRemaining()) {
                            this.reader.setPosition(this.reader.getEnd());
                        }

                        // The branch is evaluated up to 4 bytes before the next offset, so an
                        // entry 2 of 40 ends it at the table position plus 36.
                        this.reader.setEnd(position + (ValueEncoder.readInt16(this.code, position + slot) & '\uffff') - 4);
                        int stackSize = this.operandStack.size();
                        boolean topLevel = cell.topLevel;
                        boolean spillAllowed = cell.spillAllowed;
                        // topLevel and spillAllowed are cleared while the branch runs and restored
                        // on both exits, so the branch result is not treated as the formula's
                        // top-level value.
                        cell.topLevel = false;
                        cell.spillAllowed = false;
                        if (this.reader.accept(this) || this.reader.hasRemaining()) {
                            cell.topLevel = topLevel;
                            cell.spillAllowed = spillAllowed;
                            cell.appendBracketed(EmptyPrefix.decode(new byte[]{}));
                            return false;
                        }

                        cell.topLevel = topLevel;
                        cell.spillAllowed = spillAllowed;
                        // A branch that added exactly one reference marks it conditional.
                        if (stackSize + 1 == this.operandStack.size() && ((FormulaValue) this.operandStack.peek()).isReference()) {
                            ((BooleanValueRef) this.operandStack.peek()).setConditional(true);
                        }

                        // Jumps past the token at the branch end, by the 16-bit length at end + 2
                        // plus 5, then restores the caller's end.
                        this.reader.setPosition(this.reader.getEnd() + (ValueEncoder.readInt16(this.code, this.reader.getEnd() + 2) & '\uffff') + 5);
                        this.reader.setEnd(end);
                        return true;
                    }
                }

                this.operandStack.push(ErrorConstants.valueError);
            }

            // The error and bad-index paths skip the whole choose construct, using the table entry
            // at index count plus 8 from the attribute start.
            slot = count;
            this.reader.setPosition(position + 8 + (ValueEncoder.readInt16(this.code, position + 4 + (slot << 1)) & '\uffff'));
        } else {
            // A null evaluated selector also yields valueError and takes the same skip.
            this.operandStack.push(ErrorConstants.valueError);
            this.reader.setPosition(position + 8 + (ValueEncoder.readInt16(this.code, position + 4 + (count << 1)) & '\uffff'));
        }

        return true;
    }

    // Evaluates only the branch picked by the condition on top of the stack.
    private boolean evaluateConditional() {
        CellContext cell = (CellContext) this.context;
        // The condition is popped and evaluated. The target is the attribute position plus its
        // 16-bit offset, where the else attribute is expected.
        FormulaValue condition = ((FormulaValue) this.operandStack.pop()).evaluate(cell);
        byte shortCircuited = 0;
        boolean isTrue = false;
        int position = this.reader.getPosition();
        int target = position + (ValueEncoder.readInt16(this.code, position + 2) & '\uffff');
        // The target must hold the byte pair 25, 8; if it does not, the construct is reported and
        // the walk aborts.
        if (this.code[target] == 25 && this.code[target + 1] == 8) {
            if (!condition.isError()) {
                // A condition that is an error, or cannot become a boolean, short-circuits: the
                // error or valueError becomes the result.
                BoolValue conditionValue = condition.toBoolean(cell);
                if (conditionValue == null) {
                    ++shortCircuited;
                    this.operandStack.push(ErrorConstants.valueError);
                } else {
                    isTrue = conditionValue.getValue();
                }
            } else {
                ++shortCircuited;
                this.operandStack.push(condition);
            }

            if (shortCircuited != 0) {
                // Short-circuiting jumps past the whole construct, to the target plus the length
                // stored at target + 2 plus 5.
                this.reader.setPosition(target + (ValueEncoder.readInt16(this.code, target + 2) & '\uffff') + 5);
            } else if (isTrue) {
                // True branch: the bytes from position + 4 up to the target are evaluated with
                // this visitor.
                int end = this.reader.getEnd();
                this.reader.setPosition(position + 4);
                this.reader.setEnd(target);
                int stackSize = this.operandStack.size();
                boolean topLevel = cell.topLevel;
                boolean spillAllowed = cell.spillAllowed;
                cell.topLevel = false;
                cell.spillAllowed = false;
                boolean failed;
                if (!this.reader.accept(this) && !this.reader.hasRemaining()) {
                    cell.topLevel = topLevel;
                    cell.spillAllowed = spillAllowed;
                    // A single reference left by the branch is marked conditional.
                    if (stackSize + 1 == this.operandStack.size() && ((FormulaValue) this.operandStack.peek()).isReference()) {
                        ((BooleanValueRef) this.operandStack.peek()).setConditional(true);
                    }

                    // The false branch is then walked with a plain ExpressionVisitor up to target
                    // + length + 5, which moves the position without pushing.
                    this.reader.setEnd(target + (ValueEncoder.readInt16(this.code, target + 2) & '\uffff') + 5);
                    if (this.reader.accept(new ExpressionVisitor(this.reader)) || this.reader.hasRemaining()) {
                        this.reader.setPosition(this.reader.getEnd());
                    }

                    this.reader.setEnd(end);
                    failed = false;
                } else {
                    cell.topLevel = topLevel;
                    cell.spillAllowed = spillAllowed;
                    cell.appendBracketed(EmptyPrefix.decode(new byte[]{}));
                    failed = true;
                }

                return !failed;
            } else {
                // False branch: the length is the stored value plus 1. A stored 3 gives 4, which
                // means there is no false branch, so FALSE is pushed and the reader moves 8 bytes
                // past the target.
                int length = (ValueEncoder.readInt16(this.code, target + 2) & '\uffff') + 1;
                if (length == 4) {
                    this.operandStack.push(BoolValue.falseValue);
                    this.reader.setPosition(target + 8);
                } else {
                    // Otherwise the true branch and the else attribute are walked up to target +
                    // 4, and the false branch runs to branchEnd - 8. A stored length of 19 gives a
                    // branchEnd of target + 24, so evaluation stops at target + 16.
                    target += 4;
                    int branchEnd = length + target;
                    int end = this.reader.getEnd();
                    this.reader.setEnd(target);
                    if (this.reader.accept(new ExpressionVisitor(this.reader)) || this.reader.hasRemaining()) {
                        this.reader.setPosition(this.reader.getEnd());
                    }

                    this.reader.setEnd(branchEnd - 8);
                    int stackSize = this.operandStack.size();
                    boolean topLevel = cell.topLevel;
                    boolean spillAllowed = cell.spillAllowed;
                    cell.topLevel = false;
                    cell.spillAllowed = false;
                    if (this.reader.accept(this) || this.reader.hasRemaining()) {
                        cell.topLevel = topLevel;
                        cell.spillAllowed = spillAllowed;
                        cell.appendBracketed(EmptyPrefix.decode(new byte[]{}));
                        return false;
                    }

                    cell.topLevel = topLevel;
                    cell.spillAllowed = spillAllowed;
                    if (stackSize + 1 == this.operandStack.size() && ((FormulaValue) this.operandStack.peek()).isReference()) {
                        ((BooleanValueRef) this.operandStack.peek()).setConditional(true);
                    }

                    // Resumes after the whole construct and restores the caller's end.
                    this.reader.setPosition(branchEnd);
                    this.reader.setEnd(end);
                }
            }

            return true;
        } else {
            cell.appendBracketed(EmptyPrefix.decode(new byte[]{}));
            return false;
        }
    }

    /**
     * Builds a call node from the top of the stack. functionIndex 255 means the callee is itself
     * an operand; any other index selects a table function, with -1 as the argument count meaning
     * the table's fixed count. Returns false when a 255 call finds too few operands or a table
     * index is unknown, which aborts the walk.
     */
    private boolean applyOperator(int functionIndex, int argumentCount) {
        FunctionTable function = null;
        FunctionCall call;
        // Index 255 calls the function given by the first operand.
        if (functionIndex == 255) {
            if (argumentCount > this.operandStack.size()) {
                this.reportStackError(functionIndex, argumentCount - 1);
                return false;
            }

            FormulaValue[] arguments = null;
            // argumentCount includes the callee, so a count of 3 pops two arguments into slots 1
            // then 0 and leaves the callee next on the stack.
            if (argumentCount > 1) {
                arguments = new FormulaValue[argumentCount - 1];

                for (int index = arguments.length - 1; index > -1; --index) {
                    arguments[index] = (FormulaValue) this.operandStack.pop();
                }
            }

            FormulaValue callee = (FormulaValue) this.operandStack.pop();
            // The callee's kind picks the path: kind 4 is pushed back unchanged, kind 14 is a
            // name, kind 15 is a call value, and any other kind gives refError.
            switch (callee.getKind()) {
                case 4:
                    this.operandStack.push(callee);
                    return true;
                case 14:
                    ReferenceValue nameRef = (ReferenceValue) callee;
                    String name = nameRef.getDefinition().name;
                    // Names starting with "_xl" (any case) are not looked up as LAMBDA definitions.
                    if ((name.length() < 3 || name.charAt(0) != '_' || (name.charAt(1) | 32) != 120 || (name.charAt(2) | 32) != 108)
                            && !nameRef.getDefinition().isExternal() && !nameRef.getDefinition().isLocalTo(this.context)
                            && this.context.getType() == 3) {
                        // Reached only for a workbook-level, non-external name in a type 3
                        // context. If the name resolves to a call with index 582, that call is
                        // applied to the arguments through buildFunctionCall.
                        CellContext cell = (CellContext) this.context;
                        FormulaValue resolved = nameRef.resolve(cell);
                        if (resolved.getKind() == 15) {
                            FunctionCall lambda = (FunctionCall) resolved;
                            if (lambda.getFunction().getIndex() == 582) {
                                nameRef.getDefinition().addFlags(3145728);
                                // When the resolved call is the definition's own formula, its
                                // first argument is used as the callee instead.
                                if (lambda == nameRef.getDefinition().formula) {
                                    lambda = (FunctionCall) lambda.getArgument(0);
                                }

                                this.operandStack.push(buildFunctionCall(cell, lambda, arguments));
                                return true;
                            }
                        }
                    }

                    // Otherwise the normalized name is looked up in the table. A match is used if
                    // its index is below 485, and at most 476 when the context is valid, or if
                    // normalizing changed the name's length; any other name gets a custom function
                    // entry.
                    String normalized = FunctionTable.normalizeName(name);
                    function = FunctionTable.byName(normalized);
                    if (function != null && (function.getIndex() < 485 && (!this.context.isValid() || function.getIndex() <= 476) ||
                            normalized.length() != ((ReferenceValue) callee).getDefinition().name.length())) {
                        // Once this call has consumed a lazy function's name, the stack is below
                        // pendingRefDepth, so resolution is switched back on.
                        if (this.hasRefContext && !this.pendingRefCheck && this.pendingRefDepth > this.operandStack
                                .size()) {
                            this.pendingRefCheck = true;
                            this.pendingRefDepth = -1;
                        }
                    } else {
                        function = FunctionTable.custom(normalized);
                    }

                    call = new FunctionCall(this.reader.getTokenClass(), function);
                    // Arguments are attached only when there are some, and type 3 contexts pass
                    // the cell for binding.
                    if (argumentCount > 1) {
                        call.setArguments(arguments, this.context.getType() == 3 ? (CellContext) this.context : null);
                    }

                    // Index 582 is pushed as a plain call node, and index 583 in a type 3 context
                    // is bound and evaluated here. Every other function breaks out to the common
                    // push at the end.
                    if (function.getIndex() != 582) {
                        if (function.getIndex() != 583 || this.context.getType() != 3) {
                            break;
                        }

                        CellContext letCell = (CellContext) this.context;
                        // With 4 operands the arguments are a name, a value and a body, and the
                        // body is evaluated with the name bound to the value.
                        if (argumentCount == 4) {
                            ValueSource source = ValueSourceFactory.from(arguments[0]);
                            if (source != null) {
                                ConditionEvaluator evaluator = new ConditionEvaluator(letCell, arguments[2], source);
                                this.operandStack.push(evaluator.evaluate(arguments[1]));
                            } else {
                                this.operandStack.push(ErrorConstants.valueError);
                            }

                            return true;
                        }

                        // With 6 operands there are two name-value pairs. The second value is
                        // evaluated with the first name bound, and the body with both names bound.
                        if (argumentCount == 6) {
                            ValueSource firstSource = ValueSourceFactory.from(arguments[0]);
                            if (firstSource == null) {
                                this.operandStack.push(ErrorConstants.valueError);
                                return true;
                            }

                            ValueSource secondSource = ValueSourceFactory.from(arguments[2]);
                            if (secondSource == null) {
                                this.operandStack.push(ErrorConstants.valueError);
                                return true;
                            }

                            ConditionEvaluator firstEvaluator = new ConditionEvaluator(letCell, arguments[3], firstSource);
                            ChooseEvaluator secondEvaluator = new ChooseEvaluator(letCell, arguments[4], firstSource, secondSource);
                            this.operandStack.push(secondEvaluator.evaluate(arguments[1], firstEvaluator.evaluate(arguments[1])));
                            return true;
                        }

                        // Larger counts split the arguments into pairs, with names[i] =
                        // arguments[2i] and values[i] = arguments[2i+1]. An operand count of 8
                        // gives 7 arguments and 3 pairs, with the body last. Each name must yield
                        // a ValueSource, or valueError is pushed.
                        FormulaValue[] names = new FormulaValue[argumentCount / 2 - 1];
                        FormulaValue[] values = new FormulaValue[names.length];

                        int valueIndex;
                        for (int index = names.length - 1; index > -1; --index) {
                            names[index] = arguments[index << 1];
                            if (ValueSourceFactory.from(names[index]) == null) {
                                this.operandStack.push(ErrorConstants.valueError);
                                return true;
                            }

                            values[index] = arguments[(index << 1) + 1];
                            values[index].setUsage(3);
                        }

                        // Each value is evaluated with all earlier names bound: the second and
                        // third directly, and later ones through ArgumentsEvaluator over the first
                        // valueIndex pairs.
                        values[1] = (new ConditionEvaluator(letCell, values[1], ((ReferenceValue) names[0]).getDefinition())).evaluate(
                                values[0]);
                        values[2] = (new ChooseEvaluator(letCell, values[2], ((ReferenceValue) names[0]).getDefinition(),
                                ((ReferenceValue) names[1]).getDefinition())).evaluate(values[0], values[1]);
                        if (names.length > 3) {
                            for (valueIndex = 3; valueIndex < names.length; ++valueIndex) {
                                values[valueIndex] = (new ArgumentsEvaluator(letCell, values[valueIndex], names, values, 0, valueIndex))
                                        .evaluate();
                            }
                        }

                        // The body is the last argument and is evaluated with every pair bound.
                        ArgumentsEvaluator evaluator = new ArgumentsEvaluator(letCell, arguments[argumentCount - 2], names, values, 0,
                                values.length);
                        this.operandStack.push(evaluator.evaluate());
                        return true;
                    }

                    this.operandStack.push(call);
                    return true;
                case 15:
                    FunctionCall lambdaCall = (FunctionCall) callee;
                    // A call value is applied only if its function index is 582 and the context is
                    // type 3; otherwise refError is pushed.
                    if (lambdaCall.getFunction().getIndex() != 582 || this.context.getType() != 3) {
                        this.operandStack.push(ErrorConstants.refError);
                        return true;
                    }

                    this.operandStack.push(buildFunctionCall((CellContext) this.context, lambdaCall, arguments));
                    return true;
                default:
                    this.operandStack.push(ErrorConstants.refError);
                    return true;
            }
        } else {
            // Fixed-arity functions take their argument count from the table signature.
            if (argumentCount == -1) {
                function = FunctionTable.byIndex(functionIndex);
                if (function == null) {
                    StringBuilder message = new StringBuilder();
                    message.append(EmptyPrefix.decode(new byte[]{}));
                    message.append(DoubleFormatter.format(functionIndex));
                    message.append(']');
                    this.context.reportError(message);
                    return false;
                }

                argumentCount = function.getSignature().getArgumentCount();
            } else {
                // Indices with the 0x8000 bit set discard their arguments and push nameError
                // instead of a call.
                if ((functionIndex & 0x8000) != 0) {
                    if (argumentCount > this.operandStack.size()) {
                        this.reportStackError(functionIndex, argumentCount);
                    }

                    if (argumentCount > 0) {
                        for (int index = argumentCount - 1; index > -1; --index) {
                            this.operandStack.pop();
                        }
                    }

                    this.operandStack.push(ErrorConstants.nameError);
                    return true;
                }

                function = FunctionTable.byIndex(functionIndex);
                if (function == null) {
                    StringBuilder message = new StringBuilder();
                    message.append(EmptyPrefix.decode(new byte[]{}));
                    message.append(DoubleFormatter.format(functionIndex));
                    message.append(']');
                    this.context.reportError(message);
                    return false;
                }
            }

            if (argumentCount > this.operandStack.size()) {
                this.reportStackError(functionIndex, argumentCount);
            }

            call = new FunctionCall(this.reader.getTokenClass(), function);
            if (argumentCount > 0) {
                FormulaValue[] arguments = new FormulaValue[argumentCount];

                // Arguments are popped from the end, so arguments[0] is the earliest operand; with
                // two arguments, the top of the stack becomes arguments[1].
                for (int index = argumentCount - 1; index > -1; --index) {
                    arguments[index] = (FormulaValue) this.operandStack.pop();
                }

                call.setArguments(arguments, this.context.getType() == 3 ? (CellContext) this.context : null);
            }
        }

        // With resolution on, class 64 calls are resolved against the cell at once; otherwise the
        // unresolved node is pushed.
        if (!this.pendingRefCheck || call.getTokenClass() != 64) {
            this.operandStack.push(call);
        } else {
            this.operandStack.push(call.resolve((CellContext) this.context));
        }

        return true;
    }

    /**
     * Applies a call value to arguments. Its last argument is the body and the ones before it are
     * parameter names, so n arguments need n+1 entries or valueError is returned. One argument
     * uses ConditionEvaluator, two use ChooseEvaluator, and more use ArgumentsEvaluator; each
     * parameter must yield a ValueSource.
     */
    static FormulaValue buildFunctionCall(CellContext cell, FunctionCall lambda, FormulaValue[] arguments) {
        FormulaValue[] parameters = lambda.getArguments();
        if (arguments.length != parameters.length - 1) {
            return ErrorConstants.valueError;
        } else {
            ValueSource source;
            if (arguments.length == 1) {
                source = ValueSourceFactory.from(parameters[0]);
                if (source == null) {
                    return ErrorConstants.valueError;
                } else {
                    // Single arguments and each argument of the larger path are marked with usage
                    // 2 before binding; the two-argument path leaves them unmarked.
                    arguments[0].setUsage(2);
                    return (new ConditionEvaluator(cell, parameters[1], source)).evaluate(arguments[0]);
                }
            } else if (arguments.length == 2) {
                source = ValueSourceFactory.from(parameters[0]);
                if (source == null) {
                    return ErrorConstants.valueError;
                } else {
                    ValueSource secondSource = ValueSourceFactory.from(parameters[1]);
                    if (secondSource == null) {
                        return ErrorConstants.valueError;
                    } else {
                        return (new ChooseEvaluator(cell, parameters[2], source, secondSource)).evaluate(arguments[0], arguments[1]);
                    }
                }
            } else {
                for (int index = arguments.length - 1; index > -1; --index) {
                    if (ValueSourceFactory.from(parameters[index]) == null) {
                        return ErrorConstants.valueError;
                    }

                    arguments[index].setUsage(2);
                }

                ArgumentsEvaluator evaluator = new ArgumentsEvaluator(cell, parameters[arguments.length], parameters, arguments, 0, arguments.length);
                return evaluator.evaluate();
            }
        }
    }

    /**
     * Reports the function index, the expected count and the current stack size through the
     * context, and leaves the stack as it is.
     */
    private void reportStackError(int functionIndex, int argumentCount) {
        StringBuilder message = new StringBuilder();
        message.append(EmptyPrefix.decode(new byte[]{}))
                .append(DoubleFormatter.format(functionIndex))
                .append(EmptyPrefix.decode(new byte[]{}))
                .append(DoubleFormatter.format(argumentCount))
                .append(EmptyPrefix.decode(new byte[]{}))
                .append(DoubleFormatter.format(this.operandStack.size()));
        this.context.reportError(message);
    }

    /**
     * Underflow is reported with the operator symbol and the stack size, and it aborts by
     * returning true.
     */
    private boolean applyBinary(BinaryOperator operator) {
        StringBuilder message;
        if (this.operandStack.size() < 2) {
            message = new StringBuilder();
            message.append(EmptyPrefix.decode(new byte[]{})).append(operator.getSymbol())
                    .append(EmptyPrefix.decode(new byte[]{}));
            message.append(DoubleFormatter.format(this.operandStack.size()));
            this.context.reportError(message);
            return true;
        } else {
            // The right operand is popped first because it was pushed last: for 5 2 -, right is 2
            // and left is 5.
            operator.setRight((FormulaValue) this.operandStack.pop());
            operator.setLeft((FormulaValue) this.operandStack.pop());
            if (this.pendingRefCheck && operator.getTokenClass() == 64) {
                CellContext cell = (CellContext) this.context;
                boolean topLevel;
                // During resolution, topLevel is cleared if anything is still on the stack or in
                // the stream, so only the formula's last operation resolves as top level; the flag
                // is restored afterward.
                if (cell.topLevel && (this.operandStack.size() > 0 || this.reader.hasRemaining())) {
                    topLevel = cell.topLevel;
                    cell.topLevel = false;
                    this.operandStack.push(operator.resolve(cell));
                    cell.topLevel = topLevel;
                } else {
                    this.operandStack.push(operator.resolve(cell));
                }
            } else {
                this.operandStack.push(operator);
            }

            return false;
        }
    }

    /**
     * Follows the same scheme as applyBinary with one operand; underflow reports the symbol and
     * aborts.
     */
    private boolean applyUnary(UnaryOperator operator) {
        StringBuilder message;
        if (this.operandStack.size() < 1) {
            message = new StringBuilder();
            message.append(EmptyPrefix.decode(new byte[]{})).append(operator.getSymbol()).append('"');
            this.context.reportError(message);
            return true;
        } else {
            operator.setOperand((FormulaValue) this.operandStack.pop());
            if (this.pendingRefCheck && operator.getTokenClass() == 64) {
                CellContext cell = (CellContext) this.context;
                boolean topLevel;
                if (cell.topLevel && (this.operandStack.size() > 0 || this.reader.hasRemaining())) {
                    topLevel = cell.topLevel;
                    cell.topLevel = false;
                    this.operandStack.push(operator.resolve(cell));
                    cell.topLevel = topLevel;
                } else {
                    this.operandStack.push(operator.resolve(cell));
                }
            } else {
                this.operandStack.push(operator);
            }

            return false;
        }
    }

    private boolean applyBinaryJump(BinaryOperator operator) {
        StringBuilder message;
        if (this.operandStack.size() < 2) {
            message = new StringBuilder();
            message.append(EmptyPrefix.decode(new byte[]{})).append(operator.getSymbol())
                    .append(EmptyPrefix.decode(new byte[]{}));
            message.append(DoubleFormatter.format(this.operandStack.size()));
            this.context.reportError(message);
            return true;
        } else {
            operator.setRight((FormulaValue) this.operandStack.pop());
            operator.setLeft((FormulaValue) this.operandStack.pop());
            // Before jumpTarget the operator is marked deferred and pushed unresolved, even when
            // resolution is on.
            if (this.jumpTarget > this.reader.getPosition()) {
                operator.markDeferred();
                this.operandStack.push(operator);
            } else if (this.pendingRefCheck && operator.getTokenClass() == 64) {
                this.operandStack.push(operator.resolve((CellContext) this.context));
            } else {
                this.operandStack.push(operator);
            }

            return false;
        }
    }
}
