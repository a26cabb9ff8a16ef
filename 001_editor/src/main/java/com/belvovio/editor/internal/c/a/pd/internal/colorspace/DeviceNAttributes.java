/*
 * Wraps the attributes dictionary of a DeviceN color space and places itself into that space's PDF
 * array when constructed. Its setters create the Colorants, Process and MixingHints
 * subdictionaries when they are missing and then fill in entries. Each getter returns null when
 * its key is absent, so every setter creates the dictionary first and then reads it back through
 * the getter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.functions.DotGainFunction;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

final class DeviceNAttributes extends PageDictionary implements IDeviceNAttributes
{
	/**
	 * The owning DeviceN space; its PDF array receives this dictionary, and its colorant names
	 * decide which printing orders are accepted.
	 */
	private DeviceNColorSpace colorSpace;
	
	public DeviceNAttributes(DeviceNColorSpace colorSpace, PdfDictionary attributes)
	{
		super(attributes);
		if (colorSpace == null)
		{
			throw new ArgumentNullException2("colorSpace");
		}
		this.colorSpace = colorSpace;
		// Puts this dictionary at index 4 of the space's array, replacing the item there when the
		// array already has five or more items, and appending it to the end otherwise.
		PdfArray2 cSpace = this.colorSpace.getSpace().asArray();
		if (cSpace.size() < 5)
		{
			cSpace.add(this);
		}
		else
		{
			cSpace.removeAt(4);
			cSpace.insert(this, 4);
		}
	}
	
	DeviceNAttributes(DeviceNColorSpace colorSpace, DocumentContext context)
	{
		super(context);
		if (colorSpace == null)
		{
			throw new ArgumentNullException2("colorSpace");
		}
		this.colorSpace = colorSpace;
		PdfArray2 cSpace = this.colorSpace.getSpace().asArray();
		// Uses the same placement as the other constructor but at index 3: the item is replaced
		// when the array has four or more items and appended otherwise.
		if (cSpace.size() < 4)
		{
			cSpace.add(this);
		}
		else
		{
			cSpace.removeAt(3);
			cSpace.insert(this, 3);
		}
	}
	
	DeviceNAttributes(DeviceNColorSpace colorSpace, DocumentContext context, int subtype)
	{
		this(colorSpace, context);
		this.put("Subtype", PdfObjectFactory.createName(NumberFormatter.formatSubtype(subtype)));
	}
	
	@Override
	public PdfName getSubtype()
	{
		// Reading Subtype writes a default, formatted from 0, into the dictionary when the key is
		// missing, so this getter can change the document.
		if (!this.containsKey("Subtype"))
		{
			this.put("Subtype", PdfObjectFactory.createName(NumberFormatter.formatSubtype(0)));
		}
		return this.get("Subtype").asName();
	}
	
	@Override
	public PdfDictionary getColorants()
	{
		// The getters for Colorants, Process and MixingHints all return null when their key is
		// absent, and the setters rely on that to decide when to create one.
		if (this.containsKey("Colorants"))
		{
			return this.get("Colorants").asDictionary();
		}
		return null;
	}
	
	@Override
	public PdfDictionary getProcess()
	{
		if (this.containsKey("Process"))
		{
			return this.get("Process").asDictionary();
		}
		return null;
	}
	
	@Override
	public PdfDictionary getMixingHints()
	{
		if (this.containsKey("MixingHints"))
		{
			return this.get("MixingHints").asDictionary();
		}
		return null;
	}
	
	@Override
	public void setColorant(PdfName name, SeparationInstance sepInstance)
	{
		if (name != sepInstance.getColorant())
		{
			throw new ArgumentException2("Invalid colorSpace");
		}
		// Creates an empty Colorants dictionary through the factory with this dictionary's storage
		// and reads it back, so the colorant's function is then stored under its name.
		if (this.getColorants() == null)
		{
			PdfDictionary dictionary = PdfObjectFactory.createDictionary((DocumentContext) this);
			this.put("Colorants", PdfObjectFactory.createObjectByType(this, this.getContext().getStorage(), 0, dictionary));
		}
		if (this.getColorants() != null)
		{
			this.getColorants().put(name, sepInstance.getFunction());
		}
	}
	
	@Override
	public void setProcess(PdfArray2 names, BitReader space)
	{
		// The number of Process names must equal the given space's component count exactly, or the
		// call throws before anything is written.
		if (names.size() != space.getComponentCount())
		{
			throw new ArgumentException2("Invalid component counts");
		}
		if (this.getProcess() == null)
		{
			PdfDictionary dictionary = PdfObjectFactory.createDictionary((DocumentContext) this);
			this.put("Process", PdfObjectFactory.createObjectByType(this, this.getContext().getStorage(), 0, dictionary));
		}
		if (this.getProcess() != null)
		{
			this.getProcess().put("ColorSpace", space.getSpace());
			this.getProcess().put("Components", names);
		}
	}
	
	@Override
	public void setSolidities(PdfArray2 names, double[] values)
	{
		// Values are checked and clamped in the caller's own array, so 1.4 becomes 1 and -0.2
		// becomes 0 there as well. A non-name entry throws partway through, after the earlier
		// values have already been clamped.
		if (names.size() != values.length)
		{
			throw new ArgumentException2("Invalid items count.");
		}
		for (int i = 0; i < values.length; i++)
		{
			if (!names.getItem(i).isName())
			{
				throw new ArgumentException2("names should contains only IPdfName items.");
			}
			// Solidity values are clamped to [0, 1].
			if (values[i] > 1)
			{
				values[i] = 1;
			}
			if (values[i] < 0)
			{
				values[i] = 0;
			}
		}
		this.ensureMixingHints();
		if (this.getMixingHints() != null)
		{
			// A fresh Solidities dictionary replaces any existing one and maps each name to its
			// clamped real value.
			PdfDictionary dictionary = PdfObjectFactory.createDictionary((DocumentContext) this);
			for (int i = 0; i < values.length; i++)
			{
				dictionary.put(names.getItem(i).asName(), PdfObjectFactory.createReal(values[i]));
			}
			if (this.getMixingHints().containsKey("Solidities"))
			{
				this.getMixingHints().remove("Solidities");
			}
			this.getMixingHints().put("Solidities", dictionary);
			// When no PrintingOrder exists yet, one is written from the space's own colorants, and
			// that list always passes setPrintingOrder's check.
			if (!this.getMixingHints().containsKey("PrintingOrder"))
			{
				this.setPrintingOrder(colorSpace.getColorants());
			}
		}
	}
	
	@Override
	public void setPrintingOrder(String[] order)
	{
		// Every colorant of the space must appear in order. Extra or repeated names in order are
		// not rejected and are written as given.
		for (int i = 0; i < colorSpace.getColorants().length; i++)
		{
			boolean wasContains = false;
			for (String component : order)
			{
				if (StringUtil.equals(colorSpace.getColorants()[i], component))
				{
					wasContains = true;
					break;
				}
			}
			if (!wasContains)
			{
				throw new ArgumentException2("Each component in the names array of the DeviceN colour space shall appear in the names array");
			}
		}
		this.ensureMixingHints();
		if (this.getMixingHints() != null)
		{
			// The old PrintingOrder is removed and a new array is built from order, keeping its
			// sequence.
			if (this.getMixingHints().containsKey("PrintingOrder"))
			{
				this.getMixingHints().remove("PrintingOrder");
			}
			PdfArray2 array = PdfObjectFactory.createArray((DocumentContext) this);
			for (String name : order)
			{
				array.add(PdfObjectFactory.createName(name));
			}
			this.getMixingHints().put("PrintingOrder", array);
		}
	}
	
	@Override
	public void setDotGain(PdfArray2 names, DotGainFunction[] functions)
	{
		// Names are checked for type before the count is compared, so a non-name entry reports
		// that error even when the counts also differ.
		for (int i = 0; i < names.size(); i++)
		{
			if (!names.getItem(i).isName())
			{
				throw new ArgumentException2("names should contains only IPdfName items.");
			}
		}
		if (names.size() != functions.length)
		{
			throw new ArgumentException2("Invalid items count");
		}
		this.ensureMixingHints();
		if (this.getMixingHints() != null)
		{
			if (this.getMixingHints().containsKey("DotGain"))
			{
				this.getMixingHints().remove("DotGain");
			}
			PdfDictionary dotGainDictionary = PdfObjectFactory.createDictionary((DocumentContext) this);
			for (int i = 0; i < functions.length; i++)
			{
				dotGainDictionary.put(names.getItem(i).asName(), functions[i]);
			}
			this.getMixingHints().put("DotGain", dotGainDictionary);
		}
	}
	
	/**
	 * Creates MixingHints only when it is absent, so existing hints such as DotGain or Solidities
	 * survive between calls.
	 */
	private void ensureMixingHints()
	{
		if (this.getMixingHints() == null)
		{
			PdfDictionary dictionary = PdfObjectFactory.createDictionary((DocumentContext) this);
			this.put("MixingHints", PdfObjectFactory.createObjectByType(this, this.getContext().getStorage(), 0, dictionary));
		}
	}
}
