package com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.rendering.core.imaging.internal.objects.MarkObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.NameObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.rendering.core.imaging.internal.containers.ElementStack;
import com.belvovio.editor.internal.rendering.core.imaging.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.drawing.support.ListUtils;
import com.belvovio.editor.internal.drawing.support.TypeConverter;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * The operand stack.
 */
public class OperandStack extends ElementStack<Object> {

    /**
     * Gets the top int value from the stack.
     *
     * @return The Top int value.
     */
    public final int popInt() {
        // Popping removes the element even when the conversion then fails.
        return popAs(Integer.class);
    }

    /**
     * Gets the top byte value from the stack.
     *
     * @return The Top byte value.
     */
    public final byte popByte() {
        return popAs(Byte.class);
    }

    /**
     * Gets the top double value from the stack.
     *
     * @return The Top double value.
     */
    public final double popDouble() {
        return (popAs(Double.class));
    }

    /**
     * Gets the top float value from the stack.
     *
     * @return The Top float value.
     */
    public final float popFloat() {
        return (popAs(Float.class));
    }

    /**
     * Gets the top string value from the stack.
     *
     * @return The Top string value.
     */
    public final String popString() {
        // The element is removed and rendered with toString; unlike popObject, string objects are
        // not converted with toText. A null element throws NullPointerException here.
        return pop().toString();
    }

    /**
     * Pops the top value from the stack, unwrapping strings and names.
     *
     * @return The Top value.
     */
    public final Object popObject() {
        // String objects become their text and names become their name; any other value is
        // returned as is.
        Object o = pop();
        if (TypeHelper.isInstance(o, StringObject.class)) {
            return ((StringObject) o).toText();
        }

        return TypeHelper.isInstance(o, NameObject.class) ? ((NameObject) o).getName() : o;
    }

    /**
     * Peeks the typed object from the stack.
     *
     * @param className The classname to retrieve.
     * @param <T>       The retrieving type.
     * @return The object.
     */
    public final <T> T peekAs(Class<T> className) {
        // The element is converted but left on the stack unchanged.
        return convertTo(className, peek());
    }

    /**
     * Pops the typed object from the stack.
     *
     * @param className The classname to retrieve.
     * @param <T>       The retrieving type.
     * @return The object.
     */
    public final <T> T popAs(Class<T> className) {
        return convertTo(className, pop());
    }

    /**
     * Pops the array of objects.
     *
     * @param lengthOfArray The length of array.
     * @return The array of objects.
     */
    public final Object[] popArray(int lengthOfArray) {
        return popArray(Object.class, lengthOfArray);
    }

    /**
     * Pops the array of objects.
     *
     * @param className The type of retrieving objects.
     * @param count     The length of array.
     * @param <T>       The retrieving type.
     * @return The array of objects.
     */
    public final <T> T[] popArray(Class<T> className, int count) {
        // The array is filled from the end, so it keeps push order: pushing 1, 2, 3 and then
        // calling popArray(3) gives {1, 2, 3}.
        T[] outputArray = (T[]) TypeHelper.createArray(className, new int[]{count});
        for (int position = 0; position < count; position++) {
            outputArray[count - 1 - position] = popAs(className);
        }

        return outputArray;
    }

    /**
     * Gets the objects to mark.
     *
     * @return The array of objects.
     */
    public final Object[] popToMark() {
        // The mark is consumed and not returned. With no mark, the whole stack is emptied.
        ElementStack<Object> objects = new ElementStack<>();
        while (size() > 0) {
            Object o = pop();
            if (TypeHelper.isInstance(o, MarkObject.class)) {
                break;
            }

            objects.push(o);
        }

        return objects.toArray(new Object[0]);
    }

    /**
     * Pushes range of objects into stack.
     *
     * @param objects The range of objects.
     */
    public final <T> void pushAll(Iterable<T> objects) {
        // A null sequence is rejected before anything is pushed.
        if (objects == null) {
            throw new ArgumentNullException("values");
        }

        Iterator iterator = objects.iterator();

        try {
            while (iterator.hasNext()) {
                T object = (T) iterator.next();
                push(object);
            }
        } finally {
            // The iterator is disposed even if a push throws.
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) (iterator)).dispose();
            }
        }
    }

    /**
     * Duplicates specified number of elements.
     *
     * @param count The number of elements.
     */
    public final void dupItems(int count) {
        // The items are popped once and pushed back twice, so "a b" with a count of 2 becomes "a b
        // a b". A count of 0 leaves the stack unchanged.
        ArrayObject array = new ArrayObject(popArray(count));
        pushAll(array);
        pushAll(array);
    }

    /**
     * Pushes a copy of the element located on the specified depth
     */
    public final void pushCopyAt(int i) {
        // The same reference is pushed, not a deep copy. A depth with no element throws
        // ApplicationException.
        push(getAt(i));
    }

    /**
     * Determines whether the top item on the stack can be assign it into the class name.
     *
     * @param className The type name to verify.
     * @param <T>       The type.
     * @return True if this type can be assigned otherwise, false.
     */
    public final <T> boolean topIsAssignableTo(Class<T> className) {
        Object[] value = new Object[]{null};
        // Depth 0 is treated as the top. An empty stack yields false.
        return tryGetAt(0, value) && className.isAssignableFrom(value[0].getClass());
    }

    /**
     * Determines whether an instance at specified depth is of specified type.
     *
     * @param className The type name to verify.
     * @param i         The depth.
     * @param <T>       The type.
     * @return True if this instance at specified depth is of specified type; otherwise, false.
     */
    public final <T> boolean isInstanceAt(Class<T> className, int i) {
        Object[] value = new Object[1];
        return tryGetAt(i, value) && TypeHelper.isInstance(value[0], className);
    }

    /**
     * Determines whether an instance at specified depth is of either supplied types.
     *
     * @param className1 The type name to verify.
     * @param className2 The type name to verify.
     * @param i          The depth.
     * @param <T1>       The type.
     * @param <T2>       The type.
     * @return True if this instance at specified depth is of one of supplied types; otherwise, false.
     */
    public final <T1, T2> boolean matchesEitherAt(Class<T1> className1, Class<T2> className2, int i) {
        return isOneOfTypesAt(i, AttributeType.fromClass(className1), AttributeType.fromClass(className2));
    }

    /**
     * Determines whether an instance at specified depth is of one of the supplied types.
     *
     * @param i         The depth.
     * @param typeNames The type names to verify.
     * @return True if this instance at specified depth is of one of supplied types; otherwise, false.
     */
    public final boolean isOneOfTypesAt(int i, ManagedType... typeNames) {
        if (typeNames == null) {
            throw new ArgumentNullException("types");
        }

        Object[] value = new Object[]{null};
        if (!tryGetAt(i, value)) {
            return false;
        }

        // Matching compares exact type identity, so subtypes do not match, unlike isInstanceAt.
        ManagedType[] type = {AttributeType.fromClass(ReferenceHelper.getType(value[0]).getJavaClass())};
        // A final alias lets the anonymous class below capture the type.
        final ManagedType[] valueType = type;

        return ListUtils.anyMatches(ArrayHelper2.toList(typeNames),
                new Func1<ManagedType, Boolean>() {
                    @Override
                    public Boolean invoke(ManagedType managedType) {
                        return managedType == valueType[0];
                    }
                });
    }

    /**
     * Verifies the element at specified depth.
     *
     * @param i      The depth.
     * @param verify The verification delegate.
     * @return True if this instance at specified depth is verified; otherwise, false.
     */
    public final boolean verifyAt(int i, Func1<Object, Boolean> verify) {
        if (verify == null) {
            throw new ArgumentNullException("verify");
        }

        Object[] value = new Object[1];
        // verify is called only when an element exists at that depth.
        return tryGetAt(i, value) && verify.invoke(value[0]);
    }

    /**
     * The convertTo method.
     *
     * @param className The type to convert.
     * @param o         The object.
     * @param <T>       The type.
     * @return The converted object.
     */
    private static <T> T convertTo(Class<T> className, Object o) {
        // A null element converts to the default value of the requested type.
        if (o == null) {
            return (T) TypeHelper.defaultValue(className);
        }

        // A value already of the requested type is returned without conversion.
        if (TypeHelper.isInstance(o, className)) {
            return (T) (o);
        }

        // A string object requested as a number is parsed first; for example, "2.5" requested as
        // Double becomes 2.5.
        return TypeHelper.isInstance(o, StringObject.class) && TypeConverter.isNumericType(className)
                ? convertFromReal(className, (StringObject) o) : TypeConverter.convertValue(className, o);
    }

    /**
     * The convertFromReal method.
     * @param className The class name to convert.
     * @param real The real object.
     * @param <T> The type.
     * @return The converted type.
     */
    private static <T> T convertFromReal(Class<T> className, StringObject real) {
        // Text that is not a number makes Double.parseDouble throw NumberFormatException.
        return TypeConverter.convertValue(className, Double.parseDouble(real.toText()));
    }

    /**
     * Tries to get the object by index.
     *
     * @param index    The index of the element.
     * @param valueOut The return value.
     * @return True if object exists, otherwise false.
     */
    private boolean tryGetAt(int index, Object[] valueOut) {
        // The slot is cleared first. The walk is linear in depth, and a negative index never
        // matches, so it returns false.
        valueOut[0] = null;
        int i = 0;
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (i == index) {
                valueOut[0] = o;
                return true;
            }

            ++i;
        }
        return false;
    }

    /**
     * Gets the object by index.
     *
     * @param index The index of the element.
     * @return The element.
     */
    private Object getAt(int index) {
        Object[] result = new Object[]{null};
        if (tryGetAt(index, result)) {
            return result[0];
        }

        // The exception message carries the requested depth.
        throw new ApplicationException(StringHelper.format("Index {0} is invalid", new Object[]{Integer.valueOf(index)}));
    }
}
