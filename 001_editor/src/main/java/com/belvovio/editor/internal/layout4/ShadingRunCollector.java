/*
 * Lays out a copy of a paragraph's runs and gathers the shape elements produced on the first page.
 * Each run is rebuilt in a deep copy of the document with the given properties removed. Where a
 * run's shading is automatic, an explicit shading is filled in. The copy is then laid out and
 * visited, and leaveDw appends items to the list as nodes are left.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.layout4.internal.ShapeElement2;

import java.util.ArrayList;

final class ShadingRunCollector extends NodeVisitor3
{
	private ArrayList<ShapeElement2> collectedShadings;
	
	static ArrayList<ShapeElement2> collectShadings(Paragraph paragraph, Shading selectedShading, int[] removeProperties) throws Exception
	{
		ShadingRunCollector collector = new ShadingRunCollector();
		return collector.applyShading(paragraph, selectedShading, removeProperties);
	}
	
	private ArrayList<ShapeElement2> applyShading(Paragraph paragraph, Shading selectedShading, int[] removeProperties) throws Exception
	{
		Document doc = paragraph.getDocument().deepCopy(true);
		Paragraph originParagraph = doc.getFirstSection().getBody().getFirstParagraph();
		// The width is set on the copied document's first section, not on the original document.
		doc.getFirstSection().getPageSetup().setPageWidth(1584d);
		
		for (Run run : paragraph.getRuns())
		{
			RunProperties runProps;
			Run subRun = new Run(doc, run.getText(), (RunProperties)(runProps = run.getRunProperties()).deepClone());
			
			for (int i = 0; i < removeProperties.length; i++)
			{
				subRun.getRunProperties().remove(removeProperties[i]);
			}
			
			// The test reads the original run's shading, so removing properties from the clone
			// above does not change its outcome.
			if (ColorValue2.isEqual(run.getRunProperties().getShadingColor(), ColorValue2.AUTO))
			{
				if (selectedShading != null)
				{
					subRun.getRunProperties().setShading(ShadingStack.colorOf(selectedShading));
				}
				else
				{
					subRun.getRunProperties().setShading(ShadingResolver.resolve(paragraph, doc.getThemeOrNull()));
				}
			}
			
			originParagraph.appendChild(subRun);
		}
		
		// The list must exist before the visit, because leaveDw appends to it during accept.
		this.collectedShadings = new ArrayList<>();
		DocumentLayout2 layout = doc.getPageLayout(true);
		
		layout.getPage(0).accept(this);
		
		return this.collectedShadings;
	}
	
	@Override
	final void leaveDw(FieldAwareVisitor visitor) throws Exception
	{
		ListUtil.addAll(this.collectedShadings, ((ControlItemList)visitor.sourceNode).getItems());
	}
}
