package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.internal.caching.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.cmapparser.CMapParser;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.MutableCMapParser;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.UnicodeCMapParser;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;
import java.util.logging.Logger;

/**
 * Loads predefined CMaps from bundled resources and caches them by name in FontCache.
 */
class PredefinedCMapProvider implements CMapCacheBase {
    private static final Logger logger = DebugUtil.createLogger(PredefinedCMapProvider.class.getName());
    private final CMapParser parser = new CMapParser();


    public PredefinedCMapProvider() {
    }

    /// <summary>
    /// Loads CMap from stream.
    /// </summary>
    /// <param name="cmap">CMap to load into.</param>
    /// <param name="stream">Stream to load from.</param>
    @Override
    public void loadFromStream(AbstractCMap cmap, Stream stream) {
        // The reader type follows the cmap's max code length; see createCodeReader.
        createCodeReader(cmap).parse(stream);
    }

    /// <summary>
    /// Loads predefined CMap from resources.
    /// </summary>
    /// <param name="cmap">CMap to load into.</param>
    /// <param name="name">Name of predefined CMap.</param>
    @Override
    public void loadPredefined(AbstractCMap cmap, String name) {
        Stream stream = openPredefined(name);

        try {
            // An unknown name throws here. The finally block still runs and skips dispose because
            // the stream is null.
            if (stream == null) {
                throw new ArgumentException2(StringUtil.format("Unknown name of predefined CMap: {0}", new Object[]{name}));
            }

            createCodeReader(cmap).parse(stream);
        } finally {
            if (null != stream)
                stream.dispose();
        }
    }

    /// <summary>
    /// Serializes <paramref name="cmap"/>.
    /// </summary>
    /// <param name="cmap">CMap to save</param>
    /// <returns>Generated CMap data.</returns>
    @Override
    public byte[] serialize(AbstractCMap cmap) {
        return parser.parse(cmap, cmap.getName(), cmap.isVertical(), cmap.getSystemInfo());
    }

    /// <summary>
    /// Determines whether <paramref name="name"/> is name of predefined CMap.
    /// </summary>
    /// <param name="name">Predefined CMap name.</param>
    /// <returns>True if <paramref name="name"/> is name of predefined CMap, otherwise false.</returns>
    @Override
    public boolean isPredefined(String name) {
        // Opens the resource only to test that it exists, and disposes it at once.
        Stream stream = openPredefined(name);
        boolean result = stream != null;
        if (null != stream)
            stream.dispose();
        return result;
    }

    /// <summary>
    /// Copies mappings from <paramref name="source"/> CMap to <paramref name="target"/> CMap.
    /// </summary>
    /// <param name="source">Source CMap to read mappings from.</param>
    /// <param name="target">Target CMap to write mappings into.</param>
    @Override
    public void copyMappings(AbstractCMap source, AbstractCMap target) {
        CharacterMapping characterMapping = source.getMapping();
        long key;

        // Mappings of CMap type are read through MutableCMap's cidByCode. Anything else must be a
        // UnicodeCMap, or the cast throws.
        if (TypeHelper.isInstance(characterMapping, CMap.class)) {
            MutableCMap ttfMapping = (MutableCMap) characterMapping;

            Iterator iterator = ttfMapping.cidByCode.getKeys().iterator();
            while (iterator.hasNext()) {
				key = TypeHelper.toLong(iterator.next(), 11);

                // The target is not reset first. Its existing entries stay, and any shared codes
                // are overwritten with the source value.
                target.getMapping().addMapping(key, characterMapping.toCharCode(key));
            }
        } else {
            UnicodeCMap unicodeMap = (UnicodeCMap) characterMapping;

            Iterator iterator = unicodeMap.codeToChars.getKeys().iterator();
            while (iterator.hasNext()) {
				key = TypeHelper.toLong(iterator.next(), 11);

                target.getMapping().addMapping(key, characterMapping.toCharCode(key));
            }
        }
    }

    /// <summary>
    /// Reloads <paramref name="cmap"/> from <paramref name="stream"/>.
    /// </summary>
    /// <param name="cmap">CMap to reload.</param>
    /// <param name="stream">Stream to reload cmap from.</param>
    @Override
    public void reloadFromStream(AbstractCMap cmap, Stream stream) {
        // Reset comes first so that mappings absent from the new stream do not survive the reload.
        cmap.getMapping().reset();
        loadFromStream(cmap, stream);
    }

    /// <summary>
    /// Gets predefined CMap with specified <paramref name="name"/>, using the cache when possible.
    /// </summary>
    /// <param name="name">Name of predefined CMap to return.</param>
    @Override
    public AbstractCMap getPredefined(String name, byte codeLength) {
        AbstractCMap cmap;
		final AbstractCMap[] cmapHolder = {null};
        // The cache is keyed by the name exactly as given, and codeLength is not part of the key.
        // A hit is therefore returned whatever codeLength is requested.
        boolean found = FontCache.getCurrent().getPredefinedCMapCache().tryGetValue(name, cmapHolder);
		cmap = cmapHolder[0];

        if (found)
            return cmap;

        String lowerName = StringUtil.toLowerInvariant(name);
        // Identity names are matched case-insensitively and built without reading any resource.
        // The flag is whether the name ends in 'h', so "Identity-H" gives true and "Identity-V"
        // false.
        if (StringUtil.indexOf(lowerName, "identity-") == 0) {
            cmap = new IdentityCMap2(lowerName.charAt(lowerName.length() - 1) == 'h');
        } else {
            Stream stream = openPredefined(name);

            try {
                if (stream == null) {
                    throw new ArgumentException2(StringUtil.format("Unknown name of predefined CMap: {0}", new Object[]{name}));
                }

                // codeLength only affects cmaps loaded from resources, not identity ones.
                cmap = CMapFactory.createFromStream(codeLength, stream);
            } finally {
                if (null != stream)
                    stream.dispose();
            }
        }

        // Reached only after a successful build. An unknown name throws above, so nothing is
        // cached for it.
        FontCache.getCurrent().getPredefinedCMapCache().add(name, cmap);
        return cmap;
    }

    /// <summary>
    /// Gets stream of specified predefined CMap.
    /// </summary>
    /// <param name="name">Name of predefined CMap.</param>
    /// <returns>Stream of specified predefined CMap.</returns>
    @Override
    public Stream openPredefined(String name) {
        return DoubleUtil.getResourceStream("/com/belvovio/editor/internal/c/a/pd/internal/engine/commondata/text/cmaps/PredefinedCMaps/",
                StringUtil.toResourceName(name));
    }

    private CMapLookup createLookup(AbstractCMap cmap) {
        return cmap.getMaxCodeLength() == 0
                ? new MutableCMapLookup(TypeHelper.cast(cmap, PredefinedCMap.class))
                : new EmbeddedCMapLookup(TypeHelper.cast(cmap, EmbeddedCMap.class));
    }

    /**
     * A max code length of 0 selects the predefined reader; any other value selects the embedded
     * reader.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.cmap.CMapParser createCodeReader(AbstractCMap cmap) {
        return cmap.getMaxCodeLength() == 0
                ? new MutableCMapParser(cmap)
                : new UnicodeCMapParser(cmap);
    }

    private static abstract class CMapLookup {
        public abstract boolean containsCid(long code);
    }

    private static class MutableCMapLookup extends CMapLookup {
        private final PredefinedCMap cidFont;


        public MutableCMapLookup(PredefinedCMap cidFont) {
            this.cidFont = cidFont;
        }

        @Override
        public boolean containsCid(long code) {
            return TypeHelper.cast(this.cidFont.getMapping(), MutableCMap.class).cidByCode.containsKey(code);
        }
    }

    private static class EmbeddedCMapLookup extends CMapLookup {
        private final EmbeddedCMap font;


        public EmbeddedCMapLookup(EmbeddedCMap ttf) {
            this.font = ttf;
        }

        @Override
        public boolean containsCid(long code) {
            return TypeHelper.cast(this.font.getMapping(), UnicodeCMap.class).codeToChars.containsKey(code);
        }
    }
}
