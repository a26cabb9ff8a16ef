/*
 * Absorbs elements whose record type is 130, 256, 257 or 258. For those keys getChildHandler
 * returns this handler, so nested content stays here, and the open, close and enter hooks do
 * nothing. visitElement reads the type of the scope on top of the context's scope stack and issues
 * a level-1 warning naming the unsupported feature; any other type, and any other child key, is
 * passed to the base handler.
 */
package com.belvovio.editor.internal.layout4;

final class UnsupportedElementHandler extends MarkupElementHandler
{
    UnsupportedElementHandler(RtfImportContext context)
    {
        super(context);
    }
    
    @Override
    final void onElementOpen(TextToken elt)
    {
    }
    
    @Override
    final void onElementClose(TextToken elt)
    {
    }
    
    @Override
    final ElementHandler getChildHandler(TypedName key)
        throws Exception
    {
        switch (key.getType())
        {
            case 130:
            case 256:
            case 257:
            case 258:
                break;
            default:
                return super.getChildHandler(key);
        }
        return this;
    }
    
    @Override
    final void onEnterNode()
    {
    }
    
    @Override
    final void visitElement(TextToken elt)
        throws Exception
    {
        switch (getRecordType())
        {
            case 130:
                context.warn(1, "Nested TOC entries are not allowed.");
                break;
            case 256:
                context.warn(1, "Theme Data is not supported.");
                break;
            case 257:
                context.warn(1, "Colors Schema Mapping is not supported.");
                break;
            case 258:
                context.warn(1, "Data store is not supported.");
                break;
            default:
                super.visitElement(elt);
                break;
        }
    }
    
    private int getRecordType()
    {
        return context.getScopeStack().peekScope().getType5().getType();
    }
}
