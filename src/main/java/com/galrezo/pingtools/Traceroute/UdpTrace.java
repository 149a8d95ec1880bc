/*
 * Runs the installed traceroute binary as a child process and turns each line of its text output
 * into NodeInfo messages sent through TraceStatus. Attempts, max hops, port and the DNS and ASN
 * lookups are read from Config at construction. A line holding dotted IPv4 addresses yields one
 * ADD_HOST per address, carrying the hop number and the probe times that follow it. Other lines
 * yield an ADD_HOST with only the hop number. The run ends with TRACE_COMPLETE, or with
 * TRACE_ERROR if the process can't start or setInterrupted was called.
 */
package com.galrezo.pingtools.Traceroute;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UdpTrace
{
    private String LOG_TAG = "TRCRT_UDP";
    private TraceStatus traceStatus = null;
    private int  ping_count;
    private  int maxhops;
    private int  port  = 33434;   // Default UDP
    private boolean dnslookup;
    private AsnLookup asnLookup = null;
    /**
     * Checked once per output line, so a cancel takes effect only when the next line arrives.
     */
    private boolean interrupted = false;

    public UdpTrace(Config config, TraceStatus traceStatus)
    {
        this.traceStatus = traceStatus;
        ping_count = config.getAttempts();
        maxhops = config.getMaxhops();
        dnslookup = config.getDnsLookup();
        port = config.getPort();
        if(config.getAsnLookup())
        {
            asnLookup = new AsnLookup();
        }
    }

    public void setInterrupted()
    {
        interrupted = true;
    }

    public void runTraceroute(String host)
    {
        Log.d(LOG_TAG, "run_traceroute");
        Log.i("ContentValues", "runTraceroute: PATH"+TracerouteInstaller.getTraceroutePath());
        String app_path =  TracerouteInstaller.getTraceroutePath();
        String cmd = app_path + " " + host + " -n -m " + maxhops + " -q " + ping_count+ " -p " + port;
        Log.d(LOG_TAG, cmd);
        Process process = null;

        try
        {
            process = Runtime.getRuntime().exec(cmd);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            traceStatus.send_status("Sorry, couldn't run traceroute in your device. Try ICMP ping", Enums.TraceAction.TRACE_ERROR);
            return;
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String str_line = null;
        int line_count = 0;
        while(true)
        {
            str_line = null;
            try
            {
                str_line = reader.readLine();
                Log.i("ContentValues", "runTraceroute: LINE==>"+str_line);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            // The end of output or a blank line stops parsing. A read error leaves str_line null,
            // so it stops parsing too.
            if(str_line == null || str_line.isEmpty())
            {
                break;
            }
            Log.d(LOG_TAG, str_line);
            if(interrupted)
            {
                // The process is stopped, and no TRACE_COMPLETE message follows a cancel.
                process.destroy();
                traceStatus.send_status("Trace canceled", Enums.TraceAction.TRACE_ERROR);
                return;
            }

            // The first line is the traceroute header
            if(++line_count == 1)
            {
                continue;
            }

            String[] numIp = str_line.split("[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+");
            if(numIp.length > 1)
            {
                // Removing spaces and asterisks turns " 3  * " into "3" when the first probe of a
                // hop got no answer.
                String num = numIp[0].replaceAll(" ", "").replaceAll("\\*", "");

                Pattern pattern = Pattern.compile("([0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+)");
                Matcher matcher = pattern.matcher(str_line);

                int index = 0;
                while (matcher.find())
                {
                    ++index;
                    String ip = matcher.group(0);
                    // Traced for "  1.2 ms  1.1 ms": collapsing spaces gives " 1.2 ms 1.1 ms",
                    // replacing " ms" gives " 1.2,  1.1, ", and dropping the leading space, the
                    // outer whitespace and the trailing comma gives "1.2,  1.1".
                    String ping_times = numIp[index].replaceAll(" +", " ").replaceAll(" ms", ", ").replaceAll(" \\*", "*, ").replaceAll("^ ", "").trim().replaceAll(",$", "");

                    NodeInfo node_info = new NodeInfo();
                    try
                    {
                        // A line that carries no hop number leaves num empty, so that hop is
                        // stored as 0.
                        node_info.num = Integer.parseInt(num);
                    }
                    catch (NumberFormatException e)
                    {
                        node_info.num = 0;
                    }
                    node_info.ip = ip;

                    if(asnLookup != null)
                    {
                        node_info.asn = asnLookup.getAsnByIp(ip);
                    }

                    node_info.times = ping_times;

                    if(dnslookup)
                    {
                        // The reverse lookup runs on this thread once per address, which adds to
                        // each hop's delay. On failure, domain is not set.
                        try
                        {
                            node_info.domain =  InetAddress.getByName(ip).getHostName();
                        }
                        catch (UnknownHostException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    traceStatus.send_status(node_info, Enums.TraceAction.ADD_HOST);
                }
            }
            else
            {
                // Lines without any address, such as " 5  * * *" for a hop where every probe timed
                // out, are split on double spaces to take the hop number. ip is not set here, and
                // TraceView shows "No response" for an empty ip.
                String[] parts = str_line.split("  ");
                if(parts.length > 0)
                {
                   String num = parts[0].replaceAll(" ", "");
                   NodeInfo node_info = new NodeInfo();
                   try
                   {
                       node_info.num = Integer.parseInt(num);
                   }
                   catch (NumberFormatException e)
                   {
                       node_info.num = 0;
                   }
                   traceStatus.send_status(node_info, Enums.TraceAction.ADD_HOST);
                }
            }
        }

        try
        {
            // Waiting for exit comes before destroy. An interrupt during the wait is only logged,
            // and completion is still reported.
            process.waitFor();
        }catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        process.destroy();
        traceStatus.send_status("Trace complete", Enums.TraceAction.TRACE_COMPLETE);
    }
}
