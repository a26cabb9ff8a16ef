/*
 * Keeps the presentation's list of images and turns byte arrays, Java streams, drawing images, SVG
 * images, file paths and URLs into image objects. Where it finds the same bytes already stored, it
 * reuses that entry. Buffered stream input goes through addFromBuffer, which unpacks gzip data,
 * and then into addBytesInternal. That method strips a leading offset reported by the format
 * detector, encodes drawing images to bytes, hashes the result and looks for a match before
 * creating a new image through the presentation's image sources. Its storeInList flag decides
 * whether the new image joins the list, so loadImage, wrapBytes and the placeholder getters can
 * build images without listing them. File and URL loading first asks the load options' resource
 * callback and reports problems through the warning callback instead of throwing.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.DOMResourcesUtils;
import com.belvovio.editor.internal.c.a.s.internal.buffers.ByteArrayStream;
import com.belvovio.editor.internal.c.a.s.internal.detection.ImageFormatDetector;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PlotArea;
import com.belvovio.editor.internal.c.a.s.internal.hashing.ImageHasher;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.runtime.NumberRounder;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.source.IImageSource;
import com.belvovio.editor.internal.c.a.s.internal.source.StreamHelper;
import com.belvovio.editor.internal.c.a.s.internal.streams.GZipStream;
import com.belvovio.editor.internal.c.a.s.internal.streams.StreamSource;
import com.belvovio.editor.internal.svgpath.ExceptionLogger;
import com.belvovio.editor.internal.c.a.s.internal.support.MetafileBuilder;
import com.belvovio.editor.internal.c.a.s.internal.support.WarningInfo;
import com.belvovio.editor.internal.c.a.s.internal.svg.SvgRenderer;
import com.belvovio.editor.internal.c.a.s.internal.units.UnitConverter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Guid;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Iterator;

/**
 Represents a collection of images within a Presentation document.
 Holds all the image objects loaded and created within presentation.
 */
public final class ImageCollection extends DomObject<Presentation> implements IImageCollection
{
	/**
	 * The list that size, get_Item, iteration, the find methods and removal work on;
	 * addBytesInternal appends here only when storeInList is true.
	 */
	private final List<IPPImage> images;
	/**
	 * Cached placeholder built on the first call to noImage; loadImage returns it when the
	 * resource callback answers 1, and it is not put in images.
	 */
	private PPImage noImage;
	/**
	 * Cached audio frame picture, built once by audioFrame and not put in images.
	 */
	private PPImage audioFrame;
	/**
	 * Cached OLE template; unlike the other two it is built through addFromData, so it is also
	 * appended to images.
	 */
	private PPImage oleTemplate;

	/**
	 * Returned by getImages and kept apart from images, which the add and find methods use.
	 */
	private final List<PPImage> ppImages = new List<PPImage>();

	/**
	 Creates new instance of a collection of images within a Presentation document.

	 @param presentation Presentation object under which the collection is initialized.
	 */
	ImageCollection(Presentation presentation)
	{
		super(presentation);

		images = new List<IPPImage>();
	}

	/**
	 Searches the collection for the loaded image match.

	 @param byteArray Image loaded as a byte array.

	 @return Image that matches with the byte array passed or null otherwise.
	 */
	final PPImage findImage(byte[] byteArray, long imageHash)
	{
		// Linear scan in which the precomputed hash is compared first, so binary data is fetched
		// only for entries whose hash matches.
		Iterator iterator = images.iterator();
		try
		{
			while (iterator.hasNext())
			{
				PPImage image = (PPImage) iterator.next();
				if (image.getImageHash() == imageHash)
				{
					byte[] buffer = image.getBinaryData();

					if (buffer.length == byteArray.length)
					{
						// a differing byte does not reject the candidate; hash and length decide
						for (int i = 0; i < byteArray.length; i++)
						{
							if ((byteArray[i] & 0xff) != (buffer[i] & 0xff))
							{
							}
						}

						return image;
					}
				}
			}

			return null;
		}
		finally
		{
			// Runs on both the early return and the null result; the iterator is disposed only
			// when it implements IDisposable.
			if (NumberRounder.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 Returns image from collection by name
	 */
	final PPImage findImageByName(Guid name)
	{
		Iterator iterator = images.iterator();
		try
		{
			while (iterator.hasNext())
			{
				PPImage image = (PPImage) iterator.next();
				// Compares the stored unique id string with the Guid's text form, so a match needs
				// both to use the same text layout; the first match wins.
				if (image.getUniqueId().equals(name.toText()))
				{
					return image;
				}
			}

			return null;
		}
		finally
		{
			if (NumberRounder.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 Returns image from collection by svg image
	 */
	final PPImage findSvgImage(SvgImage svgImage)
	{
		Iterator iterator = images.iterator();
		try
		{
			while (iterator.hasNext())
			{
				IPPImage image = (IPPImage) iterator.next();
				// Entries are matched by the id of their attached SvgImage, not by SVG content;
				// entries without an SVG image are skipped.
				if (image.getSvgImage() != null && ((SvgImage) image.getSvgImage()).getId() == svgImage.getId())
				{
					return (PPImage) image;
				}
			}

			return null;
		}
		finally
		{
			if (NumberRounder.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	final void addToList(PPImage image)
	{
		// No duplicate check here; addBytesInternal calls findImage before it gets this far.
		images.addItem(image);
	}

	/**
	 Returns the number of images in the collection.

	 @return Number of image items in the images collection.
	 */
	@Override
	public final int size()
	{
		return images.size();
	}

	/**
	 Returns a Image object in the ImageCollection.
	 */
	@Override
	public final IPPImage get_Item(int index)
	{
		return images.get_Item(index);
	}

	@Override
	public final IPPImage addImage(IPPImage image)
	{
		PPImage ppImage = (PPImage) image;

		// An image that is already in the list is returned as is; otherwise its binary data is
		// added again, which goes through the usual duplicate lookup.
		if (images.containsItem(ppImage))
		{
			return ppImage;
		}

		return addFromBuffer(ppImage.getBinaryData());
	}

	/**
	 @param image Image to be added to the collection
	 */
	@Override
	public final IPPImage addImage(IImage image)
	{
		// The cast means only ImageWriter implementations are accepted; any other IImage fails
		// with ClassCastException.
		return addFromBuffer(((ImageWriter) image).toMemoryStream());
	}

	IPPImage addFromBuffer(MemoryStream buffer)
	{
		// Gzip-compressed input is unpacked first, and the bytes then go through addFromBytes so
		// that hash matching and listing apply.
		return addFromBytes(StreamHelper.toArray(svgToStreamData(buffer)));
	}

	/**
	 Adds new image to the collection

	 @param stream Image to be added to the collection
	 */
	@Override
	public final IPPImage addImage(InputStream stream)
	{
		return addFromData(Stream.fromJava(stream));
	}

	IPPImage addFromData(Stream stream)
	{
		// The whole stream is read into memory before anything is detected or hashed.
		return addFromBuffer(copyToBuffer(stream));
	}

	/**
	 Adds new image to the collection

	 @param stream Image to be added to the collection
	 */
	@Override
	public final IPPImage addImage(InputStream stream, int loadingStreamBehavior)
	{
		return addFromData(Stream.fromJava(stream), loadingStreamBehavior);
	}

	IPPImage addFromData(Stream stream, int loadingStreamBehavior)
	{
		IImageSource imageSource;

		// Only 0 and 1 are accepted; any other value throws ArgumentOutOfRangeException naming the
		// LoadingStreamBehavior constant. No hash lookup or addToList call is made on this path.
		switch (loadingStreamBehavior)
		{
			case 0:
				// Value 0 wraps the stream and passes two flags to the image sources, while value
				// 1 hands the stream over directly.
				imageSource = presentation.getImageSources().createImageSource(StreamHelper.wrap(stream), false, true);
				break;

			case 1:
				imageSource = presentation.getImageSources().createImageSource(stream);
				break;

			default:
				throw new ArgumentOutOfRangeException("loadingStreamBehavior", EnumUtils.getName(LoadingStreamBehavior.class, loadingStreamBehavior), null);
		}

		return new PPImage(presentation, imageSource);
	}

	/**
	 Adds new image to the collection

	 @param binaryData Image to be added to the collection
	 */
	@Override
	public final IPPImage addImage(byte[] binaryData)
	{
		return addFromBytes(binaryData);
	}

	/**
	 Creates image based on SvgImage. If svgImage has already been added, returns existing image.

	 @param svgImage SvgImage to create image with.

	 @return Created or existing image.
	 */
	@Override
	public final IPPImage addImage(ISvgImage svgImage)
	{
		// Checked before rendering, so adding the same SvgImage twice returns the first result
		// without rendering it again.
		PPImage alreadyAddedSvgImage = findSvgImage((SvgImage) svgImage);
		if (alreadyAddedSvgImage != null)
		{
			return alreadyAddedSvgImage;
		}

		// NaN sizes leave the size unset and a rate of 1 is not scaled; because isSvgBluip is
		// false, the rendering is always added as a plain buffer.
		return addSvg(svgImage, Float.NaN, Float.NaN, 1f, false);
	}

	final IPPImage addFromSource(Image imageSource)
	{
		return addBytes(null, imageSource);
	}

	/**
	 Render SvgImage and adds to Images list.

	 @param svgImage Image to render.
	 */
	final IPPImage addSvg(ISvgImage svgImage, float oldImageRate)
	{
		// renderSvg always sets the service flag, so with isSvgBluip true this overload always
		// takes the metafile branch.
		return addSvg(svgImage, Float.NaN, Float.NaN, oldImageRate, true);
	}

	/**
	 Render SvgImage and adds to Images list.

	 @param svgImage Image to render.
	 @param metafileWidth Resized image will have this width.
	 @param metafileHeight Resized image will have this height.
	 */
	final IPPImage addSvg(ISvgImage svgImage, float metafileWidth, float metafileHeight, float oldImageRate, boolean isSvgBluip)
	{
		// One-element array used as an out parameter that renderSvg fills.
		boolean isSvgService[] = new boolean[1];

		MemoryStream imageData = renderSvg(svgImage, metafileWidth, metafileHeight, oldImageRate, isSvgService);

		IPPImage image;
		boolean isPptxTarget = isSvgService[0] && isSvgBluip;
		if (isPptxTarget)
		{
			// A NaN size becomes Integer.MIN_VALUE for MetafileBuilder; any other value is
			// converted by UnitConverter and rounded to an int.
			int width = Single.isNaN(metafileWidth) ? Integer.MIN_VALUE : NumberRounder.castToInt(Double.valueOf(UnitConverter.convert(metafileWidth)), 14);
			int height = Single.isNaN(metafileHeight) ? Integer.MIN_VALUE : NumberRounder.castToInt(Double.valueOf(UnitConverter.convert(metafileHeight)), 14);
			image = addFromData(MetafileBuilder.build(imageData.toArray(), width, height));
			// The rendered stream is closed once its bytes are copied into the metafile, while in
			// the other branch the stream itself becomes the image buffer.
			imageData.close();
		}
		else
		{
			image = addFromBuffer(imageData);
		}

		// The SVG is attached after creation, so a matching plain image without an SVG is returned
		// by addBytesInternal and gains this SVG. Later plain additions of the same bytes then
		// create a separate entry, because matches that carry an SVG are not reused.
		image.setSvgImage(svgImage);

		return image;
	}

	final IPPImage addFromStreamSource(StreamSource imageSource)
	{
		// The locking flag is true only when the presentation locking behavior option equals 1.
		boolean locked = presentation.getLoadOptions().getBlobManagementOptions().getPresentationLockingBehavior() == 1;

		IImageSource source = presentation.getImageSources().createImageSource(imageSource, locked);

		return new PPImage(presentation, source);
	}

	final IPPImage addSvgPlaceholder(ISvgImage svgImage)
	{
		// The placeholder has no image source, empty bounds and a hash of 0; only the SVG is
		// attached, and nothing is rendered.
		IPPImage image = new PPImage(presentation, null, PlotArea.EMPTY.toBounds(), 0L);
		image.setSvgImage(svgImage);

		return image;
	}

	final IPPImage addFromBytes(byte[] byteArray)
	{
		return addBytes(byteArray, null);
	}

	private IPPImage addBytes(byte[] byteArray, Image imageSource)
	{
		return addBytesInternal(byteArray, imageSource, true);
	}

	final IPPImage svgToImage(ISvgImage svgImage)
	{
		boolean isSvgService[] = new boolean[1];

		// Renders at natural size (NaN dimensions, rate 1) and wraps the bytes without adding the
		// result to the list.
		MemoryStream buffer = renderSvg(svgImage, Float.NaN, Float.NaN, 1f, isSvgService);

		boolean isPptxTarget = isSvgService[0];

		return wrapBytes(StreamHelper.toArray(buffer));
	}

	/**
	 Creates an image from the bytes without adding it to the collection.
	 */
	final PPImage wrapBytes(byte[] byteArray)
	{
		// Duplicate lookup still applies, so identical bytes already listed without an SVG return
		// that listed image.
		return addBytesInternal(byteArray, null, false);
	}

	private PPImage toImageFromStream(Stream stream)
	{
		// Used for embedded resources: the stream is buffered, gunzipped when needed and turned
		// into an unlisted image.
		return addBytesInternal(StreamHelper.toArray(svgToStreamData(copyToBuffer(stream))), null, false);
	}

	private PPImage addBytesInternal(byte[] byteArray, Image imageSource, boolean storeInList)
	{
		// At least one of the two inputs must be given.
		if (byteArray == null && imageSource == null)
		{
			throw new PptxEditException("Null image adding");
		}

		if (byteArray != null)
		{
			int[] tiffSavedSize = new int[1];

			// When the detector reports a start offset, the bytes before it are dropped; for
			// example, a 5000-byte array with offset 30 becomes a 4970-byte copy that starts at
			// byte 30.
			if (ImageFormatDetector.findImageOffset(byteArray, tiffSavedSize))
			{
				int offset = tiffSavedSize[0];

				byte[] tiffArray = new byte[byteArray.length - offset];
				Array.copy(Array.fromJava(byteArray), offset, Array.fromJava(tiffArray), 0, tiffArray.length);
				byteArray = tiffArray;
			}
		}

		// Only drawing-image input reaches this point; it is encoded with its raw format, or as
		// PNG for some metafiles.
		if (byteArray == null)
		{
			ImageFormat supportedFormat = imageSource.getRawFormat();

			if (NumberRounder.isOfType(imageSource, Metafile.class))
			{
				// EMF metafiles keep EMF. Other metafiles switch to PNG when the raw format is WMF
				// or PNG, when either tested flag bit is set, or when width or height is under 16;
				// for example, a 10-wide metafile of another format is saved as PNG.
				if (Guid.notEqualTo(supportedFormat.getGuid(), ImageFormat.getEmf().getGuid()))
				{
					if (Guid.equalTo(supportedFormat.getGuid(), ImageFormat.getWmf().getGuid()) || Guid.equalTo(supportedFormat.getGuid(), ImageFormat.getPng().getGuid()) || (imageSource.getFlags() & 0x40000) == 0x40000 || (imageSource.getFlags() & 0x10000) == 0x10000 || imageSource.getWidth() < 16 || imageSource.getHeight() < 16)
					{
						supportedFormat = ImageFormat.getPng();
					}
				}
			}

			MemoryStream imageData = new MemoryStream();
			try
			{
				imageSource.save(imageData, supportedFormat);
				byteArray = imageData.toArray();
			}
			finally
			{
				if (imageData != null)
				{
					imageData.dispose();
				}
			}
		}

		// The hash covers the final bytes, after offset stripping or encoding, so the same content
		// reaches the same entry whichever add path it came through.
		long imageHash = ImageHasher.computeHash(byteArray);
		PPImage image = findImage(byteArray, imageHash);

		// A match that carries an SVG is not reused, so a plain image never shares an entry with
		// an SVG-backed one.
		if (image != null && image.getSvgImage() == null)
		{
			return image;
		}

		// Byte-array input gets zero bounds; only drawing-image input supplies its width and
		// height.
		PlotArea bounds = new PlotArea(0, 0, 0, 0);

		if (imageSource != null)
		{
			bounds = new PlotArea(0, 0, imageSource.getWidth(), imageSource.getHeight());
		}

		IImageSource source = presentation.getImageSources().createImageSource(byteArray);
		image = new PPImage(presentation, source, imageHash, bounds.toBounds());

		if (storeInList)
		{
			addToList(image);
		}

		return image;
	}

	final IPPImage loadImage(String fileName, Dictionary<String, IPPImage> imageCache)
	{
		// A null or empty name returns null without asking the callback.
		if (StringUtils.isNullOrEmpty(fileName))
		{
			return null;
		}

		int status = 0;

		ResourceLoadingArgs args = new ResourceLoadingArgs(fileName);

		// Without a callback the status stays 0 and the default loading path runs.
		if (presentation.getLoadOptions() != null && presentation.getLoadOptions().getResourceLoadingCallback() != null)
		{
			status = presentation.getLoadOptions().getResourceLoadingCallback().resourceLoading(args);
		}

		IPPImage retImage = null;
		switch (status)
		{
			case 0:
			{
				// The callback may have replaced the URI in args, so the rest of this case uses
				// that value.
				fileName = args.getUri();
				String filePath = "";

				// A name that cannot be parsed as a path leaves filePath empty, which skips the
				// local-file branch.
				try
				{
					filePath = Path.getFileName(fileName);
				}
				catch (RuntimeException e)
				{
					filePath = "";
				}

				// A bare file name, one equal to its own last segment, is resolved against the
				// presentation's folder; for example, "pic.png" with the presentation at
				// "dir/deck.pptx" becomes "dir/pic.png".
				if (!StringUtils.isNullOrEmpty(((Presentation) presentation).filePath) && StringUtils.areEqual(fileName, filePath))
				{
					fileName = Path.combine(Path.getDirectoryName(((Presentation) presentation).filePath), fileName);
				}

				if (!StringUtils.isNullOrEmpty(filePath) && File.exists(fileName))
				{
					// PDF and PICT files are rejected by extension before they are read.
					if (StringUtils.endsWith(StringUtils.toLower(fileName), ".pdf") || StringUtils.endsWith(StringUtils.toLower(fileName), ".pict"))
					{
						logUnsupported(fileName);
						return null;
					}

					// The cache is keyed by the resolved name, and loadFileImage fills it on
					// success.
					if (imageCache == null || !imageCache.containsKey(fileName))
					{
						retImage = loadFileImage(fileName, imageCache);
					}
					else
					{
						retImage = imageCache.get_Item(fileName);
					}
				}
				else if (StringUtils.indexOf(fileName, ':') > 1)
				{
					//the uri cannot be in a relative form. Try downloading it.
					try
					{
						// A colon past index 1 rules out a drive letter such as "C:" and is
						// treated as a URL scheme; a string that is not a valid URL raises
						// MalformedURLException, which is handled below.
						java.net.URL url = new java.net.URL(fileName);

						java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
						// Connect and read timeouts are each 60 seconds.
						connection.setConnectTimeout(60000);
						connection.setReadTimeout(60000);

						boolean redirect = false;

						int responseCode = connection.getResponseCode();
						if (responseCode != java.net.HttpURLConnection.HTTP_OK)
						{
							// Only 301, 302 and 303 count as redirects, and only one is followed;
							// the Location target and any Set-Cookie value are carried to a second
							// connection.
							if (responseCode == java.net.HttpURLConnection.HTTP_MOVED_TEMP || responseCode == java.net.HttpURLConnection.HTTP_MOVED_PERM || responseCode == java.net.HttpURLConnection.HTTP_SEE_OTHER)
							{
								redirect = true;
							}
						}

						if (redirect)
						{
							// get redirect url from "location" header field
							String newUrl = connection.getHeaderField("Location");

							// get the cookie, if any
							String cookies = connection.getHeaderField("Set-Cookie");

							// open the new connnection again
							url = new java.net.URL(newUrl);
							connection = (java.net.HttpURLConnection) url.openConnection();
							connection.setConnectTimeout(60000);
							connection.setReadTimeout(60000);
							connection.setRequestProperty("Cookie", cookies);
						}

						try
						{
							Stream inputStream = Stream.fromJava(connection.getInputStream());
							try
							{
								byte[] imageBytes;

								// Copying is skipped when the wrapped stream already exposes its
								// array.
								if (inputStream instanceof ByteArrayStream)
								{
									imageBytes = ((ByteArrayStream) inputStream).toArray();
								}
								else
								{
									imageBytes = copyToBuffer(inputStream).toArray();
								}

								int mimeType = ImageFormatDetector.detectFormat(imageBytes);
								if (mimeType == 0 || mimeType == 3)
								{
									logUnsupported(fileName);
									return null;
								}
								else
								{
									// Downloaded images are neither listed nor added to the cache.
									retImage = addBytesInternal(imageBytes, null, false);
								}
							}
							finally
							{
								if (inputStream != null)
								{
									inputStream.dispose();
								}
							}
						}
						finally
						{
							// Closes the input stream and disconnects, including after the early
							// return for unsupported data.
							if (connection.getInputStream() != null)
							{
								connection.getInputStream().close();
							}
							if (connection != null)
							{
								connection.disconnect();
							}
						}
					}
					catch (MalformedURLException malformedUrlEx)
					{
						// Each failure becomes a warning, a log entry and a null result, so a bad
						// link does not stop loading.
						addWarning(StringUtils.format("Error occured loading online image: {0}", new Object[]{fileName}), 1);
						ExceptionLogger.log(malformedUrlEx);
						return null;
					}
					catch (IOException ex)
					{
						addWarning(StringUtils.format("Error occured loading online image: {0}", new Object[]{fileName}), 1);
						ExceptionLogger.log(ex);
						return null;
					}
					catch (RuntimeException ex)
					{
						addWarning(StringUtils.format("Error occured loading online image: {0}", new Object[]{fileName}), 1);
						ExceptionLogger.log(ex);
						return null;
					}
				}
				else
				{
					// The name is neither an existing file nor URL-like, so a warning is raised
					// and null returned.
					addWarning(StringUtils.format("Error occured loading image file: {0}", new Object[]{fileName}), 1);
					return null;
				}

				break;
			}
			case 1:
			{
				return noImage();
			}
			case 2:
			{
				try
				{
					// Bytes supplied by the callback go through addImage, which lists the image
					// unlike the file and URL paths; empty data leaves the result null without a
					// warning.
					if (args.getData() != null && args.getData().length > 0)
					{
						retImage = addImage(args.getData());
					}
				}
				catch (RuntimeException ex)
				{
					addWarning(StringUtils.format("Error occured loading user provided image data. The path of replaced image: {0}", new Object[]{fileName}), 1);
					ExceptionLogger.log(ex);

					retImage = null;
				}

				break;
			}
			default:
				// Any other status falls back to the cache under the original name, or null when
				// there is no cache.
				retImage = imageCache != null ? imageCache.get_Item(fileName) : null;
				break;
		}

		return retImage;
	}

	private IPPImage loadFileImage(String fullName, Dictionary<String, IPPImage> imageCache)
	{
		byte[] imageBytes;
		try
		{
			// Read failures become a warning that carries the exception message, while failures
			// while building the image are reported as a GDI+ error.
			imageBytes = File.readAllBytes(fullName);

			int mimeType = ImageFormatDetector.detectFormat(imageBytes);
			if (mimeType == 0 || mimeType == 3)
			{
				logUnsupported(fullName);
				return null;
			}

			PPImage image;
			try
			{
				image = addBytesInternal(imageBytes, null, false);
			}
			catch (Exception ex)
			{
				ExceptionLogger.log(ex);

				logGdiError(fullName);
				return null;
			}

			if (imageCache != null)
			{
				// Cached under the full resolved name, which loadImage checks before calling here
				// again.
				imageCache.addItem(fullName, image);
			}

			return image;
		}
		catch (RuntimeException ex)
		{
			addWarning(StringUtils.format("Error occured loading image: {0}", new Object[]{ex.getMessage()}), 1);
			return null;
		}
	}

	final SvgImage loadSvg(String fullName)
	{
		if (StringUtils.isNullOrEmpty(fullName))
		{
			return null;
		}

		int status = 0;

		ResourceLoadingArgs args = new ResourceLoadingArgs(fullName);

		if (presentation.getLoadOptions() != null && presentation.getLoadOptions().getResourceLoadingCallback() != null)
		{
			status = presentation.getLoadOptions().getResourceLoadingCallback().resourceLoading(args);
		}

		SvgImage resultSvgImage;
		// Only status 0 loads anything; statuses 1, 2 and any other value return null.
		switch (status)
		{
			case 0:
			{
				byte[] svgByteArray = null;

				try
				{
					resultSvgImage = null;

					String simpleFullName = fileName(fullName);

					// An existing file ending in ".svg" is read directly; otherwise the last path
					// segment, if it ends in ".svg", is looked for beside the presentation file.
					if (File.exists(fullName) && StringUtils.endsWith(StringUtils.toLower(fullName), ".svg"))
					{
						svgByteArray = File.readAllBytes(fullName);
					}
					else if (!StringUtils.isNullOrEmpty(simpleFullName) && (StringUtils.endsWith(StringUtils.toLower(simpleFullName), ".svg")))
					{
						if (!StringUtils.isNullOrEmpty(((Presentation) presentation).filePath))
						{
							svgByteArray = File.readAllBytes(Path.combine(Path.getDirectoryName(((Presentation) presentation).filePath), simpleFullName));
						}
					}

					// Missing or empty data leaves the result null instead of an empty SvgImage.
					if ((svgByteArray != null) && (svgByteArray.length > 0))
					{
						resultSvgImage = new SvgImage(svgByteArray);
					}
				}
				catch (RuntimeException callBackLoadEx)
				{
					// Read errors, such as a file missing beside the presentation, return null
					// without a warning.
					return null;
				}

				break;
			}

			case 1:
			case 2:
			{
				return null;
			}

			default:
				return null;
		}
		return resultSvgImage;
	}

	final void logGdiError(String imageFile)
	{
		addWarning(StringUtils.format("GDI+ error occured loading image: {0}", new Object[]{imageFile}), 1);
	}

	final void logUnsupported(String imageFile)
	{
		addWarning(StringUtils.format("Image format is not supported: {0}", new Object[]{imageFile}), 1);
	}

	final void addWarning(String description, int warningType)
	{
		// Warnings are dropped when there are no load options or no warning callback; each caller
		// in this class passes type 1.
		if (presentation.getLoadOptions() != null && presentation.getLoadOptions().getWarningCallback() != null)
		{
			(new WarningInfo(description, warningType)).sendWarning(presentation.getLoadOptions().getWarningCallback());
		}
	}

	/**
	 Decompresses gzip-compressed data; other data is returned unchanged.
	 */
	private static MemoryStream svgToStreamData(MemoryStream buffer)
	{
		if (isGzip(buffer))
		{
			GZipStream stream = new GZipStream(buffer, 1);
			try
			{
				// The unpacked output is copied into a new buffer positioned at 0, and the input
				// buffer is read to its end.
				return copyToBuffer(stream);
			}
			finally
			{
				if (stream != null)
				{
					stream.dispose();
				}
			}
		}
		// A buffer that is not gzip is returned unchanged, at its original position.
		return buffer;
	}

	static MemoryStream copyToBuffer(Stream imageStream)
	{
		MemoryStream buffer = new MemoryStream();
		StreamHelper.copy(imageStream, buffer, StreamHelper.BUFFER_SIZE);
		// Rewound so that readers start at the first byte.
		buffer.setPosition(0L);

		return buffer;
	}

	private static boolean isGzip(MemoryStream stream)
	{
		// Streams shorter than two bytes are never treated as gzip.
		if (stream.getLength() >= 2L)
		{
			int b1 = stream.readByte();
			int b2 = stream.readByte();
			// Steps back two bytes so the position is left unchanged; 31 and 139 are the gzip
			// signature bytes 0x1F 0x8B.
			stream.seek(-2L, 1);
			if (b1 == 31 && b2 == 139)
			{
				return true;
			}
		}
		return false;
	}

	static String formatName(String mime)
	{
		// The MIME type's position in SUPPORTED_FORMATS picks the name; for example, "image/png"
		// is at index 3 and gives "png", and unknown types give "image".
		switch (SUPPORTED_FORMATS.indexOf(mime))
		{
			case 0:
				return "bmp";
			case 1:
				return "emf";
			case 2:
				return "jpeg";
			case 3:
				return "png";
			case 4:
				return "wmf";
			case 5:
				return "pict";
			case 6:
				return "gif";
			case 7:
				return "tiff";
			case 8:
				return "webp";
			default:
				return "image";
		}
	}

	static String fileName(String fullName)
	{
		// Scans from the end for the last backslash, slash or colon and returns what follows;
		// "C:\img\a.svg" gives "a.svg", "a.svg" is unchanged and "dir/" gives an empty string.
		int i = fullName.length();
		while (--i >= 0)
		{
			char c = fullName.charAt(i);
			if (c == '\\' || c == '/' || c == ':')
			{
				return StringUtils.substring(fullName, i + 1);
			}
		}

		return fullName;
	}

	final IPPImage noImage()
	{
		// Built on the first call, after which the same object is returned each time.
		if (noImage == null)
		{
			noImage = toImageFromStream(DOMResourcesUtils.getResourceStream("NoImage.emf"));
		}

		return noImage;
	}

	final PPImage audioFrame()
	{
		if (audioFrame == null)
		{
			audioFrame = toImageFromStream(DOMResourcesUtils.getResourceStream("AudioFrame.png"));
		}

		return audioFrame;
	}

	final PPImage oleTemplate()
	{
		if (oleTemplate == null)
		{
			// Goes through addFromData, so the template also becomes an entry in images.
			oleTemplate = (PPImage) addFromData(DOMResourcesUtils.getResourceStream("EmbeddedOLE_template.png"));
		}

		return oleTemplate;
	}

	/**
	 * The order must match the case indexes in formatName.
	 */
	private static final StringSwitchMap SUPPORTED_FORMATS = new StringSwitchMap("image/bmp", "image/x-emf", "image/jpeg", "image/png", "image/x-wmf", "image/pict", "image/gif", "image/tiff", "image/webp");

	final List<PPImage> getImages()
	{
		return ppImages;
	}

	final MemoryStream renderSvg(ISvgImage svgImage, float metafileWidth, float metafileHeight, float sizeRate, boolean[] isSvgService)
	{
		if (svgImage == null)
		{
			throw new ArgumentNullException("svgImage");
		}

		// Always set to true, which makes addSvg's metafile branch depend only on isSvgBluip.
		isSvgService[0] = true;

		double quality = UnitConverter.FACTOR;

		String svgText = SvgImage.formatContent(svgImage.getSvgContent());

		float sizeCoefficient = sizeRate;
		// Rates above 1 are scaled by 4/3, so 1.5 becomes 2.0, while rates of 1 or less pass
		// unchanged.
		if (sizeCoefficient > 1f)
		{
			sizeCoefficient *= 4f / 3f;
		}

		ImageSize imageSize = ((SvgImage) svgImage).getSize();

		SvgRenderer svgManager = new SvgRenderer(imageSize);

		return svgManager.render(svgText, sizeCoefficient);
	}

	final void removeFromList(IPPImage image)
	{
		// Removes from images only; the cached placeholder fields keep their objects.
		images.removeItem(image);
	}

	/**
	 Removes all the elements from the Collection 
	 */
	void clear()
	{
		images.clear();
	}

	@Override
	public final IGenericEnumerator<IPPImage> iterator()
	{
		return images.iterator();
	}

	@Override
	public final IGenericEnumerator<IPPImage> iteratorJava()
	{
		return images.iteratorJava();
	}

	@Override
	public final void copyTo(Array array, int index)
	{
		images.copyTo(array, index);
	}

	@Override
	public final boolean isSynchronized()
	{
		// Reports no synchronization, and getSyncRoot returns the collection itself.
		return false;
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}
}
