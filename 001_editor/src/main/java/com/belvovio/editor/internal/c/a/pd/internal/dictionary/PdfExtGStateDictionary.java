/*
 * Gives typed read access to the entries of a PDF ExtGState dictionary, one getter per key, each
 * returning null when its key is absent. Numbers come back as GlyphProperty, flags as PdfBoolean,
 * dash pattern and font as PdfArray2, and entries whose form varies as the raw PdfObject. The
 * black generation and undercolor removal entries are turned into PdfFunction objects by
 * PdfObjectFactory and cached in fields on first use. A newly created dictionary is stamped with
 * Type ExtGState, while one built from an existing dictionary is left unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.c.a.pd.internal.functions.PdfFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

public class PdfExtGStateDictionary extends PageDictionary implements IExtGStateDictionary
{
    public PdfExtGStateDictionary(DocumentContext documentContext)
    {
        super(documentContext);

        // Only this constructor adds the Type entry; the other one adds nothing to the source
        // dictionary.
        this.put("Type", PdfObjectFactory.createName("ExtGState"));
    }

    public PdfExtGStateDictionary(PdfDictionary source)
    {
        super(source);
    }

    @Override
    public GlyphProperty getLineWidth()
    {
        //Key: (LW) 
        if (containsKey("LW"))
        {
            // asNumber is applied without a type check, so the entry is expected to be numeric;
            // the same holds for the other number, name, array and boolean getters.
            return get("LW").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getLineCap()
    {
        //Key: (LC) 
        if (containsKey("LC"))
        {
            return get("LC").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getLineJoin()
    {
        //Key: (LJ) 
        if (containsKey("LJ"))
        {
            return get("LJ").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getMiterLimit()
    {
        //Key: (ML) 
        if (containsKey("ML"))
        {
            return get("ML").asNumber();
        }
        return null;
    }

    @Override
    public PdfArray2 getDashPattern()
    {
        //Key: (D) 
        if (containsKey("D"))
        {
            return get("D").asArray();
        }
        return null;
    }

    @Override
    public PdfName getRenderingIntent()
    {
        //Key: (RI) 
        if (containsKey("RI"))
        {
            return get("RI").asName();
        }
        return null;
    }

    @Override
    public PdfBoolean getOverprintStroke()
    {
        //Key: (OP) 
        if (containsKey("OP"))
        {
            return get("OP").asBoolean();
        }
        return null;
    }

    @Override
    public GlyphProperty getOverprintMode()
    {
        //Key: (OPM) 
        if (containsKey("OPM"))
        {
            return get("OPM").asNumber();
        }
        return null;
    }

    @Override
    public PdfArray2 getFont()
    {
        //Key: (Font) 
        if (containsKey("Font"))
        {
            return get("Font").asArray();
        }
        return null;
    }

    //cached variable
    private PdfFunction blackGeneration;
    /**
     * BG is read once and the built function is cached, so later edits to BG are not seen; the
     * entry goes through asReference, so it is expected to be an indirect reference.
     */
    @Override
    public PdfFunction getBlackGenerationFunction()
    {
        //Key: (BG) 
        if (blackGeneration == null && containsKey("BG"))
        {
            blackGeneration = PdfObjectFactory.createFunction(get("BG").asReference());
        }
        return blackGeneration;
    }

    //cached variable
    private PdfFunction blackGeneration2;
    @Override
    public PdfObject getBlackGenerationFunction2()
    {
        //Key: (BG2) 
        if (blackGeneration2 == null && containsKey("BG2"))
        {

            PdfObject obj = get("BG2");

            // BG2 may be a reference or a direct value; only a reference is turned into a cached
            // function.
            if (obj.isReference())
            {
                blackGeneration2 = PdfObjectFactory.createFunction(obj.asReference());
            }
            else
            {
                // A direct value is returned raw and not cached, so each call reads BG2 again.
                return obj;
            }
        }
        return blackGeneration2;
    }

    //cached variable
    private PdfFunction undercolorRemoval;
    /**
     * Works like getBlackGenerationFunction for the UCR key: read once, converted with asReference
     * and cached.
     */
    @Override
    public PdfFunction getUndercolorRemovalFunction()
    {
        //Key: (UCR) 
        if (undercolorRemoval == null && containsKey("UCR"))
        {
            undercolorRemoval = PdfObjectFactory.createFunction(get("UCR").asReference());
        }
        return undercolorRemoval;
    }

    //cached variable
    private PdfFunction undercolorRemoval2;
    @Override
    public PdfObject getUndercolorRemovalFunction2()
    {
        //Key: (UCR2) 
        if (undercolorRemoval2 == null && containsKey("UCR2"))
        {

            PdfObject obj = get("UCR2");

            // Same split as BG2: a referenced UCR2 becomes a cached function, and any other value
            // is returned directly on every call.
            if (obj.isReference())
            {
                undercolorRemoval2 = PdfObjectFactory.createFunction(obj.asReference());
            }
            else
            {
                return obj;
            }
        }
        return undercolorRemoval2;
    }

    @Override
    public PdfObject getTransferFunction()
    {
        //Key: (TR) 
        if (containsKey("TR"))
        {
            // TR is returned unconverted; callers must handle whatever object form it holds, as
            // with TR2 and HT.
            return get("TR");
        }
        return null;
    }

    @Override
    public PdfObject getTransferFunction2()
    {
        //Key: (TR2) 
        if (containsKey("TR2"))
        {
            return get("TR2");
        }
        return null;
    }

    @Override
    public PdfObject getHalftone()
    {
        //Key: (HT) 
        if (containsKey("HT"))
        {
            return get("HT");
        }
        return null;
    }

    @Override
    public GlyphProperty getFlatness()
    {
        //Key: (FL) 
        if (containsKey("FL"))
        {
            return get("FL").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getSmoothness()
    {
        //Key: (SM) 
        if (containsKey("SM"))
        {
            return get("SM").asNumber();
        }
        return null;
    }

    @Override
    public PdfBoolean getStrokeAdjustment()
    {
        //Key: (SA) 
        if (containsKey("SA"))
        {
            return get("SA").asBoolean();
        }
        return null;
    }

    @Override
    public PdfObject getBlendMode()
    {
        //Key: (BM) 
        if (containsKey("BM"))
        {
            // BM is passed through as the raw object rather than as a name.
            return get("BM");
        }
        return null;
    }

    @Override
    public PdfObject getSoftMask()
    {
        //Key: (SMask) 
        if (containsKey("SMask"))
        {
            // SMask is also returned raw, without resolving a reference.
            return get("SMask");
        }
        return null;
    }

    @Override
    public GlyphProperty getStrokeAlpha()
    {
        //Key: (CA) 
        if (containsKey("CA"))
        {
            // CA and ca are distinct keys, since names are matched case-sensitively; CA feeds
            // getStrokeAlpha and ca feeds getFillAlpha.
            return get("CA").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getFillAlpha()
    {
        //Key: (ca) 
        if (containsKey("ca"))
        {
            return get("ca").asNumber();
        }
        return null;
    }

    @Override
    public PdfBoolean getAlphaIsShape()
    {
        //Key: (AIS) 
        if (containsKey("AIS"))
        {
            return get("AIS").asBoolean();
        }
        return null;
    }

    @Override
    public PdfBoolean getTextKnockout()
    {
        //Key: (TK) 
        if (containsKey("TK"))
        {
            return get("TK").asBoolean();
        }
        return null;
    }

}
