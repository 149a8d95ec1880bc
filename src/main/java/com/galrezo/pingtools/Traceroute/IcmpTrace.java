package com.galrezo.pingtools.Traceroute;

import android.util.Log;

import com.galrezo.pingtools.Traceroute.Enums.TraceAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traceroute built on the system ping command, raising the TTL one step per hop.
 */
public class IcmpTrace {
    private AsnLookup asnLookup = null;
    private TraceStatus traceStatus;
    private String LOG_TAG = "TRCRT_ICMP";
    private boolean interrupted = false;
    private boolean failed = false;
    private int ping_count, maxhops;
    private boolean dnslookup;

    /**
     * Settings are copied once here, so later changes to config do not affect this instance.
     */
    public IcmpTrace(Config config, TraceStatus traceStatus) {
        this.traceStatus = traceStatus;
        ping_count = config.getAttempts();
        maxhops = config.getMaxhops();
        dnslookup = config.getDnsLookup();

        //if asn lookup set, create instance of AsnLookup class
        if (config.getAsnLookup()) {
            asnLookup = new AsnLookup();
        }
    }

    /**
     * Checked between hops and between output lines; a running ping process is not killed at once.
     */
    public void setInterrupted() {
        interrupted = true;
    }

    /**
     * Hops start at TTL 1; the loop stops on cancel, on a failed probe, when the host itself
     * answers or when the hop limit is reached.
     */
    public void runTraceroute(String ip) {
        int i = 1;

        while (pingWithTtl(i, ip)) {
            if (interrupted) {
                traceStatus.send_status("Trace canceled", TraceAction.TRACE_ERROR);
                return;
            }
            // The check comes after the increment, so TTLs 1 to maxhops are probed: with maxhops
            // 30, TTL 30 is the last.
            if (++i > maxhops) {
                traceStatus.send_status("Trace stop, " + maxhops + " hops limit reached", TraceAction.TRACE_ERROR);
                return;
            }
        }
        if (!failed)
            traceStatus.send_status("Trace complete", TraceAction.TRACE_COMPLETE);
    }

    /**
     * Runs one ping with the given TTL and reports a node; returns false when the host is
     * rejected, ping cannot run or the node is the host itself (an echo reply).
     */
    private boolean pingWithTtl(int ttl, String host) {
        int line_count = 0;
        String ip_addr = "";
        boolean reached = false;
        NodeInfo node_info = new NodeInfo();
        node_info.num = ttl;
        Log.d(LOG_TAG, "sendping called, ttl = " + ttl);
        try {
            Process proc = null;
            String target = String.valueOf(host).trim();
            // A target starting with "-" would be read by ping as an option, so it is refused.
            if (target.startsWith("-")) {
                traceStatus.send_status("Invalid host: " + target, TraceAction.TRACE_ERROR);
                failed = true;
                return false;
            }
            // Without DNS lookup, -n keeps ping from resolving hop names.
            String[] cmd_str = dnslookup
                    ? new String[]{"ping", "-c", String.valueOf(ping_count), "-t", String.valueOf(ttl), target}
                    : new String[]{"ping", "-n", "-c", String.valueOf(ping_count), "-t", String.valueOf(ttl), target};
            proc = Runtime.getRuntime().exec(cmd_str);
            if (proc != null) {
                BufferedReader buf_reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                Log.d(LOG_TAG, "Start read ping output, ttl = " + ttl);

                String line;
                line_count = 0;
                // Reading stops at the end of output or at the first line that yields a hop
                // address.
                while (true) {
                    try {
                        if ((line = buf_reader.readLine()) == null) {
                            break;
                        }
                        // An interrupt returns true so runTraceroute sees the flag and reports the
                        // cancel.
                        if (interrupted) {
                            proc.destroy();
                            return true;
                        }
                        /*Skip useless lines*/
                        if (line_count == 0) {
                            line_count++;
                            Log.d(LOG_TAG, "first line skipped");
                            continue;
                        }
                        // Only the reply lines after the header are examined, up to ping_count of
                        // them.
                        if (++line_count < 2 || line_count > ping_count + 1) {
                            continue;
                        }
                        /* Seek in line for next words
                           in open ttl:   "From xxx.xxx.xxx.xxx: Time to live exceeded"
                           in closed ttl: "From host.tld (xxx.xxx.xxx.xxx)"*/
                        Log.d(LOG_TAG, "analyzing line");
                        Log.d(LOG_TAG, line);
                        Matcher m;
                        // The named form "rom host (ip)" is tried first, so the bare-address form
                        // does not capture the host name.
                        m = Pattern.compile(".*rom ([A-Za-z0-9\\.\\-]+) \\(([0-9\\.]+)\\)").matcher(line);
                        if (m.lookingAt()) {
                            ip_addr = m.group(2);
                            node_info.domain = m.group(1);
                        } else {
                            m = Pattern.compile(".*rom ([0-9\\.]+)").matcher(line);
                            if (m.lookingAt()) {
                                ip_addr = m.group(1);
                            }
                        }
                        if (!ip_addr.equals("")) {
                            // A router answers "From ...", the host itself "64 bytes from ...".
                            reached = line.contains("bytes from");
                            break;
                        }
                    } catch (IOException err) {
                        // a failed read is logged and reading goes on
                        err.printStackTrace();
                    }
                }
            }
            node_info.ip = ip_addr;
            // The hop's times come from a plain ping of its address, "*" for each lost reply.
            String[] times = ip_addr.equals("") ? null : pingForTime(ip_addr);
            if (times != null) {
                for (String time : times) {
                    node_info.times += (node_info.times.equals("") ? "" : ", ") + (time == null ? "*" : time);
                }
            }
            if (asnLookup != null)
                node_info.asn = asnLookup.getAsnByIp(node_info.ip);
            /*Register new host in route table*/

            traceStatus.send_status(node_info, TraceAction.ADD_HOST);
            if (proc != null)
                proc.destroy();
            return interrupted || !reached;
        } catch (IOException err) {
            err.printStackTrace();
            traceStatus.send_status("Sorry, couldn't find ping utility in your device. Try UDP ping", TraceAction.TRACE_ERROR);
            failed = true;
            return false;
        }
    }


    /**
     * Pings ip ping_count times and returns the reply times as strings; unfilled slots stay null,
     * and null means cancel or failure.
     */
    private String[] pingForTime(String ip) {
        String[] arrayPingTime = new String[ping_count];

        Log.d(LOG_TAG, "Ping called");
        try {
            String target = String.valueOf(ip).trim();
            if (target.startsWith("-")) {
                return null;
            }
            Process proc = Runtime.getRuntime().exec(new String[]{"ping", "-n", "-c", String.valueOf(ping_count), target});
            // Waits for ping to exit before reading, so output comes only after all probes finish.
            proc.waitFor();
            BufferedReader buf_reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));

            int pingNumber = 0;
            int count = 0;
            String line = null;
            while ((line = buf_reader.readLine()) != null) {
                Log.d(LOG_TAG, line);
                if (interrupted) {
                    proc.destroy();
                    return null;
                }
                if (pingNumber == 0) {
                    pingNumber++;
                    Log.d(LOG_TAG, "first line skipped");
                    continue;
                }
                pingNumber++;
                // Only reply lines carrying both a source address and a time=... ms value are
                // counted.
                Matcher m = Pattern.compile(".*from ([0-9\\.]+).*time=([0-9\\.]+) ms").matcher(line);
                if (!m.lookingAt()) {
                    continue;
                }
                arrayPingTime[count] = m.group(2);
                count++;
                if (count == ping_count) {
                    break;
                }
            }
            proc.destroy();
            return arrayPingTime;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
