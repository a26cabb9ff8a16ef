package com.belvovio.editor.internal.presentation;

class DelegatingResolver implements TextResolver {
    private final ChartTextProvider _delegate;
    public final ChartTextProvider getDelegate(){
        return _delegate;
    }

    /**
     * Initializes a new instance of the {@link DelegatingResolver} class.
     *
     * @param chartTextProvider The delegate.
     */
    public DelegatingResolver(ChartTextProvider chartTextProvider) {
        _delegate = chartTextProvider;
    }

    /**
     * Wraps the delegate, adjusted to the owner's cell address unless it is enabled.
     *
     * @param address The address.
     */
    @Override
    public final FormulaValue resolveStyle(ShapeOwner address) {
        CellAddress dataAddress = address.getOwner().getCellAddress();
        ChartTextProvider delegate;
        // An enabled delegate is used as is. Otherwise the delegate returned by withOptions for
        // the owner's cell address is wrapped.
        if (getDelegate().isEnabled()) {
            delegate = getDelegate();
        } else {
            delegate = getDelegate().withOptions(dataAddress);
        }

        return new FormulaValue(delegate);
    }

    @Override
    public final String resolveText(CellAddress address) {
        // Unlike resolveStyle, this always formats through the original delegate, whatever
        // isEnabled returns.
        return getDelegate().formatValue(address);
    }

    /**
     * Returns a {@link String} that represents this instance.
     *
     * @return A {@link String} that represents this instance.
     */
    @Override
    public String toString() {

        return getDelegate().toString();
    }
}
