/*
 * Wraps an Android Canvas with one shared Paint and a current state of color, text size, alignment
 * and transparency, so callers set state first and then draw text, numbers, rectangles, rounded
 * forms, triangles, arcs and ellipses. Drawing methods copy m_iColor into mPaint and set their own
 * style before painting, so a color change affects only later draws. Alfa is read only by the
 * SetDrawColor overloads that build a color, so SetTransparency must come before those calls.
 * Single-line text goes through one DrawString, which treats the given y as the top of the text.
 */
package com.minolin.pica;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

public class UGC
{
    /**
     * Alignment codes for SetAlign; any other value leaves mPaint with the text alignment it
     * already had.
     */
    public static int LEFT = 1;
    public static int CENTER = 0;
    public static int RIGHT = 2;
    Typeface font;
    Paint mPaint = new Paint();
    Canvas canvas;
    Context m_Context;
    int m_iHeight;
    int m_iWidth;
    int m_iTextSize = 20;
    /**
     * Packed ARGB color copied into mPaint when drawing; it is 0, fully transparent, until a color
     * is set.
     */
    int m_iColor;
    int align;
    
    /**
     * Transparency from 0 to 255 that scales the alpha of colors set afterwards, not the stored
     * color.
     */
    int Alfa = 255;

    public UGC(Canvas _canvas, Context ctx, int iwidth, int iheight)
    {
    		m_Context = ctx;
    		canvas = _canvas;
        m_iWidth = iwidth;
        m_iHeight = iheight;
        // LEFT is 1, so it is set here; the int default 0 would mean CENTER.
        align = LEFT;
    }

    void SetTransparency(int alfa)
    {
        Alfa = alfa;
    }

    public  void SetTextSize(int iTextSize)
    {
        m_iTextSize = iTextSize;
    }

    public int GetTextSize()
    {
        return m_iTextSize;
    }

    public void SetAlign(int iAlign)
    {
    	align = iAlign;
    }

    public void SetDrawColor(UColor Color)
    {
    	// Scales alpha by Alfa/255. For example, Alfa 128 and A 255 give 128.
    	double k = Alfa / 255.0;
    	// The cast truncates: Alfa 100 and A 200 give 78, not 78.4.
    	int alf = (int)(Color.A * k);
        m_iColor = RGB(alf, Color.R, Color.G, Color.B);
    }
    
    public void SetDrawColor(int iColor)
    {
    	m_iColor = iColor;
    }
    
    public void SetDrawColorFromRes(int iColor)
    {
    	// Takes a color resource id; the resource's own alpha is kept and Alfa is not applied.
    	m_iColor = m_Context.getResources().getColor(iColor);
    }
    
    public void SetDrawColor(int R, int G, int B)
    {
    	m_iColor = RGB(Alfa, R, G, B);
    }
    
    public void SetDrawColor(int A, int R, int G, int B)
    {
    	double k = Alfa / 255.0;
    	int alf = (int)(A * k);
        m_iColor = RGB(alf, R, G, B);
    }

    /**
     * Always returns true and paints nothing; draws go straight to the canvas.
     */
    public boolean StartDraw()
    {
        return true;
    }
    
    public void EndDraw()
    {
    }
    
    /**
     * Shape methods leave their own style, color and stroke in mPaint, so each text draw resets
     * these first; antialiasing set here stays on for later shapes too.
     */
    void SetPainterToDrawString()
    {  
        mPaint.setColor(m_iColor);
        mPaint.setTextSize(m_iTextSize);
        mPaint.setStyle(Paint.Style.FILL);
    	if(align == CENTER)
    		mPaint.setTextAlign(Paint.Align.CENTER);
    	else if(align == LEFT)
    		mPaint.setTextAlign(Paint.Align.LEFT);
    	else if(align == RIGHT)
    		mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setAntiAlias(true);
    } 

    public void DrawString(String ch, int iXLeft, int iYTop, int iNumberOfCharacters, boolean dots)
    {
    	SetPainterToDrawString();
    	// The baseline sits at iYTop plus the text size. With dots, a last kept '.' or ' ' is
    	// dropped before '...' is added: "Hello world" with 6 gives "Hello", then "Hello...". With
    	// dots, iNumberOfCharacters must be at least 1 or charAt fails.
    	if(iNumberOfCharacters < ch.length())
    	{
	    	if(dots && ((ch.charAt(iNumberOfCharacters - 1) == '.') | (ch.charAt(iNumberOfCharacters - 1) == ' ')))
	    		iNumberOfCharacters--;
	   	 	String s = ch.substring(0, iNumberOfCharacters);
	   	 	if(dots)
	   	 		s = s + "...";
	        canvas.drawText(s, iXLeft, iYTop + m_iTextSize, mPaint);
    	}
    	else
    	{
            canvas.drawText(ch, iXLeft, iYTop + m_iTextSize, mPaint);
    	}
    	
    } 
    
    public void DrawMultiString(String s, int X, int Y)
    {
    	SetPainterToDrawString();
    	// split drops trailing empty rows; each row sits one text size below the last, with no
    	// extra spacing.
    	for(String row: s.split("\n"))
        {
            canvas.drawText(row, X, Y + m_iTextSize, mPaint);
            Y += m_iTextSize;
        }
    	
    }

    public void DrawStringItalic(String ch, int iXLeft, int iYTop)
    {
    		// The previous typeface is put back afterwards, so only this string is italic.
    		Typeface mTypeface= mPaint.getTypeface();
    		mPaint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.ITALIC));
    		DrawString(ch, iXLeft, iYTop);
    		mPaint.setTypeface(mTypeface);
    }
    
    public void DrawString(String ch, int iXLeft, int iYTop)
    {
    	DrawString(ch, iXLeft, iYTop, ch.length(), false);
    }

    public void DrawString(char[] ch, int iXLeft, int iYTop)
    {
    	String S = new String(ch);
    	DrawString(S, iXLeft, iYTop, S.length(), false);
    }

    public void DrawSymbol(char c, int iXLeft, int iYTop)
    {
    	char[] a = new char[2];
    	a[0] = c;
    	a[1] = 0;
    	// A count of 1 is below the length 2, so only c is drawn and the zero char is cut off.
    	DrawString(new String(a), iXLeft, iYTop, 1, false);
    }
   
    public void DrawNumber(int value, int iXLeft, int iYTop)
    {
    	String s = Integer.toString(value);
    	DrawString(s, iXLeft, iYTop, s.length(), false);
    }

    public void DrawNumber(double value, int iXLeft, int iYTop)
    {
    	DrawNumber(value, iXLeft, iYTop, 2);
    }

    public void DrawNumber(double d, int iXLeft, int iYTop, int iFractional)
    {
    	 // Values below 0.001, negatives included, are shown as 0.
    	 if(d < 0.001)
    		 d = 0;
    	 String s = ToString(d, iFractional);
    	 DrawString(s, iXLeft, iYTop, s.length(), false);
    }
    
    public String ToString(double d, int iFractional)
    {
    	// The length kept is the integer digits, one for the point and iFractional more, and
    	// Double.toString is cut there without rounding: 3.14159 with 2 gives 4 and "3.14". A
    	// negative iFractional also drops the point: 1234.5 with -1 gives "1234." and then "1234".
    	int il = Integer.toString((int)d).length() + 1;
   	 	if(iFractional < 0)
   	 		il += iFractional + 1;
   	 	else
   	 		il += iFractional;
   	 	// One integer digit with iFractional -2 gives 1; that case returns a width-10 padded
   	 	// one-decimal string.
   	 	if(il == 1)
   	 		return String.format("%10.1f", d);
   	 	String s = Double.toString(d);
   	 	int ls = s.length();
   	 	if(ls > il)
   	 		ls = il;
   	 	if(s.charAt(ls - 1) == '.')
   			ls--;
   	 	s = s.substring(0, ls);
   	 	return s;
    }

    public void DrawRectangle(int iXLeft, int iYTop, int iWidth, int iHeight)
    {
        mPaint.setColor(m_iColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        Rect rect = new Rect(iXLeft, iYTop, iXLeft + iWidth, iYTop + iHeight);
        canvas.drawRect(rect, mPaint);
    }

    public void DrawForm(int iXLeft, int iYTop, int iWidth, int iHeight, int iRadius)
    {
        mPaint.setColor(m_iColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        Form(iXLeft, iYTop, iWidth, iHeight, iRadius);
    }
   
    public void FillRectangle(int iXLeft, int iYTop, int iWidth, int iHeight)
    {
      mPaint.setColor(m_iColor);
      mPaint.setStyle(Paint.Style.FILL);
      Rect rect = new Rect(iXLeft, iYTop, iXLeft + iWidth, iYTop + iHeight);
      canvas.drawRect(rect, mPaint);
    }

    public void FillForm(int iXLeft, int iYTop, int iWidth, int iHeight)
    {
        FillForm(iXLeft, iYTop, iWidth, iHeight, 20);
    }

    public void FillForm(int iXLeft, int iYTop, int iWidth, int iHeight, int iRadius)
    {
        mPaint.setColor(m_iColor);
        mPaint.setStyle(Paint.Style.FILL);
        Form(iXLeft, iYTop, iWidth, iHeight, iRadius);
    }

    /**
     * Traces a rounded rectangle clockwise from the top edge back to its start, using whatever
     * style callers left in mPaint. Corner control points lie radius/2 and radius/8 in, by integer
     * division: with radius 20 the top-right corner runs from (x+w-20, y) to (x+w, y+20) via
     * (x+w-10, y+2) and (x+w-2, y+10). Width and height should be at least twice the radius.
     */
    void Form(int iXLeft, int iYTop, int iWidth, int iHeight, int iRadius)
    {
        Path path = new Path();
        path.moveTo(iXLeft + iRadius, iYTop);
        path.lineTo(iXLeft + iWidth - iRadius, iYTop);
        path.cubicTo(iXLeft + iWidth - iRadius / 2, iYTop + iRadius / 8, iXLeft + iWidth - iRadius / 8, iYTop + iRadius / 2, iXLeft + iWidth, iYTop + iRadius);
        path.lineTo(iXLeft + iWidth, iYTop + iHeight - iRadius);
        path.cubicTo(iXLeft + iWidth - iRadius / 8, iYTop + iHeight - iRadius / 2, iXLeft + iWidth - iRadius / 2, iYTop + iHeight - iRadius / 8, iXLeft + iWidth - iRadius, iYTop + iHeight);
        path.lineTo(iXLeft + iRadius, iYTop + iHeight);
        path.cubicTo(iXLeft + iRadius / 2, iYTop + iHeight - iRadius / 8, iXLeft + iRadius / 8, iYTop + iHeight - iRadius / 2, iXLeft, iYTop + iHeight - iRadius);
        path.lineTo(iXLeft, iYTop + iRadius);
        path.cubicTo(iXLeft + iRadius / 8, iYTop + iRadius / 2, iXLeft + iRadius / 2, iYTop + iRadius / 8, iXLeft + iRadius, iYTop);
        canvas.drawPath(path, mPaint);
    }

    void FillTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
    {
        mPaint.setColor(m_iColor);
        mPaint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.lineTo(x1, y1);
        canvas.drawPath(path, mPaint);
    }

    public void FillFormTop(int iXLeft, int iYTop, int iWidth, int iHeight)
    {
        FillFormTop(iXLeft, iYTop, iWidth, iHeight, 20);
    }

    /**
     * Same curved top corners as Form, but the sides run straight down to square bottom corners.
     */
    public void FillFormTop(int iXLeft, int iYTop, int iWidth, int iHeight, int iRadius)
    {
        mPaint.setColor(m_iColor);
        mPaint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        path.moveTo(iXLeft + iRadius, iYTop);
        path.lineTo(iXLeft + iWidth - iRadius, iYTop);
        path.cubicTo(iXLeft + iWidth - iRadius / 2, iYTop + iRadius / 8, iXLeft + iWidth - iRadius / 8, iYTop + iRadius / 2, iXLeft + iWidth, iYTop + iRadius);
        path.lineTo(iXLeft + iWidth, iYTop + iHeight);
        path.lineTo(iXLeft, iYTop + iHeight);
        path.lineTo(iXLeft, iYTop + iRadius);
        path.cubicTo(iXLeft + iRadius / 8, iYTop + iRadius / 2, iXLeft + iRadius / 2, iYTop + iRadius / 8, iXLeft + iRadius, iYTop);
        canvas.drawPath(path, mPaint);
    }

    public void FillArc(int iXCenter, int iYCenter, int iDiameter, int dAngle)
    {
        mPaint.setColor(m_iColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Integer halving trims odd diameters: 7 gives a 6-wide box. The angle 0 is at 3 o'clock
        // and useCenter true makes a pie slice.
        RectF rectForPointsOfArc = new RectF(iXCenter - iDiameter / 2, iYCenter - iDiameter / 2, iXCenter + iDiameter / 2, iYCenter + iDiameter / 2);
        canvas.drawArc(rectForPointsOfArc, 0, dAngle, true, mPaint);
    }

    public void FillArc(int iXCenter, int iYCenter, int iDiameter, int startAngle, int sweepAngle)
    {
        mPaint.setColor(m_iColor);
        mPaint.setStyle(Paint.Style.FILL);
        RectF rectForPointsOfArc = new RectF(iXCenter - iDiameter / 2, iYCenter - iDiameter / 2, iXCenter + iDiameter / 2, iYCenter + iDiameter / 2);
        canvas.drawArc(rectForPointsOfArc, startAngle, sweepAngle, true, mPaint);
    }

    public void FillEllipse(int iXCenter, int iYCenter, int iDiameter)
    {
    	FillArc(iXCenter, iYCenter, iDiameter, 0, 360);
    }
  
    public int GetTextWidth(String ch)
    {
        // A fresh Paint holding only the text size does the measuring, so an italic typeface on
        // mPaint is not taken into account.
        Paint paint = new Paint();
        paint.setTextSize(m_iTextSize);
 	   	return (int)paint.measureText(ch);
    }

    public void DrawEllipse(int iXCenter, int iYCenter, int iDiameter, int iThickness)
    {
    	DrawArc(iXCenter, iYCenter, iDiameter, 0, 360, iThickness);
    }
   
    public void DrawArc(int iXCenter, int iYCenter, int iDiameter, int startAngle, int sweepAngle, int iThickness)
    {
        mPaint.setColor(m_iColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(iThickness);
        mPaint.setAntiAlias(true);
        Path path = new Path();
        // The stroke is centred on the path, so the radius is cut by half the thickness: diameter
        // 100 and thickness 10 give radius 45, keeping the outer edge at 50.
        iDiameter = (iDiameter - iThickness) / 2;
        path.addArc(iXCenter - iDiameter, iYCenter - iDiameter, iXCenter + iDiameter, iYCenter + iDiameter, startAngle, sweepAngle);
        canvas.drawPath(path, mPaint);
    }
    
	private int RGB(int r, int g, int b)
	{
	    return 0xFF000000 | r << 16 | g << 8 | b;
	 }
	 
	 private int RGB(int a, int r, int g, int b)
	 {
		 // Each part must be 0 to 255 or it spills into its neighbor's bits; alpha 255 sets the
		 // sign bit, giving a negative int.
		 return a << 24 | r << 16 | g << 8 | b;
	 }

}
