/*
 * Base for shading-pattern colors, which hold a PatternObject and the resource name that refers to
 * it instead of numeric components. The lookup constructors find the name in a resources
 * dictionary and get an EngineImageRef for the entry, creating one through PdfObjectFactory if the
 * entry has none. They wrap it in a PatternObject and throw ArgumentException if the name is
 * missing or the shading type differs from the one the subclass expects. Subclasses that build new
 * shadings use the no-argument constructor, then call setShading and set resourceName themselves.
 * Empty ranges make ColorBase skip clamping and scaling.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.dictionary.DictionaryContext;
import com.belvovio.editor.internal.c.a.pd.internal.pattern.PatternObject;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * ShadingPattern class defines profile for color which is some kind of drawing pattern.
 */

public abstract class ShadingPattern extends ColorBase {

    private PatternObject shading;

    /**
     * Protected so subclass constructors can store the name a factory call hands back; the lookup
     * constructors set it only after the type check passes.
     */
    protected PdfName resourceName;

    /**
     * Leaves shading and resourceName null until a subclass sets them.
     */
    protected ShadingPattern() {
    }

    protected ShadingPattern(DictionaryContext source, PdfName pattern, int patternType) {
        PdfDictionary resources = source.getPage().getResourceSource().getResources();
        if (resources != null && resources.contains(pattern)) {
            EngineImageRef objectRef = resources.get(pattern).getEngineImageRef();
            if (objectRef == null) {
                DocumentContext context = source;
                // An entry without an existing reference gets one created against the document's
                // xref table.
                objectRef = PdfObjectFactory.createEngineImageRef(context, context.getDocument().getXrefTable(), 0,
                        resources.get(pattern));
            }
            setShading(new PatternObject(objectRef));
            if (getShading().getShadingObject().getShadingType() != patternType) {
                throw new ArgumentException("patternName: invalid shading type");
            }

            resourceName = pattern;
        } else {
            throw new ArgumentException("patternName: Unknown pattern");
        }
    }

    protected ShadingPattern(ResourceSource source, PdfName pattern, int patternType) {
        PdfDictionary resources = null;
        // Checks the source's own resources first and falls back to its default resources, so a
        // name present in both is taken from the source's own dictionary.
        if ((source.getResources() != null) && (source.getResources().contains(pattern))) {
            resources = source.getResources();
        } else if ((source.getDefaultResources() != null) && (source.getDefaultResources().contains(pattern))) {
            resources = source.getDefaultResources();
        }

        if ((resources != null) && (resources.contains(pattern))) {
            EngineImageRef objectRef = resources.get(pattern).getEngineImageRef();
            if (objectRef == null) {
                DocumentContext context = source;
                objectRef = PdfObjectFactory.createEngineImageRef(context, context.getDocument().getXrefTable(), 0,
                        resources.get(pattern));
            }
            setShading(new PatternObject(objectRef));
            if (getShading().getShadingObject().getShadingType() != patternType) {
                throw new ArgumentException("patternName: invalid shading type");
            }

            resourceName = pattern;
        } else {
            throw new ArgumentException("patternName: Unknown pattern");
        }
    }

    /**
     * Returns pattern dictionary object.
     */
    public PatternObject getShading() {
        return shading;
    }

    void setShading(PatternObject value) {
        shading = value;
    }

    public abstract int getType();

    /**
     * Resource name referring to pattern object
     */
    public PdfName getResourceName() {
        return resourceName;
    }

    @Override
    public IGenericList<PdfObject> getElements() {
        // Written out as a single element, the resource name, instead of the values array, which
        // these constructors never set.
        return Array2.asGenericList(new PdfObject[] { resourceName });
    }

    @Override
    protected double[] getRanges() {
        return new double[0];
    }

    @Override
    public int getColorType() {
        return 512;
    }
}
