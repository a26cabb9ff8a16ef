/*
 * Models an image definition: file name, image size and pixel size in U and V, loaded state,
 * resolution units and class version, each kept in a tag under AcDbRasterImageDef. The
 * three-argument constructor checks the name and the sizes before storing them. The remaining
 * methods keep an ACAD_REACTORS entry in the application-data group stored under
 * StringHelper.EMPTY. addImageDictionaryOwner must put the owner handle there first,
 * addImageDefReactor then appends reactor handles without repeats, and removeImageDefReactor takes
 * one out.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.ContainerNode;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents DXF object IMAGEDEF.
 */
public class CadRasterImageDef extends DwgVertexEntity
{
	/**
	 * Class version (90)
	 */
	private final IntTag classVersion;

	/**
	 * Image file name (1)
	 */
	private final StringTag imageFileName;

	/**
	 * Image size; u (10)
	 * v (20)
	 */
	private final DoubleTag imageSizeU;
	private final DoubleTag imageSizeV;

	/**
	 * Pixel size; u (11)
	 * v (21)
	 */
	private final DoubleTag pixelSizeU;
	private final DoubleTag pixelSizeV;

	/**
	 * Loaded state (280)
	 */
	private final ShortTag loadedState;

	/**
	 * Resolution units (281)
	 */
	private final ShortTag units;

	public CadRasterImageDef()
	{
		super();

		this.setObjectType(52);
		this.classVersion = (IntTag) TagFactory.create(90, this, "AcDbRasterImageDef");
		this.imageFileName = (StringTag) TagFactory.create(1, this, "AcDbRasterImageDef");

		this.imageSizeU = new DoubleTag(10);
		this.addTag("AcDbRasterImageDef", this.imageSizeU);
		this.imageSizeV = new DoubleTag(20);
		this.addTag("AcDbRasterImageDef", this.imageSizeV);

		this.pixelSizeU = new DoubleTag(11);
		this.addTag("AcDbRasterImageDef", this.pixelSizeU);
		this.pixelSizeV = new DoubleTag(21);
		this.addTag("AcDbRasterImageDef", this.pixelSizeV);

		// loadedState starts at 1. The image-size and pixel-size tags are built directly and
		// attached with addTag, not made through TagFactory.
		this.loadedState = new ShortTag(280, 0, (short) 1);
		this.addTag("AcDbRasterImageDef", this.loadedState);

		this.units = (ShortTag) TagFactory.create(281, this, "AcDbRasterImageDef");
	}

	/**
	 * A null or empty name throws ArgumentException. Each size must be a whole number above zero,
	 * so 0 or -3 throws ArgumentOutOfRangeException. Sizes are stored as doubles, and pixel size,
	 * units and class version are not set here.
	 */
	public CadRasterImageDef(String fileNameOfImage, int imageSizeU, int imageSizeV)
	{
		this();

		if (StringHelper.isNullOrEmpty(fileNameOfImage))
		{
			throw new ArgumentException("cannot be null or empty", "fileNameOfImage");
		}

		if (imageSizeU <= 0)
		{
			throw new ArgumentOutOfRangeException("imageSizeU", "must be greater than 0");
		}

		if (imageSizeV <= 0)
		{
			throw new ArgumentOutOfRangeException("imageSizeV", "must be greater than 0");
		}

		this.setFileName(fileNameOfImage);
		this.setImageSizeU(imageSizeU);
		this.setImageSizeV(imageSizeV);
	}

	public final short getLoadedState()
	{
		return this.loadedState.getValue();
	}

	public final void setLoadedState(short value)
	{
		this.loadedState.setValue(value);
	}

	public final String getFileName()
	{
		return this.imageFileName.getValue();
	}

	public final void setFileName(String value)
	{
		this.imageFileName.setValue(value);
	}

	public final int getClassVersion()
	{
		return this.classVersion.getValue();
	}

	public final void setClassVersion(int value)
	{
		this.classVersion.setValue(value);
	}

	public final short getUnits()
	{
		return this.units.getValue();
	}

	public final void setUnits(short value)
	{
		this.units.setValue(value);
	}

	public final double getImageSizeU()
	{
		return this.imageSizeU.getValue();
	}

	public final void setImageSizeU(double value)
	{
		this.imageSizeU.setValue(value);
	}

	public final double getImageSizeV()
	{
		return this.imageSizeV.getValue();
	}

	public final void setImageSizeV(double value)
	{
		this.imageSizeV.setValue(value);
	}

	public final double getPixelSizeU()
	{
		return this.pixelSizeU.getValue();
	}

	public final void setPixelSizeU(double value)
	{
		this.pixelSizeU.setValue(value);
	}

	public final double getPixelSizeV()
	{
		return this.pixelSizeV.getValue();
	}

	public final void setPixelSizeV(double value)
	{
		this.pixelSizeV.setValue(value);
	}

	public final void addImageDictionaryOwner(ContainerNode imageDefinition)
	{
		List[] lists = {null};
		// tryGetValue reports through a one-slot array: on success lists[0] holds the group's
		// list; otherwise an empty list is created and stored under the same key.
		boolean groupMissing = !this.getApplicationData().getGroups().tryGetValue(StringHelper.EMPTY, lists);

		List dictionaryEntries = lists[0];
		if (groupMissing)
		{
			dictionaryEntries = new List<DictionaryEntry2>();
			this.getApplicationData().getGroups().addItem(StringHelper.EMPTY, dictionaryEntries);
		}

		DictionaryEntry2 dictionaryEntry = (DictionaryEntry2) dictionaryEntries.find(new PredicateDelegate<DictionaryEntry2>() {
			@Override
			public boolean invoke(DictionaryEntry2 e) {
				return "ACAD_REACTORS".equals(e.getName());
			}
		});

		// The owner handle must be the first value of ACAD_REACTORS. A new or empty entry accepts
		// it, but an entry that already holds any value throws, so a second call fails.
		if (dictionaryEntry == null)
		{
			dictionaryEntry = new DictionaryEntry2("ACAD_REACTORS");
			dictionaryEntries.addItem(dictionaryEntry);
		}
		else if (dictionaryEntry.getValues().size() > 0)
		{
			throw new InvalidOperationException("Image dictionary has already been added");
		}

		// The handle is stored as a TypedValue built with 5 and 330, the same form
		// addImageDefReactor uses for reactor handles.
		dictionaryEntry.getValues().addItem(new TypedValue(5, 330, imageDefinition.getObjectHandle()));
	}

	/**
	 * Reads the group with get_Item without creating it, so it expects the group to exist already;
	 * in this class only addImageDictionaryOwner creates it.
	 */
	public final void addImageDefReactor(CadObjectReference reactor)
	{
		DictionaryEntry2 reactorEntry = (DictionaryEntry2) ((List) this.getApplicationData().getGroups().get_Item(StringHelper.EMPTY)).find(new PredicateDelegate<DictionaryEntry2>() {
			@Override
			public boolean invoke(DictionaryEntry2 e) {
				return "ACAD_REACTORS".equals(e.getName());
			}
		});

		// A missing ACAD_REACTORS entry is created here and takes the reactor as its first value,
		// whereas an entry that exists but is empty throws InvalidOperationException.
		if (reactorEntry == null)
		{
			reactorEntry = new DictionaryEntry2("ACAD_REACTORS");
			((List) this.getApplicationData().getGroups().get_Item(StringHelper.EMPTY)).addItem(reactorEntry);
		}
		else if (reactorEntry.getValues().size() < 1)
		{
			throw new InvalidOperationException("you cannot add image def reactor when image dictionary has not been added yet");
		}

		// Handles are compared by text with StringHelper.areEqual, so adding the same reactor
		// twice leaves a single value.
		TypedValue v = (TypedValue) reactorEntry.getValues().find(new PredicateDelegate<TypedValue>() {
			@Override
			public boolean invoke(TypedValue e) {
				String val = e.getText();
				return StringHelper.areEqual(val, reactor.getObjectHandle());
			}
		});

		if (v == null)
		{
			reactorEntry.getValues().addItem(new TypedValue(5, 330, reactor.getObjectHandle()));
		}
	}

	/**
	 * Finds the reactor's value by the same text match and removes it from the list; the group and
	 * the ACAD_REACTORS entry are expected to exist.
	 */
	public final void removeImageDefReactor(CadObjectReference reactor)
	{
		DictionaryEntry2 reactorEntry = (DictionaryEntry2) ((List) this.getApplicationData().getGroups().get_Item(StringHelper.EMPTY)).find(new PredicateDelegate<DictionaryEntry2>() {
			@Override
			public boolean invoke(DictionaryEntry2 e) {
				return "ACAD_REACTORS".equals(e.getName());
			}
		});
		List list = reactorEntry.getValues();

		TypedValue v = (TypedValue) list.find(new PredicateDelegate<TypedValue>() {
			@Override
			public boolean invoke(TypedValue e) {
				String val = e.getText();
				return StringHelper.areEqual(val, reactor.getObjectHandle());
			}
		});

		list.removeItem(v);
	}
}
