/*
 * Static helpers built around one stored Activity. They report locale, language, memory and device
 * details, open mail and store pages, copy text to the clipboard, look up classes by name, and
 * forward Agree, Login and Quit to a UnityPlayerActivity. setActivity must run before most of
 * these are used, because they call methods on the stored activity directly.
 */
package com.fentavel.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import com.lorbetec.ysxxl.mi.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class Utils
{
	// 供JNI调用的Java方法可以放在这个类中
	// 一般只须在原生与Java交互的文件中使用此类的常量

	/// c#与java层先注册和反射调用的类名字符串
	public static final String NATIVE_CALL_HANDLER = "GameRuntime";
	
    
	static final String TAG = "Utils";
	/**
	 * Null until setActivity runs. Only getUDID, Agree, Login and Quit test it for null before
	 * use.
	 */
	private static Activity currentActivity;

	public static void setActivity(Activity activity)
	{
		currentActivity = activity;
	}
	
	public static Activity getActivity() {
		return currentActivity;
	}
	/// 获取用户当前语言设置
	public static String getLanguage()
	{
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		// Only Chinese is remapped. Country TW, HK or MO gives "zh", and any other country, CN
		// included, gives "zhs". Every other language returns its bare code, so en-US gives "en".
		if (language.equals("zh"))
		{
			language = locale.getCountry();
			if (!language.equals("CN"))
			{
				if (language.equals("TW") || language.equals("HK") || language.equals("MO"))
				{
					language = "zh";
				}
				else
				{
					language = "zhs";
				}
			}
			else
			{
				language = "zhs";
			}
		}
		return language;
	}
	
	// 设备信息
	//获得RAM
	
	static long getTotalMemory() {
		long total_memory;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//4.1以上
			// On API 16 and above, totalMem supplies total RAM in bytes. A NullPointerException
			// while reading it yields 0.
			ActivityManager activityManager = (ActivityManager) currentActivity.getSystemService(Context.ACTIVITY_SERVICE);  
			ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();  
			try {  
				activityManager.getMemoryInfo(memInfo);  
				total_memory = memInfo.totalMem;  
			} catch (NullPointerException e) {  
				e.printStackTrace();  
				total_memory = 0;  
			}
		} else {//4.1以下
			// On older devices the first line of /proc/meminfo is read, for example "MemTotal:
			// 2048000 kB". Splitting on whitespace puts the number at index 1, and that kB count
			// times 1024 gives bytes.
			String filePath = "/proc/meminfo";
			FileReader fileReader = null;
			BufferedReader bufferedReader = null;
			total_memory = 0;
			try {
				fileReader = new FileReader(filePath);
				bufferedReader = new BufferedReader(fileReader);
				String firstLine = bufferedReader.readLine();
				String[] splitStrings = firstLine.split("\\s+");
				total_memory = Integer.valueOf(splitStrings[1]).intValue() * 1024L;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally{
				// Either reader is still null if opening the file failed, and the
				// NullPointerException catch covers that case.
				try {
					fileReader.close();
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NullPointerException e1) {  
			        e1.printStackTrace();  
				}
			}
		}
		// Converts bytes to whole megabytes, rounding down. For example, 2097152000 bytes gives
		// 2000.
		return total_memory / 1048576L;
	}
	
	/// 获取UDID，这里目的是为了统计和唯一识别用户
	public static String getUDID(String idStr)
	{
		// The idStr argument is returned unchanged only when no activity is set. Otherwise it is
		// replaced by ANDROID_ID.
		if (currentActivity != null)
		{
			idStr = Settings.Secure.getString(currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return idStr;
	}
	
	/// 设备国家代码
	public static String getCountryCode()
	{
		return Locale.getDefault().getCountry();
	}
	/// 设备名称
	public static String getDeviceName()
	{
		return Build.MODEL;
	}
	/// 设备操作系统版本
	public static String getOSVersion()
	{
		return Build.VERSION.RELEASE;
	}
	
	
	/// 设备启动到现在的时间,防止改系统时间
	public static long getSystemUpTime()
	{
		return SystemClock.elapsedRealtime();
	}

	/// 发送邮件
	public static void sendEmail(String mailTitle, String mailCon, String toMail)
	{  
		try {  
            // With ACTION_SENDTO and a "mailto:" URI, only mail apps should match. Any failure,
            // including no activity, is only logged.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // Any exception, including a missing activity, is caught and only printed.
            intent.setData(Uri.parse("mailto:"));  
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] {toMail});    //接收人  
			intent.putExtra(Intent.EXTRA_SUBJECT, mailTitle); //标题  
			intent.putExtra(Intent.EXTRA_TEXT, mailCon); //邮件内容  
            currentActivity.startActivity(intent);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
	}
	/**
     * 打开应用商店，失败时改用网页
     * @param packageName
     */
	public static void rateApp(String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id="+packageName));
			currentActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
			currentActivity.startActivity(intent);
		}
	}

    
	/**
	 * Posts run to the stored activity's UI thread, so setActivity must have been called.
	 */
	public static void runOnUiThread(Runnable run) {
		currentActivity.runOnUiThread(run);
	}
		
	public static final boolean isPackageInstalled(String pkName) {

		try {
			// The lookup throws NameNotFoundException for a package that is not installed, which
			// maps to false.
			currentActivity.getPackageManager().getApplicationInfo(pkName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	public static final Class<?>  GetClass(String className) {

		Log.d(TAG, "GetCls: "+className);
		// A null or empty name, or any exception from Class.forName, gives null. Failures are
		// logged with the exception.
		if (className != null && !className.isEmpty())
		{
			try {
				Class<?> claz = Class.forName(className);
				Log.d(TAG, "GetCls: "+claz.getName());
				return claz;
			} catch (Exception e) {
				Log.e(TAG, "GetCls: "+className, e);
				return null;
			}
		}
		return null;
	}

	public static void exit() {
		// Ends the whole process with status 0 without finishing the activity first.
		System.exit(0);
	}

	public static void setClipboard(final String str) {
		// Clipboard work is posted to the UI thread, so the copy happens after this method
		// returns. The clip carries the label "playerId".
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClipboardManager manager = (ClipboardManager) currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData cData = ClipData.newPlainText("playerId", str);

				manager.setPrimaryClip(cData);
			}
		});
	}

	public static void Agree()
	{
		if (currentActivity != null) {
			// The cast requires the stored activity to be a UnityPlayerActivity.
			UnityPlayerActivity activity = (UnityPlayerActivity) currentActivity;
			if (activity != null) {
				activity.Agree();
			}
		}
	}
	public static void Login()
	{
		if (currentActivity != null) {
			UnityPlayerActivity activity = (UnityPlayerActivity) currentActivity;
			if (activity != null) {
				activity.Login();
			}
		}
	}

	/**
	 * Returns the activity's own Quit result, or false when no activity is set.
	 */
	public static boolean Quit()
	{
		if (currentActivity != null) {
			UnityPlayerActivity activity = (UnityPlayerActivity) currentActivity;
			if (activity != null) {
				return activity.Quit();
			}
		}
		return false;
	}
}
