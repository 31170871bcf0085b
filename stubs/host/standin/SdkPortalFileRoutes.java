/*
 * Stand-in for the SDK portal's file host (www.sdk-portal.example): the help pages the FAQ screen shows
 * (/about/*.html), a small generated picture for each image URL handed out (/img/<name>.png) and the packages
 * offered for download (/down/<name>.apk, with Content-Length). A package exists once offered (state "files":
 * path -> size); its bytes are computed from its name. While state "hold" names a path, that download stops
 * half-way until the name is taken away (the slow network a pause needs).
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

public final class SdkPortalFileRoutes implements StandInServer.Route {

    public static final String HOST = "www.sdk-portal.example";

    static Map<String, Object> state() { return StandInServer.state("sdk-portal"); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> files() {
        return (Map<String, Object>) state().computeIfAbsent("files", k -> new java.util.concurrent.ConcurrentHashMap<String, Object>());
    }

    /** Offers a package of the given size for download and gives its URL. */
    public static String offer(String name, int size) {
        files().put("/down/" + name, size);
        return "http://" + HOST + "/down/" + name;
    }

    /** Takes an offered package off the server. */
    public static void withdraw(String name) {
        files().remove("/down/" + name);
    }

    /** The URL of a picture named so. */
    public static String imageUrl(String name) {
        return "http://" + HOST + "/img/" + name + ".png";
    }

    @Override public StandInServer.Response handle(StandInServer.Request r) throws Exception {
        if (r.path.startsWith("/about/") && r.path.endsWith(".html")) return page(r.path);
        if (r.path.startsWith("/img/") && r.path.endsWith(".png")) return image(r.path);
        if (r.path.startsWith("/down/")) return download(r.path);
        return null;
    }

    /** A help page: its name as title, and links to the other help topics. */
    private static StandInServer.Response page(String path) {
        String name = path.substring("/about/".length(), path.length() - ".html".length());
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>帮助 " + name + "</title></head><body><h1>帮助 ")
            .append(name).append("</h1><ul>");
        for (String topic : new String[] {"mkf", "account", "pay"})
            if (!topic.equals(name)) b.append("<li><a href=\"/about/").append(topic).append(".html\">").append(topic).append("</a></li>");
        b.append("</ul></body></html>");
        return new StandInServer.Response(200, "text/html; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A 64x64 picture of one colour taken from its name. */
    private static StandInServer.Response image(String path) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StandInServer.Response(200, "image/png", out.toByteArray());
    }

    private static StandInServer.Response download(String path) throws Exception {
        Object size = files().get(path);
        if (size == null) return StandInServer.Response.notFound();
        byte[] body = new byte[((Number) size).intValue()];
        for (int i = 0; i < body.length; i++) body[i] = (byte) (path.charAt(i % path.length()) + i);
        return new StandInServer.Response(200, "application/vnd.android.package-archive", body) {
            @Override public void write(java.io.OutputStream out) throws java.io.IOException {
                int half = body.length / 2;
                out.write(body, 0, half);
                out.flush();
                long end = System.currentTimeMillis() + 20000;
                while (path.equals(state().get("hold")) && System.currentTimeMillis() < end) {
                    try { Thread.sleep(20); } catch (InterruptedException e) { break; }
                }
                out.write(body, half, body.length - half);
            }
        };
    }
}
