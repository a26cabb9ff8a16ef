/*
 * String-backed value factory reached through a shared singleton: it parses text into StringValue,
 * creates StringValueSequence containers and supplies StringValue's null value.
 */
package com.belvovio.editor.internal.cmap;

public final class PrimitiveValueFactory implements ValueFactory {

public static PrimitiveValueFactory INSTANCE = new PrimitiveValueFactory();

private PrimitiveValueFactory() {
}

@Override
public final boolean isEmpty(Value value) {
    if (value == null) {
        return true;
    }
    // Null counts as empty; any other value is cast to StringValue, so other Value types throw
    // ClassCastException.
    return MessageFormatter.isNullOrEmpty(((StringValue) value).getValue());
}

@Override
public final Value parseValue(String value) {
    return StringValue.valueOf(value);
}

@Override
public final ValueSequence createSequence() {
    return new StringValueSequence();
}

@Override
public final ValueSequence createSequenceSized(int capacity) {
    return new StringValueSequence(capacity);
}

@Override
public final Value nullValue() {
    return StringValue.NULL_VALUE;
}
}
