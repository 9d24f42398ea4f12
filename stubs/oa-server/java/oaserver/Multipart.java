package oaserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/** Splits a multipart/form-data body into its fields and files. */
final class Multipart {
    private Multipart() {
    }

    static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        byte[] delim = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;              // skip the boundary and its CRLF
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);  // drop the CRLF before the boundary
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                files.put(filename, content);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String attr) {
        int i = head.indexOf(" " + attr + "=\"");
        if (i < 0) i = head.indexOf(";" + attr + "=\"");
        if (i < 0) return null;
        int s = i + attr.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
