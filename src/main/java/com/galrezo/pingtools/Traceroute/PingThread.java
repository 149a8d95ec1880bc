/*
 * Runs an endless system ping to one address on its own thread and posts running loss and
 * round-trip statistics to a Handler. The reader loop parses each reply's sequence number and time
 * into times at index seq-1. Once the process has started, a Timer ticks every second. On each
 * tick it posts a summary, then marks that second's slot null if no reply has filled it. Setting
 * is_interrupted stops the reader after its next line, and makes the timer destroy the process and
 * cancel itself. The timer also stops once is_run turns false.
 */
package com.galrezo.pingtools.Traceroute;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingThread extends Thread {

    /**
     * Polled by both the reader and the timer; setting it ends the run, because ping without a
     * count keeps going until its process is destroyed.
     */
    public boolean is_interrupted = false;
    private String LOG_TAG = "TRCRT_PT";
    private Handler handler;
    private String ip;
    private boolean is_run = false;
    private Process process = null;
    /**
     * Slot n holds the time in ms for sequence n+1, or null while that reply is lost. Both threads
     * write here through insertReq.
     */
    private ArrayList<Float> times;
    /**
     * Index of the slot the timer marks next; it advances by one per tick.
     */
    private int checkId = 0;


    public PingThread(Handler handler, String ip) {
        this.handler = handler;
        this.ip = ip;
        times = new ArrayList<Float>();
    }

    public void run() {
        try {
            String target = String.valueOf(ip).trim();
            // ping would read a leading "-" as an option, so such targets end the thread without
            // starting a process.
            if (target.startsWith("-")) {
                is_run = false;
                return;
            }
            process = Runtime.getRuntime().exec(new String[]{"ping", target});
            is_run = true;
            // The timer must start after is_run is set; its first tick runs at once and would
            // cancel itself if it saw is_run false.
            initStatTimer();
            BufferedReader brInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;

            // The interrupt flag is checked only after readLine returns, so a blocked read ends
            // when the timer destroys the process.
            while ((line = brInput.readLine()) != null && !is_interrupted) {
                // For example, "…: icmp_seq=3 ttl=117 time=12.4 ms" stores 12.4 in slot 2; older
                // ping output uses icmp_req, which also matches.
                Pattern r = Pattern.compile("icmp_[rs]eq=(\\d+).*?time=([\\d\\.]+)");
                Matcher m = r.matcher(line);
                if (m.find()) {
                    try {
                        int icmp_req = Integer.parseInt(m.group(1)) - 1;
                        float time = Float.parseFloat(m.group(2));
                        insertReq(icmp_req, time);
                        Log.d(LOG_TAG, "icmp_req = " + icmp_req + "; time=" + time);
                    } catch (NumberFormatException ex) {
                        //nothing to do
                    }
                }
            }
            process.destroy();
            process = null;
            // Clearing is_run makes the timer cancel itself at its next tick.
            is_run = false;
        } catch (IOException e) {
            Log.d(LOG_TAG, "IOException");
            // is_run is also cleared when the process cannot start, so a timer that has already
            // started stops too.
            is_run = false;
        }
    }

    private void initStatTimer() {
        final Timer myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            public void run() {
                if (is_interrupted) {
                    if (process != null) {
                        try {
                            process.destroy();
                        } catch (NullPointerException e) {
                            //already interrupted
                        }
                    }
                    myTimer.cancel();
                    return;
                }
                if (!is_run) {
                    myTimer.cancel();
                    return;
                }

                // The summary runs before this tick's slot is marked. On the first tick times is
                // empty, so no message is sent.
                if (times != null && times.size() != 0) {
                    checkReceived();
                }

                // Only a slot that no reply has reached is marked lost. For example, with checkId
                // 4 and four slots filled, null is appended at index 4; a later reply for sequence
                // 5 overwrites it.
                if (times.size() <= checkId) {
                    insertReq(checkId, null);
                }
                checkId++;
            }
        }, 0, 1000);
    }

    /**
     * Example: slots [10.0, null, 14.0] give Lost 1, Recv 2, Perc about 66.67%, Min 10.0, Max 14.0
     * and Avg 12.0. If the exception is thrown, no message is sent for that second.
     */
    private void checkReceived() {
//try-catch block needed, because the reading thread and the timer both change times,
//so iterating may throw ConcurrentModificationException
        try {
            int losCount = 0;
            int recCount = 0;
            float percent;
            Float avg = null;
            Float min = null;
            Float max = null;
            float sum = 0;
            Iterator<Float> iter = times.iterator();
            while (iter.hasNext()) {
                Float time = iter.next();
                if (time == null) {
                    losCount++;
                    continue;
                }
                sum += time;
                if (min == null) min = time;
                if (max == null) max = time;
                if (time < min) min = time;
                if (time > max) max = time;
            }

            recCount = times.size() - losCount;
            // The divisor equals times.size(), which the caller has already checked is not zero.
            percent = 100.0F * recCount / (losCount + recCount);
            // With every slot lost, avg stays null, and min, max and avg all show "?".
            if (recCount != 0) avg = (sum / recCount);
            String mins = (min != null) ? min.toString() : "?";
            String maxs = (max != null) ? max.toString() : "?";
            String avgs = (avg != null) ? avg.toString() : "?";

            // Each message carries the whole summary text in obj, once per tick while times is
            // non-empty.
            Message msg = new Message();
            msg.obj = "Ping: " + ip + "\n\nLost = " + losCount + "\nRecv = " + recCount + "\nPerc = " + percent + "%\nMin  = " + mins + "\nMax  = " + maxs + "\nAvg  = " + avgs;
            handler.sendMessage(msg);

            Log.d(LOG_TAG, "checkId = " + checkId + ";lostCount = " + losCount + ";RecCount = " + recCount + "; perc = " + percent + "; avg = " + avg);
        } catch (ConcurrentModificationException e) {
        }
    }

    /**
     * Both threads call this, and synchronized keeps their writes from interleaving. Gaps fill
     * with null: insertReq(2, 5.0f) on an empty list gives [null, null, 5.0], and insertReq(1,
     * 7.0f) then sets slot 1.
     */
    private synchronized void insertReq(int index, Float time) {
        if (times.size() > index) {
            times.set(index, time);
        } else {
            for (int i = times.size(); i < index; i++) {
                times.add(null);
            }

            times.add(time);
        }
    }
}
