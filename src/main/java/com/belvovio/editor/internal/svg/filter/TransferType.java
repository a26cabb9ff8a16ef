package com.belvovio.editor.internal.svg.filter;

/**
 Specifies which type of operation should be performed.
 */
public enum TransferType {
    /**
     Identity.
     */
    Identity,
    /**
     Table.
     */
    Table,
    /**
     Discrete.
     */
    Discrete,
    /**
     Linear.
     */
    Linear,
    /**
     Gamma.
     */
    Gamma
}
