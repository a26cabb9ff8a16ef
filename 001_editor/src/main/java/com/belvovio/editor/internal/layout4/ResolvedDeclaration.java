package com.belvovio.editor.internal.layout4;

/**
 * A CSS declaration whose value has been resolved by its property (the ElementVisitor3 the
 * property name looks up). The name comes from the property, so declarations of one property share
 * a name; the value as written is kept next to the resolved one.
 */
final class ResolvedDeclaration extends StyleDeclaration
{
    private ElementVisitor3 property;
    private ItemSet declaredValue;

    ResolvedDeclaration(ElementVisitor3 property, ItemSet value, boolean important, ItemSet declaredValue)
    {
        super(value, important);
        this.property = property;
        this.declaredValue = declaredValue;
    }

    @Override
    final String getName()
    {
        return property.getName();
    }
}
