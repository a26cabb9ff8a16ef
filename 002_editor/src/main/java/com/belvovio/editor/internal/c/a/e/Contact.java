package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.embedded.mail.model.internal.lang.ExportedType;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Represents a contact.
 * 
 */
@ExportedType
public class Contact
{
    private final ObjectIdentifier objectIdentifier = new ObjectIdentifier();
    private int kind;
    private String location;
    private String fullName;
    private String chatAddress;
    private String timeZone;
    private String initials;
    private String displayName;
    private String prefix;
    private String givenName;
    private String middleName;
    private String surname;
    private String suffix;
    private String notes;
    private int sensitivity;
    private String nickname;
    private ContactPhoto photo;
    private String companyName;
    private String occupation;
    private String department;
    private String jobTitle;
    private String title;
    private long sortOrder;
    private String website;
    private String homePage;
    private String anniversary;
    private String birthday;
    private String webPage;
    private String language;
    private final EmailAddressList emailAddresses = new EmailAddressList();
    private final PhoneNumberList phoneNumbers = new PhoneNumberList();
    private final PostalAddressList postalAddresses = new PostalAddressList();
    private final UrlList urls = new UrlList();
    private final AssociatedPersonsList associatedPersons = new AssociatedPersonsList();
    private final EventList events = new EventList();
    private final InstantMessengerList instantMessengers = new InstantMessengerList();
    private final AttachmentCollection attachments = new AttachmentCollection();
    private final Dictionary<PropertyDescriptor, Object> properties = new Dictionary<PropertyDescriptor, Object>();
    
    /**
     * Initializes a new instance of the Contact class.
     */
    public Contact()
    {
        sensitivity = 0;
        sortOrder = Contact.DEFAULT_SORT_ORDER;
    }
    
    /**
     * Gets the object identifier for this contact.
     * 
     * @return The object identifier.
     */
    public final ObjectIdentifier getObjectIdentifier()
    {
        return objectIdentifier;
    }
    
    /**
     * Gets or sets the kind of the contact.
     * 
     * @return The kind of contact.
     */
    public final int getKind()
    {
        return kind;
    }
    
    public final void setKind(int value)
    {
        kind = value;
    }
    
    /**
     * Gets or sets the geographic location of the contact.
     * 
     * @return The location of the contact.
     */
    public final String getLocation()
    {
        return location;
    }
    
    public final void setLocation(String value)
    {
        location = value;
    }
    
    /**
     * Gets or sets the full name of the contact.
     * 
     * @return A string that represents the full name of the contact.
     */
    public final String getFullName()
    {
        return fullName;
    }
    
    public final void setFullName(String value)
    {
        fullName = value;
    }
    
    /**
     * Gets the ID of the time zone of the contact.
     * 
     * @return An ID of the time zone of the contact.
     */
    public final String getTimeZone()
    {
        return timeZone;
    }
    
    /**
     * Gets the address at which a person can be contacted using chat
     * applications.
     * 
     * @return The chat address of the contact.
     */
    public final String getChatAddress()
    {
        return chatAddress;
    }
    
    /**
     * Gets or sets the initials for the contact.
     * 
     * @return The contact initials.
     */
    public final String getInitials()
    {
        return initials;
    }
    
    public final void setInitials(String value)
    {
        initials = value;
    }
    
    /**
     * Gets or sets the display name for the contact.
     * 
     * @return The display name for the contact.
     */
    public final String getDisplayName()
    {
        return displayName;
    }
    
    public final void setDisplayName(String value)
    {
        displayName = value;
    }
    
    /**
     * Gets or sets the prefix of the contact name.
     * 
     * @return The prefix of the contact name.
     */
    public final String getPrefix()
    {
        return prefix;
    }
    
    public final void setPrefix(String value)
    {
        prefix = value;
    }
    
    /**
     * Gets or sets the given name of the contact.
     * 
     * @return The given name of the contact.
     */
    public final String getGivenName()
    {
        return givenName;
    }
    
    public final void setGivenName(String value)
    {
        givenName = value;
    }
    
    /**
     * Gets or sets the middle name of the contact.
     * 
     * @return The middle name of the contact.
     */
    public final String getMiddleName()
    {
        return middleName;
    }
    
    public final void setMiddleName(String value)
    {
        middleName = value;
    }
    
    /**
     * Gets or sets the last name, or family name, of the contact.
     * 
     * @return The last name, or family name, of the contact.
     */
    public final String getSurname()
    {
        return surname;
    }
    
    public final void setSurname(String value)
    {
        surname = value;
    }
    
    /**
     * Gets or sets the suffix of the contact name.
     * 
     * @return The suffix of the contact name.
     */
    public final String getSuffix()
    {
        return suffix;
    }
    
    public final void setSuffix(String value)
    {
        suffix = value;
    }
    
    /**
     * Gets or sets the contact notes.
     * 
     * @return The contact notes.
     */
    public final String getNotes()
    {
        return notes;
    }
    
    public final void setNotes(String value)
    {
        notes = value;
    }
    
    /**
     * Gets or sets the sensitivity of the contact data.
     * 
     * @return The sensitivity of the contact data.
     */
    public final int getSensitivity()
    {
        return sensitivity;
    }
    
    public final void setSensitivity(int value)
    {
        sensitivity = value;
    }
    
    /**
     * Gets or sets the nickname of the contact.
     * 
     * @return The nickname of the contact.
     */
    public final String getNickname()
    {
        return nickname;
    }
    
    public final void setNickname(String value)
    {
        nickname = value;
    }
    
    /**
     * Gets or sets the photo for the contact.
     * 
     * @return The photo for the contact.
     */
    public final ContactPhoto getPhoto()
    {
        return photo;
    }
    
    public final void setPhoto(ContactPhoto value)
    {
        photo = value;
    }
    
    /**
     * Gets or sets the company name for this contact.
     * 
     * @return The company name for this contact.
     */
    public final String getCompanyName()
    {
        return companyName;
    }
    
    public final void setCompanyName(String value)
    {
        companyName = value;
    }
    
    /**
     * Gets or sets the occupation of the contact.
     * 
     * @return The occupation of the contact.
     */
    public final String getOccupation()
    {
        return occupation;
    }
    
    public final void setOccupation(String value)
    {
        occupation = value;
    }
    
    /**
     * Gets or sets the department for this contact.
     * 
     * @return The department for this contact.
     */
    public final String getDepartment()
    {
        return department;
    }
    
    public final void setDepartment(String value)
    {
        department = value;
    }
    
    /**
     * Gets or sets the job title for this contact.
     * 
     * @return The job title for this contact.
     */
    public final String getJobTitle()
    {
        return jobTitle;
    }
    
    public final void setJobTitle(String value)
    {
        jobTitle = value;
    }
    
    /**
     * Gets or sets the title of the contact.
     * 
     * @return The title of the contact.
     */
    public final String getTitle()
    {
        return title;
    }
    
    public final void setTitle(String value)
    {
        title = value;
    }
    
    /**
     * Gets or sets the sort order of this contact.
     *            
     * @return The sort order of this contact.
     */
    public final long getSortOrder()
    {
        return sortOrder;
    }
    
    public final void setSortOrder(long value)
    {
        sortOrder = value;
    }
    
    /**
     * Gets or sets the website of the contact.
     * 
     * @return The website of the contact.
     */
    public final String getWebsite()
    {
        return website;
    }
    
    public final void setWebsite(String value)
    {
        website = value;
    }
    
    /**
     * Gets or sets the home page of the contact.
     * 
     * @return The home page of the contact.
     */
    public final String getHomePage()
    {
        return homePage;
    }
    
    public final void setHomePage(String value)
    {
        homePage = value;
    }
    
    /**
     * Gets or sets the anniversary of the contact.
     * 
     * @return The anniversary of the contact.
     */
    public final String getAnniversary()
    {
        return anniversary;
    }
    
    public final void setAnniversary(String value)
    {
        anniversary = value;
    }
    
    /**
     * Gets or sets the birthday of the contact.
     * 
     * @return The birthday of the contact.
     */
    public final String getBirthday()
    {
        return birthday;
    }
    
    public final void setBirthday(String value)
    {
        birthday = value;
    }
    
    /**
     * Gets or sets web page of the contact.
     * 
     * @return A string that represents the web page of the contact.
     */
    public final String getWebPage()
    {
        return webPage;
    }
    
    public final void setWebPage(String value)
    {
        webPage = value;
    }
    
    /**
     * Gets or sets the preferred language of the contact.
     * 
     * @return The preferred language of the contact.
     */
    public final String getLanguage()
    {
        return language;
    }
    
    public final void setLanguage(String value)
    {
        language = value;
    }
    
    /**
     * Gets the email address collection associated with this contact.
     * 
     * @return The email address collection.
     */
    public final EmailAddressList getEmailAddresses()
    {
        return emailAddresses;
    }
    
    /**
     * Gets the physical address collection for the contact.
     * 
     * @return The physical address collection.
     */
    public final PostalAddressList getPostalAddresses()
    {
        return postalAddresses;
    }
    
    /**
     * Gets the telephone number collection for the contact.
     * 
     * @return The telephone number collection.
     */
    public final PhoneNumberList getPhoneNumbers()
    {
        return phoneNumbers;
    }
    
    /**
     * Gets the URL collection for the contact.
     * 
     * @return The URL collection.
     */
    public final UrlList getUrls()
    {
        return urls;
    }
    
    /**
     * Gets the event collection for the contact.
     * 
     * @return The event collection.
     */
    public final EventList getEvents()
    {
        return events;
    }
    
    /**
     * Gets the Messenger Collection for the contact.
     * 
     * @return The Messenger Collection.
     */
    public final InstantMessengerList getInstantMessengers()
    {
        return instantMessengers;
    }
    
    /**
     * Gets the person collection for the contact.
     * 
     * @return The person collection.
     */
    public final AssociatedPersonsList getAssociatedPersons()
    {
        return associatedPersons;
    }
    
    /**
     * Gets the AttachmentCollection for the contact.
     * 
     * @return The AttachmentCollection.
     */
    public final AttachmentCollection getAttachments()
    {
        return attachments;
    }
    
    /**
     * Returns the contact's name as a string.
     * 
     * @return The contact's name as a string.
     */
    @Override
    public String toString()
    {
        return getDisplayName();
    }
    
    final Dictionary<PropertyDescriptor, Object> getProperties()
    {
        return properties;
    }
    
    /**
     * Represents the default sort order of the contact.
     */
    static final long DEFAULT_SORT_ORDER = 0xFFFFFFFFL;
}
