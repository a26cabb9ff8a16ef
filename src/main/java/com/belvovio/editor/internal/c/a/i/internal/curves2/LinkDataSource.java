package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Common abstract base class for similar link data sources
 */
public abstract class LinkDataSource
{
    /**
     * Default data file version
     */
    public static final int DEFAULT_VERSION = 7;

    /**
     * Name of a descriptor variable
     */
    public static final String descVersionKey = "descVersion";

    /**
     * File Name Property Key
     */
    public static final String fileNameKey = "Nm  ";
    /**
     * Full Path Property Key
     */
    public static final String fullPathKey = "fullPath";
    /**
     * Relative Path Property Key
     */
    public static final String relPathKey = "relPath";
    /**
     * Element Reference Property Key
     */
    public static final String elementRefKey = "elementRef";
    /**
     * Library Name Property Key
     */
    public static final String libraryNameKey = "libraryName";
    /**
     * Element Name Property Key
     */
    public static final String elementNameKey = "elementName";
    /**
     * Adobe Stock Id Property Key
     */
    public static final String adobeStockIdKey = "adobeStockId";
    /**
     * Null character used as string terminator
     */
    public static final char NULL_CHAR = 0;
    /**
     * Keys that exist only on library (element) links. When addProperty first receives one of
     * them, the instance switches to an element link.
     */
    private static final List<String> reservedKeys;
    public static final int HEADER_LENGTH = 16;
    /**
     * Composition IDs key Constant
     */
    public static final String compInfoKey = "compInfo";
    private static final String compIdKey = "compID";
    private static final String originalCompIdKey = "originalCompID";
    private static final String nullKey = "null";
    private static final String nullString = "\0";
    /**
     * Fixed byte count that getRecordSize starts from. The variable-length and version-dependent
     * parts are added to it.
     */
    private static final int BASE_SIZE = 61;
    private static final String assetLockedStateMessage = "You cannot access AssetLockedState property, it is available only for liFE or liFE " +
            "data source with version 7";
    private static final String assetModTimeMessage =
            "You cannot access AssetModTime property, it is available only for liFE or liFE data " +
                    "source with version 6 or greater";

    private static final String childDocIdMessage =
            "You cannot access ChildDocId property, it is available only for liFE or liFE data " +
                    "source with version 5 or greater";
    private static final String fileCreatorMessage =
            "You cannot access FileCreator property, it is unavailable for empty data source";
    private static final String fileTypeMessage =
            "You cannot access FileType property, it is unavailable for empty data source";
    private static final String uniqueIdMessage =
            "You cannot access UniqueId property, it is unavailable for empty data source";
    private static final String originalFileNameMessage =
            "You cannot access OriginalFileName property, it is unavailable for empty data source";
    public static final String unexpectedTypeMessage = "Unexpected value '{0}': only liFD, liFE, liFA are supported ";
    /**
     * Maps compID to 0 and originalCompID to 1. The case labels in loadCompInfo depend on this
     * order.
     */
    private static final KeywordTable nameIndex;
    private final int sourceType;
    private final Guid2 uniqueId = new Guid2();
    /**
     * Keyed by each item's class identifier name, so a key holds at most one item. setupFileLink
     * and setupElementLink use the entry count to tell the current layout apart.
     */
    public final Dictionary<String, ResourceItem> properties = new Dictionary<String, ResourceItem>(10);

    /**
     * Initializes a new instance of the {@link LinkDataSource} class
     *
     * @param type type of data source
     */
    public LinkDataSource(int type)
    {
        sourceType = type;
        version = DEFAULT_VERSION;
        hasCompInfo = false;
        originalFileName = StringExtensions.EMPTY;
        childDocId = StringExtensions.EMPTY;

        // Runs before the link setup below, so compInfo is always the first entry and a fresh
        // instance holds exactly one property. That sends setupFileLink into its fewer-than-two
        // branch, and a new liFE link ends with five entries: compInfo, descVersion, fullPath, the
        // file name and relPath.
        initCompInfo(0, 0);

        switch (type)
        {
            case LinkDataSourceType.NONE:
            case LinkDataSourceType.LI_FD:
                break;

            case LinkDataSourceType.LI_FE:
                setupFileLink();
                break;

            case LinkDataSourceType.LI_FA:
                // liFA is refused here, and sourceType is final, so an instance is only ever NONE,
                // liFD or liFE.
                throw new NotImplementedException(
                        "liFA type of link data source is not implemented.");

            default:
                throw new ArgumentOutOfRangeException("type", StringExtensions.format(unexpectedTypeMessage, new Object[] {EnumExtensions
                        .toString(LinkDataSourceType.class, type)}));
        }
    }

    /**
     * Initializes a new instance of the {@link LinkDataSource} class
     *
     * @param type             type of data source
     * @param version          version of file
     * @param uniqueId         unique id of the asset
     * @param originalFileName original file name
     * @param fileType         file type
     * @param fileCreator      file creator
     */
    public LinkDataSource(int type,
                          int version,
                          Guid2 uniqueId,
                          String originalFileName,
                          String fileType,
                          String fileCreator)
    {
        // Chains first, so link setup runs with the default version before the given version
        // replaces it. The unique id is copied into this instance's own final sink; the passed
        // sink is not kept.
        this(type);
        this.version = version;

        uniqueId.copyTo(this.uniqueId);
        this.originalFileName = originalFileName;
        this.fileType = fileType;
        this.fileCreator = fileCreator;
    }

    /**
     * Gets source type of this instance
     *
     * @return source type of this instance
     */
    public final int getSourceType()
    {
        return sourceType;
    }

    private int version;

    /**
     * Gets Unique ID
     *
     * @return Unique ID
     * @throws PsdImageException
     */
    public final Guid2 getUniqueId()
    {
        // NONE sources carry no asset identity, so this and the other file accessors throw for
        // them.
        if (sourceType == LinkDataSourceType.NONE)
            throw new PsdImageException(uniqueIdMessage);

        // Returns the field itself, so changes made through it alter what write emits.
        return uniqueId;
    }

    /**
     * Copies the specified unique identifier into this instance.
     *
     * @param other The container holding the new unique identifier
     * @throws PsdImageException
     */
    public final void copyUniqueId(Guid2 other)
    {
        if (sourceType == LinkDataSourceType.NONE)
            throw new PsdImageException(uniqueIdMessage);

        other.copyTo(uniqueId);
    }

    /**
     * Gets version of file
     *
     * @return version of file
     */
    public final int getVersion()
    {
        return version;
    }

    private String originalFileName;

    /**
     * Gets original file name
     *
     * @return original file name
     * @throws PsdImageException
     */
    public final String getOriginalFileName()
    {
        if (sourceType == LinkDataSourceType.NONE)
            throw new PsdImageException(originalFileNameMessage);

        return originalFileName;
    }

    /**
     * Sets original file name
     *
     * @param value original file name
     * @throws PsdImageException
     */
    public final void setOriginalFileName(String value)
    {
        if (sourceType == LinkDataSourceType.NONE)
            throw new PsdImageException(originalFileNameMessage);

        originalFileName = value;
    }

    private String fileType;

    /**
     * Gets file type
     *
     * @return file type
     * @throws PsdImageException
     */
    public final String getFileType()
    {
        if (sourceType == LinkDataSourceType.NONE)
            throw new PsdImageException(fileTypeMessage);

        return fileType;
    }

    /**
     * Sets file type
     *
     * @param value file type
     * @throws PsdImageException
     */
    public final void setFileType(String value)
    {
        if (sourceType == LinkDataSourceType.NONE)
            throw new PsdImageException(fileTypeMessage);

        fileType = value;
    }

    private String fileCreator;

    /**
     * Gets file creator
     *
     * @return file creator
     * @throws PsdImageException
     */
    public final String getFileCreator()
    {
        if (sourceType == LinkDataSourceType.NONE)
            throw new PsdImageException(fileCreatorMessage);

        return fileCreator;
    }

    /**
     * Sets file creator
     *
     * @param value file creator
     * @throws PsdImageException
     */
    public final void setFileCreator(String value)
    {
        if (sourceType == LinkDataSourceType.NONE)
            throw new PsdImageException(fileCreatorMessage);

        fileCreator = value;
    }

    private boolean hasCompInfo;

    private IntegerItem compIdDescriptor;

    private IntegerItem originalCompIdDescriptor;

    private String childDocId;

    private double assetModTime;

    private boolean assetLockedState;

    /**
     * Gets Child Document ID
     *
     * @return Child Document ID
     * @throws PsdImageException
     */
    public final String getChildDocId()
    {
        // Child document id exists from version 5 on, matching writeVersionFields and
        // getRecordSize.
        if ((sourceType != LinkDataSourceType.LI_FE && sourceType != LinkDataSourceType.LI_FD) ||
                version < 5)
            throw new PsdImageException(childDocIdMessage);

        return childDocId;
    }

    /**
     * Sets Child Document ID
     *
     * @param value Child Document ID
     * @throws PsdImageException
     */
    public final void setChildDocId(String value)
    {
        if ((sourceType != LinkDataSourceType.LI_FE && sourceType != LinkDataSourceType.LI_FD) ||
                version < 5)
            throw new PsdImageException(childDocIdMessage);

        childDocId = value;
    }

    /**
     * Gets Asset Modification Time
     *
     * @return Asset Modification Time
     * @throws PsdImageException
     */
    public final double getAssetModTime()
    {
        // Version 6 and later only; written as an 8-byte double.
        if ((sourceType != LinkDataSourceType.LI_FE && sourceType != LinkDataSourceType.LI_FD) ||
                version < 6)
            throw new PsdImageException(assetModTimeMessage);

        return assetModTime;
    }

    /**
     * Sets Asset Modification Time
     *
     * @param value Asset Modification Time
     * @throws PsdImageException
     */
    public final void setAssetModTime(double value)
    {
        if ((sourceType != LinkDataSourceType.LI_FE && sourceType != LinkDataSourceType.LI_FD) ||
                version < 6)
            throw new PsdImageException(assetModTimeMessage);

        assetModTime = value;
    }

    /**
     * Gets Asset Lock State
     *
     * @return Asset Lock State
     * @throws PsdImageException
     */
    public final boolean isAssetLockedState()
    {

        // Version 7 and later only; written as a single byte.
        if ((sourceType != LinkDataSourceType.LI_FE && sourceType != LinkDataSourceType.LI_FD) ||
                version < 7)
            throw new PsdImageException(assetLockedStateMessage);

        return assetLockedState;
    }

    /**
     * Sets Asset Lock State
     *
     * @param value Asset Lock State
     * @throws PsdImageException
     */
    public final void setAssetLockedState(boolean value)
    {
        if ((sourceType != LinkDataSourceType.LI_FE && sourceType != LinkDataSourceType.LI_FD) ||
                version < 7)
            throw new PsdImageException(assetLockedStateMessage);

        assetLockedState = value;
    }

    private boolean isLibraryLink;

    /**
     * Gets flag that shows whether this instance is a link to a library asset
     *
     * @return true, if it is a library link
     */
    public final boolean isLibraryLink()
    {
        return isLibraryLink;
    }

    /**
     * Sets flag that shows whether this instance is a link to a library asset
     *
     * @param value true, if it is a library link
     */
    public final void setLibraryLink(boolean value)
    {
        if (value)
        {
            // Only liFE at version 6 or greater can become a library link. Clearing the flag has
            // no such check.
            if (sourceType != LinkDataSourceType.LI_FE || version < 6)
                throw new PsdImageException(
                        "You cannot set IsLibraryLink property, it is available only for liFE data source " +
                                "with version 6 or greater");

            // Setup runs only on a real change, because each setup method adds entries and swaps
            // the key set.
            if (value != isLibraryLink)
                setupElementLink();
        }
        else
        {
            if (value != isLibraryLink)
                setupFileLink();
        }
    }

    /**
     * Gets size of the data primitive.
     *
     * @return the encoded size of primitive.
     */
    public final long getEncodedSize()
    {
        // Rounded up with AlignmentUtil; write pads the stream with AlignmentUtil.paddingFor on
        // the same record size.
        return AlignmentUtil.alignUp(getRecordSize());
    }

    /**
     * Gets the identifier of the composition as it was defined in the original PSD file before the insertion into
     * a library.
     *
     * @return the composition identifier in the original PSD file.
     * @throws PsdImageException
     */
    public final int getCompId()
    {
        // Readable only once the flag is set by a setter, by setHasCompId or by a loaded compInfo
        // property.
        if (hasCompInfo)
            return compIdDescriptor.getValue();
        else
            throw new PsdImageException("You cannot access CompId property, because it is not available");
    }

    /**
     * Sets the identifier of the composition as it was defined in the original PSD file before the insertion into
     * a library.
     *
     * @param value the composition identifier in the original PSD file.
     */
    public final void setCompId(int value)
    {
        // Setting either identifier marks comp info as present, so write emits the compInfo
        // descriptor.
        hasCompInfo = true;
        compIdDescriptor.setValue(value);
    }

    /**
     * Gets the identifier of the original composition in a library.
     *
     * @return the original composition's identifier in a library.
     * @throws PsdImageException
     */
    public final int getOriginalCompId()
    {
        if (hasCompInfo)
            return originalCompIdDescriptor.getValue();
        else
            throw new PsdImageException("You cannot access OriginalCompId property, because it is not available");
    }

    /**
     * Sets the identifier of the original composition in a library.
     *
     * @param value the original composition's identifier in a library.
     */
    public final void setOriginalCompId(int value)
    {
        hasCompInfo = true;
        originalCompIdDescriptor.setValue(value);
    }

    /**
     * Gets a value indicating whether this instance has composition identifiers information.
     *
     * @return true if this instance has composition identifiers information; otherwise, false.
     */
    public final boolean hasCompId()
    {
        return hasCompInfo;
    }

    /**
     * Sets a value indicating whether this instance has composition identifiers information.
     *
     * @param value true if this instance has composition identifiers information; otherwise, false.
     */
    public final void setHasCompId(boolean value)
    {
        // Clearing the flag keeps the compInfo property; write and getRecordSize simply skip it.
        hasCompInfo = value;
    }

    static
    {
        reservedKeys = new List<String>();

        reservedKeys.addItem(elementRefKey);
        reservedKeys.addItem(libraryNameKey);
        reservedKeys.addItem(elementNameKey);
        reservedKeys.addItem(adobeStockIdKey);

        nameIndex = new KeywordTable(compIdKey, originalCompIdKey);
    }

    /**
     * Gets the length of the extra data section
     *
     * @return the length of the extra data section
     */
    public int getExtraDataLength()
    {
        // Written by write as an 8-byte field and added to getRecordSize, so an override changes
        // both.
        return 0;
    }

    /**
     * Gets property value
     *
     * @param key property key
     * @return property value
     */
    final ResourceItem getProperty(String key)
    {
        return properties.get_Item(key);
    }

    /**
     * Writes the data to the specified stream container
     *
     * @param container stream container
     */
    public final void write(StreamContainer container)
    {
        long position = container.getPosition();

        long dataLength = getRecordSize();
        // Target end of the record: start + 8-byte length field + dataLength + alignment padding.
        // The zero fill at the end relies on getRecordSize matching the bytes actually written.
        // Writing more gives a negative array size and the write throws.
        long dataLengthPadded = position + dataLength + 8 + AlignmentUtil.paddingFor(dataLength);

        int type = sourceType;

        container.write(ByteConverter2.toLongBytes(dataLength));
        // The 4-character type tag is the registered enum name, for example liFE.
        PsdIoHelper.writePaddedString(container, EnumExtensions.toString(LinkDataSourceType.class, type), 4);

        container.write(ByteConverter2.toBytes(version));
        PsdIoHelper.writePascalString(container, uniqueId.toString());
        // The original file name is written with one trailing NUL.
        PsdIoHelper.writeUnicodeString(container, StringExtensions.concat(new Object[] {originalFileName, NULL_CHAR}));
        PsdIoHelper.writePaddedString(container, fileType, 4);
        PsdIoHelper.writePaddedString(container, fileCreator, 4);

        container.write(ByteConverter2.toLongBytes((long)getExtraDataLength()));
        // One flag byte, then the compInfo descriptor only when the flag is set; getRecordSize
        // counts the same.
        container.writeByte((byte)(hasCompInfo ? 1 : 0));

        if (hasCompInfo)
            writeHeader(container, nullKey, compInfoKey);

        // For a NONE source, the header fields above are already written when the default branch
        // throws.
        switch (type)
        {
            case LinkDataSourceType.LI_FD:
            case LinkDataSourceType.LI_FE:
                writeBody(container);
                writeVersionFields(container);
                break;

            case LinkDataSourceType.LI_FA:
                container.write(ByteConverter2.toLongBytes(0L));
                break;

            default:
                throw new ArgumentOutOfRangeException("type", StringExtensions.format(unexpectedTypeMessage, new Object[] {EnumExtensions
                        .toString(LinkDataSourceType.class, type)}));
        }

        container.write(new byte[(int)(dataLengthPadded - container.getPosition())]);
    }

    /**
     * Writes the body
     * @param container stream container
     */
    public void writeBody(StreamContainer container)
    {
        // do nothing in base class
        // implement writing in derived classes
    }

    /**
     * Writes the version fields.
     *
     * @param container the container.
     */
    public final void writeVersionFields(StreamContainer container)
    {
        int version = this.version;

        // Each field appears only from its version on, in this fixed order. getRecordSize adds the
        // matching sizes for versions 5, 6 and 7. write calls this only for liFD and liFE, whose
        // getters accept these versions.
        if (version >= 5)
            PsdIoHelper.writeUnicodeString(container, StringExtensions.concat(new Object[] {getChildDocId(), NULL_CHAR}));

        if (version >= 6)
            container.write(ByteConverter2.toBytes(getAssetModTime()));

        if (version >= 7)
            container.writeByte((byte)(isAssetLockedState() ? 1 : 0));
    }

    /**
     * Writes descriptor header
     *
     * @param container     stream container
     * @param classId       class identifier
     * @param propertyNames property names
     */
    public final void writeHeader(StreamContainer container, String classId, String... propertyNames)
    {
        // Fixed header: the HEADER_LENGTH value, an empty Unicode name, the class id and the
        // property count, then each property in the given order. Every name must be a key in
        // properties.
        container.write(ByteConverter2.toBytes(HEADER_LENGTH));
        PsdIoHelper.writeUnicodeString(container, nullString);
        new ClassIdentifier(classId).writeTo(container);
        container.write(ByteConverter2.toBytes(propertyNames.length));

        for (final String name : propertyNames)
            getProperty(name).writeTo(container);
    }

    /**
     * Adds a property to this instance
     *
     * @param property property to add
     */
    public final void addProperty(ResourceItem property)
    {
        // Items are keyed by their class identifier name, so an item with an existing name
        // replaces rather than adds.
        String key = property.getKey().getClassName();

        // An existing key holding an item of the same runtime type skips this block and is
        // replaced below.
        if (!properties.containsKey(key) || ReferenceHelper.getType(properties.get_Item(key)) != ReferenceHelper
                .getType(property))
        {
            if (!reservedKeys.containsItem(key))
            {
                properties.addItem(key, property);
                return;
            }

            // A reserved key first turns this into an element link, which adds empty placeholders
            // for all four reserved keys. The incoming item then replaces its placeholder. Later
            // reserved keys find a placeholder and normally take the replace path.
            setupElementLink();
        }

        properties.set_Item(key, property);

        // An incoming compInfo also switches the identifiers to the ones inside it. If it lacks
        // either integer, loadCompInfo throws after the property and flag have already been set.
        if (compInfoKey.equals(key))
        {
            hasCompInfo = true;
            loadCompInfo((DescriptorItem2)property);
        }
    }

    /**
     * Calculates size of current instance
     *
     * @return size of current instance
     */
    public final long getRecordSize()
    {
        // Must equal the bytes write emits after the 8-byte length field, or the final padding in
        // write goes wrong.
        long final_size = BASE_SIZE + getExtraDataLength();

        if (!StringExtensions.isNullOrEmpty(originalFileName))
            final_size += PsdIoHelper
                    .getPascalStringSize(StringExtensions.concat(new Object[] {originalFileName, NULL_CHAR}));

        // The compInfo flag byte, always present.
        final_size += 1;

        ResourceItem[] compInfo = {null};

        // Counted only when the flag is set and the descriptor is present, as in write.
        if (hasCompInfo && properties.tryGetValue(compInfoKey, compInfo))
            final_size += 22 + compInfo[0].getDataLength();

        int version = this.version;

        if (sourceType == LinkDataSourceType.LI_FE)
        {
            // liFE body: fixed overhead plus the data of every property except compInfo, which is
            // counted above.
            final_size += 34;

            for (final ResourceItem item : properties.getValues())
            {
                // compInfo is counted separately above
                if (item != null && !compInfoKey.equals(item.getKey().getClassName()))
                    final_size += item.getDataLength();
            }

            // Version 3 or greater adds the 16-byte date block that ExternalFileLink.writeBody
            // emits.
            if (version >= 3)
                final_size += 4 * 4;

            // The 8-byte file size.
            final_size += 2 * 4;
        }

        // Version-gated trailing fields, mirroring writeVersionFields: child id from 5, an 8-byte
        // double from 6, a byte from 7.
        if (version >= 5)
            final_size += PsdIoHelper
                    .getPascalStringSize(StringExtensions.concat(new Object[] {getChildDocId(), NULL_CHAR}));

        if (version >= 6)
            final_size += 8;

        if (version >= 7)
            final_size += 1;

        return final_size;
    }

    /**
     * Initializes a file link
     */
    private void setupFileLink()
    {
        isLibraryLink = false;

        // Fewer than two entries means only compInfo exists, so the shared descVersion and
        // fullPath entries are created. Six or more means the seven-entry element layout, whose
        // four library keys are dropped. Switching from element to file goes 7 → 3 → 5 entries.
        if (properties.size() < 2)
        {
            putProperty(new IntegerItem(new ClassIdentifier(descVersionKey)));
            putProperty(new StringRecord(new ClassIdentifier(fullPathKey), StringExtensions.EMPTY));
        }
        else if (properties.size() >= 6)
        {
            properties.removeItemByKey(elementRefKey);
            properties.removeItemByKey(libraryNameKey);
            properties.removeItemByKey(elementNameKey);
            properties.removeItemByKey(adobeStockIdKey);
        }

        putProperty(new StringRecord(new ClassIdentifier(fileNameKey), StringExtensions.EMPTY));
        putProperty(new StringRecord(new ClassIdentifier(relPathKey), StringExtensions.EMPTY));
    }

    /**
     * Initializes an element link
     */
    private void setupElementLink()
    {
        isLibraryLink = true;

        // Fewer than six entries means the five-entry file layout, which loses the file name and
        // relPath. Switching from file to element goes 5 → 3 → 7 once the four library keys below
        // are added.
        if (properties.size() < 2)
        {
            putProperty(new IntegerItem(new ClassIdentifier(descVersionKey)));
            putProperty(new StringRecord(new ClassIdentifier(fullPathKey), StringExtensions.EMPTY));
        }
        else if (properties.size() < 6)
        {
            properties.removeItemByKey(relPathKey);
            properties.removeItemByKey(fileNameKey);
        }

        putProperty(new StringRecord(new ClassIdentifier(elementRefKey), StringExtensions.EMPTY));
        putProperty(new StringRecord(new ClassIdentifier(libraryNameKey), StringExtensions.EMPTY));
        putProperty(new StringRecord(new ClassIdentifier(elementNameKey), StringExtensions.EMPTY));
        putProperty(new StringRecord(new ClassIdentifier(adobeStockIdKey), StringExtensions.EMPTY));
    }

    /**
     * Adds specified property
     *
     * @param property property to add
     */
    private void putProperty(ResourceItem property)
    {
        properties.addItem(property.getKey().getClassName(), property);
    }

    /**
     * Initializes descriptors with composition identifiers
     *
     * @param compId         the composition identifier in the original PSD file.
     * @param originalCompId the original composition's identifier in a library.
     */
    private void initCompInfo(int compId, int originalCompId)
    {
        // Both identifiers start at the given values (0 from the constructor). They are wrapped in
        // a compInfo descriptor with class null and an empty name.
        compIdDescriptor = new IntegerItem(new ClassIdentifier(compIdKey));
        compIdDescriptor.setValue(compId);

        originalCompIdDescriptor = new IntegerItem(new ClassIdentifier(originalCompIdKey));
        originalCompIdDescriptor.setValue(originalCompId);

        ResourceItem[] descriptors = new ResourceItem[] {compIdDescriptor, originalCompIdDescriptor};

        // build descriptor structure
        DescriptorItem2 compInfo =
                new DescriptorItem2(new ClassIdentifier(compInfoKey), new ClassIdentifier(nullKey),
                        nullString, descriptors);

        putProperty(compInfo);
    }

    /**
     * Loads composition identifiers from the specified Descriptor.
     *
     * @param descriptor the link data source descriptor.
     * @throws InvalidValueException is thrown, then missed descriptor item of some type.
     */
    private void loadCompInfo(DescriptorItem2 descriptor)
    {
        IntegerItem compIdItem = null, originalItem = null;

        // Only IntegerItem entries named compID or originalCompID are taken; other entries are
        // ignored, and a repeated name keeps the last one.
        for (final ResourceItem item : descriptor.getItems())
            if (TypeHelper.isInstance(item, IntegerItem.class))
                switch (nameIndex.indexOf(item.getKey().getClassName()))
                {
                    // compID
                    case 0:
                        compIdItem = (IntegerItem)item;
                        break;

                    // originalCompID
                    case 1:
                        originalItem = (IntegerItem)item;
                        break;
                }

        // Both identifiers are required; a descriptor missing either is rejected.
        if (compIdItem == null || originalItem == null)
            throw new InvalidValueException(StringExtensions.concat(new String[] {"Invalid Link Resource DescriptorStructure ",
                    descriptor.getClassId().getClassName()}));

        compIdDescriptor = compIdItem;
        originalCompIdDescriptor = originalItem;
        properties.set_Item(compInfoKey, descriptor);
    }
}
