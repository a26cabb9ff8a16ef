/*
 * Moves an ActiveX control between a Control object and its "ocx" XML element. readControl scans
 * the reader for that element, loads it into an ActiveXHeader and copies persistence, class id,
 * name, properties and any binary data onto the control. writeControl goes the other way:
 * writeControlHeader fills the header and, when the control holds binary data, stores it in a new
 * package part linked by relationship id; then each named property is added and the header is
 * written as "ocx". Both paths cast the IControl to Control, so any other implementation fails
 * with ClassCastException, and each path sits between its begin and end call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ActiveXControl;
import com.belvovio.editor.internal.core.office.presentation.internal.activex.ActiveXHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.opc.contenttypes.ActiveXBinaryType;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/// <summary>
/// Activex control reader/writer
/// </summary>
class ActiveXControlSerializer extends BaseSerializer
{
	/**
	 * Reads to the end of the input, so if several ocx elements appear, each later one overwrites
	 * the persistence, class id, name and binary set by the one before, while its properties are
	 * added to the same collection.
	 */
	final void readControl(IControl control)
	{
		// initialize reader
		this.beginReading();

		while (this.getReader().moveToNext())
		{
			// act on element node "ocx" in the ActiveX namespace
			if (this.getReader().getNodeType() == 1 && ("http://schemas.microsoft.com/office/2006/activeX").equals(this.getReader().getNamespaceUri()) && "ocx".equals(this.getReader().getLocalName()))
			{
				ActiveXHeader header = new ActiveXHeader(this.getReader());
				TextValueSettings binding = ((Control)control).getBinding();

				((Control)control).setPersistence(header.getPersistence());
				((Control)control).setClassIdData(new Guid2(header.getClassIdBytes()));
				// Properties are copied only when persistence is 0; for any other value the
				// control's property collection is left as it was.
				if (header.getPersistence() == 0)
				{
					for (ActiveXControl property : header.getProperties())
					{
						control.getProperties().add(property.getName(), property.getValue());
					}
				}

				binding.setName(header.getName());
				// With no relationship id the control's existing binary data is left unchanged.
				if (header.getRelationshipId() != null)
				{
					// find binary relationship
					RelationshipsPart part = this.getPathShape().getRelationships().findById(header.getRelationshipId()).getPart();
					((Control)control).setActiveXControlBinary(part.getBytes());
					part.setModified(true);
				}
			}
		}

		// ending reader
		this.endReading();
	}

	/// <summary>
	/// write control
	/// </summary>
	final void writeControl(IControl control)
	{
		// initialize writing process
		this.beginWriting();
		// header
		ActiveXHeader header = new ActiveXHeader();
		// Runs first so that, when the control has binary data, its package part exists and its
		// relationship id is on the header before header.write serializes it.
		this.writeControlHeader(control, header);
		// properties
		if (control.getProperties() != null)
		{
			// Properties are written whatever the persistence value, unlike readControl, which
			// loads them only for persistence 0; each value is fetched again by name through
			// get_Item.
			Iterator iterator = control.getProperties().getNamesOfProperties().iterator();
			try
			{
				while (iterator.hasNext())
				{
					String name = (String) iterator.next();
					ActiveXControl property = header.addProperty();
					property.setName(name);
					property.setValue(control.getProperties().get_Item(name));
				}
			}
			finally
			{
				// Runs even when adding a property throws, and disposes the iterator only if it
				// implements IDisposable.
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}

		// save properties to writer
		header.write(null, this.getWriterNamespace(), "ocx");
		// ending writing
		this.endWriting();
	}

	private void writeControlHeader(IControl control, ActiveXHeader header)
	{
		TextValueSettings binding = ((Control)control).getBinding();
		header.setPersistence(((Control)control).getPersistence());
		header.setName(binding.getName());
		if (((Control)control).getActiveXControlBinary() != null)
		{
			// The part name embeds the shape's next index, so index 3 gives
			// "/ppt/activeX/activeX3.bin"; the part receives the control's bytes and is added to
			// the relationship container, whose new relationship id links the header to it.
			RelationshipsPart part = this.getTextShape().getPackage().createPart(StringHelper.concat(new String[] {"/ppt/activeX/activeX", Int32.toStringValue(this.getTextShape().getNextIndex()), ".bin"}), null, new ActiveXBinaryType());
			part.setBytes(((Control)control).getActiveXControlBinary());
			header.setRelationshipId(this.getTextShape().getRelationshipContainer().addPart(part).getId());
		}

		// The class id is wrapped in braces, so a value X is written as "{X}".
		header.setClassId(StringHelper.concat(new Object[] {"{", control.getClassId(), "}"}));
	}

	public ActiveXControlSerializer(RelationshipsPart part, PresentationContext3 context)
	{
		super(part, context);
	}

	public ActiveXControlSerializer(RelationshipsPart part, PptxMediaContext context)
	{
		super(part, context);
	}
}
