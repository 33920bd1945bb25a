/*
 * Keeps one process-wide entry point to a SQLite table of DownloadInfo rows in the "download"
 * database and hands the work to DownloadService. A caller builds a Request with a source Uri, a
 * destination and a title. enqueue turns the Request into a row with state 0, saves it and starts
 * the service, which rescans the table. Later lookups go by source uri: isDownTarget reports
 * whether a row is still in states 0 to 4. getDownloadTarget returns the local path only for a
 * finished file whose MD5 still matches the value recorded when it completed.
 */
package com.qualatec.game.ad.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import com.qualatec.android.FinalDb;
import com.qualatec.game.ad.tools.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

public class DownloadManager {
	
	/**
     * Intent extra key for the id of a download.
     */
    public final static String EXTRA_DOWNLOAD_ID = "extra_download_id";

    /**
     * Intent extra key for the target path of a download.
     */
    public final static String EXTRA_DOWNLOAD_TARGET = "extra_download_target";
    
    /**
     * Broadcast intent action for a completed download.
     */
    public final static String ACTION_DOWNLOAD_COMPLETE =
        "com.qualatec.game.ad.android.intent.action.DOWNLOAD_COMPLETE";

	
	/**
	 * Holds the application context, so the singleton keeps no reference to whatever context the
	 * first caller passed in.
	 */
	private Context mContext;
	/**
	 * Handle to the "download" database at version 1. DownloadService and DownloadThread each open
	 * the same database name themselves.
	 */
	private FinalDb mFd;
	
	private static DownloadManager mManager;
	
	/**
	 * Uses double-checked lazy creation. The outer test skips the lock once the instance exists,
	 * and the inner test stops two threads that both saw null from building two managers. The
	 * context passed on later calls is ignored.
	 */
	public static DownloadManager getInstance(Context context){
		if(mManager == null){
			synchronized (DownloadManager.class) {
				if(mManager == null){
					mManager = new DownloadManager(context.getApplicationContext());
				}
			}
		}
		return mManager;
	}
	
	private DownloadManager(Context context){
		this.mContext = context;
		initData();
	}
	
	/**
	 * 初始化数据
	 * */
	private void initData(){
		// When the store reports a version upgrade, every DownloadInfo row is deleted rather than
		// migrated, so recorded downloads are lost on a version bump.
		mFd = FinalDb.create(mContext, "download", false, 1, new FinalDb.DbUpdateListener() {
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				db.delete("DownloadInfo", null, null);
			}
		});
	}
	
	/**
     * Enqueue a new download and start the download service.
     *
     * @param request the parameters specifying this download
     * @return the id of the saved download, or 0 on failure
     */
    public long enqueue(Request request) {
    	long id = 0;
    	try {
            DownloadInfo info = request.toDownloadInfo();
            mFd.saveBindId(info);
            id = info.getId();
            
            // Each startService call reaches onStartCommand, which rescans the table and picks up
            // the new state 0 row.
            Intent intent = new Intent(mContext, DownloadService.class);
        	mContext.startService(intent);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return id;
    }
    
    /**
     * Adds no row. The service simply rescans the table and starts any rows it does not track yet.
     */
    public void startDown(){
        Intent intent = new Intent(mContext, DownloadService.class);
    	mContext.startService(intent);
    }
    
    /**
     * @return a cursor over the download with the specified id
     */
    public Cursor query(long id) {
        // The caller owns the returned cursor and must close it. The id is passed as a bound
        // argument, not spliced into the SQL.
        Cursor cursor = mFd.getDb().rawQuery(" select * from DownloadInfo where id=?", 
        		new String[]{String.valueOf(id)});
        return cursor;
    }
    
    public boolean isDownTarget(String uri){
    	boolean found = false;
    	try {
    		// States 0 to 4 count as pending or active. State 5 (failed, per DownloadThread) and
    		// state 6 (finished) do not, so such a uri can be enqueued again. Quotes are doubled
    		// by escapeSql because the uri is spliced into a quoted literal.
    		String where = " uri='"+escapeSql(uri)+"' and " +
    				" ( state=0" +
					" or state=1" +
					" or state=2" +
					" or state=3" +
					" or state=4" +
					" ) ";
			
    		List<DownloadInfo> list = mFd.findAllByWhere(DownloadInfo.class, 
					where, " id desc ");
    		
    		if(list != null && list.size() > 0){
    			found = true;
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return found;
    }
    
    public String getDownloadTarget(String uri){
    	String target = "";
    	try {
			
        	// Ordered by id descending, so element 0 is the most recently enqueued row for this
        	// uri. Only that row is checked, even if an older row finished.
        	List<DownloadInfo> list = mFd.findAllByWhere(DownloadInfo.class, 
    				" uri='"+escapeSql(uri)+"'", 
    				" id desc ");
        	
        	if(list != null && list.size() != 0){
        		
        		DownloadInfo info = list.get(0);
        		// State 6 is written by DownloadThread on success or on HTTP 416. A modified or
        		// replaced file, or a null stored md5, gives the empty string. If hashing fails,
        		// fileMd5 is null, equals throws, and the catch also returns "".
        		if(info != null && info.state == 6){
        			String path = info.target;
        			File file = new File(path);
        			if(file.isFile()){
        				String fileMd5 = getFileMD5(file);
        				String md5 = info.getMd5();
        				if(fileMd5.equals(md5)){
        					target = path;
        				}
        			}
        		}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return target;
    }
    
    /**
     * Escapes single quotes for use inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
    	return value == null ? null : value.replace("'", "''");
    }
    
    /** 
     * 获取文件MD5值 
     * @param filePath filePath 文件绝对路径 
     */  
    public static String getFileMD5(String filePath) {  
        // Returns "" only when something here throws. A path that is not a regular file yields
        // null through the File overload.
        String md5 = "";  
        try {
        	File file = new File(filePath);
        	md5 = getFileMD5(file);
        } catch (Exception e) {
            e.printStackTrace();  
        }  
        return md5;  
    }  
  
    public static String getFileMD5(File file) {  
  
        // Directories and missing paths give null, not an empty string.
        if (!file.isFile()) {  
            return null;  
        }  
        MessageDigest digest = null;  
        FileInputStream in = null;  
        // Reads in 1024-byte chunks, so a large file is hashed without being loaded whole.
        byte buffer[] = new byte[1024];  
        int len;  
        try {  
            digest = MessageDigest.getInstance("MD5");  
            in = new FileInputStream(file);  
            while ((len = in.read(buffer, 0, 1024)) != -1) {  
                digest.update(buffer, 0, len);  
            }  
            in.close();  
        } catch (Exception e) {  
        	e.printStackTrace();
            return null;  
        }  
        // Signum 1 keeps the number positive, and toString(16) prints lowercase hex without
        // leading zeros. A digest starting with a zero byte therefore gives fewer than 32
        // characters. Stored and recomputed values both come through here, so they still compare
        // equal.
        BigInteger bi = new BigInteger(1, digest.digest());
        return bi.toString(16);  
    } 
	
    public static class Request{
    	
    	private static final String TAG = "Request";
    	
    	private Uri mUri;
    	private Uri mDestinationUri;
    	private CharSequence mTitle;
    	private CharSequence mDescription = "";
    	private DownloadManager mManager;
    	private String mPath;
    	private String mSaveName;
    	
    	public Request(DownloadManager manager, Uri uri){
    		this.mManager = manager;
    		this.mUri = uri;
    		// The uri must be non-null here. getEncodedPath keeps the percent escapes that getPath
    		// decodes.
    		LogUtils.i(TAG, mUri.getPath());
    		LogUtils.i(TAG, mUri.getEncodedPath());
    	}
    	
    	
    	/**
         * Set the local destination for the downloaded file inside the application's
         * external files directory.
         */
        public Request setDestinationInExternalFilesDir(Context context, String dirType,
                String subPath) {
        	mPath = dirType;
        	mSaveName = subPath;
            setDestinationFromBase(context.getExternalFilesDir(dirType), subPath);
            return this;
        }

        /**
         * Set the local destination for the downloaded file inside a public external
         * storage directory.
         *
         * @param dirType the directory type to pass to
         *                {@link Environment#getExternalStoragePublicDirectory(String)}
         * @param subPath the path within the external directory, including the destination filename
         */
        public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        	mPath = dirType;
        	mSaveName = subPath;
            setDestinationFromBase(Environment.getExternalStoragePublicDirectory(dirType), subPath);
            return this;
        }
    	
    	private void setDestinationFromBase(File base, String subPath) {
            if (subPath == null) {
                throw new NullPointerException("subPath cannot be null");
            }
            // The target becomes base/subPath, expressed as a file: Uri.
            mDestinationUri = Uri.withAppendedPath(Uri.fromFile(base), subPath);
        }
    	
    	 /**
         * Set the title of this download, to be displayed in notifications.
         *
         * @return this object
         */
        public Request setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }
    	
        /**
         * Set a description of this download.
         *
         * @return this object
         */
        public Request setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }
        
        public DownloadInfo toDownloadInfo(){
        	DownloadInfo info = new DownloadInfo();
        	try {
        		info.setUri(mUri.toString());
        		// Throws NullPointerException if no setDestination method was called.
        		// mTitle.toString below does the same when no title was set.
        		info.setTarget(mDestinationUri.getPath());
        		info.setSaveName(mSaveName);
        		info.setTitle(mTitle.toString());
        		info.setDescription(mDescription.toString());
        		// State 0 marks a new row. DownloadService starts any row it does not track that
        		// is in states 0 to 5.
        		info.setState(0);
        		File file = new File(mDestinationUri.getPath());;
        		// pick a free name of the form "name-N.ext" while the target exists
        		while(file.exists()){
        			String name = file.getName();
        			int index = name.indexOf(".");
        			String baseName = "";
        			String extension = "";
        			if(index != -1){
        				// Everything from the first dot is treated as the extension, so
        				// "game.v2.apk" splits into "game" and ".v2.apk".
        				baseName = name.substring(0,index);
        				extension = name.substring(index, name.length());
        			}else{
        				baseName = name;
        			}
        			index = baseName.lastIndexOf("-");
        			String countStr = "";
        			int number = 0;
        			if(index != -1){
        				countStr = baseName.substring(index+1, baseName.length());
        			}
        			try {
        				// For "app", countStr stays empty, Integer.valueOf throws and number stays
        				// 0, so "app.apk" becomes "app-1.apk". For "app-1", the suffix parses to
        				// 1, baseName drops to "app", and the next candidate is "app-2.apk". A
        				// non-numeric suffix such as "my-game" also throws, giving
        				// "my-game-1.apk".
        				number = Integer.valueOf(countStr);
        				baseName = baseName.substring(0,index);
					} catch (Exception e) {
						e.printStackTrace();
					}
    	    		LogUtils.i(TAG,"name0:"+number);
				
					if(number == 0){
						name = baseName+"-1"+extension;
					}else{
						name = baseName+"-"+String.valueOf(number+1)+extension;
					}
					LogUtils.i(TAG,"name1:"+baseName+","+extension);
					LogUtils.i(TAG,"name2:"+name);
					mSaveName = name;
					// The new name goes in the same directory, and the loop re-tests it. The loop
					// ends at the first name with no existing file.
					setDestinationFromBase(file.getParentFile(), mSaveName);
					info.setTarget(mDestinationUri.getPath());
					file = new File(mDestinationUri.getPath());
				}
        		
			} catch (Exception e) {
				// Any failure surfaces as IllegalArgumentException, which enqueue catches and
				// reports as id 0.
				throw new IllegalArgumentException(e);
			}
    		
    		return info;
    	}
    	
    }
}
