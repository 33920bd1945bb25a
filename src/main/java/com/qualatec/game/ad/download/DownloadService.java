/*
 * Background service that mirrors the download table in memory and starts work for its rows. Each
 * start request rescans the table on a single UpdateThread. A request that arrives during a scan
 * sets a flag, so exactly one more scan follows. New rows in states 0 to 5, and tracked rows set
 * back to state 0, are passed to DownloadInfo.startIfReady on the main thread through mHandler.
 */
package com.qualatec.game.ad.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.qualatec.android.FinalDb;
import com.qualatec.game.ad.tools.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadService extends Service {
	
	private static final String TAG = "DownloadService";
	
	/**
	 * Rows being tracked, keyed by row id. UpdateThread fills and prunes this map.
	 */
	private Map<Long, DownloadInfo> mDownloads = new HashMap<Long, DownloadInfo>();
	
	private FinalDb mFd;
	
	/**
	 * Created with the service on the main thread, so posted runnables run there.
	 */
	private Handler mHandler = new Handler();
	
	private UpdateThread mUpdateThread;
	
	/**
	 * Set when a scan is requested while another is running. Guarded by the service's monitor
	 * together with mUpdateThread.
	 */
	private boolean mPendingUpdate;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.i(TAG, "onCreate");
		
		initData();
	}

	private void initData() {
		mFd = FinalDb.create(this, "download", 1);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int returnValue = super.onStartCommand(intent, flags, startId);
		LogUtils.i(TAG, "onStartCommand");
		
		updateFromDb();
		
		return returnValue;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.i(TAG, "onDestroy");
	}
	
	private void updateFromDb(){
		LogUtils.i(TAG, "updateFromDb");
		synchronized (this) {
			if(mUpdateThread == null){
				mUpdateThread = new UpdateThread();
				mUpdateThread.start();
			}else{
				mPendingUpdate = true;
			}
		}
	}
	
	private class UpdateThread extends Thread{
		public UpdateThread(){
			LogUtils.i(TAG, "UpdateThread.create");
		}
		
		public void run(){
			try {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				
				List<DownloadInfo> list = mFd.findAll(DownloadInfo.class);
				for(int i=0;i<list.size();i++){
					DownloadInfo info = list.get(i);
					boolean isHave = mDownloads.containsKey(info.getId()) ; 
					if(isHave){
						
						// A tracked row is restarted only when the table shows state 0 again. Its
						// values are copied into the existing object, so the map keeps the same
						// instance.
						if(info.getState() == 0){
							DownloadInfo nowInfo = mDownloads.get(info.getId());
							nowInfo.copyFrom(info);
							updateDownload(nowInfo);
						}
					}else{
						if(info.getState() == 0
								|| info.getState() == 1
								|| info.getState() == 2
								|| info.getState() == 3
								|| info.getState() == 4
								|| info.getState() == 5){
							insertDownload(list.get(i));
						}
					}
				}
				
				// drop finished downloads
				Iterator<DownloadInfo> iterator = mDownloads.values().iterator();
				// Prunes by the state held in the map's own objects, not by the rows just read.
				while(iterator.hasNext()){
					DownloadInfo info = iterator.next();
					if(info != null && info.getState() == 6){
						iterator.remove();
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// mUpdateThread is cleared before the pending check, so updateFromDb starts a fresh
			// thread instead of setting the flag again.
			synchronized (DownloadService.this) {
				mUpdateThread = null;
				if(mPendingUpdate){
					mPendingUpdate = false;
					updateFromDb();
				}
			}
		}
	}
	
	private void insertDownload(DownloadInfo info){
		mDownloads.put(info.getId(), info);
		
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {

				info.startIfReady(DownloadService.this);
			}
		});
	}
	
	private void updateDownload(DownloadInfo info){
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {

				info.startIfReady(DownloadService.this);
			}
		});
	}
}
