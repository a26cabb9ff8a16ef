package com.belvovio.editor.internal.core.office.cells;

import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.core.office.cells.system.text.StringBuilderHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Base of a closed family of private token kinds built only through the static factories.
 * Name-like tokens resolve to an IndexToken through the context, and toCompact/toFull always
 * return a RawBytesToken carrying pre-encoded bytes.
 */
abstract class ReferenceToken {

    /**
     * Create a new reference token for an index
     *
     * @param index Reference index
     * @return Reference token
     */
    public static ReferenceToken ofIndex(final short index) {
        // The short holds an unsigned 16-bit slot number. Readers mask it with 0xFFFF.
        return new IndexToken(index);
    }

    /**
     * Create a new reference token for an extern name range
     *
     * @param externName     External reference name
     * @param externIndex    External reference index
     * @param firstWorkSheet Index of the first sheet in the range
     * @param lastWorkSheet  Index of the last sheet in the range
     * @return Reference token
     */
    public static ReferenceToken ofExtern(String externName, int externIndex, int firstWorkSheet, int lastWorkSheet) {
        return new ExternRefToken(externName, externIndex, firstWorkSheet, lastWorkSheet);
    }

    /**
     * Create a new reference token for a name on an extern sheet
     *
     * @param externName  External name part
     * @param externIndex External reference index
     * @param firstName   First name
     * @param lastName    Last name
     * @return Reference token
     */
    public static ReferenceToken ofExternName(String externName, int externIndex, String firstName, String lastName) {
        return new ExternNameToken(externName, externIndex, firstName, lastName);
    }

    /**
     * Create a new reference token for a range name on the specified sheet
     *
     * @param sheetPrefix   Sheet prefix
     * @param sheetRef      Sheet name
     * @param firstCellName First name
     * @param lastCellName  Last name
     * @return Reference token
     */
    public static ReferenceToken ofNamed(String sheetPrefix, String sheetRef, String firstCellName, String lastCellName) {
        return new NamedRefToken(sheetPrefix, sheetRef, firstCellName, lastCellName);
    }

    /**
     * Create a new reference token with a name
     *
     * @param name Defined name to reference
     * @return Reference token
     */
    public static ReferenceToken ofName(String name) {
        return new StringToken(name);
    }

    /**
     * Create a new self reference token
     *
     * @return Reference token
     */
    public static ReferenceToken ofSame() {
        return new SameToken();
    }

    /**
     * Create a new add-in reference token
     *
     * @return Reference token
     */
    public static ReferenceToken ofAddin() {
        return new AddinToken();
    }

    /**
     * Create a new reference token with raw bytes
     *
     * @param bytes  Bytes
     * @param offset Start index
     * @param length Bytes to read
     * @return Reference token
     */
    public static ReferenceToken ofBytes(byte[] bytes, int offset, int length) {
        // The array is stored, not copied, and bytes are read only at write time. Changes the
        // caller makes in between end up in the output.
        return new RawBytesToken(bytes, offset, length);
    }

    /**
     * Get reference size
     *
     * @param context Formula context
     * @return Size of the reference
     */
    public abstract int getSize(FormulaContext context);

    /**
     * Resolve this reference against the formula context
     *
     * @param context Formula context
     * @return Resolved reference
     */
    public abstract ReferenceToken resolve(FormulaContext context);

    /**
     * Encode this reference in its compact representation.
     *
     * @param context Formula context
     * @return Raw bytes reference
     */
    public abstract ReferenceToken toCompact(FormulaContext context);

    /**
     * Encode this reference in its verbose representation.
     *
     * @param context Formula context
     * @return Raw bytes reference
     */
    public abstract ReferenceToken toFull(FormulaContext context);

    /**
     * Append the string version to the string builder
     *
     * @param builder String builder
     * @return true, when text was appended
     */
    public abstract boolean appendTo(StringBuilder builder);

    /**
     * Append the string version to the string builder
     *
     * @param context Formula context
     * @param builder String builder
     * @return true, when text was appended
     */
    public boolean appendTo(FormulaContext context, StringBuilder builder) {
        return appendTo(builder);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        appendTo(builder);
        return StringBuilderHelper.toText(builder);
    }

    /**
     * Indicates if a cached resolution of this token has to be rebuilt.
     *
     * @return false for tokens that are already resolved indices
     */
    public boolean isCacheable() {
        // The name reads inverted: true means any cached copy must be rebuilt. Only IndexToken
        // returns false, so only resolved indices are reused from the cache.
        return true;
    }

    /**
     * When possible, get a Ref3D for this reference.
     *
     * @param result Formula result
     * @return Ref3D, or null
     */
    public Ref3D toRef(FormulaResult result) {
        // Only ExternRefToken and IndexToken yield a Ref3D. Callers must handle null.
        return null;
    }

    /**
     * Gets the index of a resolved reference
     *
     * @return Unsigned 16-bit index
     */
    short getIndex() {
        // Only IndexToken has an index. Other kinds must be resolved first, or this throws.
        throw new CellsException(5, "Internal error: unparsed reference-" + this);
    }

    /**
     * Simulate writing for an already resolved token (no copy of context needed).
     *
     * @param context Context for a resolved token
     * @param writer  Size calculator
     * @return Remaining token
     */
    public ReferenceToken measure(FormulaContext context, RecordWriter3 writer) {
        // Measures by calling write on the resolved token, so resolve must end in a kind that
        // overrides write (IndexToken or RawBytesToken). A kind that resolves to itself without
        // overriding write would recurse forever.
        return resolve(context).write(context, writer);
    }

    /**
     * Write an already resolved token (no copy of context needed)
     *
     * @param context Context for a resolved token
     * @param writer  Formula writer
     * @return Remaining token
     */
    public ReferenceToken write(FormulaContext context, RecordWriter3 writer) {
        // Same rule as measure: the resolved token has to supply its own write, or this call
        // repeats without end.
        return resolve(context).write(context, writer);
    }

    /**
     * Indicates the reference is one we couldn't map properly.
     *
     * @return Reference bytes
     */
    protected static byte[] encodeMissing() {
        // Marker for an unmappable reference. Its first two bytes match the empty-sheet prefix
        // used by encodeNameRange.
        return new byte[]{1, 2, 0};
    }

    /**
     * Indicates the reference is a defined name.
     *
     * @param sheetName Sheet name for the name range
     * @param name      Name of the name range
     * @return Reference bytes
     */
    protected static byte[] encodeNames(String sheetName, String name) {
        byte[] refData;
        // Layout is [sheet record][1][name record]. The name record reserves nameBytes.length + 1
        // leading bytes so the sheet part and separator can be copied in front.
        byte[] nameBytes = TextNode.encodeStringRecord(sheetName, true, 0, 0);

        // A null name becomes empty so the separator byte and an empty name record are still
        // written.
        if (name == null) {
            name = "";
        }

        refData = TextNode.encodeStringRecord(name, true, nameBytes.length + 1, 0);
        System.arraycopy(nameBytes, 0, refData, 0, nameBytes.length);
        refData[nameBytes.length] = 1;
        return refData;
    }

    /**
     * Indicates the reference is to an external range.
     *
     * @param externName  Name of the external file
     * @param firstSheet  The first sheet index
     * @param secondSheet The last sheet index (might be the same)
     * @param context     Formula context
     * @return Reference bytes
     */
    protected static byte[] encodeExtern(String externName, int firstSheet, int secondSheet, FormulaContext context) {
        byte[] result;

        // An empty extern name gives a fixed header that starts like encodeMissing. The tab ids
        // are patched in afterwards as 16-bit values, and wider ids are truncated.
        if (StringHelper.isEmpty(externName)) {
            if (firstSheet == secondSheet) {
                // One sheet: 6 bytes. The first tab id fills bytes 3 and 4, and byte 5 stays 2.
                result = new byte[]{1, 2, 0, 0, 0, 2};
            } else {
                // second tab id is written at offset 6
                result = new byte[]{1, 2, 0, 0, 0, 0, 0, 0};
                // Two sheets: 8 bytes. The first tab id fills bytes 3 and 4, byte 5 stays 0, and
                // the last tab id fills bytes 6 and 7.
                ShortWriter.writeShort(result, 6, (short) context.worksheets.get(secondSheet).getTabId());
            }

            // first tab id is written at offset 3
            ShortWriter.writeShort(result, 3, (short) context.worksheets.get(firstSheet).getTabId());
        } else if (firstSheet == secondSheet) {
            // encoded name followed by the tab id and a trailing 2
            result = TextNode.encodeStringRecord(externName, true, 0, 4);
            // Four trailing bytes are reserved. In a 14-byte result the tab id takes bytes 11 and
            // 12 and byte 13 holds 2.
            result[result.length - 1] = 2;

            ShortWriter.writeShort(result, result.length - 3, (short) context.worksheets.get(firstSheet).getTabId());
        } else {
            // encoded name followed by the first and the last tab id
            result = TextNode.encodeStringRecord(externName, true, 0, 6);

            // Six trailing bytes are reserved. In a 16-byte result the first tab id takes bytes 11
            // and 12 and the last takes bytes 14 and 15.
            ShortWriter.writeShort(result, result.length - 5, (short) context.worksheets.get(firstSheet).getTabId());
            ShortWriter.writeShort(result, result.length - 2, (short) context.worksheets.get(secondSheet).getTabId());
        }

        return result;
    }

    /**
     * Indicates the reference is a defined name range.
     *
     * @param sheetName   Sheet name for the name range
     * @param firstName   The first name of the range
     * @param secondNames The last name of the range (might be the same)
     * @return Reference bytes
     */
    protected static byte[] encodeNameRange(String sheetName, String firstName, String secondNames) {
        byte[] sheetBytes;
        byte[] result;

        // An empty or missing sheet name is replaced by the fixed two-byte prefix {1, 2} instead
        // of an encoded string.
        if (StringHelper.isEmpty(sheetName)) {
            sheetBytes = new byte[]{1, 2};
        } else {
            sheetBytes = TextNode.encodeStringRecord(sheetName, true, 0, 0);
        }

        // The single form is used when both names match or the second is empty. Layout is
        // [sheet][1][first][2], and a null first name is written as empty.
        if (StringHelper.areEqual(firstName, secondNames) || StringHelper.isEmpty(secondNames)) {
            // single name, terminated by 2
            result = TextNode.encodeStringRecord(firstName == null ? "" : firstName, true, sheetBytes.length + 1, 1);
            System.arraycopy(sheetBytes, 0, result, 0, sheetBytes.length);

            result[sheetBytes.length] = 1;
            result[result.length - 1] = 2;
        } else {
            // first name separated by 1, followed by the last name
            byte[] nameBytes = TextNode.encodeStringRecord(firstName, true, sheetBytes.length + 1, 1);
            System.arraycopy(sheetBytes, 0, nameBytes, 0, sheetBytes.length);

            nameBytes[sheetBytes.length] = 1;
            nameBytes[nameBytes.length - 1] = 1;

            result = TextNode.encodeStringRecord(secondNames, true, nameBytes.length, 0);
            System.arraycopy(nameBytes, 0, result, 0, nameBytes.length);
        }

        return result;
    }

    /**
     * Raw bytes token
     */
    private static class RawBytesToken extends ReferenceToken {

        private final byte[] data;
        private final int offset;
        private final int length;

        public RawBytesToken(byte[] bytes) {
            this.data = bytes;
            this.offset = 0;
            this.length = bytes.length;
        }

        public RawBytesToken(byte[] bytes, int offset, int length) {
            this.data = bytes;
            this.offset = offset;
            this.length = length;
        }

        @Override
        public int getSize(FormulaContext context) {
            // Raw bytes report no reference size. Their length is counted only in measure.
            return 0;
        }

        @Override
        public ReferenceToken resolve(FormulaContext context) {
            return this;
        }

        @Override
        public ReferenceToken measure(FormulaContext context, RecordWriter3 writer) {
            // Counts the bytes without copying them. The size comes from length alone and does not
            // depend on the context.
            writer.dataLength += length;
            return this;
        }

        @Override
        public ReferenceToken write(FormulaContext context, RecordWriter3 writer) {
            // Copies into writer.buffer at the current data cursor. The buffer must already have
            // length free bytes there, which is what the measure pass is for.
            System.arraycopy(data, offset, writer.buffer, writer.dataLength, length);
            writer.dataLength += length;
            return this;
        }

        @Override
        public ReferenceToken toCompact(FormulaContext context) {
            return this;
        }

        @Override
        public ReferenceToken toFull(FormulaContext context) {
            return this;
        }

        @Override
        public boolean appendTo(FormulaContext context, StringBuilder builder) {
            return appendTo(builder);
        }

        @Override
        public boolean appendTo(StringBuilder builder) {
            // Any raw-byte token prints this fixed text, whatever bytes it holds.
            builder.append("RevisionExtraData");
            return true;
        }

        @Override
        public String toString() {
            return "RevisionExtraData";
        }
    }

    /**
     * Addin token
     */
    private static class AddinToken extends ReferenceToken {

        @Override
        public int getSize(FormulaContext context) {
            // Fixed reference size for add-in tokens, independent of the context.
            return 2;
        }

        @Override
        public ReferenceToken resolve(FormulaContext context) {
            return context.getAddinRef(true);
        }

        @Override
        public ReferenceToken toCompact(FormulaContext context) {
            return new RawBytesToken(encodeMissing());
        }

        @Override
        public ReferenceToken toFull(FormulaContext context) {
            return new RawBytesToken(encodeNameRange("", "", ""));
        }

        @Override
        public boolean appendTo(FormulaContext context, StringBuilder builder) {
            // With a context, an add-in reference adds no text. ADDIN appears only in the
            // context-free form.
            return false;
        }

        @Override
        public boolean appendTo(StringBuilder builder) {
            builder.append("ADDIN");
            return true;
        }

        @Override
        public String toString() {
            return "ADDIN";
        }
    }

    /**
     * Self reference
     */
    private static class SameToken extends ReferenceToken {

        @Override
        public int getSize(FormulaContext context) {
            // Fixed reference size for self references.
            return 5;
        }

        @Override
        public ReferenceToken resolve(FormulaContext context) {
            return context.getSameRef(true);
        }

        @Override
        public ReferenceToken toCompact(FormulaContext context) {
            return new RawBytesToken(encodeMissing());
        }

        @Override
        public ReferenceToken toFull(FormulaContext context) {
            return new RawBytesToken(encodeNameRange("", "", ""));
        }

        @Override
        public boolean appendTo(StringBuilder builder) {
            builder.append("SAME");
            return true;
        }

        @Override
        public String toString() {
            return "SAME";
        }
    }

    /**
     * String reference
     */
    private static class StringToken extends ReferenceToken {

        private final String text;

        StringToken(String text) {
            this.text = text;
        }

        @Override
        public int getSize(FormulaContext context) {
            // Fixed reference size for defined-name tokens.
            return 3;
        }

        @Override
        public ReferenceToken resolve(FormulaContext context) {
            return context.getNamedRef(this.text, true);
        }

        @Override
        public ReferenceToken toCompact(FormulaContext context) {
            // The defined name is encoded in the sheet slot, followed by an empty name.
            return new RawBytesToken(encodeNames(this.text, ""));
        }

        @Override
        public ReferenceToken toFull(FormulaContext context) {
            return new RawBytesToken(encodeNameRange(this.text, "", ""));
        }

        @Override
        public boolean appendTo(StringBuilder builder) {
            builder.append(this.text);
            return true;
        }

        @Override
        public String toString() {
            return this.text;
        }
    }

    /**
     * Named ref token
     */
    private static class NamedRefToken extends ReferenceToken {

        private final String name;
        private final String sheet;
        private final String firstName;
        private final String lastName;

        NamedRefToken(String prefix, String sheet, String firstName, String lastName) {
            // The prefix is kept as name. It is both the cache key and the display text.
            this.name = prefix;
            this.sheet = sheet;
            this.firstName = firstName;
            this.lastName = lastName;
        }

        @Override
        public int getSize(FormulaContext context) {
            // Reports 0 regardless of context.
            return 0;
        }

        @Override
        public ReferenceToken resolve(FormulaContext context) {
            // The cache key is the prefix alone, so every token with the same prefix shares one
            // entry. A cached entry is kept only when it is a resolved index.
            ReferenceToken result = context.find(this.name);
            if (result == null || result.isCacheable()) {
                result = ReferenceFactory.create(context, this.name, this.sheet, this.firstName, this.lastName, true);
                context.cache(this.name, result);
            }

            return result;
        }

        @Override
        public ReferenceToken toCompact(FormulaContext context) {
            // The sheet name is normalized before encoding. Only the first cell name goes into the
            // compact form.
            return new RawBytesToken(encodeNames(RecordContext.normalize(this.sheet, 0), this.firstName));
        }

        @Override
        public ReferenceToken toFull(FormulaContext context) {
            return new RawBytesToken(encodeNameRange(RecordContext.normalize(this.sheet, 0), this.firstName, this.lastName));
        }

        @Override
        public boolean appendTo(StringBuilder builder) {
            builder.append(this.name);
            return true;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /**
     * Extern name token
     */
    private static class ExternNameToken extends ReferenceToken {

        private final String name;
        private final int externIndex;
        private final String firstName;
        private final String lastName;

        ExternNameToken(String name, int externIndex, String firstName, String lastName) {
            this.name = name;
            this.externIndex = externIndex;
            this.firstName = firstName;
            this.lastName = lastName;
        }

        @Override
        public int getSize(FormulaContext context) {
            return context.worksheets.externSheets().get(this.externIndex).getSize();
        }

        @Override
        public ReferenceToken resolve(FormulaContext context) {
            // Same cache rule as NamedRefToken: a cached entry is reused only when it is already
            // an IndexToken.
            ReferenceToken result = context.find(this.name);
            if (result == null || result.isCacheable()) {
                result = ReferenceFactory.create(context, this.name, this.externIndex, this.firstName, this.lastName, true);
                context.cache(this.name, result);
            }

            return result;
        }

        @Override
        public ReferenceToken toCompact(FormulaContext context) {
            RecordContext externName = context.worksheets.externSheets().get(this.externIndex);

            // An unresolved extern sheet cannot be named, so the unmappable marker is written.
            if (externName.isUnresolved()) {
                return new RawBytesToken(encodeMissing());
            }

            return new RawBytesToken(encodeNames(externName.getName(), this.firstName));
        }

        @Override
        public ReferenceToken toFull(FormulaContext context) {
            RecordContext externName = context.worksheets.externSheets().get(this.externIndex);

            // An unresolved extern sheet is encoded with an empty sheet part, which becomes the
            // {1, 2} prefix, but the names are kept.
            if (externName.isUnresolved()) {
                return new RawBytesToken(encodeNameRange("", this.firstName, this.lastName));
            }

            return new RawBytesToken(encodeNameRange(externName.getName(), this.firstName, this.lastName));
        }

        @Override
        public boolean appendTo(StringBuilder builder) {
            builder.append(this.name);
            return true;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /**
     * Extern ref token
     */
    private static class ExternRefToken extends ReferenceToken {

        private final String name;
        private final int externIndex;
        private final int firstIndex;
        private final int lastIndex;

        ExternRefToken(String name, int externIndex, int firstIndex, int lastIndex) {

            this.name = name;
            this.externIndex = externIndex;
            this.firstIndex = firstIndex;
            this.lastIndex = lastIndex;
        }

        @Override
        public Ref3D toRef(FormulaResult result) {
            // The Ref3D is built from the stored indices without touching the context or the
            // result.
            return new Ref3D(this.externIndex, this.firstIndex, this.lastIndex);
        }

        @Override
        public int getSize(FormulaContext context) {
            return context.worksheets.externSheets().get(this.externIndex).getSize();
        }

        @Override
        public ReferenceToken resolve(FormulaContext context) {
            // A cached IndexToken is returned as is. Otherwise the range is registered with the
            // extern refs and the returned slot number becomes the token.
            ReferenceToken result = context.find(this.name);
            if (result == null || result.isCacheable()) {
                int externIndex = context.worksheets.externRefs().addRef(this.externIndex, this.firstIndex, this.lastIndex, true);
                // The slot number is narrowed to 16 bits. Slots above 32767 turn negative here,
                // and readers undo that with & 0xFFFF.
                result = new IndexToken((short) externIndex);
                context.cache(this.name, result);
            }

            return result;
        }

        @Override
        public ReferenceToken toCompact(FormulaContext context) {
            RecordContext externName = context.worksheets.externSheets().get(this.externIndex);

            if (externName.isUnresolved()) {
                return new RawBytesToken(encodeMissing());
            }

            // firstIndex is used as a position in the extern sheet's name array and must lie
            // inside it. Only the first name appears in the compact form.
            return new RawBytesToken(encodeNames(externName.getName(), externName.getNames()[this.firstIndex]));
        }

        @Override
        public ReferenceToken toFull(FormulaContext context) {
            RecordContext externName = context.worksheets.externSheets().get(this.externIndex);

            if (externName.isUnresolved()) {
                // With an unresolved extern sheet, firstIndex and lastIndex act as worksheet
                // positions, and encodeExtern must find both in context.worksheets.
                return new RawBytesToken(encodeExtern("", this.firstIndex, this.lastIndex, context));
            }

            return new RawBytesToken(encodeNameRange(externName.getName(), externName.getNames()[this.firstIndex], externName.getNames()[this.lastIndex]));
        }

        @Override
        public boolean appendTo(StringBuilder builder) {
            builder.append(this.name)
                    .append("(ExternIndex[")
                    .append(this.externIndex)
                    .append('-')
                    .append(this.firstIndex)
                    .append(':')
                    .append(this.lastIndex)
                    .append("])");
            return true;
        }
    }

    /**
     * Index token
     */
    private static class IndexToken extends ReferenceToken {

        private final short index;

        IndexToken(short index) {
            this.index = index;
        }

        @Override
        public boolean isCacheable() {
            return false;
        }

        @Override
        public Ref3D toRef(FormulaResult result) {
            // The index is read back as unsigned, undoing the narrowing done when the token was
            // created.
            return result.getContext().externRefs().get(this.index & 0xFFFF);
        }

        @Override
        short getIndex() {
            return this.index;
        }

        @Override
        public int getSize(FormulaContext context) {
            Ref3D reference = context.worksheets.externRefs().get(this.index & 0xFFFF);
            // A reference to the workbook's own sheet counts as size 1. Any other reference takes
            // its size from the extern sheet entry.
            if ((reference.sheetIndex & 0xFFFF) == context.worksheets.getSelfIndex()) {
                return 1;
            }

            return context.worksheets.externSheets().get(reference.sheetIndex & 0xFFFF).getSize();
        }

        @Override
        public ReferenceToken resolve(FormulaContext context) {
            return this;
        }

        @Override
        public ReferenceToken measure(FormulaContext context, RecordWriter3 writer) {
            // Reserves the same 2 header bytes that write later fills with the 16-bit index.
            writer.headerLength += 2;
            return this;
        }

        @Override
        public ReferenceToken write(FormulaContext context, RecordWriter3 writer) {
            // The index goes into the header area at headerLength, not into the data area that
            // RawBytesToken fills. writeShort's return value advances the cursor.
            writer.headerLength += ShortWriter.writeShort(writer.buffer, writer.headerLength, this.index);
            return this;
        }

        @Override
        public ReferenceToken toCompact(FormulaContext context) {
            Ref3D reference = context.worksheets.externRefs().get(this.index & 0xFFFF);
            RecordContext externName = context.worksheets.externSheets().get(reference.sheetIndex & 0xFFFF);
            if (externName.isUnresolved()) {
                return new RawBytesToken(encodeMissing());
            }

            String firstName = null;
            // First indices of 0xFFFE and above carry no name, so firstName stays null.
            // encodeNames then writes an empty name.
            if (externName.hasNames() && (reference.firstIndex & 0xFFFF) < 0xFFFE) {
                firstName = externName.getNames()[reference.firstIndex & 0xFFFF];
            }

            return new RawBytesToken(encodeNames(externName.getName(), firstName));
        }

        @Override
        public ReferenceToken toFull(FormulaContext context) {
            Ref3D reference = context.worksheets.externRefs().get(this.index & 0xFFFF);
            RecordContext externName = context.worksheets.externSheets().get(reference.sheetIndex & 0xFFFF);
            if (externName.isUnresolved()) {
                // With an unresolved extern sheet, the stored first and last indices are used as
                // worksheet positions in context.worksheets to look up tab ids.
                return new RawBytesToken(encodeExtern("", reference.firstIndex & 0xFFFF, reference.lastIndex & 0xFFFF, context));
            }

            String firstName = null, lastName = null;
            // Names are looked up only for real indices below 0xFFFE. lastName stays null when
            // both indices match, so only the first name is passed on.
            if (externName.hasNames() && (reference.firstIndex & 0xFFFF) < 0xFFFE) {
                firstName = externName.getNames()[reference.firstIndex & 0xFFFF];
                if (reference.lastIndex != reference.firstIndex) {
                    lastName = externName.getNames()[reference.lastIndex & 0xFFFF];
                }
            }

            return new RawBytesToken(encodeNameRange(externName.getName(), firstName, lastName));
        }

        @Override
        public boolean appendTo(FormulaContext context, StringBuilder builder) {
            Ref3D reference = context.worksheets.externRefs().get(this.index & 0xFFFF);
            // A reference back to this workbook's own sheet adds no text, so the caller shows a
            // bare local reference.
            if ((reference.sheetIndex & 0xFFFF) == context.worksheets.getSelfIndex()) {
                return false;
            }

            int type = context.worksheets.externSheets().get(reference.sheetIndex & 0xFFFF).getSize();
            // Extern sheets whose size is 1 or 2 also add no text. Only other kinds print the
            // ExternIndex marker.
            if (type == 1 || type == 2) {
                return false;
            }

            return appendTo(builder);
        }

        @Override
        public boolean appendTo(StringBuilder builder) {
            builder.append("ExternIndex[").append(this.index & 0xFFFF).append(']');
            return true;
        }
    }
}
