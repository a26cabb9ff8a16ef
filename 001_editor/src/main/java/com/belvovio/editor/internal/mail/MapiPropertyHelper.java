/*
 * Static byte and string helpers for a mail property layer: a table-driven byte transform, 24-byte
 * header packing, array joining, 16-bit checksum folding, rule evaluation against folder data and
 * conversion of property collections. Every rule evaluator turns its operator string into a
 * position in comparisonOperators and switches on that position, so the order of that table is
 * shared by all of them. matchesFolder walks a MessageNode tree, calls matchesRule at the leaves,
 * and matchesRule hands off to the string and long evaluators. serializeList and parseList read
 * and write the same count-plus-offset-table list layout, and parseProperty builds on parseList.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.internal.xml.MessageNode;
import com.belvovio.editor.internal.c.a.e.internal.xml.QueryProperty;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization.BooleanConverter;
import com.belvovio.editor.internal.globalization.LongUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.mapping.HeaderMapping;
import com.belvovio.editor.internal.c.a.e.internal.mapping.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.collections2.IList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class MapiPropertyHelper
{
    // ---- Shared static tables ---------------------------------------------------

    private static final byte[] substitutionTable = {};

    /**
     * indexOf gives a token's position, and every evaluator switches on that position: 2, 5, 6, 7,
     * 8 and 9 are "=", "!=", "<", ">=", ">" and "<=". Inserting or reordering entries silently
     * changes the meaning of every switch in this class.
     */
    private static final HeaderMapping comparisonOperators =
            new HeaderMapping(
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "=",
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "!=",
                    "<", ">=", ">", "<=", StringDecoder.decode(new byte[]{}), "",
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})
            );

    // ---- Simple static helpers --------------------------------------------------

    public static void applyStreamCipher(byte[] buffer, long keySeed)
    {
        // A null buffer is rejected here, unlike applySubstitution, which returns quietly on null.
        Guards.requireNonNull(buffer, StringDecoder.decode(new byte[]{}));
        int i = 0;
        int len = buffer.length;
        // Only the low 32 bits of the seed count, XORed with themselves shifted right 16. For
        // example, seed 0x00010002 gives 0x00010002 ^ 0x0001 = 0x00010003, so the first byte uses
        // low key byte 0x03 and high key byte 0x00.
        int key = (int) ((keySeed & 0xFFFFFFFFL) ^ ((keySeed & 0xFFFFFFFFL) >> 16));
        while (--len >= 0)
        {
            // Each byte goes through four steps: add the low key byte, look up segment 0 and add
            // the high key byte, look up segment 256 and subtract the high byte, then look up
            // segment 512 and subtract the low byte. The byte casts keep every intermediate in
            // 0..255.
            byte temp = (byte) ((buffer[i] & 0xFF) + ((byte) (key & 0xFFFF) & 0xFF));
            byte temp2 = (byte) ((substitutionTable[temp & 0xFF] & 0xFF) + ((byte) ((key & 0xFFFF) >> 8) & 0xFF));
            temp2 = (byte) ((substitutionTable[(temp2 & 0xFF) + 256] & 0xFF) - ((byte) ((key & 0xFFFF) >> 8) & 0xFF));
            buffer[i] = (byte) ((substitutionTable[(temp2 & 0xFF) + 512] & 0xFF) - ((byte) (key & 0xFFFF) & 0xFF));
            i++;
            // The key keeps only 16 bits and advances by one per byte, so each byte position uses
            // a different key. After the first byte of the example above, the key becomes 0x0004.
            key = (key & 0xFFFF) + 1;
        }
    }

    public static void applySubstitution(byte[] buffer, boolean encode)
    {
        if (buffer == null)
            return;
        int step = 8;
        // Bytes are processed eight at a time up to the largest multiple of eight. With 19 bytes,
        // bulkEnd is 16 and the tail loop handles indexes 16 to 18.
        int bulkEnd = (buffer.length / step) * step;
        // Encoding reads segment 0 and decoding reads segment 512, so the two directions invert
        // each other only if those segments are inverse tables.
        int base = encode ? 0 : 512;
        for (int k = 0; k < bulkEnd; k += step)
        {
            buffer[k] = substitutionTable[(buffer[k] & 0xFF) + base];
            buffer[k + 1] = substitutionTable[(buffer[k + 1] & 0xFF) + base];
            buffer[k + 2] = substitutionTable[(buffer[k + 2] & 0xFF) + base];
            buffer[k + 3] = substitutionTable[(buffer[k + 3] & 0xFF) + base];
            buffer[k + 4] = substitutionTable[(buffer[k + 4] & 0xFF) + base];
            buffer[k + 5] = substitutionTable[(buffer[k + 5] & 0xFF) + base];
            buffer[k + 6] = substitutionTable[(buffer[k + 6] & 0xFF) + base];
            buffer[k + 7] = substitutionTable[(buffer[k + 7] & 0xFF) + base];
        }
        for (int k = 0; k < buffer.length % step; k++)
            buffer[k + bulkEnd] = substitutionTable[(buffer[k + bulkEnd] & 0xFF) + base];
    }

    public static long readTrailerValue(byte[] mapiHeader)
    {
        // Reads back the unsigned 32-bit value that buildHeader stores at offset 20.
        return BitConverter.toUInt32(mapiHeader, 20);
    }

    public static byte[] buildHeader(PackedKey key, byte[] text)
    {
        // Layout of the 24-byte result: bytes 0 to 3 stay zero, text starts at offset 4, and the
        // key fills bytes 20 to 23.
        byte[] str = new byte[24];
        // The text must be at most 16 bytes to end before offset 20. Up to 20 bytes, the key copy
        // that follows overwrites its tail; anything longer exceeds the array.
        ArrayCopier.copy(Array.fromBytes(text), 0, Array.fromBytes(str), (int) 4L, (int) text.length);
        ArrayCopier.copy(Array.fromBytes(BitConverter.getBytesUInt32(key.getKey())), (int) 0L,
                Array.fromBytes(str), (int) 20L, (int) 4L);
        return str;
    }

    public static String buildHeaderText(PackedKey key, byte[] text)
    {
        return Base64Codec.toBase64String(buildHeader(key, text));
    }

    public static long combineShorts(int v1, int v2)
    {
        // Packs two 16-bit values into one 32-bit value with v1 in the high half, for example
        // 0x1234 and 0xABCD give 0x1234ABCD.
        return ((v1 & 0xFFFF) << 16) | (v2 & 0xFFFF);
    }

    public static byte[] concatAll(byte[]... arrays)
    {
        // A first pass sizes the output. Null and empty arrays are skipped in both passes, so the
        // result is never null, and all-null input yields an empty array.
        int total = 0;
        for (byte[] a : arrays)
            if (a != null && a.length != 0)
                total += a.length;
        byte[] out = new byte[total];
        int pos = 0;
        for (byte[] a : arrays)
        {
            if (a == null || a.length == 0)
                continue;
            ArrayCopier.copy(Array.fromBytes(a), 0, Array.fromBytes(out), (int) pos, (int) a.length);
            pos += a.length;
        }
        return out;
    }

    public static byte[] concat(byte[] a, byte[] b)
    {
        // When one side is null the other array itself is returned, not a copy, and two nulls give
        // null. Callers that modify the result may therefore change an input.
        if (a == null)
            return b;
        if (b == null)
            return a;
        byte[] out = new byte[a.length + b.length];
        ArrayCopier.copy(Array.fromBytes(a), 0, Array.fromBytes(out), (int) 0L, (int) a.length);
        ArrayCopier.copy(Array.fromBytes(b), 0, Array.fromBytes(out), (int) a.length, (int) b.length);
        return out;
    }

    public static byte[] concat(byte[] a, byte[] b, byte[] c)
    {
        // Each null argument is dropped by falling back to the two-argument form, so its sharing
        // and null rules apply here too.
        if (a == null) return concat(b, c);
        if (b == null) return concat(a, c);
        if (c == null) return concat(a, b);
        byte[] out = new byte[a.length + b.length + c.length];
        ArrayCopier.copy(Array.fromBytes(a), 0, Array.fromBytes(out), (int) 0L, (int) a.length);
        ArrayCopier.copy(Array.fromBytes(b), 0, Array.fromBytes(out), (int) a.length, (int) b.length);
        ArrayCopier.copy(Array.fromBytes(c), 0, Array.fromBytes(out), (int) (a.length + b.length),
                (int) c.length);
        return out;
    }

    public static int foldChecksum(long a, long b)
    {
        long v = a ^ b;
        // XORs the inputs and then XORs bits 16 to 31 of the result into bits 0 to 15; bits above
        // 31 are ignored. For example, 0x00050003 ^ 0x00010001 = 0x00040002, which folds to 0x0004
        // ^ 0x0002 = 0x0006.
        return ((int) (v >> 16) & 0xFFFF) ^ ((int) v & 0xFFFF);
    }

    public static int foldChecksum(long seed, SectorRef ref)
    {
        // Folds the seed against the reference's raw value, using the same rule as the two-long
        // form.
        return foldChecksum(seed, ref.getRaw());
    }

    /**
     * Drops the leading {@code bytesToRemove} bytes of {@code data}.
     */
    private static byte[] trimPrefix(byte[] data, int bytesToRemove)
    {
        if (data == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        // The same array comes back unchanged, not shortened to empty, when nothing is to be
        // removed or the data is no longer than the prefix. For example, removing 4 bytes from 3
        // bytes returns the 3 bytes as they are.
        if (bytesToRemove == 0 || data.length <= bytesToRemove)
            return data;
        byte[] b = new byte[data.length - bytesToRemove];
        ArrayCopier.copy(Array.fromBytes(data), (int) bytesToRemove, Array.fromBytes(b), (int) 0L,
                (int) b.length);
        return b;
    }

    public static long computeHash(byte[] value)
    {
        // A new hasher, created with both arguments zero, is built on every call, so no hashing
        // state carries over between calls.
        return HashFactory.create(0L, 0L).hash(value);
    }

    /**
     * Strips a leading prefix from {@code data}: two bytes when {@code dataType} is 1 and the first byte is 1,
     * otherwise four bytes when the data starts with a 16-bit value of 1. Returns null for null input.
     */
    public static byte[] stripHeader(byte[] data, int dataType)
    {
        if (data != null && data.length > 0)
            switch (dataType)
            {
                case 1:
                    // The type-1 path checks only the first byte. A two-byte input such as {1, 5}
                    // comes back whole, because trimPrefix does not shorten data that is no longer
                    // than the prefix.
                    return data[0] == 1 ? trimPrefix(data, 2) : data;
                default:
                    // Requiring more than two bytes keeps the 16-bit read in bounds. A three-byte
                    // match still comes back whole through trimPrefix's length rule.
                    return (data.length > 2 && BitConverter.toInt16(data, 0) == 1)
                            ? trimPrefix(data, 4)
                            : data;
            }
        // Reached only for null or empty input: an empty array is returned as the same instance
        // and null stays null.
        return (data != null && data.length == 0) ? data : null;
    }

    /**
     * String comparison with an operator selected at runtime. Throws ArgumentNullException if {@code op} is
     * null/empty and NotSupportedException if the operator is unknown.
     */
    public static boolean evaluateStringCondition(String text, String op, String ruleValue, boolean caseInsensitive)
    {
        if (StringHelper.isNullOrEmpty(op))
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        // Any operator not handled below, including one missing from the table, falls through to
        // NotSupportedException.
        switch (comparisonOperators.indexOf(op))
        {
            case 0:
                // With null or empty text, the containment test at position 0 is false, while its
                // negation at position 3 is true.
                if (StringHelper.isNullOrEmpty(text))
                    return false;
                // The caseInsensitive path uses the indexOf overload with comparison argument 5.
                // The other path calls plain contains.
                return caseInsensitive
                        ? StringHelper.indexOf(text, ruleValue, (short) 5) >= 0
                        : StringHelper.contains(text, ruleValue);
            case 2:
                return StringHelper.compare(text, ruleValue, caseInsensitive) == 0;
            case 3:
                if (StringHelper.isNullOrEmpty(text))
                    return true;
                return caseInsensitive
                        ? StringHelper.indexOf(text, ruleValue, (short) 5) < 0
                        : !StringHelper.contains(text, ruleValue);
            case 1:
                // Positions 1 and 4 test only whether text equals the empty string, and ruleValue
                // is ignored.
                return StringHelper.areEqual(text, StringHelper.EMPTY);
            case 4:
                return !StringHelper.areEqual(text, StringHelper.EMPTY);
            case 5:
                return StringHelper.compare(text, ruleValue, caseInsensitive) != 0;
        }
        throw new NotSupportedException(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{op}));
    }

    /**
     * Bitmask comparison: {@code (flags & mask) == mask} for equal-checks, {@code != mask} for not-equal-checks.
     */
    public static boolean evaluateFlagCondition(long flags, String op, long mask, String ruleValue)
    {
        if (StringHelper.isNullOrEmpty(op))
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        // ruleValue is lower-cased and must match one of two fixed words, checked before the
        // operator, so a bad value fails even with a valid operator.
        if (!StringDecoder.decode(new byte[]{}).equals(StringHelper.toLower(ruleValue)) &&
                !StringDecoder.decode(new byte[]{}).equals(StringHelper.toLower(ruleValue)))
            throw new NotSupportedException(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{ruleValue}));

        // Only "=" is accepted. For flags 0b1011 and mask 0b0011, flags & mask is 0b0011, which
        // equals the mask, so the first word yields true and the second yields false.
        switch (comparisonOperators.indexOf(op))
        {
            case 2:
                if (StringDecoder.decode(new byte[]{}).equals(StringHelper.toLower(ruleValue)))
                    return ((flags & mask) == mask);
                if (StringDecoder.decode(new byte[]{}).equals(StringHelper.toLower(ruleValue)))
                    return ((flags & mask) != mask);
                return false;
        }
        throw new NotSupportedException(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{op}));
    }

    /**
     * Long numeric comparison with an operator selected at runtime.
     */
    public static boolean evaluateLongCondition(long value, String op, long ruleValue)
    {
        if (StringHelper.isNullOrEmpty(op))
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        // For example, value 5 with "<=" finds position 9 and returns true for ruleValue 5.
        // Positions outside 2 and 5 to 9 throw.
        switch (comparisonOperators.indexOf(op))
        {
            case 5:
                return value != ruleValue;
            case 2:
                return value == ruleValue;
            case 6:
                return value < ruleValue;
            case 7:
                return value >= ruleValue;
            case 8:
                return value > ruleValue;
            case 9:
                return value <= ruleValue;
        }
        throw new NotSupportedException(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{op}));
    }

    /**
     * Returns a text for the listed property types and an empty string for all others.
     */
    public static String describeProperty(long id)
    {
        // Only the low 16 bits select the case, so 0x0037001F is treated as 31 and formatted,
        // while any type not listed yields the empty string.
        switch ((int) ((id & 0xFFFFL)))
        {
            case 4098:
            case 4102:
            case 4103:
            case 4116:
            case 4126:
            case 4160:
            case 4099:
            case 4100:
            case 4101:
            case 4168:
            case 13:
            case 30:
            case 31:
            case 72:
            case 258:
                return LongFormatter.formatNumber(id);
        }
        return StringHelper.EMPTY;
    }

    // ---- MessageNode-tree matchers ----------------------------------------------

    static boolean matchesFolder(MessageNode root, FolderInfo comparer)
    {
        // A null comparer never matches. A node without properties, or without a group key and a
        // property key, also gives false.
        if (comparer == null)
            return false;
        boolean result = false;
        if (root.getProperties() != null)
        {
            if (root.getProperties().get(Constants.groupKey) != null)
            {
                String op = root.getProperties().get(Constants.groupKey).getValue();
                switch (comparisonOperators.indexOf(op))
                {
                    // Position 11 is an any-of group that stops at the first matching child.
                    // Position 10 is an all-of group that stops at the first miss. A group with no
                    // children, or with an unrecognized group operator, leaves the result false.
                    case 11:
                        for (MessageNode node : root.getChildren())
                        {
                            result = matchesFolder(node, comparer);
                            if (result)
                                break;
                        }
                        break;
                    case 10:
                        for (MessageNode node : root.getChildren())
                        {
                            result = matchesFolder(node, comparer);
                            if (!result)
                                break;
                        }
                        break;
                }
            }
            else if (root.getProperties().get(Constants.propertyKey) != null)
            {
                // Nodes without a group key but with a property key are leaves and are tested
                // directly against the folder.
                result = matchesRule(root, comparer);
            }
        }
        return result;
    }

    private static boolean matchesRule(MessageNode root, FolderInfo comparer)
    {
        if (root.getProperties() == null)
            return false;

        // Here op holds the value under propertyKey and chooses which folder attribute to test,
        // value holds the comparison operator, and title2 holds the operand. getRuleString throws
        // if any of the three keys is absent, so only ignoreCase is optional.
        String op = getRuleString(root, Constants.propertyKey);
        String value = getRuleString(root, Constants.operatorKey);
        String title2 = getRuleString(root, Constants.valueKey);
        boolean ignoreCase = false;
        if (root.getProperties().get(Constants.ignoreCaseKey) != null)
            ignoreCase = BooleanConverter.parseBoolean(root.getProperties().get(Constants.ignoreCaseKey).getValue());

        // Empty selector or operator strings make the rule fail quietly rather than throw.
        if (StringHelper.isNullOrEmpty(op) || StringHelper.isNullOrEmpty(value))
            return false;

        switch (comparisonOperators.indexOf(op))
        {
            case 12:
                return evaluateStringCondition(comparer.getContainerClass(), value, title2, ignoreCase);
            case 13:
                return evaluateStringCondition(comparer.getDisplayName(), value, title2, ignoreCase);
            case 14:
            {
                long[] n = {0};
                // The parse result goes into n[0]; the call's return value is ignored. A negative
                // operand makes the rule false without calling the comparison.
                LongUtils.tryParse(title2, n);
                long number = n[0];
                return number >= 0L && evaluateLongCondition(comparer.getUnreadCount(), value, number);
            }
            case 15:
            {
                long[] n = {0};
                LongUtils.tryParse(title2, n);
                long number = n[0];
                return number >= 0L && evaluateLongCondition(comparer.getTotalCount(), value, number);
            }
            case 16:
                // Only "=" is supported for the two boolean folder attributes, and the lower-cased
                // operand must match one of the fixed words compared below. Any other operator
                // throws.
                switch (comparisonOperators.indexOf(value))
                {
                    case 2:
                        return (StringDecoder.decode(new byte[]{}).equals(StringHelper.toLower(title2))
                                && comparer.hasSubFolders())
                                || (StringDecoder.decode(new byte[]{}).equals(StringHelper.toLower(title2))
                                && !comparer.hasSubFolders());
                }
                throw new NotSupportedException(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{value}));
            case 17:
                switch (comparisonOperators.indexOf(value))
                {
                    case 2:
                        return (StringDecoder.decode(new byte[]{}).equals(StringHelper.toLower(title2))
                                && !comparer.isSpecialFolder())
                                || StringDecoder.decode(new byte[]{}).equals(StringHelper.toLower(title2));
                }
                throw new NotSupportedException(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{value}));
        }
        throw new NotSupportedException(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{op}));
    }

    private static String getRuleString(MessageNode root, String key)
    {
        QueryProperty qp = root.getProperties().get(key);
        // A missing key throws, but a present property whose value is null is returned as null.
        if (qp == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        return qp.getValue();
    }

    // ---- Property-collection / message-building helpers -------------------------

    public static void convertProperties(MapiPropertyCollection propCollection, long srcCodepage, long destCodepage, int oletoid)
    {
        // lh is the locale encoding used to decode existing values. srcEnc is chosen by the source
        // value, ANSI when it is 31 and Unicode otherwise, and is used to re-encode them.
        TextEncoding lh = LocaleHelper.getEncoding(oletoid);
        TextEncoding srcEnc = (srcCodepage & 0xFFFFFFFFL) == 31L ? TextEncoding.getAnsi() : TextEncoding.getUnicode();

        List<Long> toDel = new List<Long>();
        List<MapiProperty> toAdd = new List<MapiProperty>();

        // The loop walks a copy of the list because setProperty is called inside it. Other
        // removals and additions are collected and applied after the loop.
        for (MapiProperty prop : new List<MapiProperty>(propCollection.getPropertyList()))
        {
            MapiObjectProperty op = TypeConverter.tryCast(prop, MapiObjectProperty.class);
            if (op != null)
            {
                MapiMessage embeddedMessage = op.getEmbeddedMessage();
                if (embeddedMessage != null)
                {
                    // Object properties holding an embedded message are replaced with one built
                    // from that message's object data. All object properties skip the codepage
                    // handling below.
                    propCollection.setProperty(prop.getTag(), new MapiObjectProperty(embeddedMessage.getObjectData()));
                }
                continue;
            }

            // A property whose low tag byte already equals the destination value is left as it is.
            if ((prop.getTag() & 0xFFL) == (destCodepage & 0xFFFFFFFFL))
            {
                continue;
            }

            // The low tag byte is replaced with the destination value, so tag 0x0037001E with
            // destination 0x1F becomes 0x0037001F.
            long newId = (prop.getTag() & 0xFFFFFF00L);
            newId |= destCodepage & 0xFFFFFFFFL;

            // Data types 4126 and 4127 are only retagged, and their data is not re-encoded.
            if (prop.getDataType() == 4126 || prop.getDataType() == 4127)
            {
                toDel.addItem(prop.getTag());
                prop.setTag(newId);
                toAdd.addItem(prop);
            }
            else if (prop.getDataType() == (srcCodepage & 0xFFFFFFFFL))
            {
                toDel.addItem(prop.getTag());
                // A matching property with empty data is removed and not re-added, so it
                // disappears from the collection.
                if (prop.getData() != null && prop.getData().length != 0)
                {
                    // Convert the property value codepage to match the new one.
                    String text = lh.getString(prop.getData());
                    prop.setData(srcEnc.getBytes(text));
                    prop.setTag(newId);
                    toAdd.addItem(prop);
                }
            }
        }

        // All removals run before the additions, so a re-added property whose new tag equals
        // another removed tag survives.
        for (Long key : toDel)
            propCollection.removeProperty(key);
        for (MapiProperty p : toAdd)
            propCollection.setProperty(p.getTag(), p);

        // The flag property gets one of two bits set according to the source value. With source
        // 31, flags 0x40001 becomes 0x20001; otherwise 0x20001 becomes 0x40001.
        if (propCollection.hasProperty(873267203L))
        {
            long flags = propCollection.getProperty(873267203L).getLong();
            if ((srcCodepage & 0xFFFFFFFFL) == 31L)
            {
                flags = (flags & (~0x40000L)) | 0x20000L;
            }
            else
            {
                flags = (flags & (~0x20000L)) | 0x40000L;
            }
            propCollection.removeProperty(873267203L);
            propCollection.setProperty(873267203L, MapiProperty.create(873267203L, flags));
        }
    }

    public static boolean evaluateDateCondition(DateTime ftick, String op, DateTime testTime, int dateType)
    {
        if (StringHelper.isNullOrEmpty(op))
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        // The value is converted to local time. When dateType is 0 it is replaced by a date-only
        // value built from ftick's own year, month and day.
        DateTime val = ftick.toLocalTime();
        if (dateType == 0)
        {
            val = new DateTime(ftick.getYear(), ftick.getMonth(), ftick.getDay());
        }
        // Only "=", "!=", "<", ">=", ">" and "<=" are supported; any other operator throws.
        switch (comparisonOperators.indexOf(op))
        {
            case 2:
                return DateTime.isEqual(val, testTime);
            case 5:
                return DateTime.isNotEqual(val, testTime);
            case 6:
                return DateTime.isLess(val, testTime);
            case 7:
                return DateTime.isGreaterOrEqual(val, testTime);
            case 8:
                return DateTime.isGreater(val, testTime);
            case 9:
                return DateTime.isLessOrEqual(val, testTime);
        }
        throw new NotSupportedException(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{op}));
    }

    public static MapiPropertyCollection createPropertyCollection(String msgClass, boolean replyByDelivery, String body)
    {
        MapiPropertyCollection mpc = new MapiPropertyCollection();
        // The class string is stored as Unicode bytes under its tag, followed by two integer
        // properties set to zero and a flag built from replyByDelivery.
        byte[] stringValueMax = TextEncoding.getUnicode().getBytes(msgClass);
        mpc.addPropertyById(805371935L, new MapiProperty(805371935L, stringValueMax));
        mpc.addPropertyById(906100739L, MapiProperty.create(906100739L, 0L));
        mpc.addPropertyById(906166275L, MapiProperty.create(906166275L, 0L));

        mpc.addPropertyById(906625035L, MapiProperty.create(906625035L, Base64Codec.toLong((Boolean) replyByDelivery)));

        // The body property is added only when body is non-empty, so a null or empty body leaves
        // it out entirely.
        if (!StringHelper.isNullOrEmpty(body))
            mpc.addPropertyById(907214879L, new MapiProperty(907214879L, TextEncoding.getUnicode().getBytes(body)));
        return mpc;
    }

    public static MapiPropertyCollection copyMessageProperties(MapiMessage message)
    {
        MapiPropertyCollection propColl = new MapiPropertyCollection();
        // The two properties are ensured before the loop, so they are present in the property list
        // it walks.
        if (message.getSubject() == null)
            message.ensureProperty(3604511L);
        if (message.getConversationTopic() == null)
            message.ensureProperty(7340063L);
        for (MapiProperty copyProp : (IGenericCollection<MapiProperty>) message.getProperties()
                .getPropertyList())
        {
            // Tag 269025538 is left out whenever 269680898 is present, and properties without data
            // are never copied.
            if (copyProp.getTag() == 269025538L && message.getProperties().hasProperty(269680898L))
                continue;
            if (copyProp.getData() == null)
                continue;
            // For tag 3604511 the data is passed through concat with a leading array, so the copy
            // gets a new array instead of sharing the source's data.
            MapiProperty newProp = new MapiProperty(
                    copyProp.getTag(),
                    copyProp.getTag() == 3604511L ? concat(new byte[]{},
                            message.getProperties().getProperty(3604511L).getData()) : copyProp.getData());
            newProp.setDescriptor(copyProp.getDescriptor());
            if (newProp.isNamed())
            {
                MapiNamedProperty targetNamedProp = null;
                MapiNamedProperty[] namedPropArr = {null};
                // tryGetNamedProperty fills namedPropArr[0] on success. Named properties it cannot
                // resolve are dropped from the copy.
                if (message.tryGetNamedProperty(newProp, namedPropArr))
                {
                    targetNamedProp = namedPropArr[0];
                }
                if (targetNamedProp != null)
                {
                    // An empty named value is replaced with a single zero byte before it is added.
                    if (targetNamedProp.getData().length == 0)
                        targetNamedProp.setRawData(new byte[1]);
                    propColl.addPropertyById(targetNamedProp.getTag(), targetNamedProp);
                }
            }
            else
            {
                propColl.addPropertyById(newProp.getTag(), newProp);
            }
        }

        // The size property is added only when missing, as the message size plus 4.
        if (!propColl.hasProperty(235405315L))
            propColl.addPropertyById(235405315L, MapiProperty.create(235405315L, (message.getSize() + 4)));
        return propColl;
    }

    public static int computeStreamSize(MapiPropertyCollection propColl)
    {
        // Each property costs 8 bytes on top of a 20-byte base. size2 starts at 2 and grows once
        // for every property whose data is non-empty and of a type other than 10, 11, 2, 3 or 4;
        // only those also add their data length.
        long size = 20L + 8 * propColl.size();
        int size2 = 2;
        for (MapiProperty prop : (IGenericCollection<MapiProperty>) propColl.getPropertyList())
        {
            if (prop.getData() == null || prop.getData().length == 0)
                continue;
            switch (prop.getDataType())
            {
                case 10:
                case 11:
                case 2:
                case 3:
                case 4:
                    break;
                default:
                    size += prop.getData().length;
                    size2++;
                    break;
            }
        }
        // For example, three properties where only one has 10 bytes of variable data give 20 + 24
        // + 10 = 54, then size2 = 3 adds 4 + 4 * 2, for a total of 66.
        size += 4 + (size2 + 1) * 2;
        return (int) size;
    }

    static MapiProperty parseProperty(long id, byte[] data)
    {
        // The list type comes from the low 16 bits of the id.
        int dataType = (int) ((id & 0xFFFFL));

        if (data == null)
            return null;

        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList value;
        try
        {
            // Any failure while parsing, such as a count or offset past the data, falls back to a
            // property holding the raw bytes as one list entry, with raw data set to the 4-byte
            // length.
            value = parseList(data, dataType);
        }
        catch (Throwable e)
        {
            List<byte[]> v = new List<byte[]>();
            v.add(data);
            MapiProperty prop = new MapiProperty(id, (IGenericList) v);
            prop.setRawData(BitConverter.getBytesInt32(data.length));
            return prop;
        }

        // A null or empty parse result yields null. This also covers data types parseList does not
        // handle.
        if (value == null || value.size() == 0)
            return null;

        MapiProperty property = new MapiProperty(id, value);

        byte[] index = null;

        // Type 4354 builds an index of 8 bytes per entry: the entry's length in the first four
        // bytes and zeros in the rest.
        if (dataType == 4354)
        {
            for (Object obj : value)
            {
                byte[] bytea = (byte[]) obj;
                byte[] indexedData2 = new byte[8];
                ArrayCopier.copy(Array.fromBytes(BitConverter.getBytesInt32(bytea.length)), 0,
                        Array.fromBytes(indexedData2), 0, 4);
                index = concat(index, indexedData2);
            }
        }
        else if (dataType == 4127 || dataType == 4126)
        {
            // String lists index 4 bytes per entry: the byte length of the string with a trailing
            // NUL in the list's encoding, Unicode for 4127 and ANSI for 4126. Other types leave
            // the index null.
            for (String it : (IGenericList<String>) value)
            {
                byte[] bytes = null;
                if (dataType == 4127)
                {
                    bytes = TextEncoding.getUnicode()
                            .getBytes(StringHelper.concat(new Object[]{it, Character.valueOf('\0')}));
                }
                else
                {
                    bytes = TextEncoding.getAnsi()
                            .getBytes(StringHelper.concat(new Object[]{it, Character.valueOf('\0')}));
                }
                index = concat(index, BitConverter.getBytesInt32(bytes.length));
            }
        }

        byte[] indexedData2 = index;
        property.setRawData(indexedData2);

        return property;
    }

    static byte[] serializeList(IList data, int dataType)
    {
        MemoryStream ms = new MemoryStream();
        try
        {
            BinaryWriter writer = new BinaryWriter(ms);

            // Layout: the item count, then one offset per item, then the item bytes back to back.
            // The first offset is 4 + 4 * count, the size of the count and the offset table.
            writer.writeInt32(data.size());

            int currOffset = 4 + data.size() * 4;

            writer.writeInt32(currOffset);
            byte[] bytes = null;
            for (int i = 0; i < data.size(); i++)
            {
                switch (dataType)
                {
                    case 4354:
                        // For example, byte arrays of 3 and 5 bytes give count 2, offsets 12 and
                        // 15, and 8 data bytes, 20 bytes in all. Offsets are written for every
                        // item except the last, which gives exactly count offsets.
                        bytes = concat(bytes, (byte[]) (byte[]) data.get_Item(i));
                        currOffset += Array.fromBytes((byte[]) (byte[]) data.get_Item(i))
                                .getLength();
                        break;

                    case 4126:
                        bytes = concat(bytes, TextEncoding.getAnsi()
                                .getBytes((String) data.get_Item(i)));
                        // For ANSI strings the offset advances by the string's char count. For
                        // Unicode, below, it advances by the encoded byte length.
                        currOffset += ((String) data.get_Item(i)).length();
                        break;

                    case 4127:
                        bytes = concat(bytes, TextEncoding.getUnicode()
                                .getBytes(((String) data.get_Item(i))));
                        currOffset += TextEncoding.getUnicode().getBytes((String) data.get_Item(i)).length;
                        break;
                }
                if (i != data.size() - 1)
                    writer.writeInt32(currOffset);
            }

            // When no bytes were gathered, for an empty list or an unsupported type, null is
            // returned even though the count and first offset were already written.
            if (bytes != null)
            {
                writer.write(bytes);
                writer.flush();

                return ms.toArray();
            }
            else
                return null;
        }
        finally
        {
            // The stream is disposed on every path, including the null return.
            if (ms != null)
                ms.dispose();
        }
    }

    /**
     * Reverses serializeList's layout: it reads the count and offset table, then cuts each item
     * from its offset to the next offset, with the last item running to the end of the data. The
     * 20-byte example from serializeList yields bytes 12 to 14 and 15 to 19. Only types 4126, 4127
     * and 4354 get a list. A truncated offset table returns the still-empty list early, or null
     * for other types. Bad offsets make the copy throw, which parseProperty catches.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList<Object> parseList(byte[] data,
                                                                                                                 int dataType)
    {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList<Object> returnValue = null;
        switch (dataType)
        {
            case 4126:

            case 4127:
                returnValue = new List<Object>();
                break;

            case 4354:
                returnValue = new List<Object>();
                break;
        }

        long numItems = BitConverter.toUInt32(data, 0);
        long[] offsets = new long[(int) ((numItems & 0xFFFFFFFFL))];
        for (int i = 0; i < (numItems & 0xFFFFFFFFL); i++)
        {
            if (4 + 4 * i >= data.length)
                return (com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList<Object>) returnValue;
            offsets[i] = BitConverter.toUInt32(data, 4 + 4 * i);
        }
        if (returnValue == null)
            return null;

        for (int i = 0; i < (numItems & 0xFFFFFFFFL); i++)
        {
            long nextOffset = 0;

            if (i == (numItems & 0xFFFFFFFFL) - 1)
                nextOffset = Array.fromBytes(data)
                        .getLength();
            else
                nextOffset = offsets[i + 1] & 0xFFFFFFFFL;

            long rFragDataLen = 0L;
            rFragDataLen = nextOffset - (offsets[i] & 0xFFFFFFFFL);

            byte[] rFragData = new byte[(int) ((rFragDataLen & 0xFFFFFFFFL))];
            ArrayCopier.copy(Array.fromBytes(data), (int) (offsets[i] & 0xFFFFFFFFL),
                    Array.fromBytes(rFragData), (int) 0, (int) (rFragDataLen & 0xFFFFFFFFL));

            switch (dataType)
            {
                case 4354:
                    returnValue.addItem((Object) rFragData);
                    break;

                case 4126:
                    returnValue.addItem((Object) TextEncoding.getAnsi()
                            .getString(rFragData));
                    break;

                case 4127:
                    returnValue.addItem((Object) TextEncoding.getUnicode()
                            .getString(rFragData));
                    break;
            }
        }

        return (com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList<Object>) returnValue;
    }
}
