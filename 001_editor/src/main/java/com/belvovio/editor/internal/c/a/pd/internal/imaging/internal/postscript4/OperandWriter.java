/*
 * Applies or pushes PostScript operands for a render context. A name is looked up on the context's
 * stack and its value is handled in its place. Other operands are tried in a fixed order: first
 * conversion to a PsOperator, which is executed; then an applicable PsArray, run by the
 * interpreter; then an applicable PsString, run as a string operand. Anything not handled by these
 * steps is pushed onto the context state, with strings pushed as a view and names as a copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript4;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsName;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents an operand writer.
 */
public class OperandWriter {
    /**
     * Shared by every path: names are resolved through its stack, arrays and strings run through
     * its interpreter, and unhandled operands go to its state.
     */
    private final RenderContext2 context;

    /**
     * Initializes a new instance of the {@link OperandWriter} class.
     *
     * @param context The execution context.
     */
    public OperandWriter(RenderContext2 context) {
        if (context == null) {
            throw new ArgumentNullException("context");
        }

        this.context = context;
    }

    /**
     * Writes the specified PostScript object.
     *
     * @param operand The PostScript operand.
     * @param inline  A value indicating whether arguments are pushed onto the stack
     *                or applied immediately - only for applicable types,
     *                like {@link PsString}, {@link PsArray}, etc.
     */
    public final void write(Object operand, boolean inline) {
        if (operand == null) {
            throw new ArgumentNullException("operand");
        }

        // Names are checked before tryWrite, so a PsName never reaches the operator, array or
        // string attempts directly.
        if (TypeHelper.isInstance(operand, PsName.class)) {
            writeName((PsName) operand);
        } else {
            if (!tryWrite(operand, inline)) {
                writeRaw(operand);
            }
        }
    }

    private void writeName(PsName name) {
        // A name that is neither applicable nor executable is a literal and is pushed as a copy
        // without any lookup.
        if (!name.isApplicable() && !name.getExecutable()) {
            writeRaw(name);
            return;
        }

        Object value = null;
        Object[] lookupResult = new Object[1];
        // A failed lookup throws rather than pushing anything, so an undefined name stops the
        // write.
        boolean failed = !context.getStack().tryGet(name.getName(), lookupResult);
        value = lookupResult[0];

        if (failed) {
            throw new ApplicationException(StringUtils.format("Unknown name '{0}'", new Object[]{name.getName()}));
        }

        // A null value, or any value reached through an executable name, is pushed as is;
        // otherwise the value is applied with inline set to true, so a read-only array bound to
        // the name still runs. A null value ends up pushed as null.
        if (value == null || name.getExecutable() || !tryWrite(value, true)) {
            writeRaw(value);
        }
    }

    private boolean tryWrite(Object operand, boolean inline) {
        // The short-circuit order matters: the first attempt that succeeds wins, and later ones
        // are skipped.
        return (tryWriteArray(operand)
                || tryWriteConditional(operand, inline)
                || tryWriteDelimited(operand));
    }

    private static boolean tryWriteArray(Object operand) {
        // Succeeds when the operand converts to a PsOperator, in which case that operator is
        // executed immediately.
        return ValueConverter.tryConvert(PsOperator.class, operand, new TaskAction<PsOperator>() {
            @Override
            public void execute(PsOperator array) {
                array.execute();
            }
        });
    }

    private boolean tryWriteConditional(Object operand, final boolean inline) {
        return tryWriteMatching(PsArray.class, operand, new ColorOps.PredicateFunction<PsArray, Boolean>() {
            @Override
            public Boolean apply(PsArray array) {
                // An applicable array runs when inline is true or it is writable. For example, a
                // read-only applicable array written with inline false fails here, fails the
                // string check, and is pushed raw.
                return inline || !array.getReadOnly();
            }
        }, new TaskAction<PsArray>() {
            @Override
            public void execute(PsArray array) {
                context.getInterpreter().execute(array);
            }
        });
    }

    private boolean tryWriteDelimited(Object operand) {
        return tryWriteMatching(PsString.class, operand, new ColorOps.PredicateFunction<PsString, Boolean>() {
            @Override
            public Boolean apply(PsString value) {
                // Every applicable string qualifies; only the applicable check in tryWriteMatching
                // can reject it.
                return true;
            }
        }, new TaskAction<PsString>() {
            @Override
            public void execute(PsString string) {
                context.getInterpreter().executeStringOperand(string);
            }
        });
    }

    private static <T extends PsObject> boolean tryWriteMatching(
            Class<T> klass, Object operand,
            ColorOps.PredicateFunction<T, Boolean> predicate,
            TaskAction<T> action) {
        // Returns false without touching the operand when it is the wrong type, is not applicable,
        // or fails the predicate; the action runs only when all checks pass.
        if (!TypeHelper.isInstance(operand, klass)) {
            return false;
        }

        T obj = (T) operand;

        if (obj.isApplicable() && predicate.apply(obj)) {
            action.execute(obj);
            return true;
        }

        return false;
    }

    private void writeRaw(Object operand) {
        // Strings and names are pushed as the result of view() and copy() rather than the object
        // itself; every other operand is pushed unchanged.
        if (operand instanceof PsString) {
            PsString ps = (PsString) operand;
            context.getState().push(ps.view());
        } else if (operand instanceof PsName) {
            PsName psName = (PsName) operand;
            context.getState().push(psName.copy());
        } else {
            context.getState().push(operand);
        }
    }
}
