package com.belvovio.editor.internal.c.a.i.xmp.schemas.photoshop;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.vendor.common.metadata.internal.photoshop.PhotoshopNames;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.xmp.XmpArray;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPackage;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpDate;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpInteger;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpText;

import java.util.Date;

/**
 * Provides tags to specify addition image properties defined by Adobe in
 * images edited by Adobe Photoshop product. Contains the values used by
 * Adobe.
 */

public final class PhotoshopPackage extends XmpPackage {
    /**
     * Inclusive bounds enforced by setUrgency.
     */
    public static final int URGENCY_MAX = 8;
    public static final int URGENCY_MIN = 1;
    /**
     * addValue lowercases the key before the lookup. Position here fixes the case number: urgency
     * is 0 and colorMode is 1.
     */
    private static final KeywordTable keyIndex = new KeywordTable("photoshop:urgency", "photoshop:colorMode");

    public PhotoshopPackage() {
        super("photoshop", "http://ns.adobe.com/photoshop/1.0/");
    }

    @Override
    public void addValue(String key, String value) {
        // Null and empty keys are rejected before the lookup.
        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "Photoshop property could not be null");
        }

        switch (keyIndex.indexOf(StringHelper.toLowerInvariant(key))) {
            case 0:
                // Urgency text is stored as an integer through setXmpInteger, not as plain text.
                setXmpInteger(key, value);
                break;
            case 1:
                throw new XmpException("Color mode should be recognized before");
            default:
                super.addValue(key, value);
        }
    }

    /**
     * Sets the [authors position] property.
     *
     * @param value
     *         Authors position
     */
    public void setAuthorsPosition(String value) {
        setXmpTypeValue(PhotoshopNames.AUTHORS_POSITION, new XmpText(value));
    }

    /**
     * Sets the [caption writer] property.
     *
     * @param value
     *         Caption writer name
     */
    public void setCaptionWriter(String value) {
        setXmpTypeValue(PhotoshopNames.CAPTION_WRITER, new XmpText(value));
    }

    /**
     * Sets the [category] property.
     *
     * @param value
     *         Category code.
     */
    public void setCategory(String value) {
        // Null and empty values are accepted. Only text longer than 3 characters throws, so "ABC"
        // is stored and "ABCD" is rejected.
        if (!StringHelper.isNullOrEmpty(value) && (value.length() > 3)) {
            throw new ArgumentOutOfRangeException("category", "Category is limited to 3 characters");
        }

        setXmpTypeValue(PhotoshopNames.CATEGORY, new XmpText(value));
    }

    public void setCity(String value) {
        setXmpTypeValue(PhotoshopNames.CITY, new XmpText(value));
    }

    /**
     * Sets the [color mode] property.
     *
     * @param value
     *         Color mode property.
     */
    public void setColorMode(byte value) {
        // The byte is widened to int for XmpInteger, so the color mode is stored as a number, not
        // text.
        setXmpTypeValue(PhotoshopNames.COLOR_MODE, new XmpInteger(value));
    }

    public void setCountry(String value) {
        setXmpTypeValue(PhotoshopNames.COUNTRY, new XmpText(value));
    }

    /**
     * Sets the [credit] property.
     *
     * @param value
     *         Name of the entity that creates (or provides) the image
     */
    public void setCredit(String value) {
        setXmpTypeValue(PhotoshopNames.CREDIT, new XmpText(value));
    }

    /**
     * Sets the [created date] property.
     *
     * @param value
     *         The date that the document intellectual content was created
     */
    public void setCreatedDate(Date value) {
        // The Date is converted to a DateTimeValue so that both overloads store the same XmpDate
        // form.
        setCreatedDateValue(DateTimeValue.fromDate(value));
    }

    public void setCreatedDateValue(DateTimeValue value) {
        setXmpTypeValue(PhotoshopNames.DATE_CREATED, XmpDate.fromDateTime(value));
    }

    /**
     * Sets the [document ancestors] property.
     *
     * @param value
     *         Array of strings containing document ancestors.
     */
    public void setDocumentAncestors(String[] value) {
        // The whole input becomes one array in a single step, the same way
        // setSupplementalCategories builds its array.
        XmpArray array = new XmpArray(0, value);
        setValue(PhotoshopNames.ANCESTORS, array);
    }

    /**
     * Sets the [headline] property.
     *
     * @param value
     *         Headline
     */
    public void setHeadline(String value) {
        setXmpTypeValue(PhotoshopNames.HEADLINE, new XmpText(value));
    }

    /**
     * Sets the [history] property.
     *
     * @param value
     *         Document history element.
     */
    public void setHistory(String value) {
        setXmpTypeValue(PhotoshopNames.HISTORY, new XmpText(value));
    }

    /**
     * Sets the [icc color profile] property.
     *
     * @param value
     *         Color profile to set.
     */
    public void setIccProfile(String value) {
        setXmpTypeValue(PhotoshopNames.ICC_PROFILE, new XmpText(value));
    }

    /**
     * Sets the [instructions] property.
     *
     * @param value
     *         Special instructions property.
     */
    public void setInstructions(String value) {
        setXmpTypeValue(PhotoshopNames.INSTRUCTIONS, new XmpText(value));
    }

    /**
     * Sets the [source] property.
     *
     * @param value
     *         Source of document property.
     */
    public void setSource(String value) {
        setXmpTypeValue(PhotoshopNames.SOURCE, new XmpText(value));
    }

    /**
     * Sets the [state] property.
     *
     * @param value
     *         Province/state property.
     */
    public void setState(String value) {
        setXmpTypeValue(PhotoshopNames.STATE, new XmpText(value));
    }

    /**
     * Sets the [supplemental categories] property.
     *
     * @param value
     *         Array of strings containing supplemental categories.
     */
    public void setSupplementalCategories(String[] value) {
        XmpArray array = new XmpArray(0, value);

        setValue(PhotoshopNames.SUPPLEMENTAL_CATEGORIES, array);
    }

    void setLayers(Layer[] value) {
        throw new NotImplementedException();
    }

    /**
     * Sets the [transmission reference] property.
     *
     * @param value
     *         Transmission reference property.
     */
    public void setTransmissionReference(String value) {
        setXmpTypeValue(PhotoshopNames.TRANSMISSION_REFERENCE, new XmpText(value));
    }

    /**
     * Sets the [urgency] property.
     *
     * @param value
     *         Urgency value (that should be between URGENCY_MIN and URGENCY_MAX).
     */
    public void setUrgency(int value) {
        // Both bounds are inclusive: 1 and 8 are accepted, while 0 and 9 throw before anything is
        // stored.
        if ((value < URGENCY_MIN) || (value > URGENCY_MAX)) {
            throw new ArgumentOutOfRangeException("urgency",
                    StringHelper.format("Valid range is from {0} to {1}", new Object[]{URGENCY_MIN, URGENCY_MAX}));
        }

        setXmpTypeValue(PhotoshopNames.URGENCY, new XmpInteger(value));
    }
}
