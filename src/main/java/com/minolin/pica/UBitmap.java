/*
 * Decodes one drawable resource and draws it onto a UGC's canvas: whole, scaled, or as one frame
 * of a horizontal strip. Width and Height hold the decoded size or sizes the caller passed. The
 * scaled and frame draws take their source rectangles from them, while GetWidth and GetHeight
 * report the decoded bitmap's own size.
 */
package com.minolin.pica;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

public class UBitmap
{
	Bitmap image;
	
	int Width = 0;
	int Height = 0;

	public UBitmap(Context ct, int id)
	{
		image = BitmapFactory.decodeResource(ct.getResources(), id);
		Width = image.getWidth();
		Height = image.getHeight();
	}
	
	public UBitmap(Context ct, int id, int width, int height)
	{
		image = BitmapFactory.decodeResource(ct.getResources(), id);
		Width = width;
		Height = height;
	}

	public int GetWidth()
	{
		return image.getWidth();
	}
	
	public int GetHeight()
	{
		return image.getHeight();
	}
	
	public void FillByIndex(UGC gc, int _sXLeft, int _sYTop, int _sWidth, int _sHeight, int index)
	{
		// A too-large index is clamped to the last whole frame: Width 100 and _sWidth 30 give 3
		// frames, so index 5 draws index 2.
		if (Width / _sWidth - 1 < index)
			index = Width / _sWidth - 1;
		int left = index * _sWidth;
		Rect src = new Rect(left, 0, left + _sWidth, Height);
		Rect dst = new Rect(_sXLeft, _sYTop, _sXLeft + _sWidth, _sHeight + _sYTop);
		gc.canvas.drawBitmap(image, src, dst, null);
	}
	
	public void Draw(UGC gc, int x, int y)
	{
		gc.canvas.drawBitmap(image, x, y, null);
	}
	
	public void Draw(UGC gc, int x, int y, int width, int height)
	{
		Rect src = new Rect(0, 0, Width, Height);
		Rect dst = new Rect(x, y, x + width, y + height);
		gc.canvas.drawBitmap(image, src, dst, null);
	}

	public void DrawByIndex(UGC gc, int x, int y, int width, int height, int index, int cnt)
	{
		// Width is split into cnt frames: Width 120, cnt 4 and index 2 take x 60 to 90, scaled
		// into the given box.
		int w = Width / cnt;
		int left = index * w;
		Rect src = new Rect(left, 0, left + w, Height);
		Rect dst = new Rect(x, y, x + width, y + height);
		gc.canvas.drawBitmap(image, src, dst, null);
	}
	
	public void DrawByIndex(UGC gc, int x, int y, int index, int cnt)
	{
		int w = Width / cnt;
		int left = index * w;
		Rect src = new Rect(left, 0, left + w, Height);
		// The destination keeps the frame's own size, unscaled.
		Rect dst = new Rect(x, y, x + w, y + Height);
		gc.canvas.drawBitmap(image, src, dst, null);
	}

}
