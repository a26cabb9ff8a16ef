package com.belvovio.editor.internal.c.a.pd.internal.encoding;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 *
 * Replaces invalid byte sequences with a predefined replacement string.
 */
@MarkerAttribute
public final class ReplacementFallback extends EncoderFallback2 {

    /**
     * Never null; it may be empty, which makes the fallback produce no chars.
     */
    private String replacement;

    /**
     * Constructs new {@link ReplacementFallback} with replacement string equal to question
     * mark.
     */
    public ReplacementFallback() {
        this("?");
    }

    /**
     * Constructs new {@link ReplacementFallback} with specified replacement string.
     *
     * @param replacement
     *            the replacement string to use.
     * @throws ArgumentNullException2
     *             as {@code replacement} is {@code null}
     * @throws ArgumentException2
     *             as {@code replacement} contains mismatched surrogate pair
     */
    public ReplacementFallback(String replacement) {
        if (replacement == null) {
            throw new ArgumentNullException2();
        }

        boolean unpaired = false;
        for (int i = 0; i < replacement.length(); i++) {
            if (replacement.charAt(i) < 0xd800 || replacement.charAt(i) > 0xdfff) {
                // A non-surrogate after a high surrogate leaves that high surrogate unpaired.
                if (unpaired) {
                    break;
                }
                continue;
            }

            // Only D800 to DFFF reach here, so this branch is a low surrogate (DC00 to DFFF).
            if (replacement.charAt(i) < 0xd800 || replacement.charAt(i) > 0xdbff) {
                // Low surrogate: valid only right after a high surrogate.
                if (!unpaired) {
                    // A stray low surrogate sets the flag only so the check after the loop throws.
                    unpaired = true;
                    break;
                }
                unpaired = false;
            } else if (unpaired) {
                // High surrogate followed by another high surrogate.
                break;
            } else {
                unpaired = true;
            }
        }

        // An empty string passes and is accepted.
        if (unpaired) {
            throw new ArgumentException2("String contains invalid Unicode code points.");
        }
        this.replacement = replacement;
    }

    /**
     * Gets the replacement string used for invalid byte sequences.
     *
     * @return the replacement string used for invalid byte sequences.
     */
    public String getReplacement() {
        return replacement;
    }

    @Override
    public int getMaxCharCount() {
        // For example, "?" gives 1 and an empty replacement gives 0.
        return replacement.length();
    }

    /**
     * Retrieves a {@link ReplacementFallbackBuffer} that this method uses to get the replacement string.
     * 
     * @return a {@link ReplacementFallbackBuffer} that contains the replacement string.
     *
     * @see com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2#createFallbackBuffer()
     */
    @Override
    public EncoderFallbackBuffer createFallbackBuffer() {
        return new ReplacementFallbackBuffer(this);
    }

    /**
     * Determines whether the specified {@link ReplacementFallback} is equal to the current {@link ReplacementFallback}.
     *
     * @param obj
     *            the ReplacementFallback to compare with the current ReplacementFallback.
     * @return whether the specified ReplacementFallback is equal to the current ReplacementFallback.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        ReplacementFallback other = obj instanceof ReplacementFallback ? (ReplacementFallback) obj : null;

        // Equal exactly when the replacement strings match, which is consistent with hashCode.
        return other != null && StringUtil.equal(replacement, other.replacement);
    }

    @Override
    public int hashCode() {
        return replacement.hashCode();
    }

}
