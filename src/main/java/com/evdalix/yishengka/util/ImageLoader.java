/*
 * Caches images by URL in a shared memory cache and in files under yskimg on external storage,
 * each file named by its URL's last path segment. Both loaders check memory first and then read
 * the file; only loadBitmap puts what it decodes into memory, while loadFromDisk decodes a
 * subsampled copy. saveBitmap writes the file, and clearCache removes the whole directory tree.
 */
package com.evdalix.yishengka.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Environment;
import android.text.TextUtils;

import com.evdalix.yishengka.cache.BitmapCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class ImageLoader {

	private static File imageDir = new File(Environment.getExternalStorageDirectory(), "/yskimg/");
	private static BitmapCache memoryCache = BitmapCache.getInstance();

	/**
	 * Each side above 100 pixels is divided by 100 and rounded, and the larger ratio wins: 640x480
	 * gives 6 and 5, so 6; 80x60 gives 0, which BitmapFactory treats as 1.
	 */
	private static int calculateSampleSize(Options options) {
		
		final int actualWidth = options.outWidth;
        final int actualHeight = options.outHeight;
        int widthScale = 0;
        int heightScale = 0;
        if (actualWidth > 100) {
        	widthScale = Math.round((float) actualWidth / (float) 100);
        }
        if (actualHeight > 100) {
        	heightScale = Math.round((float) actualHeight / (float) 100);
        }
        return widthScale < heightScale ? heightScale : widthScale;
	}

	public static Bitmap loadBitmap(String imageUrl) {
		Bitmap bitmap = memoryCache.getBitmap(imageUrl);
		if (bitmap == null) {
			try {
				File bitmapFile = new File(imageDir, fileNameOf(imageUrl));
				// A missing file leaves url null, so the method returns null without touching the
				// cache.
				URL url = bitmapFile.exists() ? bitmapFile.toURL() : null;
				if (url != null) {
					// The whole file is copied into memory and then decoded from the byte array.
					final InputStream in = new BufferedInputStream(url.openStream(), 4096);
					final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream, 4096);
					copyStream(in, bufferedOutputStream);
					bufferedOutputStream.flush();
					final byte[] buffer = byteArrayOutputStream.toByteArray();
					BitmapFactory.Options options = new BitmapFactory.Options();
			        // These options let the system free the pixel memory and decode again later
			        // from the kept input.
			        options.inPurgeable = true;
			        options.inInputShareable = true;
					bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length,options);
					// Stored under the URL, so the next call is served from memory.
					memoryCache.putBitmap(imageUrl, bitmap);
				}
			} catch (IOException e) {
				e.printStackTrace();
				bitmap = null;
			}

		}

		return bitmap;
	}

	public static void clearCache() {
		deleteRecursively(imageDir.getAbsolutePath());
	}

	private static void copyStream(InputStream is, OutputStream os) throws IOException {
		final byte[] buffer = new byte[4096];
		while (true) {
			final int count = is.read(buffer);
			if (count == -1) {
				break;
			}
			os.write(buffer, 0, count);
		}
	}

	public static void saveBitmap(String imageUrl, Bitmap bitmap) {
		
		String bitmapName = fileNameOf(imageUrl);
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}
		
		final File bitmapFile = new File(imageDir, bitmapName);
		bitmapFile.exists();
		
		try {
			FileOutputStream fos = new FileOutputStream(bitmapFile);
			if (bitmap != null) {
				// PNG is the default; JPEG is used only when imageFormatOf reports "JPG", and
				// quality 70 matters only for JPEG.
				Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG; 
				
				if(imageFormatOf(imageUrl).contains("JPG")){
					format = Bitmap.CompressFormat.JPEG;
				}else if(imageFormatOf(imageUrl).contains("PNG")){
					format = Bitmap.CompressFormat.PNG;
				}
				
				boolean success = bitmap.compress(format, 70, fos);
				if (success) {
					fos.flush();
					fos.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Bitmap loadFromDisk(String imageUrl) {
		Bitmap bitmap = memoryCache.getBitmap(imageUrl);
		if (bitmap == null) {
			File bitmapFile = new File(imageDir, fileNameOf(imageUrl));
			String bitmapPath = bitmapFile.getAbsolutePath();
			if (new File(bitmapPath).exists()) {
				final Options options = new Options();
				// The first pass reads only the dimensions, without allocating pixels; the second
				// decodes with the computed sample size.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(bitmapPath, options);
				calculateSampleSize(options);
				options.inSampleSize = calculateSampleSize(options);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(bitmapPath, options);
			}

		}
		return bitmap;

	}

	/**
	 * Returns false unless the path is an existing directory; otherwise it deletes files and
	 * subdirectories depth first, stops at the first failure, and removes the directory last,
	 * because a directory must be empty to be deleted.
	 */
	private static boolean deleteRecursively(String pathName) {
		boolean flag = false;
		// 如果路径不以文件分隔符结尾，自动添加文件分隔符
		if (!pathName.endsWith(File.separator)) {
			pathName = pathName + File.separator;
		}
		File dirFile = new File(pathName);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return flag;
		}
		flag = true;
		File[] files = dirFile.listFiles();
		// 删除文件夹下的所有文件(包括子目录)
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag){
					break;
				}
			}
			// 删除子目录
			else {
				flag = deleteRecursively(files[i].getAbsolutePath());
				if (!flag){
					break;
				}
			}
		}
		if (!flag)
			return false;
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns true whenever the path is an existing file, whatever delete() reports.
	 */
	private static boolean deleteFile(String sPath) {
		boolean flag = false;
		File file = new File(sPath);
		// 路径为文件且不为空则进行删除
		if (file.isFile() && file.exists()) {
			file.delete();
			flag = true;
		}
		return flag;
	}
	
	private static String fileNameOf(String url){
		String urlName = "";
		if(!TextUtils.isEmpty(url)){
			urlName = url.substring(url.lastIndexOf("/")+1, url.length());
		}
		return urlName;
	}
	
	/**
	 * Suffix matching is case-sensitive: "jpg", "jpeg" and "JPG" map to "JPG", "png" and "PNG" map
	 * to "PNG", and "JPEG" or "Jpg" map to "".
	 */
	private static String imageFormatOf(String url){
		
		String imageFormat = "";
		
		if(url.endsWith("jpg") || url.endsWith("jpeg") || url.endsWith("jpeg") || url.endsWith("JPG")){
			imageFormat = "JPG";
		}
		if(url.endsWith("png") || url.endsWith("PNG")){
			imageFormat = "PNG";
		}
		
		
		return imageFormat;
	}
}
