/*
 * Rewrites diagram data XML so that its points carry text and drawing data from the matching
 * drawing shapes. rewrite parses the bytes, and rewriteRoot sends each ptLst to rewriteDataPoints,
 * which fills a pool with the non-null shapes. rewritePoint takes a shape from the pool by
 * modelId, follows presAssocID to the associated node if one is given, and drops its t element. It
 * then appends a regenerated t built from the shape's text body and a rebuilt extLst holding a
 * drawing extension. The document is serialized back to bytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import java.util.ArrayList;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.platform.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.collections.StringIndexMap;

class SmartArtDataRewriter
{
	private DrawingPart drawingPart = null;
	private PackageDocument context = null;
	private RecordWriter2 document = null;
	private RelationshipCollection relationsPart = null;
	private StyleSheet styleSheet = null;
	/**
	 * This is the pool of not-yet-matched shapes, rebuilt for each ptLst and shrunk as points
	 * claim shapes.
	 */
	private ArrayList shapes = null;
	
	/**
	 * Used when reading generated fragments back into nodes.
	 */
	private ElementFactory dataSink = new TagFilter();
	
	/**
	 * The switch statements depend on this order: ptLst is 0, t is 3, extLst is 4 and prSet is 5.
	 */
	private final static StringIndexMap tagIndex = new StringIndexMap("ptLst","bg","whole","t","extLst","prSet");
	
	SmartArtDataRewriter(DrawingPart drawingPart,PackageDocument context,StyleSheet styleSheet)
	{
		this.drawingPart = drawingPart;
		this.context = context;
	}
	
	byte[] rewrite(byte[] dataXml) throws Exception 
	{
		ByteArrayOutput packageStream = new ByteArrayOutput(dataXml);
		try
		{
			// The parsed document is kept in a field because rewritePoint looks up presAssocID
			// targets from its root.
			document = XmlHelper.read(packageStream,null,true);
			
			rewriteRoot(document.getRootNode());
			
			ByteArrayOutput outputStream = new ByteArrayOutput();
			
			document.writeTo(outputStream,true);
			outputStream.flush();
			
			return outputStream.toByteArray(); 
		} 
		finally 
		{
			if (packageStream != null)
				packageStream.close();
		}
	}
	
	private void rewriteRoot(SharedNode root) throws Exception 
	{
		// The r prefix is declared on the root if it is missing.
		if (root.attributes().getAttribute("r","xmlns") == null)
			root.attributes().addAttribute("xmlns:r",context.namespaces.relationshipNamespace());
		
		ElementNode2 child = root.firstChild();
		while (child != null)
		{
			// Only ptLst children are rewritten, and every other child of the root is left as
			// read.
			switch (tagIndex.indexOf(child.localName))
			{
				case 0:
					rewriteDataPoints((SharedNode)child); 
					break;
			}
			child = child.nextSibling();
		}
    }
	
	/**
	 * The first shape whose modelId equals id is removed and returned, so when two points share an
	 * id only the first gets a shape. A null id returns null.
	 */
	private ShapeSource removeShapeById(ArrayList list,String id)
	{
		if(id == null)
			return null;
		
		for(int i = 0; i < list.size(); i++)
		{
			ShapeSource shape = (ShapeSource)list.get(i);
			if(StringHelper.equalsValue(shape.shape.modelId,id))
			{
				list.remove(i);
				return shape;
			}
		}
		
		return null;
	}
	
	private void rewriteDataPoints(SharedNode data) throws Exception 
	{
		// Null entries in the drawing's shape array are skipped.
		shapes = new ArrayList();
		for (int i = 0; i < drawingPart.shapes.length; i++) 
		{
			if(drawingPart.shapes[i] != null)
				shapes.add(drawingPart.shapes[i]);
		}
		
		for(ElementNode2 child = data.firstChild(); child != null; child = child.nextSibling())
			if("pt".equals(child.localName))
				rewritePoint((SharedNode)child);
	}
	
	private void rewritePoint(SharedNode point) throws Exception 
	{
		TextToken modelId = point.attributes().getAttribute("modelId",null);
		String shapeId = null;
		
		if(modelId != null)
			shapeId = modelId.value;
		
		ShapeSource source = removeShapeById(shapes,shapeId);
		// A point with no modelId or no matching shape is left unchanged.
		if (source == null)
			return;

		// A point with a presentation association is redirected to the associated node
		ElementNode2 prSet = null;
		String phId = null;
		ElementNode2 intResult = point.children().findChild(null, "prSet");
		if (intResult != null)
			prSet = intResult;
		
		if(prSet != null)
			phId = ((SharedNode)prSet).getAttributeValue("presAssocID");
		
		// From here on the associated node is edited instead of the point itself.
		if(phId != null)
			point = NodeLookup.findById(document.getRootNode(), phId);
		
		// The existing text element is not kept; it is regenerated from the shape below
		SharedNode 	tt = null;
		SharedNode ext = null;
		ArrayList list = new ArrayList();

		// prSet is read again here because the node may now be the associated one.
		for(ElementNode2 child = point.firstChild(); child != null; child = child.nextSibling())
		{
			switch(tagIndex.indexOf(child.localName))
			{
				case 3: tt = (SharedNode)child; break;
				case 4: ext = (SharedNode)child; break;
				case 5: 
					prSet = child;
					list.add(child);
					break;
				default:
					list.add(child);
					break;
			}
		}
		// Kept children are re-added in their original order, so the new t and extLst come after
		// them.
		point.clearChildren();
		
		for(int i = 0; i < list.size(); i++)
			point.appendChild((ElementNode2)list.get(i));
		
		Shape sh = source.shape;
		// Text is regenerated only for a non-empty shape that has a text body. Otherwise the point
		// ends up without a t element.
		if(!ShapeElementBase.isEmptyShape(sh) && sh.textBody != null)
		{
			point.appendChild(serializeShape(source));
			// The phldr attribute is removed only when the shape has non-blank text.
			if(prSet != null && !StringHelper.isBlank(sh.getText()))
				prSet.attributes().removeAttribute(null, "phldr");
		}
		
		// An existing extLst is reused with its attributes but is emptied first, so only the new
		// extension remains in it.
		ext = getOrCreateElement(ext,point,"dgm","extLst");
		appendDrawingExtension(ext,source);
		point.appendChild(ext);
	}
	
	/**
	 * The caller appends the returned node to parent.
	 */
	private SharedNode getOrCreateElement(SharedNode node,SharedNode parent,String prefix,String name)
	{
		if (node != null)
		{
			node.clearChildren();
			return node;
		}
		
		node = new SharedNode(parent);
		node.prefix = prefix;
		node.localName = name;
		return node;
	}
	
	private SharedNode serializeShape(ShapeSource source) throws Exception 
	{
		ByteArrayOutput packageStream = new ByteArrayOutput();
		try
		{
			XmlWriter writer = new XmlWriter(packageStream,Encoding.getUTF8());
	
			// The shape's text body is written with the a prefix inside a dgm:t element.
			new TextBodyWriter(writer,source.shape,"a",styleSheet).write("dgm:t");
			
			writer.flush();
			
			// The stream is rewound so that the reader parses the fragment from its start.
			packageStream.seek(0L,0);
			return (SharedNode)new XmlReader2(packageStream).read(dataSink,false);
		}
		finally
		{
			if (packageStream != null) 
	  			packageStream.close(); 
		}
	}
	
	/**
	 * Writes the shape's diagram data into an a:ext element with the given uri, parses that
	 * fragment back, and appends it to extList.
	 */
	private void appendDrawingExtension(ElementNode2 extList,ShapeSource source) throws Exception 
	{
		final String uri = "{E40237B7-FDA0-4F09-8148-C483321AD2D9}";
		final String ns = "http://schemas.microsoft.com/office/drawing/2010/diagram";
		
		DiagramPart diagramPart =  new DiagramPart(source);
		
		ByteArrayOutput packageStream = new ByteArrayOutput();
		try
		{
			XmlWriter writer = new XmlWriter(packageStream,Encoding.getUTF8());

			writer.startElement("a:ext");
			writer.writeAttribute("uri",uri);
			
			diagramPart.writeTo(writer,ns,true);
			
			writer.endElement();
			writer.flush();
			
			packageStream.seek(0L,0);
			extList.appendChild(new XmlReader2(packageStream).read(dataSink,false));
		}
		finally
		{
			if (packageStream != null) 
	  			packageStream.close(); 
		}
	}
}
