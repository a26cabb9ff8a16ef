/*
 * Wraps one shape record from a slide's record tree, classifies it into a numeric state and
 * supplies a handler for it. The constructor works in a fixed order: setParent resolves the slide
 * and any parent group, loadContainer finds the escher container, keeps the slide context's
 * next-id counter ahead, optionally parses an embedded package blob and checks its checksums, and
 * enters the shape in the slide's sorted-shape table. determineHandler then sets the state, and
 * linkToSlide adds the reader to the slide when both a slide and a parent group exist. getHandler
 * builds the handler lazily from the state unless determineHandler already attached one. Counters,
 * the media cache and diagnostic lines via skipFont are shared through the slide's context.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.markup.elements.ShapeProperties5;
import com.belvovio.editor.internal.opc.contenttypes.PackagePartCollection;
import com.belvovio.editor.internal.ppt.records.AutoShapeTypes;
import com.belvovio.editor.internal.ppt.records.ByteDataRecord;
import com.belvovio.editor.internal.c.a.s.internal.records.ContainerRecord;
import com.belvovio.editor.internal.ppt.records.ElementFinder;
import com.belvovio.editor.internal.ppt.records.ElementTableRecord;
import com.belvovio.editor.internal.ppt.records.EmbeddedObjectContainer;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.c.a.s.internal.records.EscherContainer55;
import com.belvovio.editor.internal.ppt.records.ExternalStorage;
import com.belvovio.editor.internal.ppt.records.FontCollectionContainer;
import com.belvovio.editor.internal.c.a.s.internal.records.GroupLinkContainer;
import com.belvovio.editor.internal.ppt.records.IdentifierAtom;
import com.belvovio.editor.internal.ppt.records.IntArrayRecord;
import com.belvovio.editor.internal.ppt.records.LongValueRecord4;
import com.belvovio.editor.internal.ppt.records.MainContainer;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.Record;
import com.belvovio.editor.internal.ppt.records.ShapeGroupContainer;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.ppt.records.ShapeRecordBase;
import com.belvovio.editor.internal.ppt.records.StyleSheetProvider;
import com.belvovio.editor.internal.c.a.s.internal.records.TextContainerRecord;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.Int64;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Iterator;

class ShapeRecordReader
{
	/**
	 * Cleared by registerInSlide when a shape on a slide of type 2 or higher matches a master
	 * shape by id record and identifier.
	 */
	private boolean visible;
	
	private ShapeRecordBase container;
	private EscherContainer shapeContainer;
	private AnimationOptions slide;
	private GroupShapeContext parentShape;

	/**
	 * -1 until classified; loadContainer sets 1 when it had to use the first child, and
	 * determineHandler sets the rest.
	 */
	private int state = -1;
	/**
	 * Read from the op child in updateShapeIdCounter; every comparison uses only the low 32 bits.
	 */
	private long shapeId = 0;
	private long flags = 0;
	private RenderingContext handler;

	/**
	 * Reader found in the context's media cache under the value of option 769, if any.
	 */
	private ShapeRecordReader previousShape = null;

	/**
	 * Package parsed from option 937's bytes; blobData holds what PreviousRevisionWriter produced
	 * from its main part, and stays null when parsing fails.
	 */
	private PackagePartCollection blob;
	private ShapeProperties5 blobData;
	/**
	 * loaded is set only from the shape checksum in logBlobResult; loadedAlternate only from the
	 * text checksum, which is tried only after loaded became true.
	 */
	private boolean loaded = false;
	private boolean loadedAlternate = false;
	private CodeTableReader validator;

	/**
	 * setParent must run first, because loadContainer and everything after it read getSlide();
	 * linkToSlide runs last so it sees the final shape id.
	 */
	ShapeRecordReader(ShapeRecordBase container, Object parent) 
	{
		this.container = container;
		// Visible by default, so registerInSlide's later setVisible(false) is the only way it
		// becomes hidden here.
		this.setVisible(true);
		this.setParent(parent);
		this.loadContainer();
		this.determineHandler();
		this.linkToSlide();
	}

	void loadContainer() 
	{
		this.shapeContainer = TypeHelper.asType(this.container, EscherContainer.class);
		// The record is not itself an EscherContainer, so its first child is tried and state 1
		// records that fallback.
		if (this.shapeContainer == null) 
		{
			this.state = 1;
			this.shapeContainer = TypeHelper.asType(this.container.getChildren().get_Item(0), EscherContainer.class);
		}
		if (this.shapeContainer == null) 
		{
			throw new NullReferenceException("Shape container with data not found!");
		}
		// The id is read before loadBlob, whose diagnostic header prints getShapeId().
		this.updateShapeIdCounter();
		this.loadBlob();
		this.registerInSlide();
	}
	
	final void setShapeId(long value) 
	{
		this.shapeId = value;
	}

	private void linkToSlide() 
	{
		if (this.getSlide() == null) 
		{
			return;
		}
		if (this.getParentShape() == null) 
		{
			return;
		}
		// A shape whose low 32 bits are zero gets a fresh id from the context; for example
		// 0x100000000 also counts as zero and is replaced.
		if ((this.shapeId & 0xffffffffL) == 0L) 
		{
			this.setShapeId(this.getSlide().getContext().allocateId());
		}
		this.getSlide().addShape(this);
	}
	
	private void determineHandler() 
	{
		// Every branch returns, so state 1 skips all further classification: it becomes 4 or 7
		// when a helper matches, and otherwise stays 1.
		if (this.state == 1) {
			if (this.getShapeContainer().getE8Child() == null) {
				return;
			} else if (this.handleEmptyPlaceholder()) {
				return;
			} else if (this.handleGroupShape()) {
				return;
			}
			return;
		}

		PictureEffectRecord pictureEffects = this.getShapeContainer().getDgChild();
		int shapeType = this.getShapeContainer().getOpChild().getRecordType();

		// A top-level background shape takes state 0, which createHandler turns into
		// CachedBackgroundFormat.
		if (this.parentShape == null && this.getShapeContainer().getOpChild().isBackground()) 
		{
			this.state = 0;

			return;
		}

		// True when the parent group object is a TableGridTracker, the handler createHandler
		// builds for state 4.
		boolean isTable = TypeHelper.asType(this.getParentShape(), TableGridTracker.class) != null;
		// Type 0 gives 2, or 3 with option 325; types 1, 3 and 202 give 5 in a table, otherwise 3;
		// type 20 gives 6 in a table, otherwise 8; type 75 gives 9 when option 261 is byte data,
		// otherwise 3; any other type gives 8 within 32 to 40, so 36 gives 8 and 41 gives 3. The
		// table cases return at once and skip every check below.
		switch (shapeType) {
			case 0:
				this.state = 2;
				if(pictureEffects != null && pictureEffects.getEffectList().hasOption(325))
				{
					this.state = 3;
				}
				break;
			case 1:
			case 3:
			case 202:
				if (isTable) {
					this.state = 5;
					return;
				}
				this.state = 3;
				break;
			case 20:
				if (isTable) {
					this.state = 6;
					return;
				}
				this.state = 8;
				break;
			case 75:
				if (pictureEffects != null && TypeHelper.asType(pictureEffects.getEffectList().getOption(261), ByteDataRecord.class) != null) {
					this.state = 9;
					break;
				}
				this.state = 3;
				break;
			default:
				this.state = shapeType >= 32
						&& shapeType <= 40 ? 8 : 3;
				break;
		}

		// A non-zero persistent id overrides the type mapping with state 9.
		if (((EscherContainer) this.getShapeContainer()).getPersistentId() != 0) {
			this.state = 9;
		}

		ElementFinder elementFinder = this.getSlide().getContext()
				.getRecordTree().getElementFinder();
		
		// The persist key of child 3009 is looked up in order: style-sheet shape with external
		// storage (14 or 15), embedded object (13), node as text container (10) or font collection
		// (11), and, when no node is found, group (11) or picture (12). The first hit returns with
		// its handler already attached, so getHandler keeps it; with no hit the state from the
		// type mapping stands and the handler stays null.
		if (this.getShapeContainer().getGzChild() != null) {
			if (this.getShapeContainer().getGzChild()
					.getChildRecord3009() != null
					&& elementFinder != null) {
				long reference = this.getShapeContainer().getGzChild()
						.getChildRecord3009().getPersistKey();
				StyleSheetProvider ppt9Shape = elementFinder
						.findShapeById(reference);
				ContainerRecord ppt9Container;
				ExternalStorage storage;

				if (ppt9Shape != null && ppt9Shape.getDefaultRecord() != null) {
					long chartRef = ppt9Shape.getDefaultRecord().getPersistId();
					storage = TypeHelper.asType(this
							.getSlide().getContext().getObjectStore().getObject(chartRef),
							ExternalStorage.class);

					if (storage != null) {
						ppt9Container = (ContainerRecord) (Object) ppt9Shape;
						// Only the low 16 bits of the size count: 4044 and 4046 give a chart
						// placement, 4078 a control container, and any other value throws.
						switch (ppt9Container.getSize() & 0xFFFF) {
							case 4044:
							case 4046:
								this.state = 14;
								this.handler = new ChartPlacement(this);
								((ChartPlacement) this.handler)
										.setAnchorAndPosition(
												ppt9Container,
												storage);
								break;
							case 4078:
								this.state = 15;
								this.handler = new ControlContainer(this);
								((ControlContainer) this.handler)
										.setAnchorAndPosition(
												ppt9Container,
												storage);
								break;
							default:
								throw new ArgumentOutOfRangeException("pptExContainer");
						}
						return;
					}
				}

				EmbeddedObjectContainer embeddedContainer = elementFinder
						.findTextById(reference);
				if (embeddedContainer != null) {
					this.state = 13;
					this.handler = new ElementHolder2(this);
					((ElementHolder2) this.handler)
							.setHolder(embeddedContainer);
					return;
				}
				ContainerRecord ppt10Container = elementFinder
						.findNodeById(reference);

				if (ppt10Container != null) {
					TextContainerRecord ppt12Container = TypeHelper
							.asType(ppt10Container,
									TextContainerRecord.class);
					FontCollectionContainer ppt13Container = TypeHelper
							.asType(ppt10Container,
									FontCollectionContainer.class);

					if (ppt12Container != null) {
						this.state = 10;
						this.handler = new ElementHolder2(this);
						((ElementHolder2) this.handler)
								.setHolder(ppt12Container);
						return;
					}

					if (ppt13Container != null) {
						this.state = 11;
						this.handler = new ElementHolder2(this);
						((ElementHolder2) this.handler)
								.setHolder(ppt13Container);
						return;
					}
				} else {
					GroupLinkContainer groupContainer = TypeHelper.asType(
							elementFinder
									.findGroupById(reference),
							GroupLinkContainer.class);

					if (groupContainer != null) {

						this.state = 11;
						this.handler = new ElementHolder2(this);
						((ElementHolder2) this.handler)
								.setHolder(groupContainer);
						return;
					}
					EscherContainer55 escherContainer = TypeHelper
							.asType(elementFinder
									.findPictureById(reference),
									EscherContainer55.class);
					if (escherContainer != null) {
						this.state = 12;
						this.handler = new ElementHolder2(this);
						((ElementHolder2) this.handler).setHolder(escherContainer);
						return;
					}
				}
			}
		}
	}
	
	/**
	 * A set flag on the E8 child marks state 4, which createHandler maps to TableGridTracker.
	 */
	private boolean handleEmptyPlaceholder() 
	{
		if (this.getShapeContainer().getE8Child().isFlagSet()) {
			this.state = 4;
			return true;
		}
		return false;
	}
	
	/**
	 * Needs option 1280 and, under option 1284, an ElementTableRecord whose element count, read as
	 * unsigned 16 bits, is at least 1; state 7 is set only when checkAllowedChildren returns
	 * false.
	 */
	private boolean handleGroupShape() 
	{
		if (!this.getShapeContainer().getE8Child().getRecordStore()
				.hasOption(1280)) 
		{
			return false;
		}
		
		ElementTableRecord elementTable = TypeHelper.asType(this
				.getShapeContainer().getE8Child().getRecordStore()
				.getOption(1284), ElementTableRecord.class);
		
		if (elementTable != null
				&& (elementTable.getElementCount() & 0xffff) >= 1) 
		{
			if (!this.checkAllowedChildren()) 
			{
				this.state = 7;
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false only when the container is a ShapeGroupContainer and every child after the
	 * first is an EscherContainer whose op child type is in the list; a non-group container, a
	 * non-escher child, a missing op child or an unlisted type each return true.
	 */
	private boolean checkAllowedChildren() 
	{
		ShapeGroupContainer group = TypeHelper.asType(this.container, ShapeGroupContainer.class);
		if (group == null) 
		{
			return true;
		}

		// The eleven record types a child may have.
		List allowedShapes = new List();
		allowedShapes.addItem(75);
		allowedShapes.addItem(3);
		allowedShapes.addItem(1);
		allowedShapes.addItem(2);
		allowedShapes.addItem(23);
		allowedShapes.addItem(8);
		allowedShapes.addItem(42);
		allowedShapes.addItem(20);
		allowedShapes.addItem(32);
		allowedShapes.addItem(33);
		allowedShapes.addItem(34);

		// The first child of the group is skipped.
		boolean first = false;
		Iterator it = group.getChildren().iterator();
		try 
		{
			for (Record r; it.hasNext(); ) 
			{
				r = (Record)it.next();
				if (!first) 
				{
					first = true;
					continue;
				}
				
				EscherContainer container = TypeHelper.asType(r, EscherContainer.class);
				if (container == null) 
				{
					return true;
				} 
				else if (container.getOpChild() == null) 
				{
					return true;
				} 
				else if (!allowedShapes.containsItem(container.getOpChild().getRecordType())) 
				{
					return true;
				}
			}
		} 
		finally 
		{
			// Runs in finally, so the early returns inside the loop also release a disposable
			// iterator.
			if (TypeHelper.isDisposableIterator(it, IDisposable.class))
			{
				((IDisposable)it).dispose();
			}
		}
		return false;
	}

	/**
	 * States 0, 1, 4, 5, 6 and 7 get dedicated handlers; every other state, including -1, 2, 3, 8
	 * and 9, gets a plain RenderingContext.
	 */
	private void createHandler() 
	{
		switch (this.state) {
			case 0:
				this.handler = new CachedBackgroundFormat(this);
				break;
			case 1:
				this.handler = new GroupShapeContext(this);
				break;
			case 4:
				this.handler = new TableGridTracker(this);
				break;
			case 5:
				this.handler = new CellHolder(this);
				break;
			case 6:
				this.handler = new ByteFlagState(this);
				break;
			case 7:
				this.handler = new LegacyDiagramPortion(this);
				break;
			default:
				this.handler = new RenderingContext(this);
				break;
		}
	}
	
	/**
	 * A parent that is neither a slide nor a group leaves both fields null. A group parent
	 * supplies its own slide and gets this reader appended to its child list, so children appear
	 * there in construction order.
	 */
	private void setParent(Object parent) 
	{
		this.slide = TypeHelper.asType(parent, AnimationOptions.class);
		this.parentShape = TypeHelper.asType(parent, GroupShapeContext.class);
		if (this.parentShape != null) 
		{
			this.slide = this.parentShape.getSlide();
			this.parentShape.getChildContexts().addItem(this);
		}
	}
	
	private void updateShapeIdCounter() 
	{
		if (this.getShapeContainer().getOpChild() != null) 
		{
			this.shapeId = this.getShapeContainer().getOpChild().getShapeIdValue();

			// Keeps the context's next id above every id seen, in unsigned 32-bit terms: id 0x10
			// with next 0x10 sets next to 0x11, and id 0xFFFFFFFF wraps next to 0.
			if ((this.shapeId & 0xffffffffL) >= (this.getSlide().getContext().getNextId() & 0xffffffffL)) 
			{
				this.getSlide().getContext().setNextId((this.shapeId & 0xffffffffL) + 1L & 0xffffffffL);
			}
		}

		PictureEffectRecord dgChild = this.getShapeContainer().getDgChild();
		if (dgChild != null) 
		{
			ShapeOption option = (ShapeOption) dgChild.getEffectList().getOption(769);

			// A zero value is ignored; otherwise the cached entry is cast to ShapeRecordReader and
			// kept as previousShape.
			if (option != null
							&& (option.getValue() & 0xffffffffL) != 0L
							&& this.getSlide().getContext().getMediaCache()
									.containsKey(option.getValue()))
				this.previousShape = (ShapeRecordReader) this
						.getSlide().getContext().getMediaCache()
						.get_Item(option.getValue());
		}
	}
	
	/**
	 * Needs a gz child holding both the 1055 id record and the 1062 identifier. On slide type 2 or
	 * higher a master shape with the same id and identifier hides this one; otherwise the first
	 * reader under an id keeps its place unless its op child reports it replaceable.
	 */
	private void registerInSlide() 
	{
		MainContainer mainContainer = this.getShapeContainer().getGzChild();
		if (mainContainer != null) 
		{
			LongValueRecord4 idRecord = mainContainer.getChildRecord1055(); 
			IdentifierAtom identifier = mainContainer.getChildRecord1062();
			if (idRecord != null && identifier != null) 
			{
				if (this.getSlide().getSlideType() >= 2) 
				{
					AnimationOptions parent = this.getSlide().getMaster();
					if (parent.getSortedShapes().containsKey(idRecord.getValue())) 
					{
						EscherContainer masterContainer = TypeHelper.asType(((ShapeRecordReader) parent.getSortedShapes().get_Item(Long.valueOf(idRecord.getValue()))).getShapeContainer(), EscherContainer.class);
						if (masterContainer != null && identifier.isSameId(masterContainer.getGzChild().getChildRecord1062())) {
							this.setVisible(false);
						}
					}
				} 
				else 
				{
					if (this.getSlide().getSortedShapes().containsKey(idRecord.getValue())) 
					{
						if (((ShapeRecordReader) this.getSlide().getSortedShapes().get_Item(idRecord.getValue())).getShapeContainer().getOpChild().isReplaceable()) 
						{
							this.getSlide().getSortedShapes().set_Item(idRecord.getValue(), this);
						}
					} 
					else 
					{
						this.getSlide().getSortedShapes().addItem(Long.valueOf(idRecord.getValue()), this);
					}
				}
			}
		}
	}

	private void loadBlob() 
	{
		// If parent of general shape is null then exit.
		if (this.getSlide() == null) 
		{
			return;
		}

		IntArrayRecord dataContainer = this.getShapeContainer().getE8Child();
		// If do not need to process the current shape, then exit.
		if (this.getSlide().isEnabled()) 
		{
			return;
		}

		// If there are no any additional data packed into container, then exit.
		if (dataContainer == null || TypeHelper.asType(dataContainer.getRecordStore().getOption(937), ByteDataRecord.class) == null) 
		{
			return;
		}

		// Increase number of found shape-blobs.
		this.getSlide().getContext().blobCount++;

		ByteDataRecord dat;
		// Define diagnostic header.
		String fontName = "[+] ";
		if (this.getSlide().getPersistAtom() != null) 
		{
			fontName = StringExtensions.concat(fontName, StringExtensions.concat(new String[] { "Slide: 0x",
							Int64.toStringFormat(this.getSlide().getPersistAtom().getSlideId(), "X6"),
							" | " }));
		}
		// With slide id 256, shape id 1025 and type 75, the "X6" and "X4" formats produce "[+]
		// Slide: 0x000100 | ShapeID: 0x0401 | Type: 0x004B [...]".
		fontName = StringExtensions.concat(StringExtensions.concat(fontName,
						StringExtensions.concat(new String[] { "ShapeID: 0x", Int64.toStringFormat(this.getShapeId(), "X4"), " | " })),
						StringExtensions.concat(new String[] { "Type: 0x", Int32.toStringFormat(this.getShapeContainer().getOpChild().getRecordType(), "X4"), " [", EnumFormatter.formatEnum(AutoShapeTypes.class, this.getShapeContainer(). 
						getOpChild().getRecordType()), "]" }));
		// Create the package wrapper for the blob data.
		if ((dat = TypeHelper.asType(dataContainer.getRecordStore().getOption(937), ByteDataRecord.class)) != null && dat.getData().length > 1) 
		{
			try 
			{
				// Extract Modern Content Data.
				this.blob = new PackagePartCollection(new MemoryStream2(dat.getData()), new VoidCallback () 
				{
					@Override
					public String getDelegateId() 
					{
						// The id combines the identity hash of the context's interruption token
						// with a fixed method-name suffix.
						return System.identityHashCode(ShapeRecordReader.this.getSlide().getContext().getInterruptionToken())
								+ "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
					}

					@Override
					public void invoke() 
					{
						// Lets the package reader stop the parse when the context's interruption
						// token requests it.
						ShapeRecordReader.this.getSlide().getContext().getInterruptionToken().throwIfInterruptionRequested();
					}
				});
				// Recognize and verify supported Shape-node of the Modern Content.
				this.blobData = new PreviousRevisionWriter(this.blob.getMainPart(), this.getSlide().getContext().getWriter()).write();
				this.logBlobResult(fontName);
			} 
			catch (RuntimeException exception) 
			{
				int errorCode = 0;
				this.getSlide().getContext().skipFont(fontName);
				this.getSlide().getContext().skipFont(
								StringExtensions.concat(new String[] { "    Exception on loading of ModernBlob package: ",
												exception.getMessage() }));
			}
			// The text checksum is checked only after the shape checksum has matched.
			if (this.loaded) 
			{
				this.loadAlternateBlob();
			}
		}
	}
	
	private void logBlobResult(String cx) 
	{
		if (this.getShapeContainer() == null) 
		{
			return;
		}

		PresentationExportContext context = this.getSlide().getContext();
		
		if (this.validator == null) 
		{
			this.validator = new CodeTableReader(this);
		}

		// The base64 shape checksum is decoded and matched by the validator, which is created once
		// and shared with loadAlternateBlob.
		byte[] bytes = HexParser.fromBase64String(this.blobData.getShapeCheckSum());

		this.loaded = this.validator.matchesChecksum(bytes);
		if (!this.loaded) {
			context.failedBlobCount++;

			// A single message is logged after "Problem description | "; several are each indented
			// by 25 spaces; with none, nothing is logged beyond the counter.
			if (this.validator.getMessages().size() > 0) {
				if (this.validator.getMessages().size() == 1) {
					context.skipFont(StringExtensions.concat(new String[] { "Problem description | ",
							(String) (this.validator.getMessages().get_Item(0)) }));
				} else {
					Iterator it = this.validator.getMessages().iterator();
					try {
						for (String message; it.hasNext();) 
						{
							message = (String)it.next();
							context.skipFont(StringExtensions.concat(new String[] { StringExtensions.repeat(' ', 25),
									message }));
						}
					} finally {
						if (TypeHelper.isDisposableIterator(it, IDisposable.class))
						{
							((IDisposable)it).dispose();
						}
					}
				}
			}
		}
	}


	private void loadAlternateBlob() 
	{
		if (this.getShapeContainer() == null) 
		{
			return;
		}

		PresentationExportContext context = this.getSlide().getContext();

		// Requires parsed blob data with a non-empty text checksum.
		if (this.hasBlobData()) 
		{
			byte[] bytes = HexParser.fromBase64String(this.blobData.getTextCheckSum());

			if (this.validator == null) 
			{
				this.validator = new CodeTableReader(this);
			}

			this.loadedAlternate = this.validator.verify(bytes, false);

			// Fails only when verify rejects the bytes with both false and true; since
			// loadedAlternate is false here, |= acts as plain assignment.
			if (!this.loadedAlternate) 
			{
				this.loadedAlternate |= this.validator.verify(bytes, true);
			}

			if (!this.loadedAlternate) 
			{
				context.failedBlobCount++;
				if (this.validator.getMessages().size() > 0) 
				{
					if (this.validator.getMessages().size() == 1) 
					{
						context.skipFont(StringExtensions.concat(new String[] { "Problem description | ", (String)(this.validator.getMessages().get_Item(0)) }));
					} 
					else 
					{
						Iterator it = this.validator.getMessages().iterator();
						try 
						{
							for (String message; it.hasNext();) 
							{
								message = (String)(it.next());
								context.skipFont(StringExtensions.concat(new String[] {
									StringExtensions.repeat(' ', 25),
										 message }));
							}
						} 
						finally 
						{
							if (TypeHelper.isDisposableIterator(it, IDisposable.class))
							{
								((IDisposable)it).dispose();
							}
						}
					}
				}
			}
		}

	}
	
	final ShapeRecordBase getContainer() 
	{
		return this.container;
	}

	final ShapeRecordBase getShapeContainer() 
	{
		return this.shapeContainer;
	}

	final AnimationOptions getSlide() 
	{
		return this.slide;
	}

	final RenderingContext getHandler() 
	{
		// States 10 to 15 already have a handler from determineHandler, so only the other states
		// reach createHandler, once.
		if (this.handler == null) 
		{
			this.createHandler();
		}
		return this.handler;
	}

	final GroupShapeContext getParentShape() 
	{
		return this.parentShape;
	}

	final ShapeCollection getShapes() 
	{
		// Only valid for shapes with a parent group; a top-level shape has none.
		return this.getParentShape().getShapes2();
	}

	final int getState() 
	{
		return this.state;
	}

	final long getShapeId() 
	{
		return this.shapeId;
	}

	final long getFlags() 
	{
		return this.flags;
	}
	
	final void setFlags(long value) 
	{
		this.flags = value;
	}

	final ShapeRecordReader getPreviousShape() 
	{
		return this.previousShape;
	}

	final PackagePartCollection getBlob() 
	{
		return this.blob;
	}

	final boolean isLoaded() 
	{
		return this.loaded;
	}

	final boolean isLoadedAlternate() 
	{
		return this.loadedAlternate;
	}

	final boolean hasBlobData() 
	{
		return this.blobData != null && !StringExtensions.isNullOrEmpty(this.blobData.getTextCheckSum());
	}

	final boolean isVisible() 
	{
		return this.visible;
	}

	final void setVisible(boolean value) 
	{
		this.visible = value;
	}
}
