/*
 * Declares colour-space signature values as long constants and registers them, with a name for
 * each, in the EnumBase registry through SwitchMap. The private constructor keeps the class from
 * being instantiated elsewhere, so the values are used as plain longs. The static initializer does
 * the registration once, when the class is initialized. Each value appears twice, as a field and
 * in an addConstant call, so an edit to one needs the same edit to the other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorSpaceSignature extends EnumBase {
   public static final long XyzData = 1482250784L;
   public static final long LabData = 1281450528L;
   public static final long LuvData = 1282766368L;
   public static final long YCbCrData = 1497588338L;
   public static final long YxyData = 1501067552L;
   public static final long RgbData = 1380401696L;
   public static final long GrayData = 1196573017L;
   public static final long HsvData = 1213421088L;
   public static final long HlsData = 1212961568L;
   public static final long CmykData = 1129142603L;
   public static final long CmyData = 1129142560L;
   /**
    * N2ColorData through N9ColorData rise in steps of 16777216, and N10ColorData through
    * N15ColorData rise by the same step after a jump of 134217728 from N9ColorData.
    */
   public static final long N2ColorData = 843271250L;
   public static final long N3ColorData = 860048466L;
   public static final long N4ColorData = 876825682L;
   public static final long N5ColorData = 893602898L;
   public static final long N6ColorData = 910380114L;
   public static final long N7ColorData = 927157330L;
   public static final long N8ColorData = 943934546L;
   public static final long N9ColorData = 960711762L;
   public static final long N10ColorData = 1094929490L;
   public static final long N11ColorData = 1111706706L;
   public static final long N12ColorData = 1128483922L;
   public static final long N13ColorData = 1145261138L;
   public static final long N14ColorData = 1162038354L;
   public static final long N15ColorData = 1178815570L;
   /**
    * NamedData has the same value as ProfileClassSignature.NamedColorClass, so the number
    * 1852662636 on its own does not show which of the two it means.
    */
   public static final long NamedData = 1852662636L;
   public static final long UnknownData = 1061109567L;

   private ColorSpaceSignature() {
   }

   static {
      // Reading one of the constant fields does not initialize the class, because Java inlines
      // compile-time constants, so this registration runs only when something else first
      // initializes ColorSpaceSignature.
      EnumBase.register(new ColorSpaceSignature.SwitchMap(ColorSpaceSignature.class, Long.class));
   }

   static class SwitchMap extends EnumBase.EnumRegistration {
      SwitchMap(Class<? extends EnumBase> enumType, Class<? extends Number> valueType) {
         super(enumType, valueType);
         this.addConstant("XyzData", 1482250784L);
         this.addConstant("LabData", 1281450528L);
         this.addConstant("LuvData", 1282766368L);
         this.addConstant("YCbCrData", 1497588338L);
         this.addConstant("YxyData", 1501067552L);
         this.addConstant("RgbData", 1380401696L);
         this.addConstant("GrayData", 1196573017L);
         this.addConstant("HsvData", 1213421088L);
         this.addConstant("HlsData", 1212961568L);
         this.addConstant("CmykData", 1129142603L);
         this.addConstant("CmyData", 1129142560L);
         this.addConstant("N2ColorData", 843271250L);
         this.addConstant("N3ColorData", 860048466L);
         this.addConstant("N4ColorData", 876825682L);
         this.addConstant("N5ColorData", 893602898L);
         this.addConstant("N6ColorData", 910380114L);
         this.addConstant("N7ColorData", 927157330L);
         this.addConstant("N8ColorData", 943934546L);
         this.addConstant("N9ColorData", 960711762L);
         this.addConstant("N10CcolorData", 1094929490L);
         this.addConstant("N11ColorData", 1111706706L);
         this.addConstant("N12ColorData", 1128483922L);
         this.addConstant("N13ColorData", 1145261138L);
         this.addConstant("N14ColorData", 1162038354L);
         this.addConstant("N15ColorData", 1178815570L);
         this.addConstant("NamedData", 1852662636L);
         this.addConstant("UnknownData", 1061109567L);
      }
   }
}
