/*
 * Supplies the layout engine with resources that the HTML references, taking their bytes from the
 * edited document's own CSS, image and resource lists. The constructor reads the three lists from
 * the document once. The engine then calls resourceLoading for each reference. That method picks a
 * list by resource type (1 for CSS, 0 for images, any other value for general resources) and
 * matches the URI against stored file names. On a match it copies the bytes into the args and
 * returns 2. External http(s) images, and references that match nothing, return 1.
 */
package com.belvovio.editor.save;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.QueryStrings;
import com.belvovio.editor.htmlcss.symbols.StreamUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.resources.IHtmlResource;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.IResourceLoadingCallback;
import com.belvovio.editor.internal.layout4.ResourceLoadingArgs;

import java.util.Iterator;

public final class EditableResourceLoader implements IResourceLoadingCallback {
	
	private final EditableDocument document;
	/**
	 * All three lists are captured in the constructor, and resourceLoading only reads them.
	 */
	private final List<CssText> cssResources;
	private final List<IImageResource> imageResources;
	private final List<IHtmlResource> htmlResources;
	
	public EditableResourceLoader(EditableDocument document) {
		this.document = document;
		this.cssResources = this.document.getCssInternal();
		this.imageResources = this.document.getImagesInternal();
		this.htmlResources = this.document.getAllResourcesInternal();
	}		

	@Override
	public final int resourceLoading(final ResourceLoadingArgs args) {

		// Type 0 is treated as an image and type 1 as CSS; every other value falls through to the
		// general resource list.
		int resourceType = args.getResourceType();
		
		// The URI is held in a final one-element array so the anonymous predicates below can read
		// it as originalUri[0].
		final String[] originalUri = new String[] { args.getOriginalUri() };
		
		if (TextUtils.isBlank(originalUri[0]))
			throw new InvalidOperationException("Internal error - Original URI should not be NULL, empty or whitespace");
		
		// Uri.tryCreate uses this as an out-parameter; refResult[0] holds the parsed URI only when
		// the parse succeeds.
		Uri[] refResult = new Uri[] { null };
		
		boolean imageResource = 
				resourceType == 0
				&& Uri.tryCreate(originalUri[0], 1, refResult)
				&& (StringExtensions.equals(refResult[0].getScheme(), "http", (short) 5) || StringExtensions.equals(refResult[0].getScheme(), "https", (short) 5));
		
		Uri uri = refResult[0];		
		
		if (imageResource) {
			// External http(s) images are skipped
			return 1;
		}
		
		Stream containedResourceStream = null;
		if (resourceType == 1) {
			// With exactly one stylesheet, that sheet is returned for every CSS request regardless
			// of the URI, so a reference to "other.css" still receives the single sheet's bytes.
			if (cssResources.size() == 1) {
				containedResourceStream = cssResources.get_Item(0).getByteContentInternal();
			} else {				
				// With zero or several sheets, the first sheet whose file name with extension ends
				// the URI wins; for example, "styles/main.css" matches "main.css". With zero
				// sheets, nothing matches and the method returns 1.
				Iterator iterator = cssResources.iterator();
				try {
					while (iterator.hasNext()) {
						CssText cssResource = (CssText)iterator.next();
						if (StringExtensions.endsWith(originalUri[0], cssResource.getFilenameWithExtension(), (short) 5)) {
							containedResourceStream = cssResource.getByteContentInternal();
							break;
						}
					}
				} finally {
					// Disposal runs even when the loop exits early through break.
					if (Operators.is(iterator, IDisposable.class))
						((IDisposable)iterator).dispose();
				}
			}
		} else if (resourceType == 0) {
			// Null is passed as the default, so imageResource2 stays null when no stored image
			// matches.
			IImageResource imageResource2 = CollectionUtils.firstOrDefault(this.imageResources, new Predicate() {

				@Override
				public boolean invoke(Object obj) {
					return matchesImage((IImageResource)obj);
				}
				
				boolean matchesImage(IImageResource imageResource) {
					
					if (imageResource == null)
						return false;
					
					// The name comes first from QueryStrings.getFirstValue with these keys. The
					// name is worked out again for every candidate image because it is computed
					// inside the predicate.
					String imageName = QueryStrings.getFirstValue(originalUri[0], "image", "img", "resourceImage", "resourceFilename", "filename", "file");

					// Fall back to the last segment of the URI path
					if (imageName == null)					
						imageName = CollectionUtils.lastOrDefault(String.class, 
								Array.toGenericList(StringExtensions.split(originalUri[0], new char[]{'\\', '/'}, (short) 1)));							

					// A null name, or one that differs from the stored file name with extension,
					// rejects the candidate. With the path fallback, "images/sub/logo.png" splits
					// on both slash kinds into segments whose last one is "logo.png".
					if (imageName != null && StringExtensions.equals(imageName, imageResource.getFilenameWithExtension(), (short) 5))
						return true;
					
					return false;
				}				
			}, null);
			
			if (imageResource2 != null) {
				containedResourceStream = imageResource2.getByteContentInternal();
			}			
			
		} else {
			// General resources use a shorter key list that adds "resource" and drops the
			// image-specific keys; otherwise they are matched the same way as images.
			IHtmlResource htmlResource = CollectionUtils.firstOrDefault(this.htmlResources, new Predicate() {

				@Override
				public boolean invoke(Object obj) {
					return matchesResource((IHtmlResource)obj);
				}
				
				boolean matchesResource(IHtmlResource resource) {
					
					if (resource == null)
						return false;
					
					String resourceName = QueryStrings.getFirstValue(originalUri[0], "resourceFilename", "filename", "file", "resource");

					// Fall back to the last segment of the URI path
					if (resourceName == null)					
						resourceName = CollectionUtils.lastOrDefault(String.class, 
								Array.toGenericList(StringExtensions.split(originalUri[0], new char[]{'\\', '/'}, (short) 1)));							

					if (resourceName != null && StringExtensions.equals(resourceName, resource.getFilenameWithExtension(), (short) 5))
						return true;
					
					return false;
				}				
			}, null);
			
			if (htmlResource != null) {
				containedResourceStream = htmlResource.getByteContentInternal();
			}
		}
		
		// A missing match in any branch ends here with the same result as a skipped external
		// image.
		if (containedResourceStream == null)
			return 1;
		
		// Rewinding makes the copy start at the first byte, whatever position an earlier reader of
		// the stored stream left behind.
		containedResourceStream.setPosition(0);
		
		// The engine receives the bytes as an array through args, and 2 reports that data was
		// supplied.
		args.setData(StreamUtils.toByteArray(containedResourceStream, false));
		return 2;
	}

}
