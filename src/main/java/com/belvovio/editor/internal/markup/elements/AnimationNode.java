/*
 * Holds one animation element, filling its fields from XML attributes and writing them back out.
 * The reader constructor parses the attributes into fields, then turns each nested param element
 * into an AnimationAttribute child. Both constructors first run initDefaults, which sets the
 * integer node type and preset class and creates the children list. writeElement opens the
 * element, writes each attribute that is set and differs from its default, writes every child as
 * anim:param, and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class AnimationNode extends TextElementBase
{
	/**
	 * Stored as the index returned by AnimationNodeTypes; left out on write when it equals
	 * DEFAULT_NODE_TYPE.
	 */
	private int nodeType;

	private String presetId;

	private String presetSubType;

	/**
	 * Stored as the value returned by AnimationPresetClass.fromName; left out on write when it
	 * equals DEFAULT_PRESET_CLASS.
	 */
	private int presetClass;

	private String masterElement;

	private String groupId;

	private String animId;

	/**
	 * Unlike the other string attributes, anim:command is written on every call, even when no
	 * value was read.
	 */
	private String command;

	private String begin;

	private String end;

	private String targetElement;

	private String subItem;

	/**
	 * Created by initDefaults, so it exists in both constructors before any child is added.
	 */
	private List<AnimationAttribute> children;

	/**
	 * Computed once when the class loads; initDefaults assigns them and writeElement compares
	 * against them to decide what to omit.
	 */
	public static final int DEFAULT_NODE_TYPE = AnimationNodeTypes.indexOfNodeType("default");
	public static final int DEFAULT_PRESET_CLASS = AnimationPresetClass.fromName("custom");

	/**
	 * Each name's position is the case number used in both handlers. Entries 0-11 are attribute
	 * names and 12 is the child element name param, so reordering entries would send attributes to
	 * the wrong fields.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id", "anim:command", "smil:begin", "smil:end", "smil:targetElement", "anim:sub-item", "param");
	/**
	 * initDefaults runs first so that parsed attributes override the defaults and the child
	 * handler can append to children.
	 */
	public AnimationNode(XmlReader2 reader)
	{
		initDefaults();

		this.readAttributes(reader, new TextElementBase.AttributeHandler()
        {
                     @Override
                     public boolean handle(String key, String value)
                     {
                         // Returning false for an unlisted key reports that this element did not
                         // handle it.
                         switch (ATTRIBUTE_NAMES.indexOf(key))
                         {
                             case 0:
                                 {
                                     nodeType = AnimationNodeTypes.indexOfNodeType(value);
                                     return true;
                                 }

                             case 1:
                                 {
                                     presetId = value;
                                     return true;
                                 }

                             case 2:
                                 {
                                     presetSubType = value;
                                     return true;
                                 }

                             case 3:
                                 {
                                     presetClass = AnimationPresetClass.fromName(value);
                                     return true;
                                 }

                             case 4:
                                 {
                                     masterElement = value;
                                     return true;
                                 }

                             case 5:
                                 {
                                     groupId = value;
                                     return true;
                                 }

                             case 6:
                                 {
                                     animId = value;
                                     return true;
                                 }

                             case 7:
                                 {
                                     command = value;
                                     return true;
                                 }

                             case 8:
                                 {
                                     begin = value;
                                     return true;
                                 }

                             case 9:
                                 {
                                     end = value;
                                     return true;
                                 }

                             // The stray semicolon after the label is an empty statement, so the
                             // block below still runs for index 10 and sets targetElement.
                             case 10: ;
                             {
                                 targetElement = value;
                                 return true;
                             }

                             case 11:
                                 {
                                     subItem = value;
                                     return true;
                                 }

                             default:
                           return false;
                         }
                     }
        });
		// Both the name lookup and the AnimationAttribute constructor use the constructor's
		// reader, not the reader1 parameter.
		this.readChildren(reader, new TextElementBase.NodeFilter2()
        {
                     @Override
                     public boolean accept(XmlReader2 reader1)
                     {
                         switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                         {
                             case 12:
                                 {
                                     AnimationAttribute animation = new AnimationAttribute(reader);
                                     children.addItem(animation);
                                     return true;
                                 }
                               default:
                                 return false;

                         }
                     }
        });
	}

	/**
	 * Creates a node with the default node type and preset class, no attributes and an empty
	 * children list.
	 */
	public AnimationNode()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		this.nodeType = (int)DEFAULT_NODE_TYPE;
		this.presetClass = (int)DEFAULT_PRESET_CLASS;
		this.children = new List<AnimationAttribute>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// Opens the element; attributes must follow here, before any child is written.
		writer.writeAttributeValue(prefix, localName, null);

		// An attribute explicitly set to its default value is dropped, so it does not survive a
		// read-write round trip.
		if (this.nodeType != DEFAULT_NODE_TYPE)
			writer.writeAttributeUri("presentation:node-type", AnimationNodeTypes.nodeTypeName(this.nodeType));

		if (this.presetId != null)
			writer.writeAttributeUri("presentation:preset-id", this.presetId);

		if (this.presetSubType != null)
			writer.writeAttributeUri("presentation:preset-sub-type", this.presetSubType);

		if (this.presetClass != DEFAULT_PRESET_CLASS)
			writer.writeAttributeUri("presentation:preset-class", AnimationPresetClass.toName(this.presetClass));

		if (this.masterElement != null)
			writer.writeAttributeUri("presentation:master-element", this.masterElement);

		if (this.groupId != null)
			writer.writeAttributeUri("presentation:group-id", this.groupId);

		if (this.animId != null)
			writer.writeAttributeUri("anim:id", this.animId);

		writer.writeAttributeUri("anim:command", this.command);

		if (this.begin != null)
			writer.writeAttributeUri("smil:begin", this.begin);

		if (this.end != null)
			writer.writeAttributeUri("smil:end", this.end);

		if (this.targetElement != null)
			writer.writeAttributeUri("smil:targetElement", this.targetElement);

		if (this.subItem != null)
			writer.writeAttributeUri("anim:sub-item", this.subItem);

		Iterator<AnimationAttribute> tempVar = this.children.iterator();
		try
		{
			while (tempVar.hasNext())
			{
				AnimationAttribute item = tempVar.next();
				item.writeElement("anim", writer, "param");
			}
		}
		finally
		{
			// Disposes the iterator only if it implements IDisposable, and does so even when
			// writing a child throws.
			if (TypeHelper.isDisposableIterator(tempVar, IDisposable.class))
			{
				((IDisposable)tempVar).dispose();
			}
		}

		// Closes the element opened by writeAttributeValue, after all children.
		writer.writeEndElement();
	}

}
