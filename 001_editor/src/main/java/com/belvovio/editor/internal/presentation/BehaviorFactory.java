package com.belvovio.editor.internal.presentation;

/**
 Behavior factory
 */

public class BehaviorFactory implements IBehaviorFactory {
    /**
     Creates new  color effect.

     @return New color effect.
     */
    @Override
    public final IColorEffect createColorEffect() {
        // Every factory method returns a new instance on each call; nothing is cached or shared.
        return new ColorEffect();
    }

    /**
     Creates new  command effect.

     @return New command effect.
     */
    @Override
    public final ICommandEffect createCommandEffect() {
        return new CommandEffect();
    }

    /**
     Creates new  filter effect.

     @return New filter effect.
     */
    @Override
    public final IFilterEffect createFilterEffect() {
        return new FilterEffect();
    }

    /**
     Creates new  motion effect.

     @return New motion effect.
     */
    @Override
    public final IMotionEffect createMotionEffect() {
        return new MotionEffect();
    }

    /**
     Creates new  property effect.

     @return New property effect.
     */
    @Override
    public final IPropertyEffect createPropertyEffect() {
        return new PropertyEffect();
    }

    /**
     Creates new  rotation effect.

     @return New rotation effect.
     */
    @Override
    public final IRotationEffect createRotationEffect() {
        return new RotationEffect();
    }

    /**
     Creates new  scale effect.

     @return New scale effect.
     */
    @Override
    public final IScaleEffect createScaleEffect() {
        return new ScaleEffect();
    }

    /**
     Creates new  set effect.

     @return New set effect.
     */
    @Override
    public final ISetEffect createSetEffect() {
        return new SetEffect();
    }
}
