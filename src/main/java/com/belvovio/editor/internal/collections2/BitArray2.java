package com.belvovio.editor.internal.collections2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

import java.util.Arrays;

/**
 * Manages a compact array of bit values, which are represented as Boolean
 * values, where true indicates that the bit is on (1) and false indicates the
 * bit is off (0).
 */
@SerializableAttribute
public final class BitArray2 implements DeepCloneable, ICollection2 {
    
    /**
     * Internal array
     */
    private int[] values;
    
    /**
     * Bit i is stored in values[i >> 5] at bit position i & 31; for example, bit 37 is bit 5 of
     * values[1]. Bits past length in the last word may be set by setAll, not or the filling
     * constructor, so setLength clears them before exposing them.
     */
    private int length;
    
    private int version = 0; // Version increased when updates are made. Used by
                             // BitArrayEnumerator
    
    /**
     * Initializes a BitArray instance that represents a copy of the provided BitArray instance.
     * @param bits
     */
    public BitArray2(BitArray2 bits) {
        if (bits == null) {
            throw new ArgumentNullException("bits");
        }
        this.length = bits.length;
        // Copies whole words, so any bits stored past length in the last word are copied too.
        this.values = new int[(this.length + 31) / 32]; // Round up
        if (this.values.length == 1) {
            this.values[0] = bits.values[0];
        }
        else {
            System.arraycopy(bits.values, 0, this.values, 0, this.values.length);
        }
    }
    
    /**
     * Initializes a BitArray instance that represents the provided statuses for each bit.
     * @param values
     */
    public BitArray2(boolean[] values) {
        if (values == null) {
            throw new ArgumentNullException("values");
        }
        this.length = values.length;
        this.values = new int[(this.length + 31) / 32]; // Round up
        for (int i = 0; i < values.length; i++) {
            this.set(i, values[i]);
        }
    }
    
    /**
     * Initializes a BitArray instance that represents the status for each bit within the provided bytes.
     * @param bytes Import of bytes.
     */
    public BitArray2(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        // Each byte gives 8 bits. Byte i goes into word i / 4 at bit offset (i % 4) * 8, so
        // bytes[5] fills bits 8 to 15 of values[1].
        this.length = bytes.length * 8;
        this.values = new int[(this.length + 31) / 32]; // Round up
        for (int i = 0; i < bytes.length; i++) {
            this.setByte(i, bytes[i]);
        }
    }
    
    /**
     * Initializes a BitArray instance that represents the provided integers within the bit array.
     * @param values
     */
    public BitArray2(int[] values) {
        if (values == null) {
            throw new ArgumentNullException("values");
        }
        int arrayLength = values.length;
        // Every int contributes all 32 bits, so length is exactly 32 times the count and no bits
        // lie past length.
        this.length = arrayLength * 32;
        this.values = new int[arrayLength];
        System.arraycopy(values, 0, this.values, 0, arrayLength);
    }
    
    /**
     * Initializes a BitArray instance of the provided size.
     * @param length Initial size.
     */
    public BitArray2(int length) {
        // Zero is allowed and gives an array with no words.
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length");
        }
        this.length = length;
        this.values = new int[(this.length + 31) / 32]; // Round up
    }
    
    /**
     * Initializes a BitArray instance of the provided size.
     * @param length Initial size.
     * @param defaultValue Initial status for bits.
     */
    public BitArray2(int length, boolean defaultValue) {
        this(length);
        if (defaultValue) {
            // -1 sets all 32 bits of every word, including any past length in the last word.
            Arrays.fill(values, -1);
        }
    }
    
    private byte getByte(int index) {
        int baseIndex = index / 4;
        int offset = (index % 4) * 8;
        // The final & 0xFF removes the sign bits that >> brings in when offset is 24 and the top
        // bit is set.
        return (byte)((values[baseIndex] & (0xFF << offset)) >> offset & 0xFF);
    }
    
    private void setByte(int index, byte value) {
        int baseIndex = index / 4;
        int offset = (index % 4) * 8;
        values[baseIndex] &= ~(0xFF << offset); // Clears bits
        // value & 0xFF keeps a negative byte from sign-extending into the other three bytes of the
        // word.
        values[baseIndex] |= (value & 0xFF) << offset;
        version++;
    }
    
    /**
     * Throws if the given bit array is null or its length differs from this one.
     * @param bitarray2
     */
    private void checkCompatible(BitArray2 bitarray2) {
        if (bitarray2 == null) {
            throw new ArgumentNullException();
        }
        // and, or and xor require equal lengths. A null argument throws ArgumentNullException; a
        // different length throws ArgumentException.
        if (bitarray2.length != this.length) {
            throw new ArgumentException();
        }
    }
    
    /**
     * Gets the number of elements contained in the ICollection.
     */
    @Override
    public int size() {
        return this.length;
    }
    
    /**
     * Gets a value indicating whether access to a collection is synchronized (thread-safe).
     */
    public boolean isSynchronized() {
        return false;
    }
    
    public boolean isReadOnly() {
        return false;
    }
    
    /**
     * Gets the Boolean value for the bit at specified index.
     * @param index
     * @return Status of bit.
     */
    public boolean get(int index) {
        return this.getBit(index);
    }
    
    /**
     * Sets the bit at specified index to provided value.
     * @param index
     * @param value
     */
    public void set(int index, boolean value) {
        this.setBit(index, value);
    }
    
    /**
     * Gets or sets the number of bits in the BitArray.
     */
    public int length() {
        return this.length;
    }
    
    public void setLength(int length) {
        // An unchanged length returns before the negative check, and version is not bumped.
        if (this.length == length) {
            return;
        }
        if (length < 0) {
            throw new ArgumentOutOfRangeException();
        }
        // Shrinking only lowers length. The words are kept, so a later growth can reuse them.
        if (length > this.length) {
            int newBlockCount = (length + 31) / 32;
            int oldBlockCount = (this.length + 31) / 32;
            if (newBlockCount > this.values.length) {
                int[] newValues = new int[newBlockCount];
                System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                this.values = newValues;
            }
            else {
                // These words may be left over from an earlier shrink, so they are zeroed to make
                // the new bits read false.
                Arrays.fill(this.values, oldBlockCount, newBlockCount, 0);
            }
            // Clears the bits past the old length in its last word, which setAll, not or a shrink
            // may have left set. Example: old length 40 gives endBits 8 and mask 0xFF on
            // values[1].
            int endBits = this.length % 32;
            if (endBits > 0) {
                int mask = (1 << endBits) - 1;
                this.values[oldBlockCount - 1] &= mask;
            }
        }
        this.length = length;
        // Any change of length makes running enumerators throw.
        version++;
    }
    
    @Override
    public Object getSyncRoot() {
        return this;
    }
    
    @Override
    public Object deepClone() {
        return new BitArray2(this);
    }
    
    @Override
    public void copyTo(Array2 array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (array.getRank() != 1) {
            throw new ArgumentException("array", "Array rank must be 1");            
        }
        // An index equal to the array length is allowed only when there is nothing to copy.
        if (index >= array.getLength() && this.length > 0) {
            throw new ArgumentException("index", "index is greater than array.Length");
        }
        
        // The element type decides the format. Boolean and boolean arrays get one element per bit;
        // Byte and byte arrays get (length + 7) / 8 packed bytes; Integer and int arrays get the
        // raw (length + 31) / 32 words. Example: 10 bits need 10 booleans, 2 bytes or 1 int.
        Object boxedArray = ArrayHelper2.unwrap(array);
        if (boxedArray instanceof Boolean[]) {
            if (array.getLength() - index < this.length) {
                throw new ArgumentException();
            }
            Boolean[] boolArray = (Boolean[])boxedArray;
            for (int i = 0; i < this.length; i++) {
                boolArray[index + i] = this.get(i);
            }
        }
        else if (boxedArray instanceof boolean[]) {
            if (array.getLength() - index < this.length) {
                throw new ArgumentException();
            }
            boolean[] boolArray = (boolean[])boxedArray;
            for (int i = 0; i < this.length; i++) {
                boolArray[index + i] = this.get(i);
            }
        }
        else if (boxedArray instanceof Byte[]) {
            int arrayLength = (this.length + 7) / 8;
            if (array.getLength() - index < arrayLength) {
                throw new ArgumentException();
            }
            Byte[] byteArray = (Byte[])boxedArray;
            for (int i = 0; i < arrayLength; i++) {
                byteArray[index + i] = this.getByte(i);
            }
        }
        else if (boxedArray instanceof byte[]) {
            int arrayLength = (this.length + 7) / 8;
            if (array.getLength() - index < arrayLength) {
                throw new ArgumentException();
            }
            byte[] byteArray = (byte[])boxedArray;
            for (int i = 0; i < arrayLength; i++) {
                byteArray[index + i] = this.getByte(i);
            }
        }
        else if (boxedArray instanceof Integer[]) {
            ArrayHelper2.copy(ArrayHelper2.wrap(this.values), 0, array, index, (this.length + 31) / 32);
        }
        else if (boxedArray instanceof int[]) {
            ArrayHelper2.copy(ArrayHelper2.wrap(this.values), 0, array, index, (this.length + 31) / 32);
        }
        else {
            throw new ArgumentException("array", "Unsupported type");
        }
    }
    
    public void copyTo(byte[] array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (index >= array.length && this.length > 0) {
            throw new ArgumentException("index", "index is greater than array.length");
        }
        int arrayLength = (this.length + 7) / 8;
        if (array.length - index < arrayLength) {
            throw new ArgumentException();
        }
        
        for (int i = 0; i < arrayLength; i++) {
            array[index + i] = this.getByte(i);
        }
    }
    
    public void copyTo(int[] array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (index >= array.length && this.length > 0) {
            throw new ArgumentException("index", "index is greater than array.length");
        }
        // A destination too short for the words makes System.arraycopy throw
        // IndexOutOfBoundsException; no separate size check precedes it.
        System.arraycopy(this.values, 0, array, index, (this.length + 31) / 32);
    }
    
    public void copyTo(boolean[] array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (index >= array.length && this.length > 0) {
            throw new ArgumentException("index", "index is greater than array.length");
        }
        if (array.length - index < this.length) {
            throw new ArgumentException();
        }
        for (int i = 0; i < this.length; i++) {
            array[index + i] = this.get(i);
        }
    }
    
    /**
     * Flips whole words in place, including bits past length in the last word. Returns this so
     * calls can be chained.
     */
    public BitArray2 not() {
        int internalArrayLength = (this.length + 31) / 32;
        for (int i = 0; i < internalArrayLength; i++) {
            this.values[i] = ~this.values[i];
        }
        version++;
        return this;
    }
    
    /**
     * and, or and xor change this array in place and return it; the argument array is not
     * modified.
     */
    public BitArray2 and(BitArray2 value) {
        checkCompatible(value);
        int internalArrayLength = (this.length + 31) / 32;
        for (int i = 0; i < internalArrayLength; i++) {
            this.values[i] &= value.values[i];
        }
        version++;
        return this;
    }

    public BitArray2 or(BitArray2 value) {
        checkCompatible(value);
        int internalArrayLength = (this.length + 31) / 32;
        for (int i = 0; i < internalArrayLength; i++) {
            this.values[i] |= value.values[i];
        }
        version++;
        return this;
    }
    
    public BitArray2 xor(BitArray2 value) {
        checkCompatible(value);
        int internalArrayLength = (this.length + 31) / 32;
        for (int i = 0; i < internalArrayLength; i++) {
            this.values[i] ^= value.values[i];
        }
        version++;
        return this;
    }
    
    /**
     * Gets the Boolean value for the bit at specified index.
     * @param index
     */
    public boolean getBit(int index) {
        if (index < 0 || index >= this.length) {
            throw new ArgumentOutOfRangeException();
        }
        // index >> 5 selects the word and index & 31 selects the bit within it. Both are
        // meaningful only after the range check.
        return (this.values[index >> 5] & (1 << (index & 31))) != 0;
    }
    
    /**
     * Sets the bit at specified index to provided value.
     * @param index Index of bit.
     * @param value New value.
     */
    public void setBit(int index, boolean value) {
        if (index < 0 || index >= this.length) {
            throw new ArgumentOutOfRangeException();
        }
        if (value) {
            this.values[index >> 5] |= 1 << (index & 31);
        }
        else {
            this.values[index >> 5] &= ~(1 << (index & 31));
        }
        version++;
    }
    
    /**
     * Sets all bits of the internal array to provided value.
     * @param value
     */
    public void setAll(boolean value) {
        // Fills whole words, so a true value also sets the bits past length.
        if (value) {
            Arrays.fill(this.values, -1);
        }
        else {
            Arrays.fill(this.values, 0);
        }
        version++;
    }
    
    /**
     * Returns enumerator object for bit values.
     * @return Enumerator for bit array.
     */
    @Override
    public IEnumerator2 iterator() {
        // The enumerator records the current version. Any later change makes its hasNext and reset
        // throw InvalidOperationException.
        return new BitArrayEnumerator(this);
    }
    
    /**
     * Enumerator over the bit values of a BitArray2.
     */
    @SerializableAttribute
    private static class BitArrayEnumerator implements DeepCloneable, IEnumerator2 {
        private int index;
        private BitArray2 bitArray;
        private int version;
        private boolean current;

        @Override
        public Object deepClone() {
            return this.copy();
        }

        /**
         * Used by copy().
         */
        private BitArrayEnumerator() {}
        
        /**
         * Initializes a BitArrayEnumerator over the given bit array and remembers its version.
         * @param bitArray BitArray of BitArrayEnumerator.
         */
        public BitArrayEnumerator(BitArray2 bitArray) {
            this.index = -1;
            this.bitArray = bitArray;
            this.version = bitArray.version;
        }
        
        @Override
        public Object next() {
            // next only returns the value cached by the last hasNext call, so hasNext must be
            // called, and return true, before each next.
            if (this.index == -1) {
                throw new InvalidOperationException("Enum not started");
            }
            if (this.index >= this.bitArray.size()) {
                throw new InvalidOperationException("Enum Ended");
            }
            return Boolean.valueOf(this.current);
        }
        
        @Override
        public boolean hasNext() {
            // hasNext advances the position. Once it returns false the index stays at size, and
            // next then throws "Enum Ended".
            this.checkVersion();
            if (this.index < this.bitArray.size() - 1) {
                this.current = this.bitArray.get(++this.index);
                return true;
            }
            else {
                this.index = this.bitArray.size();
                return false;
            }
        }
        
        @Override
        public void reset() {
            this.checkVersion();
            this.index = -1;
        }
        
        @Override
        public void remove() {
            throw new NotImplementedException();
        }
        
        private void checkVersion() {
            if (this.version != this.bitArray.version) {
                throw new InvalidOperationException();
            }
        }

        /**
         * The copy shares the same bit array and the same version, so the same changes invalidate
         * it.
         */
        protected Object copy() {
            Object copy = new BitArrayEnumerator();

            ((BitArrayEnumerator)copy).bitArray = this.bitArray;
            ((BitArrayEnumerator)copy).current = this.current;
            ((BitArrayEnumerator)copy).index = this.index;
            ((BitArrayEnumerator)copy).version = this.version;

            return copy;
        }
    }
}
