/*
 * Copies paragraph settings between a list style and a text style's paragraph formats, in two
 * directions. applyParagraphStyle reads the list style's default properties and up to nine level
 * properties, and pushes each into the matching format of the text style through
 * ParagraphFormatConverter2.applyParagraphProperties. applyListStyle goes the other way: it hands
 * each existing format of the text style to ParagraphFormatConverter2.writeParagraphFormat,
 * together with a delegate that can create the matching property element on the list style when
 * invoked. In both methods, level index 0 pairs with the first level element and index 8 with the
 * ninth.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ListStyle;
import com.belvovio.editor.internal.markup.elements.TextParagraphProperties;

/**
 * Stateless holder of two static methods; it keeps no fields, so the methods need no call order
 * between them.
 */
class ParagraphStyleApplier
{
	/**
	Applies paragraph style definition from <see cref="ListStyle"/> to <see cref="ParagraphFormat"/> of the text style.
	*/
	public static   void applyParagraphStyle(ITextStyle textStyle, ListStyle listStyle, PresentationContext3 context)
	{
		// A missing list style leaves every format of textStyle untouched, including the default
		// one.
		if (listStyle == null)
			return;

		ParagraphFormatConverter2.applyParagraphProperties(textStyle.getDefaultParagraphFormat(), listStyle.getDefPPr(), context);

		// Index i holds the properties for level i+1, so level 0 of the text style takes Lvl1PPr
		// and level 8 takes Lvl9PPr.
		TextParagraphProperties[] paragraphStyles = {
			listStyle.getLvl1PPr(), listStyle.getLvl2PPr(),
			listStyle.getLvl3PPr(), listStyle.getLvl4PPr(),
			listStyle.getLvl5PPr(), listStyle.getLvl6PPr(),
			listStyle.getLvl7PPr(), listStyle.getLvl8PPr(),
			listStyle.getLvl9PPr()
		};

		for (int level = 0; level < 9; level++)
		{
			// Absent level properties are skipped, so that level's format keeps whatever it held
			// before this call.
			if (paragraphStyles[level] != null)
			{
				// The cast requires textStyle to be a TextStyle at run time; any other ITextStyle
				// throws ClassCastException here, but only once some level has properties.
				ParagraphFormatConverter2.applyParagraphProperties(((TextStyle) textStyle).getLevelFormat(level), paragraphStyles[level], context);
			}
		}
	}
	/**
	 * Unlike applyParagraphStyle, this reads from textStyle and feeds the list style through
	 * delegates; listStyleDelegate is invoked once, and only when textStyle is non-null.
	 */
	public static void applyListStyle(ITextStyle textStyle,
		 final NoArgDelegate<ListStyle> listStyleDelegate, PptxMediaContext mediaContext)
	{
		if (textStyle == null)
		{
			return ;
		}

		// The list style is resolved once and captured as final by all ten anonymous delegates
		// below, so every delegate creates elements on this same instance.
		final ListStyle listStyle = listStyleDelegate.invoke();
		
		// Write defaults.
		NoArgDelegate defDelegate = new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				// The id joins the identity hash of listStyle with a fixed suffix, so the hash
				// ties the id to this list style instance while the suffix tells the default
				// element apart from each level.
				return System.identityHashCode(listStyle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddDefPPr()";
			}
			
			public TextParagraphProperties createProperties()
				{
					// Creation happens only when invoke is called, so writeParagraphFormat decides
					// whether a default element is ever added to the list style.
					return listStyle.createDefPPr();
				}
			
			@Override
			public Object invoke()
			{
				return createProperties();
			}
		};

		// Write defaults to the default paragraph format of the text style.
		IParagraphFormat defaultParagraphFormat = textStyle.getDefaultParagraphFormat();
		ParagraphFormatConverter2.writeParagraphFormat(defaultParagraphFormat, defDelegate, mediaContext);

		// Write levels.
		NoArgDelegate[] paragraphSetters = {
			new NoArgDelegate()
			{
			@Override
			public String getDelegateId()
			{
				// Each level delegate follows the same pattern as the default one; entry k of this
				// array creates the element for level k+1 and carries its own suffix.
				return System.identityHashCode(listStyle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl1pPr()";
			}
			
			public TextParagraphProperties createProperties(){
					return listStyle.createLvl1PPr();
				}
			
			@Override
			public Object invoke()
			{
				return createProperties();
			}
			},	new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(listStyle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl2pPr()";
				}
				
				public TextParagraphProperties createProperties(){
					return listStyle.createLvl2PPr();
				}
				
				@Override
				public Object invoke()
				{
					return createProperties();
				}
			},	new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(listStyle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl3pPr()";
				}
				
				public TextParagraphProperties createProperties(){
					return listStyle.createLvl3PPr();
				}
				
				@Override
				public Object invoke()
				{
					return createProperties();
				}
			},	new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(listStyle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl4pPr()";
				}
				
				public TextParagraphProperties createProperties(){
					return listStyle.createLvl4PPr();
				}
				
				@Override
				public Object invoke()
				{
					return createProperties();
				}
			},	new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(listStyle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl5pPr()";
				}
				
				public TextParagraphProperties createProperties(){
					return listStyle.createLvl5PPr();
				}
				
				@Override
				public Object invoke()
				{
					return createProperties();
				}
			},	new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(listStyle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl6pPr()";
				}
				
				public TextParagraphProperties createProperties(){
					return listStyle.createLvl6PPr();
				}
				
				@Override
				public Object invoke()
				{
					return createProperties();
				}
			},	new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(listStyle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl7pPr()";
				}
				
				public TextParagraphProperties createProperties(){
					return listStyle.createLvl7PPr();
				}
				
				@Override
				public Object invoke()
				{
					return createProperties();
				}
			},	new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(listStyle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl8pPr()";
				}
				
				public TextParagraphProperties createProperties(){
					return listStyle.createLvl8PPr();
				}
				
				@Override
				public Object invoke()
				{
					return createProperties();
				}
			},	new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(listStyle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl9pPr()";
				}
				
				public TextParagraphProperties createProperties(){
					return listStyle.createLvl9PPr();
				}
				
				@Override
				public Object invoke()
				{
					return createProperties();
				}
			}
		};

		// Level indices 0 to 8 match the nine entries of paragraphSetters one to one.
		for (int level = 0; level <= 8; level++)
		{
			IParagraphFormat paragraphFormat = textStyle.getLevel(level);
			// Levels the text style does not hold are skipped, so their delegates are never passed
			// on and no element is created for them.
			if (paragraphFormat == null)
			{
				continue;
			}

			ParagraphFormatConverter2.writeParagraphFormat(paragraphFormat, paragraphSetters[level], mediaContext);
		}
	}
}
