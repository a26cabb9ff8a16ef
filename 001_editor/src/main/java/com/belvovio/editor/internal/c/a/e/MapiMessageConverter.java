/*
 * Builds MapiContact objects from three kinds of input: a Contact model, a list of raw property
 * entries, and a compact contact record. It also reads postal addresses out of tree nodes. The
 * Contact path fills each property set in turn and attaches it with data.a. The list and record
 * paths hand their data to property-set constructors instead. A shared static table, fieldCodes,
 * turns type keys into numbers for every switch. The same numbers, such as 86, 87 and 349, recur
 * across the phone, address and URL switches, so one key means one code everywhere.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.internal.xml.zfk;
import com.belvovio.editor.internal.c.a.e.internal.xml.zgy;
import com.belvovio.editor.internal.globalization.zar;
import com.belvovio.editor.internal.globalization.zh;
import com.belvovio.editor.internal.c.a.e.internal.ht.ze;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Iterator;

class MapiMessageConverter {
    protected int index;
    /**
     * Lookup context used by readPostalAddress; when it is null, getPropertyText falls back to the
     * plain gI lookup.
     */
    private com.belvovio.editor.internal.c.a.e.internal.ai.zgv context;
    // Maps string keys to the case numbers used by the switches below.
    private static final ze fieldCodes;

    /**
     * Always passes a null context, so the lookup goes through gI and never through b.
     */
    private String getStringProperty(zgy node, String name) {
        return getPropertyText(node, name, null);
    }

    /**
     * A non-null context selects node.b(name, context), otherwise node.gI(name) is used. A missing
     * child yields "" rather than null, so callers can pass the result straight to setters. A
     * found child has its i() text passed through zacs.a.
     */
    private String getPropertyText(zgy node, String name, com.belvovio.editor.internal.c.a.e.internal.ai.zgv context) {
        zgy value = context != null ? node.b(name, context) : node.gI(name);
        return value == null ? "" : zacs.a(value.i());
    }

    /**
     * Reads a named property from the node's Cp() collection. A null node throws
     * ArgumentNullException. A missing collection or a missing property returns zar.a instead of
     * failing.
     */
    static String readPropertyValue(zgy node, String name) {
        if (node == null)
            throw new ArgumentNullException(zbno.a(new byte[] {}));

        if (node.Cp() == null)
            return zar.a;

        zfk property = node.Cp().gd(name);
        return property != null ? property.m() : zar.a;
    }

    private PostalAddress readPostalAddress(zgy node) {
        PostalAddress address = new PostalAddress();
        String type = readPropertyValue(node, zco.b);

        // readPropertyValue can still pass on a null from property.m(), so type is replaced with
        // zar.a before it is handed to zar.e in the switch.
        if (type == null)
            type = zar.a;

        String selectedText = readPropertyValue(node, zco.c);
        // When zar.a reports the selected text as empty, a fixed string from zbno.a is used in its
        // place. The result then goes through zh.a before being stored with T.
        address.T(zh.a(zar.a(selectedText) ? zbno.a(new byte[] {}) : selectedText));

        // Code 194 selects category yO and code 196 selects yN. Every other type, including an
        // empty or unknown one, falls to yP.
        switch (fieldCodes.a(zar.e(type))) {
            case 194:
                address.a(PostalAddressCategory.yO());
                break;
            case 196:
                address.a(PostalAddressCategory.yN());
                break;
            default:
                address.a(PostalAddressCategory.yP());
        }

        // The seven text fields are read with the stored context. A field that is absent is set to
        // "", so the address never holds null for them.
        address.eF(getPropertyText(node, zqo.q, context));
        address.eJ(getPropertyText(node, zqo.r, context));
        address.setCity(getPropertyText(node, zqo.t, context));
        address.eG(getPropertyText(node, zqo.v, context));
        address.eH(getPropertyText(node, zqo.w, context));
        address.setCountry(getPropertyText(node, zqo.x, context));
        address.setAddress(getPropertyText(node, zqo.y, context));
        return address;
    }

    /**
     * Fills the property sets in a fixed order: name, telephone, professional, electronic address,
     * physical address, event and personal info. It then adds the photo, attachments and the three
     * pM values. A type code with no matching case is skipped without error, so that entry is
     * simply left out of the result.
     */
    private MapiContact convertContact(Contact contact) {
        MapiContact data = new MapiContact();
        MapiContactNamePropertySet namePropertySet = new MapiContactNamePropertySet();
        namePropertySet.setDisplayName(contact.getDisplayName());
        namePropertySet.el(contact.getPrefix());
        namePropertySet.ek(contact.getSuffix());
        namePropertySet.em(contact.pY());
        // The int from pZ() is masked to a long so it is read as unsigned 32-bit; for example -1
        // becomes 4294967295.
        namePropertySet.K(contact.pZ() & 0xFFFFFFFFL);
        namePropertySet.dy(contact.getGivenName());
        namePropertySet.dA(contact.pR());
        namePropertySet.dB(contact.getSurname());
        namePropertySet.dC(contact.pT());
        namePropertySet.setInitials(contact.getInitials());
        data.a(namePropertySet);
        MapiContactTelephonePropertySet telephonePropertySet = new MapiContactTelephonePropertySet();

        PhoneNumber item;
        // Each phone number is routed by its type code. Codes 86 and 87 are split further on oR(),
        // which chooses between two setters. If two numbers share a code, the same setter is
        // called again for the second one.
        for (Iterator iterator1 = contact.qi().iterator(); iterator1.hasNext(); ) {
            item = (PhoneNumber) iterator1.next();
            switch (fieldCodes.a(item.ym().getValue())) {
                case 86:
                    if (item.oR())
                        telephonePropertySet.eO(item.yo());
                    else
                        telephonePropertySet.eW(item.yo());

                    break;
                case 87:
                    if (item.oR())
                        telephonePropertySet.eN(item.yo());
                    else
                        telephonePropertySet.eQ(item.yo());

                    break;
                case 94:
                    telephonePropertySet.fa(item.yo());
                    break;
                case 95:
                    telephonePropertySet.eR(item.yo());
                    break;
                case 96:
                    telephonePropertySet.fb(item.yo());
                    break;
                case 97:
                    telephonePropertySet.eT(item.yo());
                    break;
                case 98:
                    telephonePropertySet.eV(item.yo());
                    break;
                case 99:
                    telephonePropertySet.eM(item.yo());
                    break;
                case 100:
                    telephonePropertySet.eY(item.yo());
                    break;
                case 101:
                    telephonePropertySet.eS(item.yo());
                    break;
                case 102:
                    telephonePropertySet.eZ(item.yo());
                    break;
                case 103:
                    telephonePropertySet.eX(item.yo());
                    break;
                case 349:
                    telephonePropertySet.eU(item.yo());
                    break;
                case 350:
                    telephonePropertySet.eP(item.yo());
            }
        }

        data.a(telephonePropertySet);
        MapiContactProfessionalPropertySet professionalPropertySet = new MapiContactProfessionalPropertySet();
        professionalPropertySet.du(contact.qo().pk());
        professionalPropertySet.eL(contact.qo().getManager());
        professionalPropertySet.setCompanyName(contact.getCompanyName());
        professionalPropertySet.dD(contact.pV());
        professionalPropertySet.setTitle(contact.pW());
        professionalPropertySet.dF(contact.pX());
        professionalPropertySet.dx(contact.pO());
        data.a(professionalPropertySet);
        MapiContactElectronicAddressPropertySet electronicAddressPropertySet = new MapiContactElectronicAddressPropertySet();

        MapiContactElectronicAddress address;
        EmailAddress emailAddress;
        // Each email gets its own MapiContactElectronicAddress. Codes 88, 89 and 90 go to slots c,
        // d and e, and any other code is dropped.
        for (Iterator iterator2 = contact.qg().iterator(); iterator2.hasNext(); ) {
            emailAddress = (EmailAddress) iterator2.next();
            address = new MapiContactElectronicAddress();
            address.ed(emailAddress.getAddress());
            address.setDisplayName(emailAddress.getDisplayName());
            address.ec(emailAddress.qz());
            switch (fieldCodes.a(emailAddress.qy().getValue())) {
                case 88:
                    electronicAddressPropertySet.c(address);
                    break;
                case 89:
                    electronicAddressPropertySet.d(address);
                    break;
                case 90:
                    electronicAddressPropertySet.e(address);
            }
        }

        MapiContactElectronicAddress phone;
        // The phone list is walked a second time for codes 91 to 93, which store the number
        // through ee in the electronic-address set. These codes do not overlap those of the first
        // loop, so each number is placed by at most one of the two loops.
        for (Iterator iterator3 = contact.qi().iterator(); iterator3.hasNext(); ) {
            item = (PhoneNumber) iterator3.next();
            phone = new MapiContactElectronicAddress();
            phone.ee(item.yo());
            switch (fieldCodes.a(item.ym().getValue())) {
                case 91:
                    electronicAddressPropertySet.f(phone);
                    break;
                case 92:
                    electronicAddressPropertySet.h(phone);
                    break;
                case 93:
                    electronicAddressPropertySet.g(phone);
            }
        }

        data.a(electronicAddressPropertySet);
        MapiContactPhysicalAddressPropertySet physicalAddressPropertySet = new MapiContactPhysicalAddressPropertySet();
        PostalAddress postalAddress;
        MapiContactPhysicalAddress contactPhysicalAddress;
        // Address fields are copied first, then the type code picks the slot: 86 goes to b, 87 to
        // a and 349 to c. Other types are discarded.
        for (Iterator addresses = contact.qh().iterator(); addresses.hasNext(); ) {
            postalAddress = (PostalAddress) addresses.next();
            contactPhysicalAddress = new MapiContactPhysicalAddress();
            contactPhysicalAddress.setAddress(postalAddress.getAddress());
            contactPhysicalAddress.setCity(postalAddress.uK());
            contactPhysicalAddress.setCountry(postalAddress.getCountry());
            contactPhysicalAddress.eI(postalAddress.getCountryCode());
            contactPhysicalAddress.eJ(postalAddress.uN());
            contactPhysicalAddress.eH(postalAddress.uM());
            contactPhysicalAddress.eG(postalAddress.uL());
            contactPhysicalAddress.eF(postalAddress.uJ());
            contactPhysicalAddress.ab(postalAddress.uI());
            switch (fieldCodes.a(postalAddress.yM().getValue())) {
                case 86:
                    physicalAddressPropertySet.b(contactPhysicalAddress);
                    break;
                case 87:
                    physicalAddressPropertySet.a(contactPhysicalAddress);
                    break;
                case 349:
                    physicalAddressPropertySet.c(contactPhysicalAddress);
            }
        }

        data.a(physicalAddressPropertySet);
        MapiContactEventPropertySet eventPropertySet = new MapiContactEventPropertySet();
        // Birthday and anniversary are set only when present. A null date leaves that event unset
        // rather than storing a default.
        DateTime birthday = contact.qk().qw();
        if (birthday != null)
            eventPropertySet.e(birthday.Sl());

        DateTime anniversary = contact.qk().oh();
        if (anniversary != null)
            eventPropertySet.f(anniversary.Sl());

        data.a(eventPropertySet);
        MapiContactPersonalInfoPropertySet personalInfoPropertySet = new MapiContactPersonalInfoPropertySet();
        AssociatedPerson person;
        // Several people can share the children code, so their names are gathered here. They are
        // stored once after the loop; with none, an empty array is stored.
        List<String> children = new List();
        for (Iterator iterator5 = contact.qo().iterator(); iterator5.hasNext(); ) {
            person = (AssociatedPerson) iterator5.next();
            // Code 104 maps to et and code 112 to eE. For these two codes a later person calls the
            // same setter as an earlier one.
            switch (fieldCodes.a(person.oS().getValue())) {
                case 104:
                    personalInfoPropertySet.et(person.getName());
                    break;
                case 106:
                    children.addItem(person.getName());
                    break;
                case 112:
                    personalInfoPropertySet.eE(person.getName());
            }
        }

        personalInfoPropertySet.s(children.toArray(new String[] {}));
        Url url;
        for (Iterator iterator6 = contact.qj().iterator(); iterator6.hasNext(); ) {
            url = (Url) iterator6.next();
            // Code 87 writes the same href to both eA and eB. Codes 86 and 351 each set one field.
            switch (fieldCodes.a(url.zG().getValue())) {
                case 86:
                    personalInfoPropertySet.ev(url.getHref());
                    break;
                case 87:
                    personalInfoPropertySet.eA(url.getHref());
                    personalInfoPropertySet.eB(url.getHref());
                    break;
                case 351:
                    personalInfoPropertySet.eC(url.getHref());
            }
        }

        InstantMessengerAddress messengerAddress;
        for (Iterator iterator7 = contact.qm().iterator(); iterator7.hasNext(); ) {
            messengerAddress = (InstantMessengerAddress) iterator7.next();
            // Only messenger addresses with code 117 are kept.
            switch (fieldCodes.a(messengerAddress.rD().getValue())) {
                case 117:
                    personalInfoPropertySet.ey(messengerAddress.getAddress());
            }
        }

        // Only the values 0 and 1 are passed on. Any other value from pS() leaves this field of
        // the personal info set unset.
        switch (contact.pS()) {
            case 0:
                personalInfoPropertySet.a(0);
                break;
            case 1:
                personalInfoPropertySet.a(1);
        }

        personalInfoPropertySet.setNotes(contact.getNotes());
        personalInfoPropertySet.dH(contact.qa());
        personalInfoPropertySet.dJ(contact.qc());
        personalInfoPropertySet.dK(contact.qd());
        personalInfoPropertySet.dL(contact.qe());
        personalInfoPropertySet.setLanguage(contact.getLanguage());
        personalInfoPropertySet.bW(contact.pN());
        personalInfoPropertySet.setLocation(contact.getLocation());
        personalInfoPropertySet.dI(contact.qb());
        personalInfoPropertySet.eD(contact.pQ());
        personalInfoPropertySet.ez(contact.pP());
        data.a(personalInfoPropertySet);
        // The photo bytes are copied into a new buffer of equal length before being wrapped. When
        // data is null or empty, a zero-length buffer is used, but a photo with qq() is still
        // added.
        if (contact.pU() != null) {
            byte[] buffer = new byte[0];
            if (contact.pU().getData() != null && contact.pU().getData().length > 0) {
                buffer = new byte[contact.pU().getData().length];
                Array.aj(contact.pU().getData()).a(Array.aj(buffer), 0);
            }

            data.a(new MapiContactPhoto(buffer, contact.pU().qq()));
        }

        Iterator iterator8 = contact.oy().iterator();
        while (iterator8.hasNext()) {
            Attachment attachment = (Attachment) iterator8.next();
            // Each attachment is converted with the total attachment count. Entries for which
            // convertAttachment returns null are skipped.
            MapiAttachment mapiAttachment = convertAttachment(attachment, contact.oy().size());
            if (mapiAttachment != null)
                data.tA().a(mapiAttachment);
        }

        // The three values from pM() are copied only when pM() is non-null.
        if (contact.pM() != null) {
            data.a(contact.pM().xU());
            data.c(contact.pM().xV());
            data.b(contact.pM().xW());
        }

        return data;
    }

    /**
     * Passes the cards object straight to the MapiContact constructor.
     */
    private MapiContact wrapMapiContact(zblz cards) {
        return new MapiContact(cards);
    }

    /**
     * Converts the cards into one collection and builds every property set from that same
     * collection. Unlike convertContact, no electronic-address set is created on this path.
     */
    private MapiContact fromPropertyList(Iterable<ztf> cards) {
        MapiPropertyCollection propertyCollection = toPropertyCollection(cards);
        MapiContact data = new MapiContact();
        data.a(new MapiContactNamePropertySet(propertyCollection));
        data.a(new MapiContactTelephonePropertySet(propertyCollection));
        data.a(new MapiContactProfessionalPropertySet(propertyCollection));
        data.a(new MapiContactPhysicalAddressPropertySet(propertyCollection));
        data.a(new MapiContactEventPropertySet(propertyCollection));
        data.a(new MapiContactPersonalInfoPropertySet(propertyCollection));
        data.g(MapiContact.a, zar.a, zar.a);
        // Subject, body and the third string are set only when their tags are present. Each value
        // is looked up twice, once to test and once to read.
        if (propertyCollection.N(3604510L) != null)
            data.setSubject(propertyCollection.N(3604510L).getString());

        if (propertyCollection.N(268435486L) /* STRING8 BodyPropertyTag */ != null)
            data.setBody(propertyCollection.N(268435486L).getString());

        // The presence test here uses O() instead of comparing N() with null.
        if (propertyCollection.O(1728512030L))
            data.c(propertyCollection.N(1728512030L).getString());

        return data;
    }

    /**
     * Builds a contact from a flat record, adding optional sets only when they have data. A record
     * with empty fields therefore gives a contact that lacks those sets entirely, rather than
     * having empty ones.
     */
    private MapiContact fromContactRecord(zsy record) {
        MapiContact data = new MapiContact();
        data.a(new MapiContactNamePropertySet(record.b(), zar.a, record.c()));
        // The name set is created from b and c with zar.a in the middle. Display name and dC are
        // filled through tX() afterwards.
        data.tX().setDisplayName(record.a());
        data.tX().dC(record.f());
        if (!zar.a(record.d())) {
            data.a(new MapiContactTelephonePropertySet());
            // ua() returns the telephone set added on the line above, which then receives the
            // number from d.
            data.ua().eN(record.d());
        }

        // The professional set is added when any one of g, h, i or e is non-empty. Its last three
        // constructor arguments are passed as null.
        if (!zar.a(record.g()) || !zar.a(record.h()) || !zar.a(record.i()) || !zar.a(record.e()))
            data.a(new MapiContactProfessionalPropertySet(record.g(), record.h(), record.i(), record.e(), null, null, null));

        if (!zar.a(record.k()))
            data.a(new MapiContactElectronicAddressPropertySet(record.k()));

        data.g(MapiContact.a, zar.a, zar.a);
        return data;
    }
}
