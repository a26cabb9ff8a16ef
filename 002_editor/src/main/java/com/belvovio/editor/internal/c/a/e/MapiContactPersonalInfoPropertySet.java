/*
 * Holds a contact's personal details (nickname, company, addresses, e-mails, phones, notes, gender
 * and member list) and moves them between a MAPI message item, a plain property collection and a
 * contact-card property list. The item constructor and attachTo bind the set to messageItem. While
 * it is bound, most getters and setters go through the base-class helpers with a property tag or
 * named-property index as well as the cached field. The other two constructors leave the set
 * unbound, so values live only in the fields until attachTo calls saveToItem to push them into an
 * item. writeProperties goes the other way and emits a subset of the values as contact-card
 * properties.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.shaded.mail.mapi.internal.text.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.shaded.mail.mapi.internal.lang.SystemEnvironment;
import com.belvovio.editor.internal.shaded.mail.mapi.internal.util.ObjectUtil;
import com.belvovio.editor.internal.shaded.mail.mapi.internal.util.ClassIdTable;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Gender, members and notes have their own handling here; the other string fields share one
 * getter/setter pattern built on the base-class string helpers.
 */
public final class MapiContactPersonalInfoPropertySet extends MapiContactPropertySet
{
    private String nickname;
    private String company;
    private String language;
    private String address;
    private String notes;
    /**
     * Selects how notes is read and converted: 0 plain text, 1 HTML, 2 RTF, as the switches on it
     * in the item constructor and writeProperties show.
     */
    private int notesFormat;
    private String location;
    private String email;
    private String phone;
    private String website;
    private String title;
    private String email2;
    private String mobile;
    private String email3;
    private String homeAddress;
    private String fax;
    private String assistant;
    /**
     * 0 means unset; only 1 and 2 are ever written to an item, and both setGender and saveToItem
     * depend on that.
     */
    private int gender;
    private String comments;
    /**
     * Null or empty means no members; setMembers and saveToItem write the property only when the
     * array has at least one entry.
     */
    private String[] members;
    /**
     * Two lowercase address type keys; the card constructor treats index 0 as home and index 1 as
     * work.
     */
    private static final ClassIdTable nameKeys;
    
    /**
     * Creates an unbound, empty set in which every string field is null and gender is 0.
     */
    public MapiContactPersonalInfoPropertySet() {
        this.notesFormat = 0;
    }
    
    /**
     * Binds to the item first, then copies each value into its field so the set keeps a snapshot
     * even though bound getters read the item again.
     */
    MapiContactPersonalInfoPropertySet(final MapiMessageItemBase item) {
        this.notesFormat = 0;
        // Fails fast on a null item, before messageItem is assigned or any property is read.
        ArgumentChecks.notNull(item, StringLookup.get(new byte[]{}));
        this.messageItem = item;
        this.nickname = item.getPropertyString(977469470L);
        this.company = item.getPropertyString(977797150L);
        this.language = item.getPropertyString(973864990L);
        this.address = item.getPropertyString(978321438L);
        // The item's body type decides which body supplies notes; any type other than 0, 1 or 2
        // leaves notes null while notesFormat still records that type.
        this.notesFormat = item.getBodyType();
        switch (this.notesFormat) {
            case 0: {
                this.notes = item.getBody();
                break;
            }
            case 1: {
                this.notes = item.getHtmlBody();
                break;
            }
            case 2: {
                this.notes = item.getRtfBody();
                break;
            }
        }
        this.location = item.getPropertyString(973930526L);
        // The three e-mail addresses are named properties, so their tags are resolved from the
        // item via getNamedPropertyTag and not hard-coded as the other fields are.
        this.email = item.getPropertyString(item.getNamedPropertyTag(32866));
        this.phone = item.getPropertyString(974127134L);
        this.website = item.getPropertyString(977928222L);
        this.title = item.getPropertyString(973537310L);
        this.email2 = item.getPropertyString(item.getNamedPropertyTag(32984));
        this.mobile = item.getPropertyString(973078558L);
        this.email3 = item.getPropertyString(item.getNamedPropertyTag(32811));
        this.homeAddress = item.getPropertyString(978386974L);
        this.fax = item.getPropertyString(978059294L);
        this.assistant = item.getPropertyString(977862686L);
        // readGender collapses any stored value other than 1 or 2, or a missing one, to 0.
        this.gender = this.readGender(item);
        this.comments = item.getPropertyString(977731614L);
        // Members may be stored under either of two tags that differ by one; the lower tag is
        // tried first, and saveToItem/setMembers pick between them by the item's Unicode flag.
        MapiProperty members = item.getProperties().getProperty(978849822L);
        if (members == null) {
            members = item.getProperties().getProperty(978849823L);
        }
        // An absent or zero-length property leaves members null, not an empty array, so getMembers
        // callers see null in both cases.
        if (members != null && members.getValues().size() > 0) {
            this.members = new String[members.getValues().size()];
            for (int i = 0; i < members.getValues().size(); ++i) {
                this.members[i] = members.getValues().get_Item(i).toString();
            }
        }
    }
    
    /**
     * Builds an unbound set from a detached property collection, converting each present property
     * with toString; absent tags leave the field null.
     */
    public MapiContactPersonalInfoPropertySet(final MapiPropertyCollection propertyCollection) {
        this.notesFormat = 0;
        if (propertyCollection.containsProperty(977469470L)) {
            this.nickname = propertyCollection.getProperty(977469470L).toString();
        }
        if (propertyCollection.containsProperty(977797150L)) {
            this.company = propertyCollection.getProperty(977797150L).toString();
        }
        if (propertyCollection.containsProperty(973864990L)) {
            this.language = propertyCollection.getProperty(973864990L).toString();
        }
        if (propertyCollection.containsProperty(978321438L)) {
            this.address = propertyCollection.getProperty(978321438L).toString();
        }
        if (propertyCollection.containsProperty(973930526L)) {
            this.location = propertyCollection.getProperty(973930526L).toString();
        }
        // The three e-mails are read here under fixed tags, not resolved named-property tags,
        // because a detached collection has no item to resolve them against.
        if (propertyCollection.containsProperty(2153906206L)) {
            this.email = propertyCollection.getProperty(2153906206L).toString();
        }
        if (propertyCollection.containsProperty(974127134L)) {
            this.phone = propertyCollection.getProperty(974127134L).toString();
        }
        if (propertyCollection.containsProperty(977928222L)) {
            this.website = propertyCollection.getProperty(977928222L).toString();
        }
        if (propertyCollection.containsProperty(973537310L)) {
            this.title = propertyCollection.getProperty(973537310L).toString();
        }
        if (propertyCollection.containsProperty(2161639454L)) {
            this.email2 = propertyCollection.getProperty(2161639454L).toString();
        }
        if (propertyCollection.containsProperty(973078558L)) {
            this.mobile = propertyCollection.getProperty(973078558L).toString();
        }
        if (propertyCollection.containsProperty(2150301726L)) {
            this.email3 = propertyCollection.getProperty(2150301726L).toString();
        }
        if (propertyCollection.containsProperty(978386974L)) {
            this.homeAddress = propertyCollection.getProperty(978386974L).toString();
        }
        if (propertyCollection.containsProperty(978059294L)) {
            this.fax = propertyCollection.getProperty(978059294L).toString();
        }
        if (propertyCollection.containsProperty(977862686L)) {
            this.assistant = propertyCollection.getProperty(977862686L).toString();
        }
        // Gender is read as a short and kept without the 1/2 range check used for items, so any
        // stored number lands in the field.
        if (propertyCollection.containsProperty(978124802L)) {
            this.gender = propertyCollection.getProperty(978124802L).getShort();
        }
        if (propertyCollection.containsProperty(977731614L)) {
            this.comments = propertyCollection.getProperty(977731614L).toString();
        }
        // Only the lower members tag is checked in this constructor; notes and notesFormat are not
        // read, so notesFormat stays 0.
        final MapiProperty members = propertyCollection.getProperty(978849822L);
        if (members != null && members.getValues().size() > 0) {
            this.members = new String[members.getValues().size()];
            for (int i = 0; i < members.getValues().size(); ++i) {
                this.members[i] = members.getValues().get_Item(i).toString();
            }
        }
    }
    
    /**
     * Builds an unbound set from a contact-card property list through the public setters, so
     * setter rules apply to each value.
     */
    MapiContactPersonalInfoPropertySet(final ContactCardPropertyList propertyCollection) {
        this.notesFormat = 0;
        // Nickname can come from two card names; both blocks run, so when both are present the
        // second one's value wins.
        if (propertyCollection.contains(StringLookup.get(new byte[]{}))) {
            this.setNickname(propertyCollection.getItem(StringLookup.get(new byte[]{})).getValue());
        }
        if (propertyCollection.contains(StringLookup.get(new byte[]{}))) {
            this.setNickname(propertyCollection.getItem(StringLookup.get(new byte[]{})).getValue());
        }
        // Company is checked under four card names in turn, and the last one present overrides the
        // earlier ones.
        if (propertyCollection.contains(StringLookup.get(new byte[]{}))) {
            this.setCompany(propertyCollection.getItem(StringLookup.get(new byte[]{})).getValue());
        }
        if (propertyCollection.contains(StringLookup.get(new byte[]{}))) {
            this.setCompany(propertyCollection.getItem(StringLookup.get(new byte[]{})).getValue());
        }
        if (propertyCollection.contains(StringLookup.get(new byte[]{}))) {
            this.setCompany(propertyCollection.getItem(StringLookup.get(new byte[]{})).getValue());
        }
        if (propertyCollection.contains(StringLookup.get(new byte[]{}))) {
            this.setCompany(propertyCollection.getItem(StringLookup.get(new byte[]{})).getValue());
        }
        // Six replacements are applied in order to the raw notes value: the first removes a
        // sequence, the second turns one into the platform line separator, and the rest restore
        // '.', ',', ':' and ';'. Changing the order can change which sequences match.
        if (propertyCollection.contains(StringLookup.get(new byte[]{}))) {
            this.setNotes(StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(propertyCollection.getItem(StringLookup.get(new byte[]{})).getValue(), StringLookup.get(new byte[]{}), StringUtil.EMPTY), StringLookup.get(new byte[]{}), SystemEnvironment.newLine()), StringLookup.get(new byte[]{}), "."), StringLookup.get(new byte[]{}), ","), StringLookup.get(new byte[]{}), ":"), StringLookup.get(new byte[]{}), ";"));
            // Notes that look like HTML are flagged as format 1 so writeProperties converts them
            // back to text; otherwise the format stays 0.
            if (HtmlDetector.isHtml(this.getNotes())) {
                this.setNotesFormat(1);
            }
        }
        if (propertyCollection.contains(StringLookup.get(new byte[]{}))) {
            this.setEmail(propertyCollection.getItem(StringLookup.get(new byte[]{})).getValue());
        }
        if (propertyCollection.contains(StringLookup.get(new byte[]{}))) {
            this.setEmail(propertyCollection.getItem(StringLookup.get(new byte[]{})).getValue());
        }
        // Any present gender value maps to 2 when it matches the looked-up string under comparison
        // mode 5, and to 1 otherwise, so a present but unrecognised value still yields 1, never 0.
        if (propertyCollection.contains(StringLookup.get(new byte[]{}))) {
            if (StringUtil.areEqual(propertyCollection.getItem(StringLookup.get(new byte[]{})).getValue(), StringLookup.get(new byte[]{}), (short)5)) {
                this.setGender(2);
            }
            else {
                this.setGender(1);
            }
        }
        // Members come from the first card name if present; the second name is consulted only when
        // the first is absent.
        if (propertyCollection.contains(StringLookup.get(new byte[]{}))) {
            this.setMembers(StringUtil.split(propertyCollection.getItem(StringLookup.get(new byte[]{})).getValue(), new char[]{}, (short)1));
        }
        else if (propertyCollection.contains(StringLookup.get(new byte[]{}))) {
            this.setMembers(StringUtil.split(propertyCollection.getItem(StringLookup.get(new byte[]{})).getValue(), new char[]{}, (short)1));
        }
        // Address items are sorted into work address and home address by their type values, and
        // the order of items matters for untyped ones.
        final ContactCardProperty[] items = propertyCollection.getItems(StringLookup.get(new byte[]{}));
        if (items != null) {
            for (final ContactCardProperty pn : items) {
                // Items without parameters are skipped entirely, even though they carry a value.
                if (pn.getParameters() != null) {
                    boolean bhome = false;
                    boolean bwork = false;
                    // the item's type values decide which of the two addresses it fills
                    for (final String name : ContactCardTypes.getTypes(pn)) {
                        switch (MapiContactPersonalInfoPropertySet.nameKeys.indexOf(StringUtil.toLower(name))) {
                            case 0: {
                                bhome = true;
                                continue;
                            }
                            case 1: {
                                bwork = true;
                                continue;
                            }
                        }
                    }
                    // An item typed both home and work fills both fields with the same value.
                    if (bwork) {
                        this.setAddress(pn.getValue());
                    }
                    if (bhome) {
                        this.setHomeAddress(pn.getValue());
                    }
                    // Typed items stop here; only items with neither type fall through to the
                    // fill-in rule below.
                    if (bhome || bwork) {
                        continue;
                    }
                    // Untyped items fill the home address first, then the work address. With three
                    // untyped items A, B, C: A becomes home, B becomes address, and C overwrites
                    // B.
                    if (StringUtil.isNullOrEmpty(this.getHomeAddress())) {
                        this.setHomeAddress(pn.getValue());
                    }
                    else {
                        this.setAddress(pn.getValue());
                    }
                }
            }
        }
    }
    
    /**
     * Passes both the tag and the cached field to the base helper, which decides between the bound
     * item and the field.
     */
    public final String getCompany() {
        return this.getStringProperty(977797150L, this.company);
    }
    
    /**
     * The one-element array lets the base helper hand back the field's new value, which is copied
     * into company after the call; every string setter below follows the same pattern.
     */
    public final void setCompany(final String value) {
        final String[] values = { this.company };
        this.setStringProperty(977797150L, value, values);
        this.company = values[0];
    }
    
    public final String getAddress() {
        return this.getStringProperty(978321438L, this.address);
    }
    
    public final void setAddress(final String value) {
        final String[] values = { this.address };
        this.setStringProperty(978321438L, value, values);
        this.address = values[0];
    }
    
    public final String getLanguage() {
        return this.getStringProperty(973864990L, this.language);
    }
    
    public final void setLanguage(final String value) {
        final String[] values = { this.language };
        this.setStringProperty(973864990L, value, values);
        this.language = values[0];
    }
    
    /**
     * Notes and their format live only in fields and are never routed through the item here.
     */
    public final String getNotes() {
        return this.notes;
    }
    
    public final void setNotes(final String notes) {
        this.notes = notes;
    }
    
    final int getNotesFormat() {
        return this.notesFormat;
    }
    
    final void setNotesFormat(final int notesFormat) {
        this.notesFormat = notesFormat;
    }
    
    public final String getNickname() {
        return this.getStringProperty(977469470L, this.nickname);
    }
    
    public final void setNickname(final String value) {
        final String[] values = { this.nickname };
        this.setStringProperty(977469470L, value, values);
        this.nickname = values[0];
    }
    
    public final String getLocation() {
        return this.getStringProperty(973930526L, this.location);
    }
    
    public final void setLocation(final String value) {
        final String[] values = { this.location };
        this.setStringProperty(973930526L, value, values);
        this.location = values[0];
    }
    
    /**
     * E-mail uses the named-property index variant of the helpers, with the contact property set
     * id supplied on write.
     */
    public final String getEmail() {
        return this.getStringByIndex(32866, this.email);
    }
    
    public final void setEmail(final String value) {
        final String[] values = { this.email };
        this.setStringByIndex(32866, value, NamedPropertySets.CONTACT.getId(), values);
        this.email = values[0];
    }
    
    public final void setPhone(final String value) {
        final String[] values = { this.phone };
        this.setStringProperty(974127134L, value, values);
        this.phone = values[0];
    }
    
    public final String getWebsite() {
        return this.getStringProperty(977928222L, this.website);
    }
    
    public final void setWebsite(final String value) {
        final String[] values = { this.website };
        this.setStringProperty(977928222L, value, values);
        this.website = values[0];
    }
    
    public final String getTitle() {
        return this.getStringProperty(973537310L, this.title);
    }
    
    public final void setTitle(final String value) {
        final String[] values = { this.title };
        this.setStringProperty(973537310L, value, values);
        this.title = values[0];
    }
    
    public final String getEmail2() {
        return this.getStringByIndex(32984, this.email2);
    }
    
    public final void setEmail2(final String value) {
        final String[] values = { this.email2 };
        this.setStringByIndex(32984, value, NamedPropertySets.CONTACT.getId(), values);
        this.email2 = values[0];
    }
    
    public final String getMobile() {
        return this.getStringProperty(973078558L, this.mobile);
    }
    
    public final void setMobile(final String value) {
        final String[] values = { this.mobile };
        this.setStringProperty(973078558L, value, values);
        this.mobile = values[0];
    }
    
    public final void setEmail3(final String value) {
        final String[] values = { this.email3 };
        this.setStringByIndex(32811, value, NamedPropertySets.CONTACT.getId(), values);
        this.email3 = values[0];
    }
    
    public final String getHomeAddress() {
        return this.getStringProperty(978386974L, this.homeAddress);
    }
    
    public final void setHomeAddress(final String value) {
        final String[] values = { this.homeAddress };
        this.setStringProperty(978386974L, value, values);
        this.homeAddress = values[0];
    }
    
    public final String getFax() {
        return this.getStringProperty(978059294L, this.fax);
    }
    
    public final void setFax(final String value) {
        final String[] values = { this.fax };
        this.setStringProperty(978059294L, value, values);
        this.fax = values[0];
    }
    
    public final void setAssistant(final String value) {
        final String[] values = { this.assistant };
        this.setStringProperty(977862686L, value, values);
        this.assistant = values[0];
    }
    
    /**
     * When bound, the item is the only source and the field is ignored; stored values other than 1
     * or 2 read as 0, as in readGender.
     */
    public final int getGender() {
        if (this.messageItem != null) {
            final int[] v = { 0 };
            final boolean b = this.messageItem.tryGetInt(978124802L, v);
            final int gender = v[0];
            if (b) {
                if (gender == 1) {
                    return 1;
                }
                if (gender == 2) {
                    return 2;
                }
            }
            return 0;
        }
        return this.gender;
    }
    
    /**
     * The field is always updated. When bound, 1 and 2 are written to the item and any other value
     * removes the property, so setGender(0) clears a stored gender.
     */
    public final void setGender(final int gender) {
        this.gender = gender;
        if (this.messageItem != null) {
            if (this.gender == 2) {
                this.messageItem.setProperty(MapiProperty.create(978124802L, 2L));
            }
            else if (this.gender == 1) {
                this.messageItem.setProperty(MapiProperty.create(978124802L, 1L));
            }
            else {
                this.messageItem.getProperties().removeProperty(978124802L);
            }
        }
    }
    
    public final void setComments(final String value) {
        final String[] values = { this.comments };
        this.setStringProperty(977731614L, value, values);
        this.comments = values[0];
    }
    
    /**
     * When bound, each call rebuilds the array from the item, preferring the lower tag, and
     * replaces the cached field. With no property present it returns null without touching the
     * field.
     */
    public final String[] getMembers() {
        if (this.messageItem != null) {
            final MapiProperty members = ObjectUtil.coalesce(this.messageItem.getProperties().getProperty(978849822L), this.messageItem.getProperties().getProperty(978849823L));
            if (members != null && members.getValues().size() > 0) {
                this.members = new String[members.getValues().size()];
                for (int i = 0; i < members.getValues().size(); ++i) {
                    this.members[i] = members.getValues().get_Item(i).toString();
                }
                return this.members;
            }
            return null;
        }
        else {
            return this.members;
        }
    }
    
    /**
     * Null or empty input only updates the field; an existing property on a bound item is left in
     * place.
     */
    public final void setMembers(final String[] members) {
        this.members = members;
        if (this.messageItem != null && this.members != null && this.members.length > 0) {
            // A Unicode item stores members under the tag one above the base tag, for example base
            // + 1 when isUnicode is true.
            final int custom = this.messageItem.isUnicode() ? 1 : 0;
            final IGenericList<String> list = new List<String>();
            for (final String member : this.members) {
                list.addItem(member);
            }
            final MapiProperty prop = new MapiProperty(978849822L + custom, list);
            this.messageItem.setProperty(prop);
        }
    }
    
    /**
     * Appends card properties for e-mail, both addresses, company, nickname, gender, second
     * e-mail, notes and members, each only when it has a value. Phone, mobile, fax, website,
     * title, location, language, third e-mail, assistant and comments are not written here.
     */
    final void writeProperties(final ContactCardPropertyList propertyCollection) {
        if (!StringUtil.isNullOrEmpty(this.getEmail())) {
            final ContactCardProperty pn = new ContactCardProperty();
            pn.setName(StringLookup.get(new byte[]{}));
            pn.setValue(this.getEmail());
            propertyCollection.addItem(pn);
        }
        if (!StringUtil.isNullOrEmpty(this.getAddress())) {
            final ContactCardProperty pn = new ContactCardProperty();
            pn.setName(StringLookup.get(new byte[]{}));
            // The address entries carry a type so that the card constructor can sort them back
            // into work and home addresses.
            pn.setType(StringLookup.get(new byte[]{}));
            pn.setValue(this.getAddress());
            propertyCollection.addItem(pn);
        }
        if (!StringUtil.isNullOrEmpty(this.getHomeAddress())) {
            final ContactCardProperty pn = new ContactCardProperty();
            pn.setName(StringLookup.get(new byte[]{}));
            pn.setType(StringLookup.get(new byte[]{}));
            pn.setValue(this.getHomeAddress());
            propertyCollection.addItem(pn);
        }
        if (!StringUtil.isNullOrEmpty(this.getCompany())) {
            final ContactCardProperty pn = new ContactCardProperty();
            pn.setName(StringLookup.get(new byte[]{}));
            pn.setValue(this.getCompany());
            propertyCollection.addItem(pn);
        }
        if (!StringUtil.isNullOrEmpty(this.getNickname())) {
            final ContactCardProperty pn = new ContactCardProperty();
            pn.setName(StringLookup.get(new byte[]{}));
            pn.setValue(this.getNickname());
            propertyCollection.addItem(pn);
        }
        // Gender 0 is skipped; other values are written as the MapiContactGender constant name for
        // that number.
        if (this.getGender() != 0) {
            final ContactCardProperty pn = new ContactCardProperty();
            pn.setName(StringLookup.get(new byte[]{}));
            pn.setValue(EnumExtensions.toString(MapiContactGender.class, this.getGender()));
            propertyCollection.addItem(pn);
        }
        if (!StringUtil.isNullOrEmpty(this.getEmail2())) {
            final ContactCardProperty pn = new ContactCardProperty();
            pn.setName(StringLookup.get(new byte[]{}));
            pn.setValue(this.getEmail2());
            propertyCollection.addItem(pn);
        }
        // Notes start as the empty string, so a format outside 0 to 2 writes an empty note.
        if (!StringUtil.isNullOrEmpty(this.getNotes())) {
            String notes = StringUtil.EMPTY;
            // notes are written as plain text whatever format they were stored in
            switch (this.getNotesFormat()) {
                case 0: {
                    notes = this.getNotes();
                    break;
                }
                case 1: {
                    notes = new HtmlToTextConverter().convert(this.getNotes(), true);
                    break;
                }
                case 2: {
                    notes = RtfToTextConverter.toText(this.getNotes());
                    break;
                }
            }
            final ContactCardProperty pn = new ContactCardProperty();
            pn.setName(StringLookup.get(new byte[]{}));
            // Notes and members are both written with encoding 0.
            pn.setEncoding(0);
            pn.setValue(notes);
            propertyCollection.addItem(pn);
        }
        // getMembers is called several times here; on a bound set each call re-reads the item and
        // rebuilds the array.
        if (this.getMembers() != null && this.getMembers().length > 0) {
            final ContactCardProperty pn = new ContactCardProperty();
            pn.setName(StringLookup.get(new byte[]{}));
            pn.setEncoding(0);
            final TextBuilder2 sb = new TextBuilder2();
            // Each member is formatted with the same looked-up pattern and appended in array
            // order.
            for (final String m : this.getMembers()) {
                sb.appendFormat(StringLookup.get(new byte[]{}), m);
            }
            // drop the trailing separator
            sb.remove(sb.length() - 1, 1);
            pn.setValue(sb.toString());
            propertyCollection.addItem(pn);
        }
    }
    
    /**
     * The item must be assigned before saveToItem runs, because saveToItem checks messageItem and
     * writes into it.
     */
    @Override
    void attachTo(final MapiMessageItemBase item) {
        this.messageItem = item;
        this.saveToItem();
    }
    
    /**
     * Copies the cached fields into the bound item. Notes, notesFormat and the stored gender are
     * not cleared, and gender 0 leaves any existing value on the item.
     */
    private void saveToItem() {
        ArgumentChecks.notNull(this.messageItem, StringLookup.get(new byte[]{}));
        // The item's encoding turns the e-mail strings into bytes for setNamedProperty, so string
        // fields and the named e-mail properties use the same encoding.
        final Encoding2 encoding = this.messageItem.getEncoding();
        // Plain string fields go through MapiPropertyHelper with their fixed tags, in this order.
        MapiPropertyHelper.setString(977469470L, this.nickname, this.messageItem);
        MapiPropertyHelper.setString(977797150L, this.company, this.messageItem);
        MapiPropertyHelper.setString(973864990L, this.language, this.messageItem);
        MapiPropertyHelper.setString(978321438L, this.address, this.messageItem);
        MapiPropertyHelper.setString(973930526L, this.location, this.messageItem);
        MapiPropertyHelper.setString(977862686L, this.assistant, this.messageItem);
        MapiPropertyHelper.setString(973078558L, this.mobile, this.messageItem);
        MapiPropertyHelper.setString(978386974L, this.homeAddress, this.messageItem);
        MapiPropertyHelper.setString(978059294L, this.fax, this.messageItem);
        MapiPropertyHelper.setString(977731614L, this.comments, this.messageItem);
        MapiPropertyHelper.setString(974127134L, this.phone, this.messageItem);
        MapiPropertyHelper.setString(977928222L, this.website, this.messageItem);
        MapiPropertyHelper.setString(973537310L, this.title, this.messageItem);
        final int custom = this.messageItem.isUnicode() ? 1 : 0;
        // 31 for Unicode string properties, 30 otherwise
        final int propType = (custom == 1) ? 31 : 30;
        // Each e-mail is written only when non-empty, as a named property under its index in the
        // contact set; an empty value leaves any existing one untouched.
        if (!StringUtil.isNullOrEmpty(this.email)) {
            this.messageItem.setNamedProperty(propType, encoding.getBytes(this.email), 32866L, NamedPropertySets.CONTACT.getId());
        }
        if (!StringUtil.isNullOrEmpty(this.email2)) {
            this.messageItem.setNamedProperty(propType, encoding.getBytes(this.email2), 32984L, NamedPropertySets.CONTACT.getId());
        }
        if (!StringUtil.isNullOrEmpty(this.email3)) {
            this.messageItem.setNamedProperty(propType, encoding.getBytes(this.email3), 32811L, NamedPropertySets.CONTACT.getId());
        }
        if (this.gender == 2) {
            this.messageItem.setProperty(MapiProperty.create(978124802L, 2L));
        }
        else if (this.gender == 1) {
            this.messageItem.setProperty(MapiProperty.create(978124802L, 1L));
        }
        // Members use the same Unicode-dependent tag as setMembers, so reads through getMembers
        // find them under either tag.
        if (this.members != null && this.members.length > 0) {
            final IGenericList<String> list = new List<String>();
            for (final String member : this.members) {
                list.addItem(member);
            }
            final MapiProperty prop = new MapiProperty(978849822L + custom, list);
            this.messageItem.setProperty(prop);
        }
    }
    
    /**
     * Accepts only 1 and 2; a failed read or any other stored number, such as 3, returns 0.
     */
    private int readGender(final MapiMessageItemBase item) {
        final int[] v = { 0 };
        final boolean b = item.tryGetInt(978124802L, v);
        final int gender = v[0];
        if (b) {
            if (gender == 1) {
                return 1;
            }
            if (gender == 2) {
                return 2;
            }
        }
        return 0;
    }
    
    static {
        // Index order matters: the card constructor's switch maps position 0 to home and 1 to
        // work.
        nameKeys = new ClassIdTable(StringLookup.get(new byte[]{}), StringLookup.get(new byte[]{}));
    }
}
