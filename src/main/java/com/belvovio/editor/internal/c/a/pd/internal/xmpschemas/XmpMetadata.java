/*
 * Holds the basic XMP properties of a document (dates, identifier, keywords, label and rating) on
 * top of the generic XmpSchema property store. Typed setters wrap each value in a date, text,
 * long, raw or array value and pass it to the inherited setProperty under a key from
 * XmpProperties. The string overload of setProperty sends a few known keys to typed storage and
 * hands every other key to the base schema. The string date setters reject null or empty text
 * before storing it, and rating writes are limited to the MIN_RATING..MAX_RATING range.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmpschemas;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpnames.XmpProperties;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpArray2;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpSchema;
import com.belvovio.editor.internal.c.a.pd.internal.valuetypes.RawValue;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.XmpTextValue;

import java.util.Date;

public class XmpMetadata extends XmpSchema {

    /**
     * setRating rejects this value because it lies below MIN_RATING.
     */
    public static final int UNKNOWN_RATING = -1;

    public static final int MIN_RATING = 0;

    public static final int MAX_RATING = 5;

    /**
     * The switch in setProperty(String, String) picks the storage by each entry's position in this
     * table, so reordering or inserting entries changes which setter a key reaches.
     */
    private static final KeywordTable KNOWN_PROPERTIES =
            new KeywordTable("xmp:createdate", "xmp:metadatadate", "xmp:modifyDate", "xmp:identifier", "xmp:rating");

    /**
     * Binds the standard "xmp" prefix to its namespace; the second constructor lets a caller bind
     * another prefix and namespace.
     */
    public XmpMetadata() {
        super("xmp", "http://ns.adobe.com/xap/1.0/");
    }

    public XmpMetadata(String prefix, String namespace) {
        super(prefix, namespace);
    }

    /**
     * Casts whatever the base store holds under the identifier key to String.
     */
    String getIdentifier() {
        return (String) this.getProperty(XmpProperties.IDENTIFIER);
    }

    @Override
    public void setProperty(String key, String value) {
        // Both a null key and an empty key are rejected with ArgumentNullException.
        if (StringUtils.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "Metadata key is not provided");
        }

        // Known keys are stored with their typed representation; others go to the base schema.
        int idx = KNOWN_PROPERTIES.indexOf(StringUtils.toLowerCase(key));
        switch (idx) {
            case 0:
            case 1:
            case 2:
                this.setIntegerProperty(key, value);
                break;
            case 3:
                // The identifier is stored as an array holding the single given value, not as
                // plain text.
                XmpArray2 xmpArray = new XmpArray2(0);
                xmpArray.add(value);
                this.setProperty(key, xmpArray);
                break;
            case 4:
                // The rating key at index 4 passes its raw string to setBooleanProperty.
                this.setBooleanProperty(key, value);
                break;
            default:
                // Keys missing from the table keep the base schema's plain string storage.
                super.setProperty(key, value);
                break;
        }
    }

    /**
     * Sets create date.
     *
     * @param value Create date.
     */
    public void setCreateDate(Date value) {
        // Converts the Date to DateTime and delegates, so both overloads store the same
        // DateTimeValue form.
        this.setCreateDate(DateTime.fromDate(value));
    }

    /**
     * Sets create date.
     *
     * @param value Create date.
     */
    public void setCreateDate(DateTime value) {
        this.setProperty(XmpProperties.CREATE_DATE, DateTimeValue.fromValue(value));
    }

    public void parseXmlValue(String createdDate) {
        if (StringUtils.isNullOrEmpty(createdDate)) {
            throw new ArgumentNullException("createdDate");
        }
        // Stores the text under the create-date key through setIntegerProperty, the same path that
        // setProperty uses for "xmp:createdate".
        setIntegerProperty(XmpProperties.CREATE_DATE, createdDate);
    }

    private void setMetadataDateRaw(RawValue value) {
        this.setProperty(XmpProperties.METADATA_DATE_RAW, value);
    }

    /**
     * Sets label.
     *
     * @param value Label.
     */
    public void setLabel(String value) {
        this.setMetadataDateRaw(new RawValue(value));
    }

    /**
     * Sets keywords.
     *
     * @param value Keywords.
     */
    public void setKeywords(String[] value) {
        // All keywords become a single array value, with each string as one element.
        XmpArray2 xmpArray = new XmpArray2(0, value);
        setProperty(XmpProperties.KEYWORDS, xmpArray);
    }

    /**
     * Sets identifier.
     *
     * @param value identifier.
     */
    public void setIdentifier(String value) {
        this.setProperty(XmpProperties.IDENTIFIER, new XmpTextValue(value));
    }

    /**
     * Sets metadata date.
     *
     * @param value Metadata date.
     */
    public void setMetadataDate(Date value) {
        this.setMetadataDate(DateTime.fromDate(value));
    }

    /**
     * Sets metadata date.
     *
     * @param value Metadata date.
     */
    public void setMetadataDate(DateTime value) {
        this.setProperty(XmpProperties.METADATA_DATE, DateTimeValue.fromValue(value));
    }

    /**
     * Works like parseXmlValue, but for the metadata-date key, so null or empty text throws before
     * anything is stored.
     */
    public void setMetadataDate(String metadataDate) {
        if (StringUtils.isNullOrEmpty(metadataDate)) {
            throw new ArgumentNullException("metadataDate");
        }
        setIntegerProperty(XmpProperties.METADATA_DATE, metadataDate);
    }

    /**
     * Sets modified date.
     *
     * @param value Modified date.
     */
    public void setModifiedDate(Date value) {
        this.setModifiedDate(DateTime.fromDate(value));
    }

    public void setModifiedDate(DateTime value) {
        this.setProperty(XmpProperties.MODIFY_DATE, DateTimeValue.fromValue(value));
    }

    public void setModifiedDate(String modifiedDate) {
        if (StringUtils.isNullOrEmpty(modifiedDate)) {
            throw new ArgumentNullException("modifiedDate");
        }

        this.setIntegerProperty(XmpProperties.MODIFY_DATE, modifiedDate);
    }

    /**
     * Sets rating.
     *
     * @param value Rating.
     */
    public void setRating(int value) {
        // The bounds are inclusive: 0 and 5 pass, while 6 or -1 throw ArgumentOutOfRangeException
        // before anything is stored.
        if (value < MIN_RATING || value > MAX_RATING) {
            throw new ArgumentOutOfRangeException(StringUtils.format("Choise should be from {0} to {1}", MIN_RATING, MAX_RATING));
        }

        // An accepted rating is stored as a LongValue.
        this.setProperty(XmpProperties.RATING, new LongValue(value));
    }
}
