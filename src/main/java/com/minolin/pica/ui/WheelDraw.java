/*
 * Holds the geometry, drag state and painting of a circular value wheel. Dragging around the ring
 * changes a number by 1 for every 60 degrees of rotation, kept between 0 and 499.9. Update sets
 * the bounding box and radius. OnMouseDown records the starting angle, and OnMouseMove and
 * OnMouseUp turn angle changes into value and ring rotation. Draw paints the rotating ring
 * segments, the value and the unit. A touch outside the ring, or inside its inner third, cancels
 * the drag.
 */
package com.minolin.pica.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.minolin.pica.UGC;

class WheelDraw
{

    /**
     * The radius is half of Width, and Height plays no part in the geometry.
     */
    int R;
    double Rad;
    int  X,Y,x0, Width, Height;
    int  y0;
    String   Unit;

    double Grad = 0;
    /**
     * Total ring rotation in degrees, used to turn the drawn segments. Because it is an int, each
     * added Delta is truncated.
     */
    int    constGrad;
    double StartGrad = 0;
    double Delta = 0;
    double Number = 0;
    boolean Down = false;
    double PrevGrad = 0;

    Context m_Context = null;

    WheelDraw(Context context)
    {
        m_Context = context;
    }
    WheelDraw(Context context, int X0, int Y0, int W, int H, String unit)
    {
        m_Context = context;
        Update(X0, Y0, W, H, unit);
    }

    void Update(int X0, int Y0, int W, int H, String unit)
    {
        Unit = unit;
        X = X0;
        Y = Y0;
        Width = W;
        Height = H;



        constGrad = 0;
        R = Width/2;
        x0 = R + X;
        // The centre's y uses the width-based radius, so the wheel is laid out as a square at the
        // top of its box.
        y0 = R + Y;

    }

    void DrawM(UGC ugc)
    {

        int r = Width/10;
        double rad = Radian(Grad);

        int x = (int) (x0 + Math.cos(rad)*(R-r/2));
        int y = (int) (y0 + Math.sin(rad)*(R-r/2));
        ugc.SetDrawColor(150,150,150);
        ugc.FillEllipse(x- r/2,y-r/2,r);
    }

    double  getValue()
    {
        // Move always leaves Delta at 0, so this equals Number after any move.
        return Number + Delta;
    }
    void    setValue(double Value)
    {
        Number = Value;
    }

    void Draw(UGC ugc)
    {
        int wheel_width = getSizeFromResource(com.minolin.pica.R.dimen.wheel_width);
        int big_label_size = getSizeFromResource(com.minolin.pica.R.dimen.big_label_size);
        int label_size = getSizeFromResource(com.minolin.pica.R.dimen.label_size);

        ugc.SetAlign(UGC.CENTER);
        // An outline around the ring is drawn only while a drag is active.
        if(Down) {
            ugc.SetDrawColorFromRes(com.minolin.pica.R.color.WheelActive);
            ugc.DrawEllipse(x0,y0, 2*R,2*wheel_width);
        }

        ugc.SetDrawColorFromRes(com.minolin.pica.R.color.LabelGrey);
        ugc.FillEllipse(x0,y0, 2*(R - 4*wheel_width));


        ugc.SetDrawColorFromRes(com.minolin.pica.R.color.Highlight);

        // Draws eight 43-degree arcs with 2-degree gaps between them, all offset by constGrad so
        // they rotate with the drag.
        for(int i = 0 ; i < 360 ; i += 45) {
            int nStartAngle = constGrad + i + 2;
            ugc.DrawArc(x0, y0, 2 * R - wheel_width, nStartAngle, 45 - 2,wheel_width);
        }

        ugc.SetTextSize(big_label_size);
        // The value is drawn one big-label height above the centre, and the unit sits at the
        // centre.
        ugc.DrawNumber(getValue(),x0,y0 - big_label_size,1);
        ugc.SetTextSize(label_size);
        ugc.SetDrawColorFromRes(com.minolin.pica.R.color.LightGrey);
        ugc.DrawStringItalic(Unit,x0,y0);


        ugc.SetAlign(UGC.LEFT);
    }

    int   OnMouseDown(int x, int y)
    {
        // Returns -1 for touches outside the ring and 1 for handled ones. Wheel ignores these
        // results.
        if(!ThisObject(x,y)) return -1;
        Grad = GetAngleGrad(x,y);
        StartGrad = Grad;
        PrevGrad = Grad;
        Down = true;
        return 1;
    }
    int   OnMouseMove(int x, int y)
    {
        if(!ThisObject(x,y)) return -1;
        Move(x,y);
        return 1;
    }
    int   OnMouseUp(int x, int y)
    {
        // An UP outside the ring returns early, but ThisObject has already cleared Down in that
        // case.
        if(!ThisObject(x,y)) return -1;
        Move(x,y);
        Down = false;
        return 1;
    }

    void Move(int x, int y)
    {
        if(!Down)
            return;
        Grad = GetAngleGrad(x,y);
        // StartGrad equals the previous angle after every move, so Delta is the change since the
        // last event.
        Delta = Grad - StartGrad;
        // correct the difference when the angle wraps across 0/360 degrees
        if((PrevGrad>270) && (Grad<90))
            Delta+=360;
        else if((Grad>270) && (PrevGrad<90))
            Delta-=360;
        PrevGrad = Grad;
        constGrad+= Delta;
        // Each 60 degrees changes the value by 1. For example, moving from 350 to 10 degrees gives
        // 10-350=-340, and the wrap fix adds 360 to make +20. constGrad then grows by 20 and
        // Number by 20/60, about 0.333.
        Delta/=60;
        Number+=Delta;
        Delta = 0;
        StartGrad = PrevGrad;

        // The clamp comes after the addition, so turning back past 0 or forward past 499.9 leaves
        // the value pinned at that limit.
        if(Number < 0) Number = 0;
        if(Number > 499.9) Number = 499.9;
    }

    double  Radian(double grad)
    {
        // Uses 3.14 in place of pi. Gradus uses the same constant, so converting one way and back
        // returns the same value.
        return grad*(3.14/180);
    }
    double  Gradus(double radian)
    {
        return radian*(180/3.14);
    }
    double	GetAngleRad(int x, int y)
    {
        // atan gives only -90 to 90 degrees. When x equals x0, the double division yields an
        // infinity, which atan turns into ±90 degrees.
        return Math.atan((double)(y - y0)/(x-x0));
    }
    double	GetAngleGrad(int x, int y)
    {
        // Adding 180 for the left half and then wrapping negatives gives 0 to 360 degrees,
        // clockwise from the right, since screen y grows downward. For example, dx=-10 and dy=-10
        // give atan(1)=45, which becomes 225.
        double angle = Gradus(GetAngleRad(x,y));
        if((x-x0)<0) angle+=180;
        if(angle<0) angle+=360;
        return angle;
    }

    boolean ThisObject(int x, int y)
    {
        int rx,ry;
        rx = X + Width/2;
        ry = Y + Width/2;

        int r = (int) Math.sqrt((x-rx)*(x-rx) + (y-ry)*(y-ry));

        // The accepted zone is the ring between Width/6 and Width/2 from the centre. With Width
        // 300, truncated distances from 51 to 150 are accepted. A miss also resets the drag state.
        if(r>Width/2 || r<=Width/6)
        {
            StartGrad = 0;
            PrevGrad = 0;
            Down = false;
            return false;
        }
        else return true;
    }

    int getSizeFromResource(int nRes)
    {
        Resources r = m_Context.getResources();
        // getDimension returns pixels for the current display, and the cast truncates them.
        float width = r.getDimension(nRes);
        return  (int) width;
    }
    int convertDpToPixel(float dp){
        Resources resources = m_Context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

}
