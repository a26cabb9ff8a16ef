/*
 * Gathers the paragraph format values attached to a Bezier path record: two optional integers, a
 * list of doubles for the text-on-path range, optional row and column gutters, a FlagMinRecord and
 * a SpacingRecord. The constructor registers seven bindings in field order, so the fields
 * collection receives them in that sequence. Only Type, TextOnPathTRange and PathData carry a
 * non-empty key, namely 0, 6 and 11. Every reference field starts null, and nothing here fills
 * them in or checks that the nested records agree with each other.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatting;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;

public class ParagraphFormatRecord extends DataTreeNode
{

	/**
	 * The boxed numeric fields here, type, lineOrientation, rowGutter and columnGutter, are null
	 * until set. A fresh record therefore reports null, not 0, for each, and readers must check
	 * before unboxing.
	 */
	private Integer type = null;

	public final Integer getType()
	{
		return this.type;
	}
	public final void setType(Integer value)
	{
		this.type = value;
	}

	private Integer lineOrientation = null;

	public final Integer getLineOrientation()
	{
		return this.lineOrientation;
	}
	public final void setLineOrientation(Integer value)
	{
		this.lineOrientation = value;
	}

	/**
	 * The length and order of this DoubleList are not checked here. The setter stores the passed
	 * reference itself, so the record and the caller share one list.
	 */
	private DoubleList textOnPathTRange;

	public final DoubleList getTextOnPathTRange()
	{
		return this.textOnPathTRange;
	}
	public final void setTextOnPathTRange(DoubleList value)
	{
		this.textOnPathTRange = value;
	}

	private Double rowGutter = null;

	public final Double getRowGutter()
	{
		return this.rowGutter;
	}
	public final void setRowGutter(Double value)
	{
		this.rowGutter = value;
	}

	private Double columnGutter = null;

	public final Double getColumnGutter()
	{
		return this.columnGutter;
	}
	public final void setColumnGutter(Double value)
	{
		this.columnGutter = value;
	}

	private FlagMinRecord firstBaselineAlignment;

	public final FlagMinRecord getFirstBaselineAlignment()
	{
		return this.firstBaselineAlignment;
	}
	public final void setFirstBaselineAlignment(FlagMinRecord value)
	{
		this.firstBaselineAlignment = value;
	}

	private SpacingRecord pathData;

	public final SpacingRecord getPathData()
	{
		return this.pathData;
	}
	public final void setPathData(SpacingRecord value)
	{
		this.pathData = value;
	}

	
	public ParagraphFormatRecord()
	{
		// Each getter lambda runs only when the binding is invoked, so it reads the field's value
		// at call time rather than the null it holds during construction.
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getType();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setType(((Integer)value));
					}}, AttributeType.fromClass(Integer.class), "Type", "0"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getLineOrientation();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setLineOrientation(((Integer)value));
					}}, AttributeType.fromClass(Integer.class), "LineOrientation", ""));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getTextOnPathTRange();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setTextOnPathTRange(((DoubleList)value));
					}}, AttributeType.fromClass(DoubleList.class), "TextOnPathTRange"
			, "6"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getRowGutter();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					// Casting to Double means an Integer or Float value is rejected with
					// ClassCastException instead of widened, so a caller must box a double.
					setRowGutter(((Double)value));
					}}, AttributeType.fromClass(Double.class), "RowGutter", ""));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getColumnGutter();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setColumnGutter(((Double)value));
					}}, AttributeType.fromClass(Double.class), "ColumnGutter", ""));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getFirstBaselineAlignment();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setFirstBaselineAlignment(((FlagMinRecord)value));
					}}, AttributeType.fromClass(FlagMinRecord.class), "FirstBaselineAlignment"
			, ""));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getPathData();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					// The PathData binding stores a SpacingRecord, whose own spacing and enabled
					// values are bound under keys 4 and 7 inside that record.
					setPathData(((SpacingRecord)value));
					}}, AttributeType.fromClass(SpacingRecord.class), "PathData"
			, "11"));
	}
}
