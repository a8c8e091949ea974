/*
 * Callback with no arguments. Wheel calls onEvent on every finger move.
 */
package com.minolin.pica.ui;

public interface OnUpdateValueListener {
    void     onEvent();
}
