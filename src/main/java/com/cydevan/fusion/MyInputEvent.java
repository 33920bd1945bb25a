package com.cydevan.fusion;

/**
 * An input event queued for the native engine.
 * Event classes: 0 key, 1 touch, 2 axis, 3 hover.
 */
public class MyInputEvent {

	public int m_eventClass;
	public int m_event;
	public float m_x;
	public float m_y;
	public int m_index;
	public int m_axis;
	public float m_value;
	public int m_keyCode;
	public int m_unicodeChar;

	/**
	 * Hover event
	 */
	public MyInputEvent(int eventType, float x, float y) {
		m_eventClass = 3;
		m_event = eventType;
		m_x = x;
		m_y = y;
	}

	/**
	 * Touch event of one pointer
	 */
	public MyInputEvent(int eventType, float x, float y, int index) {
		m_eventClass = 1;
		m_event = eventType;
		m_x = x;
		m_y = y;
		m_index = index;
	}
}
