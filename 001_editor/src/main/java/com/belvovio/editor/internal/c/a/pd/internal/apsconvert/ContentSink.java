package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;

///// <summary>
///// Sink for page content output.
///// </summary>
public interface ContentSink
{
	///// <summary>
	///// Performs a move operation.
	///// </summary>
	///// <param name="x">X point.</param>
	///// <param name="y">Y point.</param>
	void moveTo(float x, float y);

	///// <summary>
	///// Begins the text output.
	///// </summary>
	void beginText();

	///// <summary>
	///// Shows the text.
	///// </summary>
	///// <param name="fontResource">Font resource.</param>
	///// <param name="fontSize">Size of the font.</param>
	///// <param name="fontStyle">The font style.</param>
	///// <param name="text">The text.</param>
	void showText(FontFace fontResource, float fontSize, int fontStyle,
		String text);

	///// <summary>
	///// Ends the text output.
	///// </summary>
	void endText();

	///// <summary>
	///// Begins the link output.
	///// </summary>
	///// <param name="link">URI.</param>
	void beginLink(String link);

	///// <summary>
	///// Ends the link output.
	///// </summary>
	void endLink();

	///// <summary>
	///// Draws the vector glyphs.
	///// </summary>
	///// <param name="borders">The borders.</param>
	///// <param name="color">The color.</param>
	///// <param name="serializedText">The serialized text.</param>
	void drawGlyphs(Rectangle2 borders, Color2 color, String serializedText);

	///// <summary>
	///// Saves the image resource to the given path.
	///// </summary>
	void saveResource(ImageNode image, String path);
}
