package com.belvovio.editor.internal.c.a.pd.internal.dublincore;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dublincorekeys.DublinCoreKeys;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpArray2;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpLangAlt;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpSchema;

/**
 * XMP schema with prefix "dc". Some text properties are turned into arrays or integers before
 * storing.
 */
public final class DublinCoreSchema extends XmpSchema {

    private static final KeywordTable KEYWORD_TABLE = new KeywordTable("dc:contributor",
            "dc:date");

    public DublinCoreSchema() {

        super("dc", "http://purl.org/dc/elements/1.1/");
    }

    /**
     * Sets the property with specified name and text value.
     *
     * @param key
     *            The property name.
     * @param value
     *            The property text value.
     */
    @Override
    public void setProperty(String key, String value) {

        // A null and an empty key are both rejected.
        if (StringUtils.isNullOrEmpty(key)) {

            throw new ArgumentNullException("key", "DublinCore property could not be null");
        }

        // Unlike the other schemas here, the key is looked up exactly as given, without
        // normalizing.
        switch (KEYWORD_TABLE.lookup(key)) {

        case 0:

            // A contributor given as text is wrapped as a one-item array.
            this.setProperty(key, new XmpArray2(0, new String[]{value}));
            break;

        case 1:

            this.setIntegerProperty(key, value);
            break;

        default:

            super.setProperty(key, value);
            break;
        }
    }

    /**
     * Sets the DC creator.
     *
     * @param value
     *            The DC creator.
     */
    public void parseXmlValue(String value) {

        // Stores the value as a one-item array under CREATOR.
        XmpArray2 xmpArray = new XmpArray2(2);
        xmpArray.add(value);

        this.setProperty(DublinCoreKeys.CREATOR, xmpArray);
    }
    
    /**
     * Sets the DC creator.
     *
     * @param value
     *            The DC creator.
     */
    public void setCreator(XmpLangAlt value) {

        this.setProperty(DublinCoreKeys.CREATOR, value);
    }

    public void setDate(String value) {

        XmpArray2 xmpArray = new XmpArray2(2);
        xmpArray.add(value);

        this.setProperty(DublinCoreKeys.DATE, xmpArray);
    }

    /**
     * Sets the DC date.
     *
     * @param value
     *            The DC date.
     */
    public void setDate(XmpLangAlt value) {

        this.setProperty(DublinCoreKeys.DATE, value);
    }

    public void setSubject(String value) {

        // The single subject goes into the same array kind as the String[] overload.
        XmpArray2 xmpArray = new XmpArray2(0);
        xmpArray.add(value);

        this.setProperty(DublinCoreKeys.SUBJECT, xmpArray);
    }

    /**
     * Sets the DC subject.
     *
     * @param values
     *            The DC subject.
     */
    public void setSubject(String[] values) {

        // A null array is rejected, but null items inside it are passed on unchanged.
        if (null == values) {

            throw new ArgumentNullException("subject");
        }

        XmpArray2 xmpArray = new XmpArray2(0, values);

        this.setProperty(DublinCoreKeys.SUBJECT, xmpArray);
    }

    public void setTitle(String value) {

        XmpArray2 xmpArray = new XmpArray2(1);
        xmpArray.add(value);

        this.setProperty(DublinCoreKeys.TITLE, xmpArray);
    }

    /**
     * Sets the DC title.
     *
     * @param values
     *            The DC title.
     */
    public void setTitle(String[] values) {

        XmpArray2 xmpArray = new XmpArray2(1, values);

        this.setProperty(DublinCoreKeys.TITLE, xmpArray);
    }

    /**
     * Sets the DC publisher.
     *
     * @param value
     *            The publisher.
     */
    public void setPublisher(String value) {

        XmpArray2 xmpArray = new XmpArray2(1);
        xmpArray.add(value);

        this.setProperty(DublinCoreKeys.PUBLISHER, xmpArray);
    }

    /**
     * Sets the DC publisher.
     *
     * @param values
     *            The DC publisher.
     */
    public void setPublisher(String[] values) {

        if (null == values) {

            throw new ArgumentNullException("publisher");
        }

        XmpArray2 xmpArray = new XmpArray2(1);
        // Items are added one by one in the given order. An empty array stores an empty list.
        for (String value : values) {

            xmpArray.add(value);
        }

        this.setProperty(DublinCoreKeys.PUBLISHER, xmpArray);
    }
}
