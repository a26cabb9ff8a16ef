/*
 * Maps enum-value types to string converters through one shared table. The table is built on the
 * first lookup with seven default entries, and getHandler turns a class into a RuntimeType key to
 * find its converter. Both methods are static synchronized, so they lock on the class and the
 * table is built only once. A type with no entry yields null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections5;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.counters.CounterType;
import com.belvovio.editor.internal.c.a.pd.internal.csskeyword.CounterStyleConverter;
import com.belvovio.editor.internal.c.a.pd.internal.csskeyword.InputTypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.csskeyword.InterlaceConverter;
import com.belvovio.editor.internal.c.a.pd.internal.csskeyword.LengthUnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.csskeyword.MediaTypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.csskeyword.OrientationConverter;
import com.belvovio.editor.internal.c.a.pd.internal.csskeyword.TransformFunctionConverter;
import com.belvovio.editor.internal.c.a.pd.internal.enumerations.Flag;
import com.belvovio.editor.internal.c.a.pd.internal.enumerations.Mode;
import com.belvovio.editor.internal.c.a.pd.internal.enumerations.Stage;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.KindSetFour;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.KindSetOne;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.KindSetThree;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.util.Hashtable;

public class HandlerRegistry {
    /**
     * Null until getHandlers first runs. Keys are RuntimeType values, so every put and get must
     * convert through TypeHelper.toRuntimeType the same way.
     */
    private static Hashtable<RuntimeType, StringConverter> handlers;

    /**
     * Returns null for an unregistered type. The stored converter is a raw type, so it is handed
     * back as StringConverter<T> without a check.
     */
    public static synchronized <T extends EnumValue> StringConverter<T> getHandler(Class<T> clazz) {
        RuntimeType type = TypeHelper.toRuntimeType(clazz);
        return getHandlers().get(type);
    }

    /**
     * getHandler already holds the class lock when it calls this method; Java locks are reentrant,
     * so the nested synchronized call does not block.
     */
    private static synchronized Hashtable<RuntimeType, StringConverter> getHandlers() {
        if (handlers == null) {
            handlers = new Hashtable<RuntimeType, StringConverter>();

            // Add default converters
            handlers.put(TypeHelper.toRuntimeType(KindSetOne.class), new LengthUnitConverter());
            // Hashtable.put replaces any earlier entry, so a second converter for the same type
            // would keep only the last one. Each of the seven keys here is a different type.
            handlers.put(TypeHelper.toRuntimeType(Stage.class), new MediaTypeConverter());
            handlers.put(TypeHelper.toRuntimeType(KindSetThree.class), new InputTypeConverter());
            handlers.put(TypeHelper.toRuntimeType(Flag.class), new OrientationConverter());
            handlers.put(TypeHelper.toRuntimeType(Mode.class), new InterlaceConverter());
            handlers.put(TypeHelper.toRuntimeType(CounterType.class), new CounterStyleConverter());
            handlers.put(TypeHelper.toRuntimeType(KindSetFour.class), new TransformFunctionConverter());
        }
        return handlers;
    }
}
