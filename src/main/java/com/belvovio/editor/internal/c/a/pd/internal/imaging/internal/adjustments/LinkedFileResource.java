/*
 * Describes an external file link as a link data source built with type 2. Its named descriptor
 * entries are read and written through typed accessors. Each accessor checks getType(), and for
 * some fields also the version or whether this is a library link, and throws
 * InvalidDescriptorException when the field does not apply. Most text entries are stored with a
 * trailing '\0' that the getters trim and the setters append. writeExtra emits the chosen entry
 * list, then an optional date block, then the file size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.TextValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class LinkedFileResource extends LinkDataSource {
    private static final String EXTERNAL_FILE_LINK_TYPE = "ExternalFileLink";
    private static final String DATE_ERROR_MESSAGE = "You cannot access Date property, it is available only for liFE data source with version 3 or greater";
    private static final String FILE_SIZE_ERROR_MESSAGE = "You cannot access FileSize property, it is available only for liFE data source";
    private static final String FILE_NAME_ERROR_MESSAGE = "You cannot access FileName property, it is available only for liFE or liFE data source";
    private static final String FULL_PATH_ERROR_MESSAGE = "You cannot access FullPath property, it is available only for liFE data source";
    private static final String ELEMENT_REF_ERROR_MESSAGE = "You cannot access ElementRef property, it is available only for liFE data source when IsLibraryLink is true";
    private static final String ADOBE_STOCK_ID_ERROR_MESSAGE = "You cannot access AdobeStockId property, it is available only for liFE data source when IsLibraryLink is true";
    private static final String ELEMENT_NAME_ERROR_MESSAGE = "You cannot access ElementName property, it is available only for liFE data source when IsLibraryLink is true";
    private static final String RELATIVE_PATH_ERROR_MESSAGE = "You cannot access RelativePath property, it is available only for liFE data source when IsLibraryLink is false";
    private static final String ADOBE_STOCK_LICENSE_STATE_KEY = "adobeStockLicenseState";
    /**
     * Keys written for a plain (non-library) link. The name key includes two trailing spaces,
     * which are part of the key.
     */
    private static final String[] BASIC_KEYS = new String[]{"descVersion", "Nm  ", "fullPath", "relPath"};
    /**
     * Used instead of either of the other lists whenever the entries contain the license-state
     * key. A non-library link with that key is therefore written without its name and relPath
     * entries.
     */
    private static final String[] KEYS_WITH_LICENSE = new String[]{"descVersion", "fullPath", "elementRef", "libraryName", "elementName", "adobeStockId", ADOBE_STOCK_LICENSE_STATE_KEY};
    private static final String[] LIBRARY_LINK_KEYS = new String[]{"descVersion", "fullPath", "elementRef", "libraryName", "elementName", "adobeStockId"};
    /**
     * Starts as a default DateTimeValue. setDate copies into this instance and does not keep the
     * caller's object.
     */
    private DateTimeValue date = new DateTimeValue();
    private long fileSize;

    public LinkedFileResource() {
        super(2);
    }

    public LinkedFileResource(int componentType, Guid2 guid, String fileName, String fullPath, String relativePath) {
        super(2, componentType, guid, fileName, fullPath, relativePath);
    }

    public final DateTimeValue initNonLibraryEntries() {
        // Both the date getter and the date setter require type 2 and version 3 or greater;
        // otherwise they throw.
        if (getType() != 2 || getVersion() < 3)
            throw new InvalidDescriptorException(DATE_ERROR_MESSAGE);
        return date;
    }

    public final void setDate(DateTimeValue value) {
        if (getType() != 2 || getVersion() < 3)
            throw new InvalidDescriptorException(DATE_ERROR_MESSAGE);
        value.copyTo(date);
    }

    public final long initLibraryEntries() {
        // The file size, both read and write, is only allowed for type 2.
        if (getType() != 2) throw new InvalidDescriptorException(FILE_SIZE_ERROR_MESSAGE);
        return fileSize;
    }

    public final void setFileSize(long value) {
        if (getType() != 2) throw new InvalidDescriptorException(FILE_SIZE_ERROR_MESSAGE);
        fileSize = value;
    }

    public final String getFileName() {
        // The name is allowed for type 1 or 2. Library links keep it under libraryName and other
        // links under the "Nm  " key.
        if (getType() != 2 && getType() != 1) throw new InvalidDescriptorException(FILE_NAME_ERROR_MESSAGE);
        // The stored text ends in '\0', which is trimmed here: a stored "a.png\0" comes back as
        // "a.png".
        return StringUtils.trimEnd(((TextValue) getEntry(isLibraryLink() ? "libraryName" : "Nm  ")).getText(), new char[]{'\0'});
    }

    /**
     * Appends a '\0' terminator, the counterpart of the trim in getFileName.
     */
    public final void setFileName(String value) {
        if (getType() != 2 && getType() != 1) throw new InvalidDescriptorException(FILE_NAME_ERROR_MESSAGE);
        ((TextValue) getEntry(isLibraryLink() ? "libraryName" : "Nm  ")).setText(StringUtils.concat(new Object[]{value, Character.valueOf('\0')}));
    }

    public final String getElementNameFullPath() {
        if (getType() != 2) throw new InvalidDescriptorException(FULL_PATH_ERROR_MESSAGE);
        return StringUtils.trimEnd(((TextValue) getEntry("fullPath")).getText(), new char[]{'\0'});
    }

    public final void setFullPath(String value) {
        if (getType() != 2) throw new InvalidDescriptorException(FULL_PATH_ERROR_MESSAGE);
        ((TextValue) getEntry("fullPath")).setText(StringUtils.concat(new Object[]{value, Character.valueOf('\0')}));
    }

    public final String getRelativePath() {
        // The relative path exists only for non-library links of type 2.
        if (getType() != 2 || isLibraryLink()) throw new InvalidDescriptorException(RELATIVE_PATH_ERROR_MESSAGE);
        return StringUtils.trimEnd(((TextValue) getEntry("relPath")).getText(), new char[]{'\0'});
    }

    public final void setRelativePath(String value) {
        if (getType() != 2 || isLibraryLink()) throw new InvalidDescriptorException(RELATIVE_PATH_ERROR_MESSAGE);
        ((TextValue) getEntry("relPath")).setText(StringUtils.concat(new Object[]{value, Character.valueOf('\0')}));
    }

    public final String getElementRef() {
        // Unlike the other text getters, elementRef is returned and stored exactly as given, with
        // no '\0' trimmed or appended.
        if (getType() != 2 || !isLibraryLink()) throw new InvalidDescriptorException(ELEMENT_REF_ERROR_MESSAGE);
        return ((TextValue) getEntry("elementRef")).getText();
    }

    public final void setElementRef(String value) {
        if (getType() != 2 || !isLibraryLink()) throw new InvalidDescriptorException(ELEMENT_REF_ERROR_MESSAGE);
        ((TextValue) getEntry("elementRef")).setText(value);
    }

    public final String getElementName() {
        if (getType() != 2 || !isLibraryLink()) throw new InvalidDescriptorException(ELEMENT_NAME_ERROR_MESSAGE);
        return StringUtils.trimEnd(((TextValue) getEntry("elementName")).getText(), new char[]{'\0'});
    }

    public final void setElementName(String value) {
        if (getType() != 2 || !isLibraryLink()) throw new InvalidDescriptorException(ELEMENT_NAME_ERROR_MESSAGE);
        ((TextValue) getEntry("elementName")).setText(StringUtils.concat(new Object[]{value, Character.valueOf('\0')}));
    }

    public final String getAdobeStockId() {
        if (getType() != 2 || !isLibraryLink()) throw new InvalidDescriptorException(ADOBE_STOCK_ID_ERROR_MESSAGE);
        return StringUtils.trimEnd(((TextValue) getEntry("adobeStockId")).getText(), new char[]{'\0'});
    }

    public final void setAdobeStockId(String value) {
        if (getType() != 2 || !isLibraryLink()) throw new InvalidDescriptorException(ADOBE_STOCK_ID_ERROR_MESSAGE);
        ((TextValue) getEntry("adobeStockId")).setText(StringUtils.concat(new Object[]{value, Character.valueOf('\0')}));
    }

    /**
     * Has no type check. It returns the enum's name when the license-state entry exists and the
     * empty string when it does not.
     */
    public final String getAdobeStockLicenseState() {
        return entries.containsKey(ADOBE_STOCK_LICENSE_STATE_KEY) ? ((EnumValue) entries.get_Item(ADOBE_STOCK_LICENSE_STATE_KEY)).getEnumName().getName() : StringUtils.EMPTY;
    }

    @Override
    public void writeExtra(StreamContainer2 container) {
        // Library links start from LIBRARY_LINK_KEYS and other links from BASIC_KEYS. The presence
        // of a license-state entry overrides either choice.
        String[] actualKeys = isLibraryLink() ? LIBRARY_LINK_KEYS : BASIC_KEYS;
        if (entries.containsKey(ADOBE_STOCK_LICENSE_STATE_KEY)) {
            actualKeys = KEYS_WITH_LICENSE;
        }

        writeEntryList(container, EXTERNAL_FILE_LINK_TYPE, actualKeys);
        // The date block is written only for version 3 and up. A zero tick count writes 16 zero
        // bytes in place of the date fields.
        if (getVersion() >= 3) {
            if (initNonLibraryEntries().getTicks() == 0) {
                container.write(new byte[16]);
            } else {
                // Otherwise the date is written as the year, then month, day, hour and minute as
                // single bytes, then the seconds as a double.
                container.write(ByteConverter2.getBytes(initNonLibraryEntries().getYear()));
                container.writeByte((byte) initNonLibraryEntries().getMonth());
                container.writeByte((byte) initNonLibraryEntries().getDay());

                container.writeByte((byte) initNonLibraryEntries().getHour());
                container.writeByte((byte) initNonLibraryEntries().getMinute());

                container.write(ByteConverter2.getBytes((double) (
                        initNonLibraryEntries().getSecond() +
                                initNonLibraryEntries().getMillisecond() / 1000
                )));
            }
        }

        // The file size closes the block for every version and goes through initLibraryEntries, so
        // writing throws unless the type is 2.
        container.write(ByteConverter2.getInt64Bytes(initLibraryEntries()));
    }
}
