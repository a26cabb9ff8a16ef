/*
 * Reads and writes document metadata entries in a wrapped Dictionary2, keyed by names such as
 * Title, Author, CreationDate and Trapped. Text setters store the value as a name built by
 * FontProgramFactory.createName and remove the key on null, while text getters return null for a
 * missing key. Dates are stored as formatted text and parsed back with
 * FontProgramFactory.parseDate, so a date getter and its offset getter read the same entry, and
 * each offset setter rewrites that entry around the date already stored. A modified flag lives in
 * a static ThreadLocal, so every instance on the same thread shares it, and the ModDate setters
 * raise it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apstopdf;

import com.belvovio.editor.internal.c.a.pd.exceptions.EmptyValueException;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.factory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Name;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.page.PdfDateFormatter;

public class DocumentInfo implements IDocumentInfo {
    private Dictionary2 dictionary;
    /**
     * The flag is per thread, not per instance: setting it through one DocumentInfo changes what
     * isModified reports on any other instance used on the same thread.
     */
    private static ThreadLocal<Boolean> modifiedFlags = new ThreadLocal<Boolean>();

    /**
     * Drops this thread's value, so the next isModifiedFlagSet call sees null and starts again at
     * false.
     */
    public static void clearModifiedFlag() {
        modifiedFlags.remove();
    }

    static synchronized boolean isModifiedFlagSet() {
        // A thread that has never set the flag reads false here instead of unboxing null.
        if (modifiedFlags.get() == null)
            modifiedFlags.set(false);
        return modifiedFlags.get();
    }

    /**
     * The dictionary reference is stored as given, so every setter writes straight into it and
     * anyone holding the same dictionary sees the changes.
     */
    public DocumentInfo(Dictionary2 dictionary) {
        if (dictionary == null) {
            throw new ArgumentNullException2("dictionary");
        }

        this.dictionary = dictionary;
    }

    /**
     * A null value deletes the key rather than storing an empty entry, so the matching getter then
     * returns null.
     */
    private void setEntry(String key, String value) {
        if (value != null) {
            dictionary.put(key, FontProgramFactory.createName(value, dictionary));
        } else {
            dictionary.remove(key);
        }
    }

    private void setEntryObject(String key, Name value) {
        if (value != null) {
            dictionary.put(key, value);
        } else {
            dictionary.remove(key);
        }
    }

    /**
     * Prefers the name text, then the string value, and falls back to toString for any other
     * object kind; returns null only when the key is absent.
     */
    private String getEntryValue(String key) {
        CharMetric obj = dictionary.findEntry(key);
        if (obj != null) {
            if (obj.isName())
                return obj.asName().getName();
            if (obj.isString())
                return obj.asString().getValue();
            return obj.toString();
        }
        return null;
    }

    @Override
    public Dictionary2 getDictionary() {
        return dictionary;
    }

    @Override
    public String getTitle() {
        return getEntryValue("Title");
    }

    @Override
    public void setTitle(String value) {
        setEntry("Title", value);
    }

    @Override
    public String getCreator() {
        return getEntryValue("Creator");
    }

    @Override
    public void setCreator(String value) {
        setEntry("Creator", value);
    }

    @Override
    public String getAuthor() {
        return getEntryValue("Author");
    }

    @Override
    public void setAuthor(String value) {
        setEntry("Author", value);
    }

    @Override
    public String getSubject() {
        return getEntryValue("Subject");
    }

    @Override
    public void setSubject(String value) {
        setEntry("Subject", value);
    }

    @Override
    public String getKeywords() {
        return getEntryValue("Keywords");
    }

    @Override
    public void setKeywords(String value) {
        setEntry("Keywords", value);
    }

    @Override
    public String getProducer() {
        return getEntryValue("Producer");
    }

    public void setProducer(String producer) {
        setEntry("Producer", producer);
    }

    @Override
    public DateTime2 getCreationDate() {
        // A missing entry throws EmptyValueException instead of returning null, unlike the text
        // getters.
        if (dictionary.containsKey("CreationDate")) {
            return FontProgramFactory.parseDate(dictionary.getEntry("CreationDate").asName())
                            .getDateTime();
        } else {
            throw new EmptyValueException("CreationDate value is empty");
        }
    }

    @Override
    public void setCreationDate(DateTime2 value) {
        // A value whose kind is 1 is rejected before anything is written, so the existing entry is
        // left unchanged.
        if (value.getKind() == 1L) {
            throw new InvalidOperationException2("Should be specified local time");
        }

        setEntry("CreationDate",
                FontProgramFactory.createDateFormatter(value.getDateValue(), FontProgramFactory.getDateContext((PdfDocument)dictionary))
                                .getFormatted().toString());
    }

    @Override
    public TimeSpan2 getCreationDateOffset() {
        if (dictionary.containsKey("CreationDate")) {
            return FontProgramFactory.parseDate(dictionary.getEntry("CreationDate").asName())
                            .getOffset();
        } else {
            throw new EmptyValueException("CreationDate value is empty");
        }
    }

    @Override
    public void setCreationDateOffset(TimeSpan2 value) {
        // Needs an existing CreationDate: getCreationDate throws EmptyValueException when the
        // entry is missing, so the date must be set before its offset. The stored date is
        // reformatted with the new offset and written back over the old entry.
        PdfDateFormatter formatter =
                FontProgramFactory.createDateFormatter(this.getCreationDate(),
                        FontProgramFactory.getDateContext((PdfDocument)dictionary));
        formatter.setOffset(value);
        setEntry("CreationDate",
                formatter.getFormatted().toString());
    }

    @Override
    public DateTime2 getModDate() {
        if (dictionary.containsKey("ModDate")) {
            return FontProgramFactory.parseDate(dictionary.getEntry("ModDate").asName())
                            .getDateTime();
        } else {
            throw new EmptyValueException("ModDate value is empty");
        }
    }

    @Override
    public void setModDate(DateTime2 value) {
        if (value.getKind() == 1L) {
            throw new InvalidOperationException2("Should be specified local time");
        }

        setEntry("ModDate",
                FontProgramFactory.createDateFormatter(value.getDateValue(), FontProgramFactory.getDateContext((PdfDocument) dictionary))
                                .getFormatted().toString());

        // Only the ModDate setters raise the modified flag; the CreationDate setters leave it as
        // it is.
        modifiedFlags.set(true);
    }

    @Override
    public TimeSpan2 getModDateOffset() {
        if (dictionary.containsKey("ModDate")) {
            return FontProgramFactory.parseDate(dictionary.getEntry("ModDate").asName())
                            .getOffset();
        } else {
            throw new EmptyValueException("ModDate value is empty");
        }
    }

    @Override
    public void setModDateOffset(TimeSpan2 value) {
        PdfDateFormatter formatter =
                FontProgramFactory.createDateFormatter(this.getModDate(),
                        FontProgramFactory.getDateContext((PdfDocument)dictionary));
        formatter.setOffset(value);
        setEntry("ModDate",
                formatter.getFormatted().toString());
        modifiedFlags.set(true);
    }

    @Override
    public boolean isModified() {
        return isModifiedFlagSet();
    }

    @Override
    public void setModified(boolean value) {
        // Writes the current thread's flag, which also changes isModified on every other instance
        // used on this thread.
        modifiedFlags.set(value);
    }

    @Override
    public String getTrapped() {
        return getEntryValue("Trapped");
    }

    @Override
    public void setTrapped(String value) {
        if (value == null) {
            setEntryObject("Trapped", (Name)null);
        } else {
            // Only the exact texts True, False and Unknown are accepted; anything else throws
            // PdfArgumentException and leaves the entry unchanged.
            if (!"False".equals(value) && !"True".equals(value) &&
                    !"Unknown".equals(value)) {
                throw new PdfArgumentException("The valid values are True, False, Unknown", "value");
            }

            // Skips the write when the stored value already matches, so an equal value keeps the
            // existing entry object.
            if (!Strings.equals(this.getTrapped(), value)) {
                Name trapped = FontProgramFactory.createTrappedName(value);
                setEntryObject("Trapped", trapped);
            }
        }
    }
}
