package com.belvovio.editor.html.convert;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.layout4.IResourceLoadingCallback;
import com.belvovio.editor.internal.layout4.ResourceLoadingArgs;
import com.belvovio.editor.options.IMarkdownImageLoadCallback;
import com.belvovio.editor.options.MarkdownImageLoadArgs;

/**
 * Adapts the user's Markdown image callback to resource loading. Only image resources ever reach
 * the user.
 */
final class MarkdownImageCallback
	implements IResourceLoadingCallback
{
	private final IMarkdownImageLoadCallback userCallback;

	MarkdownImageCallback( IMarkdownImageLoadCallback callback )
	{
		userCallback = callback;
	}

	@Override
	public final int resourceLoading( ResourceLoadingArgs args )
	{
		// resource type 0 is an image
		if (args.getResourceType() != 0)
		{
			// Only will process images via this callback at the moment.
			// 0 is the default loading action
			return 0;
		}

		MarkdownImageLoadArgs imageArgs = new MarkdownImageLoadArgs();

		imageArgs.setImageFileName( args.getOriginalUri() );

		// A one-element array receives the parsed Uri from tryCreate.
		Uri[] pathUri = { null };

		// uri kind 1 is absolute, comparison 5 ignores case
		imageArgs.setAbsoluteUri(
			Uri.tryCreate( args.getOriginalUri(), 1, pathUri )
			&& 
			(StringExtensions.equals
			( pathUri[0].getScheme(), "http", (short)5 )
			||
			StringExtensions.equals
			( pathUri[0].getScheme(), "https", (short)5 ))
			);

		Uri resolvedUri = pathUri[0];

		int action = userCallback.processImage(imageArgs);

		// 2 means the data is provided by the user
		if (action != 2)
		{
			return 0;
		}

		args.setData(imageArgs.getImageData());

		return 2;
	}
}
