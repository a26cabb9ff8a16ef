package com.belvovio.editor.words.blocks;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.layout4.IResourceLoadingCallback;
import com.belvovio.editor.internal.layout4.ResourceLoadingArgs;
import com.belvovio.editor.options.IMarkdownImageLoadCallback;
import com.belvovio.editor.options.MarkdownImageLoadArgs;

/**
 * The ResourceLoadingCallback interface imiplemntation for image data loading.
 * Use to adapt a user-defined {@link IMarkdownImageLoadCallback} implementation.
 */
final class ImageLoadingAdapter implements IResourceLoadingCallback
{
	private final IMarkdownImageLoadCallback callback;

	ImageLoadingAdapter(IMarkdownImageLoadCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final int resourceLoading(ResourceLoadingArgs args)
	{
		int status = 0; // default loading
		if (args.getResourceType() != 0) // only images are handled
		{
			return status;
		}

		MarkdownImageLoadArgs callbackArgs = new MarkdownImageLoadArgs();

		// The name is the original URI string as given, whether relative or absolute.
		callbackArgs.setImageFileName(args.getOriginalUri());

		// Only absolute http(s) URIs are reported as absolute.
		Uri[] res = {null};
		// The && short-circuits, so res[0] is read only after a successful parse. Absolute URIs
		// with other schemes, such as file, are reported as not absolute.
		boolean isAbsoluteUri = Uri.tryCreate(args.getOriginalUri(), 1 /* absolute URI kind */, res) &&
				(StringExtensions.equals(res[0].getScheme(), "http", (short)5 /* ordinal, ignoring case */) ||
						StringExtensions.equals(res[0].getScheme(), "https", (short)5 /* ordinal, ignoring case */));
		callbackArgs.setAbsoluteUri(isAbsoluteUri);
		Uri imageUri = res[0];

		status = callback.processImage(callbackArgs);
		// Any other status falls back to default loading, and whatever image data the callback set
		// is ignored.
		if (status != 2)
		{
			return 0; // default loading
		}

		args.setData(callbackArgs.getImageData());

		return 2; // data provided by the callback
	}
}
