/*
 * Turns a textual mail query into a filter tree and copies that tree's root parameters and content
 * onto a FilterTarget. applyTo passes the stored query text to applyText, which calls parse. parse
 * walks the text one character at a time, opening a GROUP node on '(' and closing it on ')'. On
 * each close, addClause splits the buffered clause at quote marks into name, condition, optional
 * key-value options and value parameters. Quote tracking in parse and isQuoteBoundary lets
 * operators and parentheses inside quoted text pass through as literal text.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.bundled.mail.core.internal.filter.FilterFactory;
import com.belvovio.editor.internal.bundled.mail.core.internal.filter.FilterNode;
import com.belvovio.editor.internal.bundled.mail.core.internal.filter.FilterParameter;
import com.belvovio.editor.internal.bundled.mail.core.internal.filter.FilterTarget;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.bundled.mail.core.internal.runtime.CastHelper;
import com.belvovio.editor.internal.bundled.mail.core.internal.runtime.ClassIdTable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Represents a mail query.
 */
public class MailQuery {
    /**
     * Raw query text: applyTo parses it, toString returns it, and isSameAs compares it.
     */
    private String queryText;
    private String filter;

    private static final String prefix = StringLookup.decode(new byte[]{});
    private static final String separator = StringLookup.decode(new byte[]{});
    private static final String sentinel = StringLookup.decode(new byte[]{});
    private static final ClassIdTable keyIndex = new ClassIdTable(StringLookup.decode(new byte[]{}), StringLookup.decode(new byte[]{}));

    MailQuery() {
    }

    /**
     * Parses the stored query text and pushes the result onto target.
     */
    void applyTo(FilterTarget target) {
        applyText(target, queryText);
    }

    private void applyText(FilterTarget target, String query) {
        if (target == null)
            throw new ArgumentNullException(StringLookup.decode(new byte[]{}));

        // Parse query
        FilterNode root = parse(query);

        // Apply to target
        if (root != null) {
            // Parameters and content are read from the ROOT child of the parsed result, not from
            // the returned node itself.
            FilterNode field = root.getChild(FilterField.ROOT);
            for (FilterParameter parameter : (Iterable<FilterParameter>) field.getParameters())
                target.setParameter(parameter.getName(), parameter.getValue());
            target.setContent(field.getContent());
        }
    }

    String getQueryText() {
        return queryText;
    }

    /***
     * Gets the filter.
     *
     * @return The filter.
     */
    public final String getFilter() {
        return filter;
    }

    /***
     * Determines whether the specified MailQuery instance is same as the current instance.
     *
     * @param other The mail query.
     * @return The True if same instance; otherwise, False.
     */
    public final boolean isSameAs(MailQuery other) {
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }

        // Field text is compared through StringUtil.areEqual, so two distinct instances holding
        // equal text count as the same.
        return StringUtil.areEqual(getQueryText(), other.getQueryText()) && StringUtil.areEqual(getFilter(), other.getFilter());
    }

    /***
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current Object.
     */
    @Override
    public int hashCode() {
        // Every instance returns the same hash, so any two instances that equals accepts also hash
        // alike, and hashed lookups rely entirely on equals.
        return 1;
    }

    /***
     * Returns a String that represents the current Object.
     *
     * @return A String that represents the current Object.
     */
    @Override
    public String toString() {
        return queryText;
    }

    /***
     * Determines whether the specified Object is equal to the current Object.
     *
     * @param obj
     *            The Object to compare with the current Object.
     * @return True if the specified Object is equal to the current Object; otherwise, False.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        // Null when obj is not a MailQuery.
        MailQuery p = CastHelper.safeCast(obj, MailQuery.class);
        // safeCast yields null for any object that is not a MailQuery, so such objects are never
        // equal.
        return (p != null) && isSameAs(p);
    }

    /**
     * Parses key-value entries into output. Null or empty input counts as success and adds
     * nothing.
     */
    private static boolean parseKeyValues(String keyvalues, Dictionary<String, String> output) {
        if (StringUtil.isNullOrEmpty(keyvalues))
            return true;

        for (String line : StringUtil.split(keyvalues, new char[]{}, (short) 1)) {
            String[] keyval = StringUtil.split(StringUtil.trim(line), new char[]{}, (short) 1);
            // An entry that does not split into exactly a key and a value stops parsing with
            // false, and pairs already added stay in output.
            if (keyval.length != 2)
                return false;
            output.addItem(StringUtil.trim(keyval[0]), StringUtil.trim(keyval[1]));
        }
        return true;
    }

    private FilterNode parse(String query) {
        FilterFactory factory = new FilterFactory();
        factory.declare(StringLookup.decode(new byte[]{}), StringLookup.decode(new byte[]{}), StringUtil.EMPTY);

        // root starts at the ROOT node, moves down into each new group and moves back to the
        // parent when the group closes.
        FilterNode root = factory.appendChild(factory.createNode(FilterField.ROOT));

        TextBuilder2 cb = new TextBuilder2(StringUtil.EMPTY);
        int nest = 0;
        // index rises with every character, so it always equals i. Comparing it with start skips
        // the prefix section.
        int index = -1;
        int start = 0;
        // Counts quote marks since the current quoted span opened, and isQuoteBoundary uses its
        // parity.
        int quoteIndex = 0;

        // A null query is treated as empty, so the loop does not run.
        if (query == null)
            query = "";
        String input = query;

        // A leading prefix is stored as a root parameter and skipped by the parser
        if (StringUtil.startsWith(input, prefix)) {
            String[] psv = StringUtil.splitOn(input, ' ');
            String templateID = psv[1];
            FilterParameter param = factory.createParameter(prefix);
            param.setValue(templateID);
            root.getParameters().append(param);
            // Skips the prefix, one character, the id and one more character. For example, a
            // prefix of length 3 and id "42" give start = 3 + 2 + 2 = 7.
            start = prefix.length() + templateID.length() + 2;
        }

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            ++index;

            if (index < start)
                continue;

            switch (c) {
                case '&':
                case '|':
                    // Only outside quoted text do '&' and '|' become OPERATOR parameters on the
                    // current node. Inside quotes they stay in the buffer.
                    if (nest == 0) {
                        if (root != null && root.getParameters() != null)
                            root.getParameters().append(factory.createParameter(FilterField.OPERATOR)).setValue(c == '&' ? FilterField.AND : "");
                    } else {
                        cb.append(c);
                    }
                    break;

                case '(':
                    // Outside quotes, '(' makes a new GROUP child the current node. Text buffered
                    // so far is kept.
                    if (nest == 0) {
                        if (root != null)
                            root = root.appendChild(factory.createNode(FilterField.GROUP));
                    } else {
                        cb.append(c);
                    }
                    break;

                case ')':
                    if (nest == 0) {
                        if (root != null) {
                            // Outside quotes, ')' turns the buffered text into a clause on the
                            // current group, returns to the parent, and then clears the buffer.
                            addClause(root, factory, StringUtil.trim(cb.toString()));
                            root = root.getParent();
                        }
                        cb = new TextBuilder2(StringUtil.EMPTY);
                    } else {
                        cb.append(c);
                    }
                    break;

                case '\'':
                    quoteIndex++;

                    // Trace for 'it''s': the first quote opens the span because more text follows.
                    // The quote at index 3 precedes another quote and does not close it. The quote
                    // at index 4 has a quote before it with an odd count of 3 and does not close
                    // it. The last quote closes it, and the count is reset.
                    if ((nest == 0 && i + 1 < input.length()) || (nest != 0 && isQuoteBoundary(input, i, quoteIndex))) {
                        nest = 1 - nest;
                        if (nest == 0)
                            quoteIndex = 0;
                    }
                    // The quote itself stays in the buffer, because addClause splits clauses at
                    // quote marks.
                    cb.append(c);
                    break;

                default:
                    cb.append(c);
                    break;
            }
        }
        return factory;
    }

    /**
     * Decides whether a quote inside a quoted span closes it. It does if it is the last character
     * or follows a non-quote. It does not if it is followed by another quote. After a quote, it
     * does only when the count is even.
     */
    private boolean isQuoteBoundary(String input, int index, int countQuotes) {
        char c = 0;
        char n = 0;

        if (index + 1 >= input.length())
            return true;

        if (index + 1 < input.length())
            n = input.charAt(index + 1);
        if (n == '\'')
            return false;

        c = input.charAt(index - 1);
        if (c != '\'')
            return true;

        if (index - 1 >= 0)
            c = input.charAt(index - 1);
        if (c == '\'' && countQuotes % 2 == 0)
            return true;

        return false;
    }

    private void addClause(FilterNode root, FilterFactory factory, String query) {
        if (root == null)
            throw new ArgumentNullException(StringLookup.decode(new byte[]{}));

        if (factory == null)
            throw new ArgumentNullException(StringLookup.decode(new byte[]{}));

        if (StringUtil.isNullOrEmpty(query))
            return;

        List<String> parts = new List<String>();
        int quote = 0;
        TextBuilder2 cb = new TextBuilder2();
        char c;

        for (int i = 0; i < query.length(); i++) {
            c = query.charAt(i);
            if (c == '\'') {
                // Inside a quoted span, a doubled quote is an escape. The second quote is skipped
                // and one quote character is kept as text.
                if (!(i + 1 < query.length() && query.charAt(i + 1) == '\'' && quote != 0)) {
                    quote = 1 - quote;
                    String tmp = StringUtil.trim(cb.toString());
                    if (!StringUtil.isNullOrEmpty(tmp))
                        parts.addItem(tmp);
                    cb.setLength(0);
                    continue;
                } else {
                    i++;
                }
            }
            cb.append(c);
        }

        // Example: 'Subject' contains 'abc' yields the parts Subject, contains and abc, which
        // become NAME, CONDITION and VALUE.
        String[] spv = parts.toArray(new String[0]);
        int idx = 0;

        if (root.getParameters() == null)
            return;
        root.getParameters().append(factory.createParameter(FilterField.NAME)).setValue(spv[idx++]);
        FilterParameter param = root.getParameters().append(factory.createParameter(FilterField.CONDITION));
        // The second part holds the condition and, after the split, optional key-value options.
        String[] paramsAndKeyVals = StringUtil.split(StringUtil.trim(spv[idx++]), new char[]{}, (short) 1);
        param.setValue(StringUtil.trim(paramsAndKeyVals[0]));

        if (paramsAndKeyVals.length > 1) {
            Dictionary<String, String> keyVals = new Dictionary<String, String>();
            MailQuery.parseKeyValues(StringUtil.trim(paramsAndKeyVals[1]), keyVals);
            for (KeyValuePair<String, String> kv : (Iterable<KeyValuePair<String, String>>) keyVals) {
                // Only keys at positions 0 and 1 of keyIndex map to the primary and secondary
                // options. Any other key is ignored.
                switch (keyIndex.indexOf(kv.getKey())) {
                    case 0:
                        root.getParameters().append(factory.createParameter(FilterField.PRIMARY_OPTION)).setValue(kv.getValue());
                        break;
                    case 1:
                        root.getParameters().append(factory.createParameter(FilterField.SECONDARY_OPTION)).setValue(kv.getValue());
                        break;
                }
            }
        }

        // With exactly two parts the clause has no value, so VALUE is set to an empty string.
        root.getParameters().append(factory.createParameter(FilterField.VALUE)).setValue(spv.length != 2 ? spv[idx++] : StringUtil.EMPTY);
    }

}
