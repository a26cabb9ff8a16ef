/*
 * Moves ActiveX controls between alternate-content markup and IControl objects. Reading takes
 * vml.dz() when a VML namespace check passes and dz() exists, else vml.ut(). It then registers the
 * control by id, loads its part through gg, and applies the substitute picture and frame. Writing
 * creates a numbered activeX part when the control has binary data, properties, or a ut() value
 * that passes the rv.ky check. It then fills a choice element and a fallback element with name,
 * size and relationship id. Sizes use 12700 EMU per point.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.exceptions.XmlException;
import com.belvovio.editor.internal.c.a.s.internal.e0.kx;
import com.belvovio.editor.internal.markup.elements.om;
import com.belvovio.editor.internal.markup.elements.ry5;
import com.belvovio.editor.internal.markup.elements.t3;
import com.belvovio.editor.internal.markup.elements.xv;
import com.belvovio.editor.internal.opc.contenttypes.cd;
import com.belvovio.editor.internal.opc.contenttypes.ok;
import com.belvovio.editor.internal.c.a.s.ms.System.cc;
import com.belvovio.editor.internal.c.a.s.ms.System.ge;
import com.belvovio.editor.internal.c.a.s.ms.System.rv;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

class s5 {
	public static void w9(IControl activeX, com.belvovio.editor.internal.c.a.s.internal.hf.ut vml, tkm context) {
		ry5 choice;
		if (com.belvovio.editor.internal.c.a.s.internal.xo.jt.w9.w9("urn:schemas-microsoft-com:vml")
				&& vml.dz() != null) {
			choice = vml.dz();
		} else {
			choice = vml.ut();
		}

		ap settings = ((Control) activeX).w9();
		vzx ctx = context.w9();
		String id = choice.ky();
		// A blank id, as judged by sz.w9, skips registration with the context.
		if (!sz.w9(id)) {
			context.w9(id, activeX);
		}

		activeX.setName(choice.ut());
		settings.w9(choice.dz());
		String controlRelId = choice.v6();
		// The control part is read only when a relationship id exists. An XmlException becomes a
		// level-1 message naming the part, so reading continues.
		if (!sz.w9(controlRelId)) {
			ok controlPart = ctx.c9().w9(controlRelId).ky();
			gg serializer = new gg(controlPart, ctx);

			try {
				serializer.w9(activeX);
			} catch (XmlException e) {
				context.w9()
						.w9(sz.w9(new String[]{controlPart.ky(), " is not valid ActiveX control: ", e.getMessage()}),
								1);
			}
		}

		// The substitute picture and frame are read only when the picture element and its
		// properties are both present.
		if (choice.xb() != null && choice.xb().ky() != null) {
			kx pictureShapeProperties = choice.xb().ky();
			om fill = pictureShapeProperties.ky();
			wmt.w9((PictureFillFormat) activeX.getSubstitutePictureFormat(), fill,
					ctx);
			xv shapeProperties = pictureShapeProperties.ut();
			if (shapeProperties != null) {
				ggb offset = ggb.ut.ut();
				ggb size = ggb.ut.ut();
				ft rotation = ft.w9.w9();
				// vag.w9 fills one-element arrays, and the results are copied back, so the
				// defaults remain when there is no transform.
				if (shapeProperties.po() != null) {
					ggb[] offsetW = new ggb[]{offset};
					ggb[] sizeW = new ggb[]{size};
					ft[] rotationW = new ft[]{rotation};
					vag.w9(shapeProperties.po(), offsetW, sizeW,
							rotationW);
					offsetW[0].w9(offset);
					sizeW[0].w9(size);
					rotationW[0].w9(rotation);
				}

				// rotation.dz and rotation.ut become 0 or 1 bytes for ShapeFrame; rotation.ky
				// passes through unchanged.
				double rotation1 = rotation.dz ? 1.0D : 0.0D;
				double scale = rotation.ut ? 1.0D : 0.0D;
				activeX.setFrame(new ShapeFrame((float) offset.w9, (float) offset.ky, (float) size.w9, (float) size.ky,
						(byte) rotation1, (byte) scale, rotation.ky));
			}
		}

		settings.ky(choice.eb());
		settings.w9(choice.po());
	}

	public static void w9(IControl activeX, com.belvovio.editor.internal.c.a.s.internal.hf.ut vml,
	                      u6q allocator) {
		ap settings = ((Control) activeX).w9();
		u0d serializationContext = allocator.w9();
		cd controlRelModel = null;
		// A part is created if any one of three conditions holds; otherwise controlRelModel stays
		// null.
		if (((Control) activeX).getActiveXControlBinary() != null
				|| activeX.getProperties() != null && activeX.getProperties().getCount() > 0
				|| rv.ky(((Control) activeX).ut(),
				rv.w9)) {
			ok controlPart = serializationContext.v6()
					.w9("/ppt/activeX/activeX{0}.xml",
							new com.belvovio.editor.internal.c.a.s.internal.zs.b4.w9() {
								@Override
								public String getDelegateId() {
									return System.identityHashCode(serializationContext)
											+ "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextActiveXFileNumber()";
								}

								@Override
								public int w9() {
									return serializationContext.zy();
								}
							}, new com.belvovio.editor.internal.c.a.s.internal.zs.ky());
			gg serializer = new gg(controlPart, serializationContext);
			serializer.ky(activeX);
			controlRelModel = serializationContext.nq().ky(controlPart);
		}

		if (w9()) {
			ry5 pictureFallback = vml.ky();
			pictureFallback.ky(activeX.getName());
			// Points become rounded EMU, e.g. 100 points gives 1270000.
			pictureFallback.ky(com.belvovio.editor.internal.c.a.s.internal.fv.ut.po(
					Double.valueOf(ge.dz(settings.ut() * 12700.0D)), 14));
			pictureFallback.w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.po(
					Double.valueOf(ge.dz(settings.ky() * 12700.0D)), 14));
			// The choice element needs a written part, so reaching here without one throws.
			if (controlRelModel == null) {
				throw new NullReferenceException("ActiveX couldn\'t be empty.");
			}

			pictureFallback.ut(controlRelModel.v6());
			// The allocated shape id is formatted with "D4", padding it to at least four digits.
			pictureFallback.w9(cc.w9(allocator.w9(activeX), "D4"));
		}

		ry5 fallback = vml.w9();
		fallback.ky(activeX.getName());
		// The fallback takes the sizes as stored, without the EMU conversion used above.
		fallback.ky(settings.ut());
		fallback.w9(settings.ky());
		fallback.ut(controlRelModel.v6());
		kx pictureProperties = fallback.w9().w9();
		// The picture's non-visual id is 0 and its name repeats the control name.
		pictureProperties.w9().w9().w9(0L);
		pictureProperties.w9().w9().w9(activeX.getName());
		pictureProperties.w9().ky().w9().q0(true);
		pictureProperties.w9().ky().ut().b4(true);
		wmt.w9((PictureFillFormat) activeX.getSubstitutePictureFormat(),
				pictureProperties.ky(), serializationContext);
		xv props = pictureProperties.ut();
		vag.w9(activeX.getFrame(), props.w9());
		((t3) props.ut("prstGeom").ky()).w9(5);
		props.ky("noFill");
		props.ky();
	}

	// The alternate-content choice part is always written.
	private static boolean w9() {
		return true;
	}
}
