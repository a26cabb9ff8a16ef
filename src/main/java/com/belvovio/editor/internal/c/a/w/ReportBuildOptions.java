/*
 * Defines the flags that control report building and converts between flag values and their text
 * forms. Each constant except NONE is a separate power of two, so several can be combined with
 * bitwise OR into one mask. getName and fromName map a single value to and from its upper-case
 * constant name, while getNames and fromNames do the same for a combined mask. toString gives a
 * mixed-case display name and, for masks that match no single constant, falls back to toStringSet,
 * which walks getValues.
 */
package com.belvovio.editor.internal.c.a.w;

import java.util.HashSet;
import java.util.Set;

/**
 * Specifies how to build report.
 */
public final class ReportBuildOptions {
    /**
     * No options.
     */
    public static final int NONE = 0;
    /**
     * Allow missing members.
     */
    public static final int ALLOW_MISSING_MEMBERS = 1;
    /**
     * Remove empty paragraphs.
     */
    public static final int REMOVE_EMPTY_PARAGRAPHS = 2;
    /**
     * Inline error messages.
     */
    public static final int INLINE_ERROR_MESSAGES = 4;
    /**
     * Use legacy visiting for headers and footers.
     */
    public static final int USE_LEGACY_HEADER_FOOTER_VISITING = 8;
    /**
     * Changes image orientation to that specified in Jpeg image EXIF.
     */
    public static final int RESPECT_JPEG_EXIF_ORIENTATION = 16;
    /**
     * Update fields syntax aware.
     */
    public static final int UPDATE_FIELDS_SYNTAX_AWARE = 32;
    /**
     * The count of seven includes NONE and matches the seven entries that getValues returns.
     */
    public static final int length = 7;

    /**
     * Returns the name of a {@link ReportBuildOptions} constant.
     *
     * @param value
     * @return
     */
    public static String getName(int value) {
        // Only exact single values match here. A combined mask such as 3 (ALLOW_MISSING_MEMBERS |
        // REMOVE_EMPTY_PARAGRAPHS) reaches the default message instead of listing both names.
        switch (value) {
            case ReportBuildOptions.NONE: {
                return "NONE";
            }
            case ReportBuildOptions.ALLOW_MISSING_MEMBERS: {
                return "ALLOW_MISSING_MEMBERS";
            }
            case ReportBuildOptions.REMOVE_EMPTY_PARAGRAPHS: {
                return "REMOVE_EMPTY_PARAGRAPHS";
            }
            case ReportBuildOptions.INLINE_ERROR_MESSAGES: {
                return "INLINE_ERROR_MESSAGES";
            }
            case ReportBuildOptions.USE_LEGACY_HEADER_FOOTER_VISITING: {
                return "USE_LEGACY_HEADER_FOOTER_VISITING";
            }
            case ReportBuildOptions.RESPECT_JPEG_EXIF_ORIENTATION: {
                return "RESPECT_JPEG_EXIF_ORIENTATION";
            }
            case ReportBuildOptions.UPDATE_FIELDS_SYNTAX_AWARE: {
                return "UPDATE_FIELDS_SYNTAX_AWARE";
            }
            default: {
                return "Unknown ReportBuildOptions value.";
            }
        }
    }

    /**
     * Returns string list of set {@link ReportBuildOptions} constants.
     *
     * @param value
     */
    public static Set<String> getNames(int value) {
        Set<String> names;
        names = new java.util.HashSet<String>();
        // NONE is 0, so (0 & value) == 0 holds for every input and "NONE" is always in the set.
        // For example, value 6 yields NONE, REMOVE_EMPTY_PARAGRAPHS and INLINE_ERROR_MESSAGES.
        if ((NONE & value) == NONE) names.add("NONE");
        if ((ALLOW_MISSING_MEMBERS & value) == ALLOW_MISSING_MEMBERS) names.add("ALLOW_MISSING_MEMBERS");
        if ((REMOVE_EMPTY_PARAGRAPHS & value) == REMOVE_EMPTY_PARAGRAPHS) names.add("REMOVE_EMPTY_PARAGRAPHS");
        if ((INLINE_ERROR_MESSAGES & value) == INLINE_ERROR_MESSAGES) names.add("INLINE_ERROR_MESSAGES");
        if ((USE_LEGACY_HEADER_FOOTER_VISITING & value) == USE_LEGACY_HEADER_FOOTER_VISITING) names.add("USE_LEGACY_HEADER_FOOTER_VISITING");
        if ((RESPECT_JPEG_EXIF_ORIENTATION & value) == RESPECT_JPEG_EXIF_ORIENTATION) names.add("RESPECT_JPEG_EXIF_ORIENTATION");
        if ((UPDATE_FIELDS_SYNTAX_AWARE & value) == UPDATE_FIELDS_SYNTAX_AWARE) names.add("UPDATE_FIELDS_SYNTAX_AWARE");
        return names;
    }

    public static String toString(int value) {
        // These display names differ from the upper-case names that getName returns, and fromName
        // does not accept them.
        switch (value) {
            case ReportBuildOptions.NONE: {
                return "None";
            }
            case ReportBuildOptions.ALLOW_MISSING_MEMBERS: {
                return "AllowMissingMembers";
            }
            case ReportBuildOptions.REMOVE_EMPTY_PARAGRAPHS: {
                return "RemoveEmptyParagraphs";
            }
            case ReportBuildOptions.INLINE_ERROR_MESSAGES: {
                return "InlineErrorMessages";
            }
            case ReportBuildOptions.USE_LEGACY_HEADER_FOOTER_VISITING: {
                return "UseLegacyHeaderFooterVisiting";
            }
            case ReportBuildOptions.RESPECT_JPEG_EXIF_ORIENTATION: {
                return "RespectJpegExifOrientation";
            }
            case ReportBuildOptions.UPDATE_FIELDS_SYNTAX_AWARE: {
                return "UpdateFieldsSyntaxAware";
            }
            default: {
                // Combined or unrecognised masks reach this branch.
                return toStringSet(value);
            }
        }
    }

    public static String toStringSet(int value) {
        String result = "";
        String prefix = "";
        int[] arrayOfValues = getValues();
        for (int v : arrayOfValues) {
            // Skipping 0 keeps "None" out of the joined text. Each matching v is a single
            // constant, so toString(v) resolves in its switch without recursing again. For
            // example, 5 gives "AllowMissingMembers, InlineErrorMessages" in getValues order, and
            // 64 gives an empty string.
            if (v != 0 && (v & value) == v) {
                result += prefix + toString(v);
                prefix = ", ";
            }
        }
        return result;
    }

    /**
     * Returns {@link ReportBuildOptions} constant by string name.
     *
     * @param name
     */
    public static int fromName(String name) {
        // Matching is exact and case-sensitive against the getName names. A null name matches
        // nothing and reaches the exception.
        if ("NONE".equals(name)) return NONE;
        if ("ALLOW_MISSING_MEMBERS".equals(name)) return ALLOW_MISSING_MEMBERS;
        if ("REMOVE_EMPTY_PARAGRAPHS".equals(name)) return REMOVE_EMPTY_PARAGRAPHS;
        if ("INLINE_ERROR_MESSAGES".equals(name)) return INLINE_ERROR_MESSAGES;
        if ("USE_LEGACY_HEADER_FOOTER_VISITING".equals(name)) return USE_LEGACY_HEADER_FOOTER_VISITING;
        if ("RESPECT_JPEG_EXIF_ORIENTATION".equals(name)) return RESPECT_JPEG_EXIF_ORIENTATION;
        if ("UPDATE_FIELDS_SYNTAX_AWARE".equals(name)) return UPDATE_FIELDS_SYNTAX_AWARE;
        throw new IllegalArgumentException("Unknown ReportBuildOptions name.");
    }

    /**
     * Returns {@link ReportBuildOptions} flags constant by string names list.
     *
     * @param names
     */
    public static int fromNames(Set<String> names) {
        int result = 0;
        // Repeated names do not change the result, and an empty set yields 0 (NONE). Any unknown
        // name makes fromName throw IllegalArgumentException, so no partial mask is returned.
        for (String name : names) {
            result |= fromName(name);
        }
        return result;
    }

    /**
     * Returns {@link ReportBuildOptions} constant values list.
     */
    public static int[] getValues() {
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls. The values are in ascending bit order.
        return new int[]{0, 1, 2, 4, 8, 16, 32};
    }

    /**
     * The class holds only static members, so the private constructor stops it from being
     * instantiated.
     */
    private ReportBuildOptions() {
    }
}
