/*
 * Bit-flag constants for content features, such as headers, lists, tables and links, each
 * registered with a display name in the EnumBase registry. Each value is a distinct power of two
 * from 1 to 131072, so features combine with bitwise OR and are tested with AND. The private
 * constructor leaves the class as a holder of int constants only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

/**
 * Values can be combined. For example, headers | lists | tables is 4 | 16 | 8192 = 8212, and (8212
 * & lists) != 0 shows that lists is set.
 */
@FlagsAttribute()
@ApiClass()
@DocReference(value = "T:Aspose.Html.Saving.ExtendedSupportedFeatures")
@ApiType()
public final class ExtendedSupportedFeatures extends EnumBase {

    /**
     * Supports inline HTML.
     */
    public static final int inlineHtml = 1;
    /**
     * Supports automatic paragraphs.
     */
    public static final int automaticParagraphs = 2;
    /**
     * Supports headers.
     */
    public static final int headers = 4;
    /**
     * Supports blockquotes.
     */
    public static final int blockquotes = 8;
    /**
     * Supports lists.
     */
    public static final int lists = 16;
    /**
     * Supports code blocks.
     */
    public static final int codeBlocks = 32;
    /**
     * Supports horizontal rules.
     */
    public static final int horizontalRules = 64;
    /**
     * Supports links.
     */
    public static final int links = 128;
    /**
     * Supports emphasis.
     */
    public static final int emphasis = 256;
    /**
     * Supports inline code.
     */
    public static final int inlineCode = 512;
    /**
     * Supports images.
     */
    public static final int images = 1024;
    /**
     * Supports line breaks.
     */
    public static final int lineBreaks = 2048;
    /**
     * Supports videos.
     */
    public static final int videos = 4096;
    /**
     * Supports tables.
     */
    public static final int tables = 8192;
    /**
     * Supports task lists.
     */
    public static final int taskLists = 16384;
    /**
     * Supports strikethrough.
     */
    public static final int strikethrough = 32768;
    /**
     * Supports plain text.
     */
    public static final int plainText = 65536;
    /**
     * Supports strong.
     */
    public static final int strong = 131072;

    static {
        // Runs once, when the class is initialised. It records all eighteen name and value pairs
        // against this class with Integer as the underlying type. The registered names are
        // capitalised strings that differ from the Java field names, as InlineHTML against
        // inlineHtml shows.
        register(new EnumRegistration(ExtendedSupportedFeatures.class, Integer.class) {
            {
                // This is the instance initialiser of the anonymous EnumRegistration subclass. The
                // addValue calls therefore run while the registration object is built, before
                // register receives it.
                addValue("InlineHTML", ExtendedSupportedFeatures.inlineHtml);
                addValue("AutomaticParagraphs", ExtendedSupportedFeatures.automaticParagraphs);
                addValue("Headers", ExtendedSupportedFeatures.headers);
                addValue("Blockquotes", ExtendedSupportedFeatures.blockquotes);
                addValue("Lists", ExtendedSupportedFeatures.lists);
                addValue("CodeBlocks", ExtendedSupportedFeatures.codeBlocks);
                addValue("HorizontalRules", ExtendedSupportedFeatures.horizontalRules);
                addValue("Links", ExtendedSupportedFeatures.links);
                addValue("Emphasis", ExtendedSupportedFeatures.emphasis);
                addValue("InlineCode", ExtendedSupportedFeatures.inlineCode);
                addValue("Images", ExtendedSupportedFeatures.images);
                addValue("LineBreaks", ExtendedSupportedFeatures.lineBreaks);
                addValue("Videos", ExtendedSupportedFeatures.videos);
                addValue("Tables", ExtendedSupportedFeatures.tables);
                addValue("TaskLists", ExtendedSupportedFeatures.taskLists);
                addValue("Strikethrough", ExtendedSupportedFeatures.strikethrough);
                addValue("PlainText", ExtendedSupportedFeatures.plainText);
                addValue("Strong", ExtendedSupportedFeatures.strong);
            }
        });
    }

    /**
     * Private, so no instances exist and callers use the static int fields directly.
     */
    private ExtendedSupportedFeatures() {
    }


}
