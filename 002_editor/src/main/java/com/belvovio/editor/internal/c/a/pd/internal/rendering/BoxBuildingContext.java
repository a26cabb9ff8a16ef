/*
 * Holds the shared state for building boxes: an empty document, a rendering scopes processor, a
 * CSS engine, a default style declaration, a list of text-decoration bytes and a reset-styles
 * flag. The constructor fills every field. Only the reset flag has a public setter, so the other
 * references cannot be reassigned from outside. The default declaration comes from the engine,
 * applied to an artificial element that the box factory builds with no source element and with
 * this context. The factory therefore receives the context before the constructor has finished.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.scopes.RenderingScopesProcessor;

@ApiType @DocReference(value = "T:Aspose.Web.Sandbox.Rendering.BoxBuildingContext") public class BoxBuildingContext
{
	private com.belvovio.editor.internal.html.dom.Document2 privateEmptyDocument;
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.EmptyDocument")
	public final com.belvovio.editor.internal.html.dom.Document2 getEmptyDocument()
	{
		return privateEmptyDocument;
	}
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.EmptyDocument")
	private void setEmptyDocument(com.belvovio.editor.internal.html.dom.Document2 value)
	{
		privateEmptyDocument = value;
	}

	private RenderingScopesProcessor privateRenderingScopesProcessor;
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.RenderingScopesProcessor")
	public final RenderingScopesProcessor getRenderingScopesProcessor()
	{
		return privateRenderingScopesProcessor;
	}
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.RenderingScopesProcessor")
	private void setRenderingScopesProcessor(RenderingScopesProcessor value)
	{
		privateRenderingScopesProcessor = value;
	}

	private com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration privateDefaultDeclaration;
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.DefaultDeclaration")
	public final com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration getDefaultDeclaration()
	{
		return privateDefaultDeclaration;
	}
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.DefaultDeclaration")
	private void setDefaultDeclaration(com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration value)
	{
		privateDefaultDeclaration = value;
	}

	private boolean privateResetStyles;
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.ResetStyles")
	public final boolean isResetStyles()
	{
		return privateResetStyles;
	}
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.ResetStyles")
	public final void setResetStyles(boolean value)
	{
		privateResetStyles = value;
	}

	private com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSEngineExtended privateCSSEngine;
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.CSSEngine")
	public final com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSEngineExtended getCSSEngine()
	{
		return privateCSSEngine;
	}
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.CSSEngine")
	private void setCSSEngine(com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSEngineExtended value)
	{
		privateCSSEngine = value;
	}

	/**
	 * The getter returns this same list object, so entries added or removed through it are seen by
	 * every holder of this context.
	 */
	private com.belvovio.editor.internal.presentation.Collections.Generic.List<Byte> privateTextDecorations;
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.TextDecorations")
	public final com.belvovio.editor.internal.presentation.Collections.Generic.List<Byte> getTextDecorations()
	{
		return privateTextDecorations;
	}
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.TextDecorations")
	private void setTextDecorations(com.belvovio.editor.internal.presentation.Collections.Generic.List<Byte> value)
	{
		privateTextDecorations = value;
	}

	@ApiMember @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.#ctor(Document,RenderingScopesProcessor,ICSSEngineExtended)") public BoxBuildingContext(com.belvovio.editor.internal.html.dom.Document2 emptyDocument, RenderingScopesProcessor renderingScopesProcessor, com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSEngineExtended cssEngine)
	{
		setEmptyDocument(emptyDocument);
		setRenderingScopesProcessor(renderingScopesProcessor);
		// This runs before setCSSEngine, so while the artificial element is being created through
		// this context, getCSSEngine and getDefaultDeclaration still return null. The cssEngine
		// argument must be non-null, or this line throws NullPointerException.
		setDefaultDeclaration(cssEngine.createDefaultStyleDeclaration(BoxFactory.createArtificialElement((com.belvovio.editor.internal.html.dom.Element)null, "artificial", this)));
		// The list is created here and seeded with a single zero byte, so it starts with exactly
		// one element rather than empty.
		setTextDecorations(new com.belvovio.editor.internal.presentation.Collections.Generic.List<Byte>());
		getTextDecorations().add((byte)0);
		// Styles start in reset mode. Because this is the only property with a public setter,
		// callers may switch it off later.
		setResetStyles(true);
		// The engine is stored last, after it has already been used above to build the default
		// declaration.
		setCSSEngine(cssEngine);
	}
}
