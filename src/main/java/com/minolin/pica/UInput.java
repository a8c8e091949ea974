/*
 * Holds pointer coordinates, press coordinates and two button-down flags.
 */
package com.minolin.pica;

class UInput
{
    int x, y;
    int pressedX, pressedY;
    boolean LBMouseDown;
    boolean RBMouseDown;
}
