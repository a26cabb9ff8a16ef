/*
 * Holds the settings of a drop-shadow layer effect and renders the shadow. The constructor reads
 * the settings from a descriptor, and applyToDescriptor writes them back into the same items. A
 * transfer curve, when present, becomes a 256-entry contour table through CurveUtils. renderRegion
 * builds a color buffer padded by size on every side, masks it with the layer's pixels, then
 * spreads, blurs and contours it and may add noise. It records the bounds and pixels in slot 0 of
 * the LayerEffectsBlock, and applyEffect then blends the layer over that result.
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerEffectsBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.ext.lib.imaging.internal.descriptors.DescriptorStructure;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ListItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArrayUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.ext.lib.imaging.internal.utils.TypeHelper;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.imaging.pixels.PixelOperations;

import java.util.Arrays;

public class DropShadowEffect implements Effect {

	/**
	 * This is the Catmull-Rom basis at tension 0.5. Its rows give the t^3, t^2, t and constant
	 * coefficients that CurveUtils.interpolateSegment steps through.
	 */
	static final double[][] catmullRomBasis = new double[][]{new double[]{-0.5, 1.5, -1.5, 0.5}, new double[]{1.0d, -2.5, 2.0d, -0.5}, new double[]{-0.5, 0.0, 0.5, 0.0}, new double[]{0.0, 1.0d, 0.0, 0.0}};
	/**
	 * A key's position in this table is its case number in applyToDescriptor, e.g. 'Opct' is 12;
	 * 'TrnS' at index 9 has no case there.
	 */
	public static final KeywordTable effectKeys = new KeywordTable("enab", "lagl", "Dstn", "Ckmt", "blur", "Nose", "AntA", "uglg", "layerConceals", "TrnS", "Md  ", "Clr ", "Opct");
	private boolean enabled = true;
	private long blendMode;
	private final Color shadowColor = new Color();
	private final Color altColor = new Color();
	/**
	 * Alpha in 0..255, scaled from the descriptor's percentage; renderRegion uses it as the alpha
	 * of the shadow color.
	 */
	private byte opacity;
	private int lightAngle;
	private boolean useGlobalLight;
	private int distance;
	private int spread;
	private int size;
	/**
	 * CurveUtils indexes this table by values 0..255. readDescriptor rebuilds it whenever it finds
	 * a transfer curve with points.
	 */
	private byte[] contourLut = new byte[256];
	private boolean antiAliased;
	private int noise;
	private boolean layerKnocksOut = true;
	/**
	 * Kept so that applyToDescriptor can write the current field values back into the items they
	 * were read from.
	 */
	private final DescriptorStructure descriptor;
	/**
	 * Exposed through isPresent. readDescriptor has no branch for it, so it stays false unless
	 * setPresent is called.
	 */
	private boolean clipToBounds;
	/**
	 * Exposed through isShowInDialog. Like clipToBounds, it is only changed by its setter.
	 */
	private boolean scaleWithObject;

	/**
	 * The item must be a DescriptorStructure. Fields whose keys it lacks keep their defaults; for
	 * example, enabled stays true.
	 */
	public DropShadowEffect(ResourceItem item) {
		this.descriptor = (DescriptorStructure) item;
		readDescriptor(this.descriptor);
	}

	/**
	 * Records the padded shadow rectangle, relative to the layer, in slot 0. Left and top are the
	 * light offset minus size, and right and bottom add the padded width and height. With offset x
	 * 3, size 7 and width 114, left is -4 and right is 110.
	 */
	private static void setupBuffers(DropShadowEffect shadow, LayerEffectsBlock layer, int width, int height, int infoX, int infoY) {
		int index = 0;
		int[] counts = layer.getCounts();
		int[] sizes = layer.getSizes();
		counts[index] = -shadow.size + infoX;
		sizes[index] = -shadow.size + infoY;
		layer.getOffsets()[index] = counts[index] + width;
		layer.getFlags()[index] = sizes[index] + height;
		layer.getLongValues()[index] = shadow.blendMode;
		layer.getByteValues()[index] = shadow.opacity;
	}

	/**
	 * The defaults are: black color, opacity 100, global light at angle 90, distance 3, spread 0,
	 * size 7, no noise, no anti-aliasing and layer knock-out on.
	 */
	public static DescriptorStructure createDefaultDescriptor() {
		ResourceItem[] items = new ResourceItem[]{BooleanItem.create(new ClassIdentifier("enab"), true), BooleanItem.create(new ClassIdentifier("present"), true), BooleanItem.create(new ClassIdentifier("showInDialog"), true), new EnumTypeItem(new ClassIdentifier("Md  "), new ClassIdentifier("BlnM"), new ClassIdentifier(PsdColorDescriptors.codeToBlendMode(1852797549L))), PsdColorDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0), NumberRecord.create(new ClassIdentifier("Opct"), 592474723, 100.0d), BooleanItem.create(new ClassIdentifier("uglg"), true), NumberRecord.create(new ClassIdentifier("lagl"), 591490663, 90.0d), NumberRecord.create(new ClassIdentifier("Dstn"), 592476268, 3.0d), NumberRecord.create(new ClassIdentifier("Ckmt"), 592476268, 0.0d), NumberRecord.create(new ClassIdentifier("blur"), 592476268, 7.0d), NumberRecord.create(new ClassIdentifier("Nose"), 592474723, 0.0d), BooleanItem.create(new ClassIdentifier("AntA"), false), ShadowCompositor.createTransferItem("TrnS"), BooleanItem.create(new ClassIdentifier("layerConceals"), true)};
		return new DescriptorStructure(new ClassIdentifier("DrSh"), ClassIdentifier.nullClassId(), StringHelper.EMPTY, items);
	}

	@Override
	public final boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public final void setEnabled(boolean value) {
		this.enabled = value;
	}

	@Override
	public final long getBlendMode() {
		return this.blendMode;
	}

	@Override
	public final void setBlendMode(long value) {
		this.blendMode = value;
	}

	public final Color getShadowColor() {
		return this.shadowColor;
	}

	/**
	 * The field is final, so the argument is passed to CloneTo with the owned instance as the
	 * target. getShadowColor hands out that instance, so changing it changes the effect.
	 */
	public final void setShadowColor(Color value) {
		value.CloneTo(this.shadowColor);
	}

	public final Color getAltColor() {
		return this.altColor;
	}

	public final void setAltColor(Color value) {
		value.CloneTo(this.altColor);
	}

	@Override
	public final byte getOpacity() {
		return this.opacity;
	}

	@Override
	public final void setOpacity(byte value) {
		this.opacity = value;
	}

	@Override
	public final boolean isPresent() {
		return this.clipToBounds;
	}

	@Override
	public final void setPresent(boolean value) {
		this.clipToBounds = value;
	}

	@Override
	public final boolean isShowInDialog() {
		return this.scaleWithObject;
	}

	@Override
	public final void setShowInDialog(boolean value) {
		this.scaleWithObject = value;
	}

	public final int getLightAngle() {
		return this.lightAngle;
	}

	public final void setLightAngle(int value) {
		this.lightAngle = value;
	}

	public final boolean isUseGlobalLight() {
		return this.useGlobalLight;
	}

	public final void setUseGlobalLight(boolean value) {
		this.useGlobalLight = value;
	}

	public final int getDistance() {
		return this.distance;
	}

	public final void setDistance(int value) {
		this.distance = value;
	}

	public final int getSpread() {
		return this.spread;
	}

	public final void setSpread(int value) {
		this.spread = value;
	}

	public final int getSize() {
		return this.size;
	}

	public final void setSize(int value) {
		this.size = value;
	}

	public final byte[] getContourLut() {
		return this.contourLut;
	}

	/**
	 * The array is kept as given. buildTransferLut indexes it with values 0..255, so it needs 256
	 * entries.
	 */
	public final void setContourLut(byte[] value) {
		this.contourLut = value;
	}

	public final boolean isAntiAliased() {
		return this.antiAliased;
	}

	public final void setAntiAliased(boolean value) {
		this.antiAliased = value;
	}

	public final int getNoise() {
		return this.noise;
	}

	public final void setNoise(int value) {
		this.noise = value;
	}

	public final boolean isLayerKnocksOut() {
		return this.layerKnocksOut;
	}

	public final void setLayerKnocksOut(boolean value) {
		this.layerKnocksOut = value;
	}

	/**
	 * renderRegion uses the same 0 as the id for findItemById and as the slot it fills in the
	 * effects block.
	 */
	@Override
	public final int getKind() {
		return 0;
	}

	/**
	 * Cuts the layer's pixels to where they overlap the shadow and blends them with the shadow
	 * using the layer's blend key and opacity. Returns the pair from renderRegion, whose pixel
	 * array is passed to blendPixels.
	 */
	@Override
	public final Pair<int[], Rectangle> applyEffect(int[] rawPixels, LayerEffectsBlock layerEffects, Rectangle layerLr, Point canvasSize, Point layerGroupOffsets, PsdLayer layer) {
		Pair<int[], Rectangle> shadowLayer = renderRegion(rawPixels, layerEffects, layerLr, canvasSize, layerGroupOffsets, layer);
		Rectangle intersectBounds = Rectangle.intersect(shadowLayer.getSecond(), layerLr);
		int[] goodLayer = PixelOperations.cutPixels(rawPixels, layerLr, intersectBounds);
		PixelOperations.blendPixels(shadowLayer.getFirst(), shadowLayer.getSecond(), goodLayer, intersectBounds, layer.getKey(), layer.getOpacity());
		return shadowLayer;
	}

	@Override
	public final Pair<int[], Rectangle> renderRegion(int[] rawPixels, LayerEffectsBlock layerEffects, Rectangle layerLr, Point canvasSize, Point layerGroupOffsets, PsdLayer layer) {
		// A disabled effect returns the input array and bounds unchanged.
		if (!this.enabled) {
			return new Pair<>(rawPixels, layerLr);
		}
		// The settings come from the effect stored in the block under id 0, which need not be this
		// instance.
		Effect effect = layerEffects.findItemById(0);
		if (effect == null) {
			throw new PsdImageException("DropShadow effect resource is not already implemented");
		}
		DropShadowEffect shadow = (DropShadowEffect) effect;
		Color color = Color.fromArgb(Byte.toUnsignedInt(shadow.opacity), shadow.shadowColor);
		PixelBuffer bufferA = new PixelBuffer();
		PixelBuffer bufferB = new PixelBuffer();
		// With global light, the angle comes from the layer's container, which must be a PsdImage.
		int lightAngle = shadow.useGlobalLight ? ((PsdImage) layer.getContainer()).getRotationAngle() : shadow.lightAngle;
		// x is negated and y is not, so angle 90 moves the shadow about distance pixels down and
		// angle 0 about distance pixels left.
		int offsetX = -TypeHelper.roundToInt(shadow.distance * MathUtils.cos(Math.PI * (lightAngle / 180.0d)) + 0.5d);
		int offsetY = TypeHelper.roundToInt(shadow.distance * MathUtils.sin(Math.PI * (lightAngle / 180.0d)) + 0.5d);
		// Padding by size on each side gives the blur room; a 100x50 layer with size 7 gets a
		// 114x64 buffer.
		int width = layer.getWidth() + (shadow.size * 2);
		int height = layer.getHeight() + (shadow.size * 2);
		// This must run before applyNoise, which reads the left and top values it stores.
		setupBuffers(shadow, layerEffects, width, height, offsetX, offsetY);
		int[] buffer = new int[width * height];
		int argb = color.toArgb();
		layerEffects.getWidths()[0] = width;
		layerEffects.getHeights()[0] = height;
		Arrays.fill(buffer, argb);
		bufferA.setWidth(layer.getWidth());
		bufferA.setHeight(layer.getHeight());
		int layerLeft = layer.getLeft();
		int layerTop = layer.getTop();
		// The mask is the layer's own pixels, limited to where its rectangle overlaps layerLr.
		Rectangle intersectRect = Rectangle.intersect(new Rectangle(layerLeft, layerTop, layer.getWidth(), layer.getHeight()), layerLr);
		int[] rgbCorrect = new int[layer.getWidth() * layer.getHeight()];
		PixelOperations.copyPixels(rgbCorrect, intersectRect, rawPixels, layerLr);
		bufferA.setPixels(rgbCorrect);
		bufferB.setWidth(width);
		bufferB.setHeight(height);
		bufferB.setPixels(buffer);
		// The helpers get the target buffer inside a one-element array and may replace it, so
		// results are read back from buffers[0].
		PixelBuffer[] buffers = {bufferB};
		// With size 0 there is no padding, so the mask is applied straight to a solid color fill.
		if (shadow.size == 0) {
			ShadowCompositor.fillColor(buffers, color);
			ShadowCompositor.applyMask(buffers, bufferA);
		} else {
			ShadowCompositor.spreadMask(buffers, bufferA, shadow.size, shadow.size);
			ShadowCompositor.colorizeMask(buffers, color);
		}
		// Spread is a rounded percentage of size. Spread 25 with size 7 gives (175+50)/100 = 2
		// pixels of spread and 5 of blur; spread 0 leaves all 7 to blur.
		int spreadSize = ((shadow.spread * shadow.size) + 50) / 100;
		int blurSize = shadow.size - spreadSize;
		if (spreadSize != 0) {
			ShadowCompositor.blurBuffer(buffers, spreadSize);
			ShadowCompositor.smoothEdges(buffers, true);
		}
		if (blurSize != 0) {
			ShadowCompositor.blurBuffer(buffers, blurSize);
		}
		ShadowCompositor.applyContour(buffers, shadow.getContourLut(), shadow.antiAliased, true);
		bufferB = buffers[0];
		if (shadow.noise > 0) {
			// The noise is given the shadow's position on the canvas, which is the stored left and
			// top offsets plus the layer's origin.
			ShadowCompositor.applyNoise(buffers, shadow.noise, layerEffects.getCounts()[0] + layer.getLeft(), layerEffects.getSizes()[0] + layer.getTop(), layerEffects);
			bufferB = buffers[0];
		}
		// The block keeps this buffer in slot 0. The caller gets copyArray2 of it, with bounds
		// shifted by the offset minus size.
		layerEffects.getNestedInts()[0] = bufferB.getPixels();
		int[] pixels = bufferB.getPixels();
		return new Pair<>(ArrayUtils.copyArray2(pixels), new Rectangle((-shadow.size) + offsetX + layer.getLeft(), (-shadow.size) + offsetY + layer.getTop(), width, height));
	}

	@Override
	public final void applyToDescriptor() {
		// Items whose key has no case, such as the transfer curve, stay as they were read.
		ResourceItem[] items = this.descriptor.getItems();
		for (ResourceItem item : items) {
			switch (effectKeys.indexOf(item.getKey().getClassName())) {
				case 0:
					((BooleanItem) item).setValue(this.enabled);
					break;
				case 1:
					((NumberRecord) item).setValue((double) this.lightAngle);
					break;
				case 2:
					((NumberRecord) item).setValue((double) this.distance);
					break;
				case 3:
					((NumberRecord) item).setValue((double) this.spread);
					break;
				case 4:
					((NumberRecord) item).setValue((double) this.size);
					break;
				case 5:
					((NumberRecord) item).setValue((double) this.noise);
					break;
				case 6:
					((BooleanItem) item).setValue(this.antiAliased);
					break;
				case 7:
					((BooleanItem) item).setValue(this.useGlobalLight);
					break;
				case 8:
					((BooleanItem) item).setValue(this.layerKnocksOut);
					break;
				case 10:
					((EnumTypeItem) item).setEnumName(new ClassIdentifier(PsdColorDescriptors.codeToBlendMode(this.blendMode)));
					break;
				case 11:
					// The first three color sub-items receive red, green and blue as unsigned
					// values from 0 to 255.
					DescriptorStructure descriptorItem = (DescriptorStructure) item;
					((DoubleItem) descriptorItem.getItems()[0]).setValue(Byte.toUnsignedInt(this.shadowColor.getR()));
					((DoubleItem) descriptorItem.getItems()[1]).setValue(Byte.toUnsignedInt(this.shadowColor.getG()));
					((DoubleItem) descriptorItem.getItems()[2]).setValue(Byte.toUnsignedInt(this.shadowColor.getB()));
					break;
				// Converts opacity back to a percentage: 255 gives 100 and 128 gives about 50.2.
				case 12:
					((NumberRecord) item).setValue((Byte.toUnsignedInt(this.opacity) / 255.0d) * 100.0d);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Dispatches on each item's key. Keys that match no branch are ignored, and each branch casts
	 * the item to the type its key is expected to hold.
	 */
	private void readDescriptor(DescriptorStructure descriptorItem) {
		ResourceItem[] items = descriptorItem.getItems();
		for (ResourceItem item : items) {
			String key = item.getKey().getClassName();
			if (StringHelper.equalsKey(key, "Md  ")) {
				this.blendMode = PsdColorDescriptors.blendModeToCode((EnumTypeItem) item);
			} else if (StringHelper.equalsKey(key, "Clr ")) {
				setShadowColor(PsdColorDescriptors.toColor((DescriptorStructure) item));
			} else if (StringHelper.equalsKey(key, "Opct")) {
				// Converts the percentage to 0..255: 100 gives 255.5 and 50 gives 128.0 before
				// roundToByte.
				this.opacity = TypeHelper.roundToByte((((NumberRecord) item).getValue() * 2.55d) + 0.5d);
			} else if (StringHelper.equalsKey(key, "lagl")) {
				this.lightAngle = TypeHelper.roundToInt(((NumberRecord) item).getValue());
			} else if (StringHelper.equalsKey(key, "Dstn")) {
				this.distance = TypeHelper.roundToInt(((NumberRecord) item).getValue());
			} else if (StringHelper.equalsKey(key, "Ckmt")) {
				this.spread = TypeHelper.roundToInt(((NumberRecord) item).getValue());
			} else if (StringHelper.equalsKey(key, "blur")) {
				this.size = TypeHelper.roundToInt(((NumberRecord) item).getValue());
			} else if (StringHelper.equalsKey(key, "Nose")) {
				this.noise = TypeHelper.roundToInt(((NumberRecord) item).getValue());
			} else if (StringHelper.equalsKey(key, "AntA")) {
				this.antiAliased = ((BooleanItem) item).getValue();
			} else if (StringHelper.equalsKey(key, "uglg")) {
				this.useGlobalLight = ((BooleanItem) item).getValue();
			} else if (StringHelper.equalsKey(key, "enab")) {
				this.enabled = ((BooleanItem) item).getValue();
			} else if (StringHelper.equalsKey(key, "layerConceals")) {
				this.layerKnocksOut = ((BooleanItem) item).getValue();
			} else if (StringHelper.equalsKey(key, "TrnS")) {
				// Transfer curve: collect the curve points and rebuild the contour lookup table
				ResourceItem[] subItems = ((DescriptorStructure) item).getItems();
				byte[] hrzn = new byte[256];
				byte[] vrtc = new byte[256];
				byte[] cnty = new byte[256];
				int pointCount = 0;
				for (int i = 0; i < subItems.length; i++) {
					if (StringHelper.equalsKey(subItems[i].getKey().getClassName(), "Crv ")) {
						ResourceItem[] points = ((ListItem) subItems[i]).getItems();
						// At most 256 points fit the arrays, and list entries beyond that are
						// ignored.
						int pointLimit = Math.min(points.length, hrzn.length);
						for (int j = 0; j < pointLimit; j++) {
							// Each slot is cleared first, so entries that are not CrPt descriptors
							// stay (0, 0, 0).
							hrzn[j] = 0;
							vrtc[j] = 0;
							cnty[j] = 0;
							if (TypeHelper.isInstanceOf(points[j], DescriptorStructure.class)) {
								DescriptorStructure pointDescriptor = (DescriptorStructure) points[j];
								if (StringHelper.equalsKey(pointDescriptor.getClassId().getClassName(), "CrPt")) {
									pointCount++;
									for (ResourceItem pointItem : pointDescriptor.getItems()) {
										String key2 = pointItem.getKey().getClassName();
										if (StringHelper.equalsKey(key2, "Hrzn")) {
											hrzn[j] = TypeHelper.roundToByte(((DoubleItem) pointItem).getValue());
										} else if (StringHelper.equalsKey(key2, "Vrtc")) {
											vrtc[j] = TypeHelper.roundToByte(((DoubleItem) pointItem).getValue());
										} else if (StringHelper.equalsKey(key2, "Cnty")) {
											// Stored inverted: continuity true gives 0 and false
											// gives 1, the corner flag that interpolateSegment
											// tests.
											cnty[j] = (byte) (1 - (((BooleanItem) pointItem).getValue() ? 1 : 0));
										}
									}
								}
							}
						}
						if (pointCount > 0 && pointCount <= hrzn.length) {
							// The table is rebuilt in place in the current contourLut through a
							// one-element holder.
							byte[] lut = getContourLut();
							byte[][] lutHolder = {lut};
							CurveUtils.buildTransferLut(lutHolder, pointCount, hrzn, vrtc, cnty);
							contourLut = lutHolder[0];
						}
					}
				}
			}
		}
	}
}
