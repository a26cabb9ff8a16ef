package com.belvovio.editor.internal.c.a.pd.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.manager.ResourceManager;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.CSSWriterFactory;

/**
 * Provides settings which are used during the generation of the textual representation of the CSS DOM objects.
 */
@ApiMember
@DocReference("T:Aspose.Html.CSS.ICSSSerializationSettings")
public interface ICSSSerializationSettings
{
     /**
      * Gets or sets base URL used by the serializer.
      */
     @ApiOverride
     @DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.BaseUrl")
     Url getBaseUrl();
     
	/**
	 * This pairs with getBaseUrl. Both carry the same property reference, so together they
	 * describe one property.
	 */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.BaseUrl")
	void setBaseUrl(Url value);

    /**
     * Gets or sets browsing context used by the writer.
     */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.BrowsingContext")
	BrowsingContext getBrowsingContext();

	/**
	 * The browsing context set here is the one used by the writer.
	 */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.BrowsingContext")
	void setBrowsingContext(BrowsingContext value);

    /**
     * Gets or sets instance of CSS writer factory used to create CSS writers during serialization.
     */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.CSSWriterFactory")
	CSSWriterFactory getCSSWriterFactory();

	/**
	 * The factory set here is what creates CSS writers during serialization.
	 */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.CSSWriterFactory")
	void setCSSWriterFactory(CSSWriterFactory value);

    /**
     * Gets or sets is style references serialized as computed style declaration.
     */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.IsComputedStyleDeclaration")
	boolean isComputedStyleDeclaration();
	
	/**
	 * The getter keeps the "is" prefix and the setter drops it, so bean-style tools pair
	 * setComputedStyleDeclaration with isComputedStyleDeclaration.
	 */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.IsComputedStyleDeclaration")
	void setComputedStyleDeclaration(boolean value);

    /**
     * Gets or sets resource manager used to load resources during CSS serialization.
     */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.ResourceManager")
	ResourceManager getResourceManager();

	/**
	 * The resource manager set here loads resources while CSS is serialized.
	 */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.ResourceManager")
	void setResourceManager(ResourceManager value);

    /**
     * Gets or sets is resource saving required.
     */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.SaveResources")
	boolean isSaveResources();
	
	/**
	 * This follows the same naming as above: setSaveResources pairs with isSaveResources.
	 */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.SaveResources")
	void setSaveResources(boolean value);

    /**
     * Gets or sets working directory for the serialization.
     */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.WorkingDirectory")
	String getWorkingDirectory();
	
	/**
	 * The working directory is a plain String, and the interface fixes no path format.
	 */
	@ApiOverride
	@DocReference("P:Aspose.Html.CSS.ICSSSerializationSettings.WorkingDirectory")
	void setWorkingDirectory(String value);
}
