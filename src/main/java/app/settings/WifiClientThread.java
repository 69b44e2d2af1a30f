/*
 * Serves one accepted socket on its own thread and then closes it. run reads the request line,
 * drains the headers, splits the target into path and query, and lets parseQuery decode the
 * parameters. The PIN is checked first. A "/file" path is then answered by sendFile when its path
 * is in WifiTransferActivity's shared list, and any other path gets listPage. sendPage wraps each
 * HTML body in a full page with a Content-Length, and every response ends with Connection: close.
 */
package app.settings;

import android.text.TextUtils;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.WifiTransferActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers one browser connection of the Wi-Fi transfer server with plain HTTP/1.1: "/" is the PIN page, "/?pin=P"
 * the list of the shared recordings and "/file?pin=P&path=X" one of them. Every request carries the PIN; a wrong one
 * gets the PIN page again. The ip and port are what the screen shows; the pages link relatively, so the browser
 * keeps whichever address it used.
 */
public final class WifiClientThread extends Thread {
    private final Socket socket;
    private final WifiTransferActivity activity;
    private final String pin;

    public WifiClientThread(Socket socket, String ip, int port, WifiTransferActivity activity, String pin) {
        this.socket = socket;
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public void run() {
        try (Socket socket = this.socket) {
            // ISO-8859-1 maps each byte to one char, so the request line arrives as raw bytes, and
            // its percent-escapes are decoded as UTF-8 later.
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            // The headers are read and not used.
            String header = requestLine;
            // Reads up to the blank line that ends the headers, or to the end of the stream, so
            // the whole request is consumed before anything is written.
            while (header != null && !header.isEmpty()) {
                header = reader.readLine();
            }
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            // An empty or malformed request line, such as "GET" on its own, gets no response at
            // all.
            if (parts.length < 2) {
                return;
            }
            String target = parts[1];
            int query = target.indexOf('?');
            String path = query < 0 ? target : target.substring(0, query);
            Map<String, String> params = parseQuery(query < 0 ? "" : target.substring(query + 1));
            OutputStream out = socket.getOutputStream();
            String givenPin = params.get("pin");
            // pin.equals(null) is false, so a missing pin also gets the PIN page. givenPin != null
            // adds the wrong-PIN note only when a pin was actually sent.
            if (!pin.equals(givenPin)) {
                sendPage(out, "200 OK", pinPage(givenPin != null));
            } else if (path.equals("/file")) {
                String filePath = params.get("path");
                List<String> shared = WifiTransferActivity.getSharedPaths();
                File file = filePath == null ? null : new File(filePath);
                // The path must equal one of the shared entries exactly and must also be an
                // existing file. For example, path=/sdcard/a.wav passes only if that exact string
                // is in the list.
                if (shared == null || !shared.contains(filePath) || !file.isFile()) {
                    sendPage(out, "404 Not Found", "<p>" + TextUtils.htmlEncode(activity.getString(R.string.wifi_file_not_shared)) + "</p>");
                } else {
                    sendFile(out, file);
                }
            } else {
                sendPage(out, "200 OK", listPage());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs without "=" and pairs with an empty name such as "=5". A later
            // duplicate name overwrites the earlier value. An empty query splits into one empty
            // pair and yields no entries.
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private String pinPage(boolean wrongPin) {
        // The form submits to "/" with GET, so the next request is "/?pin=…", which either lands
        // in listPage or shows this page again with the note.
        return (wrongPin ? "<p>" + TextUtils.htmlEncode(activity.getString(R.string.wifi_wrong_pin)) + "</p>" : "")
                + "<form method=\"get\" action=\"/\"><p>" + TextUtils.htmlEncode(activity.getString(R.string.wifi_enter_pin))
                + "</p><input name=\"pin\" type=\"password\" inputmode=\"numeric\" maxlength=\"4\" autofocus>"
                + " <input type=\"submit\" value=\"" + TextUtils.htmlEncode(activity.getString(R.string.btn_ok)) + "\"></form>";
    }

    private String listPage() throws UnsupportedEncodingException {
        StringBuilder page = new StringBuilder("<h2>" + TextUtils.htmlEncode(activity.getString(R.string.wifi_recordings)) + "</h2><ul>");
        List<String> shared = WifiTransferActivity.getSharedPaths();
        if (shared != null) {
            for (String path : shared) {
                // Each link carries the pin and the URL-encoded path. "&amp;" is the HTML-escaped
                // separator that the browser reads back as "&". The link text is only the file's
                // name.
                page.append("<li><a href=\"/file?pin=").append(URLEncoder.encode(pin, "UTF-8")).append("&amp;path=")
                        .append(URLEncoder.encode(path, "UTF-8")).append("\">")
                        .append(TextUtils.htmlEncode(new File(path).getName())).append("</a></li>");
            }
        }
        return page.append("</ul>").toString();
    }

    private void sendPage(OutputStream out, String status, String body) throws IOException {
        byte[] html = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + TextUtils.htmlEncode(activity.getString(R.string.app_name)) + "</title></head><body>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
        // Content-Length is the page's UTF-8 byte count, not its char count, so pages with
        // non-ASCII text are sized right.
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + html.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(html);
        out.flush();
    }

    private static void sendFile(OutputStream out, File file) throws IOException {
        // URLEncoder writes spaces as "+", which this header form does not read as a space, so
        // they are replaced with %20. For example, "my take.wav" is sent as my%20take.wav.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // The name is sent as UTF-8 (RFC 5987) so that any file name survives.
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (type != null ? type : "application/octet-stream")
                + "\r\nContent-Length: " + file.length()
                + "\r\nContent-Disposition: attachment; filename*=UTF-8''" + URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20")
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1. The Content-Length sent first is the
            // file's length at the moment the header was built.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.flush();
    }
}
