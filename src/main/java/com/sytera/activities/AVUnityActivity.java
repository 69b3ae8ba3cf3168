package com.sytera.activities;

import android.os.Bundle;

import com.sytera.beatthebadguy.UnityPlayerActivity;

/**
 * The launcher activity. The plug-in's classes reach the running activity through CurrentInstance.
 */
public class AVUnityActivity extends UnityPlayerActivity
{
	public static AVUnityActivity CurrentInstance;

	private GameServicesManager m_GameServicesManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CurrentInstance = this;
		m_GameServicesManager = new GameServicesManager();
	}

	public GameServicesManager getGameServicesManager()
	{
		return m_GameServicesManager;
	}
}
