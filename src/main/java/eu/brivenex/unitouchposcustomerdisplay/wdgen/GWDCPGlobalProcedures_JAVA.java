/*
 * Static helper procedures that expose Android functions to the runtime's procedure collection
 * (WDCollProcAndroid): storage paths, network addresses, device and sensor details, the system
 * clock through a root shell, synthetic touches, screenshots, APK install and fullscreen mode.
 * Many of them return a string made of a status code, the marker "[#_NF_#]" and a detail text, so
 * the caller splits on that marker instead of catching exceptions. JAVA_Classes installs
 * MyExceptionHandler as the process-wide handler for uncaught exceptions. On a crash, that handler
 * reads and updates a counter in the private file except_counter.txt, logs through the procedure
 * AddDebugText, then calls either Restart_APP or killApp. JAVA_WriteExceptionCounter overwrites
 * the same file.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import fr.pcsoft.wdjava.core.application.WDCollProc;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GWDCPGlobalProcedures_JAVA
		extends WDCollProcAndroid
{
/**
 * Shared host object; JAVA_Classes calls its Init to install the crash handler.
 */
public static CrashHandlerHost crashHandlerHost = new CrashHandlerHost();
public static String GetSdCardPath()
{
    // Returns the root of primary shared storage without checking whether it is mounted;
    // checkSdCard reports that separately.
    return Environment.getExternalStorageDirectory().getAbsolutePath();
}
public static String GetSdCardPath_KitKat()
{
    Context tmpContext = getContexteApplication();
    // Only a read-write mount gives the app-specific directory on external storage; every other
    // state, read-only included, falls back to the app's internal files directory.
    if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
    {
        // We can read and write the media
        return tmpContext.getExternalFilesDir(null).getAbsolutePath();
    }
    else
    {
    return tmpContext.getFilesDir().getAbsolutePath();
    }
}
public static boolean checkSdCard()
{
    boolean mExternalStorageWriteable = false;
    boolean mExternalStorageAvailable = false;
    String state = Environment.getExternalStorageState();
    // A read-write mount and a read-only mount both count as available, and every other state
    // returns false. The result depends only on availability, so a read-only card still yields
    // true.
    if (Environment.MEDIA_MOUNTED.equals(state))
    {
        // We can read and write the media
        mExternalStorageAvailable = mExternalStorageWriteable = true;
    }
    else
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
        {
            // We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        }
    if ((!mExternalStorageAvailable) && (!mExternalStorageWriteable))
    {
        return false;
    }
    else
    {
        return true;
    }
}
/**
 * Activity subclass created with new, not started by the system; Init passes it to
 * MyExceptionHandler.
 */
public static class CrashHandlerHost
		extends Activity
{
	public void Init()
	{
	// Replaces the default handler for every thread in the process, so any uncaught exception
	// reaches MyExceptionHandler.uncaughtException.
	Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this));
	}
}
public static class MyExceptionHandler implements Thread.UncaughtExceptionHandler
{
	private android.app.Activity activity;
	public MyExceptionHandler(Activity a)
	{
	this.activity = a;
	}
	/**
	 * Counts crashes in except_counter.txt to stop restart loops. Starting from 0, the first crash
	 * writes 1 and restarts, and the second writes 2 and restarts. The third finds 2, writes 0 and
	 * exits instead.
	 */
	public void uncaughtException(Thread thread, Throwable ex)
	{
	String filename = "except_counter.txt";
	FileInputStream except_fileInputStream;
	FileOutputStream except_outputStream;
	InputStreamReader inputStreamReader;
	BufferedReader bufferedReader;
	int CounterValue = 0;
	boolean FixException = true;
	try
	{
		// A missing file, an empty file (readLine returns null) or non-numeric text throws here or
		// in parseInt and is caught below, which leaves the count at 0, the same as a first crash.
		Context ctx = GWDCPGlobalProcedures_JAVA.getApplicationContext();
		except_fileInputStream = ctx.openFileInput(filename);
		inputStreamReader = new InputStreamReader(except_fileInputStream);
		bufferedReader = new BufferedReader(inputStreamReader);
		String lineData = bufferedReader.readLine();
		CounterValue = Integer.parseInt(lineData);
		WDCollProc.callWLProcedure("AddDebugText","CounterValue: "+lineData, true, false, false, 9099,"JAVA_ExceptionHandler");
		except_fileInputStream.close();
     }
	 catch (Exception e)
	 {
         e.printStackTrace();
     }
	if ( CounterValue >= 2)
	{
		CounterValue = 0;
		FixException = false;
	}
	else
	{
		CounterValue++;
	}
	String fileContents = String.valueOf(CounterValue);
	try
	{
		// The new count is written before the restart or exit, because both of them end the
		// process.
		except_outputStream = GWDCPGlobalProcedures_JAVA.getApplicationContext().openFileOutput(filename, Context.MODE_PRIVATE);
		except_outputStream.write(fileContents.getBytes());
		except_outputStream.close();
	} catch (Exception e)
	{
		e.printStackTrace();
	}
	// The full stack trace is turned into text and sent to AddDebugText with the same extra
	// arguments as the counter message.
	StringWriter stackTrace = new StringWriter();
	ex.printStackTrace(new PrintWriter(stackTrace));
	String DebugMessage = "Exception:\n";
	DebugMessage = DebugMessage + stackTrace;
	WDCollProc.callWLProcedure("AddDebugText", DebugMessage, true, false, false, 9099,"JAVA_ExceptionHandler");
    if (FixException)
    {
        Restart_APP();
    }
    else
    {
        // Close application
        killApp(true);
    }
	
}
}
public static String GetMAC_Adress()
{
    try
    {
        List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
		for (NetworkInterface intf : interfaces)
		{
			// Interfaces are scanned in enumeration order, and the one named "lo" is skipped. The
			// first one with a hardware address wins, so with several adapters the result depends
			// on that order.
			if (intf.getName().equalsIgnoreCase("lo"))
				continue;
			byte[] mac = intf.getHardwareAddress();
			if (mac != null)
			{
			    StringBuilder buf = new StringBuilder();
			    for (byte aMac : mac)
			    {
			        // Each byte becomes two uppercase hex digits and a colon, and negative bytes
			        // print unsigned: {0x0A, (byte)0xF3} gives "0A:F3:", which the trimming below
			        // turns into "0A:F3". An empty array gives "".
			        buf.append(String.format("%02X:", aMac));
			    }
			    if (buf.length() > 0)
			    {
					buf.deleteCharAt(buf.length() - 1);
			    }
				return buf.toString();
			}
		}
    }
	catch (Exception ignored)
	{
	} // for now eat exceptions
    // Reached when no interface other than "lo" has a hardware address, or when an exception was
    // swallowed.
    return "";
}
public static String Java_GetDPI()
{

	Context context   = getApplicationContext();
	// The value is the logical scale factor, not dots per inch: a 160 dpi screen gives "1.0" and a
	// 320 dpi screen gives "2.0".
	float density = context.getResources().getDisplayMetrics().density;
	return String.valueOf(density);
}
public static String Java_GetDevice()
{
	String device = Build.DEVICE;
    String model = Build.MODEL;
	String product = Build.PRODUCT;
	// The three fields are joined with "#" so the caller can split them, for example
	// "dev#model#prod".
	return device + "#" + model + "#" + product;
}
public static String GetIP_Addresses()
{
    String AddressesData = "";
	try
	{
		Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
		while (e.hasMoreElements())
		{
			NetworkInterface n = e.nextElement();
			Enumeration<InetAddress> ee = n.getInetAddresses();
			while (ee.hasMoreElements())
			{
				InetAddress i = ee.nextElement();
				if (!i.isLoopbackAddress())
				{
					AddressesData = AddressesData + "[*#13*]" + i.getHostAddress();
				}
			}
		}
	}
    catch (SocketException e)
	{
	}
	return AddressesData;
}
public static void Restart_APP()
{
	String TAG = "BrivenexPosCustomerDisplay";
	Context c = getApplicationContext();
	try
	{
		if (c != null)
		{
			PackageManager pm = c.getPackageManager();
			if (pm != null)
			{
				Intent mStartActivity = pm.getLaunchIntentForPackage(c.getPackageName());
				if (mStartActivity != null)
				{
					mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					int mPendingIntentId = 223344;
					// FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request
					// code, so repeated restarts leave only the newest one.
					PendingIntent mPendingIntent = PendingIntent.getActivity(c, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
					AlarmManager mgr = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
					// The launch is scheduled 2000 ms ahead on the wall clock, and then the
					// process exits at once, so the alarm relaunches the app after the process is
					// gone. When the context, package manager or launch intent is missing, the
					// method only logs and returns without exiting.
					mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, mPendingIntent);
					System.exit(0);
				}
				else
				{
					Log.e(TAG, "Was not able to restart application, mStartActivity null");
				}
			}
			else
			{
				Log.e(TAG, "Was not able to restart application, PM null");
			}
		}
		else
		{
			Log.e(TAG, "Was not able to restart application, Context null");
		}
	}
	catch (Exception ex)
	{
		Log.e(TAG, "Was not able to restart application");
	}
}
public static String JAVA_SetDateTime(String DateTimeString)
{
String ReturnValue;
try
{
// Needs an su binary. Without one, exec throws IOException and the method returns "-1[#_NF_#]"
// followed by the exception text.
Process loProcess = Runtime.getRuntime().exec("su");
DataOutputStream loDataOutputStream = new DataOutputStream(loProcess.getOutputStream());
// Quote the value so the root shell treats it as a single argument
String QuotedDateTime = "'" + String.valueOf(DateTimeString).replace("'", "'\\''") + "'";
// With the quoting above, ab'c becomes 'ab'\''c', which is a single shell word; a null argument
// becomes the text "null".
loDataOutputStream.writeBytes("date -s" + QuotedDateTime + "; \n" + "exit\n");
loDataOutputStream.flush();
loDataOutputStream.close();
// The shell is waited for, and ended when it hangs; its exit status is never read, so success
// means only that the command was written.
if (!loProcess.waitFor(10, TimeUnit.SECONDS)) loProcess.destroy();
ReturnValue="1[#_NF_#]";
}
catch(IOException | InterruptedException loException)
{
ReturnValue="-1[#_NF_#]"+loException.toString();
}
return(ReturnValue);
}
public static String JAVA_GetTitleBarHeight()
{
Context context = getApplicationContext();
// The system dimension looked up is navigation_bar_height, so the number returned is the
// navigation bar height in pixels.
int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                        int result = 0;
                        if (resourceId > 0)
{
                            result = context.getResources().getDimensionPixelSize(resourceId);
}
					String ReturnValue;
					if (result > 0)
					{
						ReturnValue = Integer.toString(result);
					}
					else
					{
						// "<ZERO>" covers two cases: the resource is missing, or the height is 0.
						ReturnValue="<ZERO>";
					}
return (ReturnValue);
}
public static void Java_Install_APK(String PATH_TO_FILE_APK)
{
Uri uri = Uri.fromFile(new File(PATH_TO_FILE_APK));
Intent intent = new Intent(Intent.ACTION_VIEW);
intent.putExtra("Intent.ACTION_PACKAGE_REPLACED", "com.example.unitouchdisplay");
// The package-archive MIME type on a file URI makes the view intent go to the system installer,
// launched from the current activity.
intent.setDataAndType(uri, "application/vnd.android.package-archive");
getCurrentActivity().startActivity(intent);
}
public static String String_To_FileString(String s)
{
Pattern PATTERN;
int MAX_LENGTH = 127;
PATTERN =
    Pattern.compile("[^A-Za-z0-9_\\-\\.\\ ]");
    //Encode the invalid chars
StringBuffer sb = new StringBuffer();
// Every character that is not an ASCII letter, digit, underscore, hyphen, dot or space becomes
// "%", its char code in uppercase hex, and ";". For example, "a/b:c" becomes "a%2F;b%3A;c".
Matcher m = PATTERN.matcher(s);
while (m.find())
{
    String replacement = "%" + Integer.toHexString(m.group().charAt(0)).toUpperCase() + ";";
    m.appendReplacement(sb, replacement);
}
m.appendTail(sb);
    s = sb.toString();
    //Truncate if necessary
int end = (s.length() > MAX_LENGTH) ? MAX_LENGTH : s.length();
    s = s.substring(0, end);
return s;
}
public static String JAVA_GetSensorData() {
    SensorManager mSensorManager;
    try {
        mSensorManager =  (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    } catch (Throwable err) {
        return "-1[#_NF_#][1]"+err.toString();
    }
    Sensor mTemp;
    try {
        // Codes: "-1" means the lookup failed, "0" means no sensor, and "1" is followed by the
        // sensor's description. The bracketed numbers show which branch produced the text.
        mTemp = mSensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        if(mTemp==null)
        {
            return "0[#_NF_#][2][1] No temperature sensor available.";
        }
        return "1[#_NF_#]"+mTemp.toString();
    } catch (Throwable err) {
        try {
            // Only reached when the ambient lookup throws. If the ambient lookup returns null, "0"
            // is returned above and the older TYPE_TEMPERATURE is never tried.
            mTemp = mSensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE);
            if(mTemp==null)
            {
                return "0[#_NF_#][3][3] No temperature sensor available.";
            }
            return "1[#_NF_#]"+mTemp;
        } catch (Throwable third_err) {
            return "-1[#_NF_#][4]"+third_err.toString();
        }
    }
}
public static String JAVA_GetSensorTypes()
{
    String ResultString = "";
    try {
        SensorManager mSensorManager =  (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        int TypeInt;
        for (Sensor current : sensors)
        {
            String type = "Unknown";
            String TypeIntToString;
            switch (current.getType())
            {
                case Sensor.TYPE_ACCELEROMETER:
                    type = "Accelerometer";
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    type = "Magnetic Field";
                    break;
                case Sensor.TYPE_ORIENTATION:
                    type = "Orientation";
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    type = "Gyroscope";
                    break;
                case Sensor.TYPE_LIGHT:
                    type = "Light";
                    break;
                case Sensor.TYPE_LINEAR_ACCELERATION:
                    type = "Linear Acceleration";
                    break;
                case Sensor.TYPE_AMBIENT_TEMPERATURE:
                    type = "Ambient Temperature";
                    break;
                case Sensor.TYPE_PROXIMITY:
                    type = "Proximity";
                    break;
                case Sensor.TYPE_PRESSURE:
                    type = "Pressure";
                    break;
                case Sensor.TYPE_GAME_ROTATION_VECTOR:
                    type = "Game Rotation Vector";
                    break;
                case Sensor.TYPE_GRAVITY:
                    type = "Gravity";
                    break;
                case Sensor.TYPE_RELATIVE_HUMIDITY:
                    type = "Relative Humidity";
                    break;
                case Sensor.TYPE_ROTATION_VECTOR:
                    type = "Rotational Vector";
                    break;
                case Sensor.TYPE_TEMPERATURE:
                    type = "Temperature";
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                    type = "Uncalibrated Magnetic Field";
                    break;
                case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                    type = "Uncalibrated Gyroscope";
                    break;
                case Sensor.TYPE_SIGNIFICANT_MOTION:
                    type = "Significant Motion";
                    break;
                default:
                    type = "Unknown";
                    break;
            }
            // A type that matches no case keeps its raw type number in brackets, as "Unknown [n]".
            if (type == "Unknown")
            {
                TypeInt  = current.getType();
                TypeIntToString = Integer.toString(TypeInt);
                type = type + " [" + TypeIntToString + "]";
            }
            if (type != "")
            {
                // Each name is preceded by ", ", so the result starts with a separator, as in ",
                // Accelerometer, Light". With no sensors the result is "".
                ResultString += ", " + type;
            }
        }
    } catch(Throwable err) {
        // Any error throws away the names collected so far.
        ResultString="Error reading sensors: "+err.toString();
    }
    return(ResultString);
}
public static String JAVA_GetBuildNumber() {
    return(Build.DISPLAY);
}
public static void JAVA_Fullscreen()
{
Activity activity = getCurrentActivity();
Window window = activity.getWindow();
// Hides the status and navigation bars and lays content out behind them. IMMERSIVE (not the sticky
// variant) keeps the bars hidden until the user swipes them back.
window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
}
public static String TouchIt(int X,int Y,boolean DoDown, boolean DoUp)
{
String ResultString = "";
Activity activity = getCurrentActivity();
ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
// Both events share this downTime, so a down followed by an up in the same call forms one gesture.
// The eventTime is 100 ms later.
long downTime = SystemClock.uptimeMillis();
long eventTime = SystemClock.uptimeMillis() + 100;
if(DoDown)
{
	MotionEvent motionEvent_DOWN = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, X, Y, 0);
	try
	{
		decor.dispatchTouchEvent(motionEvent_DOWN);
	}
	catch (Throwable err)
	{
		// A failed down dispatch returns at once, so the up event is never sent.
		ResultString = "-1[#_NF_#]" + err.toString();
		return (ResultString);
	}
}
if(DoUp)
{
	MotionEvent motionEvent_UP = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, X, Y, 0);
	try
	{
		decor.dispatchTouchEvent(motionEvent_UP);
	}
	catch (Throwable err)
	{
		ResultString = "-1[#_NF_#]" + err.toString();
		return (ResultString);
	}
}
// On success, returns "1[#_NF_#]" followed by the coordinates joined with "#".
ResultString = "1[#_NF_#]"+X+"#"+X+"#"+X+"#"+Y;
return (ResultString);
}
public static String MakeScreenshot(String PathToWriteTo, String FileNameString, int Quality)
{
    String ResultString = "9001";
    String mPath = "";
    try {
            final ViewGroup decor = (ViewGroup) getCurrentActivity().getWindow().getDecorView();
            try {
                // PathToWriteTo is concatenated as it is, so it must end with a separator:
                // "/sdcard/shots/" with "a" gives "/sdcard/shots/a.jpg".
                mPath = PathToWriteTo + FileNameString + ".jpg";
                // create bitmap screen capture
                decor.setDrawingCacheEnabled(true);
                // Copies the cached bitmap so it stays usable after the cache is turned off on the
                // next line.
                Bitmap bitmap = Bitmap.createBitmap(decor.getDrawingCache());
                decor.setDrawingCacheEnabled(false);
                File imageFile = new File(mPath);
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                // Quality is the JPEG quality handed to Bitmap.compress, from 0 to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, Quality, outputStream);
                outputStream.flush();
                }
                ResultString = "100[#_NF_#]" + mPath;
            } catch (Throwable e) {
                ResultString = "9001[#_NF_#]" + e.toString();
                try {
                    // Turns the cache off again in case the failure came after it was enabled.
                    decor.setDrawingCacheEnabled(false);
                } catch (Throwable ee) {
                    // Do nothing...
                }
            }
    } catch (Throwable e) {
        // Reached when there is no current activity or window. Because ResultString still holds
        // "9001", this failure shares its code with the inner one.
        ResultString = ResultString + "[#_NF_#]" + e.toString();
    }
    return(ResultString);
}
public static void JAVA_Classes()
{
	crashHandlerHost.Init();
}
public static void killApp(boolean killSafely)
{
	// true exits the VM through System.exit, which runs shutdown hooks; false kills the process by
	// its pid and runs none.
	if (killSafely)
	{
		System.exit(0);
	} else
	{
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
public static void JAVA_WriteExceptionCounter(String CountValue)
{
	// Uses the crash handler's file, so writing "0" lets the next two crashes restart again. Text
	// that does not parse as an integer is read back by the handler as 0.
	String filename = "except_counter.txt";
	String fileContents = CountValue;
	FileOutputStream except_outputStream;
	try
	{
		except_outputStream = getApplicationContext().openFileOutput(filename, Context.MODE_PRIVATE);
		except_outputStream.write(fileContents.getBytes());
		except_outputStream.close();
	} catch (Exception e)
	{
		e.printStackTrace();
	}
}
}
