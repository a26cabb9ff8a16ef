/*
 * Converts 3-D formatting between a ppt effect-property list and an IThreeDFormat. The reading w9
 * looks up properties by numeric key. Only when flag record 703 has both checked bits set does it
 * fill extrusion, bevels, depth, material and colors, then pass the camera, light rig and geometry
 * to x4, ux6 and e5. The writing w9 goes the other way: a null source removes every 3-D key,
 * otherwise it adds a flag record and writes values, skipping those equal to the reader's
 * defaults. Both directions use 12700 EMU per point and two 13500 EMU bevels, so depth and height
 * survive a round trip.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.ppt.records.cf;
import com.belvovio.editor.internal.ppt.records.dg;
import com.belvovio.editor.internal.ppt.records.e8;
import com.belvovio.editor.internal.c.a.s.internal.xo.jb;
import com.belvovio.editor.internal.ppt.records.kt;
import com.belvovio.editor.internal.ppt.records.lf;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.c.a.s.ms.System.ge;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

class s4w {
	static void w9(IThreeDFormat dst, boolean is2jUsed, ow1 ctx) {

		dg effectRecord1 = ctx.it().v6();
		Shape shape = (Shape) ctx.c9();

		// Without an effect record an empty list is used instead, so the lookups below still have
		// a list to search.
		jb list = effectRecord1 != null ? effectRecord1.ky() : new jb();
		lf shapeFlags = ut.w9(list.w9(703), lf.class);
		if (shapeFlags != null && shapeFlags.ky() && shapeFlags.ut()) {
			kt extrusionDepth = ut.w9(list.w9(644), kt.class);
			kt extrusionHeight = ut.w9(list.w9(645), kt.class);
			kt shininess = ut.w9(list.w9(647), kt.class);
			kt specularAmt = ut.w9(list.w9(640), kt.class);
			kt diffuseAmt = ut.w9(list.w9(641), kt.class);
			kt shininess2 = ut.w9(list.w9(642), kt.class);
			kt centerX = ut.w9(list.w9(710), kt.class);
			kt centerY = ut.w9(list.w9(711), kt.class);
			kt centerZ = ut.w9(list.w9(712), kt.class);
			kt opaqueFlag = ut.w9(list.w9(713), kt.class);

			m2s cube = ((ThreeDFormat) dst).dz();
			int extDepth = extrusionDepth != null ? (int) extrusionDepth.hk() : 0;
			// An absent depth counts as 0 and an absent height as 457200 EMU; the writer omits
			// keys 644 and 645 when they hold exactly these values.
			int extHeight = extrusionHeight != null ? (int) extrusionHeight.hk() : 457200;

			// EMU values are converted to points (12700 EMU per point)
			double depth = (double) (-extDepth + extHeight - 13500 - 13500) / 12700.0D;
			// The height excludes depth and both bevels; with the defaults this gives (457200 -
			// 27000) / 12700 ≈ 33.87 points.
			dst.setExtrusionHeight(depth);

			// 1.062992125984252 is 13500 EMU expressed in points
			dst.getBevelTop().setWidth(is2jUsed ? 0.0D : 1.062992125984252D);
			dst.getBevelTop().setHeight(is2jUsed ? 0.0D : 1.062992125984252D);
			// Type 0 at the 13500 EMU size is the only bevel the writer accepts; any other setting
			// makes it log instead of writing depth and height.
			dst.getBevelTop().setBevelType(0);
			dst.getBevelBottom().setWidth(is2jUsed ? 0.0D : 1.062992125984252D);
			dst.getBevelBottom().setHeight(is2jUsed ? 0.0D : 1.062992125984252D);
			dst.getBevelBottom().setBevelType(0);
			// Depth is stored in points, e.g. 127000 EMU gives 10.0.
			dst.setDepth((double) extDepth / 12700.0D);

			// These defaults apply when a key is absent, so a record holding only 640 = 80000
			// satisfies the first branch and maps to material 5.
			long specular = 0L;
			long diffuse = 65536L;
			long shininess1 = 5L;
			long flags = 0L;
			if (specularAmt != null) {
				specular = specularAmt.hk();
			}

			if (diffuseAmt != null) {
				diffuse = diffuseAmt.hk();
			}

			if (shininess2 != null) {
				shininess1 = shininess2.hk();
			}

			if (opaqueFlag != null) {
				flags = opaqueFlag.hk();
			}

			// Specular and most other values are compared on their low 32 bits. The branches
			// mirror the writer: 5 for 640 = 80000 with 641 and 642 absent, 4 when 641 is also
			// 43712, 6 for 641 = 0, 642 = 0 and 713 = 1. Any other combination becomes 3.
			if ((specular & 4294967295L) == 80000L && diffuse == 65536L && shininess1 == 5L && flags == 0L) {
				dst.setMaterial(5);
			} else if ((specular & 4294967295L) == 80000L && (diffuse & 4294967295L) == 43712L && shininess1 == 5L
					&& flags == 0L) {
				dst.setMaterial(4);
			} else if (specular == 0L && (diffuse & 4294967295L) == 0L && (shininess1 & 4294967295L) == 0L
					&& (flags & 4294967295L) == 1L) {
				dst.setMaterial(6);
			} else {
				dst.setMaterial(3);
			}

			// The rotation-center values are never applied; their presence is only reported at
			// level 3.
			if (centerX != null || centerY != null || centerZ != null) {
				ctx.mp().v6().w9().dz().w9(sz.w9(new String[] {
						"Deserialization of some ThreeDFormat ppt data (Style3Dc3DRotationCenterX, ..Y, ..Z)",
						" is not imlemented yet." }), 3);
			}

			shape.getLineFormat().getFillFormat().setFillType((byte) 0);
			((ColorFormat) dst.getContourColor()).w9(((ColorFormat) shape.getFillFormat().getSolidFillColor())
					.dz().ds());
			// The extrusion color comes from key 647 if present, else from 268435703 when the fill
			// type isn't 1; a fill of type 1 has its solid color copied instead.
			if (shininess != null || shape.getFillFormat().getFillType() != 1) {
				long bevelColor = shininess != null ? shininess.hk() : 268435703L;
				sv.w9(dst.getExtrusionColor(), bevelColor, 1.0D);
			} else {
				((ColorFormat) dst.getExtrusionColor()).w9(((ColorFormat) shape.getFillFormat().getSolidFillColor())
						.dz().ds());
			}

			// The camera, light rig and geometry helpers all read the same effect record; e5 also
			// gets the geometry record.
			x4.w9(dst.getCamera(), effectRecord1, ctx.mp());
			ux6.w9(dst.getLightRig(), effectRecord1, ctx.mp());
			e8 geometryRecord = ctx.it().eb();
			e5.w9(cube.ut(), effectRecord1, geometryRecord);
		}
	}

	/**
	 * Writes src into the effect record's list, reporting settings it can't write through writer.
	 */
	static void w9(IThreeDFormat src, dg effectRecord, e8 geometryRecord, sm7 writer) {
		jb list = effectRecord.ky();
		if (src == null) {
			// A null source removes keys 640–652, 703, 704–729 and 767, clearing all 3-D state.
			for (int hasData = 640; hasData < 653; ++hasData) {
				list.ut(hasData);
			}

			list.ut(703);

			for (int key = 704; key < 730; ++key) {
				list.ut(key);
			}

			list.ut(767);
		} else {
			boolean has3DData = false;
			// Later steps set more bits on this same lf instance after it has been added to the
			// list.
			lf cube = new lf();
			cube.w9(true);
			cube.dz(true);
			list.ky(cube);
			list.ky(new cf());
			m2s backdrop = ((ThreeDFormat) src).dz();
			// The camera and light rig run only when po() or eb() is set. The one-element array
			// lets them report whether they wrote anything.
			if (((ThreeDFormat) src).po() != -1 || ((ThreeDFormat) src).eb() != -1) {
				boolean[] bevelDepth3 = new boolean[] { false };
				x4.w9(src.getCamera(), effectRecord, bevelDepth3, writer);
				ux6.w9(src.getLightRig(), effectRecord, bevelDepth3, writer);
				has3DData = bevelDepth3[0];
				e5.w9(backdrop.ut(), effectRecord, geometryRecord, writer);
			}

			// Extrusion is written only when contour width, height, xb() or q0() is set.
			if (src.getContourWidth() != 0.0D || src.getExtrusionHeight() != 0.0D
					|| ((ThreeDFormat) src).xb() != -1
					|| ((ThreeDFormat) src).q0() != -1) {
				// only the default legacy bevel can be written to ppt
				if (ge.w9(src.getBevelTop().getWidth() - 1.062992125984252D) > 1.0E-6D
						|| ge.w9(src.getBevelTop().getHeight() - 1.062992125984252D) > 1.0E-6D
						|| src.getBevelTop().getBevelType() != 0
						|| ge.w9(src.getBevelBottom().getWidth() - 1.062992125984252D) > 1.0E-6D
						|| ge.w9(src.getBevelBottom().getHeight() - 1.062992125984252D) > 1.0E-6D
						|| src.getBevelBottom().getBevelType() != 0) {
					writer.w9("Ppt serialization of the Bevel is not imlemented yet.", 2);
				} else {
					// Reverses the reader: 10.0 points gives 127000 EMU, which goes to 644 unless
					// zero.
					int depth = ut.dz(Double.valueOf(src.getDepth() * 12700.0D), 14);
					if (depth != 0) {
						list.ky(new kt(644, (long) depth & 4294967295L));
					}

					// Adds back both bevels and the depth. 33.87 points with zero depth returns to
					// 457200, the default, so 645 is skipped.
					long height = ut.v6(src.getExtrusionHeight() * 12700.0D
							+ 13500.0D + 13500.0D + (double) depth, 14);
					if ((height & 4294967295L) != 457200L) {
						list.ky(new kt(645, height & 4294967295L));
					}

					has3DData = true;
				}

				// With color type -1 no extrusion color is written; otherwise it goes to 647
				// unless it equals the reader's default, and two more flag bits are set.
				if (src.getExtrusionColor().getColorType() != -1) {
					long color = sv.w9(src.getExtrusionColor(), writer);
					if ((color & 4294967295L) != 268435703L) {
						list.ky(new kt(647, color & 4294967295L));
					}

					cube.ut(true);
					cube.po(true);
					has3DData = true;
				}
			}

			// Materials -1 and 3 clear 640–642. Material 3 still counts as 3-D data, since it is
			// what the reader falls back to.
			if (src.getMaterial() != -1 && src.getMaterial() != 3) {
				if (src.getMaterial() == 5) {
					list.ky(new kt(640, 80000L));
					list.ut(641);
					list.ut(642);
					has3DData = true;
				} else if (src.getMaterial() == 4) {
					list.ky(new kt(640, 80000L));
					list.ky(new kt(641, 43712L));
					list.ut(642);
					cube.ky(true);
					cube.v6(true);
					has3DData = true;
				} else if (src.getMaterial() == 6) {
					list.ut(640);
					list.ky(new kt(641, 0L));
					list.ky(new kt(642, 0L));
					list.ky(new kt(713, 1L));
					has3DData = true;
				} else {
					// Other materials are only reported, leave 640–642 as they were, and don't set
					// has3DData.
					writer.w9("Ppt serialization of the non-Legacy material is not imlemented yet.", 3);
				}
			} else {
				list.ut(640);
				list.ut(641);
				list.ut(642);
				if (src.getMaterial() == 3) {
					has3DData = true;
				}
			}

			// When nothing 3-D was written, keys 703 and 767 are removed again.
			if (!has3DData) {
				list.ut(703);
				list.ut(767);
			}

		}
	}
}
