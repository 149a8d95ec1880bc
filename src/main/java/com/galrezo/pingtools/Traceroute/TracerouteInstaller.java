/*
 * Copies a traceroute binary from the app assets to a fixed path in the app data directory, makes
 * it executable, and checks whether it can be launched. The three static methods share
 * traceroutePath, which UdpTrace also reads to build its command line. A UDP trace can only start
 * once the file exists at that path.
 */
package com.galrezo.pingtools.Traceroute;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TracerouteInstaller
{
    private static String traceroutePath = "/data/data/com.galrezo.pingtools/traceroute";
    private static String LOG_TAG = "TRCRT";

    public static  String getTraceroutePath()
    {
        return traceroutePath;
    }

    public static boolean isTracerouteInstalled()
    {
        boolean success = false;
        try
        {
            // Success only means the file could be launched, because the exit status is ignored.
            // Any exception, such as a missing file, is logged and reported as false.
            Process process = Runtime.getRuntime().exec(traceroutePath);
            process.waitFor();
            process.destroy();
            success = true;
        }
        catch (Exception e)
        {
            Log.d(LOG_TAG, "is_traceroute_installed: " + e.getMessage());
        }
        return success;
    }

    public static boolean installExecutable(Context context)
    {
        boolean success = false;
        try
        {
            InputStream is = context.getAssets().open("traceroute");
            int len = is.available();
            Log.d(LOG_TAG, "traceroute len: " + len);
            // The buffer is sized from available() and filled by a single read before being
            // written out in one call.
            byte[] buff = new byte[len];
            is.read( buff );
            File f = new File(traceroutePath);
            FileOutputStream fos = new FileOutputStream(f);
            fos.write( buff, 0, len );
            is.close();
            fos.close();

            // Mode 755 gives the owner read, write and execute and everyone else read and execute,
            // so the later exec of the path can run it.
            Process process = Runtime.getRuntime().exec("chmod 755 " + traceroutePath);
            process.waitFor();
            process.destroy();

            success = true;
            Log.d(LOG_TAG, "traceroute installed successfully");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Log.d(LOG_TAG, "save_executable: " + e.getMessage());
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            Log.d(LOG_TAG, "save_executable: " + e.getMessage());
        }
        return success;
    }
}
