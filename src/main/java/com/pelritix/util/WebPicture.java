/*
 * Loads an image from a URL as a Drawable through three layers: a shared in-memory map of soft
 * references keyed by URL, a file cache on external storage named from the URL, and an HTTP
 * download that fills the file cache. The synchronous vist walks these layers in that order and
 * stores any result in the map. The listener variants queue a Download task on a single-thread
 * pool and hand the result back through a Handler. Width and height only choose a power-of-two
 * sample size when decoding from a file; ORIGINAL_SIZE for both decodes at full size.
 */
package com.pelritix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WebPicture {
	public static final int ORIGINAL_SIZE = -1;
	/**
	 * Soft references may be cleared under memory pressure; a cleared entry stays in the map, its
	 * get() returns null, and vist treats that as a miss. The key ignores width and height, so a
	 * drawable cached at one size is returned for any later size.
	 */
	public static Map<String, SoftReference<Drawable>> drawables = new ConcurrentHashMap<String, SoftReference<Drawable>>();
	private static final File FILE_CACHE_DIR = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.yukuai/pictures/company/");
	/**
	 * One worker thread and a 16-slot queue; when the queue is full, DiscardOldestPolicy drops the
	 * oldest waiting task, and that task's listener is then never called.
	 */
	public static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(16), new ThreadPoolExecutor.DiscardOldestPolicy());
	public static Drawable vist(String imageUrl){
		return vist(imageUrl, ORIGINAL_SIZE, ORIGINAL_SIZE);
	}
	/**
	 * Returns null when imageUrl is null or every layer fails; all file and network I/O runs on
	 * the calling thread.
	 */
	public static Drawable vist(String imageUrl, int width, int height){
		if(imageUrl == null)
			return null;
		Drawable drawable = null;
		if(drawables.containsKey(imageUrl)){
			drawable = drawables.get(imageUrl).get();
		}
		if(drawable != null){
			return drawable;
		}
		File tempFile = new File(FILE_CACHE_DIR, getFileName(imageUrl));
		if(tempFile.exists()){
			// Both sizes must be ORIGINAL_SIZE for a full-size decode; if only one is, the scaled
			// branch is still taken.
			if(ORIGINAL_SIZE == width && ORIGINAL_SIZE == height){
				drawable = Drawable.createFromPath(tempFile.getPath());
				if(drawable != null){
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
			}
			else{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// This first pass only fills outWidth and outHeight and allocates no pixels.
				options.inJustDecodeBounds = true;
				Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath(), options);
				// For a 1000x600 file requested at 300x300, the scales are 3.33 and 2.0, so
				// getSampleSize returns 4.
				float widthScale = options.outWidth / (float)width;
				float heightScale = options.outHeight / (float)height;
				options.inSampleSize = getSampleSize(widthScale, heightScale); 
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(tempFile.getPath(), options);
				if(bitmap != null){
					drawable = new BitmapDrawable(bitmap);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
			}
		}
		if(drawable != null){
			drawables.put(imageUrl, new SoftReference<Drawable>(drawable));
			return drawable;
		}
		// Reached on a memory and file-cache miss, or when the cached file did not decode;
		// download then rewrites that same file.
		tempFile = download(imageUrl);
		if(tempFile != null){
			if(ORIGINAL_SIZE == width && ORIGINAL_SIZE == height){
				drawable = Drawable.createFromPath(tempFile.getPath());
				if(drawable != null){
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
			}
			else{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(tempFile.getPath(), options);
				float widthScale = options.outWidth / (float)width;
				float heightScale = options.outHeight / (float)height;
				options.inSampleSize = getSampleSize(widthScale, heightScale); 
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath(), options);
				if(bitmap != null){
					drawable = new BitmapDrawable(bitmap);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
			}
		}
		else{
			// When download gives no file, a second HTTP request is decoded straight from the
			// stream at full size, ignoring width and height.
			InputStream inputStream = getInputStream(imageUrl);
			if(inputStream != null){
				drawable = Drawable.createFromStream(inputStream, null);
				close(inputStream);
				if(drawable != null){
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
			}
		}
		if(drawable != null){
			drawables.put(imageUrl, new SoftReference<Drawable>(drawable));
		}
		return drawable;
	}
	public static void vist(String imageUrl, ReceiveListener listener){
		vist(imageUrl, ORIGINAL_SIZE, ORIGINAL_SIZE, listener);
	}
	public static void vist(String imageUrl, int width, int height, ReceiveListener listener){
		// Returns at once; the Handler binds to the Looper of the thread calling this method, so
		// the listener runs there later.
		threadPool.execute(new Download(imageUrl, width, height, listener));
	}
	
	/**
	 * Returns null on a malformed URL or a connection failure; the caller owns the returned stream
	 * and must close it.
	 */
	private static InputStream getInputStream(String imageUrl){
		URL url = null;
		try {
			url = new URL(imageUrl);
		}
		catch(MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		InputStream inputStream = null;
		try {
			HttpURLConnection con = (HttpURLConnection)url.openConnection();
			// Timeouts are in milliseconds: 20 s to connect and 60 s per read.
			con.setConnectTimeout(20000);
			con.setReadTimeout(60000);
			inputStream = con.getInputStream();
		}
		catch(IOException e) {
			e.printStackTrace();
			return null;
		}
		return inputStream;
	}
	
	private static String getFileName(String imageUrl){
		// The name is MD5.execute's result for the URL with argument 16, followed by a suffix.
		String fileName = MD5.execute(imageUrl , 16);
		// The suffix is the extension of the last path segment; a URL without one gives none.
		int dot = imageUrl.lastIndexOf(".");
		// For .../img/a.png the suffix is .png; for .../v1.2/img it is empty, because the last dot
		// comes before the last slash.
		return fileName + (dot > imageUrl.lastIndexOf("/") ? imageUrl.substring(dot, imageUrl.length()) : "");
	}
	
	/**
	 * Streams the response into the cache file in 100-byte chunks and returns that file, or null
	 * if the connection, directory creation, file opening or copying fails; each failure path
	 * closes the streams it opened.
	 */
	private static File download(String imageUrl){
		byte[] bytes = new byte[100];
		InputStream inputStream = getInputStream(imageUrl);
		if(inputStream != null){
			// Goes on only if the directory already exists or mkdirs creates it.
			if(!(FILE_CACHE_DIR.exists() || FILE_CACHE_DIR.mkdirs())){
				close(inputStream);
				return null;
			}
			File tempFileCache = new File(FILE_CACHE_DIR, getFileName(imageUrl));
			FileOutputStream outputSteam;
			try {
				outputSteam = new FileOutputStream(tempFileCache);
			}
			catch(FileNotFoundException e1) {
				e1.printStackTrace();
				close(inputStream);
				return null;
			}
			try {
				int length;
				while((length = inputStream.read(bytes)) > 0) {
					outputSteam.write(bytes, 0, length);
				}
				outputSteam.flush();
				outputSteam.close();
				inputStream.close();
			}
			catch(IOException e) {
				e.printStackTrace();
				close(outputSteam);
				close(inputStream);
				// A part-written file would later be taken for the cached image.
				tempFileCache.delete();
				return null;
			}
			return tempFileCache;
		}
		else{
			return null;
		}
	}
	
	private static void close(Closeable closeable){
		try {
			closeable.close();
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps the larger of the two ratios to a power of two; a ratio of 1 or less needs no
	 * subsampling.
	 */
	private static int getSampleSize(Float widthScale, Float heightScale){
		float scale = Math.max(widthScale, heightScale);
		if(scale <= 1){
			return 1;
		}
		// For a scale of 5.2, ceil gives 6, and the rounding below lifts it to 8.
		int sampleSize = (int) Math.ceil(scale);
		if(sampleSize == 1){
			return 2;
		}
		// round up to the next power of two
		return (int) Math.pow(2, Math.ceil((float) (Math.log(sampleSize) / Math.log(2)))); 
	}
	
	/**
	 * Drops only tasks still waiting in the queue; a task already running still finishes and calls
	 * its listener.
	 */
	public static void clearPool(){
		threadPool.getQueue().clear();
	}
	
	/**
	 * Builds the cache path for a URL without checking that the file exists.
	 */
	public static File getTempFile(String imageUrl){
		return new File(FILE_CACHE_DIR, getFileName(imageUrl));
	}
	
	/**
	 * Deletes the entries directly inside the cache directory and leaves the in-memory map as it
	 * is.
	 */
	public static void clearCache(){
		if(!FILE_CACHE_DIR.exists() || !FILE_CACHE_DIR.isDirectory()){
			return;
		}
		File files[] = FILE_CACHE_DIR.listFiles();
		for (File file : files) {
			file.delete();
		}
	}
	
	/**
	 * Runs the synchronous vist on the pool thread, then sends a message to itself, so the
	 * listener runs on the Handler's thread and not on the worker.
	 */
	private static class Download extends Handler implements Runnable{
		private String url;
		private int width, height;
		private ReceiveListener listener;
		/**
		 * Written by run before sendEmptyMessage and read in handleMessage.
		 */
		private Drawable drawable;
		public static final int CALLBACK = 0x01;
		public Download(String url, int width, int height, ReceiveListener listener){
			this.url = url;
			this.width = width;
			this.height = height;
			this.listener = listener;
		}
		public void run() {
			drawable = WebPicture.vist(url, width, height);
			sendEmptyMessage(CALLBACK);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case CALLBACK:
					listener.onReceive(url, drawable);
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}
	
	public interface ReceiveListener{
		public void onReceive(String url, Drawable drawable);
	}
}
