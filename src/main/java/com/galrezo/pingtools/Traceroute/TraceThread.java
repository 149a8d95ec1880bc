/*
 * Runs one traceroute off the UI thread. It resolves the host, then passes the numeric address to
 * the UDP tracer or the host name as given to the ICMP tracer, depending on the configured method.
 * Both tracers are built from the same Config and share one TraceStatus, so results and errors
 * reach the same Handler. SetInterrupted flags both tracers, so a cancel works whichever method is
 * running.
 */
package com.galrezo.pingtools.Traceroute;

import android.os.Handler;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class TraceThread extends Thread
{
    private UdpTrace udp_trace = null;
    private IcmpTrace icmp_trace = null;
    private Enums.TraceMethod trace_method = Enums.TraceMethod.UDP;
    private TraceStatus trace_status = null;
    private String host = null;

    private String LOG_TAG = "TRCRT_THREAD";

    public TraceThread(Handler handler, Config config, String host)
    {
        this.host = host;
        trace_method = (config.getTraceMethod());
        trace_status = new TraceStatus(handler);
        udp_trace = new UdpTrace(config, trace_status);
        icmp_trace = new IcmpTrace(config, trace_status);
    }

    @Override
    public void run()
    {
        try
        {
            InetAddress inetAddress = InetAddress.getByName(host);
            if(trace_method == Enums.TraceMethod.UDP)
            {
                udp_trace.runTraceroute(inetAddress.getHostAddress());
            }
            else
            {
                icmp_trace.runTraceroute(host);
            }
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
            // A failed lookup ends the run with a TRACE_ERROR message, and no tracer is started.
            trace_status.send_status("Couldn't resolve " + host, Enums.TraceAction.TRACE_ERROR);
        }
    }

    public void SetInterrupted()
    {
        udp_trace.setInterrupted();
        icmp_trace.setInterrupted();
    }
}
