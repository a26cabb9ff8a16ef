/*
 * Holds a mutable block of scalar fields and nine optional byte arrays that can be cleared with
 * reset() and serialized into or restored from a ShortArray with write() and read(). Both
 * serializers walk the fields in one fixed order, advancing a shared cursor in counter[0] by one
 * slot per value, so a caller can place several blocks back to back by passing the same counter
 * array. Each array is stored as a length slot followed by one slot per byte, so read() and
 * write() must be changed together to keep that order in step.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

import com.belvovio.editor.internal.arrays2.ShortArray;

import java.util.Arrays;

    public class StateBlock {

        public boolean active;
        public byte mode;
        public byte flags;
        /**
         * Each of the nine byte arrays may be null; write() emits a length slot plus one slot per
         * element for it, and read() allocates a fresh array only when the stored length is
         * positive.
         */
        public byte[] keyBuffer;
        public byte[] nonceBuffer;
        public byte[] tagBuffer;
        /**
         * Serialized as its own byte slot and never derived from keyBuffer.length; the same holds
         * for nonceLength and nonceBuffer.
         */
        public byte keyLength;
        public byte nonceLength;
        /**
         * Shares its name with the counter parameter of read() and write(), so inside those
         * methods this field must be reached as this.counter.
         */
        public short counter;
        public boolean finalized;
        public boolean padded;
        public byte blockSize;
        public byte rounds;
        public short offset;
        public byte sequence;
        public byte phase;
        public byte state;
        public short length;
        public byte index;
        public byte step;
        public byte code;
        public boolean dirty;
        public byte[] headerBytes;
        public byte[] trailerBytes;
        public byte[] workBytes;
        public byte[] tempBytes;
        public byte[] outBytes;
        public byte[] inBytes;
        public short size;
        public boolean compressed;

        /**
         * Clears every scalar to zero or false and zero-fills each non-null array in place instead
         * of dropping it, so arrays keep their length and a later write() still emits that length
         * with all-zero contents rather than the null marker.
         */
        public final void reset() {
            active = false;
            length = 0;
            compressed = false;
            sequence = 0;
            size = 0;
            code = 0;
            // Filling in place means any other holder of the same array reference also sees the
            // zeros.
            if (inBytes != null)
                Arrays.fill(inBytes, (byte)0);
            if (outBytes != null)
                Arrays.fill(outBytes, (byte)0);
            finalized = false;
            index = 0;
            if (trailerBytes != null)
                Arrays.fill(trailerBytes, (byte)0);
            if (headerBytes != null)
                Arrays.fill(headerBytes, (byte)0);
            step = 0;
            if (tempBytes != null)
                Arrays.fill(tempBytes, (byte)0);
            if (workBytes != null)
                Arrays.fill(workBytes, (byte)0);
            state = 0;
            mode = 0;
            if (tagBuffer != null)
                Arrays.fill(tagBuffer, (byte)0);
            if (keyBuffer != null)
                Arrays.fill(keyBuffer, (byte)0);
            if (nonceBuffer != null)
                Arrays.fill(nonceBuffer, (byte)0);
            flags = 0;
            phase = 0;
            nonceLength = 0;
            keyLength = 0;
            counter = 0;
            rounds = 0;
            blockSize = 0;
            offset = 0;
            padded = false;
            dirty = false;
        }

        /**
         * Restores the fields in exactly the order write() produced them, reading slot baseIndex +
         * counter[0] and bumping counter[0] after each value, so on return counter[0] points just
         * past this block. Running it on a block from write() with all arrays null consumes 30
         * slots.
         */
        public final void read(int baseIndex, int[] counter, ShortArray temp) {
            // Booleans come back true for any positive slot, matching the 1 or 0 that write()
            // stores.
            active = temp.get(baseIndex + counter[0]++) > 0;
            length = temp.get(baseIndex + counter[0]++);
            compressed = temp.get(baseIndex + counter[0]++) > 0;
            // The cast undoes the 0xff mask applied in write(): a stored 255 becomes the byte -1
            // again.
            sequence = (byte) temp.get(baseIndex + counter[0]++);
            size = temp.get(baseIndex + counter[0]++);
            code = (byte) temp.get(baseIndex + counter[0]++);
            // A length of zero or below, including the -32768 written for a null array, allocates
            // nothing and consumes no element slots, so the field keeps whatever array it held
            // before this call.
            short len = temp.get(baseIndex + counter[0]++);
            if (len > 0) {
                inBytes = new byte[len];
                for (int i = 0; i < inBytes.length; i++) {
                    inBytes[i] = (byte) temp.get(baseIndex + counter[0]++);
                }
            }
            len = temp.get(baseIndex + counter[0]++);
            if (len > 0) {
                outBytes = new byte[len];
                for (int i = 0; i < outBytes.length; i++) {
                    outBytes[i] = (byte) temp.get(baseIndex + counter[0]++);
                }
            }
            finalized = temp.get(baseIndex + counter[0]++) > 0;
            index = (byte) temp.get(baseIndex + counter[0]++);
            len = temp.get(baseIndex + counter[0]++);
            if (len > 0) {
                trailerBytes = new byte[len];
                for (int i = 0; i < trailerBytes.length; i++) {
                    trailerBytes[i] = (byte) temp.get(baseIndex + counter[0]++);
                }
            }
            len = temp.get(baseIndex + counter[0]++);
            if (len > 0) {
                headerBytes = new byte[len];
                for (int i = 0; i < headerBytes.length; i++) {
                    headerBytes[i] = (byte) temp.get(baseIndex + counter[0]++);
                }
            }
            step = (byte) temp.get(baseIndex + counter[0]++);
            len = temp.get(baseIndex + counter[0]++);
            if (len > 0) {
                tempBytes = new byte[len];
                for (int i = 0; i < tempBytes.length; i++) {
                    tempBytes[i] = (byte) temp.get(baseIndex + counter[0]++);
                }
            }
            len = temp.get(baseIndex + counter[0]++);
            if (len > 0) {
                workBytes = new byte[len];
                for (int i = 0; i < workBytes.length; i++) {
                    workBytes[i] = (byte) temp.get(baseIndex + counter[0]++);
                }
            }
            state = (byte) temp.get(baseIndex + counter[0]++);
            mode = (byte) temp.get(baseIndex + counter[0]++);
            len = temp.get(baseIndex + counter[0]++);
            if (len > 0) {
                tagBuffer = new byte[len];
                for (int i = 0; i < tagBuffer.length; i++) {
                    tagBuffer[i] = (byte) temp.get(baseIndex + counter[0]++);
                }
            }
            len = temp.get(baseIndex + counter[0]++);
            if (len > 0) {
                keyBuffer = new byte[len];
                for (int i = 0; i < keyBuffer.length; i++) {
                    keyBuffer[i] = (byte) temp.get(baseIndex + counter[0]++);
                }
            }
            len = temp.get(baseIndex + counter[0]++);
            if (len > 0) {
                nonceBuffer = new byte[len];
                for (int i = 0; i < nonceBuffer.length; i++) {
                    nonceBuffer[i] = (byte) temp.get(baseIndex + counter[0]++);
                }
            }
            flags = (byte) temp.get(baseIndex + counter[0]++);
            phase = (byte) temp.get(baseIndex + counter[0]++);
            nonceLength = (byte) temp.get(baseIndex + counter[0]++);
            keyLength = (byte) temp.get(baseIndex + counter[0]++);
            // Assigns the field; the bare name counter here is the int[] cursor parameter.
            this.counter = temp.get(baseIndex + counter[0]++);
            rounds = (byte) temp.get(baseIndex + counter[0]++);
            blockSize = (byte) temp.get(baseIndex + counter[0]++);
            offset = temp.get(baseIndex + counter[0]++);
            dirty = temp.get(baseIndex + counter[0]++) > 0;
            padded = temp.get(baseIndex + counter[0]++) > 0;
        }

        // Writes the fields in the order read() expects; a null array is stored as length -32768.
        public final void write(int baseIndex, int[] counter, ShortArray temp) {
            // Booleans are stored as 1 or 0; read() treats any positive value as true.
            temp.set(baseIndex + counter[0]++, (short)(active ? 1 : 0));
            temp.set(baseIndex + counter[0]++, length);
            temp.set(baseIndex + counter[0]++, (short)(compressed ? 1 : 0));
            // Masking with 0xff stores signed bytes as 0 to 255, for example -1 becomes 255, which
            // read() casts back to -1.
            temp.set(baseIndex + counter[0]++, (short)(sequence & 0xff));
            temp.set(baseIndex + counter[0]++, size);
            temp.set(baseIndex + counter[0]++, (short)(code & 0xff));
            if (inBytes != null) {
                // Lengths are stored as a short, so a faithful round trip depends on each array
                // holding at most 32767 bytes.
                temp.set(baseIndex + counter[0]++, (short)inBytes.length);
                for (byte b : inBytes) {
                    temp.set(baseIndex + counter[0]++, (short)(b & 0xff));
                }
            } else {
                temp.set(baseIndex + counter[0]++, (short) 32768);
            }
            if (outBytes != null) {
                temp.set(baseIndex + counter[0]++, (short)outBytes.length);
                for (byte b : outBytes) {
                    temp.set(baseIndex + counter[0]++, (short)(b & 0xff));
                }
            } else {
                temp.set(baseIndex + counter[0]++, (short) 32768);
            }
            temp.set(baseIndex + counter[0]++, (short)(finalized ? 1 : 0));
            temp.set(baseIndex + counter[0]++, (short)(index & 0xff));
            if (trailerBytes != null) {
                temp.set(baseIndex + counter[0]++, (short)trailerBytes.length);
                for (byte b : trailerBytes) {
                    temp.set(baseIndex + counter[0]++, (short)(b & 0xff));
                }
            } else {
                temp.set(baseIndex + counter[0]++, (short) 32768);
            }
            if (headerBytes != null) {
                temp.set(baseIndex + counter[0]++, (short)headerBytes.length);
                for (byte b : headerBytes) {
                    temp.set(baseIndex + counter[0]++, (short)(b & 0xff));
                }
            } else {
                temp.set(baseIndex + counter[0]++, (short) 32768);
            }
            temp.set(baseIndex + counter[0]++, (short)(step & 0xff));
            if (tempBytes != null) {
                temp.set(baseIndex + counter[0]++, (short)tempBytes.length);
                for (byte b : tempBytes) {
                    temp.set(baseIndex + counter[0]++, (short)(b & 0xff));
                }
            } else {
                temp.set(baseIndex + counter[0]++, (short) 32768);
            }
            if (workBytes != null) {
                temp.set(baseIndex + counter[0]++, (short)workBytes.length);
                for (byte b : workBytes) {
                    temp.set(baseIndex + counter[0]++, (short)(b & 0xff));
                }
            } else {
                temp.set(baseIndex + counter[0]++, (short) 32768);
            }
            temp.set(baseIndex + counter[0]++, (short)(state & 0xff));
            // Unlike the other byte fields, mode is stored unmasked, so -1 is written as -1;
            // read() casts it back to the same byte either way.
            temp.set(baseIndex + counter[0]++, (short)mode);
            if (tagBuffer != null) {
                temp.set(baseIndex + counter[0]++, (short)tagBuffer.length);
                for (byte b : tagBuffer) {
                    temp.set(baseIndex + counter[0]++, (short)(b & 0xff));
                }
            } else {
                temp.set(baseIndex + counter[0]++, (short) 32768);
            }
            if (keyBuffer != null) {
                temp.set(baseIndex + counter[0]++, (short)keyBuffer.length);
                for (byte b : keyBuffer) {
                    temp.set(baseIndex + counter[0]++, (short)(b & 0xff));
                }
            } else {
                temp.set(baseIndex + counter[0]++, (short) 32768);
            }
            if (nonceBuffer != null) {
                temp.set(baseIndex + counter[0]++, (short)nonceBuffer.length);
                for (byte b : nonceBuffer) {
                    temp.set(baseIndex + counter[0]++, (short)(b & 0xff));
                }
            } else {
                temp.set(baseIndex + counter[0]++, (short) 32768);
            }
            temp.set(baseIndex + counter[0]++, (short)(flags & 0xff));
            temp.set(baseIndex + counter[0]++, (short)(phase & 0xff));
            temp.set(baseIndex + counter[0]++, (short)(nonceLength & 0xff));
            temp.set(baseIndex + counter[0]++, (short)(keyLength & 0xff));
            // Writes the field; the bare counter is the cursor array.
            temp.set(baseIndex + counter[0]++, this.counter);
            temp.set(baseIndex + counter[0]++, (short)(rounds & 0xff));
            temp.set(baseIndex + counter[0]++, (short)(blockSize & 0xff));
            temp.set(baseIndex + counter[0]++, offset);
            temp.set(baseIndex + counter[0]++, (short)(dirty ? 1 : 0));
            // With every array null this method advances counter[0] by 30 slots, 21 scalars plus 9
            // length markers; each non-null array adds its length, so a 16-byte keyBuffer alone
            // gives 46.
            temp.set(baseIndex + counter[0]++, (short)(padded ? 1 : 0));
        }

    }
