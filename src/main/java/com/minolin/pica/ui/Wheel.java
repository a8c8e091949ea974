/*
 * A SurfaceView that hosts a WheelDraw rotary control. Touch events are forwarded to WheelDraw,
 * and the whole surface is redrawn after each one. The wheel's geometry and unit label are set
 * once, in surfaceCreated, from the view's size. getValue and setValue pass straight through to
 * WheelDraw, and the update listener is called on move events only.
 */
package com.minolin.pica.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.minolin.pica.R;
import com.minolin.pica.UGC;

public class Wheel extends SurfaceView implements SurfaceHolder.Callback {

    int m_iHeight;
    int m_iWidth;
    SurfaceHolder m_SurfaceHolder = null;
    Context m_Context = null;
    WheelDraw wheelDraw = null;
    OnUpdateValueListener onUpdateValueListener = null;

    public Wheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_Context = context;
        m_SurfaceHolder = getHolder();
        // Registers this view for surface lifecycle callbacks. The wheel gets its size only when
        // surfaceCreated runs.
        m_SurfaceHolder.addCallback(this);
        wheelDraw = new WheelDraw(context);
    }

    public void     setOnUpdateValueListener(OnUpdateValueListener anOnUpdateValueListener)
    {
        onUpdateValueListener = anOnUpdateValueListener;
    }

    public double   getValue()
    {
        return wheelDraw.getValue();
    }

    public void     setValue(double anValue)
    {
        wheelDraw.setValue(anValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                wheelDraw.OnMouseDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                wheelDraw.OnMouseMove(x, y);
                // The listener fires on every move, even when WheelDraw ignored the move because
                // it fell outside the ring.
                if(onUpdateValueListener != null)
                    onUpdateValueListener.onEvent();
                break;
            case MotionEvent.ACTION_UP:
                wheelDraw.OnMouseUp(x, y);
                break;
        }
        // The redraw runs for every action, so the active-ring outline appears on touch down and
        // disappears on touch up.
        Draw();
        // Returning true claims the gesture, so the MOVE and UP events keep arriving here.
        return true;
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        m_iWidth = getWidth();
        m_iHeight = getHeight();
        m_SurfaceHolder = holder;
        // The width becomes the wheel's diameter. surfaceChanged does nothing, so a later size
        // change keeps this geometry.
        wheelDraw.Update(0,0,m_iWidth, m_iHeight, getContext().getResources().getString(R.string.ml_h));
        Draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public void  Draw() {
        if(m_SurfaceHolder == null)
            return;
        Canvas canvas = null;

        try {

            // lockCanvas returns null when the surface is unavailable. In that case nothing is
            // drawn or posted.
            canvas = m_SurfaceHolder.lockCanvas();
            synchronized (m_SurfaceHolder) {

                if (canvas != null) {
                    UGC ugc = new UGC(canvas, m_Context,  m_iWidth, m_iHeight);
                    ugc.SetDrawColorFromRes(R.color.colorPrimary);
                    // The background is filled before the wheel on every frame, so no earlier
                    // content shows through.
                    ugc.FillRectangle(0,0, m_iWidth, m_iHeight);

                    wheelDraw.Draw(ugc);
                }
            }
        } finally {
            if (canvas != null) {
                // Unlocking in finally posts the canvas even if drawing throws, so the surface is
                // not left locked.
                m_SurfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
