/*
 * Serializer for a slide part with two modes chosen by constructor. One builds a
 * SerializationContext from the presentation context. The other builds a ParserContext from a
 * media context and a slide, and writes the slide's chart series points immediately. Each
 * constructor sets only one of the two fields, so the other getter returns null. walkShapes
 * registers shape ids on a ParserContext passed to it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.ThemeType;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class SlideCopier3 extends BaseSerializer {
    private SerializationContext slideShapes;

    public final SerializationContext getSlideShapes() {
        return this.slideShapes;
    }

    private ParserContext shapeVisitor;

    public final ParserContext getShapeVisitor() {
        return this.shapeVisitor;
    }

    public SlideCopier3(RelationshipsPart part, PresentationContext3 presentationContext) {
        super(part, presentationContext);
        slideShapes = new SerializationContext(presentationContext, getPart());
    }

    /**
     * Precondition: currentSlide must be a BaseSlide and the media context's presentation must be
     * a Presentation; the series points are written during construction.
     */
    public SlideCopier3(RelationshipsPart part, PptxMediaContext mediaContext, IBaseSlide currentSlide) {
        super(part, mediaContext);
        shapeVisitor = new ParserContext(currentSlide, mediaContext, getPart());
        ChartSeriesReferences tmpStorage = ((BaseSlide) currentSlide).ut();
        ChartSeriesWriter2.writeSeriesPoints(part, ((Presentation) mediaContext.getPresentation()).b4().p6(), tmpStorage.getItems());
    }

    /**
     * The override theme is switched off first, even when the package has no theme relationship;
     * if there are several, only the first is applied.
     */
    protected final void applyTheme(IMasterThemeManager themeManager) {
        themeManager.setOverrideThemeEnabled(false);
        Relationship[] themeRelations = getPathShape().getPackage().getRelationshipsByType(ThemeType.relationshipType);
        if (themeRelations.length > 0) {
            new ThemeWriter(themeRelations[0].getPart(), getPathShape()).applyThemeManager(themeManager);
        }
    }

    /**
     * Depth-first: a group is registered, when its vt() is false, before its children are visited.
     * The parameter shadows the field of the same name.
     */
    final void walkShapes(IShapeCollection shapes, ParserContext shapeVisitor) {
        Iterator<IShape> tempVar = shapes.iterator();
        try {
            while (tempVar.hasNext()) {
                Shape shape = (Shape) tempVar.next();
                if (!shape.vt()) {
                    shapeVisitor.registerShapeId(shape, shape.v6().c9());
                }
                if (TypeHelper.isInstance2(shape, IGroupShape.class)) {
                    walkShapes(((IGroupShape) shape).getShapes(), shapeVisitor);
                }
            }
        } finally {
            // The iterator is disposed even if a cast or registration throws.
            if (TypeHelper.isDisposableIterator(tempVar, IDisposable.class)) {
                ((IDisposable) tempVar).dispose();
            }
        }
    }
}
