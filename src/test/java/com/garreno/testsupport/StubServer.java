/*
 * Runs stubs/server/server.py as a python3 child on port 80 of the address that edm.lab.test
 * resolves to, or reuses whatever already answers there, and sends JSON POSTs to it. start() does
 * the work once per JVM and is guarded by the static address field, which is set only after the
 * port answers. reset, post and admin call start() first, so any of them brings the server up.
 * lastSmsCode does not call start(); it reads the log file that start() picks, so start() or
 * reset() must have run.
 */
package com.garreno.testsupport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stand-in backend (stubs/server/server.py) once per test JVM on the address that the
 * lab.test names resolve to (see -Djdk.net.hosts.file), and talks to its admin routes.
 */
public final class StubServer {

    private static String address;
    private static File log;
    private static Process process;

    private StubServer() {
    }

    public static synchronized void start() {
        // address doubles as the started flag and is assigned only at the end, so a start that
        // threw is attempted again on the next call.
        if (address != null) {
            return;
        }
        try {
            // The lookup goes through the JVM resolver, so the hosts file passed on the command
            // line decides the address; the log name carries it, e.g.
            // target/stub-server-127.0.0.1.log.
            String host = InetAddress.getByName("edm.lab.test").getHostAddress();
            File root = new File(System.getProperty("user.dir"));
            log = new File(root, "target/stub-server-" + host + ".log");
            log.getParentFile().mkdirs();
            // A server already answering on port 80 is reused as it is: no child is spawned and
            // nothing from it reaches this log.
            if (!listening(host)) {
                process = new ProcessBuilder("python3", "stubs/server/server.py", "--host", host, "--port", "80")
                        .directory(root).redirectErrorStream(true)
                        .redirectOutput(log).start();
                // The hook is the only place the child is killed; it runs when the JVM exits.
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                // Polls every 100 ms for up to 15 s; a child that has exited fails at once, with
                // the whole log in the message.
                long deadline = System.currentTimeMillis() + 15000;
                while (!listening(host)) {
                    if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                        throw new IllegalStateException("stub server did not start: "
                                + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
                    }
                    Thread.sleep(100);
                }
            }
            address = host;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean listening(String host) {
        try (Socket socket = new Socket()) {
            // The 300 ms time-out keeps each poll short; a refused or timed-out connect both count
            // as not listening.
            socket.connect(new InetSocketAddress(host, 80), 300);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Reloads the seed data and forgets tokens and codes. */
    public static void reset() {
        start();
        admin("/__admin/reset", "{}");
    }

    /** POSTs JSON to an admin or device route of the given host (e.g. "ucapi") and returns the body. */
    public static String post(String host, String path, String json) {
        start();
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL("http://" + host + ".lab.test" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // From status 400 up the body comes from the error stream, so a refused request still
            // returns its text; a null stream gives an empty result.
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            return new String(body, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the next requests whose path matches answer as told, e.g. {"path": "Login", "status": 500}. */
    public static void fault(String json) {
        admin("/__admin/fault", json);
    }

    public static String admin(String path, String json) {
        // Admin routes all live on the ucapi host.
        return post("ucapi", path, json);
    }

    /** The last verification code the server printed for this phone number, or null. */
    public static String lastSmsCode(String phone) {
        try {
            List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
            // The phone is quoted so its characters match literally; every line is scanned and the
            // last match wins, so a newer code replaces an older one.
            Pattern pattern = Pattern.compile("SMS code for " + Pattern.quote(phone) + ": (\\d+)");
            String code = null;
            for (String line : lines) {
                Matcher m = pattern.matcher(line);
                if (m.find()) {
                    code = m.group(1);
                }
            }
            return code;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4096-byte chunks until read returns -1.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
