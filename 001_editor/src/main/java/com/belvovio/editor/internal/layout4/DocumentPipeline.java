/*
 * Rebuilds a shape result: process makes a fresh instance for each call, execute stores the inputs
 * in fields and moves the transform, and buildResult rebuilds, composes and lays out the document.
 * The fields hold state for one call only, so each call needs its own instance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BitmapCompositor;
import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.support.internal.DocumentContext;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class DocumentPipeline
{
	private ShapeResult document;
	private RectF sections;
	private Document2 resources;
	private DocumentContext keyInfo;
	
	static ShapeResult process(ShapeResult document, Path2[] annotations, RectF sections, Document2 resources, DocumentContext keyInfo) throws Exception 
	{
		DocumentPipeline executor = new DocumentPipeline();
		return executor.execute(document, annotations, sections, resources, keyInfo);
	}
	
	private ShapeResult execute(ShapeResult document, Path2[] annotations, RectF sections, Document2 resources, DocumentContext keyInfo) throws Exception 
	{
		this.document = document;
		this.sections = sections;
		this.resources = resources;
		this.keyInfo = keyInfo;
		ShapeResult result = new ShapeResult();
		// The input's transform moves to the result and is cleared on the input before buildResult
		// runs, so rebuilding and layout see a null transform.
		result.setTransform(document.getTransform());
		document.setTransform((Matrix3)null);
		result.setNodes(buildResult(annotations));
		
		return result;
	}
	
	private ShapeNode[] buildResult(Path2[] annotations) throws Exception 
	{
		document = FragmentBuilder.buildFragment(document, true, resources, keyInfo);
		BitmapCompositor.compose(document, true, false, false);
		// When sections is empty, the bounds passed on are computed from the rebuilt document
		// instead.
		return InlineShapeFixer.chooseLayoutEngine(document, (sections.isEmpty()) ? ResultVisitor.visitWith(document) : sections, annotations, false);
	}
}
