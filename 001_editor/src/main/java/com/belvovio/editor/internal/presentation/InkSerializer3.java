/*
 * Converts ink data between a markup element container and the Ink model. loadInk walks the
 * container's children in order. It dispatches on each child's name through a fixed name index,
 * fills a new model object with a helper copier and appends it to the matching Ink collection.
 * saveInk goes the other way, writing annotations, definitions, context, traces, trace groups,
 * trace views and annotation XML in that fixed order, each as a named element. Every loop disposes
 * its iterator in a finally block when the iterator implements IDisposable.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.ElementContainer;
import com.belvovio.editor.internal.markup.elements.EmbeddedObject;
import com.belvovio.editor.internal.markup.elements.InkContainer;
import com.belvovio.editor.internal.markup.elements.InkTraceContext;
import com.belvovio.editor.internal.markup.elements.InkTraceElement;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.TraceElement2;
import com.belvovio.editor.internal.markup.elements.TraceGroup;
import com.belvovio.editor.internal.markup.elements.TypedTextElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class InkSerializer3 {
	/**
	 * Positions in this index are the case labels in loadInk: definitions 0, context 1, trace 2,
	 * traceGroup 3, traceView 4, annotation 5, annotationXML 6. Reordering the names changes which
	 * branch handles each element.
	 */
	private static final NameIndex inkElementNames = new NameIndex("definitions",
			"context",
			"trace",
			"traceGroup",
			"traceView",
			"annotation",
			"annotationXML");
	
	/**
	 * Each child must be a NamedObject, or the cast fails. A null container is treated as no ink
	 * and leaves the model untouched.
	 */
	public static void loadInk(Ink ink, ElementContainer container)
	{
		if (container == null)
		{
			return;
		}
		
		Iterator iterator = container.getElements().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject name2 = (NamedObject)iterator.next();
				// A context element, or a name the index does not map to 0 through 6, throws;
				// elements read before it stay in the model.
				switch (inkElementNames.indexOf(name2.getName()))
				{
					case 0:
						{
							ElementLists lists = new ElementLists();
							InkDefinitionsSerializer.applyItems(
									ink,
									lists,
									TypeHelper.asType(name2.getValue(), InkContainer.class));
							// Each definitions element becomes its own ElementLists entry rather
							// than being merged with earlier ones.
							ink.getDefinitions().addItem(lists);
							break;
						}
					case 2:
						{
							InkSeriesData data = new InkSeriesData(ink);
							InkMapper.readTraceFormat(
									ink,
									data,
									TypeHelper.asType(name2.getValue(), InkTraceElement.class));
							ink.getTraces().addItem(data);
							break;
						}
					case 3:
						{
							SmartArtNode2 group = new SmartArtNode2();
							ShapeTreeCopier.copyToModel(
									ink,
									group,
									TypeHelper.asType(name2.getValue(), TraceGroup.class));
							ink.getTraceGroups().addItem(group);
							break;
						}
					case 4:
						{
							EmptyShape shapeAdapter3 = new EmptyShape();
							TraceViewData.loadTraceViewElementData(
									ink,
									shapeAdapter3,
									TypeHelper.asType(name2.getValue(), TraceElement2.class));
							ink.getTraceViews().addItem(shapeAdapter3);
							break;
						}
					case 5:
						{
							NamedReference element = new NamedReference();
							FormatCopier.copyFormat(
									ink,
									element,
									TypeHelper.asType(name2.getValue(), TypedTextElement.class));
							// Annotations whose value is null or empty after copying are dropped,
							// so such elements never reach the model.
							if (!StringHelper.isNullOrEmpty(element.getValue())) {
								ink.getAnnotations().addItem(element);
							}
							break;
						}
					case 6:
						{
							PartRelations partProperties = new PartRelations();
							InkPropertiesCopier2.applyInkProperties(
									ink,
									partProperties,
									TypeHelper.asType(name2.getValue(), EmbeddedObject.class));
							ink.getAnnotationXmls().addItem(partProperties);
							break;
						}
					// Context is written by saveInk but not read here, so loading ink that
					// contains a context element fails.
					case 1:
						{
							throw new NotImplementedException("context");
						}
					default:
						{
							throw new NotImplementedException();
						}
				}
			}
		}
		finally
		{
			if (TypeHelper.is(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		
	}
	
	/**
	 * There is no null check on container here. Elements are written grouped by kind in a fixed
	 * order, whatever order they were loaded in. A load followed by a save can therefore reorder
	 * the container's children.
	 */
	public static void saveInk(Ink ink, ElementContainer container, PptxMediaContext context)
	{
		if (ink.getAnnotations().size() > 0)
		{
			Iterator iterator = ink.getAnnotations().iterator();
			try
			{
				while (iterator.hasNext())
				{
					NamedReference annotation = (NamedReference)iterator.next();
					TypedTextElement textElement4 = new TypedTextElement();
					FormatCopier.pullFormat(annotation, textElement4);
					container.addElement(new NamedObject("annotation", textElement4));
				}
			}
			finally
			{
				if (TypeHelper.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
		if (ink.getDefinitions().size() > 0)
		{
			Iterator iterator = ink.getDefinitions().iterator();
			try
			{
				while (iterator.hasNext())
				{
					ElementLists lists2 = (ElementLists)iterator.next();
					InkContainer container1 = new InkContainer();
					// The definitions copier receives both the outer container and the new
					// definitions element.
					InkDefinitionsSerializer.collectItems(container, lists2, container1);
					container.addElement(new NamedObject("definitions", container1));
				}
			}
			finally
			{
				if (TypeHelper.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
		// Context is a single optional object, not a collection, so it yields at most one element.
		if (ink.getContext() != null)
		{
			InkTraceContext ctx = new InkTraceContext();
			ShapeCopier.exportShapeData(ink.getContext(), ctx);
			container.addElement(new NamedObject("context", ctx));
		}
		if (ink.getTraces().size() > 0)
		{
			Iterator iterator = ink.getTraces().iterator();
			try
			{
				while (iterator.hasNext())
				{
					InkSeriesData data3 = (InkSeriesData)iterator.next();
					InkTraceElement trace = new InkTraceElement();
					InkMapper.writeTraceFormat(data3, trace);
					container.addElement(new NamedObject("trace", trace));
				}
			}
			finally
			{
				if (TypeHelper.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
		if (ink.getTraceGroups().size() > 0)
		{
			Iterator iterator = ink.getTraceGroups().iterator();
			try
			{
				while (iterator.hasNext())
				{
					SmartArtNode2 group5 = (SmartArtNode2)iterator.next();
					TraceGroup group = new TraceGroup();
					ShapeTreeCopier.copyFromModel(group5, group);
					container.addElement(new NamedObject("traceGroup", group));
				}
			}
			finally
			{
				if (TypeHelper.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
		if (ink.getTraceViews().size() > 0)
		{
			Iterator iterator = ink.getTraceViews().iterator();
			try
			{
				while (iterator.hasNext())
				{
					EmptyShape traceViewData = (EmptyShape)iterator.next();
					TraceElement2 element = new TraceElement2();
					TraceViewData.writeTraceViewData(traceViewData, element);
					container.addElement(new NamedObject("traceView", element));
				}
			}
			finally
			{
				if (TypeHelper.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
		if (ink.getAnnotationXmls().size() > 0)
		{
			Iterator iterator = ink.getAnnotationXmls().iterator();
			try
			{
				while (iterator.hasNext())
				{
					PartRelations properties = (PartRelations)iterator.next();
					EmbeddedObject embeddedObject2 = new EmbeddedObject();
					InkPropertiesCopier2.captureInkProperties(properties, embeddedObject2);
					container.addElement(new NamedObject("annotationXML", embeddedObject2));
				}
			}
			finally
			{
				if (TypeHelper.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
	}
}
