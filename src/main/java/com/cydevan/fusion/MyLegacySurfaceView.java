package com.cydevan.fusion;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

/**
 * This is a rather short Android SurfaceView.
 * It connects a Renderer, an InputDelegator and a HoverInputDelegator to your app.
 */
public class MyLegacySurfaceView extends GLSurfaceView {

	public InputDelegator m_inputDelegator;
	public HoverInputDelegator m_hoverDelegator;
	public MyLegacyRenderer m_renderer;

	/**
	 * Standard constructor
	 * @param context Context object, should be the Activity context
	 */
	public MyLegacySurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(true);
        
        // Create GL renderer
        m_renderer = new MyLegacyRenderer(context);
        setRenderer(m_renderer);

        // Create touch delegator
        try {
        	m_inputDelegator = new MultiTouchInputDelegator(m_renderer);
        } catch (Throwable e) {
        	m_inputDelegator = new SingleTouchInputDelegator(m_renderer);
        }
        
        // Create hover delegator
        Log.v("HOVER", "MyLegacySurfaceView() v");
        m_hoverDelegator = new HoverInputDelegator(m_renderer);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return m_hoverDelegator.onHoverEvent(event);
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return m_inputDelegator.onTouchEvent(event);
		
	}
}
