/*
 * Part of the app's server stand-in: reads a multipart/form-data upload (text fields and one file).
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class Multipart {
    private final Map<String, byte[]> parts = new HashMap<String, byte[]>();
    private final Map<String, Boolean> isFile = new HashMap<String, Boolean>();

    Multipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0]
                .replace("\"", "").trim();
        byte[] marker = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            int headerStart = start + marker.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, marker, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String header = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.ISO_8859_1);
            int nameAt = header.indexOf("name=\"") + 6;
            String name = header.substring(nameAt, header.indexOf('"', nameAt));
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            parts.put(name, content);
            isFile.put(name, header.contains("filename="));
            start = next;
        }
    }

    String text(String name) {
        byte[] part = parts.get(name);
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    byte[] file(String name) {
        return Boolean.TRUE.equals(isFile.get(name)) ? parts.get(name) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
