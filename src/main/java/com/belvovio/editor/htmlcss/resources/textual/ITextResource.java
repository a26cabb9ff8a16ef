package com.belvovio.editor.htmlcss.resources.textual;

import com.belvovio.editor.htmlcss.resources.IHtmlResource;
import com.belvovio.editor.utils.common.Public;

import java.nio.charset.Charset;

/**
 * Represents a textual resource.
 */
public interface ITextResource extends IHtmlResource {

    /**
     * Gets a type of a file element source.
     *
     * @return A type of a file element source.
     */
    @Public
    TextType getType();

    /**
     * Gets resource encoding.
     *
     * @return resource encoding.
     */
    @Public
    Charset getEncoding();
}
