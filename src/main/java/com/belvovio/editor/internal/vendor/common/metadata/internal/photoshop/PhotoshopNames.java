/*
 * Holds the prefixed names used for Photoshop XMP properties and for the fields of its text layers
 * as string constants, so callers compare or look up names through these fields instead of
 * repeating the literals.
 */
package com.belvovio.editor.internal.vendor.common.metadata.internal.photoshop;

/**
 * Prefixed names of the properties of the Photoshop ("photoshop") XMP schema, and of the fields
 * of its text layer structure.
 */
public final class PhotoshopNames {
    /**
     * The field name differs from the property it holds, DocumentAncestors, so search by the
     * string value when matching a property read from metadata.
     */
    public static final String ANCESTORS = "photoshop:DocumentAncestors";

    public static final String AUTHORS_POSITION = "photoshop:AuthorsPosition";

    public static final String CAPTION_WRITER = "photoshop:CaptionWriter";

    public static final String CATEGORY = "photoshop:Category";

    public static final String CITY = "photoshop:City";

    public static final String COLOR_MODE = "photoshop:ColorMode";

    public static final String COUNTRY = "photoshop:Country";

    public static final String CREDIT = "photoshop:Credit";

    public static final String DATE_CREATED = "photoshop:DateCreated";

    public static final String HEADLINE = "photoshop:Headline";

    public static final String HISTORY = "photoshop:History";

    public static final String ICC_PROFILE = "photoshop:ICCProfile";

    public static final String INSTRUCTIONS = "photoshop:Instructions";

    public static final String SOURCE = "photoshop:Source";

    public static final String STATE = "photoshop:State";

    public static final String SUPPLEMENTAL_CATEGORIES = "photoshop:SupplementalCategories";

    public static final String TRANSMISSION_REFERENCE = "photoshop:TransmissionReference";

    public static final String URGENCY = "photoshop:Urgency";

    /**
     * The two text layer names use the same photoshop prefix as the schema properties, so the
     * prefix alone does not tell a layer field from a document property.
     */
    public static final String TEXT_LAYER_NAME = "photoshop:LayerName";

    public static final String TEXT_LAYER_TEXT = "photoshop:LayerText";

    /**
     * Private and empty, so no instance can exist and only the static fields are used.
     */
    private PhotoshopNames() {
    }
}
