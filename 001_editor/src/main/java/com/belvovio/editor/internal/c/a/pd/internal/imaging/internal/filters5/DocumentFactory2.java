package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5;

/**
 * Represents a Document Factory interface for the documents composer.
 */
public interface DocumentFactory2
{
    /**
     * Gets a metadata.
     * @return Page settings.
     */
    PageSettings2 getMetadata();

    /**
     * Gets a resources.
     * @return Content source.
     */
    ContentSource getResources();

    /**
     * Gets an actual settings.
     * @return Document settings.
     */
    DocumentSettings getSettings();

    /**
     * Creates a Page Context.
     * @param type Renderer type.
     * @param etalon The etalon.
     * @return PageContext instance.
     */
    PageContext createPage(int type, String etalon);
}
