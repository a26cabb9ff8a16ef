/*
 * Turns a markup-compatibility element into a shape with an optional fallback shape, and writes an
 * AutoShape back as a choice and fallback pair. createShape takes its source from the first choice
 * container that has children. It builds a separate fallback shape only when both a choice child
 * and a fallback child exist, and it enables the registry context flag while loading.
 * fillAutoShape writes the main shape under a choice that requires "a14" and the fallback shape
 * under the fallback element, then copies custom tags across.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.AbstractProperties;
import com.belvovio.editor.internal.markup.elements.AlternateContent;
import com.belvovio.editor.internal.markup.elements.CustomDataList;
import com.belvovio.editor.internal.markup.elements.MarkupCompatibility;
import com.belvovio.editor.internal.markup.elements.MarkupCompatibilityContainer;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.Shape3;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Creates shapes from markup compatibility (alternate content) elements and writes them back.
 */
class ShapeFactory3
{
    static IShape createShape(MarkupCompatibility compatibility, IGroupShape parent, SlideComponentRegistry registry)
    {
        NamedObject source = null;
        IShape fallback = null;

        // Only the first child of the first non-empty choice is used; later choices are ignored.
        for (MarkupCompatibilityContainer cont : compatibility.getChoices())
        {
            if (cont.getChildren().size() > 0)
            {
                source = cont.getChildren().get_Item(0);
                break;
            }
        }

        if (compatibility.getFallback() != null)
        {
            AlternateContent fallbackElement = compatibility.getFallback();
            if (fallbackElement.getChildren().length > 0)
            {
                registry.getContext().setEnabled(true);

                NamedObject fallbackSrc = fallbackElement.getChildren()[0];

                // With no usable choice, the fallback child itself becomes the source and no
                // separate fallback shape is made.
                if (source == null)
                    source = fallbackSrc;
                else
                {
                    if (StringHelper.equals(fallbackSrc.getName(), "sp"))
                    {
                        fallback = new AutoShape(((ShapeCollection) parent.getShapes()));
                        AutoShapeConverter.applyAutoShape((AutoShape) fallback, (AbstractProperties) fallbackSrc.getElement(), registry);
                    }
                    else
                    {
                        // If the loader added the new shape to the parent's collection, it is
                        // removed so that it is held only through setFallbackShape.
                        fallback = GroupShapeLoader.createShape(fallbackSrc, parent, registry);
                        if (parent.getShapes().indexOf(fallback) >= 0)
                            parent.getShapes().remove(fallback);
                    }
                }
            }
        }

        if (source == null)
            return null;

        Shape result = (Shape) GroupShapeLoader.createShape(source, parent, registry);

        if (result != null)
        {
            registry.putShape(result);
            registry.getContext().setEnabled(false);
            // fallback stays null when the source came from the fallback element or when there was
            // no fallback.
            result.setFallbackShape((Shape) fallback);
        }
        return result;
    }

    static void fillAutoShape(AutoShape shape, MarkupCompatibility compatibility, SlideIdAllocator allocator, ObjectIdPool idPool)
    {
        MarkupCompatibilityContainer choice = compatibility.addChoice();
        choice.setRequires("a14");

        Shape3 sp = (Shape3) choice.addChild("sp").getElement();
        AutoShapeConverter.extractAutoShape(shape, sp, allocator, idPool);

        Shape3 fallbackshape = (Shape3) compatibility.addFallback().getChild("sp").getElement();

        // rebuild the fallback shape when it is missing or has pending changes
        if (shape.getFallbackShape() == null || shape.getChangeTracker() != null && shape.getChangeTracker().hasChanges())
        {
            // Rebuilt when absent or when the change tracker reports changes; an existing fallback
            // with a null tracker is kept as is.
            shape.createFallbackShape();
        }

        AutoShapeConverter.extractAutoShape((IAutoShape) shape.getFallbackShape(), fallbackshape, allocator, idPool);

        //copy custom data from source to fallback
        CustomDataList cd = sp.getProperties().getExtensions().getCustomData();
        // Tags are copied only when the main element has them and the fallback has no custom data
        // of its own; they go into the fallback's style text-custom items.
        if (cd != null && cd.getTags() != null &&
                fallbackshape.getProperties().getExtensions().getCustomData() == null)
        {
            fallbackshape.getProperties().getExtensions().getStyle().getTextCustom().setItems(cd.getTags().getItems());
        }
    }
}
