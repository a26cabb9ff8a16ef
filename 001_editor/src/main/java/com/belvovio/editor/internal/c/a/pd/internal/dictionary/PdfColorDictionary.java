package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

public class PdfColorDictionary extends PageDictionary implements IColorDictionary
{
    /**
     * Starts false and holds the last value read from I, so isIntensity returns it while the key
     * is absent; cachedBlack does the same for K.
     */
    private boolean cachedIntensity = false;
    private boolean cachedBlack = false;

    /**
     * Filled lazily by resolveColorSpace; once set it is returned as is, so a later change to CS
     * is not picked up.
     */
    private BitReader colorSpace;

    public PdfColorDictionary(PdfDictionary source)
    {
        super(source);
    }

    @Override
    public PdfName getSubtype()
    {
        //Key: (S) 
        if (containsKey("S"))
        {
            return get("S").asName();
        }
        return null;
    }

    @Override
    public PdfObject getColorSpace()
    {
        //Key: (CS) 
        PdfObject result = null;
        if (containsKey("CS"))
        {
            result = get("CS");
            // CS may be an indirect reference; resolving it lets resolveColorSpace test directly
            // for a name or an array.
            if (result.isReference())
            {
                result = result.asReference().resolve();
            }
        }
        return result;
    }

    @Override
    public PdfBoolean getIntensity()
    {
        //Key: (I) 
        if (containsKey("I"))
        {
            return get("I").asBoolean();
        }
        return null;
    }

    @Override
    public PdfBoolean getBlack()
    {
        //Key: (K) 
        if (containsKey("K"))
        {
            return get("K").asBoolean();
        }
        return null;
    }

    @Override
    public boolean isIntensity()
    {
        if (getIntensity() != null)
        {
            cachedIntensity = getIntensity().getValue();
        }
        return cachedIntensity;
    }

    @Override
    public boolean isBlack()
    {
        if (getBlack() != null)
        {
            cachedBlack = getBlack().getValue();
        }
        return cachedBlack;
    }

    @Override
    public BitReader resolveColorSpace()
    {
        if (colorSpace == null && getColorSpace() != null)
        {
            if (getColorSpace().isName())
            {
                //object type name
                int cc = NumberFormatter.toCode(getColorSpace().asName());
                // A code of 4096 leaves colorSpace null, so the next call tries the lookup again.
                if (cc != 4096)
                {
                    colorSpace = PdfObjectFactory.createColorSpaceByCode(cc);
                }
            }
            else
            {
                //object type array
                colorSpace = PdfObjectFactory.createColorSpace(getColorSpace().asArray(), (PdfName) null);
            }
        }
        return colorSpace;
    }

}
