/*
 * Reads and writes single bytes and byte arrays at absolute stream offsets as the one-byte
 * ValueAccessor. Every stream access seeks and then reads or writes while holding the lock that
 * getSyncLock returns for that stream, so the seek and the transfer stay together for other
 * holders of that lock. The value field is the fill byte that writeArray writes when it is given
 * no source array.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;

class StreamByteList<T>
            extends ValueAccessor {

        /**
         * Reusable one-byte buffer for writeValue; that method is synchronized on the instance, so
         * two writes through one accessor cannot fill it at the same time.
         */
        private final byte[] scratch = new byte[1];
        private byte value;

        public StreamByteList() {
        }

        public StreamByteList(byte value) {
            this.value = value;
        }

        public Byte readValue2(Stream stream, long offset) {
            synchronized (getSyncLock(stream)) {
                stream.setPosition(offset);
                return (byte) stream.readByte();
            }
        }

        /**
         * Does the same read as readValue2 but is static, so it needs no accessor instance.
         */
        public static byte readByteAt(Stream stream, long offset) {
            synchronized (getSyncLock(stream)) {
                stream.setPosition(offset);
                return (byte) stream.readByte();
            }
        }

        @Override
        public void readArray(Stream stream, long offset, Object dst, int dstOffset, int count) {
            // dst must be a byte[]; any other array type fails here with ClassCastException.
            byte[] arr = (byte[]) dst;
            synchronized (getSyncLock(stream)) {
                stream.setPosition(offset);
                stream.read(arr, dstOffset, count);
            }
        }

        public synchronized void writeValue(Byte value, Stream stream, long offset) {
            scratch[0] = value;
            synchronized (getSyncLock(stream)) {
                stream.setPosition(offset);
                stream.write(scratch, 0, 1);
            }

        }

        @Override
        public synchronized void writeArray(Object src, long offset, long count, Stream stream, long dstOffset) {
            byte[] arr = (byte[]) src;

            synchronized (getSyncLock(stream)) {
                stream.setPosition(dstOffset);

                if (arr != null) {
                    stream.write(arr, (int) offset, (int) count);
                } else {
                    // With no source array, fill bytes are written from a buffer of at most 8096
                    // bytes, in repeated passes; for example, count 100 gives a 100-byte buffer
                    // that is written once.
                    byte[] defaultValue = new byte[(int) Math.min(8096L, count)];
                    // A new Java array already holds zeros, so filling it is needed only for a
                    // non-zero fill byte.
                    if (this.value != 0) {
                        Arrays.fill(defaultValue, this.value);
                    }

                    for (long i = 0; i < count; i += defaultValue.length) {
                        stream.write(defaultValue, 0, defaultValue.length);
                    }
                }
            }
        }

        @Override
        public int getSize() {
            return 1;
        }


        /**
         * Returns a new accessor instead of changing value, so this accessor keeps its own fill
         * byte.
         */
        public ValueAccessor<Byte> withValue(Byte value) {
            return new StreamByteList<>(value);
        }

        @Override
        public ValueAccessor withDefault(Object value) {
            return withValue((Byte) value);
        }

        /**
         * Object overload for the base class; a non-Byte argument fails the cast, and a null fails
         * when it is unboxed into scratch.
         */
        @Override
        public void writeValue(Object value, Stream stream, long offset) {
            writeValue((Byte) value, stream, offset);
        }
        @Override
        public Object readValue(Stream stream, long offset) {
            return readValue2(stream, offset);
        }
}
