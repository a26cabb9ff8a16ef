/*
 * Loads resource bytes, trying in turn a data URI, the caller's callback, bytes stored through
 * putResource, a cache keyed by resolved filename, and finally a read with a timeout.
 * resolveResource returns a ByteSlice whose offset holds the callback response (0 by default)
 * rather than a position, and loadResourceOrDefault and loadLinkedImage branch on it. Read
 * failures become warnings rather than exceptions.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;

import java.util.HashMap;

final class ResourceCache
{
	private IWarningCallback warningCallback;
	private IResourceLoadingCallback resourceLoadingCallback;
	/**
	 * Results of reads by resolved filename, including null results, so a failed location is not
	 * requested again.
	 */
	private HashMap<String, byte[]> fileCache = new HashMap<String, byte[]>();
	/**
	 * Bytes stored by putResource, looked up by the unresolved source string.
	 */
	private HashMap<String, byte[]> dataCache = new HashMap<String, byte[]>();
	/**
	 * Passed to ResourceLoader.open for each read.
	 */
	private int webRequestTimeout = 100000;

	ResourceCache()
	{
	}

	ResourceCache(IResourceLoadingCallback resourceLoadingCallback, IWarningCallback warningCallback)
	{
		this.resourceLoadingCallback = resourceLoadingCallback;
		this.warningCallback = warningCallback;
	}

	final byte[] loadResource(String baseUri, String source) throws Exception
	{
		return loadResourceOrDefault(baseUri, source, true);
	}

	/**
	 * Response 1 returns null at once; otherwise loaded bytes win, then data from getCachedData
	 * when the response was 0, then the default image if ensureImage is set.
	 */
	final byte[] loadResourceOrDefault(String baseUri, String source, boolean ensureImage) throws Exception
	{
		ByteSlice slice;
		if ((slice = resolveResource(baseUri, source, 0)).getOffset() == 1)
		{
			return null;
		}
		if (ArrayUtil.isNotEmpty(slice.getBytes()))
		{
			return slice.getBytes();
		}
		byte[] data;
		if (slice.getOffset() == 0 && ArrayUtil.isNotEmpty((data = getCachedData(baseUri, source))))
		{
			return data;
		}
		if (ensureImage)
		{
			return ImageUtil.defaultImage();
		}
		return null;
	}

	final byte[] loadBytes(String baseUri, String source) throws Exception
	{
		ByteSlice slice;
		return (slice = resolveResource(baseUri, source, 2)).getBytes();
	}

	final String loadText(String baseUri, String source) throws Exception
	{
		ByteSlice slice;
		if ((slice = resolveResource(baseUri, source, 1)).getBytes() == null)
		{
			return (null);
		}
		// Decoded with the default code page; missing bytes give null.
		return (CodePage.getDefault().decode(slice.getBytes()));
	}

	final void putResource(String linkId, byte[] data)
	{
		dataCache.put(linkId, data);
	}

	final void loadLinkedImage(Shape shape) throws Exception
	{
		if (!shape.getImageData().isLinkOnly())
		{
			return;
		}
		ByteSlice slice;
		if (!ArrayUtil.hasElements((slice = resolveResource("", shape.getImageData().getSourceFullName(), 0)).getBytes()))
		{
			return;
		}
		// Response 0 only resizes the shape, 2 also stores the bytes in the image data, and any
		// other value leaves the shape unchanged.
		switch (slice.getOffset())
		{
			case 0:
				break;
			case 1:
				return;
			case 2:
				shape.getImageData().setImageBytes(slice.getBytes());
				break;
			default:
				return;
		}
		ImageInfo2 info;
		// Converts each pixel dimension to points using that axis's resolution.
		shape.setSize(ConvertUtil.pixelToPoint((info = ImageUtil.readInfo(slice.getBytes())).getPixelWidth(), info.getHorizontalResolution()),
			ConvertUtil.pixelToPoint(info.getPixelHeight(), info.getVerticalResolution()));
	}

	final int getWebRequestTimeout()
	{
		return webRequestTimeout;
	}

	final void setWebRequestTimeout(int value)
	{
		webRequestTimeout = value;
	}

	/**
	 * Removes the stored entry before resolving again, so the second lookup skips it and goes to
	 * the file cache or a fresh read.
	 */
	private byte[] getCachedData(String baseUri, String source) throws Exception
	{
		if (dataCache.containsKey(source))
		{
			MapUtil.<String, byte[]>remove(dataCache, source);
			ByteSlice slice;
			return (slice = resolveResource(baseUri, source, 0)).getBytes();
		}
		return null;
	}

	private ByteSlice resolveResource(String baseUri, String uri, int requestType) throws Exception
	{
		// A uri without content gives no bytes and response 0.
		if (!StringUtils.hasContent(uri))
		{
			return new ByteSlice(null, 0);
		}
		ByteSlice slice;
		// Data URIs are decoded here and never reach the callback or the caches.
		if ((slice = loadEmbeddedResource(uri, requestType)) != null)
		{
			return slice;
		}
		String id = UriHelper.resolve(baseUri, uri);
		byte[] data = null;
		int response = 0;
		if (resourceLoadingCallback != null)
		{
			ResourceLoadingArgs args = new ResourceLoadingArgs(id, uri, requestType);
			response = resourceLoadingCallback.resourceLoading(args);
			// When the callback changes the uri, the new uri becomes the cache key, and a data URI
			// it supplies is used directly if the response is 0.
			if (!StringFormatter.sameLocation(args.getUri(), id))
			{
				id = args.getUri();
				ByteSlice embeddedSlice;
				if (response == 0 && (embeddedSlice = loadEmbeddedResource(args.getUri(), requestType)) != null)
				{
					return embeddedSlice;
				}
			}
			// Response 2 takes the bytes from the callback; any response other than 0 skips the
			// default load.
			if (response == 2)
			{
				data = args.getData();
			}
		}
		if (response == 0)
		{
			data = loadCachedBytes(uri, id, requestType);
		}
		if (requestType == 0)
		{
			data = ValueFormatter.normalize(data);
		}
		return new ByteSlice(data, response);
	}

	private ByteSlice loadEmbeddedResource(String source, int dataType) throws Exception
	{
		DataUri dataUri;
		if ((dataUri = DataUri.parse(source)) != null)
		{
			// An empty payload warns and returns null bytes with response 2, so
			// loadResourceOrDefault skips the stored-data fallback.
			if (dataUri.getData().length == 0)
			{
				warnLoadFailed(source);
				return new ByteSlice(null, 2);
			}
			byte[] data = dataUri.getDecodedData();
			// For type 0, the raw payload is returned instead when the decoded bytes are not image
			// data.
			if (dataType == 0 && !ImageUtil.isImageData(data))
			{
				data = dataUri.getData();
			}
			return new ByteSlice(data, 2);
		}
		return null;
	}

	private byte[] loadCachedBytes(String source, String filename, int dataType) throws Exception
	{
		// Only a miss in both caches triggers a read, and its result is cached even when null.
		if (dataCache.containsKey(source))
		{
			return dataCache.get(source);
		}
		if (fileCache.containsKey(filename))
		{
			return fileCache.get(filename);
		}
		byte[] data = loadByType(filename, dataType);
		fileCache.put(filename, data);
		return data;
	}

	private byte[] loadByType(String filename, int dataType) throws Exception
	{
		switch (dataType)
		{
			case 0:
				// Type 0 never reads local paths here; they give null without any warning.
				if (!UriHelper.isLocalPath(filename))
				{
					return loadFromUrl(filename);
				}
				return (null);

			case 1:
			case 2:
				return loadFromUrl(filename);

			default:
				return (null);
		}
	}

	private byte[] loadFromUrl(String filename) throws Exception
	{
		byte[] data = null;
		try
		{
			DataStream ds = ResourceLoader.open(filename, webRequestTimeout);
			try
			{
				// A zero-length stream leaves data null and is reported as a failed load.
				if (ds.getLength() > 0)
				{
					data = MapUtil.readAllBytes(ds);
				}
			}
			finally
			{
				if (ds != null)
				{
					ds.close();
				}
			}
		}
		catch (Exception e)
		{
			// a failed load is reported as a warning below
		}
		if (data == null)
		{
			warnLoadFailed(filename);
		}
		return data;
	}

	private void warnLoadFailed(String source)
	{
		if (warningCallback != null)
		{
			// Sources longer than 256 characters are cut to their first 256 followed by "...", so
			// a 300-character data URI is shortened.
			if (source.length() > 256)
			{
				source = source.substring(0, 256) + "...";
			}
			warningCallback.warning(new WarningInfo(1, 16, new StringBuilder("Couldn't load a resource from '")
				.append(source)
				.append("'.")
				.toString()));
		}
	}
}
