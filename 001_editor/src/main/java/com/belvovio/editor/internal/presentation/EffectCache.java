/*
 * Keeps a per-shape effect cache in step with three sources: the shape version combined with a
 * looked-up cached effect, the resolved color format, and the slide theme version. updateFromCache
 * compares each source with what it stored on the previous call. It calls applyLocal when the
 * combined version moved and apply when any source moved, then stores the new combined version.
 * equals checks the type against the effective class and defers to matchesEffective.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

abstract class EffectCache<TLocalData, TEffectiveData extends EffectCache<TLocalData, TEffectiveData>> implements IEffectEffectiveData, SlideTransformer, Versioned {

    private Class<TLocalData>  localClass;
    private Class<TEffectiveData> effectiveClass;
    private final VersionedObject shape;

    ColorFormat m_colorFormat;
    long m_version;
    private long m_themeVersion;

    /**
     * Starting at 4294967295 makes the first update see a local change unless the combined masked
     * version equals that value.
     */
    EffectCache(TLocalData slideComponent, Class<TLocalData> localClass, Class<TEffectiveData> effectiveClass) {
        this.localClass = localClass;
        this.effectiveClass = effectiveClass;
        this.shape = (VersionedObject)slideComponent;
        this.m_version = 4294967295L;
    }

    @Override
    public String getLabel() {
        return ObjectHelper.getType(this).b4();
    }

    abstract void applyLocal(EffectiveData target, TLocalData source);

    abstract boolean matchesEffective(TEffectiveData other);

    @Override
    public void apply(IBaseSlide slide, StyleKey styleKey) {
    }

    final void updateFromCache(Class<TEffectiveData> effectiveClass){

        if(shape != null){
            // A null lookup throws before any cached state is touched.
            EffectCache cEffect = (EffectCache) (TypeHandleLookup.getTypeHandle(effectiveClass));
            if(cEffect == null){
                throw new RuntimeException("Cannot get value from the cache.");
            }

            //update local
            long version = ((shape.getVersion() & 0xffffffffL) + (cEffect.m_version & 0xffffffffL)) & 0xffffffffL;
            // The combined version is the two versions added modulo 2^32; for example 5 plus
            // 4294967295 masks to 4, then is compared with m_version.
            boolean localChanged = (version & 0xffffffffL) != (m_version & 0xffffffffL);
            if ((version & 0xffffffffL) != (m_version & 0xffffffffL)) {
                applyLocal(cEffect, (TLocalData) shape);
            }
            //update color
            ColorFormat newColorFormat = ColorFormatResolver.resolveColorFormat(shape);

            // A null color, or one of type -1, falls back to the cached effect's color format.
            if (newColorFormat == null || newColorFormat.getColorType() == -1) {
                newColorFormat = cEffect.m_colorFormat;
            }

            boolean colorChanged = isVersionChanged(newColorFormat, m_colorFormat);
            m_colorFormat = newColorFormat;


            //update theme
            IBaseSlide slide = getSlideOf(shape);
            boolean themeChanged;
            // Without a slide the theme counts as unchanged and m_themeVersion keeps its old
            // value.
            if (slide == null) {
                themeChanged = false;
            }else {
                long version2 = ((Versioned) slide.createThemeEffective()).getVersion();
                themeChanged = (m_themeVersion & 0xffffffffL) != (version2 & 0xffffffffL);
                m_themeVersion = version2;
            }

            if (localChanged || colorChanged || themeChanged) {

                    StyleKey styleKey = (m_colorFormat != null ? new StyleKey(m_colorFormat.w9(slide), m_colorFormat) :StyleKey.EMPTY);

                    apply(slide, styleKey);

            }

            // Stored only after apply returns, so if apply throws the next call sees the same
            // change again.
            m_version = version;


        }else{
            throw new ArgumentNullException();
        }


    }

     static IBaseSlide getSlideOf(VersionedObject shape) {

        if (shape == null) {
            return null;
        }

        ISlideComponent slideComponent = TypeHelper.asType(shape.getParent_IPresentationComponent(), ISlideComponent.class);

        if (slideComponent != null) {
            return slideComponent.getSlide();
        }

        return null;
    }

    static boolean isVersionChanged(VersionedObject item1, VersionedObject item2)
    {
        // Both null means unchanged; any reference difference reports a change, and the
        // short-circuit reaches getVersion only when both are the same non-null object.
        boolean isChanged = false;

        if ((item2 == null) && (item1 == null))
        {
            isChanged = false;
        }
        else if ((item2 != item1) || (item2.getVersion() != item1.getVersion()))
        {
            isChanged = true;
        }
        return isChanged;
    }


    /**
     * One shared constant keeps hashCode consistent with equals, which compares through
     * matchesEffective rather than identity.
     */
    @Override
    public final int hashCode(){
        return 23454;
    }

    @Override
    public final boolean equals(Object obj){
        Object o = TypeHelper.asType(obj, this.effectiveClass);
        if(o == null){
            return false;
        }
        return matchesEffective((TEffectiveData)o);
    }

    @Override
    public final long getVersion(){
        return this.m_version;
    }
}
