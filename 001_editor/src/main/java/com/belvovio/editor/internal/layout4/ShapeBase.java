/*
 * Implements the state and behaviour shared by drawable shape nodes: geometry, page-relative
 * positioning, hyperlink and text properties, fill formatting, revision marks and coordinate
 * transforms. Nearly every property lives in one of two attribute stores. The shape attribute set
 * is read through fetchShapeAttr, which tries the direct value, then the shape-type template, then
 * a per-id default. The run property set holds revisions and inline run data. Name, size,
 * rotation, coordinate space and flip go through a ShapeAdapter, which is the bound AbstractShape
 * when one is set and otherwise a lazily made ShapeFormat4. Most fill operations branch on the
 * markup language byte fixed at construction: language 1 keeps its own FillFormat and writes
 * attributes directly, while language 0 reads and replaces the fill held by the shape binding.
 */
package com.belvovio.editor.internal.layout4;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import com.belvovio.editor.internal.support.internal.ColorConstants;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public abstract class ShapeBase extends CompositeNode<Node> implements ZOrderedShape, ShapeAttributeStore, InlineContext, RevisionTrackable, FillFormatAccessor
{
	/**
	 * Fallback edge length used by computeSizePacked when a shape has no usable size: 9.0 * 24.0 =
	 * 216.
	 */
	static double defaultSize = 9.0 * 24.0;
	/**
	 * Direct shape attributes keyed by integer id. fetchShapeAttr falls back from here to the
	 * shape-type template and then to per-id defaults, and cloneInternal deep-copies this set.
	 */
	private ShapeProperties4 attributes = new ShapeProperties4();
	/**
	 * Run-level properties: the revision marks (ids 12 to 15), inline run attributes, and the text
	 * box info that getContainerNode reads.
	 */
	private RunProperties runProperties = new RunProperties();
	/**
	 * Cache for getLayoutInfo, filled from shapeBinding once the cast to DmlShape succeeds.
	 */
	private DmlShape layoutInfo;
	private Font font;
	/**
	 * Backing model for the markup 0 path, where getActiveFill and setFill cast it to ShapeStyle3.
	 * setShapeBinding also makes it the ShapeAdapter.
	 */
	private AbstractShape shapeBinding;
	/**
	 * Adapter behind name, size, rotation, coordinate space and flip. It equals shapeBinding when
	 * one is set; otherwise getShapeInfo creates a ShapeFormat4 on first use.
	 */
	private ShapeAdapter shapeInfo;
	private int groupIndex;
	private long layoutMarks = 0;
	private long layoutFlags = 0;
	/**
	 * Fixed at construction. Value 1 selects the attribute-driven fill path, which
	 * setTextureAlignment's message calls VML; value 0 selects the path that goes through
	 * shapeBinding.
	 */
	private byte markupLanguage;
	private int textAnchorOffset;
	private int textFlowOffset;
	private int textPosition;
	/**
	 * Hash of layout-relevant properties recorded by updateLayoutSignature; hasLayoutChanged
	 * compares a fresh hash with it. It starts at 0, so a change is reported before the first
	 * update unless the hash itself is 0.
	 */
	private long layoutSignature;
	private boolean dirty;
	/**
	 * Coordinate extent used by getBoundsPacked when the shape has no positive coordinate size. It
	 * is computed from the freeform points when ListUtil reports it unset, and reused afterwards.
	 */
	private long cachedBounds = MapUtil.packInts(0, 0);
	/**
	 * Width and height in points resolved from page percentages before insets are removed, packed
	 * with the width in the low 32 bits. applyRelativeWidth and applyRelativeHeight each update
	 * one half.
	 */
	private long innerSize = UnitConverter.packSize(0.0F, 0.0F);
	/**
	 * Lazily created Fill wrapper returned by getFill; setFill(null) drops it.
	 */
	private Fill fillObject;
/**
 * Fill for markup 1, created on demand by getActiveFill. On the markup 0 path it only holds the
 * last fill read from the binding.
 */
private FillFormat2 fillValue;
private ShadowFormat shadowFormat;

protected ShapeBase(DocumentBase document, byte markupLanguage)
{
	super(document);
	this.markupLanguage = markupLanguage;

	// A null document leaves the id attribute unset, so getId then returns the inherited or
	// default value.
	if (document != null)
	{
		setId(document.nextShapeId());
	}
}

public ShapeRenderer getShapeRenderer() throws Exception
{
	return new ShapeRenderer(this);
}

/**
 Returns parent paragraph of inline object.
 */
@Override
@ReservedForInternalUse
@Deprecated
public Paragraph getParentParagraph_IInline() { return getParentParagraph(); }

/**
 Returns document that owns the inline object.
 */
@Override
@ReservedForInternalUse
@Deprecated
public DocumentBase getDocument_IInline() { return getDocument(); }

/**
 Returns RunBase direct and inherited direct properties.
 */
@Override
@ReservedForInternalUse
@Deprecated
public RunProperties getExpandedRunPr_IInline(int run)
{
	return NodeTypeChecker.expandRunProperties(this, run);
}

/**
 Returns RunBase direct properties.
 */
@Override
@ReservedForInternalUse
@Deprecated
public RunProperties getRunPr_IInline() { return runProperties; }

/**
 Sets RunBase direct properties.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void setRunPr_IInline(RunProperties value) { runProperties = value; }

/**
 Returns order of the shape on a drawing page. The larger the Z-order value, the higher the position in drawing page.
 */
@Override
@ReservedForInternalUse
@Deprecated
public int getZOrder_IShape() { return getZOrder(); }
/**
 Sets order of the shape on a drawing page. The larger the Z-order value, the higher the position in drawing page.
 */
@ReservedForInternalUse
@Deprecated
public void setZOrder_IShape(int zOrder) { setZOrder(zOrder); }

/**
 Returns a particular shape attribute from set of direct properties. If property is not found returns null.
 */
@Override
@ReservedForInternalUse
@Deprecated
public Object getDirectShapeAttr(int id) { return attributes.getDirectAttr(id); }

/**
 Returns a particular shape attribute from set of inherited properties. If property is not found returns null.
 */
@ReservedForInternalUse
@Deprecated
public Object fetchInheritedShapeAttr(int id)
{
	ShapeProperties4 res;
	// Inherited values come from the template registered for this shape type; with no template for
	// the type, the per-id default is returned.
	if ((res = ShapeTypeCache.getShapeType(getShapeType())) != null)
	{
		return res.fetchAttr(id);
	}
	return ShapeProperties4.getDefaultValue(id);
}

/**
 Returns a particular shape attribute from set of direct and inherited properties.
 */
@Override
@ReservedForInternalUse
@Deprecated
public Object fetchShapeAttr(int id)
{
	Object res;
	// Direct values win. A direct lookup that yields null falls through to the inherited value, so
	// a null direct entry never hides an inherited one.
	if ((res = getDirectShapeAttr(id)) != null)
	{
		return res;
	}
	return fetchInheritedShapeAttr(id);
}

/**
 Sets a particular shape attribute to the specified value.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void setShapeAttr(int id, Object value)
{
	attributes.setAttr(id, value);
}

/**
 Removes a shape attribute with the specified id.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void removeShapeAttr(int id)
{
	attributes.remove(id);
}

/**
 Returns revision corresponding to inserted content IInline object.
 */
@Override
@ReservedForInternalUse
@Deprecated
public InsertRevision getInsertRevision() { return runProperties.getInsertRevision(); }
/**
 Sets revision corresponding to content inserted by IInline object.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void setInsertRevision(InsertRevision value) { runProperties.setRunValue(14, value); }

/**
 Returns revision corresponding to content deleted by IInline object.
 */
@Override
@ReservedForInternalUse
@Deprecated
public InsertRevision getDeleteRevision() { return runProperties.getDeleteRevision(); }
/**
 Sets revision corresponding to deleted content IInline object.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void setDeleteRevision(InsertRevision value) { runProperties.setRunValue(12, value); }

/**
 Returns revision corresponding to content moved from IInline object.
 */
@Override
@ReservedForInternalUse
@Deprecated
public MoveRevision getMoveFromRevision() { return runProperties.getMoveFromRevision(); }
/**
 Sets revision corresponding to content moved from IInline object.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void setMoveFromRevision(MoveRevision value) { runProperties.setRunValue(13, value); }

/**
 Returns revision corresponding to content moved to IInline object.
 */
@Override
@ReservedForInternalUse
@Deprecated
public MoveRevision getMoveToRevision() { return runProperties.getMoveToRevision(); }
/**
 Sets revision corresponding to content moved to IInline object.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void setMoveToRevision(MoveRevision value) { runProperties.setRunValue(15, value); }

/**
 Removes all move revisions corresponding to IInline object.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void removeMoveRevisions()
{
	// Ids 13 and 15 are the keys that setMoveFromRevision and setMoveToRevision write, so both
	// move marks go while the insert (14) and delete (12) marks stay.
	runProperties.remove(13);
	runProperties.remove(15);
}

/**
 Returns run attribute according to RunBase specific properties.
 */
@Override
@ReservedForInternalUse
@Deprecated
public Object getDirectRunAttr(int id)
{
	return runProperties.getDirectRunValue(id);
}

/**
 Returns run attribute according to RunBase specific properties.
 */
@Override
@ReservedForInternalUse
@Deprecated
public Object getDirectRunAttr(int id, int flags)
{
	return runProperties.getDirectAttribute(id, flags);
}

/**
 Gets effective RunBase attribute combined from direct attributes and attributes from components of inherited hierarchy.
 */
@Override
@ReservedForInternalUse
@Deprecated
public Object fetchInheritedRunAttr(int id)
{
	return NodeTypeChecker.resolveInheritedRunAttr(this, id);
}

/**
 Sets value of specific RunBase attribute.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void setRunAttr(int id, Object value)
{
	runProperties.setRunValue(id, value);
}

/**
 Removes specific RunBase property.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void removeRunAttr(int id)
{
	runProperties.remove(id);
}

/**
 Clears all RunBase properties.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void clearRunAttrs()
{
	runProperties.clear();
}

@Override
@ReservedForInternalUse
@Deprecated
public void solid()
{
	// On markup 0 a solid fill is made by replacing the fill with a ShadingReference; fills whose
	// getType7 is 5 or 3 are left unchanged.
	if (getMarkupLanguage() != 1)
	{
		ShapeElement2 fill = (ShapeElement2)getActiveFill();

		if (fill.getType7() != 5 && fill.getType7() != 3)
		{
			ColorValue color;
			if (fill.getPrimaryFill() != null)
			{
				// The primary color is copied and made fully opaque (alpha 1.0), so an earlier
				// transparency does not carry into the solid fill. With no primary color, the
				// default color is used.
				color = fill.getPrimaryFill().copy().setAlpha(1.0);
			}
			else { color = ColorValue.fromColor(ColorValue2.DEFAULT_COLOR); }
			setFill(new ShadingReference(color));
		}
	}
	else
	{
		// On markup 1 only the fill type code is switched to 0; colors and the other fill
		// attributes stay.
		getActiveFill().setFillType(0);
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public int getPresetTexture() throws Exception
{
	int index;
	// The preset is found by hashing the fill's image bytes and looking that hash up among the
	// known texture names. The result is whatever index FillPresets returns for it.
	index = MapUtil.computeHash(getActiveFill().getImageBytes()).hashCode();

	index = FillPresets.getPresetTextureByNameHash(index);

	return index;

}

@Override
@ReservedForInternalUse
@Deprecated
public int getPatternType() throws Exception
{
	// Only fill type 1 carries a pattern; every other type reports -1.
	if (getActiveFill().getFillType() != 1)
	{
		return -1;
	}
	else if (getMarkupLanguage() == 1)
	{
		int index = -1;
		// Markup 1 recovers the pattern from the stored image bytes. A detected 13 is reported as
		// 32; any other result is returned as is.
		index = FillPresets.detectPatternType(getActiveFill().getImageBytes());

		if (index == 13)
		{
			return 32;
		}
		return index;
	}
	else if (getActiveFill() instanceof DualFill)
	{
		// On markup 0 the pattern index is held by a DualFill; other fill classes report -1.
		return ((DualFill)getActiveFill()).getColorIndex();
	}
	else
	{
		return -1;
	}
}

/**
 Fills the shape with a preset texture.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void presetTextured(int index)
{
	String path = FillPresets.getPresetTextureName(index);

	// An empty name from FillPresets marks an index it does not know. That becomes an
	// IllegalArgumentException before any attribute changes.
	if (StringFormatter.equalsString(path, ""))
	{
		throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: The specified texture is out of range.");
	}

	if (getMarkupLanguage() == 1)
	{
		// Markup 1 switches the fill type to 2 and writes the texture bytes (4110) and display
		// name (391). It also writes the preset's color in 385, or removes 385 when the preset has
		// none, so no earlier color lingers.
		getActiveFill().setFillType(2);
		attributes.set(443, true);
		attributes.set(4110, FillPresets.getPresetTextureImage(path));
		attributes.set(391, FillPresets.getPresetTextureDisplayName(index));

		ColorValue2 color;
		if ((color = FillPresets.getPresetTextureColor(index)) == null)
		{
			removeShapeAttr(385);
		}
		else { attributes.set(385, color); }
	}
	else
	{
		ImageFill fill;
		(fill = new ImageFill()).setFillSettings(new TileFill());

		fill.getImageData().setBytes(FillPresets.getPresetTextureImage(path));

		setFill(fill);
	}
}

/**
 Fills the shape with a preset pattern.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void patterned(int index)
{
	if (getMarkupLanguage() == 1)
	{
		// Markup 1 pattern: fill type 1 plus the pattern image in 4110. Fore and back colors are
		// defaulted only when attributes 385 and 387 are absent, so colors set earlier survive the
		// switch.
		getActiveFill().setFillType(1);

		attributes.set(443, true);

		if (attributes.get(385) == null)
		{
			getActiveFill().setForeColor(ColorValue2.DEFAULT_FORE_COLOR);
		}

		if (attributes.get(387) == null)
		{
			getActiveFill().setBackColor(ColorValue2.DEFAULT_COLOR);
		}

		String path = FillPresets.getPatternName(index);

		attributes.set(4110, FillPresets.getPatternImage(path));
	}
	else
	{
		DualFill dual;
		(dual = new DualFill()).setPattern(index);

		ColorValue color1;
		ColorValue color2;

		ShapeElement2 fill = (ShapeElement2)getActiveFill();

		if (fill.getPrimaryFill() != null)
		{
			color1 = fill.getPrimaryFill().copy().setAlpha(1.0);
		}
		else color1 = ColorValue.fromColor(ColorValue2.fromAwtColor(getDocument().getTheme().getColors().getAccent1()));

		dual.setPatternForeColor(color1);

		if (fill.getSecondaryFill() != null)
		{
			color2 = fill.getSecondaryFill().copy().setAlpha(1.0);
		}
		else color2 = ColorValue.fromColor(ColorValue2.DEFAULT_COLOR);

		dual.setPatternBackColor(color2);

		setFill(dual);
	}
}

/**
 Fills the shape with a two color gradient of the specified type.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void twoColorGradient(int style, int variant)
{
	if (getMarkupLanguage() == 1)
	{
		// Markup 1 gradient: missing fore (385) and back (387) colors are defaulted first, then
		// applyGradientSettings writes the gradient attributes.
		if (attributes.get(385) == null)
		{
			getActiveFill().setForeColor(ColorValue2.DEFAULT_FORE_COLOR);
		}

		if (attributes.get(387) == null)
		{
			getActiveFill().setBackColor(ColorValue2.DEFAULT_COLOR);
		}

		applyGradientSettings(style, variant);
	}
	else
	{
		ShapeElement2 fill = (ShapeElement2)getActiveFill();

		ColorValue color1, color2;

		if (fill.getPrimaryFill() != null)
		{
			// Unlike patterned, these copies keep their alpha, so a transparent fore or back color
			// stays transparent in the gradient.
			color1 = fill.getPrimaryFill().copy();
		}
		else color1 = ColorValue.fromColor(ColorValue2.fromAwtColor(getDocument().getTheme().getColors().getAccent1()));

		if (fill.getSecondaryFill() != null)
		{
			color2 = fill.getSecondaryFill().copy();
		}
		else color2 = ColorValue.fromColor(ColorValue2.DEFAULT_COLOR);

		setFill(new GradientFillFormat(color1, color2, style, variant, getDocument().getTheme()));

		// Run attribute 790 is removed whenever a markup 0 gradient replaces the fill.
		runProperties.remove(790);
	}

	// getActiveFill is read again here, so the rotate flag lands on the fill just installed rather
	// than the one it replaced.
	getActiveFill().setFillRotates(true);
}

/**
 Fills the shape with a single color gradient of the specified type and variant.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void oneColorGradient(int style, int variant, double degree)
{
	// degree 0.5 gives a back color equal to the fore color. In the VML branch, below 0.5 shades by
	// ceil(degree * 510), and above tints by ceil((1 - degree) * 510); 0.25 and 0.75 both give
	// 128. In the other branch, below 0.5 shades by degree * 2 and above tints by (1 - degree) *
	// 2; 0.25 and 0.75 both give 0.5.
	if (getMarkupLanguage() == 1)
	{
		if (attributes.get(385) == null)
		{
			// Markup 1 derives the back color from the fore color. A missing fore color (385) is
			// first set to the default color so there is a base to shade or tint.
			getActiveFill().setForeColor(ColorValue2.DEFAULT_COLOR);
		}

		ColorValue2 color;
		color = new ColorValue2(getActiveFill().getForeColor().toArgb());

		if (NumberUtil.areEqual(degree, 0.5))
		{
			getActiveFill().setBackColor(color);
		}
		else if (NumberUtil.isLess(degree, 0.5))
		{
			int modifier = (int)Math.ceil(degree * 510.0);
			getActiveFill().setBackColor(FillPresets.applyShade(color, modifier));
		}
		else
		{
			int modifier = (int)Math.ceil((1.0 - degree) * 510.0);
			getActiveFill().setBackColor(FillPresets.applyTint(color, modifier));
		}
		applyGradientSettings(style, variant);
	}
	else
	{
		ShapeElement2 fill = (ShapeElement2)getActiveFill();

		ColorValue color1, color2;

		if (fill.getPrimaryFill() != null)
		{
			color1 = fill.getPrimaryFill().copy();
		}
		else color1 = ColorValue.fromColor(ColorValue2.fromAwtColor(getDocument().getTheme().getColors().getAccent1()));

		// Modifiers are added to the copy only, so the first stop keeps the primary or accent
		// color untouched.
		color2 = color1.copy();

		if (!NumberUtil.areEqual(degree, 0.5))
		{
			if (NumberUtil.isLess(degree, 0.5))
			{
				ListUtil.add(color2.getModifiers(), new ShadeModifier(degree * 2.0));
			}
			else
			{
				ListUtil.add(color2.getModifiers(), new TintColorTransform((1.0 - degree) * 2.0));
			}
		}

		setFill(new GradientFillFormat(color1, color2, style, variant, getDocument().getTheme()));

		runProperties.remove(790);
	}

	getActiveFill().setFillRotates(true);
}

/**
 * For markup language 0, the fill is first replaced by an ImageFill, so the bytes go into an
 * image fill.
 */
@Override
@ReservedForInternalUse
@Deprecated
public void setImage(byte[] value)
{
	if (getMarkupLanguage() == 0)
	{
		setFill(new ImageFill());
	}

	// On markup 1 no new fill is created; the bytes go to whatever FillFormat getActiveFill
	// returns.
	getActiveFill().setImageBytes(value);
}

@Override
@ReservedForInternalUse
@Deprecated
public void setFill(FillFormat2 value)
{
	// A null value only drops the cached Fill wrapper and returns. fillValue and the binding's
	// fill keep their current objects.
	if (value == null)
	{
		fillObject = null;
		return;
	}
	else if (((value instanceof FillFormat) && getMarkupLanguage() != 1) ||
		((value instanceof ShapeElement2) && getMarkupLanguage() != 0))
	{
		throw new IllegalStateException("Invalid fill type for this node.");
	}
	else if (getMarkupLanguage() == 1)
	{
		// Markup 1 keeps the fill locally and markup 0 stores it on the binding; getActiveFill
		// reads it back from the same place.
		fillValue = value;
	}
	else
	{
		((ShapeStyle3)shapeBinding).setFill((ShapeElement2)value);
	}

	// The new fill is attached to this shape after it is stored, on either path.
	value.attachTo(this);
}

@Override
@ReservedForInternalUse
@Deprecated
public double getTransparency(ColorValue item)
{
	// A color without an alpha modifier counts as fully opaque (0.0). Otherwise transparency is 1
	// minus alpha; for example, alpha 0.25 gives 0.75.
	if (item.getAlphaModifier() == null)
	{
		return 0.0;
	}
	else
	{
		return (1.0 - item.getAlphaModifier().getValue());
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public void setTransparency(ColorValue item, double value)
{
	// Stored as the inverse alpha: transparency 0.3 becomes alpha 0.7.
	item.setAlpha(1.0 - value);
}

@Override
@ReservedForInternalUse
@Deprecated
public Color getFilledColor()
{
	return getActiveFill().getForeColor().toColor();
}

@Override
@ReservedForInternalUse
@Deprecated
public void setFilledColor(Color value)
{
	getActiveFill().setForeColor(ColorValue2.fromAwtColor(value));

	// Only a translucent color changes the opacity, set to alpha / 255, so alpha 128 gives about
	// 0.502. An opaque color leaves any earlier opacity untouched.
	if (((value.getAlpha()) & 255) < 255)
	{
		getActiveFill().setOpacity(((value.getAlpha()) & 255) / 255.0);
	}
}

@ReservedForInternalUse
@Deprecated
public boolean getOldOn()
{
	return getActiveFill().getOn();
}

@ReservedForInternalUse
@Deprecated
public void setOldOn(boolean value)
{
	getActiveFill().setOn(value);
}

@Override
@ReservedForInternalUse
@Deprecated
public double getOldOpacity()
{
	return getActiveFill().getOpacity();
}

@Override
@ReservedForInternalUse
@Deprecated
public void setOldOpacity(double value)
{
	// When ColorConstants finds the filled color transparent, it is replaced by white first, so
	// the opacity ends up on a white fill.
	if (ColorConstants.isTransparent(getFilledColor()))
	{
		setFilledColor(ColorConstants.WHITE);
	}

	getActiveFill().setOpacity(value);
}

@Override
@ReservedForInternalUse
@Deprecated
public byte[] getFillableImageBytes() throws Exception
{
	return getActiveFill().getImageBytes();
}

@Override
@ReservedForInternalUse
@Deprecated
public Color getFillableForeColor()
{
	return getActiveFill().getForeColor().getResolvedColor().toAwtColor();
}

@Override
@ReservedForInternalUse
@Deprecated
public void setFillableForeColor(Color value)
{
	getActiveFill().setForeColor(ColorValue2.fromAwtColor(value));
}

@Override
@ReservedForInternalUse
@Deprecated
public Color getFillableBackColor()
{
	return getActiveFill().getBackColor().getResolvedColor().toAwtColor();
}

@Override
@ReservedForInternalUse
@Deprecated
public void setFillableBackColor(Color value)
{
	// A NoFill is first replaced by a new DualFill, and the back color is written into that new
	// fill.
	if (getActiveFill() instanceof NoFill)
	{
		setFill(new DualFill());
	}

	getActiveFill().setBackColor(ColorValue2.fromAwtColor(value));
}

@Override
@ReservedForInternalUse
@Deprecated
public int getFillableForeThemeColor() throws Exception
{
	if (getMarkupLanguage() == 1)
	{
		// Markup 1 reports a theme index only while hasActiveFill accepts the fore color;
		// FillPresets then matches the color against the document theme.
		if (hasActiveFill(getActiveFill().getForeColor()))
		{
			return FillPresets.findThemeColorIndex(getActiveFill().getForeColor(), getDocument().getTheme());
		}
		else
		{
			return -1;
		}
	}
	else
	{
		ColorValue color;
		ShapeElement2 fill = (ShapeElement2)getActiveFill();

		// Markup 0 reports an index only when the primary color's type code is 5, which this
		// method treats as a ThemeColorValue; any other color gives -1.
		if ((color = fill.getPrimaryFill()) != null && color.getTypeCode() == 5)
		{
			return ((ThemeColorValue)color).getThemeIndex();
		}
		return -1;
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public void setFillableForeThemeColor(int themeColor) throws Exception
{
	if (getMarkupLanguage() == 1)
	{
		// Fill types 3 and 2 are rejected on markup 1.
		if (getActiveFill().getFillType() != 3 &&
			getActiveFill().getFillType() != 2)
		{
			// -1 clears attribute 443. Any other index on a fill that is off or lacks a fore color
			// switches it to type 0 and sets 443. In every accepted case, the fore color is then
			// replaced by the theme color looked up for themeColor.
			if (themeColor == -1)
			{
				attributes.set(443, false);
			}
			else if (getActiveFill().getForeColor() == null || !getActiveFill().getOn())
			{
				getActiveFill().setFillType(0);

				attributes.set(443, true);
			}

			getActiveFill().setForeColor(FillPresets.getThemeColor(themeColor, getDocument().getTheme()));
		}
		else throw new IllegalStateException("Cannot set ForeThemeColor to this Fill.");
	}
	else
	{
		ShapeElement2 fill = (ShapeElement2)getActiveFill();

		// A markup 0 fill whose getType7 is 0 is rejected.
		if (fill.getType7() == 0) throw new IllegalStateException("Cannot set ForeThemeColor to this Fill.");
		else if (themeColor == -1)
		{
			// For -1 the current fore color is read, EMPTY is written, and the read color is
			// written back. For any other index, the primary color becomes a new ThemeColorValue
			// carrying that index.
			ColorValue2 color = fill.getForeColor();

			fill.setForeColor(ColorValue2.EMPTY);
			fill.setForeColor(color);
		}
		else
		{
			ThemeColorValue color;
			(color = new ThemeColorValue()).setThemeIndex(themeColor);

			fill.setPrimaryFill(color);
		}
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public int getFillableBackThemeColor() throws Exception
{
	if (getMarkupLanguage() == 1)
	{
		if (hasActiveFill(getActiveFill().getBackColor()))
		{
			return FillPresets.findThemeColorIndex(getActiveFill().getBackColor(), getDocument().getTheme());
		}
		else
		{
			return -1;
		}
	}
	else
	{
		ColorValue color;
		ShapeElement2 fill = (ShapeElement2)getActiveFill();

		if ((color = fill.getSecondaryFill()) != null && color.getTypeCode() == 5)
		{
			return ((ThemeColorValue)color).getThemeIndex();
		}
		return -1;
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public void setFillableBackThemeColor(int themeColor) throws Exception
{
	if (getMarkupLanguage() == 1)
	{
		if (getActiveFill().getFillType() != 3 &&
			getActiveFill().getFillType() != 2)
		{
			if (themeColor == -1)
			{
				attributes.set(443, false);
			}
			else if (getActiveFill().getBackColor() == null || !getActiveFill().getOn())
			{
				// Unlike the fore setter, a fill that is off or lacks a back color becomes type 1
				// and takes the theme color as both fore and back color.
				getActiveFill().setFillType(1);
				attributes.set(443, true);
				getActiveFill().setForeColor(FillPresets.getThemeColor(themeColor, getDocument().getTheme()));
			}
			getActiveFill().setBackColor(FillPresets.getThemeColor(themeColor, getDocument().getTheme()));
		}
		else throw new IllegalStateException("Cannot set BackThemeColor to this Fill.");
	}
	else
	{
		ShapeElement2 fill = (ShapeElement2)getActiveFill();

		if (themeColor == -1)
		{
			ColorValue2 color = fill.getBackColor();

			fill.setBackColor(ColorValue2.EMPTY);
			fill.setBackColor(color);
		}
		else
		{
			ThemeColorValue color;
			(color = new ThemeColorValue()).setThemeIndex(themeColor);

			// Fill kinds 1 and 4 take the theme color as their secondary color. Kinds 2, 3, 5 and
			// 6 are replaced by a DualFill whose fore and back colors are both the theme color.
			// Any other kind, including 0, is rejected.
			switch (fill.getType7())
			{
				case 1:
				case 4:
					fill.setSecondaryFill(color);
					break;
				case 2:
				case 3:
				case 5:
				case 6:
					DualFill dual;
					(dual = new DualFill()).setPatternForeColor(color);
					dual.setPatternBackColor(color);
					setFill(dual);
					break;
				default:
					throw new IllegalStateException("Cannot set BackThemeColor to this Fill.");
			}
		}
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public double getFillableForeTintAndShade()
{
	if (getMarkupLanguage() == 1)
	{
		// Markup 1 keeps the signed tint/shade in 416 next to the saved base color in 414. A
		// stored v in -255..255 maps back as 1 - v/255 when v >= 0 (51 gives 0.8) and as -1 -
		// v/255 when negative (-51 gives -0.8). Missing or out-of-range values read as 0.
		if (hasActiveFill(getActiveFill().getForeColor()) && attributes.get(414) != null &&
			attributes.get(416) != null)
		{
			int value;
			if ((value = (int)attributes.get(416)) > -256 &&
				value < 256)
			{
				return value >= 0 ? 1.0 - (value / 255.0) : -1.0 - (value / 255.0);
			}
		}
		return 0.0;
	}
	else
	{
		ColorValue color;
		if ((color = ((ShapeElement2)getActiveFill()).getPrimaryFill()) == null) return 0.0;

		else if (color.getModifier(27) != null)
		{
			return 1.0 - ((TintColorTransform)color.getModifier(27)).getValue();
		}
		else if (color.getModifier(26) != null)
		{
			return -1.0 + ((ShadeModifier)color.getModifier(26)).getValue();
		}
		else
		{
			return 0.0;
		}
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public void setFillableForeTintAndShade(double value)
{
	// Values outside -1..1 are rejected by MapUtil.checkRange before anything changes.
	MapUtil.checkRange(value, -1.0, 1.0, "ForeTintAndShade");

	if (getMarkupLanguage() == 1)
	{
		if (!hasActiveFill(getActiveFill().getForeColor()))
		{
			throw new IllegalStateException("Cannot apply ForeTintAndShade to this Fill.");
		}

		ColorValue2 color;
		// The base color is saved in 414 only on the first call. Later calls reuse it, so repeated
		// tints apply to the original color instead of compounding.
		color = (attributes.get(414) != null) ? (ColorValue2)attributes.get(414) :
			getActiveFill().getForeColor();

		attributes.set(414, color);

		int modifier = FillPresets.transparencyToAlpha(value);

		// The magnitude from FillPresets is stored with the sign of value, the form the getter
		// decodes. A value of 0 stores the magnitude but leaves the fore color as it is.
		attributes.set(416, value >= 0 ? modifier : -modifier);

		if (value > 0.0)
		{
			getActiveFill().setForeColor(FillPresets.applyTint(color, modifier));
		}

		if (value < 0.0)
		{
			getActiveFill().setForeColor(FillPresets.applyShade(color, modifier));
		}
	}
	else
	{
		ShapeElement2 fill = (ShapeElement2)getActiveFill();

		ColorValue color;

		if ((color = fill.getPrimaryFill()) == null)
		{
			throw new IllegalStateException("Cannot apply ForeTintAndShade to this Fill.");
		}

		ColorContext context;

		// Existing shade (26) and tint (27) modifiers are removed first, so at most one of them
		// remains.
		if ((context = color.getModifier(26)) != null)
		{
			color.getModifiers().remove(context);
		}

		if ((context = color.getModifier(27)) != null)
		{
			color.getModifiers().remove(context);
		}

		// Round trip with the getter: -0.3 adds Shade(0.7), which reads back as -0.3; 0.4 adds
		// Tint(0.6), which reads back as 0.4. Zero leaves the color with neither modifier.
		if (value < 0.0) { ListUtil.add(color.getModifiers(), new ShadeModifier(value + 1.0)); }

		if (value > 0.0) { ListUtil.add(color.getModifiers(), new TintColorTransform(1.0 - value)); }
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public double getFillableBackTintAndShade()
{
	if (getMarkupLanguage() == 1)
	{
		// Same scheme as the fore color, with the base color in 418 and the signed value in 420.
		if (hasActiveFill(getActiveFill().getBackColor()) && attributes.get(418) != null &&
			attributes.get(420) != null)
		{
			int value;
			if ((value = (int)attributes.get(420)) > -256 &&
				value < 256)
			{
				return value >= 0 ? 1.0 - (value / 255.0) : -1.0 - (value / 255.0);
			}
		}
		return 0.0;
	}
	else
	{
		ColorValue color;
		if ((color = ((ShapeElement2)getActiveFill()).getSecondaryFill()) == null) return 0.0;

		else if (color.getModifier(27) != null)
		{
			return 1.0 - ((TintColorTransform)color.getModifier(27)).getValue();
		}
		else if (color.getModifier(26) != null)
		{
			return -1.0 + ((ShadeModifier)color.getModifier(26)).getValue();
		}
		else
		{
			return 0.0;
		}
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public void setFillableBackTintAndShade(double value)
{
	MapUtil.checkRange(value, -1.0, 1.0, "BackTintAndShade");

	if (getMarkupLanguage() == 1)
	{
		if (!hasActiveFill(getActiveFill().getBackColor()))
		{
			throw new IllegalStateException("Cannot apply BackTintAndShade to this Fill.");
		}

		ColorValue2 color;
		// As on the fore side, 418 is filled only once, so every call shades or tints from the
		// first saved back color.
		color = (attributes.get(418) != null) ? (ColorValue2)attributes.get(418) :
			getActiveFill().getBackColor();

		attributes.set(418, color);

		int modifier = FillPresets.transparencyToAlpha(value);

		attributes.set(420, value > 0 ? modifier : -modifier);

		if (value > 0.0) getActiveFill().setBackColor(FillPresets.applyTint(color, modifier));

		if (value < 0.0) getActiveFill().setBackColor(FillPresets.applyShade(color, modifier));
	}
	else
	{
		ShapeElement2 fill = (ShapeElement2)getActiveFill();

		ColorValue color;

		if ((color = fill.getSecondaryFill()) == null)
		{
			throw new IllegalStateException("Cannot apply BackTintAndShade to this Fill.");
		}

		ColorContext context;

		// Works on the secondary color with the same remove-then-add steps as the fore setter:
		// -0.5 gives Shade(0.5), and 0.5 gives Tint(0.5).
		if ((context = color.getModifier(26)) != null)
		{
			color.getModifiers().remove(context);
		}

		if ((context = color.getModifier(27)) != null)
		{
			color.getModifiers().remove(context);
		}

		if (value < 0.0) ListUtil.add(color.getModifiers(), new ShadeModifier(value + 1.0));

		if (value > 0.0) ListUtil.add(color.getModifiers(), new TintColorTransform(1.0 - value));
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public boolean getFillableVisible()
{
	return getActiveFill().getOn();
}

@Override
@ReservedForInternalUse
@Deprecated
public void setFillableVisible(boolean value)
{
	getActiveFill().setOn(value);
}

@Override
@ReservedForInternalUse
@Deprecated
public double getFillableTransparency()
{
	// Transparency is reported as 1 minus the fill opacity: opacity 0.8 reads as 0.2.
	return (1.0 - getActiveFill().getOpacity());
}

@Override
@ReservedForInternalUse
@Deprecated
public void setFillableTransparency(double value)
{
	// A NoFill is first replaced by a new DualFill, so the opacity lands on that new fill.
	if (getActiveFill() instanceof NoFill)
	{
		setFill(new DualFill());
	}

	getActiveFill().setOpacity(1.0 - value);
}

@Override
@ReservedForInternalUse
@Deprecated
public boolean getRotateWithObject()
{
	return getActiveFill().getFillRotates();
}

@Override
@ReservedForInternalUse
@Deprecated
public void setRotateWithObject(boolean value)
{
	getActiveFill().setFillRotates(value);
}

@Override
@ReservedForInternalUse
@Deprecated
public int getFillType()
{
	return getActiveFill().getFillType();
}

@Override
@ReservedForInternalUse
@Deprecated
public int getTextureAlignment()
{
	// 9 is returned for markup 1, for fills that are not an ImageFill, and for image fills not set
	// to tile; setTextureAlignment refuses 9 as input.
	if (getMarkupLanguage() == 1) return 9;

	ImageFill imgFill;
	if ((imgFill = MapUtil.cast(getActiveFill(), ImageFill.class)) == null) return 9;

	TileFill tileFill;
	if ((tileFill = MapUtil.cast(imgFill.getFillSettings(), TileFill.class)) == null) return 9;

	// FillPresets translates the tile's internal alignment index to the public value;
	// setTextureAlignment converts the other way through toInternalIndex.
	return FillPresets.fromInternalIndex(tileFill.getAlignment());
}

@Override
@ReservedForInternalUse
@Deprecated
public void setTextureAlignment(int value)
{
	// Checks run in order: 9 first, then markup 1, then the fill must be an ImageFill whose
	// settings are a TileFill.
	if (value == 9)
	{
		throw new IllegalStateException("TextureNone cannot be applied directly.");
	}
	else if (getMarkupLanguage() == 1)
	{
		throw new IllegalStateException("TextureAlignment cannot be applied to VML shapes.");
	}
	else
	{
		ImageFill imgFill;
		if ((imgFill = MapUtil.cast(getActiveFill(), ImageFill.class)) == null)
		{
			throw new IllegalStateException("TextureAlignment can be applied to texture fill only.");
		}

		TileFill tileFill;
		if ((tileFill = MapUtil.cast(imgFill.getFillSettings(), TileFill.class)) == null)
		{
			throw new IllegalStateException("TextureAlignment can be applied to tile texture fill only.");
		}

		tileFill.setAlignment(FillPresets.toInternalIndex(value));
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public ThemeStyleProvider getFillableThemeProvider()
{
	return getDocument().getTheme();
}

@Override
@ReservedForInternalUse
@Deprecated
public double getGradientAngle()
{
	if (getMarkupLanguage() == 1)
	{
		// The gradient angle exists only on markup 0; markup 1 throws in both the getter and the
		// setter.
		throw new IllegalStateException("Object doesn't support this action.");
	}
	else
	{
		return getActiveFill().getGradientAngleValue();
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public void setGradientAngle(double value)
{
	if (getMarkupLanguage() == 1)
	{
		throw new IllegalStateException("Object doesn't support this action.");
	}
	else
	{
		getActiveFill().setGradientAngleValue(value);
	}
}

@Override
@ReservedForInternalUse
@Deprecated
public int getGradientVariant()
{
	return getActiveFill().getGradientVariant();
}

@Override
@ReservedForInternalUse
@Deprecated
public int getGradientStyle()
{
	return getActiveFill().getGradientStyle();
}

@Override
@ReservedForInternalUse
@Deprecated
public GradientStopCollection getGradientStops()
{
	GradientFillFormat fill;
	// Stops are available only on markup 0 with a GradientFillFormat fill; every other case
	// throws.
	if (getMarkupLanguage() == 0 &&
		(fill = MapUtil.cast(getActiveFill(), GradientFillFormat.class)) != null)
	{
		return fill.getStopCollection();
	}
	throw new IllegalStateException("Object doesn't support this action.");
}

private long mapToParent(long pointLong)
{
	// Maps a point from this shape's local coordinate space into its parent's space; x is the
	// float in the low 32 bits. Example: origin (0,0), coordinate size 1000 x 1000, width 100,
	// left 50 turns local x 500 into 500 * 100 / 1000 + 50 = 100.
	float x = Float.intBitsToFloat((int)pointLong) - (int)getCoordOriginPacked();
	float y = PointFactory.getYFloat(pointLong) - (int)(getCoordOriginPacked() >> 32);

	// A zero coordinate width or height leaves that axis unscaled, so the point is only shifted by
	// the origin and by the shape's left or top.
	if (!NumberUtil.isZero((int)getCoordSizePacked()))
	{
		x *= getWidth() / (int)getCoordSizePacked();
	}

	if (!NumberUtil.isZero((int)(getCoordSizePacked() >>> 32)))
	{
		y *= getHeight() / (int)(getCoordSizePacked() >>> 32);
	}

	return PointFactory.packPoint(x + (float)getLeft(), y + (float)getTop());
}

public Point2D.Float localToParent(Point2D.Float point2D)
{
	return PointFactory.unpackPoint(mapToParent(PointFactory.fromPoint2D(point2D)));
}

final RectF transformBounds(RectF rectangle)
{
	// Only the top-left and bottom-right corners are mapped, and the result is rebuilt from their
	// difference; rotation and flip of enclosing groups are not applied.
	long pointLong = transformToRoot(rectangle.getLocationPacked());
	long pointLong2 = transformToRoot(PointFactory.packPoint(rectangle.getRight(), rectangle.getBottom()));

	return new RectF(Float.intBitsToFloat((int)pointLong), PointFactory.getYFloat(pointLong),
		Float.intBitsToFloat((int)pointLong2) -
			Float.intBitsToFloat((int)pointLong),
		PointFactory.getYFloat(pointLong2) - PointFactory.getYFloat(pointLong));
}

final long transformToRoot(long pointLong)
{
	// The walk starts at the parent, not at this shape, so the input is a point in this shape's
	// parent space, such as the corner of getBoundsRect. Each enclosing ShapeBase lifts it one
	// level until a non-shape parent is reached.
	Node parent = getParentNode();

	while (parent instanceof ShapeBase)
	{
		pointLong = ((ShapeBase)parent).mapToParent(pointLong);

		parent = parent.getParentNode();
	}
	return pointLong;
}

final boolean hasNestedChildren()
{
	// A node of type 18 answers whether it has any children. Any other node checks every
	// descendant of type 18, which the code casts to Shape, for children.
	if (getNodeType() == 18) { return hasChildNodes(); }

	for (Object shape : getChildNodes(18, true))
	{
		if (((Shape)shape).hasChildNodes()) { return true; }
	}
	return false;
}

final boolean hasType22Children()
{
	if (getChildNodes(22, true).getCount() > 0)
	{
		return true;
	}

	return false;
}

final boolean hasHyperlink()
{
	// Same split as hasNestedChildren: a type 18 node checks its own hyperlink, and any other node
	// looks for a descendant shape with a non-empty hyperlink.
	if (getNodeType() == 18)
	{
		return !StringFormatter.isNullOrEmpty(getHRef());
	}
	else for (Object shape : getChildNodes(18, true))
	{
		if (!StringFormatter.isNullOrEmpty(((Shape)shape).getHRef())) return true;
	}

	return false;
}

final boolean hasChildrenOfType9()
{
	if (getChildNodes(9, true).getCount() > 0)
	{
		return true;
	}

	return false;
}

final boolean hasHeaderFooterParent()
{
	if (getAncestor(4) != null)
	{
		return true;
	}

	return false;
}

final void setShapeType(int newType)
{
	// Only markup 1 validates the new type code through ShapeTypeMapper; markup 0 stores any code
	// in attribute 4155.
	if (getMarkupLanguage() == 1)
	{
		ShapeTypeMapper.validateShapeType(newType);
	}
	setShapeAttr(4155, newType);
}

@Override
Node cloneInternal(boolean isCloned, NodePairComparer parent)
{
	ShapeBase shapeBase;
	(shapeBase = (ShapeBase)super.cloneInternal(isCloned, parent)).attributes = (ShapeProperties4)attributes.cloneAttrs();
	shapeBase.runProperties = (RunProperties)runProperties.deepClone();

	// Font and ShapeFormat4 are both built around their shape, so the clone clears both caches and
	// creates its own on first use.
	shapeBase.font = null;
	shapeBase.shapeInfo = null;

	// The binding is deep-copied and attached to the clone, and setShapeBinding also makes it the
	// clone's adapter. Without a binding, the adapter stays null until getShapeInfo creates one.
	if (shapeBinding != null)
	{
		shapeBase.setShapeBinding(shapeBinding.copyShape(isCloned, parent));
		shapeBase.shapeBinding.attachShape(shapeBase);
	}

	return shapeBase;
}

/**
 Changes a size of the shape. For child shapes the width and height values are local to parent group shape.
 */
final void setSize(double width, double height) throws Exception
{
	setSizeWithOptions(width, height, null, 0);
}

final void setSizeWithOptions(double width, double height, ConvertOptions opt, double rotation) throws Exception
{
	// NodeTypeChecker works out the final width and height from the request, the options and the
	// rotation, and returns them in an options object; both are stored without resetting units.
	opt = NodeTypeChecker.resolveSize(this, width, height, opt, rotation);

	setWidthAttr(opt.getWidth(), false);
	setHeightAttr(opt.getHeight(), false);

}

/**
 Changes width of a shape. For child shapes the width value is local to parent group shape.
 */
final void setWidthOnly(double width)
{
	setWidthAttr(width, false);
}

/**
 Changes a width of a shape. When the aspect ratio is locked, the height is adjusted proportionally.
 */
public void setWidth(double width) throws Exception
{
	// The aspect ratio rule runs first. Then a page-relative width (1984) is set to 0, which
	// applyRelativeWidth skips, so a later page pass does not overwrite the explicit width.
	setWidthInternal(width, true);
	clearRelativeAttr(1984);
}

/**
 Changes height of a shape. For child shapes the height value is local to parent group shape.
*/
 final void setHeightOnly(double height)
{
	setHeightAttr(height, false);
}

public void setHeight(double height) throws Exception
{
	// As in setWidth, the relative height 1985 is set to 0 so applyRelativeHeight leaves the
	// explicit height alone.
	setHeightInternal(height, true);
	clearRelativeAttr(1985);
}

final void resetSizeToImage() throws Exception
{
	// A shape with zero width and height first takes the image's size in points. The current width
	// and height are then written back without resetting units.
	applyImageSizeIfUnset();

	setWidthAttr(getWidth(), false);
	setHeightAttr(getHeight(), false);
}

final ShapeBase getTopLevelShape()
{
	ShapeBase base = this;

	// isTopLevel is false only when the parent is of type 18 or 17, and those parents are cast to
	// ShapeBase while climbing.
	while (!base.isTopLevel())
	{
		base = (ShapeBase)base.getParentNode();
	}

	return base;
}

final boolean isFreeform()
{
	FixedPoint[] pts = (FixedPoint[])attributes.getDirectAttr(325);

	// Freeform here means shape type 0, no width or height yet, and a non-empty direct point list
	// in attribute 325.
	return getShapeType() == 0 && NumberUtil.isZero(getWidth()) && NumberUtil.isZero(getHeight()) &&
		pts != null && pts.length > 0;
}

final void normalizeCoordinates()
{
	// Turns a point list into position and size. The points' bounds divided by 20 give left, top,
	// width and height, and the points are shifted so the bounds start at 0. Example: x from 200
	// to 2200 gives left 10 and width 100, and each x drops by 200.
	RectF bounds = getFreeformBounds();

	// An empty bounding size leaves everything unchanged.
	if (UnitConverter.isEmptySize(bounds.getSizePacked())) return;

	double scale;
	scale = bounds.getWidth() / 20.0;
	double scale32;
	scale32 = bounds.getHeight() / 20.0;

	setWidthAttr(scale, false);
	setHeightAttr(scale32, false);
	setLeft(bounds.getX() / 20.0);
	setTop(bounds.getY() / 20.0);

	FixedPoint[] points = (FixedPoint[])attributes.get(325);

	for (int i = 0; i < points.length; i++)
	{
		points[i] = new FixedPoint(points[i].getHorizontal().getLevel() - (int)bounds.getX(), points[i].getVertical().getLevel() - (int)bounds.getY());
	}
	setShapeAttr(325, points);
}

/**
 Applies the stored height of a horizontal rule.
 */
final void applyHorizontalRuleHeight()
{

	// A stored height in attribute 917 is divided by 20 (300 gives 15) and then removed, so a
	// second call does nothing.
	if (isHorizontalRule())
	{
		if (attributes.hasAttr(917))
		{
			int val;
			setHeightAttr((val = (int)getDirectShapeAttr(917)) / 20.0, false);
			removeShapeAttr(917);
		}
	}
}

/**
 apply pct and PageSetup to shapes
*/
final void applyPagePositioning()
{
	Section section;
	PageSetup setup;

	// Only top-level shapes with an ancestor of type 2, cast to Section, are positioned, and a
	// markup 0 shape whose binding does not support formatting is skipped. Left and top are
	// applied before width and height.
	if (!isTopLevel() || (getMarkupLanguage() == 0 && !shapeBinding.supportsFormatting()) || (section = (Section)getAncestor(2)) == null)
		return;
	setup = section.getPageSetup();

	applyRelativeLeft(setup);
	applyRelativeTop(setup);
	applyRelativeWidth(setup);
	applyRelativeHeight(setup);
}

final void setCoordSizeLong(long value)
{
	getShapeInfo().setDoubleWord(value);
}

final void setLocalWidth(int width)
{
	getShapeInfo().setLowWord(width);
}

final void setLocalHeight(int height)
{
	getShapeInfo().setHighWord(height);
}

final boolean hasLayoutChanged() throws Exception
{
	// Compares against the hash stored by updateLayoutSignature; before the first update the
	// stored value is 0.
	return layoutSignature != computeLayoutHash();
}

final void updateLayoutSignature() throws Exception
{
	layoutSignature = computeLayoutHash();
}

final void syncDocument()
{
	// A text container that belongs to another document is moved under this document's root.
	if (getContainerNode() != null && getContainerNode().getDocument() != getDocument())
	{
		getContainerNode().attachToDocument(getDocument().getDocumentRoot());
	}
}

final ImageInfo2 getImageSize2() throws Exception
{
	Shape rawShape;
	// Only a Shape with an image gives a size, and usesImageBytes chooses between processed and
	// raw bytes. Null is returned when there is no image or no bytes.
	if ((rawShape = MapUtil.cast(this, Shape.class)) != null && rawShape.hasImage())
	{
		ImageData imageData = rawShape.getImageData();
		byte[] rawBytes;

		if ((rawBytes = rawShape.usesImageBytes() ? imageData.getImageBytes() : imageData.getRawImageBytes()) != null)
		{
			return ImageUtil.createImageInfo(rawBytes);
		}
	}
	return null;
}

final void markAsSignatureLine(boolean repairIds)
{
	// The signature flag (1983) and id (1922) are written only if the shape is not already a
	// signature line, so an existing id is kept.
	if (!isSignatureLine())
	{
		setShapeAttr(1983, Boolean.TRUE);
		setShapeAttr(1922, Guid2.EMPTY.format("B").toUpperCase());
	}
}

/**
 Builds (alt text + description) visual tooltip in format: [Title - ] [Description]
 */
static String buildDescription(String imageTitle, String imageDescription)
{
	String description;

	// Example: title Map and description Roads give "Title: Map - Description: Roads". A blank
	// title returns the description unchanged.
	if (StringUtils.hasText(imageTitle))
	{
		description = StringFormatter.format("Title: {0}", imageTitle);

		if (StringUtils.hasText(imageDescription))
		{
			description = StringFormatter.format("{0} - Description: {1}", description, imageDescription);
		}
	}
	else
	{
		description = imageDescription;
	}
	return description;
}

/**
 Determines whether it's possible to draw a shape of assign shape type.
 */
static boolean isDrawableShapeType(int shapeType)
{
	// The codes that isMixedType (-2), isTextboxType (201) and isTextPathType (100) test are
	// reported as not drawable, together with 0.
	switch (shapeType)
	{
		case -2:
		case 0:
		case 100:
		case 201:
			return false;
		default:
			return true;
	}
}

/**
 Checks whether the picture fill has an extension with image data.
 */
final boolean hasExtendedImageData()
{
	PictureShape picture;
	ShapeProperties5 ext;

	// Each link of the chain is checked for null before the next is read, ending at the image
	// stored under the fixed extension key.
	return (picture = MapUtil.cast(shapeBinding, PictureShape.class)) != null && picture.getFillImage() != null &&
		picture.getFillImage().getImageData().hasExtensions() && (ext =
		(ShapeProperties5)picture.getFillImage().getImageData().getExtensions().get("{96DAC541-7B7A-43D3-8B79-37D633B846F1}")) != null &&
		ext.getExtensionImage() != null;
}

/**
 Returns the image bytes stored in the picture fill extension.
 */
final byte[] getExtendedImageBytes() throws Exception
{
	// Returns null whenever hasExtendedImageData is false; otherwise it repeats the same lookup
	// and returns the extension image's bytes.
	if (!hasExtendedImageData()) return null;

	ShapeProperties5 ext = (ShapeProperties5)((PictureShape)shapeBinding).getFillImage().getImageData().getExtensions().get("{96DAC541-7B7A-43D3-8B79-37D633B846F1}");

	return ext.getExtensionImage().getImageBytes();
}

/**
 apply pct pagePositioning to left attributes of shapes
*/
private void applyRelativeLeft(PageSetup setup)
{
	Object value;

	// Attribute 1986 holds the percentage in tenths, with -10001 meaning none. Example: 250 gives
	// pct 0.25, and relative to a page width of 612 the left becomes 153.
	if ((value = attributes.get(1986)) != null && (int)value != -10001)
	{
		double pct = (double)(int)value / 1000.0;

		// Reference by relative position: 0 text width, 1 page width, 4 and 7 left margin, 5 and 6
		// right margin. Any other code leaves left unchanged, but the inset step below still runs.
		switch (getRelativeHorizontalPosition())
		{
			case 0:
				setLeft(setup.getTextWidth() * pct);
				break;
			case 1:
				setLeft(setup.getPageWidth() * pct);
				break;
			case 4:
			case 7:
				setLeft(setup.getLeftMargin() * pct);
				break;
			case 5:
			case 6:
				setLeft(setup.getRightMargin() * pct);
				break;
		}

		// Markup 0 then adds the left inset (4143, divided by 12700 into points) to whatever left
		// the switch produced.
		if (getMarkupLanguage() == 0 &&
			!NumberUtil.isZero((int)fetchShapeAttr(4143) / 12700.0))
		{
			setLeft(getLeft() + (int)fetchShapeAttr(4143) / 12700.0);
		}
	}
}


/**
 apply pct pagePositioning to top attributes of shapes
*/
private void applyRelativeTop(PageSetup setup)
{

	// Shapes with an ancestor of type 5 keep their top untouched.
	if (getAncestor(5) != null) return;

	Object value;

	// Same tenths encoding as the left, here in 1987. References: 0 text height, 1 page height, 4,
	// 6 and 7 top margin, 5 bottom margin.
	if ((value = attributes.get(1987)) != null && (int)value != -10001)
	{
		double pct = (double)(int)value / 1000.0;

		switch (getRelativeVerticalPosition())
		{
			case 0:
				setTop(setup.getTextHeight() * pct);
				break;
			case 1:
				setTop(setup.getPageHeight() * pct);
				break;
			case 4:
			case 6:
			case 7:
				setTop(setup.getTopMargin() * pct);
				break;
			case 5:
				setTop(setup.getBottomMargin() * pct);
				break;
		}

		if (getMarkupLanguage() == 0 &&
			!NumberUtil.isZero((int)fetchShapeAttr(4144) / 12700.0))
		{
			setTop(getTop() + (int)fetchShapeAttr(4144) / 12700.0);
		}
	}
}


/**
 apply pct pagePositioning to width attributes of shapes
*/
private void applyRelativeWidth(PageSetup setup)
{
	// A subclass can stop the relative width from being applied through isPositionOverridden.
	if (isPositionOverridden()) return;

	Object value;
	if ((value = getDirectShapeAttr(1984)) == null) return;

	double pct;
	// A missing or non-positive percentage keeps the current width. setWidth stores 0 here, so it
	// always falls into this case.
	if ((pct = (double)(int)value / 1000.0) <= 0.0) return;

	double width = getWidth();
	// Reference by relative size: 0 text width, 1 page width, 2 and 5 left margin, 3 and 4 right
	// margin. Other codes keep the current width.
	switch (getRelativeHorizontalSize())
	{
		case 0:
			width = setup.getTextWidth() * pct;
			break;
		case 1:
			width = setup.getPageWidth() * pct;
			break;
		case 2:
		case 5:
			width = setup.getLeftMargin() * pct;
			break;
		case 3:
		case 4:
			width = setup.getRightMargin() * pct;
			break;
	}

	// The width before insets goes into the low half of innerSize; the height half is preserved.
	innerSize = UnitConverter.packSize((float)width, UnitConverter.getHeightFloat(innerSize));

	if (getMarkupLanguage() == 0)
	{
		double left = (int)fetchShapeAttr(4143) / 12700.0;
		double right = (int)fetchShapeAttr(4145) / 12700.0;

		// Markup 0 subtracts the left and right insets, with a floor of 0.75. Example: 234 with
		// insets of 9525 each (0.75 points) gives 232.5.
		if (!NumberUtil.isZero(left) || !NumberUtil.isZero(right))
		{
			width = Math.max(0.75, width - left - right);
		}
	}
	// The absolute value is stored, and on a shape turned by about a quarter it is written as the
	// height.
	applyWidthForRotation(Math.abs(width));

}

/**
 * Consulted only by the width step of applyPagePositioning; height, left and top ignore it.
 */
abstract boolean isPositionOverridden();

/**
 apply pct pagePositioning to height attributes of shapes
*/
private void applyRelativeHeight(PageSetup setup)
{

	Object value;
	if ((value = getDirectShapeAttr(1985)) == null) return;

	double pct;
	if ((pct = (double)(int)value / 1000.0) <= 0.0) return;

	double height = getHeight();

	// Vertical size codes: 0 text height, 1 page height, 2, 4 and 5 top margin, 3 bottom margin.
	// Other codes keep the current height.
	switch (getRelativeVerticalSize())
	{
		case 0:
			height = setup.getTextHeight() * pct;
			break;
		case 1:
			height = setup.getPageHeight() * pct;
			break;
		case 2:
		case 4:
		case 5:
			height = setup.getTopMargin() * pct;
			break;
		case 3:
			height = setup.getBottomMargin() * pct;
			break;
	}

	// The height goes into the high half of innerSize; the low half, read back as a float, keeps
	// the width.
	innerSize =
		UnitConverter.packSize(Float.intBitsToFloat((int)innerSize), (float)height);

	if (getMarkupLanguage() == 0)
	{
		// Same inset rule as the width, using the top (4144) and bottom (4146) insets and the 0.75
		// floor.
		double top = (int)fetchShapeAttr(4144) / 12700.0;
		double bottom = (int)fetchShapeAttr(4146) / 12700.0;

		if (!NumberUtil.isZero(top) || !NumberUtil.isZero(bottom))
		{
			height = Math.max(0.75, height - top - bottom);
		}
	}
	applyHeightForRotation(Math.abs(height));
}


private void applyWidthForRotation(double value)
{
	// isRotatedQuarter decides the swap: at 90 degrees a relative width is stored as the height,
	// at 30 degrees it stays the width.
	if (isRotatedQuarter()) setHeightAttr(value, false);
	else setWidthAttr(value, false);
}


private void applyHeightForRotation(double value)
{
	if (isRotatedQuarter()) setWidthAttr(value, false);
	else setHeightAttr(value, false);
}


private void setWidthInternal(double width, boolean aspectRatioCheck) throws Exception
{
	// The width is validated first. With a locked aspect ratio, the height scales by the same
	// factor: 100 x 50 set to width 200 gives factor 2 and height 100, and the height is validated
	// again before it is stored.
	width = NodeTypeChecker.validateDimension(this, width, true, "width");

	if (getAspectRatioLocked())
	{
		long sizePacked;
		double widthFactor = width / Float.intBitsToFloat((int)(sizePacked = computeSizePacked()));

		setHeightAttr(NodeTypeChecker.validateDimension(this, UnitConverter.getHeightFloat(sizePacked) * widthFactor, true, "height"), true);
	}
	setWidthAttr(width, true);
}


private void setHeightInternal(double height, boolean aspectRatioCheck) throws Exception
{
	// Mirror of setWidthInternal: with a locked ratio, the width follows the height factor and is
	// validated on its own.
	height = NodeTypeChecker.validateDimension(this, height, true, "height");

	if (getAspectRatioLocked())
	{
		long sizePacked;
		double heightFactor = height / UnitConverter.getHeightFloat((sizePacked = computeSizePacked()));

		setWidthAttr(NodeTypeChecker.validateDimension(this, Float.intBitsToFloat((int)sizePacked) * heightFactor, true, "width"), true);
	}

	setHeightAttr(height, true);
}

private void clearRelativeAttr(int relativePropertyId)
{
	// Sets the attribute to 0 rather than removing it, and only if it was present; the apply
	// methods treat 0 as no percentage.
	if (attributes.get(relativePropertyId) != null)
	{
		setShapeAttr(relativePropertyId, 0);
	}
}

private void setWidthAttr(double width, boolean resetUnit)
{
	getShapeInfo().setWidthAttr(width, resetUnit);
}

private void setHeightAttr(double height, boolean resetUnit)
{
	getShapeInfo().setHeightAttr(height, resetUnit);
}

private boolean hasActiveFill(ColorValue2 color)
{
	getMarkupLanguage();

	// A color counts only when it exists, the fill is on, and the fill type is neither 3 nor 2,
	// the same types the markup 1 theme color setters reject.
	return color != null && getActiveFill().getOn() &&
		       getActiveFill().getFillType() != 3 && getActiveFill().getFillType() != 2;
}

final void applyImageSizeIfUnset() throws Exception
{
	ImageInfo2 info;

	// Acts only when both width and height are zero and an image size is available.
	if (NumberUtil.isZero(getWidth()) && NumberUtil.isZero(getHeight()))
	{
		if ((info = getImageSize2()) != null)
		{
			setWidthAttr(info.getWidthPoints(), false);
			setHeightAttr(info.getHeightPoints(), false);
		}
	}
}

private long computeSizePacked() throws Exception
{
	double width = getWidth();
	double height = getHeight();

	ImageInfo2 info;

	// Any zero side replaces both. With both zero and an image, the image's float size is used.
	// Otherwise, including when only one side is zero, both become 216, giving a ratio of 1.
	if (NumberUtil.isZero(width) || NumberUtil.isZero(height))
	{
		if ((info = getImageSize2()) != null && NumberUtil.isZero(width) && NumberUtil.isZero(height))
		{
			width = info.getWidthFloat();
			height = info.getHeightFloat();
		}
		else
		{
			width = defaultSize;
			height = defaultSize;
		}
	}

	return UnitConverter.packSize((float)width, (float)height);
}

private long computeLayoutHash() throws Exception
{
	// Folds strings, flags and numbers into an int by multiply-and-xor, starting from the hash of
	// toString(70), and widens it to long. Properties not listed here never affect
	// hasLayoutChanged.
	int hash = 0x050c5d1f ^ toString(70).hashCode();

	hash = (hash * 0x1000193) ^ getName().hashCode();
	hash = (hash * 0x1000193) ^ getHRef().hashCode();
	hash = (hash * 0x1000193) ^ getTarget().hashCode();
	hash = (hash * 0x1000193) ^ getScreenTip().hashCode();
	hash = (hash * 0x1000193) ^ getAlternativeText().hashCode();
	hash = (hash * 0x1000193) ^ getZOrder();
	hash = (hash * 0x1000193) ^ HashUtil.hashDouble(getWidth());
	hash = (hash * 0x1000193) ^ HashUtil.hashDouble(getHeight());
	hash = (hash * 0x1000193) ^ HashUtil.hashBoolean(getAnchorLocked());
	hash = (hash * 0x1000193) ^ HashUtil.hashBoolean(getAllowOverlap());
	hash = (hash * 0x1000193) ^ HashUtil.hashBoolean(getBehindText());
	hash = (hash * 0x1000193) ^ HashUtil.hashDouble(getLeft());
	hash = (hash * 0x1000193) ^ HashUtil.hashDouble(getTop());
	hash = (hash * 0x1000193) ^ HashUtil.hashDouble(getRight());
	hash = (hash * 0x1000193) ^ HashUtil.hashDouble(getBottom());
	hash = (hash * 0x1000193) ^ HashUtil.hashDouble(getDistanceTop());
	hash = (hash * 0x1000193) ^ HashUtil.hashDouble(getDistanceBottom());
	hash = (hash * 0x1000193) ^ HashUtil.hashDouble(getDistanceLeft());
	hash = (hash * 0x1000193) ^ HashUtil.hashDouble(getDistanceRight());
	hash = (hash * 0x1000193) ^ getWrapType();

	return hash;
}

private static long[] toPackedPoints(FixedPoint[] points)
{
	// Null or empty input gives null, which getFreeformBounds turns into an empty rectangle.
	if (points == null || points.length <= 0) return null;

	long[] result = new long[points.length];

	for (int i = 0; i < points.length; i++)
	{
		FixedPoint point = points[i];

		result[i] = PointFactory.packPoint(point.getHorizontal().getLevel(), point.getVertical().getLevel());
	}
	return result;
}


private RectF getFreeformBounds()
{
	FixedPoint[] points = (FixedPoint[])attributes.getDirectAttr(325);

	long[] pointLongs;
	if ((pointLongs = toPackedPoints(points)) == null) return RectF.empty();

	return  MapUtil.boundsOf(pointLongs);
}

private RectF getEffectiveBounds()
{
	// Size from getRotatedBounds, grown outward by the four edge offsets; it is not moved to the
	// shape's left and top. Example: an unrotated 100 x 50 with 2-point left and right offsets
	// gives x -2 and width 104.
	float left = getEdgeOffset(4143);
	float right = getEdgeOffset(4145);
	float top = getEdgeOffset(4144);
	float bottom = getEdgeOffset(4146);

	RectF baseRect = getRotatedBounds(getRotation());

	return new RectF(baseRect.getX() - left, baseRect.getY() - top,
		baseRect.getWidth() + left + right,
		baseRect.getHeight() + top + bottom);
}

final RectF getRotatedBounds(double rotation)
{
	float height = convertToPoints((float)getHeight());
	float width = convertToPoints((float)getWidth());

	RectF rect = new RectF(0, 0, width, height);

	// Width and height trade places only when the compatibility version is above 12 and
	// ShapeTransform reports that this rotation swaps bounds.
	if (getDocument().getSettings().compatibilityOptions.getMswVersion() > 12 &&
		ShapeTransform.swapsBounds((float)rotation))
	{
		rect = MapUtil.rotateRect(rect, 90);
	}
	return rect;
}


private float convertToPoints(float value)
{
	// Nested shapes and shapes without a binding keep their value. Top-level bound shapes are
	// floored to a multiple of 635 in the toEmu value and then divided by 12700, landing on
	// multiples of 0.05 points.
	if (!isTopLevel() || shapeBinding == null) return value;

	double scale = MapUtil.toEmu(value);

	scale = Math.floor(scale / 635.0) * 635.0;

	double pt = (double)scale / 12700.0;

	return (float)pt;
}


private float getEdgeOffset(int id)
{
	float value = (float)((int)fetchShapeAttr(id) / 12700.0);
	// Inline shapes return the converted offset as is, skipping the bottom rule and the
	// small-value cut.
	if (isInline()) return value;

	// The bottom offset is dropped when the compatibility version is nonzero and below 15, the
	// wrap type is not 1, and the parent paragraph's parent is of node type 7.
	if (id == 4146)
	{
		boolean paragraphParent = getParentParagraph() != null &&
			getParentParagraph().getParentNode() != null &&
			getParentParagraph().getParentNode().getNodeType() == 7;

		boolean wrapInside = getWrapType() == 1;

		boolean olderWordVersion = getDocument().getSettings().compatibilityOptions.getMswVersion() != 0 &&
			getDocument().getSettings().compatibilityOptions.getMswVersion() < 15;

		if (olderWordVersion && !wrapInside && paragraphParent)
		{
			value = 0;
		}
	}

	// Values under 0.05 points count as zero: a stored 500 gives about 0.039 and becomes 0.
	return value < 0.05 ? 0 : value;
}

private void applyGradientSettings(int style, int variant)
{
	// Attributes 407 and 443 are cleared first. Styles 5 and 6 write their colors and store the
	// style itself in 384; every other style stores an angle in 395 in fixed form and sets 384 to
	// 7.
	attributes.remove(407);
	attributes.remove(443);

	if (style == 6 || style == 5)
	{
		FillFormat.writeGradientColors(attributes, style, variant);

		attributes.putAttr(384, style == 5 ? 5 : 6);
	}
	else
	{
		attributes.putAttr(395, MapUtil.toFixed(FillFormat.angleForStyle(style)));

		attributes.putAttr(384, 7);
	}

	// 396 is removed and then written again with the style and variant mapping.
	attributes.remove(396);
	attributes.putAttr(396, FillFormat.mapGradientStyle(style, variant));
}


public Fill getFill()
{
	// Built on first call and cached; setFill(null) clears the cache, so the next call builds a
	// new wrapper.
	return fillObject != null ? fillObject : (fillObject = new Fill(this));
}

public ShadowFormat getShadowFormat()
{
	// Cached like getFill, but nothing in this class clears it.
	return shadowFormat != null ? shadowFormat : (shadowFormat = new ShadowFormat(this));
}

/**
 Returns a ScreenTip text for the hyperlink attached to the shape.
 */
public String getScreenTip()
{
	return (String)fetchShapeAttr(909);
}

/**
 Sets a ScreenTip text for the hyperlink attached to the shape.
 */
public void setScreenTip(String value)
{
	MapUtil.checkNotNull(value, "value");
	setShapeAttr(909, value);
}

/**
 Gets a hyperlink address.
 */
public String getHRef()
{
	return (String)fetchShapeAttr(898);
}

/**
 Sets a hyperlink address.
 */
public void setHRef(String value)
{
	MapUtil.checkNotNull(value, "value");
	// Goes through the ShapeAdapter rather than setShapeAttr, while getHRef reads attribute 898.
	getShapeInfo().setHRef(value);
}

/**
 Gets target frame for the hyperlink assigned to the shape.
 */
public String getTarget()
{
	return (String)fetchShapeAttr(4120);
}

/**
 Sets target frame for the hyperlink assigned to the shape.
 */
public void setTarget(String value)
{
	MapUtil.checkNotNull(value, "value");
	setShapeAttr(4120, value);
}

/**
 Returns an alternate text associated with the shape.
 */
public String getAlternativeText()
{
	String text;
	// Null or blank text from the adapter is reported as an empty string, so callers never see
	// null.
	if (StringUtils.hasText(text = getShapeInfo().getAlternativeText()))
		return text;
	else
	{
		return "";
	}
}

/**
 Sets an alternate text associated with the shape.
 */
public void setAlternativeText(String value)
{
	MapUtil.checkNotNull(value, "value");
	getShapeInfo().setAlternativeText(value);
}

public boolean isDecorative()
{
	return getShapeInfo().isDecorative();
}

public void isDecorative(boolean value)
{
	getShapeInfo().setDecorative(value);
}

public String getTitle()
{
	String text;
	if (StringUtils.hasText(text = getShapeInfo().getTitle()))
		return text;
	else
	{
		return "";
	}
}

public void setTitle(String value)
{
	MapUtil.checkNotNull(value, "value");
	getShapeInfo().setTitle(value);
}

/**
 Returns name of the object.
 */
public String getName()
{
	String text;
	if (StringUtils.hasText(text = getShapeInfo().getName()))
		return text;
	else
	{
		return "";
	}
}

/**
 Sets name of the object.
 */
public void setName(String value)
{
	MapUtil.checkNotNull(value, "value");
	getShapeInfo().setName(value);
}

/**
 Returns true if the node was inserted in Track Changes mode.
 */
public boolean isInsertRevision()
{
	return getRunProperties().hasInsertRevision();
}

/**
 Returns true if the node was deleted in Track Changes mode.
 */
public boolean isDeleteRevision()
{
	return getRunProperties().hasDeleteRevision();
}

/**
 Returns true if the node was moved from "move from" range in Track Changes mode.
 */
public boolean isMoveFromRevision()
{
	return getRunProperties().hasMoveFromRevision();
}

/**
 Returns true if the node was moved to "move to" range in Track Changes mode.
 */
public boolean isMoveToRevision()
{
	return getRunProperties().hasMoveToRevision();
}

/**
 Returns true if the node's parent is not shape or shape group.
 */
public boolean isTopLevel()
{
	// A node without a parent also counts as top-level.
	if (getParentNode() == null ||
		(getParentNode().getNodeType() != 18 &&
			 getParentNode().getNodeType() != 17))
	{
		return true;
	}
	return false;
}

/**
 Returns true if the shape is a group.
 */
public boolean isGroup()
{
	if (getShapeType() == -1)
	{
		return true;
	}

	return false;
}

/**
 Returns true if the shape is an image.
 */
public boolean isImage()
{
	if (getShapeType() == 75)
	{
		return true;
	}

	return false;
}

final boolean isShapeType202()
{
	if (getShapeType() == 202)
	{
		return true;
	}

	return false;
}

/**
 returns true if the shape is a horizontal line
 */
public boolean isHorizontalRule()
{
	return getShapeInfo().isHorizontalRule();
}

/**
 check whether shape is WordArt
 */
public boolean isWordArt()
{
	return getShapeInfo().isWordArt();
}

/**
 check if shape can have a fill image
 */
public boolean canHaveImage()
{
	switch (getShapeType())
	{
		case -1:
			return false;
		default:
			return true;
	}
}

public boolean getAnchorLocked()
{
	// The boolean getters unbox with a cast, so the attribute must resolve to a non-null Boolean
	// through the direct, template or default values.
	return (boolean)fetchShapeAttr(4099);
}

public void setAnchorLocked(boolean value)
{
	setShapeAttr(4099, value);
}

public boolean getAspectRatioLocked()
{
	return getShapeInfo().getAspectRatioLocked();
}

public void setAspectRatioLocked(boolean value)
{
	getShapeInfo().setAspectRatioLocked(value);
}

public boolean getAllowOverlap()
{
	return (boolean)fetchShapeAttr(950);
}

public void setAllowOverlap(boolean value)
{
	setShapeAttr(950, value);
}

/**
 Returns whether the image is behind text.
 */
public boolean getBehindText()
{
	return (boolean)fetchShapeAttr(954);
}

/**
 Sets whether the image is behind text.
 */
public void setBehindText(boolean value)
{
	setShapeAttr(954, value);
}

/**
 Returns true if the shape is inline.
 */
public boolean isInline()
{
	if (getWrapType() == 0)
	{
		return true;
	}

	return false;
}

/**
 Gets horizontal position of left edge of the shape.
 */
public double getLeft()
{
	// Left, top, width and height are Double attributes 4129 to 4132; getRight and getBottom are
	// derived from them.
	return (double)fetchShapeAttr(4129);
}

/**
 Sets horizontal position of left edge of the shape.
 */
public void setLeft(double value)
{
	setShapeAttr(4129, value);
}

/**
 Gets vertical position of top edge of the shape.
 */
public double getTop()
{
	return (double)fetchShapeAttr(4130);
}

/**
 Sets vertical position of top edge of the shape.
 */
public void setTop(double value)
{
	setShapeAttr(4130, value);
}

/**
 Gets horizontal position of right edge of the shape.
 */
public double getRight()
{
	return getLeft() + getWidth();
}

/**
 Gets vertical position of bottom edge of the shape.
 */
public double getBottom()
{
	return getTop() + getHeight();
}

/**
 Gets width of the shape.
 */
public double getWidth()
{
	return (double)fetchShapeAttr(4131);
}

/**
 Gets height of the shape.
 */
public double getHeight()
{
	return (double)fetchShapeAttr(4132);
}

/**
 Gets distance of top edge of the shape from text.
 */
public double getDistanceTop()
{
	// Wrap distances are stored as MapUtil.toEmu ints and read back divided by 12700, so a stored
	// 12700 reads as 1.0.
	return (int)fetchShapeAttr(901) / 12700.0;
}

/**
 Sets distance of top edge of the shape from text.
 */
public void setDistanceTop(double value)
{
	setShapeAttr(901, MapUtil.toEmu(value));
}

public double getDistanceBottom()
{
	return (int)fetchShapeAttr(903) / 12700.0;
}

public void setDistanceBottom(double value)
{
	setShapeAttr(903, MapUtil.toEmu(value));
}

public double getDistanceLeft()
{
	return (int)fetchShapeAttr(900) / 12700.0;
}

public void setDistanceLeft(double value)
{
	setShapeAttr(900, MapUtil.toEmu(value));
}

public double getDistanceRight()
{
	return (int)fetchShapeAttr(902) / 12700.0;
}

public void setDistanceRight(double value)
{
	setShapeAttr(902, MapUtil.toEmu(value));
}

public double getRotation()
{
	return getShapeInfo().getRotation();
}

public void setRotation(double value)
{
	getShapeInfo().setRotation(value);
}

/**
 Returns order of the shape on a drawing page. The larger the Z-order value, the higher the position in drawing page.
 */
public int getZOrder()
{
	return (int)fetchShapeAttr(4154);
}

/**
 Sets order of the shape on a drawing page. The larger the Z-order value, the higher the position in drawing page.
*/
public void setZOrder(int value)
{
	setShapeAttr(4154, value);
}

/**
 Returns parent paragraph of the Inline object.
 */
public Paragraph getParentParagraph()
{
	// Null when the parent is not a Paragraph.
	return MapUtil.cast(getParentNode(), Paragraph.class);
}
final RectF getBoundsRect()
{
	// Rectangle in the parent's coordinates; getBoundsInPointsRect lifts it through enclosing
	// groups.
	return new RectF((float)getLeft(), (float)getTop(), (float)getWidth(), (float)getHeight());
}

final RectF getBoundsInPointsRect()
{
	return transformBounds(getBoundsRect());
}

final RectF getEffectiveBoundsRect()
{
	return getEffectiveBounds();
}

public Rectangle2D.Float getBounds()
{
	return RectF.toRectangle2D(getBoundsRect());
}

public Rectangle2D.Float getBoundsInPoints()
{
	return RectF.toRectangle2D(getBoundsInPointsRect());
}

public Rectangle2D.Float getBoundsWithEffects()
{
	return RectF.toRectangle2D(getEffectiveBounds());
}

final boolean hasZeroInsets()
{
	// True only when all four insets, 4143 to 4146, are zero.
	return (int)fetchShapeAttr(4143) == 0 && (int)fetchShapeAttr(4145) == 0 &&
		       (int)fetchShapeAttr(4144) == 0 && (int)fetchShapeAttr(4146) == 0;
}

final RectF applyInsets(RectF rectangle)
{
	// Grows the rectangle by the four insets, each divided by 12700: left and top move outward, as
	// do right and bottom.
	return RectF.fromLTRB(rectangle.getLeft() - (float)((int)fetchShapeAttr(4143) / 12700.0),
		rectangle.getTop() - (float)((int)fetchShapeAttr(4144) / 12700.0),
		rectangle.getRight() +
			(float)((int)fetchShapeAttr(4145) / 12700.0),
		rectangle.getBottom() + (float)((int)fetchShapeAttr(4146) / 12700.0));
}

public void setBounds(Rectangle2D.Float value)
{
	setBoundsRect(RectF.fromRectangle2D(value));
}

final void setBoundsRect(RectF rectangle)
{
	// Position is set through setLeft and setTop. Size goes through the adapter without resetting
	// units and without the aspect ratio rule.
	setLeft(rectangle.getLeft());
	setTop(rectangle.getTop());
	setWidthAttr(rectangle.getWidth(), false);
	setHeightAttr(rectangle.getHeight(), false);
}

public Rectangle2D.Float adjustWithEffects(Rectangle2D.Float bounds)
{
	return RectF.toRectangle2D(applyInsets(RectF.fromRectangle2D(bounds)));
}


/**
 Returns a value indicating type of a shape.
 */
public int getShapeType()
{
	return getShapeInfo().getShapeType();
}

/**
 Returns a value indicading whenever the shape is from VML or DrawingML hierarchy.
 */
public byte getMarkupLanguage()
{
	return markupLanguage;
}

/**
 Returns size of the shape in points and fractions of a point.
 */
public Point2D.Float getSizeInPoints()
{
	// Size after transforming through enclosing groups, so a child of a scaled group reports its
	// scaled size.
	return UnitConverter.unpackSize(getBoundsInPointsRect().getSizePacked());
}

/**
 Gets a value indicating whenever the shape is rendered flipped and if so indicating orientation of the flip.
 */
public int getFlipOrientation()
{
	return getShapeInfo().getFlipOrientation();
}

public void setFlipOrientation(int value)
{
	getShapeInfo().setFlipOrientation(value);
}

public int getRelativeHorizontalPosition()
{
	return (int)fetchShapeAttr(912);
}

public void setRelativeHorizontalPosition(int value)
{
	setShapeAttr(912, value);
}

public int getRelativeVerticalPosition()
{
	return (int)fetchShapeAttr(914);
}

public void setRelativeVerticalPosition(int value)
{
	setShapeAttr(914, value);
}

public int getRelativeHorizontalSize()
{
	return (int)fetchShapeAttr(1988);
}

public void setRelativeHorizontalSize(int value)
{
	setShapeAttr(1988, value);
}

public int getRelativeVerticalSize()
{
	return (int)fetchShapeAttr(1989);
}

public void setRelativeVerticalSize(int value)
{
	setShapeAttr(1989, value);
}

public float getLeftRelative()
{
	// Relative values are stored in tenths: 1986 holding 125 reads as 12.5, which
	// applyRelativeLeft uses as 0.125.
	if (attributes.get(1986) == null) return 0.0f;

	else return (int)getDirectShapeAttr(1986) / 10.0f;

}


public void setLeftRelative(float value)
{
	// Zero removes the attribute instead of storing 0. Any other value is multiplied by 10 and
	// rounded, so 12.5 stores 125.
	if (value == 0.0f) attributes.remove(1986);

	else setShapeAttr(1986, (int)MathUtil.round(value * 10.0f));

}


public float getTopRelative()
{
	if (attributes.get(1987) == null) return 0.0f;

	else return (int)getDirectShapeAttr(1987) / 10.0f;

}


public void setTopRelative(float value)
{
	if (value == 0.0f) attributes.remove(1987);

	else setShapeAttr(1987, (int)MathUtil.round(value * 10.0f));

}


public float getHeightRelative()
{
	if (attributes.get(1985) == null) return 0.0f;

	else return (int)getDirectShapeAttr(1985) / 10.0f;

}


public void setHeightRelative(float value)
{
	// Negative values throw. Zero removes both the percentage (1985) and its reference code
	// (1989). A positive value stores tenths and, when no reference code exists, sets code 0.
	if (value < 0.0f)
		throw new IllegalStateException("HeightRelative cannot be set to a negative value.");
	else if (value == 0.0f)
	{
		attributes.remove(1989);
		attributes.remove(1985);
	}
	else
	{
		setShapeAttr(1985, (int)MathUtil.round(value * 10.0f));

		if (attributes.get(1989) == null)
			setRelativeVerticalSize(0);
	}

}


public float getWidthRelative()
{
	if (attributes.get(1984) == null) return 0.0f;

	else return (int)getDirectShapeAttr(1984) / 10.0f;

}


public void setWidthRelative(float value)
{
	// Same rules as setHeightRelative, with 1984 for the percentage and 1988 for the reference
	// code.
	if (value < 0.0f)
	{
		throw new IllegalStateException("WidthRelative cannot be set to a negative value.");
	}
	else if (value == 0.0f)
	{
		attributes.remove(1988);
		attributes.remove(1984);
	}
	else
	{
		setShapeAttr(1984, (int)MathUtil.round(value * 10.0f));

		if (attributes.get(1988) == null)
		{
			setRelativeHorizontalSize(0);
		}
	}
}


public int getHorizontalAlignment()
{
	return (int)fetchShapeAttr(911);
}

public void setHorizontalAlignment(int value)
{
	setShapeAttr(911, value);
}

public int getVerticalAlignment()
{
	return (int)fetchShapeAttr(913);
}

public void setVerticalAlignment(int value)
{
	setShapeAttr(913, value);
}

public int getWrapType()
{
	return (int)fetchShapeAttr(4097);
}

public void setWrapType(int value)
{
	setShapeAttr(4097, value);
}

public int getWrapSide()
{
	return (int)fetchShapeAttr(4098);
}

public void setWrapSide(int value)
{
	setShapeAttr(4098, value);
}

final long getCoordOriginPacked()
{
	// Packs x into the low 32 bits and y into the high 32 bits; setCoordOriginPacked and
	// mapToParent unpack it the same way.
	return MapUtil.packInts(getShapeInfo().getCoordOriginX(), getShapeInfo().getCoordOriginY());
}


public Point getCoordOrigin()
{
	return MapUtil.toPoint(getCoordOriginPacked());
}


final void setCoordOriginPacked(long value)
{
	setCoordOriginX((int)value);
	setCoordOriginY((int)(value >> 32));
}


public void setCoordOrigin(Point value)
{
	setCoordOriginPacked(MapUtil.packPoint(value));
}


final long getCoordSizePacked()
{
	return MapUtil.packInts(getShapeInfo().getCoordSizeWidth(),
		getShapeInfo().getCoordSizeHeight());
}


public Dimension getCoordSize()
{
	return ListUtil.toDimension(getCoordSizePacked());
}


final void setCoordSizePacked(long value)
{
	// Each half is read as a signed int, so a negative width or height is rejected before anything
	// is stored.
	if ((int)value < 0 || (int)(value >>> 32) < 0) throw new IllegalArgumentException("Local coordinate space size cannot be less than zero.\r\nParameter name: value");
	setCoordSizeLong(value);
}


public void setCoordSize(Dimension value)
{
	setCoordSizePacked(ListUtil.packDimension(value));
}


public Font getFont()
{
	return font != null ? font : (font = new Font(this, getDocument()));
}


public boolean isSignatureLine()
{
	return (boolean)fetchShapeAttr(1983);
}


public boolean isLayoutInCell()
{
	return (boolean)fetchShapeAttr(944);
}


public void isLayoutInCell(boolean value)
{
	setShapeAttr(944, value);
}


final FillFormat2 getActiveFill()
{
	// Markup 1 creates its FillFormat on first use and keeps it. Markup 0 rereads the binding's
	// fill on every call, so fillValue only holds the last one read. Either way, the fill is
	// attached to this shape before it is returned.
	if (getMarkupLanguage() == 1)
	{
		if (fillValue == null) fillValue = new FillFormat();
	}
	else fillValue = ((ShapeStyle3)shapeBinding).getFill();

	fillValue.attachTo(this);
	return fillValue;
}


final int getCoordOriginX()
{
	return getShapeInfo().getCoordOriginX();
}


final void setCoordOriginX(int value)
{
	getShapeInfo().setCoordOriginX(value);
}

final int getCoordOriginY()
{
	return getShapeInfo().getCoordOriginY();
}

final void setCoordOriginY(int value)
{
	getShapeInfo().setCoordOriginY(value);
}

final int getId()
{
	return (int)fetchShapeAttr(4124);
}

final void setId(int value)
{
	setShapeAttr(4124, value);
}

final boolean isMixedType()
{
	if (getShapeType() == -2) return true;

	return false;
}

final boolean isTextboxType()
{
	if (getShapeType() == 201) return true;

	return false;
}

final boolean isTextContainer()
{
	if (isMixedType() || isTextboxType()) return true;

	return false;
}

final boolean isHidden()
{
	return (boolean)fetchShapeAttr(946);
}

final boolean isContentShape()
{
	return !isImage() && !isTextContainer() && !isHorizontalRule()
		       && !isWordArt() && !isTextPathType();
}

final boolean isLocked()
{
	return (boolean)fetchShapeAttr(945);
}

final void setLocked(boolean value)
{
	setShapeAttr(945, value);
}

final long getSizePacked()
{
	return UnitConverter.packSize((float)getWidth(), (float)getHeight());
}


final int getCoordSizeWidth()
{
	return getShapeInfo().getCoordSizeWidth();
}


final int getCoordSizeHeight()
{
	return getShapeInfo().getCoordSizeHeight();
}


final double getAbsoluteRotation()
{
	// Adds this shape's rotation to that of each enclosing node of type 17, stopping at the first
	// other parent. Example: 30 inside a group turned 45 gives 75.
	double result = 0.0;
	Node container = this;

	do
	{
		result += ((ShapeBase)container).getRotation();
	}
	while ((container = container.getParentNode()) != null && container.getNodeType() == 17);

	return result;
}


final boolean hasLink()
{
	return StringUtils.hasText(getHRef());
}


final boolean isInlineLinkedImage()
{
	// An inline shape with a non-blank hyperlink whose type is an image (75) or -2.
	return isInline() && StringUtils.hasText(getHRef()) && (isImage() || isMixedType());
}


final ShapeProperties4 getAttributes()
{
	return attributes;
}


final void setAttributes(ShapeProperties4 value)
{
	attributes = value;
}


final RunProperties getRunProperties()
{
	return runProperties;
}


final void setRunProperties(RunProperties value)
{
	runProperties = value;
}


int getTextStyle()
{
	return (int)fetchShapeAttr(771);
}


final boolean isPlainTextStyle()
{
	// Every style except 3 counts as plain.
	return getTextStyle() != 3;
}


final int getLineColorIndex()
{
	return (int)fetchShapeAttr(128);
}


final void setLineColorIndex(int value)
{
	setShapeAttr(128, value);
}


final int getLineWidthIndex()
{
	return (int)fetchShapeAttr(138);
}


final void setLineWidthIndex(int value)
{
	setShapeAttr(138, value);
}


final byte[] getBlipBytes()
{
	return (byte[])getDirectShapeAttr(1792);
}


final boolean isDecorativeAttr()
{
	return (boolean)fetchShapeAttr(1855);
}


final ShapeExtension getShapeExtension()
{
	return (ShapeExtension)fetchShapeAttr(4112);
}


final boolean isInlineContent()
{
	return isInline() && isContentShape();
}


final long[] getPolyPoints()
{
	// Attribute 899 may come from the template or defaults; NodeTypeChecker packs the point list.
	FixedPoint[] pts = (FixedPoint[])fetchShapeAttr(899);

	return NodeTypeChecker.packPoints(pts, null);
}


final boolean isCalloutType()
{
	// The type tests below check membership in fixed lists of shape type codes; any unlisted code
	// returns false.
	switch (getShapeType())
	{
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 61:
		case 62:
		case 63:
		case 77:
		case 78:
		case 79:
		case 80:
		case 81:
		case 82:
		case 83:
		case 106:
		case 178:
		case 179:
		case 180:
		case 181:
			return true;
		default:
			return false;
	}
}


final boolean isBlockArrowType()
{
	switch (getShapeType())
	{
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 120:
		case 177:
			return true;
		default:
			return false;
	}
}


final boolean isFrameType()
{
	switch (getShapeType())
	{
		case 85:
		case 86:
		case 185:
			return true;
		default:
			return false;
	}
}


final boolean isRoundedFrameType()
{
	switch (getShapeType())
	{
		case 87:
		case 88:
		case 186:
			return true;
		default:
			return false;
	}
}


final boolean hasLayoutInfo()
{
	return getLayoutInfo() != null;
}


final int getLayoutFlow()
{
	if (getMarkupLanguage() == 0)
	{
		// Markup 0 derives the flow from the body's vertical type and the upright flag, or returns
		// 0 without layout info. Markup 1 reads attribute 136 from its attribute set.
		return getLayoutInfo() != null
			       ? NodeTypeChecker.getLayoutFlowCode(getLayoutInfo().getBodyProperties().getVerticalType(),
			       getLayoutInfo().getTextUpright()) : 0;
	}
	else
	{
		return (int)attributes.fetchAttr(136);
	}
}


final int getTextAnchorOffset()
{
	return textAnchorOffset;
}


final void setTextAnchorOffset(int value)
{
	textAnchorOffset = value;
}


final int getTextFlowOffset()
{
	return textFlowOffset;
}


final void setTextFlowOffset(int value)
{
	textFlowOffset = value;
}


final int getTextPosition()
{
	return textPosition;
}


final void setTextPosition(int value)
{
	textPosition = value;
}


final boolean hasTextOffsets()
{
	// Either offset being positive is enough; otherwise a container whose story kind is 3 also
	// counts.
	if (textAnchorOffset > 0 || textFlowOffset > 0)
	{
		return true;
	}

	Node container;
	return (container = getContainerNode()) != null &&
		container.getStoryKind() == 3;
}


final ShapeBase getFirstChildShape()
{
	// Null when there is no container node or its first child is not a ShapeBase.
	return getContainerNode() != null ?
		       MapUtil.cast(getContainerNode().getFirstChild(), ShapeBase.class) : null;
}


final boolean isImageUsable() throws Exception
{
	ImageData imageData;
	if (getMarkupLanguage() == 0 && getNodeType() == 18 &&
		(imageData = ((Shape)this).getImageData()).hasImageBytes())
	{
		return !ImageUtil.isValidImage(imageData.getImageBytes());
	}
	return true;
}


final int getGroupIndex()
{
	return groupIndex;
}


final void setGroupIndex(int value)
{
	groupIndex = value;
}


final long getLayoutMarks()
{
	return layoutMarks;
}


final void setLayoutMarks(long value)
{
	layoutMarks = value;
}


final long getLayoutFlags()
{
	return layoutFlags;
}


final void setLayoutFlags(long value)
{
	layoutFlags = value;
}


final AbstractShape getShapeBinding()
{
	return shapeBinding;
}


final void setShapeBinding(AbstractShape value)
{
	if (value != null)
	{
		// The binding is told about this shape before it is stored, and it also replaces the
		// adapter, so getShapeInfo returns it from then on. Passing null makes the next
		// getShapeInfo call create a ShapeFormat4.
		value.attachShape(this);
	}

	shapeBinding = value;
	shapeInfo = shapeBinding;
}


final ShapeAdapter getShapeInfo()
{
	return shapeInfo != null ? shapeInfo : (shapeInfo = new ShapeFormat4(this));
}


final boolean hasRelativeSize()
{
	// The presence of either size reference code counts, even without a percentage.
	return attributes.hasAttr(1988) || attributes.hasAttr(1989);
}

final boolean isDirty()
{
	return dirty;
}

final void markDirty(boolean dirtyOnly)
{
	dirty = true;
}


final long getBoundsPacked()
{
	// A positive coordinate size in both directions wins. Otherwise the extent comes from the
	// freeform points (1 x 1 when there are none) and is cached, with any positive coordinate
	// component overriding the computed one.
	if (getShapeInfo().getCoordSizeWidth() > 0 && getShapeInfo().getCoordSizeHeight() > 0)
	{
		return getCoordSizePacked();
	}
	if (ListUtil.isUnset(cachedBounds))
	{
		RectF result;
		if ((result = getFreeformBounds()).isEmpty()) result = new RectF(0, 0, 1, 1);

		cachedBounds = MapUtil.packInts(getShapeInfo().getCoordSizeWidth() <= 0 ? (int)result.getWidth() :
			getShapeInfo().getCoordSizeWidth(),
			getShapeInfo().getCoordSizeHeight() <= 0 ? (int)result.getHeight() :
			getShapeInfo().getCoordSizeHeight());
	}

	return cachedBounds;
}


final int getBoundsWidth()
{
	// The low 32 bits hold the width and the high 32 bits the height, as packed by
	// getBoundsPacked.
	return (int)getBoundsPacked();
}


final int getBoundsHeight()
{
	return (int)(getBoundsPacked() >>> 32);
}

final DmlShape getLayoutInfo()
{
	// The cast is cached only when it succeeds, so a binding that is not a DmlShape is cast again
	// on every call.
	if (layoutInfo != null) return layoutInfo;
	else return
			     layoutInfo = MapUtil.cast(shapeBinding, DmlShape.class);
}


final boolean isAutoShape()
{
	// Auto shapes exclude images (75), types 100 and 0, and text containers.
	return getShapeType() != 75 && getShapeType() != 100 && getShapeType() != 0 && !isTextContainer();
}


final boolean isHeaderWatermark()
{
	// Only markup 1 shapes qualify, and only when the name marks a text or picture watermark and
	// the ancestor of type 4 is a header.
	if (getMarkupLanguage() != 1) return false;

	if (!isTextWatermark() && !isPictureWatermark()) return false;

	HeaderFooter footer;
	return (footer = MapUtil.cast(getAncestor(4), HeaderFooter.class)) != null && footer.isHeader();
}


final boolean isTextWatermark()
{
	// The name must contain a fixed marker string and the shape must pass isWordArt; the picture
	// variant below pairs another marker with isImage.
	return getName().contains("PowerPlusWaterMarkObject") && isWordArt();
}


final boolean isPictureWatermark()
{
	return getName().contains("WordPictureWatermark") && isImage();
}


final long getInnerSize()
{
	return innerSize;
}


final boolean isWrappedInside()
{
	ShapeBase shape = getTopLevelShape();

	// Looks at the top-level shape's binding: kind 5 counts, and no binding means false.
	return shape.shapeBinding != null && shape.shapeBinding.getShapeKind() == 5;
}

private boolean isTextPathType()
{
	return getShapeType() == 100;
}

private boolean isRotatedQuarter()
{
	// The angle is normalized first, then tested against [45, 135) and [225, 315): 90 and 270
	// count as a quarter turn, while 30 and 180 do not.
	double angle = NumberUtil.normalizeAngle(getRotation());

	return angle >= 45 && angle < 135 || angle >= 225 && angle < 315;

}


final CompositeNode getContainerNode()
{
	ShapeTextInfo tbx;
	// The container comes from the text box info in the run properties; null when there is none.
	if ((tbx = runProperties.getTextBoxInfo()) != null && tbx.getContainerNode() != null)
	{
		return tbx.getContainerNode();
	}

	return null;
}

}
