package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringRecord;
import com.belvovio.editor.internal.c.a.i.internal.pixels.AsyncDelegate;
import com.belvovio.editor.internal.c.a.i.internal.pixels.AsyncPredicate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.SequenceUtils;

/**
 * Stores information about external file linked to a document
 */
public class ExternalFileLink extends LinkDataSource
{
    private static final String externalFileLinkName = "ExternalFileLink";
    private static final String dateUnavailableMessage =
            "You cannot access Date property, it is available only for liFE data source with version 3 or " +
                    "greater";
    private static final String fileSizeUnavailableMessage =
            "You cannot access FileSize property, it is available only for liFE data source";
    private static final String fileNameUnavailableMessage =
            "You cannot access FileName property, it is available only for liFE or liFE data source";
    private static final String fullPathUnavailableMessage =
            "You cannot access FullPath property, it is available only for liFE data source";

    private static final String elementRefUnavailableMessage
            = "You cannot access ElementRef property, it is available only for liFE data source " +
            "when IsLibraryLink is true";
    private static final String adobeStockIdUnavailableMessage
            = "You cannot access AdobeStockId property, it is available only for liFE data source " +
            "when IsLibraryLink is true";
    private static final String elementNameUnavailableMessage
            = "You cannot access ElementName property, it is available only for liFE data source " +
            "when IsLibraryLink is true";
    private static final String relativePathUnavailableMessage
            = "You cannot access RelativePath property, it is available only for liFE data source " +
            "when IsLibraryLink is false";
    private static final String adobeStockLicenseStateKey = "adobeStockLicenseState";
    /**
     * Date and file size are held in fields, not in properties. writeBody emits them after the
     * descriptor.
     */
    private final DateTimeValue date = new DateTimeValue();
    private long fileSize;

    /**
     * Initializes a new instance of the {@link ExternalFileLink} class
     */
    public ExternalFileLink()
    {
        // Starts as a file link with descVersion, fullPath, file name and relPath entries.
        super(LinkDataSourceType.LI_FE);
    }

    /**
     * Initializes a new instance of the {@link ExternalFileLink} class
     *
     * @param version          version of the data file
     * @param uniqueId         unique identifier of the asset
     * @param originalFileName original file name
     * @param fileType         file type
     * @param fileCreator      file creator
     */
    public ExternalFileLink(int version,
                            Guid2 uniqueId,
                            String originalFileName,
                            String fileType,
                            String fileCreator)
    {
        super(LinkDataSourceType.LI_FE, version, uniqueId.copy(), originalFileName, fileType, fileCreator);
    }

    /**
     * Gets date of the linked file
     *
     * @return date of the linked file
     * @throws PsdImageException thrown if property is unavailable
     */
    public final DateTimeValue getDate()
    {
        // Date exists only in liFE records from version 3, where writeBody emits the 16-byte date
        // block.
        if (getSourceType() != LinkDataSourceType.LI_FE || getVersion() < 3)
            throw new PsdImageException(dateUnavailableMessage);

        return date;
    }

    /**
     * Sets date of the linked file
     *
     * @param value new date of the linked file
     * @throws PsdImageException thrown if property is unavailable
     */
    public final void setDate(DateTimeValue value)
    {
        if (getSourceType() != LinkDataSourceType.LI_FE || getVersion() < 3)
            throw new PsdImageException(dateUnavailableMessage);

        // The value is copied into the held date, so the caller's object is not kept.
        value.copyTo(date);
    }

    /**
     * Gets file size in bytes
     *
     * @return file size in bytes
     * @throws PsdImageException thrown if property is unavailable
     */
    public final long getFileSize()
    {
        // File size exists only for liFE and is always written as 8 bytes.
        if (getSourceType() != LinkDataSourceType.LI_FE)
            throw new PsdImageException(fileSizeUnavailableMessage);

        return fileSize;
    }

    /**
     * Sets file size in bytes
     *
     * @param value new file size in bytes
     * @throws PsdImageException thrown if property is unavailable
     */
    public final void setFileSize(long value)
    {
        if (getSourceType() != LinkDataSourceType.LI_FE)
            throw new PsdImageException(fileSizeUnavailableMessage);

        fileSize = value;
    }

    /**
     * Gets file name
     *
     * @return file name
     * @throws PsdImageException thrown if property is unavailable
     */
    public final String getFileName()
    {
        if (getSourceType() != LinkDataSourceType.LI_FE && getSourceType() != LinkDataSourceType.LI_FD)
            throw new PsdImageException(fileNameUnavailableMessage);

        // Library links keep the name under libraryName, file links under the file name key. The
        // stored text ends in a NUL that setFileName appends and this trims. For example,
        // "a.psd\0" reads back as "a.psd".
        return StringExtensions.trimEnd(((StringRecord)getProperty(isLibraryLink() ? libraryNameKey : fileNameKey)).getText(), new char[] {NULL_CHAR});
    }

    /**
     * Sets file name
     *
     * @param value new file name
     * @throws PsdImageException thrown if property is unavailable
     */
    public final void setFileName(String value)
    {
        if (getSourceType() != LinkDataSourceType.LI_FE && getSourceType() != LinkDataSourceType.LI_FD)
            throw new PsdImageException(fileNameUnavailableMessage);

        ((StringRecord)getProperty(isLibraryLink() ? libraryNameKey : fileNameKey)).setText(StringExtensions
                .concat(new Object[] {value, NULL_CHAR}));
    }

    /**
     * Gets full path of the linked file
     *
     * @return full path of the linked file
     * @throws PsdImageException thrown if property is unavailable
     */
    public final String getFullPath()
    {
        if (getSourceType() != LinkDataSourceType.LI_FE)
            throw new PsdImageException(fullPathUnavailableMessage);

        return StringExtensions.trimEnd(((StringRecord)getProperty(fullPathKey)).getText(), new char[] {NULL_CHAR});
    }

    /**
     * Sets full path of the linked file
     *
     * @param value new full path of the linked file
     * @throws PsdImageException thrown if property is unavailable
     */
    public final void setFullPath(String value)
    {
        if (getSourceType() != LinkDataSourceType.LI_FE)
            throw new PsdImageException(fullPathUnavailableMessage);

        ((StringRecord)getProperty(fullPathKey)).setText(StringExtensions.concat(new Object[] {value, NULL_CHAR}));
    }

    /**
     * Gets relative path of the linked file
     *
     * @return relative path of the linked file
     * @throws PsdImageException thrown if property is unavailable
     */
    public final String getRelativePath()
    {
        // Relative path exists only on file links; setupElementLink removes that entry.
        if (getSourceType() != LinkDataSourceType.LI_FE || isLibraryLink())
            throw new PsdImageException(relativePathUnavailableMessage);

        return StringExtensions.trimEnd(((StringRecord)getProperty(relPathKey)).getText(), new char[] {NULL_CHAR});
    }

    /**
     * Sets relative path of the linked file
     *
     * @param value new relative path of the linked file
     * @throws PsdImageException thrown if property is unavailable
     */
    public final void setRelativePath(String value)
    {
        if (getSourceType() != LinkDataSourceType.LI_FE || isLibraryLink())
            throw new PsdImageException(relativePathUnavailableMessage);

        ((StringRecord)getProperty(relPathKey)).setText(StringExtensions.concat(new Object[] {value, NULL_CHAR}));
    }

    /**
     * Gets reference of the element in the linked library
     *
     * @return reference of the element in the linked library
     * @throws PsdImageException thrown if property is unavailable
     */
    public final String getElementRef()
    {
        if (getSourceType() != LinkDataSourceType.LI_FE || !isLibraryLink())
            throw new PsdImageException(elementRefUnavailableMessage);

        // Unlike the other text properties, the element reference is read and written as is, with
        // no NUL trimming or appending.
        return ((StringRecord)getProperty(elementRefKey)).getText();
    }

    /**
     * Sets reference of the element in the linked library
     *
     * @param value new reference of the element in the linked library
     * @throws PsdImageException thrown if property is unavailable
     */
    public final void setElementRef(String value)
    {
        if (getSourceType() != LinkDataSourceType.LI_FE || !isLibraryLink())
            throw new PsdImageException(elementRefUnavailableMessage);

        ((StringRecord)getProperty(elementRefKey)).setText(value);
    }

    /**
     * Gets name of the linked Creative Cloud Library element
     *
     * @return name of the linked Creative Cloud Library element
     * @throws PsdImageException thrown if property is unavailable
     */
    public final String getElementName()
    {
        if (getSourceType() != LinkDataSourceType.LI_FE || !isLibraryLink())
            throw new PsdImageException(elementNameUnavailableMessage);

        return StringExtensions.trimEnd(((StringRecord)getProperty(elementNameKey)).getText(), new char[] {NULL_CHAR});
    }

    /**
     * Sets name of the linked Creative Cloud Library element
     *
     * @param value new name of the linked Creative Cloud Library element
     * @throws PsdImageException thrown if property is unavailable
     */
    public final void setElementName(String value)
    {
        if (getSourceType() != LinkDataSourceType.LI_FE || !isLibraryLink())
            throw new PsdImageException(elementNameUnavailableMessage);

        ((StringRecord)getProperty(elementNameKey)).setText(StringExtensions.concat(new Object[] {value, NULL_CHAR}));
    }

    /**
     * Gets identifier of Creative Cloud asset from Adobe Stock library if applicable
     *
     * @return identifier of Creative Cloud asset from Adobe Stock library
     */
    public final String getAdobeStockId()
    {
        if (getSourceType() != LinkDataSourceType.LI_FE || !isLibraryLink())
            throw new PsdImageException(adobeStockIdUnavailableMessage);

        return StringExtensions.trimEnd(((StringRecord)getProperty(adobeStockIdKey)).getText(), new char[] {NULL_CHAR});
    }

    /**
     * Sets identifier of Creative Cloud asset from Adobe Stock library if applicable
     *
     * @param value new identifier of Creative Cloud asset from Adobe Stock library
     */
    public final void setAdobeStockId(String value)
    {
        if (getSourceType() != LinkDataSourceType.LI_FE || !isLibraryLink())
            throw new PsdImageException(adobeStockIdUnavailableMessage);

        ((StringRecord)getProperty(adobeStockIdKey)).setText(StringExtensions.concat(new Object[] {value, NULL_CHAR}));
    }

    /**
     * Gets Adobe Stock license state if applicable
     */
    public final String getAdobeStockLicenseState()
    {
        // The stored item must be an EnumTypeItem or the cast throws. When the key is absent, the
        // state reads as an empty string.
        if (properties.containsKey(adobeStockLicenseStateKey))
        {
            EnumTypeItem enumItem = (EnumTypeItem) properties.get_Item(adobeStockLicenseStateKey);
            return enumItem.getEnumName().getClassName();
        }

        return StringExtensions.EMPTY;
    }

    /**
     * Writes the body
     *
     * @param container stream container
     */
    @Override
    public void writeBody(final StreamContainer container)
    {
        // Writes every property except compInfo, which the base write emits under its own header
        // when the flag is set. The key projection is an identity map, so only the filter matters.
        writeHeader(container, externalFileLinkName,
                SequenceUtils.<String>filterToArray(SequenceUtils.<String, String>selectToArray(properties.getKeys(),
                        new AsyncDelegate<String, String>()
                        {
                            @Override
                            public String invoke(String key)
                            {
                                return key;
                            }
                        }, String.class), new AsyncPredicate<String>()
                {
                    @Override
                    public boolean invoke(String key)
                    {
                        return !compInfoKey.equals(key);
                    }
                }, String.class));

        int version = getVersion();

        if (version >= 3)
        {
            // An unset date (zero ticks) is written as 16 zero bytes. Both branches must produce
            // 16 bytes, since getRecordSize counts 16 for version 3 or greater.
            if (getDate().getTicks() == 0)
            {
                container.write(new byte[16]);
            }
            else
            {
                container.write(ByteConverter2.toBytes(getDate().getYear()));
                container.writeByte((byte)getDate().getMonth());
                container.writeByte((byte)getDate().getDay());
                container.writeByte((byte)getDate().getHour());
                container.writeByte((byte)getDate().getMinute());
                // Seconds and milliseconds share one double: 5 s and 250 ms give 5.25.
                container.write(ByteConverter2.toBytes(getDate().getSecond() + ((double)getDate().getMillisecond() / 1000)));
            }
        }

        // 8-byte file size, counted as 2 * 4 in getRecordSize.
        container.write(ByteConverter2.toLongBytes(getFileSize()));
    }
}
