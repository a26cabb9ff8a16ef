package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;

/**
 * Holds the compliance level and schema version recorded for a document.
 *
 * <p>A compliance record carries two independent values:</p>
 * <ul>
 *   <li><strong>Level</strong>, such as <code>1</code> or <code>2</code>.</li>
 *   <li><strong>Schema version</strong>, a numeric code such as <code>14</code> or <code>15</code>.</li>
 * </ul>
 *
 * <p>Instances are cloneable so a record can be copied without sharing mutable state.</p>
 */
public final class ComplianceSettings implements Cloneable {
    /**
     * Returns the effective compliance level, combining the document-level record
     * with the save options.
     *
     * <p>The rules in order:</p>
     * <ul>
     *   <li>If <code>options</code> is <code>null</code>, use the document default (or <code>0</code>).</li>
     *   <li>Prefer the save-options level when the options request it or no document default exists.</li>
     *   <li>Otherwise fall back to the document default level.</li>
     *   <li>If the document is at v14 or later or was marked as forced, a level of <code>0</code> or less
     *       is raised to <code>1</code>.</li>
     * </ul>
     *
     * @param documentDefault    per-document compliance record; may be <code>null</code>
     * @param options            save options; may be <code>null</code>
     * @return effective compliance level
     */
    static int resolveCompliance(ComplianceSettings documentDefault, OoxmlSaveOptions options) {
        int compliance;
        if (options == null) {
            if (documentDefault == null) {
                compliance = 0;
            } else {
                compliance = documentDefault.compliance;
            }
        } else {
            // The save options win when they request it or no document default exists; otherwise inherit the document default.
            int requested = options.isComplianceExplicitlySet() || documentDefault == null
                    ? options.getComplianceValue() : documentDefault.compliance;

            compliance = requested;

            //If document has 14 compliance or is marked as Forced compliance, then is must not be saved at level 0
            if (documentDefault != null && (documentDefault.forced || documentDefault.isVersion14OrLater()) && compliance <= 0) {
                compliance = 1;
            }
        }
        return compliance;
    }

    /** @return shallow clone of this compliance record */
    final ComplianceSettings copy() {
        // All fields are primitives, so the shallow clone shares no state with the original.
        return (ComplianceSettings) memberwiseClone();
    }

    /** Raises a level of {@code 0} or less to {@code 1}. */
    public final void normalizeLevel() {
        if (compliance <= 0) {
            compliance = 1;
        }
    }

    /** Raises the level to at least {@code 2}. */
    final void ensureLevelTwo() {
        if (compliance < 2) {
            compliance = 2;
        }
    }

    /**
     * Ensures the document carries a schema version of at least 14, creating the
     * compliance record if needed.
     */
    static void enableVersion14(Document document) {
        if (document.getComplianceInfo() == null) {
            // Created on first use so the call below always has a record to update;
            // setSchemaVersion and enableForced follow the same pattern.
            document.setComplianceInfo(new ComplianceSettings());
        }
        document.getComplianceInfo().requireVersion14(true);
    }

    /** Raises the schema version recorded on the document. */
    static void setSchemaVersion(Document document, int version) {
        if (document.getComplianceInfo() == null) {
            document.setComplianceInfo(new ComplianceSettings());
        }
        document.getComplianceInfo().raiseSchemaVersion(version);
    }

    /** Raises the recorded schema version if {@code version} is higher than the current one. */
    final void raiseSchemaVersion(int version) {
        // Never lowers the version; e.g. at 15, raising to 14 does nothing.
        if (schemaVersion >= version) {
            return;
        }

        schemaVersion = version;

        // Reaching 14 or later also lifts a level of 0 to 1; raising only to 11 or 12 leaves the
        // level unchanged.
        if (isVersion14OrLater()) {
            normalizeLevel();
        }
    }

    /** Marks the document as "forced" compliance so level will not be lowered below {@code 1}. */
    static void enableForced(Document document) {
        if (document.getComplianceInfo() == null) {
            document.setComplianceInfo(new ComplianceSettings());
        }
        document.getComplianceInfo().setForced(true);
    }

    private int compliance = 0;
    private boolean forced;
    private int schemaVersion;
    private boolean flagged;

    /** @return currently recorded compliance level */
    final int getCompliance() {
        return compliance;
    }

    /**
     * Sets the level to {@code 1}; the argument is not used.
     *
     * @param value ignored
     */
    final void setCompliance(int value) {
        // Also lowers a level of 2 back to 1.
        compliance = 1;
    }

    /** @return schema version recorded on this document (e.g. {@code 14}, {@code 15}) */
    final int getSchemaVersion() {
        return schemaVersion;
    }

    /** @return {@code true} when the level is 2 */
    final boolean isStrictLevel() {
        return compliance == 2;
    }

    /** Marks this compliance record as "forced" so the level is at least {@code 1}; the argument is not used. */
    final void setForced(boolean value) {
        // No path sets forced back to false.
        forced = true;

        if (forced) {
            normalizeLevel();
        }
    }

    /** @return {@code true} when the recorded schema version is {@code 14} or newer */
    private boolean isVersion14OrLater() {
        return schemaVersion >= 14;
    }

    /** Ensures the schema version is at least {@code 14} and the level at least {@code 1}; the argument is not used. */
    final void requireVersion14(boolean value) {
        if (schemaVersion < 14) {
            // Only raises: a record at 15 stays at 15, yet the level is normalized either way.
            schemaVersion = 14;
        }
        normalizeLevel();
    }

    /** @return whether this record was flagged */
    final boolean isFlagged() {
        return flagged;
    }

    /** Sets the bit returned by {@link #isFlagged()}; the argument is not used. */
    final void setFlagged(boolean value) {
        // Once set, the flag is never cleared.
        flagged = true;
    }

    /**
     * Parses a schema version token. The values {@code 11}, {@code 12}, {@code 14}
     * and {@code 15} are returned as they are; any other value gives {@code 0}.
     *
     * @param token string token to parse
     * @return the recognized version, or <code>0</code>
     */
    static int parseLevel(String token) {
        int intValue = NumberFormatter.parseInt(token);

        int level;
        switch (intValue) {
            case 11:
            case 12:
            case 14:
            case 15:
                // E.g. "15" gives 15, while "13" or "16" gives 0.
                level = intValue;
                break;
            default:
                level = 0;
                break;
        }

        return level;
    }

    /**
     * Returns a shallow clone of this record.
     */
    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException exception) {
            // Cannot occur since the class implements Cloneable; wrapping only satisfies the
            // checked exception.
            throw new IllegalStateException(exception);
        }
    }
}
