/*
 * Builds and exports a contact item whose fields sit in a family of property sets, each created
 * with or rebound to this item as owner. A contact can start empty, wrap an existing message whose
 * class must start with an expected prefix, or be filled from a parsed vCard, where embedded vCard
 * text and a security key become extra properties. Saving dispatches on a format code to vCard,
 * WebDAV stream or message output. The message path runs createMessage, which copies notes into
 * the body, picks a subject, writes the photo and copies attachments except those matching the
 * photo bytes.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.lib.office.email.internal.regex.RegexPattern;
import com.belvovio.editor.internal.lib.office.email.internal.text.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.lib.office.email.internal.util.BooleanBits;
import com.belvovio.editor.internal.lib.office.email.internal.types.TypeCast;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;

/**
 * Represents a contact item.
 */
public final class MapiContact extends MapiMessageItemBase {
    /**
     * Message class handed to initMessage by the default and vCard constructors, so both produce
     * items of the same class.
     */
    static final String contactKey = StringLookup.decode(new byte[]{});

    /**
     * Taken from the source message first, then replaced when that message's store holds the tag
     * checked in the message constructor.
     */
    private String fileAs;
    private String fullName;
    private MapiContactNamePropertySet nameSet;
    private MapiContactTelephonePropertySet telephoneSet;
    private MapiContactProfessionalPropertySet professionalSet;
    private MapiContactElectronicAddressPropertySet electronicAddressSet;
    private MapiContactPhysicalAddressPropertySet physicalAddressSet;
    private MapiContactEventPropertySet eventSet;
    private MapiContactPersonalInfoPropertySet personalInfoSet;
    /**
     * May stay null; then createMessage writes no photo and isPhotoAttachment is false, so every
     * attachment is copied.
     */
    private MapiContactPhoto photo;
    private MapiContactOtherPropertySet otherSet;

    /**
     * Initializes a new instance of the MapiContact class.
     */
    public MapiContact() {
        // Every set gets this item as owner before any property or message state is initialised.
        otherSet = new MapiContactOtherPropertySet(this);
        nameSet = new MapiContactNamePropertySet(this);
        personalInfoSet = new MapiContactPersonalInfoPropertySet(this);
        professionalSet = new MapiContactProfessionalPropertySet(this);
        telephoneSet = new MapiContactTelephonePropertySet(this);
        electronicAddressSet = new MapiContactElectronicAddressPropertySet(this);
        physicalAddressSet = new MapiContactPhysicalAddressPropertySet(this);
        eventSet = new MapiContactEventPropertySet(this);

        // A fixed property goes into the store before initMessage runs, which then gets the
        // contact class with an empty body and subject.
        setProperty(MapiProperty.create(873267203L, 265849L));
        initMessage(contactKey, StringUtil.EMPTY, StringUtil.EMPTY);
        // Start flags are 8; createMessage later ORs in 0x10 when the built message has
        // attachments.
        setFlags(8L);
        // Runs once per construction; the vCard constructor reaches it through this(), so it
        // reports as well.
        if (LicenseState.isMetered()) {
            Metered.reportUsage();
        }
    }

    /**
     * Wraps an existing message by passing its property store to super rather than copying
     * properties, and throws InvalidOperationException when the message class lacks the expected
     * prefix.
     */
    MapiContact(MapiMessage message) {
        super(message.getPropertyStore());

        if (!StringUtil.startsWith(message.getMessageClass(), StringLookup.decode(new byte[]{}), (short) 5))
            throw new InvalidOperationException(StringLookup.decode(new byte[]{}));

        setFileAs(message.getFileAs());
        otherSet = new MapiContactOtherPropertySet(this);
        nameSet = new MapiContactNamePropertySet(this);
        personalInfoSet = new MapiContactPersonalInfoPropertySet(this);
        professionalSet = new MapiContactProfessionalPropertySet(this);
        telephoneSet = new MapiContactTelephonePropertySet(this);
        electronicAddressSet = new MapiContactElectronicAddressPropertySet(this);
        physicalAddressSet = new MapiContactPhysicalAddressPropertySet(this);
        eventSet = new MapiContactEventPropertySet(this);
        // Photo is read from the message before its attachments are copied into this item's own
        // list.
        photo = MapiContactPhoto.fromMessage(message);
        // A value stored under this tag overrides the fileAs taken from the message above.
        if (message.getPropertyStore().containsProperty(1728512030L))
            setFileAs(message.getPropertyStore().getProperty(1728512030L).getString());
        setNamedProperties(message.getNamedProperties());
        // Each attachment is added as attach.copy(), so this item's list is separate from the
        // source message's list.
        for (MapiAttachment attach : message.getAttachments()) {
            attachments.addAttachment(attach.copy());
        }
    }

    /**
     * Starts from the default constructor, so the fixed property, flags and usage report already
     * exist, then rejects a null contact with ArgumentNullException.
     */
    MapiContact(VCardContact contact) {
        this();

        if (contact == null)
            throw new ArgumentNullException(StringLookup.decode(new byte[]{}));

        // Each set built from the vCard replaces the one from this(); the setters rebind its owner
        // to this item.
        setNamePropertySet(new MapiContactNamePropertySet(contact));
        setPersonalInfoPropertySet(new MapiContactPersonalInfoPropertySet(contact));
        setProfessionalPropertySet(new MapiContactProfessionalPropertySet(contact));
        setTelephonePropertySet(new MapiContactTelephonePropertySet(contact));
        setElectronicAddressPropertySet(new MapiContactElectronicAddressPropertySet(contact));
        setPhysicalAddressPropertySet(new MapiContactPhysicalAddressPropertySet(contact));
        setEventPropertySet(new MapiContactEventPropertySet(contact));
        setOtherPropertySet(new MapiContactOtherPropertySet(contact));
        // The photo is set only when the vCard has the checked property; otherwise it stays null.
        if (contact.hasProperty(StringLookup.decode(new byte[]{}))) {
            photo = MapiContactPhoto.fromVCard(new VCardPhoto(contact.getProperty(StringLookup.decode(new byte[]{}))));
        }

        if (contact.hasProperty(StringLookup.decode(new byte[]{}))) {
            // Only a value of type 0 is treated as text holding a nested vCard.
            if (contact.getProperty(StringLookup.decode(new byte[]{})).getValueType() == 0) {
                // Parse the embedded value as a separate vCard
                String vcard = StringUtil.replace(StringUtil.replace(contact.getProperty(StringLookup.decode(new byte[]{})).getValue(), "\n", StringLookup.decode(new byte[]{})), StringLookup.decode(new byte[]{}), ";");
                VCardContact vCard = null;
                MemoryStream ms = new MemoryStream(Encoding2.getDefault().getBytes(vcard));
                try {
                    VCardLoadOptions ctOptions = new VCardLoadOptions();
                    ctOptions.setEncoding(Encoding2.getDefault());
                    vCard = VCardSerializer.load(ms, ctOptions);
                } finally {
                    if (ms != null)
                        ms.dispose();
                }

                // Fields found in the nested vCard overwrite the manager name and phone number set
                // from the outer contact.
                if (vCard.hasProperty(""))
                    professionalSet.setManagerName(vCard.getProperty("").getText());
                if (vCard.hasProperty(StringLookup.decode(new byte[]{})))
                    telephoneSet.setPhoneNumber(vCard.getProperty(StringLookup.decode(new byte[]{})).getValue());
            }
        }

        if (contact.hasProperty(StringLookup.decode(new byte[]{}))) {
            VCardSecurity security = new VCardSecurity(contact);
            // A key is stored only when it is non-empty and its type equals the expected value.
            if (!StringUtil.isNullOrEmpty(security.getKey()) && StringLookup.decode(new byte[]{}).equals(security.getType())) {
                // The property starts with a one-byte value and receives the prefixed key as an
                // item of its multi-value list.
                MapiProperty prop = new MapiProperty(980422914L, new byte[] { 0 });
                // The trimmed key text is parsed to bytes and given a 4-byte header: 3, 0, then
                // length plus 4 as a little-endian 16-bit size. For 300 key bytes the size is 304
                // = 0x130, giving 0x30 then 0x01; only the low 16 bits of the size are kept.
                byte[] keyData = BooleanBits.parseBytes(StringUtil.trim(security.getKey()));
                byte sizeLower = BooleanBits.toByte(((keyData.length + 4) & 0xFF));
                byte sizeUpper = BooleanBits.toByte(((keyData.length + 4) >> 8) & 0xFF);
                keyData = ByteArrays.concat(new byte[] { 3, 0, sizeLower, sizeUpper }, keyData);
                prop.getMultiValues().addItem(keyData);
                setProperty(prop);
            }
        }

        // Runs again after the sets were replaced, so the notes become the body and the vCard
        // display name the subject.
        initMessage(contactKey, personalInfoSet.getNotes(), getNamePropertySet().getDisplayName());
    }

    final void setFullName(String value) {
        fullName = value;
    }

    final void setFileAs(String value) {
        fileAs = value;
    }

    /**
     * Name property set
     */
    public final MapiContactNamePropertySet getNamePropertySet() {
        return nameSet;
    }

    /**
     * Name property set
     */
    public final void setNamePropertySet(MapiContactNamePropertySet value) {
        // A null argument installs an empty set, and setOwner binds whichever set is kept to this
        // item; every set setter below follows the same pattern.
        nameSet = (value != null ? value : (new MapiContactNamePropertySet()));
        nameSet.setOwner(this);
    }

    /**
     * Personal info property set
     */
    public final MapiContactPersonalInfoPropertySet getPersonalInfoPropertySet() {
        return personalInfoSet;
    }

    /**
     * Personal info property set
     */
    public final void setPersonalInfoPropertySet(MapiContactPersonalInfoPropertySet value) {
        personalInfoSet = (value != null ? value : (new MapiContactPersonalInfoPropertySet()));
        personalInfoSet.setOwner(this);
    }

    /**
     * Professional property set
     */
    public final MapiContactProfessionalPropertySet getProfessionalPropertySet() {
        return professionalSet;
    }

    /**
     * Professional property set
     */
    public final void setProfessionalPropertySet(MapiContactProfessionalPropertySet value) {
        professionalSet = (value != null ? value : new MapiContactProfessionalPropertySet());
        professionalSet.setOwner(this);
    }

    /**
     * Telephone property set
     */
    public final MapiContactTelephonePropertySet getTelephonePropertySet() {
        return telephoneSet;
    }

    /**
     * Telephone property set
     */
    public final void setTelephonePropertySet(MapiContactTelephonePropertySet value) {
        telephoneSet = (value != null ? value : (new MapiContactTelephonePropertySet()));
        telephoneSet.setOwner(this);
    }

    /**
     * Electronic address property set
     */
    public final MapiContactElectronicAddressPropertySet getElectronicAddressPropertySet() {
        return electronicAddressSet;
    }

    /**
     * Electronic address property set
     */
    public final void setElectronicAddressPropertySet(MapiContactElectronicAddressPropertySet value) {
        electronicAddressSet = (value != null ? value : (new MapiContactElectronicAddressPropertySet()));
        electronicAddressSet.setOwner(this);
    }

    /**
     * Physical address property set
     */
    public final MapiContactPhysicalAddressPropertySet getPhysicalAddressPropertySet() {
        return physicalAddressSet;
    }

    /**
     * Physical address property set
     */
    public final void setPhysicalAddressPropertySet(MapiContactPhysicalAddressPropertySet value) {
        physicalAddressSet = (value != null ? value : (new MapiContactPhysicalAddressPropertySet()));
        physicalAddressSet.setOwner(this);
    }

    /**
     * Event property set
     */
    public final MapiContactEventPropertySet getEventPropertySet() {
        return eventSet;
    }

    /**
     * Event property set
     */
    public final void setEventPropertySet(MapiContactEventPropertySet value) {
        eventSet = (value != null ? value : (new MapiContactEventPropertySet()));
        eventSet.setOwner(this);
    }

    /**
     * Other property set
     */
    public final MapiContactOtherPropertySet getOtherPropertySet() {
        return otherSet;
    }

    /**
     * Other property set
     */
    public final void setOtherPropertySet(MapiContactOtherPropertySet value) {
        otherSet = (value != null ? value : (new MapiContactOtherPropertySet()));
        otherSet.setOwner(this);
    }

    /**
     * Contact photo.
     */
    public final MapiContactPhoto getPhoto() {
        return photo;
    }

    /**
     * Contact photo.
     */
    public final void setPhoto(MapiContactPhoto value) {
        // Accepts null, which turns off photo output and photo filtering in createMessage.
        photo = value;
    }

    /**
     * Codes 0 and 1 go through the overload below with default options, so they pass its null and
     * writability checks; code 2 saves the message directly without them, and other codes throw
     * NotSupportedException.
     */
    void saveToStream(Stream stream, int saveFormat) {
        switch (saveFormat) {
        case 0:
            saveToStream(stream, VCardSaveOptions.getDefault());
            break;
        case 1:
            saveToStream(stream, WebDavContactSaveOptions.getDefault());
            break;
        case 2:
            createMessage().save(stream);
            break;
        default:
            throw new NotSupportedException(StringLookup.decode(new byte[]{}));
        }
    }

    /**
     * Rejects a null stream or options and a stream that cannot be written before choosing output
     * by the options' format.
     */
    void saveToStream(Stream stream, ContactSaveOptions options) {
        if (stream == null)
            throw new ArgumentNullException(StringLookup.decode(new byte[]{}));
        if (options == null)
            throw new ArgumentNullException(StringLookup.decode(new byte[]{}));
        if (!stream.canWrite())
            throw new NotSupportedException(StringLookup.decode(new byte[]{}));

        switch (options.getSaveFormat()) {
        case 0: {
            // Format 0 needs VCardSaveOptions whose version is a defined VCardVersion value;
            // otherwise ArgumentException or NotSupportedException is thrown.
            VCardSaveOptions vcOptions = TypeCast.tryCast(options, VCardSaveOptions.class);
            if (vcOptions == null)
                throw new ArgumentException(StringLookup.decode(new byte[]{}));
            if (!com.belvovio.editor.internal.lib.office.email.system.Enum.isDefined(TypeCast.typeOf(VCardVersion.class), vcOptions.getVersion()))
                throw new NotSupportedException(StringLookup.decode(new byte[]{}));

            VCardSerializer.save(stream, new ContactConverter(this).toVCard(), vcOptions);
            break;
        }
        case 1: {
            // The converter's WebDAV output is copied into the target stream as one whole byte
            // array.
            MemoryStream ms = TypeCast.tryCast(new ContactConverter(this).toWebDavStream(), MemoryStream.class);
            byte[] streamData = ms.toArray();
            stream.write(streamData, 0, streamData.length);
            break;
        }
        case 2: {
            createMessage().save(stream);
            break;
        }
        default:
            throw new NotSupportedException(StringLookup.decode(new byte[]{}));
        }
    }

    /**
     * Null text is rejected; for format 1 text containing the checked marker, regex matches are
     * removed before the base class stores the body.
     */
    @Override
    public void setBody(String text, int format) {
        ArgumentGuard.checkNotNull(text, StringLookup.decode(new byte[]{}));
        if (format == 1 && StringUtil.contains(text, StringLookup.decode(new byte[]{}))) {
            RegexPattern extractor = new RegexPattern(StringLookup.decode(new byte[]{}));
            text = extractor.replace(text, StringUtil.EMPTY);
        }
        super.setBody(text, format);
    }

    @Override
    MapiMessage createMessage() {
        // Builds on the base message and then layers contact data on it.
        MapiMessage message = super.createMessage();

        // Empty or null notes leave the body unset; codes 0, 1 and 2 are passed through and any
        // other code also leaves it unset.
        if (!StringUtil.isNullOrEmpty(getPersonalInfoPropertySet().getNotes())) {
            switch (getPersonalInfoPropertySet().getNotesFormat()) {
            case 1:
                String rtfText = getPersonalInfoPropertySet().getNotes();
                // The same removal used by setBody is applied to format 1 notes.
                if (StringUtil.contains(rtfText, StringLookup.decode(new byte[]{}))) {
                    rtfText = new RegexPattern(StringLookup.decode(new byte[]{})).replace(getPersonalInfoPropertySet().getNotes(), StringUtil.EMPTY);
                }
                message.setBody(rtfText, 1);
                break;
            case 0:
                message.setBody(getPersonalInfoPropertySet().getNotes(), 0);
                break;
            case 2:
                message.setBody(getPersonalInfoPropertySet().getNotes(), 2);
                break;
            default:
                break;
            }
        }

        // The subject falls back from the item's subject to the display name to an empty string,
        // so it is never null.
        String subject = getSubject();
        if (subject == null)
            subject = nameSet.getDisplayName();
        if (subject == null)
            subject = StringUtil.EMPTY;
        message.setSubject(subject);

        if (photo != null) {
            photo.saveToMessage(message);
        }

        // Attachments whose bytes equal the photo are skipped, so the photo written above is not
        // added a second time.
        for (MapiAttachment attach : this.attachments) {
            if (!isPhotoAttachment(attach))
                message.getAttachments().addAttachment(attach.copy());
        }

        // With at least one attachment, a property is set to 1 and flag 0x10 is added to the
        // existing flags.
        if (message.getAttachments().size() != 0) {
            message.setPropertyValue(236650507L, 1L);
            message.setFlags(message.getFlags() | 0x10L);
        }

        return message;
    }

    /**
     * Matches by byte content only, so any attachment with bytes identical to the photo counts;
     * Arrays.equals also returns true when both arrays are null.
     */
    private boolean isPhotoAttachment(MapiAttachment attach) {
        return photo != null && Arrays.equals(photo.getData(), attach.getBinaryData());
    }
}
