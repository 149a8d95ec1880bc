/*
 * Holds one traceroute hop: its number, address, name, ASN and reply times.
 */
package com.galrezo.pingtools.Traceroute;

public class NodeInfo {
    public String asn = "";
    public String domain = "";
    public String ip = "";
    public int num;
    public String times = "";
}
