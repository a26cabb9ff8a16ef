/*
 * Models a tiling pattern, pattern type 1, whose content lives in a PDF stream. It exposes the
 * dictionary entries plus helpers built on first request: the bounding box, resources, a render
 * context, a transparency group and the parsed operator list. Each helper is kept in a field, so
 * later dictionary edits do not reach it. The class acts as its own ContentHolder for the operator
 * list, and dispose releases that list only if it was built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.patterns2;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.internal.Filters.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.PdfFactory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.ContentHolder;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.TransparencyGroup;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Number;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfImage;
import com.belvovio.editor.internal.c.a.pd.internal.page.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class TilingPattern extends Pattern2 implements ContentHolder, Disposable {
    private OperatorCollection contents;
    /**
     * Cached by getBBox; getWidth, getHeight and hasOversizedStep all go through it.
     */
    private Rectangle2 bbox;
    private Resources resources;
    private RenderContext patternResources;
    private boolean initialized;
    private TransparencyGroup transparencyGroup;

    public TilingPattern(PdfImage parent) {
        super(parent);
    }

    public TilingPattern(PdfDocument document) {
        super(document);
        // A new pattern starts with PaintType, TilingType, XStep and YStep all set to 1 and an
        // empty content stream; no BBox or Resources entry is written here.
        Dictionary2 dict = FontProgramFactory.createDictionary(document);
        dict.put("Type", FontProgramFactory.createName("Pattern"));
        dict.put("PatternType", FontProgramFactory.createNumber(1));
        dict.put("PaintType", FontProgramFactory.createNumber(1));
        dict.put("TilingType", FontProgramFactory.createNumber(1));
        dict.put("XStep", FontProgramFactory.createNumber(1));
        dict.put("YStep", FontProgramFactory.createNumber(1));

        this.initialize(FontProgramFactory.createStream(document,
                FontProgramFactory.createStream(FilterFactory.createFilter(2), dict, new byte[0])));
    }

    public int getPaintType() {
        return getDictionary().get("PaintType").asNumber().intValue();
    }

    public int getTilingType() {
        return getDictionary().get("TilingType").asNumber().intValue();
    }

    public Rectangle2 getBBox() {
        if (bbox == null) {
            bbox = FontProgramFactory.createRectangle(getDictionary().get("BBox").asMatrix());
        }
        return bbox;
    }

    public final double getWidth() {
        // Width is the right edge of the cached box minus its left edge; for example, left 2 and
        // right 12 give 10.
        return getBBox().getRight() - getBBox().getLeft();
    }

    public final double getHeight() {
        return getBBox().getTop() - getBBox().getBottom();
    }

    public final boolean hasOversizedStep() {
        // True only when both steps are more than three times the box size. With width and height
        // 10, XStep 31 and YStep 40 give true, while XStep 30 gives false because the test is
        // strict.
        return (getXStep().doubleValue() > getWidth() * 3) && (getYStep().doubleValue() > getHeight() * 3);
    }

    public Number getXStep() {
        return getDictionary().get("XStep").asNumber();
    }

    public Number getYStep() {
        return getDictionary().get("YStep").asNumber();
    }

    public RenderContext getPatternResources() {
        if (patternResources != null) {
            return patternResources;
        }

        // The render context is built once, from the Resources dictionary when it is present and
        // otherwise from a newly created dictionary.
        Dictionary2 resourcesDict = getDictionary().get("Resources").asDictionary();
        if (resourcesDict != null) {
            patternResources = FontProgramFactory.createRenderContext(resourcesDict);
        } else {
            patternResources = FontProgramFactory.createRenderContext(FontProgramFactory.createDictionary((PdfDocument) this));
        }

        return patternResources;
    }

    public PdfDictionary getStream() {
        return (PdfDictionary) this.getObject();
    }

    public TransparencyGroup getTransparencyGroup() {
        if (transparencyGroup == null) {
            // The last argument is true only for PaintType 2; the group is built once and reuses
            // the cached render context.
            transparencyGroup = FontProgramFactory.createTransparencyGroup(getStream(), getPatternResources(), getPaintType() == 2);
        }

        return transparencyGroup;
    }

    @Override
    public final OperatorCollection getContents() {
        if (contents == null) {
            // The operator list gets this pattern as its ContentHolder and is kept, so dispose
            // releases the same instance.
            contents = new OperatorCollection(this, TypeHelper.cast(this, ContentHolder.class));
        }
        return contents;
    }

    @Override
    public final Resources getResourcesField() {
        // Resources are built only when the dictionary has a Resources entry; otherwise the field
        // is returned as it is, and it stays null until getResources is called.
        if (resources == null && getDictionary().containsKey("Resources")) {
            if (resources == null) {
                getResources();
            }

            return resources;
        }

        return resources;
    }

    @Override
    public final Resources getResources() {
        if (resources == null) {
            resources = InternalHelper.createResources(this);
        }
        return resources;
    }

    @Override
    public final void dispose() {
        // Skipping the call when contents is null avoids building an operator list only to dispose
        // of it.
        if (contents != null) {
            getContents().dispose();
        }
    }
}
