/*
 * Models one linked-file record: fixed header fields, a version, a unique id, optional comp info,
 * and a dictionary of keyed descriptor entries whose set depends on whether the source is a
 * library link. The type chosen at construction gates which properties can be read or written. The
 * version gates the child document id, the modification time and the locked flag. computeSize
 * predicts the record's byte length, getEncodedSize aligns it, and writeTo emits the fields in a
 * fixed order followed by zero padding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.TextValue;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public abstract class LinkDataSource {
    /**
     * Version given by the single-argument constructor; at 7, all three version-gated fields are
     * written.
     */
    public static final int defaultVersion = 7;

    public static final String unexpectedTypeMessage = "Unexpected value '{0}': only liFD, liFE, liFA are supported ";
    /**
     * Added to liFE sizes from version 3 on, and written as the first int of an entry list. A
     * quarter of it, 4, is the width of each fixed ASCII field in writeTo.
     */
    public static final int headerSize = 16;
    public static final String descVersionKey = "descVersion";
    public static final String nameKey = "Nm  ";
    public static final String fullPathKey = "fullPath";
    public static final String relPathKey = "relPath";
    public static final String elementRefKey = "elementRef";
    public static final String libraryNameKey = "libraryName";
    public static final String elementNameKey = "elementName";
    public static final String adobeStockIdKey = "adobeStockId";
    /**
     * Descriptor entries keyed by their class id name. A new source already holds compInfo, and
     * liFE adds the non-library keys on top.
     */
    public final Dictionary2<String, KeyedResource> entries = new Dictionary2<>(10);
    /**
     * Final, so setUniqueId and the full constructor copy into this one instance instead of
     * replacing it.
     */
    private final Guid2 uniqueId = new Guid2();
    private final int type;
    public static final char nullChar = (char) 0;
    /**
     * Keys that belong only to library-link entry sets; addEntry switches the source to library
     * entries when one of them arrives.
     */
    public static final ObjectList<String> reservedKeys = new ObjectList<String>();

    static {
        reservedKeys.addItem(elementRefKey);
        reservedKeys.addItem(libraryNameKey);
        reservedKeys.addItem(elementNameKey);
        reservedKeys.addItem(adobeStockIdKey);
    }

    private int version;
    private String originalFileName;
    private String fileType;
    private String fileCreator;
    private boolean compInfoPresent;
    private IntegerValue compId;
    private IntegerValue originalCompId;
    private String childDocId;
    private double assetModTime;
    private boolean assetLocked;

    private boolean libraryLink;


    /**
     * Initializes a new instance of the {@link LinkDataSource} class.
     *
     * @param type Data source type.
     */
    public LinkDataSource(int type) {
        this.type = type;
        this.version = defaultVersion;
        this.compInfoPresent = false;

        this.originalFileName = StringUtils.EMPTY;
        this.childDocId = StringUtils.EMPTY;
        // The comp info entry is added for every type, even None, while the present flag stays
        // false until a comp id is set or a compInfo entry is read.
        this.initCompInfo(0, 0);

        // None and liFD keep only the compInfo entry. liFE adds descVersion, fullPath, name and
        // relPath, for five entries. liFA and unknown values throw, so no liFA instance can be
        // built.
        switch (type) {
            case LinkDataSourceType.None:
            case LinkDataSourceType.liFD:
                return;
            case LinkDataSourceType.liFE:
                this.initNonLibraryEntries();
                break;
            case LinkDataSourceType.liFA:
                throw new NotImplementedException("liFA type of link data source is not implemented.");
            default:
                throw new ArgumentOutOfRangeException("type", StringUtils.format("Unexpected value '{0}': only liFD, liFE, liFA are supported ", new Object[]{EnumBase.getName(LinkDataSourceType.class, type)}));
        }
    }

    public LinkDataSource(int type, int version, Guid2 uniqueId, String originalFileName, String fileType, String fileCreator) {
        // The single-argument constructor runs first, so its type checks and entry setup apply.
        // Then the version is overwritten and the id is copied into the existing field.
        this(type);
        this.version = version;
        uniqueId.copyTo(this.uniqueId);
        this.originalFileName = originalFileName;
        this.fileType = fileType;
        this.fileCreator = fileCreator;
    }


    /**
     * Gets the type of data source.
     *
     * @return The type of data source.
     */
    public final int getType() {
        return this.type;
    }

    /**
     * Gets the unique identifier.
     *
     * @return The unique identifier.
     */
    public final Guid2 getUniqueId() {
        if (this.type == LinkDataSourceType.None) {
            throw new InvalidDescriptorException("You cannot access UniqueId property, it is unavailable for empty data source");
        }

        return this.uniqueId;
    }

    /**
     * Sets the unique identifier.
     *
     * @param value The unique identifier.
     */
    public final void setUniqueId(Guid2 value) {
        if (this.type == LinkDataSourceType.None) {
            throw new InvalidDescriptorException("You cannot access UniqueId property, it is unavailable for empty data source");
        }

        value.copyTo(this.uniqueId);
    }

    /**
     * Gets the version of structured object.
     *
     * @return The version of the structured object.
     */
    public final int getVersion() {
        return this.version;
    }

    /**
     * Gets the name of the original file.
     *
     * @return The name of the original file.
     */
    public final String getOriginalFileName() {
        if (this.type == LinkDataSourceType.None) {
            throw new InvalidDescriptorException("You cannot access OriginalFileName property, it is unavailable for empty data source");
        }

        return this.originalFileName;
    }

    /**
     * Sets the name of the original file.
     *
     * @param value The name of the original file.
     */
    public final void setOriginalFileName(String value) {
        if (this.type == LinkDataSourceType.None) {
            throw new InvalidDescriptorException("You cannot access OriginalFileName property, it is unavailable for empty data source");
        }

        this.originalFileName = value;
    }

    /**
     * Gets the type of the original file.
     *
     * @return The type of the original file.
     */
    public final String getFileType() {
        if (this.type == LinkDataSourceType.None) {
            throw new InvalidDescriptorException("You cannot access FileType property, it is unavailable for empty data source");
        }

        return this.fileType;
    }

    /**
     * Sets the type of the original file.
     *
     * @param value The type of the original file.
     */
    public final void setFileType(String value) {
        if (this.type == LinkDataSourceType.None) {
            throw new InvalidDescriptorException("You cannot access FileType property, it is unavailable for empty data source");
        }

        this.fileType = value;
    }

    /**
     * Gets the file creator.
     *
     * @return The file creator.
     */
    public final String getFileCreator() {
        if (this.type == LinkDataSourceType.None) {
            throw new InvalidDescriptorException("You cannot access FileCreator property, it is unavailable for empty data source");
        }

        return this.fileCreator;
    }

    /**
     * Sets the file creator.
     *
     * @param value The file creator.
     */
    public final void setFileCreator(String value) {
        if (this.type == LinkDataSourceType.None) {
            throw new InvalidDescriptorException("You cannot access FileCreator property, it is unavailable for empty data source");
        }

        this.fileCreator = value;
    }

    /**
     * Gets the identifier of the child document.
     *
     * @return The identifier of the child document.
     */
    public final String getChildDocId() {
        // Only liFE and liFD sources at version 5 or later carry this field. writeVersionFields
        // and computeSize call this getter, so the check also guards serialization.
        if ((this.type != LinkDataSourceType.liFE && this.type != LinkDataSourceType.liFD) || this.version < 5) {
            throw new InvalidDescriptorException("You cannot access ChildDocId property, it is available only for liFE or liFE data source with version 5 or greater");
        }

        return this.childDocId;
    }

    /**
     * Sets the identifier of the child document.
     *
     * @param value The identifier of the child document.
     */
    public final void setChildDocId(String value) {
        if ((this.type != LinkDataSourceType.liFE && this.type != LinkDataSourceType.liFD) || this.version < 5) {
            throw new InvalidDescriptorException("You cannot access ChildDocId property, it is available only for liFE or liFE data source with version 5 or greater");
        }

        this.childDocId = value;
    }

    /**
     * Gets the asset modification time.
     *
     * @return The asset modification time.
     */
    public final double getAssetModTime() {
        // Requires version 6 or later, the level at which writeVersionFields emits the 8-byte time
        // value.
        if ((this.type != LinkDataSourceType.liFE && this.type != LinkDataSourceType.liFD) || this.version < 6) {
            throw new InvalidDescriptorException("You cannot access AssetModTime property, it is available only for liFE or liFE data source with version 6 or greater");
        }

        return this.assetModTime;
    }

    /**
     * Sets the asset modification time.
     *
     * @param value The asset modification time.
     */
    public final void setAssetModTime(double value) {
        if ((this.type != LinkDataSourceType.liFE && this.type != LinkDataSourceType.liFD) || this.version < 6) {
            throw new InvalidDescriptorException("You cannot access AssetModTime property, it is available only for liFE or liFE data source with version 6 or greater");
        }

        this.assetModTime = value;
    }

    /**
     * Gets a value indicating if the asset is locked.
     *
     * @return <c>true</c> if the asset is locked; <c>false</c> if it is not.
     */
    public final boolean isAssetLocked() {
        // Requires version 7 or later, the level at which writeVersionFields adds the one-byte
        // locked flag.
        if ((this.type != LinkDataSourceType.liFE && this.type != LinkDataSourceType.liFD) || this.version < 7) {
            throw new InvalidDescriptorException("You cannot access AssetLockedState property, it is available only for liFE or liFE data source with version 7");
        }

        return this.assetLocked;
    }

    /**
     * Sets a value indicating if the asset is locked.
     *
     * @param value <c>true</c> if the asset is locked; <c>false</c> if it is not.
     */
    public final void setAssetLocked(boolean value) {
        if ((this.type != LinkDataSourceType.liFE && this.type != LinkDataSourceType.liFD) || this.version < 7) {
            throw new InvalidDescriptorException("You cannot access AssetLockedState property, it is available only for liFE or liFE data source with version 7");
        }

        this.assetLocked = value;
    }

    /**
     * Gets a value indicating whether this instance is library link.
     *
     * @return <c>true</c> if this instance is library link; otherwise, <c>false</c>.
     */
    public final boolean isLibraryLink() {
        return this.libraryLink;
    }

    /**
     * Sets a value indicating whether this instance is library link.
     *
     * @param value <c>true</c> if this instance is library link; otherwise, <c>false</c>.
     */
    public final void setLibraryLink(boolean value) {
        // Turning the flag on needs a liFE source at version 6 or later; turning it off is allowed
        // for any type.
        if (value && (this.type != LinkDataSourceType.liFE || this.version < 6)) {
            throw new InvalidDescriptorException("You cannot set IsLibraryLink property, it is available only for liFE data source with version 6 or greater");
        }

        // The init methods set the flag themselves and rebuild the entry set; nothing happens when
        // the value is unchanged.
        if (value != this.libraryLink) {
            if (value) {
                this.initLibraryEntries();
            } else {
                this.initNonLibraryEntries();
            }
        }
    }

    /**
     * Gets the aligned data size when written.
     *
     * @return The aligned data size when written.
     */
    public final long getEncodedSize() {
        // Aligned size of the record body from computeSize, without the 8-byte size prefix that
        // writeTo writes before it.
        return Alignment.align(this.computeSize());
    }

    /**
     * Gets the comp identifier.
     *
     * @return The comp identifier.
     */
    public final int getCompId() {
        // Comp info counts as absent until a setter or a compInfo entry marks it present, even
        // though the value objects always exist.
        if (!this.compInfoPresent) {
            throw new InvalidDescriptorException("You cannot access CompId property, because it is not available");
        }

        return this.compId.getValue();
    }

    /**
     * Sets the comp identifier.
     *
     * @param value The comp identifier.
     */
    public final void setCompId(int value) {
        // Setting either comp id also marks comp info present, so writeTo will emit the compInfo
        // entry list.
        this.compInfoPresent = true;
        this.compId.setValue(value);
    }

    /**
     * Gets the original comp identifier.
     *
     * @return The original comp identifier.
     */
    public final int getOriginalCompId() {
        if (!this.compInfoPresent) {
            throw new InvalidDescriptorException("You cannot access OriginalCompId property, because it is not available");
        }

        return this.originalCompId.getValue();
    }

    /**
     * Sets the original comp identifier.
     *
     * @param value The original comp identifier.
     */
    public final void setOriginalCompId(int value) {
        this.compInfoPresent = true;
        this.originalCompId.setValue(value);
    }

    /**
     * Gets a value indicating whether comp info is present.
     *
     * @return <c>true</c> if comp info is present; otherwise, <c>false</c>.
     */
    public final boolean isCompInfoPresent() {
        return this.compInfoPresent;
    }

    /**
     * Sets a value indicating whether comp info is present.
     *
     * @param value <c>true</c> if comp info is present; otherwise, <c>false</c>.
     */
    public final void setCompInfoPresent(boolean value) {
        // Clearing the flag only stops compInfo from being written and sized; the stored ids are
        // kept.
        this.compInfoPresent = value;
    }

    /**
     * Gets the size of the extra data (in bytes).
     *
     * @return The size of the extra data (in bytes).
     */
    public int getExtraSize() {
        // Subclasses that write extra bytes in writeExtra report their count here. The count is
        // added in computeSize and written as an 8-byte value in the header.
        return 0;
    }

    final KeyedResource getEntry(String key) {
        return this.entries.get_Item(key);
    }

    /**
     * Writes the data source to the specified stream.
     *
     * @param stream The stream.
     */
    public final void writeTo(StreamContainer2 stream) {
        // Layout: 8-byte body size, 4-char type name, version, id as a Pascal string,
        // NUL-terminated UTF-16 file name, 4-char file type and creator, 8-byte extra size, comp
        // flag byte, the optional compInfo list, then the type-specific part.
        long startPosition = stream.getPosition();
        final long dataSize = this.computeSize();
        // The end is the start plus the body size, the 8-byte size prefix, and the alignment
        // padding for the body size.
        final long endPosition = startPosition + dataSize + 8L + Alignment.getPadding(dataSize);
        int type = this.type;

        stream.write(ByteConverter.longToBytes(dataSize));
        StreamStringUtils.writeFixedAscii(stream, EnumBase.getName(LinkDataSourceType.class, type), headerSize / 4);
        stream.write(ByteConverter.toBytes(this.version));
        StreamStringUtils.writePascalString(stream, this.uniqueId.toString());
        StreamStringUtils.writeUtf16String(stream, StringUtils.concat(new Object[]{this.originalFileName, Character.valueOf(nullChar)}));
        StreamStringUtils.writeFixedAscii(stream, this.fileType, headerSize / 4);
        StreamStringUtils.writeFixedAscii(stream, this.fileCreator, headerSize / 4);
        stream.write(ByteConverter.longToBytes((long) this.getExtraSize()));
        stream.writeByte(this.compInfoPresent ? (byte) 1 : (byte) 0);
        if (this.compInfoPresent) {
            // Emitted as an entry list named null that holds only the compInfo entry.
            this.writeEntryList(stream, "null", compInfoKey);
        }

        // After this switch, the bytes up to endPosition are zero-filled. If computeSize counted
        // fewer bytes than were written, the padding length turns negative and the array creation
        // throws.
        switch (type) {
            case LinkDataSourceType.liFE:
            case LinkDataSourceType.liFD:
                // Subclass extra bytes come before the version-gated fields, whose getters throw
                // if the type or version does not allow them.
                this.writeExtra(stream);
                this.writeVersionFields(stream);

                break;
            case LinkDataSourceType.liFA:
                stream.write(ByteConverter.longToBytes(0L));
                break;
            default:
                throw new ArgumentOutOfRangeException("type",
                        StringUtils.format(unexpectedTypeMessage, new Object[]{EnumBase.getName(LinkDataSourceType.class, type)}));
        }
        // Pads the record with zero bytes up to its end position.
        stream.write(new byte[(int) (endPosition - stream.getPosition())]);
    }

    /**
     * Hook for subclasses; the base writes nothing, matching getExtraSize returning 0.
     */
    public void writeExtra(StreamContainer2 stream) {
    }

    public final void writeVersionFields(StreamContainer2 stream) {
        int version = this.version;

        // Fields build up: version 5 writes only the child id, version 6 adds the 8-byte time, and
        // version 7 adds the locked byte.
        if (version >= 5) {
            StreamStringUtils.writeUtf16String(stream, StringUtils.concat(new Object[]{this.getChildDocId(), Character.valueOf(nullChar)}));
        }

        if (version >= 6) {
            stream.write(ByteConverter.toBytes(this.getAssetModTime()));
        }

        if (version >= 7) {
            stream.writeByte(this.isAssetLocked() ? (byte) 1 : (byte) 0);
        }
    }

    public final void writeEntryList(StreamContainer2 stream, String name, String... entryNames) {
        // Each entry list starts with the int 16, an empty UTF-16 string, the class id of the list
        // name and the entry count, followed by each named entry in argument order.
        stream.write(ByteConverter.toBytes(headerSize));
        StreamStringUtils.writeUtf16String(stream, "\0");
        new ClassId(name).write(stream);
        stream.write(ByteConverter.toBytes(entryNames.length));
        for (String key : entryNames) {
            this.getEntry(key).writeTo(stream);
        }
    }

    public final void addEntry(KeyedResource entry) {
        final String key = entry.getKey().getName();
        // A new key, or an existing key held by an entry of another class, takes this branch. A
        // new key that is not reserved is simply added, and the method ends.
        if (!this.entries.containsKey(key) || TypeResolver.getTypeOf(this.entries.get_Item(key)) != TypeResolver.getTypeOf(entry)) {
            if (reservedKeys.containsItem(key)) {
                // A reserved key switches to library entries first, then falls through to
                // overwrite the placeholder. Adding libraryName to a fresh liFE source finds 5
                // entries, removes name and relPath, adds the four reserved keys, then replaces
                // libraryName.
                this.initLibraryEntries();
            } else {
                this.entries.addItem(key, entry);
                return;
            }
        }

        this.entries.set_Item(key, entry);
        // Replacing compInfo with a same-class entry marks comp info present and pulls the two ids
        // out of it; readCompInfo throws if either is missing.
        if (compInfoKey.equals(key)) {
            this.compInfoPresent = true;
            this.readCompInfo((StructuredObject) entry);
        }
    }

    public final long computeSize() {
        // Starts from the fixed 69 bytes plus the subclass extra; each later step adds the size of
        // one optional part.
        long size = baseSize + this.getExtraSize();

        if (!StringUtils.isNullOrEmpty(this.originalFileName)) {
            // Each UTF-16 char costs 2 bytes; a null or empty name adds nothing here.
            size += this.originalFileName.length() * 2L;
        }

        if (this.compInfoPresent) {
            size += compInfoSize;
        }

        int version = this.version;

        if (this.type == LinkDataSourceType.liFE) {
            Iterator<KeyedResource> iterator = this.entries.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    KeyedResource entry = iterator.next();
                    // StructuredObject entries such as compInfo are left out of this sum; compInfo
                    // has its own fixed 100 bytes above.
                    if (entry != null && !TypeHelper.isInstanceOf(entry, StructuredObject.class)) {
                        size += entry.getDataLength();
                    }
                }
            } finally {
                // An iterator that implements Disposable is disposed even when reading an entry
                // throws.
                if (TypeHelper.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // A fresh liFE source at version 7 with empty strings and no comp info gives 69 + 33 +
            // 16 + 8 + 6 + 8 + 1 = 141 bytes, plus the entries' data lengths.
            size += trailerSize;
            if (version >= 3) {
                size += headerSize;
            }

            size += 8;
        }

        // Adds 6 plus 2 per char of the child id. A liFD at version 7 named a.psd, with no comp
        // info, gives 69 + 10 + 6 + 8 = 93. A None source at version 5 or later throws here
        // through getChildDocId.
        if (version >= 5) {
            size += 6 + this.getChildDocId().length() * 2L;
        }

        if (version >= 6) {
            size += 8;
        }

        // The locked-flag byte is counted for liFE only.
        if (version >= 7 && this.type == LinkDataSourceType.liFE) {
            size += 1;
        }

        return size;
    }

    private void initNonLibraryEntries() {
        this.libraryLink = false;
        // At most one entry, as right after initCompInfo, means the shared descVersion and
        // fullPath keys are created first. Six or more means the library set is in place, so its
        // four reserved keys are dropped: a set of 7 falls to 3, and name and relPath bring it to
        // 5.
        if (this.entries.size() < 2) {
            this.putEntry(new IntegerValue(new ClassId(descVersionKey)));
            this.putEntry(new TextValue(new ClassId(fullPathKey), StringUtils.EMPTY));
        } else if (this.entries.size() >= 6) {
            this.entries.removeItemByKey(elementRefKey);
            this.entries.removeItemByKey(libraryNameKey);
            this.entries.removeItemByKey(elementNameKey);
            this.entries.removeItemByKey(adobeStockIdKey);
        }

        this.putEntry(new TextValue(new ClassId(nameKey), StringUtils.EMPTY));
        this.putEntry(new TextValue(new ClassId(relPathKey), StringUtils.EMPTY));
    }

    private void initLibraryEntries() {
        this.libraryLink = true;

        // With at most one entry, descVersion and fullPath are created first. From a fresh liFE
        // set of 5, name and relPath are removed, leaving 3, and the four reserved keys bring it
        // to 7.
        if (this.entries.size() < 2) {
            this.putEntry(new IntegerValue(new ClassId(descVersionKey)));
            this.putEntry(new TextValue(new ClassId(fullPathKey), StringUtils.EMPTY));
        } else if (this.entries.size() < 6) {
            this.entries.removeItemByKey(relPathKey);
            this.entries.removeItemByKey(nameKey);
        }

        this.putEntry(new TextValue(new ClassId(elementRefKey), StringUtils.EMPTY));
        this.putEntry(new TextValue(new ClassId(libraryNameKey), StringUtils.EMPTY));
        this.putEntry(new TextValue(new ClassId(elementNameKey), StringUtils.EMPTY));
        this.putEntry(new TextValue(new ClassId(adobeStockIdKey), StringUtils.EMPTY));
    }

    private void putEntry(KeyedResource entry) {
        // Keys the entry by its class id name through addItem, unlike the overwriting set_Item
        // used in addEntry.
        this.entries.addItem(entry.getKey().getName(), entry);
    }

    private void initCompInfo(int compId, int originalCompId) {
        // The two IntegerValue fields and the compInfo entry are created together so the getters
        // always have objects to read. The ids start from the arguments, 0 and 0 from the
        // constructor.
        this.compId = new IntegerValue(new ClassId(compIdKey));
        this.compId.setValue(compId);

        this.originalCompId = new IntegerValue(new ClassId(originalCompIdKey));
        this.originalCompId.setValue(originalCompId);

        KeyedResource[] entries = new KeyedResource[]{this.compId, this.originalCompId};
        // Both values are wrapped in a StructuredObject keyed compInfo, with the null class id and
        // a NUL terminator.
        this.putEntry(new StructuredObject(new ClassId(compInfoKey), new ClassId(nullKey), nullTerminator, entries));
    }

    private void readCompInfo(StructuredObject compInfoRecord) {
        IntegerValue compId = null;
        IntegerValue originalCompId = null;

        for (KeyedResource entry : compInfoRecord.getItems()) {
            if (!TypeHelper.isInstanceOf(entry, IntegerValue.class)) {
                continue;
            }

            // The position in compIdOrder picks the role: index 0 is compID and index 1 is
            // originalCompID. Other keys and non-integer items are ignored, and a later match
            // overwrites an earlier one.
            switch (compIdOrder.indexOf(entry.getKey().getName())) {
                case 0:
                    compId = (IntegerValue) entry;
                    break;
                case 1:
                    originalCompId = (IntegerValue) entry;
                    break;
            }
        }

        // Both ids are required, and the fields are assigned only after both are found, so a
        // failed read leaves the previous id fields unchanged.
        if (compId == null || originalCompId == null) {
            throw new ImageException2(
                    StringUtils.concat(new String[]{"Invalid Link Resource DescriptorStructure ", compInfoRecord.getClassId().getName()}));
        }

        this.compId = compId;
        this.originalCompId = originalCompId;
        this.entries.set_Item(compInfoKey, compInfoRecord);
    }

    private static final String compInfoKey = "compInfo";
    private static final String compIdKey = "compID";
    private static final String originalCompIdKey = "originalCompID";
    private static final String nullKey = "null";
    private static final String nullTerminator = "\0";
    /**
     * Fixed byte counts used by computeSize: the base part, the comp info block and the liFE
     * trailer.
     */
    private static final int baseSize = 69;
    private static final int compInfoSize = 100;
    private static final int trailerSize = 33;
    private static final String lockedStateMessage =
            "You cannot access AssetLockedState property, it is available only for liFE or liFE data source with version 7";
    private static final String modTimeMessage =
            "You cannot access AssetModTime property, it is available only for liFE or liFE data source with version 6 or greater";
    private static final String childDocIdMessage =
            "You cannot access ChildDocId property, it is available only for liFE or liFE data source with version 5 or greater";
    private static final String fileCreatorMessage = "You cannot access FileCreator property, it is unavailable for empty data source";
    private static final String fileTypeMessage = "You cannot access FileType property, it is unavailable for empty data source";

    private static final String uniqueIdMessage = "You cannot access UniqueId property, it is unavailable for empty data source";
    private static final String originalFileNameMessage = "You cannot access OriginalFileName property, it is unavailable for empty data source";
    /**
     * This order defines the indexes that readCompInfo switches on.
     */
    private static final KeywordTable compIdOrder = new KeywordTable("compID", "originalCompID");
}
