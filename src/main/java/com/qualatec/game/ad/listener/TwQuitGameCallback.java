package com.qualatec.game.ad.listener;

public interface TwQuitGameCallback {
	public void quitGame();
	public void returnGame();
}
