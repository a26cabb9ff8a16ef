/*
 * Gives read and write access to a document's built-in metadata and to a set of named custom
 * properties. Built-in entries such as title, author, company, dates, revision number and editing
 * time are getter and setter pairs, with getAppVersion read-only. Custom properties are listed by
 * count and index through getCustomPropertyName and are checked or removed by name. They are read
 * and written either as Object through get_Item and set_Item or through typed overloads. The two
 * clear methods act on the built-in and custom sets separately.
 */
package com.belvovio.editor.internal.presentation;

import java.util.Date;

public interface IDocumentProperties
{
    String getAppVersion();

	String getNameOfApplication();
    
    void setNameOfApplication(final String value);

	String getCompany();
    
    void setCompany(final String value);

	String getManager();
    
    void setManager(final String value);

	String getPresentationFormat();
    
    void setPresentationFormat(final String value);
    
    boolean getSharedDoc();
    
    void setSharedDoc(final boolean value);

	String getApplicationTemplate();
    
    void setApplicationTemplate(final String value);
    
    double getTotalEditingTime();
    
    void setTotalEditingTime(final double value);

	String getTitle();
    
    void setTitle(final String value);

	String getSubject();
    
    void setSubject(final String value);

	String getAuthor();
    
    void setAuthor(final String value);

	String getKeywords();
    
    void setKeywords(final String value);

	String getComments();
    
    void setComments(final String value);

	String getCategory();
    
    void setCategory(final String value);

	Date getCreatedTime();
    
    void setCreatedTime(final Date value);

	Date getLastSavedTime();
    
    void setLastSavedTime(final Date value);

	Date getLastPrinted();
    
    void setLastPrinted(final Date value);

	String getLastSavedBy();
    
    void setLastSavedBy(final String value);
    
    int getRevisionNumber();
    
    void setRevisionNumber(final int value);

	String getContentStatus();
    
    void setContentStatus(final String value);

	String getContentType();
    
    void setContentType(final String value);

	String getHyperlinkBase();
    
    void setHyperlinkBase(final String value);
    
    /**
     * Used with getCustomPropertyName(index) to walk the custom property names by position.
     */
    int getCountOfCustomProperties();
    
    String getCustomPropertyName(final int index);
    
    boolean removeCustomProperty(final String name);
    
    boolean containsCustomProperty(final String name);
    
    Object get_Item(final String name);
    
    void set_Item(final String name, final Object value);
    
    void clearCustomProperties();
    
    void clearBuiltInProperties();
    
    /**
     * Each typed getter returns nothing and takes an array of the wanted type, so the value is
     * passed back through that array; there is one overload per supported type.
     */
    void getCustomPropertyValue(final String name, final boolean[] value);
    
    void getCustomPropertyValue(final String name, final int[] value);
    
    void getCustomPropertyValue(final String name, final Date[] value);
    
    void getCustomPropertyValue(final String name, final String[] value);
    
    void getCustomPropertyValue(final String name, final float[] value);
    
    void getCustomPropertyValue(final String name, final double[] value);
    
    /**
     * Typed setters match the getter overloads one for one: boolean, int, Date, String, float and
     * double.
     */
    void setCustomPropertyValue(final String name, final boolean value);
    
    void setCustomPropertyValue(final String name, final int value);
    
    void setCustomPropertyValue(final String name, final Date value);
    
    void setCustomPropertyValue(final String name, final String value);
    
    void setCustomPropertyValue(final String name, final float value);
    
    void setCustomPropertyValue(final String name, final double value);
}
