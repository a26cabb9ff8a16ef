/*
 * Holds a math element made of optional properties and a sequence of math runs, read from mPr and
 * mr children. The reading constructor keeps the last mPr seen and appends each mr in document
 * order. writeElement emits the properties first when present, then every run, all under the m
 * prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class MathElement3 extends TextElementBase {
	private MathProperties3 mathProperties;
	/**
	 * Runs stay in the order they were read or added, which is the order writeElement writes them.
	 */
	private List<ChildElementList2> mathRuns;
	
	private static final NameIndex mathNames = new NameIndex("mPr", "mr");
	
	public MathElement3(XmlReader2 reader) {
		initMathRuns();
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// Any other child reaches the default case and returns false, so it is reported as
				// not handled by this filter.
				switch (mathNames.indexOf(reader.getLocalName())) {
				case 0:
					{
						mathProperties = new MathProperties3(reader);
						break;
					}
						
				case 1:
					{
						ChildElementList2 mathRun = new ChildElementList2(reader);
						mathRuns.addItem(mathRun);
						break;
					}
					
				default:
					return false;
				}
				return true;
			}			
		});
	}
	
	public MathElement3() {
		initMathRuns();
	}
	
	private void initMathRuns() {
		mathRuns = new List<ChildElementList2>();
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		// Write attributes.
		writer.writeAttributeValue(prefix, name, null);
		
		// Write child elements.
		if (mathProperties != null)
			mathProperties.writeElement("m", writer, "mPr");
		// The properties, when set, have already been written at this point, so the runs always
		// follow them in the output.
		Iterator iterator = mathRuns.iterator();
		try {
			while (iterator.hasNext())
				((ChildElementList2) iterator.next()).writeElement("m", writer, "mr");
		} finally {
			// The iterator may hold resources that need releasing.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		
		writer.writeEndElement();
	}
	
	/**
	 * Passing null removes the properties from the output, since writeElement skips a null value.
	 */
	public final void setMathProperties(MathProperties3 mathProperties) {
		this.mathProperties = mathProperties;
	}

	/**
	 * Appends a new empty run after the existing ones and returns it so the caller can fill it in
	 * place.
	 */
	public final ChildElementList2 addMathRun() {
		ChildElementList2 mathRun = new ChildElementList2();
		mathRuns.addItem(mathRun);
		return mathRun;
	}
	
	public final MathProperties3 getMathProperties() {
		return mathProperties;
	}
	
	public final ChildElementList2[] getMathRuns() {
		return mathRuns.toArray(new ChildElementList2[0]);
	}
}
