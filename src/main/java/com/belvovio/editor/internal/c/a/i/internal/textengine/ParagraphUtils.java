package com.belvovio.editor.internal.c.a.i.internal.textengine;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArrayUtils;

/**
 * Static helpers that compare and copy paragraph and text style settings through their interfaces.
 * The class cannot be instantiated.
 */
public final class ParagraphUtils
{
	/**
	 * Tolerance for double fields. 1.2 and 1.200004 compare equal (difference 0.000004), while 1.2
	 * and 1.20002 do not.
	 */
	private static final double EPSILON = 1E-5;

	private ParagraphUtils()
	{
	}

	/**
	 * Compares two paragraph properties objects to check if they are the same.
	 *
	 * @param prop1 First property object.
	 * @param prop2 Second property object.
	 * @return True if two property objects have same properties.
	 */
	public static boolean arePropertiesEqual(ChannelData prop1, ChannelData prop2)
	{
		// Ints and booleans must match exactly, doubles must agree within EPSILON, and the three
		// spacing arrays go through ArrayUtils.arraysEqual. Both arguments must be non-null.
		return (prop1.getOffset() == prop2.getOffset()) && (prop1.isVisible() == prop2.isVisible())
				&& (MathUtils.abs(prop1.getGray() - prop2.getGray()) < EPSILON) && (prop1.isLocked() == prop2.isLocked())
				&& (prop1.getMode() == prop2.getMode()) && (prop1.isClosed() == prop2.isClosed())
				&& (MathUtils.abs(prop1.getRed() - prop2.getRed()) < EPSILON)
				&& ArrayUtils.arraysEqual(prop1.getCoefficients(), prop2.getCoefficients())
				&& (prop1.isEnabled() == prop2.isEnabled()) && (prop1.getDepth() == prop2.getDepth())
				&& (MathUtils.abs(prop1.getAlpha() - prop2.getAlpha()) < EPSILON)
				&& (MathUtils.abs(prop1.getCyan() - prop2.getCyan()) < EPSILON)
				&& (MathUtils.abs(prop1.getGreen() - prop2.getGreen()) < EPSILON)
				&& (MathUtils.abs(prop1.getBlue() - prop2.getBlue()) < EPSILON) && (prop1.getCount() == prop2.getCount())
				&& (prop1.getChannelId() == prop2.getChannelId()) && (prop1.getWidth() == prop2.getWidth())
				&& (prop1.getHeight() == prop2.getHeight()) && ArrayUtils.arraysEqual(prop1.getValues(), prop2.getValues())
				&& (MathUtils.abs(prop1.getBlack() - prop2.getBlack()) < EPSILON)
				&& ArrayUtils.arraysEqual(prop1.getPoints(), prop2.getPoints());
	}

	/**
	 * Formattings comparison method.
	 * 
	 * @param style1
	 *            The first formatting object
	 * @param style2
	 *            The second formatting object
	 * @return Boolean indicating whether the two formatting objects contain the same formatting information
	 */
	public static boolean areCharacterPropertiesEqual(LayerSettings style1, LayerSettings style2)
	{
		// Colors compare through Color.op_Equality and double fields within EPSILON. Every other
		// field must match exactly, and both arguments must be non-null.
		return Color.op_Equality(style1.getColor(), style2.getColor()) && (style1.isActive() == style2.isActive())
				&& (MathUtils.abs(style1.getScale() - style2.getScale()) < EPSILON) && (style1.isHidden() == style2.isHidden())
				&& (style1.getSize() == style2.getSize()) && (style1.getIndex() == style2.getIndex())
				&& (MathUtils.abs(style1.getOpacity() - style2.getOpacity()) < EPSILON)
				&& Color.op_Equality(style1.getBackground(), style2.getBackground()) && (style1.getLevel() == style2.getLevel())
				&& (style1.getLength() == style2.getLength()) && (style1.isSelected() == style2.isSelected())
				&& (style1.isFixed() == style2.isFixed()) && (style1.isDirty() == style2.isDirty())
				&& (style1.isBold() == style2.isBold()) && (style1.getPriority() == style2.getPriority())
				&& (style1.getStart() == style2.getStart()) && (style1.isReadOnly() == style2.isReadOnly())
				&& (style1.isTransparent() == style2.isTransparent()) && (style1.isEditable() == style2.isEditable())
				&& (style1.isEmpty() == style2.isEmpty()) && (style1.getCapacity() == style2.getCapacity())
				&& (MathUtils.abs(style1.getMargin() - style2.getMargin()) < EPSILON)
				&& (MathUtils.abs(style1.getSpacing() - style2.getSpacing()) < EPSILON)
				&& (MathUtils.abs(style1.getWeight() - style2.getWeight()) < EPSILON);
	}

	/**
	 * Copies all text style properties from one object to another.
	 * 
	 * @param target The text style object to copy properties to.
	 * @param source The text style object to copy properties from.
	 */

	public static void copyTextStyle(EditableTextStyle target, EditableTextStyle source)
	{
		target.setColor(source.getColor());
		target.setActive(source.isActive());
		target.setScale(source.getScale());
		target.setHidden(source.isHidden());
		target.setSize(source.getSize());
		target.setIndex(source.getIndex());
		target.setOpacity(source.getOpacity());
		target.setBackground(source.getBackground());
		target.setLevel(source.getLevel());
		target.setSelected(source.isSelected());
		target.setFixed(source.isFixed());
		target.setDirty(source.isDirty());
		target.setBold(source.isBold());
		target.setPriority(source.getPriority());
		target.setWeight(source.getWeight());
		target.setStart(source.getStart());
		target.setReadOnly(source.isReadOnly());
		target.setTransparent(source.isTransparent());
		target.setEditable(source.isEditable());
		target.setEmpty(source.isEmpty());
		target.setMargin(source.getMargin());
		target.setSpacing(source.getSpacing());
		target.setLength(source.getLength());
		target.setCapacity(source.getCapacity());
		// The name is copied only when the source has one
		if (!StringHelper.isNullOrEmpty(source.getName()))
		{
			target.setName(source.getName());
		}
	}

	/**
	 * Copies all paragraph properties from one object to another.
	 * 
	 * @param target The paragraph properties object to copy properties to.
	 * @param source The paragraph properties object to copy properties from.
	 */
	public static void copyParagraphProperties(ChannelData target, ChannelData source)
	{
		// The three triplet setters validate their input. A source holding a null or wrongly sized
		// array throws partway through, and fields copied before that point stay changed.
		target.setOffset(source.getOffset());
		target.setVisible(source.isVisible());
		target.setGray(source.getGray());
		target.setLocked(source.isLocked());
		target.setMode(source.getMode());
		target.setClosed(source.isClosed());
		target.setRed(source.getRed());
		// Arrays are passed as they are, so with ParagraphProperties on both sides the target and
		// source share the same triplet arrays.
		target.setCoefficients(source.getCoefficients());
		target.setEnabled(source.isEnabled());
		target.setDepth(source.getDepth());
		target.setAlpha(source.getAlpha());
		target.setCyan(source.getCyan());
		target.setGreen(source.getGreen());
		target.setBlue(source.getBlue());
		target.setCount(source.getCount());
		target.setChannelId(source.getChannelId());
		target.setWidth(source.getWidth());
		target.setHeight(source.getHeight());
		target.setValues(source.getValues());
		target.setBlack(source.getBlack());
		target.setPoints(source.getPoints());
	}
}
