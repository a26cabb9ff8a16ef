/*
 * Acts as the top of a tree of formatting records: it holds five resource lists, of stream
 * records, name and data records, named style records, named feature records and Bezier path
 * records. Each list is registered in the inherited fields collection. The bindings let other code
 * fetch or replace a whole list by name and key. The lists start null, and nothing here creates
 * them.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatting;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.ResourceListNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DocumentSetCollection extends DataTreeNode
{

	private ResourceListNode<StreamRecord> fontSet;

	public final ResourceListNode<StreamRecord> getFontSet()
	{
		return this.fontSet;
	}
	public final void setFontSet(ResourceListNode<StreamRecord> value)
	{
		this.fontSet = value;
	}

	private ResourceListNode<NameDataRecord> kinsokuSet;

	public final ResourceListNode<NameDataRecord> getKinsokuSet()
	{
		return this.kinsokuSet;
	}
	public final void setKinsokuSet(ResourceListNode<NameDataRecord> value)
	{
		this.kinsokuSet = value;
	}

	private ResourceListNode<NamedStyleRecord> styleSheetSet;

	public final ResourceListNode<NamedStyleRecord> getStyleSheetSet()
	{
		return this.styleSheetSet;
	}
	public final void setStyleSheetSet(ResourceListNode<NamedStyleRecord> value)
	{
		this.styleSheetSet = value;
	}

	private ResourceListNode<NamedFeatureRecord> paragraphSheetSet;

	public final ResourceListNode<NamedFeatureRecord> getParagraphSheetSet()
	{
		return this.paragraphSheetSet;
	}
	public final void setParagraphSheetSet(ResourceListNode<NamedFeatureRecord> value)
	{
		this.paragraphSheetSet = value;
	}

	private ResourceListNode<BezierPathRecord> textFrameSet;

	public final ResourceListNode<BezierPathRecord> getTextFrameSet()
	{
		return this.textFrameSet;
	}
	public final void setTextFrameSet(ResourceListNode<BezierPathRecord> value)
	{
		this.textFrameSet = value;
	}

	
	public DocumentSetCollection()
	{
		// Bindings are added in declaration order with keys 1, 4, 5, 6 and 8, and no binding here
		// uses 2, 3 or 7. Each call passes two attribute types, the list class and its element
		// class. The element class must travel separately because the raw list class carries no
		// element type at run time, owing to erasure.
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getFontSet();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					// This cast and the four like it are unchecked: at run time they verify only
					// that the value is a ResourceListNode. A list holding other element types is
					// stored without error and fails only later, when an element is read as
					// StreamRecord.
					setFontSet(((ResourceListNode<StreamRecord>)value));
					}}, AttributeType.fromClass(ResourceListNode.class), AttributeType.fromClass(StreamRecord.class)
			, "FontSet", "1"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getKinsokuSet();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setKinsokuSet(((ResourceListNode<NameDataRecord>)value));
					}}, AttributeType.fromClass(ResourceListNode.class), AttributeType.fromClass(NameDataRecord.class)
			, "KinsokuSet", "4"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getStyleSheetSet();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setStyleSheetSet(((ResourceListNode<NamedStyleRecord>)value));
					}}, AttributeType.fromClass(ResourceListNode.class), AttributeType.fromClass(NamedStyleRecord.class)
			, "StyleSheetSet", "5"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getParagraphSheetSet();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setParagraphSheetSet(((ResourceListNode<NamedFeatureRecord>)value));
					}}, AttributeType.fromClass(ResourceListNode.class), AttributeType.fromClass(NamedFeatureRecord.class)
			, "ParagraphSheetSet", "6"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getTextFrameSet();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					// This links the collection to BezierPathRecord, which holds a PointsRecord
					// and a ParagraphFormatRecord, so the tree reaches path points and paragraph
					// format data through this list.
					setTextFrameSet(((ResourceListNode<BezierPathRecord>)value));
					}}, AttributeType.fromClass(ResourceListNode.class), AttributeType.fromClass(BezierPathRecord.class)
			, "TextFrameSet", "8"));
	}
}
