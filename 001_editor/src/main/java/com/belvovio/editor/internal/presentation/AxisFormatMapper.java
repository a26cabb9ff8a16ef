/*
 * Moves axis formatting between an IAxisFormat and a ShapeProperties6 element in both directions.
 * applyAxisFormat reads fill, line and effects from the element into the format, then copies the
 * element's extension list onto the format's text properties. exportAxisFormat does the reverse
 * and writes into an element that it gets from a delegate. Both directions cast the format to
 * AxisFormat for the extension list, so any other IAxisFormat implementation fails there with a
 * ClassCastException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;

class AxisFormatMapper
{
	// region Methods
	public static void applyAxisFormat(IAxisFormat format, ShapeProperties6 shapeProps, PresentationContext3 context)
	{
		// A missing element leaves the format untouched.
		if (shapeProps == null)
		{
			return;
		}
		
		// An element with a 3D scene or a 3D shape is rejected with an exception before any fill,
		// line or effect is copied.
		if (shapeProps.getScene3d() != null || shapeProps.getSp3d() != null)
		{
			throw new Exception();
		}
		
		FillFormatHelper.applyFill(format.getFill(), shapeProps.getFill(), context);
		LineFormatMapper2.fillLineFormat(format.getLine(), shapeProps.getLine());
		EffectListWriter.applyEffectList(format.getEffect(), shapeProps.getEffects(), context);
		applyAxisTextProperties(format, shapeProps);
	}
	
	private static void applyAxisTextProperties(IAxisFormat format, ShapeProperties6 shapeProps)
	{
		((AxisFormat) format).getTextProperties().setExtLst(shapeProps.getExtLst());
	}
	
	public static void exportAxisFormat(IAxisFormat format, NoArgDelegate<ShapeProperties6> source, PptxMediaContext mediaContext)
	{
		// When the fill type is -1, the line is undefined and there are no effects, the method
		// returns before the source delegate is invoked, so no element is requested for an empty
		// format.
		if (!isAxisFormatDefined(format))
		{
			return;
		}
		
		ShapeProperties6 props = source.invoke();
		// Each factory's delegate id joins the identity hash of props with a fixed suffix for each
		// child kind, so the fill, line and effect delegates for one element carry different ids.
		FillFormatHelper.writeFill(format.getFill(), new NamedObject.NamedObjectFactory()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
				}
				
				@Override
				public NamedObject create(String name)
				{
					return props.addFill(name);
				}
			}, mediaContext);
		LineFormatMapper2.fillLineFormatLazy(format.getLine(), new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
				}
				
				public LineProperties resolve()
				{
					return props.addLine();
				}
				
				@Override
				public Object invoke()
				{
					return resolve();
				}
			});
		EffectListWriter.readEffectList(format.getEffect(), new NamedObject.NamedObjectFactory()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
				}
				
				@Override
				public NamedObject create(String name)
				{
					return props.createEffectProperties(name);
				}
			}, mediaContext);
		importAxisExtra(format, props);
	}
	
	private static void importAxisExtra(IAxisFormat format, ShapeProperties6 shapeProps)
	{
		shapeProps.setExtLst(((AxisFormat) format).getTextProperties().getExtLst());
	}
	
	static boolean isAxisFormatDefined(IAxisFormat format)
	{
		return format.getFill().getFillType() != -1 || !format.getLine().isFormatNotDefined() || !format.getEffect().isNoEffects();
	}
	
	// endregion
}
