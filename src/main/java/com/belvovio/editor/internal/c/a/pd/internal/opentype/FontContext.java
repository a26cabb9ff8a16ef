package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Describes a font to load: its name and style, its format and the files (sources) its data
 * is read from.
 */
public class FontContext {

    private final String name;

    private final String styleName;

    private final FontFormat format;

    private final FontSource[] sources;

    /**
     * A nameless font read from one stream.
     */
    public FontContext(FontFormat format, ByteStream stream) {
        this("", "", format, new FontSource[]{new FontSource(stream)});
    }

    /**
     * A font of the given name read from one stream with the given file type (e.g. "ttf").
     */
    public FontContext(String name, FontFormat format, String fileType, ByteStream stream) {
        this(name, "", format, new FontSource[]{new FontSource(fileType, stream)});
    }

    public FontContext(String name, String styleName, FontFormat format, FontSource source) {
        this(name, styleName, format, new FontSource[]{source});
    }

    /**
     * The array is kept as given.
     */
    public FontContext(String name, String styleName, FontFormat format, FontSource[] sources) {
        this.name = name;
        this.styleName = styleName;
        this.format = format;
        this.sources = sources;
    }

    public static FontContext create(ByteStream stream, FontFormat format) {
        return new FontContext(format, stream);
    }

    public String getName() {
        return name;
    }

    public String getStyleName() {
        return styleName;
    }

    public FontFormat getFormat() {
        return format;
    }

    public FontSource[] getSources() {
        return sources;
    }
}
