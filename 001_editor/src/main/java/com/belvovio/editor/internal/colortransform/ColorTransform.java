/*
 * Converts color values through an ICC profile in either direction, between the header's color
 * space and its PCS. The static create method picks a table tag by rendering intent, lets
 * ColorTransformFactory build the concrete subclass, then runs init; callers must then call
 * prepare before transform. prepare fills per-channel scale and offset arrays for black-point or
 * white-point correction, and subclasses call preProcess and postProcess around their own work so
 * that this correction lands on the PCS side. applyProfileTransform separately maps a PCS color
 * through the inverted matrix tag and a Bradford cone-space adaptation to the header illuminant.
 */
package com.belvovio.editor.internal.colortransform;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.color.LabConverter;
import com.belvovio.editor.internal.c.a.i.internal.icc2.MissingTagException;
import com.belvovio.editor.internal.common.vendor.graphics.internal.compensation.BlackPointCompensator;
import com.belvovio.editor.internal.common.vendor.graphics.internal.compensation.Compensator;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.icc.IccProfile;
import com.belvovio.editor.internal.c.a.i.internal.icc.ProfileHeader;
import com.belvovio.editor.internal.c.a.i.internal.icc.XyzColor;
import com.belvovio.editor.internal.c.a.i.internal.tags.MatrixTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.CurveTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagBase;
import com.belvovio.editor.internal.c.a.i.internal.tags.ToneCurve;
import com.belvovio.editor.internal.c.a.i.internal.tags.XyzTag;

public abstract class ColorTransform {
   /**
    * Per-channel linear correction that applyBlackPoint applies as value * scale + offset; it is
    * only used once prepared is true.
    */
   private final float[] blackPointScale;
   private final float[] blackPointOffset;
   protected static final float CHROMATIC_ADAPT_A = 0.00336F;
   protected static final float CHROMATIC_ADAPT_B = 0.0034731F;
   protected static final float CHROMATIC_ADAPT_C = 0.00287F;
   protected static final float WHITE_POINT_X = 0.9642F;
   protected static final float WHITE_POINT_Y = 1.0F;
   protected static final float WHITE_POINT_Z = 0.8249F;
   private IccProfile profile;
   private boolean forward;
   private int renderingIntent;
   protected boolean useCompensation;
   /**
    * True once scale and offset hold a correction; preProcess and postProcess do nothing while it
    * is false.
    */
   private boolean prepared;
   private float[] whitePoint;
   /**
    * Three-slot buffer exposed through getOutputBuffer; the base class only allocates it.
    */
   protected float[] outputBuffer;
   /**
    * Set by init when compensation is on, then consumed and cleared by the first prepare, so the
    * compensator runs at most once per instance.
    */
   private Compensator transformCache;

   public ColorTransform() {
      this.blackPointScale = new float[3];
      this.blackPointOffset = new float[3];
      this.useCompensation = true;
      this.prepared = false;
      this.whitePoint = null;
      this.outputBuffer = new float[3];
   }

   /**
    * Builds and initializes a transform but does not prepare it. Throws NotSupportedException for
    * an unlisted color space or PCS, and ConverterException when no table tag exists and the color
    * space has no fallback.
    */
   public static ColorTransform create(IccProfile profile, boolean forward, int renderingIntent, boolean useCompensation, boolean withIntentTag) {
      ColorTransform result = null;
      int tableIndex = renderingIntent;
      // Intents 0, 1, 2 and any other value fall straight into the default branch and keep their
      // own table index; only intent 3 is remapped first.
      switch (renderingIntent) {
         case 3:
            // intent 3 shares the table of intent 1
            tableIndex = 1;
         case 2:
         default:
            Object intentTag = null;
            if (withIntentTag) {
               // Looked up only on request and handed unchanged to the factory, so it may be null.
               intentTag = profile.getTag(1919510320);
            }

            TagBase curve;
            if (forward) {
               // The table signature is the base plus the index, with the int widened as unsigned
               // first: intent 2 forward looks up 1093812786, and intent 3 looks up 1093812785.
               curve = profile.getTag((int)(1093812784L + ((long)tableIndex & 4294967295L)));
               // Falls back to the index-0 table when the intent-specific one is absent.
               if (curve == null) {
                  curve = profile.getTag(1093812784);
               }

               if (curve != null) {
                  long colorSpace = profile.getHeader().getColorSpace();
                  // The device color space chooses factory type 1 or 2, and the factory builds
                  // both as CurveMatrixStage; any value not listed is rejected.
                  switch((int)colorSpace) {
                     case 860048466:
                        result = ColorTransformFactory.create(1, curve, (TagBase)intentTag);
                        break;
                     case 876825682:
                     case 1129142603:
                        result = ColorTransformFactory.create(2, curve, (TagBase)intentTag);
                        break;
                     case 1129142560:
                     case 1212961568:
                     case 1213421088:
                     case 1281450528:
                     case 1282766368:
                     case 1380401696:
                     case 1482250784:
                     case 1497588338:
                     case 1501067552:
                        result = ColorTransformFactory.create(1, curve, (TagBase)intentTag);
                        break;
                     default:
                        throw new NotSupportedException(StringHelper.format("Not supported ColorSpace: {0}", new Object[]{colorSpace}));
                  }
               }
            } else {
               // The inverse direction uses the second table family, with the same intent offset
               // and the same fallback.
               curve = profile.getTag((int)(1110589744L + ((long)tableIndex & 4294967295L)));
               if (curve == null) {
                  curve = profile.getTag(1110589744);
               }

               if (curve != null) {
                  long pcs = profile.getHeader().getPcs();
                  // Inverse tables are accepted only for the two PCS values listed.
                  switch((int)pcs) {
                     case 1281450528:
                     case 1482250784:
                        result = ColorTransformFactory.create(1, curve, (TagBase)intentTag);
                        break;
                     default:
                        throw new NotSupportedException(StringHelper.format("Wrong ColorSpace: {0}", new Object[]{pcs}));
                  }
               }
            }

            // Without any table, the device color space alone decides: 1196573017 gives type 6,
            // the gray curve transform, and 1380401696 gives type 0, the matrix-and-curve
            // transform.
            if (curve == null) {
               switch((int)profile.getHeader().getColorSpace()) {
                  case 1196573017:
                     result = ColorTransformFactory.create(6, (TagBase)null, (TagBase)intentTag);
                     break;
                  case 1380401696:
                     result = ColorTransformFactory.create(0, (TagBase)null, (TagBase)intentTag);
                     break;
                  default:
                     throw new ConverterException();
               }
            }

            // init stores the fields every other method reads, so it must run before prepare or
            // transform.
            result.init(profile, forward, renderingIntent, useCompensation);
            return result;
      }
   }

   /**
    * Computes the correction for the stored intent, then lets the compensator made by init, if
    * any, act on the same two arrays. Subclasses call this from their own prepare.
    */
   public void prepare() {
      ProfileHeader header = this.profile.getHeader();
      switch(this.renderingIntent) {
         case 0:
            // Intent 0 gets fixed coefficients only when the profile version is below 67108864,
            // the PCS passes isLabOrXyz and the device class is not 1633842036.
            if (((long)header.getVersion() & 4294967295L) < 67108864L && ColorMath.isLabOrXyz(header.getPcs()) && header.getDeviceClass() != 1633842036L) {
               this.prepared = true;
               this.blackPointScale[0] = 0.9965153F;
               this.blackPointScale[1] = 0.9965269F;
               this.blackPointScale[2] = 0.9965208F;
               this.blackPointOffset[0] = 0.0016800256F;
               this.blackPointOffset[1] = 0.0017365766F;
               this.blackPointOffset[2] = 0.0014350219F;
               // Inverting value * s + o gives value / s - o / s. For channel 0 the scale becomes
               // about 1.0034969 and the offset about -0.0016859.
               if (!this.forward) {
                  this.blackPointScale[0] = 1.0F / this.blackPointScale[0];
                  this.blackPointScale[1] = 1.0F / this.blackPointScale[1];
                  this.blackPointScale[2] = 1.0F / this.blackPointScale[2];
                  this.blackPointOffset[0] = -this.blackPointOffset[0] * this.blackPointScale[0];
                  this.blackPointOffset[1] = -this.blackPointOffset[1] * this.blackPointScale[1];
                  this.blackPointOffset[2] = -this.blackPointOffset[2] * this.blackPointScale[2];
               }
            }
            break;
         case 1:
         case 2:
         default:
            break;
         case 3:
            // Intent 3 needs an XYZ tag under this signature; a missing tag, or one of another
            // type, ends in MissingTagException.
            TagBase tag = this.profile.getTag(2004119668);
            if (tag != null && TypeHelper.isInstanceOf(tag, XyzTag.class)) {
               XyzTag whitePointTag = (XyzTag)tag;
               XyzColor illuminant = header.getIlluminant();
               XyzColor mediaWhite = whitePointTag.getXyz();
               // The scale is media white over illuminant per channel, with zero offset. A media X
               // of 0.9 against 0.9642 gives 0.9334 forward and about 1.0713 inverse; when the two
               // whites match, nothing is set.
               if (XyzColor.componentsNotEqual(mediaWhite, illuminant) && ColorMath.isLabOrXyz(header.getPcs())) {
                  this.prepared = true;
                  this.blackPointScale[0] = mediaWhite.getX() / illuminant.getX();
                  this.blackPointScale[1] = mediaWhite.getY() / illuminant.getY();
                  this.blackPointScale[2] = mediaWhite.getZ() / illuminant.getZ();
                  if (!this.forward) {
                     this.blackPointScale[0] = 1.0F / this.blackPointScale[0];
                     this.blackPointScale[1] = 1.0F / this.blackPointScale[1];
                     this.blackPointScale[2] = 1.0F / this.blackPointScale[2];
                  }

                  this.blackPointOffset[0] = 0.0F;
                  this.blackPointOffset[1] = 0.0F;
                  this.blackPointOffset[2] = 0.0F;
               }
               break;
            }

            throw new MissingTagException();
      }

      // The compensator receives both arrays after the intent step and is then dropped, so a
      // second prepare call skips it; correction is marked active whenever it ran.
      if (this.transformCache != null) {
         this.transformCache.compute(this.blackPointScale, this.blackPointOffset);
         this.transformCache = null;
         this.prepared = true;
      }

   }

   /**
    * Converts one color in place; subclasses wrap their work in preProcess and postProcess.
    */
   public abstract void transform(float[] color);

   /**
    * Runs applyProfileTransform only for a forward transform; applyInverse mirrors this for the
    * inverse direction.
    */
   public void applyForward(float[] color) {
      if (this.forward) {
         this.applyProfileTransform(color);
      }

   }

   public void applyInverse(float[] color) {
      if (!this.forward) {
         this.applyProfileTransform(color);
      }

   }

   /**
    * Maps a PCS color in place through the inverse of the 3x3 matrix from tag 1667785060, then
    * adapts it from the profile's source white to the header illuminant. Without that tag the
    * color is left untouched.
    */
   public void applyProfileTransform(float[] color) {
      TagBase tag = this.profile.getTag(1667785060);
      if (tag != null) {
         MatrixTag matrixTag = (MatrixTag)tag;
         // matrices are 1-based; row and column 0 stay unused
         float[][] chad = new float[4][4];
         float[] values = matrixTag.getMatrix();
         chad[1][1] = values[0];
         chad[1][2] = values[1];
         chad[1][3] = values[2];
         chad[2][1] = values[3];
         chad[2][2] = values[4];
         chad[2][3] = values[5];
         chad[3][1] = values[6];
         chad[3][2] = values[7];
         chad[3][3] = values[8];
         // The 3x3 values sit in rows and columns 1 to 3, so the 4x4 helpers can be used on them
         // directly.
         float[][] inverse = ColorMath.invert4x4(chad);
         // Source white comes from the media white tag, or from the illuminant passed through the
         // inverted matrix when that tag is absent.
         float[] sourceWhite = this.computeWhitePoint(inverse);
         float[] illuminant = new float[]{this.profile.getHeader().getIlluminant().getX(), this.profile.getHeader().getIlluminant().getY(), this.profile.getHeader().getIlluminant().getZ()};
         boolean clamp = false;
         // For PCS 1281450528 the color is converted to XYZ with the stored white point first and
         // converted back at the end, so the matrix steps always see XYZ; clamping is off here.
         if (this.profile.getHeader().getPcs() == 1281450528L) {
            if (this.isAlternate()) {
               LabConverter.labToXyzScaledWithWhitePoint(color, clamp, this.getWhitePoint());
            } else {
               LabConverter.labToXyzWithWhitePoint(color, clamp, this.getWhitePoint());
            }
         }

         float inX = color[0];
         float inY = color[1];
         float inZ = color[2];
         color[0] = inverse[1][1] * inX + inverse[1][2] * inY + inverse[1][3] * inZ;
         color[1] = inverse[2][1] * inX + inverse[2][2] * inY + inverse[2][3] * inZ;
         color[2] = inverse[3][1] * inX + inverse[3][2] * inY + inverse[3][3] * inZ;
         float[][] bradford = getBradfordMatrix();
         float[][] bradfordInverse = ColorMath.invert4x4(bradford);
         float sourceConeX = bradford[1][1] * sourceWhite[0] + bradford[1][2] * sourceWhite[1] + bradford[1][3] * sourceWhite[2];
         float sourceConeY = bradford[2][1] * sourceWhite[0] + bradford[2][2] * sourceWhite[1] + bradford[2][3] * sourceWhite[2];
         float sourceConeZ = bradford[3][1] * sourceWhite[0] + bradford[3][2] * sourceWhite[1] + bradford[3][3] * sourceWhite[2];
         float targetConeX = bradford[1][1] * illuminant[0] + bradford[1][2] * illuminant[1] + bradford[1][3] * illuminant[2];
         float targetConeY = bradford[2][1] * illuminant[0] + bradford[2][2] * illuminant[1] + bradford[2][3] * illuminant[2];
         float targetConeZ = bradford[3][1] * illuminant[0] + bradford[3][2] * illuminant[1] + bradford[3][3] * illuminant[2];
         // Diagonal cone gains. With equal source and target whites each gain is 1, and the
         // adaptation below is the identity.
         float[][] scale = new float[4][4];
         scale[1][1] = targetConeX / sourceConeX;
         scale[2][2] = targetConeY / sourceConeY;
         scale[3][3] = targetConeZ / sourceConeZ;
         // The adaptation is inverse(B) times the gains times B, applied to the result of the
         // matrix step.
         float[][] adaptation = ColorMath.multiply4x4(ColorMath.multiply4x4(bradfordInverse, scale), bradford);
         inX = color[0];
         inY = color[1];
         inZ = color[2];
         color[0] = adaptation[1][1] * inX + adaptation[1][2] * inY + adaptation[1][3] * inZ;
         color[1] = adaptation[2][1] * inX + adaptation[2][2] * inY + adaptation[2][3] * inZ;
         color[2] = adaptation[3][1] * inX + adaptation[3][2] * inY + adaptation[3][3] * inZ;
         if (this.profile.getHeader().getPcs() == 1281450528L) {
            if (this.isAlternate()) {
               LabConverter.xyzToLabScaledWithWhitePoint(color, clamp, this.getWhitePoint());
            } else {
               LabConverter.xyzToLabWithWhitePoint(color, clamp, this.getWhitePoint());
            }
         }
      }

   }

   /**
    * Input is the device color space when forward and the PCS when inverse; getOutputColorSpace is
    * the reverse.
    */
   public long getInputColorSpace() {
      return this.forward ? this.profile.getHeader().getColorSpace() : this.profile.getHeader().getPcs();
   }

   public long getOutputColorSpace() {
      return this.forward ? this.profile.getHeader().getPcs() : this.profile.getHeader().getColorSpace();
   }

   /**
    * Returns the tag only when it is a ToneCurve; an absent tag, or one of another type, throws
    * MissingTagException.
    */
   public ToneCurve getCurve(int signature) {
      TagBase tag = this.profile.getTag(signature);
      if (tag != null && TypeHelper.isInstanceOf(tag, ToneCurve.class)) {
         return (ToneCurve)tag;
      } else {
         throw new MissingTagException();
      }
   }

   /**
    * Samples the inverse of a curve into a 2048-entry table for inverse transforms; source.prepare
    * runs before inverse is queried.
    */
   public ToneCurve buildTable(int signature) {
      ToneCurve source = this.getCurve(signature);
      source.prepare();
      CurveTag table = new CurveTag();
      float[] samples = new float[2048];
      table.setValues(samples);

      for(int index = 0; index < 2048; ++index) {
         // Inputs span 0 to 1 inclusive: index 0 gives 0, index 2047 gives 1, and index 1023 gives
         // about 0.49976.
         samples[index] = source.inverse((float)index / 2047.0F);
      }

      return table;
   }

   /**
    * Resets the white point and creates a compensator only when compensation is requested; within
    * this class only create calls it.
    */
   private void init(IccProfile profile, boolean forward, int renderingIntent, boolean useCompensation) {
      this.profile = profile;
      this.forward = forward;
      this.renderingIntent = renderingIntent;
      this.useCompensation = useCompensation;
      this.whitePoint = defaultWhitePoint(profile);
      if (this.useCompensation) {
         this.transformCache = new BlackPointCompensator(this.profile, this);
      }

   }

   /**
    * Returns the media white tag value when present, and otherwise the illuminant multiplied by
    * the given matrix.
    */
   private float[] computeWhitePoint(float[][] matrix) {
      float[] white = new float[]{this.profile.getHeader().getIlluminant().getX(), this.profile.getHeader().getIlluminant().getY(), this.profile.getHeader().getIlluminant().getZ()};
      TagBase tag = this.profile.getTag(2004119668);
      if (tag != null && TypeHelper.isInstanceOf(tag, XyzTag.class)) {
         XyzTag whitePointTag = (XyzTag)tag;
         white[0] = whitePointTag.getXyz().getX();
         white[1] = whitePointTag.getXyz().getY();
         white[2] = whitePointTag.getXyz().getZ();
      } else {
         float x = white[0];
         float y = white[1];
         float z = white[2];
         white[0] = matrix[1][1] * x + matrix[1][2] * y + matrix[1][3] * z;
         white[1] = matrix[2][1] * x + matrix[2][2] * y + matrix[2][3] * z;
         white[2] = matrix[3][1] * x + matrix[3][2] * y + matrix[3][3] * z;
      }

      return white;
   }

   /**
    * Applies scale and offset in XYZ through clampNonNegative. For PCS 1281450528 the color goes
    * to XYZ and back with the clamp flag set.
    */
   private void applyBlackPoint(float[] color) {
      boolean clamp = true;
      long pcs = this.profile.getHeader().getPcs();
      if (pcs == 1281450528L) {
         if (this.isAlternate()) {
            LabConverter.labToXyzScaledWithWhitePoint(color, clamp, this.getWhitePoint());
         } else {
            LabConverter.labToXyzWithWhitePoint(color, clamp, this.getWhitePoint());
         }
      }

      // With the intent 0 forward coefficients, an X of 0 becomes 0.0016800256.
      color[0] = ColorMath.clampNonNegative(color[0] * this.blackPointScale[0] + this.blackPointOffset[0]);
      color[1] = ColorMath.clampNonNegative(color[1] * this.blackPointScale[1] + this.blackPointOffset[1]);
      color[2] = ColorMath.clampNonNegative(color[2] * this.blackPointScale[2] + this.blackPointOffset[2]);
      if (pcs == 1281450528L) {
         if (this.isAlternate()) {
            LabConverter.xyzToLabScaledWithWhitePoint(color, clamp, this.getWhitePoint());
         } else {
            LabConverter.xyzToLabWithWhitePoint(color, clamp, this.getWhitePoint());
         }
      }

   }

   /**
    * Builds a new array on each call, so a caller may change it without affecting other
    * transforms.
    */
   private static float[] defaultWhitePoint(IccProfile profile) {
      return new float[]{0.9642F, 1.0F, 0.8249F};
   }

   /**
    * Inverse input is the PCS, so the correction runs before the subclass work; postProcess covers
    * the forward case after it.
    */
   protected void preProcess(float[] color) {
      if (this.prepared && !this.forward) {
         this.applyBlackPoint(color);
      }

   }

   protected void postProcess(float[] color) {
      if (this.prepared && this.forward) {
         this.applyBlackPoint(color);
      }

   }

   public IccProfile getProfile() {
      return this.profile;
   }

   public boolean isForward() {
      return this.forward;
   }

   public int getRenderingIntent() {
      return this.renderingIntent;
   }

   public float[] getWhitePoint() {
      return this.whitePoint;
   }

   /**
    * When true, the scaled LabConverter variants are used; the base class returns false.
    */
   public boolean isAlternate() {
      return false;
   }

   public float[] getOutputBuffer() {
      return this.outputBuffer;
   }

   /**
    * Fixed Bradford cone matrix in the 1-based layout, built anew on each call.
    */
   private static float[][] getBradfordMatrix() {
      float[][] matrix = new float[4][4];
      matrix[1][1] = 0.8951F;
      matrix[1][2] = 0.2664F;
      matrix[1][3] = -0.1614F;
      matrix[2][1] = -0.7502F;
      matrix[2][2] = 1.7135F;
      matrix[2][3] = 0.0367F;
      matrix[3][1] = 0.0389F;
      matrix[3][2] = -0.0685F;
      matrix[3][3] = 1.0296F;
      return matrix;
   }
}
