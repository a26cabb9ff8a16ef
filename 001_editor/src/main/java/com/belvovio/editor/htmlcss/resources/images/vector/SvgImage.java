package com.belvovio.editor.htmlcss.resources.images.vector;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.context.MarkupParser;
import com.belvovio.editor.htmlcss.nodes.StartTag;
import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.PathUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.exceptions.InvalidImageFormatException;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgRasterizationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;

/**
 * SVG image
 */
public final class SvgImage extends VectorImageResourceBase
{

	/**
	 * ImageType instance with properties describing SVG image type
	 */
	private static final ImageType svgType = ImageType.getSvg().Clone();

	/**
	 * Textual content of the SVG image (in SVG format)
	 */
	private final String svgText;

	/**
	 * Cached instance of the SVG representation of the SVG image
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg.SvgImage svgDocument;

	/**
	 * Stream reader for byte content
	 */
	private StreamReader contentReader;

	/**
	 * Stream writer for byte content
	 */
	private StreamWriter contentWriter;

	/**
	 * Identifies is the specified string contains valid SVG content
	 * 
	 * @param svgText
	 *            String with SVG image's textual content
	 * 
	 * @return True if string contains valid SVG image content
	 */
	public static boolean isValid(String svgText)
	{
		// Stricter than the constructors. Besides an opening svg tag, a "</svg>" must appear after
		// the end of that tag. Blank text gives false.
		StartTag svgTag = parseSvgTag(svgText);
		if (svgTag == null)
		{
			return false;
		}

		int closingTagPos = StringExtensions.indexOf(svgText, "</svg>", svgTag.getPosition().getEndIndex(),
				(short) 5);

		return closingTagPos >= 0;
	}

	/**
	 * Gets and parses opening SVG tag from the textual content.
	 * 
	 * @param svgText
	 *            String with SVG image definition
	 * 
	 * @return <see langword="null"/> or instance of the [StartTag] representing opening tag
	 */
	private static StartTag parseSvgTag(String svgText)
	{
		// Blank text yields null, which every caller treats as "not SVG".
		if (TextUtils.isBlank(svgText))
		{
			return null;
		}

		return MarkupParser.findElement(svgText, 0, "svg");
	}

	/**
	 * Determine the SVG image dimensions
	 * 
	 * @param svgTag
	 *            Tag with the SVG image definition
	 * 
	 * @return Parsed dimensions or empty dimensions
	 */
	private static Dimensions getSvgDimensions(StartTag svgTag)
	{
		// A parseable viewBox takes precedence. Otherwise both width and height must be present
		// and parse. Any failure yields empty dimensions, never an exception.
		if (svgTag == null)
		{
			throw new NullPointerException("svgTag");
		}

		if (!StringExtensions.equals(svgTag.getTagName(), "svg", (short) 5))
		{
			throw new ArgumentException(StringExtensions.format("This should be a SVG tag, but not a '{0}'", svgTag
					.getTagName()), "svgTag");
		}

		AttributeCollection svgAttributes = svgTag.getAttributes();
		if (svgAttributes == null || !svgAttributes.hasAttributes())
		{
			return Dimensions.getEmpty();
		}

		// Vector image could be scaled via "viewBox" attribute
		Dimensions dimensions = parseViewBox(svgAttributes.getValueOf("viewBox")).Clone();
		if (!dimensions.isEmpty())
		{
			return dimensions;
		}

		// Check the dimensions for valid values
		String widthStr = svgAttributes.getValueOf("width");
		String heightStr = svgAttributes.getValueOf("height");
		// A single missing side gives empty dimensions; one side is never derived from the other.
		if ((TextUtils.isBlank(widthStr)) || (TextUtils.isBlank(heightStr)))
		{
			return Dimensions.getEmpty();
		}

		int[] widthValue = {0};
		// Values outside 0..65535, or that fail to parse, leave the dimensions empty.
		boolean widthInvalid = !UInt16Extensions.tryParse(widthStr, 3, CultureInfo.getInvariantCulture(), widthValue);
		int width = widthValue[0];
		if (widthInvalid)
		{
			return Dimensions.getEmpty();
		}

		int[] heightValue = {0};
		boolean heightInvalid = !UInt16Extensions.tryParse(heightStr, 3, CultureInfo.getInvariantCulture(), heightValue);
		int height = heightValue[0];
		if (heightInvalid)
		{
			return Dimensions.getEmpty();
		}

		return new Dimensions(width, height);
	}

	/**
	 * Parses the "viewBox" attribute of the SVG tag
	 * 
	 * @param viewBoxText
	 *            String value of the "viewBox" attribute in format: "0 0 400 300"
	 * 
	 * @return Width and height from the last two values, or empty dimensions
	 */
	private static Dimensions parseViewBox(String viewBoxText)
	{
		if (TextUtils.isBlank(viewBoxText))
		{
			return Dimensions.getEmpty();
		}

		// The split is on single spaces only. "0 0 400 300" gives 400x300, while "0,0,400,300" is
		// a single token and yields empty dimensions.
		String[] frameDimensions = StringExtensions.split(StringExtensions.trim(viewBoxText), ' ');
		if (frameDimensions.length < 4)
		{
			return Dimensions.getEmpty();
		}

		// The last two tokens are used, so extra leading tokens do not shift width and height.
		String widthStr = frameDimensions[frameDimensions.length - 2];
		String heightStr = frameDimensions[frameDimensions.length - 1];

		int[] widthValue = {0};
		boolean widthInvalid = !UInt16Extensions.tryParse(widthStr, 3, CultureInfo.getInvariantCulture(), widthValue);
		int width = widthValue[0];
		if (widthInvalid)
		{
			return Dimensions.getEmpty();
		}

		int[] heightValue = {0};
		boolean heightInvalid = !UInt16Extensions.tryParse(heightStr, 3, CultureInfo.getInvariantCulture(), heightValue);
		int height = heightValue[0];
		if (heightInvalid)
		{
			return Dimensions.getEmpty();
		}

		return new Dimensions(width, height);
	}

	/**
	 * Initializes new instance of the [SvgImage] type using the specified strings
	 * 
	 * @param name
	 *            String with the image file name
	 * @param svgText
	 *            Textual content of the image in SVG format
	 */
	public SvgImage(String name, String svgText)
	{
		// Only the opening tag is required here; a missing closing tag is accepted, unlike
		// isValid.
		if (TextUtils.isBlank(name))
		{
			throw new IllegalArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces",
					"Name of the SVG image"));
		}
		if (TextUtils.isBlank(svgText))
		{
			throw new IllegalArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces",
					"Textual content of the SVG image"));
		}

		StartTag svgTag = parseSvgTag(svgText);
		if (svgTag == null)
		{
			throw new InvalidImageFormatException("Image is not SVG");
		}

		// Dimensions may be empty when neither viewBox nor width/height parse. aspectRatio is
		// derived from whatever was found.
		getSvgDimensions(svgTag).CloneTo(dimensions);
		dimensions.getAspectRatio().CloneTo(aspectRatio);

		// Only the file name without extension is kept, e.g. "img/logo.svg" becomes "logo".
		this._name = Path.getFileNameWithoutExtension(name);
		this.svgText = svgText;
	}

	/**
	 * Initializes new instance of the [SvgImage] type using the specified image name and byte content
	 * 
	 * @param name
	 *            String with the image file name
	 * @param inputSvgContent
	 *            Data from a source SVG image
	 */
	public SvgImage(String name, java.io.InputStream inputSvgContent)
	{
		this(name, Stream.fromJava(inputSvgContent));
	}

	/**
	 * Initializes new instance of the [SvgImage] type using the specified image name and byte content
	 * 
	 * @param name
	 *            String with the image file name
	 * @param inputSvgContent
	 *            Data from a source SVG image
	 */
	public SvgImage(String name, Stream inputSvgContent)
	{
		// The input is read as text but never kept as contentStream. Byte content is later rebuilt
		// from svgText.
		if (TextUtils.isBlank(name))
		{
			throw new IllegalArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces",
					"Name of the SVG image"));
		}

		StreamChecker.check(inputSvgContent, true);

		// Save original position in the stream
		this.streamPosition = inputSvgContent.getPosition();

		contentReader = new StreamReader(inputSvgContent);
		// Reads from the current position to the end, so bytes before that position are ignored.
		this.svgText = contentReader.readToEnd();

		// Rewind back to original position in the stream
		inputSvgContent.setPosition(streamPosition);

		// Parse the opening SVG tag
		StartTag svgTag = parseSvgTag(svgText);
		if (svgTag == null)
		{
			throw new InvalidImageFormatException("Image is not SVG");
		}

		getSvgDimensions(svgTag).CloneTo(dimensions);
		dimensions.getAspectRatio().CloneTo(aspectRatio);

		this._name = Path.getFileNameWithoutExtension(name);
	}

	/**
	 * Type of the SVG image
	 */
	@Override
	public ImageType getType()
	{ 
		return SvgImage.svgType;
	}

	/**
	 * Binary (byte) content of the SVG image specified as input or specified as base64-text for CSS URL
	 */
	@Override
	public java.io.InputStream getByteContent()
	{
		return Stream.toJava(getByteContentInternal());
	}

	@Override
	public Stream getByteContentInternal()
	{
		if (disposed)
		{
			throw new ObjectDisposedException("SvgImage");
		}

		// The stream is built lazily from svgText on first use and reused afterwards. Every call
		// rewinds it to streamPosition, so callers share one stream and cannot rely on its
		// position between calls.
		if (this.contentStream == null)
		{
			this.contentStream = new MemoryStream();
			this.contentWriter = new StreamWriter(contentStream);

			contentWriter.write(svgText);
			contentWriter.flush();
			// streamPosition is reset to 0 because the rebuilt stream starts with the SVG text,
			// wherever the original input stream had been.
			streamPosition = 0;
			contentStream.setPosition(streamPosition);
		}
		else
		{
			contentStream.setPosition(streamPosition);
		}

		return contentStream;
	}

	/**
	 * Base64-text of the SVG image (incorporated in a CSS "URL" expression) specified as input or specified as base64-text for CSS URL
	 */
	@Override
	public String getTextContent()
	{ 
		if (disposed)
		{
			throw new ObjectDisposedException("SvgImage");
		}

		// Base64 is computed once and cached until dispose. Encoding reads the shared stream,
		// which the next getByteContentInternal call rewinds.
		if (textContent == null)
		{
			textContent = Base64Streams.toBase64(getByteContentInternal(), true);
		}
		return textContent;
	}

	/**
	 * Gets the textual content of the SVG image (in SVG format)
	 */
	public final String getXmlContent()
	{ 
		if (disposed)
		{
			throw new ObjectDisposedException("SvgImage");
		}
		return svgText;
	}

	/**
	 * Saves the image to the specified file (in its original format)
	 * 
	 * @param fullPathToFile
	 *            The full path to file
	 */
	@Override
	public void save(String fullPathToFile)
	{
		// The path is checked before the disposed state, so a bad path throws ArgumentException
		// even on a disposed image.
		if (!PathUtils.isValidPath(fullPathToFile))
		{
			throw new ArgumentException("File path is invalid", "fullPathToFile");
		}
		if (disposed)
		{
			throw new ObjectDisposedException("SvgImage");
		}

		// Writes svgText rather than the byte stream.
		File.writeAllText(fullPathToFile, this.svgText);
	}

	/**
	 * Conversion of the image to PNG bitmap file
	 * 
	 * @param outputPngContent
	 *            Stream to receive newly produced PNG bitmap
	 */
	@Override
	public void saveToPng(java.io.OutputStream outputPngContent)
	{
		if (disposed)
		{
			throw new ObjectDisposedException("SvgImage");
		}
		if (outputPngContent == null)
		{
			throw new NullPointerException("outputPngContent");
		}

		// The parsed document is loaded once and reused by later PNG conversions.
		if (this.svgDocument == null)
		{
			this.svgDocument = (com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg.SvgImage) loadAndLicenseImage(getByteContentInternal());
		}

		SvgRasterizationOptions options = new SvgRasterizationOptions();
		// The PNG page size follows the parsed document, not the dimensions read from the tag.
		options.setPageWidth(svgDocument.getWidth());
		options.setPageHeight(svgDocument.getHeight());

		com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions imageOptions = new com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions();
		imageOptions.setVectorRasterizationOptions(options);

		svgDocument.save(outputPngContent, imageOptions);
	}

	/**
	 * Disposes the image and frees resources allocated for the instance
	 */
	@Override
	public void dispose()
	{
		if (disposed)
		{
			return;
		}

		// The writer is released before contentStream, which it wraps.
		if (this.contentWriter != null)
		{
			this.contentWriter.dispose();
			this.contentWriter = null;
		}

		if (this.contentReader != null)
		{
			this.contentReader.dispose();
			this.contentReader = null;
		}
		
		if (this.contentStream != null)
		{
			this.contentStream.dispose();
			this.contentStream = null;
		}

		// Clearing the cached base64 and setting the flag makes every later getter throw
		// ObjectDisposedException.
		this.textContent = null;
		disposed = true;

		super.releaseResources();
	}
}
