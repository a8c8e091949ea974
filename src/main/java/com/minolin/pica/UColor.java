/*
 * Holds alpha, red, green and blue ints and defaults to opaque black.
 */
package com.minolin.pica;

class UColor
{
	int A, R, G, B;

	public UColor()
	{
		A = 255;
		R = 0;
		G = 0;
		B = 0;
	}

	public UColor(int aA, int aR, int aG, int aB)
	{
		A = aA;
		R = aR;
		G = aG;
		B = aB;
	}
}
