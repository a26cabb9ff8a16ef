/*
 * Turns a textual mail query held in source into an XML tree and writes it out through a
 * QueryWriter. applyTo hands source to parse, which walks the text one character at a time: an
 * optional header prefix becomes a root attribute, parentheses open and close group elements, and
 * '&' or '|' outside quotes add operator attributes to the current node. At each closing
 * parenthesis the buffered text goes to addValues, which breaks it into quoted tokens and stores
 * them as field, value, option and extra attributes. Equality compares source and name.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.internal.xml.ContactSet;
import com.belvovio.editor.internal.c.a.e.internal.xml.MessageNode;
import com.belvovio.editor.internal.c.a.e.internal.xml.QueryProperty;
import com.belvovio.editor.internal.c.a.e.internal.xml.QueryWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.core.api.mail.internal.runtime.TypeConverter;
import com.belvovio.editor.internal.core.api.mail.internal.runtime.HeaderMapping;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class MailQuery {
    private String source;
    private String name;

    private static final String headerName = StringDecoder.decode(new byte[]{});
    private static final String separatorKey = StringDecoder.decode(new byte[]{});
    private static final String defaultValue = StringDecoder.decode(new byte[]{});
    /**
     * keyMatcher maps a parameter key to its position among two keys; addValues uses positions 0
     * and 1 to pick which option attribute to write.
     */
    private static final HeaderMapping keyMatcher = new HeaderMapping(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));


    /**
     * Package-private, so instances are created only from within this package.
     */
    MailQuery() {
    }

    void applyTo(QueryWriter writer) {
        applyQuery(writer, source);
    }

    private void applyQuery(QueryWriter queryWriter, String s) {
        // A null writer is rejected before any parsing work is done.
        if (queryWriter == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        MessageNode temp = parse(s);
        if (temp != null) {
            // Only the root element's own attributes go through writeAttribute; everything else is
            // emitted in one piece as the raw XML returned by getXml.
            MessageNode gi = temp.getElement(Constants.ROOT_ELEMENT);
            for (QueryProperty prop : gi.getAttributes()) {
                queryWriter.writeAttribute(prop.getName(), prop.getValue());
            }
            queryWriter.writeRaw(gi.getXml());
        }
    }

    String getSource() {
        return source;
    }

    public final String getName() {
        return name;
    }

    /**
     * Null is never equal and the same reference always is; otherwise source and name must both
     * match by StringHelper.areEqual.
     */
    public final boolean sameAs(MailQuery other) {
        if (ObjectExtensions.referenceEquals(null, other))
            return false;
        if (ObjectExtensions.referenceEquals((this), other))
            return true;
        return (StringHelper.areEqual(getSource(), (other).getSource()))
                && (StringHelper.areEqual(getName(), (other).getName()));
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public String toString() {
        return source;
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectExtensions.referenceEquals(null, other))
            return false;
        if (ObjectExtensions.referenceEquals((this), other))
            return true;
        {
            // When safeCast gives null the result is false; otherwise the field comparison is
            // delegated to sameAs.
            MailQuery temp = TypeConverter.safeCast(other, MailQuery.class);
            return (temp != null) && (sameAs(temp));
        }
    }

    /**
     * Null or empty input succeeds with no entries. Each item is trimmed and must split into
     * exactly two parts, stored trimmed as key and value; the first item that does not yields
     * false, leaving any earlier pairs already in parameterList.
     */
    private static boolean parseParameters(String parameters, Dictionary<String, String> parameterList) {
        if (StringHelper.isNullOrEmpty(parameters))
            return true;
        String[] temp = StringHelper.split(parameters, new char[]{}, (short) 0x1);
        for (String s : temp) {
            String sTemp = StringHelper.trim(s);
            String[] split = StringHelper.split(sTemp, new char[]{}, (short) 0x1);
            if (split.length != 0x2) {
                return false;
            }
            parameterList.addItem(StringHelper.trim(split[0]), StringHelper.trim(split[1]));
        }
        return true;
    }

    private MessageNode parse(String value) {
        ContactSet doc = new ContactSet();
        doc.addDeclaration(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
        // contactsTag tracks the node currently being filled: it starts at the root, moves down on
        // '(' and back up on ')'.
        MessageNode contactsTag = doc.appendChild(doc.createElement(Constants.ROOT_ELEMENT));
        TextBuilder2 sb = new TextBuilder2(StringHelper.EMPTY);
        // Characters before this offset belong to the header prefix and are skipped
        int end = 0;
        String currValue = ((value != null) ? value : "");
        // When the text begins with headerName, the token after the first space becomes a root
        // attribute named headerName, and end skips the header, one space, that token and one more
        // character; a header of h characters followed by ' 1.0 ' gives end = h + 5.
        if (StringHelper.startsWith(currValue, headerName)) {
            String[] temp = StringHelper.splitByChar(currValue, ' ');
            String newValue = temp[1];
            QueryProperty version = doc.createAttribute(headerName);
            version.setValue(newValue);
            contactsTag.getAttributes().append(version);
            end = headerName.length() + newValue.length() + 0x2;
        }
        // index advances together with i, so current always equals i and the test only skips the
        // header region.
        int index = 0;
        boolean beginningQuote = false;
        int numberOfQuotes = 0;
        for (int i = 0; i < currValue.length(); i++) {
            char currentChar = currValue.charAt(i);
            int current = index++;
            if (current >= end) {
                switch (currentChar) {
                    // Outside quotes, '&' and '|' become an operator attribute on the current
                    // node, with AND_OPERATOR for '&' and an empty value for '|'; inside quotes
                    // they are kept as text.
                    case '&':
                    case '|':
                        if (!beginningQuote) {
                            if ((contactsTag != null) && (contactsTag.getAttributes() != null)) {
                                contactsTag.getAttributes().append(doc.createAttribute(Constants.OPERATOR_ATTRIBUTE)).setValue((currentChar == '&') ? Constants.AND_OPERATOR : "");
                            }
                        } else sb.append(currentChar);
                        break;
                    case '\'':
                        // numberOfQuotes counts quotes since the last closing quote so isQuoteEnd
                        // can tell a doubled quote from a closing one. An opening quote at the
                        // very last position does not toggle. The quote itself is always buffered,
                        // because this case falls into default.
                        numberOfQuotes++;
                        // Opening or closing quote toggles the quoted state
                        if (((beginningQuote == false) && (i + 1 < currValue.length()))
                                || ((beginningQuote == true) && isQuoteEnd(currValue, i, numberOfQuotes))) {
                            beginningQuote = !beginningQuote;
                            if (!beginningQuote) {
                                numberOfQuotes = 0;
                            }
                        }
                    // Don't break!
                    default:
                        sb.append(currentChar);
                        break;
                    // Outside quotes, '(' opens a new group element under the current node and
                    // makes it current.
                    case '(':
                        if (!beginningQuote) {
                            if (contactsTag != null) {
                                contactsTag = contactsTag.appendChild(doc.createElement(Constants.GROUP_ELEMENT));
                            }
                        } else sb.append(currentChar);
                        break;
                    // Outside quotes, ')' flushes the buffered text into the current group,
                    // returns to its parent and starts a fresh buffer.
                    case ')':
                        if (!beginningQuote) {
                            if (contactsTag != null) {
                                addValues(contactsTag, doc, StringHelper.trim(sb.toString()));
                                contactsTag = contactsTag.getParentNode();
                            }
                            sb = new TextBuilder2(StringHelper.EMPTY);
                        } else sb.append(currentChar);
                        break;
                }
            }
        }
        // The whole document is returned, not the root element; applyQuery looks the root up again
        // by name.
        return doc;
    }

    /**
     * Decides whether a quote seen while quoted closes the string: the last character always
     * closes, a quote followed by another quote never does, a quote not preceded by a quote does,
     * and one preceded by a quote closes only when the running count is even. For 'it''s', the
     * quotes at offsets 3 and 4 get counts 2 and 3 and stay open, and the final quote closes.
     */
    private boolean isQuoteEnd(String currValue, int i, int numberOfQuotes) {
        // Special corner cases
        if (i + 1 >= currValue.length())
            return true;
        if ((i + 1 < currValue.length()) && (currValue.charAt(i + 1) == '\''))
            return false;
        if (currValue.charAt(i - 1) != '\'')
            return true;
        if (((i - 1 >= 0) && (currValue.charAt(i - 1) == '\'') && (numberOfQuotes % 2 == 0)))
            return true;
        return false;
    }

    /**
     * Splits value at every quote boundary into trimmed, non-empty tokens, whether the text lies
     * inside or outside quotes; inside a quoted token, two quotes in a row yield one quote. For
     * 'Subject' 'a''b' the tokens are Subject and a'b.
     */
    private void addValues(MessageNode minNode, ContactSet doc, String value) {
        if (minNode == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        if (doc == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        if (StringHelper.isNullOrEmpty(value))
            return;
        List<String> retList = new List<String>();
        TextBuilder2 currString = new TextBuilder2();
        boolean inString = false;
        for (int i = 0; i < value.length(); i++) {
            char shouldBeNextChar = value.charAt(i);
            if (shouldBeNextChar == '\'') {
                if (((i + 1 < value.length())
                        && (value.charAt(i + 1) == '\'')) && (inString)) {
                    // charAt(i++) reads the first quote and steps past the second, so only one
                    // quote is appended.
                    shouldBeNextChar = value.charAt(i++);
                } else {
                    inString = !inString;
                    String tempStr = StringHelper.trim(currString.toString());
                    if (!StringHelper.isNullOrEmpty(tempStr))
                        retList.addItem(tempStr);
                    currString.setLength(0);
                    continue;
                }
            }
            currString.append(shouldBeNextChar);
        }
        String[] values = retList.toArray(new String[0]);
        if (minNode.getAttributes() == null)
            return;
        // Tokens are used by position: the first is the field, the second holds the value followed
        // by optional parameters, and the third, when the count is not two, is the extra value.
        minNode.getAttributes().append(doc.createAttribute(Constants.FIELD_ATTRIBUTE)).setValue(values[0]);
        QueryProperty valueAttribute = minNode.getAttributes().append(doc.createAttribute(Constants.VALUE_ATTRIBUTE));
        // Only the part before the first split point is the value; the remainder, if any, is
        // parsed as key/value parameters.
        String[] temp = StringHelper.split(StringHelper.trim(values[1]), new char[]{}, (short) 0x1);
        String temp2 = StringHelper.trim(temp[0]);
        valueAttribute.setValue(temp2);
        if (temp.length > 1) {
            Dictionary<String, String> params = new Dictionary<String, String>();
            temp2 = StringHelper.trim(temp[1]);
            parseParameters(temp2, params);
            {
                {
                    for (KeyValuePair<String, String> param : (Iterable<KeyValuePair<String, String>>) params) {
                        // Keys found at position 0 or 1 in keyMatcher become the first or second
                        // option attribute; any other key is dropped.
                        switch (keyMatcher.indexOf(param.getKey())) {
                            case 0:
                                minNode.getAttributes().append(doc.createAttribute(Constants.FIRST_OPTION_ATTRIBUTE)).setValue(param.getValue());
                                break;

                            case 1:
                                minNode.getAttributes().append(doc.createAttribute(Constants.SECOND_OPTION_ATTRIBUTE)).setValue(param.getValue());
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        }
        // With exactly two tokens the extra attribute is still written, with an empty value.
        minNode.getAttributes().append(doc.createAttribute(Constants.EXTRA_ATTRIBUTE)).setValue(((values.length != 0x2) ? values[2] : StringHelper.EMPTY));
    }
}
