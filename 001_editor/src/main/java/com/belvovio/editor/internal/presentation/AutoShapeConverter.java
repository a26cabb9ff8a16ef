/*
 * Copies shape data in both directions between an IAutoShape and an AbstractProperties markup
 * element. applyAutoShape reads markup into the shape, and extractAutoShape writes the shape back
 * into markup. Each method first handles fields that belong to one concrete markup subtype:
 * Shape3, Shape2 or DiagramShape. It then runs geometry, common and non-visual properties, locks,
 * style and the text frame through helper classes. Apply finishes by committing the shape. Extract
 * hands the helpers NoArgDelegate callbacks that create the lock, style and text-body elements,
 * each keyed by an id built from the owning object's identity hash.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidCastException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.AbstractProperties;
import com.belvovio.editor.internal.markup.elements.ChartShapeBase;
import com.belvovio.editor.internal.markup.elements.DiagramShape;
import com.belvovio.editor.internal.markup.elements.Shape2;
import com.belvovio.editor.internal.markup.elements.Shape3;
import com.belvovio.editor.internal.markup.elements.ShapeLocks3;
import com.belvovio.editor.internal.markup.elements.StyleReferences;
import com.belvovio.editor.internal.markup.elements.TextBody;
import com.belvovio.editor.internal.markup.elements.TextBoxShape;

/** 
 Represents AutoShape converter
*/
class AutoShapeConverter
{
	/** 
	 Applies auto shape to the slide.
	 
	 @param autoShape The instance of {@link IAutoShape}.
	 @param props The instance of {@link AbstractProperties}.
	 @param slide The slide component registry.
	*/
	public static void applyAutoShape(IAutoShape autoShape, final AbstractProperties props, SlideComponentRegistry slide)
	{
		// Null props returns quietly before autoShape is checked, so a null shape with null props
		// raises nothing.
		if (props == null)
			return;
		if (autoShape == null)
			throw new ArgumentNullException("autoShape");
		// The null check that follows treats a failed conversion as null, and it is turned into an
		// InvalidCastException.
		Shape asShape = TypeHelper.asType(autoShape, Shape.class); 
		if (asShape == null)
			throw new InvalidCastException("Cannot cast the parameter 'autoShape' to the type 'Shape'.");

		// The side store for values kept outside the shape's public members must be a
		// ShapeFormatSettings; several steps below write into it.
		ShapeFormatSettings unsupportedProps = TypeHelper.asType(asShape.getPPTUnsupportedProps(), ShapeFormatSettings.class);
		if (unsupportedProps == null)
			throw new InvalidCastException("Cannot cast asShape.PPTUnsupportedProps to the type 'AutoShapePPTXUnsupportedProps'.");

		// Only the first matching subtype branch runs; props of any other type go straight to the
		// shared steps.
		if (TypeHelper.isInstance2(props, Shape3.class))
		{
			autoShape.setUseBackgroundFill(props.isEnabled());
		}
		else if (TypeHelper.isInstance2(props, Shape2.class))
		{
			// The id is zeroed before applyNonVisualProps reads the same primary properties
			// further down.
			props.getFill().getPrimaryProperties().setId(0);
			unsupportedProps.setDescription(props.getTitle());
			unsupportedProps.setTitle(props.getDescription()); 
			unsupportedProps.setVisible6(props.isLocked());
			unsupportedProps.setLocked(props.isHidden());
		}
		else if (TypeHelper.isInstance2(props, DiagramShape.class))
		{
			unsupportedProps.setHyperlink(props.getAltText());
			unsupportedProps.setHyperlinkTarget(props.getShapeProperties());
		}

		// Unlike extraction, apply sets geometry before every other shared step.
		ShapeGeometry4.applyGeometry(autoShape, props.getLine(), slide.getContext());

		// The fill element supplies the extension, primary and secondary property groups used in
		// the next steps.
		ChartShapeBase bkShape = props.getFill();
		ShapePropertiesApplier.applyShapeCommonProps(autoShape, bkShape.getExtensionProperties(), slide);

		ShapePropertiesApplier.applyNonVisualProps(autoShape, bkShape.getPrimaryProperties(), slide);

		TextBoxShape ext = bkShape.getSecondaryProperties();
		AutoShapeLocks.applyLock(autoShape.getAutoShapeLock(), ext.getShapeLocks());

		ShapeStyleApplier.applyStyleReferences(autoShape, props.getEffectList());

		// This runs after the subtype branch, so for Shape2 it replaces the locked value set
		// there.
		unsupportedProps.setLocked(ext.getExtensionList());

		// An empty text frame is created first so that getTextFrame returns a frame for
		// applyTextFrame to fill from the background element.
		autoShape.addTextFrame("");
		TextFrameConverter.applyTextFrame(autoShape.getTextFrame(), props.getBackground(), slide.getContext());
		// This cast needs the concrete AutoShape class; passing the Shape check above does not
		// guarantee it.
		AutoShape pptxShape = (AutoShape)autoShape;
		pptxShape.setTextBox(ext.isTextBox());

		unsupportedProps.setFillFormat(props.getExtension());
		// Commit comes last so that it follows every setter above.
		asShape.commit();
	}

	/** 
	 * Extracts the autoshape to the {@link AbstractProperties}.
	 * 
	 * @param autoShape
	 *            The instance of {@link IAutoShape}.
	 * @param props
	 *            The instance of {@link AbstractProperties}.
	 * @param idAllocator
	 *            The instance of {@link SlideIdAllocator}.
	*/
	public static void extractAutoShape(IAutoShape autoShape, final AbstractProperties props, SlideIdAllocator idAllocator, ObjectIdPool imageHashPool)
	{
		// Unlike apply, this method has no null or type checks, so a wrong shape type fails at
		// this cast.
		ShapeFormatSettings unsupportedProps = ((AutoShape)autoShape).getAutoShapeUnsupportedProps();

		// The owning media context is passed to every writer below.
		PptxMediaContext context = idAllocator.getOwner();
		if (TypeHelper.isInstance2(props, Shape3.class))
		{
			props.setEnabled(autoShape.getUseBackgroundFill());
			props.setShapeProperties(unsupportedProps.getLineFormat());
		}
		else if (TypeHelper.isInstance2(props, Shape2.class))
		{
			// A fresh id is stored first and then read back into props, so the two always hold the
			// same value.
			unsupportedProps.setDescription(imageHashPool.nextId());
			props.parseLong(unsupportedProps.getDescription());
			props.setDescription(unsupportedProps.getTitle());
			props.setLocked(unsupportedProps.isVisible6());
			props.setHidden(unsupportedProps.isLocked());
		}
		else if (TypeHelper.isInstance2(props, DiagramShape.class))
		{
			props.setHidden(unsupportedProps.getHyperlink());
			props.setShapeProperties(unsupportedProps.getHyperlinkTarget());
			props.setShapeProperties(unsupportedProps.getLineFormat());
		}
		
		// Bounds are reset only when a document exists, the shape has a text frame and its autofit
		// type is 1.
		if (idAllocator.getDocument() != null && autoShape.getTextFrame() != null && autoShape.getTextFrame().getTextFrameFormat().getAutofitType() == 1)
		{
			TextFrameLayout2.resetShapeBounds(((TextFrame)autoShape.getTextFrame()).frameData);
		}

		ChartShapeBase bkShape = props.getFill();

		ShapePropertiesApplier.writeApplicationProps(autoShape, bkShape.getExtensionProperties(), context);
		ShapePropertiesApplier.writeNonVisualProps(autoShape, bkShape.getPrimaryProperties(), context);

		final TextBoxShape ext = bkShape.getSecondaryProperties();
		// The identity hash of ext keeps each text-box element's delegate id distinct; the
		// delegate creates the locks element.
		AutoShapeLocks.applyLockList(autoShape.getAutoShapeLock(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(ext) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingShapePropsElementData.AddSpLocks()";
			}
			@Override
			public ShapeLocks3 invoke()
			{
				return ext.createShapeLocks();
			}
		});
		// The text-box flag is written here from the side store and written again at the end from
		// the shape itself; the last write is the one that remains.
		ext.setTextBox(unsupportedProps.isTextBox());

		// The delegate returns the markup's style element, keyed by the identity hash of props.
		ShapeStyleApplier.applyStyleMatrix(autoShape.getShapeStyle(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ShapeElementData.AddStyle()";
			}
			@Override
			public StyleReferences invoke()
			{
				return props.getTextFill();
			}
		});
		// A placeholder of type 14 skips writing the text body; shapes with no placeholder always
		// write it.
		boolean skipBody = autoShape.getPlaceholder() != null && autoShape.getPlaceholder().getType() == 14;
		if (!skipBody)
		{
			TextFrameConverter.applyTextFrame(autoShape.getTextFrame(), new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ShapeElementData.AddTxBody()";
				}
				@Override
				public TextBody invoke()
				{
					return props.getGlow();
				}
			}, context);
		 }

		// In extraction, geometry is written after the text frame.
		ShapeGeometry4.applyGeometry(autoShape, props.getLine(), context);

		ext.setTextBox(autoShape.isTextBox());
	}
}
