/*
 * Checks the two static predicates of InputValidator. An e-mail address counts only when bare,
 * though spaces around it are allowed. A URL counts when it is absolute with the https scheme in
 * any letter case, while an ftp URL and a rooted relative path are refused.
 */
package com.belvovio.editor.htmlcss.symbols;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/**
 * The rules by which the XML job recognizes e-mail addresses and absolute URLs in attribute
 * values.
 */
public class InputValidatorTest {
    @Test
    public void recognizesBareAddressesOnly() {
        assertTrue(InputValidator.isValidEmail("  someone@example.org "));
        // A display name with the address in angle brackets is refused, even though it contains a
        // valid address.
        assertFalse(InputValidator.isValidEmail("Someone <someone@example.org>"));
        assertFalse(InputValidator.isValidEmail("not an address"));
        assertFalse(InputValidator.isValidEmail(" "));
    }

    @Test
    public void recognizesAbsoluteHttpUrlsOnly() {
        assertTrue(InputValidator.isAbsoluteUrl("HTTPS://example.org/a?b=c"));
        assertFalse(InputValidator.isAbsoluteUrl("ftp://example.org/"));
        assertFalse(InputValidator.isAbsoluteUrl("/relative/path"));
    }
}
