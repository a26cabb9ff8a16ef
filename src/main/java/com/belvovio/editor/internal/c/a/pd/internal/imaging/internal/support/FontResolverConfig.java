package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.pdf.content.EncodingTables;

import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Map;

/**
 * Decodes the byte text of metafile text records and LOGFONT face names by the font's charset
 * (LOGFONT lfCharSet, 0..255): each charset resolves to the Windows code page of that charset
 * (EncodingTables; 1252 when the charset has none). A Graphics2D can carry its own configuration
 * under {@link #CONFIG_HINT_KEY}; {@link #DEFAULT_CONFIG} is used otherwise.
 */
public class FontResolverConfig {
    /** The rendering hint under which a Graphics2D carries its configuration. */
    public static final RenderingHints.Key CONFIG_HINT_KEY = new ConfigKey();

    public static final FontResolverConfig DEFAULT_CONFIG = new FontResolverConfig();

    /** SYMBOL_CHARSET: the bytes are the symbol font's own codes and are not translated. */
    private static final int SYMBOL_CHARSET = 2;

    private final Map<Integer, CharsetResolver> resolvers = new HashMap<Integer, CharsetResolver>();

    /**
     * The decoder of a charset; one instance per charset is kept.
     */
    public CharsetResolver getResolver(int charset) {
        synchronized (this.resolvers) {
            CharsetResolver resolver = this.resolvers.get(charset);
            if (resolver == null) {
                resolver = new CharsetResolver(charset == SYMBOL_CHARSET
                        ? TextEncoding.getSingleByte()
                        : encodingFor(EncodingTables.getCodePage(charset, 1252)));
                this.resolvers.put(charset, resolver);
            }

            return resolver;
        }
    }

    private static TextEncoding encodingFor(int codePage) {
        try {
            return TextEncoding.getEncoding(codePage);
        } catch (IllegalArgumentException e) {
            // A code page the JVM does not have keeps the bytes as Latin-1 codes.
            return TextEncoding.getSingleByte();
        }
    }

    /**
     * Decodes the text of one charset.
     */
    public static final class CharsetResolver {
        private final TextEncoding encoding;

        CharsetResolver(TextEncoding encoding) {
            this.encoding = encoding;
        }

        /** The text of the bytes; null for null. */
        public String decode(byte[] data) {
            return data == null ? null : this.encoding.decode(data);
        }

        /**
         * Bytes (and so advance entries) a non-ASCII character takes: 2 for the double-byte code
         * pages (Shift-JIS, GB2312, Hangul, Big5, Johab), 1 otherwise.
         */
        public int getCharSpan() {
            return this.encoding.isSingleByte() ? 1 : 2;
        }
    }

    private static final class ConfigKey extends RenderingHints.Key {
        ConfigKey() {
            super(0x46524331);
        }

        @Override
        public boolean isCompatibleValue(Object val) {
            return val == null || val instanceof FontResolverConfig;
        }
    }
}
