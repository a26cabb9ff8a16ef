package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.AcdsRecordType;
import com.belvovio.editor.internal.shaded.toolkit.drawing.internal.cad.entities.AcdsRecord;
import com.belvovio.editor.internal.cad.entities.DxfDatabase;
import com.belvovio.editor.internal.cad.entities.IEntityProperties;
import com.belvovio.editor.internal.cad.entities.XDataApp;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.HexFormatter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.c.a.i.internal.core.NumericFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.LongTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

// DXF text writer: formats values and writes named, optional and record-style group lines.
public class DwgObjectWriter implements Loadable {
    private final Stream stream;
    /**
     * Used to drop items whose handle already belongs to a drawing entity.
     */
    private final CadDrawing context;
    private final int version;
    private final TextEncodings defaultEncoding = TextEncodings.getDefault();
    /**
     * Both encodings start as the default. Until altEncoder is reassigned, both paths produce the
     * same bytes.
     */
    private TextEncodings altEncoder = TextEncodings.getDefault();
    /**
     * precision is used only as the upper bound for padLength in writeNamedStringRecord.
     */
    private int precision = 10;

    public final void writeTag(StreamContainer writer, DbEntity tag) {
        int code = tag.getCode();
        // Mandatory tags are always written. Optional tags are written only once set. A tag that
        // is neither writes nothing.
        if (tag.isMandatory() || tag.isOptional() && tag.isSet()) {
            writeNamedString(writer, GroupCodes.toText(code), toText(tag));
        }
    }

    /**
     * Each lookup overload formats its value first and then leaves the write-or-skip decision to
     * writeLookupString.
     */
    public final void writeLookupInt(Dictionary<String, IntKeyMap<DbEntity>> dataFormats, StreamContainer writer, int code, int value, String format) {
        writeLookupString(dataFormats, writer, code, formatInt(value), format);
    }

    public final void writeLookupDouble(Dictionary<String, IntKeyMap<DbEntity>> dataFormats, StreamContainer writer, int code, double value, String format) {
        writeLookupString(dataFormats, writer, code, formatDouble(value), format);
    }

    public final void writeLookupShort(Dictionary<String, IntKeyMap<DbEntity>> dataFormats, StreamContainer writer, int code, short value, String format) {
        writeLookupString(dataFormats, writer, code, formatShort(value), format);
    }

    public final void writeLookupBool(Dictionary<String, IntKeyMap<DbEntity>> dataFormats, StreamContainer writer, int code, boolean value, String format) {
        writeLookupString(dataFormats, writer, code, formatBoolValue(value), format);
    }

    public final void writeLookupValue(Dictionary<String, IntKeyMap<DbEntity>> dataFormats, StreamContainer writer, int code, DbEntity value, String format) {
        writeLookupString(dataFormats, writer, code, toText(value), format);
    }

    public final void writeLookupString(Dictionary<String, IntKeyMap<DbEntity>> dataFormats, StreamContainer writer, int code, String value, String format) {
        // Precondition: dataFormats holds format, and its map has an entry for code. The value
        // text has already been formatted by the caller even when the record ends up skipped.
        DbEntity fmt = dataFormats.get_Item(format).get(code);
        if (fmt.isMandatory() || fmt.isOptional() && fmt.isSet()) {
            writeNamedString(writer, GroupCodes.toText(code), value);
        }
    }

    public final void writeOptionalInt(StreamContainer writer, int groupCode, Nullable<Integer> value) {
        // The defaults are padLength 0, name width 3 and value width 1. A missing value writes
        // nothing.
        writeOptionalIntWithGroup(writer, groupCode, value, 0, 3, 1);
    }

    public final void writeOptionalIntWithGroup(StreamContainer writer, int groupCode, Nullable<Integer> value, int padLength, int length, int lines) {
        if (value.getHasValue()) {
            writeIntRecord(writer, groupCode, value.getValue().intValue(), padLength, length, lines);
        }
    }

    protected final void writeInt(StreamContainer writer, int groupCode, int i) {
        writeIntRecord(writer, groupCode, i, 0, 3, 1);
    }

    protected final void writeInt(StreamContainer writer, int groupCode, int i, int padLength) {
        writeIntRecord(writer, groupCode, i, padLength, 3, 1);
    }

    protected final void writeInt(StreamContainer writer, int groupCode, int i, int padLength, int length) {
        writeIntRecord(writer, groupCode, i, padLength, length, 1);
    }

    /**
     * The group code is formatted with the invariant culture so its digits do not depend on the
     * current locale.
     */
    public final void writeIntRecord(StreamContainer writer, int groupCode, int i, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, GroupCodes.format(groupCode, CultureInfo2.getInvariantCulture()), formatInt(i), padLength, length, lines);
    }

    public final void writeOptionalShort(StreamContainer writer, int groupCode, Nullable<Short> value) {
        writeOptionalShortWithGroup(writer, groupCode, value, 0, 3, 1);
    }

    public final void writeOptionalShortWithGroup(StreamContainer writer, int groupCode, Nullable<Short> value, int padLength, int length, int lines) {
        if (value.getHasValue()) {
            writeShortRecord(writer, groupCode, value.getValue().shortValue(), padLength, length, lines);
        }
    }

    protected final void writeShort(StreamContainer writer, int groupCode, short s) {
        writeShortRecord(writer, groupCode, s, 0, 3, 1);
    }

    protected final void writeShort(StreamContainer writer, int groupCode, short s, int padLength) {
        writeShortRecord(writer, groupCode, s, padLength, 3, 1);
    }

    protected final void writeShort(StreamContainer writer, int groupCode, short s, int padLength, int length) {
        writeShortRecord(writer, groupCode, s, padLength, length, 1);
    }

    public final void writeShortRecord(StreamContainer writer, int groupCode, short s, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, GroupCodes.format(groupCode, CultureInfo2.getInvariantCulture()), formatShort(s), padLength, length, lines);
    }

    public final void writeOptionalDouble(StreamContainer writer, int groupCode, Nullable<Double> value) {
        writeOptionalDoubleWithGroup(writer, groupCode, value, 0, 3, 1);
    }

    public final void writeOptionalDoubleWithGroup(StreamContainer writer, int groupCode, Nullable<Double> value, int padLength, int length, int lines) {
        if (value.getHasValue()) {
            writeDoubleRecord(writer, groupCode, value.getValue().doubleValue(), padLength, length, lines);
        }
    }

    public final void writeDouble(StreamContainer writer, int groupCode, double d) {
        writeDoubleRecord(writer, groupCode, d, 0, 3, 1);
    }

    public final void writeDouble(StreamContainer writer, int groupCode, double d, int padLength) {
        writeDoubleRecord(writer, groupCode, d, padLength, 3, 1);
    }

    public final void writeDouble(StreamContainer writer, int groupCode, double d, int padLength, int length) {
        writeDoubleRecord(writer, groupCode, d, padLength, length, 1);
    }

    public final void writeDoubleRecord(StreamContainer writer, int groupCode, double d, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, GroupCodes.format(groupCode, CultureInfo2.getInvariantCulture()), formatDouble(d), padLength, length, lines);
    }

    public final void writeString(StreamContainer writer, int groupCode, String s) {
        writeStringRecord(writer, groupCode, s, 0, 3, 1);
    }

    public final void writeStringRecord(StreamContainer writer, int groupCode, String s, int padLength, int length, int lines) {
        // Null and empty strings are skipped here. writeStringUnchecked and the padded writeString
        // overloads go straight to writeStringRecordRaw and write them anyway.
        if (StringHelper.isNullOrEmpty(s)) {
            return;
        }
        writeStringRecordRaw(writer, groupCode, s, padLength, length, lines);
    }

    public final void writeStringUnchecked(StreamContainer writer, int groupCode, String s) {
        writeStringRecordRaw(writer, groupCode, s, 0, 3, 1);
    }

    public final void writeString(StreamContainer writer, int groupCode, String s, int padLength) {
        writeStringRecordRaw(writer, groupCode, s, padLength, 3, 1);
    }

    public final void writeString(StreamContainer writer, int groupCode, String s, int padLength, int length) {
        writeStringRecordRaw(writer, groupCode, s, padLength, length, 1);
    }

    public final void writeStringRecordRaw(StreamContainer writer, int groupCode, String s, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, GroupCodes.format(groupCode, CultureInfo2.getInvariantCulture()), s, padLength, length, lines);
    }

    public final void writeNamedBool(StreamContainer writer, String name, boolean value) {
        writeNamedBoolRecord(writer, name, value, 0, 3, 1);
    }

    public final void writeNamedBool(StreamContainer writer, String name, boolean value, int padLength) {
        writeNamedBoolRecord(writer, name, value, padLength, 3, 1);
    }

    public final void writeNamedBool(StreamContainer writer, String name, boolean value, int padLength, int length) {
        writeNamedBoolRecord(writer, name, value, padLength, length, 1);
    }

    public final void writeNamedBoolRecord(StreamContainer writer, String name, boolean value, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, name, formatBoolValue(value), padLength, length, lines);
    }

    protected final void writeNamedShort(StreamContainer writer, String name, short value) {
        writeNamedShortRecord(writer, name, value, 0, 3, 1);
    }

    protected final void writeNamedShort(StreamContainer writer, String name, short value, int padLength) {
        writeNamedShortRecord(writer, name, value, padLength, 3, 1);
    }

    protected final void writeNamedShort(StreamContainer writer, String name, short value, int padLength, int length) {
        writeNamedShortRecord(writer, name, value, padLength, length, 1);
    }

    public final void writeNamedShortRecord(StreamContainer writer, String name, short value, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, name, formatShort(value), padLength, length, lines);
    }

    public final void writeNamedDouble(StreamContainer writer, String name, double value) {
        writeNamedDoubleRecord(writer, name, value, 0, 3, 1);
    }

    public final void writeNamedDouble(StreamContainer writer, String name, double value, int padLength) {
        writeNamedDoubleRecord(writer, name, value, padLength, 3, 1);
    }

    public final void writeNamedDouble(StreamContainer writer, String name, double value, int padLength, int length) {
        writeNamedDoubleRecord(writer, name, value, padLength, length, 1);
    }

    public final void writeNamedDoubleRecord(StreamContainer writer, String name, double value, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, name, formatDouble(value), padLength, length, lines);
    }

    protected final void writeNamedInt(StreamContainer writer, String name, int value) {
        writeNamedIntRecord(writer, name, value, 0, 3, 1);
    }

    protected final void writeNamedInt(StreamContainer writer, String name, int value, int padLength) {
        writeNamedIntRecord(writer, name, value, padLength, 3, 1);
    }

    protected final void writeNamedInt(StreamContainer writer, String name, int value, int padLength, int length) {
        writeNamedIntRecord(writer, name, value, padLength, length, 1);
    }

    public final void writeNamedIntRecord(StreamContainer writer, String name, int value, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, name, formatInt(value), padLength, length, lines);
    }

    public final void writeNamedTag(StreamContainer writer, String name, DbEntity value) {
        writeNamedTagRecord(writer, name, value, 0, 3, 1);
    }

    protected final void writeNamedTag(StreamContainer writer, String name, DbEntity value, int padLength) {
        writeNamedTagRecord(writer, name, value, padLength, 3, 1);
    }

    protected final void writeNamedTag(StreamContainer writer, String name, DbEntity value, int padLength, int length) {
        writeNamedTagRecord(writer, name, value, padLength, length, 1);
    }

    public final void writeNamedTagRecord(StreamContainer writer, String name, DbEntity value, int padLength, int length, int lines) {
        writeNamedStringRecord(writer, name, toText(value), padLength, length, lines);
    }

    public final void writeNamedString(StreamContainer writer, String name, String value) {
        writeNamedStringRecord(writer, name, value, 0, 3, 1);
    }

    public final void writeNamedString(StreamContainer writer, String name, String value, int padLength) {
        writeNamedStringRecord(writer, name, value, padLength, 3, 1);
    }

    public final void writeNamedString(StreamContainer writer, String name, String value, int padLength, int length) {
        writeNamedStringRecord(writer, name, value, padLength, length, 1);
    }

    public final void writeNamedStringRecord(StreamContainer writer, String name, String value, int padLength, int length, int lines) {
        // A padLength above precision (10) suppresses the whole record, so neither the name line
        // nor the value line is written. Every default overload passes 0, so they always write.
        if (precision < padLength) {
            return;
        }
        boolean altDecoder = false;
        int groupCode = GroupCodes.parse(name);
        // Only group codes defined in DxfGroupCode can switch the value line to altEncoder, and
        // only when TagFactory reports value type 1, 2 or 6. The name line always goes through
        // defaultEncoding.
        if (com.belvovio.editor.internal.shaded.toolkit.drawing.system.Enum.isDefined(TypeHelper.typeOf(DxfGroupCode.class), groupCode)) {
            int conv = TagFactory.getCodeKind(groupCode);
            altDecoder = (conv == 6 || conv == 2 || conv == 1);
        }
        // length is the width for the name and lines is the width for the value, both
        // right-aligned. With the defaults (3 and 1), name "8" becomes "  8" and the value is left
        // as it is.
        writeLine(writer, padLeft(name, length));
        writeEncodedLine(writer, padLeft(value, lines), altDecoder);
    }

    protected final void writeLine(StreamContainer writer, String s) {
        // Plain lines always use defaultEncoding.
        writeEncodedLine(writer, s, false);
    }

    private void writeEncodedLine(StreamContainer writer, String s, boolean useAltDecoder) {
        if (!useAltDecoder) {
            // Every line, whether name or value, ends with Environment2.getNewLine(), encoded
            // together with the text.
            writer.write(defaultEncoding.getBytes(StringHelper.concat(new String[]{s, Environment2.getNewLine()})));
        }
        else {
            writer.write(altEncoder.getBytes(StringHelper.concat(new String[]{s, Environment2.getNewLine()})));
        }
    }

    // Number taken from the group code enum's name, padded to width 3
    private static String formatValue(DbEntity value) {
        return padLeft(GroupCodes.format(HexParser.parseInt(Regex.match(EnumExtensions.toString(DxfGroupCode.class, value.getCode()), "\\d+").getValue()), CultureInfo2.getInvariantCulture()), 3);
    }

    private static String padLeft(String str, int length) {
        // Null and empty input come back as they are. Text at or beyond length is never truncated.
        // For example, padLeft("42", 6) gives "    42".
        if (StringHelper.isNullOrEmpty(str) || str.length() >= length) {
            return str;
        }
        String blanks = StringHelper.repeat(' ', length - str.length());
        TextBuilder2 sb = new TextBuilder2(length);
        sb.append(blanks);
        sb.append(str);
        return sb.toString();
    }

    private static String toText(DbEntity tag) {
        if (TypeHelper.isOfType(tag, StringTag.class)) {
            return ((StringTag) tag).getValue();
        }
        if (TypeHelper.isOfType(tag, LongTag.class)) {
            // Long values are written through HexFormatter with no padding.
            return HexFormatter.format(((LongTag) tag).getValue().longValue(), CultureInfo2.getInvariantCulture());
        }
        if (TypeHelper.isOfType(tag, IntTag.class)) {
            // This uses the same width-9 layout as formatInt.
            return padLeft(GroupCodes.format(((IntTag) tag).getValue().intValue(), CultureInfo2.getInvariantCulture()), 9);
        }
        if (TypeHelper.isOfType(tag, DoubleTag.class)) {
            return formatDoubleTag((DoubleTag) tag);
        }
        if (TypeHelper.isOfType(tag, BoolTag.class)) {
            return formatBoolTag((BoolTag) tag);
        }
        if (TypeHelper.isOfType(tag, ShortTag.class)) {
            return formatShortTag((ShortTag) tag);
        }
        // An unrecognised tag type yields an empty value. writeTag still writes its name line
        // followed by an empty line.
        return StringHelper.EMPTY;
    }

    private static String formatDoubleTag(DoubleTag tag) {
        // This is the same rule as formatDouble, applied to a DoubleTag value.
        return padLeft(tag.getValue().doubleValue() == 0.0 ? "0.0" : formatInvariant(tag.getValue().doubleValue()), 3);
    }

    private static String formatDouble(double value) {
        // Both 0.0 and -0.0 compare equal to 0.0, so both are written as "0.0". At width 3 that
        // text is left unpadded.
        return padLeft(value == 0.0 ? "0.0" : formatInvariant(value), 3);
    }

    private static String formatInvariant(double number) {
        // G17 keeps 17 significant digits so the double reads back unchanged. A comma decimal
        // separator is turned into a period.
        String s = StringHelper.replace(DoubleParser.format(number, "G17"), ',', '.');
        // Only negative exponents are rewritten, so large values keep their "E+" form. The fixed
        // pattern keeps at most 18 decimal places, so values smaller than that can round to 0.
        if (StringHelper.contains(s, "E-")) {
            // avoid exponent notation for small values
            s = StringHelper.replace(DoubleParser.format(number, StringHelper.concat(new String[]{"0.", StringHelper.repeat('#', 18)})), ',', '.');
        }

        return s;
    }

    private static String formatBoolTag(BoolTag tag) {
        // Booleans are written as "1" or "0" right-aligned to 6, for example "     1".
        return padLeft(tag.getValue().booleanValue() ? "1" : "0", 6);
    }

    private static String formatShortTag(ShortTag tag) {
        return padLeft(NumericFormatter.toText(tag.getValue().shortValue()), 6);
    }

    private static String formatShort(short v) {
        // Shorts share the width of 6 with booleans.
        return padLeft(NumericFormatter.toText(v), 6);
    }

    private static String formatBoolValue(boolean v) {
        return padLeft(v ? "1" : "0", 6);
    }

    private static String formatInt(int v) {
        // Integers are right-aligned to 9 characters, so "5" becomes eight spaces followed by 5.
        return padLeft(GroupCodes.format(v, CultureInfo2.getInvariantCulture()), 9);
    }

    private IGenericEnumerable<IEntityProperties> selectEntities(DxfDatabase table) {
        String name = StringHelper.toLower(table.getNameHandle());
        // The name is lowered first, so the match ignores case. contains is used, so any table
        // name that includes either text counts as a layout block.
        if (StringHelper.contains(name, "*paper_space") || StringHelper.contains(name, "*model_space")) {
            // layout blocks keep only the items that are not already drawing entities
            List<IEntityProperties> entities = new List<IEntityProperties>();
            // Items and entities are matched by handle string equality. Each item is checked
            // against every entity, so the cost grows with items times entities.
            for (IEntityProperties table1 : table.getItems()) {
                boolean contains = false;
                for (IEntityProperties entity : context.getEntities()) {
                    if (StringHelper.areEqual(table1.getHandle(), entity.getHandle())) {
                        contains = true;
                        break;
                    }
                }

                if (!contains) {
                    entities.addItem(table1);
                }
            }

            return entities;
        }

        // Any other table is returned with all of its items, none removed.
        return ArrayHelper2.asEnumerable(table.getItems());
    }

    private void writeTypedValue(byte[] bytes, StreamContainer writer, int typeCode) {
        try {
            // The ranges are tested in this order, and every code from 1071 up falls into the
            // 32-bit branch. In the 16-bit branch the value gets a fixed five-space prefix rather
            // than padLeft, so 7 becomes "     7" and -12 becomes "     -12".
            if ((typeCode >= 60 && typeCode <= 79) || (typeCode >= 170 && typeCode <= 179) || (typeCode >= 270 && typeCode <= 289) || (typeCode >= 370 && typeCode <= 389) || (typeCode >= 400 && typeCode <= 409) || (typeCode >= 1060 && typeCode <= 1070)) {
                // 16-bit integer
                writeNamedString(writer, GroupCodes.toText(typeCode), StringHelper.concat(new String[]{"     ", NumericFormatter.toText((short) ByteConverter2.toInt16(bytes, 0))}));
            }
            else if ((typeCode >= 90 && typeCode <= 99) || (typeCode >= 420 && typeCode <= 429) || (typeCode >= 440 && typeCode <= 449) || (typeCode >= 1071)) {
                // 32-bit integer
                writeNamedString(writer, GroupCodes.toText(typeCode), GroupCodes.toText(ByteConverter2.toInt32(bytes, 0)));
            }
            else if (typeCode >= 160 && typeCode <= 169) {
                // Codes 160 to 169 are read as eight bytes.
                writeNamedString(writer, GroupCodes.toText(typeCode), HexFormatter.toText(ByteConverter2.toInt64(bytes, 0)));
            }
            else if ((typeCode >= 10 && typeCode <= 59) || (typeCode >= 110 && typeCode <= 149) || (typeCode >= 210 && typeCode <= 239) || (typeCode >= 460 && typeCode <= 469) || (typeCode >= 1010 && typeCode <= 1059)) {
                // Float
                writeNamedString(writer, GroupCodes.toText(typeCode), DoubleParser.toText(ByteConverter2.toDouble(bytes, 0)));
            }
            else {
                // Any code that matches no numeric range has its bytes written as text.
                writeNamedString(writer, GroupCodes.toText(typeCode), ByteConverter2.toText(bytes, 0));
            }
        } catch (RuntimeException ex) {
            // Decoding happens while the arguments are evaluated, before writeNamedString runs. So
            // a conversion failure, such as too few bytes for the width, writes nothing before
            // this fallback record.
            writeNamedString(writer, GroupCodes.toText(typeCode), "    0");
        }
    }

    public final void writeAcdsSection(StreamContainer writer, CadDrawing data) {
        // A null or empty record list writes nothing, not even an empty SECTION/ENDSEC pair.
        if (data.getAcdsRecords() != null && data.getAcdsRecords().size() > 0) {
            writeNamedString(writer, "0", "SECTION");
            boolean first = true;
            for (AcdsRecord entry : (Iterable<AcdsRecord>) data.getAcdsRecords()) {
                // The first record's type name goes under group 2 as the section name. Each later
                // record starts with a group 0 line. The order of getAcdsRecords therefore decides
                // which record names the section.
                if (first) {
                    writeNamedString(writer, "2", EnumExtensions.toString(AcdsRecordType.class, entry.getLayer()));
                    first = false;
                }
                else {
                    writeNamedString(writer, "0", EnumExtensions.toString(AcdsRecordType.class, entry.getLayer()));
                }

                if (entry.getExtendedData().getApps().size() > 0) {
                    Iterator appIterator = entry.getExtendedData().getApps().iterator();
                    try {
                        while (appIterator.hasNext()) {
                            Iterator valueIterator = ((XDataApp) appIterator.next()).getEntries().iterator();
                            try {
                                while (valueIterator.hasNext()) {
                                    TypedValue value = (TypedValue) valueIterator.next();
                                    if (value.getFlags() == 310) {
                                        // group 310 data is written in chunks of at most 254 characters
                                        String text = value.getText();
                                        // An empty group 310 text writes no line at all, while an
                                        // empty value under any other code still writes a record.
                                        // For example, 600 characters give parts of 254, 254 and
                                        // 92.
                                        int index = 0;
                                        final int chunk = 254;
                                        for (int chunkIndex = 0; chunkIndex < text.length(); chunkIndex++) {
                                            // This takes at most 254 characters starting at index.
                                            // An empty part means the text is used up, which ends
                                            // the loop before its upper bound of text.length()
                                            // iterations.
                                            String part = StringHelper.substring(text, index, Math.min(chunk, text.length() - index));
                                            if (part.length() == 0) {
                                                break;
                                            }

                                            writeNamedString(writer, GroupCodes.toText(value.getFlags()), part);
                                            index += part.length();
                                        }
                                    }
                                    else {
                                        writeNamedString(writer, GroupCodes.toText(value.getFlags()), value.getText());
                                    }
                                }
                            } finally {
                                // Disposal sits in finally, so both iterators are released even
                                // when writing throws partway through an app.
                                if (TypeHelper.implementsType(valueIterator, IDisposable.class)) {
                                    ((IDisposable) valueIterator).dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.implementsType(appIterator, IDisposable.class)) {
                            ((IDisposable) appIterator).dispose();
                        }
                    }
                }
            }

            // ENDSEC is written only when the matching SECTION was opened above.
            writeNamedString(writer, "0", "ENDSEC");
        }
    }
}
