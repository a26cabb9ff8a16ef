/*
 * Keeps one lookup from unique id to smart-object data source for a single PsdImage, filled from
 * the embedded and linked data source collections found among the image's layer resources. Callers
 * read, write, relink or replace content by key: raw data resources hold their bytes in memory,
 * while linked-file resources resolve to a file on disk. Raw resources are stored in the
 * collection held as `linked` and file links in the one held as `embedded`; methods that add or
 * remove sources keep the map and that collection in step. Turning layers into a smart object
 * renders them into separate PSD bytes, takes them out of the image and inserts a new smart object
 * layer whose descriptor is the id of a new raw resource. Missing collections are created and
 * appended to the image's resources the first time a smart object is built this way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerGroupTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.StyleSheetHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ExtendedLinkedDataSourceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.EmbeddedDataSourceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkedDataSourceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.DataSourceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkDataSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkedFileResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.RawDataResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TextSheetSnapshot;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UriUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ObjectTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.smartobjects.SmartObjectLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ImageAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filesystem.FileContents;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.ImageBlender;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.PsdObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.SmartObjectLayerSetup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.Lnk2ResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ManagedFileStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PsdSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/// Provides methods to manage Smart Objects in source <see cref="PsdImage"/>.
public class PsdSmartObjectManager
{
	/**
	 * The image whose layers and resources are edited; its directory is also the base for relative
	 * link paths.
	 */
	private final PsdImage image;
	/**
	 * Holds items of both collections under their own unique ids, so lookups by key need not know
	 * which collection holds the item.
	 */
	private final Dictionary2<Guid2, LinkDataSource> itemsByKey;
	/**
	 * Null when the image had no complete pair of collections; ensureLayerCollections fills it in
	 * when copyLayers builds a smart object.
	 */
	private EmbeddedDataSourceCollection embedded;
	private LinkedDataSourceCollection linked;
	/**
	 * Directory of the image's full path, filled by resolveName; while it resolves to null, each
	 * getName call tries again.
	 */
	private String cachedName;

	/// Initializes an instance of  <see cref="PsdSmartObjectManager"/> for <see cref="PsdImage"/> source.
	/// <param name="embedded">Embedded resource for storing smart object's content.</param>
	/// <param name="linked">Linked resource for storing smart object's content.</param>
	/// <param name="image">Source image.</param>
	public PsdSmartObjectManager(EmbeddedDataSourceCollection embedded, LinkedDataSourceCollection linked, PsdImage image)
	{
		this.embedded = embedded;
		this.linked = linked;
		this.image = image;
		// Capacity is the sum of both collection counts, so both collections must be non-null
		// here, which create ensures before calling this constructor.
		this.itemsByKey = new Dictionary2<Guid2, LinkDataSource>(embedded.getCount() + this.linked.getCount());
		for (LinkDataSource item : embedded.getDataSources())
		{
			this.itemsByKey.addItem(item.getUniqueId(), item);
		}

		for (LinkDataSource item : linked.getDataSources())
		{
			this.itemsByKey.addItem(item.getUniqueId(), item);
		}
	}

	/**
	 * Used when one or both collections are missing: the map starts empty and both collection
	 * fields stay null until ensureLayerCollections creates them.
	 */
	private PsdSmartObjectManager(PsdImage image)
	{
		this.image = image;
		this.itemsByKey = new Dictionary2<Guid2, LinkDataSource>();
	}

	/// Gets embedded resource for storing smart object's content.
	public final EmbeddedDataSourceCollection getEmbedded()
	{
		return embedded;
	}

	/// Gets linked resource for storing smart object's content.
	public final LinkedDataSourceCollection getLinked()
	{
		return linked;
	}

	/// Gets the image's directory name. Used to define base path when getting contents of smart object.
	/// <returns>Returns <see cref="String"/> that represents directory name of the image path.</returns>
	public final String getName()
	{
		// Returns the cached directory when present, otherwise resolves it from the image's full
		// path and caches the result.
		return cachedName == null ? resolveName() : cachedName;
	}

	/// Indicates that both embedded and linked data source collection are not null.
	public final boolean hasEmbeddedAndLinked()
	{
		return embedded != null && linked != null;
	}

	/// Unlinks a smart object by converting related layers to an embedded smart objects.
	public final void unlinkSmartObjects()
	{
		for (PsdLayer layer : image.getLayers())
		{
			SmartObjectLayer smart = TypeHelper.castTo(layer, SmartObjectLayer.class);
			// Only layers for which updateReferencePoint returns nonzero are passed to
			// findRenderInfo; other layers are skipped.
			if (smart != null && smart.updateReferencePoint() != 0) smart.findRenderInfo();
		}
	}

	/// Refreshes all smart objects in the image.
	public final void refreshSmartObjects()
	{
		for (PsdLayer layer : image.getLayers())
		{
			SmartObjectLayer smart = TypeHelper.castTo(layer, SmartObjectLayer.class);
			// Each smart object layer gets findSectionDivider; copyLayers calls the same method on
			// the layer it creates.
			if (smart != null) smart.findSectionDivider();
		}
	}

	/// Creates a copy of an embedded smart object layer with its own copy of the data source.
	/// <param name="layer">Smart object layer.</param>
	/// <returns>The copied smart object layer.</returns>
	public final SmartObjectLayer copyEmbeddedLayer(SmartObjectLayer layer)
	{
		// Uses the same test as unlinkSmartObjects: only a layer for which updateReferencePoint
		// returns zero may be copied.
		if (layer.updateReferencePoint() != 0)
		{
			throw new InvalidDescriptorException("You can only copy an embedded smart object layer. Please, convert to embedded one first.");
		}
		SmartObjectLayer copy = layer.createBaseDataSource();
		// The copy gets its own cloned data source; registering the clone in the linked collection
		// and in the map lets getItem and getContent find it by the descriptor set on the copy.
		LinkDataSource source = cloneItem(layer.flushMetadata());
		copy.setDescriptor(source.getUniqueId());
		this.linked.addDataSource(source);
		this.itemsByKey.addItem(source.getUniqueId(), source);
		return copy;
	}

	/// Creates smart object layer from the image's subset defined by <paramref name="indices"/>
	/// <param name="indices">Layer indices.</param>
	/// <returns>The new smart object layer.</returns>
	public final SmartObjectLayer copyLayersByIndex(int... indices)
	{
		// Rejects null and empty input before any layer is read.
		if (indices == null || indices.length == 0)
		{
			throw new InvalidDescriptorException("No layers to convert.");
		}
		PsdLayer[] layers = image.getLayers();
		ObjectList selected = new ObjectList<PsdLayer>(indices.length);
		// Every index is checked against the current layer count before copyLayers runs, so a bad
		// index throws while the image is still unchanged; the selection keeps the given order,
		// e.g. {2, 0} selects the third and then the first layer.
		for (int i : indices)
		{
			if (i < 0 || i >= layers.length)
			{
				throw new InvalidDescriptorException("Layer number is out of range.");
			}
			selected.addItem(layers[i]);
		}
		return copyLayers((PsdLayer[]) selected.toArray(new PsdLayer[0]));
	}

	/// Creates smart object layer from the specified group of layers.
	/// <param name="layers">Source layers.</param>
	/// <returns>The new smart object layer.</returns>
	public final SmartObjectLayer copyLayers(PsdLayer[] layers)
	{
		if (layers == null || layers.length == 0)
		{
			throw new InvalidDescriptorException("No layers to convert.");
		}
		PsdImage source = this.image;
		// One-element holder that computeBounds fills with the highest index among the selected
		// layers.
		int[] min = new int[] { 0 };
		// The union of the layer rectangles is clipped to the image bounds, and the rendered
		// content takes that size.
		Rectangle2 bounds = Rectangle2.intersect(this.computeBounds(layers, min), source.getBounds());
		int index = min[0];
		// The name comes from the selected layer with the highest index; it is read before
		// removal, while that index is still valid.
		String name = source.getLayers()[index].getDisplayName();
		// Captured before removal, so the later check can tell an image emptied by this call from
		// one that had no layers at the start.
		boolean isMask = source.getLayers().length == 0;
		// The layers leave the image before rendering, because renderLayers moves them into a
		// temporary image.
		removeLayers(source, layers);
		byte[] contents = renderLayers(layers, bounds, (new PsdSaveOptions(source.createSaveOptions())));
		// For a source layer named "Sky", the new layer is named "Sky copy" and its data source
		// "Sky.psd".
		SmartObjectLayer layer = createSmartObject(StringUtils.concat(new String[] { name, " copy" }), bounds);
		LinkDataSource item = createPsdItem(StringUtils.concat(new String[] { name, ".psd" }));
		linked.addDataSource(item);
		itemsByKey.addItem(item.getUniqueId(), item);
		layer.setDescriptor(item.getUniqueId());
		// When every layer was selected, the image has none left, so the new layer becomes its
		// only layer and is attached to the image's raster.
		if (source.getLayers().length == 0 && !isMask)
		{
			source.setLayers(new PsdLayer[] { layer });
			layer.replaceRaster((RasterImage2) source);
		}
		else
		{
			// Worked example: selected layers at indices 1, 2 and 3 give index 3; after three
			// layers are removed, the new layer goes in at 3 - (3 - 1) = 1, where the lowest
			// selected layer stood.
			source.insertLayerAt((index - (layers.length - 1)), layer);
		}

		// Contents are set only after the layer is placed in the image, and findSectionDivider
		// then runs on the finished layer.
		layer.setContents(contents);
		layer.findSectionDivider();
		return layer;
	}

	/// Creates <see cref ="PsdSmartObjectManager"/> for source <see cref="PsdImage"/>.
	/// <param name="image">PSD image.</param>
	/// <returns>Smart object manager for source psd image.</returns>
	public static PsdSmartObjectManager create(PsdImage image)
	{
		EmbeddedDataSourceCollection embeddedCollection = null;
		LinkedDataSourceCollection linkedCollection = null;
		boolean resourcesFound = false;
		ResourceBlock[] resources = image.getLayerResources();
		if (resources != null)
		{
			for (ResourceBlock resource : resources)
			{
				// castTo yields null for resources that are not data source collections, and those
				// are skipped; when one kind appears more than once, the last one wins.
				DataSourceCollection collection = TypeHelper.castTo(resource, DataSourceCollection.class);
				if (collection != null)
				{
					if (TypeHelper.isOfType(collection, EmbeddedDataSourceCollection.class))
					{
						embeddedCollection = (EmbeddedDataSourceCollection)collection;
					}
					else
					{
						linkedCollection = (LinkedDataSourceCollection)collection;
					}
					// True only once both kinds have been seen; if only one kind is present it is
					// dropped and the manager starts with no collections.
					resourcesFound = embeddedCollection != null && linkedCollection != null;
				}
			}
		}
		return resourcesFound ? new PsdSmartObjectManager(embeddedCollection, linkedCollection, image) : new PsdSmartObjectManager(image);
	}

	/// Gets data source by unique key.
	/// <param name="key">Unique key.</param>
	/// <returns>Source data source or, if no such value exists, null.</returns>
	public final LinkDataSource getItem(Guid2 key)
	{
		// tryGetValue fills this one-element holder; the slot stays null when the key is absent.
		LinkDataSource[] item = new LinkDataSource[] { null };
		this.itemsByKey.tryGetValue(key, item);
		return item[0];
	}

	/// Puts data source to internal storage.
	/// <param name="source">Data source.</param>
	public final void putItem(LinkDataSource source)
	{
		Guid2 key = source.getUniqueId();
		// For a key already in the map, only the map entry is replaced and the collections are
		// left as they are.
		boolean isNew = !itemsByKey.containsKey(key);
		itemsByKey.set_Item(key, source);
		if (isNew)
		{
			boolean isExternal = TypeHelper.isOfType(source, LinkedFileResource.class);
			// Both lookups run before the add, so they show where the key was held beforehand.
			boolean existsInEmbedded = embedded.getDataSourceById(key) != null;
			boolean existsInLinked = linked.getDataSourceById(key) != null;
			// A LinkedFileResource goes to the embedded collection and any other source to the
			// linked one, matching where relinkFile and replaceContent place those kinds.
			if (isExternal)
			{
				embedded.addOrReplaceDataSource(source);
			}
			else
			{
				linked.addOrReplaceDataSource(source);
			}

			// Drops an older entry with the same id from the other collection, e.g. a raw source
			// whose id was in embedded ends up only in linked.
			if (isExternal && existsInLinked)
			{
				linked.removeDataSource(key);
			}
			else if (!isExternal && existsInEmbedded)
			{
				embedded.removeDataSource(key);
			}

		}
	}

	/// Gets the contents of a data source as an array of bytes. Can be null if item is of type <see cref="LinkedFileResource"/>, and corresponding external link not found.
	/// <param name="key">Source key.</param>
	/// <exception cref="NotSupportedException">Thrown when data source is of type <see cref="LinkedFileResource"/>, and it is a library link, which is not supported.</exception>
	/// <returns>Bytes array.</returns>
	public final byte[] getContent(Guid2 key)
	{
		LinkDataSource source = itemsByKey.get_Item(key);
		RawDataResource raw = TypeHelper.castTo(source, RawDataResource.class);
		if (raw != null)
		{
			return raw.getData();
		}
		else
		{
			// Any source that is not raw data is treated as a LinkedFileResource.
			LinkedFileResource external = (LinkedFileResource)source;
			if (external.isLibraryLink())
			{
				throw new NotSupportedException(StringUtils.format("Cannot get contents \'{0}\' from Adobe\u043f\u0457\u0405 Photoshop\u043f\u0457\u0405 " + "\u043f\u0457\u0405\u043f\u0457\u0405 library because it is not supported.", new Object[] { external.getElementName() }));
			}

			String filePath = resolveLinkPath(external);
			// Null when none of the candidate paths tried by resolveLinkPath exists on disk.
			return filePath != null ? FileContents.readAllBytes(filePath) : null;
		}
	}

	/// Sets contents for embedded and external link data sources. Cannot update external library links.
	/// <param name="key">Source key.</param>
	/// <param name="contents">Content bytes array.</param>
	/// <exception cref="NotSupportedException">Thrown if the data source is neither embedded nor a file link, or is an external library link.</exception>
	public final void setContent(Guid2 key, byte[] contents)
	{
		LinkDataSource source = itemsByKey.get_Item(key);
		RawDataResource raw = TypeHelper.castTo(source, RawDataResource.class);
		// Embedded bytes are replaced in memory; a file link instead rewrites the file that
		// resolveLinkPath locates.
		if (raw == null)
		{
			LinkedFileResource external = TypeHelper.castTo(source, LinkedFileResource.class);
			// A source of any other kind and a library link both throw the same message.
			if (external == null || external.isLibraryLink()) throw new NotSupportedException(LIBRARY_LINK_UPDATE_ERROR);
			writeFile(this.resolveLinkPath(external), contents);
		}
		else
		{
			raw.setData(contents);
		}
	}

	/// Loads a source image from this <see cref="PsdSmartObjectManager"/>. May be null, if item is a LinkedFileResource, and corresponding external link not found.
	/// <param name="key">Source key.</param>
	/// <param name="options">The options.</param>
	/// <exception cref="NotSupportedException">Thrown when data source is of type <see cref="LinkedFileResource"/>, and it is a library link, which is not supported.</exception>
	/// <returns>Source image object.</returns>
	public final RasterImage2 loadImage(Guid2 key, ImageLoadOptions options)
	{
		byte[] contents = this.getContent(key);
		if (contents != null)
		{
			// Before loading, the image's data loader is replaced with a RawDataLoader built for
			// this image.
			if (this.image != null)
			{
				ImageBlender.RawDataLoader rawLoader = new ImageBlender.RawDataLoader(image);
				this.image.setDataLoader(rawLoader);
			}
			// Decodes from an in-memory stream over the bytes; null is returned when getContent
			// found no file.
			return loadWithDescriptors(new MemoryStream2(contents), options);
		}
		return null;
	}

	/// Gets current status of the linked data source.
	/// <param name="key">Source key.</param>
	/// <returns>Status type.</returns>
	public final int getLinkStatus(Guid2 key)
	{
		LinkDataSource source = itemsByKey.get_Item(key);
		RawDataResource raw = TypeHelper.castTo(source, RawDataResource.class);
		if (raw != null)
		{
			// Codes: 0 for raw data, 3 for a library link, 1 for a linked file that resolves on
			// disk, 2 for one that does not.
			return 0;
		}
		LinkedFileResource external = (LinkedFileResource)source;
		if (external.isLibraryLink())
		{
			return 3;
		}

		return this.resolveLinkPath(external) != null ? 1 : 2;
	}

	/// Create a new <see cref="LinkedFileResource"/> for the item and remove previous.
	/// <param name="key">Previous source key.</param>
	/// <param name="path">New link path.</param>
	/// <exception cref="InvalidDescriptorException">Thrown if file doesn't exist.</exception>
	/// <returns>The key of the new data source.</returns>
	public final Guid2 relinkFile(Guid2 key, String path)
	{
		// Checked before any state changes, so a missing file leaves the map and collections as
		// they were.
		if (!FileOperations.fileExists(path))
		{
			throw new InvalidDescriptorException(StringUtils.concat(new String[] { "The provided file does not exist: ", path }));
		}
		LinkedFileResource fileResource = createLinkItem(path);
		LinkDataSource source = itemsByKey.get_Item(key);
		Guid2 newKey = fileResource.getUniqueId();
		// The old key is replaced by the new resource's own id, which is also returned to the
		// caller.
		itemsByKey.removeItemByKey(key);
		itemsByKey.addItem(newKey, fileResource);
		// The old source leaves the collection that holds its kind: raw data from linked, anything
		// else from embedded.
		if (TypeHelper.castTo(source, RawDataResource.class) != null)
		{
			linked.removeDataSource(key);
		}
		else
		{
			embedded.removeDataSource(key);
		}

		embedded.addDataSource(fileResource);
		return newKey;
	}

	/// Replaces contents for specified data source and returns its new key.
	/// <param name="key">Previous source key.</param>
	/// <param name="contents">New contents array.</param>
	/// <exception cref="ImageException2">Thrown when provided array is null, or does not have any elements.</exception>
	/// <returns>The new key of the data source.</returns>
	public final Guid2 replaceContent(Guid2 key, byte[] contents)
	{
		// Null or empty contents throw before the map is touched.
		if (contents == null || contents.length <= 0)
		{
			throw new ImageException2("The provided contents cannot be null or empty");
		}
		Guid2 newKey = new Guid2();
		LinkDataSource source = itemsByKey.get_Item(key);
		RawDataResource item;
		itemsByKey.removeItemByKey(key);
		// A source that is not raw data becomes a new raw resource that keeps its original file
		// name, type and creator; the new key is that resource's id, and the item moves from
		// embedded to linked.
		if (TypeHelper.castTo(source, RawDataResource.class) == null)
		{
			item = createEmbeddedItem(source, contents);
			item.getUniqueId().copyTo(newKey);
			embedded.removeDataSource(key);
			linked.addDataSource(item);
		}
		else
		{
			// A raw source keeps its object and collection entry; only its map key changes to a
			// freshly generated id.
			Guid2.newGuid().copyTo(newKey);
			item = (RawDataResource)source;
		}

		itemsByKey.addItem(newKey, item);
		return newKey;
	}

	/**
	 * Builds the resource blocks for a new smart object layer: a name block, an integer block, the
	 * index blocks, a text sheet snapshot and its linked resource over the given bounds, and
	 * default layer effects.
	 */
	private static ResourceBlock[] createLayerRecords(String name, Rectangle2 bounds)
	{
		ObjectList records = new ObjectList<ResourceBlock>();
		StyleSheetHolder holder = new StyleSheetHolder(false, true);
		holder.getModel().setBounds(bounds);
		holder.getModel().setRowCount(2);
		LinkedResource linkedResource = holder.createTextSheet();
		TextSheetSnapshot sheet = holder.createSheetSnapshot();
		records.addItem(PsdObjectFactory.createNamedBlock(name));
		records.addItem(PsdObjectFactory.createIntBlock(0));
		// addRange because createIndexBlock yields several blocks rather than one.
		records.addRange(PsdObjectFactory.createIndexBlock(0));
		records.addItem(sheet);
		records.addItem(linkedResource);
		records.addItem(LayerEffects.createDefault());
		return (ResourceBlock[]) records.toArray(new ResourceBlock[0]);
	}

	/**
	 * Creates a temporary PSD the size of the bounds, writing into an in-memory buffer, moves the
	 * layers into it, saves it and returns the saved bytes.
	 */
	private static byte[] renderLayers(PsdLayer[] source, Rectangle2 bounds, PsdSaveOptions options)
	{
		MemoryStream2 buffer = new MemoryStream2();

		try
		{
			options.setSource(new StreamHolder(buffer));
			// The save options are copied from the source image, so the output stream and the XMP
			// data are overridden here.
			options.setXmpData(null);
			PsdImage rendered = (PsdImage)RasterImage2.create(options, bounds.getWidth(), bounds.getHeight());
			try
			{
				for (PsdLayer layer : source)
				{
					// Layer groups and smart object layers are rejected with
					// NotImplementedException.
					if (TypeHelper.isOfType(layer, LayerGroup.class) || TypeHelper.isOfType(layer, SmartObjectLayer.class))
					{
						throw new NotImplementedException("Conversion of layer groups and smart object layers is not implemented yet");
					}
					// Adjustment layers span the whole temporary image; others shift by the bounds
					// origin, e.g. a layer at (120,80)-(220,180) with bounds at (100,50) becomes
					// (20,30)-(120,130).
					layer.setRectangle(TypeHelper.isOfType(layer, ImageAdjustmentLayer.class) ? rendered.getBounds() : offsetBounds(layer.getRectangle(), bounds.getLocation()));
					layer.replaceRaster((RasterImage2) rendered);
				}
				rendered.setLayers(source);
				// The data cache is flushed before saving so the written bytes include the layer
				// data.
				rendered.getDataCache().flush();
				rendered.save(buffer);
				// The bytes are read before the temporary image is closed and before the buffer is
				// disposed in the outer finally.
				return buffer.toArray();
			}
			finally
			{
				rendered.close();
			}
		}
		finally
		{
			buffer.dispose();
		}
	}

	private static void removeLayers(PsdImage image, PsdLayer... layers)
	{
		ObjectList layersToKeep = new ObjectList<PsdLayer>(ArrayUtils.toList(image.getLayers()));
		// Walks backwards so each removal does not shift the entries still to be visited; matching
		// is by the layer's identity in the given array.
		for (int i = layersToKeep.size() - 1; i >= 0; i--)
		{
			PsdLayer layer = (PsdLayer) layersToKeep.get_Item(i);
			if (ArrayUtils.indexOf(layers, layer) >= 0)
			{
				layersToKeep.removeItem(layer);
			}
		}

		// Layers are reset only when something was removed.
		if (image.getLayers().length != layersToKeep.size())
		{
			image.setLayers((PsdLayer[]) layersToKeep.toArray(new PsdLayer[0]));
		}
	}

	private static Rectangle2 offsetBounds(Rectangle2 rect, Point2 location)
	{
		return Rectangle2.fromLeftTopRightBottom((rect.getLeft() - location.getX()), (rect.getTop() - location.getY()), (rect.getRight() - location.getX()), (rect.getBottom() - location.getY()));
	}

	private static LinkDataSource cloneItem(LinkDataSource source)
	{
		// Null input passes through as null.
		if (source == null)
		{
			return null;
		}
		StreamContainer2 container = new StreamContainer2(new MemoryStream2(), true);

		try
		{
			// The source is written to a memory container and read back, so the clone is a
			// separate object; the end position tells the reader how much was written.
			source.writeTo(container);
			long position = container.getPosition();
			container.seek(0L, 0);
			LinkDataSource clone = (new Lnk2ResourceLoader()).readLinkDataSource(container, new long[] { position });
			clone.copyUniqueIdTo(Guid2.newGuid());
			return clone;
		}

		finally
		{
			container.dispose();
		}
	}

	private static String getFirstCharacter(String path)
	{
		String directoryName = PathUtils.getRoot(path);
		// Root of the path cut to one character, e.g. a root of "C:\" gives "C"; a null or empty
		// root is returned as is.
		return directoryName != null && directoryName.length() >= 1 ? StringUtils.substring(directoryName, 0, 1) : directoryName;
	}

	private static String getRelativePath(String fromPath, String toPath)
	{
		// Both paths are required and throw ArgumentNullException when null or empty.
		if (StringUtils.isNullOrEmpty(fromPath))
		{
			throw new ArgumentNullException("fromPath");
		}
		if (StringUtils.isNullOrEmpty(toPath))
		{
			throw new ArgumentNullException("toPath");
		}
		UriUtils fromUri = new UriUtils(ensureTrailingSlash(fromPath));
		UriUtils toUri = new UriUtils(ensureTrailingSlash(toPath));
		// When the absolute paths differ, toPath is returned unchanged; a relative URI is built
		// only when they match.
		if (!StringUtils.areEqual(fromUri.getAbsolutePath(), toUri.getAbsolutePath()))
		{
			return toPath;
		}
		String relativeUri = UriUtils.normalize(fromUri.makeRelative(toUri).toString());
		// When this check on the target's absolute path passes, alternate separators in the result
		// become the primary separator.
		if (StringUtils.endsWithSegment(toUri.getAbsolutePath(), UriUtils.ABSOLUTE_KIND, (short) 5))
		{
			relativeUri = StringUtils.replace((relativeUri), PathUtils.ALT_SEPARATOR, PathUtils.SEPARATOR);
		}
		return relativeUri;
	}

	private static String ensureTrailingSlash(String path)
	{
		// Rooted paths and paths that already contain a separator stay unchanged; otherwise a
		// separator is appended, e.g. "images" becomes "images" plus the separator.
		if (PathUtils.isRooted(path) || StringUtils.contains(path, Char2.toString(PathUtils.SEPARATOR)))
		{
			return path;
		}
		return StringUtils.concat(new Object[] { path, PathUtils.SEPARATOR });
	}

	private static ImageLoaderFactory[] registerDescriptors(ImageLoaderFactory[] descriptors)
	{
		// Registers only factories whose runtime type is not yet registered and returns just
		// those, so unregisterDescriptors removes what this call added and nothing else.
		CssNodeStack added = new CssNodeStack<ImageLoaderFactory>();
		for (ImageLoaderFactory descriptor : descriptors)
		{
			boolean contains = false;
			for (ImageLoaderFactory existed : ImageLoaderRegistry.getRegisteredDescriptors())
			{
				if (ObjectTypes.getTypeOf(existed) == ObjectTypes.getTypeOf(descriptor))
				{
					contains = true;
					break;
				}
			}
			if (!contains)
			{
				ImageLoaderRegistry.register(descriptor);
				added.add(descriptor);
			}
		}
		return (ImageLoaderFactory[]) added.toArray(new ImageLoaderFactory[0]);
	}

	private static void unregisterDescriptors(ImageLoaderFactory[] descriptors)
	{
		if (descriptors != null)
		{
			for (ImageLoaderFactory descriptor : descriptors)
			{
				for (ImageLoaderFactory existed : ImageLoaderRegistry.getRegisteredDescriptors())
				{
					// Matching is by runtime type, so the registered instance is removed even when
					// it is not the same object.
					if (ObjectTypes.getTypeOf(existed) == ObjectTypes.getTypeOf(descriptor))
					{
						ImageLoaderRegistry.unregisterLoader(existed);
						break;
					}
				}

			}
		}
	}

	private static RasterImage2 loadWithDescriptors(Stream2 stream, ImageLoadOptions options)
	{
		// The list is empty, so nothing is registered and the load uses the registry as it stands.
		ImageLoaderFactory[] descriptors = new ImageLoaderFactory[0];
		ImageLoaderFactory[] added;
		added = null;
		try
		{
			added = registerDescriptors(descriptors);
			return RasterImage2.load(stream, options);
		}
		finally
		{
			// Runs even when loading throws; added stays null if registration itself failed, which
			// unregisterDescriptors accepts.
			unregisterDescriptors(added);
		}
	}

	private static void writeFile(String filePath, byte[] contents)
	{
		ManagedFileStream stream = ManagedFileStream.createFileStream(filePath, false);

		try
		{
			stream.write(contents);
		}
		finally
		{
			// The stream is closed even if the write throws.
			stream.close();
		}
	}

	private static RawDataResource createPsdItem(String name)
	{
		// Raw resource with a freshly generated id, the given name, type "PSD" and an empty
		// creator.
		return new RawDataResource(7, Guid2.newGuid(), name, "PSD", StringUtils.EMPTY);
	}

	private LinkedFileResource createLinkItem(String path)
	{
		String fileName = PathUtils.getFileName(path);
		// The directory name stored on the resource is the first character of the path's root, not
		// the folder.
		String directoryName = getFirstCharacter(path);
		String folderPath = PathUtils.getAbsolutePath(path);
		LinkedFileResource resource = new LinkedFileResource(7, Guid2.newGuid(), fileName, directoryName, StringUtils.EMPTY);
		resource.setFileName(fileName);
		resource.setFullPath((new UriUtils(folderPath)).toFilePath());
		// Relative path from the file's absolute path against the image directory, joined with the
		// file name; when the image has no directory, getRelativePath throws
		// ArgumentNullException.
		resource.setRelativePath(PathUtils.combinePath(getRelativePath(folderPath, getName()), fileName));
		// File size and last write time are read from the file at its absolute path.
		FileInfo2 fileInfo = new FileInfo2(folderPath);
		resource.setFileSize(fileInfo.getLength());
		resource.setDate(fileInfo.getLastWriteTime());
		return resource;
	}

	private Rectangle2 computeBounds(PsdLayer[] layers, int[] minIndex)
	{
		PsdLayer[] src = image.getLayers();
		Rectangle2 bounds = Rectangle2.getEmpty();
		// Starts at -1 and keeps the highest index among the layers, which copyLayers uses for the
		// name and the insert position.
		minIndex[0] = -1;
		for (PsdLayer layer : layers)
		{
			int index = ArrayUtils.indexOf(src, layer);
			if (index < 0)
			{
				// A layer that is not in the image aborts the whole call before anything is
				// changed.
				throw new InvalidDescriptorException(StringUtils.concat(new String[] { "Layer `", layer.getDisplayName(), "` not found" }));
			}
			if (minIndex[0] < index)
			{
				minIndex[0] = index;
			}

			// Adjustment layers add nothing to the union; the union is written back into bounds,
			// e.g. (0,0,10,10) and (5,5,20,20) give (0,0,20,20).
			if (!TypeHelper.isOfType(layer, ImageAdjustmentLayer.class))
			{
				(bounds.isEmpty() ? layer.getRectangle() : Rectangle2.union(bounds, layer.getRectangle())).CloneTo(bounds);
			}

		}
		// When only adjustment layers were given, the whole image bounds are used.
		return bounds.isEmpty() ? image.getBounds() : bounds;
	}

	private SmartObjectLayer createSmartObject(String name, Rectangle2 bounds)
	{
		// Collections must exist before copyLayers adds the new raw data source to the linked one.
		this.ensureLayerCollections();
		PsdImage source = this.image;
		LayerGroupTable groupArray = source.getLayerAndMaskSection().getLayerGroupTable();
		// The header is copied, while the layer group table is shared with the source image.
		PsdHeader header = source.getHeader().copy();
		ColorPalette2 palette = ColorPalette2.fromPalette(source.getPalette());
		ResourceBlock[] resources = createLayerRecords(name, bounds);
		SmartObjectLayer layer = new SmartObjectLayer(header, palette, groupArray, resources);
		SmartObjectLayerSetup.initialize(layer, name, bounds);
		layer.setModified(false);
		return layer;
	}

	private void ensureLayerCollections()
	{
		// Only the missing collections are created; each is appended to the image's resource list,
		// which is then written back.
		if (!this.hasEmbeddedAndLinked())
		{
			ResourceBlock[] imageResources = image.getLayerResources();
			ObjectList list = imageResources != null ? new ObjectList<ResourceBlock>(ArrayUtils.toList(imageResources)) : new ObjectList<ResourceBlock>();
			if (embedded == null)
			{
				embedded = new EmbeddedDataSourceCollection();
				list.addItem(embedded);
			}
			if (linked == null)
			{
				// Images with more than 8 bits per channel get the extended linked collection.
				linked = this.image.getHeader().getBitsPerChannel() > 8 ? new ExtendedLinkedDataSourceCollection() : new LinkedDataSourceCollection();
				list.addItem(linked);
			}
			image.setImageResources((ResourceBlock[]) list.toArray(new ResourceBlock[0]));
		}
	}

	private static RawDataResource createEmbeddedItem(LinkDataSource source, byte[] contents)
	{
		RawDataResource item = new RawDataResource(7, Guid2.newGuid(), source.getOriginalFileName(), source.getFileType(), source.getFileCreator());
		item.setData(contents);
		return item;
	}

	private String resolveName()
	{
		// With no image the result is null and nothing is cached.
		if (image == null) return null;
		cachedName = PathUtils.getDirectoryName(image.getFullPath());
		return cachedName;
	}

	private String resolveLinkPath(LinkedFileResource external)
	{
		// Tries in order: the image directory joined with the link's relative path, the stored
		// full path as a local path, then the image directory joined with the bare file name.
		String psdPath = this.getName();
		boolean fileFound = false;
		String filePath = StringUtils.EMPTY;
		if (psdPath != null)
		{
			// E.g. an image in /work with relative path "assets/b.png" is first looked up at
			// /work/assets/b.png.
			filePath = PathUtils.combinePath(psdPath, external.getRelativePath());
			fileFound = FileOperations.fileExists(filePath);
		}
		if (!fileFound)
		{
			filePath = (new UriUtils(external.getFullPath())).toLocalPath();
			fileFound = FileOperations.fileExists(filePath);
			if (!fileFound && psdPath != null)
			{
				filePath = PathUtils.combinePath(psdPath, external.getFileName());
				fileFound = FileOperations.fileExists(filePath);
			}
		}
		// Null when none of the candidates exists.
		return fileFound ? filePath : null;
	}

	/**
	 * Message thrown by setContent for library links and for sources that are neither raw data nor
	 * file links.
	 */
	private static final String LIBRARY_LINK_UPDATE_ERROR = "Cannot update external library link content because it is not supported. " + "You should convert to external link data source first.";
}
