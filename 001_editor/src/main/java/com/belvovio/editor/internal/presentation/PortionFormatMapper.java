/*
 * Converts run-level text formatting between an IPortionFormat and a CharacterProperties element.
 * applyPortionFormat copies outline, fill, effects, highlight, underline line and fill, scalar
 * attributes, the four font slots and hyperlinks from the element into the format.
 * exportPortionFormat walks the same groups in the other direction and creates child elements
 * through delegates. When the media context is dirty, it first swaps in a copy holding effective
 * values. Both methods share the hard-underline flags: 0 for the "Tx" element form and 1 for an
 * explicit line or fill.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.CharacterProperties;
import com.belvovio.editor.internal.markup.elements.ColorChoice7;
import com.belvovio.editor.internal.markup.elements.FillProperties;
import com.belvovio.editor.internal.markup.elements.FontDescriptor;
import com.belvovio.editor.internal.markup.elements.HyperlinkInfo;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PortionFormatMapper
{
	// region Members
	private static final Object LOCK = new Object();
	
	/**
	 * Positions matter: import accepts only indexes 0 and 1 as underline line names and only 2 and
	 * 3 as underline fill names, so reordering these keys changes which elements are accepted.
	 */
	private static final NameIndex UNDERLINE_KEYS = new NameIndex("uLnTx", "uLn", "uFillTx", "uFill");
	
	// endregion
	
	// region Methods
	public static void applyPortionFormat(IPortionFormat format, CharacterProperties props, PresentationContext3 context)
	{
		// Without an element the format keeps all its current values.
		if (props == null)
		{
			return;
		}
		
		// An absent outline leaves the existing line format as it is.
		if (props.getOutline() != null)
		{
			LineFormatMapper2.fillLineFormat(format.getLineFormat(), props.getOutline());
		}
		FillFormatHelper.applyFill(format.getFillFormat(), props.getFillProperties(), context);
		// The effect format is handed over through a source object whose getter reads
		// format.getEffectFormat() when called.
		EffectListWriter.applyEffectListFromSource(new EffectListWriter.EffectFormatSource()
		{
			@Override
			public IEffectFormat getEffectFormat()
			{
				return format.getEffectFormat();
			}
		}, props.getEffectProperties(), context);
		ColorTransforms.applyColor(format.getHighlightColor(), props.getHighlight());
		
		if (props.getUnderlineLine() != null)
		{
			// Example: an underline line named "uLnTx" gives index 0 and sets the flag to 0
			// without touching the underline line format. "uLn" gives 1, copies its LineProperties
			// and sets the flag to 1. A fill name such as "uFill" here gives 3, falls to default
			// and throws.
			switch(PortionFormatMapper.UNDERLINE_KEYS.indexOf(props.getUnderlineLine().getName()))
			{
				case 0:
					format.setHardUnderlineLine((byte) 0);
					break;
				case 1:
					LineProperties j = (LineProperties) props.getUnderlineLine().getElement();
					LineFormatMapper2.fillLineFormat(format.getUnderlineLineFormat(), j);
					format.setHardUnderlineLine((byte) 1);
					break;
				default:
					throw new Exception(StringHelper.concat(new String[] {"Unknown element \"", props.getUnderlineLine().getName(), "\""}));
			}
		}
		
		if (props.getUnderlineFill() != null)
		{
			// Only index 2 ("uFillTx") and index 3 ("uFill") are accepted; for 3, the nested
			// FillProperties' fill is applied before the flag is set to 1.
			switch(PortionFormatMapper.UNDERLINE_KEYS.indexOf(props.getUnderlineFill().getName()))
			{
				case 2:
					format.setHardUnderlineFill((byte) 0);
					break;
				case 3:
					FillProperties fillProps = (FillProperties) props.getUnderlineFill().getElement();
					FillFormatHelper.applyFill(format.getUnderlineFillFormat(), fillProps.getFill(), context);
					format.setHardUnderlineFill((byte) 1);
					break;
				default:
					throw new Exception(StringHelper.concat(new String[] {"Unknown element \"", props.getUnderlineFill().getName(), "\""}));
			}
		}
		
		// Scalar attributes are copied unconditionally and overwrite the format's values.
		format.setKumimoji(props.getKumimoji());
		format.setLanguageId(props.getLanguage());
		format.setAlternativeLanguageId(props.getAltLanguage());
		format.setFontHeight(props.getFontSize());
		format.setFontBold(props.getBold());
		format.setFontItalic(props.getItalic());
		format.setFontUnderline(props.getUnderline());
		format.setStrikethroughType(props.getStrikethrough());
		format.setKerningMinimalSize(props.getKerning());
		format.setTextCapType(props.getCapitals());
		format.setSpacing(props.getSpacing());
		format.setNormaliseHeight(props.getNormalizeHeight());
		format.setEscapement(props.getBaseline());
		format.setProofDisabled(props.getNoProof());
		format.setSmartTagClean(props.getSmartTagClean());
		format.setBookmarkId(props.getBookmark());
		((PortionFormat) format).setError(props.getError());
		
		// all bits set means no smart tag id
		if ((props.getSmartTagId() & 0xffffffffL) != 0xffffffffL)
		{
			((PortionFormat) format).getSmartTag().setId(props.getSmartTagId());
		}
		
		// Each font slot is converted only when the element has it; missing slots keep the
		// format's current font.
		if (props.getLatinFont() != null)
		{
			format.setLatinFont(FontDataConverter.convertFontData(props.getLatinFont()));
		}
		
		if (props.getEastAsianFont() != null)
		{
			format.setEastAsianFont(FontDataConverter.convertFontData(props.getEastAsianFont()));
		}
		
		if (props.getComplexScriptFont() != null)
		{
			format.setComplexScriptFont(FontDataConverter.convertFontData(props.getComplexScriptFont()));
		}
		
		if (props.getSymbolFont() != null)
		{
			format.setSymbolFont(FontDataConverter.convertFontData(props.getSymbolFont()));
		}
		
		// Hyperlinks come last, with the click and mouse-over entries passed together with the
		// context.
		HyperlinkHelper.applyHyperlinks(format, props.getHyperlinkClick(), props.getHyperlinkMouseOver(), context);
	}
	
	public static void exportPortionFormat(IPortionFormat format, NoArgDelegate<CharacterProperties> source, PptxMediaContext mediaContext)
	{
		// The cast comes before the null check. Casting null yields null, and the ||
		// short-circuits, so isDetached() is only called on a non-null portion.
		PortionFormat portion = (PortionFormat) format;
		
		// Only the null-and-detached test is held under the class-wide LOCK; everything after it
		// runs unlocked.
		synchronized(PortionFormatMapper.LOCK)
		{
			if (format == null || portion.isDetached())
			{
				return;
			}
		}
		
		// Every condition must hold for the swap: a dirty media context, an immediate parent that
		// is a Portion, a presentation, a grandparent, a slide component and a presentation
		// component. From here on the method reads only portion, never format.
		if (mediaContext.isDirty() && TypeHelper.isInstance2(portion.getParent_Immediate(), Portion.class) && portion.getPresentation() != null && portion.getParent_Immediate().getParent_Immediate() != null && portion.getParent_ISlideComponent() != null && portion.getParent_IPresentationComponent() != null)
		{
			// write from a copy that carries the effective values
			IPortionFormatEffective effective = portion.getEffective();
			// getEffective() is read from the original portion before this reassignment. After it,
			// portion names a new copy, which is filled first from the explicit values and then
			// from the effective ones.
			portion = new PortionFormat();
			portion.copyFrom((BasePortionFormat) format);
			portion.copyFromEffective(effective);
		}
		
		// Unlike the axis export, the source is invoked with no emptiness check, so a character
		// properties element is requested for every portion that passes the checks above.
		CharacterProperties props = source.invoke();
		// props.addOutline() runs only if the line helper invokes this delegate. Like every
		// delegate below, its id joins the identity hash of props with a fixed suffix for each
		// element.
		LineFormatMapper2.fillLineFormatLazy(portion.getLineFormat(), new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddLn()";
				}
				
				public LineProperties resolve()
				{
					return props.addOutline();
				}
				
				@Override
				public Object invoke()
				{
					return resolve();
				}
			});
		FillFormatHelper.writeFill(portion.getFillFormat(), new NamedObject.NamedObjectFactory()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddFillProperties(System.String)";
				}
				
				@Override
				public NamedObject create(String name)
				{
					return props.createFillProperties(name);
				}
			}, mediaContext);
		EffectListWriter.readEffectList(portion.getEffectFormat(), new NamedObject.NamedObjectFactory()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddEffectProperties(System.String)";
				}
				
				@Override
				public NamedObject create(String name)
				{
					return props.createEffectProperties(name);
				}
			}, mediaContext);
		ColorTransforms.applyColorLazy(portion.getHighlightColor(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHighlight()";
			}
			
			public ColorChoice7 resolve()
			{
				return props.addHighlight();
			}
			
			@Override
			public Object invoke()
			{
				return resolve();
			}
		});
		
		// Mirrors the import. Flag 1 writes a "uLn" element and fills its line only if that format
		// is defined, 0 writes an empty "uLnTx" marker, -1 writes nothing, and any other value
		// throws. Round trip: importing "uLn" sets 1, which exports "uLn" again.
		switch(portion.isHardUnderlineLine())
		{
			case 1:
				final LineProperties j = (LineProperties) props.createUnderlineLine("uLn").getElement();
				LineFormatMapper2.fillLineFormatIfDefined(portion.getUnderlineLineFormat(), j);
				break;
			case 0:
				props.createUnderlineLine("uLnTx");
				break;
			case -1:
				break;
			default:
				throw new Exception();
		}
		
		switch(portion.isHardUnderlineFill())
		{
			case -1:
				break;
			case 1:
				// The "uFill" wrapper is created first and its fill is then written with the
				// default flag true; this delegate id is keyed on fillProps, the wrapper, not on
				// props.
				final FillProperties fillProps = (FillProperties) props.createUnderlineFill("uFill").getElement();
				FillFormatHelper.writeFillWithDefault(portion.getUnderlineFillFormat(), new NamedObject.NamedObjectFactory()
					{
						@Override
						public String getDelegateId()
						{
							return System.identityHashCode(fillProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextUnderlineFillGroupWrapperElementData.AddFillProperties(System.String)";
						}
						
						@Override
						public NamedObject create(String name)
						{
							return fillProps.createFillProperties(name);
						}
					}, true, mediaContext);
				break;
			case 0:
				props.createUnderlineFill("uFillTx");
				break;
			default:
				throw new Exception();
		}
		// Scalars go back unconditionally, the same set that import reads.
		props.setKumimoji(portion.getKumimoji());
		props.setLanguage(portion.getLanguageId());
		props.setAltLanguage(portion.getAlternativeLanguageId());
		props.setFontSize(portion.getFontHeight());
		props.setBold(portion.getFontBold());
		props.setItalic(portion.getFontItalic());
		props.setUnderline(portion.getFontUnderline());
		props.setStrikethrough(portion.getStrikethroughType());
		props.setKerning(portion.getKerningMinimalSize());
		props.setCapitals(portion.getTextCapType());
		props.setSpacing(portion.getSpacing());
		props.setNormalizeHeight(portion.getNormaliseHeight());
		props.setBaseline(portion.getEscapement());
		props.setNoProof(portion.getProofDisabled());
		props.setSmartTagClean(portion.getSmartTagClean());
		
		// The id is compared on its low 32 bits, and all bits set means no smart tag. Example: -1
		// masks to 0xffffffff and nothing is written, while 5 masks to 5 and is written.
		if ((portion.getSmartTag().getId() & 0xffffffffL) != 0xffffffffL)
		{
			props.setSmartTagId(portion.getSmartTag().getId());
		}
		
		props.setBookmark(portion.getBookmarkId());
		props.setError(portion.isError());
		// Each of the four font slots has its own delegate, so a font element is added only when
		// applyFontData invokes it.
		FontDataConverter.applyFontData(portion.getLatinFont(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddLatin()";
			}
			
			public FontDescriptor resolve()
			{
				return props.addLatinFont();
			}
			
			@Override
			public Object invoke()
			{
				return resolve();
			}
		});
		FontDataConverter.applyFontData(portion.getEastAsianFont(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddEa()";
			}
			
			public FontDescriptor resolve()
			{
				return props.addEastAsianFont();
			}
			
			@Override
			public Object invoke()
			{
				return resolve();
			}
		});
		FontDataConverter.applyFontData(portion.getComplexScriptFont(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddCs()";
			}
			
			public FontDescriptor resolve()
			{
				return props.addComplexScriptFont();
			}
			
			@Override
			public Object invoke()
			{
				return resolve();
			}
		});
		FontDataConverter.applyFontData(portion.getSymbolFont(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddSym()";
			}
			
			public FontDescriptor resolve()
			{
				return props.addSymbolFont();
			}
			
			@Override
			public Object invoke()
			{
				return resolve();
			}
		});
		// Click and mouse-over hyperlinks each get a separate delegate, passed in that order,
		// along with the media context.
		HyperlinkHelper.extractHyperlinks(portion, new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHlinkClick()";
				}
				
				public HyperlinkInfo resolve()
				{
					return props.addHyperlinkClick();
				}
				
				@Override
				public Object invoke()
				{
					return resolve();
				}
			}, new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHlinkMouseOver()";
			}
			
			public HyperlinkInfo resolve()
			{
				return props.addHyperlinkMouseOver();
			}
			
			@Override
			public Object invoke()
			{
				return resolve();
			}
		}, mediaContext);
	}
	
	// endregion
}
