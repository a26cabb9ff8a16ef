/*
 * Pairs a NameObject tag with a ScriptRecord identifier and is the element type of the font list
 * in DocumentSetCollection. Both references start null.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatting;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.NameObject;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class StreamRecord extends DataTreeNode
{

	private NameObject streamTag;

	public final NameObject getStreamTag()
	{
		return this.streamTag;
	}
	public final void setStreamTag(NameObject value)
	{
		this.streamTag = value;
	}

	private ScriptRecord identifier;

	public final ScriptRecord getIdentifier()
	{
		return this.identifier;
	}
	public final void setIdentifier(ScriptRecord value)
	{
		this.identifier = value;
	}

	
	public StreamRecord()
	{
		// The tag binding is added first with key 99 and the identifier second with key 0, so
		// registration order differs from numeric key order. Code relying on one must not assume
		// the other.
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getStreamTag();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setStreamTag(((NameObject)value));
					}}, AttributeType.fromClass(NameObject.class), "StreamTag"
			, "99"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getIdentifier();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					// The stored ScriptRecord is the caller's reference, so its name stays
					// normalized by its own accessors. The cast throws ClassCastException for
					// other types and lets null through.
					setIdentifier(((ScriptRecord)value));
					}}, AttributeType.fromClass(ScriptRecord.class), 
					"Identifier", "0"));
	}
}
