/*
 * Holds a shape's format records as plain fields, each set through its own setter: line, fill,
 * text, shadow, effect, outline, glow, reflection, soft edge, 3-D, scene, bevel, text body,
 * picture and table. It also holds a z-order, a flags byte and a parent text-run holder. Each
 * setter stores the reference it is given without checking or copying it, so passing null clears
 * the slot and later changes to a passed record show through here. No setter depends on another,
 * so they can be called in any order. Getters exist for the line, fill, shadow and effect records.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.formatting.BevelFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.EffectFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.FillFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.GlowFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.LineFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.OutlineFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.PictureFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.ReflectionFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.SceneFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.ShadowFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.SoftEdgeFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.TableFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.TextBodyFormatRecord;
import com.belvovio.editor.internal.presentation.internal.formatting.TextFormatRecord;
import com.belvovio.editor.internal.ppt.records.TextRunHolder;
import com.belvovio.editor.internal.presentation.internal.formatting.ThreeDFormatRecord;

class ShapeFormatState extends ShapeBase2
{
	/**
	 * Null until setLineFormat runs, because this class has no constructor that sets it, and being
	 * private it changes only through that setter.
	 */
	private LineFormatRecord lineFormat;

	public final LineFormatRecord getLineFormat() 
	{
		return lineFormat;
	}
	public final void setLineFormat(LineFormatRecord value) 
	{
		lineFormat = value;
	}

	/**
	 * getFillFormat returns the exact reference last passed to setFillFormat, or null before the
	 * first call.
	 */
	private FillFormatRecord privateFillFormat;
	public final FillFormatRecord getFillFormat()
	{
		return privateFillFormat;
	}
	public final void setFillFormat(FillFormatRecord value)
	{
		privateFillFormat = value;
	}
	/**
	 * The text record is a slot of its own, apart from the text body record held in
	 * privateTextBodyFormat; setting one leaves the other as it was.
	 */
	private TextFormatRecord privateTextFormat;
	public final void setTextFormat(TextFormatRecord value)
	{
		privateTextFormat = value;
	}
	/**
	 * Shadow and effect records are separate slots, so setting one never replaces or clears the
	 * other.
	 */
	private ShadowFormatRecord privateShadowFormat;
	public final ShadowFormatRecord getShadowFormat()
	{
		return privateShadowFormat;
	}
	public final void setShadowFormat(ShadowFormatRecord value)
	{
		privateShadowFormat = value;
	}
	private EffectFormatRecord privateEffectFormat;
	public final EffectFormatRecord getEffectFormat()
	{
		return privateEffectFormat;
	}
	public final void setEffectFormat(EffectFormatRecord value)
	{
		privateEffectFormat = value;
	}
	private OutlineFormatRecord privateOutlineFormat;
	public final void setOutlineFormat(OutlineFormatRecord value)
	{
		privateOutlineFormat = value;
	}
	private GlowFormatRecord privateGlowFormat;
	public final void setGlowFormat(GlowFormatRecord value)
	{
		privateGlowFormat = value;
	}
	private ReflectionFormatRecord privateReflectionFormat;
	public final void setReflectionFormat(ReflectionFormatRecord value)
	{
		privateReflectionFormat = value;
	}
	private SoftEdgeFormatRecord privateSoftEdgeFormat;
	public final void setSoftEdgeFormat(SoftEdgeFormatRecord value)
	{
		privateSoftEdgeFormat = value;
	}
	private ThreeDFormatRecord privateThreeDFormat;
	public final void setThreeDFormat(ThreeDFormatRecord value)
	{
		privateThreeDFormat = value;
	}
	private SceneFormatRecord privateSceneFormat;
	public final void setSceneFormat(SceneFormatRecord value)
	{
		privateSceneFormat = value;
	}
	private BevelFormatRecord privateBevelFormat;
	public final void setBevelFormat(BevelFormatRecord value)
	{
		privateBevelFormat = value;
	}
	/**
	 * The z-order is stored exactly as given; negative or repeated values are not rejected here.
	 */
	private int privateZOrder;
	public final void setZOrder(int value)
	{
		privateZOrder = value;
	}
	/**
	 * All flags are kept in one byte that is stored without masking, so all eight bits keep what
	 * the caller passed.
	 */
	private byte privateFlags;
	public final void setFlags(byte value)
	{
		privateFlags = value;
	}
	private TextBodyFormatRecord privateTextBodyFormat;
	public final void setTextBodyFormat(TextBodyFormatRecord value)
	{
		privateTextBodyFormat = value;
	}
	private PictureFormatRecord privatePictureFormat;
	public final void setPictureFormat(PictureFormatRecord value)
	{
		privatePictureFormat = value;
	}
	private TableFormatRecord privateTableFormat;
	public final void setTableFormat(TableFormatRecord value)
	{
		privateTableFormat = value;
	}

	/**
	 * The parent is held as a TextRunHolder reference, and setting it does not link this object
	 * back into the holder.
	 */
	private TextRunHolder privateParentShape;
	public final void setParentShape(TextRunHolder value)
	{
		privateParentShape = value;
	}
}
