/*
 * Resolves field accessors from two sources: lookups try the primary context's resolver first,
 * then the fallback list. Adding, removing, finding by class and reading values act only on the
 * fallback list.
 */
package com.belvovio.editor.internal.layout4;

final class ElementRegistry
{
    private FieldContext primaryProvider;
    private ValueSourceList fallbackProvider;

    ElementRegistry(FieldContext primaryProvider, ValueSourceList fallbackProvider)
    {
        this.primaryProvider = primaryProvider;
        this.fallbackProvider = fallbackProvider;
    }

    final void addElement(FieldAccessor element)
    {
        fallbackProvider.add(element);
    }

    final <T extends FieldAccessor> T getOrAddElement(T element)
    {
        T existing;

        // Matches only the exact runtime class, so a subclass instance is not reused, and at most
        // one element per class is added through this method.
        if ((existing = (T) this.findByClass(element.getClass())) != null)
            return (existing);

        fallbackProvider.add(element);
        return (element);
    }

    final void removeElement(FieldAccessor element)
    {
        fallbackProvider.remove(element);
    }

    final ResultValue resolveAccessor(Field field) throws Exception
    {
        ResultValue result;

        // A missing resolver and a null result both fall through to the fallback list.
        if (primaryProvider.getFieldResolver() != null)
            if ((result = primaryProvider.getFieldResolver().findAccessor(field)) != null)
                return (result);

        return fallbackProvider.resolveField(field);
    }

    final Object getFieldValue(Field field)
    {
        return fallbackProvider.getFieldValue(field);
    }

    final FieldAccessor findByClass(Class elementClass)
    {
        FieldAccessor matched = null;

        // The loop does not stop at the first hit, so with duplicates the last matching element is
        // returned.
        for (FieldAccessor element : fallbackProvider)
            if (element.getClass() == elementClass)
                matched = element;

        return matched;
    }
}
