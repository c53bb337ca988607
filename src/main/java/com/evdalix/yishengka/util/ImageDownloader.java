/*
 * Fetches a URL into a file under external storage through FileStore and returns a status. An
 * existing target file is deleted instead, giving 1; a completed save gives 0, anything else -1.
 */
package com.evdalix.yishengka.util;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * image download
 *
 */
public final class ImageDownloader {
	private URL url = null;
	/**
	 * Set only by the one-argument constructor.
	 */
	private Handler handler;
	
	public ImageDownloader(Handler handler) {
		super();
		this.handler = handler;
	}
	public ImageDownloader() {
		super();
	}
	/**
	 * download image 
	 * 
	 * @param urlStr
	 * @param path
	 * @param fileName
	 * @return result code , 0 success 
	 */
	public final int download(String urlStr, String path, String fileName){
		int code = -1;
		InputStream inputstream = null;
		FileStore fileStore = new FileStore();
		// path and fileName are joined directly, so path needs a trailing separator, as in "img/"
		// + "a.png".
		if(fileStore.fileExists(path + fileName)){
			fileStore.deleteFile(path + fileName);
			code = 1;
		} else {
			try {
				url = new URL(urlStr);
				inputstream = ((HttpURLConnection)url.openConnection()).getInputStream(); 
				if(inputstream.available() > 0){
					// Sent only when the stream already reports readable bytes.
					handler.sendEmptyMessage(100001);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} 
			// inputstream stays null when the URL or connection fails, leaving code at -1.
			if(inputstream != null && fileStore.saveFile(path, fileName, inputstream) != null){
				code = 0;
			}
		}
		return code;
	}
}
