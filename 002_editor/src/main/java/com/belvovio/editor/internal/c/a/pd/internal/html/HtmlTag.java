package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiConversion;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.utils2.Guard;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.state.FormatTemplate;

/**
 * Describes a tag of an element.
 */
@FormatTemplate(template = "{TagName}")
@ApiMember
@DocReference("T:Aspose.Html.Tag")
public class HtmlTag implements IEquatable<HtmlTag> {
    /**
     * Set only in the constructor, from the name and both flags. matchesTag, equals and hashCode
     * all rely on this value alone.
     */
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Tag.hashCode")
    private int hash;
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Tag.isEmpty")
    private final boolean isEmpty;
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Tag.isKnownTag")
    private final boolean isKnownTag;
    /**
     * Filled only by the static initializer. It must be declared above that block, because static
     * fields and blocks run in text order.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Tag.knownTags")
    private static final Dictionary2<String, HtmlTag> knownTags = new Dictionary2<String, HtmlTag>();
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Tag.s_syncObject")
    @ApiField
    private static final Object syncObject = new Object();
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Tag.tagName")
    private final String tagName;
    /**
     * Grows by one entry for each new unknown name that lookupTag sees. No code here removes
     * entries.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Tag.unknownTags")
    private static final Dictionary2<String, HtmlTag> unknownTags = new Dictionary2<String, HtmlTag>();

    /**
     * Gets a <see cref="bool" /> value indicating whether an element of this tag is an empty element.
     */
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Tag.IsEmpty")
    public final boolean isEmpty() {
        return isEmpty;
    }

    /**
     * Gets a <see cref="bool" /> value indicating whether this tag is a known tag.
     */
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Tag.IsKnownTag")
    public final boolean isKnownTag() {
        return isKnownTag;
    }

    /**
     * Gets the tag's name.
     */
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Tag.TagName")
    public final String getTagName() {
        return tagName;
    }

    /**
     * Initializes a tag with its name.
     * @param tagName Name of the tag.
     */
    @ApiField
    @DocReference("M:Aspose.Html.Tag.#ctor(string)")
    private HtmlTag(String tagName) {
        this(tagName, false, false);
    }

    /**
     * Initializes a tag with its name and empty-designation.
     * @param tagName Name of the tag.
     * @param isEmpty Marks the tag as empty.
     * @param isKnownTag State of the tag.
     */
    @ApiField
    @DocReference("M:Aspose.Html.Tag.#ctor(string,bool,bool)")
    private HtmlTag(String tagName, boolean isEmpty, boolean isKnownTag) {
        this.tagName = tagName;
        this.isEmpty = isEmpty;
        this.isKnownTag = isKnownTag;
        // Worked number: with h = tagName.hashCode(), the result is 961h + 31e + k, where e and k
        // are the flags as 0 or 1, in wrapping int arithmetic. A known void tag gets 961h + 32, a
        // known non-empty tag 961h + 1, and an unknown tag 961h.
        this.hash = tagName.hashCode();
        hash = 31 * hash + (isEmpty ? 1 : 0);
        hash = 31 * hash + (isKnownTag ? 1 : 0);
    }

    @ApiOperator("EqualsEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Tag.EqualsEqualsToken(Tag,Tag)")
    public static boolean opEquality(HtmlTag a, HtmlTag b) {
        // Two nulls, or the same instance, are equal.
        if (Equality.referenceEquals(a, b))
            return true;
        // Exactly one null is never equal to anything.
        if (Equality.referenceEquals(null, a) || Equality.referenceEquals(null, b))
            return false;

        return a.matchesTag(b);
    }

    @ApiOperator("ExclamationEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Tag.ExclamationEqualsToken(Tag,Tag)")
    public static boolean opInequality(HtmlTag a, HtmlTag b) {
        return !opEquality(a, b);
    }

    @ApiConversion
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Tag.Tag(Element)")
    public static HtmlTag fromElement(Element element) {
        // A null element or document throws NullPointerException. For the HTML and XML mime types
        // the name is looked up exactly as given, without trimming or lower-casing.
        MimeType mimetype = element.nodeDocument.getMimeType();
        boolean strict = MimeType.op_Equality(mimetype, DomConstants.MimeTypes.HTML)
                || MimeType.op_Equality(mimetype, DomConstants.MimeTypes.APPLICATION_XML);
        return lookupTag(element.getLocalName(), strict);
    }

    @ApiConversion
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Tag.Tag(string)")
    public static HtmlTag fromName(String tagname) {
        return getTag(tagname);
    }

    @ApiConversion
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Tag.string(Tag)")
    public static String nameOf(HtmlTag tag) {
        // A null tag throws NullPointerException.
        return tag.getTagName();
    }

    /**
     * Compares this start tag object with a tag of an element.
     * @param element Element to compare tag with.
     * @return Returns true when tags are equal.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Tag.CompareTo(Element)")
    public final boolean matchesElement(Element element) {
        return matchesTag(fromElement(element));
    }

    /**
     * Compares two tags.
     * @param that Tag to compare.
     * @return Returns true when tags are equal.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Tag.Equals(Tag)")
    public final boolean matchesTag(HtmlTag that) {
        // Tags match when their hashes match. A known tag never matches an unknown tag of the same
        // name, because the flag terms differ.
        return this.hash == that.hash;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("M:Aspose.Html.Tag.Equals(object)")
    public boolean equals(Object obj) {
        // A null or non-HtmlTag argument gives false.
        HtmlTag thatTag = TypeHelper.tryCast(obj, HtmlTag.class);
        return thatTag != null && matchesTag(thatTag);
    }

    /**
     * Gets the hash value of this tag.
     * @return Returns an <see cref="int" /> value as hash for the tag.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference("M:Aspose.Html.Tag.GetHashCode()")
    public int hashCode() {
        return hash;
    }

    /**
     * Gets a cached tag object.
     * @param tagName Name of the tag.
     * @return Returns a tag object for the specified name.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Tag.GetTag(string)")
    public static HtmlTag getTag(String tagName) {
        return lookupTag(tagName, false);
    }

    /**
     * Gets a cached tag object.
     * @param tagName Name of the tag.
     * @param strict Indicates a strict processing of the <paramref name="tagName" />.
     * @return Returns a tag object for the specified name.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Tag.GetTag(string,bool)")
    public static HtmlTag lookupTag(String tagName, boolean strict) {
        // Null is rejected before any cache is read.
        Guard.checkNotNull(tagName, "name");

        // The raw name is tried first, so an exact hit skips trimming and lower-casing.
        if (knownTags.containsKey(tagName))
            return knownTags.get_Item(tagName);
        else if (unknownTags.containsKey(tagName))
            return unknownTags.get_Item(tagName);

        if (!strict) {
            // Non-strict lookup retries the known tags with a trimmed, lower-cased name
            tagName = Strings.toLowerInvariant(Strings.trim(tagName));
            // A name that is blank after trimming is rejected here. In strict mode an empty name
            // is not rejected and is cached as an unknown tag.
            Guard.checkNotNullOrEmpty(tagName, "name");

            if (knownTags.containsKey(tagName))
                return knownTags.get_Item(tagName);
        }

        // Checked again under the lock so that each unknown tag is created only once
        if (!unknownTags.containsKey(tagName))
            synchronized (syncObject) {
                if (unknownTags.containsKey(tagName))
                    return unknownTags.get_Item(tagName);

                // A non-strict miss is cached under its normalized name, so " Foo " and "foo"
                // share one unknown entry.
                HtmlTag tag = new HtmlTag(tagName);
                unknownTags.addItem(tagName, tag);
                return tag;
            }
        // Reached when the normalized name is already cached, which the raw-name checks at the top
        // do not find.
        return unknownTags.get_Item(tagName);
    }

    /**
     * Registers a known tag that is not empty.
     * @param tagName tag name
     */
    @ApiField
    @ApiStatic
    @DocReference("M:Aspose.Html.Tag.Register(string)")
    private static void register(String tagName) {
        registerTag(tagName, false);
    }

    /**
     * Registration of a tag.
     * @param tagName tag name
     * @param isEmpty is an empty tag
     */
    @ApiField
    @ApiStatic
    @DocReference("M:Aspose.Html.Tag.Register(string,bool)")
    private static void registerTag(String tagName, boolean isEmpty) {
        // The first registration of a name wins, and later ones are ignored.
        if (!knownTags.containsKey(tagName)) {
            knownTags.addItem(tagName, new HtmlTag(tagName, isEmpty, true));
        }
    }

    /**
     * Gets the tag's name.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference("M:Aspose.Html.Tag.ToString()")
    public String toString() {
        return tagName;
    }

    /*
     * Registers the known tags; void tags are registered as empty.
     */
    static {
        // Void tags are registered first, so a name that also appears in a later group keeps its
        // empty flag.
        String[] voidTags = ElementTags.Groups.VOID_TAGS;
        for (String voidTag : voidTags) {
            registerTag(voidTag, true);
        }

        String[] inlineTags = ElementTags.Groups.INLINE_TAGS;
        for (String inlineTag : inlineTags) {
            register(inlineTag);
        }

        String[] blockTags = ElementTags.Groups.BLOCK_TAGS;
        for (String blockTag : blockTags) {
            register(blockTag);
        }

        String[] headingTags = ElementTags.Groups.HEADING_TAGS;
        for (String headingTag : headingTags) {
            register(headingTag);
        }

        String[] listTags = ElementTags.Groups.LIST_TAGS;
        for (String listTag : listTags) {
            register(listTag);
        }

        String[] tableTags = ElementTags.Groups.TABLE_TAGS;
        for (String tableTag : tableTags) {
            register(tableTag);
        }

        String[] formTags = ElementTags.Groups.FORM_TAGS;
        for (String formTag : formTags) {
            register(formTag);
        }

        String[] specialTags = ElementTags.Groups.SPECIAL_TAGS;
        for (String specialTag : specialTags) {
            register(specialTag);
        }

        String[] fontTags = ElementTags.Groups.FONT_TAGS;
        for (String fontTag : fontTags) {
            register(fontTag);
        }

        String[] phraseTags = ElementTags.Groups.PHRASE_TAGS;
        for (String phraseTag : phraseTags) {
            register(phraseTag);
        }

        String[] otherTags = ElementTags.Groups.OTHER_TAGS;
        for (String otherTag : otherTags) {
            register(otherTag);
        }
    }
}
