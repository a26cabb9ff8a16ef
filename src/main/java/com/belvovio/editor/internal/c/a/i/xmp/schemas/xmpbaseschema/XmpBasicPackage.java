package com.belvovio.editor.internal.c.a.i.xmp.schemas.xmpbaseschema;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpnames.XmpProperties;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.xmp.XmpArray;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPackage;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpDate;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpInteger;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpText;
import com.belvovio.editor.internal.c.a.i.xmp.types.derived.XmpAgentName;

import java.util.Date;

/**
 * This package contains basic properties that provide information about
 * the document.
 */
public class XmpBasicPackage extends XmpPackage {
    public static final int RATING_REJECTED = -1;

    /*
     * Minimal "Rating" property value
     */
    public static final int RATING_MIN = 0;

    /*
     * Maximal "Rating" property value
     */
    public static final int RATING_MAX = 5;

    /**
     * addValue lowercases the key before the lookup, so each entry's position fixes its case.
     * Positions 0 to 2 hold the date keys, 3 the identifier and 4 the rating.
     */
    private static final KeywordTable keyIndex = new KeywordTable("xmp:createdate", "xmp:metadatadate",
            "xmp:modifyDate", "xmp:identifier", "xmp:rating");

    public XmpBasicPackage() {
        super("xmp", "http://ns.adobe.com/xap/1.0/");
    }

    /**
     * Intializes a new instance with specified namespace defined.
     *
     * @param prefix
     *         A prefix specific to this metadata.
     * @param namespaceUri
     *         A namespace uri related to prefix.
     */
    public XmpBasicPackage(String prefix, String namespaceUri) {
        // Lets the same basic properties be written under another prefix and namespace.
        super(prefix, namespaceUri);
    }

    /**
     * Gets the label of the document.
     */
    String getLabel() {
        return (String) get_Item(XmpProperties.LABEL);
    }

    @Override
    public void addValue(String key, String value) {
        // Null and empty keys throw before the lookup.
        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "Metadata key is not provided");
        }
        switch (keyIndex.indexOf(StringHelper.toLowerInvariant(key))) {
            case 0:
            case 1:
            case 2:
                // All three date keys share one path through setXmpDate.
                setXmpDate(key, value);
                break;
            case 3:
                // A single identifier is wrapped in a one-item array, the same array form that
                // setIdentifier stores.
                XmpArray array = new XmpArray(0);
                array.addItem(value);
                setValue(key, array);
                break;
            case 4:
                // Rating text is stored as an integer through setXmpInteger, not as plain text.
                setXmpInteger(key, value);
                break;
            default:
                super.addValue(key, value);
        }
    }

    /**
     * Sets the date on which the item was created.
     *
     * @param value
     *         The time that the resource created
     */
    public void setCreatedDate(Date value) {
        // The Date is routed through DateTimeValue so that the Date and DateTimeValue overloads
        // store the same XmpDate form.
        setCreatedDateValue(DateTimeValue.fromDate(value));
    }

    public void setCreatedDateValue(DateTimeValue value) {
        setXmpTypeValue(XmpProperties.CREATE_DATE, XmpDate.fromDateTime(value));
    }

    /**
     * Sets the date on which the item was created.
     *
     * @param value
     *         The time that the resource created
     */
    public void setCreatedDate(String value) {
        // The string overloads reject null and empty text before any parsing.
        if (StringHelper.isNullOrEmpty(value)) {
            throw new ArgumentNullException("createdDate");
        }
        setXmpDate(XmpProperties.CREATE_DATE, value);
    }

    /**
     * Sets the name of the agent (module, application, etc).
     */
    private void setAgentName(XmpAgentName name) {
        setXmpTypeValue(XmpProperties.CREATOR_TOOL, name);
    }

    /**
     * Sets the name of the agent (module, application, etc).
     */
    public void setCreatorTool(String name) {
        // The name is stored wrapped as an agent name rather than as plain XmpText.
        setAgentName(new XmpAgentName(name));
    }

    /**
     * Sets the identifier bag of the document.
     */
    public void setIdentifier(String[] value) {
        XmpArray array = new XmpArray(0, value);

        setValue(XmpProperties.IDENTIFIER, array);
    }

    public void setLabel(String value) {
        setXmpTypeValue(XmpProperties.LABEL, new XmpText(value));
    }

    /**
     * Sets the date and time that any metadata for this item last modified.
     *
     * @param value
     *         A date indicating the metadata modified date.
     */
    public void setMetadataDate(Date value) {
        setMetadataDateValue(DateTimeValue.fromDate(value));
    }

    public void setMetadataDateValue(DateTimeValue value) {
        setXmpTypeValue(XmpProperties.METADATA_DATE, XmpDate.fromDateTime(value));
    }

    /**
     * Sets the date and time that any metadata for this item last modified.
     *
     * @param value
     *         A datetime string indicating the metadata modified date.
     */
    public void setMetadataDate(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            throw new ArgumentNullException("metadataDate");
        }
        setXmpDate(XmpProperties.METADATA_DATE, value);
    }

    /**
     * Sets the date and time the item was last modified.
     *
     * @param value
     *         The datetime property to set.
     */
    public void setModifyDate(Date value) {
        setModifyDateValue(DateTimeValue.fromDate(value));
    }

    public void setModifyDateValue(DateTimeValue value) {
        setXmpTypeValue(XmpProperties.MODIFY_DATE, XmpDate.fromDateTime(value));
    }

    /**
     * Sets the date and time the item was last modified.
     *
     * @param value
     *         Modified date
     */
    public void setModifyDate(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            throw new ArgumentNullException("modifiedDate");
        }
        setXmpDate(XmpProperties.MODIFY_DATE, value);
    }

    /**
     * Sets the rating of the document, from RATING_MIN to RATING_MAX.
     *
     * @param value
     *         Rating to set
     */
    public void setRating(int value) {
        // Values 0 to 5 inclusive are accepted. Anything outside, such as 6, throws before
        // anything is stored.
        if ((value < RATING_MIN) || (value > RATING_MAX)) {
            throw new ArgumentOutOfRangeException(
                    StringHelper.format("Choise should be from {0} to {1}", new Object[]{RATING_MIN, RATING_MAX})
            );
        }
        setXmpTypeValue(XmpProperties.RATING, new XmpInteger(value));
    }
}
