package com.belvovio.editor.htmlcss.serialization;

import com.belvovio.editor.htmlcss.css.parser.CssBlock;
import com.belvovio.editor.htmlcss.css.CssProperty;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.atrules.FontFaceGroup;
import com.belvovio.editor.htmlcss.css.atrules.MediaRuleGroup;
import com.belvovio.editor.htmlcss.css.atrules.MediaRuleGroup.MediaRuleSection;
import com.belvovio.editor.htmlcss.css.atrules.MediaRuleGroup.MediaRuleSection.MediaRuleImageItem;
import com.belvovio.editor.htmlcss.css.atrules.MediaRuleGroup.MediaRuleSection.MediaRuleItem;
import com.belvovio.editor.htmlcss.css.atrules.NestedRuleGroup;
import com.belvovio.editor.htmlcss.css.specificdeclarations.images.ContainerImageDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.images.ImageListDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleImageDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleNestedDeclaration;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.images.IImage;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 * Saves image and font resources referenced from CSS declarations and rules into a directory.
 * 
 */
public class ResourceSaver
{

	/** 
	 Saves all images that are used in the specified declarations
	 into the specified directory.
	 
	 @param declarationList Object containing declarations.
	 @param targetDirectory Folder that will receive all images in their original format.
	 @return Count of images which are found and saved.
	*/
	public static int saveImages(CssDeclarationBlock declarationList, String targetDirectory)
	{
		// Counts each save call. An image referenced by several declarations is saved, and
		// counted, once per reference.
		int result = 0;

		Iterator iterator = declarationList.iterator();
		try
		{
			while (iterator.hasNext())
			{
				CssProperty p = (CssProperty) iterator.next();
				final ListStyleImageDeclaration imageDeclaration;
				// Each property matches at most one branch because every branch ends in continue.
				// Properties of other types are skipped and not counted.
				if ((imageDeclaration = Operators.as(p, ListStyleImageDeclaration.class)) != null && imageDeclaration.getImage() != null)
				{
					imageDeclaration.getImage().save(Path.combine(targetDirectory, imageDeclaration.getImage().getFilenameWithExtension()));
					result++;
					continue;
				}
				final ListStyleNestedDeclaration ld;
				// Only the image is null-checked here; getImageDeclaration() is dereferenced
				// directly.
				if ((ld = Operators.as(p, ListStyleNestedDeclaration.class)) != null && ld.getImageDeclaration().getImage() != null)
				{
					ld.getImageDeclaration().getImage().save(Path.combine(targetDirectory, ld.getImageDeclaration().getImage().getFilenameWithExtension()));
					result++;
					continue;
				}
				final ImageListDeclaration listDeclaration;
				if ((listDeclaration = Operators.as(p, ImageListDeclaration.class)) != null)
				{
					Iterator images = listDeclaration.getImages().iterator();
					try
					{
						while (images.hasNext())
						{
							IImageResource iv;
							// List entries that are not IImageResource are skipped and add nothing
							// to the count.
							if ((iv = Operators.as((IImage) images.next(), IImageResource.class)) != null)
							{
								iv.save(Path.combine(targetDirectory, iv.getFilenameWithExtension()));
								result++;
							}
						}
					}
					finally
					{
						// Disposes the image iterator when it supports IDisposable, even if a save
						// throws part-way through.
						if (Operators.is(images, IDisposable.class))
						{
							((IDisposable) images).dispose();
						}
					}
					continue;
				}
				final ContainerImageDeclaration containerImageDeclaration;
				if ((containerImageDeclaration = Operators.as(p, ContainerImageDeclaration.class)) != null)
				{
					Iterator images = containerImageDeclaration.getImageList().getImages().iterator();
					try
					{
						while (images.hasNext())
						{
							IImageResource iv;
							if ((iv = Operators.as((IImage) images.next(), IImageResource.class)) != null)
							{
								iv.save(Path.combine(targetDirectory, iv.getFilenameWithExtension()));
								result++;
							}
						}
					}
					finally
					{
						if (Operators.is(images, IDisposable.class))
						{
							((IDisposable) images).dispose();
						}
					}
				}
			}
		}
		finally
		{
			// Disposes the outer iterator on every exit, including an exception from a nested
			// save.
			if (Operators.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return result;
	}

	/** 
	 Saves all fonts used in the @-font-face rule in the specified folder.
	 
	 @param fontFaceToC CSS @-font-face rule containing font definitions.
	 @param targetDirectory Folder that will receive all specified fonts in their original format.
	 @return Count of fonts saved.
	*/
	public static int saveFonts(FontFaceGroup fontFaceToC, String targetDirectory)
	{
		// Every font is saved without a null check, so a null entry throws and the remaining fonts
		// are not saved.
		for (int i = 0; i < fontFaceToC.getFonts().size(); i++)
		{
			FontResourceBase fontResource = fontFaceToC.getFonts().get_Item(i);
			fontResource.save(Path.combine(targetDirectory, fontResource.getFilenameWithExtension()));
		}

		// Equals the number of saves, because each iteration saves exactly one font and any
		// failure throws before this line.
		return fontFaceToC.getFonts().size();
	}

	/** 
	 Saves all images in the media-bound rule to the specified folder.
	 
	 @param mediaGroup Any media-bound rule containing imported images that need to be saved.
	 @param targetDirectory Folder that will receive all imported images.
	 @return Count of images saved.
	*/
	public static int saveEmbeddedImages(MediaRuleGroup mediaGroup, String targetDirectory)
	{
		int result = 0;

		for (int mi = 0; mi < mediaGroup.getSections().size(); mi++)
		{
			MediaRuleSection section = mediaGroup.getSections().get_Item(mi);

			// Null sections and null items are skipped without being counted.
			if (section == null)
			{
				continue;
			}

			for (int ii = 0; ii < section.getItems().size(); ii++)
			{
				MediaRuleItem mri = section.getItems().get_Item(ii);
				MediaRuleImageItem mrii;

				// Only image items whose hasImage() is true are written.
				if (mri == null || (mrii = Operators.as(mri, MediaRuleImageItem.class)) == null || !mrii.hasImage())
				{
					continue;
				}

				mrii.getImageResource().save(Path.combine(targetDirectory, mrii.getImageResource().getFilenameWithExtension()));
				result++;
			}
		}

		return result;
	}

	/** 
	 Recursively saves all images and fonts from the specified nested rule
	 into the provided target directory.
	 Rule sets are processed with {@link #saveImages}, {@link FontFaceGroup} with {@link #saveFonts},
	 {@link MediaRuleGroup} with {@link #saveEmbeddedImages} and any other {@link NestedRuleGroup}
	 with a recursive call to this method.
	 
	 @param nestedGroup At-rule containing image or font resources that need to be saved to outer storage.
	 @param targetDirectory Target directory that will receive saved resources.
	 @return Amount of saved resources.
	*/
	public static int saveResources(NestedRuleGroup nestedGroup, String targetDirectory)
	{
		int result = 0;

		Iterator iterator = nestedGroup.getNestedBlocks().iterator();
		try
		{
			while (iterator.hasNext())
			{
				CssBlock block = (CssBlock) iterator.next();
				Ruleset rs;
				// The generic NestedRuleGroup test comes last, so blocks matching a specific type
				// get the specific handler. Blocks of any other type save nothing.
				if ((rs = Operators.as(block, Ruleset.class)) != null)
				{
					result += saveImages(rs.getDeclarations(), targetDirectory);
					continue;
				}

				FontFaceGroup ffg;
				if ((ffg = Operators.as(block, FontFaceGroup.class)) != null)
				{
					result += saveFonts(ffg, targetDirectory);
					continue;
				}

				MediaRuleGroup mrg;
				if ((mrg = Operators.as(block, MediaRuleGroup.class)) != null)
				{
					result += saveEmbeddedImages(mrg, targetDirectory);
					continue;
				}

				NestedRuleGroup nrg;
				if ((nrg = Operators.as(block, NestedRuleGroup.class)) != null)
				{
					// Recursion depth follows the nesting depth of the at-rules.
					result += saveResources(nrg, targetDirectory);
				}
			}
		}
		finally
		{
			if (Operators.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return result;
	}

}
