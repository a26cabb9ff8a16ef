/*
 * Wraps one message read from a MAPI record list. The constructor turns each readable entry into a
 * property in a keyed collection, and the getters pull text out of that collection by property
 * tag. matches tests an XML filter tree against the message: group nodes recurse through
 * matchesAll and matchesAny back into matches, and leaf nodes go to matchesTextFilter. That method
 * uses the type string's position in filterTypes to pick one field check. The constructor does not
 * set the recipients, sender name or sender email, so they must be supplied before matching if
 * they are to count.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.lib.email.core.internal.text.Encoding2;
import com.belvovio.editor.internal.lib.email.core.internal.xml.FilterNode;
import com.belvovio.editor.internal.lib.email.core.internal.util.ArrayCopier;
import com.belvovio.editor.internal.lib.email.core.internal.util.BooleanFormatter;
import com.belvovio.editor.internal.lib.email.core.internal.util.LongFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.lib.email.core.internal.collections.ClassIdTable;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.util.Iterator;

public final class MessageInfo {
    /**
     * Derived in the constructor from the key built from the record list id and from the store id
     * bytes passed in; nothing else in this class reads it.
     */
    private byte[] sessionKey;
    private MapiKey storeId;
    private MapiKey folderId;
    /**
     * Filled by the constructor; getProperties hands out this same instance, so changes made
     * through it affect every getter and filter check.
     */
    private final MapiPropertyCollection properties = new MapiPropertyCollection();
    private String senderName;
    /**
     * Never assigned in this class; while it is null or empty, every recipient filter type
     * (positions 5 to 7) is false.
     */
    MapiRecipientCollection recipients;
    /**
     * Never assigned in this class; only the filter type at position 8 reads it, and it is passed
     * to FilterMatcher.matchesText even when null.
     */
    String senderEmail;
    /**
     * Zero makes getBody read the text body tags; any other value makes it read the binary
     * property and strip a 24-byte prefix.
     */
    private int bodyFormat;


    public MessageInfo() {

    }

    /**
     *
     * @param entries The entries.
     * @param folderId The folder id.
     * @param storeId The store id.
     * @param bodyFormat The message body format.
     */
    MessageInfo(
            MapiRecordList entries,
            MapiKey folderId,
            byte[] storeId,
            int bodyFormat) {
        // Checked first because the next steps call entries.getId and iterate over entries.
        Guard.notNull(entries, StringLookup.decode(new byte[]{}));
        this.folderId = folderId;
        // The storeId field comes from the record list id, not from the storeId parameter; it must
        // be set before deriveKey, which reads this.storeId together with the parameter bytes.
        this.storeId = new com.belvovio.editor.internal.c.a.e.MapiKey(entries.getId());
        this.sessionKey = MapiDecoder.deriveKey(this.storeId, storeId);
        this.bodyFormat = bodyFormat;

        for (MapiRecordEntry obj : entries) {
            // Entries with no value are dropped without conversion, so the collection holds no key
            // for them and the getters fall back as if the tag were absent.
            if (obj.getValue() == null) {
                continue;
            }
            // A RuntimeException from conversion or normalization drops only that entry and the
            // loop goes on, so one bad entry does not fail the whole message.
            try {
                MapiProperty fprop = obj.toProperty();
                normalizeProperty(fprop);
                properties.add(obj.getKey(), fprop);
            }
            catch(RuntimeException exc) {
                // entries that cannot be read are skipped
            }
        }
    }
    /**
     * Replaces the value of the two tags that getSubject reads with MapiDecoder.decodeText of
     * their data. Mode 0 is used for the tag that getSubject decodes as Unicode and mode 1 for the
     * one it decodes as ANSI; all other tags are left as converted.
     */
    private void normalizeProperty(MapiProperty fprop) {
        if (fprop.getTag() == 3604511L) {
            fprop.setValue(MapiDecoder.decodeText(fprop.getData(), 0));
        }
        else if (fprop.getTag() == 3604510L) {
            fprop.setValue(MapiDecoder.decodeText(fprop.getData(), 1));
        }
    }

    /**
     * Gets the sender address.
     
     The sender address.
     */
    public final String getSenderAddress() {
        // Each text getter here uses the same order: the odd tag is decoded as Unicode and wins
        // when present, the even tag one lower is decoded as ANSI as a fallback, and
        // StringUtil.EMPTY is returned when neither exists.
        return (getProperties().containsKey(1703967)) ? Encoding2.getUnicode().getString(getProperties().get(1703967L).getData())
                : (getProperties().containsKey(1703966)) ? Encoding2.getAnsi().getString(getProperties().get(1703966L).getData())
                : StringUtil.EMPTY;
    }

    /**
     * Gets the subject.
     
     The subject.
     */
    public final String getSubject() {
        return (getProperties().containsKey(3604511)) ? Encoding2.getUnicode().getString(getProperties().get(3604511L).getData())
                : (getProperties().containsKey(3604510)) ? Encoding2.getAnsi().getString(getProperties().get(3604510L).getData())
                : StringUtil.EMPTY;
    }

    /**
     * Gets the body.
     
     The body.
     */
    public final String getBody() {
        // Format 0 follows the Unicode-then-ANSI order of the other text getters, but the binary
        // branch returns null instead of StringUtil.EMPTY when nothing is usable, so filter checks
        // on the body can receive null.
        if (bodyFormat == 0) {
            return (getProperties().containsKey(4325407)) ? Encoding2.getUnicode().getString(getProperties().get(4325407L).getData())
                    : (getProperties().containsKey(4325406)) ? Encoding2.getAnsi().getString(getProperties().get(4325406L).getData())
                    : StringUtil.EMPTY;
        }
        else {
            if (!getProperties().containsKey(4260098L)) {
                return null;
            }

            byte[] data = getProperties().get(4260098L).getData();
            // An array of 24 bytes or fewer has nothing after the prefix, so null is returned.
            if (data == null || data.length == 0 || data.length <= 24) {
                return null;
            }

            // Example: a 64-byte array gives a 40-byte copy taken from offset 24. That copy is
            // decoded as Unicode and split on char 0, and only the part before the first zero
            // character is returned.
            byte[] trimmed = new byte[data.length - 24];
            ArrayCopier.copy(Array.wrap(data), 24, Array.wrap(trimmed), 0, trimmed.length);
            return StringUtil.split(Encoding2.getUnicode().getString(trimmed), (char)0)[0];
        }
    }

    /**
     * Gets the cc.
     
     The cc.
     */
    public final String getDisplayCc() {
        return (getProperties().containsKey(235077663)) ? Encoding2.getUnicode().getString(getProperties().get(235077663L).getData())
                : (getProperties().containsKey(235077662)) ? Encoding2.getAnsi().getString(getProperties().get(235077662L).getData())
                : StringUtil.EMPTY;
    }

    /**
     * Gets the BCC.
     
     The BCC.
     */
    public final String getDisplayBcc() {
        return (getProperties().containsKey(235143199)) ? Encoding2.getUnicode().getString(getProperties().get(235143199L).getData())
                : (getProperties().containsKey(235143198)) ? Encoding2.getAnsi().getString(getProperties().get(235143198L).getData())
                : StringUtil.EMPTY;
    }

    /**
     * Gets the properties.
     
     The properties.
     */
    public final MapiPropertyCollection getProperties() {
        return properties;
    }


    final MapiKey getStoreId() {
        return storeId;
    }

    /**
     * Gets sender name.
     
     returns sender's name.
     */
    final String getSenderName() {
        // Maps an unset name to "" so the filter checks never pass null for the sender name.
        String result = this.senderName;
        return result != null ? result : "";
    }

    /**
     * Sets sender name.
     
     param name sender's name.
     */
    final void setSenderName(String name) {
        this.senderName = name;
    }

    /**
     * Matches the specified node.
     * @param node The node.
     @return True if current message matches the specified node.
     */
    final boolean matches(FilterNode node) {
        // A node with no attributes can be neither a group nor a leaf, so it never matches.
        if (node == null || node.getAttributes() == null) {
            return false;
        }

        // The group attribute is checked before the type attribute, so a node carrying both is
        // treated as a group and its type is ignored.
        if (node.getAttributes().getNamedItem(FilterField.GROUP) != null) {
            String type = node.getAttributes().getNamedItem(FilterField.GROUP).getValue();
            // Only positions 0 and 1 of filterTypes are group kinds; a group name at any other
            // position leaves the switch and the node does not match.
            switch (MessageInfo.filterTypes.indexOf(type)) {
				case 0:
					return matchesAll(node);
				case 1:
					return matchesAny(node);
				default:
					break;
            }
        }
        else if (node.getAttributes().getNamedItem(FilterField.TYPE) != null) {
            return matchesTextFilter(node);
        }

        return false;
    }
    /**
     * Stops at the first child that matches; a group with no children gives false.
     */
    private boolean matchesAny(FilterNode node) {
        Iterator iterator = node.getChildNodes().iterator();
        while (iterator.hasNext()) {
            if (matches((FilterNode) iterator.next())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Stops at the first child that fails; a group with no children gives true, so an empty
     * all-group matches every message.
     */
    private boolean matchesAll(FilterNode node) {
        Iterator iterator = node.getChildNodes().iterator();
        while (iterator.hasNext()) {
            if (!matches((FilterNode) iterator.next())) {
                return false;
            }
        }

        return true;
    }

    private boolean matchesTextFilter(FilterNode node) {
        if (node.getAttributes() == null) {
            return false;
        }

        String type = FilterMatcher.getAttribute(node, FilterField.TYPE);
        String value = FilterMatcher.getAttribute(node, FilterField.VALUE);
        String oper = FilterMatcher.getAttribute(node, FilterField.OPERATOR);
        // Comparison is case-insensitive unless the match-case attribute is present and parses as
        // true.
        boolean matchCase = (node.getAttributes().getNamedItem(FilterField.MATCH_CASE) != null) ? BooleanFormatter.parse(node.getAttributes().getNamedItem(FilterField.MATCH_CASE).getValue()) : false;

        // A missing or empty type or value means the leaf cannot match; the operator may still be
        // null and is passed on as it is.
        if (StringUtil.isNullOrEmpty(type) || StringUtil.isNullOrEmpty(value)) {
            return false;
        }

        // The type string's position in filterTypes picks the check. Positions 0 and 1 are group
        // kinds, so naming one of them as a leaf type reaches the default and throws.
        switch (MessageInfo.filterTypes.indexOf(type)) {
            case 2:
                // The fields are tried in the order subject, sender name, body, BCC, CC, and the
                // first hit short-circuits the rest.
                return (
                        FilterMatcher.matchesText(getSubject(), value, oper, matchCase) ||
                                FilterMatcher.matchesText(getSenderName(), value, oper, matchCase) ||
                                FilterMatcher.matchesText(getBody(), value, oper, matchCase) ||
                                FilterMatcher.matchesText(getDisplayBcc(), value, oper, matchCase) ||
                                FilterMatcher.matchesText(getDisplayCc(), value, oper, matchCase));

            case 3:

                return FilterMatcher.matchesText(getSubject(), value, oper, matchCase);

            case 4:

                return FilterMatcher.matchesText(getSenderName(), value, oper, matchCase);

            case 5:
            case 6:
            case 7:

                // Recipient checks ignore the match-case attribute, because matchesRecipients
                // always passes true.
                return matchesRecipients(type, value, oper);

            case 8:

                return (FilterMatcher.matchesText(getBody(), value, oper, matchCase) || FilterMatcher.matchesText(senderEmail, value, oper, matchCase));

            case 9:

                return (FilterMatcher.matchesText(getSenderAddress(), value, oper, matchCase));

            case 10:

                return matchesTextProperty(value, oper, matchCase);

            case 11:

                return matchesSize(value, oper);

            case 12:

                return matchesPriority(value, oper);

            case 13:

                return matchesDate(value, oper);

            case 14:

                String msgClass = PropertyTextReader.getText(getProperties());
                // A null message class never matches, and this check always passes false for match
                // case, whatever the attribute says.
                return (!(msgClass == null) && FilterMatcher.matchesText(msgClass, value, oper, false));

            case 15:

                // Cases 15 to 24 each test a single bit of the flags property: 1, 0x10, 8, 2, then
                // 0x20 doubling up to 0x400.
                return matchesFlags(1, value, oper);

            case 16:

                return matchesFlags(0x10, value, oper);

            case 17:

                return matchesFlags(8, value, oper);

            case 18:

                return matchesFlags(2, value, oper);

            case 19:

                return matchesFlags(0x20, value, oper);

            case 20:

                return matchesFlags(0x40, value, oper);

            case 21:

                return matchesFlags(0x80, value, oper);

            case 22:

                return matchesFlags(0x100, value, oper);

            case 23:

                return matchesFlags(0x200, value, oper);

            case 24:

                return matchesFlags(0x400, value, oper);

            // Every position not handled above throws NotSupportedException with the type in its
            // message instead of returning false.
            default:
				throw new NotSupportedException(StringUtil.format(StringLookup.decode(new byte[]{}), new Object[]{
					type
				}));
        }
    }
    /**
     * Joins the display name and email address, each followed by a space, of every recipient whose
     * type (1, 2 or 3) is selected by the filter type string. The filter is then matched against
     * that one text, and a null or empty recipient list means no match.
     */
    private boolean matchesRecipients(String type, String value, String oper) {
        if (recipients == null || recipients.size() == 0) {
            return false;
        }
        else {
            String output = StringUtil.EMPTY;
            for (MapiRecipient rec : recipients) {
                if ("".equals(type) && rec.getRecipientType() == 1) {
                    output = StringUtil.concat(output, rec.getDisplayName() + " " + rec.getEmailAddress() + " ");
                }

                if ("".equals(type) && rec.getRecipientType() == 2) {
                    output = StringUtil.concat(output, rec.getDisplayName() + " " + rec.getEmailAddress() + " ");
                }

                if (StringLookup.decode(new byte[]{}).equals(type) && rec.getRecipientType() == 3) {
                    output = StringUtil.concat(output, rec.getDisplayName() + " " + rec.getEmailAddress() + " ");
                }
            }

            return FilterMatcher.matchesText(output, value, oper, true);
        }

    }
    /**
     * A message without the date-time property 3735616 never matches a date filter.
     */
    private boolean matchesDate(String value, String oper) {
        if (!properties.containsKey(3735616)) {
            return false;
        }

        DateTime razor = properties.get(3735616L).getDateTime().copy();
        // Parsing uses the invariant culture, so the result does not depend on the machine's
        // locale.
        DateTime filter = DateTime.parse(value, CultureInfo.getInvariantCulture()).copy();
        // A value longer than 12 characters is flagged 1, as carrying a time, and a shorter one is
        // flagged 0. For example, a 10-character value gives 0 and a 16-character value gives 1,
        // and the flag goes to FilterMatcher.matchesDate.
        int timeSupplied = value.length() > 12 ? 1 : 0;
        return FilterMatcher.matchesDate(razor.copy(), oper, filter.copy(), timeSupplied);
    }
    private boolean matchesSize(String value, String oper) {
        if (!properties.containsKey(235405315)) {
            return false;
        }

        long razor = properties.get(235405315L).getLong();
        // arr1 is the output slot for tryParse; it starts at 0 and keeps that value unless
        // tryParse writes a result.
        long[] arr1 = new long[]{0};
        LongFormatter.tryParse(value, arr1);
        long filter = arr1[0];
        // The stored size and the filter must both be positive, so a zero size or a filter left at
        // 0 never matches. For example, size 2048 with value "1024" reaches matchesNumber as 2048
        // and 1024.
        return (razor > 0 && filter > 0) ? FilterMatcher.matchesNumber(razor, oper, filter) : false;
    }
    private boolean matchesPriority(String value, String oper) {
        if (!properties.containsKey(1507331)) {
            return false;
        }

        int razor = properties.get(1507331L).getInt();
        long[] arr1 = new long[]{0};
        LongFormatter.tryParse(value, arr1);
        long filter = arr1[0];
        // Only values from 0 to 2 on both sides are compared. For example, stored 1 with filter
        // "2" reaches matchesNumber, while filter "3" or stored 5 returns false.
        return (razor >= 0 && razor <= 2 && filter >= 0 && filter <= 2) ? FilterMatcher.matchesNumber(razor, oper, filter) : false;
    }
    private boolean matchesTextProperty(String value, String oper, boolean matchCase) {
        String text;
        // 271908895 and 0x1035001f are the same tag, as are 271908894 and 0x1035001e; the odd tag
        // is preferred, as in the text getters.
        if (properties.containsKey(271908895)) {
            text = properties.get(0x1035001f).getString();
        }
        else if (properties.containsKey(271908894)) {
            text = properties.get(0x1035001e).getString();
        }
        else {
            return false;
        }

        // The stored text and the operator both pass through trimStart and trimEnd before
        // matching; the value is passed unchanged.
        return FilterMatcher.matchesText(StringUtil.trimEnd(StringUtil.trimStart(text, new char[]{}), new char[]{}), value, StringUtil.trimEnd(StringUtil.trimStart(oper, new char[]{}), new char[]{}), matchCase);
    }
    private boolean matchesFlags(long flag, String value, String oper) {
        if (properties.containsKey(235339779)) {
            // 235339779 and 0xe070003 are the same tag; a negative stored value counts as no
            // match.
            long guess = properties.get(0xe070003).getLong();
            if (guess >= 0) {
                return MapiDecoder.matchesFlag(guess, value, flag, oper);
            }
        }

        return false;
    }

    /**
     * The 25 entries' positions are the switch indices used by matches and matchesTextFilter: 0
     * and 1 are groups and 2 to 24 are leaf checks. Inserting, removing or reordering an entry
     * shifts the meaning of every later case.
     */
    private static final ClassIdTable filterTypes = new ClassIdTable(
            StringLookup.decode(new byte[]{}), "", StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}), StringLookup.decode(new byte[]{}), "", "",
            StringLookup.decode(new byte[]{}), StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}), StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}),
            StringLookup.decode(new byte[]{}));
}
