/*
 * Moves master-slide data between the slide model and container records. convertMaster checks and
 * loads a master that has just been read, and applyMasterStyles hands the title, body and other
 * styles to their slot holders. buildTheme drives writing in a fixed sequence. It binds the master
 * to the writer, builds the per-level style chains, writes the master records and relations, and
 * resets the header. It then appends the theme-name text record and the transition, and finally
 * emits bullet records for six text styles.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.AutoNumberScheme;
import com.belvovio.editor.internal.ppt.records.ContainerRecord;
import com.belvovio.editor.internal.ppt.records.HeaderRecord;
import com.belvovio.editor.internal.presentation.internal.records.LevelBulletRecord;
import com.belvovio.editor.internal.presentation.internal.records.TextBulletsRecord;
import com.belvovio.editor.internal.ppt.records.TextRecord2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

class MasterSlideConverter
{
	public static void convertMaster(SlideLoader result)
	{
		// The cast fails for a slide of any other type, and the null check only catches a missing
		// slide.
		MasterSlide slide = (MasterSlide)result.getSlide();

		if (slide == null)
		{
			throw new NullReferenceException("Can't create target DOM MasterSlide!");
		}

		// Unused flags are reset only for an assigned loader, before relations are loaded.
		if (result.getAssigned())
		{
			LayoutSlideSync.resetUnusedFlags(result);
		}

		SlideRelationHelper.load(result);
	}

	static void applyMasterStyles(SlideLoader result)
	{
		MasterSlide slide = TypeHelper.asType(result.getSlide(), MasterSlide.class);
		if (slide == null)
		{
			return;
		}

		// Slots 0, 1 and 4 take the title, body and other styles. applyStyle skips a null slot, so
		// a missing holder leaves that style unapplied.
		applyStyle(result.getSlots()[0], slide.titleStyle);
		applyStyle(result.getSlots()[1], slide.bodyStyle);
		applyStyle(result.getSlots()[4], slide.otherStyle);
	}

	private static void applyStyle(ChartLevelHolder holder, TextStyle style)
	{
		if (holder == null)
		{
			return;
		}

		holder.setTextStyle(style);
	}

	static void buildTheme(LayoutContext context)
	{
		MasterSlide master = (MasterSlide)context.getSlide();
		ContainerRecord theme = (ContainerRecord)context.getContainer();

		context.getWriter().setMaster(master);

		MasterSlideConverter.buildLevelStyles(context);

		MasterRecordWriter.write(context);

		SlideRelationHelper.save(context);

		MasterSlideConverter.setDefaults(context);

		// The name record gets instance 2 and header version 0. The container text is then
		// replaced with the override theme's name.
		TextRecord2 rec3 = new TextRecord2("Office Theme", (short)2);
		rec3.getHeader().setVersion((byte)0);
		theme.getRecords().addItem(rec3);
		theme.setText(master.getThemeManager().getOverrideTheme().getName());

		SlideTransitionConverter.writeTransition(context);

		MasterSlideConverter.buildBullets(context, ((TextStyle)master.getTitleStyle()));
		MasterSlideConverter.buildBullets(context, ((TextStyle)master.getBodyStyle()));
		MasterSlideConverter.buildBullets(context, ((TextStyle)master.getOtherStyle()));
		MasterSlideConverter.buildBullets(context, ((TextStyle)master.getCenterTitleStyle()));
		MasterSlideConverter.buildBullets(context, ((TextStyle)master.getCenterBodyStyle()));
		MasterSlideConverter.buildBullets(context, ((TextStyle)master.getDefaultTextStyle()));
	}

	static void buildLevelStyles(LayoutContext context)
	{
		PresentationSlideWriter levelWriter = context.getWriter();
		MasterSlide master = TypeHelper.asType(context.getSlide(), MasterSlide.class);
		// For a layout slide, the styles come from its parent master rather than from the slide
		// itself.
		if (context.getSlideType() == 2) // layout slide
		{
			master = TypeHelper.asType(((LayoutSlide)context.getSlide()).getMasterSlide(), MasterSlide.class);
		}

		ContainerRecord theme = (ContainerRecord)context.getContainer();
		NodeChain[] layouts = context.getNodeChains();

		{
			// Creates chains for indices 0 to 8 except 3. Each new chain's nodes are appended to
			// the theme container in index order, and slot 3 keeps whatever the array already
			// held.
			for (int i = 0; i < 9; i++)
			{
				if (i == 3)
				{
					continue;
				}

				layouts[i] = new NodeChain(i, context);
				theme.addRecord(layouts[i].getNodes());
			}
		}

		// Only chains 0, 1, 4, 6 and 5 are refreshed from master styles. Chains 2, 7 and 8 are
		// added without a refresh here.
		ParagraphFormatConverter.refreshTextStyle(layouts[0].getNodes(), master.getTitleStyle(), levelWriter);  // Title
		ParagraphFormatConverter.refreshTextStyle(layouts[1].getNodes(), master.getBodyStyle(), levelWriter);   // Body

		// Only the body chain has its nodes linked.
		layouts[1].linkNodes();

		ParagraphFormatConverter.refreshTextStyle(layouts[4].getNodes(), master.getOtherStyle(), levelWriter);

		ParagraphFormatConverter.refreshTextStyle(layouts[6].getNodes(), master.getCenterTitleStyle(), levelWriter);

		ParagraphFormatConverter.refreshTextStyle(layouts[5].getNodes(), master.getCenterBodyStyle(), levelWriter);
	}

	static void buildBullets(LayoutContext context, TextStyle style)
	{
		if (style == null)
		{
			return;
		}
		// The record instance comes from the text type, so a style without one produces no record.
		if (!style.getTextType().hasValue())
		{
			return;
		}
		ContainerRecord theme = (ContainerRecord)context.getContainer();
		boolean hasBullets = false;

		// here we always creating new collection from styles
		TextBulletsRecord rec = new TextBulletsRecord();
		rec.getHeader().setInstance((short)((Integer)style.getTextType().getValue()).intValue());

		// Levels 0 to 4 are scanned, and a null level is skipped. The record can therefore hold
		// fewer than five entries.
		int count = 5;
		for (int i = 0; i < count; i++)
		{
			IParagraphFormat format = style.getLevel(i);
			if (format == null)
			{
				continue;
			}

			BulletFormat bullet = (BulletFormat)format.getBullet();
			LevelBulletRecord levelBullet = new LevelBulletRecord();

			// Bullets that are neither numbered nor picture still add a level record, left with
			// its default properties.
			if (bullet.getType() == 2) // numbered
			{
				hasBullets = true;
				levelBullet.getProperties().setBulletKind((byte)1);
				levelBullet.getProperties().setAutoNumberScheme(new AutoNumberScheme(bullet.getNumberedBulletStyle(), bullet.getNumberedBulletStartWith()));
			}
			if (bullet.getType() == 3) // picture
			{
				hasBullets = true;
				levelBullet.getProperties().setBulletKind((byte)0);
				// The picture is registered with the writer, and the returned index is stored as a
				// short.
				levelBullet.getProperties().setPictureIndex(new Nullable<Short>(Short.valueOf((short)(context.getWriter().registerImage(bullet.getPicture().getImage()).getIndex()))));
			}
			rec.getLevels().addItem(levelBullet);
		}

		// The record is kept only if at least one level had a numbered or picture bullet.
		// Otherwise it is dropped.
		if (hasBullets)
		{
			theme.getStyleContainer().getBullets().add(rec);
		}

		return;
	}

	/**
	 * Resets the slide header record of the context to its default values.
	 * @param context
	 */
	static void setDefaults(LayoutContext context)
	{
		// Clears the raw value and base, and stops following the master's objects, scheme and
		// background.
		HeaderRecord header = context.getHeaderRecord();
		header.setRawValue(0x00000000L);
		header.setBase(0x0000000L);
		header.setFollowMasterObjects(false);
		header.setFollowMasterScheme(false);
		header.setFollowMasterBackground(false);
		if (!context.getWriter().hasNonZeroFlags(header))
		{
			header.setFlags(16);
		}
		header.setFlags(1);
		header.getHeaderBytes()[0] = 1;
		header.getHeaderBytes()[1] = 2;
		header.getHeaderBytes()[2] = 7;
		header.getHeaderBytes()[3] = 9;
		header.getHeaderBytes()[4] = 8;
	}
}
