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

	/**
	 * Key event: a key's down or up
	 */
	public MyInputEvent(int eventType, int keyCode, int unicodeChar) {
		m_eventClass = 0;
		m_event = eventType;
		m_keyCode = keyCode;
		m_unicodeChar = unicodeChar;
	}

	/**
	 * Axis event of a game controller
	 */
	public MyInputEvent(int axis, float value) {
		m_eventClass = 2;
		m_axis = axis;
		m_value = value;
	}
}
