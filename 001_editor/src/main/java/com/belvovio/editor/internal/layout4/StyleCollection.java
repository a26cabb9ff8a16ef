package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * The document's style sheet: its styles in sheet order, found by index in the sheet (istd), by
 * name (names compare without case) and by built-in identifier (sti), with the document's default
 * run and paragraph properties. Index 0 holds Normal; 10, 11 and 12 the default paragraph font,
 * the normal table and the no-list style; user styles take the indexes from 15 on.
 */
public class StyleCollection implements Iterable<Style> {
    /** The binary format keeps 15 fixed slots; the sheet holds at most 4093 styles. */
    private static final int FIXED_STYLE_COUNT = 15;
    private static final int MAX_STYLE_COUNT = 4093;

    private final DocumentBase document;
    private final ArrayList<Style> styles = new ArrayList<Style>();
    private final HashMap<Integer, Style> byIndex = new HashMap<Integer, Style>();
    private RunProperties defaultRunProperties = new RunProperties();
    private ParagraphFormat3 defaultParagraphProperties = new ParagraphFormat3();
    private StyleDefaults styleDefaults = new StyleDefaults();

    StyleCollection(DocumentBase document) {
        this.document = document;
    }

    /** A copy of the sheet, its styles and defaults, for the given (cloned) document. */
    StyleCollection copyFor(DocumentBase owner) {
        StyleCollection copy = new StyleCollection(owner);
        copy.defaultRunProperties = this.defaultRunProperties.deepClone();
        Style.copyAttrs(this.defaultParagraphProperties, copy.defaultParagraphProperties);
        copy.styleDefaults = this.styleDefaults.copy();
        for (Style style : this.styles) {
            copy.addStyle(style.copy(), null);
        }
        return copy;
    }

    public DocumentBase getDocument() {
        return this.document;
    }

    public int getCount() {
        return this.styles.size();
    }

    /** The style at the given position in the sheet order. */
    public Style get(int position) {
        return this.styles.get(position);
    }

    @Override
    public Iterator<Style> iterator() {
        return this.styles.iterator();
    }

    /** A copy of the styles in sheet order, which stays as it is while the sheet changes. */
    List<Style> getAllStyles() {
        return new ArrayList<Style>(this.styles);
    }

    /** Makes the given styles the whole sheet, in their order. */
    void replaceAll(List<Style> newStyles) {
        ArrayList<Style> copy = new ArrayList<Style>(newStyles);
        this.styles.clear();
        this.byIndex.clear();
        for (Style style : copy) {
            addStyle(style, null);
        }
    }

    RunProperties getDefaultRunProperties() {
        return this.defaultRunProperties;
    }

    ParagraphFormat3 getDefaultParagraphProperties() {
        return this.defaultParagraphProperties;
    }

    /** The latent styles: defaults for the built-in styles the sheet does not hold, and their exceptions. */
    StyleDefaults getStyleDefaults() {
        return this.styleDefaults;
    }

    /** The document carries default run or paragraph properties of its own. */
    boolean hasDocumentDefaults() {
        return this.defaultRunProperties.getCount() > 0 || this.defaultParagraphProperties.getCount() > 0;
    }

    boolean hasStyleAt(int styleId) {
        return this.byIndex.containsKey(styleId);
    }

    /** The highest index in the sheet, -1 when it is empty. */
    int getMaxStyleIndex() {
        int max = -1;
        for (Style style : this.styles) {
            max = Math.max(max, style.getStyleId());
        }
        return max;
    }

    /** The style at the given index in the sheet; when there is none, Normal if asked, else null. */
    public Style getStyleById(int styleId, boolean normalIfMissing) {
        return getStyleById(styleId, normalIfMissing ? 0 : Style.NO_STYLE);
    }

    /** The style at the given index in the sheet, else the one at the fallback index (null if none). */
    public Style getStyleById(int styleId, int fallbackStyleId) {
        Style style = this.byIndex.get(styleId);
        return style != null ? style : this.byIndex.get(fallbackStyleId);
    }

    /** The style of the given name (or, when asked, alias), compared without case; null if none. */
    public Style getByName(String name, boolean withAliases) {
        if (name == null) {
            return null;
        }
        for (Style style : this.styles) {
            if (name.equalsIgnoreCase(style.getName())) {
                return style;
            }
        }
        if (withAliases) {
            for (Style style : this.styles) {
                for (String alias : style.getAliases()) {
                    if (name.equalsIgnoreCase(alias)) {
                        return style;
                    }
                }
            }
        }
        return null;
    }

    public Style get(String name) {
        return getByName(name, false);
    }

    /** The built-in style with the given identifier, added first if it is missing. */
    public Style getByStyleIdentifier(int styleIdentifier) {
        return getByStyleIdentifier(styleIdentifier, true);
    }

    /** The built-in style with the given identifier; when missing it is added if asked, else null. */
    public Style getByStyleIdentifier(int styleIdentifier, boolean addIfMissing) {
        if (styleIdentifier != Style.USER_STYLE) {
            for (Style style : this.styles) {
                if (style.getStyleIdentifier() == styleIdentifier) {
                    return style;
                }
            }
        }
        return addIfMissing ? addBuiltIn(styleIdentifier) : null;
    }

    /** Adds the built-in style of the identifier at its fixed index (or the next free one); null for an unknown one. */
    private Style addBuiltIn(int styleIdentifier) {
        String name = builtInName(styleIdentifier);
        if (name == null) {
            return null;
        }
        int styleId = builtInIndex(styleIdentifier);
        if (styleId < 0 || this.byIndex.containsKey(styleId)) {
            styleId = nextStyleId();
        }
        int type = builtInType(styleIdentifier);
        Style style = Style.create(type, styleId, styleIdentifier, getByName(name, false) == null ? name : toStyleName(name));
        if (type == 1 && styleIdentifier != 0) {
            style.setBaseStyleIndex(0);
            style.setNextStyleIndex(0);
        }
        addStyle(style, null);
        return style;
    }

    /** Adds Normal, Default Paragraph Font, Normal Table and No List where they are missing. */
    void ensureMinimum() {
        getByStyleIdentifier(0, true);
        getByStyleIdentifier(65, true);
        getByStyleIdentifier(105, true);
        getByStyleIdentifier(107, true);
    }

    /** The first free index after the fixed slots. */
    int nextStyleId() {
        for (int styleId = FIXED_STYLE_COUNT; styleId < MAX_STYLE_COUNT; styleId++) {
            if (!this.byIndex.containsKey(styleId)) {
                return styleId;
            }
        }
        throw new IllegalStateException("The style sheet is full.");
    }

    /** The name itself when no style holds it, else the name followed by the first number that makes it unique. */
    String toStyleName(String name) {
        if (getByName(name, true) == null) {
            return name;
        }
        int n = 1;
        while (getByName(name + n, true) != null) {
            n++;
        }
        return name + n;
    }

    /** The style's aliases separated by commas; with its name first when asked. */
    String getAliases(Style style, boolean withName) {
        StringBuilder sb = new StringBuilder(withName && style.getName() != null ? style.getName() : "");
        for (String alias : style.getAliases()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(alias);
        }
        return sb.toString();
    }

    /** Adds a new user style of the given type and name, based on the default style of its type. */
    public Style add(int type, String name) {
        if (getByName(name, false) != null) {
            throw new ArgumentException("A style with this name already exists.");
        }
        Style style = Style.create(type, nextStyleId(), Style.USER_STYLE, name);
        style.setBaseStyleIndex(type == 1 ? 0 : type == 2 ? 10 : type == 3 ? 11 : Style.NO_STYLE);
        if (type == 1) {
            style.setNextStyleIndex(style.getStyleId());
        }
        addStyle(style, null);
        return style;
    }

    void addStyle(Style style) {
        addStyle(style, null);
    }

    /** Adds the style at its index (a style already there gives its place), with the given aliases if any. */
    void addStyle(Style style, String[] aliases) {
        if (aliases != null) {
            style.setAliases(aliases);
        }
        Style old = this.byIndex.put(style.getStyleId(), style);
        int position = old != null ? this.styles.indexOf(old) : -1;
        if (position >= 0) {
            this.styles.set(position, style);
            old.setStyles(null);
        } else {
            this.styles.add(style);
        }
        style.setStyles(this);
        style.setDocument(this.document);
    }

    /**
     * Copies the styles of another sheet into this one: a style of the same name here is
     * redefined by the source's, a style the sheet lacks is added (at its own index when that is
     * free and fixed, else at the next free one), and the styles only this sheet has stay.
     * Base, next and linked styles of the copies are carried over to their new indexes.
     */
    void copyStylesFrom(StyleCollection source) {
        if (source == null || source == this) {
            return;
        }
        HashMap<Integer, Integer> newIndexes = new HashMap<Integer, Integer>();
        ArrayList<Style> copies = new ArrayList<Style>();
        for (Style sourceStyle : source.styles) {
            Style existing = getByName(sourceStyle.getName(), false);
            int styleId;
            if (existing != null) {
                styleId = existing.getStyleId();
            } else if (sourceStyle.getStyleId() < FIXED_STYLE_COUNT && !hasStyleAt(sourceStyle.getStyleId())) {
                styleId = sourceStyle.getStyleId();
            } else {
                styleId = nextStyleId();
            }
            Style copy = sourceStyle.copy();
            copy.setStyleId(styleId);
            newIndexes.put(sourceStyle.getStyleId(), styleId);
            addStyle(copy, null);
            copies.add(copy);
        }
        for (Style copy : copies) {
            copy.setBaseStyleIndex(newIndexes.getOrDefault(copy.getBaseStyleIndex(), Style.NO_STYLE));
            copy.setNextStyleIndex(newIndexes.getOrDefault(copy.getNextStyleIndex(), Style.NO_STYLE));
            copy.setLinkedStyleIndex(newIndexes.getOrDefault(copy.getLinkedStyleIndex(), Style.NO_STYLE));
        }
    }

    /** Files the styles again under their current indexes, after indexes were changed. */
    void rebuildIndex() {
        this.byIndex.clear();
        for (Style style : this.styles) {
            this.byIndex.put(style.getStyleId(), style);
        }
    }

    /** Removes the style; the styles based on it take its base, and links to it are cleared. */
    void removeStyle(Style style) {
        if (style == null || this.byIndex.get(style.getStyleId()) != style) {
            return;
        }
        this.byIndex.remove(style.getStyleId());
        this.styles.remove(style);
        int styleId = style.getStyleId();
        for (Style other : this.styles) {
            if (other.getBaseStyleIndex() == styleId) {
                other.setBaseStyleIndex(style.getBaseStyleIndex());
            }
            if (other.getNextStyleIndex() == styleId) {
                other.setNextStyleIndex(Style.NO_STYLE);
            }
            if (other.getLinkedStyleIndex() == styleId) {
                other.setLinkedStyleIndex(Style.NO_STYLE);
            }
        }
        style.setStyles(null);
    }

    /** The name of a built-in style by its identifier (the binary format's sti table); null for one not listed. */
    private static String builtInName(int styleIdentifier) {
        if (styleIdentifier >= 1 && styleIdentifier <= 9) {
            return "Heading " + styleIdentifier;
        }
        if (styleIdentifier >= 10 && styleIdentifier <= 18) {
            return "Index " + (styleIdentifier - 9);
        }
        if (styleIdentifier >= 19 && styleIdentifier <= 27) {
            return "TOC " + (styleIdentifier - 18);
        }
        switch (styleIdentifier) {
            case 0: return "Normal";
            case 29: return "Footnote Text";
            case 30: return "annotation text";
            case 31: return "Header";
            case 32: return "Footer";
            case 34: return "Caption";
            case 38: return "Footnote Reference";
            case 39: return "annotation reference";
            case 62: return "Title";
            case 65: return "Default Paragraph Font";
            case 74: return "Subtitle";
            case 85: return "Hyperlink";
            case 86: return "FollowedHyperlink";
            case 87: return "Strong";
            case 88: return "Emphasis";
            case 105: return "Normal Table";
            case 107: return "No List";
            default: return null;
        }
    }

    /** The fixed index of Normal, the headings, Default Paragraph Font, Normal Table and No List; -1 for the others. */
    private static int builtInIndex(int styleIdentifier) {
        if (styleIdentifier >= 0 && styleIdentifier <= 9) {
            return styleIdentifier;
        }
        return styleIdentifier == 65 ? 10 : styleIdentifier == 105 ? 11 : styleIdentifier == 107 ? 12 : -1;
    }

    /** 2 for the character styles of the list, 3 for Normal Table, 4 for No List, else 1 (paragraph). */
    private static int builtInType(int styleIdentifier) {
        switch (styleIdentifier) {
            case 38: case 39: case 65: case 85: case 86: case 87: case 88: return 2;
            case 105: return 3;
            case 107: return 4;
            default: return 1;
        }
    }
}
