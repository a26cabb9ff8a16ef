/*
 * Collects XMP metadata under this schema's prefix and namespace. Each typed setter wraps its raw
 * input (text, long, date-time or array) and passes it to the inherited setProperty overload that
 * takes a wrapped value. The string-based setProperty override is the generic entry point: it
 * rejects empty keys, normalizes the key and looks it up in a small keyword table. The urgency and
 * color-mode keys get their own handling there, and all other keys go to the base schema. The
 * range checks for urgency and category sit in the typed setters and run before anything is
 * stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.photoshop;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.photoshop.PhotoshopKeys;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.InvalidColorModeException;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpSchema;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpArray2;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.XmpTextValue;

import java.util.Date;

final public class PhotoshopSchema extends XmpSchema {
    /**
     * Inclusive bounds that setUrgency checks, so both end values are valid.
     */
    public static final int MAX_URGENCY = 8;
    public static final int MIN_URGENCY = 1;
    /**
     * Order matters because setProperty switches on the position of the normalized key: entry 0
     * and entry 1 map to the cases below, and reordering them would change which key gets which
     * handling.
     */
    private static final KeywordTable PROPERTY_NAMES = new KeywordTable("photoshop:urgency", "photoshop:colorMode");

    public PhotoshopSchema() {
        super("photoshop", "http://ns.adobe.com/photoshop/1.0/");
    }

    @Override
    public void setProperty(String key, String value) {
        // Null keys and empty keys both fail here, before normalization or lookup.
        if (StringUtils.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "Photoshop property could not be null");
        }

        switch (PROPERTY_NAMES.indexOf(StringUtils.normalize(key))) {
            case 0:
                setBooleanProperty(key, value);
                break;
            case 1:
                // A color mode given as a string is refused outright, so callers must use
                // setColorMode with a byte value instead.
                throw new InvalidColorModeException("Color mode should be recognized before");
            default:
                // Any key not in the table, including unrecognized ones, falls through to the base
                // schema's string handling.
                super.setProperty(key, value);
                break;
        }
    }

    public void parseXmlValue(String value) {
        this.setProperty(PhotoshopKeys.xmlValue, new XmpTextValue(value));
    }

    public void setCredit(String value) {
        this.setProperty(PhotoshopKeys.credit, new XmpTextValue(value));
    }

    public void setCategory(String category) {
        // A null or empty category passes the check and is stored as given. Only a non-empty
        // string longer than 3 characters is rejected: "ABC" is stored, while "ABCD" throws.
        if (!StringUtils.isNullOrEmpty(category) && category.length() > 3) {
            throw new ArgumentOutOfRangeException("category", "Category is limited to 3 characters");
        }

        this.setProperty(PhotoshopKeys.category, new XmpTextValue(category));
    }

    public void setCity(String value) {
        this.setProperty(PhotoshopKeys.city, new XmpTextValue(value));
    }

    public void setColorMode(byte colorMode) {
        // The byte is passed to LongValue, so a ColorMode constant such as COLOR_MODE_RGB (3) is
        // stored as a number, not as a name.
        this.setProperty(PhotoshopKeys.colorMode, new LongValue(colorMode));
    }

    public void setCountry(String value) {
        this.setProperty(PhotoshopKeys.country, new XmpTextValue(value));
    }

    public void setSource(String value) {
        this.setProperty(PhotoshopKeys.source, new XmpTextValue(value));
    }

    public void setDate(Date date) {
        // Converts the date through DateTime and reuses setDateTime, so both overloads store the
        // same DateTimeValue form.
        setDateTime(DateTime.fromDate(date));
    }

    public void setDateTime(DateTime dateTime) {
        this.setProperty(PhotoshopKeys.date, DateTimeValue.fromValue(dateTime));
    }

    public void setSupplementalCategories(String[] categories) {
        // Wraps the whole category array in one XmpArray2, so all entries are stored under a
        // single key.
        XmpArray2 array = new XmpArray2(0, categories);
        this.setProperty(PhotoshopKeys.supplementalCategories, array);
    }

    public void setHeadline(String value) {
        this.setProperty(PhotoshopKeys.headline, new XmpTextValue(value));
    }

    public void setInstructions(String value) {
        this.setProperty(PhotoshopKeys.instructions, new XmpTextValue(value));
    }

    public void setState(String value) {
        this.setProperty(PhotoshopKeys.state, new XmpTextValue(value));
    }

    public void setTransmissionReference(String value) {
        this.setProperty(PhotoshopKeys.transmissionReference, new XmpTextValue(value));
    }

    public void setCaptionWriter(String value) {
        this.setProperty(PhotoshopKeys.captionWriter, new XmpTextValue(value));
    }

    public void setCountryName(String value) {
        this.setProperty(PhotoshopKeys.countryName, new XmpTextValue(value));
    }

    public void setKeywords(String[] keywords) {
        XmpArray2 array = new XmpArray2(0, keywords);
        this.setProperty(PhotoshopKeys.keywords, array);
    }

    void setLayers(TextPair[] layers) {
        throw new NotImplementedException();
    }

    public void setTransmission(String value) {
        this.setProperty(PhotoshopKeys.transmission, new XmpTextValue(value));
    }

    public void setUrgency(int urgency) {
        // For example, 0 or 9 throws with the message built from the bounds ("Valid range is from
        // 1 to 8"), while 1 and 8 are accepted.
        if (urgency < MIN_URGENCY || urgency > MAX_URGENCY) {
            throw new ArgumentOutOfRangeException("urgency", StringUtils.format("Valid range is from {0} to {1}", MIN_URGENCY, MAX_URGENCY));
        }

        this.setProperty(PhotoshopKeys.urgency, new LongValue(urgency));
    }
}
