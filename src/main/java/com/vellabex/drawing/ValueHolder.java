package com.vellabex.drawing;

/**
 * Holder for a single int value
 */
public class ValueHolder {
    /**
     * Set only in the constructor; there is no setter.
     */
    private int value;

    public ValueHolder(int  value) {
        this.value = value;
    }
    public int  getValue() {return value;}
}
