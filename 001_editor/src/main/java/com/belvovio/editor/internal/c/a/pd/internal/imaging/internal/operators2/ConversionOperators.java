/*
 * Implements the PostScript type, attribute, access and conversion operators, each as a Runnable
 * that pops its operands from the shared operand stack and pushes a result. Executability is
 * tracked in two ways. For a name, setLiteral builds a fresh name with its applicable flag set.
 * For arrays, strings and other PsObjects, it changes the literal and applicable flags in place.
 * The access operators mark the object left on the stack, and rcheck and wcheck compare that
 * stored level. cvs and radix-10 cvrs share toText, and writeText copies the resulting text into
 * the caller's string operand.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsName;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.typenames.TypeNames;
import com.belvovio.editor.internal.vendor.ported.engine.internal.execution.AccessLevel;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.PsObject;

/**
 * Type, attribute and conversion operators (type ... cvs). Names keep their executable flag in
 * the name itself, so cvlit and cvx on a name push a new name; other objects carry the flag as
 * their literal attribute.
 */
public class ConversionOperators extends OperatorBase {

    /**
     * The text cvs gives to an operand.
     */
    static String toText(Object value) {
        // Strings, names and operators yield the text they hold.
        if (value instanceof PsString) {
            return ((PsString) value).asString();
        }

        if (value instanceof PsName) {
            return ((PsName) value).getName();
        }

        if (value instanceof PsOperator) {
            return ((PsOperator) value).getName();
        }

        // A whole real keeps a trailing .0 so it still reads as a real, and going through long
        // avoids exponent form: 3.0 gives 3.0 and 1e10 gives 10000000000.0, while 2.5 goes to
        // String.valueOf and gives 2.5. NaN fails the equality test and infinities are excluded,
        // so both reach String.valueOf.
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) + ".0" : String.valueOf(d);
        }

        // Integers and booleans use Java's own text, for example 42 and true.
        if (value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }

        // Any other object, such as an array or dictionary, gets this fixed placeholder text.
        return "--nostringval--";
    }

    /**
     * any type name: the names come from TypeNames.
     */
    public final Runnable type() {
        return new Runnable() {
            @Override
            public void run() {
                // The type name is marked applicable, so xcheck reports it as executable.
                PsName name = new PsName(TypeNames.getTypeName(getOperandStack().pop()));
                name.setApplicable(true);
                getOperandStack().push(name);
            }
        };
    }

    /**
     * any cvlit any
     */
    public final Runnable cvlit() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(setLiteral(getOperandStack().pop(), true));
            }
        };
    }

    /**
     * any cvx any
     */
    public final Runnable cvx() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(setLiteral(getOperandStack().pop(), false));
            }
        };
    }

    /**
     * any xcheck bool
     */
    public final Runnable xcheck() {
        return new Runnable() {
            @Override
            public void run() {
                Object value = getOperandStack().pop();
                boolean executable;
                if (value instanceof PsName) {
                    // A name counts as executable if either its own executable flag or the
                    // applicable flag set by cvx or type is on.
                    executable = ((PsName) value).getExecutable() || ((PsName) value).isApplicable();
                } else if (value instanceof PsOperator) {
                    executable = true;
                } else {
                    // Other objects count only when applicable and of a kind that can be run:
                    // arrays, strings or token sources. Java numbers and booleans are not
                    // PsObjects, so they give false.
                    executable = value instanceof PsObject && ((PsObject) value).isApplicable()
                            && (value instanceof PsArray || value instanceof PsString || value instanceof TokenSource);
                }

                getOperandStack().push(executable);
            }
        };
    }

    /**
     * array|string|file executeonly same
     */
    public final Runnable executeOnly() {
        return accessSetter(AccessLevel.EXECUTE_ONLY);
    }

    /**
     * array|dict|string|file noaccess same
     */
    public final Runnable noAccess() {
        return accessSetter(AccessLevel.NONE);
    }

    /**
     * array|dict|string|file readonly same
     */
    public final Runnable readOnly() {
        return accessSetter(AccessLevel.READ_ONLY);
    }

    /**
     * array|dict|string|file rcheck bool
     */
    public final Runnable rcheck() {
        return new Runnable() {
            @Override
            public void run() {
                // True when the stored level compares at or above READ_ONLY. An operand that is
                // not a PsObject fails the cast.
                getOperandStack().push(((PsObject) getOperandStack().pop()).getAccess() >= AccessLevel.READ_ONLY);
            }
        };
    }

    /**
     * array|dict|string|file wcheck bool
     */
    public final Runnable wcheck() {
        return new Runnable() {
            @Override
            public void run() {
                // Writable means the stored level compares at or above UNLIMITED.
                getOperandStack().push(((PsObject) getOperandStack().pop()).getAccess() >= AccessLevel.UNLIMITED);
            }
        };
    }

    /**
     * num|string cvi int: reals are truncated toward zero.
     */
    public final Runnable cvi() {
        return new Runnable() {
            @Override
            public void run() {
                Object value = getOperandStack().pop();
                // A string operand is trimmed and parsed as a Java double, so text that
                // Double.parseDouble rejects throws NumberFormatException.
                double d = value instanceof PsString ? Double.parseDouble(((PsString) value).asString().trim())
                        : ((Number) value).doubleValue();
                // Truncates toward zero: 2.7 floors to 2 and -2.7 ceils to -2. Values outside the
                // int range saturate in the cast.
                getOperandStack().push((int) (d < 0 ? Math.ceil(d) : Math.floor(d)));
            }
        };
    }

    /**
     * string cvn name: a literal name with the text of the string.
     */
    public final Runnable cvn() {
        return new Runnable() {
            @Override
            public void run() {
                PsString string = (PsString) getOperandStack().pop();
                // The new name is left literal; cvx can make it executable.
                getOperandStack().push(new PsName(string.asString()));
            }
        };
    }

    /**
     * num|string cvr real
     */
    public final Runnable cvr() {
        return new Runnable() {
            @Override
            public void run() {
                Object value = getOperandStack().pop();
                // Integers become doubles, so 5 gives 5.0; strings are parsed as in cvi.
                getOperandStack().push(value instanceof PsString ? Double.parseDouble(((PsString) value).asString().trim())
                        : ((Number) value).doubleValue());
            }
        };
    }

    /**
     * num radix string cvrs substring: reals are truncated to integers for radixes other than 10.
     */
    public final Runnable cvrs() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                // Operands come off in reverse: the string is on top, then the radix, then the
                // number.
                PsString string = (PsString) stack.pop();
                int radix = stack.popInt();
                Object value = stack.pop();
                String text;
                // Radix 10 keeps reals as reals through toText. Any other radix goes through
                // intValue, so 255 in radix 16 gives FF and 3.7 in radix 2 gives 11.
                if (radix == 10) {
                    text = toText(value);
                } else {
                    // Negative values are shown as their 32-bit two's complement, as PostScript does.
                    text = Integer.toUnsignedString(((Number) value).intValue(), radix).toUpperCase();
                }

                stack.push(writeText(string, text));
            }
        };
    }

    /**
     * any string cvs substring
     */
    public final Runnable cvs() {
        return new Runnable() {
            @Override
            public void run() {
                PsString string = (PsString) getOperandStack().pop();
                // The string operand is on top, so it is popped before the value to convert.
                getOperandStack().push(writeText(string, toText(getOperandStack().pop())));
            }
        };
    }

    private Runnable accessSetter(final int access) {
        return new Runnable() {
            @Override
            public void run() {
                // peek leaves the operand on the stack as the operator's result, so changing its
                // access in place is all that remains.
                PsObject value = (PsObject) getOperandStack().peek();
                value.setAccess(access);
            }
        };
    }

    /**
     * Names get a new PsName with only the applicable flag set, leaving the original untouched.
     * Other PsObjects are changed in place, flipping both literal and applicable, so every
     * reference to that array or string sees the change. Java numbers and booleans pass through
     * unchanged.
     */
    private static Object setLiteral(Object value, boolean literal) {
        if (value instanceof PsName) {
            PsName name = new PsName(((PsName) value).getName());
            name.setApplicable(!literal);
            return name;
        }

        if (value instanceof PsObject) {
            ((PsObject) value).setLiteral(literal);
            ((PsObject) value).setApplicable(!literal);
        }

        return value;
    }

    private static PsString writeText(PsString string, String text) {
        // Writes the text at the start of the operand string, then returns a PsString over the
        // operand from 0 for text.length() characters; writing 123 into a 10-character string
        // yields a 3-character result.
        string.copyFromString(text, 0, text.length());
        return new PsString(string, 0, text.length());
    }
}
