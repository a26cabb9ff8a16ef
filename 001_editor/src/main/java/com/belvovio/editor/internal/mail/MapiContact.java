/*
 * Models a contact item whose data lives in grouped property sets, each bound to this item, plus a
 * photo, a subject prefix and the attachments list from the base class. An instance is built
 * empty, copied from an existing MapiMessage whose subject suffix must match a fixed value, or
 * filled from a RecipientList that is read one field group at a time. Output goes through
 * toMapiMessage, which merges the notes, subject, photo and non-photo attachments into a message.
 * saveWithFormat and saveWithOptions then write that message, a record written by ContactReader,
 * or a converter stream, chosen by a numeric save format.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Arrays;

/**
 Represents the Contact MAPI item.

 */
public final class MapiContact extends MapiMessageItemBase {
    /**
     * Message class passed to setMessageContents by the default and RecipientList constructors;
     * the message constructor keeps whatever class the shared property collection already holds.
     */
    static final String messageClass = StringDecoder.decode(new byte[] {});

    /**
     * Backs getSubjectPrefix and setSubjectPrefix; the message constructor copies the source
     * message's subject prefix into it.
     */
    private String subject;
    /**
     * Filled by the message constructor from property key 1728512030 when the source message has
     * that key.
     */
    private String fileAs;
    /**
     * Written only through setNamedPropertyStorage, which the message constructor calls with the
     * source message's value.
     */
    private String referenceId;

    /**
     * Every constructor creates each group with this item as owner, and each setter calls
     * attachToItem on its replacement, so the groups read and write this item's properties.
     */
    private MapiContactNamePropertySet nameProperties;
    private MapiContactTelephonePropertySet telephoneProperties;
    private MapiContactProfessionalPropertySet professionalProperties;
    private MapiContactElectronicAddressPropertySet electronicAddressProperties;
    private MapiContactPhysicalAddressPropertySet physicalAddressProperties;
    private MapiContactEventPropertySet eventProperties;
    private MapiContactPersonalInfoPropertySet personalInfoProperties;
    /**
     * Stays null unless a constructor or setPhoto supplies one; toMapiMessage skips the photo step
     * and filters no attachments while it is null.
     */
    private MapiContactPhoto photo;
    private MapiContactOtherPropertySet otherProperties;

    /**
     Initializes a new instance of the {@link MapiContact} class.

     */
    public MapiContact() {
        // Each group is created with this item as owner before any property is set, so later
        // writes go into this item's collection.
        otherProperties = new MapiContactOtherPropertySet(this);
        nameProperties = new MapiContactNamePropertySet(this);
        personalInfoProperties = new MapiContactPersonalInfoPropertySet(this);
        professionalProperties = new MapiContactProfessionalPropertySet(this);
        telephoneProperties = new MapiContactTelephonePropertySet(this);
        electronicAddressProperties = new MapiContactElectronicAddressPropertySet(this);
        physicalAddressProperties = new MapiContactPhysicalAddressPropertySet(this);
        eventProperties = new MapiContactEventPropertySet(this);

        // Seeds one fixed long property before the message contents are written.
        setProperty(MapiProperty.createLong(873267203L, 265849L));
        // Writes empty text into the two slots that the RecipientList constructor later fills with
        // notes and display name.
        setMessageContents(messageClass, StringHelper.EMPTY, StringHelper.EMPTY);
        // Starting flags; toMapiMessage later ORs 0x10 onto the built message's flags when it has
        // attachments.
        setFlags(8L);
        // The RecipientList constructor runs this() first, so usage is counted once for it as
        // well.
        if (MeteredLicense.isActive()) {
            Metered.incrementUsage();
        }
    }

    /**
     * Shares the source message's property collection through super instead of building a new one,
     * then wraps it in fresh property groups and copies the photo, file-as value, subject prefix
     * and attachments.
     */
    MapiContact(MapiMessage message) {
        super(message.getPropertyCollection());

        // Rejects a message whose subject suffix doesn't match the expected value under comparison
        // mode 5, before any group or photo is built.
        if (!StringHelper.areEqual(message.getSubjectSuffix(), StringDecoder.decode(new byte[] {}), (short) 5))
            throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));

        // Stored before the property groups are created, so the value is already set when they are
        // constructed.
        setNamedPropertyStorage(message.getNamedPropertyStorage());

        otherProperties = new MapiContactOtherPropertySet(this);
        nameProperties = new MapiContactNamePropertySet(this);
        personalInfoProperties = new MapiContactPersonalInfoPropertySet(this);
        professionalProperties = new MapiContactProfessionalPropertySet(this);
        telephoneProperties = new MapiContactTelephonePropertySet(this);
        electronicAddressProperties = new MapiContactElectronicAddressPropertySet(this);
        physicalAddressProperties = new MapiContactPhysicalAddressPropertySet(this);
        eventProperties = new MapiContactEventPropertySet(this);

        photo = MapiContactPhoto.fromMessage(message);

        // containsKey is checked first so get is only called for a key that is present.
        if (message.getPropertyCollection().containsKey(1728512030L))
            setFileAs(message.getPropertyCollection().get(1728512030L).getString());

        setSubjectPrefix(message.getSubjectPrefix());

        // Adds the result of copy() for each source attachment rather than the source object
        // itself.
        for (MapiAttachment attachment : message.getAttachments())
            attachments.add(attachment.copy());
    }

    /**
     * Calls this() first, so the default property, message class, flags and usage count are
     * applied before the null check throws ArgumentNullException.
     */
    MapiContact(RecipientList recipients) {
        this();
        if (recipients == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        // Each setter replaces a group made by this() with one read from the recipients and
        // attaches it to this item.
        setNameProperties(new MapiContactNamePropertySet(recipients));
        setPersonalInfoProperties(new MapiContactPersonalInfoPropertySet(recipients));
        setProfessionalProperties(new MapiContactProfessionalPropertySet(recipients));
        setTelephoneProperties(new MapiContactTelephonePropertySet(recipients));
        setElectronicAddressProperties(new MapiContactElectronicAddressPropertySet(recipients));
        setPhysicalAddressProperties(new MapiContactPhysicalAddressPropertySet(recipients));
        setEventProperties(new MapiContactEventPropertySet(recipients));
        setOtherProperties(new MapiContactOtherPropertySet(recipients));
        // A photo is created only when the recipients carry the matching property; otherwise it
        // stays null.
        if (recipients.hasProperty(StringDecoder.decode(new byte[] {}))) {
            photo = MapiContactPhoto.fromVCardPhoto(new VCardPhoto(recipients.getProperty(StringDecoder.decode(new byte[] {}))));
        }
        // Only a property with parameter type 0 is re-parsed; other parameter types are left as
        // they are.
        if (recipients.hasProperty(StringDecoder.decode(new byte[] {}))
                && recipients.getProperty(StringDecoder.decode(new byte[] {})).getParameterType() == 0) {
            // Newlines are replaced and a second token is turned into ";", so the value can be
            // read again by ContactReader as a nested record.
            String s = StringHelper.replace(recipients.getProperty(StringDecoder.decode(new byte[] {})).getValue(), "\n",
                    StringDecoder.decode(new byte[] {}));
            s = StringHelper.replace(s, StringDecoder.decode(new byte[] {}), ";");
            RecipientList tempRecipient;
            // The text is encoded and decoded with the same default encoding, so the characters
            // come back unchanged.
            MemoryStream stream = new MemoryStream(TextEncoding.getDefault().getBytes(s));
            // The finally block disposes the stream even when read throws.
            try {
                tempRecipient = ContactReader.read(stream, TextEncoding.getDefault());
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }

            // Manager name and telephone number are taken from the nested record only when it
            // holds those properties.
            if (tempRecipient.hasProperty(""))
                professionalProperties.setManagerName(tempRecipient.getProperty("").getText());
            if (tempRecipient.hasProperty(StringDecoder.decode(new byte[] {})))
                telephoneProperties
                        .setTelephoneNumber(tempRecipient.getProperty(StringDecoder.decode(new byte[] {}))
                                .getValue());
        }
        if (recipients.hasProperty(StringDecoder.decode(new byte[] {}))) {

            VCardSecurity security = new VCardSecurity(recipients);
            // The key is written only when it is non-empty and its type equals the expected value.
            if (!StringHelper.isNullOrEmpty(security.getKey()) && StringDecoder.decode(new byte[] {}).equals(
                    security.getType())) {
                // The property starts with a one-byte zero value; the encoded key is added
                // afterwards as an item of its value list.
                MapiProperty property = new MapiProperty(980422914L, new byte[] { (byte) 0x00 });

                // The key is trimmed before Base64 decoding.
                byte[] rawValue = Base64Codec.fromBase64String(StringHelper.trim(security.getKey()));

                // the value is prefixed with a 4-byte header holding its total length
                int len = rawValue.length + 4;
                // The two low bytes of len, low byte first: for 100 decoded bytes len is 104, so
                // byte1 is 0x68 and byte2 is 0x00. Bits above 16 are dropped.
                byte byte1 = Base64Codec.toByte(0xFF & len);
                byte byte2 = Base64Codec.toByte(0xFF & (len >> 8));

                // Header is 0x03, 0x00, then the two length bytes.
                byte[] sizeBuffer = new byte[] { (byte) 0x03, (byte) 0x00, byte1, byte2 };

                // The header comes first, then the decoded key bytes.
                byte[] mergeBuffer = ByteUtils.concat(sizeBuffer, rawValue);

                property.getValueList().addItem(mergeBuffer);

                setProperty(property);
            }
        }


        // Runs last, so the notes and display name come from the groups the recipients filled in.
        setMessageContents(messageClass, this.getPersonalInfoProperties().getNotes(), this.getNameProperties().getDisplayName());


    }

    @Override
    public final String getSubjectPrefix() {
        return subject;
    }

    @Override
    final void setSubjectPrefix(String value) {
        subject = value;
    }


    /**
     * Stores the value in referenceId only; nothing else changes.
     */
    final void setNamedPropertyStorage(String source) {
        referenceId = source;
    }


    final void setFileAs(String value) {
        fileAs = value;
    }

    /**
     Gets the name related properties of the contact.

     */
    public final MapiContactNamePropertySet getNameProperties() {
        return nameProperties;
    }

    /**
     Sets the name related properties of the contact.

     */
    public final void setNameProperties(MapiContactNamePropertySet value) {
        // A null argument is replaced with a new empty group, so the getter never returns null
        // after a set; attachToItem then binds the group to this item.
        if (value == null)
            this.nameProperties = new MapiContactNamePropertySet();
        else
            this.nameProperties = value;

        this.nameProperties.attachToItem(this);
    }

    /**
     Gets the personal information of the contact.

     */
    public final MapiContactPersonalInfoPropertySet getPersonalInfoProperties() {
        return personalInfoProperties;
    }

    /**
     Sets the personal information of the contact.

     */
    public final void setPersonalInfoProperties(MapiContactPersonalInfoPropertySet value) {
        // Same null handling and binding as setNameProperties.
        if (value == null)
            this.personalInfoProperties = new MapiContactPersonalInfoPropertySet();
        else
            this.personalInfoProperties = value;

        this.personalInfoProperties.attachToItem(this);
    }

    /**
     Gets the professional information of the contact.

     */
    public final MapiContactProfessionalPropertySet getProfessionalProperties() {
        return professionalProperties;
    }

    /**
     Sets the professional information of the contact.

     */
    public final void setProfessionalProperties(MapiContactProfessionalPropertySet value) {
        if (value == null)
            this.professionalProperties = new MapiContactProfessionalPropertySet();
        else
            this.professionalProperties = value;

        this.professionalProperties.attachToItem(this);
    }

    /**
     Gets the telephone related properties of the contact.

     */
    public final MapiContactTelephonePropertySet getTelephoneProperties() {
        return telephoneProperties;
    }

    /**
     Sets the telephone related properties of the contact.

     */
    public final void setTelephoneProperties(MapiContactTelephonePropertySet value) {
        if (value == null)
            this.telephoneProperties = new MapiContactTelephonePropertySet();
        else
            this.telephoneProperties = value;

        this.telephoneProperties.attachToItem(this);
    }

    /**
     Gets the E-mail address related properties of the contact.

     */
    public final MapiContactElectronicAddressPropertySet getElectronicAddressProperties() {
        return electronicAddressProperties;
    }

    /**
     Sets the E-mail address related properties of the contact.

     */
    public final void setElectronicAddressProperties(MapiContactElectronicAddressPropertySet value) {
        if (value == null)
            this.electronicAddressProperties = new MapiContactElectronicAddressPropertySet();
        else
            this.electronicAddressProperties = value;

        this.electronicAddressProperties.attachToItem(this);
    }

    /**
     Gets the physical address related properties of the contact.

     */
    public final MapiContactPhysicalAddressPropertySet getPhysicalAddressProperties() {
        return physicalAddressProperties;
    }

    /**
     Sets the physical address related properties of the contact.

     */
    public final void setPhysicalAddressProperties(MapiContactPhysicalAddressPropertySet value) {
        if (value == null)
            this.physicalAddressProperties = new MapiContactPhysicalAddressPropertySet();
        else
            this.physicalAddressProperties = value;

        this.physicalAddressProperties.attachToItem(this);
    }

    /**
     Gets the events related properties of the contact.

     */
    public final MapiContactEventPropertySet getEventProperties() {
        return eventProperties;
    }

    /**
     Sets the events related properties of the contact.

     */
    public final void setEventProperties(MapiContactEventPropertySet value) {
        if (value == null)
            this.eventProperties = new MapiContactEventPropertySet();
        else
            this.eventProperties = value;

        this.eventProperties.attachToItem(this);
    }

    /**
     Gets the other properties of the contact.

     */
    public final MapiContactOtherPropertySet getOtherProperties() {
        return otherProperties;
    }

    /**
     Sets the other properties of the contact.

     */
    public final void setOtherProperties(MapiContactOtherPropertySet value) {
        // Same null handling and binding as the other group setters.
        if (value == null)
            this.otherProperties = new MapiContactOtherPropertySet();
        else
            this.otherProperties = value;

        this.otherProperties.attachToItem(this);
    }

    /**
     Gets the image of this contact.

     */
    public final MapiContactPhoto getPhoto() {
        return photo;
    }

    /**
     Sets the image of this contact.

     */
    public final void setPhoto(MapiContactPhoto value) {
        // Accepts null without a default, which turns off photo output and photo filtering in
        // toMapiMessage.
        photo = value;
    }

    /**
     * Format 2 saves the built message, 0 uses default vCard options, 1 uses default WebDav
     * options, and any other value throws NotSupportedException. Formats 0 and 1 go through
     * saveWithOptions and its stream checks.
     */
    void saveWithFormat(Stream outputStream, int saveFormat) {
        switch (saveFormat) {
            case 2:
                toMapiMessage().save(outputStream);
                break;
            case 0:
                this.saveWithOptions(outputStream, VCardSaveOptions.createDefault());
                break;
            case 1:
                this.saveWithOptions(outputStream, WebDavContactSaveOptions.createDefault());
                break;
            default:
                throw new NotSupportedException(StringDecoder.decode(new byte[] {}));
        }
    }

    /**
     * Checks run in order: null stream, null options, a stream that can't be written, then the
     * format from the options.
     */
    void saveWithOptions(Stream stream, ContactSaveOptions options) {
        if (stream == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }

        if (options == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }

        if (!stream.canWrite()) {
            throw new NotSupportedException(StringDecoder.decode(new byte[] {}));
        }

        switch (options.getSaveFormat()) {
            case 2:
                this.toMapiMessage().save(stream);
                break;
            case 0: {
                // tryCast gives null when the options report format 0 but are not
                // VCardSaveOptions, and that case throws ArgumentException.
                VCardSaveOptions cardOptions = TypeHelper.tryCast(options, VCardSaveOptions.class);
                if (cardOptions == null) {
                    throw new ArgumentException(StringDecoder.decode(new byte[] {}));
                }

                // The requested version must be a defined VCardVersion value.
                if (!com.belvovio.editor.internal.c.a.e.system.Enum.isDefinedAny(TypeHelper.typeOf(VCardVersion.class),
                        cardOptions.getVersion())) {
                    throw new NotSupportedException(StringDecoder.decode(new byte[] {}));
                }

                ContactConverter converter = new ContactConverter(this);
                ContactReader.write(stream, converter.toContactRecord(), cardOptions);
                break;
            }
            case 1: {
                ContactConverter converter = new ContactConverter(this);
                // The converter output is cast to MemoryStream and all of its bytes are written in
                // one call.
                byte[] data = TypeHelper.tryCast(converter.toStream(), MemoryStream.class).toArray();
                stream.write(data, 0, data.length);
                break;
            }
            default:
                throw new NotSupportedException(StringDecoder.decode(new byte[] {}));
        }
    }

    @Override
    public void setBodyWithType(java.lang.String htmlBody, int bodyEncoding) {
        // Null HTML throws before any stripping; encoding 1 with the marker present has pattern
        // matches removed, the same way toMapiMessage treats notes.
        ArgumentGuard.checkNotNull(htmlBody, StringDecoder.decode(new byte[] {}));
        if (bodyEncoding == 1 && StringHelper.contains(htmlBody, StringDecoder.decode(new byte[] {}))) {

            htmlBody = new PatternMatcher(
                    StringDecoder.decode(new byte[] {})).replace(htmlBody,
                                    StringHelper.EMPTY);
        }
        super.setBodyWithType(htmlBody, bodyEncoding);
    }

    @Override
    MapiMessage toMapiMessage() {
        MapiMessage message = super.toMapiMessage();

        // Notes are written only when non-empty, and only for body types 0, 1 and 2; any other
        // type writes no body.
        if (!StringHelper.isNullOrEmpty(getPersonalInfoProperties().getNotes())) {
            switch (getPersonalInfoProperties().getNotesBodyType()) {
                case 0:
                    message.setBodyWithType(getPersonalInfoProperties().getNotes(), 0);
                    break;
                case 1: {
                    String commentWithoutHTML = getPersonalInfoProperties().getNotes();
                    // The pattern runs only when the notes contain the marker; otherwise they pass
                    // through unchanged.
                    if (StringHelper.contains(commentWithoutHTML, StringDecoder.decode(new byte[] {}))) {
                        commentWithoutHTML = new PatternMatcher(
                                StringDecoder.decode(new byte[] {})).replace(getPersonalInfoProperties().getNotes(),
                                                StringHelper.EMPTY);
                    }
                    message.setBodyWithType(commentWithoutHTML, 1);
                    break;
                }
                case 2:
                    message.setBodyWithType(getPersonalInfoProperties().getNotes(), 2);
                    break;
            }
        }

        // Subject falls back from getSubject to the display name, then to empty text, so
        // setSubject never gets null.
        String str = getSubject();
        if (str == null) {
            str = nameProperties.getDisplayName();
        }
        if (str == null) {
            str = (StringHelper.EMPTY);
        }

        message.setSubject(str);

        // The photo is written into the message before the attachments are copied.
        if (photo != null) {
            photo.saveTo(message);
        }

        // Skips any attachment whose bytes equal the photo's, since saveTo has already written the
        // photo above.
        for (MapiAttachment attachment : attachments) {
            if (!isPhotoAttachment(attachment)) {
                message.getAttachments().add(attachment.copy());
            }
        }

        // mark the message as having attachments
        if (message.getAttachments().size() != 0) {
            // Sets long property 236650507 to 1 and ORs in 0x10; flags of 0x08 would become 0x18.
            message.setLong(236650507L, 1L);
            message.setFlags(message.getFlags() | 0x10L);
        }

        return message;
    }

    private boolean isPhotoAttachment(MapiAttachment attachment) {
        // Arrays.equals compares contents, and it also returns true when both arrays are null.
        return photo != null && Arrays.equals(photo.getData(), attachment.getBinaryData());
    }

}
