/*
 * Exposes values held in the inherited PropertyStore under fixed numeric tag ids as typed
 * properties. Each accessor pair fixes one tag id and one value shape (string, rational, rational
 * array, raw bytes, masked 16-bit int, int, long or int array) and delegates to the matching store
 * helper. Whole groups of entries are read and replaced through getItemsByType and setItems, keyed
 * -1 for the full set and 0, 1 and 2 for the groups the three-array constructor takes. The bytes
 * under tag 37500 are decoded on demand by getEntries through LoaderChain, and the result is
 * cached until setEntriesData stores new bytes. Tags whose width varies go through getLongValue
 * and setLongValue, which choose between short-array and unsigned-int-array tag values.
 */
package com.belvovio.editor.internal.c.a.i.internal.exif;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.formatsniff.LoaderChain;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.tiff4.Rational2;
import com.belvovio.editor.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.tiff4.UnsignedRational;
import com.belvovio.editor.internal.tiff.value.ArrayTag;
import com.belvovio.editor.internal.tiff.value.ShortArrayTagValue;
import com.belvovio.editor.internal.tiff.value.UndefinedTagValue;
import com.belvovio.editor.internal.tiff.value.UnsignedIntArrayTag;

/**
 * Represents the image file directory item.
 */
public class ImageFileDirectory extends PropertyStore {
    /**
     * True while entries2 does not reflect the bytes under tag 37500. It starts true so the first
     * getEntries call decodes, is cleared after a decode, and is set again by setEntriesData.
     */
    private boolean autoParse = true;
    /**
     * Decoded entries cached by getEntries. It stays null until a decode runs, and it is left
     * unchanged while tag 37500 has no bytes.
     */
    private TiffDataType2[] entries2;
    /**
     * Passed as the second argument of LoaderChain.decode in getEntries and not written to any
     * tag. Changing it does not reset autoParse, so it only affects a decode that has not yet
     * happened.
     */
    private boolean flagValue;


    public ImageFileDirectory() {
        super();
    }

    /**
     * Loads the given entries as the full item set (key -1) through setAllItems.
     */
    public ImageFileDirectory(TiffDataType2[] entries) {
        setAllItems(entries);
    }
    /**
     * Fills item groups 0, 1 and 2 in parameter order, each through setItems with its own key.
     */
    public ImageFileDirectory(TiffDataType2[] all32, TiffDataType2[] all33, TiffDataType2[] all34) {
        setItems_0(all32);
        setItems_1(all33);
        setItems_2(all34);
    }

    public boolean isFlagValue() {
        return this.flagValue;
    }

    public void setFlagValue(boolean value) {
        this.flagValue = value;
    }

    public UnsignedRational getRational_37378() {
        return getFirstObject(37378);
    }

    public void setRational_37378(UnsignedRational value) {
        setFirstObject(37378, value, -1);
    }

    /**
     * String tags go straight through getString and setString; only tag 37510 further down uses
     * its own encoding path.
     */
    public String getString_42033() {
        return getString(42033);
    }

    public void setString_42033(String value) {
        setString(42033, value, -1);
    }

    /**
     * Rational2 values go through getObjectValue and setObjectValue, while the UnsignedRational
     * tags use getFirstObject and setFirstObject.
     */
    public Rational2 getRational2_37379() {
        return getObjectValue(37379);
    }

    public void setRational2_37379(Rational2 value) {
        setObjectValue(37379, value, -1);
    }

    /**
     * Byte-array tags pass through getRawBytes and setRawBytes unchanged; the byte getters further
     * down show that getRawBytes can return null.
     */
    public byte[] getBytes_41730() {
        return getRawBytes(41730);
    }

    public void setBytes_41730(byte[] value) {
        setRawBytes(41730, value, -1);
    }

    public String getString_42032() {
        return getString(42032);
    }

    public void setString_42032(String value) {
        setString(42032, value, -1);
    }

    /**
     * The mask keeps the result in 0..65535. Unlike the other 16-bit getters, this one passes 1
     * instead of 0 as the second getInt argument.
     */
    public int getShort_40961() {
        return getInt(40961, 1) & 65535;
    }

    public void setShort_40961(int value) {
        setInt(40961, value, -1);
    }

    public byte[] getBytes_37121() {
        return getRawBytes(37121);
    }

    public void setBytes_37121(byte[] value) {
        setRawBytes(37121, value, -1);
    }

    public UnsignedRational getRational_37122() {
        return getFirstObject(37122);
    }

    public void setRational_37122(UnsignedRational value) {
        setFirstObject(37122, value, -1);
    }

    /**
     * The & 65535 keeps only the low 16 bits of what getInt returns, read as unsigned: a stored -2
     * comes back as 65534, and 70000 as 4464. The setter writes the int as given, with no mask.
     */
    public int getShort_41992() {
        return getInt(41992, 0) & 65535;
    }

    public void setShort_41992(int value) {
        setInt(41992, value, -1);
    }

    public int getShort_41985() {
        return getInt(41985, 0) & 65535;
    }

    public void setShort_41985(int value) {
        setInt(41985, value, -1);
    }

    public String getString_36868() {
        return getString(36868);
    }

    public void setString_36868(String value) {
        setString(36868, value, -1);
    }

    public String getString_36867() {
        return getString(36867);
    }

    public void setString_36867(String value) {
        setString(36867, value, -1);
    }

    public byte[] getBytes_41995() {
        return getRawBytes(41995);
    }

    public void setBytes_41995(byte[] value) {
        setRawBytes(41995, value, -1);
    }

    public UnsignedRational getRational_41988() {
        return getFirstObject(41988);
    }

    public void setRational_41988(UnsignedRational value) {
        setFirstObject(41988, value, -1);
    }

    public byte[] getBytes_36864() {
        return getRawBytes(36864);
    }

    public void setBytes_36864(byte[] value) {
        setRawBytes(36864, value, -1);
    }

    public Rational2 getRational2_37380() {
        return getObjectValue(37380);
    }

    public void setRational2_37380(Rational2 value) {
        setObjectValue(37380, value, -1);
    }

    public UnsignedRational getRational_41493() {
        return getFirstObject(41493);
    }

    public void setRational_41493(UnsignedRational value) {
        setFirstObject(41493, value, -1);
    }

    public int getShort_41986() {
        return getInt(41986, 0) & 65535;
    }

    public void setShort_41986(int value) {
        setInt(41986, value, -1);
    }

    public int getShort_34850() {
        return getInt(34850, 0) & 65535;
    }

    public void setShort_34850(int value) {
        setInt(34850, value, -1);
    }

    public UnsignedRational getRational_33434() {
        return getFirstObject(33434);
    }

    public void setRational_33434(UnsignedRational value) {
        setFirstObject(33434, value, -1);
    }

    public UnsignedRational getRational_33437() {
        return getFirstObject(33437);
    }

    public void setRational_33437(UnsignedRational value) {
        setFirstObject(33437, value, -1);
    }

    /**
     * Returns the first raw byte, or 0 when getRawBytes gives null or an empty array, so a stored
     * 0 and an unset tag read the same.
     */
    public byte getByte_41728() {
        byte[] bytes = getRawBytes(41728);
        return (bytes == null || bytes.length <= 0) ? (byte) 0 : bytes[0];
    }

    /**
     * Wraps the byte in a one-element array; the getter above reads it back as element 0.
     */
    public void setByte_41728(byte value) {
        setRawBytes(41728, new byte[]{value}, -1);
    }

    public int getShort_37385() {
        return getInt(37385, 0) & 65535;
    }

    public void setShort_37385(int value) {
        setInt(37385, value, -1);
    }

    public UnsignedRational getRational_41483() {
        return getFirstObject(41483);
    }

    public void setRational_41483(UnsignedRational value) {
        setFirstObject(41483, value, -1);
    }

    public byte[] getBytes_40960() {
        return getRawBytes(40960);
    }

    public void setBytes_40960(byte[] value) {
        setRawBytes(40960, value, -1);
    }

    public UnsignedRational getRational_37386() {
        return getFirstObject(37386);
    }

    public void setRational_37386(UnsignedRational value) {
        setFirstObject(37386, value, -1);
    }

    /**
     * Returns the full int with no 16-bit mask, unlike the getShort_ accessors.
     */
    public int getInt_41989() {
        return getInt(41989, 0);
    }

    public void setInt_41989(int value) {
        setInt(41989, value, -1);
    }

    public int getShort_41488() {
        return getInt(41488, 0) & 65535;
    }

    public void setShort_41488(int value) {
        setInt(41488, value, -1);
    }

    public UnsignedRational getRational_41486() {
        return getFirstObject(41486);
    }

    public void setRational_41486(UnsignedRational value) {
        setFirstObject(41486, value, -1);
    }

    public UnsignedRational getRational_41487() {
        return getFirstObject(41487);
    }

    public void setRational_41487(UnsignedRational value) {
        setFirstObject(41487, value, -1);
    }

    public UnsignedRational getRational_6() {
        return getFirstObject(6);
    }

    public void setRational_6(UnsignedRational value) {
        setFirstObject(6, value, -1);
    }

    /**
     * Applies the same first-byte-or-zero rule as getByte_41728, but reads and writes through
     * getBytes and setBytes rather than the raw-bytes helpers.
     */
    public byte getByte_5() {
        byte[] bytes = getBytes(5);
        return (bytes == null || bytes.length <= 0) ? (byte) 0 : bytes[0];
    }

    public void setByte_5(byte value) {
        setBytes(5, new byte[]{value}, -1);
    }

    public byte[] getBytes_28() {
        return getRawBytes(28);
    }

    public void setBytes_28(byte[] value) {
        setRawBytes(28, value, -1);
    }

    public UnsignedRational getRational_11() {
        return getFirstObject(11);
    }

    public void setRational_11(UnsignedRational value) {
        setFirstObject(11, value, -1);
    }

    public UnsignedRational getRational_24() {
        return getFirstObject(24);
    }

    public void setRational_24(UnsignedRational value) {
        setFirstObject(24, value, -1);
    }

    public String getString_23() {
        return getString(23);
    }

    public void setString_23(String value) {
        setString(23, value, -1);
    }

    public UnsignedRational getRational_26() {
        return getFirstObject(26);
    }

    public void setRational_26(UnsignedRational value) {
        setFirstObject(26, value, -1);
    }

    public String getString_25() {
        return getString(25);
    }

    public void setString_25(String value) {
        setString(25, value, -1);
    }

    public UnsignedRational[] getRationals_20() {
        return getObjectArray(20);
    }

    public void setRationals_20(UnsignedRational[] values) {
        setObjectArray(20, values, -1);
    }

    public String getString_19() {
        return getString(19);
    }

    public void setString_19(String value) {
        setString(19, value, -1);
    }

    public UnsignedRational[] getRationals_22() {
        return getObjectArray(22);
    }

    public void setRationals_22(UnsignedRational[] values) {
        setObjectArray(22, values, -1);
    }

    public String getString_21() {
        return getString(21);
    }

    public void setString_21(String value) {
        setString(21, value, -1);
    }

    public int getInt_30() {
        return getInt(30, 0);
    }

    public void setInt_30(int value) {
        setInt(30, value, -1);
    }

    public UnsignedRational getRational_17() {
        return getFirstObject(17);
    }

    public void setRational_17(UnsignedRational value) {
        setFirstObject(17, value, -1);
    }

    public String getString_16() {
        return getString(16);
    }

    public void setString_16(String value) {
        setString(16, value, -1);
    }

    public String getString_29() {
        return getString(29);
    }

    public void setString_29(String value) {
        setString(29, value, -1);
    }

    public UnsignedRational[] getRationals_2() {
        return getObjectArray(2);
    }

    public void setRationals_2(UnsignedRational[] values) {
        setObjectArray(2, values, -1);
    }

    public String getString_1() {
        return getString(1);
    }

    public void setString_1(String value) {
        setString(1, value, -1);
    }

    public UnsignedRational[] getRationals_4() {
        return getObjectArray(4);
    }

    public void setRationals_4(UnsignedRational[] values) {
        setObjectArray(4, values, -1);
    }

    public String getString_3() {
        return getString(3);
    }

    public void setString_3(String value) {
        setString(3, value, -1);
    }

    public String getString_18() {
        return getString(18);
    }

    public void setString_18(String value) {
        setString(18, value, -1);
    }

    public String getString_10() {
        return getString(10);
    }

    public void setString_10(String value) {
        setString(10, value, -1);
    }

    public byte[] getBytes_27() {
        return getRawBytes(27);
    }

    public void setBytes_27(byte[] value) {
        setRawBytes(27, value, -1);
    }

    public String getString_8() {
        return getString(8);
    }

    public void setString_8(String value) {
        setString(8, value, -1);
    }

    public UnsignedRational getRational_13() {
        return getFirstObject(13);
    }

    public void setRational_13(UnsignedRational value) {
        setFirstObject(13, value, -1);
    }

    public String getString_12() {
        return getString(12);
    }

    public void setString_12(String value) {
        setString(12, value, -1);
    }

    public String getString_9() {
        return getString(9);
    }

    public void setString_9(String value) {
        setString(9, value, -1);
    }

    public UnsignedRational[] getRationals_7() {
        return getObjectArray(7);
    }

    public void setRationals_7(UnsignedRational[] values) {
        setObjectArray(7, values, -1);
    }

    public String getString_15() {
        return getString(15);
    }

    public void setString_15(String value) {
        setString(15, value, -1);
    }

    public String getString_14() {
        return getString(14);
    }

    public void setString_14(String value) {
        setString(14, value, -1);
    }

    /**
     * Tag 0 uses getBytes and setBytes, the same helpers as tag 5, rather than getRawBytes and
     * setRawBytes.
     */
    public byte[] getBytes_0() {
        return getBytes(0);
    }

    public void setBytes_0(byte[] values) {
        setBytes(0, values, -1);
    }

    public int getShort_41991() {
        return getInt(41991, 0) & 65535;
    }

    public void setShort_41991(int value) {
        setInt(41991, value, -1);
    }

    public UnsignedRational getRational_42240() {
        return getFirstObject(42240);
    }

    public void setRational_42240(UnsignedRational value) {
        setFirstObject(42240, value, -1);
    }

    /**
     * Reads tag 34867 with 0L as the getLong fallback argument; the setter below stores only the
     * low 16 bits.
     */
    public long getLong_34867() {
        return getLong(34867, 0L);
    }

    public void setLong_34867(long value) {
        // 65535 & value keeps the low 16 bits before storing, so the stored value lies in
        // 0..65535: 70000 is saved as 4464 and -1 as 65535. The other setLong_ methods in this
        // class mask the same way.
        setLong(34867, 65535 & value, -1);
    }

    public long getLong_34868() {
        return getLong(34868, 0L);
    }

    public void setLong_34868(long value) {
        setLong(34868, 65535 & value, -1);
    }

    public long getLong_34869() {
        return getLong(34869, 0L);
    }

    public void setLong_34869(long value) {
        setLong(34869, 65535 & value, -1);
    }

    public long getLong_34855() {
        return getLong(34855, 0L);
    }

    public void setLong_34855(long value) {
        setLong(34855, 65535 & value, -1);
    }

    public String getString_42016() {
        return getString(42016);
    }

    public void setString_42016(String value) {
        setString(42016, value, -1);
    }

    public String getString_42035() {
        return getString(42035);
    }

    public void setString_42035(String value) {
        setString(42035, value, -1);
    }

    public String getString_42036() {
        return getString(42036);
    }

    public void setString_42036(String value) {
        setString(42036, value, -1);
    }

    public String getString_42037() {
        return getString(42037);
    }

    public void setString_42037(String value) {
        setString(42037, value, -1);
    }

    public UnsignedRational[] getRationals_42034() {
        return getObjectArray(42034);
    }

    public void setRationals_42034(UnsignedRational[] values) {
        setObjectArray(42034, values, -1);
    }

    public int getShort_37384() {
        return getInt(37384, 0) & 65535;
    }

    public void setShort_37384(int value) {
        setInt(37384, value, -1);
    }

    /**
     * Decodes only when autoParse is set and tag 37500 holds bytes; later calls reuse entries2
     * until setEntriesData marks it stale.
     */
    public TiffDataType2[] getEntries() {
        if (autoParse && getEntriesData() != null) {
            // getEntriesData is read a second time here, so decode sees whatever the store holds
            // at this moment, with flagValue passed through unchanged.
            entries2 = LoaderChain.decode(getEntriesData(), isFlagValue());
            // Cleared only after decode returns, so if decode throws, autoParse stays true and the
            // next call tries again.
            autoParse = false;
        }
        // When tag 37500 has no bytes, this returns whatever was cached before, which is null on a
        // new instance.
        return entries2;
    }

    /**
     * These raw bytes of tag 37500 are the source that getEntries decodes.
     */
    public byte[] getEntriesData() {
        return getRawBytes(37500);
    }

    public void setEntriesData(byte[] value) {
        setRawBytes(37500, value, -1);
        // Marks the cache stale after the new bytes are stored, so the next getEntries decodes
        // them. A direct setRawBytes call on tag 37500 does not set this flag.
        autoParse = true;
    }

    public UnsignedRational getRational_37381() {
        return getFirstObject(37381);
    }

    public void setRational_37381(UnsignedRational value) {
        setFirstObject(37381, value, -1);
    }

    public int getShort_37383() {
        return getInt(37383, 0) & 65535;
    }

    public void setShort_37383(int value) {
        setInt(37383, value, -1);
    }

    public byte[] getBytes_34856() {
        return getRawBytes(34856);
    }

    public void setBytes_34856(byte[] value) {
        setRawBytes(34856, value, -1);
    }

    /**
     * Reads through getLongValue, so the tag may be held as either a short array or an unsigned
     * int array; 0 comes back when neither is present.
     */
    public long getLong_40962() {
        return getLongValue(40962);
    }

    public void setLong_40962(long value) {
        // setLongValue stores values up to 65535 in short form and larger ones as an unsigned int.
        setLongValue(40962, value, -1);
    }

    public long getLong_40963() {
        return getLongValue(40963);
    }

    public void setLong_40963(long value) {
        setLongValue(40963, value, -1);
    }

    /**
     * Key -1 addresses the whole item set, as opposed to the groups 0, 1 and 2 used by getItems_0
     * through getItems_2.
     */
    public TiffDataType2[] getAllItems() {
        return getItemsByType(-1);
    }

    public void setAllItems(TiffDataType2[] values) {
        setItems(-1, values);
    }

    public long getLong_34866() {
        return getLong(34866, 0L);
    }

    public void setLong_34866(long value) {
        setLong(34866, 65535 & value, -1);
    }

    public String getString_40964() {
        return getString(40964);
    }

    public void setString_40964(String value) {
        setString(40964, value, -1);
    }

    public int getShort_41993() {
        return getInt(41993, 0) & 65535;
    }

    public void setShort_41993(int value) {
        setInt(41993, value, -1);
    }

    public int getShort_41990() {
        return getInt(41990, 0) & 65535;
    }

    public void setShort_41990(int value) {
        setInt(41990, value, -1);
    }

    public byte getByte_41729() {
        byte[] bytes = getRawBytes(41729);
        return (bytes == null || bytes.length <= 0) ? (byte) 0 : bytes[0];
    }

    public void setByte_41729(byte value) {
        setRawBytes(41729, new byte[]{value}, -1);
    }

    public int getShort_41495() {
        return getInt(41495, 0) & 65535;
    }

    public void setShort_41495(int value) {
        setInt(41495, value, -1);
    }

    public int getInt_34864() {
        return getInt(34864, 0);
    }

    public void setInt_34864(int value) {
        setInt(34864, value, -1);
    }

    public int getInt_41994() {
        return getInt(41994, 0);
    }

    public void setInt_41994(int value) {
        setInt(41994, value, -1);
    }

    public Rational2 getRational2_37377() {
        return getObjectValue(37377);
    }

    public void setRational2_37377(Rational2 value) {
        setObjectValue(37377, value, -1);
    }

    public byte[] getBytes_41484() {
        return getRawBytes(41484);
    }

    public void setBytes_41484(byte[] value) {
        setRawBytes(41484, value, -1);
    }

    public String getString_34852() {
        return getString(34852);
    }

    public void setString_34852(String value) {
        setString(34852, value, -1);
    }

    public long getLong_34865() {
        return getLong(34865, 0L);
    }

    public void setLong_34865(long value) {
        setLong(34865, 65535 & value, -1);
    }

    public int[] getInts_37396() {
        return getInts(37396);
    }

    public void setInts_37396(int[] values) {
        setInts(37396, values, -1);
    }

    public UnsignedRational getRational_37382() {
        return getFirstObject(37382);
    }

    public void setRational_37382(UnsignedRational value) {
        setFirstObject(37382, value, -1);
    }

    public int getShort_41996() {
        return getInt(41996, 0) & 65535;
    }

    public void setShort_41996(int value) {
        setInt(41996, value, -1);
    }

    public int[] getInts_41492() {
        return getInts(41492);
    }

    public void setInts_41492(int[] values) {
        setInts(41492, values, -1);
    }

    public String getString_37520() {
        return getString(37520);
    }

    public void setString_37520(String value) {
        setString(37520, value, -1);
    }

    public String getString_37522() {
        return getString(37522);
    }

    public void setString_37522(String value) {
        setString(37522, value, -1);
    }

    public String getString_37521() {
        return getString(37521);
    }

    public void setString_37521(String value) {
        setString(37521, value, -1);
    }

    /**
     * Yields text only when tag 37510 is held as an UndefinedTagValue; a missing tag fails the
     * instanceof test just as another entry type does, and both give null.
     */
    public String getString_37510() {
        TiffDataType2 dataType2 = getEntry(37510);
        String result = null;
        if (dataType2 instanceof UndefinedTagValue) {
            byte[] bytes = ((UndefinedTagValue) dataType2).getValues();
            // Decodes the whole array, from offset 0 through bytes.length, with the shared
            // TextEncodings encoding.
            result = TextEncodings.getEncoding().getString(bytes,0,bytes.length);
        }
        return result;
    }

    public void setString_37510(String value) {
        // Null is rejected with ArgumentNullException, so this setter never clears the tag;
        // removeTagEntry(37510) does that.
        if (value==null) {
            throw new ArgumentNullException("value");
        }
        // Encodes all value.length() chars with the same encoding the getter decodes with, and
        // stores them as raw bytes.
        setRawBytes(37510,TextEncodings.getEncoding().getBytes(StringHelper.toCharArray(value),0, value.length()), -1);
    }

    public int getShort_41987() {
        return getInt(41987, 0) & 65535;
    }

    public void setShort_41987(int value) {
        setInt(41987, value, -1);
    }

    public UnsignedRational[] getRationals_318() {
        return getObjectArray(318);
    }

    public void setRationals_318(UnsignedRational[] values) {
        setObjectArray(318, values, -1);
    }

    /**
     * Group 0 of the items; the three-array constructor fills groups 0, 1 and 2.
     */
    public TiffDataType2[] getItems_0() {
        return getItemsByType(0);
    }

    public void setItems_0(TiffDataType2[] values) {
        setItems(0, values);
    }

    public TiffDataType2[] getItems_1() {
        return getItemsByType(1);
    }

    public void setItems_1(TiffDataType2[] values) {
        setItems(1, values);
    }

    public TiffDataType2[] getItems_2() {
        return getItemsByType(2);
    }

    public void setItems_2(TiffDataType2[] values) {
        setItems(2, values);
    }

    /**
     * Both removal methods call removeEntry with the same id and so have the same effect.
     */
    public void removeTagEntry(int tagId) {
        removeEntry(tagId);
    }

    public void removeTagEntryById(int tagId) {
        removeEntry(tagId);
    }

    /**
     * Reads only the first array element. A short-array value is masked to 0..65535 and an
     * unsigned-int-array value is taken as is; any other type, a missing tag or an empty array
     * yields 0.
     */
    protected long getLongValue(int tagId) {
        long value = 0L;
        TiffDataType2 dataType2 = getEntry(tagId);
        // The length check keeps an empty array from throwing on index 0.
        if (dataType2 instanceof ShortArrayTagValue && ((ShortArrayTagValue) dataType2).getValues().length > 0) {
            // The mask reads the int element as unsigned 16-bit, so an element of -1 comes back as
            // 65535.
            value = (((ShortArrayTagValue) dataType2).getValues()[0] & 65535);
        } else if (dataType2 instanceof UnsignedIntArrayTag && ((UnsignedIntArrayTag) dataType2).getValues().length > 0) {
            value = ((UnsignedIntArrayTag) dataType2).getValues()[0];
        }
        return value;
    }

    // Values that fit in 16 bits are stored as a short array, larger ones as an unsigned int array.
    protected void setLongValue(int tagId, long value, int index) {
        ArrayTag dataType2;
        // Negative values also take this branch, and the mask maps them into 16 bits: -1 is stored
        // as 65535.
        if (value <= 65535L) {
            ShortArrayTagValue dataType3 = new ShortArrayTagValue(tagId);
            dataType3.setValues(new int[]{(int) (65535 & value)});
            dataType2 = dataType3;
        } else {
            UnsignedIntArrayTag dataType4 = new UnsignedIntArrayTag(tagId);
            // Values above 65535 keep their full width in a one-element unsigned int array.
            dataType4.setValues(new long[]{value});
            dataType2 = dataType4;
        }
        // index is passed through unchanged; the callers in this class pass -1.
        addEntry(dataType2, index);
    }
}
