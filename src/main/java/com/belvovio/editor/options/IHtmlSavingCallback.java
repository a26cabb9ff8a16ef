package com.belvovio.editor.options;

import com.belvovio.editor.htmlcss.resources.IHtmlResource;

/**
 * Callback the user implements to be notified right before a resource of the output markup is saved
 * (HtmlSaveOptions.setSavingCallback); it can save the resource itself and say where it now is.
 */
public interface IHtmlSavingCallback
{
    /**
     * Called for each image or audio resource the serialized markup references.
     *
     * @param resource The resource about to be saved
     * @return The path or URI written as the element's src
     */
    String saveOneResource(IHtmlResource resource);
}
