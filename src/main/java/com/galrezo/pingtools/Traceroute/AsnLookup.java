package com.galrezo.pingtools.Traceroute;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Looks up the origin ASN of an IP by a whois query to whois.radb.net on port 43.
 */
public class AsnLookup {
    /**
     * The resolved address is shared by all instances, created on first use and again while
     * unresolved.
     */
    private static InetSocketAddress RadbAddr;
    private int soTimeout = 2000;
    private int RadbPort = 43;
    private String RadbServer = "whois.radb.net";
    private String LOG_TAG = "TRCRT_ASN";

    /**
     * Returns "" for an empty ip, on any I/O failure or timeout, and when the answer has no origin
     * line.
     */
    public String getAsnByIp(String ip) {
        if (ip.equals(""))
            return "";
        if (RadbAddr == null || RadbAddr.isUnresolved())
            RadbAddr = new InetSocketAddress(RadbServer, RadbPort);

        String str = "";

        Log.d(LOG_TAG, "Search ASN for ip: " + ip);
        try (Socket radbSoc = new Socket()) {
            // The connect and each read wait at most 2000 ms before failing, and a timeout yields
            // "".
            radbSoc.setSoTimeout(soTimeout);
            radbSoc.connect(RadbAddr, soTimeout);
            InputStreamReader in = new InputStreamReader(radbSoc.getInputStream());
            OutputStreamWriter out = new OutputStreamWriter(radbSoc.getOutputStream());
            BufferedReader br = new BufferedReader(in);

            out.write(ip + "\r\n");
            out.flush();

            // Lines are read until the first one containing "origin:"; only the first origin is
            // used.
            while (true) {
                str = br.readLine();
                if (str == null || str.contains("origin:")) {
                    break;
                }
            }
            // no origin line in the whois answer
            if (str == null) {
                str = "";
            }
            // With a line "origin: AS1234", the result is "AS1234".
            str = str.replace("origin:", "").trim();
            Log.d(LOG_TAG, "ASN: " + str);
            in.close();
            out.close();
            return str;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
