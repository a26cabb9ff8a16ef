/*
 * Fills a Slide from a slide record through the z4r path, and fills a slide record from a Slide
 * through the s5r path. The z4r path requires a target Slide, clears its hidden flag, runs fk.w9,
 * copies three record values into the slide's me() object, and then adjusts text shadows. The s5r
 * path sets the record's header atom from the slide and links the record to its master or layout
 * through ky(s5r). It then stores the colour palette and layout type, writes the atom and passes
 * control to qea.w9.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.xb;
import com.belvovio.editor.internal.ppt.records.fb;
import com.belvovio.editor.internal.ppt.records.jo;
import com.belvovio.editor.internal.ppt.records.n9;
import com.belvovio.editor.internal.ppt.records.q7;
import com.belvovio.editor.internal.ppt.records.rh;
import com.belvovio.editor.internal.ppt.records.yv;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class qto
{
	/**
	 * The shadow pass runs last, after fk.w9 and the property copy have both run on the same
	 * options.
	 */
	static void w9(z4r options)
	{
		Slide slide = (Slide)options.mp();
		if (slide == null)
		{
			throw new NullReferenceException("Can't create target DOM Slide!");
		}

		yv shapePropertiesRecord = (yv)options.b4();

		slide.setHidden(false);

		fk.w9(options);

		w9(slide.me(), shapePropertiesRecord);

		ky(options);
	}

	/**
	 * Copies ng(), q0() and dz() from the record onto the line properties; the overloaded w9 and
	 * ky setters are chosen by argument type.
	 */
	static void w9(aoi connectorLineProperties, yv shapePropertiesRecord)
	{
		connectorLineProperties.w9(shapePropertiesRecord.ng());

		connectorLineProperties.ky(shapePropertiesRecord.q0());

		connectorLineProperties.w9(shapePropertiesRecord.dz());

	}

	// Recolours the outer shadows of text portions so they stay visible against the fill behind the text
	private static void ky(z4r options)
	{
		// Only mode 4 gets the shadow pass; every other mode returns with the shadows unchanged.
		if (options.it() != 4)
		{
			return;
		}

		Iterator iterator = options.n9().iterator();
		try
		{
			while (iterator.hasNext())
			{
				suw rr = (suw)iterator.next();
				if (rr.mp() || rr.ix())
				{
					continue;
				}

				// Only entries of kind 3 are treated as auto shapes, and the cast on the next line
				// relies on that check.
				if (rr.xb() == 3)
				{
					IAutoShape shape = (IAutoShape)rr.v6().c9();

					TextFrame textFrame = ut.w9(shape.getTextFrame(), TextFrame.class);

					// A null frame means the shape's text frame is not a TextFrame; such frames
					// and frames flagged by b4() or po() are skipped.
					if (textFrame == null || textFrame.b4() || textFrame.po())
					{
						continue;
					}

					// Both effective fills are read once per shape and reused for each of its
					// portions.
					IFillFormatEffectiveData shapeFillEffective = shape.getFillFormat().getEffective();
					IBackgroundEffectiveData pageFillEffective = options.mp().getBackground().getEffective();
					Iterator paragraphs = shape.getTextFrame().getParagraphs().iterator();
					try
					{
						while (paragraphs.hasNext())
						{
							Iterator portions = ((IParagraph)paragraphs.next()).getPortions().iterator();
							try
							{
								while (portions.hasNext())
								{
									IPortionFormat portionFormat = ((IPortion)portions.next()).getPortionFormat();
									IPortionFormatEffectiveData portionFormatEffective =
											portionFormat.getEffective();

									IOuterShadowEffectiveData outerShadow =
											portionFormatEffective.getEffectFormat().getOuterShadowEffect();

									if (outerShadow != null)
									{
										// The shadow colour starts from xb.zy() and is replaced by
										// the portion's own colour when the portion fill is of
										// type 1.
										xb shadowColor = xb.zy().ds();

										if (portionFormatEffective.getFillFormat().getFillType() == 1)
										{
											((py)portionFormatEffective.getFillFormat()).eb().w9(shadowColor);
										}

										xb brightness = xb.w9(255, 200, 200, 200).ds();

										// A new colour is chosen only when there is a fill behind
										// the text: shape fill type 1, or page fill type 1 or 2;
										// otherwise the shadow is left alone.
										if (pageFillEffective.getFillFormat().getFillType() == 1 ||
												pageFillEffective.getFillFormat().getFillType() == 2 ||
												shapeFillEffective.getFillType() == 1)
										{
											xb fillColor = new xb();
											// Precedence is shape fill, then page fill of type 1,
											// then the fixed 255,200,200,200 colour; a shape of
											// another type on a type-2 page therefore compares
											// against that fixed colour.
											if (shapeFillEffective.getFillType() == 1)
											{
												((py)shapeFillEffective).eb().w9(fillColor);
											}
											else if (pageFillEffective.getFillFormat().getFillType() == 1)
											{
												((py)pageFillEffective.getFillFormat()).eb()
														.w9(fillColor);
											}
											else
											{
												brightness.w9(fillColor);
											}

											float fillBrightness = fillColor.xb();

											float shadowBrightness = shadowColor.xb();

											float bkBrightness = brightness.xb();
											// Example: fill brightness 0.5 with shadow brightness
											// 0.3 picks xb.zy(), and with shadow brightness 0
											// picks xb.tv(). Fill brightness 0 picks xb.tv() only
											// when the shadow is no brighter than the fixed
											// colour. Fill brightness of 0.942 or more keeps the
											// fixed colour.
											if (fillBrightness > 0 && fillBrightness < 0.942f)
											{
												if (shadowBrightness > 0F)
												{
													xb.zy().w9(brightness);
												}
												else
												{
													xb.tv().w9(brightness);
												}
											}
											else if (fillBrightness == 0 && shadowBrightness <= bkBrightness)
											{
												xb.tv().w9(brightness);
											}

											// The shadow is rewritten only when the chosen
											// colour's eb() value differs from the current
											// effective shadow colour.
											if (((dkr)outerShadow).ky().eb() !=
													brightness.eb())
											{
												OuterShadow outerShadowEffect;
												// With no local shadow the effective one is
												// inherited, so a local shadow is enabled and given
												// the inherited distance, blur, direction and
												// alignment; only its colour then differs.
												if (portionFormat.getEffectFormat().getOuterShadowEffect() == null)
												{
													portionFormat.getEffectFormat().enableOuterShadowEffect();

													outerShadowEffect =
															(OuterShadow)((portionFormat.getEffectFormat())
																	.getOuterShadowEffect());
													outerShadowEffect.setDistance(outerShadow.getDistance());
													outerShadowEffect.setBlurRadius(outerShadow.getBlurRadius());
													outerShadowEffect.setDirection(outerShadow.getDirection());
													outerShadowEffect.setRectangleAlign(outerShadow.getRectangleAlign());
												}
												else
												{
													outerShadowEffect =
															(OuterShadow)((portionFormat.getEffectFormat())
																	.getOuterShadowEffect());
												}

												((ColorFormat)outerShadowEffect.getShadowColor()).w9(brightness.ds());

												portionFormat.getEffectFormat().setOuterShadowEffect(outerShadowEffect);
											}
										}
									}
								}
							}
							finally
							{
								// Each of the three iterator levels is disposed in its own finally
								// block, so it is released even when an inner step throws.
								if (ut.w9(portions, IDisposable.class))
								{
									((IDisposable)portions).dispose();
								}
							}
						}
					}
					finally
					{
						if (ut.w9(paragraphs, IDisposable.class))
						{
							((IDisposable)paragraphs).dispose();
						}
					}
				}
			}
		}
		finally
		{
			if (ut.w9(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	public static void w9(s5r context)
	{
		yv shapePropertiesRecord = (yv)context.dz();
		sm7 writer = context.w9();
		Slide slide = (Slide)context.ky();

		fb rd = context.it();

		s5r master = context.w9(0);
		rd.w9(slide.dz().ky());

		jo masterHeaderAtom = shapePropertiesRecord.wm();

		// Clears the value before the background, master-shapes and colour-scheme flags below are
		// set.
		masterHeaderAtom.ky(0L);

		masterHeaderAtom.ut(slide.getBackground().getType() == -1);

		masterHeaderAtom.w9(slide.getShowMasterShapes());

		// The slide's own colour scheme is used only when me() has a palette and its v6() flag is
		// false.
		boolean usePageColorScheme = slide.me().dz() != null &&
				!slide.me().v6();
		writer.w9(master.ky());

		if (usePageColorScheme)
		{
			masterHeaderAtom.ky(slide.me().v6());
		}
		else
		{
			masterHeaderAtom.ky(!slide.getThemeManager()
					.isOverrideThemeEnabled());
		}

		// The writer's flag is true only while fk.w9 runs and is reset straight after it.
		writer.w9(true);

		fk.w9(context);

		writer.w9(false);

		// Sets the master or layout reference and the atom's id before the palette and layout type
		// are stored.
		ky(context);

		if (usePageColorScheme)
		{
			// An existing palette record is updated in place; without one, the record is given the
			// slide's palette directly.
			n9 paletteRecord = shapePropertiesRecord.dz();
			if (paletteRecord != null)
			{
				paletteRecord.w9(slide.me().dz());
			}
			else
			{
				shapePropertiesRecord.w9(slide.me().dz());
			}
		}

		if (context.j3())
		{
			context.ut(true);
		}

		// Without a layout slide the atom's layout value is left as it is. With gm() set, the
		// value becomes 16 and its eight bytes are cleared; otherwise kln.dz maps the layout type.
		if (slide.getLayoutSlide() != null)
		{
			if (context.gm())
			{
				masterHeaderAtom.w9(16);
				for (int i = 0; i < 8; i++)
				{
					masterHeaderAtom.xb()[i] = 0;
				}
			}
			else
			{

				masterHeaderAtom.w9(kln.dz(slide.getLayoutSlide()
						.getLayoutType()));
			}
		}
		writer.w9(masterHeaderAtom, false);

		// The atom is written first. After that, a value of 16 clears the eight bytes again,
		// whether the 16 came from gm() or from the kln.dz mapping.
		if (masterHeaderAtom.eb() == 16)
		{
			for (int i = 0; i < 8; i++)
			{
				masterHeaderAtom.xb()[i] = 0;
			}
		}

		qea.w9(context);
	}

	private static void ky(s5r context)
	{
		Slide slide = (Slide)context.ky();
		yv shapePropertiesRecord = (yv)context.dz();
		jo masterHeaderAtom = shapePropertiesRecord.wm();

		// Without j3(), no layout is looked up: the atom takes the id of context 3, or of context
		// 0 when context 3 is absent.
		if (!context.j3())
		{
			s5r master = context.w9(3);
			if (master == null)
			{
				master = context.w9(0);
			}

			masterHeaderAtom.w9(master.it().dz());
			return;
		}

		s5r master = context.w9(0);
		LayoutSlide layoutSlide = (LayoutSlide)slide.getLayoutSlide();

		// Find the context of the slide's layout among the master's children
		s5r layout = null;
		// Matches by reference identity against each child's slide object, and the first match
		// wins.
		Iterator iterator = master.kx().iterator();
		try
		{
			while (iterator.hasNext())
			{
				s5r ctx = (s5r)iterator.next();
				if (layoutSlide == ctx.ky())
				{
					layout = ctx;
					break;
				}
			}
		}
		finally
		{
			if (ut.w9(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// A slide whose layout is not among the master's children cannot be linked, so the write
		// stops here.
		if (layout == null)
		{
			throw new ArgumentOutOfRangeException(
					"Mismatch layout for slide!");
		}

		// When master and layout share the same dz() object, a layout reference is written and the
		// atom takes the master's id. Otherwise only a master reference is written and the atom
		// takes the layout's id.
		if (master.dz() == layout.dz())
		{
			rh layoutRef = new rh();
			// The 0xffffffffL mask keeps the value as an unsigned 32-bit number; for example, -1
			// becomes 4294967295.
			layoutRef.w9(master.mp() & 0xffffffffL);

			// Keeps only the low 16 bits; for example, 0x12345 becomes 0x2345.
			layoutRef.w9(layout.wm() & 0x0000FFFF);
			shapePropertiesRecord.w9(layoutRef);

			masterHeaderAtom.w9(master.it().dz());

		}
		else
		{

			q7 masterRef = new q7();
			masterRef.w9(master.mp() & 0xffffffffL);
			shapePropertiesRecord.w9(masterRef);

			masterHeaderAtom.w9(layout.it().dz());
		}
	}

}
