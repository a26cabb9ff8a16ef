package com.belvovio.editor.internal.vendor.shared.platform.internal.serialization2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.serialization3.ISerializationSurrogate;
import com.belvovio.editor.internal.serialization3.ISurrogateSelector;
import com.belvovio.editor.internal.serialization3.StreamingContext2;

import java.util.HashMap;
import java.util.Map;

/**
 * System.Runtime.Serialization.SurrogateSelector: keeps one surrogate per type and streaming
 * context, and hands it out to the formatter that serializes an object of that type.
 */
public class SurrogateSelector implements ISurrogateSelector {
    private final Map<String, ISerializationSurrogate> surrogates = new HashMap<String, ISerializationSurrogate>();

    /**
     * A second surrogate for the same type and context throws ArgumentException.
     */
    public void addSurrogate(RuntimeType type, StreamingContext2 context, ISerializationSurrogate surrogate) {
        if (type == null || surrogate == null) {
            throw new ArgumentNullException("Null reference.");
        }
        String key = keyOf(type, context);
        if (surrogates.containsKey(key)) {
            throw new ArgumentException("A surrogate for " + type.getFullName() + " already exists.");
        }
        surrogates.put(key, surrogate);
    }

    public void removeSurrogate(RuntimeType type, StreamingContext2 context) {
        if (type == null) {
            throw new ArgumentNullException("type");
        }
        surrogates.remove(keyOf(type, context));
    }

    /**
     * The surrogate for the type and context, with this selector in selector[0]; null (and null
     * in selector[0]) when none was added.
     */
    @Override
    public ISerializationSurrogate getSurrogate(RuntimeType type, StreamingContext2 context, ISurrogateSelector[] selector) {
        if (type == null) {
            throw new ArgumentNullException("type");
        }
        ISerializationSurrogate surrogate = surrogates.get(keyOf(type, context));
        selector[0] = surrogate != null ? this : null;
        return surrogate;
    }

    private static String keyOf(RuntimeType type, StreamingContext2 context) {
        return type.getFullName() + "#" + (context == null ? 0 : context.getState());
    }
}
