package com.belvovio.editor.internal.c.a.i.xmp.schemas.dublincore;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.common.metadata.internal.dublincore.DublinCoreNames;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.xmp.LangAlt;
import com.belvovio.editor.internal.c.a.i.xmp.XmpArray;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPackage;

/**
 * The Dublin Core schema provides properties that are imported from the
 * Dublin Core Metadata Initiative (DCMI) [DCMES 1.1].
 */

public final class DublinCorePackage extends XmpPackage {
    /**
     * Position in this table fixes the case number in addValue: contributor maps to 0 and date
     * maps to 1.
     */
    private static final KeywordTable keyIndex = new KeywordTable("dc:contributor", "dc:date");

    public DublinCorePackage() {
        super("dc", "http://purl.org/dc/elements/1.1/");
    }

    @Override
    public void addValue(String key, String value) {
        // Null and empty keys are both rejected before any lookup.
        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "DublinCore property could not be null");
        }

        // The key is matched exactly as given, with no case folding. Only these spellings take the
        // special paths, and every other key goes to the base package.
        switch (keyIndex.indexOf(key)) {
            case 0:
                // A contributor is stored as a one-item array holding the value, not as plain
                // text.
                setValue(key, new XmpArray(0, new String[]{value}));
                break;
            case 1:
                setXmpDate(key, value);
                break;
            default:
                super.addValue(key, value);
        }

    }

    /**
     * Sets Dublin core [title] property.
     *
     * @param value
     *         The text that specifies title of a document.
     */
    public void setTitle(String value) {
        // A single title is wrapped in a one-item array of the same kind that setDescription uses.
        XmpArray array = new XmpArray(2);
        array.addItem(value);
        setValue(DublinCoreNames.TITLE, array);
    }

    public void setTitle(LangAlt alt) {
        setValue(DublinCoreNames.TITLE, alt);
    }

    /**
     * Sets the Dublin Core [description] property.
     *
     * @param value
     *         A text that specifies the description of the document.
     */
    public void setDescription(String value) {
        XmpArray array = new XmpArray(2);
        array.addItem(value);
        setValue(DublinCoreNames.DESCRIPTION, array);
    }

    public void setDescription(LangAlt alt) {
        setValue(DublinCoreNames.DESCRIPTION, alt);
    }

    /**
     * Sets the Dublin Core [subject] property.
     *
     * @param value
     *         A text that specifies the subject of the document.
     */
    public void setSubject(String value) {
        XmpArray array = new XmpArray(0);
        array.addItem(value);
        setValue(DublinCoreNames.SUBJECT, array);
    }

    /**
     * Sets the Dublin Core [subject] property.
     *
     * @param value
     *         Array with string items that specify subject of the document.
     */
    public void setSubject(String[] value) {
        // A null array throws. An empty array is accepted and stores an empty subject array.
        if (value == null) {
            throw new ArgumentNullException("subject");
        }
        XmpArray array = new XmpArray(0, value);
        setValue(DublinCoreNames.SUBJECT, array);
    }

    public void setAuthor(String value) {
        XmpArray array = new XmpArray(1);
        array.addItem(value);
        setValue(DublinCoreNames.CREATOR, array);
    }

    public void setAuthor(String[] values) {
        XmpArray array = new XmpArray(1, values);
        setValue(DublinCoreNames.CREATOR, array);
    }

    /**
     * Sets the Dublin Core [publisher] property.
     *
     * @param value
     *         A text that specifies the publisher of the document.
     */
    public void setPublisher(String value) {
        XmpArray array = new XmpArray(1);
        array.addItem(value);
        setValue(DublinCoreNames.PUBLISHER, array);
    }

    /**
     * Sets the Dublin Core [publisher] property.
     *
     * @param value
     *         Array that contains strings that specify the publisher(s) of the document.
     */
    public void setPublisher(String[] value) {
        // A null array throws. An empty array is accepted and stores an empty publisher array.
        if (value == null) {
            throw new ArgumentNullException("publisher");
        }
        XmpArray array = new XmpArray(1);
        // Items are added one by one in input order, and duplicates are kept.
        for (String item : value) {
            array.addItem(item);
        }
        setValue(DublinCoreNames.PUBLISHER, array);
    }
}
