/*
 * Builds an XML-like watermark description and sets it as this stream's content just before the
 * stream writes itself, so the settings in place at write time are the ones written. With text
 * present it records the font, the raw text, the colour and the opacity. Without text it records a
 * reference to the current image, plus the opacity.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.engine.core.common.system.runtime.Canvas;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class WatermarkSettingsWriter extends ContentStream
{
	private String text;

	private float opacity = 1.0f;

	private Color color;

	private String fontName;

	private float fontSize;

	public WatermarkSettingsWriter(PdfDocument document, String text, String fontName, float fontSize, Color color)
			throws Exception
	{
		this(document);

		this.text = text;
		this.fontName = fontName;
		this.fontSize = fontSize;
		this.color = color;
	}

	/**
	 * Leaves text null, so write produces the image form.
	 */
	public WatermarkSettingsWriter(PdfDocument document) throws Exception
	{
		super(document);
	}

	public void setOpacity(float value)
	{
		opacity = value;
	}

	@Override
	public void write(PdfObjectWriter writer) throws Exception
	{
		StringBuilder content = new StringBuilder();
		content.append("<WatermarkSettings>");
		if (StringHelper.isNullOrEmpty(text))
		{
			content.append("<SourceFile type=\"\" name=\"CurrentImage\" />");
		}
		else
		{
			content.append("<Font name=\"");
			content.append(fontName);
			content.append("\" size=\"");
			PdfTextWriter.appendFloat(fontSize, content);
			content.append("\" />");

			content.append(text);

			content.append("<Color r=\"");
			// Each channel is divided by 256, so 255 is written as 0.99609375 and 0 as 0.
			PdfTextWriter.appendFloat((float)(color.getR() & 0xFF) / (float)256, content);
			content.append("\" g=\"");
			PdfTextWriter.appendFloat((float)(color.getG() & 0xFF) / (float)256, content);
			content.append("\" b=\"");
			PdfTextWriter.appendFloat((float)(color.getB() & 0xFF) / (float)256, content);
			content.append("\" />");
		}

		content.append("<Opacity value=\"");
		PdfTextWriter.appendFloat(opacity, content);
		content.append("\" />");

		content.append("</WatermarkSettings>");

		setContent(Canvas.asString(content));

		super.write(writer);
	}
}
