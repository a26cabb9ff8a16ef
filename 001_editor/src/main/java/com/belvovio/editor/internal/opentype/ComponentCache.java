/*
 * Hands out shared font-handling helpers through one static instance, building each helper only on
 * its first request. Each getter checks its field for null, creates the object once, and then
 * returns that same object on every later call. Nothing is built before its getter runs. The three
 * charset getters wrap Apache FontBox CFF charsets, paired with the matching CFF encoding where
 * one is given.
 */
package com.belvovio.editor.internal.opentype;

import org.apache.fontbox.cff.CFFExpertCharset;
import org.apache.fontbox.cff.CFFExpertEncoding;
import org.apache.fontbox.cff.CFFExpertSubsetCharset;
import org.apache.fontbox.cff.CFFISOAdobeCharset;
import org.apache.fontbox.cff.CFFStandardEncoding;

/**
 Provides lazily created shared components.
 For internal use only.
*/
public class ComponentCache
{

    /**
     * Created when the class loads; callers reach the cached components through this field, so
     * they all share the same lazily built objects.
     */
    final static public ComponentCache instance = new ComponentCache();

    private FontResolver fontResolver;

    private ExceptionLogger exceptionLogger;

    private FontSubstitutor fontSubstitutor;

    private GlyphRenderer glyphRenderer;

    private GraphicsTarget graphicsTarget;

    private PredefinedCharset isoAdobeCharset;

    private PredefinedCharset expertCharset;

    private PredefinedCharset expertSubsetCharset;

    public final FontResolver getFontResolver()
    {
        // Only the first call constructs the resolver; the field then holds it, and later calls
        // skip creation.
        if (fontResolver == null)
        {
            fontResolver = new FontResolver();
        }

        return fontResolver;
    }

    public final ExceptionLogger getExceptionLogger()
    {
        if (exceptionLogger == null)
        {
            exceptionLogger = new ExceptionLogger();
        }

        return exceptionLogger;
    }

    public final FontSubstitutor getFontSubstitutor()
    {
        if (fontSubstitutor == null)
        {
            fontSubstitutor = new FontSubstitutor();
        }

        return fontSubstitutor;
    }

    public final GlyphRenderer getGlyphRenderer()
    {
        if (glyphRenderer == null)
        {
            glyphRenderer = new GlyphRenderer();
        }

        return glyphRenderer;
    }

    public final GraphicsTarget getGraphicsTarget()
    {
        if (graphicsTarget == null)
        {
            graphicsTarget = new GraphicsTarget();
        }

        return graphicsTarget;
    }

    public final PredefinedCharset getIsoAdobeCharset()
    {
        if (isoAdobeCharset == null)
        {
            // Pairs the ISO Adobe charset with the standard CFF encoding, so callers get both from
            // one object.
            isoAdobeCharset = new PredefinedCharset(CFFISOAdobeCharset.getInstance(), CFFStandardEncoding.getInstance());
        }

        return isoAdobeCharset;
    }

    public final PredefinedCharset getExpertCharset()
    {
        if (expertCharset == null)
        {
            // The expert charset is paired with the expert encoding rather than the standard one.
            expertCharset = new PredefinedCharset(CFFExpertCharset.getInstance(), CFFExpertEncoding.getInstance());
        }

        return expertCharset;
    }

    public final PredefinedCharset getExpertSubsetCharset()
    {
        if (expertSubsetCharset == null)
        {
            // The expert subset charset gets no encoding, so null is passed in the encoding's
            // place.
            expertSubsetCharset = new PredefinedCharset(CFFExpertSubsetCharset.getInstance(), null);
        }

        return expertSubsetCharset;
    }
}
