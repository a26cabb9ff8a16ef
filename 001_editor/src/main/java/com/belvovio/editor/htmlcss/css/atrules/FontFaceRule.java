package com.belvovio.editor.htmlcss.css.atrules;

import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.fonts.FontType;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.serialization.TextSerializer;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 Represents the &lt;@font-face&gt; at-rule, which introduces a custom font, that could be used in the CSS property values on HTML elements.
 @see FontFaceBase
 */
public final class FontFaceRule extends FontFaceBase {

    /**
     * Each set becomes its own "src:" declaration. Sets with no sources are left out.
     */
    private final List<FontSourceSet> sources;

    /**
     Creates a new instance of <see cref="FontFaceRule" />.
     */
    public FontFaceRule() {
        sources = new List<FontSourceSet>();
    }

    /**
     Gets a list of source sets. Each source set holds font sources, each of them either a url() function call (external font) or a local name definition (from the local computer).
     */
    public final List<FontSourceSet> getSources() {
        return sources;
    }

    /**
     Serializes this font face rule into a string.
     @see #serializeTo(SerializationOptions, TextWriter)
     <param name="options">The serialization options.</param>
     <returns>Textual representation of this font face rule.</returns>
     */
    @Override
    public String toCss(SerializationOptions options) {
        msStringBuilder sb = com.belvovio.editor.htmlcss.symbols.StringBuilderPool.borrow();
        StringWriter writer = new StringWriter(sb);
        try {
            serializeTo(options, writer);
        } finally {
            if (writer != null)
                writer.dispose();
        }
        return com.belvovio.editor.htmlcss.symbols.StringBuilderPool.returnAndGetString(sb);
    }

    /**
     Writes this font face rule into provided text writer.
     @see #toCss(SerializationOptions)
     <param name="options">The serialization options.</param>
     <param name="writer">The text writer to output generated text to.</param>
     */
    @Override
    public void serializeTo(SerializationOptions options, TextWriter writer) {
        // Visible output indents by getLevel() - 1 tabs, so a rule at level 1 gets none. Compact
        // output uses no indent.
        String indent = options.isVisible() ? StringExtensions.newString('\t', super.getLevel() - 1) : StringExtensions.Empty;
        writer.write(indent);
        writer.write(super.getIdentifier());
        writer.write(" { ");
        if (options.isVisible())
            writer.writeLine();
        // Write order is fixed: font-family, src sets, variant, stretch, weight, style,
        // unicode-range. Descriptors still at their default value are omitted.
        if (!TextUtils.isBlank(super.getFontFamily())) {
            writer.write(indent);
            // The family is wrapped in the character given by options.getLineHeight(), matching
            // what setFontFamily stripped.
            HtmlCssSerializer.writeDeclaration("font-family", HtmlCssSerializer.wrapInQuotes(super.getFontFamily(), options.getLineHeight()), options, writer);
        }
        Iterator<FontSourceSet> iterator = sources.iterator();
        try {
            while (iterator.hasNext()) {
                FontSourceSet set = iterator.next();
                writer.write(indent);
                if (CollectionUtils.isEmpty(set.getSourceList()))
                    continue;
                if (options.isVisible())
                    writer.write('\t');
                writer.write("src");
                writer.write(": ");
                // Sources in a set are joined with ", ". The last one is written after the loop,
                // which is why empty sets are skipped above.
                for (int i = 0; i < set.getSourceList().size() - 1; i++) {
                    set.getSourceList().get_Item(i).serializeTo(options, writer);
                    writer.write(", ");
                }
                set.getSourceList().get_Item(set.getSourceList().size() - 1).serializeTo(options, writer);
                writer.write("; ");
                if (options.isVisible())
                    writer.writeLine();
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        //  variant
        if (!super.getVariant().isDefault()) {
            writer.write(indent);
            super.getVariant().serializeTo(options, writer);
        }//if
        //  stretch
        if (!super.getStretch().isDefault()) {
            writer.write(indent);
            super.getStretch().serializeTo(options, writer);
        }//if
        //  weight
        if (!super.getWeight().isDefault()) {
            writer.write(indent);
            super.getWeight().serializeTo(options, writer);
        }//if
        //  style
        if (!super.getStyle().isDefault()) {
            writer.write(indent);
            super.getStyle().serializeTo(options, writer);
        }//if
        //  unicode range
        if (super.getUnicodeRange() != null) {
            writer.write(indent);
            super.getUnicodeRange().serializeTo(options, writer);
        }
        writer.write(indent);
        writer.write("}");
    }

    /**
     Represents source of font.
     @see FontSource
     */
    public static final class FontSourceSet {

        private final List<FontSource> sourceList;

        /**
         Initializes a new instance of the <see cref="FontSourceSet" /> class.
         */
        public FontSourceSet() {
            sourceList = new List<FontSource>();
        }

        /**
         Gets the list of sources.
         */
        public final List<FontSource> getSourceList() {
            return sourceList;
        }

        /**
         Represents a single font source.
         */
        public interface FontSource extends TextSerializer {
        }

        /**
         Represents a font source, loaded from local machine.
         */
        public static final class LocalFontSource implements FontSource {

            private final String familyName;

            /**
             Initializes a new instance of the <see cref="LocalFontSource" /> class.
             * <param name="familyName">Name of font family on the user's machine.</param>
             */
            public LocalFontSource(String familyName) {
                // Blank names throw. Unlike setFontFamily, the name is kept as given, untrimmed
                // and with any quotes.
                if (TextUtils.isBlank(familyName))
                    throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Family name"), "familyName");
                this.familyName = familyName;
            }

            /**
             Gets the name of font family on the user's machine.
             */
            public final String getFamilyName() {
                return familyName;
            }

            /**
             Transforms CssElement into textual representation.
             <returns>CssElement as string.</returns>
             */
            @Override
            public final String setParent(SerializationOptions options) {
                msStringBuilder sb = new msStringBuilder();
                StringWriter writer = new StringWriter(sb);
                try {
                    serializeTo(options, writer);
                } finally {
                    if (writer != null)
                        writer.dispose();
                }
                return sb.toString();
            }

            /**
             Serializes this object into CSS text representation.
             <param name="options">Serialization options.</param>
             <param name="writer">Text writer to write serialized data to.</param>
             */
            @Override
            public final void serializeTo(SerializationOptions options, TextWriter writer) {
                writer.write("local(");
                // options.getLineHeight() is cast to char and used as the quote around the family
                // name, giving local("Name") in the configured quote.
                writer.write((char) options.getLineHeight());
                writer.write(familyName);
                writer.write((char) options.getLineHeight());
                writer.write(")");
            }
        }

        /**
         Represents font source, stored on external source (e.g. web server).
         <seealso cref="FontType"/>
         */
        public static final class UrlFontSource implements FontSource
        {
            private final String link;
            private final FontResourceBase base64Resource;
            /**
             * This initializer is always replaced by the constructor argument.
             */
            private FontType fontType = new FontType();

            /*
             Initializes a new instance of the <see cref="UrlFontSource" /> class. If any of parameters is null, it is ignored.
             * <param name="link">Link to font.</param>
             * <param name="base64Resource">Base64-encoded font resource to store in CSS directly.</param>
             * <param name="fontType">Type of font stored (TTF/WOFF and so on).</param>
             */
            private UrlFontSource(String link, FontResourceBase base64Resource, FontType fontType) {
                // Only the two factories call this, so exactly one of link and base64Resource is
                // non-null. isLink() and hasResource() rely on that.
                this.link = link;
                this.base64Resource = base64Resource;
                this.fontType = fontType;
            }

            /**
             Gets a value indicating whether this url() includes link to an external file with font.
             <code>false</code> means that this url() stores base64-encoded contents of the font resource itself.
             */
            public final boolean isLink() {
                return link != null;
            }

            /**
             Gets a value indicating whether this url() includes underlying font resource.
             <code>false</code> means that this url() stores link to the font resource.
             */
            public final boolean hasResource() {
                return base64Resource != null;
            }

            /**
             Gets the link to font, which is stored in CSS. If link is not stored, <see cref="getResource() returns the font resource itself."/>.
             <seealso cref="getResource()"/>
             <exception cref="System.InvalidOperationException">There is no link stored in this url(). Instead, url() stores font resource itself.</exception>
             */
            public final String getLink() {
                if (!isLink())
                    throw new InvalidOperationException("This url() function stores base64-encoded font resource itself, but not the link to the font resource");
                return link;
            }

            /**
             Gets the font resource, which is stored in CSS. If font resource is not stored, <see cref="getLink() returns the link to the font resource."/>.
             <seealso cref="getLink()"/>
             <exception cref="System.InvalidOperationException">There is not font resource stored in this url(). Instead, url() stores link.</exception>
             */
            public final FontResourceBase getResource() {
                if (!hasResource())
                    throw new InvalidOperationException("This url() function stores link to the font resource, but not the base64-encoded font resource itself");
                return base64Resource;
            }

            /**
             Creates the url() instance, which stores link to external file.
             <param name="link">Link to external file.</param>
             <param name="fontType">Type of font specified by url().</param>
             <returns>The url() instance, which stores link to external file.</returns>
             */
            public static UrlFontSource ofLink(String link, FontType fontType) {
                if (TextUtils.isBlank(link))
                    throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Link from url() function"), "link");
                // A blank link throws. fontType must be non-null, since Clone() is called on it.
                return new UrlFontSource(link, null, fontType.Clone());
            }

            /**
             Creates the url() instance, which stores font resource itself as base-64 encoded.
             <param name="base64Font">Font resource with base-64 encoded contents.</param>
             <param name="fontType">Type of font specified by url().</param>
             <returns>The url() instance, which stores base-64 font resource.</returns>
             <exception cref="System.ArgumentNullException"><paramref name="base64Font"/> is null (Nothing in Visual Basic).</exception>
             */
            public static UrlFontSource ofResource(FontResourceBase base64Font, FontType fontType) {
                if (base64Font == null)
                    throw new NullPointerException("base64Font");
                // A null resource throws NullPointerException. fontType must be non-null here too.
                return new UrlFontSource(null, base64Font, fontType.Clone());
            }

            /**
             Transforms CssElement into textual representation.
             <returns>CssElement as string.</returns>
             */
            @Override
            public final String setParent(SerializationOptions options) {
                msStringBuilder sb = new msStringBuilder();
                StringWriter writer = new StringWriter(sb);
                try {
                    serializeTo(options, writer);
                } finally {
                    if (writer != null)
                        writer.dispose();
                }
                return sb.toString();
            }

            /**
             Serializes this object into CSS text representation.
             <param name="options">Serialization options.</param>
             <param name="writer">Text writer to write serialized data to.</param>
             */
            @Override
            public final void serializeTo(SerializationOptions options, TextWriter writer) {
                writer.write("url(");
                writer.write((char) options.getLineHeight());
                if (isLink()) {
                    writer.write(getLink());
                } else {
                    // Embedded fonts become a data URI. Without a defined font type the MIME part
                    // falls back to application/octet-stream.
                    writer.write("data:");
                    if (FontType.op_Inequality(fontType, FontType.getUndefined()))
                        writer.write(fontType.getMimeCode());
                    else
                        writer.write("application/octet-stream");
                    writer.write(";base64,");
                    writer.write(getResource().getTextContent());
                }
                writer.write((char) options.getLineHeight());
                writer.write(")");
                //format
                if (FontType.op_Inequality(fontType, FontType.getUndefined())) {
                    writer.write(" ");
                    writer.write("format(");
                    writer.write((char) options.getLineHeight());
                    writer.write(fontType.getCssName());
                    writer.write((char) options.getLineHeight());
                    writer.write(")");
                }
            }
        }
    }//class
}
