/*
 * Supplies ByteValue handlers. createItem wraps its int argument, and handle writes only that
 * int's low 8 bits, so a value of 300 is written as the byte 44.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ByteValueFactory extends ObjectFactory
{
	ByteValueFactory()
	{
		super(1);
	}

	@Override
	protected final Object createItem(int size)
	{
		return new ByteValueFactory.ByteValue(size);
	}

	static final class ByteValue implements ThrowingHandler {

        private int value;

        ByteValue(int value) {
            this.value = value;
        }

        @Override
        public final void handle(BinaryWriter writer) throws Exception {
            writer.writeByte((byte) this.value);
        }
    }
}
