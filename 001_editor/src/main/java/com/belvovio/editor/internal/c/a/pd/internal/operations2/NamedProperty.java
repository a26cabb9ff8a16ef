package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.SerializationContext;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named operator parameter with change notification. Its numeric conversions never throw on bad
 * input and return 0 instead, except where noted.
 */
public final class NamedProperty implements OperatorParameter {
    private static final Logger LOG = DebugUtil.createLogger(NamedProperty.class.getName());
    private AsyncCall valueChangedHandler;


    public NamedProperty(String name, Object value) {
        // An empty name is rejected with the same exception as a null name.
        if (name == null || StringUtil.equals(name, StringUtil.EMPTY)) {
            throw new ArgumentNullException2("name");
        }

        this.name = name;
        this.value = value;
        // The constructor value is kept so that reset() can restore it.
        this.initialValue = value;
    }

    /**
     * Gets a list of asynchronously delegates which will be executed when the
     * value changes.
     *
     * @return Changes.
     */
    public ItemList<AsyncCall> getValueChangedHandlers() {
        return this.valueChangedHandlers;
    }

    /**
     * A list of handlers which will be executed when the value happens to
     * change. This will be executed before the value is actually changed and
     * the event args contain the old as well as the new value. Notice that the
     * change is executed within the same thread environment.
     *
     * @return Changes.
     */
    public ItemList<Handler> getChangeHandlers() {
        return this.changeHandlers;
    }

    private String name;

    /**
     * Gets the name of the object.
     */
    @Override
    public String getName() {
        return this.name;
    }

    private Object value;

    /**
     * Gets the underlying value of the object.
     */
    @Override
    public Object getValue() {
        return this.value;
    }

    /**
     * Sets a new value for the object.
     *
     * @param newValue The new value.
     */
    @Override
    public void setValue(Object newValue) {
        // Both dispatchers are assigned by the list initializers before the constructor body runs,
        // so they are always set. Change handlers run synchronously first, and an exception from
        // one leaves the old value in place. Handlers fire even when the new value equals the old
        // one.
        if (this.changeHandler != null) {
            this.changeHandler.handle(this, new PropertyChangeArgs(this.value, newValue, this.getName()));
        }

        Object oldValue = this.value;
        this.value = newValue;

        // Value-changed handlers run after assignment and see the stored value.
        if (this.valueChangedHandler != null) {
            this.valueChangedHandler.execute(this, new Binding(oldValue, newValue, this.getName()));
        }
    }

    private Object initialValue;

    /**
     * Resets the object to its initial value.
     */
    @Override
    public void reset() {
        // Goes through setValue, so resetting notifies both handler lists.
        this.setValue(this.initialValue);
    }

    /**
     * Writes the objects content to the given writer.
     *
     * @param context The serialization context to write on.
     */
    @Override
    public void writeTo(SerializationContext context) {
        // A PdfObject is serialized followed by a space, and raw bytes are written followed by a
        // newline. Anything else is framed by newlines, so 5 is written as "\n5\n".
        PdfObject obj = TypeHelper.as(this.getValue(), PdfObject.class);
        if (obj != null) {
            PdfObjectFactory.getSerializer().serialize(context, obj);
            context.write(' ');
        } else {
            byte[] raw = TypeHelper.as(this.getValue(), byte[].class);
            if (raw != null) {
                context.write(raw);
                context.write('\n');
            } else {
                context.write(StringUtil.concat(new Object[]{StringUtil.EMPTY, Character.valueOf('\n'), this.getValue(),
                        Character.valueOf('\n')}));
            }
        }
    }

    /**
     * Gets a simple boolean representation.
     *
     * @return Simple boolean value.
     */
    @Override
    public boolean isTrue() {
        // Only null and Boolean false are false. Any other value, including 0 or the string
        // "false", is true.
        boolean result = false;

        if (this.getValue() == null) {
            result = false;
        } else if (this.getValue() instanceof Boolean) {
            result = (Boolean) this.getValue();
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Gets a simple estimator for the underlying byte representation of the
     * object.
     *
     * @return Simple byte.
     */
    @Override
    public byte toByte() {
        // A Byte is returned as is. Otherwise the first character of toString() is cast, so "7"
        // yields 55 rather than 7. Null or an empty string yields 0.
        byte result = 0;

        if (this.getValue() instanceof Byte) {
            result = (Byte) this.getValue();
        } else if (this.getValue() == null || StringUtil.equals(this.toString(), StringUtil.EMPTY)) {
            result = 0;
        } else {
            result = (byte) this.toString().charAt(0);
        }

        return result;
    }

    /**
     * Gets a simple estimator for the underlying 32-bit signed integer
     * representation of the object.
     *
     * @return Simple int
     */
    @Override
    public int toInt() {
        // A PdfObject that is not a number, or a Long, is parsed from toString(). Any exception is
        // logged at INFO and yields 0. For example, "abc" gives 0.
        int result = 0;
        try {
            PdfObject obj = TypeHelper.as(this.getValue(), PdfObject.class);

            if (obj != null && obj.isNumber()) {
                result = obj.asNumber().intValue();
            } else if (this.getValue() instanceof Integer) {
                result = (Integer) this.getValue();
            } else if (this.getValue() == null) {
                result = 0;
            } else {
                result = Int32Helper.parse(this.toString(), CultureInfo2.getInvariantCulture());
            }
        } catch (Exception exception) {
            LOG.log(Level.INFO, "Exception occur", exception);
            result = 0;
        }

        return result;
    }

    /**
     * Gets a simple estimator for the underlying 64-bit signed integer
     * representation of the object.
     *
     * @return Simple long.
     */
    @Override
    public long toLong() {
        // Same rules as toInt(). An Integer value is parsed from its string form.
        long result = 0;
        try {
            PdfObject obj = TypeHelper.as(this.getValue(), PdfObject.class);

            if (obj != null && obj.isNumber()) {
                result = obj.asNumber().toLong();
            } else if (this.getValue() instanceof Long) {
                result = (Long) this.getValue();
            } else if (this.getValue() == null) {
                result = 0;
            } else {
                result = Int64Helper.parse(this.toString(), CultureInfo2.getInvariantCulture());
            }
        } catch (Exception exception) {
            LOG.log(Level.INFO, "Exception occur", exception);
            result = 0;
        }

        return result;
    }

    /**
     * Gets a simple estimator for the underlying 32-bit floating point
     * representation of the object.
     *
     * @return Simple float.
     */
    @Override
    public float toFloat() {
        // Same rules as toInt(). A Double value goes through string parsing.
        float result = 0;

        try {
            PdfObject obj = TypeHelper.as(this.getValue(), PdfObject.class);

            if (obj != null && obj.isNumber()) {
                result = obj.asNumber().toFloat();
            } else if (this.getValue() instanceof Float) {
                result = (Float) this.getValue();
            } else if (this.getValue() == null) {
                result = 0F;
            } else {
                result = Single.parse(this.toString(), CultureInfo2.getInvariantCulture());
            }
        } catch (Exception ex) {
            LOG.log(Level.INFO, "Exception occur", ex);
            result = 0F;
        }

        return result;
    }

    /**
     * Gets a simple estimator for the underlying 64-bit floating point
     * representation of the object.
     *
     * @return Simple double.
     */
    @Override
    public double toDouble() {
        // There is no catch here. A parse failure is reported by tryParseDouble and mapped to 0.
        double result = 0;

        PdfObject obj = TypeHelper.as(this.getValue(), PdfObject.class);

        if (obj != null && obj.isNumber()) {
            return obj.asNumber().toDouble();
        } else if (this.getValue() instanceof Double) {
            return (Double) (this.getValue());
        } else if (this.getValue() == null) {
            return 0;
        } else {
            double[] parsed = {0.0};
            boolean success = DoubleHelper.tryParseDouble(this.toString(), 511, CultureInfo2.getInvariantCulture(),
                    parsed);
            result = parsed[0];

            if (!success) {
                result = 0;
            }
        }

        return result;
    }

    /**
     * Gets a simple string representation.
     *
     * @return The string.
     */
    @Override
    public String toString() {
        // A Double is formatted with the invariant culture, so the decimal separator does not
        // depend on the locale. Null gives an empty string.
        String result = StringUtil.EMPTY;

        PdfObject obj = TypeHelper.as(this.getValue(), PdfObject.class);
        if (obj != null) {
            result = obj.toString();
        } else if (TypeHelper.isInstance(this.getValue(), String.class)) {
            result = (String) this.getValue();
        } else if (TypeHelper.isInstance(this.getValue(), Double.class)) {
            result = DoubleHelper
                    .formatDouble(TypeHelper.castTo(this.getValue(), double.class).doubleValue(),
                            CultureInfo2.getInvariantCulture());
        } else if (this.getValue() == null) {
            result = StringUtil.EMPTY;
        } else {
            result = this.getValue().toString();
        }

        return result;
    }

    /**
     * The object.
     */
    @Override
    public Object getObject() {
        return this.getValue();
    }

    /**
     * The initializer builds the dispatcher, which walks this list at call time. Handlers added
     * later are therefore included, and they run in list order.
     */
    public final ItemList<AsyncCall> valueChangedHandlers = new ItemList<AsyncCall>() {
        {
            valueChangedHandler = new AsyncCall() {
                @Override
                public void execute(Object sender, Binding eventArgs) {
                    for (AsyncCall handler : valueChangedHandlers) {
                        handler.execute(sender, eventArgs);
                    }
                }
            };
        }
    };
    private Handler changeHandler;
    /**
     * Same pattern as valueChangedHandlers. The dispatcher iterates the live list synchronously.
     */
    public final ItemList<Handler> changeHandlers = new ItemList<Handler>() {
        {
            changeHandler = new Handler() {
                @Override
                public void handle(Object sender, final PropertyChangeArgs eventArgs) {
                    for (Handler handler : changeHandlers) {
                        handler.handle(sender, eventArgs);
                    }
                }
            };
        }
    };
}
