package com.galrezo.pingtools.Traceroute;

/**
 * Shared enums for trace status reporting and probe method.
 */
public class Enums {
    //Traceroute possible actions status
    public enum TraceAction {
        ADD_HOST,
        TRACE_COMPLETE,
        TRACE_ERROR
    }

    //Ping method
    public enum TraceMethod {
        ICMP,
        UDP
    }
}
