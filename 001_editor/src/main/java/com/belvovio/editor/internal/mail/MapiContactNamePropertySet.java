/*
 * Holds a contact's name parts (title, generation, suffix, surname, middle and given names,
 * initials, display name, file-as text and a flags number) and moves them between an MSG property
 * collection, a VCard property list and a parent MSG item. Each value is cached in a field and
 * keyed by a fixed property tag. Getters pass the tag and the field to getStringValue. Setters
 * pass the field in a one-element array to setString and copy the element back afterwards.
 * attachToItem binds the set to an item and then writes every cached field into it, and the
 * file-as text is computed from the name parts when none is stored.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;

/** 
 Represents collection of people's names
*/
public final class MapiContactNamePropertySet extends MapiContactPropertySet {
    //MSG fields
    private String title;
    private String generation;
    private String nameSuffix;
    private String surname;
    private String middleName;
    private String givenName;
    private String initials;
    private String displayName;
    private String fileAs;
    /**
     * Read from tag 0x80060003, forced to 0xFFFFFFFD by the VCard constructor and by
     * writeProperties, or set through setFlags; the writers in this class emit the constant
     * 0xFFFFFFFD rather than this field.
     */
    private long flags;

    /** 
     Creates new instance of the list of person's names
    */
    public MapiContactNamePropertySet() {
    }

    /** 
     Creates new instance of the list of person's names with start values
     @param givenName Given name
     @param middleName Middle name
     @param surname Surname
    */
    public MapiContactNamePropertySet(String givenName, String middleName, String surname) {
        this.givenName = givenName;
        this.middleName = middleName;
        this.surname = surname;
        // setFileAs runs here while messageItem is still null, so it only stores the field. The
        // text is formatted from the surname and the given and middle names, and an empty given or
        // middle name contributes an empty string instead of its formatted piece.
        this.setFileAs(StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {surname, StringHelper.isNullOrEmpty(givenName) ? StringHelper.EMPTY : StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {givenName}), StringHelper.isNullOrEmpty(middleName) ? StringHelper.EMPTY : StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {middleName})}));
        // The display name is formatted in given, middle, surname order, and each empty part is
        // again replaced by an empty string rather than its formatted piece.
        this.setDisplayName(StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {StringHelper.isNullOrEmpty(givenName) ? StringHelper.EMPTY : givenName, StringHelper.isNullOrEmpty(middleName) ? StringHelper.EMPTY : StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {middleName}), StringHelper.isNullOrEmpty(surname) ? StringHelper.EMPTY : StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {surname})}));
    }

    /** 
     Creates new instance of the list of person's names
     @param item Parent MSG item
    */
    MapiContactNamePropertySet(MapiMessageItemBase item) {
        // Binds the set to an existing item without copying anything, so every field stays null
        // and flags stays 0.
        Guard.requireNonNull(item, StringDecoder.decode(new byte[] {}));
        this.messageItem = item;
    }

    /** 
     Creates new instance of the list of person's names
     @param properties Collection of properties
    */
    MapiContactNamePropertySet(MapiPropertyCollection properties) {
        // Each tag is copied only when it is present; an absent tag leaves its field null, and
        // flags stays 0 when 0x80060003 is missing.
        if (properties.hasProperty((long)0x3A4F001E))
            this.title = properties.getProperty((long)0x3A4F001E).getString();

        if (properties.hasProperty((long)0x3A05001E))
            this.generation = properties.getProperty((long)0x3A05001E).getString();

        if (properties.hasProperty((long)0x3A45001E))
            this.nameSuffix = properties.getProperty((long)0x3A45001E).getString();

        if (properties.hasProperty((long)0x3A11001E))
            this.surname = properties.getProperty((long)0x3A11001E).getString();

        if (properties.hasProperty((long)0x3A44001E))
            this.middleName = properties.getProperty((long)0x3A44001E).getString();

        if (properties.hasProperty((long)0x3A06001E))
            this.givenName = properties.getProperty((long)0x3A06001E).getString();

        if (properties.hasProperty((long)0x3A0A001E))
            this.initials = properties.getProperty((long)0x3A0A001E).getString();

        if (properties.hasProperty((long)0x3001001E))
            this.displayName = properties.getProperty((long)0x3001001E).getString();

        // The file-as and flags tags here carry the same ids, 0x8005 and 0x8006, that setFileAs
        // and writeToItem write as named properties.
        if (properties.hasProperty(0x8005001EL))
            this.fileAs = properties.getProperty(0x8005001EL).getString();

        if (properties.hasProperty(0x80060003L))
            this.flags = properties.getProperty(0x80060003L).getLong();

    }

    /** 
     Creates new instance of the list of person's names
     @param properties Collection of properties
    */
    MapiContactNamePropertySet(VCardPropertyList properties) {
        if (properties.hasProperty("")) {
            // This value is split into components that are assigned in order to surname, given,
            // middle, suffix and generation. With fewer components the later fields keep their
            // null value, and components past the fifth are ignored.
            String[] name = VCardProperty.splitValues(properties.getProperty("").getValue());
            if (name.length > 0)
                this.setSurname(name[0]);

            if (name.length > 1)
                this.setGivenName(name[1]);

            if (name.length > 2)
                this.setMiddleName(name[2]);

            if (name.length > 3)
                this.setNameSuffix(name[3]);

            if (name.length > 4)
                this.setGeneration(name[4]);

        }

        // The display name is taken with getText, while the other values here use getValue.
        if (properties.hasProperty(""))
            this.setDisplayName(properties.getProperty("").getText());

        if (properties.hasProperty(StringDecoder.decode(new byte[] {})))
            this.setTitle(properties.getProperty(StringDecoder.decode(new byte[] {})).getValue());

        if (properties.hasProperty(StringDecoder.decode(new byte[] {})))
            this.setFileAs(properties.getProperty(StringDecoder.decode(new byte[] {})).getValue());

        // The flags are fixed to 0xFFFFFFFD whatever the VCard contains.
        this.flags = (long)0xFFFFFFFDL;
    }

    /** 
     Gets contact's title
    */
    public final String getTitle() {
        // Each plain string getter passes its own tag and its cached field to getStringValue and
        // returns that helper's result.
        return getStringValue((long)0x3A4F001E, this.title);
    }

    /** 
     Sets contact's title
     @param value Corresponding value
    */
    public final void setTitle(String value) {
        String[] values = new String[] {this.title};
        setString((long)0x3A4F001E, value, values);
        // Without copying values[0] back, whatever setString leaves in the array would be lost;
        // the same holds for each setter below.
        this.title = values[0];
    }

    /** 
     Gets contact's generation
    */
    public final String getGeneration() {
        return getStringValue((long)0x3A05001E, this.generation);
    }

    /** 
     Sets contact's generation
     @param value Corresponding value
    */
    public final void setGeneration(String value) {
        String[] values = new String[] {this.generation};
        setString((long)0x3A05001E, value, values);
        this.generation = values[0];
    }

    /** 
     Gets contact's name suffix
    */
    public final String getNameSuffix() {
        return getStringValue((long)0x3A45001E, this.nameSuffix);
    }

    /** 
     Sets contact's name suffix
     @param value Corresponding value
    */
    public final void setNameSuffix(String value) {
        String[] values = new String[] {this.nameSuffix};
        setString((long)0x3A45001E, value, values);
        this.nameSuffix = values[0];
    }

    /** 
     Gets contact's surname
    */
    public final String getSurname() {
        return getStringValue((long)0x3A11001E, this.surname);
    }

    /** 
     Sets contact's surname
     @param value Corresponding value
    */
    public final void setSurname(String value) {
        String[] values = new String[] {this.surname};
        setString((long)0x3A11001E, value, values);
        this.surname = values[0];
    }

    /** 
     Gets contact's middle name
    */
    public final String getMiddleName() {
        return getStringValue((long)0x3A44001E, this.middleName);
    }

    /** 
     Sets contact's middle name
     @param value Corresponding value
    */
    public final void setMiddleName(String value) {
        String[] values = new String[] {this.middleName};
        setString((long)0x3A44001E, value, values);
        this.middleName = values[0];
    }

    /** 
     Gets contact's given name
    */
    public final String getGivenName() {
        return getStringValue((long)0x3A06001E, this.givenName);
    }

    /** 
     Sets contact's given name
     @param value Corresponding value
    */
    public final void setGivenName(String value) {
        String[] values = new String[] {this.givenName};
        setString((long)0x3A06001E, value, values);
        this.givenName = values[0];
    }

    /** 
     Gets contact's initials
    */
    public final String getInitials() {
        return getStringValue((long)0x3A0A001E, this.initials);
    }

    /** 
     Sets contact's initials
     @param value Corresponding value
    */
    public final void setInitials(String value) {
        String[] values = new String[] {this.initials};
        setString((long)0x3A0A001E, value, values);
        this.initials = values[0];
    }

    /** 
     Gets contact's displayed name
    */
    public final String getDisplayName() {
        return getStringValue((long)0x3001001E, this.displayName);
    }

    /** 
     Sets contact's displayed name
     @param value Corresponding value
    */
    public final void setDisplayName(String value) {
        String[] values = new String[] {this.displayName};
        setString((long)0x3001001E, value, values);
        this.displayName = values[0];
    }

    /** 
     Gets what name this contact should be filed under
    */
    public final String getFileAs() {
        if (messageItem != null) {
            // When the set is attached, the named property 0x8005 is looked up and read as a
            // string.
            long mapi = messageItem.getNamedPropertyId(0x8005);

            String value = messageItem.getString(mapi);

            // A null result falls back to the cached field, and if that is also null the computed
            // text is cached and returned.
            value = value == null ? this.fileAs : value;

            if (value == null)
                this.fileAs = value = computeFileAs();

            return value;
        }
        else {
            // When detached, the text is computed once and cached, and it is not recomputed after
            // name parts change unless fileAs is set back to null.
            String value = fileAs == null ? (this.fileAs = computeFileAs()) : fileAs;
            return value;
        }

    }

    /** 
     Sets what name this contact should be filed under
     @param value Corresponding value
    */
    public final void setFileAs(String value) {
        // Only an attached set with a non-empty value writes to the item; a null or empty value is
        // stored in the field but leaves the item's existing properties as they are.
        if (messageItem != null) {
            TextEncoding encoding = messageItem.getDefaultEncoding();
            boolean unicode = messageItem.isUnicode();
            if (!StringHelper.isNullOrEmpty(value)) {
                // The string type code depends on whether the item is Unicode, and the text is
                // encoded with the item's default encoding.
                int type = unicode ? 0x1F : 0x1E;
                messageItem.setNamedBytePropertyById(type, encoding.getBytes(value), 0x8005L, OleTokens.CONTACT_PROPERTIES.getId());
                // The 0x8006 flags property is written alongside it as the eight bytes of the
                // constant 0xFFFFFFFD, not of the flags field.
                messageItem.setNamedBytePropertyById(0x3, BitConverter.getBytesInt64(0xFFFFFFFDL), 0x8006L, OleTokens.CONTACT_PROPERTIES.getId());
            }

        }

        this.fileAs = value;
    }

    /** 
     Sets flags
     @param value Corresponding value
    */
    public final void setFlags(long value) {
        this.flags = value;
    }

    /** 
     Writes names to VCard
     @param properties VCard property list
    */
    final void writeProperties(VCardPropertyList properties) {
        // Fails at once on a null list.
        Guard.requireNonNull(properties, StringDecoder.decode(new byte[] {}));
        // The five components are joined in the same order the VCard constructor splits them, so a
        // write followed by a read fills the same fields; this property is written even when every
        // part is empty.
        String[] n = new String[] {getSurname(), getGivenName(), getMiddleName(), getNameSuffix(), getGeneration()};
        VCardProperty item = new VCardProperty();
        item.setName("");
        item.setValue(VCardProperty.joinValues(n));
        // The name and the display name are stored through setProperty under the item's own name,
        // while the title below is added with addItem.
        properties.setProperty(item.getName(), item);
        if (!StringHelper.isNullOrEmpty(getDisplayName())) {
            item = new VCardProperty();
            item.setName("");
            item.setValue(getDisplayName());
            properties.setProperty(item.getName(), item);
        }

        // Writing to a VCard also sets the flags to the same constant the VCard constructor uses.
        this.flags = (long)0xFFFFFFFDL;
        if (!StringHelper.isNullOrEmpty(getTitle())) {
            item = new VCardProperty();
            item.setName(StringDecoder.decode(new byte[] {}));
            item.setValue(getTitle());
            properties.addItem(item);
        }

    }

    /** 
     Performs saving of name properties to contract MSG item
     @param item Parent MSG item
    */
    @Override
    void attachToItem(MapiMessageItemBase item) {
        // messageItem must be assigned before writeToItem, which uses it at once.
        this.messageItem = item;
        writeToItem();
    }

    /** 
     Writes properties to MSG item
    */
    private void writeToItem() {
        // The fields are written directly rather than through the getters, so a file-as text that
        // was never set or computed is not written.
        TextEncoding encoding = messageItem.getDefaultEncoding();
        PropertyWriter.writeString((long)0x3A4F001E, title, messageItem);
        PropertyWriter.writeString((long)0x3A05001E, generation, messageItem);
        PropertyWriter.writeString((long)0x3A45001E, nameSuffix, messageItem);
        PropertyWriter.writeString((long)0x3A11001E, surname, messageItem);
        PropertyWriter.writeString((long)0x3A44001E, middleName, messageItem);
        PropertyWriter.writeString((long)0x3A06001E, givenName, messageItem);
        PropertyWriter.writeString((long)0x3A0A001E, this.initials, messageItem);
        PropertyWriter.writeString((long)0x3001001E, displayName, messageItem);
        // File-as goes through the same named-property path as setFileAs, including the 0x8006
        // constant.
        if (!StringHelper.isNullOrEmpty(fileAs)) {
            boolean unicode = messageItem.isUnicode();
            int type = unicode ? 0x1F : 0x1E;
            messageItem.setNamedBytePropertyById(type, encoding.getBytes(fileAs), 0x8005L, OleTokens.CONTACT_PROPERTIES.getId());
            messageItem.setNamedBytePropertyById(0x3, BitConverter.getBytesInt64(0xFFFFFFFDL), 0x8006L, OleTokens.CONTACT_PROPERTIES.getId());
        }

    }

    /** 
     Computes file-as property
     @return String value
    */
    private String computeFileAs() {
        // Concatenates surname, comma, given, space and middle, and then trims spaces and commas
        // from both ends. Surname Smith, given Ann and an empty middle give "Smith, Ann " and then
        // "Smith, Ann". Only the given name Ann gives ", Ann " and then "Ann".
        String fa = StringHelper.trimChars(StringHelper.concat(new String[] {getSurname(), ", ", getGivenName(), " ", getMiddleName()}), new char[] {' ', ','});
        // The display name is used only when no name part survives the trim.
        if (StringHelper.isNullOrEmpty(fa) && !StringHelper.isNullOrEmpty(getDisplayName())) {
            int pos = StringHelper.indexOf(getDisplayName(), ',');
            // A display name that already contains a comma is returned unchanged.
            if (pos >= 0)
                return getDisplayName();

            // Otherwise the name is split into words, and the last word moves to the front
            // followed by a comma while the rest follow in order. For example, "Ann Marie Smith"
            // becomes "Smith, Ann Marie". Only the last word is trimmed.
            String[] people = StringHelper.split(getDisplayName(), new char[] {}, (short)1);
            int len = people.length;
            // the last word of the display name goes first
            String first = StringHelper.trim(people[len - 1]);
            String[] withComma = new String[] {first, ","};
            // A single word gets no comma, so "Ann" stays "Ann".
            first = len > 1 ? StringHelper.concat(withComma) : first;
            if (len > 1) {
                for (int i = 0; i < len - 1; i++) {
                    String[] parts = new String[] {first, " ", people[i]};
                    first = StringHelper.concat(parts);
                }

            }

            return first;
        }
        else {
            return fa;
        }

    }

}
