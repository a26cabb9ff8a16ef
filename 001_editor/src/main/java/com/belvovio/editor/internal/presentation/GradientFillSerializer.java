/*
 * Converts gradient fill settings both ways between the markup element GradientFillProperties and
 * the GradientFormat object model. loadFill copies flip mode, tile bounds, shade shape and stops
 * into the format, clearing its stops first. saveFill writes stops only when there are at least
 * two, then the flip mode, a linear or path shade element and, when TransformState.isDefault
 * accepts them, the tile bounds. The path codes and gradient shape bytes are mapped one way on
 * load and by the mirror mapping on save.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.GradientFillProperties;
import com.belvovio.editor.internal.presentation.internal.markup.GradientStopElement;
import com.belvovio.editor.internal.markup.elements.GroupCollection;
import com.belvovio.editor.internal.markup.elements.Insets2;
import com.belvovio.editor.internal.markup.elements.LinearGradient;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PathFill;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Provides a set of methods for reading and writing a gradient fill format.
 */
class GradientFillSerializer
{
	/**
	 * Names are matched to these positions, so "lin" selects case 0 and "path" selects case 1 in
	 * loadFill.
	 */
	private final static NameIndex shadeTypeLookup = new NameIndex(
		"lin",
		"path");

	/**
	 * Transfers fill data from the markup model into the object model.
	 */
	public static void loadFill(
			IGradientFormat gradientFormat,
			GradientFillProperties gradientFillProperties)
	{
		// A null markup element leaves the format untouched, including its existing gradient
		// stops.
		if (gradientFillProperties == null) return;
		// The cast needs the concrete GradientFormat; any other IGradientFormat implementation
		// fails here with a ClassCastException.
		GradientFormat gradientFormat_ = (GradientFormat) gradientFormat;
		gradientFormat_.setTileFlip(gradientFillProperties.getFlipMode());
		gradientFormat_.getTileFormat().setTileBounds(RectangleConverter.toBounds(gradientFillProperties.getTileRect()).getBounds());
		// Direction is reset to -1 before the shade is read, so a direction set earlier does not
		// survive a load.
		gradientFormat_.setGradientDirection(-1);
		if (gradientFillProperties.getShadeProperties() != null)
		{
			switch (shadeTypeLookup.getIndex(gradientFillProperties.getShadeProperties().getName()))
			{
			case 0:
			{
				LinearGradient linear = (LinearGradient) gradientFillProperties.getShadeProperties().getElement();
				gradientFormat_.setGradientShape((byte) 0);
				gradientFormat_.setLinearGradientAngle(linear.getAngle());
				gradientFormat_.setLinearGradientScaled(linear.getScaled());
				break;
			}
			case 1:
			{
				PathFill path = (PathFill) gradientFillProperties.getShadeProperties().getElement();
				// Path codes 1, 2 and 3 become shapes 3, 2 and 1, and any other code, such as 0,
				// becomes -1; saveFill maps these shapes back.
				switch (path.getPath())
				{
				case 1:
					gradientFormat_.setGradientShape((byte) 3);
					break;
				case 2:
					gradientFormat_.setGradientShape((byte) 2);
					break;
				case 3:
					gradientFormat_.setGradientShape((byte) 1);
					break;
				default:
					gradientFormat_.setGradientShape((byte) -1);
					break;
				}
				if (path.getFillRect() != null)
				{
					// Fill-rect values are percentages inset from each edge: left 20 and right 30
					// give left 0.2 and width 1 - 0.3 - 0.2 = 0.5.
					float left = (float)path.getFillRect().getLeft() / 100f;
					float top = (float)path.getFillRect().getTop() / 100f;
					float width = 1f - (float)path.getFillRect().getRight() / 100f - (float)path.getFillRect().getLeft() / 100f;
					float height = 1f - (float)path.getFillRect().getBottom() / 100f - (float)path.getFillRect().getTop() / 100f;
					gradientFormat_.setFillRect(left, top, width, height);
				}
				else
				{
					// Without a fill rect, the whole unit box (0, 0, 1, 1) is used.
					gradientFormat_.setFillRect(0, 0, 1f, 1f);
				}
				break;
			}
			default:
				// The exception message carries the unrecognized shade element name.
				throw new Exception(StringHelper.concat(new String[] {"Unknown element \"", gradientFillProperties.getShadeProperties().getName(), "\""}));
			}
		}

		// Stops are cleared even when the markup has none, so the format ends up holding exactly
		// the markup's stops.
		gradientFormat_.getGradientStops().clear();
		if (gradientFillProperties.getGradientStops() != null)
		{
			for(GradientStopElement itemData : gradientFillProperties.getGradientStops().getGroups())
			{
				IGradientStop gradientStop = ((GradientStopCollection)gradientFormat_.getGradientStops()).add();
				// Markup positions are percentages, so 50 becomes 0.5.
				gradientStop.setPosition(itemData.getPosition() / 100f);
				ColorTransforms.applyColorElement(gradientStop.getColor(), itemData.getColor());
			}
		}
	}

	/**
	 * Transfers fill data from the object model into the markup model.
	 */
	public static void saveFill(
			IGradientFormat gradientFormat,
			final GradientFillProperties gradientFillProperties)
	{
		// With fewer than two stops, no stop list is created in the markup at all.
		if (gradientFormat.getGradientStops().size() >= 2)
		{
			final GroupCollection gradientStopsSink = gradientFillProperties.createGradientStops();
			Iterator iterator = gradientFormat.getGradientStops().iterator();
			try
			{
				while (iterator.hasNext())
				{
					IGradientStop gradientStop = (IGradientStop) iterator.next();
					final GradientStopElement item = gradientStopsSink.addGroup();
					// Positions go back to percentages, so 0.25 becomes 25.
					item.setPosition(gradientStop.getPosition() * 100f);
					// The factory lets the color writer create the color child under this stop
					// element by its local name.
					ColorTransforms.applyColorTransform(
						gradientStop.getColor(),
						new NamedObject.NamedObjectFactory()
						{
							@Override
							public String getDelegateId()
							{
								// The id joins the stop element's identity hash with fixed text,
								// so each stop element gets its own id.
								return System.identityHashCode(item) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientStopElementData.AddColor(System.String)";
							}

							@Override
							public NamedObject create(String localName)
							{
								return item.addColor(localName);
							}
						});
				}
			}
			finally
			{
				// Disposal sits in finally so it also runs when writing a stop throws.
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}

		gradientFillProperties.setFlipMode(gradientFormat.getTileFlip());
		// Shape 0 writes a linear shade, -1 writes no shade element, and any other shape writes a
		// path shade.
		if (gradientFormat.getGradientShape() == 0)
		{
			LinearGradient linearGradient = (LinearGradient) gradientFillProperties.parseLong("lin").getElement();
			linearGradient.setAngle(gradientFormat.getLinearGradientAngle());
			linearGradient.setScaled(gradientFormat.getLinearGradientScaled());
		}
		else if (gradientFormat.getGradientShape() != -1)
		{
			final PathFill pathFill = (PathFill) gradientFillProperties.parseLong("path").getElement();
			// Shapes 3, 2 and 1 become path codes 1, 2 and 3; a shape outside -1..3 throws.
			switch (gradientFormat.getGradientShape())
			{
			case -1:
				pathFill.setPath(0);
				break;
			case 3:
				pathFill.setPath(1);
				break;
			case 2:
				pathFill.setPath(2);
				break;
			case 1:
				pathFill.setPath(3);
				break;
			default:
				throw new Exception();
			}
			
			// The delegate gives applyBoundsLazy a way to create the path's fill rect, so that
			// element is made by that call rather than up front.
			RectangleConverter.applyBoundsLazy(
				((GradientFormat)gradientFormat).getTileProperties().getBounds(),
				new NoArgDelegate()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(pathFill) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PathShadePropertiesElementData.AddFillToRect()";
					}

					@Override
					public Insets2 invoke()
					{
						return pathFill.createFillRect();
					}
				});
		}

		BoundsF tileBounds = ((GradientFormat)gradientFormat).getTileFormat().getTransform().getBounds();
		// The tile rectangle element is created and filled only when TransformState.isDefault
		// accepts the tile bounds.
		if (TransformState.isDefault(tileBounds.getBounds()))
		{
			RectangleConverter.applyBounds(
				tileBounds.getBounds(),
				gradientFillProperties.createTileRect());
		}
	}
}
