/*
 * Holds the interpreter's operand stack and adds typed pops and peeks, multi-item pops that keep
 * push order, mark handling, and type checks at a given depth. Typed access goes through coerce,
 * which passes matching objects through, parses PsString operands when a number is wanted, and
 * otherwise defers to ValueConverter. Depth checks use tryPeekAt, which counts positions in the
 * stack's iteration order; offset 0 is the element that hasTopType treats as the top.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.CollectionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.NullObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsName;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class OperandStack extends Stack<Object>
{
    public final int popInt()
    {
        return this.<Integer>pop(Integer.class);
    }
    
    public final byte popByte()
    {
        return this.<Byte>pop(Byte.class);
    }
    
    public final double popDouble()
    {
        return this.<Double>pop(Double.class);
    }
    
    public final float popFloat()
    {
        return this.<Float>pop(Float.class);
    }
    
    /**
     * Expects a PsString or PsName on top and returns its text. Any other operand is popped and
     * then fails the PsName cast with a ClassCastException.
     */
    public final String popString()
    {
        Object value = this.pop();
        return TypeHelper.isInstance(value, PsString.class) ?
                ((PsString)value).asString() : ((PsName)value).getName();
    }
    
    /**
     * A lenient form of popString: strings and names become Java strings, and any other operand is
     * returned unchanged.
     */
    public final Object popValue()
    {
        Object value = this.pop();
        return TypeHelper.isInstance(value, PsString.class) ? ((PsString)value).asString() :
                TypeHelper.isInstance(value, PsName.class) ? ((PsName)value).getName() : value;
    }
    
    /**
     * Both typed accessors reach the Object overload of coerce, because peek and pop return
     * Object.
     */
    public final <T> T peek(Class<T> targetType)
    {
        return coerce(targetType, this.peek());
    }
    
    public final <T> T pop(Class<T> targetType)
    {
        return coerce(targetType, this.pop());
    }
    
    public final Object[] popArray(int count)
    {
        return this.popArray(Object.class, count);
    }
    
    /**
     * Fills the array from the end so items keep the order they were pushed in. For example, with
     * 1, 2, 3 pushed and count 3, the first pop (3) goes to index 2, giving [1, 2, 3]. Each item
     * is coerced to itemType as it is popped.
     */
    @SuppressWarnings("unchecked")
    public final <T> T[] popArray(Class<T> itemType, int count)
    {
        T[] result = (T[]) TypeHelper.newArray(itemType, new int[]{count});
        for (int i = 0; i < count; i++)
        {
            result[count - 1 - i] = this.pop(itemType);
        }
        return result;
    }
    
    /**
     * A NullObject serves as the mark: it is consumed but not returned. Inserting at index 0 keeps
     * push order, so mark, a, b yields [a, b]; with no mark, the whole stack is emptied and
     * returned.
     */
    public final Object[] popUntilMark()
    {
        ObjectList<Object> array = new ObjectList<Object>();
        while (this.size() > 0)
        {
            Object value = this.pop();
            if (TypeHelper.isInstance(value, NullObject.class))
            {
                break;
            }
            array.insertItem(0, value);
        }
        
        return array.toArray(new Object[0]);
    }
    
    public final <T> void pushAll(Iterable<T> values)
    {
        if (values == null)
        {
            throw new ArgumentNullException("values");
        }
        
        Iterator<T> iterator = values.iterator();
        try
        {
            while (iterator.hasNext())
            {
                this.push(iterator.next());
            }
        }
        finally
        {
            // Runs in finally, so an iterator that implements Disposable is released even when a
            // push throws.
            if (TypeHelper.canCast(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }
    
    public final void pushArray(int count)
    {
        PsArray array = new PsArray(this.popArray(count));
        this.pushAll(array);
        this.pushAll(array);
    }
    
    /**
     * Pushes the same reference found at depth ix, counted as in tryPeekAt; an out-of-range ix
     * throws from elementAt.
     */
    public final void pushCopy(int ix)
    {
        this.push(this.elementAt(ix));
    }
    
    public final <T> boolean hasTopType(Class<T> type)
    {
        Object[] tempObject = new Object[]{null};
        return this.tryPeekAt(0, tempObject) && TypeHelper.isInstance(tempObject[0], type);
    }
    
    public final <T> boolean hasTypeAt(final Class<T> type, int ix)
    {
        Object[] tempObject = new Object[]{null};
        return this.tryPeekAt(ix, tempObject) && TypeHelper.isInstance(tempObject[0], type);
    }
    
    public final <T1, T2> boolean matchesTypesAt(Class<T1> type1, Class<T2> type2, int offset)
    {
        RuntimeType[] types = new RuntimeType[]
            {
            TypeHelper.toTypeInfo(type1),
            TypeHelper.toTypeInfo(type2)
        };
        return this.matchesTypes(offset, types);
    }
    
    public final boolean matchesTypes(int offset, RuntimeType... types)
    {
        if (types == null)
        {
            throw new ArgumentNullException("types");
        }
        
        Object[] tempObject = new Object[]{null};
        boolean result = this.tryPeekAt(offset, tempObject);
        Object operand = tempObject[0];
        if (!result)
        {
            return false;
        }
        
        final RuntimeType[] expectedType = { TypeResolver.getTypeOf(operand) };
        
        return CollectionHelper.any(ArrayUtils.toList(types), new ColorOps.PredicateFunction<RuntimeType, Boolean>()
        {
            @Override
            public Boolean apply(RuntimeType t)
            {
                // Types are compared by reference against the RuntimeType that TypeResolver
                // returns for the operand, not by the instance check that hasTypeAt uses.
                return t == expectedType[0];
            }
        });
    }
    
    public final boolean matchesPredicate(int offset, ColorOps.PredicateFunction<Object, Boolean> verify)
    {
        if (verify == null)
        {
            throw new ArgumentNullException("verify");
        }
        
        Object[] tempObject = new Object[]{null};
        return this.tryPeekAt(offset, tempObject) && verify.apply(tempObject[0]);
    }
    
    /**
     * Parses the string as a double and converts that value, so integer targets also pass through
     * a double.
     */
    private static <T> T coerce(Class<T> targetType, PsString value)
    {
        return ValueConverter.convertValue(targetType, Double.parseDouble(value.asString()));
    }
    
    @SuppressWarnings("unchecked")
    private static <T> T coerce(Class<T> targetType, Object value)
    {
        // A null operand yields whatever TypeHelper.createDefault gives for the target type.
        if (value == null)
        {
            return (T) TypeHelper.createDefault(targetType);
        }
        
        // A string operand may hold a number; when a numeric type is requested, parse it
        if (TypeHelper.isInstance(value, targetType))
        {
            return (T) value;
        }
        else if (TypeHelper.isInstance(value, PsString.class) && ValueConverter.isNumeric(targetType))
        {
            // The cast makes Java choose the PsString overload; without it, this call would
            // recurse into this same method.
            return coerce(targetType, (PsString)value);
        }
        else
        {
            return ValueConverter.convertValue(targetType, value);
        }
    }
    
    /**
     * Counts positions from the first iterated element, so each call is linear in the offset. A
     * negative or too-large offset leaves result[0] null and returns false.
     */
    private boolean tryPeekAt(int offset, Object[] result)
    {
        result[0] = null;
        int i = 0;
        
        for (Object item : this)
        {
            if (i == offset)
            {
                result[0] = item;
                return true;
            }
            
            i++;
        }
        
        return false;
    }
    
    private Object elementAt(int ix)
    {
        Object[] tempObject = new Object[]{null};
        if (this.tryPeekAt(ix, tempObject))
        {
            return tempObject[0];
        }
        // Unlike tryPeekAt, an invalid index is an error here, and the message includes the index.
        throw new ApplicationException(StringUtils.format("Index {0} is invalid", new Object[]{ix}));
    }
}
