/*
 * Copies text body properties in both directions between a parsed text-body element and a text
 * frame with its TextFrameFormat. The read path (first overload) sets the format from the
 * element's body properties and then hands the list style, paragraphs and 3D data to helper
 * converters. The write path (third overload) does the reverse: it fills body properties from the
 * format and creates child elements lazily through provider callbacks. Autofit type and wrap flag
 * are recoded between the two forms, and a per-frame extra value from po() is carried both ways.
 * The provider overload resolves the body and then calls the write path.
 */
package com.belvovio.editor.internal.c.a.s;

class c8u
{
	/**
	 * Autofit element names in index order; the lookup index 0, 1 or 2 is also the autofit type
	 * byte stored on the format.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.fv.po w9 = new com.belvovio.editor.internal.c.a.s.internal.fv.po(
			"noAutofit",
			"normAutofit",
			"spAutoFit"
	);

	/**
	 * Read direction; a null text body leaves the frame unchanged.
	 */
	public static void w9(ITextFrame tf, com.belvovio.editor.internal.c.a.s.internal.hf.hy textBody, vzx ctx)
	{
		if (textBody == null)
		{
			return;
		}

		com.belvovio.editor.internal.c.a.s.internal.hf.ro bp = textBody.ut();
		((TextFrame)tf).w9.po().w9(bp.gg());

		TextFrameFormat frameFormat = (TextFrameFormat)tf.getTextFrameFormat();
		// Autofit is first reset to -1, so a body with no autofit element stays -1, which the
		// write path then skips.
		frameFormat.w9((byte)-1);
		if (bp.zy() != null)
		{
			// A name that is not in the table falls to default, which throws with the element
			// name.
			switch (w9.w9(bp.zy().w9()))
			{
				case 0: frameFormat.w9((byte)0); break;
				case 1:
					com.belvovio.editor.internal.c.a.s.internal.hf.sv normAutofit = (com.belvovio.editor.internal.c.a.s.internal.hf.sv)bp.zy().ky();
					frameFormat.w9((byte)1);
					// Element scale values are divided by 100 on read, so 90 becomes 0.9; the
					// write path multiplies them back.
					frameFormat.w9(normAutofit.w9() / 100.0f);
					frameFormat.ky(normAutofit.ky() / 100.0f);
					break;
				case 2: frameFormat.w9((byte)2); break;
				default:
					throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { "Unknown element \"", bp.zy().w9(), "\"" }));
			}
		}
		frameFormat.setColumnCount(bp.it());
		frameFormat.setColumnSpacing(bp.mp());
		frameFormat.ky(bp.ix());
		frameFormat.setRotationAngle(bp.ky());
		frameFormat.ut(bp.v6());
		qi0.w9(frameFormat.xb(), bp.n9());
		frameFormat.dz(bp.ut());
		frameFormat.v6(bp.dz());
		frameFormat.po(bp.kq());
		frameFormat.eb(bp.p6());
		frameFormat.w9(bp.me());
		frameFormat.xb(bp.c9());
		frameFormat.setTextVerticalType(bp.po());
		frameFormat.w9(new gpl(bp.xb(), bp.q0(), bp.b4(), bp.ng()));
		// Wrap value 0 leaves the format's wrap as it is; 2 maps to 1, and any other nonzero value
		// maps to 0.
		if (bp.eb() != 0)
		{
			tf.getTextFrameFormat().setWrapText((byte)((bp.eb() == 2) ? 1 : 0));
		}
		frameFormat.setAnchoringType(bp.kx());
		frameFormat.setCenterText(bp.x6());

		lmo.w9(frameFormat.eb(), textBody.dz(), ctx);

		y5v.w9(tf.getParagraphs(), textBody.v6(), ctx);
		// The 3D converter gets the bs and pg children of hk when it exists, and nulls otherwise.
		cab.w9(frameFormat.getThreeDFormat(), bp.wm(), bp.hk() == null ? null : com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(bp.hk().ut(), com.belvovio.editor.internal.c.a.s.internal.hf.bs.class), bp.hk() == null ? null : com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(bp.hk().ut(), com.belvovio.editor.internal.c.a.s.internal.hf.pg.class));
		((TextFrame)tf).ky(false);
	}

	/**
	 * The body is resolved only after tf is known to be non-null; since ctx is u0d, the call goes
	 * to the write overload below.
	 */
	public static void w9(final ITextFrame tf, com.belvovio.editor.internal.c.a.s.internal.jj.ut<com.belvovio.editor.internal.c.a.s.internal.hf.hy> textBodyProvider, u0d ctx)
	{
		if (tf == null)
		{
			return;
		}

		com.belvovio.editor.internal.c.a.s.internal.hf.hy textBody = textBodyProvider.invoke();
		w9(tf, textBody, ctx);
	}

	public static void w9(final ITextFrame tf, final com.belvovio.editor.internal.c.a.s.internal.hf.hy textBody, u0d ctx)
	{
		if (tf == null)
		{
			return;
		}
		com.belvovio.editor.internal.c.a.s.internal.hf.ro bodyProperties = textBody.ut();

		i3s extra = ((TextFrame)tf).w9.po();
		// -1 writes no autofit element; 0 and 2 write the named element, and 1 creates
		// normAutofit.
		switch (tf.getTextFrameFormat().getAutofitType())
		{
			case -1:
				break;
			case 0:
				bodyProperties.w9("noAutofit");
				break;
			case 1:
				com.belvovio.editor.internal.c.a.s.internal.hf.sv naf = (com.belvovio.editor.internal.c.a.s.internal.hf.sv)bodyProperties.w9("normAutofit").ky();
				// Each scale is written only when pt.ut is false for it, scaled by 100, so 0.9
				// becomes 90.
				if (!com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(((TextFrame)tf).w9.ng()))
				{
					naf.w9(((TextFrame)tf).w9.ng() * 100.0f);
				}
				if (!com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(((TextFrame)tf).w9.it()))
				{
					naf.ky(((TextFrame)tf).w9.it() * 100.0f);
				}
				break;
			case 2:
				bodyProperties.w9("spAutoFit");
				break;
			default:
				// Any other autofit value throws.
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
		}

		TextFrameFormat frameFormat = (TextFrameFormat)tf.getTextFrameFormat();

		bodyProperties.dz(frameFormat.getTextVerticalType());
		gpl inInsets = frameFormat.dz().ky();
		bodyProperties.w9(inInsets.ky);
		bodyProperties.ky(inInsets.ut);
		bodyProperties.ut(inInsets.dz);
		bodyProperties.dz(inInsets.v6);
		// Wrap -1 is left out; 1 is written as 2 and any other value as 1, the reverse of the read
		// mapping.
		if (tf.getTextFrameFormat().getWrapText() != -1)
		{
			bodyProperties.w9((tf.getTextFrameFormat().getWrapText() == 1) ? 2 : 1);
		}
		bodyProperties.eb(frameFormat.getAnchoringType());
		bodyProperties.xb(frameFormat.getCenterText());

		{
			final com.belvovio.editor.internal.c.a.s.internal.hf.hy textBody2 = textBody;
			// Each callback creates its child element only when invoked; its id joins the body's
			// identity hash with a fixed suffix, so ids differ per body instance.
			lmo.w9(frameFormat.eb(), new com.belvovio.editor.internal.c.a.s.internal.jj.ut<com.belvovio.editor.internal.c.a.s.internal.hf.bm>()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(textBody2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData.AddLstStyle()";
				}

				@Override
				public com.belvovio.editor.internal.c.a.s.internal.hf.bm invoke()
				{
					return textBody2.w9();
				}
			}, ctx);
		}

		{
			final com.belvovio.editor.internal.c.a.s.internal.hf.hy textBody2 = textBody;
			y5v.w9(tf.getParagraphs(), new com.belvovio.editor.internal.c.a.s.internal.jj.ut<com.belvovio.editor.internal.c.a.s.internal.hf.hd>()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(textBody2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData.AddP()";
				}

				@Override
				public com.belvovio.editor.internal.c.a.s.internal.hf.hd invoke()
				{
					return textBody2.ky();
				}
			}, ctx);
		}

		// Column count and spacing are written only for a positive count.
		if (frameFormat.getColumnCount() > 0)
		{
			bodyProperties.ky(frameFormat.getColumnCount());
			bodyProperties.v6(frameFormat.getColumnSpacing());
		}
		bodyProperties.v6(frameFormat.q0());
		bodyProperties.w9(frameFormat.getRotationAngle());
		bodyProperties.ut(frameFormat.b4());

		{
			final com.belvovio.editor.internal.c.a.s.internal.hf.ro bodyProperties2 = bodyProperties;
			qi0.w9(frameFormat.xb(), new com.belvovio.editor.internal.c.a.s.internal.jj.ut<com.belvovio.editor.internal.c.a.s.internal.hf.qm>()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(bodyProperties2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.AddPrstTxWarp()";
				}

				@Override
				public com.belvovio.editor.internal.c.a.s.internal.hf.qm invoke()
				{
					return bodyProperties2.w9();
				}
			}, ctx);
		}

		bodyProperties.w9(frameFormat.mp());
		bodyProperties.ky(frameFormat.ix());
		bodyProperties.po(frameFormat.kq());
		bodyProperties.q0(frameFormat.kx());
		bodyProperties.w9(frameFormat.x6());
		bodyProperties.b4(frameFormat.p6());

		IThreeDFormat tdf = frameFormat.getThreeDFormat();
		// scene3d is created only when ThreeDFormat po() or eb() differs from -1.
		if (((ThreeDFormat)tdf).po() != -1 || ((ThreeDFormat)tdf).eb() != -1)
		{
			com.belvovio.editor.internal.c.a.s.internal.hf.em scene3d = new com.belvovio.editor.internal.c.a.s.internal.hf.em();
			nw.ky(tdf.getCamera(), scene3d.ky());
			vmn.ky(tdf.getLightRig(), scene3d.ut());
			bodyProperties.w9(scene3d);
		}

		// sp3d is written only when some 3D value differs from its default; material -1 and 14
		// both count as default, and -1 is written as 14.
		if ((tdf.getMaterial() != -1 && tdf.getMaterial() != 14) || tdf.getContourWidth() != 0 || tdf.getExtrusionHeight() != 0 || ((ThreeDFormat)tdf).xb() != -1 || ((ThreeDFormat)tdf).q0() != -1)
		{
			final com.belvovio.editor.internal.c.a.s.internal.hf.bs shape3d = new com.belvovio.editor.internal.c.a.s.internal.hf.bs();
			shape3d.ut(tdf.getContourWidth());
			shape3d.ky(tdf.getExtrusionHeight());
			shape3d.w9(tdf.getDepth());
			shape3d.w9((tdf.getMaterial() == -1) ? 14 : tdf.getMaterial());
			ywu.w9(tdf.getBevelTop(), new com.belvovio.editor.internal.c.a.s.internal.jj.ut<com.belvovio.editor.internal.c.a.s.internal.hf.jy>()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(shape3d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddBevelT()";
				}

				@Override
				public com.belvovio.editor.internal.c.a.s.internal.hf.jy invoke()
				{
					return shape3d.w9();
				}
			});
			ywu.w9(tdf.getBevelBottom(), new com.belvovio.editor.internal.c.a.s.internal.jj.ut<com.belvovio.editor.internal.c.a.s.internal.hf.jy>()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(shape3d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddBevelB()";
				}

				@Override
				public com.belvovio.editor.internal.c.a.s.internal.hf.jy invoke()
				{
					return shape3d.ky();
				}
			});
			hd.w9(tdf.getExtrusionColor(), new com.belvovio.editor.internal.c.a.s.internal.jj.ut<com.belvovio.editor.internal.c.a.s.internal.hf.yw>()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(shape3d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddExtrusionClr()";
				}

				@Override
				public com.belvovio.editor.internal.c.a.s.internal.hf.yw invoke()
				{
					return shape3d.ut();
				}
			});
			hd.w9(tdf.getContourColor(), new com.belvovio.editor.internal.c.a.s.internal.jj.ut<com.belvovio.editor.internal.c.a.s.internal.hf.yw>()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(shape3d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddContourClr()";
				}

				@Override
				public com.belvovio.editor.internal.c.a.s.internal.hf.yw invoke()
				{
					return shape3d.dz();
				}
			});
			bodyProperties.w9(new com.belvovio.editor.internal.c.a.s.internal.hf.x7("sp3d", shape3d));
		}
		// A flat-text element with value 0 is added only when the text is kept flat.
		if (frameFormat.getKeepTextFlat())
		{
			com.belvovio.editor.internal.c.a.s.internal.hf.pg me = new com.belvovio.editor.internal.c.a.s.internal.hf.pg();
			me.w9(0.0);
			bodyProperties.w9(new com.belvovio.editor.internal.c.a.s.internal.hf.x7("flatTx", me));
		}

		// The extra value saved from po() on read is written back here, last.
		bodyProperties.w9(extra.w9());
	}
}
