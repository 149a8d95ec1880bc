// Stand-in for the whois server whois.radb.net, which can't be had here. It answers a query for an
// IPv4 address with the route whose prefix holds it (the longest one) and that route's origin,
// from a routes file held on this machine: one "prefix/length origin" a line.
package whois;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class WhoisServer extends Thread {
    private final List<String> routes;
    private final ServerSocket serverSocket;

    public WhoisServer(Path routesFile, InetAddress address, int port) throws IOException {
        routes = Files.readAllLines(routesFile);
        serverSocket = new ServerSocket(port, 50, address);
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try (Socket socket = serverSocket.accept()) {
                String query = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                String[] route = query == null ? null : findRoute(query.trim());
                if (route == null) {
                    out.print("% No entries found for the selected source(s).\r\n");
                } else {
                    out.print("route:      " + route[0] + "\r\norigin:     " + route[1] + "\r\n");
                }
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String[] findRoute(String ip) {
        String[] best = null;
        int bestLength = -1;
        for (String line : routes) {
            String[] route = line.trim().split("\\s+");
            if (route.length < 2 || !route[0].contains("/")) {
                continue;
            }
            String[] prefix = route[0].split("/");
            int length = Integer.parseInt(prefix[1]);
            if (length > bestLength && length >= 0 && length <= 32 && matches(ip, prefix[0], length)) {
                best = route;
                bestLength = length;
            }
        }
        return best;
    }

    private static boolean matches(String ip, String network, int length) {
        long mask = length == 0 ? 0 : (0xFFFFFFFFL << (32 - length)) & 0xFFFFFFFFL;
        long address = toLong(ip);
        return address >= 0 && (address & mask) == (toLong(network) & mask);
    }

    private static long toLong(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        for (String part : parts) {
            try {
                int octet = Integer.parseInt(part);
                if (octet < 0 || octet > 255) {
                    return -1;
                }
                value = value << 8 | octet;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return value;
    }
}
