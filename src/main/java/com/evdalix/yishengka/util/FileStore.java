package com.evdalix.yishengka.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * file store 
 *
 */
public final class FileStore {
	
	private String basePath = null;
	
	public FileStore(){
		// The base path ends with "/", so every path handed to this class is taken relative to
		// external storage and should not start with a separator.
		basePath = Environment.getExternalStorageDirectory() + "/";
	}
	/**
	 * save File
	 * 
	 * @param dir path name
	 * @param fileName Filename
	 * @param input InputStream 
	 * @return File 
	 */
    public final File saveFile(String dir, String fileName, InputStream input){
    	File file = null;
    	OutputStream output = null;
    	try {
			// mkdir creates only the last directory level, so the parent directories must already
			// exist. Its result is ignored, so an existing directory is fine.
			new File(basePath + dir).mkdir();
			// dir and fileName are joined with no separator, so dir must end with one: "img/" +
			// "a.png" gives "img/a.png".
			fileName = dir + fileName;
			file = new File(basePath+fileName);
			file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    	try {
			output = new FileOutputStream(file);
			byte buffer[]=new byte[1024]; 
			int count;
			while((count = input.read(buffer))!=-1){ 
				output.write(buffer, 0, count); 
			} 
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{
			// Only the output stream is closed here. The input stream stays open and the caller
			// owns it.
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
    }
    /**
     * check fileName file
     * 
     *@param fileName 
     *@return find true,not find false
     */
    public final boolean fileExists(String fileName){
    	File file = null;
    	file =new File(basePath+fileName);
    	return file.exists();
    }
    /**
     * delete fileName file.
     * 
     * @param fileName 
     * @return delete true,not delete false
     */
    public final boolean deleteFile(String fileName){
    	File file = null;
    	file =new File(basePath+fileName);
    	return file.delete();
    }

    
}
