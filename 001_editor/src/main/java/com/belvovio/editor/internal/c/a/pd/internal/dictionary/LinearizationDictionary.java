/*
 * Wraps a PDF dictionary that holds linearization parameters and exposes each parameter as a typed
 * getter and setter pair. One constructor adopts an existing object from the engine, keeping its
 * object number, generation and dictionary. The other allocates a fresh object number and fills a
 * new dictionary with default entries, starting with Linearized set to 1. Every accessor reads or
 * writes the dictionary returned by getDictionary, so no values are cached per instance. The
 * optional entry alone falls back to a zero integer shared through static state, which reset
 * clears.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

// Linearization dictionary is a type of PdfXrefEntry
public class LinearizationDictionary extends PdfXrefEntry implements LinearizationParams {

    /**
     * Shared zero returned by getOptionalEntry when the entry is missing; every instance that
     * lacks the entry receives this same object.
     */
    private static GlyphProperty cachedGlyph = PdfObjectFactory.createInteger(0);

    /**
     * The engine reference itself is passed as the context after a cast to DocumentContext, and
     * its own object number, generation and dictionary are reused unchanged.
     */
    public LinearizationDictionary(EngineImageRef engine) {
        super(TypeHelper.castAs(engine, DocumentContext.class), engine.getObjectNumber(), engine.getGeneration(),
                engine.asDictionary());
    }

    // Create new Linearization object
    public LinearizationDictionary(DocumentContext context) {
        // Takes the next free object number from the context's xref table and uses generation 0,
        // as a newly created object has no earlier generations.
        super(context, context.getXrefTable().nextObjectNumber(), 0);

        // The dictionary is attached before it is filled, so the entries below land in the
        // object's own dictionary.
        PdfDictionary dict = PdfObjectFactory.createDictionary(context);
        setDictionary(dict);

        // Add the initial entries
        dict.put("Linearized", PdfObjectFactory.createInteger(1));
        // The remaining defaults are zero integers, an empty array built from a zero-length double
        // array, and a final integer 1.
        dict.put("", PdfObjectFactory.createInteger(0));
        dict.put("", PdfObjectFactory.createArray(context, new double[] {}));
        dict.put("", PdfObjectFactory.createInteger(0));
        dict.put("", PdfObjectFactory.createInteger(0));
        dict.put("", PdfObjectFactory.createInteger(0));
        dict.put("", PdfObjectFactory.createInteger(0));
        dict.put("", PdfObjectFactory.createInteger(1));
    }

    public PdfDictionary getDictionary() {
        // Delegates to the inherited toDictionary, so getters and setters always work on the live
        // dictionary and not on a copy held here.
        return toDictionary();
    }

    @Override
    public GlyphProperty getLinearized() {
        // The stored object is read back through asNumber; setLinearized replaces it with whatever
        // GlyphProperty the caller supplies.
        return getDictionary().get("Linearized").asNumber();
    }

    public void setLinearized(GlyphProperty value) {
        getDictionary().put("Linearized", value);
    }

    @Override
    public GlyphProperty getFirstEntry() {
        return getDictionary().get("").asNumber();
    }

    @Override
    public void setFirstEntry(GlyphProperty value) {
        getDictionary().put("", value);
    }

    @Override
    public PdfArray2 getArrayEntry() {
        return getDictionary().get("").asArray();
    }

    @Override
    public void setArrayEntry(PdfArray2 value) {
        getDictionary().put("", value);
    }

    @Override
    public GlyphProperty getSecondEntry() {
        return getDictionary().get("").asNumber();
    }

    @Override
    public void setSecondEntry(GlyphProperty value) {
        getDictionary().put("", value);
    }

    @Override
    public GlyphProperty getThirdEntry() {
        return getDictionary().get("").asNumber();
    }

    @Override
    public void setThirdEntry(GlyphProperty value) {
        getDictionary().put("", value);
    }

    @Override
    public GlyphProperty getFourthEntry() {
        return getDictionary().get("").asNumber();
    }

    @Override
    public void setFourthEntry(GlyphProperty value) {
        getDictionary().put("", value);
    }

    @Override
    public GlyphProperty getFifthEntry() {
        return getDictionary().get("").asNumber();
    }

    @Override
    public void setFifthEntry(GlyphProperty value) {
        getDictionary().put("", value);
    }

    // Falls back to a shared zero value when the entry is absent
    @Override
    public GlyphProperty getOptionalEntry() {
        // Checking containsKey first keeps asNumber from being called on an entry that is not
        // there.
        if (getDictionary().containsKey("")) {
            return getDictionary().get("").asNumber();
        }
        return defaultGlyph();
    }

    @Override
    public void setOptionalEntry(GlyphProperty value) {
        getDictionary().put("", value);
    }

    private static GlyphProperty defaultGlyph() {
        // The field starts out non-null, so a new zero is created here only after reset has
        // cleared it.
        if (cachedGlyph == null) {
            cachedGlyph = PdfObjectFactory.createInteger(0);
        }
        return cachedGlyph;
    }

    /**
     * Clears the shared default; the next fallback in getOptionalEntry builds a new zero, and
     * objects returned earlier are not affected.
     */
    public static void reset() {
        cachedGlyph = null;
    }
}
