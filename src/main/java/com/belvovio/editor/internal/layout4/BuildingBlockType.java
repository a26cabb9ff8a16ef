package com.belvovio.editor.internal.layout4;

/**
 * List of possible types of building block.
 *
 */
public final class BuildingBlockType {
    private BuildingBlockType() {
    }

    /**
     * The field, text box, or AutoText entry does not correspond to any defined building block type.
     */
    public static final int NONE = 0;
    /**
     * The form field or text box is a table of contents entry placeholder or AutoText entry is embedded with the bookmark
     */
    public static final int AUTOMATICALLY_REPLACE_NAME_WITH_CONTENT = 1;
    /**
     * The text box is placeholder text for a content control.
     */
    public static final int STRUCTURED_DOCUMENT_TAG_PLACEHOLDER_TEXT = 2;
    /**
     * The text box is help text for a form field.
     */
    public static final int FORM_FIELD_HELP_TEXT = 3;
    /**
     * The AutoText entry is a named range of characters (for use within the document).
     */
    public static final int NORMAL = 4;
    /**
     * The AutoText entry is a correction for a recognized symbol combination.
     */
    public static final int AUTO_CORRECT = 5;
    /**
     * The AutoText entry is a selection of commonly reused content (a paragraph or range of paragraphs).
     */
    public static final int AUTO_TEXT = 6;
    /**
     * The AutoText entry does not correspond to the previous categories
     */
    public static final int ALL = 7;
    /**
     * The field, text box, or AutoText entry does not correspond to any defined building block type.
     */
    public static final int DEFAULT = 0;
    /**
     * Symbolic constant for length of the BuildingBlockType symbols' scope.
     */
    public static final int length = 9;

    /**
     * NONE and DEFAULT share 0, so a single case returns the combined name "NONE | DEFAULT".
     * fromName rejects that string.
     */
    public static String getName(int value) {
        switch (value) {
            case NONE:
                return "NONE | DEFAULT";
            case AUTOMATICALLY_REPLACE_NAME_WITH_CONTENT:
                return "AUTOMATICALLY_REPLACE_NAME_WITH_CONTENT";
            case STRUCTURED_DOCUMENT_TAG_PLACEHOLDER_TEXT:
                return "STRUCTURED_DOCUMENT_TAG_PLACEHOLDER_TEXT";
            case FORM_FIELD_HELP_TEXT:
                return "FORM_FIELD_HELP_TEXT";
            case NORMAL:
                return "NORMAL";
            case AUTO_CORRECT:
                return "AUTO_CORRECT";
            case AUTO_TEXT:
                return "AUTO_TEXT";
            case ALL:
                return "ALL";
            default:
                return "Unknown BuildingBlockType value.";
        }
    }

    /**
     * Value 0 shows as "None | Default". Any value outside 0 to 7 gets the unknown-value message.
     */
    public static String toString(int value) {
        switch (value) {
            case NONE:
                return "None | Default";
            case AUTOMATICALLY_REPLACE_NAME_WITH_CONTENT:
                return "AutomaticallyReplaceNameWithContent";
            case STRUCTURED_DOCUMENT_TAG_PLACEHOLDER_TEXT:
                return "StructuredDocumentTagPlaceholderText";
            case FORM_FIELD_HELP_TEXT:
                return "FormFieldHelpText";
            case NORMAL:
                return "Normal";
            case AUTO_CORRECT:
                return "AutoCorrect";
            case AUTO_TEXT:
                return "AutoText";
            case ALL:
                return "All";
            default:
                return "Unknown BuildingBlockType value.";
        }
    }

    /**
     * Matching is exact and case-sensitive. "NONE" and "DEFAULT" both give 0, and a null or
     * combined name throws IllegalArgumentException.
     */
    public static int fromName(String name) {
        if ("NONE".equals(name)) { return NONE; }
        if ("AUTOMATICALLY_REPLACE_NAME_WITH_CONTENT".equals(name)) { return AUTOMATICALLY_REPLACE_NAME_WITH_CONTENT; }
        if ("STRUCTURED_DOCUMENT_TAG_PLACEHOLDER_TEXT".equals(name)) { return STRUCTURED_DOCUMENT_TAG_PLACEHOLDER_TEXT; }
        if ("FORM_FIELD_HELP_TEXT".equals(name)) { return FORM_FIELD_HELP_TEXT; }
        if ("NORMAL".equals(name)) { return NORMAL; }
        if ("AUTO_CORRECT".equals(name)) { return AUTO_CORRECT; }
        if ("AUTO_TEXT".equals(name)) { return AUTO_TEXT; }
        if ("ALL".equals(name)) { return ALL; }
        if ("DEFAULT".equals(name)) { return DEFAULT; }
        throw new IllegalArgumentException("Unknown BuildingBlockType name.");
    }

    /**
     * Nine entries hold eight distinct values, since 0 appears for both NONE and DEFAULT. length 9
     * counts the entries.
     */
    public static int[] getValues() {
        return new int[] {
            0/*NONE*/,
            1/*AUTOMATICALLY_REPLACE_NAME_WITH_CONTENT*/,
            2/*STRUCTURED_DOCUMENT_TAG_PLACEHOLDER_TEXT*/,
            3/*FORM_FIELD_HELP_TEXT*/,
            4/*NORMAL*/,
            5/*AUTO_CORRECT*/,
            6/*AUTO_TEXT*/,
            7/*ALL*/,
            0/*DEFAULT*/
        };
    }
}
