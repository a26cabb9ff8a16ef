/*
 * Builds a Contact either from a single zsy item or from a sequence of ztf entries. Method a
 * copies a fixed set of fields and adds one email address. Method n walks the entries and
 * dispatches each one on two keys, which cbQ turns into case numbers. Most entries are handed
 * straight to a setter on the contact or on one of its sub-objects. Address fields instead
 * accumulate into up to three lazily created PostalAddress objects, and an id parsed from one
 * entry marks one of them as default after the loop. The only state shared between calls is the
 * static cbQ lookup.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.globalization.zaa;
import com.belvovio.editor.internal.globalization.zar;
import com.belvovio.editor.internal.globalization.zh;
import com.belvovio.editor.internal.globalization.zz;
import com.belvovio.editor.internal.c.a.e.internal.ht.zb;
import com.belvovio.editor.internal.c.a.e.internal.ht.ze;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

class zkb {

    protected int a;

    /**
     * Builds a contact from the given source item.
     */
    protected final Contact a(zsy source) {
        // Each field of source goes through the same Contact setter that n uses for one of its
        // cases. For example source.d() reaches qi().fu like case 345, and source.g() reaches
        // setCompanyName like case 269, so both builders fill the same slots.
        Contact result = new Contact();
        result.dy(source.b());
        result.dB(source.c());
        result.setDisplayName(source.a());
        result.dC(source.f());
        result.qi().fu(source.d());
        result.setCompanyName(source.g());
        result.dF(source.h());
        result.dx(source.i());
        result.dE(source.e());

        // Add the source's email address
        EmailAddress preferredEmailAddress = new EmailAddress();
        // Exactly one email is added here. It always uses category qD and T(true), whereas n takes
        // the category from the entry key and never calls T.
        preferredEmailAddress.a(EmailAddressCategory.qD());
        preferredEmailAddress.T(true);
        preferredEmailAddress.setAddress(source.k());
        // Added through qg().c because the category is already set on the object; n instead passes
        // the category to qg().a.
        result.qg().c(preferredEmailAddress);

        return result;
    }

    /**
     * Builds a contact from the given property entries.
     */
    protected final Contact n(Iterable<ztf> source) {
        // An empty source returns this contact unchanged apart from construction, and no address
        // is marked default because defaultAddressId stays 0.
        Contact result = new Contact();
        // The three address slots start null. Each is created at most once, the first time any
        // field of its group appears, and is registered with qh() at that moment: current2 via c,
        // current via e, current3 via d. Every later field of that group is then set on the same
        // local object instead of creating a new address.
        PostalAddress current = null;
        PostalAddress current2 = null;
        PostalAddress current3 = null;
        // Written only by case 311 and read after the loop. If several 311 entries appear, the
        // last one wins.
        int defaultAddressId = 0;
        for (ztf item : source) {
            // value is derived once per entry from item.c() before either key is examined, and
            // every case below uses that same string.
            String value = zacs.a(item.c());
            // Two-level dispatch: cbQ maps zar.e of item.b() to the outer case and zar.e of
            // item.a() to the inner case. Entries whose keys match no listed case fall through
            // both switches and are dropped without an error.
            switch (cbQ.a(zar.e(item.b()))) {
            case 241:
                switch (cbQ.a(zar.e(item.a()))) {
                case 244:
                    // The only handled inner case of group 241 that stores anything; value is
                    // handed to pM().c.
                    result.pM().c(value);
                    break;
                case 245:
                    if (!zbno.a(new byte[]{}).equals(zar.e(item.c())) && !zbno.a(new byte[]{}).equals(zar.e(item.c()))) {
                        throw new InvalidOperationException(zbno.a(new byte[]{}));
                    }
                    break;
                }
                break;
            case 242:
                switch (cbQ.a(zar.e(item.a()))) {
                case 246:
                    result.setNotes(value);
                    break;
                }
                break;
            case 243: {
                // dt is created fresh for every entry of group 243, so a date parsed from one
                // entry is never carried into another.
                DateTime dt = new DateTime();
                switch (cbQ.a(zar.e(item.a()))) {
                case 254:
                    result.setDisplayName(value);
                    break;
                case 258:
                    // zh.d converts the text to an int before bW receives it; the other simple
                    // cases pass the string through unchanged.
                    result.bW(zh.d(value));
                    break;
                case 273:
                    result.dx(value);
                    break;
                case 275:
                    result.dB(value);
                    break;
                case 252:
                    result.dH(value);
                    break;
                case 263:
                    result.setLanguage(value);
                    break;
                case 264:
                    result.setLocation(value);
                    break;
                case 268:
                    result.dC(value);
                    break;
                case 262:
                    result.setInitials(value);
                    break;
                case 269:
                    result.setCompanyName(value);
                    break;
                case 259:
                    result.dy(value);
                    break;
                case 266:
                    result.dA(value);
                    break;
                case 256:
                    result.dF(value);
                    break;
                case 250:
                    result.dG(value);
                    break;
                case 272:
                    result.dD(value);
                    break;
                case 255:
                    result.dJ(value);
                    break;
                case 260:
                    result.dK(value);
                    break;
                case 261:
                    result.dL(value);
                    break;
                case 271:
                    result.setPrefix(value);
                    break;
                case 267:
                    result.setSuffix(value);
                    break;
                case 280: {
                    // Cases 280 to 287 all fill current2. Whichever of them arrives first creates
                    // it and adds it with qh().c; the order of these entries does not change which
                    // object is used.
                    if (current2 == null) {
                        result.qh().c(current2 = new PostalAddress());
                    }
                    current2.setAddress(value);
                    break;
                }
                case 283: {
                    if (current2 == null) {
                        result.qh().c(current2 = new PostalAddress());
                    }
                    current2.setCity(value);
                    break;
                }
                case 281: {
                    if (current2 == null) {
                        result.qh().c(current2 = new PostalAddress());
                    }
                    current2.eI(value);
                    break;
                }
                case 284: {
                    if (current2 == null) {
                        result.qh().c(current2 = new PostalAddress());
                    }
                    current2.eH(value);
                    break;
                }
                case 286: {
                    if (current2 == null) {
                        result.qh().c(current2 = new PostalAddress());
                    }
                    current2.eG(value);
                    break;
                }
                case 287: {
                    if (current2 == null) {
                        result.qh().c(current2 = new PostalAddress());
                    }
                    current2.eF(value);
                    break;
                }
                case 285: {
                    if (current2 == null) {
                        result.qh().c(current2 = new PostalAddress());
                    }
                    current2.eJ(value);
                    break;
                }
                case 282: {
                    if (current2 == null) {
                        result.qh().c(current2 = new PostalAddress());
                    }
                    current2.setCountry(value);
                    break;
                }
                case 288: {
                    // Cases 288 to 294 fill current, which is created on first use and added with
                    // qh().e.
                    if (current == null) {
                        result.qh().e(current = new PostalAddress());
                    }
                    current.setCity(value);
                    break;
                }
                case 290: {
                    if (current == null) {
                        result.qh().e(current = new PostalAddress());
                    }
                    current.setAddress(value);
                    break;
                }
                case 294: {
                    if (current == null) {
                        result.qh().e(current = new PostalAddress());
                    }
                    current.eF(value);
                    break;
                }
                case 291: {
                    if (current == null) {
                        result.qh().e(current = new PostalAddress());
                    }
                    current.eH(value);
                    break;
                }
                case 293: {
                    if (current == null) {
                        result.qh().e(current = new PostalAddress());
                    }
                    current.eG(value);
                    break;
                }
                case 292: {
                    if (current == null) {
                        result.qh().e(current = new PostalAddress());
                    }
                    current.eJ(value);
                    break;
                }
                case 289: {
                    if (current == null) {
                        result.qh().e(current = new PostalAddress());
                    }
                    current.setCountry(value);
                    break;
                }
                case 298: {
                    // Cases 295 to 302 fill current3, which is created on first use and added with
                    // qh().d.
                    if (current3 == null) {
                        result.qh().d(current3 = new PostalAddress());
                    }
                    current3.setAddress(value);
                    break;
                }
                case 302: {
                    if (current3 == null) {
                        result.qh().d(current3 = new PostalAddress());
                    }
                    current3.eF(value);
                    break;
                }
                case 296: {
                    if (current3 == null) {
                        result.qh().d(current3 = new PostalAddress());
                    }
                    current3.setCity(value);
                    break;
                }
                case 299: {
                    if (current3 == null) {
                        result.qh().d(current3 = new PostalAddress());
                    }
                    current3.eH(value);
                    break;
                }
                case 301: {
                    if (current3 == null) {
                        result.qh().d(current3 = new PostalAddress());
                    }
                    current3.eG(value);
                    break;
                }
                case 300: {
                    if (current3 == null) {
                        result.qh().d(current3 = new PostalAddress());
                    }
                    current3.eJ(value);
                    break;
                }
                case 295: {
                    if (current3 == null) {
                        result.qh().d(current3 = new PostalAddress());
                    }
                    current3.eI(value);
                    break;
                }
                case 297: {
                    if (current3 == null) {
                        result.qh().d(current3 = new PostalAddress());
                    }
                    current3.setCountry(value);
                    break;
                }
                case 248: {
                    // MailAddressCollection.a parses value. If it yields no address, continue
                    // jumps to the next entry, so an empty or unparseable value adds nothing. When
                    // several addresses are parsed, only the first is kept.
                    MailAddressCollection mailAddresses2 = new MailAddressCollection();
                    mailAddresses2.a(value);
                    if (mailAddresses2.size() == 0) {
                        continue;
                    }
                    MailAddress mailAddress = (MailAddress) mailAddresses2.get_Item(0);
                    EmailAddress emailAddress = new EmailAddress(mailAddress.getAddress(), mailAddress.getDisplayName());
                    // The sixth character of item.a() picks the category: '1' gives qD, '2' gives
                    // qE and '3' gives qF. Any other character adds nothing. A key shorter than
                    // six characters makes charAt throw StringIndexOutOfBoundsException, which
                    // aborts the whole build.
                    switch (item.a().charAt(5)) {
                    case '1':
                        result.qg().a(EmailAddressCategory.qD(), emailAddress);
                        break;
                    case '3':
                        result.qg().a(EmailAddressCategory.qF(), emailAddress);
                        break;
                    case '2':
                        result.qg().a(EmailAddressCategory.qE(), emailAddress);
                        break;
                    }
                    break;
                }
                case 247: {
                    // Handled exactly like case 248; only the key that reaches this case differs.
                    MailAddressCollection mailAddresses2 = new MailAddressCollection();
                    mailAddresses2.a(value);
                    if (mailAddresses2.size() == 0) {
                        continue;
                    }
                    MailAddress mailAddress = (MailAddress) mailAddresses2.get_Item(0);
                    EmailAddress emailAddress = new EmailAddress(mailAddress.getAddress(), mailAddress.getDisplayName());
                    switch (item.a().charAt(5)) {
                    case '1':
                        result.qg().a(EmailAddressCategory.qD(), emailAddress);
                        break;
                    case '3':
                        result.qg().a(EmailAddressCategory.qF(), emailAddress);
                        break;
                    case '2':
                        result.qg().a(EmailAddressCategory.qE(), emailAddress);
                        break;
                    }
                    break;
                }
                case 249: {
                    // Handled exactly like case 248 as well.
                    MailAddressCollection mailAddresses2 = new MailAddressCollection();
                    mailAddresses2.a(value);
                    if (mailAddresses2.size() == 0) {
                        continue;
                    }
                    MailAddress mailAddress = (MailAddress) mailAddresses2.get_Item(0);
                    EmailAddress emailAddress = new EmailAddress(mailAddress.getAddress(), mailAddress.getDisplayName());
                    switch (item.a().charAt(5)) {
                    case '1':
                        result.qg().a(EmailAddressCategory.qD(), emailAddress);
                        break;
                    case '3':
                        result.qg().a(EmailAddressCategory.qF(), emailAddress);
                        break;
                    case '2':
                        result.qg().a(EmailAddressCategory.qE(), emailAddress);
                        break;
                    }
                    break;
                }
                case 257: {
                    // Cases 257, 270, 265 and 253 write to qj(); the next group writes to qi(),
                    // and cases 274, 230, 235 and 276 write to qo(). Each passes value on
                    // unchanged.
                    result.qj().fH(value);
                    break;
                }
                case 270: {
                    result.qj().fG(value);
                    break;
                }
                case 265: {
                    result.qj().setProfile(value);
                    break;
                }
                case 253: {
                    result.qj().eB(value);
                    break;
                }
                case 303: {
                    result.qi().setCustom(value);
                    break;
                }
                case 345: {
                    result.qi().fu(value);
                    break;
                }
                case 344: {
                    result.qi().du(value);
                    break;
                }
                case 274: {
                    result.qo().du(value);
                    break;
                }
                case 277: {
                    result.dE(value);
                    break;
                }
                case 230: {
                    result.qo().setManager(value);
                    break;
                }
                case 235: {
                    result.qo().dv(value);
                    break;
                }
                case 316: {
                    result.dI(value);
                    // The value is stored twice: through dI and as the bnl item in qp().
                    result.qp().addItem(KnownPropertyList.bnl, value);
                    break;
                }
                case 276: {
                    result.qo().dt(value);
                    break;
                }
                case 334: {
                    // Unlike the plain qi() setters, each phone case builds a new PhoneNumber and
                    // adds it, so repeated entries add repeated numbers. This case uses category
                    // yq with T(false).
                    PhoneNumber phoneNumber7 = new PhoneNumber();
                    phoneNumber7.fs(value);
                    phoneNumber7.a(PhoneNumberCategory.yq());
                    phoneNumber7.T(false);
                    result.qi().c(phoneNumber7);
                    break;
                }
                case 347: {
                    result.qi().fA(value);
                    break;
                }
                case 332: {
                    result.qi().fE(value);
                    break;
                }
                case 333: {
                    result.qi().ft(value);
                    break;
                }
                case 331: {
                    result.qi().fD(value);
                    break;
                }
                case 330: {
                    result.qi().fB(value);
                    break;
                }
                case 335: {
                    result.qi().fz(value);
                    break;
                }
                case 336: {
                    result.qi().fv(value);
                    break;
                }
                case 338: {
                    // Cases 338 and 337 both use category yu. Only 338 calls T(true); 337 leaves T
                    // as the new PhoneNumber has it.
                    PhoneNumber phoneNumber6 = new PhoneNumber();
                    phoneNumber6.fs(value);
                    phoneNumber6.a(PhoneNumberCategory.yu());
                    phoneNumber6.T(true);
                    result.qi().c(phoneNumber6);
                    break;
                }
                case 337: {
                    PhoneNumber phoneNumber5 = new PhoneNumber();
                    phoneNumber5.fs(value);
                    phoneNumber5.a(PhoneNumberCategory.yu());
                    result.qi().c(phoneNumber5);
                    break;
                }
                case 339: {
                    result.qi().setCompany(value);
                    break;
                }
                case 340: {
                    result.qi().fw(value);
                    break;
                }
                case 341: {
                    result.qi().fy(value);
                    break;
                }
                case 342: {
                    PhoneNumber phoneNumber4 = new PhoneNumber();
                    // Category yC; T is not set here, unlike in cases 334 and 338.
                    phoneNumber4.a(PhoneNumberCategory.yC());
                    phoneNumber4.fs(value);
                    result.qi().c(phoneNumber4);
                    break;
                }
                case 343: {
                    result.qi().fx(value);
                    break;
                }
                case 346: {
                    PhoneNumber phoneNumber4 = new PhoneNumber();
                    // Category ys; like case 342, this adds a separate number for each entry.
                    phoneNumber4.a(PhoneNumberCategory.ys());
                    phoneNumber4.fs(value);
                    result.qi().c(phoneNumber4);
                    break;
                }
                case 348: {
                    result.qi().fC(value);
                    break;
                }
                case 279: {
                    {
                        // DateTime.a fills out_dt[0] when it returns true. On success, Sk().Q is
                        // called on the parsed value with dt, and it is dt rather than out_dt[0]
                        // that is passed to qk().e. On failure qk().e receives null, so this entry
                        // still calls the setter.
                        DateTime[] out_dt = new DateTime[]{dt};
                        if (DateTime.a(value, out_dt)) {
                            out_dt[0].Sk().Q(dt);
                            result.qk().e(dt);
                        } else {
                            result.qk().e((DateTime) null);
                        }
                    }
                    break;
                }
                case 278: {
                    {
                        // Same steps as case 279, but the outcome goes to qk().f.
                        DateTime[] out_dt = new DateTime[]{dt};
                        if (DateTime.a(value, out_dt)) {
                            out_dt[0].Sk().Q(dt);
                            result.qk().f(dt);
                        } else {
                            result.qk().f((DateTime) null);
                        }
                    }
                    break;
                }
                case 310: {
                    // From here through case 309, each case adds value unchanged to qp() under its
                    // own fixed KnownPropertyList key. Cases 311, 317 and 318 are the exceptions
                    // and convert the value first.
                    result.qp().addItem(KnownPropertyList.brm, value);
                    break;
                }
                case 307: {
                    result.qp().addItem(KnownPropertyList.boc, value);
                    break;
                }
                case 312: {
                    result.qp().addItem(KnownPropertyList.bnn, value);
                    break;
                }
                case 305: {
                    result.qp().addItem(KnownPropertyList.bjY, value);
                    break;
                }
                case 308: {
                    result.qp().addItem(KnownPropertyList.bod, value);
                    break;
                }
                case 315: {
                    result.qp().addItem(KnownPropertyList.bmH, value);
                    break;
                }
                case 304: {
                    result.qp().addItem(KnownPropertyList.bmq, value);
                    break;
                }
                case 314: {
                    result.qp().addItem(KnownPropertyList.aYu, value);
                    break;
                }
                case 306: {
                    result.qp().addItem(KnownPropertyList.bob, value);
                    break;
                }
                case 311: {
                    // zh.d parses the id, and zb.a wraps it before it goes into qp(). The int is
                    // also kept so that, after the loop, it can decide which postal address
                    // becomes default.
                    defaultAddressId = zh.d(value);
                    result.qp().addItem(KnownPropertyList.bbz, zb.a(defaultAddressId));
                    break;
                }
                case 313: {
                    result.qp().addItem(KnownPropertyList.bjL, value);
                    break;
                }
                case 326:
                    result.qp().addItem(KnownPropertyList.brH, value);
                    break;
                case 309:
                    result.qp().addItem(KnownPropertyList.bri, value);
                    break;
                case 318: {
                    {
                        // zaa.a parses value into out_l[0]. If parsing fails, nothing is added for
                        // this entry, and the loop moves on.
                        long[] out_l = new long[]{0};
                        if (zaa.a(value, out_l)) {
                            long l = out_l[0];
                            result.qp().addItem(KnownPropertyList.beX, zb.a(l));
                        }
                    }
                    break;
                }
                case 317: {
                    {
                        // Parsed and stored the same way as case 318, under the same beX key.
                        long[] out_l = new long[]{0};
                        if (zaa.a(value, out_l)) {
                            long l = out_l[0];
                            result.qp().addItem(KnownPropertyList.beX, zb.a(l));
                        }
                    }
                    break;
                }
                case 251: {
                    {
                        int[] out_i = new int[]{0};
                        // zz.a parses value into out_i[0], and tryparse is true when that parse
                        // fails. The switch below still runs on whatever out_i[0] holds.
                        boolean tryparse = !zz.a(value, out_i);
                        // Map the parsed index to its property value; anything else is 0xFFFFFFFF
                        long sensitivity = 0x0FFFFFFFFL;
                        // If zz.a yields 3, sensitivity becomes 0x03A16. A parsed number outside 1
                        // to 5, such as 7, keeps the starting 0xFFFFFFFF.
                        switch (out_i[0]) {
                        case 1:
                            sensitivity = 0x08017;
                            break;
                        case 2:
                            sensitivity = 0x08037;
                            break;
                        case 3:
                            sensitivity = 0x03A16;
                            break;
                        case 4:
                            sensitivity = 0x08019;
                            break;
                        case 5:
                            sensitivity = 0x08018;
                            break;
                        }
                        // After a failed parse, continue skips result.D entirely, so no
                        // sensitivity is applied from this entry. Only a successful parse reaches
                        // D.
                        if (tryparse) {
                            continue;
                        }
                        result.D(sensitivity);
                    }
                    break;
                }
                }
                // Ends group 243. The continue statements above bypass this break and go straight
                // to the next entry.
                break;
            }
            }
        }
        // Mark the address chosen by the parsed default address id
        PostalAddress defaultAddress = null;
        // Ids 1, 2 and 3 select yS, yQ and yR respectively. Id 0, meaning no 311 entry, or any
        // other id marks nothing. For example, a 311 entry whose value zh.d reads as 2 picks
        // qh().yQ().
        switch (defaultAddressId) {
        case 1:
            defaultAddress = result.qh().yS();
            break;
        case 3:
            defaultAddress = result.qh().yR();
            break;
        case 2:
            defaultAddress = result.qh().yQ();
            break;
        }
        // When the selected getter returns null, no address is flagged. Otherwise ab(true) is
        // applied to that single address.
        if (defaultAddress != null) {
            defaultAddress.ab(true);
        }
        return result;
    }

    /**
     * Static lookup shared by every call to n. It turns the two key strings of each entry into the
     * case numbers used by both switch levels.
     */
    private static final ze cbQ;
}
