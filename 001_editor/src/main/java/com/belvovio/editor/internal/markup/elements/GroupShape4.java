package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.po;
import com.belvovio.editor.internal.imaging.util.jb;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

import java.util.Iterator;

/**
 * Group shape that keeps its child shapes in the order they were read or added, and writes them
 * back in that order.
 */
public class GroupShape4 extends ix
{
	// <summary>
	// Non-visual group properties.
	// </summary>
	private c0 nonVisualProps;

	// <summary>
	// Group properties.
	// </summary>
	private k4 groupProps;

	// <summary>
	// Children.
	// </summary>
	private List<x7> children;

	// <summary>
	// Element names.
	// </summary>
	private static final po childNames = new po("nvGrpSpPr", "grpSpPr", "sp", "AlternateContent", "grpSp",
			"graphicFrame", "cxnSp", "pic");

	// <summary>
	// Initializes a new instance of the <see cref="GroupShape4"/> class.
	// </summary>
	// <param name="reader">XML reader.</param>
	public GroupShape4(final XmlReader2 reader)
	{
		// The list must exist before parsing, because the element callback below appends to it.
		initChildren();

		w9(reader, new w1.ky()
		{
			@Override
			public boolean w9(XmlReader2 node)
			{
				// Element names map to codes 0–7 in childNames. Any other element makes the
				// callback return false and is not stored.
				switch (childNames.w9(reader.getLocalName()))
				{
					case 0: // nvGrpSpPr
						nonVisualProps = new c0(reader);
						break;
					case 1: // grpSpPr
						groupProps = new k4(reader);
						break;
					case 2: // sp
						// Each child is stored with its tag name, so that w9 can later choose the
						// cast and the output name from that tag.
						np sp = new np(reader);
						children.addItem(new x7("sp", sp));
						break;
					case 3: // AlternateContent
						xn mc = new xn(reader);
						children.addItem(new x7("AlternateContent", mc));
						break;
					case 4: // grpSp
						// Nested groups recurse through this same constructor, one level for each
						// nesting level in the input.
						GroupShape4 grpSp = new GroupShape4(reader);
						children.addItem(new x7("grpSp", grpSp));
						break;
					case 5: // graphicFrame
						is graphicFrame = new is(reader);
						children.addItem(new x7("graphicFrame", graphicFrame));
						break;
					case 6: // cxnSp
						dp cxnSp = new dp(reader);
						children.addItem(new x7("cxnSp", cxnSp));
						break;
					case 7: // pic
						ym pic = new ym(reader);
						children.addItem(new x7("pic", pic));
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	public GroupShape4()
	{
		initChildren();
		// The default constructor creates both property objects, because w9 writes them without a
		// null check.
		nonVisualProps = new c0();
		groupProps = new k4();
	}
	private void initChildren()
	{
		this.children = new List<x7>();
	}

	// <summary>
	// Writes the element.
	// </summary>
	// <param name="prefix">Element prefix.</param>
	// <param name="writer">Output.</param>
	// <param name="qname">Element name.</param>
	@Override
	public void w9(String prefix, jb writer, String qname)
	{
		writer.w9(prefix, qname, null);

		// Properties always come before the children, whatever their position in the source.
		nonVisualProps.w9("cdr", writer, "nvGrpSpPr");
		groupProps.w9("cdr", writer, "grpSpPr");

		Iterator iterator = children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				x7 entry = (x7)iterator.next();
				// Children only ever hold codes 2–7, so codes 0 and 1 never reach this switch.
				switch (childNames.w9(entry.w9()))
				{
					case 2: // sp
						((np)entry.ut()).w9("cdr", writer, entry.w9());
						break;
					// AlternateContent is the only child written with the "mc" prefix. All the
					// others use "cdr".
					case 3: // AlternateContent
						((xn)entry.ut()).w9("mc", writer, entry.w9());
						break;
					case 4: // grpSp
						((GroupShape4)entry.ut()).w9("cdr", writer, entry.w9());
						break;
					case 5: // graphicFrame
						((is)entry.ut()).w9("cdr", writer, entry.w9());
						break;
					case 6: // cxnSp
						((dp)entry.ut()).w9("cdr", writer, entry.w9());
						break;
					case 7: // pic
						((ym)entry.ut()).w9("cdr", writer, entry.w9());
						break;
				}
			}
		}
		finally
		{
			// The iterator is disposed even when writing a child throws.
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		writer.b4();
	}

	// <summary>
	// Adds child.
	// </summary>
	// <param name="name">Child name.</param>
	// <returns>New child.</returns>
	@Override
	public x7 w9(String name)
	{
		x7 child;
		switch (childNames.w9(name))
		{
			case 2: // sp
				child = new x7("sp", new np());
				break;
			case 3: // AlternateContent
				child = new x7("AlternateContent", new xn());
				break;
			case 4: // grpSp
				child = new x7("grpSp", new GroupShape4());
				break;
			case 5: // graphicFrame
				child = new x7("graphicFrame", new is());
				break;
			case 6: // cxnSp
				child = new x7("cxnSp", new dp());
				break;
			case 7: // pic
				child = new x7("pic", new ym());
				break;
			default:
				// Unlike the reading constructor, which skips unknown elements, adding an unknown
				// name throws.
				throw new Exception(sz.w9(new String[] { "Wrong element: ", name }));
		}

		// The new child goes at the end, so it is written after every existing child.
		children.addItem(child);
		return child;
	}

	// <summary>
	// Gets non-visual group properties.
	// </summary>
	// <value>
	// The non-visual group properties.
	// </value>
	@Override
	public kq w9()
	{
		return nonVisualProps;
	}

	// <summary>
	// Gets group properties.
	// </summary>
	// <value>
	// The group properties.
	// </value>
	@Override
	public k4 ky()
	{
		return groupProps;
	}

	// <summary>
	// Gets children.
	// </summary>
	// <value>
	// The children.
	// </value>
	@Override
	public List<x7> ut()
	{
		return children;
	}
}
