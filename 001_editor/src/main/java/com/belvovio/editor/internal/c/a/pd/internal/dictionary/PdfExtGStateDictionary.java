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

        // A new graphics state carries Type /ExtGState; one wrapped from a source keeps its own
        // entries.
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
        if (hasKey("LW"))
        {
            // An absent key gives null, here and in every plain getter below. Values are converted
            // on each call, not cached.
            return getObject("LW").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getLineCap()
    {
        //Key: (LC) 
        if (hasKey("LC"))
        {
            return getObject("LC").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getLineJoin()
    {
        //Key: (LJ) 
        if (hasKey("LJ"))
        {
            return getObject("LJ").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getMiterLimit()
    {
        //Key: (ML) 
        if (hasKey("ML"))
        {
            return getObject("ML").asNumber();
        }
        return null;
    }

    @Override
    public PdfArray2 getDashPattern()
    {
        //Key: (D) 
        if (hasKey("D"))
        {
            return getObject("D").asArray();
        }
        return null;
    }

    @Override
    public PdfName getRenderingIntent()
    {
        //Key: (RI) 
        if (hasKey("RI"))
        {
            return getObject("RI").asName();
        }
        return null;
    }

    @Override
    public PdfBoolean getOverprintStroke()
    {
        //Key: (OP) 
        if (hasKey("OP"))
        {
            return getObject("OP").asBoolean();
        }
        return null;
    }

    @Override
    public GlyphProperty getOverprintMode()
    {
        //Key: (OPM) 
        if (hasKey("OPM"))
        {
            return getObject("OPM").asNumber();
        }
        return null;
    }

    @Override
    public PdfArray2 getFont()
    {
        //Key: (Font) 
        if (hasKey("Font"))
        {
            return getObject("Font").asArray();
        }
        return null;
    }

    //cached variable
    private PdfFunction blackGeneration;
    @Override
    public PdfFunction getBlackGenerationFunction()
    {
        //Key: (BG) 
        if (blackGeneration == null && hasKey("BG"))
        {
            // BG is read as a reference. The function is built once and kept, even if the entry
            // changes later.
            blackGeneration = PdfObjectFactory.createFunction(getObject("BG").asReference());
        }
        return blackGeneration;
    }

    //cached variable
    private PdfFunction blackGeneration2;
    @Override
    public PdfObject getBlackGenerationFunction2()
    {
        //Key: (BG2) 
        if (blackGeneration2 == null && hasKey("BG2"))
        {

            PdfObject obj = getObject("BG2");

            // Only a referenced BG2 becomes a cached function. Any other value is returned raw and
            // read again on every call.
            if (obj.isReference())
            {
                blackGeneration2 = PdfObjectFactory.createFunction(obj.asReference());
            }
            else
            {
                return obj;
            }
        }
        return blackGeneration2;
    }

    //cached variable
    private PdfFunction undercolorRemoval;
    @Override
    public PdfFunction getUndercolorRemovalFunction()
    {
        //Key: (UCR) 
        if (undercolorRemoval == null && hasKey("UCR"))
        {
            // Same rule as BG: the function is built once from the reference, then cached.
            undercolorRemoval = PdfObjectFactory.createFunction(getObject("UCR").asReference());
        }
        return undercolorRemoval;
    }

    //cached variable
    private PdfFunction undercolorRemoval2;
    @Override
    public PdfObject getUndercolorRemovalFunction2()
    {
        //Key: (UCR2) 
        if (undercolorRemoval2 == null && hasKey("UCR2"))
        {

            PdfObject obj = getObject("UCR2");

            if (obj.isReference())
            {
                // Same split as BG2: a reference becomes a cached function; any other value is
                // returned raw.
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
        if (hasKey("TR"))
        {
            // TR, TR2, HT, BM and SMask are returned without conversion, leaving type handling to
            // the caller.
            return getObject("TR");
        }
        return null;
    }

    @Override
    public PdfObject getTransferFunction2()
    {
        //Key: (TR2) 
        if (hasKey("TR2"))
        {
            return getObject("TR2");
        }
        return null;
    }

    @Override
    public PdfObject getHalftone()
    {
        //Key: (HT) 
        if (hasKey("HT"))
        {
            return getObject("HT");
        }
        return null;
    }

    @Override
    public GlyphProperty getFlatness()
    {
        //Key: (FL) 
        if (hasKey("FL"))
        {
            return getObject("FL").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getSmoothness()
    {
        //Key: (SM) 
        if (hasKey("SM"))
        {
            return getObject("SM").asNumber();
        }
        return null;
    }

    @Override
    public PdfBoolean getStrokeAdjustment()
    {
        //Key: (SA) 
        if (hasKey("SA"))
        {
            return getObject("SA").asBoolean();
        }
        return null;
    }

    @Override
    public PdfObject getBlendMode()
    {
        //Key: (BM) 
        if (hasKey("BM"))
        {
            return getObject("BM");
        }
        return null;
    }

    @Override
    public PdfObject getSoftMask()
    {
        //Key: (SMask) 
        if (hasKey("SMask"))
        {
            return getObject("SMask");
        }
        return null;
    }

    @Override
    public GlyphProperty getStrokeAlpha()
    {
        //Key: (CA) 
        if (hasKey("CA"))
        {
            // CA and ca are distinct keys: uppercase is the stroking alpha, lowercase the fill
            // alpha.
            return getObject("CA").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getFillAlpha()
    {
        //Key: (ca) 
        if (hasKey("ca"))
        {
            return getObject("ca").asNumber();
        }
        return null;
    }

    @Override
    public PdfBoolean getAlphaIsShape()
    {
        //Key: (AIS) 
        if (hasKey("AIS"))
        {
            return getObject("AIS").asBoolean();
        }
        return null;
    }

    @Override
    public PdfBoolean getTextKnockout()
    {
        //Key: (TK) 
        if (hasKey("TK"))
        {
            return getObject("TK").asBoolean();
        }
        return null;
    }

}
