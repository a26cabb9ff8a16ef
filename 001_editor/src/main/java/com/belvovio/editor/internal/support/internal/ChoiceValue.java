/*
 * Wraps one encodable value and reports which of two alternatives it holds: an algorithm
 * identifier or a document node. The value comes from the typed constructors, a sequence reader or
 * the fromObject factory. Encoding returns the held value unchanged.
 */
package com.belvovio.editor.internal.support.internal;

public final class ChoiceValue extends ChoiceBase implements Choice {
    private EncodableObject value = null;

    public static ChoiceValue fromObject(final Object o) {
        // Null yields null, and an existing ChoiceValue is returned as the same instance rather
        // than wrapped again.
        if (o == null || o instanceof ChoiceValue) {
            return (ChoiceValue) o;
        }
        if (o instanceof EncodableObject) {
            return new ChoiceValue((EncodableObject) o);
        }
        // A byte array is parsed as an encoding, and any parse failure is rethrown as
        // IllegalArgumentException that keeps the cause.
        if (o instanceof byte[]) {
            try {
                return new ChoiceValue(EncodableObject.parse((byte[]) o));
            } catch (Exception e) {
                throw new IllegalArgumentException("unable to parse encoded data: " + e.getMessage(), e);
            }
        }
        throw new IllegalArgumentException("unknown object in getInstance()");
    }

    public ChoiceValue(final SequenceReader sequenceReader) {
        this.value = sequenceReader.readObject();
    }

    public ChoiceValue(final AlgorithmIdentifier algorithmIdentifier) {
        this.value = algorithmIdentifier;
    }

    public ChoiceValue(final DocumentNode documentNode) {
        this.value = documentNode;
    }

    private ChoiceValue(final EncodableObject value) {
        this.value = value;
    }

    /**
     * A value from a reader or from parsed bytes may match neither alternative, so this test and
     * isSecondChoice can both be false.
     */
    public final boolean isFirstChoice() {
        return this.value instanceof AlgorithmIdentifier;
    }

    public final boolean isSecondChoice() {
        return this.value instanceof DocumentNode;
    }

    public final EncodableObject getValue() {
        return this.value;
    }

    @Override
    public final EncodableObject toEncodable() {
        return this.value;
    }
}
