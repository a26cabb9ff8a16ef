/*
 * Holds one tagged property value as a raw byte array and converts between those bytes and typed
 * Java values. The low 16 bits of the 64-bit tag select the data type that drives every conversion
 * switch, and bits 16 to 31 give the kind id. Values come in through the constructors, the static
 * factories or setValue, which delegates to PropertyDescriptor.serialize; they go out through the
 * typed getters, getValue, which dispatches on the data type, and toString. Multi-value string and
 * binary types may also keep their items in the values list, and getString returns those items
 * joined in preference to the bytes. The descriptor is looked up once, on the first getDescriptor
 * call, and then cached.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.internal.text.Encoding2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.internal.core.ArrayCopier;
import com.belvovio.editor.internal.c.a.e.internal.core.BooleanBits;
import com.belvovio.editor.internal.c.a.e.internal.core.BooleanFormatter;
import com.belvovio.editor.internal.c.a.e.internal.core.ByteFormatter;
import com.belvovio.editor.internal.c.a.e.internal.core.Currency;
import com.belvovio.editor.internal.c.a.e.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.internal.core.IntFormatter;
import com.belvovio.editor.internal.c.a.e.internal.core.LongFormatter;
import com.belvovio.editor.internal.c.a.e.internal.core.ShortFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.e.internal.conversion.ObjectConverter;
import com.belvovio.editor.internal.c.a.e.internal.serialization.ValueEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.IList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.UUID;

public class MapiProperty {

    /**
     * Encoding used by getStringArray for every data type except 0x101F, which is always decoded
     * as Unicode.
     */
    private Encoding2 defaultEncoding = Encoding2.getDefault();

    /**
     * Copies every item into the values list, then builds data from the data type in the tag's low
     * 16 bits. For 0x101E, 0x101F and 0x1102 only an 8-byte header is written and the items stay
     * in values. Every other accepted type concatenates one fixed-size encoding per item. Types
     * not handled by the switch throw NotSupportedException, so this constructor cannot build
     * single-value properties.
     */
    public MapiProperty(long propertyTag, Iterable<?> values) {

        // Checked before iteration so that a null argument fails with an argument error rather
        // than a NullPointerException from the for-each loop.
        if (values == null)
            throw new ArgumentNullException(StringLookup.decode(new byte[] {}));

        // Example: tag 0x3A0E101F gives data type 0x101F; the high half of the tag plays no part
        // in choosing the encoding.
        int dataType = (int) (propertyTag & 0xFFFF);
        final ArrayList itemList = new ArrayList();
        for (Object item : values) {
            itemList.add(item);
        }
        this.values = itemList;
        int count = this.values.size();
        this.propertyTag = propertyTag;
        // Six is the value isSigned tests for, so properties built here report as signed.
        this.signedFlag = 6;
        this.name = StringUtil.EMPTY;

        switch (dataType) {
            case 0x101E:
            case 0x101F:
            case 0x1102:
                // Header is zeroed first, then only its first four bytes receive count * 4; the
                // last four stay zero. Example: three strings give 12 in bytes 0 to 3.
                data = new byte[8];
                Array.wrap(data).initialize();
                Array.copyRange(Array.wrap(BitConverter.getBytesInt32(count * 4)), 0, Array.wrap(data), 0, 4);
                break;
            case 0x1002: {
                byte[] result = new byte[0];
                for (Object obj : this.values) {
                    final short value;
                    // Strings are parsed; any other item must be a boxed Short or the cast throws.
                    // Each item adds 2 bytes, so n items give 2n bytes.
                    if (ObjectConverter.isInstance(obj, String.class))
                        value = ((short) (Short.parseShort(ObjectConverter
                                .cast(obj, String.class))));
                    else
                        value = (short) obj;

                    result = MapiDecoder
                            .concat(result, BitConverter.getBytesInt16(value));
                }
                data = result;
                break;
            }
            // Strings are parsed, anything else must be a boxed Integer; each item adds 4 bytes.
            case 0x1003: {
                byte[] result = new byte[0];
                for (Object obj : this.values) {
                    final int value;
                    if (ObjectConverter.isInstance(obj, String.class))
                        value = Integer.parseInt(ObjectConverter
                                .cast(obj, String.class));
                    else
                        value = ((int) obj);

                    result = MapiDecoder
                            .concat(result, BitConverter.getBytesInt32(value));
                }
                data = result;
                break;
            }
            // Each item, parsed or cast from a boxed Float, adds 4 bytes, so getFloatArray reads
            // them back in 4-byte steps.
            case 0x1004: {
                byte[] result = new byte[0];
                for (Object obj : this.values) {
                    final float value;
                    if (ObjectConverter.isInstance(obj, String.class))
                        value = ((float) Float.parseFloat(ObjectConverter
                                .cast(obj, String.class)));
                    else
                        value = (float) obj;

                    result = MapiDecoder.concat(result,
                            BitConverter.getBytesSingle(value));
                }
                data = result;
                break;
            }
            // Both types are stored as 8-byte doubles; on the way out getValue reads 0x1005 with
            // getDoubleArray and 0x1007 with getOleDateArray, which passes each double through
            // OleDate.fromDouble.
            case 0x1005:
            case 0x1007: {
                byte[] result = new byte[0];
                for (Object value : this.values) {
                    final double d;

                    // A non-string item must be a boxed Double; an Integer or Float here throws
                    // ClassCastException.
                    if (ObjectConverter.isInstance(value, String.class))
                        d = DoubleParser.parse(ObjectConverter.cast(value, String.class));
                    else
                        d = ((Double) value).doubleValue();

                    result = MapiDecoder.concat(result, BitConverter.getBytesDouble(d));
                }
                this.data = result;
                break;
            }
            // The three instanceof tests are mutually exclusive, so at most one sets currency; an
            // item of any other type leaves it null and the guard below rejects it.
            case 0x1006: {
                byte[] result = new byte[0];
                for (Object nativeObject : this.values) {
                    Currency currency = null;

                    if (nativeObject instanceof Currency) {
                        currency = (Currency) nativeObject;
                    }

                    if (nativeObject instanceof Double) {
                        currency = ObjectConverter.toCurrency(((Double) nativeObject), 0xE);
                    }

                    if (ObjectConverter.isInstance(nativeObject, String.class)) {
                        currency = Currency.parse(ObjectConverter.cast(nativeObject, String.class));
                    }
                    ArgumentGuard.notNull(currency, StringLookup.decode(new byte[] {}));
                    // The normalized value is split into two ints written as two 4-byte halves,
                    // giving 8 bytes per item, the step getCurrencyArray reads back.
                    int[] parts = Currency.toParts(currency.normalize());
                    byte[] bytes = new byte[8];
                    ArrayCopier.copy(Array.wrap(BitConverter.getBytesInt32(parts[0])), 0, Array.wrap(bytes), 0, 4);
                    ArrayCopier.copy(Array.wrap(BitConverter.getBytesInt32(parts[1])), 0, Array.wrap(bytes), 0x4, 4);

                    result = MapiDecoder.concat(result, bytes);
                }
                this.data = result;
                break;
            }
            // Booleans go through BooleanBits.toLong and other items are unboxed as short; either
            // way each item is widened and written as 8 bytes.
            case 0x100B: {
                byte[] result = new byte[0];
                for (Object value : this.values) {
                    result = MapiDecoder.concat(result, BitConverter.getBytesInt64(
                            ObjectConverter.isInstance(value, Boolean.class)
                                    ? BooleanBits.toLong(ObjectConverter.unbox(value, boolean.class))
                                    : ObjectConverter.unbox(value, short.class).shortValue()));
                }
                this.data = result;
                break;
            }
            // Non-string items must be boxed Long values; each adds 8 bytes.
            case 0x1014: {
                byte[] result = new byte[0];
                for (Object value : this.values) {
                    final long val;
                    if (((ObjectConverter.isInstance(value, String.class))))
                        val = Long.parseLong(ObjectConverter.cast(value, String.class));
                    else
                        val = ((Long) value).longValue();
                    result = MapiDecoder.concat(result, (BitConverter.getBytesInt64(val)));
                }
                this.data = result;
                break;
            }
            // DateTime and Date items are converted to file time here; any other item is unboxed
            // as a long and taken to be a file time already.
            case 0x1040: {
                byte[] result = new byte[0];
                for (Object value : this.values) {
                    final long fileTime;
                    if (((ObjectConverter.isInstance(value, DateTime.class))))
                        fileTime = ((DateTime) value).toFileTime();
                    else if (((ObjectConverter.isInstance(value, Date.class))))
                        fileTime = DateTime.fromDate((Date) value).toFileTime();
                    else
                        fileTime = ObjectConverter.unbox(value, long.class).longValue();
                    result = MapiDecoder.concat(result, (BitConverter.getBytesInt64(fileTime)));
                }
                this.data = result;
                break;
            }
            // UUIDs, strings and Guid2 values are accepted; each contributes the bytes of
            // Guid2.getBytes, and getGuidArray splits the data back into 16-byte chunks.
            case 0x1048: {
                byte[] result = new byte[0];
                for (Object value : this.values) {
                    final Guid2 guidVal;
                    if (((ObjectConverter.isInstance(value, UUID.class))))
                        guidVal = Guid2.fromUuid(((UUID) value));
                    else if (((ObjectConverter.isInstance(value, String.class))))
                        guidVal = new Guid2(ObjectConverter.cast(value, String.class));
                    else
                        guidVal = (Guid2) value;
                    result = MapiDecoder.concat(result, (guidVal.getBytes()));
                }
                this.data = result;
                break;
            }
            default:
                throw new NotSupportedException(StringLookup.decode(new byte[] {}));
        }
    }

    /**
     * Builds a new list on each call, so adding to or removing from the result leaves this
     * property's own values list unchanged.
     */
    final IGenericList<Object> getValuesList() {
        List<Object> objects = new List<Object>();
        for (Object value : this.getValues()) {
            objects.add(value);
        }
        return objects;
    }

    /**
     * Delegates with an empty name and signed flag 6; the array is copied by the four-argument
     * constructor.
     */
    public MapiProperty(long propertyTag, byte[] value) {
        this("", propertyTag, (long)6, value);
    }

    /**
     * Leaves data null, so every typed getter throws InvalidOperationException until data is set,
     * as the static factories do right after this call.
     */
    public MapiProperty(long propertyTag) {
        this("", propertyTag, (long)6, null);
    }

    public MapiProperty(long propertyTag, long signedFlag, byte[] value) {
        this("", propertyTag, signedFlag, value);
    }

    /**
     * Copies the array, so later changes to the caller's array do not reach this property; a null
     * array leaves data null.
     */
    public MapiProperty(String name, long propertyTag, long signedFlag, byte[] data) {
        this.propertyTag = propertyTag;
        this.signedFlag = signedFlag;
        this.name = name;
        if (data != null) {
            this.data = new byte[data.length];
            Array.copy(Array.wrap(data), Array.wrap(this.data), data.length);
        }
    }

    /**
     * Tag and signed flag keep their default of zero, so such an instance reports data type 0,
     * kind id 0 and isSigned false until set.
     */
    protected MapiProperty() {
        this.name = "";
    }

    /**
     * Only the value 6 counts as signed; setSigned writes 6 or 2, but the constructors accept any
     * value.
     */
    protected long signedFlag;

    public boolean isSigned() {
        return signedFlag == 6;
    }

    public void setSigned(boolean value) {
        this.signedFlag = value ? (long)6 : (long)2;
    }

    private String name;

    public String getName() {
        return this.name;
    }

    /**
     * Named when the kind id lies from 0x8000 to 0xFFFE inclusive; example: tag 0x8005001F has
     * kind id 0x8005 and is named, while 0xFFFF is not.
     */
    public final boolean isNamed() {
        return (0x8000 <= getKindId() && getKindId() <= 0xFFFE);
    }

    protected byte[] data;

    /**
     * Masks bits 16 to 31 and shifts them down; example: tag 0x3A0E001F gives 0x3A0E. Bits above
     * 31 are discarded.
     */
    public long getKindId() {
        return (this.propertyTag & 0xFFFF0000L) >> 16;
    }

    protected long propertyTag;

    public long getTag() {
        return this.propertyTag;
    }

    public int getDataType() {
        return (int) (this.propertyTag & 0xFFFF);
    }

    /**
     * Returns the internal array itself, so writing into the result changes this property.
     */
    public byte[] getData() {
        return this.data;
    }

    /**
     * Created lazily by getValues; while it is non-empty, both getString overloads return the
     * joined items instead of decoding the bytes.
     */
    private ArrayList values;


    public final IList getValues() {
        if (this.values == null) {
            this.values = new ArrayList();
        }

        return this.values;
    }

    /**
     * Needs at least 8 bytes for a full value; shorter non-empty data falls back to getInt and is
     * widened. Only the first 8 bytes are read.
     */
    public long getLong()
    {
        long Result;
        if ((this.data != null) && (this.data.length != 0)) {
            if (this.data.length < 8) {
                Result = getInt();
            } else {
                // The low word is assembled from bytes 3 down to 0 and the high word from bytes 7
                // down to 4, both little-endian. Example: 01 00 00 00 02 00 00 00 gives
                // 0x0000000200000001.
                long hihi = (this.data[3] & (long) 0xFF);
                long lohi = (this.data[7] & (long) 0xFF);
                for (int i = 1; i < 4; i++) {
                    hihi = (hihi << 8) + (this.data[3 - i] & (long) 0xFF);
                    lohi = (lohi << 8) + (this.data[7 - i] & (long) 0xFF);
                }
                Result = (lohi << 32) | hihi;
            }
        } else {
            throw new InvalidOperationException(StringLookup.decode(new byte[] {}));
        }
        return Result;
    }

    /**
     * Reads the first 4 bytes as a little-endian int; example: 78 56 34 12 gives 0x12345678. One
     * to three bytes fall back to getShort, and null or empty data throws.
     */
    public int getInt() {
        int result;
        if ((this.data != null) && (this.data.length != 0)) {
            if (this.data.length < 4) {
                result = getShort();
            } else {
                int hihi = (this.data[3] & 0xFF);
                for (int i = 1; i < 4; i++) {
                    hihi = (hihi << 8) + (this.data[3 - i] & 0xFF);
                }
                result = hihi;
            }
        } else {
            throw new InvalidOperationException(StringLookup.decode(new byte[] {}));
        }
        return result;
    }

    /**
     * One byte yields that byte's unsigned value; two or more yield the first two little-endian,
     * so 34 12 gives 0x1234. Further bytes are ignored.
     */
    public short getShort() {
        if ((this.data == null) || (this.data.length == 0)) {
            throw new InvalidOperationException(StringLookup.decode(new byte[] {}));
        }
        if (this.data.length < 2) {
            return (short)(this.data[0] & 0xFF);
        }
        return (short)(((this.data[1] & 0xFF) << 8) + (this.data[0] & 0xFF));
    }

    /**
     * Only the first byte is tested; any nonzero value there, whatever the data type, gives true.
     */
    public boolean getBoolean()
    {
        if ((this.data == null) || (this.data.length == 0)) {
            throw new InvalidOperationException(StringLookup.decode(new byte[] {}));
        }
        boolean result;
        if (this.data[0] != 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Treats the first 8 bytes as a file time; a value DateTime rejects as out of range yields the
     * OLE date 0.0 instead of an exception, but empty data still throws from getLong.
     */
    DateTime getDateTime() {
        long fileTime = getLong();
        try {
            return DateTime.fromFileTime(fileTime);
        } catch (ArgumentOutOfRangeException e) {
            return DateTime.fromOADate(0.0);
        }
    }

    /**
     * Returns null when there is no data. A non-empty values list wins over the bytes; otherwise
     * 0x1E and 0x101E decode as ASCII and every other type as Unicode, and the text then passes
     * through decodeString.
     */
    public String getString() {
        String result = null;
        if ((getData() != null) && (getData().length > 0))
        {
            long type = this.propertyTag & 0xFFFF;
            // we return join of strings if values exists for string types
            if (this.values != null && this.values.size() > 0) {
                return joinValues();
            }
            switch ((int) type)
            {
                case 0x1E:
                case 0x101E:
                    result = Encoding2.getAscii().decode(getData());
                    break;
                case 0x1F:
                case 0x101F:
                    result = Encoding2.getUnicode().decode(getData());
                    break;
                default:
                    result = Encoding2.getUnicode().decode(getData());
                    break;
            }
        }
        return decodeString(result);
    }

    /**
     * Expects a 4-byte item count, a 4-byte field that is skipped, then for each item a 4-byte
     * size followed by that many bytes. Null data gives null and empty data an empty array; a
     * truncated field or item throws. Example: count 1, four skipped bytes, size 2 and bytes AA BB
     * make 14 bytes and yield one array {AA, BB}.
     */
    public final byte[][] getBinaryArray()
    {
        byte[][] result2;
        if (this.data == null) {
            result2 = null;
        } else if (this.data.length == 0) {
            result2 = new byte[0][];
        } else {
            List<byte[]> result = new List<byte[]>();
            int i = 0;
            int itemCount;
            // Read array size
            if (this.data.length > i + 4) {
                itemCount = ((int)BitConverter.toUInt32(this.data, i));
            } else {
                throw new AsposeNotSupportedException("Format error");
            }
            i += 4;

            //Read index offset
            if (this.data.length > i + 4) {
            } else {
                throw new AsposeNotSupportedException("Format error");
            }
            i += 4;

            int itemSize;
            for (int j = 0; j < itemCount; j++)
            {
                // Read item size
                if (this.data.length > i + 4) {
                    itemSize = ((int)BitConverter.toUInt32(this.data, i));
                } else {
                    throw new AsposeNotSupportedException("Format error");
                }
                i += 4;
                byte[] itemBytes;
                // Read item
                if (this.data.length > (i + itemSize) - 1) {
                    itemBytes = new byte[itemSize];
                    // The array is added before it is filled; this works because the list holds
                    // the same reference the copy writes into.
                    result.addItem(itemBytes);
                    ArrayCopier.copy(Array.wrap(this.data), i, Array.wrap(itemBytes), 0, itemSize);
                } else {
                    throw new AsposeNotSupportedException("Format error");
                }
                i += itemSize;
            }

            result2 = result.toArray(new byte[0][0]);

        }
        return result2;
    }

    /**
     * Reads the 4-byte count, then splits all remaining bytes into strings until the data ends, so
     * the loop length follows the data rather than the count. The type tests use the descriptor's
     * data type, not the tag's. Example for 0x101E: count bytes then 61 00 62 00 yield "a" and
     * "b".
     */
    public final String[] getStringArray()
    {
        ByteArrayOutputStream memory = new ByteArrayOutputStream();
        List<String> result = new List<String>();
        final Encoding2 unicodeEncoding = this.getDescriptor().getDataType() == 0x101F ? Encoding2.getUnicode()
                : this.defaultEncoding;
        int i = 0;
        int itemCount;

        // Read array size
        if (this.data.length > i + 4) {
            itemCount = ((int)BitConverter.toUInt32(this.data, i));
        } else {
            throw new AsposeNotSupportedException("Format error");
        }
        i += 4;

        while (i < this.data.length)
        {
            while (i < this.data.length)
            {
                byte item = this.data[i];
                // For 8-bit types a single zero byte ends the item. For 0x101F a zero byte ends it
                // only when the next byte is also zero or the data ends, and both bytes are
                // skipped; a zero followed by a nonzero byte is kept as part of a character.
                if ((item & 0xFF) == 0)
                {
                    final int dataType = this.getDescriptor().getDataType();
                    if (dataType != 0x101F)
                    {
                        i++;
                        break;
                    } else if (i + 1 >= this.data.length || (this.data[i + 1] & 0xff) == 0) {
                        i += 2;
                        break;
                    }

                }
                memory.write(item);
                i++;
            }

            // Each collected run is decoded on its own and the buffer replaced, so no bytes carry
            // over into the next string.
            result.addItem(unicodeEncoding.decode(memory.toByteArray()));
            memory = new ByteArrayOutputStream();
        }
        return result.toArray(new String[0]);
    }

    /**
     * Item count is length / 4 with the remainder dropped; example: 10 bytes give 2 floats and the
     * last 2 bytes are ignored. Null data throws NullPointerException here rather than
     * InvalidOperationException.
     */
    public final float[] getFloatArray()
    {
        int itemCount = (this.data.length / 4);
        float[] result = new float[itemCount];
        for (int i = 0; i < itemCount; ++i)
        {
            result[i] = BitConverter.toSingle(this.data, i * 4);
        }
        return result;
    }

    /**
     * Reads 8-byte doubles; a trailing partial chunk is ignored.
     */
    public final double[] getDoubleArray()
    {
        int itemCount = (this.data.length / 8);
        double[] result = new double[itemCount];
        for (int i = 0; i < itemCount; ++i)
        {
            result[i] = BitConverter.toDouble(this.data, i * 8);
        }
        return result;
    }

    /**
     * Reads 2-byte values; with an odd length the final byte is ignored.
     */
    public final short[] getShortArray()
    {
        int itemCount = (this.data.length / 2);
        short[] result = new short[itemCount];
        for (int i = 0; i < itemCount; ++i)
        {
            result[i] = BitConverter.toInt16(this.data, i * 2);
        }
        return result;
    }

    public final int[] getIntArray()
    {
        int itemCount = (this.data.length / 4);
        int[] result = new int[itemCount];
        for (int i = 0; i < itemCount; ++i)
        {
            result[i] = BitConverter.toInt32(this.data, i * 4);
        }
        return result;
    }

    /**
     * Reads 8-byte longs; example: 20 bytes give 2 values and the last 4 bytes are ignored.
     */
    public final long[] getLongArray()
    {
        int itemCount = (this.data.length / 8);
        long[] result = new long[itemCount];
        for (int i = 0; i < itemCount; ++i)
        {
            result[i] = BitConverter.toInt64(this.data, i * 8);
        }
        return result;
    }

    /**
     * One element per byte, each converted by BooleanBits.toBoolean, so the result is as long as
     * the data.
     */
    public final boolean[] getBooleanArray()
    {
        int itemCount = this.data.length;
        boolean[] result = new boolean[itemCount];
        for (int i = 0; i < itemCount; ++i)
        {
            result[i] = BooleanBits.toBoolean((data[i]));
        }
        return result;
    }

    /**
     * Each 8-byte chunk is read as an int64, passed through BooleanBits.asLong and combined with
     * the factor from ObjectConverter.toCurrency(10000, 9) by Currency.of; trailing bytes short of
     * 8 are ignored.
     */
    Currency[] getCurrencyArray()
    {
        int itemCount = (this.data.length / 8);
        List<Currency> result = new List<Currency>();
        for (int i = 0; i < itemCount; ++i)
        {
            Currency temp = Currency.of(BooleanBits.asLong((BitConverter.toInt64(this.data, i * 8))), ObjectConverter.toCurrency(10000, 9));
            result.addItem(temp.normalize().normalize());
        }
        return result.toArray(new Currency[0]);
    }

    /**
     * Each 16-byte chunk is copied into its own fresh array, so the resulting Guid2 values do not
     * share storage with this property.
     */
    Guid2[] getGuidArray()
    {
        int itemCount = (this.data.length / 0x10);
        List<Guid2> result = new List<Guid2>();
        for (int i = 0; i < itemCount; ++i)
        {
            byte[] temp = new byte[0x10];
            ArrayCopier.copy(Array.wrap(this.data), i * 0x10, Array.wrap(temp), 0, 0x10);
            result.addItem(new Guid2(temp));
        }
        return result.toArray(new Guid2[0]);
    }

    /**
     * Unlike getDateTime, each chunk is read as a UTC file time; an out-of-range value falls back
     * to OLE date 0.0 for that element only, so the other elements are still returned.
     */
    DateTime[] getDateTimeArray()
    {
        int itemCount = (this.data.length / 8);
        List<DateTime> result = new List<DateTime>();
        for (int i = 0; i < itemCount; ++i)
        {
            long nativeValue = BitConverter.toInt64(this.data, i * 8);
            DateTime v = new DateTime();
            try
            {
                DateTime.fromFileTimeUtc(nativeValue).copyTo(v);
            }
            catch (ArgumentOutOfRangeException e)
            {
                DateTime.fromOADate(0.0).copyTo(v);
            }

            result.addItem(v.duplicate());
        }
        return result.toArray(new DateTime[0]);
    }

    /**
     * Each 8-byte chunk is read as a double and converted by OleDate.fromDouble; a duplicate is
     * stored rather than the converted instance.
     */
    DateTime[] getOleDateArray()
    {
        int itemCount = (this.data.length / 8);
        List<DateTime> result = new List<DateTime>();
        for (int i = 0; i < itemCount; ++i)
        {
            double nativeValue = BitConverter.toDouble(this.data, i * 8);
            DateTime temp = OleDate.fromDouble(nativeValue);
            result.addItem(temp.duplicate());
        }
        return result.toArray(new DateTime[0]);
    }

    /**
     * Looked up on first use and then reused; the descriptor constructor sets it in advance, so
     * for those instances forProperty is never called.
     */
    public final PropertyDescriptor getDescriptor() {
        if (this.descriptor == null) {
            this.descriptor = PropertyDescriptor.forProperty(this);
        }
        return descriptor;
    }

    private PropertyDescriptor descriptor;

    /**
     * Dispatches on the data type: single-value types give a boxed scalar, String, DateTime,
     * Currency or Guid2, and types 0x1002 to 0x1102 give arrays. 0x0A is read as an int like 0x03,
     * and 0x102 returns the internal byte array itself. 0x01 throws NotImplementedException; 0x0D,
     * 0xFB, 0xFD, 0xFE and any type not listed throw NotSupportedException.
     */
    public final Object getValue() {
        Object result;
        int propertyType = getDataType();
        switch (propertyType) {
            case 0x01:
                throw new NotImplementedException();
            case 0x02:
                result = getShort();
                break;
            case 0x03:
                result = getInt();
                break;
            case 0x04:
                result = getFloat();
                break;
            case 0x05:
                result = getDouble();
                break;
            case 0x06:
                result = getCurrency();
                break;
            case 0x07:
                result = getOleDate();
                break;
            case 0x0A:
                result = getInt();
                break;
            case 0x0B:
                result = getBoolean();
                break;
            case 0x0D:
                throw new AsposeNotSupportedException("Value '{0}' does not supported", propertyType);
            case 0x14:
                result = getLong();
                break;
            case 0x1E:
            case 0x1F:
                result = getString();
                break;
            case 0x40:
                result = getDateTime();
                break;
            case 0xFE:
                throw new AsposeNotSupportedException("Value '{0}' does not supported", propertyType);
            case 0xFD:
                throw new AsposeNotSupportedException("Value '{0}' does not supported", propertyType);
            case 0x48:
                result = getGuid();
                break;
            case 0xFB:
                throw new AsposeNotSupportedException("Value '{0}' does not supported", propertyType);
            case 0x102:
                result = getData();
                break;
            case 0x1002:
                result = getShortArray();
                break;
            case 0x1003:
                result = getIntArray();
                break;
            case 0x1004:
                result = getFloatArray();
                break;
            case 0x1005:
                result = getDoubleArray();
                break;
            case 0x1006:
                result = getCurrencyArray();
                break;
            case 0x1007:
                result = getOleDateArray();
                break;
            case 0x100B:
                result = getBooleanArray();
                break;
            case 0x1014:
                result = getLongArray();
                break;
            case 0x101E:
            case 0x101F:
                result = getStringArray();
                break;
            case 0x1040:
                result = getDateTimeArray();
                break;
            case 0x1048:
                result = getGuidArray();
                break;
            case 0x1102:
                result = getBinaryArray();
                break;
            default:
                throw new AsposeNotSupportedException("Value '{0}' does not supported", propertyType);
        }
        return result;
    }

    /**
     * Reads the first 8 bytes with the same conversion as each element of getCurrencyArray, but
     * normalizes once instead of twice.
     */
    Currency getCurrency()
    {
        return Currency.of(BooleanBits.asLong((BitConverter.toInt64(this.data, 0))), ObjectConverter.toCurrency(10000, 9)).normalize();
    }

    /**
     * Returns null when there is no data. The code-page lookup is best-effort: an
     * ArgumentException or UnsupportedOperationException from forCodePage leaves encoding null and
     * the 8-bit types fall back to ASCII, while one from normalize keeps the encoding forCodePage
     * returned.
     */
    public String getString(int codepage)
    {
        if ((getData() != null) && (getData().length > 0))
        {
            Encoding2 encoding = null;
            try
            {
                encoding = CodePages.forCodePage(codepage);
                if (!encoding.equals(Encoding2.getDefault())) {
                    encoding = CodePages.normalize(encoding);
                }
            }
            catch (ArgumentException e) {
            } catch (UnsupportedOperationException e) {}

            // we return join of strings if values exists for string types
            if (this.values != null && this.values.size() > 0) {
                return joinValues();
            }

            String result;
            // The cast applies to propertyTag before the mask, which still yields the low 16 bits
            // because truncating to int keeps them.
            switch ((int) this.propertyTag & 0xFFFF)
            {
                case 0x1E:
                case 0x101E:
                    if (encoding != null) {
                        result = encoding.decode(getData());
                    } else {
                        result = Encoding2.getAscii().decode(getData());
                    }
                    break;
                case 0x1F:
                case 0x101F:
                    // For Unicode types, data that ByteChecks.isAsciiOnly accepts is decoded one
                    // byte per character instead of as UTF-16.
                    if (ByteChecks.isAsciiOnly(getData())) {
                        result = Encoding2.getAscii().decode(getData());
                    } else {
                        result = Encoding2.getUnicode().decode(getData());
                    }
                    break;
                default:
                    result = Encoding2.getUnicode().decode(getData());
                    break;
            }
            // Zero characters are trimmed here instead of passing through decodeString, as the
            // overload without a code page does.
            return StringUtil.trim(result, new char[] { '\0' });
        }
        return null;
    }

    DateTime getOleDate()
    {
        if ((this.data == null) || (this.data.length == 0)) {
            throw new InvalidOperationException("The binary data should not be null or empty.");
        }
        double nativeValue = BitConverter.toDouble(this.data, 0);
        return OleDate.fromDouble(nativeValue);
    }

    /**
     * The whole data array is handed to Guid2, not just the first 16 bytes.
     */
    Guid2 getGuid()
    {
        if ((this.data == null) || (this.data.length == 0)) {
            throw new InvalidOperationException("The binary data should not be null or empty.");
        }
        return new Guid2(this.data);
    }

    /**
     * Reads the first 8 bytes; the data type is not checked, so any non-empty data is interpreted
     * as a double.
     */
    public double getDouble()
    {
        if ((this.data == null) || (this.data.length == 0)) {
            throw new InvalidOperationException("The binary data should not be null or empty.");
        }
        double d = BitConverter.toDouble(this.data, 0);
        return d;
    }

    public float getFloat()
    {
        if ((this.data == null) || (this.data.length == 0)) {
            throw new InvalidOperationException("The binary data should not be null or empty.");
        }
        float d = BitConverter.toSingle(this.data, 0);
        return d;
    }


    /**
     * Only types 0x02, 0x03, 0x0B, 0x14, 0x1E, 0x1F and 0x40 are formatted as values; every other
     * type, 0x102 included, prints its bytes through getBytesAsString. Empty data makes the
     * formatted cases throw.
     */
    @Override
    public String toString() {
        switch (getDataType()) {
            case 0x02:
                return ShortFormatter.format(getShort());
            case 0x03:
                return IntFormatter.format(getInt());
            case 0x0B:
                return BooleanFormatter.format(getBoolean());
            case 0x14:
                return LongFormatter.format(getLong());
            case 0x1E:
            case 0x1F:
                return getString();
            case 0x40:
                return getDateTime().toString();
            case 0x102:
                return getBytesAsString();
            default:
                return getBytesAsString();
        }
    }

    /**
     * Types 0x02, 0x03, 0x04, 0x0A and 0x0B report their fixed size regardless of how many bytes
     * are stored; other types report the data length, counting empty data as 1. Null data gives 0.
     */
    int getValueSize() {
        if (getData() != null) {
            switch (getDataType()) {
                case 0x02:
                    return 2;
                case 0x03:
                case 0x04:
                case 0x0A:
                    return 4;
                case 0x0B:
                    return 1;
            }

            return getData().length == 0 ? 1 : getData().length;
        }
        return 0;
    }

    /**
     * Stores only the low 32 bits of value; see setLongValue for the byte layout.
     */
    public static  MapiProperty create(long tag, long value)
    {
        MapiProperty property = new MapiProperty(tag);
        property.setLongValue(value);
        return property;
    }

    /**
     * Example: first 1 and second 2 give 01 00 00 00 00 00 00 02, since the second value is
     * written with its most significant byte first.
     */
    public static MapiProperty createWithPair(long tag, long firstValue, long secondValue)
    {
        MapiProperty property = new MapiProperty(tag);
        property.setLongPair(firstValue, secondValue);
        return property;
    }

    /**
     * Stores the caller's array without copying, unlike the byte-array constructor, so later
     * writes to that array show through.
     */
    public static MapiProperty createBinary(long tag, byte[] value)
    {
        MapiProperty property = new MapiProperty(tag);
        property.data = value;
        return property;
    }

    /**
     * Stores the encoded bytes as they are; no terminator is added and the values list stays
     * empty.
     */
    static MapiProperty createString(long tag, String stringValue, Encoding2 encoding)
    {
        ArgumentGuard.notNull(encoding, StringLookup.decode(new byte[] {}));


        MapiProperty property = new MapiProperty(tag);
        property.data = encoding.encode(stringValue);
        return property;
    }

    /**
     * A duplicate is passed in, so setDateTime's kind change works on a copy and the caller's
     * value is left as it was.
     */
    static MapiProperty createDateTime(long tag, DateTime dateTimeValue)
    {
        MapiProperty property = new MapiProperty(tag);
        property.setDateTime(dateTimeValue.duplicate());
        return property;
    }

    final void setValue(Object value) {
        setValueWithEncoder(value, null);
    }

    /**
     * A null result from the serializer leaves data as it was. Because && binds tighter than ||,
     * results of 8 bytes or less, or for any type other than 0x1102, 0x101E and 0x101F, are copied
     * into data; longer results for those three go to readMultiValue. Example: a 20-byte result
     * for 0x101F is split into values, while 4 bytes for 0x0003 are copied.
     */
    final void setValueWithEncoder(Object value, ValueEncoder encoder) {
       byte[] result = PropertyDescriptor.serialize(this.getDescriptor(), value, encoder);
       if(result == null)
           return;

        if (this.getDataType() != 0x1102 && this.getDataType() != 0x101E && this.getDataType() != 0x101F || result.length <= 8) {
            this.data = new byte[result.length];
            Array.copy(Array.wrap(result), Array.wrap(this.data), result.length);
        }
        else {
            readMultiValue(result);
        }

    }

    /**
     * A null argument is ignored and the previous data is kept; otherwise the array is copied.
     */
    final void setDataCopy(byte[] value) {
        if (value != null) {
            this.data = new byte[value.length];
            Array.copy(Array.wrap(value), Array.wrap(this.data), value.length);
        }
    }

    /**
     * Changes the data type and kind id for all later getters; data and the cached descriptor are
     * left as they are.
     */
    final void setTag(long value) {
        this.propertyTag = value;
    }

    final void setName(String value) {
        this.name = value;
    }

    /**
     * Appends to the lazily created values list; duplicates are kept and a null list is ignored.
     * Data is not updated.
     */
    final void addValues(IList values)
    {
        if (values == null)
        {
            return;
        }
        for (Object value : values)
        {
            getValues().addItem(value);
        }
    }

    final void addValuesGeneric(IGenericList<? extends Object> list)
    {
        if (list == null)
        {
            return;
        }

        for (Object value : list)
        {
            getValues().addItem(value);
        }
    }

    /**
     * Presets the descriptor so getDescriptor does not look one up; the other constructor has
     * already serialized the values from the tag.
     */
    MapiProperty(PidTagPropertyDescriptor descriptorInfo, IGenericList<Object> value)
    {
        this(descriptorInfo.getTag(), value);
        this.descriptor = descriptorInfo;
    }

    /**
     * Writes the low 32 bits little-endian into bytes 0 to 3, then 3 into byte 4; bytes 5 to 7
     * stay zero. Example: 0x1234 gives 34 12 00 00 03 00 00 00.
     */
    final void setLongValue(long value) {
        byte[] b = new byte[8];
        //LSB
        byte b1 = (byte) (value & 0xFF);
        b[0] = b1;
        b1 = (byte) ((value & 0xFF00) >> 8);
        b[1] = b1;
        b1 = (byte) ((value & 0xFF0000) >> 16);
        b[2] = b1;
        b1 = (byte) ((value & 0xFF000000) >> 24);
        b[3] = b1;
        b[4] = 3;
        data = b;
    }

    final void setLongPair(long firstValue, long secondValue) {
        byte[] b = new byte[8];
        //LSB
        b[0] = (byte) (firstValue & 0xFF);
        b[1] = (byte) ((firstValue & 0xFF00) >> 8);
        b[2] = (byte) ((firstValue & 0xFF0000) >> 16);
        b[3] = (byte) ((firstValue & 0xFF000000) >> 24);
        //MSB
        b[4] = (byte) ((secondValue & 0xFF000000) >> 24);
        b[5] = (byte) ((secondValue & 0xFF0000) >> 16);
        b[6] = (byte) ((secondValue & 0xFF00) >> 8);
        b[7] = (byte) (secondValue & 0xFF);
        this.setData(b);
    }

    /**
     * Stores the reference without copying; use setDataCopy when the caller may change the array
     * afterwards.
     */
    final void setData(byte[] value) {
        data = value;
    }

    /**
     * Both branches work on the value after specifyKind with kind 1L. The resulting file time is
     * written little-endian as 8 bytes, the layout getLong reads back.
     */
    final void setDateTime(DateTime value)
    {
        final long dtUnspecified = ((DateTime.specifyKind(value,1L))).getTicks();
        // dates not after 1601-01-01 have no file time and are stored as zero
        long timeInSeconds = dtUnspecified <= 504911232000000000L ? 0 : ((DateTime.specifyKind(value,1L))).toFileTime();

        byte[] b = new byte[8];
        //LSB
        b[0] = (byte) (timeInSeconds & 0xFF);
        b[1] = (byte) ((timeInSeconds & 0xFF00) >> 8);
        b[2] = (byte) ((timeInSeconds & 0xFF0000) >> 16);
        b[3] = (byte) ((timeInSeconds & 0xFF000000) >> 24);
        b[4] = (byte) ((timeInSeconds & 0xFF00000000L) >> 32);
        b[5] = (byte) ((timeInSeconds & 0xFF0000000000L) >> 40);
        b[6] = (byte) ((timeInSeconds & 0xFF000000000000L) >> 48);
        b[7] = (byte) ((timeInSeconds & 0xFF00000000000000L) >> 56);
        this.setData(b);
    }

    //converts date-time value into bytes
     static byte[] toBytes(DateTime date)
    {
        MapiProperty prop = new MapiProperty(0L);
        prop.setDateTime(date.duplicate());

        return prop.getData();
    }

    /**
     * Each byte is formatted with an empty format string and the results are concatenated with no
     * separator; null data gives an empty string.
     */
    private String getBytesAsString()
    {
        if (getData() == null) {
            return "";
        }
        TextBuilder2 sb = new TextBuilder2();

        for (int i = 0; i < getData().length; i++) {
            sb.append(ByteFormatter.format(data[i], ""));

        }
        return sb.toString();
    }

    private static String decodeString(String value)
    {
        // Values StringUtil.isEmpty accepts are returned unchanged without building a buffer.
        if (StringUtil.isEmpty(value))
        {
            return value;
        }
        TextBuilder2 str = new TextBuilder2(value,value.length());
        str.replaceAll("", StringUtil.EMPTY);

        return str.toString();
    }

    /**
     * Appends every value with the same format, then drops the final character of the built text;
     * with no values it returns an empty string.
     */
    private String joinValues() {
        TextBuilder2 sb = new TextBuilder2();
        for (Object value : getValues()) {
            sb.appendFormat(StringLookup.decode(new byte[]{}), value);
        }
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : StringUtil.EMPTY;
    }

    final boolean isVariableLength()
    {
        return isVariableLengthType(getDataType());
    }

     /**
      * Only the listed types count as fixed length; every other code, for example 0x06, 0x1F,
      * 0x102 or any multi-value type, counts as variable length.
      */
     static boolean isVariableLengthType(long dataType)
    {
        switch ((int)dataType)
        {
            case 0x00:
            case 0x01:
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x0A:
            case 0x0B:
            case 0x14:
            case 0x40:
            case 0xFD:
            case 0xFE:
                return false;
            default:
                return true;
        }
    }

    /**
     * Data is copied through the four-argument constructor, while the values list is copied as a
     * new list holding the same item objects. The descriptor is not carried over and is looked up
     * again on first use.
     */
    MapiProperty copy()
    {
        MapiProperty property = new MapiProperty(this.getName(), this.getTag(), this.signedFlag, this.getData());
        if (this.values != null)
        {
            property.values = new ArrayList(this.values);
        }
        return property;
    }

    /**
     * Keeps only the first 4 bytes of value as data, then splits the rest into the values list
     * according to the descriptor's data type. For any other type data is left at those 4 bytes
     * and values is untouched.
     */
    private void readMultiValue(byte[] value)
    {
        this.data = new byte[4];
        //copy index array (first 4 bytes)
        Array.copyRange(Array.wrap(value), 0, Array.wrap(this.getData()), 0, 4);
        ByteArrayOutputStream memory = new ByteArrayOutputStream();
        // Items of 0x101F are decoded as Unicode and those of 0x101E with the platform default
        // encoding.
        final Encoding2 unicodeEncoding = this.getDescriptor().getDataType() == 0x101F ? Encoding2.getUnicode()
                : Encoding2.getDefault();
        switch (this.getDescriptor().getDataType())
        {
            case 0x101E:
                //read rest of the data in 1 byte steps
                for (int i = 4; i < value.length; i++)
                {
                    // Each zero byte ends an item and starts a new buffer; bytes after the last
                    // zero are never added.
                    if ((value[i] & 0xff) != 0)
                    {
                        memory.write(value[i]);
                    }
                    else
                    {
                        this.getValues().addItem(unicodeEncoding.decode(memory.toByteArray()));
                        memory = new ByteArrayOutputStream();
                    }
                }
                break;
            case 0x101F:
                //read rest of the data in 2 byte steps
                for (int i = 4; i < value.length - 1; i+=2)
                {
                    // Walks aligned 2-byte pairs from offset 4; only a 00 00 pair ends an item, so
                    // pairs with a single zero byte stay part of the text.
                    if ((value[i] & 0xff) != 0 || (value[i + 1] & 0xff) != 0)
                    {
                        memory.write(value[i]);
                        memory.write(value[i+1]);
                    }
                    else
                    {
                        this.getValues().addItem(
                                unicodeEncoding.decode(memory.toByteArray()));
                        memory = new ByteArrayOutputStream();
                    }
                }
                break;
            case 0x1102: {
                BinaryReader reader = new BinaryReader(
                        new MemoryStream(value));
                try {
                    // Replaces the 4-byte header with a copy of the first 8 bytes, then reads int
                    // length prefixes followed by that many bytes, adding each chunk to values.
                    this.setDataCopy(reader.readBytes(8));
                    while (reader.remaining() >= 0) {
                        int length = reader.readInt();
                        byte[] data = reader.readBytes(length);
                        getValues().addItem(data);
                    }
                } finally {
                    // Disposed in the finally block so the reader is released even when a read
                    // throws partway through the data.
                    if (reader != null)
                        reader.dispose();
                }
            }
            break;
            default:
                break;
        }
    }

}
