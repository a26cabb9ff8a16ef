/*
 * Implements the script engine's built-in array operations as one function object, where the
 * stored function name selects the operation. call matches functionName against a fixed set of
 * names, casts thisArg to the type the chosen method expects, runs it, and stores the result as
 * the context's return value. The methods treat the target as array-like: elements are properties
 * keyed by decimal index strings, and an absent key is a hole. When an element is moved, a hole is
 * carried over by deleting the destination key. Length is read and written separately from the
 * elements. realm supplies the number, string and array factories and the executor used to call
 * script functions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues3;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.LongFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;

/**
 * Each instance performs only the operation named by its functionName; pop, reverse and shift are
 * static and touch no engine state.
 */
public class ArrayFunction extends BaseFunction {

    /**
     * Engine that supplies the value factories and the executor for calls into script code.
     */
    private ScriptEngine realm;

    /**
     * functionName is stored on the inherited field and must equal one of the names call
     * recognizes, otherwise every call throws.
     */
    public ArrayFunction(ScriptEngine realm, String functionName, ScriptObject prototype) {
        super(prototype);

        this.functionName = functionName;
        this.realm = realm;
    }

    public static CssValue pop(ScriptObject arr, CssValue[] arguments) {
        // length as unsigned 32-bit value
        long len = Convert2.toUInt32(Integer.valueOf(arr.getLength()));

        // An empty array leaves the object unchanged and yields undefined.
        if ((len & 0xffffffffL) == 0L) {
            return UndefinedValue.INSTANCE;
        }

        // The last element sits at length minus one, so a length of 3 reads and removes key "2".
        String key = LongFormatter.format((len & 0xffffffffL) - 1L);
        CssValue result = arr.getProperty(key);

        // The element is deleted before the length shrinks, so the removed slot does not linger as
        // a property past the new end.
        arr.deleteProperty(key);
        arr.setLength(arr.getLength() - 1);

        return result;
    }

    /**
     * Reverses in place by swapping mirrored index pairs and returns the same object.
     */
    public static CssValue reverse(ScriptObject arr, CssValue[] arguments) {
        int length = arr.getLength();
        int half = length / 2;

        // Only the first half is walked; with length 5, half is 2, so it swaps 0 with 4 and 1 with
        // 3 and leaves the middle index 2 alone.
        for (int i = 0; i != half; i++) {
            String topKey = Int32Helper.format(length - i - 1);
            String bottomKey = Int32Helper.format(i);

            CssValue bottomValue = null, topValue = null;
            CssValue[] bottomHolder = new CssValue[1], topHolder = new CssValue[1];
            // Both ends are read before either is written, because writing first would overwrite
            // the value still needed for the opposite slot.
            boolean bottomExists = arr.tryGetProperty(bottomKey, bottomHolder);
            bottomValue = bottomHolder[0];
            boolean topExists = arr.tryGetProperty(topKey, topHolder);
            topValue = topHolder[0];

            // A missing source deletes the destination, so holes keep their mirrored positions
            // instead of becoming undefined values.
            if (bottomExists) {
                arr.setProperty(topKey, bottomValue);
            } else {
                arr.deleteProperty(topKey);
            }

            if (topExists) {
                arr.setProperty(bottomKey, topValue);
            } else {
                arr.deleteProperty(bottomKey);
            }
        }

        return arr;
    }

    /**
     * Removes and returns element 0 by moving every later element down one index, then shrinking
     * the length by one.
     */
    public static CssValue shift(ScriptScope thisArr, CssValue[] arguments) {
        if (thisArr.getLength() == 0) {
            return UndefinedValue.INSTANCE;
        }

        // The first element is captured before the moves overwrite key "0".
        CssValue first = thisArr.getProperty(Int32Helper.format(0));

        // Moves run upward from index 1, so each source is read before a later step overwrites it;
        // a hole at i becomes a deleted key at i-1.
        for (int i = 1; i < thisArr.getLength(); i++) {
            CssValue value = null;

            String newIndex = Int32Helper.format(i);
            String oldIndex = Int32Helper.format(i - 1);
            CssValue[] holder = new CssValue[1];
            boolean exists = thisArr.tryGetProperty(newIndex, holder);
            value = holder[0];

            if (exists) {
                thisArr.setProperty(oldIndex, value);
            } else {
                thisArr.deleteProperty(oldIndex);
            }
        }

        // After the moves the last index still holds its old value, so it is deleted before the
        // length drops.
        thisArr.deleteProperty(Int32Helper.format(thisArr.getLength() - 1));
        thisArr.setLength(thisArr.getLength() - 1);

        return first;
    }

    /**
     * Accessor behind get_length: wraps the object's integer length as a script number.
     */
    private CssValue getLength(ScriptObject thisArr) {
        return realm.getNumberFactory().create((double) thisArr.getLength());
    }

    /**
     * Accessor behind set_length: needs at least one argument, truncates its number toward zero
     * (3.7 becomes 3) and returns the argument itself rather than the new length.
     */
    private CssValue setLength(ScriptObject thisArr, CssValue[] arguments) {
        thisArr.setLength((int) arguments[0].toNumber());

        return arguments[0];
    }

    /**
     * Builds a new array holding each element's string form, then returns that array's own string
     * rendering.
     */
    public CssValue toStringArray(ScriptArray thisArr, CssValue[] arguments) {
        ScriptArray strings = realm.getArrayFactory().create();

        for (int i = 0; i < thisArr.getLength(); i++) {
            ScriptScope current = (ScriptScope) thisArr.getProperty(Int32Helper.format(i));

            // Null and undefined elements become empty strings and are never asked for a toString
            // method.
            if (ValueHelper.isNullOrUndefined((CssValue) current)) {
                strings.setProperty(Int32Helper.format(i), realm.getStringFactory().getEmpty());
            } else {
                // tryCast gives null when the element's toString property is not a function, which
                // takes the empty-string branch.
                BaseFunction func = TypeHelper.tryCast(current.getProperty("toString"), BaseFunction.class);

                if (func != null) {
                    // The executor exposes the call's result only through getLastResult, so the
                    // read must come straight after the call.
                    realm.getExecutor().callFunction(func, current, arguments);
                    strings.setProperty(Int32Helper.format(i), realm.getExecutor().getLastResult());
                } else {
                    strings.setProperty(Int32Helper.format(i), realm.getStringFactory().getEmpty());
                }
            }
        }

        return realm.getStringFactory().create(strings.toString());
    }

    /**
     * Same flow as toStringArray but calls each element's toLocaleString, with no empty-string
     * branch for null, undefined or non-function members.
     */
    public CssValue toLocaleStringArray(ScriptArray thisArr, CssValue[] arguments) {
        ScriptArray strings = realm.getArrayFactory().create();

        for (int i = 0; i < thisArr.getLength(); i++) {
            ScriptScope current = (ScriptScope) thisArr.getProperty(Int32Helper.format(i));

            realm.getExecutor().callFunction((BaseFunction) current.getProperty("toLocaleString"), current, arguments);
            strings.setProperty(Int32Helper.format(i), realm.getExecutor().getLastResult());
        }

        return realm.getStringFactory().create(strings.toString());
    }

    /**
     * Delegates to ScriptArray, so the receiver must be a ScriptArray for the cast to succeed.
     */
    public CssValue concat(ScriptObject thisArr, CssValue[] arguments) {
        return ((ScriptArray) thisArr).concat(realm, arguments);
    }

    public CssValue join(ScriptObject thisArr, CssValue[] arguments) {
        // A missing separator argument is passed as undefined, leaving the choice of the default
        // separator to ScriptArray.join.
        return ((ScriptArray) thisArr).join(realm, arguments.length > 0 ? arguments[0] : UndefinedValue.INSTANCE);
    }

    /**
     * Reads the length property, truncates it to an int and stores each argument at the next
     * numeric key. With length 3 and two arguments it writes keys 3 and 4 and returns 5.
     */
    public CssValue push(ScriptScope thisArr, CssValue[] arguments) {
        int len = (int) thisArr.getProperty("length").toNumber();

        for (CssValue argument : arguments) {
            thisArr.setElement(realm.getNumberFactory().create((double) len), argument);
            len++;
        }

        return realm.getNumberFactory().create((double) len);
    }

    /**
     * Copies the elements from index min up to but not including max into a new array. The source
     * can be a script array, a plain object with a length property, or an object whose host object
     * is enumerable.
     */
    public CssValue slice(ScriptObject thisArr, CssValue[] arguments) {
        boolean isArray = thisArr.getClassName().equals("Array");
        // A plain object counts as array-like only when it wraps no host object; objects with a
        // host object take the enumerable path.
        boolean isPlainObject = thisArr.getClassName().equals("Object") && thisArr.getHostObject() == null;

        int length = 0;

        if (isArray) {
            length = thisArr.getLength();
        } else if (isPlainObject) {
            length = thisArr.getProperty("length").toInteger();
        } else {
            // A host sequence has no length to read, so it is counted by iterating it to the end.
            IEnumerable2 seq = TypeHelper.tryCast(thisArr.getHostObject(), IEnumerable2.class);

            if (seq == null) {
                // Host objects that cannot be enumerated are rejected.
                throw new ScriptException("Object does not support slice function");
            }

            ElementIterator it = seq.iterator();

            while (it.hasNext()) {
                it.next();
                length++;
            }
        }

        // With no arguments the whole range 0 to length is copied; fractional bounds are truncated
        // by the int casts.
        int min = arguments.length > 0 ? (int) arguments[0].toNumber() : 0;
        int max = length;

        if (arguments.length > 1) {
            max = (int) arguments[1].toNumber();
        }

        // Negative bounds count back from the end, so -1 with length 5 becomes 4.
        if (min < 0) {
            min += length;
        }

        if (max < 0) {
            max += length;
        }

        // Bounds past the end are capped at length, so an oversized end copies only to the last
        // element.
        if (min > length) {
            min = length;
        }

        if (max > length) {
            max = length;
        }

        ScriptArray res = realm.getArrayFactory().create();

        // With length 5 and arguments 1 and -1, min is 1 and max is 4, so indices 1, 2 and 3 are
        // copied; when min is not below max nothing is copied.
        for (int i = min; i < max; i++) {
            // Array and plain-object sources are read through getElement, while host-backed
            // sources go through the object's property accessor.
            push((ScriptScope) res, new CssValue[]{ isArray || isPlainObject ? thisArr.getElement(realm.getNumberFactory().create((double) i))
                : thisArr.getPropertyAccessor().getValue(thisArr, realm.getNumberFactory().create((double) i))});
        }

        return res;
    }

    /**
     * Sorts in place by copying the elements into a list, sorting the list with a script-level
     * comparer, and writing the values back to the same index keys.
     */
    public CssValue sort2(ScriptObject thisArr, CssValue[] arguments) {
        // Length 0 or 1 is already sorted, so the object is returned untouched and no comparer is
        // looked up.
        if (thisArr.getLength() <= 1) {
            return thisArr;
        }

        BaseFunction comparer = null;

        if (arguments.length > 0) {
            // A first argument that is not a function leaves comparer null, which falls back to
            // the default comparer below.
            comparer = TypeHelper.tryCast(arguments[0], BaseFunction.class);
        }

        IGenericList<CssValue> items = new GenericList<>();
        // The copy length comes from the length property rather than getLength.
        int length = TypeHelper.convertToInt(thisArr.getProperty("length").toNumber(), 14);

        for (int i = 0; i < length; i++) {
            items.addItem(thisArr.getProperty(Int32Helper.format(i)));
        }

        if (comparer == null) {
            // The chosen comparer is wrapped in a FunctionComparer so that the list sort calls it
            // through the engine's executor.
            comparer = new DefaultSortFunction(realm);
        }

        ((GenericList<CssValue>)items).sort(new FunctionComparer(realm.getExecutor(), comparer));

        // Every index below length is written back, so a hole that was read as a value becomes an
        // explicit property.
        for (int i = 0; i < length; i++) {
            thisArr.setProperty(Int32Helper.format(i), items.get_Item(i));
        }

        return thisArr;
    }

    /**
     * Needs at least two arguments, a start and a delete count; both are read directly and both
     * are removed from the copied argument list. Returns a new array of the removed elements.
     */
    public CssValue splice(ScriptObject thisArr, CssValue[] arguments) {
        ScriptArray result = realm.getArrayFactory().create();
        CssValue[] a = arguments;

        // A negative start counts from the end and stops at 0, while a positive start is capped at
        // length: with length 5, -2 becomes 3 and 9 becomes 5.
        int start = Convert2.toInt32(Double.valueOf(a[0].toNumber()));

        if (start < 0) {
            start = MathUtil.max(thisArr.getLength() + start, 0);
        } else {
            start = MathUtil.min(start, thisArr.getLength());
        }

        // deleteCount is kept between 0 and the number of elements after start, so length 5, start
        // 3 and count 10 gives 2.
        int deleteCount = Convert2.toInt32(Double.valueOf(a[1].toNumber()));
        deleteCount = MathUtil.max(deleteCount, 0);
        deleteCount = MathUtil.min(deleteCount, thisArr.getLength() - start);

        // The length is captured before the elements move, because the moves and the later
        // setLength change what getLength reports.
        int originalLength = thisArr.getLength();

        // Removed elements go into the result at positions 0 upward; holes in the removed range
        // leave the matching result slot unset.
        for (int i = 0; i < deleteCount; i++) {
            String key = Int32Helper.format(start + i);
            CssValue value = null;
            CssValue[] holder = new CssValue[1];
            boolean exists = thisArr.tryGetProperty(key, holder);
            value = holder[0];

            if (exists) {
                result.setItem(i, value);
            }
        }

        // b holds the items to insert, which are the arguments after start and deleteCount.
        IGenericList<CssValue> b = new GenericList<>();

        for (int i = 0; i < arguments.length; i++) {
            b.addItem(arguments[i]);
        }

        b.removeAt(0);
        b.removeAt(0);

        // When fewer items are inserted than deleted, the tail moves left, scanning upward so that
        // each source is read before it is overwritten. With length 6, start 1, deleteCount 3 and
        // one insert, key 4 moves to 2 and key 5 moves to 3.
        if (b.size() < deleteCount) {
            for (int i = start; i < originalLength - deleteCount; i++) {
                CssValue value = null;

                String from = Int32Helper.format(i + deleteCount);
                String to = Int32Helper.format(i + b.size());
                CssValue[] holder = new CssValue[1];
                boolean exists = thisArr.tryGetProperty(from, holder);
                value = holder[0];

                if (exists) {
                    thisArr.setProperty(to, value);
                } else {
                    thisArr.deleteProperty(to);
                }
            }

            // The slots left beyond the new end are deleted from the top down; in the example
            // above keys 5 and 4 go, and the length becomes 4.
            for (int i = thisArr.getLength(); i > originalLength - deleteCount + b.size(); i--) {
                thisArr.deleteProperty(Int32Helper.format(i - 1));
            }

            thisArr.setLength(originalLength - deleteCount + b.size());
        } else {
            // When at least as many items are inserted as deleted, the tail moves right, scanning
            // downward so that no source is overwritten before it is read. With length 4, start 1,
            // deleteCount 1 and two inserts, key 3 moves to 4 and then key 2 moves to 3.
            for (int i = originalLength - deleteCount; i > start; i--) {
                CssValue value = null;

                String from = Int32Helper.format(i + deleteCount - 1);
                String to = Int32Helper.format(i + b.size() - 1);
                CssValue[] holder = new CssValue[1];
                boolean exists = thisArr.tryGetProperty(from, holder);
                value = holder[0];

                if (exists) {
                    thisArr.setProperty(to, value);
                } else {
                    thisArr.deleteProperty(to);
                }
            }
        }

        for (int i = 0; i < b.size(); i++) {
            thisArr.setProperty(Int32Helper.format(i), b.get_Item(i));
        }

        return result;
    }

    /**
     * Shifts the existing elements up by the number of arguments, writes the arguments from index
     * 0 in order, and returns the length the object then reports.
     */
    public CssValue unshift(ScriptObject thisArr, CssValue[] arguments) {
        // Moves go from the top index down, so with length 2 and one argument, key 1 moves to 2
        // before key 0 moves to 1, and no source is lost.
        for (int i = thisArr.getLength(); i > 0; i--) {
            CssValue value = null;

            String from = Int32Helper.format(i - 1);
            String to = Int32Helper.format(i + arguments.length - 1);
            CssValue[] holder = new CssValue[1];
            boolean exists = thisArr.tryGetProperty(from, holder);
            value = holder[0];

            if (exists) {
                thisArr.setProperty(to, value);
            } else {
                thisArr.deleteProperty(to);
            }
        }

        IGenericList<CssValue> items = new GenericList<>();

        for (CssValue argument : arguments) {
            items.addItem(argument);
        }

        int i = 0;

        // The list is consumed from its front, so the arguments land at 0, 1, 2 and so on in call
        // order.
        while (items.size() > 0) {
            CssValue value = items.get_Item(0);
            items.removeAt(0);

            thisArr.setProperty(Int32Helper.format(i), value);
            i++;
        }

        return this.realm.getNumberFactory().create((double) thisArr.getLength());
    }

    /**
     * Returns the first index at or after fromIndex whose element matches the search value, or -1
     * when no arguments are given, the length is 0, or no element matches.
     */
    public CssValue indexOf(ScriptObject thisArr, CssValue[] arguments) {
        if (arguments.length == 0) {
            return this.realm.getNumberFactory().create(-1.0);
        }

        int length = (int) thisArr.getProperty("length").toNumber();

        if (length == 0) {
            return this.realm.getNumberFactory().create(-1.0);
        }

        int fromIndex = 0;

        // An undefined or null fromIndex is treated as absent, so the search starts at 0.
        if (arguments.length > 1 && arguments[1] != UndefinedValue.INSTANCE && arguments[1] != ScriptNullValue.INSTANCE) {
            fromIndex = Convert2.toInt32(Double.valueOf(arguments[1].toNumber()));
        }

        if (fromIndex >= length) {
            return this.realm.getNumberFactory().create(-1.0);
        }

        CssValue searchElement = arguments[0];
        int i;

        // A negative fromIndex counts from the end: with length 5, -2 starts the scan at 3.
        if (fromIndex >= 0) {
            i = fromIndex;
        } else {
            i = length - MathUtil.abs(fromIndex);
        }

        while (i < length) {
            CssValue value = null;

            CssValue[] holder = new CssValue[1];
            boolean exists = thisArr.tryGetProperty(Int32Helper.format(i), holder);
            value = holder[0];

            // Elements match by string form, not by type, so the number 1 matches the string "1";
            // missing indices are skipped.
            if (exists && value.toString().equals(searchElement.toString())) {
                return this.realm.getNumberFactory().create((double) i);
            }

            i++;
        }

        return this.realm.getNumberFactory().create(-1.0);
    }

    /**
     * Scans downward for the last element whose string form matches the search value, returning
     * its index or -1.
     */
    public CssValue lastIndexOf(ScriptObject thisArr, CssValue[] arguments) {
        if (arguments.length == 0) {
            return this.realm.getNumberFactory().create(-1.0);
        }

        int length = thisArr.getLength();

        if (length == 0) {
            return this.realm.getNumberFactory().create(-1.0);
        }

        // With no fromIndex the scan starts from length, which is then capped to the last index.
        int fromIndex = length;

        if (arguments.length > 1) {
            fromIndex = Convert2.toInt32(Double.valueOf(arguments[1].toNumber()));
        }

        CssValue searchElement = arguments[0];
        int i;

        // A fromIndex past the end is capped: length 5 and fromIndex 10 start the scan at 4.
        if (fromIndex >= 0) {
            i = MathUtil.min(fromIndex, length - 1);
        } else {
            i = length - MathUtil.abs(fromIndex - 1);
        }

        while (i >= 0) {
            CssValue value = null;

            CssValue[] holder = new CssValue[1];
            boolean exists = thisArr.tryGetProperty(Int32Helper.format(i), holder);
            value = holder[0];

            if (exists && value.toString().equals(searchElement.toString())) {
                return this.realm.getNumberFactory().create((double) i);
            }

            i--;
        }

        return this.realm.getNumberFactory().create(-1.0);
    }

    /**
     * Entry point from the engine: selects the operation by functionName, passes it thisArg cast
     * to the type that operation needs, and records the result on the context as well as returning
     * it.
     */
    @Override
    public CssValue call(ScriptContext context, ScriptScope thisArg, CssValue[] arguments) {
        CssValue result;

        // get_length and set_length serve the length property's accessors rather than callable
        // array methods.
        if ("get_length".equals(functionName)) {
            result = getLength(TypeHelper.tryCast(thisArg, ScriptObject.class));
        } else if ("set_length".equals(functionName)) {
            result = setLength(TypeHelper.tryCast(thisArg, ScriptObject.class), arguments);
        } else if ("toString".equals(functionName)) {
            result = toStringArray(TypeHelper.tryCast(thisArg, ScriptArray.class), arguments);
        } else if ("toLocaleString".equals(functionName)) {
            result = toLocaleStringArray(TypeHelper.tryCast(thisArg, ScriptArray.class), arguments);
        } else if ("concat".equals(functionName)) {
            result = concat(TypeHelper.tryCast(thisArg, ScriptObject.class), arguments);
        } else if ("join".equals(functionName)) {
            result = join(TypeHelper.tryCast(thisArg, ScriptObject.class), arguments);
        } else if ("pop".equals(functionName)) {
            result = pop(TypeHelper.tryCast(thisArg, ScriptObject.class), arguments);
        } else if ("push".equals(functionName)) {
            result = push(thisArg, arguments);
        } else if ("reverse".equals(functionName)) {
            result = reverse(TypeHelper.tryCast(thisArg, ScriptObject.class), arguments);
        } else if ("shift".equals(functionName)) {
            result = shift(thisArg, arguments);
        } else if ("slice".equals(functionName)) {
            result = slice(TypeHelper.tryCast(thisArg, ScriptObject.class), arguments);
        } else if ("sort".equals(functionName)) {
            result = sort2(TypeHelper.tryCast(thisArg, ScriptObject.class), arguments);
        } else if ("splice".equals(functionName)) {
            result = splice(TypeHelper.tryCast(thisArg, ScriptObject.class), arguments);
        } else if ("unshift".equals(functionName)) {
            result = unshift(TypeHelper.tryCast(thisArg, ScriptObject.class), arguments);
        } else if ("indexOf".equals(functionName)) {
            result = indexOf(TypeHelper.tryCast(thisArg, ScriptObject.class), arguments);
        } else if ("lastIndexOf".equals(functionName)) {
            result = lastIndexOf(TypeHelper.tryCast(thisArg, ScriptObject.class), arguments);
        } else {
            // Any name outside the fixed set fails at call time, not at construction.
            throw new ScriptException("unknown array function");
        }

        context.setReturnValue(result);

        return result;
    }

    @Override
    public String toString() {
        // Renders as "function" followed by the function's name.
        return StringUtil.format("function {0}", new Object[]{getName()});
    }

}
