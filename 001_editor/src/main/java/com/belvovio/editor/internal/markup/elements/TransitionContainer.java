package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.imaging.util.KnownNamespaces;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * The transition element used by slides, with optional versioned alternatives
 * written as mc:AlternateContent choices.
 */
public class TransitionContainer extends TextElementBase
{
	/**
	 * Each slot holds at most one Transition. The plain one is the bare element or the Fallback;
	 * each of the others goes in an mc:Choice for its own namespace.
	 */
	private Transition transition;
	private Transition transition2015;
	private Transition transition2012;
	private Transition transition2010;


	/**
	 * Initializes a new instance of the {@linkplain TransitionContainer} class.
	 */
	TransitionContainer()
	{
	}


	/**
	 * Initializes a new instance of the {@linkplain TransitionContainer} class.
	 */
	TransitionContainer(XmlReader2 reader)
	{
		// One reader fills exactly one slot. A versioned slot is chosen only when its namespace is
		// in KnownNamespaces and the reader value equals its prefix. The checks run newest first,
		// and anything unmatched goes to the plain transition.
		if (KnownNamespaces.knownNamespaces.containsName("http://schemas.microsoft.com/office/powerpoint/2015/09/main") && "p159".equals(
			reader.getPrefix()))
			transition2015 = new Transition(reader);
		else if (KnownNamespaces.knownNamespaces.containsName("http://schemas.microsoft.com/office/powerpoint/2012/main") && "p15".equals(
			reader.getPrefix()))
			transition2012 = new Transition(reader);
		else if (KnownNamespaces.knownNamespaces.containsName("http://schemas.microsoft.com/office/powerpoint/2010/main") && "p14".equals(
			reader.getPrefix()))
			transition2010 = new Transition(reader);
		else
			transition = new Transition(reader);
	}


	/**
	 * Writes the content of this element to an OOXML stream as a child of the
	 * specified parent element.
	 + 
	 + @param defaultNamespace	The XML namespace to be applied to unprefixed
	 + 				XML elements.
	 + @param writer	An {@linkplain OoxmlUriWriter} object to which the content is
	 + 			written.
	 */
	@Override
	public void writeElement(String defaultNamespace,
	OoxmlUriWriter writer,
	String localName)
	{
		// With no versioned slot set, the plain transition is written bare, or nothing is written
		// when it is null too.
		if (transition2015 == null && transition2012 == null && transition2010 == null)
		{
			if (transition != null)
				transition.writeElement(defaultNamespace, writer, "transition");
		}
		else
		{
			// Choices are written newest first, then the Fallback. A consumer of
			// mc:AlternateContent takes the first Choice it supports, so this order lets the
			// newest supported version win.
			writer.writeAttributeValue("mc", "AlternateContent",
			"http://schemas.openxmlformats.org/markup-compatibility/2006");

			if (transition2015 != null)
			{
				// Each Choice declares its own prefix and names it in Requires, so the Choice does
				// not rely on a declaration from an ancestor.
				writer.writeAttributeValue("mc", "Choice", null);

				writer.writeNamespacedAttribute("xmlns",
					"p159", null, "http://schemas.microsoft.com/office/powerpoint/2015/09/main");

				writer.writeAttributeUri("Requires", "p159");
				// Versioned transitions are written with the p prefix; the fallback below uses
				// defaultNamespace instead.
				transition2015.writeElement("p", writer, "transition");
				writer.writeEndElement();
			}

			if (transition2012 != null)
			{
				writer.writeAttributeValue("mc", "Choice", null);

				writer.writeNamespacedAttribute("xmlns",
					"p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");

				writer.writeAttributeUri("Requires", "p15");
				transition2012.writeElement("p", writer, "transition");
				writer.writeEndElement();
			}

			if (transition2010 != null)
			{
				writer.writeAttributeValue("mc", "Choice", null);

				writer.writeNamespacedAttribute("xmlns",
					"p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");

				writer.writeAttributeUri("Requires", "p14");
				transition2010.writeElement("p", writer, "transition");
				writer.writeEndElement();
			}

			// When only versioned transitions are set, AlternateContent is written with no
			// Fallback.
			if (transition != null)
			{
				writer.writeAttributeValue("mc", "Fallback", null);
				transition.writeElement(defaultNamespace, writer, "transition");
				writer.writeEndElement();
			}

			writer.writeEndElement();
		}
	}


	/**
	 * Creates and adds a new transition element.
	 + @return	A {@linkplain Transition} object.
	 + @throws Exception	Only one <transition> element can be added.
	 */
	public final Transition createTransition()
	{
		// Each create method fills one slot and throws if that slot is already set. The slots are
		// independent, so all four can be created.
		if (transition != null)
			throw new Exception("Only one <transition> element can be added.");

		transition = new Transition();
		return transition;
	}


	/**
	 * Creates and adds a new transition element.
	 + @return	A {@linkplain Transition} object.
	 + @throws Exception	Only one <transition> element can be added.
	 */
	public final Transition createTransition2015()
	{
		if (transition2015 != null)
			throw new Exception("Only one <transition> element can be added.");

		transition2015 = new Transition();
		return transition2015;
	}


	/**
	 * Creates and adds a new transition element.
	 + @return	A {@linkplain Transition} object.
	 + @throws Exception	Only one <transition> element can be added.
	 */
	public final Transition createTransition2012()
	{
		if (transition2012 != null)
			throw new Exception("Only one <transition> element can be added.");

		transition2012 = new Transition();
		return transition2012;
	}


	/**
	 * Creates and adds a new transition element.
	 + @return	A {@linkplain Transition} object.
	 + @throws Exception	Only one <transition> element can be added.
	 */
	public final Transition createTransition2010()
	{
		if (transition2010 != null)
			throw new Exception("Only one <transition> element can be added.");

		transition2010 = new Transition();
		return transition2010;
	}


	/**
	 * Gets the transition element written without a version choice (or as the
	 * fallback).
	 */
	public final Transition getTransition()
	{
		return this.transition;
	}


	/**
	 * Gets the <transition> element written for the p159 (2015/09) namespace.
	 */
	public final Transition getTransition2015()
	{
		return this.transition2015;
	}


	/**
	 * Gets the <transition> element written for the p15 (2012) namespace.
	 */
	public final Transition getTransition2012()
	{
		return this.transition2012;
	}


	/**
	 * Gets the <transition> element written for the p14 (2010) namespace.
	 */
	public final Transition getTransition2010()
	{
		return this.transition2010;
	}
}
