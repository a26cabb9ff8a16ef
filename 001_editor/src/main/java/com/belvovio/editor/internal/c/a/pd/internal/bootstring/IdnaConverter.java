/*
 * Converts domain names to an ASCII form in two passes. mapDomain replaces each codepoint
 * according to its CodepointMapper status, NFC-normalizes the result and splits it on '.'. It then
 * decodes labels that start with "xn--" through BootstringCodec and validates every label.
 * processDomain Punycode-encodes each label that still holds a character above 0x7F, adds the
 * prefix, optionally checks DNS lengths and joins the labels again. Every step adds its messages
 * to the shared errors list, which each public entry clears first; toAsciiChecked fails when that
 * list is not empty, while convertToAscii only passes the messages on to appendText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bootstring;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ErrorService;
import com.belvovio.editor.internal.c.a.pd.internal.idna.CodepointMapper;
import com.belvovio.editor.internal.c.a.pd.internal.idna.CodepointMapping;
import com.belvovio.editor.internal.c.a.pd.internal.uri.Result;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlNodeBase;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.text.Normalizer;
import java.util.Iterator;

/**
 * Converts domain names to their ASCII form using codepoint mapping and Punycode.
 */
public class IdnaConverter extends UrlNodeBase
{
	/**
	 * Marks a label as Punycode: mapDomain strips it before decoding, and processDomain puts it
	 * back in front of each encoded label.
	 */
	private static final String PUNYCODE_PREFIX = "xn--";
    /**
     * Limit on the whole name, where each dot between labels counts as one character; checked only
     * when DNS length verification is on.
     */
    private static final int MAX_DOMAIN_LENGTH = 253;
    private static final int MIN_LABEL_LENGTH = 1;
    /**
     * Bounds for a single label in characters, applied to every label but a trailing empty one.
     */
    private static final int MAX_LABEL_LENGTH = 63;
    private static final int MIN_DOMAIN_LENGTH = 1;
    /**
     * Collects the messages of one conversion; processDomain returns an empty Result whenever this
     * list is not empty at its end.
     */
    private final GenericList<String> errors = new GenericList<String>();

    // Mapping statuses accepted in a label when standard rules apply
    private final GenericList<Byte> rtlAllowed = new GenericList<Byte>()
    {
        {
            // Only status 0 is accepted here, so under STD3 rules a label holding a status 3
            // codepoint fails validation.
            add((byte) 0);
        }
    };

    // Mapping statuses accepted in a label otherwise
    private final GenericList<Byte> ltrAllowed = new GenericList<Byte>()
    {
        {
            add((byte) 0);
            add((byte) 3);
        }
    };

    public IdnaConverter(ErrorService errorService)
    {
        super(errorService);
    }

    public IdnaConverter()
    {
    }

    public Result<String> toAscii(String input)
    {
        // Delegates with useStandard3 false, so mapping is non-transitional and DNS lengths are
        // not checked.
        return toAsciiChecked(input, false);
    }

    public Result<String> toAsciiChecked(String input, boolean useStandard3)
    {
        // Must run first, or messages left from an earlier call on this instance would make this
        // conversion fail.
        this.clearErrors();
        // Hyphen checks and STD3 rules stay off; useStandard3 drives both the transitional mapping
        // and the DNS length verification.
        final Result<String> result = this.processDomain(input, false, true, true, false, useStandard3, useStandard3);

        if (result.isFailure())
        {
            // Only one generic message goes to the error service; the detailed messages stay in
            // the errors list.
            this.appendText("Failure during domain to Ascii conversion.");
        }

        return result;
    }

    public String convertToAscii(String input)
    {
    	this.clearErrors();

        // Returns the mapped, normalized and validated string without Punycode encoding or length
        // checks, and recorded errors do not change the value returned.
        final String output = this.processDomainWithFlags(input, false, true, true, false, false);

        final Iterator<String> iterator = errors.iterator();

        try
        {
            while (iterator.hasNext())
            {
                this.appendText(iterator.next());
            }
        }
        finally
        {
            // The iterator is disposed only when it implements Disposable.
            if (iterator instanceof Disposable)
            {
                ((Disposable) iterator).dispose();
            }
        }

        return output;
    }

    private void addError(String text)
    {
    	errors.addItem(text);
    }

    private void clearErrors()
    {
    	errors.clear();
    }

    private Result<String> processDomain(String domain, boolean checkHyphens, boolean checkBidi, boolean checkJoiners, boolean useStd3Rules, boolean transitional, boolean verifyDnsLength)
    {
        // May already add errors for disallowed codepoints or invalid labels, and these alone make
        // the final result fail.
        final String preaparedDomain = this.mapDomain(domain, checkHyphens, checkBidi, checkJoiners, useStd3Rules, transitional);
        final String[] labels = StringUtil.split(preaparedDomain, '.');
        final BootstringCodec coder = new BootstringCodec();

        for (int i = 0; i < labels.length; i++)
        {
            // Scans until the first character above 0x7F, then encodes the whole label once; the
            // break stops further scanning, so "bücher" is encoded as a whole when j reaches 1.
            for (int j = 0; j < labels[i].length(); j++)
            {
                if (labels[i].charAt(j) > '\u007f')
                {
                    final Result<String> converted = coder.encode(labels[i]);

                    if (converted.isFailure())
                    {
                    	// The label keeps its unencoded text, but the recorded error makes the
                    	// result fail.
                    	this.addError("Error during label conversion into Punycode.");
                    }
                    else
                    {
                        final ManagedStringBuilder sb = new ManagedStringBuilder(PUNYCODE_PREFIX);
                        sb.append(converted.getValue());
                        labels[i] = sb.toString();
                    }

                    break;
                }
            }
        }

        if (verifyDnsLength)
        {
            // An empty last label, as produced by a trailing dot, is left out of the length
            // checks.
            final int length = labels[labels.length - 1].length() == 0 ? (labels.length - 1) : labels.length;
            boolean firstLabel = true;
            int len = 0;

            for (int i = 0; i < length; i++)
            {
                // The first label outside 1..63 characters adds one error and ends the loop.
                if (labels[i].length() < MIN_LABEL_LENGTH || labels[i].length() > MAX_LABEL_LENGTH)
                {
                	this.addError("Wrong DNS length.");
                    break;
                }

                len += labels[i].length();

                // A dot is counted before every label but the first: for "ab.cde", len is 2 after
                // the first label and 2 + 3 + 1 = 6 after the second.
                if (firstLabel)
                {
                    firstLabel = false;
                }
                else
                {
                    len++;
                }

                if (len > MAX_DOMAIN_LENGTH)
                {
                	this.addError("Wrong DNS length.");
                    break;
                }
            }

            // len stays 0 when no label was counted, for example on empty input or when the first
            // label failed its bound, which then adds a second error.
            if (len < MIN_DOMAIN_LENGTH)
            {
                this.addError("Wrong DNS length.");
            }
        }

        // Any error from mapping, validation, encoding or length checks turns the whole conversion
        // into an empty Result.
        if (errors.size() != 0)
        {
            return new Result<String>();
        }

        return new Result<String>(this.joinLabels(labels));
    }

    private String joinLabels(String[] labels)
    {
        // Labels are joined with one dot each and empty labels are kept, so "a..b" split into
        // three labels comes back as "a..b".
        if (labels.length == 0)
        {
            return StringUtil.EMPTY;
        }

        final ManagedStringBuilder result = new ManagedStringBuilder(labels[0]);

        for (int i = 1; i < labels.length; i++)
        {
            result.append('.');
            result.append(labels[i]);
        }

        return result.toString();
    }

    private String processDomainWithFlags(String domain, boolean checkHyphens, boolean checkBidi, boolean checkJoiners, boolean useStd3Rules, boolean transitional)
    {
        return this.mapDomain(domain, checkHyphens, checkBidi, checkJoiners, useStd3Rules, transitional);
    }

    private String mapDomain(String domain, boolean checkHyphens, boolean checkBidi, boolean checkJoiners, boolean useStd3Rules, boolean transitional)
    {
        // Holds codepoints as integers so that mapped sequences can be appended before the text is
        // rebuilt.
        final GenericList<Integer> result = new GenericList<Integer>();
        final TextCursor cursor = new TextCursor(domain);
        final CodepointMapper mapper = new CodepointMapper();

        // Positions the cursor on the first character; the loop reads currentChar before each
        // advance.
        cursor.moveNext();

        while (!cursor.isAtEnd())
        {
            final CodepointMapping mapping = mapper.map(cursor.currentChar());

            // Dispatch on the codepoint's mapping status
            switch (this.mapBidiClass(mapping.getStatus(), transitional))
            {
            // Status 0 keeps the codepoint unchanged.
            case 0:
                result.addItem(cursor.currentChar());
                break;
            // Status 2 replaces the codepoint with its mapping sequence.
            case 2:
                result.addRange(Array2.toGenericList(Array2.wrap(mapping.getMapping())));
                break;
            case 3:
                // Status 3 is replaced only under STD3 rules and kept as is otherwise.
                if (useStd3Rules)
                {
                    result.addRange(Array2.toGenericList(Array2.wrap(mapping.getMapping())));
                }
                else
                {
                    result.addItem(cursor.currentChar());
                }

                break;
            // A disallowed codepoint is recorded as an error but still kept, so the text goes on
            // to validation intact.
            case 4:
                this.addError("Found disallowed codepoint.");
                result.addItem(cursor.currentChar());
                break;
            // Every other status, such as 1, drops the codepoint from the output.
            default:
                break;
            }

            cursor.moveNext();
        }

        final ManagedStringBuilder sb = new ManagedStringBuilder();
        final Iterator<Integer> iterator = result.iterator();

        try
        {
            while (iterator.hasNext())
            {
                // Each codepoint becomes text again through CharHelper.fromCodePoint.
                sb.append(CharHelper.fromCodePoint(iterator.next()));
            }
        }
        finally
        {
            if (iterator instanceof Disposable)
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Normalizing after mapping lets decoding and validation see the composed form, which
        // validateLabel requires.
        final String normalizedInput = this.normalizeForm(sb.toString(), Normalizer.Form.NFC);
        final String[] labelSplit = StringUtil.split(normalizedInput, '.');
        final BootstringCodec coder = new BootstringCodec();

        for (int i = 0; i < labelSplit.length; i++)
        {
            // A decoded label keeps its Unicode text and is validated with STD3 rules off;
            // processDomain Punycode-encodes it again if it holds a character above 0x7F.
            if (StringUtil.startsWith(labelSplit[i], PUNYCODE_PREFIX))
            {
                final String decodedLabel = StringUtil.substring(labelSplit[i], PUNYCODE_PREFIX.length());
                final Result<String> decoded = coder.decode(decodedLabel);

                if (decoded.isFailure())
                {
                    // On failure the label keeps its "xn--" form.
                    this.addError("Error during label conversion from Punycode.");
                }
                else
                {
                    labelSplit[i] = decoded.getValue();

                    if (!this.validateLabel(labelSplit[i], checkHyphens, checkBidi, checkJoiners, false))
                    {
                        this.addError("Label does not meet the validity criteria.");
                    }
                }
            }
            else
            {
                if (!this.validateLabel(labelSplit[i], checkHyphens, checkBidi, checkJoiners, useStd3Rules))
                {
                    this.addError("Label does not meet the validity criteria.");
                }
            }
        }

        return this.joinLabels(labelSplit);
    }

    /**
     * Statuses 5 and 6 depend on the mode: transitional maps both to 4 (disallowed), otherwise 5
     * becomes 0 (kept) and 6 becomes 2 (mapped); every other status passes through unchanged.
     */
    private byte mapBidiClass(byte input, boolean transitional)
    {
        switch (input)
        {
        case 5:
            return transitional ? (byte) 4 : (byte) 0;
        case 6:
            return transitional ? (byte) 4 : (byte) 2;
        default:
            return input;
        }
    }
    
    private boolean validateLabel(String label, boolean checkHyphens, boolean checkBidi, boolean checkJoiners, boolean useStd3Rules)
    {
        // Empty labels, such as the one between the dots of "a..b", are accepted.
        if (label.length() == 0)
        {
            return true;
        }

        // Any label not already in NFC fails; this mainly affects decoded Punycode labels, since
        // other labels come from NFC text.
        if (!this.isNormalized(label, Normalizer.Form.NFC))
        {
            return false;
        }

        if (checkHyphens)
        {
            // With checkHyphens, a hyphen at index 2 or 3 fails the label, as in "ab--c", and so
            // does a leading or trailing hyphen.
            if (label.length() >= 3)
            {
                if (label.charAt(2) == '-')
                {
                    return false;
                }
            }
            
            if (label.length() >= 4)
            {
                if (label.charAt(3) == '-')
                {
                    return false;
                }
            }

            if (label.charAt(0) == '-' || label.charAt(label.length() - 1) == '-')
            {
                return false;
            }
        }

        // Only a decoded Punycode label can hold a dot here, because other labels come from
        // splitting on '.'.
        if (StringUtil.indexOf(label, '.') != -1)
        {
            return false;
        }

        // A label whose first character has category 5, 6 or 7 as reported by CharHelper fails.
        final int firstCodepoint = CharHelper.getUnicodeCategory(label, 0);

        if (firstCodepoint == 6 || firstCodepoint == 5 || firstCodepoint == 7)
        {
            return false;
        }

        final CodepointMapper mapper = new CodepointMapper();
        // STD3 rules pick the list that accepts only status 0; otherwise status 3 is accepted as
        // well.
        final GenericList<Byte> p = useStd3Rules ? rtlAllowed : ltrAllowed;
        final TextCursor cursor = new TextCursor(label);

        cursor.moveNext();

        while (!cursor.isAtEnd())
        {
            // Statuses are read straight from the mapper without mapBidiClass, so any codepoint
            // with status 5 or 6 fails here in either mode.
            if (!p.containsItem(mapper.map(cursor.currentChar()).getStatus()))
            {
                return false;
            }

            cursor.moveNext();
        }

        return true;
    }

    private boolean isNormalized(String input, Normalizer.Form form)
    {
    	// True only when the normalized form equals the input exactly.
    	return this.normalizeForm(input, form).equals(input);
    }

    private String normalizeForm(String input, Normalizer.Form form)
    {
    	return Normalizer.normalize(input, form);
    }
}
