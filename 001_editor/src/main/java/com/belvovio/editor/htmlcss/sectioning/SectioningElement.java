package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;

/// <summary>
/// Abstract class-base for HTML elements which represent sections of the document. These element may contain HTML children 
/// of content category <see cref="ContentCategory.Flow"/>.
/// </summary>
public abstract class SectioningElement extends ContainerElement {
    /// <summary>
    /// Gets allowed content categories of the element children. Returns <see cref="ContentCategory.Flow"/>.
    /// </summary>
    @Override
    public byte getAllowedContentCategory() {
        // Children must carry the Flow bit 2.
        return 2;
    }

    /// <summary>
    /// Gets categories of the current element. Returns <see cref="ContentCategory.Sectioning"/>.
    /// Sectioning is flow content and can be top-level children of some container elements.
    /// </summary>
    @Override
    public byte getCategory() {
        // 6 includes the Flow bit 2, so sectioning elements also pass flow checks. ADDRESS,
        // HEADER, FOOTER and MAIN override this with 2.
        return 6;
    }

    /// <summary>
    /// Performs specific preparation prior to DOM hierarchy serialization process into HTML.
    /// </summary>
    /// <param name="options">Serialize options object.</param>
    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

}
