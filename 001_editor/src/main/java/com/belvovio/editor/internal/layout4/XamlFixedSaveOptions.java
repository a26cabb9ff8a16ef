/*
 * Holds the settings for saving a document in format code 42 and turns them into a renderer.
 * createRenderer builds a XamlRenderer on the document's layout engine, copies in the metafile
 * options, resources folder and alias, JPEG quality and generator name, and wraps the document's
 * warning callback and this object's resource-saving callback in adapters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.RenderContext;
import com.belvovio.editor.internal.layout4.internal.XamlRenderer;

public class XamlFixedSaveOptions extends FixedPageSaveOptions
{
	private IResourceSavingCallback resourceSavingCallback;
	private String resourcesFolder;
	private String resourcesFolderAlias;

	final XamlRenderer createRenderer(Document document, RenderContext context)
	{
		XamlRenderer renderer = new XamlRenderer(document.createLayoutEngine());
		renderer.setMetafileOptions(getMetafileRenderingOptions().toRenderingOptions(document, getOptimizeOutput()));
		renderer.setResourcesFolder(this.resourcesFolder);
		renderer.setResourcesFolderAlias(this.resourcesFolderAlias);
		renderer.setJpegQuality(getJpegQuality());
		renderer.setWarningCallback(new WarningCallbackAdapter(document.getWarningCallback()));
		renderer.setResourceSavingCallback(new ResourceSavingAdapter(document, getResourceSavingCallback()));
		// The generator name comes from the render context only when getExportGeneratorName is
		// true; otherwise the renderer gets null.
		renderer.setGeneratorName(getExportGeneratorName() ? context.getGeneratorName() : null);
		return renderer;
	}

	/** 
	 Get the save format.

	*/
	@Override
	public int getSaveFormat()
	{
		return 42;
	}

	@Override
	public void setSaveFormat(int value)
	{
		// The format is fixed, so nothing is stored: 42 is accepted with no effect and any other
		// value throws.
		if (value != 42)
		{
			throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
		}
	}

	/**
	 The folder to store all Resources in.

	*/
	public String getResourcesFolder()
	{
		return resourcesFolder;
	}

	public void setResourcesFolder(String value)
	{
		resourcesFolder = value;
	}

	/**
	 The alias passed to the renderer for the resources folder.

	*/
	public String getResourcesFolderAlias()
	{
		return resourcesFolderAlias;
	}

	public void setResourcesFolderAlias(String value)
	{
		resourcesFolderAlias = value;
	}

	public IResourceSavingCallback getResourceSavingCallback()
	{
		return resourceSavingCallback;
	}

	public void setResourceSavingCallback(IResourceSavingCallback value)
	{
		resourceSavingCallback = value;
	}
}
