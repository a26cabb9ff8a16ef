/*
 * Keeps a contact's professional details: title, company, department, office location, profession,
 * manager and assistant. Each one maps to one fixed string tag. Getters and setters go through the
 * inherited getString2 and setString, so while messageItem is null they use the local fields, and
 * once it is set they read and write the item. attachToItem copies the locally held values onto a
 * newly bound item, and writeItems exports the details as RecipientEntry items.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.globalization.StringUtils2;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;

public final class MapiContactProfessionalPropertySet extends MapiContactPropertySet {
    /**
     * These fields are what the getters return only while messageItem is null. The setters keep
     * them updated whether the set is bound or not.
     */
    private String title;
    private String companyName;
    private String department;
    private String officeLocation;
    private String profession;
    private String managerName;
    private String assistantName;

    /**
     * Starts detached and empty, with every field null until a setter runs.
     */
    public MapiContactProfessionalPropertySet() {
    }

    /**
     * Binds to an existing item without copying anything. Every getter reads straight from the
     * item, and the fields stay null until a setter runs.
     */
    MapiContactProfessionalPropertySet(MapiMessageItemBase msgItemBase) {
        Preconditions.requireNonNull(msgItemBase, StringDecoder.decode(new byte[]{}));
        this.messageItem = msgItemBase;
    }

    /**
     * Reads the same seven tags the getters use and copies only those present. messageItem stays
     * null, so the result is detached.
     */
    public MapiContactProfessionalPropertySet(MapiPropertyCollection propertyCollection) {
        if (propertyCollection.hasProperty(974585886L)) {
            this.title = propertyCollection.getProperty(974585886L).toString();
        }

        if (propertyCollection.hasProperty(974520350L)) {
            this.companyName = propertyCollection.getProperty(974520350L).toString();
        }

        if (propertyCollection.hasProperty(974651422L)) {
            this.department = propertyCollection.getProperty(974651422L).toString();
        }

        if (propertyCollection.hasProperty(974716958L)) {
            this.officeLocation = propertyCollection.getProperty(974716958L).toString();
        }

        if (propertyCollection.hasProperty(978190366L)) {
            this.profession = propertyCollection.getProperty(978190366L).toString();
        }

        if (propertyCollection.hasProperty(976224286L)) {
            this.managerName = propertyCollection.getProperty(976224286L).toString();
        }

        if (propertyCollection.hasProperty(977666078L)) {
            this.assistantName = propertyCollection.getProperty(977666078L).toString();
        }

    }

    /**
     * Fills the fields through the setters. Because messageItem is null here, the setters only
     * update fields. Where several names feed one field, they are checked in order and each one
     * present overwrites the one before, so the last present wins.
     */
    MapiContactProfessionalPropertySet(RecipientList recipientList) {
        if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
            // Title takes getValue, while every other field here takes the raw value.
            this.setTitle(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getValue());
        }

        if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
            // The raw value is split into parts. The first part becomes the company and the
            // second, if present, the department. Further parts are ignored, and an empty result
            // sets neither field.
            String[] businessInformation = RecipientEntry.split(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getRawValue());
            if (businessInformation.length > 0) {
                this.setCompanyName(businessInformation[0]);
                if (businessInformation.length > 1) {
                    this.setDepartment(businessInformation[1]);
                }
            }
        }

        if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
            this.setProfession(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getRawValue());
        }

        if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
            this.setProfession(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getRawValue());
        }

        if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
            this.setProfession(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getRawValue());
        }

        if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
            this.setProfession(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getRawValue());
        }

        if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
            this.setManagerName(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getRawValue());
        }

        if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
            this.setManagerName(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getRawValue());
        }

        if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
            this.setManagerName(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getRawValue());
        }

        if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
            this.setManagerName(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getRawValue());
        }

        if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
            this.setAssistantName(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getRawValue());
        }

        if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
            this.setAssistantName(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getRawValue());
        }

    }

    /**
     * Assigns the fields directly, bypassing the setters. The instance is detached, so no item is
     * touched.
     */
    MapiContactProfessionalPropertySet(String companyName, String department, String officeLocation, String title, String profession, String managerName, String assistantName) {
        this.companyName = companyName;
        this.department = department;
        this.officeLocation = officeLocation;
        this.title = title;
        this.profession = profession;
        this.managerName = managerName;
        this.assistantName = assistantName;
    }

    public final String getTitle() {
        return this.getString2(974585886L, this.title);
    }

    /**
     * setString writes through to the item when bound and passes the value back in the one-element
     * array, which is then stored in the field. Every setter below repeats this pattern.
     */
    public final void setTitle(String value) {
        String[] setter = new String[]{this.title};
        this.setString(974585886L, value, setter);
        this.title = setter[0];
    }

    public final String getCompanyName() {
        return this.getString2(974520350L, this.companyName);
    }

    public final void setCompanyName(String value) {
        String[] setter = new String[]{this.companyName};
        this.setString(974520350L, value, setter);
        this.companyName = setter[0];
    }

    public final String getDepartment() {
        return this.getString2(974651422L, this.department);
    }

    public final void setDepartment(String value) {
        String[] setter = new String[]{this.department};
        this.setString(974651422L, value, setter);
        this.department = setter[0];
    }

    public final String getOfficeLocation() {
        return this.getString2(974716958L, this.officeLocation);
    }

    public final void setOfficeLocation(String value) {
        String[] setter = new String[]{this.officeLocation};
        this.setString(974716958L, value, setter);
        this.officeLocation = setter[0];
    }

    public final String getProfession() {
        return this.getString2(978190366L, this.profession);
    }

    public final void setProfession(String value) {
        String[] setter = new String[]{this.profession};
        this.setString(978190366L, value, setter);
        this.profession = setter[0];
    }

    public final String getManagerName() {
        return this.getString2(976224286L, this.managerName);
    }

    public final void setManagerName(String value) {
        String[] setter = new String[]{this.managerName};
        this.setString(976224286L, value, setter);
        this.managerName = setter[0];
    }

    public final String getAssistantName() {
        return this.getString2(977666078L, this.assistantName);
    }

    public final void setAssistantName(String value) {
        String[] setter = new String[]{this.assistantName};
        this.setString(977666078L, value, setter);
        this.assistantName = setter[0];
    }

    /**
     * Adds up to five entries, in the order title, assistant, combined company and department,
     * profession, manager, skipping any value that is null or empty. Values come from the getters,
     * so a bound instance exports the item's current values, not the fields.
     */
    final void writeItems(RecipientList recipientList) {
        RecipientEntry recipientProperty;
        if (!StringUtils2.isNullOrEmpty(this.getTitle())) {
            recipientProperty = new RecipientEntry();
            recipientProperty.setType(StringDecoder.decode(new byte[]{}));
            recipientProperty.setAddress(this.getTitle());
            recipientList.addItem(recipientProperty);
        }

        if (!StringUtils2.isNullOrEmpty(this.getAssistantName())) {
            recipientProperty = new RecipientEntry();
            recipientProperty.setType(StringDecoder.decode(new byte[]{}));
            recipientProperty.setAddress(this.getAssistantName());
            recipientList.addItem(recipientProperty);
        }

        // Company and department are merged into one string by a format template. Matches of a
        // pattern are then replaced with the empty string, and the entry is added only when
        // something is left.
        String workAddressItemValue = PatternMatcher.replace(StringUtils2.format(StringDecoder.decode(new byte[]{}), new Object[]{this.getCompanyName(), this.getDepartment()}), StringDecoder.decode(new byte[]{}), StringUtils2.EMPTY);
        if (!StringUtils2.isNullOrEmpty(workAddressItemValue)) {
            recipientProperty = new RecipientEntry();
            recipientProperty.setType(StringDecoder.decode(new byte[]{}));
            recipientProperty.setAddress(workAddressItemValue);
            recipientList.addItem(recipientProperty);
        }

        if (!StringUtils2.isNullOrEmpty(this.getProfession())) {
            recipientProperty = new RecipientEntry();
            recipientProperty.setType(StringDecoder.decode(new byte[]{}));
            recipientProperty.setAddress(this.getProfession());
            recipientList.addItem(recipientProperty);
        }

        if (!StringUtils2.isNullOrEmpty(this.getManagerName())) {
            recipientProperty = new RecipientEntry();
            recipientProperty.setType(StringDecoder.decode(new byte[]{}));
            recipientProperty.setAddress(this.getManagerName());
            recipientList.addItem(recipientProperty);
        }

    }

    /**
     * messageItem must be assigned before the flush, because flushProperties writes through it.
     */
    @Override
    void attachToItem(MapiMessageItemBase messageItem) {
        this.messageItem = messageItem;
        this.flushProperties();
    }

    /**
     * Writes all seven cached fields onto the item, so values set while detached survive binding.
     * Null fields are passed to MapiUtils.setStringProperty as they are.
     */
    private void flushProperties() {
        MapiUtils.setStringProperty(974585886L, this.title, this.messageItem);
        MapiUtils.setStringProperty(974520350L, this.companyName, this.messageItem);
        MapiUtils.setStringProperty(974651422L, this.department, this.messageItem);
        MapiUtils.setStringProperty(974716958L, this.officeLocation, this.messageItem);
        MapiUtils.setStringProperty(978190366L, this.profession, this.messageItem);
        MapiUtils.setStringProperty(976224286L, this.managerName, this.messageItem);
        MapiUtils.setStringProperty(977666078L, this.assistantName, this.messageItem);
    }
}
