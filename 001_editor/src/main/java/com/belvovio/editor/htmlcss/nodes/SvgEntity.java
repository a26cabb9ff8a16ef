package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.htmlcss.symbols.TextSpan;

// parsed SVG image entity
public final class SvgEntity  extends TagNode
{
    private final SvgImage image;

    ///
    /// Gets parsed SVG image
    /// 
    ///
    public final SvgImage getImage() {
		return image;
	}

    ///
    /// Create SVG entity
    /// 
    /// <param name="document">Document, to which entitiy belongs</param>
    /// <param name="parent">Parent HTML entity</param>
    /// <param name="noClosingBracket">Indicates, that element is not correctly closed within HTML markup</param>
    /// <param name="parsedImage">SVG image</param>
    ///
    public SvgEntity(TextSpan document, HtmlTokenBase parent, boolean noClosingBracket, SvgImage parsedImage)
    {
        super(document, parent, "svg", noClosingBracket);
        // Rejected here because toString calls into the image with no null check.
        if (parsedImage == null)
        {
            throw new NullPointerException("parsedImage");
        }
        this.image = parsedImage;
    }

    ///
    /// Serialize entity to HTML/XML string
    /// 
    /// <returns>Raw SVG content</returns>
    ///
    @Override
    public String toString()
    {
        // Output is the image's own XML. The "svg" name and the bracket flag given to the base are
        // not used.
        return this.image.getXmlContent();
    }
}
