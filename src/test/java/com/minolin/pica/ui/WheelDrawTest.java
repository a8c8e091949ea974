/*
 * Tests the wheel control by turning touch angles into press and move events on a 200 px square.
 * Increasing the angle raises the value by one unit per 60 degrees, and the result is clamped.
 */
package com.minolin.pica.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The wheel's drag on a 200 px wheel: 60 degrees a unit, across 0/360, within 0 to 499.9. */
public class WheelDrawTest {

    /**
     * Places each point on a circle of radius 80 around the centre (100, 100). The first point is
     * the press and the rest are moves, and since y grows downward, rising degrees turn clockwise
     * on screen.
     */
    static double drag(double value, int... degrees) {
        WheelDraw wheel = new WheelDraw(null, 0, 0, 200, 200, "ml/h");
        wheel.setValue(value);
        for (int i = 0; i < degrees.length; i++) {
            int x = (int) Math.round(100 + 80 * Math.cos(Math.toRadians(degrees[i])));
            int y = (int) Math.round(100 + 80 * Math.sin(Math.toRadians(degrees[i])));
            if (i == 0)
                wheel.OnMouseDown(x, y);
            else
                wheel.OnMouseMove(x, y);
        }
        return wheel.getValue();
    }

    @Test
    public void dragTurnsSixtyDegreesIntoOneUnit() {
        // 10 to 130 degrees is 120 degrees, so the value goes up 2. Turning back 60 degrees takes
        // 1 away.
        assertEquals(12, drag(10, 10, 70, 130), 0.01);
        assertEquals(9, drag(10, 130, 70), 0.01);
    }

    @Test
    public void dragAcrossZeroDegreesKeepsItsDirection() {
        // A 60 degree step across 0/360 counts as 60, not 300.
        assertEquals(11, drag(10, 330, 30), 0.01);
        assertEquals(9, drag(10, 30, 330), 0.01);
    }

    @Test
    public void valueStaysWithinZeroAnd499point9() {
        assertEquals(0, drag(0.5, 130, 70), 0);
        assertEquals(499.9, drag(499.5, 10, 70), 0);
    }

    @Test
    public void touchOutsideTheRingIsIgnored() {
        WheelDraw wheel = new WheelDraw(null, 0, 0, 200, 200, "ml/h");
        // A press at distance 10 or about 140 from the centre is off the ring, and one at distance
        // 80 is accepted.
        assertEquals(-1, wheel.OnMouseDown(100, 110));
        assertEquals(-1, wheel.OnMouseDown(199, 199));
        assertEquals(1, wheel.OnMouseDown(180, 100));
        assertEquals(-1, wheel.OnMouseMove(100, 100));
        // (140, 169) lies on the ring about 60 degrees past the press, yet the value stays 0 after
        // the move through the centre.
        wheel.OnMouseMove(140, 169);
        assertEquals(0, wheel.getValue(), 0);
    }
}
