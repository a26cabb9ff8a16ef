/*
 * Holds one contact record: a set of nullable text fields plus a few numeric fields, each read and
 * written through plain accessors, alongside collection-valued members that are created once per
 * instance and exposed only through getters. Callers add or remove addresses, phone numbers,
 * events and similar items by changing the returned objects, because no setter can replace them.
 * Extra properties that have no dedicated field go into a dictionary keyed by PropertyDescriptor,
 * which only code in the same package can reach. No accessor validates or normalizes its input, so
 * whatever is set is returned unchanged.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class Contact {
    /**
     * Stays 0 until setSensitivity is called; any int is accepted, with no range check anywhere in
     * this class.
     */
    private int sensitivity = 0;

    /**
     * Starts at 0xffffffffL, which is 4294967295, the largest unsigned 32-bit value. It is kept in
     * a long because a Java int cannot hold that number.
     */
    private long sizeLimit = 0xffffffffL;

    /**
     * Starts at 0 and changes only through setRevision; nothing here increments it when other
     * fields change.
     */
    private int revision = 0x0;

    /**
     * Every String field below starts as null and stays null until its setter is called, so
     * readers must handle null.
     */
    private String companyName;

    private String manager;

    private String prefix;

    private String phoneticSurname;

    private String middleName;

    private String givenName;

    private String suffix;

    private String language;

    private String nickname;

    private String department;

    private String office;

    private String displayName;

    private String surname;

    private String spouse;

    private String phoneticGivenName;

    private String notes;

    private String initials;

    private String assistant;

    private String profession;

    private String jobTitle;

    private String location;

    private String pronunciation;

    private String anniversary;

    private String timeZone;

    /**
     * Null until setPhoto is called; the contact keeps whatever ContactPhoto object it is given
     * and does not copy it.
     */
    private ContactPhoto photo;


    /**
     * These members are final and created with the contact, so their getters never return null and
     * always return the same object for the life of the contact.
     */
    private final AttachmentCollection attachments = new AttachmentCollection();
    private final AssociatedPersonsList associatedPersons = new AssociatedPersonsList();
    private final InstantMessengerList instantMessengers = new InstantMessengerList();
    private final EventList events = new EventList();
    private final UrlList urls = new UrlList();
    private final PhoneNumberList phoneNumbers = new PhoneNumberList();
    private final PostalAddressList postalAddresses = new PostalAddressList();
    private final EmailAddressList emailAddresses = new EmailAddressList();
    /**
     * Each contact gets its own identifier object at construction; it cannot be replaced, only
     * read through getUniqueId.
     */
    private final ObjectIdentifier uniqueId = new ObjectIdentifier();


    /**
     * Returns the same ObjectIdentifier instance on every call, so changes made to it affect this
     * contact.
     */
    public final ObjectIdentifier getUniqueId() {
        return this.uniqueId;
    }

    public final int getRevision() {
        return this.revision;
    }

    public final void setRevision(int value) {
        this.revision = value;
    }

    public final String getLocation() {
        return this.location;
    }

    public final void setLocation(String value) {
        this.location = value;
    }

    public final String getPronunciation() {
        return this.pronunciation;
    }

    public final void setPronunciation(String value) {
        this.pronunciation = value;
    }

    public final String getPhoneticSurname() {
        return this.phoneticSurname;
    }

    public final String getPhoneticGivenName() {
        return this.phoneticGivenName;
    }

    public final String getInitials() {
        return this.initials;
    }

    public final void setInitials(String value) {
        this.initials = value;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final void setDisplayName(String value) {
        this.displayName = value;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final void setPrefix(String value) {
        this.prefix = value;
    }

    public final String getGivenName() {
        return this.givenName;
    }

    public final void setGivenName(String value) {
        this.givenName = value;
    }

    public final String getMiddleName() {
        return this.middleName;
    }

    public final void setMiddleName(String value) {
        this.middleName = value;
    }

    public final String getSurname() {
        return this.surname;
    }

    public final void setSurname(String value) {
        this.surname = value;
    }

    public final String getSuffix() {
        return this.suffix;
    }

    public final void setSuffix(String value) {
        this.suffix = value;
    }


    public final String getNotes() {
        return this.notes;
    }

    public final void setNotes(String value) {
        this.notes = value;
    }

    public final int getSensitivity() {
        return this.sensitivity;
    }

    /**
     * Stores the value as given; callers are responsible for passing a meaningful code.
     */
    public final void setSensitivity(int value) {
        this.sensitivity = value;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String value) {
        this.nickname = value;
    }

    /**
     * Returns null when no photo has been set.
     */
    public final ContactPhoto getPhoto() {
        return this.photo;
    }

    public final void setPhoto(ContactPhoto value) {
        this.photo = value;
    }


    public final String getCompanyName() {
        return this.companyName;
    }

    public final void setCompanyName(String value) {
        this.companyName = value;
    }

    public final String getDepartment() {
        return this.department;
    }

    public final void setDepartment(String value) {
        this.department = value;
    }

    public final String getOffice() {
        return this.office;
    }

    public final void setOffice(String value) {
        this.office = value;
    }

    public final String getJobTitle() {
        return this.jobTitle;
    }

    public final void setJobTitle(String value) {
        this.jobTitle = value;
    }

    public final String getProfession() {
        return this.profession;
    }

    public final void setProfession(String value) {
        this.profession = value;
    }

    public final long getSizeLimit() {
        return this.sizeLimit;
    }

    /**
     * Overwrites the default 4294967295 with any long, including negative values, since no check
     * is made.
     */
    public final void setSizeLimit(long value) {
        this.sizeLimit = value;
    }


    /**
     * Kept as free text; no date parsing or format check happens here.
     */
    public final String getAnniversary() {
        return this.anniversary;
    }

    public final void setAnniversary(String value) {
        this.anniversary = value;
    }

    public final String getSpouse() {
        return this.spouse;
    }

    public final void setSpouse(String value) {
        this.spouse = value;
    }

    public final String getAssistant() {
        return this.assistant;
    }

    public final void setAssistant(String value) {
        this.assistant = value;
    }

    public final String getManager() {
        return this.manager;
    }

    public final void setManager(String value) {
        this.manager = value;
    }


    public final String getTimeZone() {
        return this.timeZone;
    }

    public final void setTimeZone(String value) {
        this.timeZone = value;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final void setLanguage(String value) {
        this.language = value;
    }


    /**
     * Returns the contact's own list rather than a copy, so adding to or clearing it changes this
     * contact directly; the same holds for every collection getter below.
     */
    public final EmailAddressList getEmailAddresses() {
        return this.emailAddresses;
    }

    public final PostalAddressList getPostalAddresses() {
        return this.postalAddresses;
    }

    public final PhoneNumberList getPhoneNumbers() {
        return this.phoneNumbers;
    }

    public final UrlList getUrls() {
        return this.urls;
    }

    public final EventList getEvents() {
        return this.events;
    }

    public final InstantMessengerList getInstantMessengers() {
        return this.instantMessengers;
    }

    public final AssociatedPersonsList getAssociatedPersons() {
        return this.associatedPersons;
    }

    public final AttachmentCollection getAttachments() {
        return this.attachments;
    }

    /**
     * Holds properties without a dedicated field, keyed by PropertyDescriptor; it is created empty
     * with the contact and never replaced.
     */
    private final Dictionary<PropertyDescriptor, Object> customProperties = new Dictionary<>();

    /**
     * Package-private, so code outside this package cannot read or change custom properties
     * through this class.
     */
    final Dictionary<PropertyDescriptor, Object> getCustomProperties() {
        return this.customProperties;
    }


    /**
     * Returns the display name as stored, so it yields null when setDisplayName was never called,
     * even if name parts such as givenName or surname are set.
     */
    public String toString() {
        return getDisplayName();
    }
}
