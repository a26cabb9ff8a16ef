/*
 * Converts values between the binary presentation record form (bytes and ints) and the model form,
 * mostly through static two-way lookup tables shared by all methods. Page setup sizes are scaled
 * by 12700/8 on read and by 8/12700 on write. Shape adjust values move between int arrays and
 * LabelInfo guides, either through a per-code delegate or through the linear fallbacks at the end
 * of the class. Date-time field formats travel between table slots, integer codes and FieldType
 * strings, and view and splitter states are remapped by switch statements.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.ppt.records.PageSetupAtom;
import com.belvovio.editor.internal.ppt.records.WindowState;
import com.belvovio.editor.internal.imaging.util.BiDictionary;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Holds only static members, so every method reads the shared tables below and none keeps per-call
 * state.
 */
class SchemeColors
{

    /// <summary>
    /// Encodes a value into its byte code; the flag is set for values 17 and 18.
    /// </summary>
    static void encodeTypeCode(final int value, final byte[] code, final byte[] flag)
    {
        // Both results come back through one-element arrays, so callers must pass arrays of length
        // at least one. The flag does not depend on the table: for example value 5 gives flag 0,
        // and 17 gives flag 1.
        code[0] = typeCodes.getRight(value);
        switch (value)
        {
            case 17:
            case 18:
                flag[0] = 1;
                break;
            default:
                flag[0] = 0;
                break;
        }
    }

    /**
     * Any byte not in the table decodes to 0. decodeSecondary and decodeTertiary follow the same
     * rule with their own tables.
     */
    static int decodePrimary(final byte value)
    {
        return primaryValues.getRightOrDefault(value, 0);
    }

    static int decodeSecondary(final byte value)
    {
        return secondaryValues.getRightOrDefault(value, 0);
    }

    static int decodeTertiary(final byte value)
    {
        return tertiaryValues.getRightOrDefault(value, 0);
    }

    /// <summary>
    /// Decodes a byte value using the table selected by the mode.
    /// </summary>
    static int decodeByMode(final byte value, final byte mode)
    {
        // Only a mode of exactly 0 picks the default table. Every other mode, including negative
        // bytes, uses the alternate table.
        if (mode == 0)
        {
            return defaultModeValues.getRightOrDefault(value, 0);
        }
        return alternateModeValues.getRightOrDefault(value, 0);
    }

    /// <summary>
    /// Returns the table entry for the index, or -1 when the index is out of range.
    /// </summary>
    static int lookupIndex(final int index)
    {
        // With 203 entries, valid indices run from 0 to 202. For example 202 reads the last entry,
        // while 203 or -1 give -1.
        if (index >= 0 && index < lookupIndices.length)
        {
            return lookupIndices[index];
        }
        return -1;
    }

    static byte getCodeCategory(final int code)
    {
        // Eleven codes give category 0 and every other code gives 2. The method never returns 1.
        switch (code)
        {
            case 0:
            case 82:
            case 92:
            case 93:
            case 95:
            case 122:
            case 123:
            case 124:
            case 125:
            case 129:
            case 130:
                return 0;
            default:
                return 2;
        }
    }

    /// <summary>
    /// Reads slide size data from a PageSetupAtom.
    /// </summary>
    /// <param name="atom"> Source atom to read data from. </param>
    /// <param name="data"> Target object to save data. </param>
    static void readSlideSize(final PageSetupAtom atom, final SlideSize data)
    {
        // Reading uses intToIntA.getRight while writing uses slideSizeTypeCodes.getLeft, so a type
        // survives a round trip only if the two tables agree.
        data.type = intToIntA.getRight(atom.getType());
        final Size2 size = atom.getFirstSize().getSize();
        // Each side is multiplied by 12700 and divided by 8, then rounded. For example a width of
        // 5760 becomes 9,144,000.
        data.width = TypeHelper.castToLong(MathHelper.round(size.getWidth() * 12700L / 8.0F), 14);
        data.height = TypeHelper.castToLong(MathHelper.round(size.getHeight() * 12700L / 8.0F), 14);
    }

    /// <summary>
    /// Reads notes size data from a PageSetupAtom.
    /// </summary>
    /// <param name="atom"> Source atom to read data from. </param>
    /// <param name="data"> Target object to save data. </param>
    static void readNotesSize(final PageSetupAtom atom, final NotesSize data)
    {
        final Size2 size = atom.getNotesSize().getSize();
        // Uses the same 12700/8 factor as readSlideSize, so slide and notes sizes share units.
        data.width = TypeHelper.castToLong(MathHelper.round(size.getWidth() * 12700L / 8.0F), 14);
        data.height = TypeHelper.castToLong(MathHelper.round(size.getHeight() * 12700L / 8.0F), 14);
    }

    /// <summary>
    /// Writes slide size data to a PageSetupAtom.
    /// </summary>
    /// <param name="data"> Source object to read data from. </param>
    /// <param name="atom"> Target atom to save data. </param>
    static void writeSlideSize(final SlideSize data, final PageSetupAtom atom)
    {
        atom.setType(slideSizeTypeCodes.getLeft(data.type));
        // Inverts the read scaling: 9,144,000 * 8 / 12700 gives 5760 again. A width that is not a
        // multiple of 1587.5 loses precision: 1000 becomes 0.63, rounds to 1, and reads back as
        // about 1588.
        atom.setFirstSize(new Size2(TypeHelper.castToInt(Double.valueOf(MathHelper.round(data.width * 8.0F / 12700.0F)), 14), TypeHelper.castToInt(Double.valueOf(MathHelper.round(data.height * 8.0F / 12700.0F)), 14)));
    }

    /// <summary>
    /// Writes notes size data to a PageSetupAtom.
    /// </summary>
    /// <param name="data"> Source object to read data from. </param>
    /// <param name="atom"> Target atom to save data. </param>
    static void writeNotesSize(final NotesSize data, final PageSetupAtom atom)
    {
        // Uses the same inverse factor as writeSlideSize.
        atom.setNotesSize(new Size2(TypeHelper.castToInt(Double.valueOf(MathHelper.round(data.width * 8.0F / 12700.0F)), 14), TypeHelper.castToInt(Double.valueOf(MathHelper.round(data.height * 8.0F / 12700.0F)), 14)));
    }

    /// <summary>
    /// Encodes a value to its byte code; unknown values give 11.
    /// </summary>
    static byte encodeShapeCode(final int value)
    {
        return intToByteA.getRightOrDefault(value, (byte) 11);
    }

    /// <summary>
    /// Decodes a byte code; unknown codes give 16.
    /// </summary>
    static int decodeIndexValue(final byte shapeAnchor)
    {
        return indexCodes.getRightOrDefault(shapeAnchor, 16);
    }

    public static int clampLevel(int value)
    {
        // Clamping keeps the index inside the eight-entry levelCodes array. For example -3 gives
        // 0, 6 gives 10, and 9 is clamped to 7 and gives 11.
        if (value < 0)
        {
            value = 0;
        }
        else if (value > 7)
        {
            value = 7;
        }
        return levelCodes[value];
    }

    static byte encodeTextValue(final int type)
    {
        // Encoding reads codeToByte while decoding reads byteToIndex, so a round trip depends on
        // both tables holding matching pairs.
        return codeToByte.getRight(type);
    }

    static int decodeTextValue(final byte value)
    {
        return byteToIndex.getRight(value);
    }

    static byte encodeAnchor(final int value)
    {
        // Uses getLeft, which reads the table in the opposite direction from the getRight calls
        // elsewhere. decodeAnchor does the same with intToByteC.
        return byteToIntH.getLeft(value);
    }

    static int decodeAnchor(final byte value)
    {
        return intToByteC.getLeft(value);
    }

    static byte encodeEnumValue(final int count)
    {
        // The count is narrowed to a byte before the lookup, so values outside -128..127 wrap; for
        // example 300 looks up 44. decodeEnumValue reads the same table without the narrowing.
        return byteToIntI.getRight((byte) count).byteValue();
    }

    static int decodeEnumValue(final byte value)
    {
        return byteToIntI.getRight(value);
    }

    static byte encodeFlag(final int value)
    {
        return enumCodes.getRight(value);
    }

    static byte encodeMode(final int value)
    {
        return intToByteE.getRight(value);
    }

    /// <summary>
    /// Gets TextAnchorType value based on specified parameters.
    /// </summary>
    /// <param name="anchorType"> Anchor type. </param>
    /// <param name="centerType"> Center type. </param>
    /// <returns> TextAnchorType value. </returns>
    static int getAnchorType(final byte anchorType, final byte centerType)
    {
        // A centerType of 1 selects table A, and any other value selects table B. There is no
        // fallback between them, so an anchorType found only in A still throws when centerType is
        // 0.
        if (centerType == 1)
        {
            if (anchorValuesA.containsLeft(anchorType))
            {
                return anchorValuesA.getRight(anchorType);
            }
        }
        else if (anchorValuesB.containsLeft(anchorType))
        {
            return anchorValuesB.getRight(anchorType);
        }
        // The message formats both raw values through EnumFormatter, so the failing pair can be
        // read from the exception.
        throw new PptException(StringHelper.concat(new String[]{"Wrong TextAnchorType, AnchorCenter values: ",
                EnumFormatter.format(TextAnchorType.class, anchorType),
                ", ",
                EnumFormatter.format(NullableBool.class, centerType)}));
    }

    static void drawPath(final LabelInfo[] guides, final int type, final int[] adjustValues, final float scaleX, final float scaleY)
    {
        AngleWriter angleWriter = null;
        // A delegate registered for the type takes full control of filling. Without one,
        // fillPathFromValues converts linearly and ignores both scales.
        if (fillersByCode.containsKey(type))
        {
            angleWriter = fillersByCode.get_Item(type);
        }
        if (angleWriter != null)
        {
            angleWriter.fill(scaleX, scaleY, guides, adjustValues);
        }
        else
        {
            fillPathFromValues(scaleX, scaleY, guides, adjustValues);
        }

        // Apply the table's adjust values to the guides.
        final ExternalData table = ShapeTables.getTable(type);
        // This runs after the fill and overwrites guides at the same indices with the names of the
        // table's adjust values. The guides array must be at least as long as the table's adjust
        // array, because the loop indexes guides by the table's length.
        if (table != null && table.getAdjustValues() != null)
        {
            for (int i = 0; i < table.getAdjustValues().length; i++)
            {
                guides[i].setValue(table.getAdjustValues()[i].getName());
            }
        }
    }

    static int[] computePath(final LabelInfo[] guides, final int code, final float scaleX, final float scaleY)
    {
        AngleReader angleReader = null;
        // Mirrors drawPath: a registered reader computes the values, and otherwise readPathValues
        // converts linearly.
        if (measurersByCode.containsKey(code))
        {
            angleReader = measurersByCode.get_Item(code);
        }

        if (angleReader != null)
        {
            return angleReader.calculate(scaleX, scaleY, guides);
        }

        return readPathValues(scaleX, scaleY, guides);
    }

    /// <summary>
    /// Convert long field to byte.
    /// </summary>
    /// <param name="value"> Source long field. </param>
    /// <returns> Returned byte value. </returns>
    static byte toFlagByte(final long value)
    {
        // Returns 1 when the low 32 bits are nonzero and bit 1 (value 2) is clear, and 0
        // otherwise. For example 1 gives 1, while 2, 3 and 0 give 0. Both inner outcomes return 1.
        if ((value & 0xFFFFFFFFL) != 0L && (value & 2L & 0xFFFFFFFFL) == 0L)
        {
            if ((value & 0xFFFFFFFFL) != 1L && (value & 2L & 0xFFFFFFFFL) == 1L)
            {
                return (byte) 1;
            }
            return 1;
        }

        return 0;
    }

    /// <summary>
    /// Convert byte field to long.
    /// </summary>
    /// <param name="value"> Source byte field. </param>
    /// <returns> Returned long value. </returns>
    static long toLongFlag(final byte value)
    {
        // Any byte of 1 or more gives 1, while 0 and negative bytes give 2. So
        // toLongFlag(toFlagByte(2)) yields 2 and toLongFlag(toFlagByte(1)) yields 1.
        if (value >= 1)
        {
            return (long) 1;
        }
        {
            return (long) 2;
        }
    }

    /// <summary>
    /// Gets the field type string stored in the format table at the given index.
    /// </summary>
    /// <param name="fieldName"> Index inside the table row. </param>
    /// <param name="fieldOptions"> Optional key selecting the table row. </param>
    /// <returns> Field type string. </returns>
    static String getFieldName(final int fieldName, final Nullable<Integer> fieldOptions)
    {
        // Row 0 is used when fieldOptions has no value or its key is not in fieldIndexOffsets.
        int internalIndex = 0;
        if (fieldOptions.hasValue() && fieldIndexOffsets.containsKey(fieldOptions.getValue()))
        {
            internalIndex = fieldIndexOffsets.get_Item(fieldOptions.getValue());
        }

        // Rows are 14 slots wide, slot 0 of each row is skipped, and fieldName selects one of
        // slots 1..13. For example row 2 with fieldName 3 reads index 2*14+1+3 = 32.
        final Object value = cultureFormatData[internalIndex * 14 + 1 + fieldName];
        // A slot holds either a String, which is returned as is, or an integer format code, which
        // getDateTimeFormat turns into a FieldType string.
        if (TypeHelper.isInstance2(value, String.class))
        {
            return (String)value;
        }
        return getDateTimeFormat(TypeHelper.checkNotNull(value, int.class).intValue());
    }

    /// <summary>
    /// Gets the index of a field type inside the format table row.
    /// </summary>
    /// <param name="fieldName"> Field type string. </param>
    /// <param name="fieldOptions"> Optional key selecting the table row. </param>
    /// <returns> Field name as index. </returns>
    static byte getFieldCode(final String fieldName, final Nullable<Integer> fieldOptions)
    {
        int internalIndex = 0;
        if (fieldOptions.hasValue() && fieldIndexOffsets.containsKey(fieldOptions.getValue()))
        {
            internalIndex = fieldIndexOffsets.get_Item(fieldOptions.getValue());
        }

        // An unrecognised string parses to 4, the same code as the plain DateTime string.
        final int fieldIndex = parseDateTimeFormat(fieldName);
        // Scans the 13 slots of the row with an unsigned byte counter, skips String slots, and
        // returns the first integer slot equal to the parsed code. When nothing matches it returns
        // 0, which is also the result for a match in the first slot.
        for (byte i = 0; (i & 0xFF) < 13; i++)
        {
            final Object field = cultureFormatData[internalIndex * 14 + 1 + (i & 0xFF)];
            if (!TypeHelper.isInstance2(field, String.class) && (fieldIndex == TypeHelper.checkNotNull(field, int.class).intValue()))
            {
                return i;
            }
        }

        return 0;
    }

    static String getDateTimeFormat(final int dateTimeFormat)
    {
        // Codes 6, 7 and 8 have no case and fall to the default, giving the same string as code 4.
        switch (dateTimeFormat)
        {
            case 0:
                return FieldType.getDateTime1().getInternalString();
            case 1:
                return FieldType.getDateTime2().getInternalString();
            case 2:
                return FieldType.getDateTime3().getInternalString();
            case 3:
                return FieldType.getDateTime4().getInternalString();
            case 4:
                return FieldType.getDateTime().getInternalString();
            case 5:
                return FieldType.getDateTime5().getInternalString();
            case 9:
                return FieldType.getDateTime6().getInternalString();
            case 10:
                return FieldType.getDateTime7().getInternalString();
            case 11:
                return FieldType.getDateTime8().getInternalString();
            case 12:
                return FieldType.getDateTime9().getInternalString();
            case 13:
                return FieldType.getDateTime12().getInternalString();
            case 14:
                return FieldType.getDateTime13().getInternalString();
            case 15:
                return FieldType.getDateTime10().getInternalString();
            case 16:
                return FieldType.getDateTime11().getInternalString();
            default:
                return FieldType.getDateTime().getInternalString();
        }
    }

    static int parseDateTimeFormat(final String dateTimeFormat)
    {
        // Inverse of getDateTimeFormat: each string maps back to the code that produced it. For
        // example DateTime10 gives 15 and DateTime12 gives 13. An unmatched or null-equal string
        // ends at the final return of 4.
        if (StringHelper.equals(FieldType.getDateTime().getInternalString(), dateTimeFormat))
        {
            return 4;
        }
        else if (StringHelper.equals(FieldType.getDateTime1().getInternalString(), dateTimeFormat))
        {
            return 0;
        }
        else if (StringHelper.equals(FieldType.getDateTime2().getInternalString(), dateTimeFormat))
        {
            return 1;
        }
        else if (StringHelper.equals(FieldType.getDateTime3().getInternalString(), dateTimeFormat))
        {
            return 2;
        }
        else if (StringHelper.equals(FieldType.getDateTime4().getInternalString(), dateTimeFormat))
        {
            return 3;
        }
        else if (StringHelper.equals(FieldType.getDateTime5().getInternalString(), dateTimeFormat))
        {
            return 5;
        }
        else if (StringHelper.equals(FieldType.getDateTime6().getInternalString(), dateTimeFormat))
        {
            return 9;
        }
        else if (StringHelper.equals(FieldType.getDateTime7().getInternalString(), dateTimeFormat))
        {
            return 10;
        }
        else if (StringHelper.equals(FieldType.getDateTime8().getInternalString(), dateTimeFormat))
        {
            return 11;
        }
        else if (StringHelper.equals(FieldType.getDateTime9().getInternalString(), dateTimeFormat))
        {
            return 12;
        }
        else if (StringHelper.equals(FieldType.getDateTime10().getInternalString(), dateTimeFormat))
        {
            return 15;
        }
        else if (StringHelper.equals(FieldType.getDateTime11().getInternalString(), dateTimeFormat))
        {
            return 16;
        }
        else if (StringHelper.equals(FieldType.getDateTime12().getInternalString(), dateTimeFormat))
        {
            return 13;
        }
        else if (StringHelper.equals(FieldType.getDateTime13().getInternalString(), dateTimeFormat))
        {
            return 14;
        }

        return 4;
    }

    /// <summary>
    /// Maps a ViewType value to its stored code.
    /// </summary>
    /// <returns> Converted type </returns>
    static int mapViewType(final int type)
    {
        // Both 0 and 1 map to 1. The values 6, 7 and 8 map to 7, 8 and 15, and anything else
        // throws PptEditException.
        switch (type)
        {
            case 0:
                return 1;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 15;
            default:
                throw new PptEditException(StringHelper.concat(new String[]{"Unknown view type: ",
                        EnumFormatter.format(ViewType.class, type)}));
        }
    }

    static int mapNormalView(final int type)
    {
        // Undoes mapViewType for its outputs: 7, 8 and 15 come back as 6, 7 and 8. Input 0 returns
        // as 1, since mapViewType(0) is 1, and unknown values give 1 instead of throwing.
        switch (type)
        {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 15:
                return 8;
            default:
                return 1;
        }
    }

    static int mapSplitterState(final int type)
    {
        // Identity for 0 to 2, and any other value throws.
        switch (type)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new PptEditException(StringHelper.concat(new String[]{"Unknown view type: ",
                        EnumFormatter.format(SplitterBarStateType.class, type)}));
        }
    }

    static int mapNormalViewSetState(final int state)
    {
        // Same identity-or-throw rule as mapSplitterState, with a message naming
        // NormalViewSetBarStates.
        switch (state)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new PptEditException(StringHelper.concat(new String[]{"Unknown NormalViewSetBarStates enum item: ",
                        EnumFormatter.format(WindowState.class, state)}));
        }
    }

    private static void fillPathFromValues(final float scaleX, final float scaleY, final LabelInfo[] guides, final int[] adjustValues)
    {
        // Only the overlapping prefix is written, so extra adjust values or guides are left alone.
        // Each value is multiplied by 1000/216; for example 10800 becomes 50000 and 21600 becomes
        // 100000.
        final int n = MathHelper.min(guides.length, adjustValues.length);
        for (int i = 0; i < n; i++)
        {
            guides[i].setValue(TypeHelper.castToLong(Double.valueOf(MathHelper.round(adjustValues[i] * 1000.0 / 216.0)), 14));
        }
    }

    private static int[] readPathValues(final float scaleX, final float scaleY, final LabelInfo[] guides)
    {
        // Returns at most eight values. The guide value is multiplied by 216 as a long before the
        // division, so 50000 becomes 10800.
        final int n = MathHelper.min(guides.length, 8);
        final int[] vals = new int[n];
        for (int i = 0; i < n; i++)
        {
            vals[i] = TypeHelper.castToInt(Double.valueOf(MathHelper.round(guides[i].getValue() * 216L / 1000.0F)), 14);
        }
        return vals;
    }

    private static void fillInvertedPath(final float scaleX, final float scaleY, final LabelInfo[] guides, final int[] adjustValues)
    {
        final int n = MathHelper.min(guides.length, adjustValues.length);
        for (int i = 0; i < n; i++)
        {
            // Measures from 21600 downward: an adjust value of 5400 becomes 16200 and then 75000.
            guides[i].setValue(TypeHelper.castToLong(Double.valueOf(MathHelper.round((21600 - adjustValues[i]) * 1000.0 / 216.0)), 14));
        }
    }

    private static int[] readInvertedPath(final float scaleX, final float scaleY, final LabelInfo[] guides)
    {
        final int n = MathHelper.min(guides.length, 8);
        final int[] vals = new int[n];
        for (int i = 0; i < n; i++)
        {
            // Inverse of fillInvertedPath: 75000 becomes 16200, and 21600 - 16200 gives 5400.
            vals[i] = TypeHelper.castToInt(Double.valueOf(MathHelper.round(21600.0F - guides[i].getValue() * 216.0F / 1000.0F)), 14);
        }
        return vals;
    }

    private static void fillScaledPath(final float scaleX, final float scaleY, final LabelInfo[] guides, final int[] adjustValues)
    {
        final int n = MathHelper.min(guides.length, adjustValues.length);
        for (int i = 0; i < n; i++)
        {
            // Multiplies by scaleY / min(scaleY, scaleX), a factor of at least 1 for positive
            // scales. With scaleX 1, scaleY 2 and an adjust value of 10800, the guide becomes
            // 100000.
            guides[i].setValue(TypeHelper.castToLong(Double.valueOf(MathHelper.round(adjustValues[i] * 1000.0 / 216.0 * scaleY / MathHelper.min(scaleY, scaleX))), 14));
        }
    }

    private static int[] readScaledPath(final float scaleX, final float scaleY, final LabelInfo[] guides)
    {
        final int n = MathHelper.min(guides.length, 8);
        final int[] vals = new int[n];
        for (int i = 0; i < n; i++)
        {
            // Undoes fillScaledPath: 100000 / 1000 * 216 / 2 * 1 gives 10800.
            vals[i] = TypeHelper.castToInt(Double.valueOf(MathHelper.round(guides[i].getValue() / 1000.0F * 216.0F / scaleY * MathHelper.min(scaleY, scaleX))), 14);
        }
        return vals;
    }

    private static void fillRatioPath(final float scaleX, final float scaleY, final LabelInfo[] guides, final int[] adjustValues)
    {
        final int n = MathHelper.min(guides.length, adjustValues.length);
        for (int i = 0; i < n; i++)
        {
            // Like fillScaledPath but uses scaleX in the numerator. With scaleX 3 and scaleY 1, an
            // adjust value of 10800 becomes 150000.
            guides[i].setValue(TypeHelper.castToLong(Double.valueOf(MathHelper.round(adjustValues[i] * 1000.0 / 216.0 * scaleX / MathHelper.min(scaleY, scaleX))), 14));
        }
    }

    private static int[] readRatioPath(final float scaleX, final float scaleY, final LabelInfo[] guides)
    {
        final int n = MathHelper.min(guides.length, 8);
        final int[] vals = new int[n];
        for (int i = 0; i < n; i++)
        {
            // Undoes fillRatioPath: 150000 / 1000 * 216 / 3 * 1 gives 10800.
            vals[i] = TypeHelper.castToInt(Double.valueOf(MathHelper.round(guides[i].getValue() / 1000.0F * 216.0F / scaleX * MathHelper.min(scaleY, scaleX))), 14);
        }
        return vals;
    }

    /**
     * drawPath calls fill with the scales, guides and adjust values when a writer is registered
     * for the shape code.
     */
    private abstract static class AngleWriter extends DelegateBase
    {
        public abstract void fill(float scaleX, float scaleY, LabelInfo[] guides, int[] adjustValues);
    }

    /**
     * computePath calls calculate and returns its array unchanged when a reader is registered for
     * the code.
     */
    private abstract static class AngleReader extends DelegateBase
    {
        public abstract int[] calculate(float scaleX, float scaleY, LabelInfo[] guides);
    }

    /**
     * Read only by encodeTypeCode, through getRight without a default.
     */
    private static final BiDictionary<Integer, Byte> typeCodes;
    private static final BiDictionary<Byte, Integer> primaryValues;
    private static final BiDictionary<Byte, Integer> secondaryValues;
    private static final BiDictionary<Byte, Integer> tertiaryValues;
    private static final BiDictionary<Byte, Integer> defaultModeValues;
    private static final BiDictionary<Byte, Integer> alternateModeValues;
    /**
     * Used for reading the slide size type; slideSizeTypeCodes serves the write direction.
     */
    private static final BiDictionary<Integer, Integer> intToIntA;
    private static final BiDictionary<Integer, Integer> slideSizeTypeCodes;
    private static final BiDictionary<Integer, Byte> intToByteA;
    private static final BiDictionary<Byte, Integer> indexCodes;
    /**
     * This table and the four after it are package-visible and back the text, anchor and enum
     * converters.
     */
    static final BiDictionary<Byte, Integer> byteToIndex;
    static final BiDictionary<Integer, Byte> codeToByte;
    static final BiDictionary<Byte, Integer> byteToIntH;
    static final BiDictionary<Integer, Byte> intToByteC;
    static final BiDictionary<Byte, Integer> byteToIntI;
    private static final BiDictionary<Integer, Byte> enumCodes;
    private static final BiDictionary<Integer, Byte> intToByteE;
    /**
     * getAnchorType chooses between this table and anchorValuesA by the centerType byte.
     */
    private static final BiDictionary<Byte, Integer> anchorValuesB;
    private static final BiDictionary<Byte, Integer> anchorValuesA;
    /**
     * Indexed only through lookupIndex, which bounds-checks against this length.
     */
    private static final int[] lookupIndices = new int[203];
    /**
     * Indexed by clampLevel after clamping to 0..7. Levels 6 and 7 map to 10 and 11.
     */
    private static final int[] levelCodes = {0, 1, 2, 3, 4, 5, 10, 11};
    /**
     * Maps an option key to a row number in cultureFormatData. Keys not present fall back to row 0
     * in both field methods.
     */
    private static final SortedList<Integer, Integer> fieldIndexOffsets = new SortedList<Integer, Integer>();

    /**
     * Keyed by shape code. A missing code sends drawPath to the linear fallback.
     */
    private static final Dictionary<Integer, AngleWriter> fillersByCode;

    /**
     * Keyed by shape code. A missing code sends computePath to readPathValues.
     */
    private static final Dictionary<Integer, AngleReader> measurersByCode;
}
