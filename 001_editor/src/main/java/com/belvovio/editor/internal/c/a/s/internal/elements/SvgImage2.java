/*
 * Models an SVG image element whose x, y, width and height attributes are read as lengths that
 * default to 0 user units. create resolves those four lengths through the LengthConverter against
 * the viewport and returns a rectangle. loadImageData fetches the referenced bytes once and keeps
 * them in cachedData. It decodes inline base64 data URIs directly. Other data URIs go to
 * ImageLoader, absolute URIs go to the value source, and relative references are loaded from the
 * base URL.
 */
package com.belvovio.editor.internal.c.a.s.internal.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;
import com.belvovio.editor.internal.svg.attributes2.PreserveAspectRatio;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.css2.CssValueSource;
import com.belvovio.editor.internal.css2.ImageLoader;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.svgdom.ElementFactory;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.css.internal.values.EncodedText;
import com.belvovio.editor.internal.css.internal.values.TextException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.ImageSourceResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SvgImage2 extends SvgStyle implements ElementFactory
{
	/**
	 * Set by loadImageData, and a non-null value is returned on later calls without loading again.
	 * A load that yields null leaves it null, so the next call tries the load again.
	 */
	public byte[] cachedData = null;

	public SvgImage2()
	{
		this.tagName = "image";
	}

	public final SvgLength getX()
	{
		// When parseOrDefault cannot use the attribute, x becomes 0 user units; y, width and
		// height below follow the same rule.
		return SvgLength.parseOrDefault(this.attributes.get("x"), SvgLength.createUserUnits(0f));
	}

	public final SvgLength getY()
	{
		return SvgLength.parseOrDefault(this.attributes.get("y"), SvgLength.createUserUnits(0f));
	}

	public final SvgLength getWidth()
	{
		return SvgLength.parseOrDefault(this.attributes.get("width"), SvgLength.createUserUnits(0f));
	}

	public final void setWidth(SvgLength value)
	{
		this.attributes.set("width", value.toString());
	}

	public final SvgLength getHeight()
	{
		return SvgLength.parseOrDefault(this.attributes.get("height"), SvgLength.createUserUnits(0f));
	}

	public final void setHeight(SvgLength value)
	{
		this.attributes.set("height", value.toString());
	}

	public final String getHref()
	{
		return this.attributes.find("xlink:href");
	}

	public final void setHref(String value)
	{
		this.attributes.set("xlink:href", value);
	}

	public final boolean isSvgFile()
	{
		try
		{
			// The extension is read from the lowercased href, so "Logo.SVG" counts as an SVG file;
			// an ArgumentException from the path helper gives false.
			return !StringHelper.isNullOrEmpty(this.getHref()) && ".svg".equals(Path.getExtension(StringHelper.toLowerInvariant(this.getHref())));
		}
		catch ( ArgumentException e )
		{
			return false;
		}

	}

	/// <summary>
	/// Gets or sets value indicating how to scale image.
	/// </summary>
	public final PreserveAspectRatio getPreserveAspectRatio()
	{
		return PreserveAspectRatio.parse(this.attributes.get("preserveAspectRatio"));
	}

	public final void setPreserveAspectRatio(PreserveAspectRatio value)
	{
		this.attributes.set("preserveAspectRatio", value.toString());
	}

	@Override
	public final RectangleF2 create(LengthConverter lengthConverter, SizeF2 viewportSize)
	{
		// Each length is computed against its own viewportSize.copy() rather than the caller's
		// instance.
		float x = lengthConverter.computeLength(this.getX(), "x", this, viewportSize.copy());
		float y = lengthConverter.computeLength(this.getY(), "y", this, viewportSize.copy());
		float w = lengthConverter.computeLength(this.getWidth(), "width", this, viewportSize.copy());
		float h = lengthConverter.computeLength(this.getHeight(), "height", this, viewportSize.copy());
		return new RectangleF2(x, y, w, h);
	}

	public final byte[] loadImageData(CssValueSource cssValueSource)
	{
		if (this.cachedData != null)
		{
			return this.cachedData;
		}
		// Prefers xlink:href and falls back to a plain href attribute.
		String uri = this.getHref();
		if (uri == null)
		{
			uri = this.attributes.find("href");
		}
		// Inline base64 data is decoded directly; other references are loaded through the value source.
		int base64Pos = 0;
		if (uri != null)
		{
			// base64Pos stays 0 when there is no URI, and the later checks need the marker past
			// position 0.
			base64Pos = StringHelper.indexOf(uri, "base64,");
		}
		// For "data:image/png;base64,..." the marker sits at 15, so decoding starts at 15 + 7 =
		// 22.
		if (base64Pos > 0 && StringHelper.startsWith(uri, "data:"))
		{
			this.cachedData = HexParser.fromBase64String(StringHelper.substring(uri, base64Pos + ("base64,").length()));
			return this.cachedData;
		}
		// A reference that fails URI parsing leaves uri0 null and is handled by the branches
		// below.
		ImageSourceResolver uri0 = null;
		try
		{
			uri0 = new ImageSourceResolver(uri);
		}
		catch ( UriFormatException e )
		{
		}

		EncodedText encoded;
		// Reached by data URIs that the inline branch skipped, for example ones with no base64
		// marker.
		if (uri0 != null && "data".equals(uri0.getScheme()))
		{
			encoded = new ImageLoader().loadImage(this, new TextException(uri));
		}
		else if (uri0 != null && uri0.isAbsoluteUri())
		{
			encoded = cssValueSource.load(this, new TextException(uri));
		}
		else if (uri0 == null && base64Pos > 0)
		{
			this.cachedData = HexParser.fromBase64String(StringHelper.substring(uri, base64Pos + ("base64,").length()));
			return this.cachedData;
		}
		else
		{
			// Any remaining reference is treated as relative and joined to the element's base URL
			// by plain string concatenation.
			encoded = cssValueSource.load(this, new TextException(StringHelper.concat(new String[]{this.getBaseUrl(), uri})));
		}
		// The result, including null, is stored in cachedData before it is returned.
		return  (this.cachedData = encoded == null ? null : encoded.getBytes());
	}
}
