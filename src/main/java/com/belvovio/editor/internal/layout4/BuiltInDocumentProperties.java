/*
 * Gives typed get and set access to a fixed set of built-in document properties held in the
 * inherited DocumentPropertyCollection. Every accessor passes a canonical key to get(), which
 * first maps alternate names through nameMappings. It then returns the stored property, or
 * creates, stores and returns an empty one whose value type comes from propertyTypes. Reading a
 * property that was never set therefore adds it to the collection, and later passes over the
 * collection, such as normalizePropertyStrings, will see it. Date properties have raw DateValue
 * accessors plus Date wrappers that convert through DateValue.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.OrderedStringMap;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.Date;
import java.util.Iterator;

/**
 * Built-in document properties. Strongly typed access to the commonly used document properties.
 * 
 */
public class BuiltInDocumentProperties extends DocumentPropertyCollection
{
    StringTable propertyStore;

    /**
     * Maps alternate names to the canonical keys used for storage and in propertyTypes. For
     * example, get("Number of Pages") reads the same property as get("Pages"). Names without an
     * entry are used unchanged.
     */
    private static OrderedStringMap nameMappings;
    /**
     * Shared by all instances and filled once in the static block. A name missing here is treated
     * as custom, and get() returns null for it until it has a value.
     */
    private static CounterMap propertyTypes;

    static
    {
        nameMappings = new OrderedStringMap(false);

        nameMappings.add("Last Author", "LastSavedBy");
        nameMappings.add("Revision Number", "RevisionNumber");
        nameMappings.add("Total Editing Time", "TotalEditingTime");
        nameMappings.add("Last Print Date", "LastPrinted");
        nameMappings.add("Creation Date", "CreateTime");
        nameMappings.add("Last Save Time", "LastSavedTime");
        nameMappings.add("Number of Pages", "Pages");
        nameMappings.add("Number of Words", "Words");
        nameMappings.add("Number of Characters", "Characters");
        nameMappings.add("Application Name", "NameOfApplication");
        nameMappings.add("Number of Bytes", "Bytes");
        nameMappings.add("Number of Lines", "Lines");
        nameMappings.add("Number of Paragraphs", "Paragraphs");

        // Value type of each built-in property.
        propertyTypes = new CounterMap(false);

        propertyTypes.add("Title", 4);
        propertyTypes.add("Subject", 4);
        propertyTypes.add("Author", 4);
        propertyTypes.add("Keywords", 4);
        propertyTypes.add("Comments", 4);
        propertyTypes.add("Template", 4);
        propertyTypes.add("LastSavedBy", 4);
        propertyTypes.add("RevisionNumber", 3);
        propertyTypes.add("TotalEditingTime", 3);
        propertyTypes.add("LastPrinted", 1);
        propertyTypes.add("CreateTime", 1);
        propertyTypes.add("LastSavedTime", 1);
        propertyTypes.add("Pages", 3);
        propertyTypes.add("Words", 3);
        propertyTypes.add("Characters", 3);
        propertyTypes.add("Security", 3);
        propertyTypes.add("NameOfApplication", 4);
        propertyTypes.add("Category", 4);
        propertyTypes.add("Bytes", 3);
        propertyTypes.add("Lines", 3);
        propertyTypes.add("Paragraphs", 3);
        // HeadingPairs and TitlesOfParts hold arrays. getHeadingPairs casts the value to Object[],
        // getTitlesOfParts casts it to String[], and normalizePropertyStrings uses the same casts.
        propertyTypes.add("HeadingPairs", 6);
        propertyTypes.add("TitlesOfParts", 5);
        propertyTypes.add("Manager", 4);
        propertyTypes.add("Company", 4);
        propertyTypes.add("LinksUpToDate", 0);
        propertyTypes.add("CharactersWithSpaces", 3);
        propertyTypes.add("HyperlinkBase", 4);
        propertyTypes.add("Version", 3);
        propertyTypes.add("ContentStatus", 4);
        propertyTypes.add("ContentType", 4);
        propertyTypes.add("DocumentVersion", 4);
        propertyTypes.add("Language", 4);
        // Thumbnail is read back with toByteArray in getThumbnail.
        propertyTypes.add("Thumbnail", 7);
    }

    /**
     * Package-private, so instances are created only within this package, for example by
     * createEmpty().
     */
    BuiltInDocumentProperties()
    {
    }

    /**
     * Resolves the name in two steps. First it maps an alternate name to its canonical key. Then
     * it returns the stored property, or, if the key has a known type, adds an empty property of
     * that type and returns it. A name that is neither stored nor listed in propertyTypes gives
     * null. A null name is rejected before any lookup.
     */
    @Override
    public DocumentProperty get(String name)
    {
        MapUtil.requireNonNull(name, "name");

        // Lookup the name mappings dictionary first.
        String actualName = nameMappings.get(name);
        // With no mapping, the name is taken as already canonical, so "Pages" and "Number of
        // Pages" both end up at the key "Pages".
        if (actualName == null)
            actualName = name;

        // This dictionary only holds properties containing values. If a property with the given name "actualName" hasn't been assigned a value (yet),
        // it is not contained.
        DocumentProperty result = super.get(actualName);
        if (result == null)
        {
            // No value has been assigned yet to this property. 
            // Return null if this is a custom property as we do not know its type.
            // Otherwise return an empty property with the correct value type.
            int type = propertyTypes.get(actualName);
            // The created property is stored through addProperty, so a later get for the same key
            // finds it in the collection instead of creating another.
            if (!CounterMap.isUnsetType(type))
                result = addProperty(actualName, DocumentProperty.ofType(type));
        }

        return result;
    }

    /**
     * Every name passed by these accessors has an entry in propertyTypes. A never-assigned
     * property is therefore created empty by get() rather than returned as null, and the getter
     * converts that empty value.
     */
    public String getAuthor()
    {
        return get("Author").toString();
    }

    public void setAuthor(String value)
    {
        get("Author").setValue(value);
    }

    public int getBytes()
    {
        return get("Bytes").toInt();
    }

    public void setBytes(int value)
    {
        get("Bytes").setIntValue(value);
    }

    public int getCharacters()
    {
        return get("Characters").toInt();
    }

    public void setCharacters(int value)
    {
        get("Characters").setIntValue(value);
    }

    public int getCharactersWithSpaces()
    {
        return get("CharactersWithSpaces").toInt();
    }

    public void setCharactersWithSpaces(int value)
    {
        get("CharactersWithSpaces").setIntValue(value);
    }

    public String getComments()
    {
        return get("Comments").toString();
    }

    public void setComments(String value)
    {
        get("Comments").setValue(value);
    }

    public String getCategory()
    {
        return get("Category").toString();
    }

    public void setCategory(String value)
    {
        get("Category").setValue(value);
    }

    public String getCompany()
    {
        return get("Company").toString();
    }

    public void setCompany(String value)
    {
        get("Company").setValue(value);
    }

    /**
     * Returns the stored DateValue without conversion. The cast requires the CreateTime value to
     * be a DateValue or null. The public getCreatedTime wraps this with DateValue.toDate.
     */
    final DateValue getCreatedTimeRaw()
    {
        return (DateValue) get("CreateTime").getValue();
    }

    public Date getCreatedTime()
    {
        return DateValue.toDate(getCreatedTimeRaw());
    }

    final void setCreatedTimeRaw(DateValue value)
    {
        get("CreateTime").setValue(value);
    }

    public void setCreatedTime(Date value)
    {
        // Converts through DateValue.fromDate, so the stored form matches what getCreatedTimeRaw
        // returns.
        setCreatedTimeRaw(DateValue.fromDate(value));
    }

    public String getHyperlinkBase()
    {
        return get("HyperlinkBase").toString();
    }

    public void setHyperlinkBase(String value)
    {
        get("HyperlinkBase").setValue(value);
    }

    public String getKeywords()
    {
        return get("Keywords").toString();
    }

    public void setKeywords(String value)
    {
        get("Keywords").setValue(value);
    }

    final DateValue getLastPrintedRaw()
    {
        return (DateValue) get("LastPrinted").getValue();
    }

    public Date getLastPrinted()
    {
        return DateValue.toDate(getLastPrintedRaw());
    }

    final void setLastPrintedRaw(DateValue value)
    {
        get("LastPrinted").setValue(value);
    }

    public void setLastPrinted(Date value)
    {
        setLastPrintedRaw(DateValue.fromDate(value));
    }

    public String getLastSavedBy()
    {
        return get("LastSavedBy").toString();
    }

    public void setLastSavedBy(String value)
    {
        get("LastSavedBy").setValue(value);
    }

    final DateValue getLastSavedTimeRaw()
    {
        return (DateValue) get("LastSavedTime").getValue();
    }

    public Date getLastSavedTime()
    {
        return DateValue.toDate(getLastSavedTimeRaw());
    }

    final void setLastSavedTimeRaw(DateValue value)
    {
        get("LastSavedTime").setValue(value);
    }

    public void setLastSavedTime(Date value)
    {
        setLastSavedTimeRaw(DateValue.fromDate(value));
    }

    public int getLines()
    {
        return get("Lines").toInt();
    }

    public void setLines(int value)
    {
        get("Lines").setIntValue(value);
    }

    /**
     * LinksUpToDate is the only property read and written as a boolean, through toBool and
     * setBoolValue.
     */
    public boolean getLinksUpToDate()
    {
        return get("LinksUpToDate").toBool();
    }

    public void setLinksUpToDate(boolean value)
    {
        get("LinksUpToDate").setBoolValue(value);
    }

    public String getManager()
    {
        return get("Manager").toString();
    }

    public void setManager(String value)
    {
        get("Manager").setValue(value);
    }

    public String getNameOfApplication()
    {
        return get("NameOfApplication").toString();
    }

    public void setNameOfApplication(String value)
    {
        get("NameOfApplication").setValue(value);
    }

    public int getPages()
    {
        return get("Pages").toInt();
    }

    public void setPages(int value)
    {
        get("Pages").setIntValue(value);
    }

    public int getParagraphs()
    {
        return get("Paragraphs").toInt();
    }

    public void setParagraphs(int value)
    {
        get("Paragraphs").setIntValue(value);
    }

    public int getRevisionNumber()
    {
        return get("RevisionNumber").toInt();
    }

    public void setRevisionNumber(int value)
    {
        get("RevisionNumber").setIntValue(value);
    }

    public int getSecurity()
    {
        return get("Security").toInt();
    }

    public void setSecurity(int value)
    {
        get("Security").setIntValue(value);
    }

    public String getSubject()
    {
        return get("Subject").toString();
    }

    public void setSubject(String value)
    {
        get("Subject").setValue(value);
    }

    public String getTemplate()
    {
        return get("Template").toString();
    }

    public void setTemplate(String value)
    {
        get("Template").setValue(value);
    }

    public byte[] getThumbnail()
    {
        return get("Thumbnail").toByteArray();
    }

    public void setThumbnail(byte[] value)
    {
        get("Thumbnail").setValue(value);
    }

    public String getTitle()
    {
        return get("Title").toString();
    }

    public void setTitle(String value)
    {
        get("Title").setValue(value);
    }

    public int getTotalEditingTime()
    {
        return get("TotalEditingTime").toInt();
    }

    public void setTotalEditingTime(int value)
    {
        get("TotalEditingTime").setIntValue(value);
    }

    public String getContentType()
    {
        return get("ContentType").toString();
    }

    public void setContentType(String value)
    {
        get("ContentType").setValue(value);
    }

    public String getContentStatus()
    {
        return get("ContentStatus").toString();
    }

    public void setContentStatus(String value)
    {
        get("ContentStatus").setValue(value);
    }

    /**
     * Stores the value only when it lies strictly between 0 and Integer.MAX_VALUE. Otherwise it
     * stores 0. For example, 90 stays 90, while -5, 0 and Integer.MAX_VALUE all become 0.
     */
    final void sanitizeTotalEditingTime(int value)
    {
        setTotalEditingTime(value > 0 && value < Integer.MAX_VALUE ? value : 0);
    }

    public int getVersion()
    {
        return get("Version").toInt();
    }

    public void setVersion(int value)
    {
        get("Version").setIntValue(value);
    }

    public int getWords()
    {
        return get("Words").toInt();
    }

    public void setWords(int value)
    {
        get("Words").setIntValue(value);
    }

    /**
     * Returns whatever array getValue gives back, so changes to its elements affect the property
     * only if getValue hands out the stored array.
     */
    public Object[] getHeadingPairs()
    {
        return (Object[]) get("HeadingPairs").getValue();
    }

    public void setHeadingPairs(Object[] value)
    {
        get("HeadingPairs").setValue(value);
    }

    public String[] getTitlesOfParts()
    {
        return (String[]) get("TitlesOfParts").getValue();
    }

    public void setTitlesOfParts(String[] value)
    {
        get("TitlesOfParts").setValue(value);
    }

    /**
     * Returns true only when the application name equals one of two fixed strings and the major
     * version in the upper 16 bits of Version is at most 12. For example, Version 0x000C0000 gives
     * 12, so it passes, and 0x000D0000 gives 13, so it returns false.
     */
    final boolean isMicrosoftWordDocument()
    {
        // A null or unset application name matches neither string, so the method returns false.
        if (!"Microsoft Office Word".equals(getNameOfApplication()) && !"Aspose.Words".equals(getNameOfApplication()))
            return false;

        // The shift discards the lower 16 bits. Only the part above them is compared.
        if ((getVersion() >> 16) > 12)
            return false;

        return true;
    }

    /**
     * Walks only the properties currently stored, which includes empty ones created by earlier
     * get() calls. It rewrites string content by value type, and types with no case are left as
     * they are.
     */
    final void normalizePropertyStrings()
    {
        Iterator<DocumentProperty> it = iterator();
        while (it.hasNext())
        {
            DocumentProperty property = it.next();
            int type = property.getType();

            switch (type)
            {
                case 4:
                    // Type 4 values are replaced through setValue with the formatted form of their
                    // string value.
                    property.setValue(StringFormatter.format(property.toString()));
                    break;
                case 6:
                {
                    // Array elements are changed in place inside the array from getValue, and
                    // setValue is not called. Only String elements are touched, so other objects
                    // in the pairs stay as they are.
                    Object[] value = (Object[]) property.getValue();
                    for (int i = 0; i < value.length; i++)
                    {
                        if (value[i] instanceof String)
                            value[i] = clearIfBlank((String) value[i]);
                    }
                    break;
                }
                case 5:
                {
                    // Every element is passed to clearIfBlank, so this assumes each element is
                    // non-null.
                    String[] value = (String[]) property.getValue();
                    for (int i = 0; i < value.length; i++)
                    {
                        value[i] = clearIfBlank(value[i]);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Returns "" when the string has only space characters, and the input unchanged otherwise.
     * Only ' ' counts as blank, so a string holding a tab is kept. An empty input returns "" as
     * well. For example, "   " becomes "" and " a " is returned unchanged.
     */
    private static String clearIfBlank(String value)
    {
        for (int i = 0; i < value.length(); i++)
        {
            char ch = value.charAt(i);
            // Stops at the first character that is not a space, so a long string with early
            // content is not scanned to the end.
            if (ch != ' ')
                return value;
        }
        return "";
    }

    /**
     * Returns a new empty instance of this subclass, so a collection built from it keeps the name
     * mapping and typed defaults of get().
     */
    @Override
    final DocumentPropertyCollection createEmpty()
    {
        return new BuiltInDocumentProperties();
    }
}
